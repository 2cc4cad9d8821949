-- Operation (009): members kept by the operation part, order messages, SMS logs, report records and JIT package mails.

DROP TABLE IF EXISTS op_member;
CREATE TABLE op_member (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_status INT,
    register_time DATETIME,
    last_login_time DATETIME,
    code VARCHAR(255),
    member_level INT,
    startup_level INT,
    district_id BIGINT,
    nick_name VARCHAR(255),
    register_source INT,
    mobile VARCHAR(255),
    email VARCHAR(255),
    verified_mobile VARCHAR(255),
    gender INT,
    phone VARCHAR(255),
    title INT,
    birthday DATETIME,
    constellation INT,
    degree INT,
    account_wechat VARCHAR(255),
    account_weibo VARCHAR(255),
    address VARCHAR(255),
    avatar_url VARCHAR(255),
    job VARCHAR(255),
    zip_code VARCHAR(255),
    birthday_discount_year INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_member_address;
CREATE TABLE op_member_address (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_id BIGINT,
    address VARCHAR(255),
    receiver VARCHAR(255),
    receiver_phone VARCHAR(255),
    zip_code VARCHAR(255),
    company_name VARCHAR(255),
    title VARCHAR(255),
    circuit_desc VARCHAR(255),
    district_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_member_login;
CREATE TABLE op_member_login (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    passwd VARCHAR(255),
    login_type INT,
    member_id BIGINT,
    union_id VARCHAR(255),
    login_id VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_order_sms_log;
CREATE TABLE op_order_sms_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    send_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_report_order_record;
CREATE TABLE op_report_order_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    submit_time DATETIME,
    type INT,
    channel_code VARCHAR(255),
    order_code VARCHAR(255),
    order_status INT,
    pay_type INT,
    amount FLOAT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_jit_package_send_mail;
CREATE TABLE op_jit_package_send_mail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    send_email TEXT,
    type INT,
    package_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_order_send_message;
CREATE TABLE op_order_send_message (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    sales_order_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

