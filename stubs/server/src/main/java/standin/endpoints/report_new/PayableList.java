// Stand-in for the app's backend server: who is payable ("Code" PAY) or receivable (RECEIVE), with the amount of their open bills.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nNAME#AMOUNT..." lines, then "::" and their count; "EMPTY" when there are none. */
public class PayableList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT party, CAST(SUM(amount) AS DECIMAL(14,2)) AS amount FROM party_bills"
                + " WHERE db = ? AND kind = ? GROUP BY party ORDER BY party", r.s("1"), r.s("Code"));
        if (rows.isEmpty()) return Request.reply("Report", "EMPTY");
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : rows) sb.append('\n').append(row.get("PARTY")).append('#').append(row.get("AMOUNT"));
        return Request.reply("Report", sb + "::" + rows.size());
    }
}
