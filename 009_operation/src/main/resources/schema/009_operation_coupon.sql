-- Operation (009): coupon rules, their codes and use records.

DROP TABLE IF EXISTS op_coupon_rule;
CREATE TABLE op_coupon_rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    rule_type INT,
    one_coupon_code VARCHAR(255),
    total_use_time_restriction INT,
    code_prefix VARCHAR(255),
    category_list VARCHAR(255),
    rule_status INT,
    start_time DATETIME,
    end_time DATETIME,
    allow_reuse INT,
    min_order_amount DECIMAL(18,2),
    rule_cal_type INT,
    rule_cal_param DECIMAL(18,2),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_coupon_code;
CREATE TABLE op_coupon_code (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    coupon_rule_id BIGINT,
    code VARCHAR(64),
    start_time DATETIME,
    code_status INT,
    member_id BIGINT,
    end_time DATETIME,
    member_level INT,
    UNIQUE KEY uk_op_coupon_code_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_coupon_seq;
CREATE TABLE op_coupon_seq (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    coupon_rule_id BIGINT,
    coupon_code_id BIGINT,
    coupon_code VARCHAR(64),
    user_member_id BIGINT,
    user_member_nick_name VARCHAR(255),
    user_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
