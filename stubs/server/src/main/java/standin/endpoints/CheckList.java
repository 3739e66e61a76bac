// Stand-in for the app's backend server: a shed's check list for its batch (CheckListActivity).
package standin.endpoints;

import org.json.JSONArray;
import standin.Db;
import standin.Endpoint;
import standin.Request;
import standin.endpoints.daily.Farm;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** "1" = dbName, "2" = the operation (Shed, Batch, Insert), "3" = the farmer id. */
public class CheckList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String client = r.s("1"), fid = r.s("3");
        switch (r.s("2")) {
            case "Shed": {
                // "\nshed#:#name...;;<count>"
                if (!Farm.supervises(db, client, r.s("Super_id"), fid)) return Request.reply("Shed", "false");
                List<Map<String, Object>> sheds = Farm.openSheds(db, client, fid);
                if (sheds.isEmpty()) return Request.reply("Shed", "EMPTY");
                StringBuilder rows = new StringBuilder();
                for (Map<String, Object> s : sheds) rows.append('\n').append(s.get("SHED_NO")).append("#:#").append(s.get("SHED_NAME"));
                return Request.reply("Shed", rows + ";;" + sheds.size());
            }
            case "Batch": {
                // "batch:::\nid#:#item...;;;<count>"
                Map<String, Object> b = Farm.openBatch(db, client, fid, r.s("Shed"));
                List<Map<String, Object>> items = db.rows("SELECT id, name FROM checklist_items WHERE db = ? ORDER BY id", client);
                if (b == null || items.isEmpty()) return Request.reply("Batch", "EMPTY");
                StringBuilder rows = new StringBuilder();
                for (Map<String, Object> i : items) rows.append('\n').append(i.get("ID")).append("#:#").append(i.get("NAME"));
                return Request.reply("Batch", b.get("BATCH_NO") + ":::" + rows + ";;;" + items.size());
            }
            case "Insert":
                return Request.reply("Insert", insert(r, db, client, fid));
            default:
                return Request.reply("error", "unknown operation");
        }
    }

    /** Shed, Batch, Emp_id, SelectedList (a JSON array, or its text "[12, 15]"), Cnt: "1" saved, "0" not. */
    private static String insert(Request r, Db db, String client, String fid) throws Exception {
        List<String> ids = new ArrayList<>();
        Object sel = r.json.opt("SelectedList");
        if (sel instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) sel).length(); i++) ids.add(((JSONArray) sel).get(i).toString().trim());
        } else if (sel != null) {
            for (String s : sel.toString().replace("[", "").replace("]", "").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        Map<String, Object> b = Farm.openBatch(db, client, fid, r.s("Shed"));
        if (ids.isEmpty() || b == null || !r.s("Batch").equals(b.get("BATCH_NO")) || !String.valueOf(ids.size()).equals(r.s("Cnt"))) return "0";
        for (String id : ids) {
            if (db.value("SELECT id FROM checklist_items WHERE db = ? AND id = ?", client, id) == null) return "0";
        }
        for (String id : ids) {
            db.update("INSERT INTO checklist_done VALUES (?, ?, ?, ?, ?, ?, ?)", client, fid, r.s("Shed"), r.s("Batch"), id,
                    r.s("Emp_id"), Farm.sql(LocalDate.now()));
        }
        return "1";
    }
}
