-- Stand-in for the app's backend server: the supervisor's other forms (water pH and MPN, pre-shed
-- observation, observation, requisition, new farmer, generator meter reading, fuel consumption).
-- A form is refused ("false") to a user who is not a user of the client database.

CREATE TABLE water_ph_mpn (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), emp_id VARCHAR(20), water_ph VARCHAR(10), mpn VARCHAR(20),
  entry_date DATE DEFAULT CURRENT_DATE);

-- pre-placement inspection of a shed that has no open batch; data holds the form's 20 ':' fields
CREATE TABLE pre_shed_observations (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), emp_id VARCHAR(20), water_facility VARCHAR(3), road_available VARCHAR(3),
  fumigation VARCHAR(3), drinkers INT, auto_drinkers INT, feeders INT, auto_feeders INT, km VARCHAR(20),
  vehicle VARCHAR(20), prev_km VARCHAR(20), latitude VARCHAR(30), longitude VARCHAR(30), imei VARCHAR(20),
  big_drinkers INT, big_feeders INT, service_room VARCHAR(3), godown VARCHAR(3), gps_or_network VARCHAR(2),
  image VARCHAR(200), entry_date DATE DEFAULT CURRENT_DATE);

-- an observation of a shed; its choices are the observations table of 20_daily_entries.sql
CREATE TABLE observation_entries (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), emp_id VARCHAR(20), observation VARCHAR(200), km VARCHAR(20),
  vehicle VARCHAR(20), prev_km VARCHAR(20), entry_date DATE DEFAULT CURRENT_DATE);

-- requisitions of medicine and vaccine items (items of type Medicine or Vaccine), one row per item
CREATE TABLE requisitions (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), emp_id VARCHAR(20), item_id VARCHAR(20), qty VARCHAR(10),
  entry_date DATE DEFAULT CURRENT_DATE);

CREATE TABLE new_farmers (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20),
  name VARCHAR(80), village VARCHAR(80), contact VARCHAR(20), company VARCHAR(80), no_of_sheds INT,
  shed_size DOUBLE, km VARCHAR(20), vehicle VARCHAR(20), prev_km VARCHAR(20), latitude VARCHAR(30),
  longitude VARCHAR(30), entry_date DATE DEFAULT CURRENT_DATE);

-- generators with their meters (flag: 1 meter counts hours, 0 units); readings only go up
CREATE TABLE generators (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), flag VARCHAR(2),
  opening_reading DOUBLE, PRIMARY KEY (db, id));
INSERT INTO generators VALUES ('a0117', 'G1', 'Hatchery Genset', '1', 1200), ('a0117', 'G2', 'Feed Mill Genset', '0', 530.5),
 ('a0048', 'G1', 'Office Genset', '1', 75), ('a0001', 'G1', 'Farm Genset', '1', 310);
CREATE TABLE generator_readings (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), generator_id VARCHAR(20),
  flag VARCHAR(2), reading DOUBLE, emp_id VARCHAR(20), entry_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- diesel received into stock, and what the generators burnt of each receipt
CREATE TABLE diesel_stock (db VARCHAR(40), id VARCHAR(20), stock_date DATE, qty DOUBLE, PRIMARY KEY (db, id));
INSERT INTO diesel_stock VALUES ('a0117', 'DS1', DATEADD('DAY', -10, CURRENT_DATE), 200),
 ('a0117', 'DS2', DATEADD('DAY', -3, CURRENT_DATE), 120.5), ('a0048', 'DS1', DATEADD('DAY', -5, CURRENT_DATE), 60),
 ('a0001', 'DS1', DATEADD('DAY', -4, CURRENT_DATE), 80);
CREATE TABLE fuel_consumption (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), stock_id VARCHAR(20),
  generator_id VARCHAR(20), litres DOUBLE, emp_id VARCHAR(20), entry_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
