/*
 * Holds a SKU's customs record for one customs type: item code, record number, record name and
 * timestamps. All fields start as null, and setters store values unchecked.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * The customs record of a SKU for one customs type.
 */
public class PcsSkuCustomsRecordInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String skuCode;
	/**
	 * An Integer type code. Its meaning is not defined here.
	 */
	private Integer customsType;
	private String skuItemCode;
	private String recordNo;
	private String recordName;
	/**
	 * java.util.Date is mutable, and the getters return the stored object, so changing a returned
	 * Date changes this record.
	 */
	private Date createTime;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getCustomsType() {
		return customsType;
	}

	public void setCustomsType(Integer customsType) {
		this.customsType = customsType;
	}

	public String getSkuItemCode() {
		return skuItemCode;
	}

	public void setSkuItemCode(String skuItemCode) {
		this.skuItemCode = skuItemCode;
	}

	public String getRecordNo() {
		return recordNo;
	}

	public void setRecordNo(String recordNo) {
		this.recordNo = recordNo;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
