-- Operation (009): product labels, their scopes and records, picture uploads and backups.

DROP TABLE IF EXISTS op_label;
CREATE TABLE op_label (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name_cn VARCHAR(255),
    create_at DATETIME,
    create_user VARCHAR(255),
    create_user_id VARCHAR(255),
    update_at DATETIME,
    update_user VARCHAR(255),
    status INT,
    run_at DATETIME,
    parent_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_label_record;
CREATE TABLE op_label_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    type INT,
    op_type INT,
    content VARCHAR(255),
    create_at DATETIME,
    create_user VARCHAR(255),
    create_user_id VARCHAR(255),
    label_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_label_scope;
CREATE TABLE op_label_scope (
    id INT AUTO_INCREMENT PRIMARY KEY,
    label_id INT,
    scope_status SMALLINT,
    scope_type INT,
    effective_start_time DATETIME,
    cross_border TINYINT(1)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_label_scope_detail;
CREATE TABLE op_label_scope_detail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    scope_id INT,
    scope_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_prod_label;
CREATE TABLE op_prod_label (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    product_id BIGINT,
    label_id BIGINT,
    create_user_id VARCHAR(255),
    create_user VARCHAR(255),
    create_at DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_pics_back_up;
CREATE TABLE t_pics_back_up (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_code VARCHAR(255),
    pic_list VARCHAR(1024),
    pic_thumb VARCHAR(1024),
    create_at DATETIME,
    pic_detail_mul VARCHAR(2048)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_upload_pic_record;
CREATE TABLE t_upload_pic_record (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_code VARCHAR(255),
    status INT,
    create_at DATETIME DEFAULT CURRENT_TIMESTAMP
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
