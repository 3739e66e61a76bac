// Stand-in for the app's backend server: one request as an endpoint sees it.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class Request {
    /** The body as a JSON object, or an empty one when it was an array or empty. */
    public final JSONObject json;
    /** The body as a JSON array when it was one (ChicksModuleOut2 posts positional arrays). */
    public final JSONArray array;
    public final String method;
    public final Db db;
    public final StandInServer server;

    Request(String method, String body, Db db, StandInServer server) throws Exception {
        this.method = method;
        this.db = db;
        this.server = server;
        String b = body == null ? "" : body.trim();
        if (b.startsWith("[")) {
            array = new JSONArray(b);
            json = new JSONObject();
        } else {
            array = null;
            json = b.isEmpty() ? new JSONObject() : new JSONObject(b);
        }
    }

    /** A string value of the body, "" when absent. */
    public String s(String key) {
        Object v = json.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    /** The rows one a line, each after a line break, their columns joined by sep: "\nA<sep>B\nA<sep>B". */
    public static String lines(List<Map<String, Object>> rows, String sep) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : rows) {
            sb.append('\n');
            int i = 0;
            for (Object v : row.values()) sb.append(i++ == 0 ? "" : sep).append(v);
        }
        return sb.toString();
    }

    /** {"key": value}, the reply shape that every screen parses. */
    public static JSONObject reply(String key, Object value) {
        try {
            return new JSONObject().put(key, value == null ? "" : value.toString());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
