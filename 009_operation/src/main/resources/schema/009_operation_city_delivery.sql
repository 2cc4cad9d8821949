-- Operation (009): JD and FTS same-city deliveries, their pushed trace messages and the statements of account.

DROP TABLE IF EXISTS op_jd_express_message;
CREATE TABLE op_jd_express_message (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    express_no VARCHAR(255),
    ref_code VARCHAR(255),
    trace_status INT,
    create_time DATETIME,
    trace_detail TEXT,
    express_type INT,
    message_content TEXT,
    process_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_jd_express_city_delivery;
CREATE TABLE op_jd_express_city_delivery (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    express_no VARCHAR(255),
    express_type INT,
    need_guarantee INT,
    guarantee_fee DECIMAL(18,4),
    express_status INT,
    last_operate_time DATETIME,
    vendor_order_code VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    create_time DATETIME,
    addition_fee VARCHAR(255),
    create_user_id BIGINT,
    actually_paid_fee DECIMAL(18,4),
    receive_address VARCHAR(255),
    receiver VARCHAR(255),
    receive_mobile VARCHAR(255),
    guarantee_money DECIMAL(18,4),
    latitude VARCHAR(255),
    longitude VARCHAR(255),
    product_count INT,
    weight DECIMAL(18,4),
    volume DECIMAL(18,4),
    goods_type INT,
    goods_money DECIMAL(18,4),
    remark VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_statement_of_account;
CREATE TABLE op_statement_of_account (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    file_name VARCHAR(255),
    express_type INT,
    month VARCHAR(255),
    account_check_status INT,
    account_check_time DATETIME,
    account_check_user_id BIGINT,
    create_user_id BIGINT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

