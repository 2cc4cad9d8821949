-- 010_pub: the public product index and the purchase center tables that only 010 reads.
-- (pcs_sku, pcs_sku_category, pcs_sku_category_relation, pcs_cl_ps, op_* come from 008_merchandise.sql.)

-- Products of the public index; each product is kept whole as JSON in doc.
DROP TABLE IF EXISTS ps_product;
CREATE TABLE ps_product (
    id VARCHAR(32) PRIMARY KEY,
    code VARCHAR(32),
    category_id BIGINT,
    seq INT,
    list_price DECIMAL(12, 2),
    create_time DATETIME,
    doc LONGTEXT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SKUs of the public index; each SKU is kept whole as JSON in doc.
DROP TABLE IF EXISTS ps_sku;
CREATE TABLE ps_sku (
    sku_code VARCHAR(32) PRIMARY KEY,
    sku_name VARCHAR(255),
    sku_name_cn VARCHAR(255),
    supplier_id BIGINT,
    brand_id BIGINT,
    category_id BIGINT,
    doc LONGTEXT NOT NULL,
    KEY idx_ps_sku_supplier (supplier_id),
    KEY idx_ps_sku_brand (brand_id),
    KEY idx_ps_sku_category (category_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_brand;
CREATE TABLE pcs_brand (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    name VARCHAR(128),
    name_cn VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_supplier;
CREATE TABLE pcs_supplier (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    name VARCHAR(128),
    name_cn VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The front categories (pcs_sku_category type 1) that show each back category (type 2).
DROP TABLE IF EXISTS pcs_front_back_category;
CREATE TABLE pcs_front_back_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    front_category_id BIGINT NOT NULL,
    back_category_id BIGINT NOT NULL,
    KEY idx_pcs_front_back_category_back (back_category_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
