// Stand-in for the app's backend server: the supervisor's daily record (mortality, feed, weights) and manager remarks.
package standin.endpoints;

import standin.Db;
import standin.Endpoint;
import standin.Request;
import standin.endpoints.daily.Farm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "1" = dbName, "2" = the operation, "3" = the farmer id. Serves MortalityReasonActivity (RemarkFunction,
 * FarmerLatLong, Shed, Batch, ManagerShed, M_Batch, InsertManager) and DailyRecordActivity (ObservationList,
 * Wt_Validation, FeederFeed, InsertDaily).
 */
public class Supervisor_DailyRecordEntry implements Endpoint {
    private Db db;
    private String client;
    private String fid;

    @Override
    public Object handle(Request r) throws Exception {
        db = r.db;
        client = r.s("1");
        fid = r.s("3");
        switch (r.s("2")) {
            case "RemarkFunction":
                // state:-:-:date controls:remark flag; a manager ("N" and 1) writes remarks on the day's entries
                boolean manager = "MANAGER".equals(Farm.role(db, client, r.s("super_id")));
                return Request.reply("RemarkFunction", manager ? "N:0:0:" + settings().get("MANAGER_DATES") + ":1" : "Y:0:0:0:0");
            case "FarmerLatLong": {
                Map<String, Object> p = db.row("SELECT lat, lng FROM farmer_locations WHERE db = ? AND farmer_id = ?", client, fid);
                return Request.reply("FarmerLatLong", p == null ? "EMPTY" : p.get("LAT") + ":" + p.get("LNG"));
            }
            case "Shed":
                return Request.reply("SHED", sheds(r.s("super_id")));
            case "Batch":
                return Request.reply("BATCH", batch(r.s("Shade"), r.s("SelectedNextEntryDate")));
            case "ManagerShed":
                return Request.reply("ManagerShed", managerSheds(day(r.s("date_mn"))));
            case "M_Batch": {
                Map<String, Object> b = Farm.openBatch(db, client, fid, r.s("Shade"));
                if (b == null) return Request.reply("M_BATCH", "::0");
                Long entry = entryId(r.s("Shade"), (String) b.get("BATCH_NO"), day(r.s("date_mn")));
                return Request.reply("M_BATCH", b.get("BATCH_NO") + "::" + (entry == null ? "0" : "1"));
            }
            case "InsertManager":
                return Request.reply("M_INSERT", insertManager(r.s("Data").split("#:#", -1)));
            case "ObservationList": {
                List<Map<String, Object>> rows = db.rows("SELECT name FROM observations WHERE db = ? ORDER BY sort", client);
                StringBuilder s = new StringBuilder();
                for (Map<String, Object> o : rows) s.append('\n').append(o.get("NAME"));
                return Request.reply("ObservList", s + "#" + rows.size());
            }
            case "Wt_Validation":
                return Request.reply("wt_range", weightRange(r.s("weight_validation").split("#:#", -1)));
            case "FeederFeed": {
                BigDecimal atFarm = feedAtFarm();
                BigDecimal feeder = new BigDecimal(r.s("Feeder").trim());
                return Request.reply("Feeder", feeder.compareTo(atFarm) <= 0 ? "Valid" : Farm.plain(atFarm));
            }
            case "InsertDaily":
                return Request.reply("login7", insertDaily(r.s("Data").split("#:#", -1), r.s("Image_In_String")));
            default:
                return Request.reply("error", "unknown operation");
        }
    }

    private static LocalDate day(String text) {
        return text.trim().isEmpty() ? LocalDate.now() : Farm.date(text);
    }

    private Long entryId(String shed, String batch, LocalDate date) throws Exception {
        String id = db.value("SELECT id FROM daily_entries WHERE db = ? AND farmer_id = ? AND shed_no = ? AND batch_no = ?"
                + " AND entry_date = ?", client, fid, shed, batch, Farm.sql(date));
        return id == null ? null : Long.valueOf(id);
    }

