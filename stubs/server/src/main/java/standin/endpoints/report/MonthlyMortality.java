// Stand-in for the app's backend server: Report "MonthlyMortality" (Report_MortalityActivity's monthly mortality).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Month "01/m/yyyy"; MortalityReport = the birds dead in that month (daily records). */
public class MonthlyMortality implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date first = ReportBook.date(r.s("Month"));
        if (first == null) return Request.reply("MortalityReport", "0");
        return Request.reply("MortalityReport", ReportBook.sum(r.db, "rpt_daily", "mortality", "entry_date", r.s("1"), first, ReportBook.monthEnd(first)));
    }
}
