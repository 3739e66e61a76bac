// Stand-in for the app's backend server: approval of the items issued to a farmer, with lowered quantities.
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "1" = db, "2" = the operation, "3" = the user. Dates come as the screen shows them, "d/M/yyyy ".
 * An approved issue leaves the lists; what was approved enters the farmer's shed stock. The static
 * parts serve IssuedQtyApproved too, which approves the same issues.
 */
public class ItemInOutApproved implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String d = r.s("1"), op = r.s("2");
        switch (op) {
            case "IssueID":
                return Request.reply(op, issueIds(r.db, d, r.s("fid"), r.s("selected_date")));
            case "getDetails": {
                Map<String, Object> h = header(r.db, d, r.s("Issue_ID"));
                if (h == null) return Request.reply(op, "EMPTY");
                String head = String.join("#", str(h.get("FARMER_NAME")), str(h.get("FARMER_ID")), str(h.get("SHED_NO")),
                        str(h.get("SHED_NAME")), str(h.get("BATCH_NO")), str(h.get("BRANCH_ID")), str(h.get("BRANCH_NAME")),
                        str(h.get("REFERENCE")), str(h.get("DRIVER")), str(h.get("CONTACT")), str(h.get("VEHICLE")));
                return Request.reply(op, head + "@" + lines(r.db, d, r.s("Issue_ID")));
            }
            case "Farmer":
                return Request.reply(op, farmers(r.db, d, r.s("selected_branch_id"), r.s("Selected_Date")));
            case "Shed":
                return Request.reply(op, sheds(r.db, d, r.s("selected_farmer_id")));
            case "Approve":
                return Request.reply(op, approve(r, false) ? "SUCCESS" : "FAIL");
            default:
                return Request.reply(op, "EMPTY");
        }
    }

    static java.sql.Date date(String shown) {
        try {
            return java.sql.Date.valueOf(LocalDate.parse(shown.trim(), DateTimeFormatter.ofPattern("d/M/yyyy")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The farmer's issues of the date still to approve: "\nname##id...:::count", or EMPTY. */
    static String issueIds(Db db, String d, String farmer, String day) throws Exception {
        List<Map<String, Object>> rows = db.rows("SELECT name, id FROM io_issues WHERE db = ? AND farmer_id = ?"
                + " AND issue_date = ? AND approved = 0 ORDER BY id", d, farmer, date(day));
        return rows.isEmpty() ? "EMPTY" : CBF_ItemInOut.rows(rows, "##") + ":::" + rows.size();
    }

    /** The issue still to approve with its farmer, shed, branch and batch. */
    static Map<String, Object> header(Db db, String d, String issue) throws Exception {
        return db.row("SELECT f.name farmer_name, i.farmer_id, i.shed_no, s.shed_name, i.batch_no, i.branch_id,"
                + " b.name branch_name, i.reference, i.driver, i.contact, i.vehicle, i.remark, i.dc_no, i.sap_code,"
                + " i.transporter, t.placed_qty, DATEDIFF('DAY', t.placement_date, CURRENT_DATE) age"
                + " FROM io_issues i JOIN farmers f ON f.db = i.db AND f.id = i.farmer_id"
                + " JOIN sheds s ON s.db = i.db AND s.farmer_id = i.farmer_id AND s.shed_no = i.shed_no"
                + " JOIN branches b ON b.db = i.db AND b.id = i.branch_id"
                + " LEFT JOIN batches t ON t.db = i.db AND t.farmer_id = i.farmer_id AND t.shed_no = i.shed_no AND t.batch_no = i.batch_no"
                + " WHERE i.db = ? AND i.id = ? AND i.approved = 0", d, issue);
    }

    /** "\nitem#godown#unit#batch#expiry#qty#trId#stockId...>count" */
    static String lines(Db db, String d, String issue) throws Exception {
        List<Map<String, Object>> rows = db.rows("SELECT it.name, g.name godown, it.unit, s.item_batch,"
                + " FORMATDATETIME(s.expiry, 'dd-MM-yyyy') expiry, l.qty, l.tr_id, l.stock_id FROM io_issue_lines l"
                + " JOIN items it ON it.db = l.db AND it.id = l.item_id JOIN io_godown_stock s ON s.id = l.stock_id"
                + " JOIN io_godowns g ON g.db = s.db AND g.id = s.godown_id WHERE l.db = ? AND l.issue_id = ? ORDER BY l.tr_id",
                d, issue);
        for (Map<String, Object> row : rows) row.put("QTY", CBF_ItemInOut.num(row.get("QTY")));
        return CBF_ItemInOut.rows(rows, "#") + ">" + rows.size();
    }

    /** Farmers of the branch with issues of the date still to approve: "\nid##name...:::count", or EMPTY. */
    static String farmers(Db db, String d, String branch, String day) throws Exception {
        List<Map<String, Object>> rows = db.rows("SELECT DISTINCT f.id, f.name FROM farmers f JOIN io_issues i ON i.db = f.db"
                + " AND i.farmer_id = f.id AND i.approved = 0 AND i.issue_date = ? WHERE f.db = ? AND f.branch_id = ? ORDER BY f.id",
                date(day), d, branch);
        return rows.isEmpty() ? "EMPTY" : CBF_ItemInOut.rows(rows, "##") + ":::" + rows.size();
    }

    static String sheds(Db db, String d, String farmer) throws Exception {
        List<Map<String, Object>> rows = db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ? ORDER BY shed_no",
                d, farmer);
        return rows.isEmpty() ? "EMPTY" : CBF_ItemInOut.rows(rows, "##") + ":::" + rows.size();
    }

    /** The values of "a:b:>n", or null when they are not n. */
    static List<String> values(String list) {
        int gt = list.lastIndexOf('>');
        if (gt < 0) return null;
        List<String> out = new ArrayList<>();
        String body = list.substring(0, gt);
        for (String v : body.split(":", -1)) out.add(v.trim());
        if (!out.isEmpty() && out.get(out.size() - 1).isEmpty()) out.remove(out.size() - 1);
        return list.substring(gt + 1).trim().equals(String.valueOf(out.size())) ? out : null;
    }

    private static BigDecimal number(String s) {
        try {
            BigDecimal b = new BigDecimal(s);
            return b.signum() < 0 ? null : b;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Approves every line of the issue: the approved quantity goes into the farmer's shed stock. With
     * withLosses (IssuedQtyApproved) each line's quantity, damaged and short must add up to what was
     * issued; otherwise a lowered quantity goes back to the godown lot it came from.
     */
    static boolean approve(Request r, boolean withLosses) throws Exception {
        Db db = r.db;
        String d = r.s("1"), issue = r.s("Issue_ID");
        Map<String, Object> h = header(db, d, issue);
        if (h == null) return false;
        List<Map<String, Object>> lines = db.rows("SELECT tr_id, stock_id, item_id, qty FROM io_issue_lines WHERE db = ?"
                + " AND issue_id = ? ORDER BY tr_id", d, issue);
        List<String> tr = values(r.s("TrID")), stock = values(r.s("StockID")), qty = values(r.s("Qty"));
        List<String> damaged = withLosses ? values(r.s("damage_qty")) : null, shortQ = withLosses ? values(r.s("short_qty")) : null;
        if (tr == null || stock == null || qty == null || tr.size() != lines.size() || stock.size() != lines.size()
                || qty.size() != lines.size() || withLosses && (damaged == null || shortQ == null
                || damaged.size() != lines.size() || shortQ.size() != lines.size())) {
            return false;
        }
        BigDecimal[][] v = new BigDecimal[lines.size()][];
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> l = lines.get(i);
            BigDecimal issued = (BigDecimal) l.get("QTY");
            BigDecimal q = number(qty.get(i));
            BigDecimal dm = withLosses ? number(damaged.get(i)) : BigDecimal.ZERO;
            BigDecimal sh = withLosses ? number(shortQ.get(i)) : BigDecimal.ZERO;
            if (!tr.get(i).equals(str(l.get("TR_ID"))) || !stock.get(i).equals(str(l.get("STOCK_ID")))
                    || q == null || dm == null || sh == null || q.compareTo(issued) > 0
                    || withLosses && q.add(dm).add(sh).compareTo(issued) != 0) {
                return false;
            }
            v[i] = new BigDecimal[] {q, dm, sh, issued};
        }
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> l = lines.get(i);
            db.update("UPDATE io_issue_lines SET approved_qty = ?, damaged_qty = ?, short_qty = ? WHERE tr_id = ?",
                    v[i][0], v[i][1], v[i][2], l.get("TR_ID"));
            if (db.update("UPDATE io_farmer_stock SET qty = qty + ? WHERE db = ? AND farmer_id = ? AND shed_no = ?"
                    + " AND batch_no = ? AND item_id = ?", v[i][0], d, h.get("FARMER_ID"), h.get("SHED_NO"), h.get("BATCH_NO"),
                    l.get("ITEM_ID")) == 0) {
                db.update("INSERT INTO io_farmer_stock VALUES (?, ?, ?, ?, ?, ?)", d, h.get("FARMER_ID"), h.get("SHED_NO"),
                        h.get("BATCH_NO"), l.get("ITEM_ID"), v[i][0]);
            }
            if (!withLosses) {
                db.update("UPDATE io_godown_stock SET qty = qty + ? WHERE id = ?", v[i][3].subtract(v[i][0]), l.get("STOCK_ID"));
            }
        }
        db.update("UPDATE io_issues SET approved = 1, approved_by = ?, approved_at = CURRENT_TIMESTAMP"
                + (withLosses ? ", remark = ?" : "") + " WHERE db = ? AND id = ?",
                withLosses ? new Object[] {r.s("3"), r.s("remark"), d, issue} : new Object[] {r.s("3"), d, issue});
        return true;
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
