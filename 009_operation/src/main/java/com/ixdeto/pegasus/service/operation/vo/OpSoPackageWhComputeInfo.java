/*
 * Wraps one sales-order package for warehouse computation. The constructor sums the quantity for
 * each SKU code across the package's SKU lines, and copies the district id from the delivery info
 * when that info is present. Callers read the per-SKU totals as fresh copies and ask whether only
 * one distinct SKU is involved. The split-package results are attached later through the setter.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.utils.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OpSoPackageWhComputeInfo {
	
	/**
	 * sku商品代码 - 数量
	 */
	private Map<String,Integer> skuQuantityMap;
	
	private OpSoPackageVO sourcePackage;
	
	/**
	 * 拆分后的包裹信息
	 */
	private List<OpSplitPackageVO> splitPackageList;
	
	private List<OpSoPackageSkuWhComputeInfo> splitInfoList;
	
	private Long districtId;
	
	public OpSoPackageWhComputeInfo(OpSoPackageVO opSoPackageVO) {
		sourcePackage = opSoPackageVO;
		// Repeated SKU codes collapse into one key, so lines A×2 and A×3 give A=5.
		skuQuantityMap = opSoPackageVO.getOpSoPackageSkuVOList().stream().collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
		OpSoPackageDeliveryInfoVO deliveryInfoVO = opSoPackageVO.getOpSoPackageDeliveryInfo();
		if(NullUtil.isNotNull(deliveryInfoVO)) {
			this.districtId = deliveryInfoVO.getDistrictId();
		}
	}
	
	public boolean isSinglePackageSku() {
		// True when exactly one distinct SKU code exists, even if that SKU had several lines.
		return skuQuantityMap.size() == 1;
	}
	
	public Map<String,Integer> getSkuQuantityMap(){
		return new HashMap<>(this.skuQuantityMap);
	}

	public List<String> getSkuCodes(){
		return new ArrayList<>(skuQuantityMap.keySet());
	}

	public OpSoPackageVO getSourcePackage() {
		return sourcePackage;
	}

	public List<OpSplitPackageVO> getSplitPackageList() {
		return splitPackageList;
	}

	public void setSplitPackageList(List<OpSplitPackageVO> splitPackageList) {
		this.splitPackageList = splitPackageList;
	}

	public Long getDistrictId() {
		return districtId;
	}
}
