/*
 * Query condition for replenishment-info lookups. It adds a reference code and type, an
 * auto-replenish flag, a creator id, a physical warehouse code, a SKU code list and a
 * source-connect flag to the fields inherited from BaseQueryCond.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhWmsReplenishInfoCond extends BaseQueryCond {

    private String refCode;

    private Integer refType;

    /**
     * Primitive, so it reads false until set and cannot express "not given", unlike the nullable
     * Integer and Long filters.
     */
    private boolean autoReplenish;

    private Long createUserId;

    private String physicalWarehouseCode;

    /**
     * The list reference is stored and returned as passed, so later changes by the caller show
     * through.
     */
    private List<String> skuCodes;

    /**
     * Also primitive and false by default.
     */
    private boolean sourceConnectStart;

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public boolean getAutoReplenish() {
        return autoReplenish;
    }

    public void setAutoReplenish(boolean autoReplenish) {
        this.autoReplenish = autoReplenish;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public boolean getSourceConnectStart() {
        return sourceConnectStart;
    }

    public void setSourceConnectStart(boolean sourceConnectStart) {
        this.sourceConnectStart = sourceConnectStart;
    }
}
