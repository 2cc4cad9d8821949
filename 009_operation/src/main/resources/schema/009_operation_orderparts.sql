-- Operation (009): the order pieces that returns, exchanges and third-party orders make and read.

DROP TABLE IF EXISTS op_so_package_sku_inner;
CREATE TABLE op_so_package_sku_inner (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    source_package_sku_id BIGINT,
    package_sku_id BIGINT,
    expect_receive_date DATETIME,
    limit_type VARCHAR(255),
    mobile_weighted_cost DECIMAL(18,4),
    clearance_way INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS ipos_print_task;
CREATE TABLE ipos_print_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    create_time DATETIME,
    type INT,
    update_time DATETIME,
    out_id BIGINT,
    channel_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_payment_type;
CREATE TABLE op_payment_type (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    pay_type INT,
    pay_type_name VARCHAR(255),
    can_open_invoice TINYINT(1),
    return_order INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_sales_order_allot;
CREATE TABLE op_sales_order_allot (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    allot_code VARCHAR(255),
    create_time DATETIME,
    sales_order_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_sales_order_id;
CREATE TABLE op_sales_order_id (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_flower_md_limit;
CREATE TABLE op_flower_md_limit (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_id BIGINT,
    get_gifts TINYINT(1),
    buy_permission TINYINT(1),
    buy_quantity SMALLINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

