// Stand-in for the app's backend server: the temporary credit limit screen, operation in key "Key".
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Customers are the sale traders; a temporary limit (sale_temp_credit) is added to a customer's credit
 * limit from its date for its days. Changes are made in the name of the employee "empid", who must be
 * a user of the client "database"; "Status" is "sucess" (sic) when done.
 */
public class TempororyCreditLimit implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String d = r.s("database");
        boolean user = db.value("SELECT username FROM users WHERE db = ? AND emp_id = ?", d, r.s("empid")) != null;
        switch (r.s("Key")) {
            case "CustomerName": {
                List<Map<String, Object>> rows = db.rows("SELECT id, name FROM sale_traders WHERE db = ? AND UPPER(name) LIKE ? ORDER BY name",
                        d, r.s("term").toUpperCase() + "%");
                if (rows.isEmpty()) return Request.reply("CustomerList", "NoB");
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> t : rows) sb.append('\n').append(t.get("ID")).append("#:#").append(t.get("NAME"));
                return Request.reply("CustomerList", sb + ";;" + rows.size());
            }
            case "RetriveData": {
                Map<String, Object> c = db.row("SELECT c.*, t.name FROM sale_temp_credit c JOIN sale_traders t ON t.db = c.db AND t.id = c.customer_id"
                        + " WHERE c.db = ? AND c.customer_id = ? ORDER BY c.credit_date DESC, c.id DESC", d, r.s("cId"));
                JSONObject data = new JSONObject();
                if (c != null) {
                    data.put("Date", new SimpleDateFormat("dd/MM/yyyy").format(c.get("CREDIT_DATE"))).put("Customer", c.get("NAME"))
                            .put("Amount", ChickSale.num((BigDecimal) c.get("AMOUNT"))).put("Days", String.valueOf(c.get("DAYS")))
                            .put("CreditId", String.valueOf(c.get("ID"))).put("TransId", c.get("TRANS_ID")).put("CustomerId", c.get("CUSTOMER_ID"));
                }
                return Request.reply("Data", data);
            }
            case "SubmitData": {
                java.sql.Date date = date(r.s("currentDate"));
                if (!user || date == null || db.value("SELECT id FROM sale_traders WHERE db = ? AND id = ?", d, r.s("selectedCustomerId")) == null
                        || db.value("SELECT id FROM sale_temp_credit WHERE db = ? AND customer_id = ? AND credit_date = ?", d, r.s("selectedCustomerId"), date) != null)
                    return Request.reply("Status", "exist");
                long id = db.update("INSERT INTO sale_temp_credit (db, customer_id, amount, days, credit_date, emp_id) VALUES (?, ?, ?, ?, ?, ?)",
                        d, r.s("selectedCustomerId"), new BigDecimal(r.s("amount")), Integer.parseInt(r.s("days")), date, r.s("empid"));
                db.update("UPDATE sale_temp_credit SET trans_id = ? WHERE id = ?", "TC" + id, id);
                return Request.reply("Status", "sucess");
            }
            case "UpdateData": {
                java.sql.Date date = date(r.s("CurrentDate"));
                long n = !user || date == null ? 0 : db.update("UPDATE sale_temp_credit SET amount = ?, days = ?, credit_date = ?, emp_id = ?"
                        + " WHERE db = ? AND id = ? AND trans_id = ? AND customer_id = ?", new BigDecimal(r.s("Amount")), Integer.parseInt(r.s("Days")),
                        date, r.s("empid"), d, ChickSale.toInt(r.s("CreditId")), r.s("TrId"), r.s("selectedCustomerId"));
                return Request.reply("Status", n == 1 ? "sucess" : "fail");
            }
            case "DeleteData": {
                long n = !user ? 0 : db.update("DELETE FROM sale_temp_credit WHERE db = ? AND id = ?", d, ChickSale.toInt(r.s("DeleteCustomerData")));
                return Request.reply("Status", n == 1 ? "sucess" : "fail");
            }
            default: return Request.reply("Status", "fail");
        }
    }

    private static java.sql.Date date(String ddMMyyyy) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            f.setLenient(false);
            return new java.sql.Date(f.parse(ddMMyyyy).getTime());
        } catch (Exception e) {
            return null;
        }
    }
}
