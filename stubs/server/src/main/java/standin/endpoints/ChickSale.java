// Stand-in for the app's backend server: the bird sale screen (ChickSaleActivity), operation in key "2".
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Sales are made against the sale bookings (sale_bookings) of the farmer "3"; each saved line goes to
 * sale_lines under a DC number from the employee's receipt books (sale_receipt_books).
 */
public class ChickSale implements Endpoint {
    static final String VEHICLE = "[A-Z]{2}[0-9]{1,2}[A-Z]{0,3}[0-9]{4}";

    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String d = r.s("1"), fid = r.s("3");
        switch (r.s("2")) {
            case "Voucher": return voucher(db, d, fid, r.s("4"), r.s("5"));
            case "CheckAlert": {
                Map<String, Object> b = booking(db, d, r.s("VoucherNo"));
                return Request.reply("Check_alert", b != null && openDc(db, d, b) != null ? "1" : "0");
            }
            case "Shade": return shade(db, d, fid, r.s("VoucherNo"), r.s("EmpId"), r.s("DCFlag"));
            case "GetTraderName": {
                boolean allBranches = "1".equals(r.s("flag1")) || r.s("branch_id").isEmpty();
                List<Map<String, Object>> rows = db.rows("SELECT id, name FROM sale_traders WHERE db = ? AND UPPER(name) LIKE ?"
                        + " AND (? OR branch_id = ?) ORDER BY name", d, r.s("term").toUpperCase() + "%", allBranches, r.s("branch_id"));
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> t : rows) sb.append('\n').append(t.get("ID")).append('#').append(t.get("NAME"));
                return Request.reply("GetTraderName", sb + "$" + rows.size());
            }
            case "SubLedgerList": {
                List<Map<String, Object>> rows = db.rows("SELECT id, name FROM sale_subledgers WHERE db = ? AND trader_id = ? ORDER BY id",
                        d, r.s("SelectedTraderId"));
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> t : rows) sb.append('\n').append(t.get("ID")).append('$').append(t.get("NAME"));
                return Request.reply("SubLedgerList", sb + "#" + rows.size());
            }
            case "Weight": {
                Map<String, Object> b = booking(db, d, r.s("VoucherNo"));
                if (b == null) return Request.reply("weight", "0:0:0:0:0:-1");
                BigDecimal[] sold = sold(db, d, b);
                String kpp = kpp(db, d, b);
                return Request.reply("weight", sold[0].intValue() + ":" + num(sold[1]) + ":" + num(((BigDecimal) b.get("WEIGHT")).subtract(sold[1]))
                        + ":" + num((BigDecimal) b.get("WEIGHT")) + ":" + (sold[0].signum() > 0 ? "1" : "0") + ":" + (kpp.isEmpty() ? "-1" : kpp));
            }
            case "validateVehicleNo_ChicksSale":
                return Request.reply("valid_vehicle", r.s("Vehicle").replaceAll("\\s", "").toUpperCase().matches(VEHICLE) ? "Yes" : "No");
            case "SaleInsert": return insert(db, d, fid, r.s("Data"));
            case "SaleSumry": {
                String[] f = r.s("Data").split("#:#", -1);
                if (f.length < 7 || f[1].isEmpty() || f[2].isEmpty()) return Request.reply("saleSumry", "0");
                db.update("INSERT INTO sale_summaries (db, emp_id, fid, shed_no, batch_no, lifting_mort, weak_qty, weak_wt, bal_feed)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", d, f[0], fid, f[1], f[2], Integer.parseInt(f[3]),
                        new BigDecimal(f[4]), new BigDecimal(f[5]), new BigDecimal(f[6]));
                return Request.reply("saleSumry", "1");
            }
            case "ReferenceBook": {
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> b : db.rows("SELECT id, start_no, end_no, book_no FROM sale_receipt_books WHERE db = ? AND emp_id = ? ORDER BY id", d, r.s("4"))) {
                    if (sb.length() > 0) sb.append('\n');
                    sb.append(b.get("ID")).append(':').append(b.get("START_NO")).append('-').append(b.get("END_NO")).append('>').append(b.get("BOOK_NO"));
                }
                return Request.reply("ReferenceBook", sb.length() == 0 ? "Empty" : sb.toString());
            }
            case "DCNumber": {
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> b : db.rows("SELECT id, start_no, end_no FROM sale_receipt_books WHERE db = ? AND id = ?", d, r.s("5"))) {
                    for (int n = (Integer) b.get("START_NO"); n <= (Integer) b.get("END_NO"); n++) {
                        if (free(db, d, String.valueOf(n))) sb.append(sb.length() > 0 ? "\n" : "").append(n).append('>').append(b.get("ID"));
                    }
                }
                return Request.reply("DCNumber", sb.length() == 0 ? "Empty" : sb.toString());
            }
            case "CancelDCSubmit": {
                // the DC number must be an unused leaf of one of the employee's books
                String book = db.value("SELECT b.id FROM sale_receipt_books b JOIN sale_receipt_books o ON o.db = b.db AND o.emp_id = b.emp_id"
                        + " WHERE o.db = ? AND o.id = ? AND b.start_no <= ? AND b.end_no >= ?", d, r.s("4"), toInt(r.s("5")), toInt(r.s("5")));
                if (book == null || r.s("6").isEmpty() || !free(db, d, r.s("5"))) return Request.reply("CancelDCSubmit", "0");
                String emp = db.value("SELECT emp_id FROM sale_receipt_books WHERE db = ? AND id = ?", d, book);
                db.update("INSERT INTO sale_cancelled_dcs (db, book_id, dc_no, reason, emp_id, fid) VALUES (?, ?, ?, ?, ?, ?)",
                        d, book, r.s("5"), r.s("6"), emp, fid);
                return Request.reply("CancelDCSubmit", "1");
            }
            default: return Request.reply("error", "unknown operation");
        }
    }

    /** "A;;B": A = the farmer's open bookings of this kind (name$trId$voucherNo), B = the employee's voucher series (name>id). */
    private Object voucher(Db db, String d, String fid, String emp, String identity) throws Exception {
        List<Map<String, Object>> series = db.rows("SELECT id, name FROM sale_voucher_series WHERE db = ? AND emp_id = ? AND form = 'ChickSale'"
                + " AND identity = ? ORDER BY id", d, emp, identity);
        if (series.isEmpty()) return Request.reply("Voucher", "false");
        List<Map<String, Object>> open = db.rows("SELECT b.tr_id, b.voucher_no, COALESCE(t.name, br.name) AS party FROM sale_bookings b"
                + " LEFT JOIN sale_traders t ON t.db = b.db AND t.id = b.trader_id LEFT JOIN branches br ON br.db = b.db AND br.id = b.branch_id"
                + " WHERE b.db = ? AND b.fid = ? AND b.identity = ? AND NOT EXISTS (SELECT 1 FROM sale_lines l WHERE l.db = b.db"
                + " AND l.tr_id = b.tr_id AND l.status = 'SOLD') ORDER BY b.tr_id", d, fid, identity);
        StringBuilder a = new StringBuilder(), v = new StringBuilder();
        for (Map<String, Object> b : open) a.append('\n').append(b.get("VOUCHER_NO")).append(' ').append(b.get("PARTY"))
                .append('$').append(b.get("TR_ID")).append('$').append(b.get("VOUCHER_NO"));
        for (Map<String, Object> s : series) v.append('\n').append(s.get("NAME")).append('>').append(s.get("ID"));
        return Request.reply("Voucher", a + "#" + open.size() + ";;" + v + "#" + series.size());
    }

    private Object shade(Db db, String d, String fid, String voucherNo, String emp, String dcFlag) throws Exception {
        Map<String, Object> b = booking(db, d, voucherNo);
        Map<String, Object> batch = b == null ? null : db.row("SELECT bt.batch_no, s.shed_name, DATEDIFF('DAY', bt.placement_date, CURRENT_DATE) AS age"
                + " FROM batches bt JOIN sheds s ON s.db = bt.db AND s.farmer_id = bt.farmer_id AND s.shed_no = bt.shed_no"
                + " WHERE bt.db = ? AND bt.farmer_id = ? AND bt.shed_no = ? AND bt.closed = 0 ORDER BY bt.placement_date DESC", d, fid, b.get("SHED_NO"));
        if (batch == null) return Request.reply("Shed", "EMPTY");
        Map<String, Object> settings = db.row("SELECT dc_mode, dc_editable FROM sale_settings WHERE db = ?", d);
        String mode = settings == null ? "AUTO" : (String) settings.get("DC_MODE");
        BigDecimal[] sold = sold(db, d, b);
        String openDc = openDc(db, d, b);
        String serial = openDc == null ? "" : db.value("SELECT COUNT(*) FROM sale_lines WHERE db = ? AND tr_id = ? AND dc_no = ?", d, b.get("TR_ID"), openDc);
        String next = nextDc(db, d, emp);
        String dc = openDc != null ? openDc : next == null && !"DISABLE".equals(mode) ? "-1" : "NULL";
        boolean division = "M".equals(b.get("IDENTITY"));
        Map<String, Object> party = division
                ? db.row("SELECT id, name, 0 AS inter_state FROM branches WHERE db = ? AND id = ?", d, b.get("BRANCH_ID"))
                : db.row("SELECT id, name, inter_state FROM sale_traders WHERE db = ? AND id = ?", d, b.get("TRADER_ID"));
        String driver = division ? db.value("SELECT name FROM sale_employees WHERE db = ? AND emp_id = ?", d, b.get("DRIVER")) : null;
        String branch = db.value("SELECT branch_id FROM farmers WHERE db = ? AND id = ?", d, fid);
        // a continued DC offers only the Credit To already used on it
        List<Map<String, Object>> subs = "0".equals(dcFlag) && openDc != null
                ? db.rows("SELECT id, name FROM sale_subledgers WHERE db = ? AND id = (SELECT MAX(sub_ledger_id) FROM sale_lines"
                        + " WHERE db = ? AND tr_id = ? AND dc_no = ?)", d, d, b.get("TR_ID"), openDc)
                : db.rows("SELECT id, name FROM sale_subledgers WHERE db = ? AND trader_id = ? ORDER BY id", d, b.get("TRADER_ID"));
        StringBuilder sl = new StringBuilder();
        for (Map<String, Object> s : subs) sl.append('\n').append(s.get("NAME")).append('$').append(s.get("ID"));
        String[] f = {
                String.valueOf(sold[0].intValue()), num(sold[1]), num(((BigDecimal) b.get("WEIGHT")).subtract(sold[1])), num((BigDecimal) b.get("WEIGHT")),
                serial, (String) b.get("SHED_NO"), (String) batch.get("SHED_NAME"), (String) batch.get("BATCH_NO"), kpp(db, d, b),
                party == null ? "" : (String) party.get("NAME"), party == null ? "" : (String) party.get("ID"), dc,
                settings == null ? "0" : (String) settings.get("DC_EDITABLE"), "DISABLE".equals(mode) || next == null ? "" : next, mode,
                (driver != null ? driver : b.get("DRIVER")) + ";;;;" + b.get("CONTACT") + ";;;;" + b.get("VEHICLE") + ";;;;"
                        + (party == null ? 0 : party.get("INTER_STATE")) + ";;;;" + branch,
                sl.toString(), String.valueOf(subs.size()), String.valueOf(batch.get("AGE"))};
        return Request.reply("Shed", String.join(":", f));
    }

    private Object insert(Db db, String d, String fid, String data) throws Exception {
        String[] f = data.split("#:#", -1);
        Map<String, Object> b = db.row("SELECT * FROM sale_bookings WHERE db = ? AND tr_id = ?", d, toInt(f[2]));
        if (b == null || f.length < 25) return Request.reply("insert", "0::::0::-");
        String dc = f[12];
        int qty = Integer.parseInt(f[5]);
        BigDecimal wt = new BigDecimal(f[6]);
        BigDecimal[] sold = sold(db, d, b);
        String mode = db.value("SELECT dc_mode FROM sale_settings WHERE db = ?", d);
        String alert = "0";
        BigDecimal limit = creditLimit(db, d, f[23]);
        if ("1".equals(db.value("SELECT closed FROM batches WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?", d, fid, f[3], f[4]))) alert = "5";
        else if (db.value("SELECT id FROM sale_cancelled_dcs WHERE db = ? AND dc_no = ?", d, dc) != null) alert = "6";
        else if (db.value("SELECT id FROM sale_lines WHERE db = ? AND dc_no = ? AND tr_id <> ?", d, dc, b.get("TR_ID")) != null) alert = "4";
        else if (sold[1].add(wt).compareTo(((BigDecimal) b.get("WEIGHT")).multiply(new BigDecimal("1.1"))) > 0) alert = "3";
        else if ("S".equals(b.get("IDENTITY")) && limit != null && limit.signum() > 0 && outstanding(db, d, f[23])
                .add(wt.multiply((BigDecimal) b.get("RATE"))).compareTo(limit) > 0) alert = "2";
        if (!"0".equals(alert)) return Request.reply("insert", "0::::" + alert + "::-");
        if (!"DISABLE".equals(mode) && db.value("SELECT id FROM sale_receipt_books WHERE db = ? AND emp_id = ? AND start_no <= ? AND end_no >= ?",
                d, f[0], toInt(dc), toInt(dc)) == null) return Request.reply("insert", "2::::0::-");
        long id = db.update("INSERT INTO sale_lines (db, emp_id, fid, voucher_name, tr_id, shed_no, batch_no, qty, weight, status, voucher_id, km,"
                + " pref_vehicle, weak, dc_no, serial_no, dc_flag, driver, contact, vehicle, lat, lng, imei, prev_km, sub_ledger_id, trader_id, gps)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                d, f[0], fid, f[1], b.get("TR_ID"), f[3], f[4], qty, wt, f[7], f[8], f[9], f[10], f[11], dc, f[13], f[14], f[15], f[16], f[17],
                f[18], f[19], f[20], f[21], "S".equals(b.get("IDENTITY")) ? f[22] : null, f[23], f[24]);
        if ("S".equals(b.get("IDENTITY"))) db.update("UPDATE sale_traders SET outstanding = outstanding + ? WHERE db = ? AND id = ?",
                wt.multiply((BigDecimal) b.get("RATE")), d, f[23]);
        String cs = db.value("SELECT MIN(id) FROM sale_lines WHERE db = ? AND tr_id = ? AND dc_no = ?", d, b.get("TR_ID"), dc);
        // the reports' record of the sale (or the division out) of the batch's birds
        db.update("INSERT INTO rpt_sales (db, sale_date, farmer_id, shed_no, batch_no, invoice_no, voucher_no, dc_no, trader, birds, weight,"
                + " rate, bird_from, vehicle) VALUES (?, CURRENT_DATE, ?, ?, ?, ?, ?, ?, COALESCE((SELECT name FROM sale_traders WHERE db = ?"
                + " AND id = ?), (SELECT name FROM branches WHERE db = ? AND id = ?)), ?, ?, ?, ?, ?)", d, fid, f[3], f[4], "CS" + cs,
                b.get("VOUCHER_NO"), dc, d, f[23], d, f[23], qty, wt, b.get("RATE"), b.get("IDENTITY"), f[17]);
        return Request.reply("insert", "1::CS" + cs + "::0::R" + id);
    }

    private static Map<String, Object> booking(Db db, String d, String voucherNo) throws Exception {
        return db.row("SELECT * FROM sale_bookings WHERE db = ? AND voucher_no = ?", d, voucherNo);
    }

    /** The DC of the booking's last line, while the booking is not sold out. */
    private static String openDc(Db db, String d, Map<String, Object> b) throws Exception {
        Map<String, Object> last = db.row("SELECT dc_no, status FROM sale_lines WHERE db = ? AND tr_id = ? ORDER BY id DESC", d, b.get("TR_ID"));
        return last == null || "SOLD".equals(last.get("STATUS")) ? null : (String) last.get("DC_NO");
    }

    /** {quantity, weight} sold so far on the booking. */
    private static BigDecimal[] sold(Db db, String d, Map<String, Object> b) throws Exception {
        Map<String, Object> s = db.row("SELECT COALESCE(SUM(qty), 0) AS q, COALESCE(SUM(weight), 0) AS w FROM sale_lines WHERE db = ? AND tr_id = ?", d, b.get("TR_ID"));
        return new BigDecimal[]{new BigDecimal(s.get("Q").toString()), new BigDecimal(s.get("W").toString())};
    }

    private static String kpp(Db db, String d, Map<String, Object> b) throws Exception {
        String k = db.value("SELECT kpp FROM sale_traders WHERE db = ? AND id = ?", d, b.get("TRADER_ID"));
        return k == null ? "" : k;
    }

    /** The lowest DC number of the employee's books that is neither used nor cancelled. */
    static String nextDc(Db db, String d, String emp) throws Exception {
        for (Map<String, Object> b : db.rows("SELECT start_no, end_no FROM sale_receipt_books WHERE db = ? AND emp_id = ? ORDER BY start_no", d, emp)) {
            for (int n = (Integer) b.get("START_NO"); n <= (Integer) b.get("END_NO"); n++) if (free(db, d, String.valueOf(n))) return String.valueOf(n);
        }
        return null;
    }

    static boolean free(Db db, String d, String dc) throws Exception {
        return db.value("SELECT id FROM sale_lines WHERE db = ? AND dc_no = ?", d, dc) == null
                && db.value("SELECT id FROM sale_cancelled_dcs WHERE db = ? AND dc_no = ?", d, dc) == null;
    }

    /** The trader's credit limit plus the temporary limits in force today. */
    static BigDecimal creditLimit(Db db, String d, String trader) throws Exception {
        String limit = db.value("SELECT credit_limit + COALESCE((SELECT SUM(amount) FROM sale_temp_credit c WHERE c.db = t.db AND c.customer_id = t.id"
                + " AND CURRENT_DATE BETWEEN c.credit_date AND DATEADD('DAY', c.days, c.credit_date)), 0) FROM sale_traders t WHERE t.db = ? AND t.id = ?", d, trader);
        return limit == null ? null : new BigDecimal(limit);
    }

    static BigDecimal outstanding(Db db, String d, String trader) throws Exception {
        String o = db.value("SELECT outstanding FROM sale_traders WHERE db = ? AND id = ?", d, trader);
        return o == null ? BigDecimal.ZERO : new BigDecimal(o);
    }

    static String num(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
