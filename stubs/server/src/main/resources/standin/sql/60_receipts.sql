-- Stand-in for the app's backend server: receipt books issued to supervisors, and their form types.
CREATE TABLE receipt_books (db VARCHAR(40), book_id VARCHAR(20), dc_no VARCHAR(20), branch_id VARCHAR(20),
  emp_id VARCHAR(20), accepted INT DEFAULT 0, accepted_type VARCHAR(40), PRIMARY KEY (db, book_id));
INSERT INTO receipt_books (db, book_id, dc_no, branch_id, emp_id) VALUES
 ('a0117', '5', 'A100', 'B1', 'SUP01'), ('a0117', '6', 'A200', 'B1', 'SUP01'),
 ('a0062', '7', 'C100', 'B1', 'SUP03');
CREATE TABLE receipt_book_types (db VARCHAR(40), book_id VARCHAR(20), form_type VARCHAR(40));
INSERT INTO receipt_book_types VALUES
 ('a0117', '5', 'Receipt'), ('a0117', '5', 'Bird sale'), ('a0117', '6', 'Chicks Placement'), ('a0062', '7', 'Receipt');
