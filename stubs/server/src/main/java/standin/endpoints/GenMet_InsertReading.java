// Stand-in for the app's backend server: stores a generator meter reading (GenMetReading).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

/**
 * "1" db, "3" user, "GeneratorMeterID", "GeneratorMeterFlag", "generatorMeterREAD": stores the reading and
 * answers "submitResponse": "S"; "F" when it is below the meter's last reading; "E" for an unknown
 * meter or a reading that is not a number.
 */
public class GenMet_InsertReading implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String last = r.db.value("SELECT COALESCE((SELECT MAX(reading) FROM generator_readings x WHERE x.db = g.db"
                + " AND x.generator_id = g.id), opening_reading) FROM generators g WHERE db = ? AND id = ?", r.s("1"), r.s("GeneratorMeterID"));
        double reading;
        try {
            reading = Double.parseDouble(r.s("generatorMeterREAD"));
        } catch (NumberFormatException e) {
            return Request.reply("submitResponse", "E");
        }
        if (last == null) return Request.reply("submitResponse", "E");
        if (reading < Double.parseDouble(last)) return Request.reply("submitResponse", "F");
        r.db.update("INSERT INTO generator_readings (db, generator_id, flag, reading, emp_id) VALUES (?, ?, ?, ?, ?)",
                r.s("1"), r.s("GeneratorMeterID"), r.s("GeneratorMeterFlag"), reading, r.s("3"));
        return Request.reply("submitResponse", "S");
    }
}
