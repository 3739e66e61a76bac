-- Stand-in for the app's backend server: the admin reports' entries: chick placements,
-- daily records and bird sales, the breed standards by age, the branches' lines, and the batch
-- accounts (costs, FCR, BPI) that the backend keeps. Dates are relative to the current date.

-- chicks placed into a shed (the open batches of 00_core.sql plus earlier, sold-out batches)
CREATE TABLE rpt_placements (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20),
  place_date DATE, chicks INT, PRIMARY KEY (db, farmer_id, shed_no, batch_no));
INSERT INTO rpt_placements SELECT db, farmer_id, shed_no, batch_no, placement_date, placed_qty FROM batches;
INSERT INTO rpt_placements VALUES
 ('a0117', 'F101', 'S1', 'BT0', DATEADD('DAY', -400, CURRENT_DATE), 4800),
 ('a0117', 'F103', 'S1', 'BT9', DATEADD('DAY', -120, CURRENT_DATE), 3900),
 ('a0048', 'F201', 'S1', 'BT0', DATEADD('DAY', -380, CURRENT_DATE), 4600),
 ('a0062', 'F301', 'S1', 'BT0', DATEADD('DAY', -390, CURRENT_DATE), 5500),
 ('a0001', 'F401', 'S1', 'BT0', DATEADD('DAY', -370, CURRENT_DATE), 4000);

-- broiler standards by age in days: body weight (g), FCR, minimum feed intake (g a bird a day)
CREATE TABLE rpt_standards (age INT PRIMARY KEY, std_wt INT, std_fcr DECIMAL(6,3), min_feed INT);
INSERT INTO rpt_standards SELECT X, 42 + 2 * X * X + 20 * X, 0.9 + X * 0.025, 10 + 5 * X FROM SYSTEM_RANGE(1, 60);

-- one daily record a day of age for every open batch, from the day after placement up to its last
-- daily entry (20_daily_entries.sql): mortality, culls, weak birds, feed received / consumed / sent
-- out (kg) and the weighed body weight (g a bird)
CREATE TABLE rpt_daily (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20),
  entry_date DATE, supervisor VARCHAR(20), mortality INT, culls INT, weak_birds INT, weak_wt DECIMAL(10,2),
  feeder_feed DECIMAL(10,2), feed_received DECIMAL(10,2), consumption DECIMAL(10,2), feed_out DECIMAL(10,2),
  body_wt INT, climate VARCHAR(20), PRIMARY KEY (db, farmer_id, shed_no, batch_no, entry_date));
INSERT INTO rpt_daily
 SELECT b.db, b.farmer_id, b.shed_no, b.batch_no, DATEADD('DAY', r.X, b.placement_date), f.supervisor,
   MOD(r.X * 7 + LENGTH(b.batch_no) * 3, 9) + 1, CASE WHEN MOD(r.X, 5) = 0 THEN 2 * c.culls_flag ELSE 0 END, MOD(r.X, 4), MOD(r.X, 4) * 0.25,
   ROUND(b.placed_qty * r.X * 0.004, 1), CASE WHEN MOD(r.X, 7) = 1 THEN ROUND(b.placed_qty * (r.X + 3) * 0.035, 0) ELSE 0 END,
   ROUND(b.placed_qty * r.X * 0.005, 1), 0, s.std_wt - MOD(r.X * 13, 40) + 10, CASE WHEN MOD(r.X, 3) = 0 THEN 'Hot' ELSE 'Normal' END
 FROM batches b JOIN farmers f ON f.db = b.db AND f.id = b.farmer_id JOIN daily_settings c ON c.db = b.db
   JOIN (SELECT db, farmer_id, shed_no, batch_no, MAX(entry_date) last_day FROM daily_entries GROUP BY db, farmer_id, shed_no, batch_no) e
     ON e.db = b.db AND e.farmer_id = b.farmer_id AND e.shed_no = b.shed_no AND e.batch_no = b.batch_no
   JOIN SYSTEM_RANGE(1, 60) r ON r.X <= DATEDIFF('DAY', b.placement_date, e.last_day)
   JOIN rpt_standards s ON s.age = r.X;
-- the earlier batches' mortality, one record a week
INSERT INTO rpt_daily VALUES
 ('a0117', 'F101', 'S1', 'BT0', DATEADD('DAY', -398, CURRENT_DATE), 'SUP01', 40, 0, 0, 0, 0, 0, 0, 0, 60, 'Normal'),
 ('a0117', 'F103', 'S1', 'BT9', DATEADD('DAY', -110, CURRENT_DATE), 'SUP01', 25, 0, 0, 0, 0, 0, 0, 0, 300, 'Normal'),
 ('a0048', 'F201', 'S1', 'BT0', DATEADD('DAY', -375, CURRENT_DATE), 'SUP02', 33, 0, 0, 0, 0, 0, 0, 0, 150, 'Normal'),
 ('a0062', 'F301', 'S1', 'BT0', DATEADD('DAY', -385, CURRENT_DATE), 'SUP03', 28, 0, 0, 0, 0, 0, 0, 0, 150, 'Normal'),
 ('a0001', 'F401', 'S1', 'BT0', DATEADD('DAY', -365, CURRENT_DATE), 'SUP04', 31, 0, 0, 0, 0, 0, 0, 0, 150, 'Normal');
