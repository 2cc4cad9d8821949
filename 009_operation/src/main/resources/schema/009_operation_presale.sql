-- Operation (009): presales and their per-channel settings, written by the stock system's
-- stand-in (com.ixdeto.stock) and read by the operation part's mappers.

DROP TABLE IF EXISTS op_presale;
CREATE TABLE op_presale (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(64),
    spv_id BIGINT,
    channel_type INT,
    presale_status INT,
    total_quantity INT,
    alloted_quantity INT,
    saled_quantity INT,
    deliveried_quantity INT,
    converted_quantity INT,
    planed_delivery_date DATETIME,
    open_time DATETIME,
    close_time DATETIME,
    effective_time DATETIME,
    create_time DATETIME,
    dispatch_warehouse_code VARCHAR(64),
    presale_desc VARCHAR(255),
    syn_third_party INT,
    third_party_sku_id VARCHAR(64),
    third_party_goods_id VARCHAR(64),
    KEY idx_op_presale_sku (sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_presale_install;
CREATE TABLE op_presale_install (
    id INT AUTO_INCREMENT PRIMARY KEY,
    channel_type INT,
    need_verify TINYINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
