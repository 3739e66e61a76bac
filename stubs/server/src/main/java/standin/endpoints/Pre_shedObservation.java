// Stand-in for the app's backend server: the pre-placement shed inspection (Pre_shedObservation).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * "2" = "Shed": "1" db, "3" farmer id; the farmer's sheds with no open batch (a pre-placement
 * inspection is for an empty shed): "Shed": "\nshedNo#shedName..." ending "\nn" + count, or "EMPTY".
 * "2" = "Check": "Data" holds 20 ':' fields (shed, user, water, road, fumigation, drinkers, auto
 * drinkers, feeders, auto feeders, km, vehicle, prev km, lat, long, imei, big drinkers, big feeders,
 * service room, godown, gps/network) and "EncodedImageString"; answers "Observ": "1" stored, "4" not.
 */
public class Pre_shedObservation implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        if (r.s("2").equals("Shed")) {
            List<Map<String, Object>> sheds = r.db.rows("SELECT shed_no, shed_name FROM sheds s WHERE db = ? AND farmer_id = ?"
                    + " AND NOT EXISTS (SELECT 1 FROM batches b WHERE b.db = s.db AND b.farmer_id = s.farmer_id"
                    + " AND b.shed_no = s.shed_no AND b.closed = 0) ORDER BY shed_no", r.s("1"), r.s("3"));
            if (sheds.isEmpty()) return Request.reply("Shed", "EMPTY");
            StringBuilder out = new StringBuilder();
            for (Map<String, Object> s : sheds) out.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
            return Request.reply("Shed", out.append("\nn").append(sheds.size()).toString());
        }
        String[] f = r.s("Data").split(":", -1);
        if (f.length != 20 || r.db.value("SELECT shed_no FROM sheds WHERE db = ? AND farmer_id = ? AND shed_no = ?",
                r.s("1"), r.s("3"), f[0]) == null) {
            return Request.reply("Observ", "4");
        }
        r.db.update("INSERT INTO pre_shed_observations (db, farmer_id, shed_no, emp_id, water_facility, road_available, fumigation,"
                + " drinkers, auto_drinkers, feeders, auto_feeders, km, vehicle, prev_km, latitude, longitude, imei, big_drinkers,"
                + " big_feeders, service_room, godown, gps_or_network, image) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?)", r.s("1"), r.s("3"), f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10],
                f[11], f[12], f[13], f[14], f[15], f[16], f[17], f[18], f[19], r.s("EncodedImageString"));
        return Request.reply("Observ", "1");
    }
}
