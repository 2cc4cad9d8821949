-- Tables of the stand-ins in stubs/ (the shop's other systems).

DROP TABLE IF EXISTS comm_global_config;
CREATE TABLE comm_global_config (
    config_key VARCHAR(128) PRIMARY KEY,
    config_value TEXT
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_dictionary;
CREATE TABLE comm_dictionary (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dict_type VARCHAR(64) NOT NULL,
    dict_value VARCHAR(255),
    dict_name VARCHAR(255),
    KEY idx_comm_dictionary_type (dict_type)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS comm_qianhai_district;
CREATE TABLE comm_qianhai_district (
    district_id BIGINT PRIMARY KEY,
    province_code VARCHAR(16),
    province_name VARCHAR(64),
    city_code VARCHAR(16),
    city_name VARCHAR(64),
    district_code VARCHAR(16),
    district_name VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- SCM: free-postage rights and goods rights
DROP TABLE IF EXISTS interest_free;
CREATE TABLE interest_free (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    product_scope INT,
    use_time_type INT,
    use_begin_date DATETIME,
    use_end_date DATETIME,
    provide_after_day INT,
    free_post_num INT,
    receive_num INT,
    sign_receive_num INT,
    received_total INT NOT NULL DEFAULT 0,
    cross_border_flag INT,
    access_way VARCHAR(64),
    create_user VARCHAR(64),
    create_time DATETIME
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS interest_free_product;
CREATE TABLE interest_free_product (
    id INT AUTO_INCREMENT PRIMARY KEY,
    interest_free_id INT NOT NULL,
    is_exclusion INT,
    bingding_type INT,
    bingding_id BIGINT,
    create_user VARCHAR(64),
    create_time DATETIME,
    KEY idx_interest_free_product_free (interest_free_id)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS interest_free_provide;
CREATE TABLE interest_free_provide (
    id INT AUTO_INCREMENT PRIMARY KEY,
    interest_free_id INT NOT NULL,
    member_id INT NOT NULL,
    used_num INT NOT NULL DEFAULT 0,
    provide_channel VARCHAR(64),
    create_time DATETIME,
    KEY idx_interest_free_provide_member (member_id)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS interest;
CREATE TABLE interest (
    id INT AUTO_INCREMENT PRIMARY KEY,
    receipt_start_time DATETIME,
    receipt_end_time DATETIME,
    cash_start_time DATETIME,
    cash_end_time DATETIME,
    status INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS interest_sku;
CREATE TABLE interest_sku (
    id INT AUTO_INCREMENT PRIMARY KEY,
    interest_id INT NOT NULL,
    sku_code VARCHAR(64),
    quantity INT NOT NULL DEFAULT 0,
    receive_quantity INT NOT NULL DEFAULT 0,
    version INT NOT NULL DEFAULT 0,
    KEY idx_interest_sku_interest (interest_id)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS interest_member;
CREATE TABLE interest_member (
    id INT AUTO_INCREMENT PRIMARY KEY,
    member_id INT NOT NULL,
    interest_id INT NOT NULL,
    interest_sku_id INT NOT NULL,
    cash_quantity INT NOT NULL DEFAULT 0,
    KEY idx_interest_member_member (member_id)
) DEFAULT CHARSET = utf8mb4;

-- Member system: what it keeps beside the shop's member tables
DROP TABLE IF EXISTS member_extra;
CREATE TABLE member_extra (
    member_id BIGINT PRIMARY KEY,
    pay_passwd VARCHAR(255),
    birthday_add_time DATETIME,
    birthday_add_source INT,
    birthday_flower_year INT
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS member_integral;
CREATE TABLE member_integral (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_id BIGINT,
    member_code VARCHAR(64),
    reference_code VARCHAR(64),
    point_type INT,
    point DECIMAL(18, 2) NOT NULL,
    create_time DATETIME,
    KEY idx_member_integral_code (member_code)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS member_level_record;
CREATE TABLE member_level_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_id BIGINT,
    member_code VARCHAR(64),
    old_level INT,
    channel_level INT,
    level_type INT,
    create_at DATETIME
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS tmall_member_bind;
CREATE TABLE tmall_member_bind (
    channel_code VARCHAR(32) NOT NULL,
    nick VARCHAR(128) NOT NULL,
    member_code VARCHAR(64) NOT NULL,
    PRIMARY KEY (channel_code, nick)
) DEFAULT CHARSET = utf8mb4;

-- sales-order system stand-in: pay items of orders
DROP TABLE IF EXISTS so_order_pay_item;
CREATE TABLE so_order_pay_item (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  sales_order_id BIGINT NOT NULL,
  pay_type INT,
  pay_type_item INT,
  pay_status INT,
  payment_amount DECIMAL(12,2),
  pay_discount_amount DECIMAL(12,2),
  deduction_amount DECIMAL(12,2),
  actual_pay_amount DECIMAL(12,2),
  deposit_amount DECIMAL(12,2),
  trade_no VARCHAR(64),
  create_time DATETIME,
  KEY idx_so_order_pay_item_order (sales_order_id)
) DEFAULT CHARSET=utf8mb4;

-- message system stand-in: every message handed to it (msg_type 0 e-mail, 1 SMS, 2 in-app, 3 push)
DROP TABLE IF EXISTS message_record;
CREATE TABLE message_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  msg_type INT,
  msg_to VARCHAR(255),
  title VARCHAR(255),
  msg_content TEXT,
  create_time DATETIME,
  KEY idx_message_record_time (create_time)
) DEFAULT CHARSET=utf8mb4;

-- logistics (TMS) system stand-in: express rules, companies, delivery areas, exception log
DROP TABLE IF EXISTS tms_logistics_basic_rule;
CREATE TABLE tms_logistics_basic_rule (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  rule_type BIGINT NOT NULL,
  priority INT,
  special_type INT,
  express_type INT,
  express_types VARCHAR(255),
  origin_express_types VARCHAR(255),
  apply_sales_order_type VARCHAR(255),
  apply_channel_code VARCHAR(1000),
  is_valid TINYINT NOT NULL DEFAULT 1
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tms_logistics_rule_value;
CREATE TABLE tms_logistics_rule_value (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  basic_rule_id BIGINT NOT NULL,
  rule_value_one VARCHAR(255),
  rule_value_two VARCHAR(255),
  express_type INT
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tms_logistics_rule_value_special;
CREATE TABLE tms_logistics_rule_value_special (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  basic_rule_id BIGINT NOT NULL,
  sku_code VARCHAR(1000),
  is_big_home INT,
  is_aeron_aautical INT,
  rule_category VARCHAR(255),
  province VARCHAR(64),
  city VARCHAR(64),
  area VARCHAR(64),
  begin_delivery_date DATETIME,
  end_delivery_date DATETIME,
  min_amount DECIMAL(12,2),
  max_amount DECIMAL(12,2)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tms_logistics_delivery_company;
CREATE TABLE tms_logistics_delivery_company (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  express_type INT,
  physical_warehouse_code VARCHAR(64),
  package_date VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tms_logistics_delivery_region;
CREATE TABLE tms_logistics_delivery_region (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  logistics_company_id BIGINT NOT NULL,
  area VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tms_log_exception;
CREATE TABLE tms_log_exception (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  package_code VARCHAR(64),
  description TEXT,
  create_time DATETIME
) DEFAULT CHARSET=utf8mb4;

-- finance system stand-in: the company name invoices of each channel carry
DROP TABLE IF EXISTS fin_channel_enterprise;
CREATE TABLE fin_channel_enterprise (
  channel_code VARCHAR(64) PRIMARY KEY,
  enterprise_name VARCHAR(255) NOT NULL
) DEFAULT CHARSET=utf8mb4;

-- campaign system stand-in: group-buy records of orders (is_head "1" opener, "0" participant; state 1 normal, 0 cancelled)
DROP TABLE IF EXISTS group_buy_record;
CREATE TABLE group_buy_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  order_code VARCHAR(64) NOT NULL,
  campaign_code VARCHAR(64),
  member_code VARCHAR(64),
  group_id VARCHAR(64) NOT NULL,
  is_head VARCHAR(1) NOT NULL DEFAULT '0',
  state INT NOT NULL DEFAULT 1,
  UNIQUE KEY uk_group_buy_record_order (order_code)
) DEFAULT CHARSET=utf8mb4;

-- gift-card system stand-in: cards, what orders took from them, member funds and fund records
DROP TABLE IF EXISTS gift_card;
CREATE TABLE gift_card (
  card_no VARCHAR(64) PRIMARY KEY,
  par_value DECIMAL(12,2) NOT NULL,
  balance DECIMAL(12,2) NOT NULL,
  expire_date DATETIME
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gift_card_consume;
CREATE TABLE gift_card_consume (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  business_no VARCHAR(64),
  card_no VARCHAR(64) NOT NULL,
  consume_amount DECIMAL(12,2) NOT NULL,
  create_time DATETIME,
  KEY idx_gift_card_consume_business (business_no)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gift_fund;
CREATE TABLE gift_fund (
  member_id BIGINT NOT NULL,
  activity_code VARCHAR(64) NOT NULL,
  balance DECIMAL(12,2) NOT NULL,
  PRIMARY KEY (member_id, activity_code)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gift_fund_record;
CREATE TABLE gift_fund_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  member_id BIGINT,
  activity_code VARCHAR(64),
  order_no VARCHAR(64),
  source_order_no VARCHAR(64),
  amount DECIMAL(12,2),
  consume_type INT,
  create_time DATETIME,
  KEY idx_gift_fund_record_order (order_no)
) DEFAULT CHARSET=utf8mb4;

-- cooperation system stand-in: deposit products, deposit orders, shop VIP records (state 1 valid, 0 cancelled)
DROP TABLE IF EXISTS deposit_sku_map;
CREATE TABLE deposit_sku_map (
  virtual_sku_code VARCHAR(64) PRIMARY KEY,
  interest_id BIGINT NOT NULL
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS deposit_order;
CREATE TABLE deposit_order (
  order_code VARCHAR(64) PRIMARY KEY,
  status VARCHAR(16) NOT NULL
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS shop_vip_record;
CREATE TABLE shop_vip_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  order_code VARCHAR(64) NOT NULL,
  member_code VARCHAR(64),
  state INT NOT NULL DEFAULT 1,
  KEY idx_shop_vip_record_order (order_code)
) DEFAULT CHARSET=utf8mb4;

-- privilege system stand-in: birthday gifts used by orders, monthly member gifts received
DROP TABLE IF EXISTS birthday_gift_use;
CREATE TABLE birthday_gift_use (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  member_code VARCHAR(64) NOT NULL,
  order_code VARCHAR(64) NOT NULL,
  returned TINYINT NOT NULL DEFAULT 0,
  KEY idx_birthday_gift_use (member_code, order_code)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS privilege_receive;
CREATE TABLE privilege_receive (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  member_id BIGINT NOT NULL,
  receive_time DATETIME NOT NULL,
  KEY idx_privilege_receive_member (member_id)
) DEFAULT CHARSET=utf8mb4;

-- course system stand-in: course reservations of orders
DROP TABLE IF EXISTS course_reserve;
CREATE TABLE course_reserve (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  order_code VARCHAR(64) NOT NULL,
  member_code VARCHAR(64),
  member_name VARCHAR(255),
  contact_name VARCHAR(255),
  contact_phone VARCHAR(32),
  sku_code VARCHAR(64),
  reserve_num INT,
  price DECIMAL(12,2),
  point DECIMAL(12,2),
  status INT NOT NULL DEFAULT 0,
  refund_status INT,
  create_time DATETIME,
  KEY idx_course_reserve_order (order_code)
) DEFAULT CHARSET=utf8mb4;

-- delivery system stand-in: daily limits of SKUs and what orders booked
DROP TABLE IF EXISTS delivery_limit_rule;
CREATE TABLE delivery_limit_rule (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  sku_code VARCHAR(64) NOT NULL,
  district_id BIGINT,
  daily_limit INT NOT NULL,
  KEY idx_delivery_limit_rule_sku (sku_code)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS delivery_limit_stream;
CREATE TABLE delivery_limit_stream (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT,
  sku_code VARCHAR(64) NOT NULL,
  district_id BIGINT,
  delivery_date DATE,
  quantity INT NOT NULL,
  KEY idx_delivery_limit_stream_sku (sku_code, delivery_date)
) DEFAULT CHARSET=utf8mb4;

-- exchange and account systems stand-in: point exchanges of orders, member pre-deposit balances
DROP TABLE IF EXISTS exchange_record;
CREATE TABLE exchange_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  order_code VARCHAR(64) NOT NULL,
  member_id BIGINT,
  sku_code VARCHAR(64),
  exchange_num INT,
  exchange_amount INT,
  state INT NOT NULL DEFAULT 1,
  KEY idx_exchange_record_order (order_code)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS member_account;
CREATE TABLE member_account (
  member_id BIGINT NOT NULL,
  channel_code VARCHAR(64) NOT NULL,
  balance DECIMAL(12,2) NOT NULL DEFAULT 0,
  PRIMARY KEY (member_id, channel_code)
) DEFAULT CHARSET=utf8mb4;

-- package-split and production systems stand-in: customization capacity, production jobs
DROP TABLE IF EXISTS customize_type_info;
CREATE TABLE customize_type_info (
  customize_type VARCHAR(16) PRIMARY KEY,
  capacity INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS prdc_job;
CREATE TABLE prdc_job (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(64),
  physical_warehouse_code VARCHAR(32),
  package_code VARCHAR(64),
  package_sku_code VARCHAR(64),
  sku_code VARCHAR(64),
  quantity INT,
  warehouse_code VARCHAR(64),
  content VARCHAR(1000),
  planed_delivery_date DATETIME,
  create_time DATETIME
) DEFAULT CHARSET=utf8mb4;

-- The lines of a production job: the materials it takes.
DROP TABLE IF EXISTS prdc_job_line;
CREATE TABLE prdc_job_line (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(64),
  prdc_job_code VARCHAR(64),
  sku_code VARCHAR(64),
  quantity INT
) DEFAULT CHARSET=utf8mb4;
