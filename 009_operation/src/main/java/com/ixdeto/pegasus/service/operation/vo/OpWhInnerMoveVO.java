/*
 * Describes moving SKU stock from a source warehouse to a target warehouse, with the quantity for
 * each SKU code in a map. The map is stored and returned by reference, so edits made through the
 * getter change this object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Map;

public class OpWhInnerMoveVO {

	/**
	 * 源仓库
	 */
	private String sourceWhCode;
	
	/**
	 * 目标仓库
	 */
	private String targetWhCode;
	
	/**
	 * 移库sku数量
	 * key: skuCode
	 * value: quantity
	 */
	private Map<String,Integer> skuQtMap;
	
	public String getSourceWhCode() {
		return sourceWhCode;
	}
	public void setSourceWhCode(String sourceWhCode) {
		this.sourceWhCode = sourceWhCode;
	}
	public String getTargetWhCode() {
		return targetWhCode;
	}
	public void setTargetWhCode(String targetWhCode) {
		this.targetWhCode = targetWhCode;
	}
	public Map<String, Integer> getSkuQtMap() {
		return skuQtMap;
	}
	public void setSkuQtMap(Map<String, Integer> skuQtMap) {
		this.skuQtMap = skuQtMap;
	}
}