    /** The sheds whose next day's entry is due: "YES\nshed;name;last;next...\nn<count>#\nreasons#<count>#0#colour". */
    private String sheds(String superId) throws Exception {
        if (!Farm.supervises(db, client, superId, fid)) return "false";
        List<Map<String, Object>> open = Farm.openSheds(db, client, fid);
        if (open.isEmpty()) return "EMPTY";
        LocalDate today = LocalDate.now();
        StringBuilder rows = new StringBuilder("YES");
        int count = 0;
        boolean backlog = false;
        for (Map<String, Object> s : open) {
            String shed = (String) s.get("SHED_NO");
            LocalDate next = Farm.nextEntry(db, client, fid, shed, s);
            if (next.isAfter(today)) continue;
            backlog |= next.isBefore(today);
            rows.append('\n').append(shed).append(';').append(s.get("SHED_NAME")).append(';')
                    .append(next.minusDays(1).format(Farm.DMY)).append(';').append(next.format(Farm.DMY));
            count++;
        }
        if (count == 0) return "AlreadyExist";
        List<Map<String, Object>> reasons = db.rows("SELECT name FROM mortality_reasons WHERE db = ? ORDER BY sort", client);
        StringBuilder r = new StringBuilder();
        for (Map<String, Object> m : reasons) r.append('\n').append(m.get("NAME"));
        return rows + "\nn" + count + "#" + r + "#" + reasons.size() + "#0#" + (backlog ? "black" : "green");
    }

    /** batch:netBirds:age:feeds:feedCount:isWt:status:photoFlag:cullsFlag:placed:date for the shed's day. */
    private String batch(String shed, String dateText) throws Exception {
        Map<String, Object> b = Farm.openBatch(db, client, fid, shed);
        if (b == null) return "EMPTY";
        String batch = (String) b.get("BATCH_NO");
        LocalDate next = Farm.nextEntry(db, client, fid, shed, b);
        LocalDate date = dateText.trim().isEmpty() ? next : Farm.date(dateText);
        int status = date.isAfter(LocalDate.now()) ? 4 : entryId(shed, batch, date) != null ? 1 : date.isAfter(next) ? 2 : 0;
        long age = ChronoUnit.DAYS.between(Farm.date(b.get("PLACEMENT_DATE")), date);
        StringBuilder feeds = new StringBuilder();
        int feedCount = 0;
        for (Map<String, Object> f : db.rows("SELECT f.stock_id, f.conv_factor, f.decimal_places, i.name FROM farm_stock f"
                + " JOIN items i ON i.db = f.db AND i.id = f.item_id WHERE f.db = ? AND f.farmer_id = ? AND i.type = 'Feed'"
                + " ORDER BY f.stock_id", client, fid)) {
            BigDecimal left = Farm.available(db, client, (String) f.get("STOCK_ID"));
            if (left.signum() <= 0) continue;
            feeds.append('\n').append(f.get("NAME")).append('(').append(Farm.plain(left)).append(")$").append(f.get("STOCK_ID"))
                    .append('$').append(f.get("CONV_FACTOR")).append('$').append(f.get("DECIMAL_PLACES"));
            feedCount++;
        }
        Map<String, Object> set = settings();
        // the birds are weighed on the farm every seventh day
        String isWt = age > 0 && age % 7 == 0 ? "FARMER" : "NO";
        return batch + ":" + Farm.netBirds(db, client, fid, shed, b) + ":" + age + ":" + feeds + ":" + feedCount + ":" + isWt
                + ":" + status + ":" + set.get("PHOTO_FLAG") + ":" + set.get("CULLS_FLAG") + ":" + b.get("PLACED_QTY")
                + ":" + date.format(Farm.DMY);
    }

    private Map<String, Object> settings() throws Exception {
        Map<String, Object> s = db.row("SELECT photo_flag, culls_flag, lock_days, manager_dates FROM daily_settings WHERE db = ?", client);
        return s != null ? s : db.row("SELECT 0 AS photo_flag, 1 AS culls_flag, 60 AS lock_days, 0 AS manager_dates");
    }

    /** "1:\nshed#name...:<count>:<batch of a single shed>" for the sheds placed by that date, or "EMPTY". */
    private String managerSheds(LocalDate date) throws Exception {
        StringBuilder rows = new StringBuilder();
        String batch = "-";
        int count = 0;
        for (Map<String, Object> s : Farm.openSheds(db, client, fid)) {
            if (Farm.date(s.get("PLACEMENT_DATE")).isAfter(date)) continue;
            rows.append('\n').append(s.get("SHED_NO")).append('#').append(s.get("SHED_NAME"));
            batch = (String) s.get("BATCH_NO");
            count++;
        }
        return count == 0 ? "EMPTY" : "1:" + rows + ":" + count + ":" + (count == 1 ? batch : "-");
    }

    /** user, shed, batch, remark, km, vehicle, prevKM, lat, long, imei, date, gps: kept with that day's entry. */
    private String insertManager(String[] f) throws Exception {
        if (f.length < 12) return "ERROR";
        Long entry = entryId(f[1], f[2], day(f[10]));
        if (entry == null) return "NOT_UPDATE";
        db.update("INSERT INTO manager_remarks (entry_id, username, remark, km, vehicle, prev_km, lat, lng, imei, gps)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", entry, f[0], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[11]);
        return "UPDATE";
    }

