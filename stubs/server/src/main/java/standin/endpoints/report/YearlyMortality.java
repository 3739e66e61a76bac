// Stand-in for the app's backend server: Report "YearlyMortality" (Report_MortalityActivity's yearly mortality).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Select_year "yyyy"; MortalityReport = the birds dead in that year (daily records). */
public class YearlyMortality implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date[] y = ReportBook.year(r.s("Select_year"));
        return Request.reply("MortalityReport", ReportBook.sum(r.db, "rpt_daily", "mortality", "entry_date", r.s("1"), y[0], y[1]));
    }
}
