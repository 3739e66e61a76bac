// Stand-in for the app's backend server: Report "GetBranch" (Report_BirdBalanceActivity's branch picker).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** SelectedZoneId ("" for all zones); GetBranch = "\nid#name\n...::N". */
public class GetBranch implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM branches WHERE db = ? AND (? = '' OR zone = ?) ORDER BY id",
                r.s("1"), r.s("SelectedZoneId"), r.s("SelectedZoneId"));
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> b : rows) out.append('\n').append(b.get("ID")).append('#').append(b.get("NAME"));
        return Request.reply("GetBranch", out.append("::").append(rows.size()).toString());
    }
}
