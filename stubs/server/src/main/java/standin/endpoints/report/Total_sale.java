// Stand-in for the app's backend server: Report "Total_sale" (Report_SaleActivity on open).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.sql.Date;
import java.time.LocalDate;

/** SaleReport = today's "wt:birds:avgRate:avgWt" (zeros when none) "#" yesterday's ("EMPTY" when none). */
public class Total_sale implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date today = Date.valueOf(LocalDate.now()), yesterday = Date.valueOf(LocalDate.now().minusDays(1));
        String t = ReportBook.saleFigures(r.db, r.s("1"), today, today);
        String y = ReportBook.saleFigures(r.db, r.s("1"), yesterday, yesterday);
        return Request.reply("SaleReport", (t == null ? "0:0:0:0" : t) + "#" + (y == null ? "EMPTY" : y));
    }
}
