-- Operation (009): auto-audit strategies with their forced SKUs and districts.

DROP TABLE IF EXISTS op_auto_order_configuration;
CREATE TABLE op_auto_order_configuration (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    is_auto INT,
    sales_order_money VARCHAR(255),
    commodity_payment VARCHAR(255),
    sales_order_type VARCHAR(255),
    channel_code VARCHAR(255),
    package_express_type VARCHAR(255),
    big_home INT,
    cross_border_flag INT,
    order_express_type INT,
    order_remark INT,
    inner_remark INT,
    limit_delivery_time_desc INT,
    sales_order_type_name VARCHAR(255),
    channel_code_name VARCHAR(255),
    configuration_type INT,
    create_time DATETIME,
    rule_name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_force_order_sku;
CREATE TABLE op_force_order_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255),
    order_config_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_force_order_district;
CREATE TABLE op_force_order_district (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_config_id BIGINT,
    district_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

