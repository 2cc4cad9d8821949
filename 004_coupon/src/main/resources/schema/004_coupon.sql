-- Tables of the coupon component (004_coupon).
DROP TABLE IF EXISTS COUPON;
CREATE TABLE COUPON (
    id BIGINT NOT NULL AUTO_INCREMENT,
    coupon_sample_id BIGINT NULL,
    owner_id BIGINT NULL,
    is_used TINYINT(1) NULL,
    is_valid TINYINT(1) NULL,
    note VARCHAR(255) NULL,
    start_time DATETIME NULL,
    expire_time DATETIME NULL,
    create_time DATETIME NULL,
    ezr_coupon_code VARCHAR(64) NULL,
    PRIMARY KEY (id),
    KEY idx_coupon_owner (owner_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS coupon_sample;
CREATE TABLE coupon_sample (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    title VARCHAR(255) NULL,
    coupon_type INT NULL,
    product_desc VARCHAR(255) NULL,
    description VARCHAR(255) NULL,
    max_count INT NULL,
    balance_count INT NULL,
    max_per_member INT NULL,
    access_way VARCHAR(255) NULL,
    coupon_send_way INT NULL,
    product_scope INT NULL,
    coupon_content TEXT NULL,
    category_ids TEXT NULL,
    product_ids TEXT NULL,
    exclude_product_ids TEXT NULL,
    state_id INT NULL,
    code VARCHAR(255) NULL,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    start_time DATETIME NULL,
    expire_time DATETIME NULL,
    note VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS coupon_code;
CREATE TABLE coupon_code (
    id BIGINT NOT NULL AUTO_INCREMENT,
    coupon_sample_id BIGINT NULL,
    code VARCHAR(255) NULL,
    is_valid TINYINT(1) NULL,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    note VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS coupon_code_exchange;
CREATE TABLE coupon_code_exchange (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    coupon_id BIGINT NULL,
    coupon_sample_id BIGINT NULL,
    owner_id BIGINT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS approval_record;
CREATE TABLE approval_record (
    id BIGINT NOT NULL AUTO_INCREMENT,
    pending_id BIGINT NULL,
    pending_code VARCHAR(255) NULL,
    campaign_state INT NULL,
    type INT NULL,
    coupon_approval_level INT NULL,
    coupon_approval_result INT NULL,
    opinion VARCHAR(255) NULL,
    nick_name VARCHAR(255) NULL,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
