// Stand-in for the app's backend server: Report "Report_FarmerDetails" (Report_SupervisorDailyPerformance's farmers).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** Supervisor_id; Report_FarmerDetails = "EMPTY" or "\nfarmerId#name#shed#batch#chicks...::N", a row an open batch. */
public class Report_FarmerDetails implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        StringBuilder out = new StringBuilder();
        int n = 0;
        for (Map<String, Object> b : ReportBook.balances(r.db, r.s("1"))) {
            if (!r.s("Supervisor_id").equals(r.db.value("SELECT supervisor FROM farmers WHERE db = ? AND id = ?", r.s("1"), b.get("FARMER_ID")))) continue;
            out.append('\n').append(String.join("#", (String) b.get("FARMER_ID"), (String) b.get("FARMER"), (String) b.get("SHED_NO"),
                    (String) b.get("BATCH_NO"), b.get("CHICKS").toString()));
            n++;
        }
        return Request.reply("Report_FarmerDetails", n == 0 ? "EMPTY" : out + "::" + n);
    }
}
