// Stand-in for the app's backend server: the user name and password login that MainActivity posts.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Body: "1" = the registered client db, "Username", "Password". Reply: designation (SUPERVISOR,
 * also for a MANAGER, who works from the supervisor's home; ADMIN; or INVALID for a wrong user name
 * or password), emp_id, dbName and logFlag ("1" when today's branch login is done, else "0").
 */
public class Login implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Map<String, Object> u = r.db.row("SELECT * FROM users WHERE username = ? AND password = ? AND db = ?",
                r.s("Username"), r.s("Password"), r.s("1"));
        if (u == null) return Request.reply("designation", "INVALID");
        String today = r.db.value("SELECT COUNT(*) FROM km_readings WHERE db = ? AND super_id = ? AND entry_date = CURRENT_DATE",
                u.get("DB"), u.get("EMP_ID"));
        return new JSONObject().put("designation", "MANAGER".equals(u.get("DESIGNATION")) ? "SUPERVISOR" : u.get("DESIGNATION"))
                .put("emp_id", u.get("EMP_ID")).put("dbName", u.get("DB"))
                .put("logFlag", Integer.parseInt(today) > 0 ? "1" : "0");
    }
}