    /** fid, shed, batch, date, age, birds, weight: "0::min::max", the standard weight of that many birds +-15%. */
    private String weightRange(String[] f) throws Exception {
        if (f.length < 7) return "1::0::0";
        String std = db.value("SELECT body_wt FROM std_performance WHERE age = ?", Integer.parseInt(f[4].trim()));
        if (std == null) return "1::0::0";
        long birds = Long.parseLong(f[5].trim()) * Integer.parseInt(std);
        return "0::" + birds * 85 / 100 + "::" + birds * 115 / 100;
    }

    /** The feed left at the farm in kg: the feed in the feeders cannot be more. */
    private BigDecimal feedAtFarm() throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> f : db.rows("SELECT f.stock_id, f.conv_factor FROM farm_stock f JOIN items i ON i.db = f.db"
                + " AND i.id = f.item_id WHERE f.db = ? AND f.farmer_id = ? AND i.type = 'Feed'", client, fid)) {
            int factor = ((Number) f.get("CONV_FACTOR")).intValue();
            sum = sum.add(Farm.available(db, client, (String) f.get("STOCK_ID")).multiply(BigDecimal.valueOf(Math.max(factor, 1))));
        }
        return sum;
    }

    /** The ":"-separated entries before the ">" of "a:b:>2", or of "[a, b]" when bracketed. */
    private static List<String> list(String text) {
        List<String> out = new ArrayList<>();
        String t = text.trim();
        String body = t.startsWith("[") ? t.substring(1, Math.max(1, t.length() - 1)) : t.split(">", -1)[0];
        for (String s : body.split(t.startsWith("[") ? "," : ":")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static int number(String s) {
        return s.trim().isEmpty() ? 0 : (int) Double.parseDouble(s.trim());
    }

    /** The day's record (24 fields, see DailyRecordActivity.save); the summary or the code of what stops it. */
    private String insertDaily(String[] f, String images) throws Exception {
        if (f.length < 24) return "0";
        String shed = f[1], batch = f[2];
        Map<String, Object> b = Farm.openBatch(db, client, fid, shed);
        if (b == null || !batch.equals(b.get("BATCH_NO"))) return "0";
        LocalDate date = Farm.date(f[20]);
        if (entryId(shed, batch, date) != null) return "1";
        if (date.isAfter(Farm.nextEntry(db, client, fid, shed, b))) return "2";
        Map<String, Object> set = settings();
        int culls = number(f[3]);
        if (culls > 0 && ((Number) set.get("CULLS_FLAG")).intValue() == 0) return "3";
        BigDecimal feeder = f[18].trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(f[18].trim());
        if (feeder.compareTo(feedAtFarm()) > 0) return "Invalid";
        List<String> mortQty = list(f[8]), mortReason = list(f[9]);
        int mortality = 0;
        for (String q : mortQty) mortality += number(q);
        if (mortality + culls > Farm.netBirds(db, client, fid, shed, b)) return "CheckBirds";
        if (date.isBefore(LocalDate.now().minusDays(((Number) set.get("LOCK_DAYS")).intValue()))) return "99";
        List<String> stocks = list(f[4]), qtys = list(f[5]);
        List<BigDecimal> units = new ArrayList<>();
        for (int i = 0; i < stocks.size(); i++) {
            Map<String, Object> s = Farm.stock(db, client, stocks.get(i));
            if (s == null || i >= qtys.size()) return "0";
            BigDecimal u = Farm.units(qtys.get(i), ((Number) s.get("CONV_FACTOR")).intValue(), ((Number) s.get("DECIMAL_PLACES")).intValue());
            if (u == null || new BigDecimal(qtys.get(i)).compareTo(Farm.available(db, client, stocks.get(i))) > 0) return "0";
            units.add(u);
        }
        long id = db.update("INSERT INTO daily_entries (db, farmer_id, shed_no, batch_no, entry_date, username, culls, mortality,"
                        + " suggestion, observation, feeder, vehicle, km, prev_km, lat, lng, imei, distance, address, gps, image_count)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", client, fid, shed, batch,
                Farm.sql(date), f[0], culls, mortality, f[6], f[7], feeder, f[12], f[13], f[14], Double.valueOf(f[15]),
                Double.valueOf(f[16]), f[17], Double.valueOf(f[21]), f[22], f[23], Farm.imageCount(images));
        for (int i = 0; i < stocks.size(); i++) {
            db.update("INSERT INTO daily_entry_feeds VALUES (?, ?, ?, ?)", id, stocks.get(i), new BigDecimal(qtys.get(i)), units.get(i));
        }
        for (int i = 0; i < mortQty.size(); i++) {
            db.update("INSERT INTO daily_entry_mortality VALUES (?, ?, ?)", id, i < mortReason.size() ? mortReason.get(i) : "", number(mortQty.get(i)));
        }
        List<String> birds = list(f[10]), weights = list(f[11]);
        for (int i = 0; i < birds.size() && i < weights.size(); i++) {
            db.update("INSERT INTO daily_entry_weights VALUES (?, ?, ?)", id, number(birds.get(i)), number(weights.get(i)));
        }
        String[] parts = images.split(">", -1)[0].split(":", -1);
        for (int i = 1; i <= Farm.imageCount(images) && i < parts.length; i++) {
            db.update("INSERT INTO daily_entry_images VALUES (?, ?, ?)", id, i, parts[i]);
        }
        // the reports' record of the day: feed used in kg, the weighed body weight or else the last one
        db.update("INSERT INTO rpt_daily SELECT e.db, e.farmer_id, e.shed_no, e.batch_no, e.entry_date, e.username, e.mortality, e.culls,"
                + " 0, 0, e.feeder, 0, COALESCE((SELECT SUM(f.units) FROM daily_entry_feeds f WHERE f.entry_id = e.id), 0), 0,"
                + " COALESCE((SELECT ROUND(SUM(w.weight) * 1.0 / NULLIF(SUM(w.birds), 0), 0) FROM daily_entry_weights w WHERE w.entry_id = e.id),"
                + " (SELECT d.body_wt FROM rpt_daily d WHERE d.db = e.db AND d.farmer_id = e.farmer_id AND d.shed_no = e.shed_no"
                + " AND d.batch_no = e.batch_no AND d.entry_date < e.entry_date ORDER BY d.entry_date DESC LIMIT 1), 0), '-'"
                + " FROM daily_entries e WHERE e.id = ?", id);
        return summary(shed, b, date);
    }

    /** stdMort#:#actFeed#:#stdFeed#:#actMort#:#stdFCR#:#actFCR#:#stdWt#:#actWt for the batch up to that day. */
    private String summary(String shed, Map<String, Object> b, LocalDate date) throws Exception {
        Object batch = b.get("BATCH_NO");
        int age = (int) ChronoUnit.DAYS.between(Farm.date(b.get("PLACEMENT_DATE")), date);
        Map<String, Object> std = db.row("SELECT body_wt, cum_feed, mort_pct, fcr FROM std_performance WHERE age = ?",
                Math.max(0, Math.min(age, 70)));
        int placed = ((Number) b.get("PLACED_QTY")).intValue();
        int alive = Farm.netBirds(db, client, fid, shed, b);
        String dead = db.value("SELECT COALESCE(SUM(mortality), 0) FROM daily_entries WHERE db = ? AND farmer_id = ?"
                + " AND shed_no = ? AND batch_no = ?", client, fid, shed, batch);
        // feed units of a stock with a conversion factor are kilograms (bags * factor + kg)
        String kg = db.value("SELECT COALESCE(SUM(f.units), 0) FROM daily_entry_feeds f JOIN daily_entries e ON e.id = f.entry_id"
                + " WHERE e.db = ? AND e.farmer_id = ? AND e.shed_no = ? AND e.batch_no = ?", client, fid, shed, batch);
        Map<String, Object> w = db.row("SELECT SUM(w.birds) AS birds, SUM(w.weight) AS weight FROM daily_entry_weights w"
                + " WHERE w.entry_id = (SELECT MAX(e.id) FROM daily_entries e JOIN daily_entry_weights x ON x.entry_id = e.id"
                + " WHERE e.db = ? AND e.farmer_id = ? AND e.shed_no = ? AND e.batch_no = ?)", client, fid, shed, batch);
        BigDecimal feedPerBird = alive > 0 ? new BigDecimal(kg).multiply(BigDecimal.valueOf(1000)).divide(BigDecimal.valueOf(alive), 0, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        BigDecimal mortPct = BigDecimal.valueOf(100L * Integer.parseInt(dead)).divide(BigDecimal.valueOf(placed), 2, RoundingMode.HALF_UP);
        BigDecimal actWt = w != null && w.get("BIRDS") != null && ((Number) w.get("BIRDS")).intValue() > 0
                ? new BigDecimal(w.get("WEIGHT").toString()).divide(new BigDecimal(w.get("BIRDS").toString()), 0, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        BigDecimal fcr = actWt.signum() > 0 ? feedPerBird.divide(actWt, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        return std.get("MORT_PCT") + "#:#" + feedPerBird + "#:#" + std.get("CUM_FEED") + "#:#" + mortPct + "#:#" + std.get("FCR")
                + "#:#" + fcr + "#:#" + std.get("BODY_WT") + "#:#" + actWt;
    }
}
