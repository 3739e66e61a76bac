// Stand-in for the app's backend server: chick placement step 1 (sheds, DC, mobile and vehicle checks, DC cancellation).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/**
 * ChickPlaceActivity_1's endpoint, operation in key "2": "1" = dbName, "3" = farmer id, "4" and on
 * depend on the operation. The DC operations are shared with ChickPlace_1_kwality.
 */
public class ChickPlace_1 implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        switch (r.s("2")) {
            case "Shed":
                String supervisor = r.db.value("SELECT supervisor FROM farmers WHERE db = ? AND id = ?", r.s("1"), r.s("3"));
                if (supervisor == null || !supervisor.equals(r.s("4"))) return Request.reply("Shed", "false");
                return sheds(r);
            case "ValidDC":
                return validDC(r);
            case "Mobile_ChickPlacement1":
                return Request.reply("Valid_contact", r.s("4").matches("[6-9][0-9]{9}") ? "Yes" : "No");
            case "validateVehicleNo":
                return Request.reply("valid_vehicle",
                        r.s("4").matches("[A-Za-z]{2}[0-9]{1,2}[A-Za-z]{0,3}[0-9]{1,4}") ? "Yes" : "No");
            case "ReferenceBook":
                return referenceBook(r);
            case "DCNumber":
                return dcNumber(r);
            case "CancelDCSubmit":
                return cancelDC(r);
            default:
                return null;
        }
    }

    /** "Shed": "\nshedNo##name;;;area" lines ":::" count ":::" cancel-DC flag, or "EMPTY". */
    static Object sheds(Request r) throws Exception {
        List<Map<String, Object>> rows = r.db.rows("SELECT s.shed_no, s.shed_name, COALESCE(a.area, s.capacity) AS area FROM sheds s"
                + " LEFT JOIN cp_shed_area a ON a.db = s.db AND a.farmer_id = s.farmer_id AND a.shed_no = s.shed_no"
                + " WHERE s.db = ? AND s.farmer_id = ? ORDER BY s.shed_no", r.s("1"), r.s("3"));
        if (rows.isEmpty()) return Request.reply("Shed", "EMPTY");
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : rows) {
            sb.append('\n').append(row.get("SHED_NO")).append("##").append(row.get("SHED_NAME")).append(";;;").append(row.get("AREA"));
        }
        String flag = r.db.value("SELECT cancel_dc FROM cp_settings WHERE db = ?", r.s("1"));
        return Request.reply("Shed", sb + ":::" + rows.size() + ":::" + (flag == null ? "1" : flag));
    }

    /** "ValidDC": "Yes" when "5" is an unused DC number of a book issued to "4", else "No". */
    static Object validDC(Request r) throws Exception {
        String status = r.db.value("SELECT n.status FROM cp_dc_numbers n JOIN cp_dc_books b ON b.db = n.db AND b.id = n.book_id"
                + " WHERE n.db = ? AND n.dc_no = ? AND b.emp_id = ?", r.s("1"), r.s("5").trim(), r.s("4"));
        return Request.reply("ValidDC", "OPEN".equals(status) ? "Yes" : "No");
    }

    /** "ReferenceBook": "id:from-to>name" lines of the books of "4", or "Empty". */
    static Object referenceBook(Request r) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> b : r.db.rows("SELECT id, range_from, range_to, name FROM cp_dc_books WHERE db = ? AND emp_id = ? ORDER BY id",
                r.s("1"), r.s("4"))) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(b.get("ID")).append(':').append(b.get("RANGE_FROM")).append('-').append(b.get("RANGE_TO")).append('>').append(b.get("NAME"));
        }
        return Request.reply("ReferenceBook", sb.length() == 0 ? "Empty" : sb.toString());
    }

    /** "DCNumber": "dcNo>empId" lines of the unused numbers of book "5", or "Empty". */
    static Object dcNumber(Request r) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> n : r.db.rows("SELECT n.dc_no, b.emp_id FROM cp_dc_numbers n JOIN cp_dc_books b ON b.db = n.db AND b.id = n.book_id"
                + " WHERE n.db = ? AND CAST(n.book_id AS VARCHAR) = ? AND n.status = 'OPEN' ORDER BY n.dc_no", r.s("1"), r.s("5"))) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(n.get("DC_NO")).append('>').append(n.get("EMP_ID"));
        }
        return Request.reply("DCNumber", sb.length() == 0 ? "Empty" : sb.toString());
    }

    /** "CancelDCSubmit": cancels unused DC "5" of book "4" with reason "6"; "1" when done, else "0". */
    static Object cancelDC(Request r) throws Exception {
        long n = r.db.update("UPDATE cp_dc_numbers SET status = 'CANCELLED', reason = ? WHERE db = ? AND CAST(book_id AS VARCHAR) = ?"
                + " AND dc_no = ? AND status = 'OPEN'", r.s("6"), r.s("1"), r.s("4"), r.s("5"));
        return Request.reply("CancelDCSubmit", n == 1 ? "1" : "0");
    }
}
