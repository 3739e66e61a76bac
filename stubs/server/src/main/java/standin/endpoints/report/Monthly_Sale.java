// Stand-in for the app's backend server: Report "Monthly_Sale" (Report_SaleActivity's month-wise sale).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Monthly_date "01/m/yyyy"; SaleReport = that month's "wt:birds:avgRate:avgWt" or "EMPTY". */
public class Monthly_Sale implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date first = ReportBook.date(r.s("Monthly_date"));
        String f = first == null ? null
                : ReportBook.saleFigures(r.db, r.s("1"), first, Date.valueOf(first.toLocalDate().plusMonths(1).minusDays(1)));
        return Request.reply("SaleReport", f == null ? "EMPTY" : f);
    }
}
