-- Stand-in for the app's backend server: bird sale (ChickSale), sale booking (Booking) and temporary
-- credit limit (TempororyCreditLimit) tables and their seed rows.

-- how DC numbers work per client: dc_mode DISABLE = the user types the DC number, K = "N" is refused;
-- dc_editable 1 = the suggested DC number may be changed
CREATE TABLE sale_settings (db VARCHAR(40) PRIMARY KEY, dc_mode VARCHAR(20), dc_editable VARCHAR(4));
INSERT INTO sale_settings VALUES ('a0117', 'AUTO', '0'), ('a0048', 'DISABLE', '1'), ('a0062', 'K', '1'), ('a0001', 'AUTO', '0');

-- traders (customers): inter_state 0 = the booked trader is fixed, 1 = free entry, 2 = prefilled but
-- changeable; kpp NULL = weak-bird box is the user's choice, 1 = always weak birds, 0 = never
CREATE TABLE sale_traders (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), branch_id VARCHAR(20),
  credit_limit DECIMAL(14,2), outstanding DECIMAL(14,2), inter_state INT, kpp INT, PRIMARY KEY (db, id));
INSERT INTO sale_traders VALUES
 ('a0117', 'T101', 'Sai Traders',    'B1', 500000, 120000, 0, NULL),
 ('a0117', 'T102', 'Sagar Poultry',  'B1', 200000,  50000, 2, 1),
 ('a0117', 'T103', 'Saleem Chicken', 'B1', 0, 0, 1, NULL),
 ('a0117', 'T104', 'Nandi Broilers', 'B1', 100000,  95000, 0, NULL),
 ('a0117', 'T105', 'Sangam Meats',   'B1', 300000,  10000, 0, NULL),
 ('a0048', 'T201', 'Shree Traders',  'B1', 400000, 100000, 0, NULL),
 ('a0062', 'T301', 'Maa Tara Poultry','B1', 250000, 20000, 0, NULL),
 ('a0001', 'T401', 'Kerala Chicken', 'B1', 250000, 20000, 0, NULL);

-- the ledgers a trader's sale may be credited to ("Credit To")
CREATE TABLE sale_subledgers (db VARCHAR(40), trader_id VARCHAR(20), id VARCHAR(20), name VARCHAR(80));
INSERT INTO sale_subledgers VALUES
 ('a0117', 'T101', 'SL11', 'Sai Traders Hubli'), ('a0117', 'T101', 'SL12', 'Sai Traders Retail'),
 ('a0117', 'T102', 'SL21', 'Sagar Main'),
 ('a0117', 'T103', 'SL31', 'Saleem Main'), ('a0117', 'T103', 'SL32', 'Saleem Market'),
 ('a0117', 'T105', 'SL51', 'Sangam Main'), ('a0117', 'T105', 'SL52', 'Sangam Hotel');

-- loaders (agents) of a booking
CREATE TABLE sale_agents (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80));
INSERT INTO sale_agents VALUES ('a0117', 'A1', 'Lokesh Loaders'), ('a0117', 'A2', 'Lokappa Gang'), ('a0048', 'A3', 'Laxman Loaders');

-- voucher series an employee may use on a form ('Booking' or 'ChickSale'); identity S = sale, M = division out
CREATE TABLE sale_voucher_series (db VARCHAR(40), emp_id VARCHAR(20), form VARCHAR(20), identity VARCHAR(2),
  id VARCHAR(20), name VARCHAR(80));
INSERT INTO sale_voucher_series VALUES
 ('a0117', 'SUP01', 'Booking',   'S', 'V11', 'Sale Booking'),
 ('a0117', 'SUP01', 'ChickSale', 'S', 'V21', 'Bird Sale'),
 ('a0117', 'SUP01', 'ChickSale', 'M', 'V22', 'Division Out'),
 ('a0048', 'SUP02', 'Booking',   'S', 'V31', 'Sale Booking'),
 ('a0048', 'SUP02', 'Booking',   'S', 'V32', 'Cash Booking');

