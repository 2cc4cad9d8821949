/*
 * Serializable criteria bean for grade SKU lookups whose accessors only store and return values,
 * with no validation or conversion. Every field starts null except the primitive fetch flag, which
 * starts false.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhWmsGradeOfQualitySkuCond extends BaseQueryCond implements Serializable {

	private Long id;
	
	private List<Long> ids;
	
	private String skuCode;
	
	private Long wmsGradeId;
	
	/**
	 * wmsGradeIds is a separate list from wmsGradeId and is kept by reference, so the caller's
	 * later changes to it show through getWmsGradeIds.
	 */
	private List<Long> wmsGradeIds;
	
	private String skuImage;
	
	/**
	 * Because it is a primitive, this flag cannot express an unset state; it reads false until
	 * setFetchGradeBarcode(true) is called.
	 */
	private boolean fetchGradeBarcode;
	
	private Integer adjustType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Long getWmsGradeId() {
		return wmsGradeId;
	}

	public void setWmsGradeId(Long wmsGradeId) {
		this.wmsGradeId = wmsGradeId;
	}

	public String getSkuImage() {
		return skuImage;
	}

	public void setSkuImage(String skuImage) {
		this.skuImage = skuImage;
	}

	public Integer getAdjustType() {
		return adjustType;
	}

	public void setAdjustType(Integer adjustType) {
		this.adjustType = adjustType;
	}

	public boolean isFetchGradeBarcode() {
		return fetchGradeBarcode;
	}

	public void setFetchGradeBarcode(boolean fetchGradeBarcode) {
		this.fetchGradeBarcode = fetchGradeBarcode;
	}

	public List<Long> getWmsGradeIds() {
		return wmsGradeIds;
	}

	public void setWmsGradeIds(List<Long> wmsGradeIds) {
		this.wmsGradeIds = wmsGradeIds;
	}

	
}
