// Stand-in for the app's backend server: the admin's chick receipt notes, with or without a purchase order.
package standin.endpoints;

import standin.Request;

import java.util.List;
import java.util.Map;

/** As the supervisor's Receipt endpoint, plus the purchase-order flag, chick items and flock numbers. */
public class adminReceipt extends Receipt {
    @Override
    protected Object other(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "GetFlag":
                return Request.reply("Flag", r.db.value("SELECT po_receipt FROM clients WHERE db = ?", db));
            case "GetChicks": {
                List<Map<String, Object>> chicks = r.db.rows("SELECT id, name FROM items WHERE db = ? AND type = 'Chicks' ORDER BY id", db);
                return Request.reply("CHICKS", Request.lines(chicks, "$:$") + "#:#" + chicks.size());
            }
            case "GetFlockNumber": {
                List<Map<String, Object>> flocks = r.db.rows("SELECT id, flock_no FROM flocks WHERE db = ? ORDER BY id", db);
                return Request.reply("Flock", Request.lines(flocks, "$:$") + "#:#" + flocks.size());
            }
            default:
                return null;
        }
    }

    @Override
    protected String voucherForm() {
        return "Chicks Receipt Note";
    }

    /** An admin receives for any branch of the client. */
    @Override
    protected List<Map<String, Object>> branches(Request r) throws Exception {
        return r.db.rows("SELECT name, id FROM branches WHERE db = ? ORDER BY id", r.s("1"));
    }
}
