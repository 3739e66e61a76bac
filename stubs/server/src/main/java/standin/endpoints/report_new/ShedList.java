// Stand-in for the app's backend server: Report_new "ShedList" (Report_RearingCharges' shed spinner).
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** FarmerId; Report = "\nshedNo#shedName...::N". */
public class ShedList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ? ORDER BY shed_no",
                r.s("1"), r.s("FarmerId"));
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> s : rows) out.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
        return Request.reply("Report", out + "::" + rows.size());
    }
}
