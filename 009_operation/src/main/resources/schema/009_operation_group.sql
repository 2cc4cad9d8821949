DROP TABLE IF EXISTS mkt_group_customer;
CREATE TABLE mkt_group_customer (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    name VARCHAR(255),
    name_cn VARCHAR(255),
    customer_owner INT,
    status INT,
    district_id BIGINT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_customer_proxy;
CREATE TABLE mkt_group_customer_proxy (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    code VARCHAR(255),
    name VARCHAR(255),
    namecn VARCHAR(255),
    status INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_customer_contract;
CREATE TABLE mkt_group_customer_contract (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    code VARCHAR(255),
    status INT,
    create_time DATETIME,
    balance_type INT,
    balance_extra VARCHAR(255),
    discount_type INT,
    available_date DATETIME,
    expired_date DATETIME,
    name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS invoice_template;
CREATE TABLE invoice_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS vvip_blank_sku;
CREATE TABLE vvip_blank_sku (
    id INT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_contract_category;
CREATE TABLE mkt_group_contract_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    contract_id BIGINT,
    category_id BIGINT,
    sku_code VARCHAR(255),
    discount_price DECIMAL(18,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_contract;
CREATE TABLE mkt_group_contract (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    account_type INT,
    discount_type INT,
    code VARCHAR(255),
    available_date DATETIME,
    contract_status INT,
    expired_date DATETIME,
    group_name_cn VARCHAR(255),
    group_name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_contract_gathering;
CREATE TABLE mkt_group_contract_gathering (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    amount DECIMAL(18,4),
    gathering_type INT,
    create_time DATETIME,
    to_contract_id BIGINT,
    create_operator_id BIGINT,
    create_operator_name VARCHAR(255),
    contract_code VARCHAR(255),
    file_path VARCHAR(255),
    payment_type INT,
    contract_id BIGINT,
    remark VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_order_add_draft;
CREATE TABLE mkt_group_order_add_draft (
    id INT AUTO_INCREMENT PRIMARY KEY,
    contract_code VARCHAR(255),
    create_operator_id BIGINT,
    warehouse_code VARCHAR(255),
    pay_type INT,
    channel_code VARCHAR(255),
    all_amount DECIMAL(18,4),
    discount_ratio VARCHAR(255),
    discount_amount DECIMAL(18,4),
    need_pay DECIMAL(18,4),
    source_name VARCHAR(255),
    planed_delivery_date DATETIME,
    express_type INT,
    district VARCHAR(255),
    zip_code VARCHAR(255),
    address VARCHAR(255),
    receiver VARCHAR(255),
    mobile VARCHAR(255),
    card_type INT,
    card_content VARCHAR(255),
    order_remark VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_group_order_add_draft_sku;
CREATE TABLE mkt_group_order_add_draft_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    add_draft_id INT,
    sku_code VARCHAR(255),
    sku_name VARCHAR(255),
    remark VARCHAR(255),
    unit_price DECIMAL(18,4),
    quantity INT,
    discount_ratio DECIMAL(18,4),
    total_price_after_discount DECIMAL(18,4),
    can_edit_price DECIMAL(18,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS mkt_receive_order;
CREATE TABLE mkt_receive_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    receive_order_status SMALLINT,
    approval_document INT,
    receive_type SMALLINT,
    receive_order_source INT,
    receive_reason VARCHAR(255),
    receive_order_department VARCHAR(255),
    receive_order_owner VARCHAR(255),
    receive_order_delivery INT,
    receive_order_operate_source INT,
    receive_department INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;



-- the OA's departments and staff, as the receive orders read them
DROP TABLE IF EXISTS hrm_department;
CREATE TABLE hrm_department (
    id INT AUTO_INCREMENT PRIMARY KEY,
    super_id INT,
    department_name VARCHAR(255),
    subcompany_id1 INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS hrm_resource;
CREATE TABLE hrm_resource (
    id BIGINT PRIMARY KEY,
    department_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the purchase, sales and stock report's period costs of each SKU
DROP TABLE IF EXISTS purchase_sell_stock_report;
CREATE TABLE purchase_sell_stock_report (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255),
    end_period_cost DECIMAL(18,4),
    end_period_adjust_cost DECIMAL(18,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_consumable_detail;
CREATE TABLE wh_wms_consumable_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    shelves_code VARCHAR(255),
    sku_code VARCHAR(255),
    bar_code VARCHAR(255),
    sku_status INT,
    receive_count INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
