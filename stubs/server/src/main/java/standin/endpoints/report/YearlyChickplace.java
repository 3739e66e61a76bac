// Stand-in for the app's backend server: Report "YearlyChickplace" (Report_ChickplaceActivity's yearly placement).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Select_year "yyyy"; ChickplaceReport = the chicks placed in that year. */
public class YearlyChickplace implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date[] y = ReportBook.year(r.s("Select_year"));
        return Request.reply("ChickplaceReport", ReportBook.sum(r.db, ReportBook.PLACED, "chicks", "place_date", r.s("1"), y[0], y[1]));
    }
}
