// Stand-in for the app's backend server: the SupervisorReport_DailyEntry endpoint (Supervisor_Report_DailyEntry_1).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;
import standin.endpoints.report.DailyBook;
import standin.endpoints.report.getBatchList;
import standin.endpoints.report.getShedList;

import java.util.List;
import java.util.Map;

/**
 * "2" = getShedList (FarmerId): r_daily_shed "\nshedNo##name...#:#N"; getBatchList (+ Shed):
 * r_daily_batch "\nbatch...#:#N"; DailyEntryDetails (+ Batch): r_daily_details "\nrow...::N", a row
 * a daily record of 29 '#' fields. Each answers "EMPTY" when there is nothing.
 */
public class SupervisorReport_DailyEntry implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        switch (r.s("2")) {
            case "getShedList":
                return Request.reply("r_daily_shed", getShedList.sheds(r, r.s("FarmerId")));
            case "getBatchList":
                return Request.reply("r_daily_batch", getBatchList.batches(r, r.s("FarmerId"), r.s("Shed")));
            case "DailyEntryDetails":
                List<Map<String, String>> days = DailyBook.days(r.db, r.s("1"), r.s("FarmerId"), r.s("Shed"), r.s("Batch"));
                if (days.isEmpty()) return Request.reply("r_daily_details", "EMPTY");
                return Request.reply("r_daily_details", DailyBook.lines(days, "#", "date", "supervisor", "age", "opening",
                        "mortality", "cumMort", "culls", "sold", "soldWt", "cumSold", "cumSoldWt", "closing", "cumMortPct",
                        "minFeed", "stdWt", "actWt", "mortPct", "feederFeed", "weak", "weakWt", "feedOpening", "feedReceived",
                        "consumption", "feedOut", "feedClosing", "cumConsumption", "actFcr", "stdFcr", "climate") + "::" + days.size());
            default:
                return Request.reply(r.s("2"), "");
        }
    }
}
