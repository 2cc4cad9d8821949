/*
 * Workflow states of a bonded warehouse allot application, coded from 0 for initial through 7 for
 * rejected and stored as boxed Integer. Helpers build a fresh code-to-label map or a list of
 * per-status maps, and getStatusDesc resolves a single code through that map.
 */
package com.ixdeto.pegasus.service.warehouse.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum WhBondedWarehouseAllotApplyStatusEnum {

    INITIAL(0, "初始"),
    WAIT_APPROVE(1, "待审批"),
    WAIT_BUYER_CONFIRM(2, "待买手确认"),
    WAIT_HK_WAREHOUSE_DELIVERY(3, "待港仓发货"),
    WAIT_ALLOT(4, "调拨待入库"),
    ALLOT_FIHISHED(5, "调拨完成"),
    CANCEL(6, "取消"),
    REJECT(7, "驳回");

    /**
     * This is a boxed Integer, so getStatus returns an object, and the map keys compare by value
     * through equals.
     */
    private Integer status;
    private String statusDesc;

    public static final List<WhBondedWarehouseAllotApplyStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public static final Map<Integer, String> mapAll() {
        Map<Integer, String> map = new HashMap<>();
        for(WhBondedWarehouseAllotApplyStatusEnum statusEnum : values()){
            map.put(statusEnum.status, statusEnum.statusDesc);
        }
        return map;
    }

    /**
     * Entries use the keys "status" and "statusDesc", ordered as declared.
     */
    public static final List<Map<String, Object>> listMapAll() {
        List<Map<String, Object>> listMap = new ArrayList<>();
        for(WhBondedWarehouseAllotApplyStatusEnum statusEnum : values()){
            Map<String, Object> map = new HashMap<>();
            map.put("status", statusEnum.status);
            map.put("statusDesc", statusEnum.statusDesc);
            listMap.add(map);
        }
        return listMap;
    }

    WhBondedWarehouseAllotApplyStatusEnum(Integer status, String statusDesc) {
        this.status = status;
        this.statusDesc = statusDesc;
    }

    /**
     * Takes a short even though the codes are Integer; a code with no constant, such as 8, returns
     * null, and the map is rebuilt on every call.
     */
    public static final String getStatusDesc(short status) {
        // map keys are Integer, so widen before lookup
        return mapAll().get((int) status);
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
