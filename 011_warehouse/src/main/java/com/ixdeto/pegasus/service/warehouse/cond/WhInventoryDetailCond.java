/*
 * Holds filter values for inventory detail queries, such as inventory id, SKU code and status,
 * difference status, warehouse codes, category and brand ids, and reason-audit state. It also
 * supplies the fixed option list for the difference-status filter. The three DIFF_STATUS constants
 * are the codes that diffStatus takes, and getDiffStatusKvList turns them into key–label pairs.
 * Apart from that static helper, the class only stores values, and every field stays null until it
 * is set.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.util.ArrayList;
import java.util.List;

public class WhInventoryDetailCond extends BaseQueryCond{
	/** 存在差异:是*/
	public static Integer DIFF_STATUS_EXIST_DIFF_YES = 1;
	/** 存在差异:否*/
	public static Integer DIFF_STATUS_EXIST_DIFF_NO = 2;
	/** 存在差异:是（信息未填写）*/
	public static Integer DIFF_STATUS_LACK_INFO = 3;
	
	private Long id;
	/**
	 * Separate from id: a lookup by several records goes through idList, and setting one does not
	 * touch the other.
	 */
	private List<Long> idList;
	private Long inventoryId;
	private String skuCode;
	private Integer skuStatus;
	private Integer skuType;
	private Integer status;
	/**存在差异：1存在差异，2不存在差异，3是（信息未填写）*/
	private Integer diffStatus;
	private String physicalWarehouseCode;
	private List<String> physicalWarehouseCodes;
	/**商品一级二级分类ids*/
	private List<Long> skuCategoryIds;
	/**
	 * List forms kept beside the single skuStatus and skuType fields. Each form is its own field
	 * and both may be set together.
	 */
	private List<Integer> skuStatusList;
	private List<Integer> skuTypeList;
	/**差异原因类型code*/
	private Integer diffReasionType;
	/**原因审核状态：0待审核，1审核通过，2审核拒绝*/
	private Integer auditStatus;
	/**品牌id*/
	private Long skuBrandId;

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

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public Integer getSkuType() {
		return skuType;
	}

	public void setSkuType(Integer skuType) {
		this.skuType = skuType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getDiffStatus() {
		return diffStatus;
	}

	public void setDiffStatus(Integer diffStatus) {
		this.diffStatus = diffStatus;
	}

	public List<Long> getSkuCategoryIds() {
		return skuCategoryIds;
	}

	public void setSkuCategoryIds(List<Long> skuCategoryIds) {
		this.skuCategoryIds = skuCategoryIds;
	}

	public Integer getDiffReasionType() {
		return diffReasionType;
	}

	public void setDiffReasionType(Integer diffReasionType) {
		this.diffReasionType = diffReasionType;
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public Long getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(Long inventoryId) {
		this.inventoryId = inventoryId;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public List<String> getPhysicalWarehouseCodes() {
		return physicalWarehouseCodes;
	}

	public void setPhysicalWarehouseCodes(List<String> physicalWarehouseCodes) {
		this.physicalWarehouseCodes = physicalWarehouseCodes;
	}

	public List<Integer> getSkuStatusList() {
		return skuStatusList;
	}

	public void setSkuStatusList(List<Integer> skuStatusList) {
		this.skuStatusList = skuStatusList;
	}

	public List<Integer> getSkuTypeList() {
		return skuTypeList;
	}

	public void setSkuTypeList(List<Integer> skuTypeList) {
		this.skuTypeList = skuTypeList;
	}

	public Long getSkuBrandId() {
		return skuBrandId;
	}

	public void setSkuBrandId(Long skuBrandId) {
		this.skuBrandId = skuBrandId;
	}

	public List<Long> getIdList() {
		return idList;
	}

	public void setIdList(List<Long> idList) {
		this.idList = idList;
	}
	
	/**
	 * Builds a new list on each call, so a caller may change the result freely. Entries come out
	 * in the order yes, yes with missing info, no, which gives keys "1", "3", "2" rather than
	 * numeric order and places the two "yes" options together.
	 */
	public static List<KeyValueVO> getDiffStatusKvList(){
		List<KeyValueVO> list = new ArrayList<KeyValueVO>();
		list.add(new KeyValueVO(DIFF_STATUS_EXIST_DIFF_YES.toString(),"是"));
		list.add(new KeyValueVO(DIFF_STATUS_LACK_INFO.toString(),"是(信息未填写)"));
		list.add(new KeyValueVO(DIFF_STATUS_EXIST_DIFF_NO.toString(),"否"));
		return list;
	}
}
