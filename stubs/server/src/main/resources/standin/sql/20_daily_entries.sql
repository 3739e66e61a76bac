-- Stand-in for the app's backend server: the supervisor's daily entries (mortality and daily record,
-- manager remarks, medicine, check list, weak birds), their settings, standards and seed rows.

-- a manager writes remarks on the day's entries instead of making them
INSERT INTO users (username, db, emp_id, name, designation, mobile1, mobile2, address, password, predefined_key, rights, vehicle)
 VALUES ('a0117MGR20', 'a0117', 'MGR20', 'Kiran Shetty', 'MANAGER', '9876500020', '9876500120', 'Hubli', 'pass20', 'KEY117M', '', 'KA25MG2020'),
 ('a0048MGR20', 'a0048', 'MGR20', 'Nitin Kulkarni', 'MANAGER', '9876500021', '9876500121', 'Pune', 'pass21', 'KEY048M', '', 'MH12MG2121');

-- per client: photo rule of the mortality screen (2 or 3: a photo is required with any mortality),
-- whether culls are entered (0 hides them and refuses culls), days back that an entry may still be made,
-- whether a manager picks the day whose entry he remarks on (1 shows him the date controls)
CREATE TABLE daily_settings (db VARCHAR(40) PRIMARY KEY, photo_flag INT, culls_flag INT, lock_days INT, manager_dates INT);
INSERT INTO daily_settings VALUES ('a0117', 2, 1, 60, 1), ('a0048', 0, 0, 60, 0), ('a0062', 0, 1, 60, 0), ('a0001', 3, 1, 60, 0);

CREATE TABLE farmer_locations (db VARCHAR(40), farmer_id VARCHAR(20), lat DOUBLE, lng DOUBLE, PRIMARY KEY (db, farmer_id));
INSERT INTO farmer_locations VALUES ('a0117', 'F101', 15.3647, 75.1240), ('a0048', 'F201', 18.5089, 73.9260);

CREATE TABLE mortality_reasons (db VARCHAR(40), sort INT, name VARCHAR(60));
INSERT INTO mortality_reasons SELECT db, 1, 'NATURAL' FROM clients;
INSERT INTO mortality_reasons SELECT db, 2, 'HEAT STROKE' FROM clients;
INSERT INTO mortality_reasons SELECT db, 3, 'NON SPECIFIC' FROM clients;

-- a client without observations gets a free-text remark
CREATE TABLE observations (db VARCHAR(40), sort INT, name VARCHAR(60));
INSERT INTO observations SELECT db, 1, 'Birds active' FROM clients WHERE db <> 'a0062';
INSERT INTO observations SELECT db, 2, 'Wet litter' FROM clients WHERE db <> 'a0062';
INSERT INTO observations SELECT db, 3, 'Respiratory signs' FROM clients WHERE db <> 'a0062';

-- breed standard by age in days: body weight (g), cumulative feed per bird (g), cumulative mortality (%), FCR
CREATE TABLE std_performance (age INT PRIMARY KEY, body_wt INT, cum_feed INT, mort_pct DECIMAL(6,2), fcr DECIMAL(6,2));
INSERT INTO std_performance SELECT X, 42 + 20 * X + 12 * X * X / 10, (42 + 20 * X + 12 * X * X / 10) * (90 + 2 * X) / 100,
 X * 8 / 100.0, (90 + 2 * X) / 100.0 FROM SYSTEM_RANGE(0, 70);

-- feed and medicine at the farm: what was issued to the farmer under a stock id; what is used is
-- taken off by the saved entries. conv_factor: small units per pack (the digits after the point
-- count small units, so 2.25 with 50 is 2 bags and 25 kg), decimal_places: how many such digits;
-- without a factor the quantity is in small units (kg of loose feed)
CREATE TABLE farm_stock (db VARCHAR(40), farmer_id VARCHAR(20), stock_id VARCHAR(20), item_id VARCHAR(20),
  issued DECIMAL(12,3), conv_factor INT, decimal_places INT, PRIMARY KEY (db, stock_id));
INSERT INTO farm_stock VALUES
 ('a0117', 'F101', 'FS1', 'I1', 500, 0, 0), ('a0117', 'F101', 'FS2', 'I2', 40, 50, 2),
 ('a0117', 'F101', 'MS1', 'M1', 25, 1000, 3), ('a0117', 'F101', 'MS2', 'M2', 10, 1000, 3),
 ('a0117', 'F102', 'FS3', 'I1', 300, 0, 0), ('a0117', 'F102', 'FS4', 'I2', 30, 50, 2), ('a0117', 'F102', 'MS3', 'M1', 5, 1000, 3),
 ('a0048', 'F201', 'FS1', 'I1', 25, 50, 2), ('a0048', 'F201', 'MS1', 'M1', 12, 1000, 3),
 ('a0062', 'F302', 'FS1', 'I3', 35, 50, 2), ('a0001', 'F401', 'FS1', 'I2', 30, 50, 2);

