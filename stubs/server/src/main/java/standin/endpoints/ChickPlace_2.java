// Stand-in for the app's backend server: chick placement step 2 (hatchery stock and capacity, saving a placement).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChickPlaceActivity_2's endpoint: "1" = dbName, "2" = operation, "3" = farmer id, "4" = user's
 * employee id, "5" = shed number. "Purchase" lists the branch's hatchery stock with the shed's
 * capacity; "Place" stores one supplier's placement from "Data" (24 fields joined by "#:#").
 * The helpers are shared with ChickPlace_2_kwality.
 */
public class ChickPlace_2 implements Endpoint {
    static final String[] FIELDS = {"chicks", "boxes", "chicks_per_box", "mortality", "culls", "shortage", "reference",
            "driver", "contact", "vehicle", "in_time", "out_time", "stock_id", "km", "km_vehicle", "prev_km", "lat", "lng",
            "imei", "excess", "birds_qty", "birds_wt", "placed_id", "gps_flag"};

    @Override
    public Object handle(Request r) throws Exception {
        switch (r.s("2")) {
            case "Purchase":
                return purchase(r, null);
            case "Place":
                return place(r, fields(r, FIELDS), null);
            default:
                return null;
        }
    }

    /** "Data" split on "#:#" into the named fields, in order. */
    static Map<String, String> fields(Request r, String[] names) {
        String[] parts = r.s("Data").split("#:#", -1);
        Map<String, String> f = new HashMap<>();
        for (int i = 0; i < names.length; i++) f.put(names[i], i < parts.length ? parts[i].trim() : "");
        return f;
    }

