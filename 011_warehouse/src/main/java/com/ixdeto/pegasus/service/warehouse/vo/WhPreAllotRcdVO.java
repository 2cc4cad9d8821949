/*
 * Extends the pre-allotment record model with a creator id, estimated finish date, minimum amount,
 * remark and a list of SKU rows, so one object carries a record header together with its SKU
 * lines. Accessors pass references straight through without copying.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSku;
import java.util.Date;
import java.util.List;

public class WhPreAllotRcdVO extends WhPreAllotRcd {

    private Long createUserId;

    private Date estimatedFinishedDate;

    /**
     * Boxed, so null means not set, and no lower bound or sign check is applied.
     */
    private Integer minAmount;

    private String remark;

    /**
     * Holds the SKU rows as WhPreAllotRcdSku objects, and the list is stored as given, so later
     * changes made by the caller show through.
     */
    private List<WhPreAllotRcdSku> whPreAllotRcdSkuCountQuantityList;

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getEstimatedFinishedDate() {
        return estimatedFinishedDate;
    }

    public void setEstimatedFinishedDate(Date estimatedFinishedDate) {
        this.estimatedFinishedDate = estimatedFinishedDate;
    }

    public Integer getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Integer minAmount) {
        this.minAmount = minAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<WhPreAllotRcdSku> getWhPreAllotRcdSkuCountQuantityList() {
        return whPreAllotRcdSkuCountQuantityList;
    }

    public void setWhPreAllotRcdSkuCountQuantityList(List<WhPreAllotRcdSku> whPreAllotRcdSkuCountQuantityList) {
        this.whPreAllotRcdSkuCountQuantityList = whPreAllotRcdSkuCountQuantityList;
    }
}
