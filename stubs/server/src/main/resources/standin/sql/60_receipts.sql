-- Stand-in for the app's backend server: receipt books issued to supervisors, and their form types.
CREATE TABLE receipt_books (db VARCHAR(40), book_id VARCHAR(20), dc_no VARCHAR(20), branch_id VARCHAR(20),
  emp_id VARCHAR(20), accepted INT DEFAULT 0, accepted_type VARCHAR(40), PRIMARY KEY (db, book_id));
INSERT INTO receipt_books (db, book_id, dc_no, branch_id, emp_id) VALUES
 ('a0117', '5', 'A100', 'B1', 'SUP01'), ('a0117', '6', 'A200', 'B1', 'SUP01'),
 ('a0062', '7', 'C100', 'B1', 'SUP03');
CREATE TABLE receipt_book_types (db VARCHAR(40), book_id VARCHAR(20), form_type VARCHAR(40));
INSERT INTO receipt_book_types VALUES
 ('a0117', '5', 'Receipt'), ('a0117', '5', 'Bird sale'), ('a0117', '6', 'Chicks Placement'), ('a0062', '7', 'Receipt');

-- voucher series per form, traders (parties) with their sales, payment ledgers, money receipts
CREATE TABLE vouchers (db VARCHAR(40), form VARCHAR(40), id VARCHAR(20), name VARCHAR(80), branch_id VARCHAR(20));
INSERT INTO vouchers VALUES
 ('a0048', 'Receipt', 'V11', 'Cash Receipt Pune', 'B1'), ('a0048', 'Receipt', 'V12', 'Bank Receipt Pune', 'B1'),
 ('a0117', 'Receipt', 'V21', 'Cash Receipt Hubli', 'B1');
CREATE TABLE traders (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80), opening DECIMAL(12,2));
INSERT INTO traders VALUES
 ('a0048', 'T1', 'Shree Traders', 1000), ('a0048', 'T2', 'Ganesh Chicken Centre', 0),
 ('a0117', 'T3', 'Hubli Broilers', 500), ('a0062', 'T4', 'Barasat Poultry', 0);
CREATE TABLE trader_sales (db VARCHAR(40), trader_id VARCHAR(20), sale_date DATE, weight DECIMAL(12,2), amount DECIMAL(12,2));
INSERT INTO trader_sales VALUES
 ('a0048', 'T1', DATEADD('DAY', -3, CURRENT_DATE), 1200, 96000), ('a0048', 'T1', DATEADD('DAY', -1, CURRENT_DATE), 800, 64000),
 ('a0048', 'T2', DATEADD('DAY', -2, CURRENT_DATE), 500, 40000), ('a0117', 'T3', DATEADD('DAY', -2, CURRENT_DATE), 700, 56000);
CREATE TABLE pay_ledgers (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80));
INSERT INTO pay_ledgers SELECT db, 'L1', 'Cash' FROM clients;
INSERT INTO pay_ledgers SELECT db, 'L2', 'Bank Cheque' FROM clients;
CREATE TABLE money_receipts (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20), trader_id VARCHAR(20),
  amount DECIMAL(12,2), ledger_id VARCHAR(20), person_id VARCHAR(20), voucher_id VARCHAR(20), cheque_no VARCHAR(40),
  receipt_date DATE DEFAULT CURRENT_DATE);
INSERT INTO money_receipts (db, emp_id, trader_id, amount, ledger_id, person_id, voucher_id, cheque_no, receipt_date) VALUES
 ('a0048', 'ADM02', 'T1', 50000, 'L1', 'SUP02', 'V11', '', DATEADD('DAY', -1, CURRENT_DATE));

-- purchase-order suppliers (hatcheries), purchase orders of chicks, and receipt notes against them
INSERT INTO vouchers VALUES
 ('a0117', 'Receipt Note', 'V31', 'Chicks Receipt Hubli', 'B1'), ('a0062', 'Receipt Note', 'V32', 'Chicks Receipt Barasat', 'B1');
CREATE TABLE po_parties (db VARCHAR(40), id VARCHAR(20), name VARCHAR(80));
INSERT INTO po_parties VALUES
 ('a0117', 'P1', 'Venky Hatchery'), ('a0117', 'P2', 'Vencobb Breeders'), ('a0117', 'P3', 'Suguna Hatchery'),
 ('a0062', 'P4', 'Venky Hatchery'), ('a0048', 'P5', 'Pune Hatchery');
INSERT INTO items SELECT db, 'C1', 'Broiler Chicks', 'Chicks', 'Nos' FROM clients;
CREATE TABLE purchase_orders (db VARCHAR(40), po_tr_id VARCHAR(20), ref_no VARCHAR(20), party_id VARCHAR(20),
  branch_id VARCHAR(20), item_id VARCHAR(20), qty DECIMAL(12,2), rate DECIMAL(12,2), discount DECIMAL(6,2), order_date DATE);
INSERT INTO purchase_orders VALUES
 ('a0117', 'PT1', 'PO101', 'P1', 'B1', 'C1', 5000, 32, 2, DATEADD('DAY', -5, CURRENT_DATE)),
 ('a0117', 'PT2', 'PO102', 'P1', 'B1', 'C1', 3000, 34, 0, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0062', 'PT3', 'PO201', 'P4', 'B1', 'C1', 6000, 30, 2, DATEADD('DAY', -3, CURRENT_DATE));
CREATE TABLE receipt_notes (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), emp_id VARCHAR(20), ref_no VARCHAR(40),
  qty DECIMAL(12,2), rate DECIMAL(12,2), billable DECIMAL(12,2), amount DECIMAL(14,2), receipt_date VARCHAR(20),
  item_id VARCHAR(20), branch_id VARCHAR(20), km VARCHAR(20), vehicle VARCHAR(20), party_id VARCHAR(20),
  voucher_id VARCHAR(20), po_id VARCHAR(20), po_tr_id VARCHAR(20), flock VARCHAR(40), flock_typed VARCHAR(2),
  discount VARCHAR(20));

-- the admin's chick receipt: purchase orders on ("1") or off ("0") per client, flock numbers
ALTER TABLE clients ADD COLUMN IF NOT EXISTS po_receipt VARCHAR(2) DEFAULT '1';
UPDATE clients SET po_receipt = '0' WHERE db = 'a0048';
INSERT INTO vouchers VALUES ('a0048', 'Chicks Receipt Note', 'V41', 'Chicks Receipt Pune', 'B1');
CREATE TABLE flocks (db VARCHAR(40), id VARCHAR(20), flock_no VARCHAR(40));
INSERT INTO flocks VALUES ('a0048', 'FL1', 'FLK-2026-01'), ('a0048', 'FL2', 'FLK-2026-02'), ('a0048', 'FL9', 'Other');
