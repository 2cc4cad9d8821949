package com.ixdeto.pegasus.service.operation.constant;

/**
 * Values of the cross-border (haitao) message records.
 */
public class OpHaiTaoCommonConstant {

    /** Whether a message is unusual. */
    public static class Unusual {
        public static final Integer NORMAL = 0;
        public static final Integer UNUSUAL = 1;
    }

    /** Whether a message has been handled. */
    public static class OperatStatus {
        public static final Integer UNPROCESSED = 0;
        public static final Integer PROCESSED = 1;
    }

    /** Who sent a message. */
    public static class MessageType {
        public static final Integer EWHARF = 1;
        public static final Integer VIA = 2;
    }

    /** Notification status of an E-wharf message. */
    public static class NotiStatus {
        public static final Integer SUCCEED = 1;
        public static final Integer FAILED = 2;
        public static final Integer ORDER_LACK = 3;
        public static final Integer CUSTOMS_MANUAL_AUDIT = 4;
        public static final Integer ORDER_CUSTOMS_INSPECTION = 5;
    }
}
