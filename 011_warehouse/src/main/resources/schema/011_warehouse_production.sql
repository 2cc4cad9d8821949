-- Production job tasks: a task picks the materials of a production job, occupies them and, when finished, books the product in.
DROP TABLE IF EXISTS wh_wms_prdc_job_task;
CREATE TABLE wh_wms_prdc_job_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64),
    prdc_job_code VARCHAR(64),
    physical_warehouse_code VARCHAR(32),
    job_type INT,
    sku_code VARCHAR(32),
    sku_status INT,
    barcode VARCHAR(64),
    bc_id BIGINT,
    batch_no VARCHAR(64),
    amount INT,
    finished_goods_amount INT,
    finished_defective_amount INT,
    status INT,
    memo VARCHAR(512),
    product_date DATETIME,
    expiration_date DATETIME,
    command_code VARCHAR(64),
    move_stock_code VARCHAR(64),
    create_user_id BIGINT,
    create_time DATETIME,
    finished_user_id BIGINT,
    finished_time DATETIME,
    KEY idx_wh_wms_prdc_job_task_code (code),
    KEY idx_wh_wms_prdc_job_task_job (prdc_job_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_prdc_job_task_detail;
CREATE TABLE wh_wms_prdc_job_task_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64),
    task_code VARCHAR(64),
    sku_code VARCHAR(32),
    material_type INT,
    amount INT,
    real_amount INT,
    recipe_amount FLOAT,
    product_date DATETIME,
    expiration_date DATETIME,
    KEY idx_wh_wms_prdc_job_task_detail_task (task_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS wh_wms_prdc_material_detail;
CREATE TABLE wh_wms_prdc_material_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    material_sku VARCHAR(32),
    prod_sku VARCHAR(32),
    material_barcode VARCHAR(64),
    prod_barcode VARCHAR(64),
    sku_status INT,
    real_amount INT,
    prdc_task_code VARCHAR(64),
    KEY idx_wh_wms_prdc_material_detail_prod (prod_barcode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
