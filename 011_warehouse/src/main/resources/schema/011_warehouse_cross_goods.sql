-- Cross goods, requisition parameters, stock record extensions, outbound command cancels
DROP TABLE IF EXISTS wh_cross_goods;
CREATE TABLE wh_cross_goods (
    id INT AUTO_INCREMENT PRIMARY KEY,
    amount INT,
    apply_remark VARCHAR(255),
    approve_operator_id INT,
    source_sku_code VARCHAR(255),
    status INT,
    target_sku_code VARCHAR(255),
    warehouse_code VARCHAR(255),
    approve_remark VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_applicat_para;
CREATE TABLE wh_applicat_para (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    auto_audit INT,
    bu VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_applicat_para_sku;
CREATE TABLE wh_applicat_para_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inv_rcd_extend;
CREATE TABLE wh_inv_rcd_extend (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    rcd_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_command_out_cancel;
CREATE TABLE wh_command_out_cancel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    move_code VARCHAR(255),
    finish_date DATETIME,
    status INT,
    command_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

