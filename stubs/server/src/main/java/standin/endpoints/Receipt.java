// Stand-in for the app's backend server: receipt notes against purchase orders (supervisor's form).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "1" = dbName, "2" = the operation, "3" = fid, "4" = the user's employee id. */
public class Receipt implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "VoucherID": {
                if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", db, r.s("4")) == null) {
                    return Request.reply("Voucher", "false");
                }
                List<Map<String, Object>> vouchers = r.db.rows(
                        "SELECT name, id FROM vouchers WHERE db = ? AND form = ? ORDER BY id", db, voucherForm());
                List<Map<String, Object>> branches = branches(r);
                String branch = branches.size() == 1 ? (String) branches.get(0).get("ID") : Request.lines(branches, "$:$");
                int branchCount = branches.size() == 1 ? 0 : branches.size();
                return Request.reply("Voucher", Request.lines(vouchers, "$:$") + "#:#" + vouchers.size() + "#:#" + branch + "#:#" + branchCount);
            }
            case "PartyName": {
                List<Map<String, Object>> parties = r.db.rows("SELECT name, id FROM po_parties WHERE db = ?"
                        + " AND LOWER(name) LIKE ? ORDER BY name", db, r.s("Word").toLowerCase() + "%");
                return Request.reply("Party", Request.lines(parties, "$:$") + "#:#" + parties.size());
            }
            case "GetPurchaseOrder": {
                List<Map<String, Object>> orders = r.db.rows("SELECT ref_no || ' dt ' || FORMATDATETIME(order_date, 'dd-MM-yyyy') AS label,"
                        + " ref_no, po_tr_id FROM purchase_orders WHERE db = ? AND party_id = ? AND branch_id = ? ORDER BY ref_no",
                        db, r.s("Trader_ID"), r.s("Branch_ID"));
                return Request.reply("PO", Request.lines(orders, "$:$") + "#:#" + orders.size());
            }
            case "GetDetails": {
                Map<String, Object> po = r.db.row("SELECT p.item_id, p.qty - COALESCE((SELECT SUM(n.qty) FROM receipt_notes n"
                        + " WHERE n.db = p.db AND n.po_tr_id = p.po_tr_id), 0) AS open_qty, p.rate, p.discount, i.name,"
                        + " FORMATDATETIME(p.order_date, 'd/M/yyyy') AS order_date FROM purchase_orders p"
                        + " JOIN items i ON i.db = p.db AND i.id = p.item_id WHERE p.db = ? AND p.po_tr_id = ?", db, r.s("POTrID"));
                if (po == null) return Request.reply("PO", "");
                StringBuilder sb = new StringBuilder();
                for (Object v : po.values()) sb.append(sb.length() == 0 ? "" : "$:$").append(v);
                return Request.reply("PO", sb);
            }
            case "Insert": {
                String[] d = java.util.Arrays.copyOf(r.s("Data").split("#:#", -1), 16);
                if (d[13] == null) return Request.reply("insert", "1");
                r.db.update("INSERT INTO receipt_notes (db, emp_id, ref_no, qty, rate, billable, amount, receipt_date, item_id,"
                        + " branch_id, km, vehicle, party_id, voucher_id, po_id, po_tr_id, flock, flock_typed, discount)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", db, r.s("4"), d[0], d[1], d[2], d[3], d[4],
                        d[5].trim(), d[6], d[7], d[8], d[9], d[10], d[11], d[12].trim(), d[13].trim(), d[14], d[15], r.s("Discount"));
                return Request.reply("insert", "0");
            }
            default:
                return other(r);
        }
    }

    protected Object other(Request r) throws Exception {
        return null;
    }

    protected String voucherForm() {
        return "Receipt Note";
    }

    /** The supervisor's branches: those of the farmers he looks after. */
    protected List<Map<String, Object>> branches(Request r) throws Exception {
        return r.db.rows("SELECT name, id FROM branches WHERE db = ? AND id IN"
                + " (SELECT branch_id FROM farmers WHERE db = ? AND supervisor = ?) ORDER BY id", r.s("1"), r.s("1"), r.s("4"));
    }
}
