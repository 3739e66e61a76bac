// Stand-in for the app's backend server: GPS trails (GPS Location) and farmers' shed locations (GPS Master).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** "1" = admin dbName, "2" = the operation. */
public class Report_GPSLocation implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "GetBranch": {
                // the branches of the employee's zone (every branch for head office); with a date (GPS Location), those
                // with a trail that day
                List<Map<String, Object>> branches = r.db.rows("SELECT b.id, b.name FROM branches b JOIN users u ON u.db = b.db"
                        + " AND u.emp_id = ? AND (u.zone IS NULL OR u.zone = b.zone) WHERE b.db = ? AND UPPER(b.name) LIKE ?"
                        + " ORDER BY b.name", r.s("empId"), db, r.s("word").toUpperCase() + "%");
                if (!r.s("date").isEmpty()) {
                    for (Iterator<Map<String, Object>> i = branches.iterator(); i.hasNext(); ) {
                        if (points(r, db, i.next().get("ID"), r.s("date")).isEmpty()) i.remove();
                    }
                }
                return Request.reply("gpsReport", rows(branches));
            }
            case "GetFarmer":
                return Request.reply("gpsReport", rows(r.db.rows("SELECT id, name FROM farmers WHERE db = ? AND branch_id = ?"
                        + " AND UPPER(name) LIKE ? ORDER BY name", db, r.s("branch_id"), r.s("word").toUpperCase() + "%")));
            case "BranchDetails": {
                List<Map<String, Object>> points = points(r, db, r.s("branch_id"), r.s("date"));
                if (points.isEmpty()) return Request.reply("BranchDetails", "Empty");
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> p : points) {
                    sb.append(sb.length() == 0 ? "" : "#").append(p.get("S")).append('^').append(p.get("LAT"))
                            .append('^').append(p.get("LNG")).append('^').append(p.get("E"));
                }
                return Request.reply("BranchDetails", sb);
            }
            case "GetLatLong": {
                List<Map<String, Object>> sheds = r.db.rows("SELECT l.lat, l.lng, f.name FROM farmer_locations l JOIN farmers f"
                        + " ON f.db = l.db AND f.id = l.farmer_id WHERE l.db = ? AND f.branch_id = ? ORDER BY f.name", db, r.s("branch_id"));
                StringBuilder lat = new StringBuilder(), lng = new StringBuilder(), names = new StringBuilder();
                for (Map<String, Object> s : sheds) {
                    String sep = lat.length() == 0 ? "" : "@@";
                    lat.append(sep).append(s.get("LAT"));
                    lng.append(sep).append(s.get("LNG"));
                    names.append(sep).append(s.get("NAME"));
                }
                return Request.reply("GPSFarmerLocations", lat + "##" + lng + "##" + names);
            }
            case "Insert": {
                r.db.update("DELETE FROM farmer_locations WHERE db = ? AND farmer_id = ?", db, r.s("farmer_id"));
                long n = r.db.update("INSERT INTO farmer_locations (db, farmer_id, lat, lng, address, gps_flag)"
                        + " VALUES (?, ?, ?, ?, ?, ?)", db, r.s("farmer_id"), Double.parseDouble(r.s("lat")),
                        Double.parseDouble(r.s("longi")), r.s("address"), r.s("IsGpsorNetwork"));
                return Request.reply("GPS_Master", n > 0 ? "1" : "0");
            }
            default:
                return null;
        }
    }

    /** A branch's points of the day (yyyy/MM/dd): seed trails and the km readings of the supervisors of its farmers. */
    private static List<Map<String, Object>> points(Request r, String db, Object branch, String date) throws Exception {
        return r.db.rows("SELECT start_time AS s, end_time AS e, lat, lng FROM gps_points"
                + " WHERE db = ? AND branch_id = ? AND point_date = PARSEDATETIME(?, 'yyyy/MM/dd')"
                + " UNION ALL SELECT FORMATDATETIME(entry_time, 'HH.mm'), FORMATDATETIME(entry_time, 'HH.mm'), latitude, longitude"
                + " FROM km_readings WHERE db = ? AND entry_date = PARSEDATETIME(?, 'yyyy/MM/dd') AND latitude IS NOT NULL"
                + " AND super_id IN (SELECT supervisor FROM farmers WHERE db = ? AND branch_id = ?) ORDER BY 1",
                db, branch, date, db, date, db, branch);
    }

    /** "\nID#:#NAME..." rows, then "\nn" and their count. */
    private static String rows(List<Map<String, Object>> rows) {
        return Request.lines(rows, "#:#") + "\nn" + rows.size();
    }
}
