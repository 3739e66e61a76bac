// Stand-in for the app's backend server: Report "getBatchList" (Report_DailyEntry_1's batch spinner).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

/** FarmerId, Shed; r_daily_batch = "EMPTY" or "\nbatch...#:#N", the shed's batches newest first. */
public class getBatchList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("r_daily_batch", batches(r, r.s("FarmerId"), r.s("Shed")));
    }

    public static String batches(Request r, String farmer, String shed) throws Exception {
        java.util.List<java.util.Map<String, Object>> rows = r.db.rows("SELECT batch_no FROM rpt_placements WHERE db = ? AND farmer_id = ? AND shed_no = ?"
                + " ORDER BY place_date DESC", r.s("1"), farmer, shed);
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder out = new StringBuilder();
        for (java.util.Map<String, Object> b : rows) out.append('\n').append(b.get("BATCH_NO"));
        return out + "#:#" + rows.size();
    }
}
