// Stand-in for the app's backend server: what the daily-entry endpoints share (sheds, batches, stock, dates).
package standin.endpoints.daily;

import standin.Db;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/** Queries used by Supervisor_DailyRecordEntry, Medicine, CheckList and WeakBirds. */
public final class Farm {
    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter D_M_Y = DateTimeFormatter.ofPattern("d/M/yyyy");

    private Farm() {
    }

    /** The user's designation (SUPERVISOR, MANAGER...), or null for an unknown user. */
    public static String role(Db db, String client, String empId) throws Exception {
        return db.value("SELECT designation FROM users WHERE db = ? AND emp_id = ?", client, empId);
    }

    /** Whether the farmer is looked after by this supervisor (the form may be filled). */
    public static boolean supervises(Db db, String client, String empId, String farmerId) throws Exception {
        return db.value("SELECT id FROM farmers WHERE db = ? AND id = ? AND supervisor = ?", client, farmerId, empId) != null;
    }

    /** The farmer's sheds that have an open batch: shed_no, shed_name, batch_no, placement_date, placed_qty. */
    public static List<Map<String, Object>> openSheds(Db db, String client, String farmerId) throws Exception {
        return db.rows("SELECT s.shed_no, s.shed_name, b.batch_no, b.placement_date, b.placed_qty FROM sheds s"
                + " JOIN batches b ON b.db = s.db AND b.farmer_id = s.farmer_id AND b.shed_no = s.shed_no AND b.closed = 0"
                + " WHERE s.db = ? AND s.farmer_id = ? ORDER BY s.shed_no", client, farmerId);
    }

    /** The open batch of one shed (batch_no, placement_date, placed_qty), or null. */
    public static Map<String, Object> openBatch(Db db, String client, String farmerId, String shed) throws Exception {
        return db.row("SELECT batch_no, placement_date, placed_qty FROM batches WHERE db = ? AND farmer_id = ?"
                + " AND shed_no = ? AND closed = 0", client, farmerId, shed);
    }

    /** The date of the batch's last daily entry, or null when none was made. */
    public static LocalDate lastEntry(Db db, String client, String farmerId, String shed, String batch) throws Exception {
        String d = db.value("SELECT MAX(entry_date) FROM daily_entries WHERE db = ? AND farmer_id = ? AND shed_no = ?"
                + " AND batch_no = ?", client, farmerId, shed, batch);
        return d == null ? null : date(d);
    }

    /** The day whose entry is due next: the day after the last entry, or after the placement. */
    public static LocalDate nextEntry(Db db, String client, String farmerId, String shed, Map<String, Object> batch) throws Exception {
        LocalDate last = lastEntry(db, client, farmerId, shed, (String) batch.get("BATCH_NO"));
        return (last == null ? date(batch.get("PLACEMENT_DATE")) : last).plusDays(1);
    }

    /** Birds alive: placed less the mortality and culls of the saved entries. */
    public static int netBirds(Db db, String client, String farmerId, String shed, Map<String, Object> batch) throws Exception {
        String lost = db.value("SELECT COALESCE(SUM(mortality + culls), 0) FROM daily_entries WHERE db = ? AND farmer_id = ?"
                + " AND shed_no = ? AND batch_no = ?", client, farmerId, shed, batch.get("BATCH_NO"));
        return ((Number) batch.get("PLACED_QTY")).intValue() - Integer.parseInt(lost);
    }

    /** A DATE value or a yyyy-MM-dd / dd/MM/yyyy / d/M/yyyy text (a trailing space allowed). */
    public static LocalDate date(Object v) {
        String s = v.toString().trim();
        if (s.contains("-")) return LocalDate.parse(s.substring(0, 10));
        return LocalDate.parse(s, D_M_Y);
    }

    public static Date sql(LocalDate d) {
        return Date.valueOf(d);
    }

    /** An item's stock row (issued, conv_factor, decimal_places, name), or null. */
    public static Map<String, Object> stock(Db db, String client, String stockId) throws Exception {
        return db.row("SELECT f.farmer_id, f.issued, f.conv_factor, f.decimal_places, i.name FROM farm_stock f"
                + " JOIN items i ON i.db = f.db AND i.id = f.item_id WHERE f.db = ? AND f.stock_id = ?", client, stockId);
    }

    /**
     * A quantity in small units: with a conversion factor, the digits after the point (padded to the
     * decimal places) count small units, so 2.25 with factor 50 and 2 places is 2 * 50 + 25 = 125.
     * Without one the quantity is taken as it is. Null when the digits reach the factor or overflow.
     */
    public static BigDecimal units(String qty, int factor, int places) {
        String q = qty.trim();
        if (factor <= 0) return new BigDecimal(q);
        String whole = q.contains(".") ? q.substring(0, q.indexOf('.')) : q;
        String frac = q.contains(".") ? q.substring(q.indexOf('.') + 1) : "";
        if (frac.length() > places) return null;
        while (frac.length() < places) frac += "0";
        int small = frac.isEmpty() ? 0 : Integer.parseInt(frac);
        if (small >= factor) return null;
        return new BigDecimal(whole.isEmpty() ? "0" : whole).multiply(BigDecimal.valueOf(factor)).add(BigDecimal.valueOf(small));
    }

    /** Issued less used, in the item's own unit (bags, litres...). */
    public static BigDecimal available(Db db, String client, String stockId) throws Exception {
        Map<String, Object> s = stock(db, client, stockId);
        if (s == null) return BigDecimal.ZERO;
        String used = db.value("SELECT COALESCE(SUM(units), 0) FROM (SELECT units FROM daily_entry_feeds f JOIN daily_entries e"
                + " ON e.id = f.entry_id WHERE e.db = ? AND f.stock_id = ? UNION ALL SELECT units FROM medicine_entries"
                + " WHERE db = ? AND stock_id = ?) u", client, stockId, client, stockId);
        int factor = ((Number) s.get("CONV_FACTOR")).intValue();
        BigDecimal u = new BigDecimal(used);
        if (factor > 0) u = u.divide(BigDecimal.valueOf(factor), 3, RoundingMode.HALF_UP);
        return ((BigDecimal) s.get("ISSUED")).subtract(u);
    }

    public static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    /** The number after the last '>' of an image string such as ":b64:b64>2" ("NO IMAGE>0" gives 0). */
    public static int imageCount(String images) {
        int i = images.lastIndexOf('>');
        try {
            return i < 0 ? 0 : Integer.parseInt(images.substring(i + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
