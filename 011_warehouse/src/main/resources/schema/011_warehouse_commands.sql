-- Warehouse (011): commands and their sku lines (written by the stock system and read here), their out-finish records, connections and purchase returns; allotments, their sku lines and packages; and the platform stock sync log.
-- Columns are the snake case of the model fields.

DROP TABLE IF EXISTS wh_command;
CREATE TABLE wh_command (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cancel_flag INT,
    code VARCHAR(255),
    command_status INT,
    commodity_status INT,
    create_time DATETIME,
    express_no VARCHAR(255),
    express_type INT,
    failure_start_connect INT,
    in_out_type INT,
    operator_id BIGINT,
    physical_warehouse_code VARCHAR(255),
    process_time DATETIME,
    reference_code VARCHAR(255),
    warehouse_code VARCHAR(255),
    weight FLOAT,
    weight_date DATETIME,
    weight_user_id BIGINT,
    need_confirm TINYINT(1),
    no_create_move_stock TINYINT(1),
    no_update_allot TINYINT(1),
    planed_delivery_date DATETIME,
    single_person VARCHAR(255),
    connect_type VARCHAR(255),
    physical_warehouse_name VARCHAR(255),
    KEY idx_wh_command_code (code),
    KEY idx_wh_command_reference_code (reference_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_command_sku;
CREATE TABLE wh_command_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_id BIGINT,
    code VARCHAR(255),
    sku_code VARCHAR(255),
    qpb INT,
    planed_quantity INT,
    quantity INT,
    damaged_quantity INT,
    sku_name VARCHAR(255),
    sku_status INT,
    suggest_package VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    receipt_no VARCHAR(255),
    shelves_code VARCHAR(255),
    storage_type INT,
    assemble_prod_id VARCHAR(255),
    product_rows_num INT,
    cart_product_count INT,
    use_flag TINYINT(1),
    ref_id BIGINT,
    supplier_sku_barcode VARCHAR(255),
    reference_code VARCHAR(255),
    sku_customization TINYINT(1),
    customization_content VARCHAR(255),
    KEY idx_wh_command_sku_command_id (command_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_allot_rcd;
CREATE TABLE wh_allot_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    allot_status INT,
    allot_type INT,
    code VARCHAR(255),
    confirm_physical_warehouse_code VARCHAR(255),
    confirm_warehouse_code VARCHAR(255),
    create_user_id INT,
    estimated_allocation_date DATETIME,
    jit_package_sku_ref_code VARCHAR(255),
    old_allot_id BIGINT,
    remark VARCHAR(255),
    source_physical_warehouse_code VARCHAR(255),
    source_warehouse_code VARCHAR(255),
    target_physical_warehouse_code VARCHAR(255),
    target_warehouse_code VARCHAR(255),
    diff_process TINYINT(1),
    need_confirm TINYINT(1),
    need_wait_in_bound TINYINT(1),
    no_sync_other_platform TINYINT(1),
    finish_time DATETIME,
    is_channel_goods INT,
    rejected_reason VARCHAR(255),
    reference_code VARCHAR(255),
    confirm_time DATETIME,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_allot_rcd_sku;
CREATE TABLE wh_allot_rcd_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    allot_rcd_id BIGINT,
    sku_code VARCHAR(255),
    quantity INT,
    processed_quantity INT,
    sync_thrid_party TINYINT(1),
    pre_occupy_ref_code VARCHAR(255),
    ref_index INT,
    sku_name VARCHAR(255),
    planed_quantity INT,
    damaged_quantity INT,
    diversity_quantity INT,
    wait_process_quantity INT,
    need_update_ref_id BIGINT,
    supplier_sku_barcode VARCHAR(255),
    KEY idx_wh_allot_rcd_sku_allot_rcd_id (allot_rcd_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tmall_stock_log;
CREATE TABLE tmall_stock_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    quantity INT,
    reference_code VARCHAR(255),
    remark VARCHAR(2000),
    sku_code VARCHAR(255),
    sync_status SMALLINT,
    channel_code VARCHAR(255),
    create_operator_id BIGINT,
    create_time DATETIME,
    deal_status SMALLINT,
    goods_id BIGINT,
    sync_type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_command_out_finish;
CREATE TABLE wh_command_out_finish (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_code VARCHAR(255),
    status INT,
    wh_status INT,
    express_no VARCHAR(255),
    weight FLOAT,
    weight_date DATETIME,
    weight_user_id BIGINT,
    finish_date DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_wms_connect_allot_package_detail;
CREATE TABLE wh_wms_connect_allot_package_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bar_code VARCHAR(255),
    quantity INT,
    sku_code VARCHAR(255),
    sku_status INT,
    allot_package_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_wms_command_connect;
CREATE TABLE wh_wms_command_connect (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_code VARCHAR(255),
    connect_id BIGINT,
    cancel_flag INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS wh_wms_connect_allot_package;
CREATE TABLE wh_wms_connect_allot_package (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    connect_id BIGINT,
    operator_id BIGINT,
    status INT,
    target_physical_warehouse_code VARCHAR(255),
    target_warehouse_code VARCHAR(255),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wms_purchase_return;
CREATE TABLE wms_purchase_return (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    supplier_id BIGINT,
    physical_warehouse_code VARCHAR(255),
    return_status INT,
    finish_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wms_purchase_return_sku;
CREATE TABLE wms_purchase_return_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    purchase_return_id BIGINT,
    sku_code VARCHAR(255),
    sku_type INT,
    reality_quantity INT,
    refunded_good_quantity INT,
    refunded_waste_quantity INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
