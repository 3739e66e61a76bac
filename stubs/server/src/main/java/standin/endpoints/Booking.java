// Stand-in for the app's backend server: the sale booking screen (SaleBookingActivity), operation in key "2".
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** Bookings go to sale_bookings; the bird sale screen (ChickSale) then sells against their voucher numbers. */
public class Booking implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String d = r.s("1");
        switch (r.s("2")) {
            case "GetVoucher": {
                List<Map<String, Object>> rows = db.rows("SELECT id, name FROM sale_voucher_series WHERE db = ? AND emp_id = ? AND form = 'Booking' ORDER BY id", d, r.s("3"));
                if (rows.isEmpty()) return Request.reply("Voucher", "false");
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> v : rows) sb.append('\n').append(v.get("NAME")).append('>').append(v.get("ID"));
                return Request.reply("Voucher", sb + "#" + rows.size());
            }
            case "Shed": {
                List<Map<String, Object>> rows = db.rows("SELECT s.shed_name, s.shed_no, COALESCE(w.avg_wt, 0) AS avg_wt FROM sheds s"
                        + " JOIN batches b ON b.db = s.db AND b.farmer_id = s.farmer_id AND b.shed_no = s.shed_no AND b.closed = 0"
                        + " LEFT JOIN sale_batch_weights w ON w.db = b.db AND w.farmer_id = b.farmer_id AND w.shed_no = b.shed_no AND w.batch_no = b.batch_no"
                        + " WHERE s.db = ? AND s.farmer_id = ? ORDER BY s.shed_no", d, r.s("fid"));
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> s : rows) sb.append('\n').append(s.get("SHED_NAME")).append("#:#").append(s.get("SHED_NO"))
                        .append("#:#").append(ChickSale.num((BigDecimal) s.get("AVG_WT")));
                return Request.reply("Shed", sb + "\nn" + rows.size());
            }
            case "GetAvailableBirds": {
                Map<String, Object> b = batch(db, d, r.s("Fid"), r.s("Shed"));
                return Request.reply("AvailableBird", b == null ? "0::0" : b.get("AVAILABLE") + "::" + b.get("AGE"));
            }
            case "Trader": return names(db, "Trader", "SELECT name, id FROM sale_traders WHERE db = ? AND UPPER(name) LIKE ? ORDER BY name", d, r.s("Word"));
            case "Agent": return names(db, "Agent", "SELECT name, id FROM sale_agents WHERE db = ? AND UPPER(name) LIKE ? ORDER BY name", d, r.s("Word"));
            case "Credit": {
                BigDecimal limit = ChickSale.creditLimit(db, d, r.s("LedgerId"));
                return Request.reply("Credit", (limit == null ? "" : ChickSale.num(limit)) + "#:#" + ChickSale.num(ChickSale.outstanding(db, d, r.s("LedgerId"))));
            }
            case "GetBranch":
                return list(db, "GetBranch", "SELECT b.name, b.id FROM sale_module_branches m JOIN branches b ON b.db = m.db AND b.id = m.branch_id"
                        + " WHERE m.db = ? AND m.module = ? ORDER BY b.name", d, r.s("SelectedModule"));
            case "GetEmployee":
                return list(db, "GetEmployee", "SELECT name, emp_id FROM sale_employees WHERE db = ? AND branch_id = ? AND module = ? ORDER BY name",
                        d, r.s("Branch_ID"), r.s("SelectedModule"));
            case "GetVehicle": {
                List<Map<String, Object>> rows = db.rows("SELECT vehicle_no FROM sale_vehicles WHERE db = ? ORDER BY vehicle_no", d);
                if (rows.isEmpty()) return Request.reply("VehicleNo", "NoDB");
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> v : rows) sb.append('\n').append(v.get("VEHICLE_NO"));
                return Request.reply("VehicleNo", sb + "#:#" + rows.size());
            }
            case "validateVehicleNo_SaleBooking":
                return Request.reply("valid_vehicle", r.s("Vehicle").replaceAll("\\s", "").toUpperCase().matches(ChickSale.VEHICLE) ? "Yes" : "No");
            case "validateMobileNo_SaleBooking":
                return Request.reply("Valid_contact", r.s("Contact").trim().matches("[6-9][0-9]{9}") ? "Yes" : "No");
            case "InsertBooking": return insert(db, d, r.s("Data"));
            default: return Request.reply("error", "unknown operation");
        }
    }

    private Object insert(Db db, String d, String data) throws Exception {
        String[] f = data.split("#:#", -1);
        if (f.length < 23) return Request.reply("value2", "Not Generated !");
        BigDecimal wt = new BigDecimal(f[4]), rate = new BigDecimal(f[5]), size = new BigDecimal(f[6]);
        Map<String, Object> b = batch(db, d, f[1], f[11]);
        int available = b == null ? 0 : ((Number) b.get("AVAILABLE")).intValue();
        // the birds the weight stands for may not exceed the shed's stock
        if (wt.divide(size, 0, java.math.RoundingMode.UP).intValue() > available) return Request.reply("value2", "0#" + available);
        boolean sale = "S".equals(f[15]);
        if (sale) {
            BigDecimal limit = ChickSale.creditLimit(db, d, f[2]);
            if (limit == null || limit.signum() > 0 && ChickSale.outstanding(db, d, f[2]).add(wt.multiply(rate)).compareTo(limit) > 0)
                return Request.reply("value2", "Not Generated !");
        }
        long id = db.update("INSERT INTO sale_bookings (db, emp_id, fid, trader_id, agent_id, weight, rate, size, driver, contact, vehicle,"
                + " loader_amt, shed_no, km, pref_vehicle, prev_km, identity, voucher_series, lat, lng, imei, branch_id, cash_collection, module)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                d, f[0], f[1], sale ? f[2] : null, f[3], wt, rate, size, f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15], f[16],
                f[17], f[18], f[19], f[20], f[21], f[22]);
        String voucherNo = (f[16].isEmpty() ? "SB" : f[16]) + "/" + id;
        db.update("UPDATE sale_bookings SET voucher_no = ? WHERE tr_id = ?", voucherNo, id);
        return Request.reply("value2", voucherNo);
    }

    /** The shed's open batch: birds placed less birds sold, and age in days. */
    private static Map<String, Object> batch(Db db, String d, String fid, String shed) throws Exception {
        return db.row("SELECT b.placed_qty - COALESCE((SELECT SUM(l.qty) FROM sale_lines l WHERE l.db = b.db AND l.fid = b.farmer_id"
                + " AND l.shed_no = b.shed_no AND l.batch_no = b.batch_no), 0) AS available, DATEDIFF('DAY', b.placement_date, CURRENT_DATE) AS age"
                + " FROM batches b WHERE b.db = ? AND b.farmer_id = ? AND b.shed_no = ? AND b.closed = 0 ORDER BY b.placement_date DESC", d, fid, shed);
    }

    /** "\nNAME$ID...#count" for a search by the first letters. */
    private static Object names(Db db, String key, String sql, String d, String word) throws Exception {
        List<Map<String, Object>> rows = db.rows(sql, d, word.toUpperCase() + "%");
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> t : rows) sb.append('\n').append(t.get("NAME")).append('$').append(t.get("ID"));
        return Request.reply(key, sb + "#" + rows.size());
    }

    /** "\nNAME#:#ID...;;count", or "NoB" when there is none. */
    private static Object list(Db db, String key, String sql, Object... params) throws Exception {
        List<Map<String, Object>> rows = db.rows(sql, params);
        if (rows.isEmpty()) return Request.reply(key, "NoB");
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> t : rows) sb.append('\n').append(t.values().toArray()[0]).append("#:#").append(t.values().toArray()[1]);
        return Request.reply(key, sb + ";;" + rows.size());
    }
}
