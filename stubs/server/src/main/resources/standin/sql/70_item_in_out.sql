-- Stand-in for the app's backend server: item in/out (CBF_ItemInOut) and the two approvals of items
-- issued to farmers (ItemInOutApproved, IssuedQtyApproved). Names in these tables hold no '#', ':',
-- '>', '@' or ',' (the screens cut replies on them).

-- ledgers: one per farmer (kind 'farmer') and the client's parties (kind 'party')
CREATE TABLE io_ledgers (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), kind VARCHAR(10), farmer_id VARCHAR(20),
  PRIMARY KEY (db, id));
INSERT INTO io_ledgers SELECT db, 'L' || id, name, 'farmer', id FROM farmers;
INSERT INTO io_ledgers SELECT db, 'LP1', 'Agro Traders', 'party', NULL FROM clients;
INSERT INTO io_ledgers SELECT db, 'LP2', 'Feed Mart', 'party', NULL FROM clients;

-- main ledgers that a credit-to ledger of a kind may be booked against
CREATE TABLE io_main_ledgers (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), for_kind VARCHAR(10), PRIMARY KEY (db, id));
INSERT INTO io_main_ledgers SELECT db, 'ML1', 'Farmer Transfer', 'farmer' FROM clients;
INSERT INTO io_main_ledgers SELECT db, 'ML2', 'Stock Adjustment', 'farmer' FROM clients;
INSERT INTO io_main_ledgers SELECT db, 'ML3', 'Item Sales', 'party' FROM clients;

-- how an item's quantity is entered: a compound unit (a bag of 50 kg) takes whole bags and kg after
-- the point (less than the conversion factor, in decimal_places digits); a simple one takes decimals
CREATE TABLE io_units (db VARCHAR(40), item_id VARCHAR(20), kind VARCHAR(10), conversion_factor INT,
  decimal_places INT, PRIMARY KEY (db, item_id));
INSERT INTO io_units SELECT db, id, 'Compound', 50, 2 FROM items WHERE type = 'Feed';
INSERT INTO io_units SELECT db, id, 'Simple', 0, 3 FROM items WHERE type <> 'Feed';

-- what lies in a farmer's shed for a batch
CREATE TABLE io_farmer_stock (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20),
  item_id VARCHAR(20), qty DECIMAL(12,3), PRIMARY KEY (db, farmer_id, shed_no, batch_no, item_id));
INSERT INTO io_farmer_stock VALUES
 ('a0117', 'F101', 'S1', 'BT1', 'I1', 40), ('a0117', 'F101', 'S1', 'BT1', 'I2', 25.5),
 ('a0117', 'F101', 'S1', 'BT1', 'M1', 10), ('a0117', 'F101', 'S2', 'BT2', 'I3', 12),
 ('a0117', 'F102', 'S1', 'BT3', 'I1', 5),
 ('a0048', 'F201', 'S1', 'BT1', 'I1', 30), ('a0048', 'F201', 'S1', 'BT1', 'M2', 4),
 ('a0062', 'F301', 'S1', 'BT1', 'I2', 20), ('a0062', 'F301', 'S1', 'BT1', 'M1', 3),
 ('a0001', 'F401', 'S1', 'BT1', 'I1', 15), ('a0001', 'F401', 'S1', 'BT1', 'I2', 10);

-- divisions (modules), the branches each one runs, and the branches' godowns with their stock
CREATE TABLE io_divisions (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), PRIMARY KEY (db, id));
INSERT INTO io_divisions SELECT db, 'DV1', 'Poultry' FROM clients;
INSERT INTO io_divisions SELECT db, 'DV2', 'Feed Mill' FROM clients WHERE db IN ('a0117', 'a0048');
CREATE TABLE io_division_branches (db VARCHAR(40), division_id VARCHAR(20), branch_id VARCHAR(20));
INSERT INTO io_division_branches SELECT db, 'DV1', id FROM branches;
INSERT INTO io_division_branches SELECT db, 'DV2', 'B1' FROM io_divisions WHERE id = 'DV2';
CREATE TABLE io_godowns (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), branch_id VARCHAR(20), PRIMARY KEY (db, id));
INSERT INTO io_godowns SELECT db, 'G' || id, name || ' Godown', id FROM branches;
INSERT INTO io_godowns SELECT db, 'GM' || id, name || ' Medicine Store', id FROM branches WHERE id = 'B1';
CREATE TABLE io_godown_stock (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), godown_id VARCHAR(20),
  item_id VARCHAR(20), item_batch VARCHAR(20), expiry DATE, qty DECIMAL(12,3));
INSERT INTO io_godown_stock (db, godown_id, item_id, item_batch, expiry, qty)
 SELECT g.db, g.id, i.id, 'LOT' || i.id, DATEADD('DAY', 180, CURRENT_DATE), 500 FROM io_godowns g JOIN items i ON i.db = g.db
 WHERE (g.id LIKE 'GM%') = (i.type = 'Medicine');

-- DC books handed to supervisors (numbers first_no..last_no), and the numbers cancelled
CREATE TABLE io_dc_books (db VARCHAR(40), id VARCHAR(20), supervisor VARCHAR(20), name VARCHAR(40), prefix VARCHAR(10),
  first_no INT, last_no INT, PRIMARY KEY (db, id));
INSERT INTO io_dc_books VALUES ('a0117', 'RB1', 'SUP01', 'Book A', 'DC', 101, 120), ('a0117', 'RB2', 'SUP01', 'Book B', 'DC', 201, 210),
 ('a0048', 'RB1', 'SUP02', 'Book A', 'DC', 301, 320), ('a0062', 'RB1', 'SUP03', 'Book A', 'DC', 401, 420),
 ('a0001', 'RB1', 'SUP04', 'Book A', 'DC', 501, 520);
