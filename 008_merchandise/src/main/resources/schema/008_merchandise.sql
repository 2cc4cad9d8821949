-- Merchandise (007/008): products, spvs, channels, SKUs, categories, tags, receive standards,
-- the public-product refresh queue and the campaigns that price storefront products.
-- Columns are the snake case of the model and VO fields.

DROP TABLE IF EXISTS op_product;
CREATE TABLE op_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    name VARCHAR(255),
    name_cn VARCHAR(255),
    description TEXT,
    category1_id BIGINT,
    category1_name VARCHAR(64),
    category2_id BIGINT,
    category2_name VARCHAR(64),
    first_on_sale_time DATETIME,
    list_price DECIMAL(12, 2),
    allow_vip_discount INT,
    allow_note_card INT,
    prepare_days INT,
    select_delivery_days INT,
    pic_list VARCHAR(1024),
    pic_detail VARCHAR(1024),
    pic_detail_mul VARCHAR(2048),
    pic_thumb VARCHAR(1024),
    sku_category_desc VARCHAR(64),
    express_type INT,
    sale_start_date DATETIME,
    sort1 INT,
    sort2 INT,
    seq INT,
    prod_status INT,
    is_luckybag INT,
    combined TINYINT(1) NOT NULL DEFAULT 0,
    cross_border_flag INT,
    last_audit_time DATETIME,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_op_product_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_prod_sku;
