-- Operation (009): sales orders, package records, returns and refunds that the order jobs share.

DROP TABLE IF EXISTS op_sales_order;
CREATE TABLE op_sales_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    cross_border_flag INT,
    channel_code VARCHAR(255),
    order_type INT,
    cross_border_fee FLOAT,
    sales_order_status INT,
    need_invoice INT,
    is_invoice_in_same_package INT,
    create_time DATETIME,
    total_amount DECIMAL(18,4),
    discount_on_line DECIMAL(18,4),
    discount_on_head DECIMAL(18,4),
    total_amount_after_discount DECIMAL(18,4),
    point_on_line DECIMAL(18,4),
    point_on_line_deduction DECIMAL(18,4),
    coupon_discount_amount DECIMAL(18,4),
    point_on_head_deduction DECIMAL(18,4),
    coupon_code VARCHAR(255),
    service_fee_amount DECIMAL(18,4),
    carriage_amount DECIMAL(18,4),
    limit_fee_amount DECIMAL(18,4),
    gift_card_amount DECIMAL(18,4),
    need_to_pay_amount DECIMAL(18,4),
    sales_order_type INT,
    point_on_head DECIMAL(18,4),
    code_seed VARCHAR(255),
    pay_time DATETIME,
    payment_type INT,
    hide_flag INT DEFAULT 0,
    remark VARCHAR(255),
    audit_time DATETIME,
    is_force_audit INT,
    trade_no VARCHAR(255),
    member_code VARCHAR(255),
    download_source INT,
    customization_amount DECIMAL(18,4),
    customization_discount DECIMAL(18,4),
    birthday_discount_amount DECIMAL(18,4) DEFAULT 0,
    thirdparty_order_code VARCHAR(255),
    cancel_time DATETIME,
    create_operator_name VARCHAR(255),
    create_operator_id BIGINT,
    outer_order_code VARCHAR(255),
    account_pay_amount DECIMAL(18,4),
    fund_pay_amount DECIMAL(18,4),
    refund_status INT,
    gathering_status INT,
    interests_id VARCHAR(255),
    inner_remark VARCHAR(255),
    is_anonymous INT,
    second_order_source VARCHAR(255),
    group_contract_code VARCHAR(255),
    is_download INT,
    source_so_code VARCHAR(255),
    buyer_nick VARCHAR(255),
    gift_card_desc VARCHAR(255),
    food_specific VARCHAR(255),
    device_id BIGINT,
    utm_source INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_so_package_inner;
CREATE TABLE op_so_package_inner (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    is_assign_express TINYINT(1),
    package_id BIGINT,
    package_warehouse_modified INT,
    can_merge_package INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_so_package_card;
CREATE TABLE op_so_package_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_id BIGINT,
    card_content VARCHAR(255),
    create_time DATETIME,
    quantity INT,
    sales_order_id BIGINT,
    card_type INT,
    no_card_type INT,
    card_from VARCHAR(255),
    card_to VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_return_refund;
CREATE TABLE op_return_refund (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    operator_id BIGINT,
    operator_name VARCHAR(255),
    real_refund_amount DECIMAL(18,4),
    refund_type INT,
    refund_status INT,
    refund_amount DECIMAL(18,4),
    need_auto_refund TINYINT(1),
    refund_reason VARCHAR(255),
    cut_request_id BIGINT,
    return_request_id BIGINT,
    refund_discount_amount DECIMAL(18,4),
    refund_point_deduction DECIMAL(18,4),
    sales_order_id BIGINT,
    create_time DATETIME,
    remark VARCHAR(255),
    refund_time DATETIME,
    pre_refund_amount DECIMAL(18,4),
    refund_allamount DECIMAL(18,4),
    refund_account INT,
    cardnum_amount VARCHAR(255),
    apt_gift_card_amount DECIMAL(18,4),
    refund_predeposit DECIMAL(18,4),
    refund_point DECIMAL(18,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_return_request;
CREATE TABLE op_return_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    return_warehouse_code VARCHAR(255),
    return_physical_warehouse_code VARCHAR(255),
    code VARCHAR(255),
    return_status INT,
    source_type INT,
    refund_type INT,
    aftersale_type INT,
    is_change INT,
    tmall_audit_status INT,
    refund_amount DECIMAL(18,4),
    express_code VARCHAR(255),
    delivery_code VARCHAR(255),
    all_amount DECIMAL(18,4),
    sales_order_id BIGINT,
    refund_account INT,
    refund_reason VARCHAR(255),
    cardnum_amount VARCHAR(255),
    apt_gift_card_amount DECIMAL(18,4),
    refund_predeposit DECIMAL(18,4),
    refund_point DECIMAL(18,4),
    refund_point_deduction DECIMAL(18,4),
    remark VARCHAR(255),
    refund_carriage_amount DECIMAL(18,4),
    refund_limit_fee_amount DECIMAL(18,4),
    change_order_code VARCHAR(255),
    operator_id BIGINT,
    outer_refund_id VARCHAR(255),
    request_channel_code VARCHAR(255),
    for_payment_type INT,
    finish_time DATETIME,
    tmall_xiaoer_sign INT,
    request_by INT,
    need_return_invoice INT,
    create_time DATETIME,
    operator_name VARCHAR(255),
    outer_refund_sign INT,
    refund_cross_border_fee FLOAT,
    tmall_cutoff_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_sales_order_inner;
CREATE TABLE op_sales_order_inner (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    beast_member_code VARCHAR(255),
    process_status INT,
    is_head VARCHAR(255),
    use_birth_flower VARCHAR(255),
    vip_card_no VARCHAR(255),
    sales_order_id INT,
    real_carriage_amount DECIMAL(18,4),
    florist_name VARCHAR(255),
    designer_id INT,
    activity_id VARCHAR(255),
    tbs_client VARCHAR(255),
    tbs_usource VARCHAR(255),
    platform VARCHAR(255),
    indicate VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_so_pay_log;
CREATE TABLE op_so_pay_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    pay_amount DECIMAL(18,4),
    payment_type INT,
    pay_time DATETIME,
    pay_account VARCHAR(255),
    sales_order_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_so_package_split_source;
CREATE TABLE op_so_package_split_source (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sales_order_id BIGINT,
    package_id BIGINT,
    package_code VARCHAR(255),
    package_sku_id BIGINT,
    package_sku_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_sales_order_combination;
CREATE TABLE op_sales_order_combination (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    quantity INT,
    sales_order_id BIGINT,
    spv_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_sales_order_gift_card;
CREATE TABLE op_sales_order_gift_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    gift_card_no VARCHAR(255),
    gift_card_value DECIMAL(18,4),
    create_time DATETIME,
    status INT,
    sales_order_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_so_thirdparty_order_sku_info;
CREATE TABLE op_so_thirdparty_order_sku_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    oid VARCHAR(255),
    sku_code VARCHAR(255),
    package_line_id BIGINT,
    goods_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;


DROP TABLE IF EXISTS op_cps_order;
CREATE TABLE op_cps_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cps_channel_code VARCHAR(255),
    order_create_at DATETIME,
    sales_order_id BIGINT,
    third_ident VARCHAR(255),
    third_mid VARCHAR(255),
    channel VARCHAR(255),
    third_refere VARCHAR(255),
    click_at DATETIME,
    cps_data VARCHAR(255),
    push_status INT DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS op_cps_channel;
CREATE TABLE op_cps_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    alias_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

