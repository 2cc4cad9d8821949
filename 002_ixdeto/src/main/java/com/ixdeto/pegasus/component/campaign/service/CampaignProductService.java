package com.ixdeto.pegasus.component.campaign.service;

import com.ixdeto.pegasus.component.campaign.AddCampaignProduct;
import com.ixdeto.pegasus.component.campaign.AddCampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignProductInfo;
import com.ixdeto.pegasus.component.campaign.FilterCampaignProductCond;
import com.ixdeto.pegasus.component.campaign.ProductSkuCategoryState;

import java.util.List;
import java.util.Map;

/**
 * 活动范围服务接口
 *
 */
public interface CampaignProductService {
	
	/**
	 * 创建单个活动的商品或品牌
	 */
	CampaignProduct create(CampaignProduct campaignProduct);
	
	/**
	 * 批量创建活动的商品或品牌
	 */
	Boolean create(List<CampaignProduct> campaignProductList);
	
	/**
	 * 获取选中的互斥商品列表(通过商品id查询)
	 */
	List<Map<String,Object>> getMutexProduct(List<CampaignProduct> campaignProductList,List<Map<String, Object>> mutexList);
	
	/**
	 * 获取选中的互斥类目列表
	 */
	List<Map<String,Object>> getMutexCategory(List<CampaignProduct> campaignProductList,List<Map<String, Object>> mutexList);
	
	/**
	 * 获取选中的互斥列表中的类目(排除黑名单)
	 */
	List<Long> getSelectedNoBlackCategoryListByProductIds(List<Long> productIds,List<Map<String, Object>> mutexList);
	
	/**
	 * 根据sku编号获取选中的互斥列表中的类目(排除黑名单)
	 */
	List<Long> getSelectedNoBlackCategoryListBySkuCodes(List<String> mutexSkuCodes,List<Map<String, Object>> mutexList);
	
	/**
	 * 获取整个互斥列表中的类目
	 */
	List<Map<String, Object>> getExistsCategoryList(List<Map<String, Object>> mutexList);
	
	/**
	 * 根据sku编号获取整个互斥列表中的类目
	 */
	List<Map<String, Object>> getExistsCategoryListBySkuCode(List<Map<String, Object>> mutexList);
	
	/**
	 * 根据(是否存在商品和品牌)
	 */
	Boolean getByType(Long campaignId,Integer type, Integer temp);
	/**
	 * 根据活动id删除范围
	 */
	Boolean deleteByCampaignId(Long campaignId, Boolean temp);
	
	/**
	 * This overload of deleteByCampaignId adds deleteProductSku. temp chooses the temporary or
	 * regular tables, as documented on getProductListByCampaignId, while the mappers take that
	 * flag as an Integer. Boolean parameters can arrive null. An implementation that unboxes them
	 * throws a NullPointerException, unlike blackList, where null is documented as meaning either.
	 */
	Boolean deleteByCampaignId(Long campaignId, Boolean temp, Boolean deleteProductSku);
	
	/**
	 * 根据活动id迁移活动范围
	 */
	Boolean changeCampaignId(Long oldId, Long newId, Boolean temp);
	
	/**
	 * 根据活动编号获取产品
	 */
	List<CampaignProduct> getCampaignProductByCode(String code);
	
	/**
	 * 根据活动ID获取活动商品列表
	 */
	List<CampaignProduct> getProductListByCampaignId(Long campaignId, Boolean temp);
	
	/**
	 * @description 根据活动id获取商品或品牌列表
	 * @param campaignId 活动编号
	 * @param temp 是否临时表 true:临时表 false:非临时表
	 * @param blackList 是否黑名单 0:否 1:是 null:不关注是否黑名单
	 * @return List<CampaignProductInfo>
	 */
	List<CampaignProductInfo> getProductListByCampaignId(Long campaignId, Boolean temp,Boolean blackList);
	
	/**
	 * 根据活动id获取sku列表
	 * @param campaignId
	 * @param temp
	 * @param blackList
	 */
	List<CampaignProductInfo> getSkuListByCampaignId(Long campaignId, Boolean temp,Boolean blackList);
	
	
	/** 
	 * 活动选择范围有特价、抢购、 SKU时 过滤范围内商品是否重复
	 * @param condition
	 * @return key: normal 返回全部无重复的sku str2:"全部sku无重复" repeat 返回重复的sku list2 str1:"存在部分重复"  wholeRepeat 返回全部重复的sku list  str: "SKU全部重复"
	 */
	Map<String,List<AddCampaignProduct>> filterCampaignProduct(FilterCampaignProductCond condition);
	
	
	/**
	 * 活动区段选择范围有特价、抢购活动 SKU时 过滤范围内商品是否重复
	 * @param condition
	 * @return key: normal 返回全部无重复的sku str2:"全部sku无重复" repeat 返回重复的sku list2 str1:"存在部分重复"  wholeRepeat 返回全部重复的sku list  str: "SKU全部重复"
	 */
	Map<String,List<AddCampaignSectionProduct>> filterCampaignSectionProduct(FilterCampaignProductCond condition);
	
	
	/**
	 * 获取分区所有SKU编号
	 * @param campaignId
	 * @param temp
	 */
	List<String> getSkuCodeListByCampaignId(Long campaignId, Boolean temp);
	
	/**
	 * @description 根据活动id获取商品或sku列表
	 * @param campaignId 活动编号
	 * @param temp 是否临时表 true:临时表 false:非临时表
	 * @param blackList 是否黑名单 0:否 1:是 null:不关注是否黑名单
	 * @return List<CampaignProductInfo>
	 */
	List<CampaignProductInfo> getProductSkuListByCampaignId(Long campaignId, Boolean temp,Boolean blackList);
	
	
	/**
	 * 触发类目审批的几种情况：
	 * 1. 删除了商品
	 * 2. 新增了类目
	 * 
	 * @param campaignId
	 * @param temp
	 */
	ProductSkuCategoryState hasProductSkuCategory(Long campaignId, Boolean temp);
	
	
	/**
	 * 根据活动id获取商品、sku及类目范围
	 * @param campaignId
	 * @param temp
	 */
	List<CampaignProduct> getProductSkuCategoryByCampaignId(Long campaignId, Boolean temp);
	
}
