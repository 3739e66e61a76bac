// Stand-in for the app's backend server: the user name and password login that MainActivity posts.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Body: "1" = the registered client db, "Username", "Password". Reply: designation (SUPERVISOR,
 * ADMIN, or INVALID for a wrong user name or password), emp_id, name, dbName and logFlag ("1" when
 * the supervisor has done today's branch login, else "0").
 */
public class Login implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Map<String, Object> u = r.db.row("SELECT * FROM users WHERE username = ? AND password = ? AND db = ?",
                r.s("Username"), r.s("Password"), r.s("1"));
        if (u == null) return Request.reply("designation", "INVALID");
        String today = r.db.value("SELECT COUNT(*) FROM km_readings WHERE db = ? AND super_id = ? AND entry_date = CURRENT_DATE",
                u.get("DB"), u.get("EMP_ID"));
        return new JSONObject().put("designation", u.get("DESIGNATION")).put("emp_id", u.get("EMP_ID"))
                .put("name", u.get("NAME")).put("dbName", u.get("DB"))
                .put("logFlag", Integer.parseInt(today) > 0 ? "1" : "0");
    }
}
