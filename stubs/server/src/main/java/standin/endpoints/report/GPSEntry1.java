// Stand-in for the app's backend server: a supervisor's travel per day, from his km readings and GPS points.
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * Rows "date#:#total#:#opening#:#closing#:#onLocation#:#outside#:#unsold#:#sold#:#visited#:#place", then "::"
 * and their count. The GPS points, farms and batches are those of the branch "branch_id". A GPS point is on
 * location when it lies within about a kilometre of one of the supervisor's farms; the place is the farm
 * of the day's last such point.
 */
public class GPSEntry1 implements Endpoint {
    private static final double NEAR = 0.01;

    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1"), sup = r.s("supervisor"), branch = r.s("branch_id");
        List<Map<String, Object>> days = r.db.rows("SELECT entry_date, FORMATDATETIME(entry_date, 'dd-MM-yyyy') AS d,"
                + " MIN(km) AS op, MAX(km) AS cl FROM km_readings WHERE db = ? AND super_id = ? GROUP BY entry_date"
                + " ORDER BY entry_date", db, sup);
        String open = r.db.value("SELECT COUNT(*) FROM batches b JOIN farmers f ON f.db = b.db AND f.id = b.farmer_id"
                + " WHERE b.db = ? AND f.supervisor = ? AND f.branch_id = ? AND b.closed = 0", db, sup, branch);
        String closed = r.db.value("SELECT COUNT(*) FROM batches b JOIN farmers f ON f.db = b.db AND f.id = b.farmer_id"
                + " WHERE b.db = ? AND f.supervisor = ? AND f.branch_id = ? AND b.closed = 1", db, sup, branch);
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> day : days) {
            List<Map<String, Object>> points = r.db.rows("SELECT p.lat, p.lng, (SELECT f.name FROM farmer_locations l"
                    + " JOIN farmers f ON f.db = l.db AND f.id = l.farmer_id WHERE l.db = p.db AND f.supervisor = ?"
                    + " AND f.branch_id = p.branch_id AND ABS(l.lat - p.lat) < ? AND ABS(l.lng - p.lng) < ? LIMIT 1)"
                    + " AS farm FROM gps_points p"
                    + " WHERE p.db = ? AND p.emp_id = ? AND p.branch_id = ? AND p.point_date = ? ORDER BY p.start_time",
                    sup, NEAR, NEAR, db, sup, branch, day.get("ENTRY_DATE"));
            int on = 0;
            String place = "Outside";
            java.util.Set<Object> farms = new java.util.HashSet<>();
            for (Map<String, Object> p : points) {
                if (p.get("FARM") != null) {
                    on++;
                    farms.add(p.get("FARM"));
                    place = String.valueOf(p.get("FARM"));
                }
            }
            double op = ((Number) day.get("OP")).doubleValue(), cl = ((Number) day.get("CL")).doubleValue();
            sb.append('\n').append(day.get("D")).append("#:#").append(cl - op).append("#:#").append(op).append("#:#").append(cl)
                    .append("#:#").append(on).append("#:#").append(points.size() - on).append("#:#").append(open)
                    .append("#:#").append(closed).append("#:#").append(farms.size()).append("#:#").append(place);
        }
        return Request.reply("r_daily_details", sb + "::" + days.size());
    }
}
