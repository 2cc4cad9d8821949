/*
 * The data access contract for a campaign's product, SKU and category bindings. Most methods take
 * a temp argument beside the campaign id. The mutex methods take the id-and-temp maps of
 * overlapping campaigns in the shape CampaignDao.getMutexCampaignIds returns.
 */
package com.ixdeto.pegasus.component.campaign.dao;

import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignProductInfo;

import java.util.List;
import java.util.Map;

public interface CampaignProductDao {

	List<CampaignProduct> findByCampaignId(Long id);

	CampaignProduct create(CampaignProduct obj);

	Integer create(List<CampaignProduct> objs);

	/**
	 * Receives the bindings of the new campaign together with the overlapping campaigns, and
	 * answers with maps rather than domain objects.
	 */
	List<Map<String, Object>> isExistsMutexProduct(List<CampaignProduct> list, List<Map<String, Object>> mutexCampaignIds);

	List<Map<String, Object>> getExistsCategoryList(List<Map<String, Object>> mutexCampaignIds);

	List<Map<String, Object>> getExistsCategoryListBySkuCode(List<Map<String, Object>> mutexCampaignIds);

	List<Long> getSelectedCategoryListNoBlack(List<Long> productIds, List<Map<String, Object>> mutexCampaignIds);

	List<Long> getSelectedNoBlackCategoryListBySkuCodes(List<String> skuCodes, List<Map<String, Object>> mutexCampaignIds);

	Integer getDataByType(Long id, Integer type, Integer temp);

	Integer deleteByCampaignId(Long campaignId,Integer temp);

	/**
	 * This overload takes two Boolean flags for include and exclude bindings instead of the
	 * Integer temp value of the one above.
	 */
	Integer deleteByCampaignId(Long campaignId, Boolean includeProductFlag, Boolean excludeProductFlag);

	Integer changeCampaignId(Long oldId, Long newId, Integer temp);

	/**
	 * The temp flag is a Boolean here, while getDataByType, deleteByCampaignId and
	 * changeCampaignId take it as an Integer.
	 */
	List<CampaignProduct> getProductByCampaignId(Long campaignId, Integer bindingType, Boolean isTemp);

	List<CampaignProduct> getProductListByCampaignId(Long campaignId, Boolean temp);

	/**
	 * This is overloaded by arity: the two-argument form returns CampaignProduct rows, and this
	 * three-argument form returns CampaignProductInfo filtered by the black-list flag.
	 */
	List<CampaignProductInfo> getProductListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList);

	List<CampaignProductInfo> getSkuListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList);

	List<String> getSkuCodeListByCampaignId(Long campaignId, Boolean temp);

	List<CampaignProductInfo> getProductOrSkuListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList);

	List<CampaignProduct> getProductSkuCategoryByCampaignId(Long campaignId, Boolean temp);
}
