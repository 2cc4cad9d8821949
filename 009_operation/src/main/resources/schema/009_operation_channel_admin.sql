-- Operation (009): channel levels and achievements, store announcements, special SKUs, florists.

DROP TABLE IF EXISTS op_channel_level;
CREATE TABLE op_channel_level (
    id INT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    level INT,
    binded_florist VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_channel_achievement;
CREATE TABLE op_channel_achievement (
    id INT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(255),
    date VARCHAR(32),
    amount DECIMAL(18,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_store_announcement;
CREATE TABLE op_store_announcement (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    title VARCHAR(255),
    content TEXT,
    publish_user_id BIGINT,
    publish_time DATETIME,
    create_time DATETIME,
    deleted INT,
    status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_store_announcement_access_way;
CREATE TABLE op_store_announcement_access_way (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    store_announcement_id BIGINT,
    access_way INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_special_sku;
CREATE TABLE op_special_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_florist;
CREATE TABLE op_florist (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
