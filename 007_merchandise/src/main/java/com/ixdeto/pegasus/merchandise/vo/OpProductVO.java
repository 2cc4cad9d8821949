/*
 * Extends OpProduct with the collections built around a product: SKU codes, spvs, attributes,
 * sub-SKU groups by key, watermarks and tags. All extra fields start as null, and setters keep the
 * given references.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.OpProduct;

import java.util.List;
import java.util.Map;

/**
 * A product of the operation side with its SKUs, spvs and attributes.
 */
public class OpProductVO extends OpProduct {

	private static final long serialVersionUID = 1L;

	/**
	 * Held apart from any status field of OpProduct, and nothing here copies between the two.
	 */
	private Integer temProdStatus;
	/**
	 * Plain codes kept next to spvList, and not derived from it.
	 */
	private List<String> skuCodes;
	private List<OpSpvVO> spvList;
	private List<OpAttributeVO> attributeList;
	/**
	 * What the String keys are is decided by whoever fills the map. Lookups return null for absent
	 * keys.
	 */
	private Map<String, OpSubSkuGroupVO> subSkuGroups;
	/**
	 * The field and accessor names use watermarkLis as written, so bindings by property name must
	 * use that exact spelling.
	 */
	private List<OpWatermarkVO> watermarkLis;
	private List<OpTagVO> tags;

	public Integer getTemProdStatus() {
		return temProdStatus;
	}

	public void setTemProdStatus(Integer temProdStatus) {
		this.temProdStatus = temProdStatus;
	}

	public List<String> getSkuCodes() {
		return skuCodes;
	}

	public void setSkuCodes(List<String> skuCodes) {
		this.skuCodes = skuCodes;
	}

	public List<OpSpvVO> getSpvList() {
		return spvList;
	}

	public void setSpvList(List<OpSpvVO> spvList) {
		this.spvList = spvList;
	}

	public List<OpAttributeVO> getAttributeList() {
		return attributeList;
	}

	public void setAttributeList(List<OpAttributeVO> attributeList) {
		this.attributeList = attributeList;
	}

	public Map<String, OpSubSkuGroupVO> getSubSkuGroups() {
		return subSkuGroups;
	}

	public void setSubSkuGroups(Map<String, OpSubSkuGroupVO> subSkuGroups) {
		this.subSkuGroups = subSkuGroups;
	}

	public List<OpWatermarkVO> getWatermarkLis() {
		return watermarkLis;
	}

	public void setWatermarkLis(List<OpWatermarkVO> watermarkLis) {
		this.watermarkLis = watermarkLis;
	}

	public List<OpTagVO> getTags() {
		return tags;
	}

	public void setTags(List<OpTagVO> tags) {
		this.tags = tags;
	}
}
