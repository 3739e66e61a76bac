// Stand-in for the app's backend server: stores the diesel a generator used (FuelConsumption).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

/**
 * "1" db, "3" user, "dieselStockID", "generatorID", "fuelConsume" (litres): stores it against the
 * diesel receipt and answers "submitResponse": "Success"; "Fail" when more than the receipt's litres
 * left or not above 0; "Exception" for an unknown receipt or generator or a value that is not a number.
 */
public class Consumption_Insert implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String left = r.db.value("SELECT qty - COALESCE((SELECT SUM(litres) FROM fuel_consumption c WHERE c.db = s.db"
                + " AND c.stock_id = s.id), 0) FROM diesel_stock s WHERE db = ? AND id = ?", r.s("1"), r.s("dieselStockID"));
        String gen = r.db.value("SELECT id FROM generators WHERE db = ? AND id = ?", r.s("1"), r.s("generatorID"));
        double litres;
        try {
            litres = Double.parseDouble(r.s("fuelConsume"));
        } catch (NumberFormatException e) {
            return Request.reply("submitResponse", "Exception");
        }
        if (left == null || gen == null) return Request.reply("submitResponse", "Exception");
        if (litres <= 0 || litres > Double.parseDouble(left)) return Request.reply("submitResponse", "Fail");
        r.db.update("INSERT INTO fuel_consumption (db, stock_id, generator_id, litres, emp_id) VALUES (?, ?, ?, ?, ?)",
                r.s("1"), r.s("dieselStockID"), r.s("generatorID"), litres, r.s("3"));
        return Request.reply("submitResponse", "Success");
    }
}
