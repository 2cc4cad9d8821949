-- Warehouse (011): the tables that the order jobs of the operation part read here.

DROP TABLE IF EXISTS wh_wms_express_info;
CREATE TABLE wh_wms_express_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    full_name VARCHAR(255),
    cancel_flag INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

