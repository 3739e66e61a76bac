// Stand-in for the app's backend server: the client's total payable and receivable from its open bills.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

/** "PAYABLE::RECEIVABLE". */
public class PayableAmt implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String sum = "SELECT CAST(COALESCE(SUM(amount), 0) AS DECIMAL(14,2)) FROM party_bills WHERE db = ? AND kind = ?";
        return Request.reply("Report", r.db.value(sum, r.s("1"), "PAY") + "::" + r.db.value(sum, r.s("1"), "RECEIVE"));
    }
}
