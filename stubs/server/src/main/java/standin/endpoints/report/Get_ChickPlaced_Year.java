// Stand-in for the app's backend server: Report "Get_ChickPlaced_Year" (Report_ChickplaceActivity's year lists).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** ChickplaceReport = "\\nY1\\nY2\\nn2", the years that have placements. */
public class Get_ChickPlaced_Year implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("ChickplaceReport", ReportBook.years(r.db, ReportBook.PLACED, "place_date", r.s("1")));
    }
}
