// Stand-in for the app's backend server: Report "getBranchList" (Report_DailyEntry_1's branch box).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** r_daily_branch = "EMPTY" or "\nid##name...#:#N". */
public class getBranchList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM branches WHERE db = ? ORDER BY id", r.s("1"));
        if (rows.isEmpty()) return Request.reply("r_daily_branch", "EMPTY");
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> b : rows) out.append('\n').append(b.get("ID")).append("##").append(b.get("NAME"));
        return Request.reply("r_daily_branch", out + "#:#" + rows.size());
    }
}
