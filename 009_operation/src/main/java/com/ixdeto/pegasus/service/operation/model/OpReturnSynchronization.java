/*
 * Records one synchronization of an after-sale refund or return from an outer channel: the outer
 * order code and type, the operation type, exception flag and handling status, the refund detail
 * and operation log text, the refund id, a numeric order id, and creation and sync times. Every
 * accessor stores and returns its value exactly as given, with no trimming or checks.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpReturnSynchronization {

	/**
	 * The key is an Integer while tid below is a Long, so id cannot hold values beyond the Integer
	 * range.
	 */
	private Integer id;

    // 原始订单编号（外部订单编号）
    private String outerOrderCode;

    // 同步操作类型
    private Integer operatType;

    // 是否异常
    private Integer unusual;

    // 处理状态
    private Integer operatStatus;

    // 创建时间
    private Date createTime;

    /**
     * 第三方售后退换货详情
     */
    private String refundOrderDetail;

    /**
     * 操作日志
     */
    private String operatData;

    /**
     * 外部单类型
     */
    private Integer outerOrderType;
    
    /**
     * 同步时间
     */
    private Date modifiedTime;
    
    /**
     * 售后单退款流水号
     */
    private String refundId;
    
    /**
     * 多渠道订单号
     */
    private Long tid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOuterOrderCode() {
        return outerOrderCode;
    }

    public void setOuterOrderCode(String outerOrderCode) {
        this.outerOrderCode = outerOrderCode;
    }

    public Integer getOuterOrderType() {
        return outerOrderType;
    }

    public void setOuterOrderType(Integer outerOrderType) {
        this.outerOrderType = outerOrderType;
    }

    public Integer getOperatType() {
        return operatType;
    }

    public void setOperatType(Integer operatType) {
        this.operatType = operatType;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOperatData() {
        return operatData;
    }

    public void setOperatData(String operatData) {
        // operatData and refundOrderDetail are plain Strings with no length or format check, so
        // whatever text the caller supplies is kept whole.
        this.operatData = operatData;
    }

    public String getRefundOrderDetail() {
		return refundOrderDetail;
	}

	public void setRefundOrderDetail(String refundOrderDetail) {
		this.refundOrderDetail = refundOrderDetail;
	}

	public Date getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime) {
		// Both times are mutable Date objects stored by reference, so changing a Date after
		// passing it in also changes what this object returns.
		this.modifiedTime = modifiedTime;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}
}
