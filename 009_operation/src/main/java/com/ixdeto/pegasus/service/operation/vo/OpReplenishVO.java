/*
 * Carries a replenishment request against an existing sales order: the original order id, the SKUs
 * as ReturnSkuVO entries, a reason, a remark and a preferred warehouse. It also has fields for a
 * replenishment order's id and code, plus a noAudit flag. It holds data only.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

public class OpReplenishVO implements Serializable {

    /**
     * This is an Integer, while replenishSalesOrderId is a Long. Convert explicitly when comparing
     * or copying ids between the two.
     */
    private Integer salesOrderId;   //原正常销售单的ID

    private List<ReturnSkuVO> roeList;  //商品信息

    private String replenishReason; //补货原因

    private String remark;  //补货备注
    
    private String dispatchWarehouseCode; //调拨仓库(首选)

    /**
     * A primitive boolean starting at false, so leaving it unset means isNoAudit returns false,
     * never null.
     */
    private boolean noAudit=false;
    
    private Long replenishSalesOrderId;
    
    private String replenishSalesOrderCode;

	public Integer getSalesOrderId() {
		return salesOrderId;
	}

	public void setSalesOrderId(Integer salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	public List<ReturnSkuVO> getRoeList() {
		return roeList;
	}

	public void setRoeList(List<ReturnSkuVO> roeList) {
		this.roeList = roeList;
	}

	public String getReplenishReason() {
		return replenishReason;
	}

	public void setReplenishReason(String replenishReason) {
		this.replenishReason = replenishReason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDispatchWarehouseCode() {
		return dispatchWarehouseCode;
	}

	public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
		this.dispatchWarehouseCode = dispatchWarehouseCode;
	}

	public boolean isNoAudit() {
		return noAudit;
	}

	public void setNoAudit(boolean noAudit) {
		this.noAudit = noAudit;
	}

	public Long getReplenishSalesOrderId() {
		return replenishSalesOrderId;
	}

	public void setReplenishSalesOrderId(Long replenishSalesOrderId) {
		this.replenishSalesOrderId = replenishSalesOrderId;
	}

	public String getReplenishSalesOrderCode() {
		return replenishSalesOrderCode;
	}

	public void setReplenishSalesOrderCode(String replenishSalesOrderCode) {
		this.replenishSalesOrderCode = replenishSalesOrderCode;
	}

    
}
