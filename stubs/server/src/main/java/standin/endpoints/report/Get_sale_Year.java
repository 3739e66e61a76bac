// Stand-in for the app's backend server: Report "Get_sale_Year" (Report_SaleActivity's month-wise years).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

/** SaleReport = "\nY1\nY2\nn2", the years that have sales. */
public class Get_sale_Year implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("SaleReport", ReportBook.years(r.db, "rpt_sales", "sale_date", r.s("1")));
    }
}
