// Stand-in for the app's backend server: item in/out, moving items out of a farmer's shed to another farmer or a godown.
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * "1" = db and "2" = the operation; the rest as ItemInOutActivity sends it ("3" = the farmer, "4" =
 * the supervisor in most operations). Lists are "\nrow\nrow" + separator + count, rows cut on '#'.
 */
public class CBF_ItemInOut implements Endpoint {
    private static final Pattern VEHICLE = Pattern.compile("[A-Za-z]{2}[0-9]{1,2}[A-Za-z]{0,3}[0-9]{1,4}");
    private static final Pattern MOBILE = Pattern.compile("[6-9][0-9]{9}");

    @Override
    public Object handle(Request r) throws Exception {
        Db db = r.db;
        String d = r.s("1"), op = r.s("2");
        switch (op) {
            case "GetVoucher": {
                Map<String, Object> f = farmer(db, d, r.s("3"), r.s("4"));
                if (f == null) return Request.reply(op, "false");
                List<Map<String, Object>> b = db.rows("SELECT name, id FROM branches WHERE db = ? ORDER BY id", d);
                return Request.reply(op, rows(b, ">") + "#" + b.size() + "#" + f.get("BRANCH_ID") + "#L" + f.get("ID"));
            }
            case "Shed": {
                if (farmer(db, d, r.s("3"), r.s("4")) == null) return Request.reply("Shed", "false");
                List<Map<String, Object>> s = db.rows("SELECT shed_no, shed_name FROM sheds WHERE db = ? AND farmer_id = ?"
                        + " ORDER BY shed_no", d, r.s("3"));
                if (s.isEmpty()) return Request.reply("Shed", "EMPTY");
                String open = db.value("SELECT COUNT(*) FROM batches WHERE db = ? AND farmer_id = ? AND closed = 0", d, r.s("3"));
                return Request.reply("Shed", rows(s, "#") + "::" + s.size() + "::" + open);
            }
            case "GetBatch":
                return Request.reply("Batch", batch(db, d, r.s("3"), r.s("Shed")));
            case "GetfarmerBatch":
                return Request.reply("Batch", batch(db, d, r.s("5"), r.s("farmer_shed")));
            case "farmer": {
                List<Map<String, Object>> f = db.rows("SELECT id, name, 'L' || id FROM farmers WHERE db = ? AND branch_id = ?"
                        + " AND id <> ? ORDER BY id", d, r.s("branch"), r.s("3"));
                return Request.reply("farmer", f.isEmpty() ? "EMPTY" : rows(f, "#") + "::" + f.size());
            }
            case "farmer_shed": {
                List<Map<String, Object>> s = db.rows("SELECT s.shed_no, s.shed_name FROM sheds s JOIN batches b ON b.db = s.db"
                        + " AND b.farmer_id = s.farmer_id AND b.shed_no = s.shed_no AND b.closed = 0"
                        + " WHERE s.db = ? AND s.farmer_id = ? ORDER BY s.shed_no", d, r.s("5"));
                return Request.reply("farmer_shed", s.isEmpty() ? "EMPTY" : rows(s, "#") + "::" + s.size());
            }
            case "itemName": {
                List<Map<String, Object>> it = db.rows("SELECT i.id, i.name, s.qty FROM io_farmer_stock s JOIN items i"
                        + " ON i.db = s.db AND i.id = s.item_id WHERE s.db = ? AND s.farmer_id = ? AND s.shed_no = ?"
                        + " AND s.batch_no = ? AND s.qty > 0 ORDER BY i.id", d, r.s("3"), r.s("farmer_shed"), r.s("Batch"));
                if (it.isEmpty()) return Request.reply("itemName", "EMPTY");
                StringBuilder b = new StringBuilder();
                for (Map<String, Object> i : it) {
                    b.append('\n').append(i.get("ID")).append('#').append(i.get("NAME")).append('(')
                            .append(num(i.get("QTY"))).append(')');
                }
                return Request.reply("itemName", b + "::" + it.size());
            }
            case "GetUnit": {
                Map<String, Object> u = db.row("SELECT i.name, u.kind, u.conversion_factor, i.unit, u.decimal_places FROM items i"
                        + " JOIN io_units u ON u.db = i.db AND u.item_id = i.id WHERE i.db = ? AND i.id = ?", d, r.s("SelectedItemId"));
                if (u == null) return Request.reply("GetUnit", "EMPTY");
                return Request.reply("GetUnit", u.get("NAME") + "::" + u.get("KIND") + "::" + u.get("CONVERSION_FACTOR") + "::"
                        + u.get("UNIT") + "::" + u.get("DECIMAL_PLACES"));
            }
            case "Division":
                return list(db.rows("SELECT id, name FROM io_divisions WHERE db = ? ORDER BY id", d), "Division");
            case "Branch":
                return list(db.rows("SELECT b.id, b.name FROM io_division_branches x JOIN branches b ON b.db = x.db"
                        + " AND b.id = x.branch_id WHERE x.db = ? AND x.division_id = ? ORDER BY b.id", d, r.s("module_id")), "Branch");
            case "GoDown":
                return list(db.rows("SELECT id, name FROM io_godowns WHERE db = ? AND branch_id = ? ORDER BY id",
                        d, r.s("br_id")), "GoDown");
            case "credit":
                return list(db.rows("SELECT id, name FROM io_ledgers WHERE db = ? AND kind = 'party' ORDER BY id", d), "credit");
            case "MainLedger":
                return list(db.rows("SELECT m.id, m.name FROM io_main_ledgers m JOIN io_ledgers l ON l.db = m.db"
                        + " AND l.kind = m.for_kind WHERE m.db = ? AND l.id = ? ORDER BY m.id", d, r.s("SelectCreditToNameId")), "MainLedger");
            case "validateVehicleNo_ItemInOut":
                return Request.reply("valid_vehicle", VEHICLE.matcher(r.s("4")).matches() ? "Yes" : "No");
            case "Mobile_ItemInOut":
                return Request.reply("Valid_contact", MOBILE.matcher(r.s("5")).matches() ? "Yes" : "No");
            case "ValidDC":
                return Request.reply("ValidDC", dcBook(db, d, r.s("4"), r.s("5")) != null ? "Yes" : "No");
            case "ReferenceBook": {
                List<Map<String, Object>> b = db.rows("SELECT id, first_no, last_no, name FROM io_dc_books WHERE db = ?"
                        + " AND supervisor = ? ORDER BY id", d, r.s("4"));
                StringBuilder s = new StringBuilder();
                for (Map<String, Object> x : b) {
                    s.append(x.get("ID")).append(':').append(x.get("FIRST_NO")).append('-').append(x.get("LAST_NO"))
                            .append('>').append(x.get("NAME")).append('\n');
                }
                return Request.reply("ReferenceBook", b.isEmpty() ? "Empty" : s.toString());
            }
            case "DCNumber": {
                Map<String, Object> b = db.row("SELECT supervisor, prefix, first_no, last_no FROM io_dc_books WHERE db = ? AND id = ?",
                        d, r.s("5"));
                StringBuilder s = new StringBuilder();
                if (b != null) {
                    for (int n = (Integer) b.get("FIRST_NO"); n <= (Integer) b.get("LAST_NO"); n++) {
                        if (dcBook(db, d, (String) b.get("SUPERVISOR"), String.valueOf(n)) != null) {
                            s.append(n).append('>').append(b.get("PREFIX")).append('\n');
                        }
                    }
                }
                return Request.reply("DCNumber", s.length() == 0 ? "Empty" : s.toString());
            }
            case "CancelDCSubmit": {
                String book = r.s("4"), no = r.s("5");
                String sup = db.value("SELECT supervisor FROM io_dc_books WHERE db = ? AND id = ?", d, book);
                if (sup == null || !book.equals(dcBook(db, d, sup, no)) || r.s("6").trim().isEmpty()) {
                    return Request.reply("CancelDCSubmit", "0");
                }
                db.update("INSERT INTO io_cancelled_dcs (db, book_id, dc_no, farmer_id, reason) VALUES (?, ?, ?, ?, ?)",
                        d, book, no, r.s("3"), r.s("6"));
                return Request.reply("CancelDCSubmit", "1");
            }
            case "save":
                return Request.reply("save", save(r, db, d));
            default:
                return Request.reply(op, "EMPTY");
        }
    }

