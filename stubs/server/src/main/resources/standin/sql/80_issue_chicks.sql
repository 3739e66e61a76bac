-- Stand-in for the app's backend server: item issue to a farmer and chicks dispatch:
-- godowns and their stock, transports, vehicle dockets, issues and their lines, locked dates,
-- chick types, hatchery batches and chick dispatches.

-- a farmer's SAP code and ledger account (shown and sent by the issue and dispatch screens)
ALTER TABLE farmers ADD COLUMN IF NOT EXISTS sap_code VARCHAR(20);
ALTER TABLE farmers ADD COLUMN IF NOT EXISTS ledger_id VARCHAR(20);
UPDATE farmers SET sap_code = CONCAT('SAP', SUBSTRING(id, 2)) WHERE sap_code IS NULL;
UPDATE farmers SET ledger_id = CONCAT('LG', SUBSTRING(id, 2)) WHERE ledger_id IS NULL;

CREATE TABLE ii_godowns (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), branch_id VARCHAR(20), PRIMARY KEY (db, id));
INSERT INTO ii_godowns VALUES
 ('a0117', 'G1', 'Hubli Main Store', 'B1'), ('a0117', 'G2', 'Dharwad Store', 'B2'),
 ('a0048', 'G1', 'Pune Main Store', 'B1'), ('a0048', 'G2', 'Pune Feed Mill', 'B1'), ('a0048', 'G3', 'Satara Store', 'B2'),
 ('a0062', 'G1', 'Barasat Store', 'B1'), ('a0001', 'G1', 'Kochi Store', 'B1');

-- one stock lot of an item in a godown, with its batch, expiry and manufacturing dates
CREATE TABLE ii_stock (db VARCHAR(40), stock_id VARCHAR(20), godown_id VARCHAR(20), item_id VARCHAR(20),
  batch_no VARCHAR(20), exp_date VARCHAR(12), mfg_date VARCHAR(12), qty DECIMAL(12,3), PRIMARY KEY (db, stock_id));
INSERT INTO ii_stock VALUES
 ('a0048', 'ST1', 'G1', 'I1', 'FB101', '30-06-2027', '01-12-2026', 120),
 ('a0048', 'ST2', 'G2', 'I1', 'FB102', '31-07-2027', '05-12-2026', 80),
 ('a0048', 'ST3', 'G1', 'I2', 'FB201', '30-06-2027', '01-12-2026', 150),
 ('a0048', 'ST4', 'G1', 'M1', 'MB301', '31-12-2027', '01-11-2026', 25.5),
 ('a0048', 'ST5', 'G3', 'I3', 'FB301', '30-06-2027', '01-12-2026', 90),
 ('a0048', 'ST6', 'G1', 'M2', 'MB401', '31-12-2027', '01-10-2026', 0),
 ('a0117', 'ST1', 'G1', 'I1', 'FB111', '30-06-2027', '01-12-2026', 100),
 ('a0117', 'ST2', 'G1', 'I2', 'FB211', '30-06-2027', '01-12-2026', 100),
 ('a0062', 'ST1', 'G1', 'I1', 'FB121', '30-06-2027', '01-12-2026', 60),
 ('a0001', 'ST1', 'G1', 'I1', 'FB131', '30-06-2027', '01-12-2026', 60);

CREATE TABLE ii_transports (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), PRIMARY KEY (db, id));
INSERT INTO ii_transports VALUES
 ('a0048', 'T1', 'Shree Transport'), ('a0048', 'T2', 'Shivneri Carriers'), ('a0048', 'T3', 'Sahyadri Roadways'),
 ('a0117', 'T1', 'Hubli Carriers'), ('a0062', 'T1', 'Bengal Transport'), ('a0001', 'T1', 'Kerala Movers');

-- a vehicle trip: planned delivery (quantity) and bags / boxes; what is still to deliver is the
-- plan less the issue lines and chick dispatches that name the docket
CREATE TABLE ii_dockets (db VARCHAR(40), id VARCHAR(20), branch_id VARCHAR(20), docket_date DATE, emp_id VARCHAR(20),
  driver VARCHAR(80), contact VARCHAR(20), vehicle VARCHAR(20), transport_id VARCHAR(20), opening_km VARCHAR(20),
  total_delivery DECIMAL(12,3), total_boxes DECIMAL(12,3), closed INT DEFAULT 0, PRIMARY KEY (db, id));
