-- Operation (009): the children of the package-warehouse modify rules (op_package_warehouse_modify_rule is in 009_operation.sql).

DROP TABLE IF EXISTS op_package_warehouse_modify_rule_channel;
CREATE TABLE op_package_warehouse_modify_rule_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_package_warehouse_modify_rule_district;
CREATE TABLE op_package_warehouse_modify_rule_district (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    district_id BIGINT,
    rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_package_warehouse_modify_rule_extra_info;
CREATE TABLE op_package_warehouse_modify_rule_extra_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    info TEXT,
    type INT,
    rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_package_warehouse_modify_rule_sku;
CREATE TABLE op_package_warehouse_modify_rule_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    version INT,
    used_amount INT,
    sku_code VARCHAR(255),
    limit_amount INT,
    rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

