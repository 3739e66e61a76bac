// Stand-in for the app's backend server: the supervisors who look after a branch's farmers.
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nEMP_ID#:#NAME..." rows, then ";;" and their count. */
public class Supervisor_name implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT emp_id, name FROM users WHERE db = ? AND designation = 'SUPERVISOR'"
                + " AND emp_id IN (SELECT supervisor FROM farmers WHERE db = ? AND branch_id = ?) ORDER BY name",
                r.s("1"), r.s("1"), r.s("branch_id"));
        return Request.reply("Supervisor_name", Request.lines(rows, "#:#") + ";;" + rows.size());
    }
}
