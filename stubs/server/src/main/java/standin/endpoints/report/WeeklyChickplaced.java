// Stand-in for the app's backend server: Report "WeeklyChickplaced" (Report_ChickplaceActivity's weekly placement).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Enter_date "d/M/yyyy " / Todate "dd/MM/yyyy"; ChickplaceReport = the chicks placed in that range. */
public class WeeklyChickplaced implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date from = ReportBook.date(r.s("Enter_date")), to = ReportBook.date(r.s("Todate"));
        if (from == null || to == null) return Request.reply("ChickplaceReport", "0");
        return Request.reply("ChickplaceReport", ReportBook.sum(r.db, ReportBook.PLACED, "chicks", "place_date", r.s("1"), from, to));
    }
}
