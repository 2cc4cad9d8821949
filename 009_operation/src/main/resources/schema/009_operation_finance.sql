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

DROP TABLE IF EXISTS op_discount_order;
CREATE TABLE op_discount_order (
    id INT AUTO_INCREMENT PRIMARY KEY,
    last_update_time DATETIME,
    audit_status INT,
    reject_reason VARCHAR(255),
    sales_order_id BIGINT,
    approval_document INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_certificate_details;
CREATE TABLE op_finance_certificate_details (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    year VARCHAR(255),
    month VARCHAR(255),
    subject_code VARCHAR(255),
    subject_name VARCHAR(255),
    department_code VARCHAR(255),
    department_name VARCHAR(255),
    manual_voucher VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_channel_property;
CREATE TABLE op_finance_channel_property (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_costcenter_classification;
CREATE TABLE op_finance_costcenter_classification (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    department_code VARCHAR(255),
    year VARCHAR(255),
    month VARCHAR(255),
    department_name VARCHAR(255),
    bu VARCHAR(255),
    property VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_department_config;
CREATE TABLE op_finance_department_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    department_id VARCHAR(255),
    department_source INT,
    department_name VARCHAR(255),
    is_uesed INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_earning_report;
CREATE TABLE op_finance_earning_report (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    earning_date DATE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_independent_accounting;
CREATE TABLE op_finance_independent_accounting (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    year VARCHAR(255),
    month VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_profit_loss;
CREATE TABLE op_finance_profit_loss (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    bu VARCHAR(255),
    property VARCHAR(255),
    grouping VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_shop_tax;
CREATE TABLE op_finance_shop_tax (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    year VARCHAR(255),
    month VARCHAR(255),
    tax DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_sku_tax_coding;
CREATE TABLE op_finance_sku_tax_coding (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    type INT,
    sku_code VARCHAR(255),
    tax_coding_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_subject;
CREATE TABLE op_finance_subject (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    year VARCHAR(255),
    month VARCHAR(255),
    name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_finance_tax_coding;
CREATE TABLE op_finance_tax_coding (
    id INT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    code VARCHAR(255),
    status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
