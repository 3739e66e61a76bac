// Stand-in for the app's backend server: the open bills payable ("Code" PAY) or receivable (RECEIVE), party by party, with their overdue days.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nREF#PARTY#AMOUNT#OVERDUEDAYS..." lines, then ":::" and their count; "EMPTY:::0" when there are none. */
public class B_PayableAgewise implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT ref_no, party, amount, GREATEST(DATEDIFF('DAY', due_date, CURRENT_DATE), 0) AS due"
                + " FROM party_bills WHERE db = ? AND kind = ? ORDER BY party, ref_no", r.s("1"), r.s("Code"));
        if (rows.isEmpty()) return Request.reply("Report", "EMPTY:::0");
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : rows) {
            sb.append('\n').append(row.get("REF_NO")).append('#').append(row.get("PARTY")).append('#').append(row.get("AMOUNT")).append('#').append(row.get("DUE"));
        }
        return Request.reply("Report", sb + ":::" + rows.size());
    }
}
