// Stand-in for the app's backend server: a supervisor's kilometres per day, from the stored readings.
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** Rows "date:total:opening:closing", opening and closing being the day's first and last readings. */
public class SupervisorKM implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        List<Map<String, Object>> days = r.db.rows("SELECT FORMATDATETIME(entry_date, 'dd/MM/yyyy') AS d,"
                + " MIN(km) AS op, MAX(km) AS cl FROM km_readings WHERE db = ? AND super_id = ?"
                + " GROUP BY entry_date ORDER BY entry_date DESC", r.s("1"), r.s("emp_id"));
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> day : days) {
            double op = ((Number) day.get("OP")).doubleValue(), cl = ((Number) day.get("CL")).doubleValue();
            sb.append('\n').append(day.get("D")).append(':').append(cl - op).append(':').append(op).append(':').append(cl);
        }
        return Request.reply("KmReport", sb + "#:#" + days.size());
    }
}
