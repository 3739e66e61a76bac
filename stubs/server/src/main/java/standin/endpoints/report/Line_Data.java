// Stand-in for the app's backend server: Report "Line_Data" (Report_BirdBalanceActivity's line table).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** age (band), SelectedZoneId, SelectedbranchId; Line_Data = "Empty" or "\nline#balance#lineId...::N" for the branch's lines. */
public class Line_Data implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = ReportBook.filter(ReportBook.balances(r.db, r.s("1")), r.s("SelectedZoneId"), r.s("SelectedbranchId"), r.s("age"));
        Map<String, List<Map<String, Object>>> lines = new LinkedHashMap<>();
        for (Map<String, Object> b : rows) lines.computeIfAbsent((String) b.get("LINE_ID"), k -> new java.util.ArrayList<>()).add(b);
        if (lines.isEmpty()) return Request.reply("Line_Data", "Empty");
        StringBuilder out = new StringBuilder();
        for (List<Map<String, Object>> g : lines.values()) {
            out.append('\n').append(g.get(0).get("LINE_NAME")).append('#').append(ReportBook.total(g, "BAL")).append('#').append(g.get(0).get("LINE_ID"));
        }
        return Request.reply("Line_Data", out + "::" + lines.size());
    }
}
