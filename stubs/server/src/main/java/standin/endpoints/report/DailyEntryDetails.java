// Stand-in for the app's backend server: Report "DailyEntryDetails" (Report_DailyEntry_1's daily table).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * FarmerId, Shed, Batch; r_daily_details = "EMPTY" or "\nrow...::N", a row a daily record of 25
 * ';' fields as Supervisor_Report_DailyEntry_2 reads them.
 */
public class DailyEntryDetails implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, String>> days = DailyBook.days(r.db, r.s("1"), r.s("FarmerId"), r.s("Shed"), r.s("Batch"));
        if (days.isEmpty()) return Request.reply("r_daily_details", "EMPTY");
        return Request.reply("r_daily_details", DailyBook.lines(days, ";", "date", "supervisor", "age", "opening", "mortality",
                "cumMort", "sold", "closing", "cumMortPct", "minFeed", "actWt", "stdWt", "mortPct", "feederFeed", "weak", "weakWt",
                "feedOpening", "feedReceived", "consumption", "feedOut", "feedClosing", "cumConsumption", "actFcr", "stdFcr", "soldWt")
                + "::" + days.size());
    }
}
