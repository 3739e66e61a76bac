// Stand-in for the app's backend server: closing stock of feed ("1") or medicine ("3") by zone and branch.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nITEM#QTY#AMOUNT..." lines, then ":" and their count. */
public class ItemList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String type = "3".equals(r.s("Group_id")) ? "Medicine" : "Feed";
        String zone = r.s("SelectedZoneId"), branch = r.s("SelectedbranchId");
        List<Map<String, Object>> rows = r.db.rows("SELECT i.name, SUM(s.qty) AS qty, SUM(s.amount) AS amount FROM stock_balances s"
                + " JOIN items i ON i.db = s.db AND i.id = s.item_id JOIN branches b ON b.db = s.db AND b.id = s.branch_id"
                + " WHERE s.db = ? AND i.type = ? AND (? = '' OR b.zone = ?) AND (? = '' OR b.id = ?) GROUP BY i.name ORDER BY i.name",
                r.s("1"), type, zone, zone, branch, branch);
        return Request.reply("Report", Request.lines(rows, "#") + ":" + rows.size());
    }
}
