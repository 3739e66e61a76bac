// Stand-in for the app's backend server: the item in/out report (Report_InOutItems).
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "1" = db, "2" = the operation. The entries of a farmer's shed are the items moved out of it (io_moves:
 * to another farmer's shed or to a godown, booked at once, so approved) and the items issued into it
 * (io_issues, approved on the approval screens). Selected_Approved " " / "Y" / "N" narrows every list to
 * the entries of that state. Lists are "\nrow\nrow#:#count", rows cut on '#'; "EMPTY" without rows.
 * getBranchList -> r_issue_branch "id##name"; getFarmerList (BranchId) -> r_issue_farmer "id##name##sap";
 * getShedList (FarmerId) -> r_issue_shed "no##name"; getBatchList (FarmerId, Shed) -> r_issue_batch "batch";
 * IssueEntryDetails (BranchId, FarmerId, Shed, Batch, FromDate, ToDate as "d/M/yyyy " or "") ->
 * r_issue_details "\nrow...::count", 14 fields joined by "#:#": date, to farmer (or godown), to shed, to batch,
 * godown, item, unit, qty in bags, transferred bags, rate, cost, approved, qty in kg, transferred kg.
 */
public class Report_ItemInOut implements Endpoint {
    /** Every entry of a farmer's shed: db, farmer_id, shed_no, batch_no, appr ('Y'/'N'). */
    private static final String ENTRIES = "SELECT db, farmer_id, shed_no, batch_no, 'Y' AS appr FROM io_moves"
            + " UNION ALL SELECT db, farmer_id, shed_no, batch_no, CASE WHEN approved = 1 THEN 'Y' ELSE 'N' END FROM io_issues";

    @Override
    public Object handle(Request r) throws Exception {
        String op = r.s("2");
        switch (op) {
            case "getBranchList":
            case "getFarmerList":
            case "getShedList":
            case "getBatchList":
                return lists(r, ENTRIES);
            case "IssueEntryDetails":
                return Request.reply("r_issue_details", details(r));
            default:
                return Request.reply(op, "EMPTY");
        }
    }

