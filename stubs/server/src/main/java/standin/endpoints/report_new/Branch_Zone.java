// Stand-in for the app's backend server: the user's zone, designation and the client's zone count.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.Map;

/** "zone:designation:zoneCount"; a head-office user has no zone ("null"). */
public class Branch_Zone implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Map<String, Object> user = r.db.row("SELECT zone, desig FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("emp_id"));
        String zones = r.db.value("SELECT COUNT(DISTINCT zone) FROM branches WHERE db = ?", r.s("1"));
        return Request.reply("Branch_Zone", (user == null ? "null:null" : user.get("ZONE") + ":" + user.get("DESIG")) + ":" + zones);
    }
}
