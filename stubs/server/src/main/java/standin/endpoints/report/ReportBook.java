// Stand-in for the app's backend server: helpers shared by the admin reports' operations.
package standin.endpoints.report;

import standin.Db;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Dates as the screens send them, numbers as they show them, and the sums over rpt_sales. */
public final class ReportBook {
    private ReportBook() {
    }

    /** "d/M/yyyy " (trailing space) or "dd/MM/yyyy" as a date, or null when empty or not a date. */
    public static Date date(String text) {
        String[] p = text.trim().split("/");
        if (p.length != 3) return null;
        try {
            return Date.valueOf(LocalDate.of(Integer.parseInt(p[2].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[0].trim())));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A number without trailing zeros ("1200", "2.5"); null counts as 0. */
    public static String num(Object v) {
        if (v == null) return "0";
        BigDecimal d = new BigDecimal(v.toString()).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** a / b to the given decimals, 0 when b is 0. */
    public static String ratio(Object a, Object b, int decimals) {
        BigDecimal x = a == null ? BigDecimal.ZERO : new BigDecimal(a.toString());
        BigDecimal y = b == null ? BigDecimal.ZERO : new BigDecimal(b.toString());
        if (y.signum() == 0) return "0";
        return num(x.divide(y, decimals, RoundingMode.HALF_UP));
    }

    /** The chicks placed: the batches' placements and those saved on the placement screens (received, on their day). */
    public static final String PLACED = "(SELECT db, chicks, place_date FROM rpt_placements UNION ALL SELECT db, received,"
            + " CAST(PARSEDATETIME(place_date, 'd/M/yyyy') AS DATE) FROM cp_placements) p";

    /** "weight:birds:avgRate:avgWt" of the bird sales (not transfers) of db on dates [from, to], or null when none. */
    public static String saleFigures(Db db, String dbName, Date from, Date to) throws Exception {
        Map<String, Object> r = db.row("SELECT COUNT(*) n, SUM(weight) w, SUM(birds) b, SUM(weight * rate) a FROM rpt_sales"
                + " WHERE db = ? AND bird_from = 'S' AND sale_date BETWEEN ? AND ?", dbName, from, to);
        if (((Number) r.get("N")).intValue() == 0) return null;
        return num(r.get("W")) + ":" + num(r.get("B")) + ":" + ratio(r.get("A"), r.get("W"), 2) + ":" + ratio(r.get("W"), r.get("B"), 3);
    }

    /** "\nY1\nY2\nn2": the years (newest first) of the given date column of a table, with their count. */
    public static String years(Db db, String table, String column, String dbName) throws Exception {
        List<Map<String, Object>> rows = db.rows("SELECT DISTINCT YEAR(" + column + ") y FROM " + table
                + " WHERE db = ? ORDER BY y DESC", dbName);
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> r : rows) out.append('\n').append(r.get("Y"));
        return out.append("\nn").append(rows.size()).toString();
    }

    /** SUM(column) of a table's rows of db dated in [from, to] (a null bound is open), as text. */
    public static String sum(Db db, String table, String column, String dateColumn, String dbName, Date from, Date to) throws Exception {
        return num(db.value("SELECT COALESCE(SUM(" + column + "), 0) FROM " + table + " WHERE db = ? AND " + dateColumn
                + " >= COALESCE(?, DATE '1900-01-01') AND " + dateColumn + " <= COALESCE(?, DATE '9999-12-31')", dbName, from, to));
    }

    /** The last day of the month that starts on first. */
    public static Date monthEnd(Date first) {
        return Date.valueOf(first.toLocalDate().plusMonths(1).minusDays(1));
    }

    /** The first of a month named in full or short ("March", "Mar") in a year, or null. */
    public static Date monthStart(String monthName, String year) {
        String m = monthName.trim().toLowerCase();
        for (java.time.Month month : java.time.Month.values()) {
            if (m.length() >= 3 && month.name().toLowerCase().startsWith(m)) return date("1/" + month.getValue() + "/" + year);
        }
        return null;
    }

    /** [1 January, 31 December] of a year label, or nulls that match nothing when it is not a year. */
    public static Date[] year(String year) {
        Date first = date("1/1/" + year);
        return first == null ? new Date[]{Date.valueOf("9999-12-31"), Date.valueOf("1900-01-01")}
                : new Date[]{first, date("31/12/" + year)};
    }

    /**
     * The open batches of db (balance above 0) with their farmer, branch, zone, line, age in days,
     * chicks placed, mortality, sold birds, balance (placed - mortality - culls - sold), last body
     * weight (g) and production cost, from rpt_placements, rpt_daily, rpt_sales and rpt_accounts.
     */
    public static List<Map<String, Object>> balances(Db db, String dbName) throws Exception {
        String batch = "x.db = p.db AND x.farmer_id = p.farmer_id AND x.shed_no = p.shed_no AND x.batch_no = p.batch_no";
        List<Map<String, Object>> rows = db.rows("SELECT p.farmer_id, p.shed_no, p.batch_no, f.name farmer, b.id branch_id,"
                + " b.name branch, b.zone, l.line_id, l.line_name, DATEDIFF('DAY', p.place_date, CURRENT_DATE) age, p.chicks,"
                + " COALESCE((SELECT SUM(x.mortality) FROM rpt_daily x WHERE " + batch + "), 0) mort,"
                + " COALESCE((SELECT SUM(x.culls) FROM rpt_daily x WHERE " + batch + "), 0) culls,"
                + " COALESCE((SELECT SUM(x.birds) FROM rpt_sales x WHERE " + batch + "), 0) sold,"
                + " COALESCE((SELECT x.body_wt FROM rpt_daily x WHERE " + batch + " ORDER BY x.entry_date DESC LIMIT 1), 0) wt,"
                + " COALESCE(a.prod_cost, 0) prod_cost"
                + " FROM rpt_placements p JOIN farmers f ON f.db = p.db AND f.id = p.farmer_id"
                + " JOIN branches b ON b.db = f.db AND b.id = f.branch_id"
                + " LEFT JOIN rpt_farmer_lines fl ON fl.db = p.db AND fl.farmer_id = p.farmer_id"
                + " LEFT JOIN rpt_lines l ON l.db = fl.db AND l.line_id = fl.line_id"
                + " LEFT JOIN rpt_accounts a ON a.db = p.db AND a.farmer_id = p.farmer_id AND a.shed_no = p.shed_no AND a.batch_no = p.batch_no"
                + " WHERE p.db = ? ORDER BY b.id, l.line_id, p.farmer_id, p.shed_no", dbName);
        List<Map<String, Object>> open = new java.util.ArrayList<>();
        for (Map<String, Object> r : rows) {
            long bal = ((Number) r.get("CHICKS")).longValue() - ((Number) r.get("MORT")).longValue()
                    - ((Number) r.get("CULLS")).longValue() - ((Number) r.get("SOLD")).longValue();
            r.put("BAL", bal);
            if (bal > 0) open.add(r);
        }
        return open;
    }

    /** Whether a number lies in a band as the spinners name it: "1-7", "Above 35", or "All"/"" for any. */
    public static boolean inBand(long value, String band) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(band);
        List<Long> n = new java.util.ArrayList<>();
        while (m.find()) n.add(Long.parseLong(m.group()));
        if (n.isEmpty()) return true;
        if (band.toLowerCase().contains("above")) return value > n.get(0);
        return value >= n.get(0) && value <= (n.size() > 1 ? n.get(1) : n.get(0));
    }

    /** The sum of a numeric column over rows. */
    public static long total(List<Map<String, Object>> rows, String column) {
        long t = 0;
        for (Map<String, Object> r : rows) t += ((Number) r.get(column)).longValue();
        return t;
    }

    /** The rows of a zone (id = its name), a branch id and an age band; an empty filter matches all. */
    public static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String zone, String branch, String ageBand) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> r : rows) {
            if ((zone.isEmpty() || zone.equals(r.get("ZONE"))) && (branch.isEmpty() || branch.equals(r.get("BRANCH_ID")))
                    && inBand(((Number) r.get("AGE")).longValue(), ageBand)) out.add(r);
        }
        return out;
    }
}
