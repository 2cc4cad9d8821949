-- 012_sms: signatures, templates, the send log and the reasons of the platforms' send statuses.
DROP TABLE IF EXISTS sms_signature;
CREATE TABLE sms_signature (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL UNIQUE,
    signature VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS sms_template;
CREATE TABLE sms_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL UNIQUE,
    content VARCHAR(500)
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS sms_send_log;
CREATE TABLE sms_send_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    uri VARCHAR(2000),
    phone VARCHAR(2000),
    platform_id BIGINT,
    signature_code VARCHAR(32),
    template_code VARCHAR(32),
    content VARCHAR(1000),
    response VARCHAR(2000),
    status VARCHAR(16),
    message VARCHAR(500),
    send_status VARCHAR(32),
    msg_id VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    KEY idx_sms_send_log_phone (phone(32))
) DEFAULT CHARSET = utf8mb4;

DROP TABLE IF EXISTS sms_send_log_status;
CREATE TABLE sms_send_log_status (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    reason VARCHAR(200)
) DEFAULT CHARSET = utf8mb4;
