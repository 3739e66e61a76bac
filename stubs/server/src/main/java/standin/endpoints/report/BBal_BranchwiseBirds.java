// Stand-in for the app's backend server: Report "BBal_BranchwiseBirds" (Report_BirdBalanceActivity's drill-down).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * age (band), SelectedZoneId, SelectedbranchId. BBalance = "rows::N::flag::total": with no branch,
 * flag 1 and a row a branch "zone#branch#prodCost#balance#branchId" (prodCost the average of its
 * open batches); with a branch, flag 0 and a row a line "line#balance#lineId".
 */
public class BBal_BranchwiseBirds implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String branch = r.s("SelectedbranchId");
        List<Map<String, Object>> rows = ReportBook.filter(ReportBook.balances(r.db, r.s("1")), r.s("SelectedZoneId"), branch, r.s("age"));
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> b : rows) {
            groups.computeIfAbsent((String) b.get(branch.isEmpty() ? "BRANCH_ID" : "LINE_ID"), k -> new java.util.ArrayList<>()).add(b);
        }
        StringBuilder out = new StringBuilder();
        for (List<Map<String, Object>> g : groups.values()) {
            Map<String, Object> first = g.get(0);
            if (branch.isEmpty()) {
                BigDecimal cost = BigDecimal.ZERO;
                for (Map<String, Object> b : g) cost = cost.add((BigDecimal) b.get("PROD_COST"));
                out.append('\n').append(first.get("ZONE")).append('#').append(first.get("BRANCH")).append('#')
                        .append(ReportBook.num(cost.divide(BigDecimal.valueOf(g.size()), 2, RoundingMode.HALF_UP))).append('#')
                        .append(ReportBook.total(g, "BAL")).append('#').append(first.get("BRANCH_ID"));
            } else {
                out.append('\n').append(first.get("LINE_NAME")).append('#').append(ReportBook.total(g, "BAL")).append('#').append(first.get("LINE_ID"));
            }
        }
        return Request.reply("BBalance", out + "::" + groups.size() + "::" + (branch.isEmpty() ? 1 : 0) + "::" + ReportBook.total(rows, "BAL"));
    }
}
