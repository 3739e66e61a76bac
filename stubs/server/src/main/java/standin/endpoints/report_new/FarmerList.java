// Stand-in for the app's backend server: Report_new "FarmerList" (Report_RearingCharges' farmer box).
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** Report = "EMPTY" or "\nname#id...::N", the farmers that have batch accounts. */
public class FarmerList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT id, name FROM farmers f WHERE db = ?"
                + " AND EXISTS (SELECT 1 FROM rpt_accounts a WHERE a.db = f.db AND a.farmer_id = f.id) ORDER BY id", r.s("1"));
        if (rows.isEmpty()) return Request.reply("Report", "EMPTY");
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> f : rows) out.append('\n').append(f.get("NAME")).append('#').append(f.get("ID"));
        return Request.reply("Report", out + "::" + rows.size());
    }
}
