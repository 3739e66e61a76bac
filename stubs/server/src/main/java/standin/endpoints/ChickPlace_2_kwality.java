// Stand-in for the app's backend server: Kwality chick placement step 2 (stock by date, placement with transporter rows).
package standin.endpoints;

import org.json.JSONArray;

import standin.Endpoint;
import standin.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * ChickPlaceActivity_2_Kwality's endpoint: as ChickPlace_2, plus "6" = placement date (d/M/yyyy).
 * "Data" has 18 fields; the transporter rows come as the lists driverName, ContactNo, VehicleNo,
 * TimeIn and TimeOut (a JSON array, or its text "[a, b]" as Android's org.json writes a List).
 */
public class ChickPlace_2_kwality implements Endpoint {
    static final String[] FIELDS = {"chicks", "boxes", "chicks_per_box", "mortality", "culls", "shortage", "reference",
            "stock_id", "km", "km_vehicle", "prev_km", "lat", "lng", "imei", "excess", "birds_qty", "birds_wt", "placed_id"};

    @Override
    public Object handle(Request r) throws Exception {
        switch (r.s("2")) {
            case "Purchase":
                return ChickPlace_2.purchase(r, date(r.s("6")));
            case "Place":
                Map<String, String> f = ChickPlace_2.fields(r, FIELDS);
                f.put("date", r.s("6").trim());
                List<String> drivers = list(r, "driverName"), contacts = list(r, "ContactNo"), vehicles = list(r, "VehicleNo"),
                        in = list(r, "TimeIn"), out = list(r, "TimeOut");
                long[] row = new long[1];
                Object reply = ChickPlace_2.place(r, f, row);
                if (row[0] != 0) {
                    for (int i = 0; i < drivers.size(); i++) {
                        r.db.update("INSERT INTO cp_transporters VALUES (?, ?, ?, ?, ?, ?)", row[0], drivers.get(i), at(contacts, i),
                                at(vehicles, i), at(in, i), at(out, i));
                    }
                }
                return reply;
            default:
                return null;
        }
    }

    static Date date(String s) {
        try {
            return new SimpleDateFormat("d/M/yyyy").parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    static List<String> list(Request r, String key) {
        List<String> out = new ArrayList<>();
        Object v = r.json.opt(key);
        if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) out.add(((JSONArray) v).optString(i));
        } else if (v != null) {
            String s = v.toString().trim();
            if (s.startsWith("[") && s.endsWith("]")) s = s.substring(1, s.length() - 1);
            for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    static String at(List<String> l, int i) {
        return i < l.size() ? l.get(i) : "";
    }
}