CREATE TABLE op_prod_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    product_id BIGINT NOT NULL,
    sku_code VARCHAR(32) NOT NULL,
    sales_price DECIMAL(12, 2),
    min_amount INT NOT NULL DEFAULT 1,
    combined TINYINT(1) NOT NULL DEFAULT 0,
    status INT,
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_op_prod_sku_product (product_id),
    KEY idx_op_prod_sku_sku (sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_combination;
CREATE TABLE pcs_sku_combination (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spv_id BIGINT NOT NULL,
    sub_sku_code VARCHAR(32) NOT NULL,
    amount INT NOT NULL DEFAULT 1,
    attr_value_ids VARCHAR(255),
    attr_name VARCHAR(64),
    attr_value VARCHAR(64),
    KEY idx_pcs_sku_combination_spv (spv_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_spv_price_change;
CREATE TABLE op_spv_price_change (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spv_id BIGINT NOT NULL,
    product_id BIGINT,
    sales_price DECIMAL(12, 2),
    change_status INT,
    create_time DATETIME,
    KEY idx_op_spv_price_change_spv (spv_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_attribute;
CREATE TABLE op_attribute (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    product_id BIGINT NOT NULL,
    name VARCHAR(64),
    group_name VARCHAR(64),
    combined INT NOT NULL DEFAULT 0,
    active TINYINT(1) NOT NULL DEFAULT 1,
    KEY idx_op_attribute_product (product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_attribute_value;
CREATE TABLE op_attribute_value (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    attribute_id BIGINT NOT NULL,
    value_text VARCHAR(128),
    active TINYINT(1) NOT NULL DEFAULT 1,
    KEY idx_op_attribute_value_attribute (attribute_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_channel;
CREATE TABLE op_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(128),
    type INT,
    channel_type INT,
    city_id INT,
    warehouse_for_sales VARCHAR(32),
    ipos INT NOT NULL DEFAULT 0,
    active INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_op_channel_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_chn_can_sale_prod;
CREATE TABLE op_chn_can_sale_prod (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(32) NOT NULL,
    product_id BIGINT NOT NULL,
    can_sale_sku VARCHAR(1024),
    can_see_sku VARCHAR(1024),
    on_shelf INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_op_chn_can_sale_prod_product (product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_prod_can_self_delivery;
CREATE TABLE op_prod_can_self_delivery (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    product_id BIGINT NOT NULL,
    channel_code VARCHAR(32),
    create_time DATETIME,
    KEY idx_op_prod_can_self_delivery_product (product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_prod_dynm_cont;
CREATE TABLE op_prod_dynm_cont (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    product_id BIGINT NOT NULL,
    content TEXT,
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_op_prod_dynm_cont_product (product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_prod_watermark;
CREATE TABLE op_prod_watermark (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    prod_id BIGINT NOT NULL,
    code VARCHAR(32),
    name VARCHAR(64),
    pic_url VARCHAR(512),
    active INT NOT NULL DEFAULT 1,
    KEY idx_op_prod_watermark_prod (prod_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku;
CREATE TABLE pcs_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(255),
    name_cn VARCHAR(255),
    category_id BIGINT,
    category_name VARCHAR(64),
    sku_category_name VARCHAR(64),
    brand_id BIGINT,
    brand_name VARCHAR(128),
    brand_name_cn VARCHAR(128),
    brand_country_id BIGINT,
    brand_country_name VARCHAR(64),
    sales_price DECIMAL(12, 2),
    cost_price DECIMAL(12, 2),
    weight DECIMAL(12, 3),
    quantity INT,
    is_jit INT,
    can_customize INT,
    cross_border_flag INT,
    sku_type INT,
    barcode VARCHAR(64),
    ean13 VARCHAR(13),
    sku_line_code VARCHAR(64),
    is_made_by_self INT,
    is_imported INT,
    sku_custom_made_code VARCHAR(64),
    combined_sku_recipe_code VARCHAR(64),
    can_purchase INT,
    sale_start_date DATETIME,
    default_supplier_id BIGINT,
    supplier_name VARCHAR(128),
    supplier_name_cn VARCHAR(128),
    place_of_origin VARCHAR(64),
    point_deduct_rule INT,
    point_deduct_point INT,
    point_duduct_price DECIMAL(12, 2),
    can_remark INT,
    customs_record_number VARCHAR(64),
    item_number VARCHAR(64),
    national_inspection_specification VARCHAR(255),
    shelf_life INT,
    storage_type INT,
    remark VARCHAR(512),
    status INT,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_pcs_sku_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- type 1: front category (what shoppers browse), 2: back category (how SKUs are managed).
DROP TABLE IF EXISTS pcs_sku_category;
CREATE TABLE pcs_sku_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(64),
    parent_id BIGINT,
    type INT NOT NULL,
    level INT,
    sort INT,
    active INT NOT NULL DEFAULT 1,
    KEY idx_pcs_sku_category_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_category_relation;
CREATE TABLE pcs_sku_category_relation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(32) NOT NULL,
    category_id BIGINT NOT NULL,
    KEY idx_pcs_sku_category_relation_sku (sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_customs_record_info;
CREATE TABLE pcs_sku_customs_record_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(32) NOT NULL,
    customs_type INT NOT NULL,
    sku_item_code VARCHAR(64),
    record_no VARCHAR(64),
    record_name VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_pcs_sku_customs_record_info_sku (sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_customization;
CREATE TABLE pcs_sku_customization (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64) NOT NULL,
    sku_code VARCHAR(32),
    name VARCHAR(128),
    content TEXT,
    active INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_pcs_sku_customization_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_cl_ps;
CREATE TABLE pcs_cl_ps (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    change_source INT,
    code VARCHAR(64),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_tag;
CREATE TABLE pcs_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(64),
    name_cn VARCHAR(64),
    description VARCHAR(255),
    icon VARCHAR(512),
    text VARCHAR(64),
    sort INT,
    active INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_pcs_tag_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_prod_tag;
CREATE TABLE pcs_prod_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    prod_id BIGINT,
    prod_code VARCHAR(32),
    sku_code VARCHAR(32) NOT NULL,
    tag_code VARCHAR(32) NOT NULL,
    sort INT,
    active INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_pcs_prod_tag (tag_code, sku_code),
    KEY idx_pcs_prod_tag_prod (prod_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_receive_standard;
CREATE TABLE pcs_sku_receive_standard (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(32) NOT NULL,
    sku_name VARCHAR(255),
    standard TEXT,
    remark VARCHAR(512),
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_pcs_sku_receive_standard_sku (sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_receive_standard_rule;
CREATE TABLE pcs_sku_receive_standard_rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128) NOT NULL,
    content TEXT,
    active INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS pcs_sku_receive_standard_rule_rel;
CREATE TABLE pcs_sku_receive_standard_rule_rel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sku_code VARCHAR(32) NOT NULL,
    rule_id BIGINT NOT NULL,
    UNIQUE KEY uk_pcs_sku_receive_standard_rule_rel (sku_code, rule_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Campaigns as storefront pricing sees them; access_way_ids and member_levels are comma lists,
-- empty meaning every access way / member level.
DROP TABLE IF EXISTS ps_campaign;
CREATE TABLE ps_campaign (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32),
    name VARCHAR(128),
    title VARCHAR(255),
    state INT,
    approval_state INT,
    start_time DATETIME NOT NULL,
    expire_time DATETIME NOT NULL,
    advance_start_time DATETIME,
    discount_type_id INT,
    discount_type_name VARCHAR(64),
    product_scope_id INT,
    cross_border_flag INT,
    cumulative INT,
    access_way_ids VARCHAR(64),
    member_levels VARCHAR(64),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ps_campaign_section;
CREATE TABLE ps_campaign_section (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    campaign_id BIGINT NOT NULL,
    line DECIMAL(12, 2),
    condition_type INT,
    factor_type INT,
    factor DECIMAL(12, 2),
    ranking DOUBLE,
    KEY idx_ps_campaign_section_campaign (campaign_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- A product-level binding names the product code, a spv-level one the spv id.
DROP TABLE IF EXISTS ps_campaign_product;
CREATE TABLE ps_campaign_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    campaign_id BIGINT NOT NULL,
    product_code VARCHAR(32),
    spv_id BIGINT,
    KEY idx_ps_campaign_product_campaign (campaign_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Gift rights (emg): the gift SKUs of a right, and what each member was granted and cashed.
DROP TABLE IF EXISTS interest_goods;
CREATE TABLE interest_goods (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    cash_start_time DATETIME,
    cash_end_time DATETIME,
    status INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS interest_goods_sku;
CREATE TABLE interest_goods_sku (
    id INT AUTO_INCREMENT PRIMARY KEY,
    interest_goods_id INT NOT NULL,
    sku_code VARCHAR(32) NOT NULL,
    sku_name_cn VARCHAR(255),
    quantity INT NOT NULL DEFAULT 0,
    cash_quantity INT NOT NULL DEFAULT 0,
    UNIQUE KEY uk_interest_goods_sku (interest_goods_id, sku_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS interest_goods_member;
CREATE TABLE interest_goods_member (
    id INT AUTO_INCREMENT PRIMARY KEY,
    interest_goods_id INT NOT NULL,
    member_id INT NOT NULL,
    quantity INT NOT NULL DEFAULT 0,
    cash_quantity INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    KEY idx_interest_goods_member (interest_goods_id, member_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
