// Stand-in for the app's backend server: a batch's day-by-day figures for the daily-entry reports.
package standin.endpoints.report;

import standin.Db;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One map a daily record of a batch (rpt_daily), oldest first, with the running figures the reports
 * show: birds opening / closing, cumulative mortality and sales (rpt_sales of that day), feed in bags
 * of 50 kg, standards (rpt_standards) and FCR. Keys are the names used by the reports' formats.
 */
public final class DailyBook {
    private DailyBook() {
    }

    public static List<Map<String, String>> days(Db db, String dbName, String farmer, String shed, String batch) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, Object> p = db.row("SELECT chicks, place_date FROM rpt_placements WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?",
                dbName, farmer, shed, batch);
        if (p == null) return out;
        List<Map<String, Object>> rows = db.rows("SELECT d.*, DATEDIFF('DAY', ?, d.entry_date) age, s.std_wt, s.std_fcr, s.min_feed,"
                + " COALESCE((SELECT SUM(x.birds) FROM rpt_sales x WHERE x.db = d.db AND x.farmer_id = d.farmer_id AND x.shed_no = d.shed_no"
                + "   AND x.batch_no = d.batch_no AND x.sale_date = d.entry_date), 0) sold,"
                + " COALESCE((SELECT SUM(x.weight) FROM rpt_sales x WHERE x.db = d.db AND x.farmer_id = d.farmer_id AND x.shed_no = d.shed_no"
                + "   AND x.batch_no = d.batch_no AND x.sale_date = d.entry_date), 0) sold_wt"
                + " FROM rpt_daily d LEFT JOIN rpt_standards s ON s.age = DATEDIFF('DAY', ?, d.entry_date)"
                + " WHERE d.db = ? AND d.farmer_id = ? AND d.shed_no = ? AND d.batch_no = ? ORDER BY d.entry_date",
                p.get("PLACE_DATE"), p.get("PLACE_DATE"), dbName, farmer, shed, batch);
        long placed = ((Number) p.get("CHICKS")).longValue(), opening = placed, cumMort = 0, cumSold = 0;
        BigDecimal cumSoldWt = BigDecimal.ZERO, feed = BigDecimal.ZERO, cumCons = BigDecimal.ZERO, bag = BigDecimal.valueOf(50);
        for (Map<String, Object> r : rows) {
            long mort = ((Number) r.get("MORTALITY")).longValue(), culls = ((Number) r.get("CULLS")).longValue();
            long sold = ((Number) r.get("SOLD")).longValue(), closing = opening - mort - culls - sold;
            BigDecimal soldWt = new BigDecimal(r.get("SOLD_WT").toString());
            long received = ((BigDecimal) r.get("FEED_RECEIVED")).divide(bag, 0, RoundingMode.HALF_UP).longValue();
            BigDecimal cons = ((BigDecimal) r.get("CONSUMPTION")).divide(bag, 2, RoundingMode.HALF_UP);
            BigDecimal out2 = ((BigDecimal) r.get("FEED_OUT")).divide(bag, 2, RoundingMode.HALF_UP);
            cumMort += mort;
            cumSold += sold;
            cumSoldWt = cumSoldWt.add(soldWt);
            cumCons = cumCons.add(cons);
            BigDecimal feedOpening = feed;
            feed = feed.add(BigDecimal.valueOf(received)).subtract(cons).subtract(out2);
            int bodyWt = ((Number) r.get("BODY_WT")).intValue();
            // FCR: feed eaten (kg) per kg of live weight (birds in the shed plus birds sold)
            BigDecimal live = BigDecimal.valueOf(closing).multiply(BigDecimal.valueOf(bodyWt)).divide(BigDecimal.valueOf(1000)).add(cumSoldWt);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("date", r.get("ENTRY_DATE").toString());
            d.put("supervisor", (String) r.get("SUPERVISOR"));
            d.put("age", r.get("AGE").toString());
            d.put("opening", "" + opening);
            d.put("mortality", "" + mort);
            d.put("cumMort", "" + cumMort);
            d.put("culls", "" + culls);
            d.put("sold", "" + sold);
            d.put("soldWt", ReportBook.num(soldWt));
            d.put("cumSold", "" + cumSold);
            d.put("cumSoldWt", ReportBook.num(cumSoldWt));
            d.put("closing", "" + closing);
            d.put("cumMortPct", ReportBook.ratio(cumMort * 100, placed, 2));
            d.put("minFeed", "" + r.get("MIN_FEED"));
            d.put("stdWt", "" + r.get("STD_WT"));
            d.put("actWt", "" + bodyWt);
            d.put("mortPct", ReportBook.ratio(mort * 100, opening, 3));
            d.put("feederFeed", ReportBook.num(r.get("FEEDER_FEED")));
            d.put("weak", "" + r.get("WEAK_BIRDS"));
            d.put("weakWt", ReportBook.num(r.get("WEAK_WT")));
            d.put("feedOpening", ReportBook.num(feedOpening));
            d.put("feedReceived", "" + received);
            d.put("consumption", ReportBook.num(cons));
            d.put("feedOut", ReportBook.num(out2));
            d.put("feedClosing", ReportBook.num(feed));
            d.put("cumConsumption", ReportBook.num(cumCons));
            d.put("actFcr", ReportBook.ratio(cumCons.multiply(bag), live, 3));
            d.put("stdFcr", ReportBook.num(r.get("STD_FCR")));
            d.put("climate", (String) r.get("CLIMATE"));
            out.add(d);
            opening = closing;
        }
        return out;
    }

    /** The named fields of each day joined by sep, one line a day, each line after a "\n". */
    public static String lines(List<Map<String, String>> days, String sep, String... fields) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> d : days) {
            out.append('\n');
            for (int i = 0; i < fields.length; i++) out.append(i == 0 ? "" : sep).append(d.get(fields[i]));
        }
        return out.toString();
    }
}
