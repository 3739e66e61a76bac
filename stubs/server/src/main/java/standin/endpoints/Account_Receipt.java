// Stand-in for the app's backend server: money received from traders.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "1" = dbName, "2" = the operation, "3" = the user's employee id. */
public class Account_Receipt implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "GetVoucher":
                if (r.db.value("SELECT emp_id FROM users WHERE db = ? AND emp_id = ?", db, r.s("3")) == null) {
                    return Request.reply("GetVoucher", "false");
                }
                return Request.reply("GetVoucher", list(r.db.rows(
                        "SELECT name, id FROM vouchers WHERE db = ? AND form = 'Receipt' ORDER BY id", db), ">"));
            case "SaleWt": {
                Map<String, Object> sale = r.db.row("SELECT COALESCE(SUM(weight), 0) AS w, COALESCE(SUM(amount), 0) AS a"
                        + " FROM trader_sales WHERE db = ?", db);
                String received = r.db.value("SELECT COALESCE(SUM(amount), 0) FROM money_receipts WHERE db = ?", db);
                return Request.reply("sale", sale.get("W") + "#" + sale.get("A") + "#" + received);
            }
            case "PartyName":
                return Request.reply("Party", list(r.db.rows("SELECT name, id FROM traders WHERE db = ? ORDER BY name", db), "$"));
            case "PendingAmt": {
                String trader = r.s("Trader_ID");
                String actual = r.db.value("SELECT COALESCE((SELECT SUM(amount) FROM trader_sales WHERE db = ? AND trader_id = ?), 0)"
                        + " - COALESCE((SELECT SUM(amount) FROM money_receipts WHERE db = ? AND trader_id = ?), 0)", db, trader, db, trader);
                String opening = r.db.value("SELECT opening FROM traders WHERE db = ? AND id = ?", db, trader);
                double remaining = Double.parseDouble(actual) + (opening == null ? 0 : Double.parseDouble(opening));
                return Request.reply("pendingAmount", remaining + "##" + actual);
            }
            case "GetPaymentMode":
                return Request.reply("PaymentMode", list(r.db.rows("SELECT name, id FROM pay_ledgers WHERE db = ? ORDER BY id", db), "$"));
            case "ResponsiblePersonName":
                return Request.reply("ResponsiblePersonName", list(r.db.rows(
                        "SELECT name, emp_id FROM users WHERE db = ? ORDER BY name", db), "$"));
            case "InsertReceipt": {
                String[] d = r.s("Data").split("#:#", -1);
                if (d.length != 5 || r.db.value("SELECT id FROM traders WHERE db = ? AND id = ?", db, d[0]) == null) {
                    return Request.reply("receipt", "FAIL");
                }
                r.db.update("INSERT INTO money_receipts (db, emp_id, trader_id, amount, ledger_id, person_id, voucher_id, cheque_no)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", db, r.s("3"), d[0], Double.parseDouble(d[1]), d[2], d[3], d[4], r.s("cheque_no"));
                return Request.reply("receipt", "SUCCESS");
            }
            default:
                return null;
        }
    }

    /** "\nNAME<sep>ID..." rows followed by "#count", as the receipt screen splits them. */
    static String list(List<Map<String, Object>> rows, String sep) {
        return Request.lines(rows, sep) + "#" + rows.size();
    }
}
