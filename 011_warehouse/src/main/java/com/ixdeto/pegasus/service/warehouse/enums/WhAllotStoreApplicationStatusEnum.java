/*
 * Approval states of a store allot application, coded from -1 for cancelled through 2 for
 * approved, with helpers that expose them as a map, as a list of maps, or as a label for one code.
 */
package com.ixdeto.pegasus.service.warehouse.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum WhAllotStoreApplicationStatusEnum {

    /**
     * -1取消<br>
     * 0审批驳回<br>
     * 1审批中<br>
     * 2审批通过
     */
    CANCEL((short)-1, "取消"),
    REJECT((short)0, "审批驳回"),
    APPROVAL((short)1, "审批中"),
    APPROVED((short)2, "审批通过");

    private short status;
    private String statusDesc;

    public static final List<WhAllotStoreApplicationStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    /**
     * Keys are the Short codes, and a new map is built on every call.
     */
    public static final Map<Short, String> mapAll() {
        Map<Short, String> map = new HashMap<>();
        for(WhAllotStoreApplicationStatusEnum statusEnum : values()){
            map.put(statusEnum.status, statusEnum.statusDesc);
        }
        return map;
    }

    /**
     * Entries carry the keys "status" and "statusDesc" in declaration order.
     */
    public static final List<Map<String, Object>> listMapAll() {
        List<Map<String, Object>> listMap = new ArrayList<>();
        for(WhAllotStoreApplicationStatusEnum statusEnum : values()){
            Map<String, Object> map = new HashMap<>();
            map.put("status", statusEnum.status);
            map.put("statusDesc", statusEnum.statusDesc);
            listMap.add(map);
        }
        return listMap;
    }

    WhAllotStoreApplicationStatusEnum(short status, String statusDesc) {
        this.status = status;
        this.statusDesc = statusDesc;
    }

    /**
     * The short argument is boxed to Short to match the map keys, so 2 yields the APPROVED label;
     * a code outside -1..2 returns null, not an empty string, and the whole map is rebuilt on each
     * call.
     */
    public static final String getStatusDesc(short status) {
        return mapAll().get(status);
    }

    public short getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