-- branches of the trading (6) and processing (10) modules, their employees and the trading vehicles
CREATE TABLE sale_module_branches (db VARCHAR(40), module VARCHAR(4), branch_id VARCHAR(20));
INSERT INTO sale_module_branches VALUES ('a0117', '6', 'B1'), ('a0117', '6', 'B2'), ('a0048', '6', 'B1');
CREATE TABLE sale_employees (db VARCHAR(40), branch_id VARCHAR(20), module VARCHAR(4), emp_id VARCHAR(20), name VARCHAR(80));
INSERT INTO sale_employees VALUES
 ('a0117', 'B1', '6', 'E11', 'Kiran Hosmani'), ('a0117', 'B1', '6', 'E12', 'Manju Patil'),
 ('a0117', 'B2', '6', 'E21', 'Prakash Desai'), ('a0048', 'B1', '6', 'E31', 'Ganesh More');
CREATE TABLE sale_vehicles (db VARCHAR(40), vehicle_no VARCHAR(20));
INSERT INTO sale_vehicles VALUES ('a0117', 'KA25AB1234'), ('a0117', 'KA25CD5678'), ('a0117', 'KA63EF9012'), ('a0048', 'MH12GH3456');

-- average body weight (kg) of a batch's birds, offered as the booking size
CREATE TABLE sale_batch_weights (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), batch_no VARCHAR(20), avg_wt DECIMAL(6,3));
INSERT INTO sale_batch_weights VALUES ('a0117', 'F101', 'S1', 'BT1', 2.1), ('a0117', 'F102', 'S1', 'BT3', 2.4), ('a0048', 'F201', 'S1', 'BT1', 1.9);

-- sale bookings (Booking InsertBooking); their voucher numbers are what the bird sale screen sells against
CREATE TABLE sale_bookings (tr_id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20), fid VARCHAR(20),
  trader_id VARCHAR(20), agent_id VARCHAR(20), weight DECIMAL(12,3), rate DECIMAL(12,2), size DECIMAL(6,3),
  driver VARCHAR(80), contact VARCHAR(20), vehicle VARCHAR(20), loader_amt VARCHAR(20), shed_no VARCHAR(20),
  km VARCHAR(20), pref_vehicle VARCHAR(20), prev_km VARCHAR(20), identity VARCHAR(2), voucher_series VARCHAR(20),
  lat VARCHAR(30), lng VARCHAR(30), imei VARCHAR(20), branch_id VARCHAR(20), cash_collection VARCHAR(20),
  module VARCHAR(4), voucher_no VARCHAR(30), created TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO sale_bookings (db, emp_id, fid, trader_id, weight, rate, size, driver, contact, vehicle, shed_no, identity, voucher_series, branch_id, module, voucher_no) VALUES
 ('a0117', 'SUP01', 'F101', 'T101', 2000, 95, 2.1, 'Ramesh', '9845012345', 'KA25AB1234', 'S1', 'S', 'V11', 'NULL', '', 'SB/1'),
 ('a0117', 'SUP01', 'F101', NULL,   1000, 90, 2.1, 'E21', '9845054321', 'KA25CD5678', 'S1', 'M', 'V11', 'B2', '6', 'SB/2'),
 ('a0117', 'SUP01', 'F102', 'T102', 1500, 96, 2.4, 'Suresh', '9845011111', 'KA25XY1111', 'S1', 'S', 'V11', 'NULL', '', 'SB/3'),
 ('a0117', 'SUP01', 'F101', 'T103', 1200, 94, 2.0, 'Mahadev', '9845022222', 'KA25PQ2222', 'S2', 'S', 'V11', 'NULL', '', 'SB/4'),
 ('a0117', 'SUP01', 'F102', 'T105', 800, 97, 2.4, 'Anand', '9845033333', 'KA25RS3333', 'S1', 'S', 'V11', 'NULL', '', 'SB/5'),
 ('a0048', 'SUP02', 'F201', 'T201', 2000, 92, 1.9, 'Ganesh', '9822012345', 'MH12GH3456', 'S1', 'S', 'V31', 'NULL', '', 'SB/6');

