// Stand-in for the app's backend server: Report "BBalance_totBirds" (Report_BirdBalanceActivity's total).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

/** BBalance_totBirds = the birds still in the open batches (placed - mortality - culls - sold). */
public class BBalance_totBirds implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("BBalance_totBirds", ReportBook.total(ReportBook.balances(r.db, r.s("1")), "BAL"));
    }
}
