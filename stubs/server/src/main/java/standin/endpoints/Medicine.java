// Stand-in for the app's backend server: medicine given to a farmer's shed (MedicineActivity).
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;
import standin.endpoints.daily.Farm;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** "1" = dbName, "2" = the operation (Shed, GetBatchMedicine, GetItemUnit, MedicineInsert), "3" = the farmer id. */
public class Medicine implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String client = r.s("1"), fid = r.s("3");
        switch (r.s("2")) {
            case "Shed": {
                // "\nshed#name...\nn<count>:<role>"
                if (!Farm.supervises(db, client, r.s("Super_id"), fid)) return Request.reply("Shed", "false");
                StringBuilder rows = new StringBuilder();
                List<Map<String, Object>> sheds = Farm.openSheds(db, client, fid);
                for (Map<String, Object> s : sheds) rows.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
                return Request.reply("Shed", rows + "\nn" + sheds.size() + ":" + Farm.role(db, client, r.s("Super_id")));
            }
            case "GetBatchMedicine": {
                // "batch:#name[available]_stock...\bb<count>", or "...:EMPTY" with nothing in stock
                Map<String, Object> b = Farm.openBatch(db, client, fid, r.s("Shade"));
                if (b == null) return Request.reply("MBatch", "EMPTY:EMPTY");
                StringBuilder list = new StringBuilder();
                int count = 0;
                for (Map<String, Object> m : db.rows("SELECT f.stock_id, i.name FROM farm_stock f JOIN items i ON i.db = f.db"
                        + " AND i.id = f.item_id WHERE f.db = ? AND f.farmer_id = ? AND i.type = 'Medicine' ORDER BY f.stock_id", client, fid)) {
                    BigDecimal left = Farm.available(db, client, (String) m.get("STOCK_ID"));
                    if (left.signum() <= 0) continue;
                    list.append('#').append(m.get("NAME")).append('[').append(Farm.plain(left)).append("]_").append(m.get("STOCK_ID"));
                    count++;
                }
                return Request.reply("MBatch", b.get("BATCH_NO") + ":" + (count == 0 ? "EMPTY" : list + "\bb" + count));
            }
            case "GetItemUnit": {
                Map<String, Object> s = Farm.stock(db, client, r.s("StockId"));
                return Request.reply("GetItemUnit", s == null ? "0:$:0" : s.get("DECIMAL_PLACES") + ":$:" + s.get("CONV_FACTOR"));
            }
            case "MedicineInsert":
                return Request.reply("MInsert", insert(db, client, fid, r.s("4"), r.s("Data").split("#:#", -1)));
            default:
                return Request.reply("error", "unknown operation");
        }
    }

    /**
     * shed#:#batch#:#"q1:q2:>n"#:#"s1:s2:>n": "1" saved, "3" no daily entry made for the batch yet, "4" the
     * quantities do not match the stock ids and their count, or exceed the stock, "0" an unknown shed or batch.
     */
    private static String insert(Db db, String client, String fid, String user, String[] f) throws Exception {
        if (f.length < 4) return "0";
        Map<String, Object> b = Farm.openBatch(db, client, fid, f[0]);
        if (b == null || !f[1].equals(b.get("BATCH_NO"))) return "0";
        if (Farm.lastEntry(db, client, fid, f[0], f[1]) == null) return "3";
        String[] q = f[2].split(">", -1), s = f[3].split(">", -1);
        if (q.length != 2 || s.length != 2) return "4";
        List<String> qtys = parts(q[0]), stocks = parts(s[0]);
        int n = Integer.parseInt(q[1].trim());
        if (qtys.size() != n || stocks.size() != n || !s[1].trim().equals(q[1].trim()) || n == 0) return "4";
        List<BigDecimal> units = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Map<String, Object> st = Farm.stock(db, client, stocks.get(i));
            if (st == null || !fid.equals(st.get("FARMER_ID")) || stocks.indexOf(stocks.get(i)) != i) return "4";
            BigDecimal u = Farm.units(qtys.get(i), ((Number) st.get("CONV_FACTOR")).intValue(), ((Number) st.get("DECIMAL_PLACES")).intValue());
            if (u == null || u.signum() <= 0 || new BigDecimal(qtys.get(i)).compareTo(Farm.available(db, client, stocks.get(i))) > 0) return "4";
            units.add(u);
        }
        for (int i = 0; i < n; i++) {
            db.update("INSERT INTO medicine_entries (db, farmer_id, shed_no, batch_no, stock_id, qty, units, username, entry_date)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", client, fid, f[0], f[1], stocks.get(i), new BigDecimal(qtys.get(i)),
                    units.get(i), user, Farm.sql(LocalDate.now()));
        }
        return "1";
    }

    private static List<String> parts(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(":")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }
}
