-- Warehouse (011) data: which logical warehouses a physical warehouse's stock goes in and out of,
-- the districts each physical warehouse delivers to, customization parameters, the skus' shelf info.
-- Columns are the snake case of the model and VO fields.

-- type 1: stock comes in to the logical warehouse, 2: goes out of it; per sku status.
DROP TABLE IF EXISTS wh_physical_warehouse_relate_warehouse;
CREATE TABLE wh_physical_warehouse_relate_warehouse (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    physical_warehouse_code VARCHAR(32) NOT NULL,
    warehouse_code VARCHAR(32) NOT NULL,
    type INT NOT NULL,
    sku_status INT NOT NULL,
    KEY idx_wh_phy_relate_wh_phy (physical_warehouse_code, type, sku_status)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_district_physical_warehouse;
CREATE TABLE wh_district_physical_warehouse (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    district_id BIGINT,
    physical_warehouse_code VARCHAR(32),
    sort INT,
    operator_id BIGINT,
    KEY idx_wh_district_phy_wh_district (district_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_customizaton_param;
CREATE TABLE wh_customizaton_param (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    working_days VARCHAR(255),
    piece_per_day INT,
    type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_shelves_sku_info;
CREATE TABLE wh_wms_shelves_sku_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(32),
    supplier_code VARCHAR(64),
    sku_height FLOAT,
    sku_length FLOAT,
    sku_width FLOAT,
    air_embargo INT,
    KEY idx_wh_wms_shelves_sku_info_sku (sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
