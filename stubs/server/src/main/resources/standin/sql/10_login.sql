-- Stand-in for the app's backend server: registration (OTP, device registrations), login and the
-- supervisor's kilometer readings.
CREATE TABLE otps (id INT AUTO_INCREMENT PRIMARY KEY, contact VARCHAR(20), otp VARCHAR(10),
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP, used INT DEFAULT 0);

-- a device registered through CreateProfile (SubmitData)
CREATE TABLE device_registrations (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), username VARCHAR(40),
  contact VARCHAR(20), registered TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- kilometer readings (InsertKm); the first reading of a day is the supervisor's branch login
CREATE TABLE km_readings (id INT AUTO_INCREMENT PRIMARY KEY, db VARCHAR(40), super_id VARCHAR(20),
  vehicle VARCHAR(20), km DOUBLE, pre_km DOUBLE, latitude DOUBLE, longitude DOUBLE, imei VARCHAR(40),
  gps_flag VARCHAR(2), entry_date DATE, entry_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO km_readings (db, super_id, vehicle, km, pre_km, latitude, longitude, imei, gps_flag, entry_date) VALUES
 ('a0117', 'SUP01', 'KA25AB1234', 12040, 11980, 15.36, 75.12, 'seed', '1', DATEADD('DAY', -1, CURRENT_DATE)),
 ('a0048', 'SUP02', 'MH12CD5678', 8300, 8250, 18.52, 73.85, 'seed', '1', DATEADD('DAY', -1, CURRENT_DATE)),
 ('a0062', 'SUP03', 'WB02EF9012', 23110, 23050, 22.72, 88.48, 'seed', '1', DATEADD('DAY', -1, CURRENT_DATE)),
 ('a0001', 'SUP04', 'KL07GH3456', 5100, 5080, 10.10, 76.35, 'seed', '1', DATEADD('DAY', -1, CURRENT_DATE));
-- yesterday's readings were made at 08:45
UPDATE km_readings SET entry_time = DATEADD('MINUTE', 525, CAST(entry_date AS TIMESTAMP));

-- SUP02 and the manager MGR20 (a0048) and SUP04 (a0001) have done today's branch login, SUP01 and SUP03 not yet
INSERT INTO km_readings (db, super_id, vehicle, km, pre_km, latitude, longitude, imei, gps_flag, entry_date) VALUES
 ('a0048', 'SUP02', 'MH12CD5678', 8350, 8350, 18.52, 73.85, 'seed', '1', CURRENT_DATE),
 ('a0048', 'MGR20', 'MH12MG2121', 15200, 15200, 18.52, 73.85, 'seed', '1', CURRENT_DATE),
 ('a0001', 'SUP04', 'KL07GH3456', 5120, 5120, 10.10, 76.35, 'seed', '1', CURRENT_DATE);
