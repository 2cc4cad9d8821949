-- Outbound: waves (connects), picking, distribution, checking, hand-over
DROP TABLE IF EXISTS wh_wms_box_number;
CREATE TABLE wh_wms_box_number (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    box_number VARCHAR(255),
    box_type INT,
    physical_warehouse_code VARCHAR(255),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_check_gift_card;
CREATE TABLE wh_wms_check_gift_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    card_no VARCHAR(255),
    package_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_command_check;
CREATE TABLE wh_wms_command_check (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    amount INT,
    bar_code VARCHAR(255),
    cancel_flag INT,
    check_amount INT,
    command_code VARCHAR(255),
    is_material INT,
    sku_code VARCHAR(255),
    sku_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_command_pre_occupy_idx;
CREATE TABLE wh_wms_command_pre_occupy_idx (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_code VARCHAR(255),
    physical_warehouse_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_distribution;
CREATE TABLE wh_wms_connect_distribution (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bar_code VARCHAR(255),
    distribut_amount INT,
    sku_code VARCHAR(255),
    sku_status INT,
    command_code VARCHAR(255),
    connect_id BIGINT,
    box_no VARCHAR(255),
    create_time DATETIME,
    pick_sku_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_info;
CREATE TABLE wh_wms_connect_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    connect_status INT,
    distribute_status INT,
    physical_warehouse_code VARCHAR(255),
    connect_type VARCHAR(255),
    in_out_type INT,
    connect_user_id BIGINT,
    create_name VARCHAR(255),
    connect_date DATETIME,
    channel_code VARCHAR(255),
    connect_channel_rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_pick_sku;
CREATE TABLE wh_wms_connect_pick_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bar_code VARCHAR(255),
    connect_id BIGINT,
    sku_code VARCHAR(255),
    sku_status INT,
    house_type VARCHAR(255),
    shelves_code VARCHAR(255),
    need_amount INT,
    actual_amount INT,
    status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_start_rule;
CREATE TABLE wh_wms_connect_start_rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    type INT,
    enable INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_start_rule_assign;
CREATE TABLE wh_wms_connect_start_rule_assign (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_start_rule_detail;
CREATE TABLE wh_wms_connect_start_rule_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    rule_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_connect_turnover_box;
CREATE TABLE wh_wms_connect_turnover_box (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cancel_flag INT,
    box_no VARCHAR(255),
    connect_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_submit_hand_record;
CREATE TABLE wh_wms_submit_hand_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    amount INT,
    bar_code VARCHAR(255),
    house_type VARCHAR(255),
    inout_type INT,
    is_update_scm INT,
    memo VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    receipt_no VARCHAR(255),
    shelves_code VARCHAR(255),
    sku_code VARCHAR(255),
    sku_status INT,
    submit_user_id INT,
    status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_task_assign;
CREATE TABLE wh_wms_task_assign (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    operator_id BIGINT,
    reference_code VARCHAR(255),
    create_time DATETIME,
    finish_time DATETIME,
    finish_user_id BIGINT,
    status INT,
    type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_wms_command_short_record;
CREATE TABLE wh_wms_command_short_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_code VARCHAR(255),
    short_amount INT,
    sku_code VARCHAR(255),
    submit_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