    /** The branch, farmer, shed and batch lists, made from the entries that the approval state selects. */
    static Object lists(Request r, String entries) throws Exception {
        String d = r.s("1"), appr = r.s("Selected_Approved").trim();
        String from = " FROM (" + entries + ") e JOIN farmers f ON f.db = e.db AND f.id = e.farmer_id";
        String where = " WHERE e.db = ? AND (? = '' OR e.appr = ?)";
        List<Map<String, Object>> rows;
        String key;
        switch (r.s("2")) {
            case "getBranchList":
                key = "r_issue_branch";
                rows = r.db.rows("SELECT DISTINCT b.id, b.name" + from + " JOIN branches b ON b.db = f.db AND b.id = f.branch_id"
                        + where + " ORDER BY b.id", d, appr, appr);
                break;
            case "getFarmerList":
                key = "r_issue_farmer";
                rows = r.db.rows("SELECT DISTINCT f.id, f.name, COALESCE(f.sap_code, f.id) sap" + from + where
                        + " AND f.branch_id = ? ORDER BY f.id", d, appr, appr, r.s("BranchId"));
                break;
            case "getShedList":
                key = "r_issue_shed";
                rows = r.db.rows("SELECT DISTINCT s.shed_no, s.shed_name" + from + " JOIN sheds s ON s.db = e.db"
                        + " AND s.farmer_id = e.farmer_id AND s.shed_no = e.shed_no" + where + " AND e.farmer_id = ? ORDER BY s.shed_no",
                        d, appr, appr, r.s("FarmerId"));
                break;
            default:
                key = "r_issue_batch";
                rows = r.db.rows("SELECT DISTINCT e.batch_no" + from + where + " AND e.farmer_id = ? AND e.shed_no = ?"
                        + " ORDER BY e.batch_no", d, appr, appr, r.s("FarmerId"), r.s("Shed"));
        }
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows) {
            String sep = "\n";
            for (Object v : row.values()) {
                out.append(sep).append(v);
                sep = "##";
            }
        }
        return Request.reply(key, rows.isEmpty() ? "EMPTY" : out + "#:#" + rows.size());
    }

    /** " AND col = ?" for each filter that was chosen (a blank one leaves the column open), its values into args. */
    static String filters(Request r, List<Object> args, String farmer, String shed, String batch, String day) {
        StringBuilder w = new StringBuilder(" AND x.db = ?");
        args.add(r.s("1"));
        String[][] f = {{"BranchId", "f.branch_id"}, {"FarmerId", farmer}, {"Shed", shed}, {"Batch", batch}};
        for (String[] k : f) {
            if (!r.s(k[0]).trim().isEmpty()) {
                w.append(" AND ").append(k[1]).append(" = ?");
                args.add(r.s(k[0]).trim());
            }
        }
        LocalDate from = date(r.s("FromDate")), to = date(r.s("ToDate"));
        if (from != null) {
            w.append(" AND ").append(day).append(" >= ?");
            args.add(java.sql.Date.valueOf(from));
        }
        if (to != null) {
            w.append(" AND ").append(day).append(" <= ?");
            args.add(java.sql.Date.valueOf(to));
        }
        String appr = r.s("Selected_Approved").trim();
        if (!appr.isEmpty()) {
            w.append(" AND appr = ?");
            args.add(appr);
        }
        return w.toString();
    }

    private static String details(Request r) throws Exception {
        List<Object> a1 = new ArrayList<>(), a2 = new ArrayList<>();
        String w1 = filters(r, a1, "x.farmer_id", "x.shed_no", "x.batch_no", "CAST(x.created_at AS DATE)");
        String w2 = filters(r, a2, "x.farmer_id", "x.shed_no", "x.batch_no", "x.issue_date");
        List<Object> args = new ArrayList<>(a1);
        args.addAll(a2);
        List<Map<String, Object>> rows = r.db.rows("SELECT * FROM ("
                + "SELECT CAST(x.created_at AS DATE) on_day, x.id seq, 1 src,"
                + " CASE WHEN x.identity = 'F' THEN tf.name ELSE g.name END to_farmer,"
                + " CASE WHEN x.identity = 'F' THEN ts.shed_name ELSE '-' END to_shed,"
                + " CASE WHEN x.identity = 'F' THEN x.to_batch_no ELSE '-' END to_batch,"
                + " CASE WHEN x.identity = 'F' THEN '-' ELSE g.name END godown,"
                + " x.item_id, x.qty, x.qty moved, 'Y' appr FROM io_moves x JOIN farmers f ON f.db = x.db AND f.id = x.farmer_id"
                + " LEFT JOIN farmers tf ON tf.db = x.db AND tf.id = x.to_farmer_id"
                + " LEFT JOIN sheds ts ON ts.db = x.db AND ts.farmer_id = x.to_farmer_id AND ts.shed_no = x.to_shed_no"
                + " LEFT JOIN io_godowns g ON g.db = x.db AND g.id = x.godown_id WHERE 1 = 1" + w1.replace("appr", "'Y'")
                + " UNION ALL SELECT x.issue_date, l.tr_id, 2, f.name, s.shed_name, x.batch_no, g.name, l.item_id, l.qty,"
                + " l.approved_qty, CASE WHEN x.approved = 1 THEN 'Y' ELSE 'N' END FROM io_issues x"
                + " JOIN io_issue_lines l ON l.db = x.db AND l.issue_id = x.id JOIN farmers f ON f.db = x.db AND f.id = x.farmer_id"
                + " JOIN sheds s ON s.db = x.db AND s.farmer_id = x.farmer_id AND s.shed_no = x.shed_no"
                + " LEFT JOIN io_godown_stock k ON k.id = l.stock_id LEFT JOIN io_godowns g ON g.db = k.db AND g.id = k.godown_id"
                + " WHERE 1 = 1" + w2.replace("appr", "CASE WHEN x.approved = 1 THEN 'Y' ELSE 'N' END")
                + ") t ORDER BY on_day, src, seq", args.toArray());
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = item(r.db, r.s("1"), (String) row.get("ITEM_ID"));
            boolean compound = "Compound".equals(item.get("KIND"));
            // moves are entered as bags and kg after the point; issues in the item's unit
            boolean entered = ((Number) row.get("SRC")).intValue() == 1;
            BigDecimal[] qty = bagsKg((BigDecimal) row.get("QTY"), compound, entered, item);
            BigDecimal[] moved = row.get("MOVED") == null ? null : bagsKg((BigDecimal) row.get("MOVED"), compound, entered, item);
            BigDecimal rate = new BigDecimal(item.get("RATE").toString());
            out.append('\n').append(String.join("#:#", day(row.get("ON_DAY")), text(row.get("TO_FARMER")), text(row.get("TO_SHED")),
                    text(row.get("TO_BATCH")), text(row.get("GODOWN")), text(item.get("NAME")), text(item.get("UNIT")),
                    num(qty[0]), moved == null ? "-" : num(moved[0]), num(rate),
                    qty[0].multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "Y".equals(row.get("APPR")) ? "Yes" : "No", qty[1] == null ? "-" : num(qty[1]),
                    moved == null || moved[1] == null ? "-" : num(moved[1])));
        }
        return out + "::" + rows.size();
    }

    /** An item's name, unit, rate and unit kind (KIND, CONVERSION_FACTOR, DECIMAL_PLACES; Simple when unknown). */
    static Map<String, Object> item(Db db, String d, String id) throws Exception {
        return db.row("SELECT i.name, i.unit, COALESCE(p.rate, 0) rate, COALESCE(u.kind, 'Simple') kind,"
                + " COALESCE(u.conversion_factor, 0) conversion_factor, COALESCE(u.decimal_places, 0) decimal_places FROM items i"
                + " LEFT JOIN item_rates p ON p.db = i.db AND p.item_id = i.id LEFT JOIN io_units u ON u.db = i.db AND u.item_id = i.id"
                + " WHERE i.db = ? AND i.id = ?", d, id);
    }

    /**
     * {quantity in the item's unit (bags for a compound item), kg or null}. Entered quantities of a compound
     * item hold whole bags and kg after the point (2.25 = 2 bags 25 kg); a simple item has kg only when its
     * unit is Kg.
     */
    static BigDecimal[] bagsKg(BigDecimal q, boolean compound, boolean entered, Map<String, Object> item) {
        if (!compound) return new BigDecimal[] {q, "Kg".equalsIgnoreCase(String.valueOf(item.get("UNIT"))) ? q : null};
        BigDecimal cf = BigDecimal.valueOf(((Number) item.get("CONVERSION_FACTOR")).longValue());
        BigDecimal kg;
        if (entered) {
            BigDecimal bags = q.setScale(0, RoundingMode.DOWN);
            kg = bags.multiply(cf).add(q.subtract(bags).movePointRight(((Number) item.get("DECIMAL_PLACES")).intValue()));
        } else {
            kg = q.multiply(cf);
        }
        return new BigDecimal[] {kg.divide(cf, 3, RoundingMode.HALF_UP), kg};
    }

    /** A date as the screens send it, "d/M/yyyy " (or blank: null). */
    static LocalDate date(String shown) {
        try {
            return LocalDate.parse(shown.trim(), DateTimeFormatter.ofPattern("d/M/yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String day(Object date) {
        LocalDate d = date instanceof java.sql.Date ? ((java.sql.Date) date).toLocalDate() : LocalDate.parse(date.toString());
        return d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** A value for a row field: never blank, never holding the field separators '#' and ':'. */
    static String text(Object v) {
        String s = v == null ? "" : v.toString().replace('#', ' ').replace(':', '.').trim();
        return s.isEmpty() ? "-" : s;
    }

    static String num(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }
}
