// Stand-in for the app's backend server: a prospective farmer that a supervisor registers (NewFarmerActivity).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

/**
 * Only key "Data": 13 fields joined by "#:#" (db, user, name, village, contact, company, number of
 * sheds, shed size, km, vehicle, prev km, latitude, longitude). Stores the farmer and answers
 * "Farmer": "Success"; "Fail" when a field is missing or the contact is already registered.
 */
public class NewFarmer implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String[] f = r.s("Data").split("#:#", -1);
        if (f.length != 13 || r.db.value("SELECT id FROM new_farmers WHERE db = ? AND contact = ?", f[0], f[4]) != null) {
            return Request.reply("Farmer", "Fail");
        }
        r.db.update("INSERT INTO new_farmers (db, emp_id, name, village, contact, company, no_of_sheds, shed_size, km, vehicle,"
                + " prev_km, latitude, longitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                f[0], f[1], f[2], f[3], f[4], f[5], Integer.parseInt(f[6]), Double.parseDouble(f[7]), f[8], f[9], f[10], f[11], f[12]);
        return Request.reply("Farmer", "Success");
    }
}
