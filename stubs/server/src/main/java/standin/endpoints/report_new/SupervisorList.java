// Stand-in for the app's backend server: Report_new "SupervisorList" (Report_SupervisorPerformance's table).
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * SelectedZoneId (a zone's name), SelectedbranchId. Report = "rows::N::flag", a row a farmer with the
 * average CFCR and BPI of their batches' accounts (rpt_accounts): with no branch, flag 1 and rows
 * "zone#branch#farmer#cfcr#bpi" (of the zone, if one is given); with a branch, flag 0 and rows
 * "supervisor#farmer#cfcr#bpi" of that branch.
 */
public class SupervisorList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String zone = r.s("SelectedZoneId"), branch = r.s("SelectedbranchId");
        List<Map<String, Object>> rows = r.db.rows("SELECT b.zone, b.name branch, f.name farmer, COALESCE(u.name, f.supervisor) supervisor,"
                + " CAST(AVG(a.cfcr) AS DECIMAL(8,3)) cfcr, CAST(AVG(a.bpi) AS DECIMAL(8,2)) bpi"
                + " FROM rpt_accounts a JOIN farmers f ON f.db = a.db AND f.id = a.farmer_id"
                + " JOIN branches b ON b.db = f.db AND b.id = f.branch_id"
                + " LEFT JOIN users u ON u.db = f.db AND u.emp_id = f.supervisor"
                + " WHERE a.db = ? AND (? = '' OR b.zone = ?) AND (? = '' OR b.id = ?)"
                + " GROUP BY b.zone, b.id, b.name, f.id, f.name, u.name, f.supervisor ORDER BY b.zone, b.id, f.id",
                r.s("1"), zone, zone, branch, branch);
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> f : rows) {
            out.append('\n');
            if (branch.isEmpty()) out.append(f.get("ZONE")).append('#').append(f.get("BRANCH"));
            else out.append(f.get("SUPERVISOR"));
            out.append('#').append(f.get("FARMER")).append('#').append(num(f.get("CFCR"))).append('#').append(num(f.get("BPI")));
        }
        return Request.reply("Report", out + "::" + rows.size() + "::" + (branch.isEmpty() ? 1 : 0));
    }

    private static String num(Object v) {
        java.math.BigDecimal d = new java.math.BigDecimal(v.toString()).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
}
