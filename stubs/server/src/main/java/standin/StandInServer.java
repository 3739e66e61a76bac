// Stand-in for the app's backend server: the HTTP front, on the JDK's HTTP server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Serves every endpoint that the app posts to. The endpoint is the last part of the path; its class
 * is standin.endpoints.&lt;endpoint&gt;. The raw body is read as JSON whatever the Content-Type.
 * Start: java standin.StandInServer [port] (or -Dport=...); the app's URLs are http://127.0.0.1:port/...
 */
public class StandInServer {
    private static int instances;
    public final Db db;
    private final HttpServer http;

    public StandInServer(int port) throws Exception {
        db = new Db("standin" + (instances++));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The client base URL that CreateProfile hands out and the app prefixes its endpoints with. */
    public String clientUrl() {
        return "http://127.0.0.1:" + port() + "/client/";
    }

    private void serve(HttpExchange ex) {
        String answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String body = read(ex.getRequestBody());
            log(ex.getRequestMethod() + " " + path + " " + body);
            Endpoint endpoint = (Endpoint) Class.forName("standin.endpoints." + name).getDeclaredConstructor().newInstance();
            Object out = endpoint.handle(new Request(ex.getRequestMethod(), body, db, this));
            answer = out == null ? "{}" : out.toString();
        } catch (ClassNotFoundException e) {
            status = 404;
            answer = "{}";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = "{}";
        }
        log("  -> " + answer);
        try {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        StandInServer server = new StandInServer(port);
        log("listening on http://127.0.0.1:" + server.port() + "/  client URL " + server.clientUrl());
    }
}
