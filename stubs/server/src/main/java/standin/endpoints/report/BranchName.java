// Stand-in for the app's backend server: the client's branches for the travel summary.
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nID#:#NAME..." rows, then ";;" and their count; "EMPTY" when there is none. */
public class BranchName implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM branches WHERE db = ? ORDER BY id", r.s("1"));
        if (rows.isEmpty()) return Request.reply("BranchName", "EMPTY");
        return Request.reply("BranchName", Request.lines(rows, "#:#") + ";;" + rows.size());
    }
}
