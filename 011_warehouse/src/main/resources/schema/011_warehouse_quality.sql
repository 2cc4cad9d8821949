-- Quality grades, damage and waste
DROP TABLE IF EXISTS wh_damaged_rcd;
CREATE TABLE wh_damaged_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    quantity INT,
    warehouse_code VARCHAR(255),
    command_code VARCHAR(255),
    create_time DATETIME,
    sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_grade_affect_info;
CREATE TABLE wh_grade_affect_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    wh_grade_id BIGINT,
    affect_code VARCHAR(255),
    type INT,
    opt_flag INT,
    amount INT,
    warehouse_code VARCHAR(255),
    sync_result INT,
    use_source INT,
    wh_grade_status INT,
    send_mail_flag INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_grade_of_quality_detail;
CREATE TABLE wh_grade_of_quality_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    adjust_amount INT,
    sku_code VARCHAR(255),
    source_warehouse_code VARCHAR(255),
    approve_status INT,
    target_warehouse_code VARCHAR(255),
    ref_id BIGINT,
    wms_grade_id BIGINT,
    wms_grade_sku_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_grade_of_quality;
CREATE TABLE wh_grade_of_quality (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    approve_status INT,
    create_time DATETIME,
    ref_id BIGINT,
    source_grade INT,
    code VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    ref_code VARCHAR(255),
    sku_code VARCHAR(255),
    target_grade INT,
    create_user_id BIGINT,
    approve_user_id BIGINT,
    approve_time DATETIME,
    origin_type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wasted_rcd;
CREATE TABLE wh_wasted_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    warehouse_code VARCHAR(255),
    create_time DATETIME,
    sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_grade_of_quality_barcode;
CREATE TABLE wh_wms_grade_of_quality_barcode (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    adjust_amount INT,
    barcode VARCHAR(255),
    shelves_code VARCHAR(255),
    sku_code VARCHAR(255),
    wms_grade_sku_id BIGINT,
    wms_grade_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_grade_of_quality;
CREATE TABLE wh_wms_grade_of_quality (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    approve_status INT,
    code VARCHAR(255),
    create_time DATETIME,
    physical_warehouse_code VARCHAR(255),
    source_grade INT,
    submit_user_id BIGINT,
    target_grade INT,
    submit_time DATETIME,
    create_user_id BIGINT,
    wh_grade_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_grade_of_quality_sku;
CREATE TABLE wh_wms_grade_of_quality_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    adjust_amount INT,
    adjust_reason VARCHAR(255),
    sku_code VARCHAR(255),
    sku_image VARCHAR(255),
    status INT,
    wms_grade_id BIGINT,
    adjust_type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

