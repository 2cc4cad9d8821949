/*
 * Extends the allot package model with its code, connect id, detail rows, operator, target
 * warehouses, two flags, id and creation time, and maps the two status numbers to Chinese labels.
 * The static map is filled once when the class loads and is only read afterwards, through
 * getStatusName. When status holds one of the two constants, getStatusName returns the matching
 * label; any other value, or null, gives an empty string.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackage;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhWmsConnectAllotPackageVO extends WhWmsConnectAllotPackage {

    public static final Integer STATUS_WAITING_RECEIVE = 1;//待收货

    public static final Integer STATUS_RECEIVED = 2;//已收货

    /**
     * Private and filled only in the static block below, so its two entries are the full set of
     * known labels. A new status constant needs an entry here, or its label comes back empty.
     */
    private static final Map<Integer, String> STATUS_NAMES = new HashMap<>();

    static {
        // The keys are the boxed constants, and a HashMap lookup uses equals, so any Integer equal
        // to 1 or 2 matches, not only these instances.
        STATUS_NAMES.put(STATUS_WAITING_RECEIVE, "待收货");
        STATUS_NAMES.put(STATUS_RECEIVED, "已收货");
    }

    private String code;

    private Long connectId;

    private List<WhWmsConnectAllotPackageDetailVO> details;

    private Long operatorId;

    private Integer status;

    private String targetPhysicalWarehouseCode;

    private String targetWarehouseCode;

    /**
     * Both primitive flags default to false until they are set.
     */
    private boolean focusFinish;

    private boolean connectAltDone;

    private Long id;

    private Date createTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getConnectId() {
        return connectId;
    }

    public void setConnectId(Long connectId) {
        this.connectId = connectId;
    }

    public List<WhWmsConnectAllotPackageDetailVO> getDetails() {
        return details;
    }

    public void setDetails(List<WhWmsConnectAllotPackageDetailVO> details) {
        this.details = details;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTargetPhysicalWarehouseCode() {
        return targetPhysicalWarehouseCode;
    }

    public void setTargetPhysicalWarehouseCode(String targetPhysicalWarehouseCode) {
        this.targetPhysicalWarehouseCode = targetPhysicalWarehouseCode;
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public boolean isFocusFinish() {
        return focusFinish;
    }

    public void setFocusFinish(boolean focusFinish) {
        this.focusFinish = focusFinish;
    }

    public boolean getConnectAltDone() {
        return connectAltDone;
    }

    public void setConnectAltDone(boolean connectAltDone) {
        this.connectAltDone = connectAltDone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Example: status 2 returns "已收货", status 5 returns "", and null returns "" without consulting
     * the map.
     */
    public String getStatusName() {
        return getStatus() == null ? "" : STATUS_NAMES.getOrDefault(getStatus(), "");
    }
}
