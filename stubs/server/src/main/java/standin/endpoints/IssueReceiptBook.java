// Stand-in for the app's backend server: receipt books that a supervisor accepts.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.List;
import java.util.Map;

/** "1" = dbName, "2" = ReceiptBook | Result | SubmitData. */
public class IssueReceiptBook implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String db = r.s("1");
        switch (r.s("2")) {
            case "ReceiptBook": {
                List<Map<String, Object>> books = r.db.rows("SELECT book_id, dc_no FROM receipt_books"
                        + " WHERE db = ? AND emp_id = ? AND accepted = 0 ORDER BY book_id", db, r.s("emp_id"));
                if (books.isEmpty()) return Request.reply("ReceiptBook", "EMPTY");
                return Request.reply("ReceiptBook", Request.lines(books, "##") + "\nn" + books.size());
            }
            case "Result": {
                List<Map<String, Object>> rows = r.db.rows("SELECT br.name AS branch, t.form_type, u.name AS emp"
                        + " FROM receipt_books b JOIN receipt_book_types t ON t.db = b.db AND t.book_id = b.book_id"
                        + " JOIN branches br ON br.db = b.db AND br.id = b.branch_id"
                        + " JOIN users u ON u.db = b.db AND u.emp_id = b.emp_id"
                        + " WHERE b.db = ? AND b.book_id = ?", db, r.s("book_id"));
                return Request.reply("response", Request.lines(rows, ":") + "\nn" + rows.size());
            }
            case "SubmitData": {
                long n = r.db.update("UPDATE receipt_books SET accepted = 1, accepted_type = ?"
                        + " WHERE db = ? AND book_id = ? AND emp_id = ? AND accepted = 0",
                        r.s("SelectedBookType"), db, r.s("SelectedbookId"), r.s("emp_id"));
                return Request.reply("Submit", n == 1 ? "SUCCESS" : "FAIL");
            }
            default:
                return null;
        }
    }
}
