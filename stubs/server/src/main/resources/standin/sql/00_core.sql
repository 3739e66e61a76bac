-- Stand-in for the app's backend server: core tables (clients, users, branches, farmers, sheds,
-- batches, items) and their seed rows. Files in this folder run in name order; later files add
-- their own tables, or columns with ALTER TABLE ... ADD COLUMN IF NOT EXISTS.
CREATE TABLE clients (db VARCHAR(40) PRIMARY KEY, name VARCHAR(80));
INSERT INTO clients VALUES ('a0117', 'Client 117'), ('a0048', 'Client 48'), ('a0062', 'Client 62'), ('a0001', 'Client 1');

-- user names are the client code and a 5-character user code
CREATE TABLE users (
  username VARCHAR(40) PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20), name VARCHAR(80),
  designation VARCHAR(20), mobile1 VARCHAR(20), mobile2 VARCHAR(20), address VARCHAR(120),
  password VARCHAR(40), predefined_key VARCHAR(40), rights VARCHAR(200),
  branch_login_date DATE, vehicle VARCHAR(20));
INSERT INTO users VALUES
 ('a0117SUP01', 'a0117', 'SUP01', 'Ravi Kumar',  'SUPERVISOR', '9876500001', '9876500101', 'Hubli', 'pass1', 'KEY117S', 'a_ItemInOut,a_InOutItemsReport,a_ItemIssueToFarmer,a_ItemIssueToFarmerReport,a_ChicksReceiptNote,a_ChicksDispatchReport', NULL, 'KA25AB1234'),
 ('a0117ADM01', 'a0117', 'ADM01', 'Anil Rao',    'ADMIN',      '9876500002', '9876500102', 'Hubli', 'pass2', 'KEY117A', 'a_ItemInOut,a_InOutItemsReport,a_ItemIssueToFarmer,a_ItemIssueToFarmerReport,a_ChicksReceiptNote,a_ChicksDispatchReport', NULL, NULL),
 ('a0048SUP02', 'a0048', 'SUP02', 'Suresh Patil','SUPERVISOR', '9876500003', '9876500103', 'Pune',  'pass3', 'KEY048S', 'a_ItemInOut,a_InOutItemsReport,a_ItemIssueToFarmer,a_ItemIssueToFarmerReport,a_ChicksReceiptNote,a_ChicksDispatchReport', NULL, 'MH12CD5678'),
 ('a0048ADM02', 'a0048', 'ADM02', 'Meena Joshi', 'ADMIN',      '9876500004', '9876500104', 'Pune',  'pass4', 'KEY048A', 'a_ItemInOut,a_InOutItemsReport,a_ItemIssueToFarmer,a_ItemIssueToFarmerReport,a_ChicksReceiptNote,a_ChicksDispatchReport', NULL, NULL),
 ('a0062SUP03', 'a0062', 'SUP03', 'Gopal Das',   'SUPERVISOR', '9876500005', '9876500105', 'Kolkata','pass5', 'KEY062S', '', NULL, 'WB02EF9012'),
 ('a0062ADM03', 'a0062', 'ADM03', 'Rina Sen',    'ADMIN',      '9876500006', '9876500106', 'Kolkata','pass6', 'KEY062A', '', NULL, NULL),
 ('a0001SUP04', 'a0001', 'SUP04', 'Vijay Nair',  'SUPERVISOR', '9876500007', '9876500107', 'Kochi', 'pass7', 'KEY001S', '', NULL, 'KL07GH3456'),
 ('a0001ADM04', 'a0001', 'ADM04', 'Asha Menon',  'ADMIN',      '9876500008', '9876500108', 'Kochi', 'pass8', 'KEY001A', '', NULL, NULL);

CREATE TABLE branches (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), zone VARCHAR(40), PRIMARY KEY (db, id));
INSERT INTO branches VALUES
 ('a0117', 'B1', 'Hubli', 'North'), ('a0117', 'B2', 'Dharwad', 'North'),
 ('a0048', 'B1', 'Pune', 'West'),   ('a0048', 'B2', 'Satara', 'West'),
 ('a0062', 'B1', 'Barasat', 'East'),('a0001', 'B1', 'Kochi', 'South');

CREATE TABLE farmers (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), branch_id VARCHAR(20),
  supervisor VARCHAR(20), village VARCHAR(80), contact VARCHAR(20), PRIMARY KEY (db, id));
