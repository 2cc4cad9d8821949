/*
 * Holds filter fields for querying QC process result detail rows. Several single-value fields are
 * paired with list forms: QC ids, reference codes and in/out types. A processing-time window is
 * kept as two strings. It extends BaseQueryCond, is Serializable, and each setter stores its value
 * unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

/**
 * WMS工单/入库通知单/出库通知单QC处理结果详情表
 */
public class WhWmsQcProcessDetailCond extends BaseQueryCond implements Serializable {

    private Long id;

    /**
     * WMS QC质检工单ID
     */
    private Long qcId;
    
    /**
     * List form of qcId; both may be filled, and this class keeps them independent.
     */
    private List<Long> qcIds;

    /**
     * 出入库通知单/库存异动单/核查单号
     */
    private String refCode;
    
    /**
     * List form of refCode, held by reference like the other lists here.
     */
    private List<String> refCodes;

    /**
     * sku编码
     */
    private String skuCode;

    /**
     * 出入库类型  --0 入库  1 出库
     */
    private Integer inOutType;
    
    private List<Integer> inOutTypes;

    /**
     * 处理状态--0 等待处理  1 处理中 2 处理成功 3 处理失败 4 通知中
     */
    private Integer processStatus;
    
    /**
     * Start and end of the processing-time window, kept as strings, so no date parsing or ordering
     * check happens in this class.
     */
    private String processTimeStart;
    
    private String processTimeEnd;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQcId() {
        return this.qcId;
    }

    public void setQcId(Long qcId) {
        this.qcId = qcId;
    }
    
    /**
     * The list accessors hand over the same list reference in both directions, never a copy.
     */
    public List<Long> getQcIds() {
		return qcIds;
	}

	public void setQcIds(List<Long> qcIds) {
		this.qcIds = qcIds;
	}

	public String getRefCode() {
        return this.refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public List<String> getRefCodes() {
		return refCodes;
	}

	public void setRefCodes(List<String> refCodes) {
		this.refCodes = refCodes;
	}

	public String getSkuCode() {
        return this.skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getInOutType() {
        return this.inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }
    
    public List<Integer> getInOutTypes() {
		return inOutTypes;
	}

	public void setInOutTypes(List<Integer> inOutTypes) {
		this.inOutTypes = inOutTypes;
	}

	public Integer getProcessStatus() {
        return this.processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public String getProcessTimeStart() {
        return this.processTimeStart;
    }

    public void setProcessTimeStart(String processTimeStart) {
        this.processTimeStart = processTimeStart;
    }

    public String getProcessTimeEnd() {
        return processTimeEnd;
    }

    public void setProcessTimeEnd(String processTimeEnd) {
        this.processTimeEnd = processTimeEnd;
    }

}
