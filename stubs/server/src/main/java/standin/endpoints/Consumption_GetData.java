// Stand-in for the app's backend server: generators and diesel stock for the fuel consumption form (FuelConsumption).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * "1" db, "3" user: "formAllowed": "false" (not a user of the db), else "generators&diesel".
 * generators: "Empty" or "\nid:name...\n#count"; diesel (receipts with litres left): "Empty" or
 * "\nid#dd-MM-yyyy#litresLeft...\n]count".
 */
public class Consumption_GetData implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", r.s("1"), r.s("3")) == null) {
            return Request.reply("formAllowed", "false");
        }
        List<Map<String, Object>> gens = r.db.rows("SELECT id, name FROM generators WHERE db = ? ORDER BY id", r.s("1"));
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> g : gens) out.append('\n').append(g.get("ID")).append(':').append(g.get("NAME"));
        out = gens.isEmpty() ? new StringBuilder("Empty") : out.append("\n#").append(gens.size());
        List<Map<String, Object>> stock = r.db.rows("SELECT * FROM (SELECT id, FORMATDATETIME(stock_date, 'dd-MM-yyyy') AS d,"
                + " qty - COALESCE((SELECT SUM(litres) FROM fuel_consumption c WHERE c.db = s.db AND c.stock_id = s.id), 0) AS left_qty"
                + " FROM diesel_stock s WHERE db = ?) t WHERE left_qty > 0 ORDER BY id", r.s("1"));
        out.append('&');
        if (stock.isEmpty()) return Request.reply("formAllowed", out.append("Empty"));
        for (Map<String, Object> s : stock) {
            out.append('\n').append(s.get("ID")).append('#').append(s.get("D")).append('#').append(GenMet_Generator.plain(s.get("LEFT_QTY")));
        }
        return Request.reply("formAllowed", out.append("\n]").append(stock.size()));
    }
}
