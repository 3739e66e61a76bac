// Stand-in for the app's backend server: the server check that ConnectionUrl227/170 make before a login (GET).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

/** {"READY": "READY"} while the database answers, else {"READY": "FAIL"}. */
public class Supervisor_LoginEntry implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String clients = r.db.value("SELECT COUNT(*) FROM clients");
        return Request.reply("READY", clients != null && Integer.parseInt(clients) > 0 ? "READY" : "FAIL");
    }
}