-- DC (delivery challan) receipt books issued to an employee, and the DC numbers cancelled from them
CREATE TABLE sale_receipt_books (db VARCHAR(40), id VARCHAR(20), emp_id VARCHAR(20), book_no VARCHAR(20), start_no INT, end_no INT);
INSERT INTO sale_receipt_books VALUES
 ('a0117', 'RB1', 'SUP01', 'BK7', 1001, 1050), ('a0117', 'RB2', 'SUP01', 'BK8', 1051, 1051),
 ('a0048', 'RB3', 'SUP02', 'BK1', 2001, 2050);
CREATE TABLE sale_cancelled_dcs (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), book_id VARCHAR(20), dc_no VARCHAR(20),
  reason VARCHAR(200), emp_id VARCHAR(20), fid VARCHAR(20), created TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO sale_cancelled_dcs (db, book_id, dc_no, reason, emp_id, fid) VALUES ('a0117', 'RB2', '1051', 'Torn leaf', 'SUP01', 'F101');

-- bird sale lines (ChickSale SaleInsert), one row a line under a DC number
CREATE TABLE sale_lines (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20), fid VARCHAR(20),
  voucher_name VARCHAR(80), tr_id INT, shed_no VARCHAR(20), batch_no VARCHAR(20), qty INT, weight DECIMAL(12,3),
  status VARCHAR(10), voucher_id VARCHAR(20), km VARCHAR(20), pref_vehicle VARCHAR(20), weak VARCHAR(2), dc_no VARCHAR(20),
  serial_no VARCHAR(10), dc_flag VARCHAR(4), driver VARCHAR(80), contact VARCHAR(20), vehicle VARCHAR(20),
  lat VARCHAR(30), lng VARCHAR(30), imei VARCHAR(20), prev_km VARCHAR(20), sub_ledger_id VARCHAR(20),
  trader_id VARCHAR(20), gps VARCHAR(2), created TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO sale_lines (db, emp_id, fid, voucher_name, tr_id, shed_no, batch_no, qty, weight, status, voucher_id, weak, dc_no,
  serial_no, dc_flag, driver, contact, vehicle, sub_ledger_id, trader_id, gps) VALUES
 ('a0117', 'SUP01', 'F101', 'SB/4 Saleem Chicken', 4, 'S2', 'BT2', 100, 200, 'UNSOLD', 'V21', '0', '1003', '0', '1',
  'Mahadev', '9845022222', 'KA25PQ2222', 'SL32', 'T103', '2');

-- sale summaries (ChickSale SaleSumry)
CREATE TABLE sale_summaries (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20), fid VARCHAR(20),
  shed_no VARCHAR(20), batch_no VARCHAR(20), lifting_mort INT, weak_qty DECIMAL(12,3), weak_wt DECIMAL(12,3),
  bal_feed DECIMAL(12,3), created TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- temporary credit limits: amount added to a customer's credit limit from credit_date for days (0 = that day only)
CREATE TABLE sale_temp_credit (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), customer_id VARCHAR(20),
  amount DECIMAL(14,2), days INT, credit_date DATE, emp_id VARCHAR(20), trans_id VARCHAR(20));
INSERT INTO sale_temp_credit (db, customer_id, amount, days, credit_date, emp_id, trans_id) VALUES
 ('a0117', 'T105', 5000, 0, CURRENT_DATE, 'SUP01', 'TC1');
INSERT INTO sale_temp_credit (db, customer_id, amount, days, credit_date, emp_id, trans_id) VALUES
 ('a0117', 'T104', 20000, 1, CURRENT_DATE, 'SUP01', 'TC2');