CREATE TABLE io_cancelled_dcs (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), book_id VARCHAR(20), dc_no VARCHAR(20),
  farmer_id VARCHAR(20), reason VARCHAR(200), cancelled_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO io_cancelled_dcs (db, book_id, dc_no, farmer_id, reason) VALUES ('a0117', 'RB1', '102', 'F101', 'Torn leaf');

-- items moved out of a farmer's shed: to another farmer's shed (identity F) or to a godown (D)
CREATE TABLE io_moves (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), supervisor VARCHAR(20), farmer_id VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), identity VARCHAR(2), to_farmer_id VARCHAR(20), to_shed_no VARCHAR(20),
  to_batch_no VARCHAR(20), module_id VARCHAR(20), br_id VARCHAR(20), godown_id VARCHAR(20), item_id VARCHAR(20),
  qty DECIMAL(12,3), branch_id VARCHAR(20), credit_ledger_id VARCHAR(20), main_ledger_id VARCHAR(20),
  credit_amount VARCHAR(20), dc_no VARCHAR(20), driver VARCHAR(80), contact VARCHAR(20), vehicle VARCHAR(20),
  created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO io_moves (db, supervisor, farmer_id, shed_no, batch_no, identity, to_farmer_id, to_shed_no, to_batch_no,
  item_id, qty, branch_id, credit_ledger_id, main_ledger_id, credit_amount, dc_no, driver, contact, vehicle, created_at)
 VALUES ('a0117', 'SUP01', 'F101', 'S1', 'BT1', 'F', 'F102', 'S1', 'BT3', 'I1', 5, 'B1', 'LF102', 'ML1', '0', '101',
  'Raju', '9876501234', 'KA25AB1234', DATEADD('DAY', -2, CURRENT_TIMESTAMP));

-- items issued from a branch godown to a farmer's shed, waiting for the farmer's side to approve
-- what arrived (approved = 1 once done, on either approval screen)
CREATE TABLE io_issues (db VARCHAR(40), id VARCHAR(20), name VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20),
  batch_no VARCHAR(20), branch_id VARCHAR(20), issue_date DATE, reference VARCHAR(40), driver VARCHAR(80),
  contact VARCHAR(20), vehicle VARCHAR(20), remark VARCHAR(200), dc_no VARCHAR(20), sap_code VARCHAR(20),
  transporter VARCHAR(80), approved INT DEFAULT 0, approved_by VARCHAR(20), approved_at TIMESTAMP,
  PRIMARY KEY (db, id));
INSERT INTO io_issues (db, id, name, farmer_id, shed_no, batch_no, branch_id, issue_date, reference, driver, contact,
  vehicle, remark, dc_no, sap_code, transporter) VALUES
 ('a0048', 'IS1', 'DKT-4801', 'F201', 'S1', 'BT1', 'B1', CURRENT_DATE, 'REF4801', 'Mohan', '9822011111', 'MH12CD5678', 'Feed for week 4', 'DC4801', 'SAP4801', 'Pawar Transport'),
 ('a0048', 'IS2', 'DKT-4802', 'F201', 'S2', 'BT2', 'B1', CURRENT_DATE, 'REF4802', 'Mohan', '9822011111', 'MH12CD5678', 'Medicines', 'DC4802', 'SAP4802', 'Pawar Transport'),
 ('a0048', 'IS3', 'DKT-4803', 'F202', 'S1', 'BT3', 'B2', CURRENT_DATE, 'REF4803', 'Sanjay', '9822022222', 'MH11AB4321', 'Feed', 'DC4803', 'SAP4803', 'Wai Carriers'),
 ('a0117', 'IS1', 'DKT-1701', 'F101', 'S1', 'BT1', 'B1', CURRENT_DATE, 'REF1701', 'Raju', '9876501234', 'KA25AB1234', 'Starter feed', 'DC1701', 'SAP1701', 'Hubli Roadways'),
 ('a0117', 'IS2', 'DKT-1702', 'F101', 'S2', 'BT2', 'B1', DATEADD('DAY', -1, CURRENT_DATE), 'REF1702', 'Raju', '9876501234', 'KA25AB1234', 'Finisher feed', 'DC1702', 'SAP1702', 'Hubli Roadways'),
 ('a0062', 'IS1', 'DKT-6201', 'F301', 'S1', 'BT1', 'B1', CURRENT_DATE, 'REF6201', 'Bapi', '9830011111', 'WB02EF9012', 'Feed', 'DC6201', 'SAP6201', 'Barasat Movers');
CREATE TABLE io_issue_lines (tr_id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), issue_id VARCHAR(20), item_id VARCHAR(20),
  stock_id INT, qty DECIMAL(12,3), approved_qty DECIMAL(12,3), damaged_qty DECIMAL(12,3), short_qty DECIMAL(12,3));
INSERT INTO io_issue_lines (db, issue_id, item_id, stock_id, qty)
 SELECT s.db, x.issue_id, s.item_id, s.id, x.qty FROM io_godown_stock s JOIN (VALUES
  ('a0048', 'IS1', 'GB1', 'I1', 20), ('a0048', 'IS1', 'GB1', 'I2', 10), ('a0048', 'IS2', 'GMB1', 'M2', 5),
  ('a0048', 'IS3', 'GB2', 'I3', 15), ('a0117', 'IS1', 'GB1', 'I2', 100), ('a0117', 'IS1', 'GMB1', 'M1', 8),
  ('a0117', 'IS2', 'GB1', 'I3', 30), ('a0062', 'IS1', 'GB1', 'I1', 25))
  AS x(db, issue_id, godown_id, item_id, qty) ON s.db = x.db AND s.godown_id = x.godown_id AND s.item_id = x.item_id
 ORDER BY x.db, x.issue_id, s.item_id;
