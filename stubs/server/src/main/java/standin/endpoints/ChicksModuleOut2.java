// Stand-in for the app's backend server: chick types, hatchery batches and chick dispatches to a shed (ChicksModuleOut2).
package standin.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The body is a positional array [empId, db, op, ...]; the reply is {"data": text}.
 * ChicksType -> "id#name" lines of the db's chick types.
 * Batch [3 type, 4 branch, 5 date d/M/yyyy, 6 farmer, 7 shed] -> "id#name#hatchDate#stock" lines of the
 * branch's hatchery batches of that type with stock, hatched by the date, then "::" and the shed's room
 * (its capacity less the chicks dispatched to it since its last placement); "Empty" without batches.
 * Submit (37 values, see ChicksModuleOut2.SaveData) -> "1::issueId::feedRows::feedCount::docketId::
 * deliveryStillToMake::boxesOnDocket::capacityFlag" and a line break: flag 1 (nothing stored) when the quantity exceeds
 * the shed's room; else the dispatch is stored and taken off the batch's stock. feedRows "\nitem#qty" are
 * the feed issued to the shed (ItemIssueToFarmer2's live lines). "99" / "98" for a locked date, "0" when
 * the batch lacks the chicks or the data is wrong.
 */
public class ChicksModuleOut2 implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        JSONArray a = r.array == null ? new JSONArray() : r.array;
        String db = a.optString(1);
        String op = a.optString(2);
        if (op.equals("ChicksType")) {
            return data(lines(r.db.rows("SELECT id, name FROM cd_chick_types WHERE db = ? ORDER BY id", db)));
        }
        if (op.equals("Batch")) {
            java.sql.Date day = ItemIssueToFarmer1.date(a.optString(5));
            List<Map<String, Object>> rows = r.db.rows("SELECT id, name, FORMATDATETIME(hatch_date, 'dd-MM-yyyy') AS hatched, stock_qty"
                    + " FROM cd_batches WHERE db = ? AND chick_type = ? AND branch_id = ? AND stock_qty > 0 AND hatch_date <= ?"
                    + " ORDER BY id", db, a.optString(3), a.optString(4), day == null ? new java.sql.Date(System.currentTimeMillis()) : day);
            if (rows.isEmpty()) return data("Empty");
            return data(lines(rows) + "::" + ItemIssueToFarmer1.num(room(r, db, a.optString(6), a.optString(7))));
        }
        if (op.equals("Submit")) return data(submit(r, a, db));
        return data("E");
    }

    private String submit(Request r, JSONArray a, String db) throws Exception {
        if (a.length() != 37) return "0";
        java.sql.Date day = ItemIssueToFarmer1.date(a.optString(36));
        String farmer = a.optString(20), shed = a.optString(23), batch = a.optString(32);
        BigDecimal qty = BigDecimal.valueOf(a.optDouble(33, 0));
        String stock = r.db.value("SELECT stock_qty FROM cd_batches WHERE db = ? AND id = ?", db, batch);
        if (day == null || stock == null || qty.signum() <= 0) return "0";
        String lock = ItemIssueToFarmer2.lock(r, db, day);
        if (lock != null) return lock;
        if (qty.compareTo(new BigDecimal(stock)) > 0) return "0";
        String issue = a.optString(34), docket = a.optString(35);
        if (qty.compareTo(room(r, db, farmer, shed)) > 0) {
            return "1::" + issue + "::" + feed(r, db, farmer, shed) + "::" + docket + "::" + a.optString(26) + "::0::1";
        }
        BigDecimal delivery;
        try {
            delivery = new BigDecimal(a.optString(26).trim());
        } catch (NumberFormatException e) {
            delivery = BigDecimal.ZERO;
        }
        if (docket.equals("-")) {
            docket = a.optString(29);
            if (r.db.value("SELECT id FROM ii_dockets WHERE db = ? AND id = ?", db, docket) == null) {
                docket = ItemIssueToFarmer2.nextId(r, db, "ii_dockets", "DK");
                r.db.update("INSERT INTO ii_dockets (db, id, branch_id, docket_date, emp_id, driver, contact, vehicle, transport_id,"
                        + " opening_km, total_delivery, total_boxes) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL)",
                        db, docket, a.optString(3), day, a.optString(0), a.optString(5), a.optString(6), a.optString(7),
                        a.optString(30).isEmpty() ? null : a.optString(30), a.optString(31), delivery);
            }
        }
        if (issue.equals("F")) {
            int n = Integer.parseInt(r.db.value("SELECT COUNT(DISTINCT issue_id) FROM cd_dispatches WHERE db = ?", db)) + 1;
            while (r.db.value("SELECT issue_id FROM cd_dispatches WHERE db = ? AND issue_id = ?", db, "CO" + n) != null) n++;
            issue = "CO" + n;
        }
        int boxes;
        try {
            boxes = Integer.parseInt(a.optString(12).trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        r.db.update("INSERT INTO cd_dispatches (db, issue_id, docket_id, dispatch_date, emp_id, branch_id, transfer_type, ledger_id,"
                + " module_id, farmer_id, shed_no, batch_id, qty, boxes, chicks_per_box, weight, out_time, dc_no, supervisor)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                db, issue, docket, day, a.optString(0), a.optString(19), a.optString(17), a.optString(18), a.optString(21),
                farmer, shed, batch, qty, boxes, a.optString(13), a.optString(22), a.optString(24), a.optString(25), a.optString(28));
        r.db.update("UPDATE cd_batches SET stock_qty = stock_qty - ? WHERE db = ? AND id = ?", qty.intValue(), db, batch);
        Map<String, Object> sent = r.db.row("SELECT COALESCE(SUM(qty), 0) AS qty, COALESCE(SUM(boxes), 0) AS boxes FROM cd_dispatches"
                + " WHERE db = ? AND docket_id = ?", db, docket);
        return "1::" + issue + "::" + feed(r, db, farmer, shed) + "::" + docket + "::"
                + ItemIssueToFarmer1.num(delivery.subtract(new BigDecimal(sent.get("QTY").toString()))) + "::" + sent.get("BOXES") + "::0\n";
    }

    /** The feed issued to the shed as "Feed\nitem#qty..." and "::" and the row count. */
    private String feed(Request r, String db, String farmer, String shed) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT t.name, SUM(l.qty) AS qty FROM ii_lines l JOIN ii_issues i ON i.db = l.db"
                + " AND i.id = l.issue_id JOIN items t ON t.db = l.db AND t.id = l.item_id WHERE l.db = ? AND i.farmer_id = ?"
                + " AND i.shed_no = ? AND l.deleted = 0 AND t.type = 'Feed' GROUP BY t.name ORDER BY t.name", db, farmer, shed);
        StringBuilder out = new StringBuilder("Feed");
        for (Map<String, Object> row : rows) {
            out.append('\n').append(row.get("NAME")).append('#').append(ItemIssueToFarmer1.num(row.get("QTY")));
        }
        return out + "::" + rows.size();
    }

    /** The shed's capacity less the chicks dispatched to it since its open batch was placed. */
    private BigDecimal room(Request r, String db, String farmer, String shed) throws Exception {
        String left = r.db.value("SELECT s.capacity - COALESCE((SELECT SUM(d.qty) FROM cd_dispatches d WHERE d.db = s.db"
                + " AND d.farmer_id = s.farmer_id AND d.shed_no = s.shed_no AND d.dispatch_date >= COALESCE((SELECT MAX(b.placement_date)"
                + " FROM batches b WHERE b.db = s.db AND b.farmer_id = s.farmer_id AND b.shed_no = s.shed_no AND b.closed = 0),"
                + " DATE '1970-01-01')), 0) FROM sheds s WHERE s.db = ? AND s.farmer_id = ? AND s.shed_no = ?", db, farmer, shed);
        return left == null ? BigDecimal.ZERO : new BigDecimal(left);
    }

    static String lines(List<Map<String, Object>> rows) {
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows) {
            String between = "";
            for (Object v : row.values()) {
                out.append(between).append(v);
                between = "#";
            }
            out.append('\n');
        }
        return out.toString();
    }

    static JSONObject data(String text) throws Exception {
        return new JSONObject().put("data", text);
    }
}
