// Stand-in for the app's backend server: the item lines of an issue to a farmer (ItemIssueToFarmerActivity2).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Operation in "2", db in "1", user in "3".
 * Items (branchid) -> "Items" "\nname#id...:::count" of the items kept in the branch's godowns, or EMPTY.
 * Godown (item_id, selected_farmer_id) -> "Godown" "\nGodownName(stock)#stockId...:::count": the stock lots of
 * the item, with stock left, in the godowns of the farmer's branch, or EMPTY.
 * getBatchDateunit (Stock_ID) -> "getBatchDateunit" batch:expiry:mfg:unit.
 * Save (Data: 26 fields joined by "#:#", see ItemIssueToFarmerActivity2.save) -> "ItemIssue2"
 * "1::issueId::feedRows::feedCount::docketId::deliveryStillToMake::bagsIssued" (feedRows "\nitem#qty#trId"
 * for the issue's live lines), "99" for a date up to the back-dated lock, "98" in a locked period, "0" when
 * the stock lot lacks the quantity or the data is wrong. The first save makes the issue (and, without a
 * docket picked, a docket from the transport details); each save stores a line and takes it off the stock.
 * Delete (TrId, IssuedId) -> "Delete" "1" after putting the line's quantity back, else "0".
 * sendSMS_ItemIssueToFarmer (IssuedId) -> "1" for a stored issue (nothing is sent), else "0".
 */
public class ItemIssueToFarmer2 implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "Items": {
                List<Map<String, Object>> rows = r.db.rows("SELECT i.name, i.id FROM items i WHERE i.db = ? AND EXISTS (SELECT 1"
                        + " FROM ii_stock s JOIN ii_godowns g ON g.db = s.db AND g.id = s.godown_id WHERE s.db = i.db"
                        + " AND s.item_id = i.id AND g.branch_id = ?) ORDER BY i.id", db, r.s("branchid"));
                return Request.reply("Items", ItemIssueToFarmer1.list(rows, ":::"));
            }
            case "Godown": {
                StringBuilder out = new StringBuilder();
                List<Map<String, Object>> rows = r.db.rows("SELECT g.name, s.qty, s.stock_id FROM ii_stock s"
                        + " JOIN ii_godowns g ON g.db = s.db AND g.id = s.godown_id"
                        + " JOIN farmers f ON f.db = g.db AND f.branch_id = g.branch_id"
                        + " WHERE s.db = ? AND s.item_id = ? AND f.id = ? AND s.qty > 0 ORDER BY s.stock_id",
                        db, r.s("item_id"), r.s("selected_farmer_id"));
                for (Map<String, Object> s : rows) {
                    out.append('\n').append(s.get("NAME")).append('(').append(ItemIssueToFarmer1.num(s.get("QTY"))).append(")#")
                            .append(s.get("STOCK_ID"));
                }
                return Request.reply("Godown", rows.isEmpty() ? "EMPTY" : out + ":::" + rows.size());
            }
            case "getBatchDateunit": {
                Map<String, Object> s = r.db.row("SELECT s.batch_no, s.exp_date, s.mfg_date, i.unit FROM ii_stock s JOIN items i"
                        + " ON i.db = s.db AND i.id = s.item_id WHERE s.db = ? AND s.stock_id = ?", db, r.s("Stock_ID"));
                return Request.reply("getBatchDateunit", s == null ? "EMPTY"
                        : s.get("BATCH_NO") + ":" + s.get("EXP_DATE") + ":" + s.get("MFG_DATE") + ":" + s.get("UNIT"));
            }
            case "Save":
                return Request.reply("ItemIssue2", save(r, db));
            case "Delete": {
                Map<String, Object> line = r.db.row("SELECT stock_id, qty FROM ii_lines WHERE db = ? AND tr_id = ? AND issue_id = ?"
                        + " AND deleted = 0", db, r.s("TrId"), r.s("IssuedId"));
                if (line == null) return Request.reply("Delete", "0");
                r.db.update("UPDATE ii_lines SET deleted = 1 WHERE db = ? AND tr_id = ?", db, r.s("TrId"));
                r.db.update("UPDATE ii_stock SET qty = qty + ? WHERE db = ? AND stock_id = ?", line.get("QTY"), db, line.get("STOCK_ID"));
                return Request.reply("Delete", "1");
            }
            case "sendSMS_ItemIssueToFarmer":
                return Request.reply("sendSMS_ItemIssueToFarmer",
                        r.db.value("SELECT id FROM ii_issues WHERE db = ? AND id = ?", db, r.s("IssuedId")) == null ? "0" : "1");
            default:
                return Request.reply(r.s("2"), "EMPTY");
        }
    }

    private String save(Request r, String db) throws Exception {
        String[] f = r.s("Data").split("#:#", -1);
        if (f.length != 26) return "0";
        BigDecimal qty;
        try {
            qty = new BigDecimal(f[6].trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        java.sql.Date day = ItemIssueToFarmer1.date(f[18]);
        Map<String, Object> stock = r.db.row("SELECT s.item_id, s.qty FROM ii_stock s WHERE s.db = ? AND s.stock_id = ?", db, f[5]);
        if (day == null || stock == null || qty.signum() <= 0) return "0";
        String lock = lock(r, db, day);
        if (lock != null) return lock;
        if (qty.compareTo(new BigDecimal(stock.get("QTY").toString())) > 0) return "0";

        String docket = f[24];
        if (docket.equals("-")) {
            docket = f[23];
            if (r.db.value("SELECT id FROM ii_dockets WHERE db = ? AND id = ?", db, docket) == null) {
                docket = nextId(r, db, "ii_dockets", "DK");
                BigDecimal delivery;
                try {
                    delivery = new BigDecimal(f[22].trim());
                } catch (NumberFormatException e) {
                    delivery = BigDecimal.ZERO;
                }
                r.db.update("INSERT INTO ii_dockets (db, id, branch_id, docket_date, emp_id, driver, contact, vehicle, transport_id,"
                        + " opening_km, total_delivery, total_boxes) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL)",
                        db, docket, f[25], day, r.s("3"), f[1], f[2], f[3], f[20].isEmpty() || f[20].equals("null") ? null : f[20],
                        f[21], delivery);
            }
        }
        String issue = f[16];
        if (issue.equals("F")) {
            issue = nextId(r, db, "ii_issues", "IS");
            r.db.update("INSERT INTO ii_issues (db, id, emp_id, issue_date, out_time, branch_id, farmer_id, shed_no, batch_no, reference,"
                    + " narration, docket_id, latitude, longitude, imei) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    db, issue, r.s("3"), day, f[19], f[25], f[7], f[8], f[9], f[0], f[4], docket, f[13], f[14], f[15]);
        } else if (r.db.value("SELECT id FROM ii_issues WHERE db = ? AND id = ?", db, issue) == null) {
            return "0";
        }
        r.db.update("INSERT INTO ii_lines (db, issue_id, stock_id, item_id, qty, unit) VALUES (?, ?, ?, ?, ?, ?)",
                db, issue, f[5], stock.get("ITEM_ID"), qty, f[17]);
        r.db.update("UPDATE ii_stock SET qty = qty - ? WHERE db = ? AND stock_id = ?", qty, db, f[5]);

        StringBuilder feed = new StringBuilder("Feed");
        List<Map<String, Object>> lines = r.db.rows("SELECT i.name, l.qty, l.tr_id FROM ii_lines l JOIN items i ON i.db = l.db"
                + " AND i.id = l.item_id WHERE l.db = ? AND l.issue_id = ? AND l.deleted = 0 ORDER BY l.tr_id", db, issue);
        for (Map<String, Object> l : lines) {
            feed.append('\n').append(l.get("NAME")).append('#').append(ItemIssueToFarmer1.num(l.get("QTY"))).append('#').append(l.get("TR_ID"));
        }
        String bags = r.db.value("SELECT COALESCE(SUM(l.qty), 0) FROM ii_lines l JOIN ii_issues i ON i.db = l.db AND i.id = l.issue_id"
                + " JOIN items t ON t.db = l.db AND t.id = l.item_id WHERE i.db = ? AND i.docket_id = ? AND l.deleted = 0"
                + " AND t.unit = 'Bag'", db, docket);
        return "1::" + issue + "::" + feed + "::" + lines.size() + "::" + docket + "::"
                + ItemIssueToFarmer1.num(ItemIssueToFarmer1.remaining(r, db, docket)) + "::" + ItemIssueToFarmer1.num(bags);
    }

    /** "99" for a date up to the back-dated lock, "98" for a date in a locked period, else null. */
    static String lock(Request r, String db, java.sql.Date day) throws Exception {
        if (r.db.value("SELECT kind FROM ii_locks WHERE db = ? AND kind = '99' AND ? <= to_date", db, day) != null) return "99";
        if (r.db.value("SELECT kind FROM ii_locks WHERE db = ? AND kind = '98' AND ? BETWEEN from_date AND to_date", db, day) != null) {
            return "98";
        }
        return null;
    }

    /** The next free id of the form prefix + number in a table keyed by (db, id). */
    static String nextId(Request r, String db, String table, String prefix) throws Exception {
        int n = Integer.parseInt(r.db.value("SELECT COUNT(*) FROM " + table + " WHERE db = ?", db)) + 1;
        while (r.db.value("SELECT id FROM " + table + " WHERE db = ? AND id = ?", db, prefix + n) != null) n++;
        return prefix + n;
    }
}
