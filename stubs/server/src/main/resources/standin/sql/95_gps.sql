-- Stand-in for the app's backend server: GPS trails of the supervisors in the field, and farmers' shed locations.
CREATE TABLE gps_points (db VARCHAR(40), branch_id VARCHAR(20), emp_id VARCHAR(20), point_date DATE,
  start_time VARCHAR(10), end_time VARCHAR(10), lat DOUBLE, lng DOUBLE);
INSERT INTO gps_points VALUES
 ('a0117', 'B1', 'SUP01', CURRENT_DATE, '09.05', '09.40', 15.3647, 75.1240),
 ('a0117', 'B1', 'SUP01', CURRENT_DATE, '10.15', '11.00', 15.3810, 75.1002),
 ('a0117', 'B1', 'SUP01', CURRENT_DATE, '11.30', '12.10', 15.3992, 75.0871),
 ('a0117', 'B1', 'SUP01', DATEADD('DAY', -1, CURRENT_DATE), '09.20', '10.00', 15.3500, 75.1400);
-- farmers' shed locations (farmer_locations, made with the daily entries) get the address that GPS Master sets
ALTER TABLE farmer_locations ADD COLUMN IF NOT EXISTS address VARCHAR(200);
ALTER TABLE farmer_locations ADD COLUMN IF NOT EXISTS gps_flag VARCHAR(2);
INSERT INTO farmer_locations (db, farmer_id, lat, lng, address, gps_flag) VALUES
 ('a0117', 'F102', 15.3721, 75.1510, 'Gokul Road, Hubli', '1');

-- Stand-in for the app's backend server: reports part 2. Users' zone and designation (head office "HO":
-- every zone), closing stock that the accounts keep per branch and item.
ALTER TABLE users ADD COLUMN IF NOT EXISTS zone VARCHAR(40);
ALTER TABLE users ADD COLUMN IF NOT EXISTS desig VARCHAR(10);
UPDATE users SET desig = 'HO' WHERE designation = 'ADMIN';
UPDATE users u SET zone = (SELECT MIN(b.zone) FROM branches b JOIN farmers f ON f.db = b.db AND f.branch_id = b.id
  WHERE f.db = u.db AND f.supervisor = u.emp_id), desig = 'ZONE' WHERE designation = 'SUPERVISOR';
INSERT INTO branches VALUES ('a0117', 'B3', 'Belgaum', 'South');
CREATE TABLE stock_balances (db VARCHAR(40), branch_id VARCHAR(20), item_id VARCHAR(20), qty DECIMAL(12,2), amount DECIMAL(14,2));
INSERT INTO stock_balances VALUES
 ('a0117', 'B1', 'I1', 120, 180000), ('a0117', 'B1', 'I2', 300, 420000), ('a0117', 'B2', 'I2', 80, 112000),
 ('a0117', 'B3', 'I3', 50, 65000), ('a0117', 'B1', 'M1', 40, 12000), ('a0117', 'B3', 'M2', 10, 9000),
 ('a0048', 'B1', 'I1', 90, 135000), ('a0048', 'B2', 'M1', 25, 7500), ('a0062', 'B1', 'I2', 60, 84000);
