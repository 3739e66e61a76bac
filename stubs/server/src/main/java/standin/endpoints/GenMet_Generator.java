// Stand-in for the app's backend server: the generator meters and their last readings (GenMetReading).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.util.Map;

/**
 * "1" db, "3" user: "setData": "false" (not a user of the db), "Empty" (no generators), else one line
 * per meter "id:name:flag:lastReading" (the last stored reading, or the meter's opening reading).
 */
public class GenMet_Generator implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("3")) == null) {
            return Request.reply("setData", "false");
        }
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> g : r.db.rows("SELECT id, name, flag, COALESCE((SELECT MAX(reading) FROM generator_readings x"
                + " WHERE x.db = g.db AND x.generator_id = g.id), opening_reading) AS last FROM generators g WHERE db = ? ORDER BY id",
                r.s("1"))) {
            out.append(g.get("ID")).append(':').append(g.get("NAME")).append(':').append(g.get("FLAG")).append(':')
                    .append(plain(g.get("LAST"))).append('\n');
        }
        return Request.reply("setData", out.length() == 0 ? "Empty" : out.toString());
    }

    static String plain(Object number) {
        return new BigDecimal(number.toString()).stripTrailingZeros().toPlainString();
    }
}