CREATE TABLE daily_entries (id BIGINT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), entry_date DATE, username VARCHAR(40), culls INT, mortality INT,
  suggestion VARCHAR(200), observation VARCHAR(200), feeder DECIMAL(12,3), vehicle VARCHAR(20), km VARCHAR(20),
  prev_km VARCHAR(20), lat DOUBLE, lng DOUBLE, imei VARCHAR(40), distance DOUBLE, address VARCHAR(200),
  gps VARCHAR(2), image_count INT);
CREATE TABLE daily_entry_feeds (entry_id BIGINT, stock_id VARCHAR(20), qty DECIMAL(12,3), units DECIMAL(12,3));
CREATE TABLE daily_entry_mortality (entry_id BIGINT, reason VARCHAR(100), qty INT);
CREATE TABLE daily_entry_weights (entry_id BIGINT, birds INT, weight INT);
CREATE TABLE daily_entry_images (entry_id BIGINT, seq INT, image CLOB);
-- a manager's remark on a day's entry, with where and when it was written
CREATE TABLE manager_remarks (id BIGINT AUTO_INCREMENT PRIMARY KEY, entry_id BIGINT, username VARCHAR(40),
  remark VARCHAR(200), km VARCHAR(20), vehicle VARCHAR(20), prev_km VARCHAR(20), lat VARCHAR(30), lng VARCHAR(30),
  imei VARCHAR(40), gps VARCHAR(2));
-- entries made: F101's shed S1 up to yesterday, S2 up to two days ago; F202 up to today; F301 up to five days
-- ago; F302 and F401 up to yesterday (90_reports.sql adds the earlier days of each)
INSERT INTO daily_entries (db, farmer_id, shed_no, batch_no, entry_date, username, culls, mortality, suggestion,
  observation, feeder, image_count) VALUES
 ('a0117', 'F101', 'S1', 'BT1', DATEADD('DAY', -1, CURRENT_DATE), 'SUP01', 0, 12, 'Keep curtains open', 'Birds active', 0, 0),
 ('a0117', 'F101', 'S2', 'BT2', DATEADD('DAY', -2, CURRENT_DATE), 'SUP01', 0, 4, 'None', 'Birds active', 0, 0),
 ('a0048', 'F202', 'S1', 'BT3', DATEADD('DAY', -1, CURRENT_DATE), 'SUP02', 0, 6, 'None', 'Wet litter', 0, 0),
 ('a0048', 'F202', 'S1', 'BT3', CURRENT_DATE, 'SUP02', 0, 3, 'None', 'Birds active', 0, 0),
 ('a0062', 'F301', 'S1', 'BT1', DATEADD('DAY', -5, CURRENT_DATE), 'SUP03', 0, 9, 'None', 'Birds dull', 0, 0),
 ('a0062', 'F302', 'S1', 'BT2', DATEADD('DAY', -1, CURRENT_DATE), 'SUP03', 0, 5, 'None', 'Birds active', 0, 0),
 ('a0001', 'F401', 'S1', 'BT1', DATEADD('DAY', -1, CURRENT_DATE), 'SUP04', 0, 7, 'None', 'Birds active', 0, 0);
INSERT INTO daily_entry_mortality SELECT id, 'NATURAL', mortality FROM daily_entries;
INSERT INTO daily_entry_feeds SELECT id, 'FS1', 100, 100 FROM daily_entries WHERE db = 'a0117' AND shed_no = 'S1';

CREATE TABLE medicine_entries (id BIGINT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), stock_id VARCHAR(20), qty DECIMAL(12,3), units DECIMAL(12,3),
  username VARCHAR(40), entry_date DATE);

CREATE TABLE checklist_items (db VARCHAR(40), id VARCHAR(10), name VARCHAR(80));
INSERT INTO checklist_items SELECT db, '11', 'Litter turned' FROM clients;
INSERT INTO checklist_items SELECT db, '12', 'Drinkers cleaned' FROM clients;
INSERT INTO checklist_items SELECT db, '15', 'Brooder temperature checked' FROM clients;
CREATE TABLE checklist_done (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20),
  item_id VARCHAR(10), emp_id VARCHAR(20), done_on DATE);

CREATE TABLE weak_birds (id BIGINT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), qty INT, weight DECIMAL(12,3), image_count INT, username VARCHAR(40),
  entry_date DATE);
