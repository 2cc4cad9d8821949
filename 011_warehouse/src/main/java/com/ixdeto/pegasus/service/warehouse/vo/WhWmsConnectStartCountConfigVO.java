/*
 * Holds one physical warehouse's count thresholds for starting flows. Each order shape has a max
 * and min pair: single product single piece, multi product single piece, multi product multi piece
 * and multi-piece activity. The bean also holds SKU count and size limits and a merge switch. A
 * second group of fields is excluded from JSON output and carries per-run working state. No method
 * checks or computes anything, and toString prints only part of the state.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WhWmsConnectStartCountConfigVO {
    private Long         id;

    private String       physicalWarehouseCode;

    private String       physicalWarehouseName;

    /**
     * The Integer thresholds are null until set, and nothing here checks that a min is no greater
     * than its max. The multi-piece activity pair is declared between the multi product single
     * piece max and min, so the declaration order does not follow the pairs.
     */
    private Integer      singleProductSinglePieceMaxCount;

    private Integer      singleProductSinglePieceMinCount;

    private Integer      multiProductSinglePieceMaxCount;
    
    private Integer      multiPieceActivityMaxCount;
    
    private Integer      multiPieceActivityMinCount;

    private Integer      multiProductSinglePieceMinCount;

    private Integer      multiProductMultiPieceMaxCount;

    private Integer      multiProductMultiPieceMinCount;

    private Integer      skuMinCount;
    
    private Integer      skuQanitlyMinCount;
    
    /**
     * Only the existing comments on these two limits say values below them are intercepted. The
     * fields themselves just store the number.
     */
    private Integer 	 skuMinSingleLength;//通用拦截最小单边长（只会拦截小于此拦截值的商品）
    
    private Double		 skuMinVolume;//通用拦截最小体积（只会拦截小于此拦截值的商品）
    
    /**
     * A Boolean object, so its getter can return null, and callers that unbox it must allow for
     * that.
     */
    private Boolean      multiProductSinglePieceMergeShelvesArea;
    /**
     * Fastjson's serialize=false leaves this field, and each field annotated the same way below,
     * out of the JSON this bean is written to. They carry computed or per-call values rather than
     * stored configuration.
     */
    @JSONField(serialize=false)
    private Integer      needAmount;//后台计算是否是可以出库的流程
    /**
     * The primitive boolean fields start false and are exposed through is-prefixed getters. Unlike
     * the Boolean fields, they can never be null.
     */
    @JSONField(serialize=false)
    private boolean      intercept = false; //是否要拦截
    
	@JSONField(serialize=false)
    private List<Integer> skuStatusList;
	
	@JSONField(serialize=false)
	private String		  startConnectType;
	
	@JSONField(serialize=false)
	private Long 		operaterId; 
	
	@JSONField(serialize=false)
	private boolean useAutoFlow = false; //是否走自动分配匹配逻辑
	
	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public Integer getSingleProductSinglePieceMaxCount() {
		return singleProductSinglePieceMaxCount;
	}

	public void setSingleProductSinglePieceMaxCount(Integer singleProductSinglePieceMaxCount) {
		this.singleProductSinglePieceMaxCount = singleProductSinglePieceMaxCount;
	}

	public Integer getSingleProductSinglePieceMinCount() {
		return singleProductSinglePieceMinCount;
	}

	public void setSingleProductSinglePieceMinCount(Integer singleProductSinglePieceMinCount) {
		this.singleProductSinglePieceMinCount = singleProductSinglePieceMinCount;
	}

	public Integer getMultiProductSinglePieceMaxCount() {
		return multiProductSinglePieceMaxCount;
	}

	public void setMultiProductSinglePieceMaxCount(Integer multiProductSinglePieceMaxCount) {
		this.multiProductSinglePieceMaxCount = multiProductSinglePieceMaxCount;
	}

	public Integer getMultiProductSinglePieceMinCount() {
		return multiProductSinglePieceMinCount;
	}

	public void setMultiProductSinglePieceMinCount(Integer multiProductSinglePieceMinCount) {
		this.multiProductSinglePieceMinCount = multiProductSinglePieceMinCount;
	}

	public Integer getMultiProductMultiPieceMaxCount() {
		return multiProductMultiPieceMaxCount;
	}

	public void setMultiProductMultiPieceMaxCount(Integer multiProductMultiPieceMaxCount) {
		this.multiProductMultiPieceMaxCount = multiProductMultiPieceMaxCount;
	}

	public Integer getMultiProductMultiPieceMinCount() {
		return multiProductMultiPieceMinCount;
	}

	public void setMultiProductMultiPieceMinCount(Integer multiProductMultiPieceMinCount) {
		this.multiProductMultiPieceMinCount = multiProductMultiPieceMinCount;
	}

	public Integer getSkuMinCount() {
		return skuMinCount;
	}

	public void setSkuMinCount(Integer skuMinCount) {
		this.skuMinCount = skuMinCount;
	}

	public Integer getSkuQanitlyMinCount() {
		return skuQanitlyMinCount;
	}

	public void setSkuQanitlyMinCount(Integer skuQanitlyMinCount) {
		this.skuQanitlyMinCount = skuQanitlyMinCount;
	}

	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}

	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}

	public Integer getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(Integer needAmount) {
		this.needAmount = needAmount;
	}

	public boolean isIntercept() {
		return intercept;
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	public List<Integer> getSkuStatusList() {
		return skuStatusList;
	}

	public void setSkuStatusList(List<Integer> skuStatusList) {
		this.skuStatusList = skuStatusList;
	}

	public String getStartConnectType() {
		return startConnectType;
	}

	public void setStartConnectType(String startConnectType) {
		this.startConnectType = startConnectType;
	}

	public Long getOperaterId() {
		return operaterId;
	}

	public void setOperaterId(Long operaterId) {
		this.operaterId = operaterId;
	}

	public Boolean getMultiProductSinglePieceMergeShelvesArea() {
		return multiProductSinglePieceMergeShelvesArea;
	}

	public void setMultiProductSinglePieceMergeShelvesArea(Boolean multiProductSinglePieceMergeShelvesArea) {
		this.multiProductSinglePieceMergeShelvesArea = multiProductSinglePieceMergeShelvesArea;
	}

	public boolean isUseAutoFlow() {
		return useAutoFlow;
	}

	public void setUseAutoFlow(boolean useAutoFlow) {
		this.useAutoFlow = useAutoFlow;
	}
	public Integer getMultiPieceActivityMaxCount() {
		return multiPieceActivityMaxCount;
	}

	public void setMultiPieceActivityMaxCount(Integer multiPieceActivityMaxCount) {
		this.multiPieceActivityMaxCount = multiPieceActivityMaxCount;
	}

	public Integer getMultiPieceActivityMinCount() {
		return multiPieceActivityMinCount;
	}

	public void setMultiPieceActivityMinCount(Integer multiPieceActivityMinCount) {
		this.multiPieceActivityMinCount = multiPieceActivityMinCount;
	}

	public Integer getSkuMinSingleLength() {
		return skuMinSingleLength;
	}

	public void setSkuMinSingleLength(Integer skuMinSingleLength) {
		this.skuMinSingleLength = skuMinSingleLength;
	}

	public Double getSkuMinVolume() {
		return skuMinVolume;
	}

	public void setSkuMinVolume(Double skuMinVolume) {
		this.skuMinVolume = skuMinVolume;
	}

	/**
	 * Builds brace-delimited key:value text with only the name quoted, and null fields print as
	 * null. For example, a name "A" with every count unset yields {physicalWarehouseName:'A',
	 * singleProductSinglePieceMaxCount:null, … skuQanitlyMinCount:null}. The id, code, activity
	 * counts, size limits and all non-serialized fields are left out.
	 */
	@Override
	public String toString() {
		return "{" +
				"physicalWarehouseName:'" + physicalWarehouseName + '\'' +
				", singleProductSinglePieceMaxCount:" + singleProductSinglePieceMaxCount +
				", singleProductSinglePieceMinCount:" + singleProductSinglePieceMinCount +
				", multiProductSinglePieceMaxCount:" + multiProductSinglePieceMaxCount +
				", multiProductSinglePieceMinCount:" + multiProductSinglePieceMinCount +
				", multiProductMultiPieceMaxCount:" + multiProductMultiPieceMaxCount +
				", multiProductMultiPieceMinCount:" + multiProductMultiPieceMinCount +
				", skuMinCount:" + skuMinCount +
				", skuQanitlyMinCount:" + skuQanitlyMinCount +
				'}';
	}
}