INSERT INTO ii_dockets VALUES
 ('a0048', 'DK1', 'B1', CURRENT_DATE, 'ADM02', 'Ganesh More', '9822100001', 'MH12AB1234', 'T2', '15420', 200, 150, 0),
 ('a0048', 'DK2', 'B1', DATEADD('DAY', -1, CURRENT_DATE), 'ADM02', 'Sachin Kale', '9822100002', 'MH12CD4321', NULL, '9870', 100, 80, 0),
 ('a0117', 'DK1', 'B1', CURRENT_DATE, 'ADM01', 'Prakash Naik', '9845100001', 'KA25AB1111', 'T1', '5000', 150, 100, 0);

-- an issue to a farmer's shed (one per trip and farmer) and its item lines
CREATE TABLE ii_issues (db VARCHAR(40), id VARCHAR(20), emp_id VARCHAR(20), issue_date DATE, out_time VARCHAR(20),
  branch_id VARCHAR(20), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20), reference VARCHAR(40),
  narration VARCHAR(200), docket_id VARCHAR(20), latitude VARCHAR(20), longitude VARCHAR(20), imei VARCHAR(40),
  PRIMARY KEY (db, id));
CREATE TABLE ii_lines (tr_id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), issue_id VARCHAR(20), stock_id VARCHAR(20),
  item_id VARCHAR(20), qty DECIMAL(12,3), unit VARCHAR(20), deleted INT DEFAULT 0);

-- entries dated up to back_dated_upto are back-dated and locked (reply 99); a locked period
-- (from_date .. to_date) answers 98
CREATE TABLE ii_locks (db VARCHAR(40), kind VARCHAR(2), from_date DATE, to_date DATE);
INSERT INTO ii_locks SELECT db, '99', NULL, DATEADD('DAY', -60, CURRENT_DATE) FROM clients;

-- chicks: types, divisions (modules), hatchery batches with their stock, and dispatches to sheds
CREATE TABLE cd_chick_types (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), PRIMARY KEY (db, id));
INSERT INTO cd_chick_types SELECT db, 'CT1', 'Broiler Chicks' FROM clients;
INSERT INTO cd_chick_types SELECT db, 'CT2', 'Kuroiler Chicks' FROM clients;
CREATE TABLE cd_modules (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), PRIMARY KEY (db, id));
INSERT INTO cd_modules SELECT db, 'MD1', 'Broiler Integration' FROM clients;
INSERT INTO cd_modules SELECT db, 'MD2', 'Hatchery' FROM clients;
CREATE TABLE cd_batches (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), chick_type VARCHAR(20), branch_id VARCHAR(20),
  hatch_date DATE, stock_qty INT, PRIMARY KEY (db, id));
INSERT INTO cd_batches VALUES
 ('a0048', 'HB1', 'Hatch 48-A', 'CT1', 'B1', DATEADD('DAY', -1, CURRENT_DATE), 3000),
 ('a0048', 'HB2', 'Hatch 48-B', 'CT1', 'B1', CURRENT_DATE, 1500),
 ('a0048', 'HB3', 'Hatch 48-K', 'CT2', 'B1', CURRENT_DATE, 800),
 ('a0048', 'HB4', 'Hatch 48-S', 'CT1', 'B2', CURRENT_DATE, 2000),
 ('a0117', 'HB1', 'Hatch 117-A', 'CT1', 'B1', CURRENT_DATE, 4000);
CREATE TABLE cd_dispatches (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), issue_id VARCHAR(20), docket_id VARCHAR(20),
  dispatch_date DATE, emp_id VARCHAR(20), branch_id VARCHAR(20), transfer_type VARCHAR(20), ledger_id VARCHAR(20),
  module_id VARCHAR(20), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_id VARCHAR(20), qty DECIMAL(12,3),
  boxes INT, chicks_per_box VARCHAR(20), weight VARCHAR(20), out_time VARCHAR(20), dc_no VARCHAR(40), supervisor VARCHAR(20));

-- an earlier issue of feed to Sunil Jadhav's shed, listed in the chicks dispatch's feed table
INSERT INTO ii_issues (db, id, emp_id, issue_date, out_time, branch_id, farmer_id, shed_no, batch_no, reference, narration)
 VALUES ('a0048', 'IS90', 'ADM02', DATEADD('DAY', -30, CURRENT_DATE), '09:00 AM', 'B2', 'F202', 'S1', 'BT3', 'R-90', 'first feed');
INSERT INTO ii_lines (db, issue_id, stock_id, item_id, qty, unit) VALUES
 ('a0048', 'IS90', 'ST5', 'I1', 40, 'Bag'), ('a0048', 'IS90', 'ST5', 'I2', 60, 'Bag');
