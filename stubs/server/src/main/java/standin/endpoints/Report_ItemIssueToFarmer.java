// Stand-in for the app's backend server: the item issue report (Report_ItemIssueToFarmer) and the chicks dispatch report (ChicksDispatch_Report).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "1" = db, "2" = the operation. Items issued to a farmer's shed are the issues made on the item issue
 * screens (ii_issues, live lines; no approval step, so not approved) and the issues that the approval
 * screens approve (io_issues). The list operations answer as on Report_ItemInOut, from these issues.
 * IssueEntryDetails -> r_issue_details "\nrow...::count", 9 fields joined by "#:#": date, godown, item, unit,
 * qty, approved qty ("-" until approved), rate, cost, approved.
 * getBranchForDispatch -> "\nid##name...#:#count" of the client's branches.
 * ChicksDispatch_Report (branch, FromDate, ToDate as "d/M/yyyy " or "") -> "\nrow...::count", 10 fields joined
 * by "#:#": date, branch, DC no, farmer, shed, hatch batch, chicks, boxes, chicks a box, weight.
 */
public class Report_ItemIssueToFarmer implements Endpoint {
    private static final String ENTRIES = "SELECT db, farmer_id, shed_no, batch_no, 'N' AS appr FROM ii_issues i"
            + " WHERE EXISTS (SELECT 1 FROM ii_lines l WHERE l.db = i.db AND l.issue_id = i.id AND l.deleted = 0)"
            + " UNION ALL SELECT db, farmer_id, shed_no, batch_no, CASE WHEN approved = 1 THEN 'Y' ELSE 'N' END FROM io_issues";

    @Override
    public Object handle(Request r) throws Exception {
        String op = r.s("2");
        switch (op) {
            case "getBranchList":
            case "getFarmerList":
            case "getShedList":
            case "getBatchList":
                return Report_ItemInOut.lists(r, ENTRIES);
            case "IssueEntryDetails":
                return Request.reply("r_issue_details", details(r));
            case "getBranchForDispatch": {
                List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM branches WHERE db = ? ORDER BY id", r.s("1"));
                StringBuilder out = new StringBuilder();
                for (Map<String, Object> b : rows) out.append('\n').append(b.get("ID")).append("##").append(b.get("NAME"));
                return Request.reply(op, rows.isEmpty() ? "EMPTY" : out + "#:#" + rows.size());
            }
            case "ChicksDispatch_Report":
                return Request.reply(op, dispatches(r));
            default:
                return Request.reply(op, "EMPTY");
        }
    }

