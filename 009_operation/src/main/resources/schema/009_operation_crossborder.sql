DROP TABLE IF EXISTS op_so_package_declaration;
CREATE TABLE op_so_package_declaration (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_id BIGINT,
    package_code VARCHAR(255),
    express_no VARCHAR(255),
    package_state VARCHAR(255),
    state_time DATETIME,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_e_bonden_message;
CREATE TABLE op_e_bonden_message (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    unusual_reason VARCHAR(255),
    process_time DATETIME,
    logistics_no VARCHAR(255),
    cus_status INT,
    noti_time DATETIME,
    noti_info TEXT,
    unusual INT,
    merch_order_sn VARCHAR(255),
    message_type INT,
    operat_status INT,
    noti_type VARCHAR(255),
    noti_status INT,
    cerate_time DATETIME,
    noti_id VARCHAR(255),
    merch_id VARCHAR(255),
    order_sn VARCHAR(255),
    clear_start_time DATETIME,
    clear_end_time DATETIME,
    invt_no VARCHAR(255),
    shop_id BIGINT,
    third_party_merch_code VARCHAR(255),
    way_bill_end_time DATETIME,
    way_bill_start_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_so_package_eport_customs_rcd;
CREATE TABLE op_so_package_eport_customs_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_code VARCHAR(255),
    guid VARCHAR(255),
    push_status INT,
    push_time DATETIME,
    return_info TEXT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_e_bonden_package;
CREATE TABLE op_e_bonden_package (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    data_check_status INT,
    bonded_warehouse_status INT,
    package_id INT,
    cus_stateus INT,
    rec_stateus INT,
    reference_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_haitao_customs_declaration_trace;
CREATE TABLE op_haitao_customs_declaration_trace (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    operator_id BIGINT,
    opt_type_detail INT,
    response_param TEXT,
    request_param TEXT,
    package_code VARCHAR(255),
    response_time DATETIME,
    opt_type INT,
    request_url VARCHAR(255),
    response_result TEXT,
    create_time DATETIME,
    response_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_customs_message;
CREATE TABLE op_customs_message (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_no VARCHAR(255),
    session_id BIGINT,
    service_time DATETIME,
    status INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_bc_wms_message;
CREATE TABLE op_bc_wms_message (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    inbound_num INT,
    unusual INT,
    operat_status INT,
    unusual_reason VARCHAR(255),
    create_time DATETIME,
    message_details TEXT,
    reponse_ttme DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_ws_package_result_msg;
CREATE TABLE op_ws_package_result_msg (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    unusual INT,
    operat_status INT,
    message TEXT,
    orderno VARCHAR(255),
    code VARCHAR(255),
    expresscode VARCHAR(255),
    assbillno VARCHAR(255),
    createtime DATETIME,
    expressno VARCHAR(255),
    lableno VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_ws_package_pross_status;
CREATE TABLE op_ws_package_pross_status (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    processed_status VARCHAR(255),
    package_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_haitao_declaration_trace;
CREATE TABLE op_haitao_declaration_trace (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    type INT,
    create_time DATETIME,
    status INT,
    response_time DATETIME,
    package_id BIGINT,
    response_message TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;



DROP TABLE IF EXISTS op_id_card;
CREATE TABLE op_id_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    identity_no VARCHAR(255),
    img_front VARCHAR(255),
    img_back VARCHAR(255),
    img_status INT,
    remark VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
