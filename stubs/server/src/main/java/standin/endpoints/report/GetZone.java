// Stand-in for the app's backend server: Report "GetZone" (Report_BirdBalanceActivity's zone picker).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** GetZone = "\nid#name\n...::N"; a zone's id is its name. */
public class GetZone implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT DISTINCT zone FROM branches WHERE db = ? ORDER BY zone", r.s("1"));
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> z : rows) out.append('\n').append(z.get("ZONE")).append('#').append(z.get("ZONE"));
        return Request.reply("GetZone", out.append("::").append(rows.size()).toString());
    }
}
