-- Stock counts, SCM stock takes and operation reports
DROP TABLE IF EXISTS wh_inventory_config;
CREATE TABLE wh_inventory_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    attr_type INT,
    attr_value VARCHAR(255),
    inventory_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inventory_detail;
CREATE TABLE wh_inventory_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    inventory_id BIGINT,
    sku_code VARCHAR(255),
    sku_status INT,
    ori_amount INT,
    real_amount INT,
    diff_amount INT,
    diff_reasion_type INT,
    mark VARCHAR(255),
    status INT,
    audit_status INT,
    finance_handling_suggestion VARCHAR(255),
    handling_suggestion VARCHAR(255),
    create_user_id BIGINT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inventory_email;
CREATE TABLE wh_inventory_email (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    physical_warehouse_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inventory;
CREATE TABLE wh_inventory (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    status INT,
    create_time DATETIME,
    audit_operater_id BIGINT,
    finance_audit_id BIGINT,
    manage_audit_id BIGINT,
    finance_audit_time DATETIME,
    manage_audit_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inventory_reasion_dic;
CREATE TABLE wh_inventory_reasion_dic (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_inventory_sku_category;
CREATE TABLE wh_inventory_sku_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_category_id BIGINT,
    inventory_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_take_stock;
CREATE TABLE wh_take_stock (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    warehouse_code VARCHAR(255),
    create_user_id BIGINT,
    batch_number BIGINT,
    type INT,
    reference_id BIGINT,
    reference_memo VARCHAR(255),
    sync_sea_phy_warehouse TINYINT(1),
    allot_diff_process TINYINT(1),
    ref_allot_id BIGINT,
    physical_warehouse_code VARCHAR(255),
    from_wms TINYINT(1),
    update_phy_wh_stock TINYINT(1),
    sync_thirdpart_stock TINYINT(1),
    not_exicst_in_wh_warehouse_msg VARCHAR(255),
    not_exicst_out_wh_warehouse_msg VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_take_stock_rcd;
CREATE TABLE wh_take_stock_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    take_stock_id BIGINT,
    result_type INT,
    sku_code VARCHAR(255),
    quantity INT,
    memo VARCHAR(255),
    reference_detail_id BIGINT,
    need_update_allot_sku_id BIGINT,
    wms_take_stock_rcd_id INT,
    take_stock_warehouse_code VARCHAR(255),
    cross_border_flag INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_operation_rcd;
CREATE TABLE wh_wms_operation_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_code VARCHAR(255),
    operate_time DATETIME,
    operate_type INT,
    operator_id BIGINT,
    reference_code VARCHAR(255),
    operation_desc VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

