-- Operation (009): the tables that its jobs and its start read and write.

DROP TABLE IF EXISTS op_package_warehouse_modify_rule;
CREATE TABLE op_package_warehouse_modify_rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    rule_name VARCHAR(128),
    priority INT,
    status INT,
    warehouse_code VARCHAR(64),
    effective_time_begin DATETIME,
    effective_time_end DATETIME,
    planed_delivery_date_begin DATETIME,
    planed_delivery_date_end DATETIME,
    create_time DATETIME,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_so_invoice_info;
CREATE TABLE op_so_invoice_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    parent_id BIGINT,
    invoice_type INT,
    invoice_title VARCHAR(255),
    invoice_amount DECIMAL(18,2),
    invoice_species INT,
    invoice_content INT,
    invoice_ification INT,
    district_id BIGINT,
    address VARCHAR(255),
    zip_code VARCHAR(255),
    receiver VARCHAR(255),
    receiver_phone VARCHAR(255),
    addressee_email VARCHAR(255),
    invoice_detail_address VARCHAR(255),
    invoice_pdf_address VARCHAR(255),
    invoice_file VARCHAR(255),
    processing_explain VARCHAR(255),
    invoice_code VARCHAR(255),
    invoice_status INT,
    apply_time DATETIME,
    apply_operator_id BIGINT,
    apply_operator_name VARCHAR(255),
    delivery_time DATETIME,
    delivery_code VARCHAR(255),
    make_time DATETIME,
    finance_remark VARCHAR(255),
    invoice_number VARCHAR(255),
    invoice_title_type INT,
    taxpayer_number VARCHAR(255),
    opening_bank VARCHAR(255),
    account VARCHAR(255),
    is_emergency INT,
    inner_remark VARCHAR(255),
    register_address VARCHAR(255),
    register_phone VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS invoice_sales_order_relation;
CREATE TABLE invoice_sales_order_relation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    invoice_id BIGINT,
    sales_order_id BIGINT,
    contract_code VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_cl_ps_prod;
CREATE TABLE op_cl_ps_prod (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    product_id BIGINT,
    change_source INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
