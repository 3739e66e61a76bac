// Stand-in for the app's backend server: Report_new "RearingChargesList" (Report_RearingCharges' figures).
package standin.endpoints.report_new;

import standin.Endpoint;
import standin.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * FarmerId, Shed (name), Batch_No. Report = 25 '#' fields: the batch's costs from its accounts
 * (rpt_accounts): birds, feed, admin, medicine, overhead, avg weight, FCR, profit/loss, BPI, growing
 * charges, gross production cost; then a bird placed's share of birds, feed, admin, medicine,
 * overhead, gross, growing charges, production cost, net selling, profit/loss; then CFCR, lifting
 * age, production cost and net selling (the batch's bird sales in rpt_sales).
 */
public class RearingChargesList implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        Map<String, Object> a = r.db.row("SELECT a.*, COALESCE(p.chicks, 0) chicks,"
                + " COALESCE((SELECT SUM(x.weight * x.rate) FROM rpt_sales x WHERE x.db = a.db AND x.farmer_id = a.farmer_id"
                + "   AND x.shed_no = a.shed_no AND x.batch_no = a.batch_no AND x.bird_from = 'S'), 0) selling"
                + " FROM rpt_accounts a JOIN sheds s ON s.db = a.db AND s.farmer_id = a.farmer_id AND s.shed_no = a.shed_no"
                + " LEFT JOIN rpt_placements p ON p.db = a.db AND p.farmer_id = a.farmer_id AND p.shed_no = a.shed_no AND p.batch_no = a.batch_no"
                + " WHERE a.db = ? AND a.farmer_id = ? AND s.shed_name = ? AND a.batch_no = ?", r.s("1"), r.s("FarmerId"), r.s("Shed"), r.s("Batch_No"));
        if (a == null) return Request.reply("Report", "EMPTY");
        BigDecimal birds = d(a, "BIRDS_COST"), feed = d(a, "FEED_COST"), admin = d(a, "ADMIN_COST"), medi = d(a, "MEDI_COST"),
                overhead = d(a, "OVERHEAD_COST"), growing = d(a, "GROWING_CHARGES"), selling = d(a, "SELLING");
        BigDecimal gross = birds.add(feed).add(admin).add(medi).add(overhead), production = gross.add(growing);
        BigDecimal profit = selling.subtract(production), chicks = d(a, "CHICKS");
        String[] f = {n(birds), n(feed), n(admin), n(medi), n(overhead), n(d(a, "AVG_WT")), n(d(a, "FCR")), n(profit), n(d(a, "BPI")),
                n(growing), n(gross), per(birds, chicks), per(feed, chicks), per(admin, chicks), per(medi, chicks), per(overhead, chicks),
                per(gross, chicks), per(growing, chicks), per(production, chicks), per(selling, chicks), per(profit, chicks),
                n(d(a, "CFCR")), n(d(a, "LIFTING_AGE")), n(production), n(selling)};
        return Request.reply("Report", String.join("#", f));
    }

    private static BigDecimal d(Map<String, Object> row, String column) {
        return new BigDecimal(row.get(column).toString());
    }

    private static String n(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    private static String per(BigDecimal v, BigDecimal birds) {
        return birds.signum() == 0 ? "0" : n(v.divide(birds, 4, RoundingMode.HALF_UP));
    }
}
