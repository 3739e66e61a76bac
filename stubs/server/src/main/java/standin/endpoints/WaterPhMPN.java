// Stand-in for the app's backend server: water pH and MPN readings of a farmer's shed (WaterPh_MPN).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.Map;

/**
 * "2" = "Shed": "1" db, "3" farmer id, "4" user; answers "shed": "false" (not a user of the db),
 * "Empty" (no sheds) or one line per shed "shedNo$shedName$batchNo" ("-" when no batch is open).
 * "2" = "submit": "4" pH, "5" MPN, "6" batch, "7" shed, "8" user; answers "submit": "0" when the
 * shed's batch already has today's reading, else stores it and answers "1".
 */
public class WaterPhMPN implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        if (r.s("2").equals("Shed")) {
            if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("4")) == null) {
                return Request.reply("shed", "false");
            }
            StringBuilder out = new StringBuilder();
            for (Map<String, Object> s : r.db.rows("SELECT s.shed_no, s.shed_name, (SELECT MAX(b.batch_no) FROM batches b"
                    + " WHERE b.db = s.db AND b.farmer_id = s.farmer_id AND b.shed_no = s.shed_no AND b.closed = 0) AS batch_no"
                    + " FROM sheds s WHERE s.db = ? AND s.farmer_id = ? ORDER BY s.shed_no", r.s("1"), r.s("3"))) {
                out.append(s.get("SHED_NO")).append('$').append(s.get("SHED_NAME")).append('$')
                        .append(s.get("BATCH_NO") == null ? "-" : s.get("BATCH_NO")).append('\n');
            }
            return Request.reply("shed", out.length() == 0 ? "Empty" : out.toString());
        }
        String old = r.db.value("SELECT id FROM water_ph_mpn WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?"
                + " AND entry_date = CURRENT_DATE", r.s("1"), r.s("3"), r.s("7"), r.s("6"));
        if (old != null) return Request.reply("submit", "0");
        r.db.update("INSERT INTO water_ph_mpn (db, farmer_id, shed_no, batch_no, emp_id, water_ph, mpn) VALUES (?, ?, ?, ?, ?, ?, ?)",
                r.s("1"), r.s("3"), r.s("7"), r.s("6"), r.s("8"), r.s("4"), r.s("5"));
        return Request.reply("submit", "1");
    }
}
