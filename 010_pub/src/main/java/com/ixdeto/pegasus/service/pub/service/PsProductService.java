package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.merchandise.cond.ProdSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Product search and campaign pricing, plus the basic create, update and delete from
 * BasePsService.
 */
public interface PsProductService extends BasePsService<PsProductVO>{

	public List<PsProductVO> findByProdName(String prodName);
	
	public List<PsProductVO> findByProdCode(String code);
	
	/**
	 * Uses whatever pagenum is set in cond; the facade sets it to 30 before some calls.
	 */
	public List<PsProductVO> findByCond(PsProductCond cond);
	
	/**
	 * The flag chooses whether global campaigns are matched against the products found.
	 */
	public List<PsProductVO> findByCond(PsProductCond cond,boolean matchGlobalCampaigns);
	
	/**
	 * Returns a map from a string key to the campaigns matched for that key.
	 */
	public Map<String, List<PsCampaignVO>> findCampaignByCond(PsProductCond cond);
	
	/**
	 * 获取全局活动列表
	 * @param memberLevel 用户等级
	 * @param accessWay  接入渠道
	 * @return
	 */
	public List<PsCampaignVO> getGlobalCampaignList(Integer memberLevel,Integer accessWay);
	
	/**
	 * Field-path query. The facade passes keys such as "chnCanSaleSKu.canSkus", "onShelfChnCodes"
	 * and "pagenum" in the map.
	 */
	public List<PsProductVO> findByFields(Map<String,Object> params);
	
	/**
	 * 根据skuCode进行全量更新或者新生成
	 * @return
	 */
	public boolean updateBySkuCodes(List<String> skuCodes);
	
	/**
	 * 通过渠道和skuCode找到相关的商品
	 * @return
	 */
	public PsProductVO findProdByChnCodeSkuCode(String chnCode,String skuCode);
	
	/**
	 * 根据skuCode找到相关的商品
	 * @param skuCode
	 * @return
	 */
	public PsProductVO findProdBySkuCode(String skuCode);
	
	/**
	 * 根据渠道和品类查找商品
	 * @param chnCode
	 * @param cateCode
	 * @return
	 */
	public List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode);
	
	/**
	 * 根据商品搜索条件搜索商品
	 * @param chnCode 渠道
	 * @param prodSearchCondVO 搜索条件
	 * @return
	 */
	public List<PsProductVO> findByProdSearchCondVO(String chnCode,PsMatchCampaignCond campaignCond,ProdSearchCond prodSearchCondVO);

	/**
	 * 根据渠道和品类查找商品
	 * @param chnCode
	 * @param cateCode
	 * @param matchCampaignCond 匹配活动的Cond
	 * @param currpage
	 * @param pagenum
	 * @return
	 */
	public List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode, PsMatchCampaignCond matchCampaignCond,int currpage, int pagenum);

	/**
	 * 根据渠道和品类查询商品信息
	 * @param chnCode
	 * @param cateCode
	 * @return
	 */
	public List<PsProductVO> findByChnCodeCateCodeRightLike(String chnCode, String cateCode);
	
	/**
	 * 根据商品名称或者英文名查找商品
	 * @param params
	 * @return
	 */
	public List<PsProductVO> findByNameOrNameCN(Map<String, Object> params);

	

	/**
	 * 计算商品和活动信息,批量使用效率远远高于循环
	 * @param productVOs 产品集合
	 * @param memeberLevel 用户等级
	 * @param accessWay	  接入渠道
	 * @param marketPrice
	 */
	public void calculateDiscountPrice(List<PsProductVO> productVOs,Integer memeberLevel,Integer accessWay,BigDecimal marketPrice);
	
	/**
	 * Discount calculation with both the product and the SKU in hand; the facade calls only the
	 * SKU-only form below.
	 */
	public void calculateDiscountPrice(PsProductVO productVO,PsSkuVO skuVO, PsMatchCampaignCond cond);
	
	/**
	 * 进行活动SKU的折扣计算
	 * @param skuVO
	 * @param cond
	 */
	public void calculateDiscountPrice(PsSkuVO skuVO, PsMatchCampaignCond cond);
	
	/**
	 * find products by create time range
	 * @param chnCode
	 * @param dateRange
	 * @param matchCampaignCond
	 * @param currpage
	 * @param pagenum
	 * @return
	 */
	public List<PsProductVO> findByChnCodeCateCodeCreateTime(String chnCode, Map<String, Date> dateRange,
			PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum);

	

}
