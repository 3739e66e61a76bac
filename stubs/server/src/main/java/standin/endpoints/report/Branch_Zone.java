// Stand-in for the app's backend server: Report "Branch_Zone" (Report_BirdBalanceActivity's pickers).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

/**
 * Branch_Zone = "zoneId:branchId:zoneCount": "null:HO:n" (n zones) for an admin, who picks zone and
 * branch; "zone:branchId:1" for a supervisor, from the branch of their farmers.
 */
public class Branch_Zone implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String designation = r.db.value("SELECT designation FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("emp_id"));
        if (!"SUPERVISOR".equals(designation)) {
            return Request.reply("Branch_Zone", "null:HO:" + r.db.value("SELECT COUNT(DISTINCT zone) FROM branches WHERE db = ?", r.s("1")));
        }
        java.util.Map<String, Object> b = r.db.row("SELECT b.zone, b.id FROM farmers f JOIN branches b ON b.db = f.db AND b.id = f.branch_id"
                + " WHERE f.db = ? AND f.supervisor = ? ORDER BY b.id", r.s("1"), r.s("emp_id"));
        return Request.reply("Branch_Zone", b == null ? "null:null:0" : b.get("ZONE") + ":" + b.get("ID") + ":1");
    }
}
