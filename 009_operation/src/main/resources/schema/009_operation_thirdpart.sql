-- Operation (009): Tmall/Taobao rules and messages, third-party orders, the ECP log.

DROP TABLE IF EXISTS tmall_live_delivery_rule;
CREATE TABLE tmall_live_delivery_rule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    num_iid BIGINT,
    is_usable TINYINT(1),
    latest_delivery_date DATETIME,
    channel_code VARCHAR(255),
    channel_name VARCHAR(255),
    gmt_create DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS tmall_double11_presale_rule;
CREATE TABLE tmall_double11_presale_rule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    is_usable TINYINT(1),
    create_time DATETIME,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS tmall_double11_presale_order;
CREATE TABLE tmall_double11_presale_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    buyer_nick VARCHAR(255),
    district_id BIGINT,
    detail_address VARCHAR(255),
    receiver VARCHAR(255),
    receiver_phone VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS tmall_double11_presale_rule_detail;
CREATE TABLE tmall_double11_presale_rule_detail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    rule_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS tmall_double11_presale_sku;
CREATE TABLE tmall_double11_presale_sku (
    id INT AUTO_INCREMENT PRIMARY KEY,
    rule_id INT,
    tsdr_id INT,
    sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS tmall_stock_msg_syn;
CREATE TABLE tmall_stock_msg_syn (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_taobao_beast_sku_relation;
CREATE TABLE op_taobao_beast_sku_relation (
    id INT AUTO_INCREMENT PRIMARY KEY,
    beast_skucode VARCHAR(255),
    tmall_skucode VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_so_thirdpart_order;
CREATE TABLE op_so_thirdpart_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    post_status INT,
    order_sn VARCHAR(255),
    order_status INT,
    express_num VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_so_thirdparty_order_info;
CREATE TABLE op_so_thirdparty_order_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    order_type INT,
    thirdparty_order_code VARCHAR(255),
    pay_time DATETIME,
    buyer_nick VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS ecp_sales_push_log;
CREATE TABLE ecp_sales_push_log (
    store_name VARCHAR(255),
    sku_code VARCHAR(255),
    error_type INT,
    remark VARCHAR(255),
    PRIMARY KEY (store_name, sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

