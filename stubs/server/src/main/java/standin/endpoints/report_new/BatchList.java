// Stand-in for the app's backend server: Report_new "BatchList" (Report_RearingCharges' batch spinner).
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** FarmerId, Shed (the shed's name); Report = "\nbatch...::N", the shed's batches with accounts, newest first. */
public class BatchList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT a.batch_no FROM rpt_accounts a JOIN sheds s ON s.db = a.db AND s.farmer_id = a.farmer_id"
                + " AND s.shed_no = a.shed_no LEFT JOIN rpt_placements p ON p.db = a.db AND p.farmer_id = a.farmer_id AND p.shed_no = a.shed_no"
                + " AND p.batch_no = a.batch_no WHERE a.db = ? AND a.farmer_id = ? AND s.shed_name = ? ORDER BY p.place_date DESC",
                r.s("1"), r.s("FarmerId"), r.s("Shed"));
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> b : rows) out.append('\n').append(b.get("BATCH_NO"));
        return Request.reply("Report", out + "::" + rows.size());
    }
}
