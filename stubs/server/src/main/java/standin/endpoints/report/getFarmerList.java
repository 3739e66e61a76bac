// Stand-in for the app's backend server: Report "getFarmerList" (Report_DailyEntry_1's farmer box).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** BranchId; r_daily_farmer = "EMPTY" or "\nid##name...#:#N". */
public class getFarmerList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM farmers WHERE db = ? AND branch_id = ? ORDER BY id", r.s("1"), r.s("BranchId"));
        if (rows.isEmpty()) return Request.reply("r_daily_farmer", "EMPTY");
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> f : rows) out.append('\n').append(f.get("ID")).append("##").append(f.get("NAME"));
        return Request.reply("r_daily_farmer", out + "#:#" + rows.size());
    }
}
