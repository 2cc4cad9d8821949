-- Sales-return exceptions and their SKUs (the physical warehouses' name, which the warehouse
-- reports read, is in 011_warehouse.sql).

DROP TABLE IF EXISTS wh_sales_return_exception;
CREATE TABLE wh_sales_return_exception (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    express_no VARCHAR(64),
    express_type INT,
    package_code VARCHAR(64),
    process_status INT,
    receive_date DATETIME,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_sales_return_exception_sku;
CREATE TABLE wh_sales_return_exception_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ref_id BIGINT,
    sku_code VARCHAR(32),
    KEY idx_wh_sales_return_exception_sku_ref (ref_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
