// Stand-in for the app's backend server: Report "BBal_AgewiseBirds" (Report_BirdBalanceActivity's age-wise balance).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

/** Age = an age band ("8-14", "Above 35"); Report = the balance of the open batches of that age in days. */
public class BBal_AgewiseBirds implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("Report", ReportBook.total(ReportBook.filter(ReportBook.balances(r.db, r.s("1")), "", "", r.s("Age")), "BAL"));
    }
}
