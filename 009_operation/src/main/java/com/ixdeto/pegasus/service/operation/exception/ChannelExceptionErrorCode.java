/*
 * Holds channel error codes as string constants, each built by joining the CH prefix to a
 * four-digit number, so MEMBER_PASSWORD_WRONG_CODE resolves to CH1001.
 */
package com.ixdeto.pegasus.service.operation.exception;

public class ChannelExceptionErrorCode {
    
    /**
     * 渠道异常错误码基础
     */
    private static final String ERROR_CODE_PREFIX = "CH";

    /**
     * The leading digit groups the codes: 1xxx member checks, 2xxx order amount, coupon and sales
     * order id checks, 3xxx connection timeout, 4xxx order quantity and pack counts.
     */
    public static final String MEMBER_PASSWORD_WRONG_CODE = ERROR_CODE_PREFIX + "1001";

    public static final String MEMBER_STATUS_UNAVAILABLE_CODE = ERROR_CODE_PREFIX + "1002";
    
    public static final String MEMBER_ALREADY_EXISTS_CODE = ERROR_CODE_PREFIX + "1003";
    
    public static final String MEMBER_ADDRESS_ALREADY_EXISTS_CODE = ERROR_CODE_PREFIX + "1004";
    
    public static final String ORDER_AMOUNT_ZERO_CODE = ERROR_CODE_PREFIX + "2001";
    
    public static final String COUPON_INVALID_CODE = ERROR_CODE_PREFIX + "2002";
    
    public static final String OPSALESORDERID_CODE = ERROR_CODE_PREFIX + "2003";
    
    public static final String CONNECT_TIMED_OUT = ERROR_CODE_PREFIX + "3001";

    public static final String ORDER_QUANTITY_ZERO_CODE = ERROR_CODE_PREFIX + "4001";
    
    public static final String PACKS_ZERO_CODE = ERROR_CODE_PREFIX + "4002";
}
