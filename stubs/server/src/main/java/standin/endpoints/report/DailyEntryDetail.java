// Stand-in for the app's backend server: Report "DailyEntryDetail" (Report_SupervisorDailyPerformance's daily table).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** FarmerId, Shed, Batch; r_daily_details = "EMPTY" or "\nrow...::N", a row a daily record of 27 '#' fields. */
public class DailyEntryDetail implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, String>> days = DailyBook.days(r.db, r.s("1"), r.s("FarmerId"), r.s("Shed"), r.s("Batch"));
        if (days.isEmpty()) return Request.reply("r_daily_details", "EMPTY");
        String farmer = r.db.value("SELECT name FROM farmers WHERE db = ? AND id = ?", r.s("1"), r.s("FarmerId"));
        for (Map<String, String> d : days) d.put("farmer", farmer);
        return Request.reply("r_daily_details", DailyBook.lines(days, "#", "date", "supervisor", "age", "opening", "mortality",
                "cumMort", "culls", "sold", "closing", "cumMortPct", "minFeed", "stdWt", "actWt", "mortPct", "feederFeed", "weak",
                "weakWt", "feedOpening", "feedReceived", "consumption", "feedOut", "feedClosing", "cumConsumption", "actFcr",
                "stdFcr", "soldWt", "farmer") + "::" + days.size());
    }
}
