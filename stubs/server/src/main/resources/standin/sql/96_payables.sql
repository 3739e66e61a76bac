-- Stand-in for the app's backend server: open bills that the accounts keep, payable ("PAY") to suppliers and
-- receivable ("RECEIVE") from customers; a bill is overdue by the days since its due date.
CREATE TABLE party_bills (db VARCHAR(40), kind VARCHAR(10), ref_no VARCHAR(20), party VARCHAR(80),
  amount DECIMAL(12,2), due_date DATE, PRIMARY KEY (db, kind, ref_no));
INSERT INTO party_bills VALUES
 ('a0117', 'PAY', 'P101', 'Agro Feeds Ltd', 12000.00, DATEADD('DAY', -45, CURRENT_DATE)),
 ('a0117', 'PAY', 'P102', 'Agro Feeds Ltd', 8000.00, DATEADD('DAY', -20, CURRENT_DATE)),
 ('a0117', 'PAY', 'P103', 'Agro Feeds Ltd', 5000.00, DATEADD('DAY', -5, CURRENT_DATE)),
 ('a0117', 'PAY', 'P104', 'Bharat Chicks', 25000.00, DATEADD('DAY', -70, CURRENT_DATE)),
 ('a0117', 'PAY', 'P105', 'Bharat Chicks', 15000.00, DATEADD('DAY', -40, CURRENT_DATE)),
 ('a0117', 'PAY', 'P106', 'Bharat Chicks', 9000.00, DATEADD('DAY', -10, CURRENT_DATE)),
 ('a0117', 'PAY', 'P107', 'City Medicals', 3000.00, DATEADD('DAY', -95, CURRENT_DATE)),
 ('a0117', 'PAY', 'P108', 'City Medicals', 2500.00, DATEADD('DAY', -35, CURRENT_DATE)),
 ('a0117', 'PAY', 'P109', 'City Medicals', 1800.00, DATEADD('DAY', -15, CURRENT_DATE)),
 ('a0117', 'PAY', 'P110', 'City Medicals', 1200.00, DATEADD('DAY', -2, CURRENT_DATE)),
 ('a0117', 'PAY', 'P111', 'Deccan Transport', 4000.00, DATEADD('DAY', -60, CURRENT_DATE)),
 ('a0117', 'PAY', 'P112', 'Deccan Transport', 3500.00, DATEADD('DAY', -25, CURRENT_DATE)),
 ('a0117', 'PAY', 'P113', 'Deccan Transport', 2000.00, DATEADD('DAY', 3, CURRENT_DATE)),
 ('a0117', 'RECEIVE', 'R201', 'Green Traders', 18000.00, DATEADD('DAY', -30, CURRENT_DATE)),
 ('a0117', 'RECEIVE', 'R202', 'Green Traders', 7000.00, DATEADD('DAY', -12, CURRENT_DATE)),
 ('a0117', 'RECEIVE', 'R203', 'Sri Poultry Mart', 22000.00, DATEADD('DAY', -50, CURRENT_DATE)),
 ('a0048', 'PAY', 'P301', 'Pune Feed Co', 6000.00, DATEADD('DAY', -15, CURRENT_DATE)),
 ('a0062', 'RECEIVE', 'R401', 'Howrah Broilers', 9500.00, DATEADD('DAY', -8, CURRENT_DATE));
