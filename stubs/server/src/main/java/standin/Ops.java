// Stand-in for the app's backend server: endpoints shared by several screens, split by operation.
package standin;

/**
 * Hands a request on to the class standin.endpoints.&lt;package&gt;.&lt;operation&gt;, the operation
 * being the value of the body's key "2" (as on the Report and Report_new endpoints).
 */
public class Ops implements Endpoint {
    private final String pkg;

    protected Ops(String pkg) {
        this.pkg = pkg;
    }

    @Override
    public Object handle(Request r) throws Exception {
        Class<?> c = Class.forName("standin.endpoints." + pkg + "." + r.s("2"));
        return ((Endpoint) c.getDeclaredConstructor().newInstance()).handle(r);
    }
}
