-- Stand-in for the app's backend server: item and chick movement reports: Report_ItemInOut
-- (moves out of a farmer's shed, io_moves, and items issued into it, io_issues) and Report_ItemIssueToFarmer
-- (issues to a farmer, ii_issues and io_issues, and chick dispatches, cd_dispatches). Rates price the
-- rows; the seed rows below are older movements that the other screens' tables do not hold.

-- the rate of an item: a bag for compound (bagged) items, the item's unit otherwise
CREATE TABLE item_rates (db VARCHAR(40), item_id VARCHAR(20), rate DECIMAL(12,2), PRIMARY KEY (db, item_id));
INSERT INTO item_rates SELECT db, 'I1', 1450 FROM clients;
INSERT INTO item_rates SELECT db, 'I2', 1400 FROM clients;
INSERT INTO item_rates SELECT db, 'I3', 1350 FROM clients;
INSERT INTO item_rates SELECT db, 'M1', 320 FROM clients;
INSERT INTO item_rates SELECT db, 'M2', 900 FROM clients;

-- two days ago Mahesh Gowda's shed A sent vitamin mix back to the Hubli medicine store (DC outside the books)
INSERT INTO io_moves (db, supervisor, farmer_id, shed_no, batch_no, identity, to_farmer_id, to_shed_no, to_batch_no,
  module_id, br_id, godown_id, item_id, qty, branch_id, credit_ledger_id, main_ledger_id, credit_amount, dc_no, driver,
  contact, vehicle, created_at)
 VALUES ('a0117', 'SUP01', 'F101', 'S1', 'BT1', 'D', '', '', '', 'DV1', 'B1', 'GMB1', 'M1', 2.5, 'B1', 'LP1', 'ML3', '0',
  '9701', 'Raju', '9876501234', 'KA25AB1234', DATEADD('DAY', -2, CURRENT_TIMESTAMP));

-- and received starter feed, approved the next day with half a bag short
INSERT INTO io_issues (db, id, name, farmer_id, shed_no, batch_no, branch_id, issue_date, reference, driver, contact,
  vehicle, remark, dc_no, sap_code, transporter, approved, approved_by, approved_at)
 VALUES ('a0117', 'IS97', 'DKT-1797', 'F101', 'S1', 'BT1', 'B1', DATEADD('DAY', -2, CURRENT_DATE), 'REF1797', 'Raju',
  '9876501234', 'KA25AB1234', 'Starter feed', 'DC1797', 'SAP1797', 'Hubli Roadways', 1, 'SUP01',
  DATEADD('DAY', -1, CURRENT_TIMESTAMP));
INSERT INTO io_issue_lines (db, issue_id, item_id, stock_id, qty, approved_qty, damaged_qty, short_qty)
 SELECT db, 'IS97', item_id, id, 20, 19.5, 0, 0.5 FROM io_godown_stock WHERE db = 'a0117' AND godown_id = 'GB1' AND item_id = 'I2';

-- an issue of starter feed from the Hubli main store, two days ago
INSERT INTO ii_issues (db, id, emp_id, issue_date, out_time, branch_id, farmer_id, shed_no, batch_no, reference, narration)
 VALUES ('a0117', 'IS97', 'ADM01', DATEADD('DAY', -2, CURRENT_DATE), '08:30 AM', 'B1', 'F101', 'S1', 'BT1', 'R-97', 'starter feed');
INSERT INTO ii_lines (db, issue_id, stock_id, item_id, qty, unit) VALUES ('a0117', 'IS97', 'ST2', 'I2', 10, 'Bag');

-- chicks dispatched on earlier placements (a finished hatch batch, with no stock left)
INSERT INTO cd_batches VALUES
 ('a0048', 'HB97', 'Hatch 48-Z', 'CT1', 'B1', DATEADD('DAY', -61, CURRENT_DATE), 0),
 ('a0117', 'HB97', 'Hatch 117-Z', 'CT1', 'B1', DATEADD('DAY', -31, CURRENT_DATE), 0);
INSERT INTO cd_dispatches (db, issue_id, dispatch_date, emp_id, branch_id, transfer_type, ledger_id, module_id, farmer_id,
  shed_no, batch_id, qty, boxes, chicks_per_box, weight, out_time, dc_no, supervisor) VALUES
 ('a0048', 'CO97A', DATEADD('DAY', -60, CURRENT_DATE), 'ADM02', 'B1', 'Transfer', 'LG201', 'MD1', 'F201', 'S1', 'HB97', 4800, 48, '100', '42', '06:30 AM', 'DC-9701', 'SUP02'),
 ('a0048', 'CO97B', DATEADD('DAY', -8, CURRENT_DATE), 'ADM02', 'B1', 'Transfer', 'LG201', 'MD1', 'F201', 'S2', 'HB97', 2500, 25, '100', '41', '07:00 AM', 'DC-9702', 'SUP02'),
 ('a0048', 'CO97C', DATEADD('DAY', -40, CURRENT_DATE), 'ADM02', 'B2', 'Transfer', 'LG202', 'MD1', 'F202', 'S1', 'HB97', 1200, 12, '100', '43', '07:30 AM', 'DC-9703', 'SUP02'),
 ('a0117', 'CO97A', DATEADD('DAY', -30, CURRENT_DATE), 'ADM01', 'B1', 'Transfer', 'LG102', 'MD1', 'F102', 'S1', 'HB97', 4000, 40, '100', '40', '06:45 AM', 'DC-9711', 'SUP01');