-- the daily entries hold the same days: the days they lack are added to them, and what they hold
-- (mortality, culls, feeder feed, feed used) is what the records show
INSERT INTO daily_entries (db, farmer_id, shed_no, batch_no, entry_date, username, culls, mortality, suggestion,
  observation, feeder, image_count)
 SELECT d.db, d.farmer_id, d.shed_no, d.batch_no, d.entry_date, d.supervisor, d.culls, d.mortality, 'None', 'Birds active',
   d.feeder_feed, 0 FROM rpt_daily d WHERE NOT EXISTS (SELECT 1 FROM daily_entries e WHERE e.db = d.db
   AND e.farmer_id = d.farmer_id AND e.shed_no = d.shed_no AND e.batch_no = d.batch_no AND e.entry_date = d.entry_date);
INSERT INTO daily_entry_mortality SELECT id, 'NATURAL', mortality FROM daily_entries
 WHERE id NOT IN (SELECT entry_id FROM daily_entry_mortality);
UPDATE rpt_daily d SET (mortality, culls, feeder_feed, consumption) = (SELECT e.mortality, e.culls, e.feeder,
   COALESCE((SELECT SUM(f.units) FROM daily_entry_feeds f WHERE f.entry_id = e.id), 0) FROM daily_entries e
   WHERE e.db = d.db AND e.farmer_id = d.farmer_id AND e.shed_no = d.shed_no AND e.batch_no = d.batch_no
   AND e.entry_date = d.entry_date);

-- bird sales (bird_from 'S') and transfers to another module ('M'); weight in kg, rate a kg. The
-- earlier batches are sold out: placed = mortality + culls + sold
CREATE TABLE rpt_sales (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), sale_date DATE, farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), invoice_no VARCHAR(20), voucher_no VARCHAR(20), dc_no VARCHAR(20),
  trader VARCHAR(80), birds INT, weight DECIMAL(12,2), rate DECIMAL(10,2), bird_from VARCHAR(1), vehicle VARCHAR(20));
INSERT INTO rpt_sales (db, sale_date, farmer_id, shed_no, batch_no, invoice_no, voucher_no, dc_no, trader, birds, weight, rate, bird_from, vehicle) VALUES
 ('a0117', DATEADD('DAY', -360, CURRENT_DATE), 'F101', 'S1', 'BT0', 'INV11', 'V11', 'DC11', 'Sri Traders', 4760, 10340, 82, 'S', 'KA25C1111'),
 ('a0117', DATEADD('DAY', -75, CURRENT_DATE), 'F103', 'S1', 'BT9', 'INV12', 'V12', 'DC12', 'Hubli Chicken', 3875, 8360, 90, 'S', 'KA25C2222'),
 ('a0117', DATEADD('DAY', -1, CURRENT_DATE), 'F102', 'S1', 'BT3', 'INV13', 'V13', 'DC13', 'Sri Traders', 500, 900, 95, 'S', 'KA25C1111'),
 ('a0117', DATEADD('DAY', -1, CURRENT_DATE), 'F102', 'S1', 'BT3', 'INV14', 'V14', 'DC14', 'Module Two', 300, 540, 0, 'M', 'KA25C3333'),
 ('a0048', DATEADD('DAY', -340, CURRENT_DATE), 'F201', 'S1', 'BT0', 'INV21', 'V21', 'DC21', 'Pune Broilers', 4567, 9900, 85, 'S', 'MH12D1111'),
 ('a0048', DATEADD('DAY', -2, CURRENT_DATE), 'F202', 'S1', 'BT3', 'INV22', 'V22', 'DC22', 'Pune Broilers', 1000, 1900, 98, 'S', 'MH12D1111'),
 ('a0062', DATEADD('DAY', -350, CURRENT_DATE), 'F301', 'S1', 'BT0', 'INV31', 'V31', 'DC31', 'Kolkata Meat', 5472, 11880, 80, 'S', 'WB02E1111'),
 ('a0001', DATEADD('DAY', -330, CURRENT_DATE), 'F401', 'S1', 'BT0', 'INV41', 'V41', 'DC41', 'Kochi Poultry', 3969, 8580, 88, 'S', 'KL07G1111'),
 ('a0001', DATEADD('DAY', -1, CURRENT_DATE), 'F401', 'S1', 'BT1', 'INV42', 'V42', 'DC42', 'Kochi Poultry', 200, 300, 100, 'S', 'KL07G1111'),
 ('a0001', DATEADD('DAY', -1, CURRENT_DATE), 'F401', 'S1', 'BT1', 'INV43', 'V43', 'DC43', 'Aluva Traders', 100, 200, 110, 'S', 'KL07G2222'),
 ('a0001', CURRENT_DATE, 'F401', 'S1', 'BT1', 'INV44', 'V44', 'DC44', 'Aluva Traders', 50, 100, 120, 'S', 'KL07G2222');
