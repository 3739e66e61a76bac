// Stand-in for the app's backend server: medicine and vaccine requisitions for a shed (RequisitionActivity).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * "1" db, "3" farmer id, "2" the operation:
 * "Shed" ("Super_id" user): "Shed": "false" (not a user of the db), else
 * "YES\nshedNo#shedName...\nn" + count + ":" + the user's designation.
 * "GetBatchItem" ("Shade" shed): "MBatch": "batch#:#EMPTY" (no open batch, batch "-"), else
 * "batch#:#\nname$:$itemId...;;;;count" over the Medicine and Vaccine items.
 * "InsertRecquisition" ("Data" = "shed#:#batch#:#id1:id2:#:#q1:q2:#:#n#:#user"): one row per item;
 * "MInsert": "SUCCESS", or "FAIL" when the lists disagree with n or an item is unknown.
 */
public class Recquisition implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String op = r.s("2");
        if (op.equals("Shed")) {
            String role = r.db.value("SELECT designation FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("Super_id"));
            if (role == null) return Request.reply("Shed", "false");
            List<Map<String, Object>> sheds = r.db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ?"
                    + " ORDER BY shed_no", r.s("1"), r.s("3"));
            StringBuilder out = new StringBuilder("YES");
            for (Map<String, Object> s : sheds) out.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
            return Request.reply("Shed", out.append("\nn").append(sheds.size()).append(':').append(role).toString());
        }
        if (op.equals("GetBatchItem")) {
            String batch = r.db.value("SELECT MAX(batch_no) FROM batches WHERE db = ? AND farmer_id = ? AND shed_no = ? AND closed = 0",
                    r.s("1"), r.s("3"), r.s("Shade"));
            if (batch == null) return Request.reply("MBatch", "-#:#EMPTY");
            List<Map<String, Object>> items = r.db.rows("SELECT id, name FROM items WHERE db = ? AND type IN ('Medicine', 'Vaccine')"
                    + " ORDER BY id", r.s("1"));
            if (items.isEmpty()) return Request.reply("MBatch", batch + "#:#EMPTY");
            StringBuilder out = new StringBuilder(batch + "#:#");
            for (Map<String, Object> i : items) out.append('\n').append(i.get("NAME")).append("$:$").append(i.get("ID"));
            return Request.reply("MBatch", out.append(";;;;").append(items.size()).toString());
        }
        String[] f = r.s("Data").split("#:#", -1);
        String[] ids = f.length == 6 ? f[2].split(":") : new String[0];
        String[] qtys = f.length == 6 ? f[3].split(":") : new String[0];
        if (ids.length == 0 || ids.length != qtys.length || !String.valueOf(ids.length).equals(f[4])) {
            return Request.reply("MInsert", "FAIL");
        }
        for (String id : ids) {
            if (r.db.value("SELECT id FROM items WHERE db = ? AND id = ?", r.s("1"), id) == null) return Request.reply("MInsert", "FAIL");
        }
        for (int i = 0; i < ids.length; i++) {
            r.db.update("INSERT INTO requisitions (db, farmer_id, shed_no, batch_no, emp_id, item_id, qty) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    r.s("1"), r.s("3"), f[0], f[1], f[5], ids[i], qtys[i]);
        }
        return Request.reply("MInsert", "SUCCESS");
    }
}
