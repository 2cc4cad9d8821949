/*
 * Delivery status codes pushed for same-city orders, each with a Chinese label. Lookups run both
 * ways: from a code to its constant or label, and from a label to its constant or code. Code
 * lookup scans the read-only ALL_ENUMS list, while label lookup scans values(). Both are linear
 * scans.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 
 * <p>
 * Description: 京东-JDL-同城订单推送的配送状态枚举
 * </p>
 * 
 */
public enum JdExpressPushTraceStatusEnum {

    /**
     * Codes are not contiguous: 1, 6, 7 and 8 have no constant and PICKUP_FAILURE uses -1, so
     * getEnumByCode(1) returns null.
     */
    NO_ORDER_RECEIVED_OVER_TIME(0 , "超时未抢单"),
    GRAB_A_SINGLE_SUCCESS(2 , "抢单成功"),
    RIDER_TO_SHOP(3 , "骑士到店"),
    DISTRIBUTOR_RECEIVING(4 , "配送员收货"),
    REJECTION(5 , "拒收"),
    PICKUP_FAILURE(-1 , "取货失败"),
    DELIEVERED(9 , "妥投");

    public static final List<JdExpressPushTraceStatusEnum> ALL_ENUMS = Collections.unmodifiableList(Arrays.asList(values()));

    JdExpressPushTraceStatusEnum(Integer code , String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * <p>Description: 根据CODE返回对应枚举</p>
     * @param code
     * @return
     */
    public static JdExpressPushTraceStatusEnum getEnumByCode(Integer code) {
        for(JdExpressPushTraceStatusEnum e : ALL_ENUMS) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * <p>Description: 根据枚举名称返回对应枚举</p>
     * @param name
     * @return
     */
    public static JdExpressPushTraceStatusEnum getEnumByName(String name) {
        // Matches the Chinese label held in the name field, not the identifier from Enum.name().
        // getEnumByName("妥投") yields DELIEVERED, while "DELIEVERED" yields null.
        for(JdExpressPushTraceStatusEnum e : JdExpressPushTraceStatusEnum.values()) {
            if (e.getName().equals(name)) {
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
    public static String getNameByCode(Integer code) {
        JdExpressPushTraceStatusEnum e = getEnumByCode(code);
        if (e != null) {
            return e.getName();
        }
        return "";
    }

    /**
     * <p>Description: 根据枚举名称返回对应Code</p>
     * @param name
     * @return
     */
    public static Integer getCodeByName(String name) {
        // Unlike getNameByCode, which falls back to an empty string, an unknown label here returns
        // null, so callers must check the result before unboxing it.
        JdExpressPushTraceStatusEnum e = getEnumByName(name);
        if (e != null) {
            return e.getCode();
        }
        return null;
    }

    private Integer code;

    private String name;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
