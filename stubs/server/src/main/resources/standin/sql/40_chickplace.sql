-- Stand-in for the app's backend server: chick placement (ChickPlace_1, ChickPlace_2 and the Kwality
-- forms): per-client settings, shed areas, DC books and numbers, hatchery stock, space per bird,
-- placements and their transporter rows.

-- cancel_dc 0 hides the Cancel DC link; capacity_mode 1 checks the shed's own capacity, any other
-- value the branch's space per bird and the company capacity (company_capacity, less what is placed)
CREATE TABLE cp_settings (db VARCHAR(40) PRIMARY KEY, cancel_dc INT, capacity_mode INT, company_capacity INT);
INSERT INTO cp_settings VALUES ('a0048', 1, 1, 0), ('a0117', 1, 1, 0), ('a0062', 1, 2, 20000), ('a0001', 0, 2, 20000);

-- floor area of each shed in square feet
CREATE TABLE cp_shed_area (db VARCHAR(40), farmer_id VARCHAR(20), shed_no VARCHAR(20), area INT,
  PRIMARY KEY (db, farmer_id, shed_no));
INSERT INTO cp_shed_area SELECT db, farmer_id, shed_no, capacity FROM sheds;

-- square feet per bird, per branch (a branch without a row answers "EMPTY")
CREATE TABLE cp_space_per_bird (db VARCHAR(40), branch_id VARCHAR(20), id VARCHAR(20), space DECIMAL(6,2));
INSERT INTO cp_space_per_bird VALUES ('a0062', 'B1', 'SPB1', 0.75);

-- DC books issued to a supervisor, each holding the DC numbers range_from..range_to
CREATE TABLE cp_dc_books (db VARCHAR(40), id INT, emp_id VARCHAR(20), name VARCHAR(40), range_from INT,
  range_to INT, PRIMARY KEY (db, id));
INSERT INTO cp_dc_books VALUES
 ('a0048', 1, 'SUP02', 'DC Book 1', 1001, 1005), ('a0048', 2, 'SUP02', 'DC Book 2', 2001, 2003),
 ('a0062', 3, 'SUP03', 'KW Book 1', 3001, 3005), ('a0117', 4, 'SUP01', 'KW Book 2', 4001, 4005),
 ('a0001', 5, 'SUP04', 'DC Book 5', 5001, 5005);

-- status OPEN (usable), USED (by placement_id) or CANCELLED (with its reason)
CREATE TABLE cp_dc_numbers (db VARCHAR(40), book_id INT, dc_no VARCHAR(20), status VARCHAR(10),
  reason VARCHAR(200), placement_id BIGINT, PRIMARY KEY (db, dc_no));
INSERT INTO cp_dc_numbers SELECT b.db, b.id, CAST(r.X AS VARCHAR), 'OPEN', NULL, NULL
  FROM cp_dc_books b JOIN SYSTEM_RANGE(1000, 6000) r ON r.X BETWEEN b.range_from AND b.range_to;
-- book 2 is used up
UPDATE cp_dc_numbers SET status = 'USED' WHERE db = 'a0048' AND book_id = 2;

-- chicks a hatchery has delivered to a branch and not yet placed; excess = extra birds allowed
CREATE TABLE cp_stock (db VARCHAR(40), branch_id VARCHAR(20), stock_id VARCHAR(20), supplier VARCHAR(60),
  qty INT, excess INT, received_on DATE, PRIMARY KEY (db, stock_id));
INSERT INTO cp_stock VALUES
 ('a0048', 'B1', 'ST11', 'Venky Hatchery', 3000, 50, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0048', 'B1', 'ST12', 'Suguna Hatchery', 1500, 0, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0048', 'B2', 'ST13', 'Venky Hatchery', 2000, 0, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0062', 'B1', 'ST21', 'Kwality Hatchery', 4000, 100, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0062', 'B1', 'ST22', 'Bengal Hatchery', 2000, 0, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0117', 'B1', 'ST31', 'Hubli Hatchery', 5000, 20, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0001', 'B1', 'ST41', 'Kerala Hatchery', 3000, 0, DATEADD('DAY', -2, CURRENT_DATE));

-- one row per supplier of a placement; rows of one placement share placement_id (the first row's id)
CREATE TABLE cp_placements (id BIGINT AUTO_INCREMENT PRIMARY KEY, placement_id BIGINT, db VARCHAR(40),
  farmer_id VARCHAR(20), shed_no VARCHAR(20), emp_id VARCHAR(20), reference VARCHAR(20), stock_id VARCHAR(20),
  chicks INT, boxes INT, chicks_per_box VARCHAR(20), mortality INT, culls INT, shortage INT, excess INT,
  received INT, birds_qty VARCHAR(20), birds_wt VARCHAR(20), driver VARCHAR(80), contact VARCHAR(20),
  vehicle VARCHAR(20), in_time VARCHAR(20), out_time VARCHAR(20), km VARCHAR(20), km_vehicle VARCHAR(20),
  prev_km VARCHAR(20), lat VARCHAR(30), lng VARCHAR(30), imei VARCHAR(30), gps_flag VARCHAR(2),
  place_date VARCHAR(20), space_per_bird_id VARCHAR(20), space_per_bird VARCHAR(20));

CREATE TABLE cp_transporters (placement_row BIGINT, driver VARCHAR(80), contact VARCHAR(20),
  vehicle VARCHAR(20), time_in VARCHAR(20), time_out VARCHAR(20));
