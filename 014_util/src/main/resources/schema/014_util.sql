-- 014_util: the address tree and the entity operation records.
DROP TABLE IF EXISTS comm_country;
CREATE TABLE comm_country (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_province;
CREATE TABLE comm_province (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    country_id BIGINT,
    name VARCHAR(64) NOT NULL,
    full_name VARCHAR(128),
    KEY idx_comm_province_name (name)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_city;
CREATE TABLE comm_city (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    province_id BIGINT,
    name VARCHAR(64) NOT NULL,
    full_name VARCHAR(128),
    KEY idx_comm_city_province (province_id)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_district;
CREATE TABLE comm_district (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    city_id BIGINT,
    name VARCHAR(64) NOT NULL,
    full_name VARCHAR(192),
    KEY idx_comm_district_city (city_id)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_entity_op_rcd;
CREATE TABLE comm_entity_op_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    entity_name VARCHAR(64),
    entity_id VARCHAR(64),
    operation_type INT,
    operation_desc VARCHAR(2000),
    operator_id BIGINT,
    operator_name VARCHAR(64),
    operation_time DATETIME,
    KEY idx_comm_entity_op_rcd_entity (entity_name, entity_id)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_type_value;
CREATE TABLE comm_type_value (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    type VARCHAR(64) NOT NULL,
    name VARCHAR(128),
    value VARCHAR(255),
    description VARCHAR(255),
    KEY idx_comm_type_value_type (type)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_file_ref;
CREATE TABLE comm_file_ref (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    file_name VARCHAR(255),
    file_url VARCHAR(1000),
    reference_code VARCHAR(64),
    reference_second_code VARCHAR(64),
    ref_type INT,
    storage_type INT,
    status INT
) DEFAULT CHARSET = utf8mb4;
