// Stand-in for the app's backend server: one endpoint (the last part of the request path).
package standin;

/**
 * An endpoint of the stand-in backend. Its class is standin.endpoints.&lt;name&gt;, where name is the
 * last part of the request path, and it answers with what the app's screen parses: a JSONObject,
 * a JSONArray or a plain string.
 */
public interface Endpoint {
    Object handle(Request request) throws Exception;
}
