-- Operation (009): packages, their SKUs and delivery info, dispatch bills and their package links.

DROP TABLE IF EXISTS op_so_package;
CREATE TABLE op_so_package (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    auto_make INT,
    is_stock INT,
    limit_delivery_time_desc VARCHAR(255),
    expect_receive_date DATETIME,
    dispatch_warehouse_code VARCHAR(255),
    physical_warehouse_code VARCHAR(255),
    planed_delivery_date DATETIME,
    code VARCHAR(255),
    cross_border_flag INT,
    card_type INT,
    delivery_time DATETIME,
    delivery_type INT,
    package_type INT,
    order_make_time DATETIME,
    receive_time DATETIME,
    package_status INT,
    push_gaojet_status INT,
    push_custom_stateus INT,
    sales_order_id BIGINT,
    gaojet_order_status INT,
    is_assign_express TINYINT(1),
    push_alipay_stateus INT,
    clearance_way SMALLINT,
    wms_cmd_shortage INT,
    batch_no VARCHAR(255),
    operator_id BIGINT,
    remark VARCHAR(255),
    cs_hint VARCHAR(255),
    card_content VARCHAR(255),
    card_from VARCHAR(255),
    card_to VARCHAR(255),
    oid VARCHAR(255),
    recipe_id BIGINT,
    first_recipe_id BIGINT,
    KEY idx_op_so_package_code (code),
    KEY idx_op_so_package_so (sales_order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_so_package_sku;
CREATE TABLE op_so_package_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    quantity INT,
    product_id BIGINT,
    sales_order_id BIGINT,
    spv_id BIGINT,
    total_price DECIMAL(18,4),
    total_discount DECIMAL(18,4),
    unit_price_after_deduction DECIMAL(18,4),
    total_price_after_deduction DECIMAL(18,4),
    unit_discount DECIMAL(18,4),
    unit_point_deduction DECIMAL(18,4),
    total_price_after_discount DECIMAL(18,4),
    total_point_deduction DECIMAL(18,4),
    apt_discount_on_head DECIMAL(18,4),
    apt_point_on_head DECIMAL(18,4),
    apt_point_on_head_deduction DECIMAL(18,4),
    apt_gift_card_amount DECIMAL(18,4),
    apt_service_fee_amount DECIMAL(18,4),
    customization_price DECIMAL(18,4),
    total_price_after_apt DECIMAL(18,4),
    code VARCHAR(255),
    is_jit INT,
    presale_id BIGINT,
    sku_code VARCHAR(255),
    unit_price_after_discount DECIMAL(18,4),
    apt_limit_fee_amount DECIMAL(18,4),
    apt_carriage_amount DECIMAL(18,4),
    is_gift INT,
    package_id BIGINT,
    thirdparty_goods_id BIGINT,
    remark VARCHAR(255),
    unit_price DECIMAL(18,4),
    cross_border_flag INT,
    unit_price_after_apt DECIMAL(18,4),
    unit_point DECIMAL(18,4),
    total_point DECIMAL(18,4),
    apt_birthday_discount_amount DECIMAL(18,4),
    apt_coupon_discount_amount DECIMAL(18,4),
    redis_key VARCHAR(255),
    name_cn VARCHAR(255),
    prod_code VARCHAR(255),
    presale_status INT,
    cancle_quantity INT,
    interests_id VARCHAR(255),
    source_id INT,
    can_use_stock INT,
    apt_u_gift_card_amount DECIMAL(18,4),
    apt_u_account_pay_amount DECIMAL(18,4),
    apt_account_pay_amount DECIMAL(18,4),
    customize_type VARCHAR(255),
    need_cut_quantity INT,
    cut_status INT,
    apt_u_discount_on_head DECIMAL(18,4),
    apt_u_point_on_head DECIMAL(18,4),
    apt_u_point_on_head_deduction DECIMAL(18,4),
    apt_u_service_fee_amount DECIMAL(18,4),
    apt_u_fund_return_amount DECIMAL(18,4),
    apt_u_fund_pay_amount DECIMAL(18,4),
    split_origin_pack_sku_code VARCHAR(255),
    origin_occupy_ref_code VARCHAR(255),
    customization_content VARCHAR(255),
    source_code VARCHAR(255),
    apt_fund_pay_amount DECIMAL(18,4),
    apt_fund_return_amount DECIMAL(18,4),
    oid VARCHAR(255),
    add_by INT,
    weight DECIMAL(18,4),
    tax_no VARCHAR(255),
    apt_u_birthday_discount_amount DECIMAL(18,4),
    apt_u_coupon_discount_amount DECIMAL(18,4),
    apt_u_limit_fee_amount DECIMAL(18,4),
    first_category_code VARCHAR(255),
    KEY idx_op_so_package_sku_package (package_id),
    KEY idx_op_so_package_sku_so (sales_order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_so_package_delivery_info;
CREATE TABLE op_so_package_delivery_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    address VARCHAR(255),
    circuit_desc VARCHAR(255),
    zip_code VARCHAR(255),
    receiver_phone VARCHAR(255),
    receiver VARCHAR(255),
    district_id BIGINT,
    ext1 VARCHAR(255),
    company_name VARCHAR(255),
    title INT,
    express_type INT,
    delivery_code VARCHAR(255),
    ext2 VARCHAR(255),
    ext3 VARCHAR(255),
    ext4 VARCHAR(255),
    ext5 VARCHAR(255),
    package_id BIGINT,
    is_ebill INT,
    KEY idx_op_so_package_delivery_info_package (package_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_dispatch_bill;
CREATE TABLE op_dispatch_bill (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    create_time DATETIME,
    order_origin INT,
    code VARCHAR(255),
    make_order_user_id BIGINT,
    delivery_time DATETIME,
    physical_warehouse_code VARCHAR(255),
    make_order_time DATETIME,
    channel_code VARCHAR(255),
    create_user_id BIGINT,
    delivery_type INT,
    expect_receive_date DATETIME,
    express_no VARCHAR(255),
    express_type INT,
    ext5 VARCHAR(255),
    in_out_type INT,
    member_code VARCHAR(255),
    planed_delivery_date DATETIME,
    receive_time DATETIME,
    receiver VARCHAR(255),
    KEY idx_op_dispatch_bill_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_dispatch_bill_pack_ref;
CREATE TABLE op_dispatch_bill_pack_ref (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dispatch_bill_code VARCHAR(255),
    package_code VARCHAR(255),
    sales_order_code VARCHAR(255),
    cancel_flag INT,
    KEY idx_op_dispatch_bill_pack_ref_bill (dispatch_bill_code),
    KEY idx_op_dispatch_bill_pack_ref_package (package_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a package stands in at most one live dispatch bill
DROP TABLE IF EXISTS op_dispatch_bill_pack_unique;
CREATE TABLE op_dispatch_bill_pack_unique (
    package_code VARCHAR(255) PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS op_jit_package_occupy;
CREATE TABLE op_jit_package_occupy (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    occupy_time DATETIME,
    package_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS op_jit_package_reference;
CREATE TABLE op_jit_package_reference (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    change_warehouse VARCHAR(255),
    change_time DATETIME,
    reference_code VARCHAR(255),
    type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS op_so_package_sku_customize;
CREATE TABLE op_so_package_sku_customize (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_sku_id BIGINT,
    custom_dimension_name VARCHAR(255),
    custom_dimension_value VARCHAR(255),
    create_time DATETIME,
    custom_dimension_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS op_so_package_cancel;
CREATE TABLE op_so_package_cancel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_code VARCHAR(255),
    delivery_code VARCHAR(255),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS op_so_package_shortage;
CREATE TABLE op_so_package_shortage (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_time DATETIME,
    status INT,
    is_new_package INT,
    package_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS op_so_package_receipt;
CREATE TABLE op_so_package_receipt (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_id BIGINT,
    recpipt_type INT,
    push_third_recpipt VARCHAR(255),
    push_alipay_recpipt VARCHAR(255),
    push_customs_recpipt VARCHAR(255),
    declaration_receipt VARCHAR(255),
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
