/*
 * Fixed set of reasons a store allot application can be rejected, each pairing a short code from 1
 * to 5 with a display label. Static helpers expose the set as a code-to-label map or as a list of
 * small maps, or resolve one code to its label by a linear scan.
 */
package com.ixdeto.pegasus.service.warehouse.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum WhAllotStoreApplicationRejectTypeEnum {

    /**
     * 1.库存不足
     *
     * 2.其它渠道已预定
     *
     * 3.有生产任务安排
     *
     * 4.退回供应商
     *
     * 5.其它
     */
    STOCK_NOT_ENOUGH((short)1, "库存不足"),
    OHTER_CHANNELS_HAVEBEEN_BOOKED((short)2, "其它渠道已预定"),
    PRODUCTION_SCHEDULING((short)3, "有生产任务安排"),
    RETURN_TO_SUPPLIER((short)4, "退回供应商"),
    OTHERS((short)5, "其它");

    private short type;
    private String typeDesc;

    /**
     * Holds the constants in declaration order and is read-only, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final List<WhAllotStoreApplicationRejectTypeEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    /**
     * Builds a fresh HashMap on each call, so a caller may change it without affecting later
     * calls; the codes are distinct, so no entry is overwritten.
     */
    public static final Map<Short, String> mapAll() {
        Map<Short, String> map = new HashMap<>();
        for(WhAllotStoreApplicationRejectTypeEnum statusEnum : values()){
            map.put(statusEnum.type, statusEnum.typeDesc);
        }
        return map;
    }

    /**
     * Each entry has the keys "type" (a boxed Short) and "typeDesc", and entries follow
     * declaration order.
     */
    public static final List<Map<String, Object>> listMapAll() {
        List<Map<String, Object>> listMap = new ArrayList<>();
        for(WhAllotStoreApplicationRejectTypeEnum statusEnum : values()){
            Map<String, Object> map = new HashMap<>();
            map.put("type", statusEnum.type);
            map.put("typeDesc", statusEnum.typeDesc);
            listMap.add(map);
        }
        return listMap;
    }

    /**
     * An unknown code, such as 9, falls through the loop and returns an empty string rather than
     * null.
     */
    public static final String getRejectTypeDesc(short rejectType) {
        for(WhAllotStoreApplicationRejectTypeEnum rejectTypeEnum : values()) {
            if(rejectType == rejectTypeEnum.type) {
                return rejectTypeEnum.typeDesc;
            }
        }
        return "";
    }

    WhAllotStoreApplicationRejectTypeEnum(short type, String typeDesc) {
        this.type = type;
        this.typeDesc = typeDesc;
    }

    public short getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