    /**
     * "Supplier": "\nName[qty]_stockId_excess" lines ":::" count ":::" capacity ":::" status ":::"
     * company capacity. Status 1: capacity is what the shed still holds. Otherwise capacity is
     * "spaceId#:#spacePerBird" ("EMPTY" when the branch has none) and the company capacity is what
     * the client may still place. Only stock that had arrived by the date (today when none) is listed.
     */
    static Object purchase(Request r, Date date) throws Exception {
        String db = r.s("1");
        String branch = r.db.value("SELECT branch_id FROM farmers WHERE db = ? AND id = ?", db, r.s("3"));
        List<Map<String, Object>> stock = r.db.rows("SELECT stock_id, supplier, qty, excess FROM cp_stock WHERE db = ? AND branch_id = ?"
                + " AND qty > 0 AND received_on <= ? ORDER BY stock_id", db, branch,
                new java.sql.Date(date == null ? System.currentTimeMillis() : date.getTime()));
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> s : stock) {
            names.append('\n').append(s.get("SUPPLIER")).append('[').append(s.get("QTY")).append("]_")
                    .append(s.get("STOCK_ID")).append('_').append(s.get("EXCESS"));
        }
        Map<String, Object> set = r.db.row("SELECT capacity_mode, company_capacity FROM cp_settings WHERE db = ?", db);
        int mode = set == null ? 1 : ((Number) set.get("CAPACITY_MODE")).intValue();
        String capacity;
        long company = 0;
        if (mode == 1) {
            capacity = String.valueOf(shedLeft(r, db, r.s("3"), r.s("5")));
        } else {
            Map<String, Object> spb = r.db.row("SELECT id, space FROM cp_space_per_bird WHERE db = ? AND branch_id = ?", db, branch);
            capacity = spb == null ? "EMPTY" : spb.get("ID") + "#:#" + spb.get("SPACE");
            company = companyLeft(r, db);
        }
        return Request.reply("Supplier", names + ":::" + stock.size() + ":::" + capacity + ":::" + mode + ":::" + company);
    }

    static long shedLeft(Request r, String db, String fid, String shed) throws Exception {
        String left = r.db.value("SELECT s.capacity - COALESCE((SELECT SUM(p.chicks) FROM cp_placements p WHERE p.db = s.db"
                + " AND p.farmer_id = s.farmer_id AND p.shed_no = s.shed_no), 0) FROM sheds s"
                + " WHERE s.db = ? AND s.farmer_id = ? AND s.shed_no = ?", db, fid, shed);
        return left == null ? 0 : Long.parseLong(left);
    }

    static long companyLeft(Request r, String db) throws Exception {
        String left = r.db.value("SELECT c.company_capacity - COALESCE((SELECT SUM(p.chicks) FROM cp_placements p WHERE p.db = c.db), 0)"
                + " FROM cp_settings c WHERE c.db = ?", db);
        return left == null ? 0 : Long.parseLong(left);
    }

    /**
     * "PLACE": "1::placementId" when stored; "4" when the stock, excess or capacity does not cover
     * it; "0" when the DC is not the user's unused DC (or, for a further supplier of the same
     * placement, the placement's own DC). Returns the new row's id through rowId when given.
     */
    static Object place(Request r, Map<String, String> f, long[] rowId) throws Exception {
        String db = r.s("1"), fid = r.s("3"), emp = r.s("4"), shed = r.s("5");
        String placed = f.get("placed_id");
        Map<String, Object> dc = r.db.row("SELECT n.status, n.placement_id FROM cp_dc_numbers n JOIN cp_dc_books b"
                + " ON b.db = n.db AND b.id = n.book_id WHERE n.db = ? AND n.dc_no = ? AND b.emp_id = ?", db, f.get("reference"), emp);
        boolean first = "F".equals(placed);
        if (dc == null || (first ? !"OPEN".equals(dc.get("STATUS"))
                : !"USED".equals(dc.get("STATUS")) || !placed.equals(String.valueOf(dc.get("PLACEMENT_ID"))))) {
            return Request.reply("PLACE", "0");
        }
        int chicks = Integer.parseInt(f.get("chicks"));
        int excess = f.get("excess").isEmpty() ? 0 : Integer.parseInt(f.get("excess"));
        int losses = Integer.parseInt(f.get("mortality")) + Integer.parseInt(f.get("culls")) + Integer.parseInt(f.get("shortage"));
        Map<String, Object> stock = r.db.row("SELECT qty, excess FROM cp_stock WHERE db = ? AND stock_id = ?", db, f.get("stock_id"));
        Map<String, Object> set = r.db.row("SELECT capacity_mode FROM cp_settings WHERE db = ?", db);
        boolean shedMode = set == null || ((Number) set.get("CAPACITY_MODE")).intValue() == 1;
        boolean fits = shedMode ? chicks <= shedLeft(r, db, fid, shed) : chicks <= companyLeft(r, db);
        if (!shedMode) {
            String area = r.db.value("SELECT area FROM cp_shed_area WHERE db = ? AND farmer_id = ? AND shed_no = ?", db, fid, shed);
            String space = r.db.value("SELECT p.space FROM cp_space_per_bird p JOIN farmers f ON f.db = p.db AND f.branch_id = p.branch_id"
                    + " WHERE f.db = ? AND f.id = ?", db, fid);
            fits = fits && area != null && space != null && chicks <= Double.parseDouble(area) / Double.parseDouble(space);
        }
        if (stock == null || chicks > ((Number) stock.get("QTY")).intValue() || excess > ((Number) stock.get("EXCESS")).intValue() || !fits) {
            return Request.reply("PLACE", "4");
        }
        long id = r.db.update("INSERT INTO cp_placements (placement_id, db, farmer_id, shed_no, emp_id, reference, stock_id, chicks, boxes,"
                        + " chicks_per_box, mortality, culls, shortage, excess, received, birds_qty, birds_wt, driver, contact, vehicle, in_time,"
                        + " out_time, km, km_vehicle, prev_km, lat, lng, imei, gps_flag, place_date, space_per_bird_id, space_per_bird)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                first ? null : Long.valueOf(placed), db, fid, shed, emp, f.get("reference"), f.get("stock_id"), chicks,
                Integer.parseInt(f.get("boxes")), f.get("chicks_per_box"), Integer.parseInt(f.get("mortality")), Integer.parseInt(f.get("culls")),
                Integer.parseInt(f.get("shortage")), excess, chicks + excess - losses, f.get("birds_qty"), f.get("birds_wt"), f.get("driver"),
                f.get("contact"), f.get("vehicle"), f.get("in_time"), f.get("out_time"), f.get("km"), f.get("km_vehicle"), f.get("prev_km"),
                f.get("lat"), f.get("lng"), f.get("imei"), f.get("gps_flag"),
                f.containsKey("date") ? f.get("date") : new SimpleDateFormat("d/M/yyyy").format(new Date()),
                r.s("SpacePerBirdId"), r.s("SpacePerBird"));
        long placement = first ? id : Long.parseLong(placed);
        if (first) {
            r.db.update("UPDATE cp_placements SET placement_id = ? WHERE id = ?", id, id);
            r.db.update("UPDATE cp_dc_numbers SET status = 'USED', placement_id = ? WHERE db = ? AND dc_no = ?", id, db, f.get("reference"));
        }
        r.db.update("UPDATE cp_stock SET qty = qty - ?, excess = excess - ? WHERE db = ? AND stock_id = ?", chicks, excess, db, f.get("stock_id"));
        if (rowId != null) rowId[0] = id;
        return Request.reply("PLACE", "1::" + placement);
    }
}
