// Stand-in for the app's backend server: the form and report rights check.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.Arrays;

/** "1" = dbName, "2" = the user's employee id, "3" = the right asked for; answers "true" or "false". */
public class Authentication implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String rights = r.db.value("SELECT rights FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("2"));
        boolean granted = rights != null && Arrays.asList(rights.split(",")).contains(r.s("3"));
        return Request.reply("Authentication", String.valueOf(granted));
    }
}
