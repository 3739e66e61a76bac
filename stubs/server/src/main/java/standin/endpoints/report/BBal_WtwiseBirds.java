// Stand-in for the app's backend server: Report "BBal_WtwiseBirds" (Report_BirdBalanceActivity's weight-wise balance).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.Map;

/** Wt = a body-weight band in grams ("501-1000"); BBalanceReport = the balance of the open batches last weighed in it. */
public class BBal_WtwiseBirds implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        long total = 0;
        for (Map<String, Object> b : ReportBook.balances(r.db, r.s("1"))) {
            if (ReportBook.inBand(((Number) b.get("WT")).longValue(), r.s("Wt"))) total += (Long) b.get("BAL");
        }
        return Request.reply("BBalanceReport", total);
    }
}
