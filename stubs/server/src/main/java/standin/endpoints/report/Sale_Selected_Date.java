// Stand-in for the app's backend server: Report "Sale_Selected_Date" (Report_SaleActivity's day-wise sale).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;

/** Date "d/m/yyyy "; SaleReport = that day's "wt:birds:avgRate:avgWt" or "EMPTY". */
public class Sale_Selected_Date implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date day = ReportBook.date(r.s("Date"));
        String f = day == null ? null : ReportBook.saleFigures(r.db, r.s("1"), day, day);
        return Request.reply("SaleReport", f == null ? "EMPTY" : f);
    }
}
