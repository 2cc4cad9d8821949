-- Moves and replenishment: move orders and their lines, replenishment records, manual in/out
DROP TABLE IF EXISTS wh_wms_move_stock;
CREATE TABLE wh_wms_move_stock (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    operate_time DATETIME,
    operator_id BIGINT,
    status INT,
    code VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    move_type INT,
    reference_code VARCHAR(255),
    create_user_id BIGINT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_move_sku;
CREATE TABLE wh_wms_move_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    amount INT,
    bar_code VARCHAR(255),
    move_code VARCHAR(255),
    original_house_type VARCHAR(255),
    original_shelves_code VARCHAR(255),
    sku_code VARCHAR(255),
    sku_status INT,
    status INT,
    target_house_type VARCHAR(255),
    recommend_target_shelves_code VARCHAR(255),
    target_shelves_code VARCHAR(255),
    recommend_target_house_type VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_replenish_info;
CREATE TABLE wh_wms_replenish_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    states INT,
    ref_code VARCHAR(255),
    ref_type INT,
    physical_warehouse_code VARCHAR(255),
    sku_code VARCHAR(255),
    create_user_id BIGINT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_manual_in_out;
CREATE TABLE wh_wms_manual_in_out (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    house_type VARCHAR(255),
    shelves_code VARCHAR(255),
    sku_code VARCHAR(255),
    bar_code VARCHAR(255),
    sku_status INT,
    quantity INT,
    in_out_type INT,
    is_update_stock INT,
    memo VARCHAR(255),
    product_time VARCHAR(255),
    create_user_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

