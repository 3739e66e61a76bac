// Stand-in for the app's backend server: Report "Report_SupervisorPerformance" (Report_SupervisorDailyPerformance's supervisors).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * Report_daillySupervisorPerformance = "EMPTY" or "\nid#name#farmers#batches#visited...::N": a row a
 * supervisor, with their farmers, open batches, and open batches with a daily record today or yesterday.
 */
public class Report_SupervisorPerformance implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> sups = r.db.rows("SELECT emp_id, name FROM users WHERE db = ? AND designation = 'SUPERVISOR' ORDER BY emp_id", r.s("1"));
        if (sups.isEmpty()) return Request.reply("Report_daillySupervisorPerformance", "EMPTY");
        List<Map<String, Object>> open = ReportBook.balances(r.db, r.s("1"));
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> s : sups) {
            Object id = s.get("EMP_ID");
            int batches = 0, visited = 0;
            for (Map<String, Object> b : open) {
                if (!id.equals(r.db.value("SELECT supervisor FROM farmers WHERE db = ? AND id = ?", r.s("1"), b.get("FARMER_ID")))) continue;
                batches++;
                if (r.db.value("SELECT 1 FROM rpt_daily WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?"
                        + " AND entry_date >= DATEADD('DAY', -1, CURRENT_DATE)", r.s("1"), b.get("FARMER_ID"), b.get("SHED_NO"), b.get("BATCH_NO")) != null) visited++;
            }
            out.append('\n').append(id).append('#').append(s.get("NAME")).append('#')
                    .append(r.db.value("SELECT COUNT(*) FROM farmers WHERE db = ? AND supervisor = ?", r.s("1"), id))
                    .append('#').append(batches).append('#').append(visited);
        }
        return Request.reply("Report_daillySupervisorPerformance", out + "::" + sups.size());
    }
}
