/*
 * Extends the WhAllotDiffDetail model with extra properties, each a field with a getter and setter
 * and no logic, and defines one process-type code. Single values sit next to list forms, refId
 * beside refIds and skuCode beside skuCodes, but the class does not link them, so setting one
 * leaves the other untouched. Nothing is derived or checked: every field starts null and holds
 * whatever was last set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotDiffDetail;
import java.util.Date;
import java.util.List;

public class WhAllotDiffDetailVO extends WhAllotDiffDetail {

    /**
     * This is an Integer constant, so compare processType with equals rather than ==, which tests
     * object identity.
     */
    public static final Integer PROCESS_TYPE_CALLBACK = 1;//调回

    private Integer processType;

    private Long refId;

    /**
     * Holds String ids while refId is a Long, so matching one against the other needs a
     * conversion.
     */
    private List<String> refIds;

    private String skuCode;

    private List<String> skuCodes;

    private String warehouseCode;

    private Integer quantity;

    private Integer operatorId;

    private Date createTime;

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public List<String> getRefIds() {
        return refIds;
    }

    public void setRefIds(List<String> refIds) {
        this.refIds = refIds;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
