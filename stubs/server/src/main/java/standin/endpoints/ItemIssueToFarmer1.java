// Stand-in for the app's backend server: the first step of an item issue to a farmer (ItemIssueToFarmerActivity).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Operation in "2", db in "1", user (employee id) in "3". Lists are "\nrow\nrow:::count" (the text before
 * the first line break is not read) or "EMPTY":
 * GetBranch -> "Branch" id#name; Farmer (selected_branch_id) -> "Farmer" id#name; Shed (selected_farmer_id)
 * -> "Shed" shedNo#shedName:::count:::SAPcode; GetBatchDetails (selected_farmer_id, selected_shed_no) ->
 * "GetBatch" batch#age#placedQty of the open batch; GetDocketID1 ("4" branch, "5" date d/M/yyyy) ->
 * "Docket" docketId#totalBags of the open dockets of that day; GetDocketDetails ("4" docket) ->
 * "DocketDetails" contact, vehicle, opening km, total boxes, delivery still to make, driver, transport id
 * and name joined by "#:#" (NO_ID / NO_NAME without a transport); GetTransportDetails (Word) -> "Transport"
 * id#name of the transports whose name starts with the word; GetDocketList -> "CloseDocketList" the user's
 * open dockets, one a line; GetNoOfBoxList ("4" docket) -> "NoOfBoxClose_Doket" boxes#openingKm.
 */
public class ItemIssueToFarmer1 implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "GetBranch":
                if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", db, r.s("3")) == null) {
                    return Request.reply("Branch", "EMPTY");
                }
                return Request.reply("Branch", list(r.db.rows("SELECT id, name FROM branches WHERE db = ? ORDER BY id", db), ":::"));
            case "Farmer":
                return Request.reply("Farmer", list(r.db.rows("SELECT id, name FROM farmers WHERE db = ? AND branch_id = ? ORDER BY id",
                        db, r.s("selected_branch_id")), ":::"));
            case "Shed": {
                String sap = r.db.value("SELECT sap_code FROM farmers WHERE db = ? AND id = ?", db, r.s("selected_farmer_id"));
                String sheds = list(r.db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ? ORDER BY shed_no",
                        db, r.s("selected_farmer_id")), ":::");
                return Request.reply("Shed", sheds.equals("EMPTY") ? sheds : sheds + ":::" + sap);
            }
            case "GetBatchDetails": {
                Map<String, Object> b = r.db.row("SELECT batch_no, DATEDIFF('DAY', placement_date, CURRENT_DATE) + 1 AS age, placed_qty"
                        + " FROM batches WHERE db = ? AND farmer_id = ? AND shed_no = ? AND closed = 0 ORDER BY placement_date DESC",
                        db, r.s("selected_farmer_id"), r.s("selected_shed_no"));
                return Request.reply("GetBatch", b == null ? "EMPTY" : b.get("BATCH_NO") + "#" + b.get("AGE") + "#" + b.get("PLACED_QTY"));
            }
            case "GetDocketID1": {
                java.sql.Date day = date(r.s("5"));
                if (day == null) return Request.reply("Docket", "EMPTY");
                return Request.reply("Docket", list(r.db.rows("SELECT id, total_boxes FROM ii_dockets WHERE db = ? AND branch_id = ?"
                        + " AND docket_date = ? AND closed = 0 ORDER BY id", db, r.s("4"), day), ":::"));
            }
            case "GetDocketDetails": {
                Map<String, Object> d = r.db.row("SELECT d.*, t.name AS transport_name FROM ii_dockets d LEFT JOIN ii_transports t"
                        + " ON t.db = d.db AND t.id = d.transport_id WHERE d.db = ? AND d.id = ?", db, r.s("4"));
                if (d == null) return Request.reply("DocketDetails", "EMPTY");
                String sep = "#:#";
                return Request.reply("DocketDetails", d.get("CONTACT") + sep + d.get("VEHICLE") + sep + d.get("OPENING_KM") + sep
                        + num(d.get("TOTAL_BOXES")) + sep + num(remaining(r, db, r.s("4"))) + sep + d.get("DRIVER") + sep
                        + (d.get("TRANSPORT_ID") == null ? "NO_ID" : d.get("TRANSPORT_ID")) + sep
                        + (d.get("TRANSPORT_NAME") == null ? "NO_NAME" : d.get("TRANSPORT_NAME")));
            }
            case "GetTransportDetails":
                return Request.reply("Transport", list(r.db.rows("SELECT id, name FROM ii_transports WHERE db = ? AND LOWER(name) LIKE ?"
                        + " ORDER BY name", db, r.s("Word").toLowerCase() + "%"), ":::"));
            case "GetDocketList": {
                StringBuilder out = new StringBuilder();
                for (Map<String, Object> d : r.db.rows("SELECT id FROM ii_dockets WHERE db = ? AND emp_id = ? AND closed = 0 ORDER BY id",
                        db, r.s("3"))) {
                    out.append(d.get("ID")).append('\n');
                }
                return Request.reply("CloseDocketList", out.length() == 0 ? "EMPTY" : out.toString());
            }
            case "GetNoOfBoxList": {
                Map<String, Object> d = r.db.row("SELECT total_boxes, opening_km FROM ii_dockets WHERE db = ? AND id = ?", db, r.s("4"));
                return Request.reply("NoOfBoxClose_Doket", d == null ? "" : num(d.get("TOTAL_BOXES")) + "#" + d.get("OPENING_KM"));
            }
            default:
                return Request.reply(r.s("2"), "EMPTY");
        }
    }

    /** "\nA#B\nC#D" + sep + count from two-column rows, or "EMPTY". */
    static String list(List<Map<String, Object>> rows, String sep) {
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows) {
            out.append('\n');
            String between = "";
            for (Object v : row.values()) {
                out.append(between).append(v instanceof BigDecimal ? num(v) : v);
                between = "#";
            }
        }
        return out + sep + rows.size();
    }

    /** The delivery that a docket still has to make: its plan less the live issue lines on it. */
    static BigDecimal remaining(Request r, String db, String docket) throws Exception {
        String left = r.db.value("SELECT d.total_delivery - COALESCE((SELECT SUM(l.qty) FROM ii_lines l JOIN ii_issues i"
                + " ON i.db = l.db AND i.id = l.issue_id WHERE i.db = d.db AND i.docket_id = d.id AND l.deleted = 0), 0)"
                + " FROM ii_dockets d WHERE d.db = ? AND d.id = ?", db, docket);
        return left == null ? BigDecimal.ZERO : new BigDecimal(left);
    }

    static String num(Object v) {
        if (v == null) return "0";
        BigDecimal d = new BigDecimal(v.toString()).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** A "d/M/yyyy" date (the screens send it with or without a trailing space), or null. */
    static java.sql.Date date(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("d/M/yyyy");
            f.setLenient(false);
            return new java.sql.Date(f.parse(text.trim()).getTime());
        } catch (Exception e) {
            return null;
        }
    }
}