-- and the lines sold on the bird sale screen (50_sale.sql), as ChickSale adds them
INSERT INTO rpt_sales (db, sale_date, farmer_id, shed_no, batch_no, invoice_no, voucher_no, dc_no, trader, birds, weight, rate, bird_from, vehicle)
 SELECT l.db, CAST(l.created AS DATE), l.fid, l.shed_no, l.batch_no, 'CS' || l.id, b.voucher_no, l.dc_no, COALESCE(t.name, br.name),
   l.qty, l.weight, b.rate, b.identity, l.vehicle FROM sale_lines l JOIN sale_bookings b ON b.tr_id = l.tr_id
   LEFT JOIN sale_traders t ON t.db = l.db AND t.id = l.trader_id LEFT JOIN branches br ON br.db = l.db AND br.id = l.trader_id;

-- a branch's lines (groups of farmers) for the bird-balance drill-down
CREATE TABLE rpt_lines (db VARCHAR(40), line_id VARCHAR(20), line_name VARCHAR(80), branch_id VARCHAR(20),
  PRIMARY KEY (db, line_id));
INSERT INTO rpt_lines VALUES
 ('a0117', 'L1', 'Unkal Line', 'B1'), ('a0117', 'L2', 'Gokul Line', 'B1'), ('a0117', 'L3', 'Navalur Line', 'B2'),
 ('a0048', 'L1', 'Hadapsar Line', 'B1'), ('a0048', 'L2', 'Wai Line', 'B2'),
 ('a0062', 'L1', 'Barasat Line', 'B1'), ('a0001', 'L1', 'Aluva Line', 'B1');
CREATE TABLE rpt_farmer_lines (db VARCHAR(40), farmer_id VARCHAR(20), line_id VARCHAR(20), PRIMARY KEY (db, farmer_id));
INSERT INTO rpt_farmer_lines VALUES
 ('a0117', 'F101', 'L1'), ('a0117', 'F102', 'L2'), ('a0117', 'F103', 'L3'),
 ('a0048', 'F201', 'L1'), ('a0048', 'F202', 'L2'),
 ('a0062', 'F301', 'L1'), ('a0062', 'F302', 'L1'), ('a0001', 'F401', 'L1');

-- the backend's accounts of a batch: production cost a bird, the rearing costs (rupees), growing
-- charges, FCR (CFCR corrected), BPI, average sale weight (kg) and lifting age
CREATE TABLE rpt_accounts (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20),
  prod_cost DECIMAL(8,2), birds_cost DECIMAL(12,2), feed_cost DECIMAL(12,2), admin_cost DECIMAL(12,2),
  medi_cost DECIMAL(12,2), overhead_cost DECIMAL(12,2), growing_charges DECIMAL(12,2),
  avg_wt DECIMAL(6,3), fcr DECIMAL(6,3), cfcr DECIMAL(6,3), bpi DECIMAL(8,2), lifting_age DECIMAL(6,2),
  PRIMARY KEY (db, farmer_id, shed_no, batch_no));
INSERT INTO rpt_accounts VALUES
 ('a0117', 'F101', 'S1', 'BT1', 118.50, 175000, 420000, 15000, 22000, 18000, 30000, 0.95, 1.42, 1.40, 280.50, 20),
 ('a0117', 'F101', 'S2', 'BT2', 125.00, 105000, 180000, 9000, 12000, 10000, 15000, 0.55, 1.30, 1.29, 262.00, 12),
 ('a0117', 'F102', 'S1', 'BT3', 131.50, 140000, 520000, 12000, 26000, 15000, 28000, 1.80, 1.61, 1.58, 248.75, 30),
 ('a0117', 'F101', 'S1', 'BT0', 110.40, 168000, 900000, 14000, 30000, 17000, 42000, 2.20, 1.65, 1.63, 290.10, 38),
 ('a0117', 'F103', 'S1', 'BT9', 114.80, 136500, 760000, 13000, 25000, 16000, 36000, 2.20, 1.70, 1.68, 271.30, 40),
 ('a0048', 'F201', 'S1', 'BT1', 121.00, 175000, 450000, 15000, 21000, 17000, 31000, 1.10, 1.45, 1.44, 255.00, 25),
 ('a0048', 'F201', 'S2', 'BT2', 119.00, 87500, 90000, 7000, 8000, 6000, 9000, 0.35, 1.20, 1.19, 240.00, 8),
 ('a0048', 'F202', 'S1', 'BT3', 127.30, 105000, 390000, 10000, 19000, 12000, 24000, 1.90, 1.66, 1.62, 266.40, 35),
 ('a0062', 'F301', 'S1', 'BT1', 116.00, 210000, 380000, 18000, 24000, 20000, 33000, 0.80, 1.38, 1.37, 277.00, 18),
 ('a0062', 'F302', 'S1', 'BT2', 123.40, 122500, 300000, 11000, 16000, 12000, 20000, 1.00, 1.44, 1.43, 259.90, 22),
 ('a0001', 'F401', 'S1', 'BT1', 120.00, 157500, 260000, 13000, 17000, 14000, 22000, 0.70, 1.36, 1.35, 268.20, 15);
