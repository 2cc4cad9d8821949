/*
 * Gives callers one shared entry point to SKU, product and campaign queries and to Forest client
 * creation. The first getInstance call starts a Spring context from a classpath XML file, then
 * takes this class back out of Spring as a bean. That is how the autowired PsSkuService,
 * PsProductService and ForestConfiguration fields get filled. Most methods pass straight through
 * to one service. Some first overwrite the page size on the caller's condition, and a few combine
 * a product lookup with a SKU lookup to filter by channel.
 */
package com.ixdeto.pegasus.service.pub;

import com.ixdeto.pegasus.merchandise.cond.ProdSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;
import com.ixdeto.pegasus.service.pub.service.PsProductService;
import com.ixdeto.pegasus.service.pub.service.PsSkuService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import com.dtflys.forest.config.ForestConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class PegasusPublicServiceFacade{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PegasusPublicServiceFacade.class);
	
	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees the bean only once
	 * it is fully published.
	 */
	private static volatile PegasusPublicServiceFacade instance;
	
	private static final int _PAGE_SIZE = 30;
	
	@Autowired
	private PsSkuService psSkuService;
	
	@Autowired
	private PsProductService psProductService;
	
	@Autowired
	private ForestConfiguration forestConfiguration;
	
	private PegasusPublicServiceFacade(){
		
	}
	
	/**
	 * Double-checked locking: the fast path returns an existing instance without locking. Inside
	 * the lock, the Spring context is created only while instance is still null, so racing threads
	 * start it once. The bean named pegasusPublicServiceFacade is then looked up on each pass
	 * through the lock and stored.
	 */
	public static PegasusPublicServiceFacade getInstance(){
		if(instance != null) return instance;
		synchronized(PegasusPublicServiceFacade.class){
			if(instance == null){
				LOGGER.info("[fasade init start] PegasusPublicServiceFacade");
				new ClassPathXmlApplicationContext("pegasus-public-service/spring.xml");
				LOGGER.info("[fasade init finish] PegasusPublicServiceFacade");
			}
			instance = (PegasusPublicServiceFacade)SpringUtil.getBean("pegasusPublicServiceFacade");
		}
		return instance;
	}
	
	public List<PsSkuVO> findSkuByCond(PsSkuCond cond){
		// Sets the page size to 100 on the caller's own object, so any pagenum the caller set is
		// lost and the change stays on cond after the call.
		cond.setPagenum(100);
		return psSkuService.findByCond(cond);
	}
	
	public List<PsSkuVO> findSkuByCodes(List<String> skuCodes){
		return psSkuService.findBySkuCodes(skuCodes);
	}
	
	public PsSkuVO findSkuByCode(String skuCod){
		return psSkuService.findBySkuCode(skuCod);
	}
	
	public void calculateSkuDiscountPrice(PsProductVO productVO,PsSkuVO skuVO, PsMatchCampaignCond cond){
		psProductService.calculateDiscountPrice(skuVO, cond);
	}
	
	public void calculateSkuDiscountPrice(PsSkuVO skuVO, PsMatchCampaignCond cond){
		psProductService.calculateDiscountPrice(skuVO, cond);
	}
	
	public List<PsProductVO> findProductByCond(PsProductCond cond){
		// Page size is forced to 30 here and in the overload below; use findPsProductByCond to
		// keep the caller's own pagenum.
		cond.setPagenum(30);
		return psProductService.findByCond(cond);
	}
	
	public List<PsProductVO> findProductByCond(PsProductCond cond,boolean matchGlobalCampaigns){
		cond.setPagenum(30);
		return psProductService.findByCond(cond,matchGlobalCampaigns);
	}
	
	public List<PsProductVO> findPsProductByCond(PsProductCond cond){
		return psProductService.findByCond(cond);
	}
	
	/**
	 * 获取平台下的全局活动列表 如指定memberLevel，则表示该memberLevel等级的用户在平台可享受参与的活动
	 * @param memberLevel
	 * @param accessWay
	 * @return
	 */
	public List<PsCampaignVO> findGlobalCampaigns(Integer memberLevel, Integer accessWay){
		return psProductService.getGlobalCampaignList(memberLevel, accessWay);
	}
	
	/**
	 * 根据超过1个以上Sku的过滤条进行活动匹配 如传入用户的memberLevel，则在查找全局活动时，会过滤用户级别无法参与的活动
	 * @param cond
	 * @return  value: List<PsCampaignVO>
	 */
	public Map<String,List<PsCampaignVO>> findCampaignByCond(PsProductCond cond){
		return psProductService.findCampaignByCond(cond);
	}
	
	public <T> T createForestClient(Class<T> clientInterface){
		return forestConfiguration.createInstance(clientInterface);
	}
	
	public PsProductVO findProdByChnCodeSkuCode(String chnCode,String skuCode){
		return psProductService.findProdByChnCodeSkuCode(chnCode, skuCode);
	}
	
	public PsProductVO findProdBySkuCode(String skuCode){
		return psProductService.findProdBySkuCode(skuCode);
	}
	
	public List<PsSkuVO> findSkuByProdCodeChnCode(String prodCode,String chnCode){
		PsProductCond cond = new PsProductCond();
		cond.setCode(prodCode);
		// Goes through findProductByCond, so pagenum is set to 30 and only the first product is
		// used. An empty result, or a product not on shelf in chnCode, gives an empty list rather
		// than null; for example, a product on shelf in A and B asked for channel C returns
		// nothing.
		List<PsProductVO> productVOs = findProductByCond(cond);
		if(CollectionUtils.isEmpty(productVOs)){
			return Collections.emptyList();
		}
		PsProductVO productVO  = productVOs.get(0);
		if(!productVO.getOnShelfChnCodes().contains(chnCode)){
			return Collections.emptyList();
		}

		List<String> canSaleSkuCodes = productVO.getCanSaleSku(chnCode);
		return findSkuByCodes(canSaleSkuCodes);
	}
	
	public List<PsSkuVO> findSkuByCodeName(String codeName){
		return psSkuService.findByCodeName(codeName);
	}
	
	public List<PsSkuVO> findSkuByCodeName(String codeName,Integer currpage, Integer pagenum){
		return psSkuService.findByCodeName(codeName,currpage,pagenum);
	}
	
	public List<String> findSkuByCodeNameChnCode(String chnCode,String codeName){
		// Returns SKU codes, not SKU objects: the codes matched by codeName are intersected with
		// the codes that each product found by findByFields can sell in chnCode.
		List<PsSkuVO> skuVOs = psSkuService.findByCodeName(codeName);
		List<String> skuCodes = new ArrayList<String>(skuVOs.size());
		for (PsSkuVO skuVO : skuVOs) {
			skuCodes.add(skuVO.getSkuCode());
		}
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("chnCanSaleSKu.canSkus", skuCodes);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("pagenum", 100);
		List<String> canSaleSkuCodes = new ArrayList<String>();
		for (PsProductVO productVO : psProductService.findByFields(params)) {
			for (String skuCode : productVO.getCanSaleSku(chnCode)) {
				// Keeps a code only if codeName matched it and it is not already collected, so the
				// output is unique and in first-seen order. For example, matched [S1,S2] with
				// products selling [S2,S3] then [S2,S1] yields [S2,S1].
				if (skuCodes.contains(skuCode) && !canSaleSkuCodes.contains(skuCode)) {
					canSaleSkuCodes.add(skuCode);
				}
			}
		}
		return canSaleSkuCodes;
	}
	
	public List<PsProductVO> findProdByNameOrNameCN(String name){
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("name", name);
		params.put("nameCn", name);
		params.put("pagenum", 30);
		List<PsProductVO> productVOs = psProductService.findByNameOrNameCN(params);
		return productVOs;
	}

	public List<PsProductVO> findProductByChnCodeCateCodeRightLike(String chnCode,String cateCode){
		return psProductService.findByChnCodeCateCode(chnCode,cateCode);
	}
	
	/**
	 * 根据商品搜索条件搜索商品
	 * @param chnCode 渠道
	 * @param prodSearchCondVO 搜索条件
	 * @return
	 */
	public List<PsProductVO> findByProdSearchCondVO(String chnCode,PsMatchCampaignCond campaignCond,ProdSearchCond prodSearchCondVO) {
		return psProductService.findByProdSearchCondVO(chnCode, campaignCond, prodSearchCondVO);
	}
	
	public List<PsProductVO> findProductByChnCodeCateCodeRightLike(String chnCode,String cateCode,PsMatchCampaignCond campaignCond,int currpage, int pagenum){
		return psProductService.findByChnCodeCateCode(chnCode,cateCode,campaignCond,currpage,pagenum);
	}
	
	public List<PsProductVO> findProductByChnCodeCateCodeRightLike(String chnCode,String cateCode,int currpage, int pagenum) {
		return psProductService.findByChnCodeCateCode(chnCode,cateCode,null,currpage,pagenum);
	}
	
	/**
	 * 获取商品sku的销售价 最小值和最大值
	 * @param productVO 
	 * @param chnCode 渠道，如果为空，则忽略渠道
	 * @return [0]为销售价的最小值 [1]为最大值  
	 */
	public List<Double> findMinMaxListPriceFromProd(PsProductVO productVO,String chnCode){
		List<String> skuCodes;
		// A null, empty or whitespace chnCode uses every SKU code of the product; otherwise only
		// the codes it can sell in that channel are used.
		if(StringUtils.isBlank(chnCode)){
			skuCodes = productVO.getSkuCodes();
		}else{
			skuCodes = productVO.getCanSaleSku(chnCode);
		}
		List<PsSkuVO> skuVOs = psSkuService.findBySkuCodes(skuCodes);
		// When no SKUs are found the result is an empty list, so callers must check the size
		// before reading [0] and [1].
		if(CollectionUtils.isEmpty(skuVOs)){
			return Collections.emptyList();
		}
		// Both bounds start at the first SKU's price, and the loop revisits that SKU without
		// effect; for example, prices 12.5, 8.0 and 20.0 give min 8.0 and max 20.0.
		Double min = skuVOs.get(0).getSalesPrice();
		Double max = skuVOs.get(0).getSalesPrice();
		for (PsSkuVO skuVO : skuVOs) {
			if(min > skuVO.getSalesPrice()){
				min = skuVO.getSalesPrice(); 
			}
			if(max < skuVO.getSalesPrice()){
				max = skuVO.getSalesPrice(); 
			}
		}
		// Arrays.asList returns a fixed-size list, so callers can't add or remove entries.
		return Arrays.asList(min,max);
	}
	
	/**
	 * find products by create time range
	 * @param chnCode
	 * @param dateRange
	 * @param matchCampaignCond
	 * @param currpage
	 * @param pagenum
	 * @return
	 */
	public List<PsProductVO> findByChnCodeCateCodeCreateTime(String chnCode,Map<String,Date> dateRange,
			PsMatchCampaignCond matchCampaignCond,Integer currpage,Integer pagenum){
		// currpage and pagenum are Integer here but int in the service method, so a null for
		// either throws NullPointerException on unboxing.
		return psProductService.findByChnCodeCateCodeCreateTime(chnCode, dateRange, matchCampaignCond, currpage, pagenum);
	}
}
