// Stand-in for the app's backend server: the branches of a zone, or all the client's branches.
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "\nID#NAME..." lines, then "::" and their count. */
public class GetBranch implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM branches WHERE db = ? AND (? = '' OR zone = ?) ORDER BY id",
                r.s("1"), r.s("SelectedZoneId"), r.s("SelectedZoneId"));
        return Request.reply("GetBranch", Request.lines(rows, "#") + "::" + rows.size());
    }
}
