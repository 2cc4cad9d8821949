-- Warehouse (011): the tables of the statements its services run so far.
-- Columns are the snake case of the model and VO fields.

DROP TABLE IF EXISTS wh_warehouse;
CREATE TABLE wh_warehouse (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(128),
    commodity_status INT,
    physical_warehouse_id BIGINT,
    sort INT,
    warehouse_group_id BIGINT,
    warehouse_status INT,
    warehouse_type INT,
    UNIQUE KEY uk_wh_warehouse_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_physical_warehouse;
CREATE TABLE wh_physical_warehouse (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(128),
    city_id BIGINT,
    house_no VARCHAR(64),
    is_online INT,
    warehouse_group_id BIGINT,
    warehouse_type INT,
    delivery_notice INT,
    warehouse_status INT,
    create_time DATETIME,
    latitude DECIMAL(10,6),
    longitude DECIMAL(10,6),
    bmap_latitude DECIMAL(10,6),
    bmap_longitude DECIMAL(10,6),
    fts_store_id BIGINT,
    UNIQUE KEY uk_wh_physical_warehouse_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_warehouse_group;
CREATE TABLE wh_warehouse_group (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    name VARCHAR(128),
    type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS jit_package_sku_reference;
CREATE TABLE jit_package_sku_reference (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    reference_code VARCHAR(64),
    package_code VARCHAR(64),
    package_sku_id BIGINT,
    sku_code VARCHAR(32),
    quantity INT,
    cancle_quantity INT DEFAULT 0,
    type INT,
    warehouse_code VARCHAR(32),
    dispatch_warehouse_code VARCHAR(32),
    create_user_id BIGINT,
    create_time DATETIME,
    KEY idx_jit_package_sku_reference_package (package_code, sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_warehouse_area;
CREATE TABLE wh_wms_warehouse_area (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    physical_warehouse_code VARCHAR(32),
    house_type VARCHAR(64),
    type VARCHAR(32),
    sort_order INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_house_shelves;
CREATE TABLE wh_wms_house_shelves (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64) NOT NULL,
    physical_warehouse_code VARCHAR(32),
    house_type VARCHAR(64),
    shelves VARCHAR(64),
    shelves_type INT,
    sku_status INT,
    sort_order INT,
    shelves_status INT,
    mixed_type INT,
    shelves_usable_status INT,
    storage_type INT,
    create_user_id BIGINT,
    create_time DATETIME,
    UNIQUE KEY uk_wh_wms_house_shelves_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_sku_pick_shelves;
CREATE TABLE wh_wms_sku_pick_shelves (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    shelves_code VARCHAR(64),
    sku_code VARCHAR(32),
    max_amount INT,
    safe_amount INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_sku_stock;
CREATE TABLE wh_wms_sku_stock (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    physical_warehouse_code VARCHAR(32),
    house_type VARCHAR(64),
    shelves_code VARCHAR(64),
    sku_code VARCHAR(32),
    bar_code VARCHAR(64),
    sku_status INT,
    amount INT,
    version INT DEFAULT 0,
    last_update_time DATETIME,
    KEY idx_wh_wms_sku_stock_shelves (physical_warehouse_code, shelves_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_wait_putaway;
CREATE TABLE wh_wms_wait_putaway (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    receipts_no VARCHAR(64),
    command_code VARCHAR(64),
    physical_warehouse_code VARCHAR(32),
    sku_code VARCHAR(32),
    bar_code VARCHAR(64),
    sku_status INT,
    receive_amount INT,
    putaway_amount INT,
    putaway_status INT,
    batch_no VARCHAR(32),
    cancel_flag INT,
    in_out_type INT,
    prod_date DATETIME,
    expiration_date DATETIME,
    remark VARCHAR(255),
    create_user_id INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_wait_putaway_task;
CREATE TABLE wh_wms_wait_putaway_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    batch_no INT,
    physical_warehouse_code VARCHAR(32),
    shelves_code VARCHAR(64),
    house_type VARCHAR(64),
    sku_code VARCHAR(32),
    bar_code VARCHAR(64),
    sku_status INT,
    in_out_type INT,
    amount INT,
    putaway_amount INT,
    short_amount INT,
    status INT,
    putaway_user_id INT,
    putaway_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_replenish_rule;
CREATE TABLE wh_wms_replenish_rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    physical_warehouse_code VARCHAR(32),
    rule_state INT,
    run_interval INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_replenish_rule_housetype;
CREATE TABLE wh_wms_replenish_rule_housetype (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    rule_id BIGINT,
    house_type VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_replenish_rule_blacklist;
CREATE TABLE wh_wms_replenish_rule_blacklist (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    rule_id BIGINT,
    second_category_id BIGINT,
    sku_code VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
