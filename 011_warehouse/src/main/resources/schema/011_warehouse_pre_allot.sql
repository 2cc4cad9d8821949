-- Pre-allotments and their lines, allotment differences
DROP TABLE IF EXISTS wh_pre_allot_rcd;
CREATE TABLE wh_pre_allot_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64),
    source_physical_warehouse_code VARCHAR(64),
    source_warehouse_code VARCHAR(64),
    target_physical_warehouse_code VARCHAR(64),
    target_warehouse_code VARCHAR(64),
    allot_status INT,
    create_user_id BIGINT,
    estimated_finished_date DATETIME,
    min_amount INT,
    remark VARCHAR(512),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_allot_diff_detail;
CREATE TABLE wh_allot_diff_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_type INT,
    ref_id BIGINT,
    sku_code VARCHAR(64),
    warehouse_code VARCHAR(64),
    quantity INT,
    operator_id INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_pre_allot_rcd_sku;
CREATE TABLE wh_pre_allot_rcd_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    finish_quantity INT,
    quantity INT,
    sku_code VARCHAR(255),
    pre_allot_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

