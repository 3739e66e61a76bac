// Stand-in for the app's backend server: the supervisor's observation of a shed (ObservationActivity).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * "1" db, "3" farmer id, "2" the operation:
 * "Shed" ("Super_id" user): "Shed": "false" (not a user of the db), "EMPTY", or "\nshedNo#shedName..;;count".
 * "Batch" ("Shed"): "Batch": the shed's open batch, or "EMPTY".
 * "ObservationList": "ObservList": "\nobservation..#count" from the observations that the daily record
 * lists too (count 0: the form takes a typed remark).
 * "Submit" ("Shed", "Batch", "Emp_id", "Observation", "Km", "Vehicle", "PrevKM"): stores it; "Observation": "1",
 * or "0" when the batch is not the shed's open batch or the observation is empty.
 */
public class Observation implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String op = r.s("2");
        if (op.equals("Shed")) {
            if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("Super_id")) == null) {
                return Request.reply("Shed", "false");
            }
            List<Map<String, Object>> sheds = r.db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ?"
                    + " ORDER BY shed_no", r.s("1"), r.s("3"));
            if (sheds.isEmpty()) return Request.reply("Shed", "EMPTY");
            StringBuilder out = new StringBuilder();
            for (Map<String, Object> s : sheds) out.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
            return Request.reply("Shed", out.append(";;").append(sheds.size()).toString());
        }
        if (op.equals("Batch")) {
            String batch = openBatch(r, r.s("Shed"));
            return Request.reply("Batch", batch == null ? "EMPTY" : batch);
        }
        if (op.equals("ObservationList")) {
            List<Map<String, Object>> list = r.db.rows("SELECT name FROM observations WHERE db = ? ORDER BY sort", r.s("1"));
            StringBuilder out = new StringBuilder();
            for (Map<String, Object> o : list) out.append('\n').append(o.get("NAME"));
            return Request.reply("ObservList", out.append('#').append(list.size()).toString());
        }
        if (r.s("Observation").trim().isEmpty() || !r.s("Batch").equals(openBatch(r, r.s("Shed")))) {
            return Request.reply("Observation", "0");
        }
        r.db.update("INSERT INTO observation_entries (db, farmer_id, shed_no, batch_no, emp_id, observation, km, vehicle, prev_km)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", r.s("1"), r.s("3"), r.s("Shed"), r.s("Batch"), r.s("Emp_id"),
                r.s("Observation"), r.s("Km"), r.s("Vehicle"), r.s("PrevKM"));
        return Request.reply("Observation", "1");
    }

    private static String openBatch(Request r, String shed) throws Exception {
        return r.db.value("SELECT MAX(batch_no) FROM batches WHERE db = ? AND farmer_id = ? AND shed_no = ? AND closed = 0",
                r.s("1"), r.s("3"), shed);
    }
}
