-- Automatic allotment: rules, their SKUs, group order, warehouses and categories, runs and their lines
DROP TABLE IF EXISTS wh_auto_allot_rule;
CREATE TABLE wh_auto_allot_rule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    rule_switch TINYINT(1),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    creator INT,
    available TINYINT(1) DEFAULT 1,
    attachment_path VARCHAR(255),
    change_log VARCHAR(1024),
    allot_channel SMALLINT,
    bu VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_sku;
CREATE TABLE wh_auto_allot_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    calculate_warehouse_code VARCHAR(255),
    safe_stock INT,
    sku_code VARCHAR(255),
    target_warehouse_code VARCHAR(255),
    rule_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_group_sort;
CREATE TABLE wh_auto_allot_group_sort (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    own_group VARCHAR(255),
    priority_in_group INT,
    warehouse_code VARCHAR(255),
    rule_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_exclude_category;
CREATE TABLE wh_auto_allot_exclude_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    category_id INT,
    rule_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_callback_wh;
CREATE TABLE wh_auto_allot_callback_wh (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    warehouse_code VARCHAR(255),
    rule_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_callback_exclude_category;
CREATE TABLE wh_auto_allot_callback_exclude_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    category_id INT,
    rule_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_record;
CREATE TABLE wh_auto_allot_record (
    id INT AUTO_INCREMENT PRIMARY KEY,
    rule_id INT,
    allot_time DATETIME,
    creator INT,
    allot_status SMALLINT,
    allot_result SMALLINT,
    allot_channel SMALLINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_auto_allot_record_detail;
CREATE TABLE wh_auto_allot_record_detail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255),
    target_warehouse_code VARCHAR(255),
    plan_allot_quantity INT,
    allot_quantity INT,
    allot_result SMALLINT,
    allot_rcd_code VARCHAR(255),
    record_id INT,
    record_line_code VARCHAR(255),
    ref_index INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_lb_limit_allot_sku;
CREATE TABLE wh_lb_limit_allot_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    limit_quantity INT,
    sku_code VARCHAR(255),
    warehouse_code VARCHAR(255),
    limit_date VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

