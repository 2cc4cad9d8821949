-- Operation (009): gatherings, exchange rates, budgets and the purchase-order plan, finance
-- settings and reports, discount orders.

DROP TABLE IF EXISTS op_gathering;
CREATE TABLE op_gathering (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    amount DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_rate;
CREATE TABLE op_finance_rate (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    currency VARCHAR(64),
    rate DECIMAL(18,6),
    currency_code VARCHAR(16)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_budget;
CREATE TABLE op_finance_budget (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    year VARCHAR(4),
    month VARCHAR(2),
    category_id BIGINT,
    purchase_order_cost_center VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the purchase orders (po) and their product-order side (pop) as the PO plan reads them
DROP TABLE IF EXISTS op_finance_po;
CREATE TABLE op_finance_po (
    po_id INT PRIMARY KEY,
    po_status INT,
    year VARCHAR(4),
    month VARCHAR(2),
    category_id BIGINT,
    purchase_order_cost_center VARCHAR(64),
    po_sales_amt DECIMAL(18,2),
    po_order_cost DECIMAL(18,2),
    po_expense_cost_1 DECIMAL(18,2),
    po_expense_cost_2 DECIMAL(18,2),
    po_expense_cost_3 DECIMAL(18,2),
    pop_sales_amt DECIMAL(18,2),
    pop_order_cost DECIMAL(18,2),
    pop_order_cost_4 DECIMAL(18,2),
    pop_order_cost_5 DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the PO plan: sales, costs and gross profit by month and cost center
DROP TABLE IF EXISTS bi_po_pop;
CREATE TABLE bi_po_pop (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    year VARCHAR(4),
    month VARCHAR(2),
    purchase_order_cost_center VARCHAR(64),
    po_sales_amt DECIMAL(18,2),
    po_order_cost DECIMAL(18,2),
    po_expense_cost DECIMAL(18,2),
    po_expense_cost_1 DECIMAL(18,2),
    po_expense_cost_2 DECIMAL(18,2),
    po_expense_cost_3 DECIMAL(18,2),
    pop_sales_amt DECIMAL(18,2),
    pop_order_cost DECIMAL(18,2),
    pop_order_cost_1 DECIMAL(18,2),
    pop_order_cost_2 DECIMAL(18,2),
    pop_order_cost_3 DECIMAL(18,2),
    pop_order_cost_4 DECIMAL(18,2),
    pop_order_cost_5 DECIMAL(18,2),
    pop_order_cost_all DECIMAL(18,2),
    po_gross_profit DECIMAL(18,2),
    pop_gross_profit DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
