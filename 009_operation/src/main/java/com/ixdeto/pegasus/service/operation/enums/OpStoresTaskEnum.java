/*
 * Store task types keyed by string codes, each with a Chinese name: shipping timeouts, unreceived
 * delivery tasks, unfinished refunds, stock not shipped out or not received in, unhandled
 * differences, goods applications awaiting approval and pending processing. Lookups run both ways,
 * from a code to its constant or name and from a name to its constant or code, each a linear scan
 * over values(). A miss gives null from the constant lookups and an empty string from the name and
 * code lookups.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OpStoresTaskEnum {

    /**
     * Codes are compared as strings, so "01" or " 1" match nothing. No constant uses "10", and
     * WAIT_PROCESS uses "11".
     */
    STORES_TIMEOUT("1", "门店发货超时"),
    CW_TIMEOUT("2", "总仓发货超时"),
    CROSS_TIMEOUT("3", "海淘订单发货超时"),
    STORES_TASK_NO_RECEIVE("4", "店送任务未接收"),
    REFUND_NO_FINISH("5", "退款未完成"),
    ALLOT_NO_OUT("6", "未出库"),
    ALLOT_NO_IN("7", "未入库"),
    ALLOT_DIFF_NO_PROCESS("8", "差异未处理"),
    GOODS_APPLY_NO_APPROVE("9", "货品申请未审批"),
    WAIT_PROCESS("11", "待加工");

    OpStoresTaskEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * <p>Description: 根据CODE返回对应枚举</p>
     * @param code
     * @return
     */
    public static OpStoresTaskEnum getEnumByCode(String code) {
        for(OpStoresTaskEnum e : OpStoresTaskEnum.values()) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * <p>Description: 根据CODE返回对应EnumName</p>
     * @param code
     * @return
     */
    public static String getNameByCode(String code) {
        OpStoresTaskEnum e = getEnumByCode(code);
        if (e != null) {
            return e.getName();
        }
        return "";
    }

    /**
     * <p>Description: 根据枚举名称返回对应枚举</p>
     * @param name
     * @return
     */
    public static OpStoresTaskEnum getEnumByName(String name) {
        for(OpStoresTaskEnum e : OpStoresTaskEnum.values()) {
            // Matches the Chinese name field, not Enum.name(), so "待加工" finds WAIT_PROCESS but
            // "WAIT_PROCESS" finds nothing.
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * <p>Description: 根据枚举名称返回对应Code</p>
     * @param name
     * @return
     */
    public static String getCodeByName(String name) {
        OpStoresTaskEnum e = getEnumByName(name);
        if (e != null) {
            return e.getCode();
        }
        return "";
    }

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static final List<OpStoresTaskEnum> ALL_ENUMS = Collections.unmodifiableList(Arrays.asList(OpStoresTaskEnum.values()));

}
