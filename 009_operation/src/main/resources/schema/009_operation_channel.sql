DROP TABLE IF EXISTS op_trans_bt_channel;
CREATE TABLE op_trans_bt_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    source_channel_code VARCHAR(255),
    target_channel_code VARCHAR(255),
    trans_time DATETIME,
    finish_time DATETIME,
    trans_status INT,
    apply_operator_id INT,
    apply_operator_name VARCHAR(255),
    wh_allot_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_trans_bt_chn_sku;
CREATE TABLE op_trans_bt_chn_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    trans_bt_channel_id BIGINT,
    sku_code VARCHAR(255),
    quantity INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


