/*
 * Defines operation error codes as OP-prefixed string constants for use with OperationException.
 * The leading digit groups them by area: 0xxx covers parameter, status, version, result and stock
 * failures, 1xxx channels, 2xxx return orders, 3xxx coupons, 4xxx pre-sale checks, 5001 the e-bill
 * invoke error, 6001 repeated operations, and 7001 general business errors.
 */
package com.ixdeto.pegasus.service.operation.exception;

/**
 * Codes are plain strings built from ERROR_CODE_PREFIX. ILLEGAL_PARAM is "OP0001", the same
 * literal that OperationExceptionAssert uses as its default. STATUS_NOT_EXPECTED ("OP0002") and
 * RESULT_NOT_EXPECTED ("OP0004") are what its status and isTrue checks throw. Codes are compared
 * as strings, so a reused number would make two failures indistinguishable.
 */
public class OperationExceptionErrorCode {
    /**
     * 运营异常错误码基础
     */
    private static final String ERROR_CODE_PREFIX = "OP";

    /**
     * 参数非法
     */
    public static final String ILLEGAL_PARAM = ERROR_CODE_PREFIX + ("0001");

    /**
     * 状态错误
     */
    public static final String STATUS_NOT_EXPECTED = ERROR_CODE_PREFIX + ("0002");

    /**
     * 版本错误
     */
    public static final String VERSION_NOT_EXPECTED = ERROR_CODE_PREFIX + ("0003");

    /**
     * 返回值不符合预期
     */
    public static final String RESULT_NOT_EXPECTED = ERROR_CODE_PREFIX + ("0004");
    
    /**
     * 返回扣件库信息失败
     */
    public static final String RESULT_PACKAGE_STOCK = ERROR_CODE_PREFIX + ("0005");
    

    /**
     * 商品库存量为0
     */
    public static final String OUT_OF_STOCK = ERROR_CODE_PREFIX + ("0006");

    /**
     * 重复渠道code
     */
    public static final String DUPLICATE_CHANNEL_CODE = ERROR_CODE_PREFIX + ("1001");

    /**
     * 重复的售卖商品code
     */
    public static final String DUPLICATE_CAN_SALE_PROD_CODE = ERROR_CODE_PREFIX + ("1002");

    /**
     * 渠道创建失败
     */
    public static final String CHANNEL_CREATE_ERROR = ERROR_CODE_PREFIX + ("1003");

    /**
     * 删除渠道可销售商品失败
     */
    public static final String CHANNEL_DELETE_CANSALESKU_ERROR = ERROR_CODE_PREFIX + ("1004");

    /**
     * 创建退货单失败
     */
    public static final String BT_TRANS_CREATE_ERROR = ERROR_CODE_PREFIX + ("2001");

    /**
     * 创建退货商品失败
     */
    public static final String BT_TRANS_SKU_CREATE_ERROR = ERROR_CODE_PREFIX + ("2002");

    /**
     * 修改退货商品失败
     */
    public static final String BT_TRANS_SKU_UPDATE_ERROR = ERROR_CODE_PREFIX + ("2003");

    /**
     * 查询发货单失败
     */
    public static final String BT_TRANS_CHH_QUERY_ERROR = ERROR_CODE_PREFIX + ("2004");

    /**
     * coupon搜索异常
     */
    public static final String CP_SEARCH_ERROR = ERROR_CODE_PREFIX + ("3001");

    /**
     * coupon生成失败
     */
    public static final String CP_CREAT_ERROR = ERROR_CODE_PREFIX + ("3002");

    /**
     * 找不到预售记录
     */
    public static final String PRESALE_NOT_FOUND_ERROR = ERROR_CODE_PREFIX + ("4001");

    /**
     * 更改预售订单状态前校验预售状态错误
     */
    public static final String PRESALE_VALIDATE_PRESALESTATUS_ERROR = ERROR_CODE_PREFIX + ("4101");


    /**
     * 更改预售订单状态前校验预售商品仓库错误
     */
    public static final String PRESALE_VALIDATE_WAREHOUSE_ERROR = ERROR_CODE_PREFIX + ("4102");

    /**
     * 更改预售订单状态前校验预售商品可用库存错误
     */
    public static final String PRESALE_VALIDATE_CANUSEINV_ERROR= ERROR_CODE_PREFIX + ("4103");

    /**
     * 更改预售订单状态错误
     */
    public static final String PRESALE_UPDATE_PRESALESTATUS_ERROR = ERROR_CODE_PREFIX + ("4201");

    /**
     * 重复操作
     */
    public static final String REPEAT_OPERATION = ERROR_CODE_PREFIX + ("6001");

    /**
     * Resolves to OP5001, the only code in the 5xxx range; it is declared after the 6001 constant,
     * but declaration order has no effect on the values.
     */
    public static final String EXPRESS_EBILL_INVOKE_ERROR = ERROR_CODE_PREFIX + ("5001");


    /**
     * 业务异常
     */
    public static final String BUSINESS_ERROR = ERROR_CODE_PREFIX + ("7001");

}
