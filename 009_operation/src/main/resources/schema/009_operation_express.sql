-- Operation (009): express configs, their business relations, traces and subscription records.

DROP TABLE IF EXISTS op_express_config;
CREATE TABLE op_express_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    express_type INT,
    code VARCHAR(255),
    status INT,
    finish_time DATETIME,
    create_time DATETIME,
    package_time DATETIME,
    subscribe_type INT,
    subscribe_status INT,
    unusual_reason VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_express_business_relation;
CREATE TABLE op_express_business_relation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    express_no VARCHAR(255),
    reference_type INT,
    reference_code VARCHAR(255),
    status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_express_trace;
CREATE TABLE op_express_trace (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    date_time VARCHAR(255),
    scan VARCHAR(255),
    address VARCHAR(255),
    submit_time DATETIME,
    express_type INT,
    express_no VARCHAR(255),
    details VARCHAR(255),
    express_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_so_express_subscribe_rcd;
CREATE TABLE op_so_express_subscribe_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    type INT,
    express_no VARCHAR(255),
    company VARCHAR(255),
    status INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

