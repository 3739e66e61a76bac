// Stand-in for the app's backend server: the client's zones.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nID#NAME..." lines (a zone's id is its name), then "::" and their count. */
public class GetZone implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> zones = r.db.rows("SELECT DISTINCT zone AS id, zone AS name FROM branches WHERE db = ? ORDER BY zone", r.s("1"));
        return Request.reply("GetZone", Request.lines(zones, "#") + "::" + zones.size());
    }
}
