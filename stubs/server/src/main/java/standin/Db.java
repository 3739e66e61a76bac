// Stand-in for the app's backend server: its embedded H2 database.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The stand-in's tables, in an in-memory H2 database made from the .sql files under standin/sql
 * (schema and seed rows), run in name order. Every statement takes its values as parameters.
 */
public class Db {
    private final Connection connection;

    public Db(String name) throws Exception {
        Class.forName("org.h2.Driver");
        connection = DriverManager.getConnection("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;MODE=MySQL");
        URL dir = Db.class.getResource("/standin/sql");
        File[] files = new File(dir.toURI()).listFiles();
        Arrays.sort(files);
        for (File f : files) {
            try (InputStream in = f.toURI().toURL().openStream(); Statement st = connection.createStatement()) {
                String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
                    if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) st.execute(sql);
                }
            }
        }
    }

    /** Rows of a query, each a map from upper-case column label to value. */
    public synchronized List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                out.add(row);
            }
            return out;
        }
    }

    /** The first row, or null. */
    public Map<String, Object> row(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> r = rows(sql, params);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The first column of the first row as text, or null. */
    public String value(String sql, Object... params) throws SQLException {
        Map<String, Object> r = row(sql, params);
        if (r == null) return null;
        Object v = r.values().iterator().next();
        return v == null ? null : v.toString();
    }

    /** Runs an insert, update or delete; answers the generated key of an insert, else the count. */
    public synchronized long update(String sql, Object... params) throws SQLException {
        boolean insert = sql.trim().toUpperCase().startsWith("INSERT");
        try (PreparedStatement ps = connection.prepareStatement(sql, insert ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            int n = ps.executeUpdate();
            if (!insert) return n;
            try (ResultSet keys = ps.getGeneratedKeys()) {
                if (keys.next()) return keys.getLong(1);
            } catch (SQLException ignored) {
            }
            return n;
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
        return ps;
    }
}
