/*
 * Defines the warehouse module's error codes as string constants, each built from the private
 * prefix "WH" plus a four-digit suffix, so RESULT_NOT_EXPECTED is "WH0001". Every value is a
 * compile-time constant, so the compiler copies it into calling classes, and a changed value
 * reaches them only after they are recompiled.
 */
package com.ixdeto.pegasus.service.warehouse.exception;

/**
 * 异常码
 *
 */
public class WarehouseExceptionErrorCode {

    /**
     * Shared by every constant below, so editing it changes all codes of this class at once.
     */
    private static final String ERROR_CODE_PREFIX = "WH";

    /**
     * 结果没有预期
     */
    public static final String RESULT_NOT_EXPECTED = ERROR_CODE_PREFIX + "0001";

    /**
     * 非法参数
     */
    public static final String ILLEGAL_PARAM = ERROR_CODE_PREFIX + "0002";

    /**
     * 该类型的仓已存在于同一实体仓下
     */
    public static final String PHYSICAL_WAREHOUSE_HAS_SAME_TYPE_WAREHOUSE = ERROR_CODE_PREFIX + "0100";

    /**
     * 占用失败-库存不足
     */
    public static final String OCCUPY_FAILED_INV_IS_NOT_ENOUGH = ERROR_CODE_PREFIX + "0101";

    /**
     * Concatenates to "WH0101", the same value as OCCUPY_FAILED_INV_IS_NOT_ENOUGH, so a caller
     * matching on the code string cannot tell the two apart.
     */
    public static final String OCCUPY_FAILED_TAMLL_IS_NOT_ENOUGH = ERROR_CODE_PREFIX + "0101";

    /**
     * 更新占用失败
     */
    public static final String UPDATE_OCCUPY_FAILED = ERROR_CODE_PREFIX + "0102";

    public static final String WAREHOUSE_NOT_FIND = ERROR_CODE_PREFIX + "0103";

    /**
     * Suffixes follow ranges rather than declaration order: WH0110 is declared after WH0201. The
     * next free number is therefore not simply one past the last constant, and a new code needs a
     * check against every existing suffix.
     */
    public static final String WRONG_WAREHOUSE_TYPE = ERROR_CODE_PREFIX + "0104";

    /**
     * 未找到调拨单
     */
    public static final String ALLOT_NOT_FOUND = ERROR_CODE_PREFIX + "0105";

    /**
     * 更新调拨单失败
     */
    public static final String UPDATE_ALLOT_FAILED = ERROR_CODE_PREFIX + "0106";

    /**
     * 释放占用失败
     */
    public static final String RELEASE_OCCUPATION_FAILED = ERROR_CODE_PREFIX + "0107";

    /**
     * 通联开始时其他分区的库位和商品要全部调整至"待通联"状态
     */
    public static final String INVALID_CONNECT_START = ERROR_CODE_PREFIX + "0201";

    /**
     * 取消任务的任务单已分配，请刷新重试
     */
    public static final String TASK_ASSIGNED = ERROR_CODE_PREFIX + "0110";

    /**
     * 由于上架差异引发更换sku库位时有在售未上架
     */
    public static final String ALT_SKU_RECEIVEING = ERROR_CODE_PREFIX + "0202";


    /**
     * 状况调整需要处理条件为：待处理
     */
    public static final String CONDITION_NEED_CHECK = ERROR_CODE_PREFIX + "0220";
    
    /**
     * 预警状态码
     */
    public static final String SPECIAL_ALERT_CODE = ERROR_CODE_PREFIX + "0300";
    
    /**
     * 重复消费
     */
    public static final String REPEATED_CONSUMPTION = ERROR_CODE_PREFIX + "0401";
}
