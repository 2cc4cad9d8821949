-- Inbound: receiving details, quality-check processing, SCM check records
DROP TABLE IF EXISTS wh_wms_receive_shelves_detail;
CREATE TABLE wh_wms_receive_shelves_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    create_user_id BIGINT,
    origin_type INT,
    qc_id BIGINT,
    ref_code VARCHAR(255),
    ref_type INT,
    sku_code VARCHAR(255),
    sku_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_qc_process_detail;
CREATE TABLE wh_wms_qc_process_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_status INT,
    in_out_type INT,
    process_user_id BIGINT,
    qc_id BIGINT,
    ref_code VARCHAR(255),
    sku_code VARCHAR(255),
    process_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wms_scm_check_record;
CREATE TABLE wms_scm_check_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

