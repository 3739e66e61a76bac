// Stand-in for the app's backend server: the supervisor's home (SupervisorKmActivity): vehicle, kilometer readings, farmer lists.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Operations under the key "Kilometer": getVehicle, Valid_Kilometer, GetFarmerlist, InsertKm. */
public class Kilometer implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("dbName"), sup = r.s("super_id");
        switch (r.s("Kilometer")) {
            case "getVehicle": {
                // "<vehicle>::<1 when today's branch login is done, else 0>"
                String vehicle = r.db.value("SELECT vehicle FROM users WHERE db = ? AND emp_id = ?", db, sup);
                if (vehicle == null || vehicle.isEmpty()) return Request.reply("Vehicle1", "NewVehicle");
                return Request.reply("Vehicle1", vehicle + "::" + (loggedInToday(r, db, sup) ? "1" : "0"));
            }
            case "Valid_Kilometer": {
                // "<vehicle>:<last km>:<1, or 0 when another supervisor drives this vehicle>"
                String vehicle = r.s("sup_vehicle");
                String last = r.db.value("SELECT km FROM km_readings WHERE db = ? AND vehicle = ? ORDER BY km DESC LIMIT 1", db, vehicle);
                String other = r.db.value("SELECT emp_id FROM users WHERE db = ? AND vehicle = ? AND emp_id <> ?", db, vehicle, sup);
                if (vehicle.isEmpty() || (last == null && other == null)) return Request.reply("Vehicle", "NewVehicle");
                return Request.reply("Vehicle", vehicle + ":" + number(last == null ? "0" : last) + ":" + (other == null ? "1" : "0"));
            }
            case "GetFarmerlist":
                return Request.reply("FarmerList", farmerList(r, db, sup, r.s("FormIdentity")));
            case "InsertKm": {
                String vehicle = r.s("Vehicle");
                double km = Double.parseDouble(r.s("kilometer"));
                String last = r.db.value("SELECT MAX(km) FROM km_readings WHERE db = ? AND vehicle = ?", db, vehicle);
                String other = r.db.value("SELECT emp_id FROM users WHERE db = ? AND vehicle = ? AND emp_id <> ?", db, vehicle, sup);
                if (other != null || (last != null && km < Double.parseDouble(last))) return Request.reply("login1", "0");
                r.db.update("INSERT INTO km_readings (db, super_id, vehicle, km, pre_km, latitude, longitude, imei, gps_flag, entry_date) "
                                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_DATE)", db, sup, vehicle, km,
                        r.json.optDouble("PreKm", 0), r.json.optDouble("latitude", 0), r.json.optDouble("longitude", 0),
                        r.s("imei"), r.s("IsGpsorNetwork"));
                r.db.update("UPDATE users SET vehicle = ?, branch_login_date = CURRENT_DATE WHERE db = ? AND emp_id = ?", vehicle, db, sup);
                return Request.reply("login1", "1");
            }
            default:
                return null;
        }
    }

    private static boolean loggedInToday(Request r, String db, String sup) throws Exception {
        return Integer.parseInt(r.db.value("SELECT COUNT(*) FROM km_readings WHERE db = ? AND super_id = ? AND entry_date = CURRENT_DATE", db, sup)) > 0;
    }

    private static String number(String km) {
        double d = Double.parseDouble(km);
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /**
     * "\nNAME#:#ID\nNAME#:#ID:::count", for Daily Record followed by ":::green:::red:::grey" (an open
     * batch with today's daily entry, one without, no open batch), rows in that order. "NO" when the
     * supervisor lacks the form's right, "EMPTY" when no farmer fits the form.
     */
    private static String farmerList(Request r, String db, String sup, String form) throws Exception {
        String rights = r.db.value("SELECT rights FROM users WHERE db = ? AND emp_id = ?", db, sup);
        if (form.equals("ItemInOut") && (rights == null || !Arrays.asList(rights.split(",")).contains("a_ItemInOut"))) return "NO";
        String open = "EXISTS (SELECT 1 FROM batches b WHERE b.db = f.db AND b.farmer_id = f.id AND b.closed = 0)";
        String freeShed = "EXISTS (SELECT 1 FROM sheds s WHERE s.db = f.db AND s.farmer_id = f.id AND NOT EXISTS "
                + "(SELECT 1 FROM batches b WHERE b.db = s.db AND b.farmer_id = s.farmer_id AND b.shed_no = s.shed_no AND b.closed = 0))";
        // the supervisor's farmers; a manager's are all the client's farmers
        String base = "SELECT f.id, f.name FROM farmers f WHERE f.db = ? AND EXISTS (SELECT 1 FROM users u WHERE u.db = f.db"
                + " AND u.emp_id = ? AND (u.emp_id = f.supervisor OR u.designation = 'MANAGER'))";
        String today = "EXISTS (SELECT 1 FROM daily_entries d WHERE d.db = f.db AND d.farmer_id = f.id AND d.entry_date = CURRENT_DATE)";
        List<Map<String, Object>> rows = new ArrayList<>();
        int green = 0, red = 0, grey = 0;
        if (form.equals("Daily Record")) {
            List<Map<String, Object>> g = r.db.rows(base + " AND " + open + " AND " + today + " ORDER BY f.id", db, sup);
            List<Map<String, Object>> rd = r.db.rows(base + " AND " + open + " AND NOT " + today + " ORDER BY f.id", db, sup);
            List<Map<String, Object>> gr = r.db.rows(base + " AND NOT " + open + " ORDER BY f.id", db, sup);
            green = g.size();
            red = rd.size();
            grey = gr.size();
            rows.addAll(g);
            rows.addAll(rd);
            rows.addAll(gr);
        } else if (form.equals("Chicks Placement") || form.equals("Pre Observation")) {
            rows = r.db.rows(base + " AND " + freeShed + " ORDER BY f.id", db, sup);
        } else if (form.equals("ItemInOut")) {
            rows = r.db.rows(base + " ORDER BY f.id", db, sup);
        } else {
            rows = r.db.rows(base + " AND " + open + " ORDER BY f.id", db, sup);
        }
        if (rows.isEmpty()) return "EMPTY";
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : rows) sb.append("\n").append(row.get("NAME")).append("#:#").append(row.get("ID"));
        sb.append(":::").append(rows.size());
        if (form.equals("Daily Record")) sb.append(":::").append(green).append(":::").append(red).append(":::").append(grey);
        return sb.toString();
    }
}
