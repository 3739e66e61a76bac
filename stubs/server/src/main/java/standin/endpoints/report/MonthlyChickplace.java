// Stand-in for the app's backend server: Report "MonthlyChickplace" (Report_ChickplaceActivity's monthly placement).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Select_month (month name) / Select_mon_year; ChickplaceReport = the chicks placed in that month. */
public class MonthlyChickplace implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date first = ReportBook.monthStart(r.s("Select_month"), r.s("Select_mon_year"));
        if (first == null) return Request.reply("ChickplaceReport", "0");
        return Request.reply("ChickplaceReport", ReportBook.sum(r.db, ReportBook.PLACED, "chicks", "place_date", r.s("1"), first, ReportBook.monthEnd(first)));
    }
}
