// Stand-in for the app's backend server: the pickers of the first step of a chicks dispatch (ChicksModuleOut1).
package standin.endpoints;

import org.json.JSONArray;
import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * The body is a positional array [empId, db, op, ...]; the reply is {"data": text}, one "#"-joined row a line,
 * or "Empty" when there is none.
 * Branch -> id#name; Module -> id#name (divisions); Farmer [3 branch] -> id#name#ledgerId#supervisor;
 * Shed [3 farmer] -> shedNo#shedName lines, then "::" and the farmer's SAP code; Docket [3 branch, 4 date
 * d/M/yyyy] -> id#totalBoxes of the open dockets of that day; DocketDetails [3 docket] ->
 * driver#contact#vehicle#transportId#openingKm#deliveryStillToMake; Transport -> id#name.
 */
public class ChicksModuleOut1 implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        JSONArray a = r.array == null ? new JSONArray() : r.array;
        String db = a.optString(1);
        switch (a.optString(2)) {
            case "Branch":
                return rows(r.db.rows("SELECT id, name FROM branches WHERE db = ? ORDER BY id", db));
            case "Module":
                return rows(r.db.rows("SELECT id, name FROM cd_modules WHERE db = ? ORDER BY id", db));
            case "Farmer":
                return rows(r.db.rows("SELECT id, name, ledger_id, supervisor FROM farmers WHERE db = ? AND branch_id = ? ORDER BY id",
                        db, a.optString(3)));
            case "Shed": {
                List<Map<String, Object>> sheds = r.db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ?"
                        + " ORDER BY shed_no", db, a.optString(3));
                if (sheds.isEmpty()) return ChicksModuleOut2.data("Empty");
                return ChicksModuleOut2.data(ChicksModuleOut2.lines(sheds) + "::"
                        + r.db.value("SELECT sap_code FROM farmers WHERE db = ? AND id = ?", db, a.optString(3)));
            }
            case "Docket": {
                java.sql.Date day = ItemIssueToFarmer1.date(a.optString(4));
                if (day == null) return ChicksModuleOut2.data("Empty");
                List<Map<String, Object>> dockets = r.db.rows("SELECT id, total_boxes FROM ii_dockets WHERE db = ? AND branch_id = ?"
                        + " AND docket_date = ? AND closed = 0 ORDER BY id", db, a.optString(3), day);
                for (Map<String, Object> d : dockets) d.put("TOTAL_BOXES", ItemIssueToFarmer1.num(d.get("TOTAL_BOXES")));
                return rows(dockets);
            }
            case "DocketDetails": {
                Map<String, Object> d = r.db.row("SELECT driver, contact, vehicle, transport_id, opening_km FROM ii_dockets"
                        + " WHERE db = ? AND id = ?", db, a.optString(3));
                if (d == null) return ChicksModuleOut2.data("Empty");
                return ChicksModuleOut2.data(d.get("DRIVER") + "#" + d.get("CONTACT") + "#" + d.get("VEHICLE") + "#"
                        + (d.get("TRANSPORT_ID") == null ? "" : d.get("TRANSPORT_ID")) + "#" + d.get("OPENING_KM") + "#"
                        + ItemIssueToFarmer1.num(ItemIssueToFarmer1.remaining(r, db, a.optString(3))));
            }
            case "Transport":
                return rows(r.db.rows("SELECT id, name FROM ii_transports WHERE db = ? ORDER BY name", db));
            default:
                return ChicksModuleOut2.data("E");
        }
    }

    private static Object rows(List<Map<String, Object>> rows) throws Exception {
        return ChicksModuleOut2.data(rows.isEmpty() ? "Empty" : ChicksModuleOut2.lines(rows));
    }
}
