-- Warehouse (011) stock: shelf occupations, command pre-occupations, stock records, barcodes.
-- Columns are the snake case of the model and VO fields. Occupations hold negative amounts;
-- status 1 is in force, 0 released.

DROP TABLE IF EXISTS wh_wms_occupy;
CREATE TABLE wh_wms_occupy (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    amount INT,
    bar_code VARCHAR(64),
    expiration_date DATETIME,
    house_type VARCHAR(64),
    ori_shelves_code VARCHAR(64),
    physical_warehouse_code VARCHAR(32),
    receipts_no VARCHAR(64),
    sku_code VARCHAR(32),
    sku_status INT,
    status INT,
    type INT,
    shelves_code VARCHAR(64),
    create_time DATETIME,
    KEY idx_wh_wms_occupy_shelves (physical_warehouse_code, shelves_code, bar_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_command_pre_occupy;
CREATE TABLE wh_wms_command_pre_occupy (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    amount INT,
    bar_code VARCHAR(64),
    command_code VARCHAR(64),
    house_type VARCHAR(64),
    shelves_code VARCHAR(64),
    single INT,
    sku_code VARCHAR(32),
    card_type INT,
    physical_warehouse_code VARCHAR(32),
    receipts_no VARCHAR(64),
    status INT,
    type INT,
    KEY idx_wh_wms_command_pre_occupy_shelves (physical_warehouse_code, shelves_code, bar_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inv_rcd;
CREATE TABLE wh_inv_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_code VARCHAR(64),
    in_out_type INT,
    memo VARCHAR(255),
    quantity INT,
    sku_code VARCHAR(32),
    submit_user_id BIGINT,
    take_stock_rcd_id INT,
    warehouse_code VARCHAR(32),
    submit_time DATETIME,
    reference_code VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_sku_stock_record;
CREATE TABLE wh_wms_sku_stock_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bar_code VARCHAR(64),
    create_user_id BIGINT,
    house_type VARCHAR(64),
    in_out_type INT,
    is_update_scm INT,
    memo VARCHAR(255),
    physical_warehouse_code VARCHAR(32),
    quantity INT,
    receipt_no VARCHAR(64),
    shelves_code VARCHAR(64),
    sku_code VARCHAR(32),
    sku_status INT,
    create_time DATETIME,
    old_quantity INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_sku_barcode;
CREATE TABLE wh_wms_sku_barcode (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bar_code VARCHAR(64),
    batch_no INT,
    expiration_date DATETIME,
    first_in_date DATETIME,
    prod_date DATETIME,
    ref_code VARCHAR(64),
    sku_code VARCHAR(32),
    in_type INT,
    expiry_date DATETIME,
    KEY idx_wh_wms_sku_barcode_bar_code (bar_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
