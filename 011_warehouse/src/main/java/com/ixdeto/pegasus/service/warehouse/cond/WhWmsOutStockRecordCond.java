/*
 * Carries the filter fields for querying in/out stock records. Each plain setter stores its value
 * as given, with no trimming or checks. It extends BaseQueryCond, so inherited fields travel
 * alongside these. Unset fields stay null, and the coded integer fields take the values listed in
 * their field comments.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;

/**
 * 出入库记录表
 */
public class WhWmsOutStockRecordCond extends BaseQueryCond {

	/**
	 * Record key, held as a Long, while the other id fields in this class are Integer.
	 */
	private Long id;

    /**
     * 出入库类型--0 入库  1 出库
     */
    private Integer inOutType;

    /**
     * 出入库单号
     */
    private String commandCode;

    /**
     * 商品id
     */
    private Integer connectId;

    /**
     * 出入库类型 --sku拣货详情，主要用于区分【拣货，清空】,不和入出库混用,当类型为入库，此字段默认不填,当类型为出库，此字段必填
     */
    private Integer optType;

    /**
     * 操作人id
     */
    private Integer operatorId;

    /**
     * 操作时间时间
     */
    private Date operatorTime;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 出入库类型 --0 正常 1 报损
     */
    private Integer disposeType;

    /**
     * 库位条码
     */
    private String shelvesCode;

    /**
     * 商品条码
     */
    private String skuCode;

    /**
     * 库存数量
     */
    private Integer quantity;

    /**
     * 出入库记录类型--0 系统操作 1 手动操作
     */
    private Integer recordType;
    
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Integer getConnectId() {
        return connectId;
    }

    public void setConnectId(Integer connectId) {
        this.connectId = connectId;
    }

    public Integer getOptType() {
        return optType;
    }

    /**
     * Stores the value as passed, so the rule in the field comment that out-stock records must
     * fill this is not checked here and must be kept by the caller.
     */
    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public Date getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(Date operatorTime) {
        this.operatorTime = operatorTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDisposeType() {
        return disposeType;
    }

    public void setDisposeType(Integer disposeType) {
        this.disposeType = disposeType;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

	/**
	 * Prints only the fields declared in this class, so values inherited from BaseQueryCond never
	 * show up in this text.
	 */
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null one prints as 'null' inside
		// quotes. Numbers and dates are joined by string concatenation, so a null prints bare as
		// null and a Date prints through its own default toString.
		return "WhWmsOutStockRecordCond{" +
				"id=" + id +
				", inOutType=" + inOutType +
				", commandCode='" + commandCode + '\'' +
				", connectId=" + connectId +
				", optType=" + optType +
				", operatorId=" + operatorId +
				", operatorTime=" + operatorTime +
				", createTime=" + createTime +
				", disposeType=" + disposeType +
				", shelvesCode='" + shelvesCode + '\'' +
				", skuCode='" + skuCode + '\'' +
				", quantity=" + quantity +
				", recordType=" + recordType +
				'}';
	}
}
