// Stand-in for the app's backend server: Report "Get_Mort_Year" (Report_MortalityActivity's year lists).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** MortalityReport = "\\nY1\\nY2\\nn2", the years that have daily records. */
public class Get_Mort_Year implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("MortalityReport", ReportBook.years(r.db, "rpt_daily", "entry_date", r.s("1")));
    }
}