INSERT INTO farmers VALUES
 ('a0117', 'F101', 'Mahesh Gowda', 'B1', 'SUP01', 'Unkal', '9845000001'),
 ('a0117', 'F102', 'Basava Hegde', 'B1', 'SUP01', 'Gokul', '9845000002'),
 ('a0117', 'F103', 'Irfan Khan',   'B2', 'SUP01', 'Navalur', '9845000003'),
 ('a0048', 'F201', 'Ramesh Pawar', 'B1', 'SUP02', 'Hadapsar', '9822000001'),
 ('a0048', 'F202', 'Sunil Jadhav', 'B2', 'SUP02', 'Wai', '9822000002'),
 ('a0062', 'F301', 'Tapan Ghosh',  'B1', 'SUP03', 'Madhyamgram', '9830000001'),
 ('a0062', 'F302', 'Bimal Roy',    'B1', 'SUP03', 'Habra', '9830000002'),
 ('a0001', 'F401', 'Joseph Mathew','B1', 'SUP04', 'Aluva', '9847000001');

CREATE TABLE sheds (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), shed_name VARCHAR(80),
  capacity INT, PRIMARY KEY (db, farmer_id, shed_no));
INSERT INTO sheds VALUES
 ('a0117', 'F101', 'S1', 'Shed A', 5000), ('a0117', 'F101', 'S2', 'Shed B', 3000),
 ('a0117', 'F102', 'S1', 'Shed A', 4000), ('a0117', 'F103', 'S1', 'Shed A', 4000),
 ('a0048', 'F201', 'S1', 'Shed A', 5000), ('a0048', 'F201', 'S2', 'Shed B', 2500),
 ('a0048', 'F202', 'S1', 'Shed A', 3000),
 ('a0062', 'F301', 'S1', 'Shed A', 6000), ('a0062', 'F302', 'S1', 'Shed A', 3500),
 ('a0001', 'F401', 'S1', 'Shed A', 4500);

-- a batch is open until its birds are sold out (closed = 1)
CREATE TABLE batches (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20),
  placement_date DATE, placed_qty INT, closed INT DEFAULT 0, PRIMARY KEY (db, farmer_id, shed_no, batch_no));
INSERT INTO batches VALUES
 ('a0117', 'F101', 'S1', 'BT1', DATEADD('DAY', -20, CURRENT_DATE), 5000, 0),
 ('a0117', 'F101', 'S2', 'BT2', DATEADD('DAY', -12, CURRENT_DATE), 3000, 0),
 ('a0117', 'F102', 'S1', 'BT3', DATEADD('DAY', -30, CURRENT_DATE), 4000, 0),
 ('a0048', 'F201', 'S1', 'BT1', DATEADD('DAY', -25, CURRENT_DATE), 5000, 0),
 ('a0048', 'F201', 'S2', 'BT2', DATEADD('DAY', -8, CURRENT_DATE), 2500, 0),
 ('a0048', 'F202', 'S1', 'BT3', DATEADD('DAY', -35, CURRENT_DATE), 3000, 0),
 ('a0062', 'F301', 'S1', 'BT1', DATEADD('DAY', -18, CURRENT_DATE), 6000, 0),
 ('a0062', 'F302', 'S1', 'BT2', DATEADD('DAY', -22, CURRENT_DATE), 3500, 0),
 ('a0001', 'F401', 'S1', 'BT1', DATEADD('DAY', -15, CURRENT_DATE), 4500, 0);

CREATE TABLE items (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), type VARCHAR(20), unit VARCHAR(20),
  PRIMARY KEY (db, id));
INSERT INTO items SELECT db, 'I1', 'Pre Starter Feed', 'Feed', 'Bag' FROM clients;
INSERT INTO items SELECT db, 'I2', 'Starter Feed', 'Feed', 'Bag' FROM clients;
INSERT INTO items SELECT db, 'I3', 'Finisher Feed', 'Feed', 'Bag' FROM clients;
INSERT INTO items SELECT db, 'M1', 'Vitamin Mix', 'Medicine', 'Ltr' FROM clients;
INSERT INTO items SELECT db, 'M2', 'Antibiotic Powder', 'Medicine', 'Kg' FROM clients;