    /** The farmer when he is one of this supervisor's farmers, else null. */
    private static Map<String, Object> farmer(Db db, String d, String id, String sup) throws Exception {
        return db.row("SELECT id, branch_id FROM farmers WHERE db = ? AND id = ? AND supervisor = ?", d, id, sup);
    }

    private static String batch(Db db, String d, String farmer, String shed) throws Exception {
        String b = db.value("SELECT batch_no FROM batches WHERE db = ? AND farmer_id = ? AND shed_no = ? AND closed = 0",
                d, farmer, shed);
        return b == null ? "" : b;
    }

    /** The book of a supervisor that holds this DC number, when the number is neither used nor cancelled. */
    private static String dcBook(Db db, String d, String sup, String no) throws Exception {
        if (!no.trim().matches("[0-9]{1,9}")) return null;
        int n = Integer.parseInt(no.trim());
        String book = db.value("SELECT id FROM io_dc_books WHERE db = ? AND supervisor = ? AND ? BETWEEN first_no AND last_no",
                d, sup, n);
        if (book == null) return null;
        String used = db.value("SELECT COUNT(*) FROM io_moves WHERE db = ? AND dc_no = ?", d, String.valueOf(n));
        String cancelled = db.value("SELECT COUNT(*) FROM io_cancelled_dcs WHERE db = ? AND book_id = ? AND dc_no = ?",
                d, book, String.valueOf(n));
        return "0".equals(used) && "0".equals(cancelled) ? book : null;
    }

