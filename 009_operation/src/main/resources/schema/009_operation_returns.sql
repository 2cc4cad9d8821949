-- Operation (009): returns, exchanges, cuts, refunds and replenishment.

DROP TABLE IF EXISTS op_return_unusual;
CREATE TABLE op_return_unusual (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    outer_order_code VARCHAR(255),
    tmall_order_code VARCHAR(255),
    unusual_status INT,
    create_time DATETIME,
    unusual_reason VARCHAR(255),
    channel_name VARCHAR(255),
    channel_code VARCHAR(255),
    inner_order_code VARCHAR(255),
    finish_time DATETIME,
    remark VARCHAR(255),
    operator_id INT,
    operator_name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_return_synchronization;
CREATE TABLE op_return_synchronization (
    id INT AUTO_INCREMENT PRIMARY KEY,
    outer_order_code VARCHAR(255),
    operat_type INT,
    unusual INT,
    operat_status INT,
    create_time DATETIME,
    refund_order_detail VARCHAR(255),
    operat_data VARCHAR(255),
    outer_order_type INT,
    modified_time DATETIME,
    refund_id VARCHAR(255),
    tid BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_return_request_sku;
CREATE TABLE op_return_request_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    need_to_return_quantity INT,
    sku_code VARCHAR(255),
    received_quantity INT,
    damaged_quantity INT,
    package_sku_id BIGINT,
    url_imgs VARCHAR(255),
    quantity INT,
    all_amount DECIMAL(18,4),
    unit_refund_amount DECIMAL(18,4),
    total_refund_amount DECIMAL(18,4),
    product_id BIGINT,
    return_request_id BIGINT,
    receipt_time DATETIME,
    refund_reason_id BIGINT,
    refund_reason VARCHAR(255),
    pre_all_amount DECIMAL(18,4),
    outer_refund_reason VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_cut_request;
CREATE TABLE op_cut_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    code VARCHAR(255),
    cut_status INT,
    finish_time DATETIME,
    for_payment_type INT,
    operator_id BIGINT,
    operator_name VARCHAR(255),
    refund_reason VARCHAR(255),
    cardnum_amount VARCHAR(255),
    all_amount DECIMAL(18,4),
    refund_amount DECIMAL(18,4),
    request_channel_code VARCHAR(255),
    refund_type INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_cut_request_sku;
CREATE TABLE op_cut_request_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    total_refund_amount DECIMAL(18,4),
    product_id BIGINT,
    return_request_id BIGINT,
    package_sku_id BIGINT,
    pre_all_amount DECIMAL(18,4),
    quantity INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_replenish;
CREATE TABLE op_replenish (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id INT,
    sales_order_code VARCHAR(255),
    status INT,
    reason VARCHAR(255),
    create_time DATETIME,
    audit_time DATETIME,
    audit_reason VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_return_reason;
CREATE TABLE op_return_reason (
    id INT AUTO_INCREMENT PRIMARY KEY,
    pid INT,
    reason VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_return_sku_fund_back;
CREATE TABLE op_return_sku_fund_back (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    return_request_sku_id BIGINT,
    amount DECIMAL(18,4),
    reference_type INT,
    back_status INT,
    package_sku_id BIGINT,
    pre_amount DECIMAL(18,4),
    return_request_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

