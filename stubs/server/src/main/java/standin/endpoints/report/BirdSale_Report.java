// Stand-in for the app's backend server: Report "BirdSale_Report" (Report_BirdSale's sale statement).
package standin.endpoints.report;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Map;

/**
 * from_date / to_date "d/M/yyyy " (either may be empty: no bound). BirdSale_Report = "Empty", or
 * "\nrow\nrow::N::totalCost::totQty::totWt::totRate::totAvgWt" with 17 '#' fields a row; the totals
 * are of the sales (transfers show no sale quantity).
 */
public class BirdSale_Report implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Date from = ReportBook.date(r.s("from_date")), to = ReportBook.date(r.s("to_date"));
        List<Map<String, Object>> rows = r.db.rows("SELECT s.*, f.name farmer FROM rpt_sales s"
                + " JOIN farmers f ON f.db = s.db AND f.id = s.farmer_id WHERE s.db = ?"
                + " AND s.sale_date >= COALESCE(?, DATE '1900-01-01') AND s.sale_date <= COALESCE(?, DATE '9999-12-31')"
                + " ORDER BY s.sale_date, s.id", r.s("1"), from, to);
        if (rows.isEmpty()) return Request.reply("BirdSale_Report", "Empty");
        StringBuilder out = new StringBuilder();
        BigDecimal cost = BigDecimal.ZERO, qty = BigDecimal.ZERO, wt = BigDecimal.ZERO;
        for (Map<String, Object> s : rows) {
            BigDecimal amount = ((BigDecimal) s.get("WEIGHT")).multiply((BigDecimal) s.get("RATE"));
            String birds = ReportBook.num(s.get("BIRDS")), weight = ReportBook.num(s.get("WEIGHT"));
            boolean sale = "S".equals(s.get("BIRD_FROM"));
            if (sale) {
                cost = cost.add(amount);
                qty = qty.add(new BigDecimal(birds));
                wt = wt.add((BigDecimal) s.get("WEIGHT"));
            }
            out.append('\n').append(String.join("#", s.get("SALE_DATE").toString(), (String) s.get("INVOICE_NO"),
                    (String) s.get("VOUCHER_NO"), (String) s.get("DC_NO"), (String) s.get("FARMER"), (String) s.get("SHED_NO"),
                    (String) s.get("BATCH_NO"), (String) s.get("TRADER"), ReportBook.ratio(s.get("WEIGHT"), s.get("BIRDS"), 3),
                    ReportBook.num(s.get("RATE")), sale ? birds : "0", sale ? "0" : birds, sale ? weight : "0",
                    sale ? "0" : weight, ReportBook.num(amount), (String) s.get("BIRD_FROM"), (String) s.get("VEHICLE")));
        }
        out.append("::").append(rows.size()).append("::").append(ReportBook.num(cost)).append("::").append(ReportBook.num(qty))
                .append("::").append(ReportBook.num(wt)).append("::").append(ReportBook.ratio(cost, wt, 2))
                .append("::").append(ReportBook.ratio(wt, qty, 3));
        return Request.reply("BirdSale_Report", out.toString());
    }
}
