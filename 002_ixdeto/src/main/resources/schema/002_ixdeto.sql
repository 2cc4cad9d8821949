-- The tables of the component part (002_ixdeto): members, favorites, the product catalogue, carts, orders, campaigns.
-- Tables of the member component (002_ixdeto).
DROP TABLE IF EXISTS member;
CREATE TABLE member (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    member_status INT NULL,
    merge_to VARCHAR(255) NULL,
    member_level INT NULL,
    startup_level INT NULL,
    nick_name VARCHAR(255) NULL,
    gender INT NULL,
    phone VARCHAR(255) NULL,
    mobile VARCHAR(255) NULL,
    email VARCHAR(255) NULL,
    register_source INT NULL,
    register_time DATETIME NULL,
    remark VARCHAR(255) NULL,
    birthday DATETIME NULL,
    province VARCHAR(255) NULL,
    city VARCHAR(255) NULL,
    district VARCHAR(255) NULL,
    title INT NULL,
    avatar_url VARCHAR(255) NULL,
    account_wechat VARCHAR(255) NULL,
    account_weibo VARCHAR(255) NULL,
    job VARCHAR(255) NULL,
    constellation INT NULL,
    degree INT NULL,
    address VARCHAR(255) NULL,
    zip_code VARCHAR(255) NULL,
    member_type INT NULL,
    point DECIMAL(18,2) NULL,
    history_point DOUBLE NULL,
    level_point DECIMAL(18,2) NULL,
    verified_mobile VARCHAR(255) NULL,
    last_login_time DATETIME NULL,
    last_level_update_time DATETIME NULL,
    last_level_update_consumption DECIMAL(18,2) NULL,
    mobile_code VARCHAR(255) NULL,
    birthday_discount_year INT NULL,
    download_source VARCHAR(255) NULL,
    channel_code VARCHAR(255) NULL,
    redenvelope_mobile_wechat VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_member_code (code),
    KEY idx_member_mobile (verified_mobile)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- The default member (MemberConstant.DEFAULT_MEMBER_ID) stands for a visitor who has not bound a mobile yet.
INSERT INTO member (id, code, member_status, member_level, startup_level) VALUES (1, '默认会员', 1, 0, 0);
DROP TABLE IF EXISTS member_login;
CREATE TABLE member_login (
    id BIGINT NOT NULL AUTO_INCREMENT,
    member_id BIGINT NULL,
    login_type INT NULL,
    login_id VARCHAR(255) NULL,
    union_id VARCHAR(255) NULL,
    passwd VARCHAR(255) NULL,
    mobile_code VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_member_login_member (member_id),
    KEY idx_member_login_id (login_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS member_login_history;
CREATE TABLE member_login_history (
    id BIGINT NOT NULL AUTO_INCREMENT,
    member_id BIGINT NULL,
    member_login_id BIGINT NULL,
    access_way INT NULL,
    login_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS member_address;
CREATE TABLE member_address (
    id BIGINT NOT NULL AUTO_INCREMENT,
    owner_id BIGINT NULL,
    receiver VARCHAR(255) NULL,
    receiver_phone VARCHAR(255) NULL,
    address VARCHAR(255) NULL,
    zip_code VARCHAR(255) NULL,
    is_default TINYINT(1) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_member_address_owner (owner_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS feedback;
CREATE TABLE feedback (
    id BIGINT NOT NULL AUTO_INCREMENT,
    member_id BIGINT NULL,
    content TEXT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS member_point;
CREATE TABLE member_point (
    id BIGINT NOT NULL AUTO_INCREMENT,
    member_code VARCHAR(255) NULL,
    point DECIMAL(18,2) NULL,
    expire_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS member_point_event_record;
CREATE TABLE member_point_event_record (
    id BIGINT NOT NULL AUTO_INCREMENT,
    member_id INT NULL,
    member_code VARCHAR(255) NULL,
    event_type INT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS favorite;
CREATE TABLE favorite (
    id BIGINT NOT NULL AUTO_INCREMENT,
    owner_id BIGINT NULL,
    ext_type INT NULL,
    ext_id BIGINT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_favorite_owner (owner_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Tables of the product catalogue (002_ixdeto).
DROP TABLE IF EXISTS product;
CREATE TABLE product (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    summary VARCHAR(255) NULL,
    price DECIMAL(18,2) NULL,
    images TEXT NULL,
    default_image VARCHAR(255) NULL,
    is_valid TINYINT(1) NULL,
    vip_discount TINYINT(1) NULL,
    logistics_type INT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS spv;
CREATE TABLE spv (
    id BIGINT NOT NULL AUTO_INCREMENT,
    product_id BIGINT NULL,
    price DECIMAL(18,2) NULL,
    min_amount INT NULL,
    is_valid TINYINT(1) NULL,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_spv_product (product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS sku;
CREATE TABLE sku (
    id BIGINT NOT NULL AUTO_INCREMENT,
    spv_id BIGINT NULL,
    product_id BIGINT NULL,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    brand_id BIGINT NULL,
    category_id BIGINT NULL,
    supplier_id BIGINT NULL,
    price DECIMAL(18,2) NULL,
    cost_price DECIMAL(18,2) NULL,
    is_over_sea TINYINT(1) NULL,
    is_jit TINYINT(1) NULL,
    is_valid TINYINT(1) NULL,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_sku_spv (spv_id),
    KEY idx_sku_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Brands (002_ixdeto).
DROP TABLE IF EXISTS brand;
CREATE TABLE brand (
    id BIGINT NOT NULL AUTO_INCREMENT,
    country_id BIGINT NULL,
    name VARCHAR(255) NULL,
    description TEXT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Tags (002_ixdeto).
DROP TABLE IF EXISTS tag;
CREATE TABLE tag (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    icon VARCHAR(255) NULL,
    text VARCHAR(255) NULL,
    create_id BIGINT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS product_tag;
CREATE TABLE product_tag (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tag_code VARCHAR(255) NULL,
    sku_code VARCHAR(255) NULL,
    create_id BIGINT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Channels, categories and the products on sale in each channel (002_ixdeto).
DROP TABLE IF EXISTS channel;
CREATE TABLE channel (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(64) NULL,
    name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_channel_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS category;
CREATE TABLE category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(64) NULL,
    name VARCHAR(255) NULL,
    parent_id BIGINT NULL,
    PRIMARY KEY (id),
    KEY idx_category_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS channel_product;
CREATE TABLE channel_product (
    id BIGINT NOT NULL AUTO_INCREMENT,
    channel_code VARCHAR(64) NULL,
    product_id BIGINT NULL,
    product_name VARCHAR(255) NULL,
    brand_id BIGINT NULL,
    category_id BIGINT NULL,
    sales_price DECIMAL(18,2) NULL,
    on_shelf INT NULL,
    create_time DATETIME NULL,
    can_sale_sku TEXT NULL,
    can_see_sku TEXT NULL,
    PRIMARY KEY (id),
    KEY idx_channel_product_channel (channel_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- WeChat index, red envelopes and id cards (002_ixdeto).
DROP TABLE IF EXISTS wx_index;
CREATE TABLE wx_index (
    id BIGINT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255) NULL,
    image_url VARCHAR(255) NULL,
    link_url VARCHAR(255) NULL,
    index_type INT NULL,
    sort_no INT NULL,
    is_valid TINYINT(1) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    content TEXT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS red_envelope;
CREATE TABLE red_envelope (
    id BIGINT NOT NULL AUTO_INCREMENT,
    bind_id VARCHAR(255) NULL,
    member_code VARCHAR(255) NULL,
    re_amount INT NULL,
    released_count INT NULL,
    share_title VARCHAR(255) NULL,
    share_desc VARCHAR(255) NULL,
    expire_time DATETIME NULL,
    create_time DATETIME NULL,
    modify_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS id_card;
CREATE TABLE id_card (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    id_number VARCHAR(255) NULL,
    front_card_photo VARCHAR(255) NULL,
    back_card_photo VARCHAR(255) NULL,
    status INT NULL,
    user_code VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Carts (002_ixdeto).
DROP TABLE IF EXISTS cart_pack;
CREATE TABLE cart_pack (
    id BIGINT NOT NULL AUTO_INCREMENT,
    owner_id BIGINT NULL,
    spv_id BIGINT NULL,
    product_id BIGINT NULL,
    count INT NULL,
    fact_spv_price DECIMAL(18,2) NULL,
    source INT NULL,
    valid TINYINT(1) NULL,
    is_customize INT NULL,
    source_bind_val VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS temp_cart_pack;
CREATE TABLE temp_cart_pack (
    id BIGINT NOT NULL AUTO_INCREMENT,
    binding VARCHAR(255) NULL,
    tbs_id VARCHAR(255) NULL,
    spv_id BIGINT NULL,
    product_id BIGINT NULL,
    count INT NULL,
    fact_spv_price DECIMAL(18,2) NULL,
    source INT NULL,
    valid TINYINT(1) NULL,
    is_customize INT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS cart_customize;
CREATE TABLE cart_customize (
    id BIGINT NOT NULL AUTO_INCREMENT,
    cart_id BIGINT NULL,
    custom_dimension_id BIGINT NULL,
    custom_dimension_name VARCHAR(255) NULL,
    custom_dimension_value VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS temp_cart_customize;
CREATE TABLE temp_cart_customize (
    id BIGINT NOT NULL AUTO_INCREMENT,
    cart_id BIGINT NULL,
    custom_dimension_id BIGINT NULL,
    custom_dimension_name VARCHAR(255) NULL,
    custom_dimension_value VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Orders, their packs, packages and prices (002_ixdeto).
DROP TABLE IF EXISTS `order`;
CREATE TABLE `order` (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    owner_id BIGINT NULL,
    member_code VARCHAR(255) NULL,
    state INT NULL,
    total_price DECIMAL(18,2) NULL,
    discount_price DECIMAL(18,2) NULL,
    payment_type INT NULL,
    paid_time DATETIME NULL,
    address_id BIGINT NULL,
    card VARCHAR(255) NULL,
    delivery_date DATETIME NULL,
    delivery_time_slot_id INT NULL,
    create_time DATETIME NULL,
    remark TEXT NULL,
    PRIMARY KEY (id),
    KEY idx_order_owner (owner_id),
    KEY idx_order_member_code (member_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_product_pack;
CREATE TABLE order_product_pack (
    id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    owner_id BIGINT NULL,
    pack_id BIGINT NULL,
    spv_id BIGINT NULL,
    count INT NULL,
    fact_product_price DECIMAL(18,2) NULL,
    source INT NULL,
    valid TINYINT(1) NULL,
    product_desc TEXT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_context_snapshot;
CREATE TABLE order_context_snapshot (
    id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    owner_id BIGINT NULL,
    owner_name VARCHAR(255) NULL,
    member_level INT NULL,
    verified_mobile VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_package;
CREATE TABLE order_package (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sales_order_id BIGINT NULL,
    package_status INT NULL,
    card_type INT NULL,
    card_content VARCHAR(255) NULL,
    expect_receive_date DATETIME NULL,
    delivery_time DATETIME NULL,
    limit_delivery_time_desc VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_package_sku;
CREATE TABLE order_package_sku (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sales_order_id BIGINT NULL,
    package_id BIGINT NULL,
    sku_code VARCHAR(255) NULL,
    quantity INT NULL,
    cancle_quantity INT NULL,
    unit_price DECIMAL(18,2) NULL,
    unit_price_after_discount DECIMAL(18,2) NULL,
    is_gift INT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_package_delivery;
CREATE TABLE order_package_delivery (
    id BIGINT NOT NULL AUTO_INCREMENT,
    package_id BIGINT NULL,
    receiver VARCHAR(255) NULL,
    receiver_phone VARCHAR(255) NULL,
    address VARCHAR(255) NULL,
    zip_code VARCHAR(255) NULL,
    district_id BIGINT NULL,
    express_type INT NULL,
    delivery_code VARCHAR(255) NULL,
    title INT NULL,
    circuit_desc VARCHAR(255) NULL,
    company_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_price;
CREATE TABLE order_price (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type INT NULL,
    order_id BIGINT NULL,
    ext_id BIGINT NULL,
    saved_price DECIMAL(18,2) NULL,
    sort INT NULL,
    note VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_price_product;
CREATE TABLE order_price_product (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type INT NULL,
    order_id BIGINT NULL,
    ext_id BIGINT NULL,
    spv_id BIGINT NULL,
    spv_price DECIMAL(18,2) NULL,
    saved_price DECIMAL(18,2) NULL,
    count INT NULL,
    sort INT NULL,
    note VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS order_price_sku;
CREATE TABLE order_price_sku (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type INT NULL,
    order_id BIGINT NULL,
    ext_id BIGINT NULL,
    spv_id BIGINT NULL,
    sku_code VARCHAR(255) NULL,
    sku_price DECIMAL(18,2) NULL,
    saved_price DECIMAL(18,2) NULL,
    count INT NULL,
    sort INT NULL,
    note VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Campaigns, their temp copies under approval, bindings and sections (002_ixdeto).
DROP TABLE IF EXISTS campaign;
CREATE TABLE campaign (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    version INT NULL,
    name VARCHAR(255) NULL,
    title VARCHAR(255) NULL,
    discount_type INT NULL,
    product_scope INT NULL,
    access_way VARCHAR(255) NULL,
    member_level VARCHAR(255) NULL,
    cumulative TINYINT(1) NULL,
    start_time DATETIME NULL,
    expire_time DATETIME NULL,
    state INT NULL,
    approval_state INT NULL,
    cross_border_flag INT NULL,
    is_advance INT NULL,
    advance_name VARCHAR(255) NULL,
    advance_title VARCHAR(255) NULL,
    advance_start_time DATETIME NULL,
    advance_end_time DATETIME NULL,
    advance_price_title VARCHAR(255) NULL,
    factor_type INT NULL,
    panic_buy_amount INT NULL,
    limit_amount INT NULL,
    option_flag INT NULL,
    active INT NULL DEFAULT 1,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_campaign_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS campaign_temp;
CREATE TABLE campaign_temp (
    id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    version INT NULL,
    name VARCHAR(255) NULL,
    title VARCHAR(255) NULL,
    discount_type INT NULL,
    product_scope INT NULL,
    access_way VARCHAR(255) NULL,
    member_level VARCHAR(255) NULL,
    cumulative TINYINT(1) NULL,
    start_time DATETIME NULL,
    expire_time DATETIME NULL,
    state INT NULL,
    approval_state INT NULL,
    cross_border_flag INT NULL,
    is_advance INT NULL,
    advance_name VARCHAR(255) NULL,
    advance_title VARCHAR(255) NULL,
    advance_start_time DATETIME NULL,
    advance_end_time DATETIME NULL,
    advance_price_title VARCHAR(255) NULL,
    factor_type INT NULL,
    panic_buy_amount INT NULL,
    limit_amount INT NULL,
    option_flag INT NULL,
    active INT NULL DEFAULT 1,
    creator_id BIGINT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_campaign_temp_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS campaign_product;
CREATE TABLE campaign_product (
    id BIGINT NOT NULL AUTO_INCREMENT,
    campaign_id BIGINT NULL,
    campaign_section_id BIGINT NULL,
    binding_type INT NULL,
    binding_id BIGINT NULL,
    binding_code VARCHAR(255) NULL,
    sku_code VARCHAR(255) NULL,
    blacklist TINYINT(1) NULL,
    temp INT NULL,
    PRIMARY KEY (id),
    KEY idx_campaign_product_campaign (campaign_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS campaign_section;
CREATE TABLE campaign_section (
    id BIGINT NOT NULL AUTO_INCREMENT,
    campaign_id BIGINT NULL,
    type INT NULL,
    line DECIMAL(18,2) NULL,
    factor_type INT NULL,
    factor DECIMAL(18,2) NULL,
    sort FLOAT NULL,
    temp INT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS campaign_section_product;
CREATE TABLE campaign_section_product (
    id BIGINT NOT NULL AUTO_INCREMENT,
    campaign_id BIGINT NULL,
    campaign_section_id BIGINT NULL,
    additional_product_id BIGINT NULL,
    additional_product_count INT NULL,
    additional_product_price DECIMAL(18,2) NULL,
    sort FLOAT NULL,
    temp INT NULL,
    product_code VARCHAR(255) NULL,
    product_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
