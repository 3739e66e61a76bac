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
