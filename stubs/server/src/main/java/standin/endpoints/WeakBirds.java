// Stand-in for the app's backend server: weak birds of a farmer's shed (WeakBirdsActivity).
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;
import standin.endpoints.daily.Farm;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** "1" = dbName, "2" = the operation (Shed, GetBatch, Insert), "3" = the farmer id. */
public class WeakBirds implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String client = r.s("1"), fid = r.s("3");
        switch (r.s("2")) {
            case "Shed": {
                // "\nshed#name...;;;<count>:<role>"
                if (!Farm.supervises(db, client, r.s("Super_id"), fid)) return Request.reply("Shed", "false");
                List<Map<String, Object>> sheds = Farm.openSheds(db, client, fid);
                StringBuilder rows = new StringBuilder();
                for (Map<String, Object> s : sheds) rows.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
                return Request.reply("Shed", rows + ";;;" + sheds.size() + ":" + Farm.role(db, client, r.s("Super_id")));
            }
            case "GetBatch": {
                // the batch, "EMPTY" without an open one, "NO" before its first daily entry
                Map<String, Object> b = Farm.openBatch(db, client, fid, r.s("Shade"));
                if (b == null) return Request.reply("Batch", "EMPTY");
                String batch = (String) b.get("BATCH_NO");
                return Request.reply("Batch", Farm.lastEntry(db, client, fid, r.s("Shade"), batch) == null ? "NO" : batch);
            }
            case "Insert": {
                // "1" saved, "3" no daily entry made for the batch yet, "0" an unknown shed or batch or a bad figure
                Map<String, Object> b = Farm.openBatch(db, client, fid, r.s("Shed"));
                if (b == null || !r.s("Batch").equals(b.get("BATCH_NO"))) return Request.reply("Weak", "0");
                if (Farm.lastEntry(db, client, fid, r.s("Shed"), r.s("Batch")) == null) return Request.reply("Weak", "3");
                int qty = Integer.parseInt(r.s("Qty").trim());
                BigDecimal wt = new BigDecimal(r.s("Wt").trim());
                if (qty <= 0 || wt.signum() <= 0 || qty > Farm.netBirds(db, client, fid, r.s("Shed"), b)) return Request.reply("Weak", "0");
                db.update("INSERT INTO weak_birds (db, farmer_id, shed_no, batch_no, qty, weight, image_count, username, entry_date)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", client, fid, r.s("Shed"), r.s("Batch"), qty, wt,
                        Farm.imageCount(r.s("EncodedImageString")), r.s("Super_id"), Farm.sql(LocalDate.now()));
                return Request.reply("Weak", "1");
            }
            default:
                return Request.reply("error", "unknown operation");
        }
    }
}
