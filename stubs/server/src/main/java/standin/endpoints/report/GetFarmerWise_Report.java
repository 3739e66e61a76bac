// Stand-in for the app's backend server: Report "GetFarmerWise_Report" (Report_BirdBalanceActivity's farmer table).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * age (band), SelectedZoneId, SelectedbranchId, line_name (the line id). GetFarmerWise_Report =
 * "Empty" or "\nfarmer#age#prodCost#mortality#sold#balance...::N::totBal::totMort::totSold", a row an open batch.
 */
public class GetFarmerWise_Report implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = ReportBook.filter(ReportBook.balances(r.db, r.s("1")), r.s("SelectedZoneId"), r.s("SelectedbranchId"), r.s("age"));
        rows.removeIf(b -> !r.s("line_name").equals(b.get("LINE_ID")));
        if (rows.isEmpty()) return Request.reply("GetFarmerWise_Report", "Empty");
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> b : rows) {
            out.append('\n').append(String.join("#", (String) b.get("FARMER"), b.get("AGE").toString(), ReportBook.num(b.get("PROD_COST")),
                    b.get("MORT").toString(), b.get("SOLD").toString(), b.get("BAL").toString()));
        }
        return Request.reply("GetFarmerWise_Report", out + "::" + rows.size() + "::" + ReportBook.total(rows, "BAL") + "::"
                + ReportBook.total(rows, "MORT") + "::" + ReportBook.total(rows, "SOLD"));
    }
}