    /** Stores a move and shifts the stock: "1", or "0" when the entry cannot be booked. */
    private static String save(Request r, Db db, String d) throws Exception {
        String farmerId = r.s("3"), item = r.s("SelectedItemId"), identity = r.s("identity");
        BigDecimal qty;
        try {
            qty = new BigDecimal(r.s("qty").trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        Map<String, Object> unit = Report_ItemInOut.item(db, d, item);
        if (qty.signum() <= 0 || unit == null || dcBook(db, d, r.s("4"), r.s("DCNum")) == null) return "0";
        // the stock is kept in the item's unit; the entry holds bags and kg after the point, as the report reads it
        BigDecimal moved = Report_ItemInOut.bagsKg(qty, "Compound".equals(unit.get("KIND")), true, unit)[0];
        // the source is the farmer's shed holding the item (the save names no shed)
        Map<String, Object> src = db.row("SELECT shed_no, batch_no, qty FROM io_farmer_stock WHERE db = ? AND farmer_id = ?"
                + " AND item_id = ? AND qty >= ? ORDER BY shed_no", d, farmerId, item, moved);
        if (src == null) return "0";
        String toFarmer = "", toShed = "", toBatch = "", godown = "";
        if ("F".equals(identity)) {
            toFarmer = r.s("SelectFarmerID");
            toShed = r.s("farmer_shed");
            toBatch = r.s("txt_farmerbatchno");
            if (batch(db, d, toFarmer, toShed).isEmpty() || !batch(db, d, toFarmer, toShed).equals(toBatch)) return "0";
        } else {
            godown = r.s("godown_id");
            if (db.value("SELECT id FROM io_godowns WHERE db = ? AND id = ? AND branch_id = ?", d, godown, r.s("br_id")) == null) {
                return "0";
            }
        }
        db.update("UPDATE io_farmer_stock SET qty = qty - ? WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?"
                + " AND item_id = ?", moved, d, farmerId, src.get("SHED_NO"), src.get("BATCH_NO"), item);
        if ("F".equals(identity)) {
            if (db.update("UPDATE io_farmer_stock SET qty = qty + ? WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?"
                    + " AND item_id = ?", moved, d, toFarmer, toShed, toBatch, item) == 0) {
                db.update("INSERT INTO io_farmer_stock VALUES (?, ?, ?, ?, ?, ?)", d, toFarmer, toShed, toBatch, item, moved);
            }
        } else {
            Map<String, Object> lot = db.row("SELECT id FROM io_godown_stock WHERE db = ? AND godown_id = ? AND item_id = ?"
                    + " ORDER BY id", d, godown, item);
            if (lot != null) {
                db.update("UPDATE io_godown_stock SET qty = qty + ? WHERE id = ?", moved, lot.get("ID"));
            } else {
                db.update("INSERT INTO io_godown_stock (db, godown_id, item_id, item_batch, expiry, qty)"
                        + " VALUES (?, ?, ?, ?, NULL, ?)", d, godown, item, src.get("BATCH_NO"), moved);
            }
        }
        db.update("INSERT INTO io_moves (db, supervisor, farmer_id, shed_no, batch_no, identity, to_farmer_id, to_shed_no,"
                        + " to_batch_no, module_id, br_id, godown_id, item_id, qty, branch_id, credit_ledger_id, main_ledger_id,"
                        + " credit_amount, dc_no, driver, contact, vehicle) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                        + " ?, ?, ?, ?, ?, ?)",
                d, r.s("4"), farmerId, src.get("SHED_NO"), src.get("BATCH_NO"), identity, toFarmer, toShed, toBatch,
                r.s("module_id"), r.s("br_id"), godown, item, qty, r.s("farmer_branch"), r.s("SelectCreditToNameId"),
                r.s("Select_main_ledgerId"), r.s("CreditAmount"), String.valueOf(Integer.parseInt(r.s("DCNum").trim())),
                r.s("driver_name"), r.s("contact_no"), r.s("vehi_num"));
        return "1";
    }

    /** Two-column rows as "id#name" lists with "::count", or EMPTY. */
    private static Object list(List<Map<String, Object>> rows, String key) {
        return Request.reply(key, rows.isEmpty() ? "EMPTY" : rows(rows, "#") + "::" + rows.size());
    }

    /** "\na#b\na#b": every column of each row, joined by sep. */
    static String rows(List<Map<String, Object>> rows, String sep) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> row : rows) {
            b.append('\n');
            String s = "";
            for (Object v : row.values()) {
                b.append(s).append(v);
                s = sep;
            }
        }
        return b.toString();
    }

    static String num(Object v) {
        return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
    }
}
