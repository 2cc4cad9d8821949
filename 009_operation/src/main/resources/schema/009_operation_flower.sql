-- Operation (009): flower and florist produce tasks, flower-delivery store assignments and designers.

DROP TABLE IF EXISTS op_produce_task_entity;
CREATE TABLE op_produce_task_entity (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_code VARCHAR(255),
    package_code VARCHAR(255),
    src_channel_code VARCHAR(255),
    des_channel_code VARCHAR(255),
    status INT,
    creator_id BIGINT,
    create_time DATETIME,
    update_time DATETIME,
    remark VARCHAR(255),
    express_fee DECIMAL(18,4),
    is_refused INT,
    src_warehouse_code VARCHAR(255),
    KEY idx_op_produce_task_entity_package (package_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_designer_manage;
CREATE TABLE op_designer_manage (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    create_time DATETIME,
    designer_name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_flower_delivery_assign_rcd;
CREATE TABLE op_flower_delivery_assign_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_code VARCHAR(255),
    mark VARCHAR(255),
    assign_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- what a physical warehouse can make of a flower SKU; what it is already given is summed from its packages
DROP TABLE IF EXISTS op_phy_wh_capacity;
CREATE TABLE op_phy_wh_capacity (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    physical_warehouse_code VARCHAR(255),
    sku_code VARCHAR(255),
    capacity_quantity INT,
    UNIQUE KEY uk_op_phy_wh_capacity (physical_warehouse_code, sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