    private static String details(Request r) throws Exception {
        List<Object> a1 = new ArrayList<>(), a2 = new ArrayList<>();
        String w1 = Report_ItemInOut.filters(r, a1, "x.farmer_id", "x.shed_no", "x.batch_no", "x.issue_date");
        String w2 = Report_ItemInOut.filters(r, a2, "x.farmer_id", "x.shed_no", "x.batch_no", "x.issue_date");
        List<Object> args = new ArrayList<>(a1);
        args.addAll(a2);
        List<Map<String, Object>> rows = r.db.rows("SELECT * FROM ("
                + "SELECT x.issue_date on_day, 1 src, l.tr_id seq, g.name godown, l.item_id, NULLIF(l.unit, '') unit, l.qty,"
                + " CAST(NULL AS DECIMAL(12,3)) moved, 'N' appr FROM ii_issues x JOIN ii_lines l ON l.db = x.db"
                + " AND l.issue_id = x.id AND l.deleted = 0 JOIN farmers f ON f.db = x.db AND f.id = x.farmer_id"
                + " LEFT JOIN ii_stock k ON k.db = l.db AND k.stock_id = l.stock_id"
                + " LEFT JOIN ii_godowns g ON g.db = k.db AND g.id = k.godown_id WHERE 1 = 1" + w1.replace("appr", "'N'")
                + " UNION ALL SELECT x.issue_date, 2, l.tr_id, g.name, l.item_id, NULL, l.qty, l.approved_qty,"
                + " CASE WHEN x.approved = 1 THEN 'Y' ELSE 'N' END FROM io_issues x"
                + " JOIN io_issue_lines l ON l.db = x.db AND l.issue_id = x.id JOIN farmers f ON f.db = x.db AND f.id = x.farmer_id"
                + " LEFT JOIN io_godown_stock k ON k.id = l.stock_id LEFT JOIN io_godowns g ON g.db = k.db AND g.id = k.godown_id"
                + " WHERE 1 = 1" + w2.replace("appr", "CASE WHEN x.approved = 1 THEN 'Y' ELSE 'N' END")
                + ") t ORDER BY on_day, src, seq", args.toArray());
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = Report_ItemInOut.item(r.db, r.s("1"), (String) row.get("ITEM_ID"));
            BigDecimal qty = (BigDecimal) row.get("QTY"), rate = new BigDecimal(item.get("RATE").toString());
            out.append('\n').append(String.join("#:#", Report_ItemInOut.day(row.get("ON_DAY")),
                    Report_ItemInOut.text(row.get("GODOWN")), Report_ItemInOut.text(item.get("NAME")),
                    Report_ItemInOut.text(row.get("UNIT") != null ? row.get("UNIT") : item.get("UNIT")), Report_ItemInOut.num(qty),
                    row.get("MOVED") == null ? "-" : Report_ItemInOut.num((BigDecimal) row.get("MOVED")), Report_ItemInOut.num(rate),
                    qty.multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString(), "Y".equals(row.get("APPR")) ? "Yes" : "No"));
        }
        return out + "::" + rows.size();
    }

    private static String dispatches(Request r) throws Exception {
        StringBuilder sql = new StringBuilder("SELECT d.dispatch_date, b.name branch, d.dc_no, f.name farmer, s.shed_name,"
                + " COALESCE(h.name, d.batch_id) batch, d.qty, d.boxes, d.chicks_per_box, d.weight FROM cd_dispatches d"
                + " LEFT JOIN branches b ON b.db = d.db AND b.id = d.branch_id LEFT JOIN farmers f ON f.db = d.db AND f.id = d.farmer_id"
                + " LEFT JOIN sheds s ON s.db = d.db AND s.farmer_id = d.farmer_id AND s.shed_no = d.shed_no"
                + " LEFT JOIN cd_batches h ON h.db = d.db AND h.id = d.batch_id WHERE d.db = ?");
        List<Object> args = new ArrayList<>();
        args.add(r.s("1"));
        if (!r.s("branch").trim().isEmpty()) {
            sql.append(" AND d.branch_id = ?");
            args.add(r.s("branch").trim());
        }
        LocalDate from = Report_ItemInOut.date(r.s("FromDate")), to = Report_ItemInOut.date(r.s("ToDate"));
        if (from != null) {
            sql.append(" AND d.dispatch_date >= ?");
            args.add(java.sql.Date.valueOf(from));
        }
        if (to != null) {
            sql.append(" AND d.dispatch_date <= ?");
            args.add(java.sql.Date.valueOf(to));
        }
        List<Map<String, Object>> rows = r.db.rows(sql + " ORDER BY d.dispatch_date, d.id", args.toArray());
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows) {
            List<String> f = new ArrayList<>();
            f.add(Report_ItemInOut.day(row.get("DISPATCH_DATE")));
            for (String k : new String[] {"BRANCH", "DC_NO", "FARMER", "SHED_NAME", "BATCH"}) f.add(Report_ItemInOut.text(row.get(k)));
            f.add(Report_ItemInOut.num((BigDecimal) row.get("QTY")));
            for (String k : new String[] {"BOXES", "CHICKS_PER_BOX", "WEIGHT"}) f.add(Report_ItemInOut.text(row.get(k)));
            out.append('\n').append(String.join("#:#", f));
        }
        return out + "::" + rows.size();
    }
}
