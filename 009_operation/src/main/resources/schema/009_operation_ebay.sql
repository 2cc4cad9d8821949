DROP TABLE IF EXISTS op_beast_ebay_out_apply;
CREATE TABLE op_beast_ebay_out_apply (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    reference_code VARCHAR(255),
    out_apply_code VARCHAR(255),
    apply_operator_id BIGINT,
    noti_info VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    remark VARCHAR(255),
    apply_type INT,
    case_code VARCHAR(255),
    apply_operator_name VARCHAR(255),
    gross_weight DECIMAL(18,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_beast_ebay_out_apply_line;
CREATE TABLE op_beast_ebay_out_apply_line (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255),
    apply_num INT,
    apply_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_ebay_purchase_msg;
CREATE TABLE op_ebay_purchase_msg (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    shop_noti_id VARCHAR(255),
    shop_id VARCHAR(255),
    merch_id VARCHAR(255),
    merch_name VARCHAR(255),
    third_party_merch_code VARCHAR(255),
    third_party_merch_name VARCHAR(255),
    sin_goods_doc_sn VARCHAR(255),
    merch_return_doc_sn VARCHAR(255),
    shop_noti_time VARCHAR(255),
    shop_noti_type VARCHAR(255),
    shop_noti_status VARCHAR(255),
    shop_noti_info VARCHAR(255),
    unusual INT,
    operat_status INT,
    unusual_reason VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_gj_stock;
CREATE TABLE op_gj_stock (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    barcode VARCHAR(255),
    sku_name_cn VARCHAR(255),
    brand_name_cn VARCHAR(255),
    sku_item_code VARCHAR(255),
    quantity INT,
    diff_quantity INT,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


