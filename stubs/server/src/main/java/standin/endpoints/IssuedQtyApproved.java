// Stand-in for the app's backend server: approval of the quantities issued to a farmer, with damaged and short quantities.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

import java.util.Map;

/**
 * "1" = db, "2" = the operation, "3" = the user. The issues are those of ItemInOutApproved; here each
 * line's quantity, damaged and short quantities must add up to what was issued.
 */
public class IssuedQtyApproved implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        String d = r.s("1"), op = r.s("2");
        switch (op) {
            case "IssueID":
                return Request.reply(op, ItemInOutApproved.issueIds(r.db, d, r.s("fid"), r.s("Selected_Date")));
            case "getDetails": {
                Map<String, Object> h = ItemInOutApproved.header(r.db, d, r.s("Issue_ID"));
                if (h == null) return Request.reply(op, "EMPTY");
                StringBuilder b = new StringBuilder();
                for (String k : new String[] {"FARMER_NAME", "FARMER_ID", "SHED_NO", "SHED_NAME", "BATCH_NO", "BRANCH_ID",
                        "BRANCH_NAME", "PLACED_QTY", "AGE", "DRIVER", "CONTACT", "VEHICLE", "REMARK", "DC_NO", "SAP_CODE",
                        "TRANSPORTER"}) {
                    b.append(b.length() == 0 ? "" : "#").append(ItemInOutApproved.str(h.get(k)));
                }
                return Request.reply(op, b + "@" + ItemInOutApproved.lines(r.db, d, r.s("Issue_ID")));
            }
            case "Farmer":
                return Request.reply(op, ItemInOutApproved.farmers(r.db, d, r.s("selected_branch_id"), r.s("Selected_Date")));
            case "Shed":
                return Request.reply(op, ItemInOutApproved.sheds(r.db, d, r.s("selected_farmer_id")));
            case "Approve":
                return Request.reply(op, ItemInOutApproved.approve(r, true) ? "SUCCESS" : "FAIL");
            default:
                return Request.reply(op, "EMPTY");
        }
    }
}
