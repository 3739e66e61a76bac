// Stand-in for the app's backend server: Report "WeeklyMortality" (Report_MortalityActivity's weekly mortality).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Enter_date / Todate "d/M/yyyy "; MortalityReport = the birds dead in that range (daily records). */
public class WeeklyMortality implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date from = ReportBook.date(r.s("Enter_date")), to = ReportBook.date(r.s("Todate"));
        if (from == null || to == null) return Request.reply("MortalityReport", "0");
        return Request.reply("MortalityReport", ReportBook.sum(r.db, "rpt_daily", "mortality", "entry_date", r.s("1"), from, to));
    }
}
