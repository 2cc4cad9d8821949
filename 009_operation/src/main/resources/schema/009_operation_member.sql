-- Operation (009): the buyers' identity cards on orders and their review, point compensations,
-- member cards.

DROP TABLE IF EXISTS op_sales_order_identity;
CREATE TABLE op_sales_order_identity (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    card_id BIGINT,
    name VARCHAR(255),
    identity_no VARCHAR(64),
    img_back VARCHAR(1024),
    img_front VARCHAR(1024),
    audit_status INT,
    fail_reson INT,
    KEY idx_op_sales_order_identity_order (sales_order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_id_card_pic_check_record;
CREATE TABLE op_id_card_pic_check_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_code VARCHAR(64),
    create_user_id BIGINT,
    create_user_name VARCHAR(255),
    check_record VARCHAR(255),
    check_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_member_integral_compensate_rcd;
CREATE TABLE op_member_integral_compensate_rcd (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    type INT,
    operator_id BIGINT,
    operate_time DATETIME,
    member_code VARCHAR(64),
    package_code VARCHAR(64),
    point DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS card;
CREATE TABLE card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_code VARCHAR(64),
    card_type INT,
    start_time DATETIME,
    end_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the periods in which members earn double points
DROP TABLE IF EXISTS op_double_point_install;
CREATE TABLE op_double_point_install (
    id INT AUTO_INCREMENT PRIMARY KEY,
    available_date DATETIME,
    expired_date DATETIME,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the channels' sales staff
DROP TABLE IF EXISTS op_sales;
CREATE TABLE op_sales (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64),
    login_name VARCHAR(64),
    login_pwd VARCHAR(255),
    sales_level INT,
    sales_name VARCHAR(255),
    sales_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
