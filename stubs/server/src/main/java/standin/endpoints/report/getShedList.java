// Stand-in for the app's backend server: Report "getShedList" (Report_DailyEntry_1's shed spinner).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

/** FarmerId; r_daily_shed = "EMPTY" or "\nshedNo##shedName...#:#N". */
public class getShedList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        return Request.reply("r_daily_shed", sheds(r, r.s("FarmerId")));
    }

    public static String sheds(Request r, String farmer) throws Exception {
        java.util.List<java.util.Map<String, Object>> rows = r.db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ? ORDER BY shed_no",
                r.s("1"), farmer);
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder out = new StringBuilder();
        for (java.util.Map<String, Object> s : rows) out.append('\n').append(s.get("SHED_NO")).append("##").append(s.get("SHED_NAME"));
        return out + "#:#" + rows.size();
    }
}
