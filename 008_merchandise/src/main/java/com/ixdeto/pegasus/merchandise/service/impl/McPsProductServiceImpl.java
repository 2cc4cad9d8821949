/*
 * Serves product searches, detail views and discount pricing over a product index reached through
 * ProductClient, using Elasticsearch query builders. Finders turn a condition into a map of field
 * keys to values or queries, make one client call, and mostly pass the hits to handleProductList,
 * which matches live campaigns through CampaignDomain and fills prices. Pricing starts at the
 * product, priced from listPrice with its own campaigns and those of the SPV named by
 * listPriceSpvId, and goes down to each SPV, priced from its salesPrice. Static tables built at
 * class load hold one excluded campaign key, three synthetic app first-gift campaigns and a few
 * product codes with filtered detail campaigns.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.merchandise.client.AbstractESClient;
import com.ixdeto.pegasus.merchandise.client.ProductClient;
import com.ixdeto.pegasus.merchandise.cond.DateRange;
import com.ixdeto.pegasus.merchandise.cond.ProdSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsCampaignSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.constants.SearchType;
import com.ixdeto.pegasus.merchandise.domain.CampaignDomain;
import com.ixdeto.pegasus.merchandise.exception.PublicException;
import com.ixdeto.pegasus.merchandise.price.PriceCalculators;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCategoryService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.service.McPsSkuService;
import com.ixdeto.pegasus.merchandise.service.McPsSpvService;
import com.ixdeto.pegasus.merchandise.util.McReflectionUtil;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryBrandLabelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PriceCalResultVO;
import com.ixdeto.pegasus.merchandise.vo.PsAdvanceCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsAttributeValuePairVO;
import com.ixdeto.pegasus.merchandise.vo.PsBrandVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignSectionProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignSectionVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsChnProdSaleSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsPresaleSaleStockVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuCombinationVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PsStockVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.elasticsearch.common.base.Strings;
import org.elasticsearch.common.collect.Maps;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Path("/pub/product")
@Consumes("application/json; charset=UTF-8")
@Produces("application/json; charset=UTF-8")
@Service(value="mcPsProductService")
public class McPsProductServiceImpl extends BasePsServiceImpl<PsProductVO> implements McPsProductService{

	private static final Logger LOGGER = LoggerFactory.getLogger(McPsProductServiceImpl.class);
	
	/**
	 * Matches live campaigns onto products and SPVs; it is called only when a condition asks for
	 * campaign matching.
	 */
	@Autowired
	private CampaignDomain campaignDomain;
	/**
	 * Product index client; every finder in this class ends in one of its findBy calls, and
	 * getESClient hands it to the base class.
	 */
	@Autowired
	private ProductClient client ; 
	@Autowired
	private McPcsSkuCategoryService mcPcsSkuCategoryService;
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	@Autowired
	private McPsSkuService mcPsSkuService;
	@Autowired
	private McPsSpvService mcPsSpvService;
	@Autowired
	private McOpProductService mcOpProductService;
	
	/**
	 * Keys of the form "sid=<productScopeId>,tid=<discountTypeId>" for campaigns that the detail
	 * page strips after matching; filled once in the static block and only read afterwards.
	 */
	private static Map<String, Boolean> specialExcludeCampaignMap = new HashMap<String, Boolean>();

	/**
	 * Product codes whose detail page keeps only campaigns with discount type CHEAPEN_OTHER and
	 * product scope 1; see getProductDetailByCode.
	 */
	private static List<String> flowerMonthDeliveryProductCodeList = Lists.newArrayList(); 

	private static final String APP_CHANNEL_CODE = "CHN2049";
	
	
	/**
	 * Synthetic first-gift campaigns under keys 1 to 3, the same keys getAppFirstGiftKey returns
	 * for member-level groups; findByCond with matchGlobalCampaigns adds one of them to the first
	 * product for first-time app buyers.
	 */
	private static Map<Integer, PsCampaignVO> appFirstGiftMap = new HashMap<Integer, PsCampaignVO>();
	
	
	static {
		// Describes the one excluded campaign pattern, scope id 3 with discount type id 4, which
		// getSpecialCampaignKey turns into "sid=3,tid=4".
		PsCampaignVO specialCampaign = new PsCampaignVO();
		specialCampaign.setProductScopeId(3);
		specialCampaign.setDiscountTypeId(4);
		
		// Static initializers run in textual order, so this replaces the empty map that the field
		// initializer already created.
		specialExcludeCampaignMap = getSpecialCampaignMap(Lists.newArrayList(specialCampaign));
		
		
		// Each double-brace list is an anonymous ArrayList subclass; all three gifts share this
		// one access way list holding 2, the value findByCond treats as the app.
		List<Integer> accessWayIds = new ArrayList<Integer>() {{
			add(2);
		}};
		List<Integer> memberLevels = new ArrayList<Integer>() {{
			add(-1);
		}};
		// Member level -1 gets the gift built around product 1016938; the three gifts differ only
		// in their member levels and in the product placed in their single section.
		PsCampaignVO appFirstGift1 = buildAppFirstGiftCampaign(accessWayIds, memberLevels, 1016938L);
		memberLevels = new ArrayList<Integer>() {{
			add(0);
			add(1);
		}};
		PsCampaignVO appFirstGift2 = buildAppFirstGiftCampaign(accessWayIds, memberLevels, 1018581L);
		memberLevels = new ArrayList<Integer>() {{
			add(2);
			add(3);
		}};
		PsCampaignVO appFirstGift3 = buildAppFirstGiftCampaign(accessWayIds, memberLevels, 1018580L);
		
		// Keys 1, 2 and 3 must stay in step with getAppFirstGiftKey, which maps level -1 to 1,
		// levels 0 and 1 to 2, and levels 2 and 3 to 3.
		appFirstGiftMap.put(1, appFirstGift1);
		appFirstGiftMap.put(2, appFirstGift2);
		appFirstGiftMap.put(3, appFirstGift3);
		
		
		
		// Compared with the productCode argument of getProductDetailByCode, so a product requested
		// by one of its SKU codes does not match this list.
		flowerMonthDeliveryProductCodeList.add("PROD001018194");
		flowerMonthDeliveryProductCodeList.add("PROD001018196");
		flowerMonthDeliveryProductCodeList.add("PROD001018197");


	}
	
	/**
	 * Supplies the product client to the generic BasePsServiceImpl<PsProductVO>.
	 */
	@Override
	public AbstractESClient<PsProductVO> getESClient() {
		return client;
	}

	/**
	 * Lookup on the name field through the client; every hit is returned without campaign matching
	 * or pricing.
	 */
	@GET
	@Path("name/{name}")
	public List<PsProductVO> findByProdName(@PathParam("name") String name){
		return client.findByField("name", name);
	}
	
	/**
	 * Lookup on the code field; like findByProdName it returns raw hits without campaigns or
	 * prices.
	 */
	@GET
	@Path("code/{code}")
	public List<PsProductVO> findByProdCode(@PathParam("code") String code){
		return client.findByField("code", code);
	}
	
	/**
	 * Reuses findByCond with a fresh condition holding only the id; returns the first hit or null,
	 * and a null prodId fails on toString.
	 */
	@Override
	public PsProductVO findByProdId(Long prodId) {
		PsProductCond cond = new PsProductCond();
		cond.setId(prodId.toString());
		List<PsProductVO> prods = findByCond(cond);
		// Only the first hit is used, so if several products answer the id query the rest are
		// ignored.
		if(CollectionUtils.isNotEmpty(prods)) return prods.get(0);
		return null;
	}

	/**
	 * Turns the condition into an index query and returns the hits, decorated with live campaigns
	 * when the condition asks for matching.
	 */
	@Override
	public List<PsProductVO> findByCond(PsProductCond cond) {
		// Reflection copies every condition field into the map; the removals below drop the keys
		// that only steer campaign matching or pricing so they are not sent to the client as
		// filters.
		Map<String, Object> params = McReflectionUtil.getFieldNameValue(cond);
		params.remove("memberLevel");
		params.remove("accessWay");
		params.remove("discount");//折扣
		params.remove("bdDiscount");//折扣
		params.remove("memberCode");
		// A non-empty codes list is stored under key code so the whole list becomes one filter;
		// the original codes key is removed right after.
		if (CollectionUtils.isNotEmpty(cond.getCodes())) {
			params.put("code", cond.getCodes());
		}
		params.remove("codes");
		params.remove("matchCampaign");
		params.remove("matchGlobalCampaigns");
		params.remove("firstBuy");
		params.remove("channelCodes");
		// A non-empty ids list becomes a terms query on id and leaves any id entry as reflection
		// set it; otherwise a non-null id is replaced by a term query.
		List<Long> ids = (List<Long>) params.get("ids");
		Long id = MapUtils.getLong(params,"id");
		if(CollectionUtils.isNotEmpty(ids)){
			params.put("ids",QueryBuilders.termsQuery("id",ids.toArray()));
		} else if(id != null){
			params.put("id",QueryBuilders.termQuery("id",id));
		}
		// channelCodes was removed above and comes back as chnCode only when it has entries.
		if (CollectionUtils.isNotEmpty(cond.getChannelCodes())) {
			params.put("chnCode", cond.getChannelCodes());
		}
		// primaryUpdateTime is dropped from the filters whenever reflection produced a value for
		// it.
		String primaryUpdateTime = MapUtils.getString(params, "primaryUpdateTime");
		if (primaryUpdateTime != null) {
			params.remove("primaryUpdateTime");
		}
		// Returns before any search when matching is requested but none of code, codes, ids or id
		// narrows the query.
		if(cond.getMatchCampaign() && CollectionUtils.isEmpty(cond.getCodes())
			&& StringUtils.isBlank(cond.getCode())
			&& CollectionUtils.isEmpty(cond.getIds())
			&& cond.getId() == null) {
				return new ArrayList<>();//查询实时活动,需要主键
		}
		// ANDLIKE search over the remaining keys; campaign matching then decorates the returned
		// products in place.
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		// 实时活动查询
		if (cond.getMatchCampaign()) {
			// The same condition that built the query is handed to matching, so its memberLevel,
			// accessWay and other removed fields still take part there.
			campaignDomain.matchListPageCampaigns(productVOList, cond);
		}
		return productVOList;
	}

	/**
	 * Builds the query and applies the early return the same way as findByCond(cond), then adds
	 * the app first-gift step: when hits exist, firstBuy is true and accessWay is 2, a synthetic
	 * gift campaign chosen by member level is added to the first product's campaigns.
	 */
	@Override
	public List<PsProductVO> findByCond(PsProductCond cond, boolean matchGlobalCampaigns) {
		Map<String, Object> params = McReflectionUtil.getFieldNameValue(cond);
		params.remove("memberLevel");
		params.remove("accessWay");
		params.remove("discount");//折扣
		params.remove("bdDiscount");//折扣
		params.remove("memberCode");
		if (CollectionUtils.isNotEmpty(cond.getCodes())) {
			params.put("code", cond.getCodes());
		}
		params.remove("codes");
		params.remove("matchCampaign");
		params.remove("matchGlobalCampaigns");
		params.remove("firstBuy");
		params.remove("channelCodes");
		List<Long> ids = (List<Long>) params.get("ids");
		Long id = MapUtils.getLong(params,"id");
		if(CollectionUtils.isNotEmpty(ids)){
			params.put("ids",QueryBuilders.termsQuery("id",ids.toArray()));
		} else if(id != null){
			params.put("id",QueryBuilders.termQuery("id",id));
		}

		List<String> channelCodes = cond.getChannelCodes();
		if (CollectionUtils.isNotEmpty(channelCodes)) {
			params.put("chnCode", channelCodes);
		}
		if(cond.getMatchCampaign() && CollectionUtils.isEmpty(cond.getCodes())
			&& StringUtils.isBlank(cond.getCode())
			&& CollectionUtils.isEmpty(cond.getIds())
			&& cond.getId() == null) {
				return new ArrayList<>();//查询实时活动,需要主键
		}
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		// 实时活动查询
		if (cond.getMatchCampaign()) {
			campaignDomain.matchListPageCampaigns(productVOList, cond);
		}
		
		// accessWay 2 is the only value counted as the app; any other value, or null, skips the
		// gift.
		Boolean isFirstBuy = cond.getFirstBuy();
		Boolean isApp = false;
		Integer accessWay = cond.getAccessWay();
		//访问方式为2时认为是app
		if (accessWay != null && accessWay.equals(2)) {
			isApp = true;
		}
		
		// Only the first product receives the gift, and the object added is the shared static
		// campaign instance, not a copy.
		if (CollectionUtils.isNotEmpty(productVOList) && isFirstBuy && isApp) {
			Integer memberLevel = cond.getMemberLevel();
			
			// Levels outside -1 to 3, or null, are logged and skipped; inside that range
			// getAppFirstGiftKey always yields a key present in the map, e.g. level 1 gives key 2,
			// the gift for levels 0 and 1.
			if (memberLevel != null && (memberLevel >= -1 && memberLevel <= 3)) {
				Integer key = getAppFirstGiftKey(memberLevel);
				PsCampaignVO appFirstGiftCampaign = appFirstGiftMap.get(key);
				if (appFirstGiftCampaign != null) {
					PsProductVO psProductVO = productVOList.get(0);
					List<PsCampaignVO> campaignList = psProductVO.getCampaignList();
					if (campaignList == null) {
						campaignList = Lists.newArrayList();
						psProductVO.setCampaignList(campaignList);
					}
					// A null campaign list was replaced by a new list attached to the product
					// above, so this add always lands on the product's own list.
					campaignList.add(appFirstGiftCampaign);
				}
			} else {
				LOGGER.info("会员等级{}不合法,不添加APP首单赠活动", memberLevel);
			}
		}
		
		
		return productVOList;
	}
	
	/**
	 * Collects the match keys of the given campaigns into a map whose values are always true;
	 * campaigns with equal scope and type collapse to one key.
	 */
	private static Map<String, Boolean> getSpecialCampaignMap(List<PsCampaignVO> specialCampaigns) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();  
		for (PsCampaignVO specialCampaign : specialCampaigns) {
			String key = getSpecialCampaignKey(specialCampaign);
			map.put(key, true);
		}
		return map;
	}
	
	/**
	 * Null ids print as "null", e.g. scope 3 with type 4 gives "sid=3,tid=4" and scope null with
	 * type 4 gives "sid=null,tid=4".
	 */
	private static String getSpecialCampaignKey(PsCampaignVO specialCampaign){
		String key = "sid=" + specialCampaign.getProductScopeId();
		key += ",tid=" + specialCampaign.getDiscountTypeId();
		return key;

	}
	
	/**
	 * Keeps campaigns whose scope and type key is absent from specialExcludeCampaignMap, in their
	 * original order.
	 */
	private void excludeSpecialCampaigns(PsProductVO psProductVO) {
		List<PsCampaignVO> newCampaignList = new ArrayList<PsCampaignVO>();
		List<PsCampaignVO> campaigns = psProductVO.getCampaignList();
		if (CollectionUtils.isNotEmpty(campaigns)) {
			for (PsCampaignVO campaignVO : campaigns) {
				String key = getSpecialCampaignKey(campaignVO);
				if (!specialExcludeCampaignMap.containsKey(key)) {
					newCampaignList.add(campaignVO);
				}
			}
		}
		// The product always ends with a non-null list, empty when it had no campaigns or all were
		// excluded.
		psProductVO.setCampaignList(newCampaignList);
	}

	
	/**
	 * Runs findByCond and maps each product code to its campaign list, which may be null; products
	 * sharing a code overwrite earlier ones, and an empty search yields an empty map.
	 */
	@Override
	public Map<String,List<PsCampaignVO>> findCampaignByCond(PsProductCond cond){
		List<PsProductVO> productList = findByCond(cond);
		if(EmptyUtil.isEmpty(productList)){
			return new HashMap<String, List<PsCampaignVO>>();
		}
		Map<String,List<PsCampaignVO>> map = new HashMap<String,List<PsCampaignVO>>();
		for(PsProductVO productVO : productList){
			List<PsCampaignVO> prodList = productVO.getCampaignList();
			map.put(productVO.getCode(),prodList);
		}
		return map;
	}

	@Override
	public List<PsCampaignVO> getGlobalCampaignList(PsMatchCampaignCond cond) {
		return campaignDomain.getGlobalCampaignList(cond);
	}

	/**
	 * Passes the caller's map unchanged with SearchType.ANDLIKE; no campaigns or prices are added.
	 */
	@Override
	public List<PsProductVO> findByFields(Map<String, Object> params) {
		return client.findByFields(params,SearchType.ANDLIKE);
	}
	
	/**
	 * Same as findByFields but with SearchType.ORLIKE.
	 */
	@Override
	public List<PsProductVO> findByNameOrNameCN(Map<String, Object> params) {
		return client.findByFields(params, SearchType.ORLIKE);
	}

	/**
	 * Prices each product in place through the single-product overload and returns the same list
	 * instance; a null or empty list is returned as given.
	 */
	@Override
	public List<PsProductVO> calculateDiscountPrice(
			List<PsProductVO> productList, BigDecimal discountAmount, PsMatchCampaignCond cond) {
		if(CollectionUtils.isNotEmpty(productList)){
			for(PsProductVO productVO : productList){
				calculateDiscountPrice(productVO, discountAmount, cond);
			}
			return productList;
		}
		return productList;
	}
	
	/**
	 * Sets discountPrice, and bdDiscountPrice when a BD discount is given, from listPrice. With
	 * matching on, the campaigns used are the product's own plus those of the SPV whose id equals
	 * listPriceSpvId, each SPV gets an advancePrice, and the product's PsAdvanceCampaignVO
	 * receives a presale min/max price and the presale campaigns ordered by start time. With
	 * matching off the campaign list stays empty.
	 */
	@Override
	public PsProductVO calculateDiscountPrice(PsProductVO psProductVO, BigDecimal discountAmount, PsMatchCampaignCond cond) {
		if(psProductVO == null){
			return psProductVO;
		}
		List<PsCampaignVO> allCampaignList = Lists.newArrayList();
		List<PsCampaignVO> productAdvanceCampaignList = Lists.newArrayList();
		List<PsCampaignVO> allAdvanceCampaignList = Lists.newArrayList();
		BigDecimal originalPrice = psProductVO.getListPrice();
		// VIP discount is opt-in, allowed only by a value of 1, while BD discount is opt-out,
		// allowed by null or 1.
		Boolean allowVipDiscount = psProductVO.getAllowVipDiscount() != null && psProductVO.getAllowVipDiscount() == 1;
		Boolean allowBdDiscount = psProductVO.getAllowBdDiscount() == null || psProductVO.getAllowBdDiscount() == 1;
		PsAdvanceCampaignVO psAdvanceCampaignVO = null;
		// cond must not be null; a null matchCampaign counts as false.
		Boolean matchCampaign = cond.getMatchCampaign();
		//需要活动信息，查询实时活动
		if(matchCampaign != null && matchCampaign){
			//商品层级活动
			List<PsCampaignVO> campaignList = psProductVO.getCampaignList();
			if (CollectionUtils.isNotEmpty(campaignList)) {
				allCampaignList.addAll(campaignList);
			}
			// Product presale campaigns go into two lists: productAdvanceCampaignList feeds
			// pricing of single-item SPVs, and allAdvanceCampaignList also gathers every SPV's
			// presale campaigns and decides whether a price range is published. A fresh
			// PsAdvanceCampaignVO is used when the product has none and is attached only at the
			// end.
			psAdvanceCampaignVO = psProductVO.getPsAdvanceCampaignVO();
			if (psAdvanceCampaignVO != null && CollectionUtils.isNotEmpty(psAdvanceCampaignVO.getAdvanceCampaignList())) {
				List<PsCampaignVO> advanceCampaignList = psAdvanceCampaignVO.getAdvanceCampaignList();
				allAdvanceCampaignList.addAll(advanceCampaignList);
				productAdvanceCampaignList.addAll(advanceCampaignList);
			} else {
				psAdvanceCampaignVO = new PsAdvanceCampaignVO();
			}
			//最低价spv活动信息
			Long listPriceSpvId = psProductVO.getListPriceSpvId();
			List<PsSpvVO> spvList = psProductVO.getSpvList();
			if(CollectionUtils.isNotEmpty(spvList)){
				for(PsSpvVO spvVO : spvList){
					if(listPriceSpvId != null && listPriceSpvId.equals(spvVO.getSpvId())){
						//最低价sku
						List<PsCampaignVO> spvCampaignList = spvVO.getCampaignList();
						if(CollectionUtils.isNotEmpty(spvCampaignList)){
							for (PsCampaignVO psCampaignVO : spvCampaignList) {
								if(!allCampaignList.contains(psCampaignVO))
									allCampaignList.add(psCampaignVO);
							}
						}
					}
					List<PsCampaignVO> spvAdvanceCampaignList = spvVO.getAdvanceCampaignList();
					if (CollectionUtils.isNotEmpty(spvAdvanceCampaignList)) {
						allAdvanceCampaignList.addAll(spvAdvanceCampaignList);
					}
				}
			}
			
			//spv预售活动
			List<PsSpvVO> spvs = psProductVO.getSpvList();
			List<BigDecimal> advancePriceList = Lists.newArrayList();
			if(CollectionUtils.isNotEmpty(spvs)){
				for(PsSpvVO spv : spvs) {
					// A fresh list per SPV: SPVs whose combined flag is true or null keep it
					// empty, while single-item SPVs (combined false) take the product's presale
					// campaigns followed by their own.
					final List<PsCampaignVO> resultSpvCampaignList = Lists.newArrayList();
					Boolean combined = spv.getCombined();
					// 单品的算商品的spv预售活动
					if (combined != null && combined == false) {
						List<PsCampaignVO> spvAdvanceCampaignList = spv.getAdvanceCampaignList(); 
						if (CollectionUtils.isNotEmpty(productAdvanceCampaignList)) {
							resultSpvCampaignList.addAll(productAdvanceCampaignList);
						}
						if (CollectionUtils.isNotEmpty(spvAdvanceCampaignList)) {
							resultSpvCampaignList.addAll(spvAdvanceCampaignList);
						}
					}
					
					// Every SPV gets an advancePrice, including those with an empty campaign list,
					// and the value is also collected for the range below.
					BigDecimal spvOriginalPrice = spv.getSalesPrice();
					BigDecimal advancePrice = PriceCalculators.calculateProductDiscountPrice(null,allowVipDiscount,spvOriginalPrice,resultSpvCampaignList, discountAmount);
					advancePriceList.add(advancePrice);
					spv.setAdvancePrice(advancePrice);
				}
			}
			//预售价区间
			if(CollectionUtils.isNotEmpty(allAdvanceCampaignList) && CollectionUtils.isNotEmpty(advancePriceList)){
				Collections.sort(advancePriceList);
				psAdvanceCampaignVO.setMinPrice(advancePriceList.get(0));
				psAdvanceCampaignVO.setMaxPrice(advancePriceList.get(advancePriceList.size() - 1));
			} else if (CollectionUtils.isNotEmpty(productAdvanceCampaignList)){
				//只有商品级的预售活动
				BigDecimal advancePrice = PriceCalculators.calculateProductDiscountPrice(null,allowVipDiscount,originalPrice,productAdvanceCampaignList, discountAmount);
				psAdvanceCampaignVO.setMinPrice(advancePrice);
				psAdvanceCampaignVO.setMaxPrice(advancePrice);
			}
			// The comparator reads getAdvanceStartTime().getTime(), so every presale campaign must
			// carry a start time; Collections.sort is stable, so equal start times keep their
			// collected order.
			if(CollectionUtils.isNotEmpty(allAdvanceCampaignList)){
				//sort allAdvanceCampaignList by advancestarttime asc
				Collections.sort(allAdvanceCampaignList, new Comparator<PsCampaignVO>() {
					@Override
					public int compare(PsCampaignVO campaign1, PsCampaignVO campaign2) {
						return Long.compare(campaign1.getAdvanceStartTime().getTime(), campaign2.getAdvanceStartTime().getTime());
					}
				});
				psAdvanceCampaignVO.setAdvanceCampaignList(allAdvanceCampaignList);
				psProductVO.setPsAdvanceCampaignVO(psAdvanceCampaignVO);
			}
		}
		//计算商品级别折扣价
		BigDecimal discountPrice = PriceCalculators.calculateProductDiscountPrice(psProductVO.getCode(), allowVipDiscount, originalPrice, allCampaignList, discountAmount);
		psProductVO.setDiscountPrice(discountPrice);
		// The BD price uses allowBdDiscount and cond.getBdDiscount() in place of the member
		// discount, over the same campaign list.
		if(cond.getBdDiscount() != null){//如果有bd折扣
			BigDecimal bdDiscountPrice = PriceCalculators.calculateProductDiscountPrice(psProductVO.getCode(), allowBdDiscount, originalPrice, allCampaignList, cond.getBdDiscount());
			psProductVO.setBdDiscountPrice(bdDiscountPrice);
		}
		
		return psProductVO;
	}

	/**
	 * Same as the four-argument form with a null results list, which is then stored on the SPV as
	 * its priceCalResults.
	 */
	@Override
	public PsSpvVO calculateDiscountPrice(PsProductVO productVO, PsSpvVO spvVO, PsMatchCampaignCond cond) {
		return calculateDiscountPrice(productVO, spvVO, cond, null);
	}
	
	/**
	 * Prices one SPV from its salesPrice only when matchCampaign is true; otherwise it is returned
	 * untouched. Single-item SPVs use the product's campaigns followed by their own without
	 * duplicates, while SPVs whose combined flag is true or null get an empty campaign list; the
	 * member discount comes from cond.getDiscount().
	 */
	@Override
	public PsSpvVO calculateDiscountPrice(PsProductVO productVO, PsSpvVO spvVO, PsMatchCampaignCond cond, List<PriceCalResultVO> results) {
		if(productVO == null){
			return spvVO;
		}
		//spv的售价
		BigDecimal originalPrice = new BigDecimal(String.valueOf(spvVO.getSalesPrice()));
		Boolean allowVipDiscount = productVO.getAllowVipDiscount() != null && productVO.getAllowVipDiscount() == 1;
		Boolean allowBdDiscount = productVO.getAllowBdDiscount() == null || productVO.getAllowBdDiscount() == 1;
		List<PsCampaignVO> resultCampaignList = Lists.newArrayList();
		Boolean combined = spvVO.getCombined();
		//需要活动，查询实时活动
		Boolean matchCampaign = cond.getMatchCampaign();
		if(matchCampaign != null && matchCampaign){
			//单品参加的实时活动，需要合并商品的活动（商品的活动+单品的活动）
			if (combined != null && combined == false) {
				List<PsCampaignVO> campaignList = productVO.getCampaignList();
				if (CollectionUtils.isNotEmpty(campaignList)) {
					resultCampaignList.addAll(campaignList);
				}
				List<PsCampaignVO> skuCampaignList = spvVO.getCampaignList();
				if(CollectionUtils.isNotEmpty(skuCampaignList)){
					for (PsCampaignVO campaignVO : skuCampaignList) {
						if (!resultCampaignList.contains(campaignVO)) {
							resultCampaignList.add(campaignVO);
						}
					}
				}
			}
			
			// results may be null; whatever list is passed is stored on the SPV as
			// priceCalResults.
			BigDecimal targetPrice = PriceCalculators.calculateSpvDiscountPrice(spvVO, allowVipDiscount, originalPrice, resultCampaignList, cond.getDiscount(), results);
			spvVO.setDiscountPrice(targetPrice);
			spvVO.setPriceCalResults(results);
			//如果有bd折扣
			if(cond.getBdDiscount() != null){
				List<PriceCalResultVO> bdResults = org.elasticsearch.common.collect.Lists.newArrayList();
				BigDecimal targetBdPrice = PriceCalculators.calculateSpvBdDiscountPrice(spvVO, allowBdDiscount, originalPrice, resultCampaignList, cond.getBdDiscount(), bdResults);
				spvVO.setBdDiscountPrice(targetBdPrice);
				spvVO.setBdPriceCalResults(bdResults);
			}
			
			// advancePrice uses only the SPV's own presale campaigns, without the product's, and
			// stays unchanged when the SPV has none.
			List<PsCampaignVO> advanceCampaignList = spvVO.getAdvanceCampaignList();
			if (CollectionUtils.isNotEmpty(advanceCampaignList)) {
				BigDecimal advancePrice = PriceCalculators.calculateSpvDiscountPrice(spvVO, allowVipDiscount, originalPrice, advanceCampaignList, cond.getDiscount());
				spvVO.setAdvancePrice(advancePrice);
			}
		}
		return spvVO;
	}
	
	/**
	 * 根据skucode计算折扣价
	 */
	@Override
	@Deprecated
	public PsSkuVO calculateDiscountPrice(PsProductVO productVO, PsSkuVO skuVO, PsMatchCampaignCond cond) {
		// Finds the SPV for the SKU under the product's code, prices it with the product's current
		// campaigns and copies only discountPrice back; a null SKU or product, or an SPV that
		// cannot be found, returns the SKU unchanged.
		if(skuVO != null && productVO != null){
			PsSpvVO spvVO = mcPsSpvService.findSpvBySkuCode(productVO.getCode(), skuVO.getSkuCode());
			if(spvVO == null){//有可能无法查询到该SPV
				return skuVO;
			}
			//调用计算SPV折扣价的方法
			calculateDiscountPrice(productVO, spvVO, cond);
			skuVO.setDiscountPrice(spvVO.getDiscountPrice());
		}
		return skuVO;
	}
	
	/**
	 * 根据skucode计算折扣价
	 */
	@Override
	public PsSkuVO calculateDiscountPrice(PsSkuVO skuVO, PsMatchCampaignCond cond) {
		// Unlike the deprecated overload, resolves the product from the SKU code itself, searching
		// only single-item products through findProdBySkuCode(skuCode).
		if(skuVO != null){
			PsProductVO productVO = findProdBySkuCode(skuVO.getSkuCode());
			if(productVO != null){
				PsSpvVO spvVO = mcPsSpvService.findSpvBySkuCode(productVO.getCode(), skuVO.getSkuCode());
				if(spvVO == null){//有可能无法查询到该SPV
					return skuVO;
				}
				// Product campaigns are matched before the SPV and before pricing, because the SPV
				// price merges the product's campaign list; the SPV match also receives the
				// product's cross-border flag.
				if(cond.getMatchCampaign() != null && cond.getMatchCampaign() == true){
					campaignDomain.matchCampaigns(productVO, cond);
					campaignDomain.matchCampaigns(spvVO, cond, productVO.getCrossBorderFlag());
				}
				//调用计算SPV折扣价的方法
				calculateDiscountPrice(productVO, spvVO, cond);
				skuVO.setDiscountPrice(spvVO.getDiscountPrice());
			}
		}
		return skuVO;
	}

	/**
	 * Refreshes listPrice and category of every product holding any of the SKU codes, in batches
	 * of 100. For 250 codes, all is 2, giving batches 0-99 and 100-199, then a remainder batch
	 * 200-249. A failed batch throws PublicException after earlier batches were written; a null or
	 * empty list returns true without work.
	 */
	@Override
	public boolean updateBySkuCodes(List<String> skuCodes) {	
		if(CollectionUtils.isEmpty(skuCodes))
			return true;
		if(skuCodes.size() > 100) {
			int all = skuCodes.size() / 100;
			for (int i = 0; i < all; i++) {
				// subList returns views of the caller's list, so that list must not change size
				// while the batches run.
				List<String> subSkuCodes = skuCodes.subList(i*100, (i+1)*100);
				if(!updateBySkuCodes100(subSkuCodes)) {
					throw new PublicException("更新prod updateTime 出错");
				}
			}
			if(skuCodes.size() > all*100) {
				List<String> subSkuCodes = skuCodes.subList(all*100, skuCodes.size());
				if(!updateBySkuCodes100(subSkuCodes)) {
					throw new PublicException("更新prod updateTime 出错");
				}
			}
			return true;
		}else {
			return updateBySkuCodes100(skuCodes);
		}
		
	}
	
	/**
	 * Reads the matching products with an OR search on skuCodes, reloads each product's SKUs, and
	 * writes all changed products in one inherited update call.
	 */
	private boolean updateBySkuCodes100(List<String> skuCodes) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("skuCodes", skuCodes);
		// 因为要更新所以page执行最大
		params.put("pagenum", Integer.MAX_VALUE);
		// Products with no SKU codes, or whose SKUs cannot be loaded, are skipped and written back
		// unchanged.
		List<PsProductVO> updateProds = client.findByFields(params, SearchType.OR);
		for (PsProductVO updateProd : updateProds) {
			// sku编码为空跳过
			if(CollectionUtils.isEmpty(updateProd.getSkuCodes())){
				continue;
			}
			List<PsSkuVO> prodSkus = mcPsSkuService.findBySkuCodes(updateProd.getSkuCodes());
			if(CollectionUtils.isEmpty(prodSkus))
				continue;
			PsSkuVO psSkuVO = prodSkus.get(0);
			// 取出对应商品中所有SKU售价比较并更新商品的价格,设置到商品vo　ListPrice
			// 一个商品下面对应只有一个sku时使用
			if(updateProd.getSkuCodes().size() != 1){
				updateProd.setListPrice(new BigDecimal(psSkuVO.getSalesPrice()).setScale(2, BigDecimal.ROUND_HALF_DOWN));
				for(PsSkuVO prodSku : prodSkus){
					if(updateProd.getListPrice().doubleValue() > prodSku.getSalesPrice()){
						updateProd.setListPrice(new BigDecimal(prodSku.getSalesPrice()).setScale(2, BigDecimal.ROUND_HALF_DOWN));
					}
				}
			} else{
				// With exactly one SKU the price goes through its string form and is not rescaled,
				// so a price of 25.5 stays 25.5.
				updateProd.setListPrice(new BigDecimal(String.valueOf(psSkuVO.getSalesPrice())));
			}
			// Category id comes from the first SKU returned, and its code from a category lookup
			// by that id.
			updateProd.setCategoryId(psSkuVO.getCategoryId());
			updateProd.setCategoryCode(mcPcsSkuCategoryService.findById(psSkuVO.getCategoryId()).getCode());
		}
		if(CollectionUtils.isEmpty(updateProds))
			return true;
		return update(updateProds);
	}


	/**
	 * Copies the category id of the product's first SKU onto the product and returns the same
	 * instance; a null or zero id leaves it unchanged. The product must have at least one SKU
	 * code.
	 */
	@Override
	public PsProductVO updateCategory(PsProductVO updateProd) {
		PsSkuVO psSkuVO = mcPsSkuService.findBySkuCode(updateProd.getSkuCodes().get(0));
		if(NumberUtil.isNullOrZero(psSkuVO.getCategoryId())){
			return updateProd;
		}
		updateProd.setCategoryId(psSkuVO.getCategoryId());
		return updateProd;
	}


	/**
	 * ANDLIKE search on the channel's sellable-SKU fields, skuCodes and onShelfChnCodes; returns
	 * the first hit or null, without campaigns or prices.
	 */
	@Override
	public PsProductVO findProdByChnCodeSkuCode(String chnCode, String skuCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("chnCanSaleSKu.canSkus", skuCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("skuCodes", skuCode);
		params.put("onShelfChnCodes", chnCode);
		List<PsProductVO> fs = client.findByFields(params, SearchType.ANDLIKE);
		if (CollectionUtils.isEmpty(fs))
			return null;
		return fs.get(0);
	}

	/**
	 * Passes combined false, so only products indexed with combined 0 are searched; use the
	 * Boolean overload with null to search both kinds.
	 */
	@Override
	public PsProductVO findProdBySkuCode(String skuCode) {
		return findProdBySkuCode(skuCode, false);
	}
	
	/**
	 * Any non-null condition triggers list-page campaign matching on the one product, but no
	 * prices are calculated here.
	 */
	@Override
	public PsProductVO findProdBySkuCode(String skuCode, PsMatchCampaignCond matchCampaignCond) {
		PsProductVO productVO = findProdBySkuCode(skuCode);
		if(productVO == null)
			return null;
		if (matchCampaignCond != null) {
			campaignDomain.matchListPageCampaigns(Lists.newArrayList(productVO), matchCampaignCond);
		}
		return productVO;
	}

	/**
	 * combined true or false becomes 1 or 0 in the query; null leaves it out so both kinds can
	 * match. Returns the first hit or null.
	 */
	@Override
	public PsProductVO findProdBySkuCode(String skuCode, Boolean combined) {
		Map<String, Object> params = new HashMap<>();
		params.put("skuCodes", skuCode);
		if(combined != null)
			params.put("combined", combined ? 1 : 0);
		List<PsProductVO> fs = client.findByFields(params, SearchType.ANDLIKE);
		if (CollectionUtils.isEmpty(fs))
			return null;
		return fs.get(0);
	}
	/**
	 * Searches the nested spvList.spvId field and returns the first hit or null.
	 */
	@Override
	public PsProductVO findProdBySpvId(Long spvId) {
		Map<String, Object> params = new HashMap<>();
		params.put("spvList.spvId", spvId);
		List<PsProductVO> fs = client.findByFields(params, SearchType.ANDLIKE);
		if (CollectionUtils.isEmpty(fs))
			return null;
		return fs.get(0);
	}

	/**
	 * Expands the category code with findByCodeAndRightLikeCode, then pages through the channel's
	 * on-shelf products in those categories 20 at a time, sorted by categoryId then seq, until a
	 * short page arrives.
	 */
	@Override
	public List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode) {
		List<PcsSkuCategoryVO> categories = mcPcsSkuCategoryService.findByCodeAndRightLikeCode(cateCode);
		List<Long> cateIds = new ArrayList<>(categories.size());
		for (PcsSkuCategoryVO category : categories) {
			cateIds.add(category.getId());
		}
		// No matching category means no query at all; the immutable empty list is returned.
		if (CollectionUtils.isEmpty(cateIds))
			return Collections.emptyList();

		Map<String, Object> params = new HashMap<>();
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("categoryId", cateIds);

		int currpage = 1;
		params.put("pagenum", 20);
		params.put("currpage", currpage);

		List<List<String>> seqList = new ArrayList<>();
		List<String> seq1 = new ArrayList<>();
		seq1.add("categoryId");
		seq1.add("asc");
		seqList.add(seq1);
		List<String> seq = new ArrayList<>();
		seq.add("seq");
		seq.add("asc");
		seqList.add(seq);

		params.put("sort", seqList);
		List<PsProductVO> productVOs = new ArrayList<>(100);
		List<PsProductVO> prodVos = client.findByFields(params, SearchType.ANDLIKE);
		productVOs.addAll(prodVos);
		// For 45 hits the pages hold 20, 20 and 5, three calls in all; exactly 40 hits need a
		// fourth call that returns an empty page.
		while (prodVos.size() == 20) {
			currpage++;
			params.put("currpage", currpage);
			params.put("pagenum", 20);
			params.put("sort", seqList);
			prodVos = client.findByFields(params, SearchType.ANDLIKE);
			productVOs.addAll(prodVos);
		}

		return productVOs;
	}

	/**
	 * Pages through the given product codes within the channel (sellable, visible, on shelf) and
	 * only products whose stocks.soldOut term is 0, sorted by listPrice ascending then
	 * saleStartDate descending, then matches campaigns and prices them.
	 */
	@Override
	public List<PsProductVO> findRecommondProdByCodes(String chnCode, List<String> codes, PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum) {
		Map<String, Object> params = new HashMap<>();
		params.put("chnCode", chnCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("chnCanSeeSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("stocks.soldOut", QueryBuilders.termQuery("stocks.soldOut",0));
		params.put("code", codes);
		params.put("pagenum", pagenum);
		params.put("currpage", currpage);

		// A LinkedHashMap keeps the sort keys in the order they are put: listPrice first, then
		// saleStartDate.
		Map seqMap = new LinkedHashMap();
		List<String> sortUpdateTime = new ArrayList();
		sortUpdateTime.add("updateTime");
		sortUpdateTime.add("asc");
		List<String> sortCode = new ArrayList();
		sortCode.add("code");
		sortCode.add("asc");

		Map sNestedMap = new HashMap();
		sNestedMap.put("stocks.chnCode",chnCode);

		seqMap.put("listPrice","asc");
		seqMap.put("saleStartDate", "desc");

		params.put("sort", seqMap);
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}

	/**
	 * Pages through the given codes on shelf in the channel without a sold-out filter; the sort is
	 * ascending on the minimum stocks.soldOut among this channel's stock entries, then listPrice
	 * ascending and saleStartDate descending.
	 */
	@Override
	public List<PsProductVO> findListPageByCodes(String chnCode, List<String> codes, PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum) {
		Map<String, Object> params = new HashMap();
		params.put("chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("code", codes);
		params.put("pagenum", pagenum);
		params.put("currpage", currpage);

		Map seqMap = new LinkedHashMap();
		List<String> sortUpdateTime = new ArrayList();
		sortUpdateTime.add("updateTime");
		sortUpdateTime.add("asc");
		List<String> sortCode = new ArrayList();
		sortCode.add("code");
		sortCode.add("asc");

		// sMap holds the nested sort options (order, mode min, nested_filter on stocks.chnCode);
		// it is filled after being put into seqMap, which works because the map is held by
		// reference.
		Map sMap = new HashMap();
		Map sNestedMap = new HashMap();
		seqMap.put("stocks.soldOut",sMap);
		sMap.put("order", "asc");
		sMap.put("mode", "min");
		sMap.put("nested_filter", sNestedMap);
		sNestedMap.put("stocks.chnCode",chnCode);


		seqMap.put("listPrice","asc");
		seqMap.put("saleStartDate", "desc");

		params.put("sort", seqMap);
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}

	/**
	 * Same query and sort as findListPageByCodes but without the onShelfChnCodes filter.
	 */
	@Override
	public List<PsProductVO> findTopicByCodes(String chnCode, List<String> codes, PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum) {
		Map<String, Object> params = new HashMap();
		params.put("chnCode", chnCode);
		params.put("code", codes);
		params.put("pagenum", pagenum);
		params.put("currpage", currpage);

		Map seqMap = new LinkedHashMap();
		List<String> sortUpdateTime = new ArrayList();
		sortUpdateTime.add("updateTime");
		sortUpdateTime.add("asc");
		List<String> sortCode = new ArrayList();
		sortCode.add("code");
		sortCode.add("asc");

		Map sMap = new HashMap();
		Map sNestedMap = new HashMap();
		seqMap.put("stocks.soldOut",sMap);
		sMap.put("order", "asc");
		sMap.put("mode", "min");
		sMap.put("nested_filter", sNestedMap);
		sNestedMap.put("stocks.chnCode",chnCode);

		seqMap.put("listPrice","asc");
		seqMap.put("saleStartDate", "desc");

		params.put("sort", seqMap);
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}

	/**
	 * Channel product search that picks one query shape in priority order: label or brand id
	 * lists, or cross-border with categories; cross-border alone; a labels string; one brandId;
	 * keywords; otherwise a category browse. Each branch builds its own filters and sort, makes
	 * one client call with from and size, and sends the hits through handleProductList.
	 */
	@Override
	public List<PsProductVO> findByProdSearchCondVO(String chnCode, PsMatchCampaignCond matchCampaignCond, ProdSearchCond prodSearchCondVO) {
		StopWatch sw = new StopWatch();
		sw.start();
		LOGGER.info("====查询es 参数为 chnCode= {},prodSearchCondVO={}", chnCode, prodSearchCondVO);
		Map<String, Object> selectMap = new HashMap<>();
		List<String> cateCodes =prodSearchCondVO.getCategoryCodes();
		String key = prodSearchCondVO.getKeywords();
		String labels = prodSearchCondVO.getLabels();
		String brandId = prodSearchCondVO.getBrandId();
		List<String> labelIds = prodSearchCondVO.getLabelIds();
		List<String> brandIds = prodSearchCondVO.getBrandIds();
		// Null flags count as false; from below 1 becomes 0 and size below 1 becomes 20, e.g. from
		// -5 and size null give 0 and 20.
		Boolean isCrossBorder = prodSearchCondVO.getIsCrossBorder() == null ? false:prodSearchCondVO.getIsCrossBorder();
		Integer from = (prodSearchCondVO.getFrom() != null && prodSearchCondVO.getFrom() > 0 )
				? prodSearchCondVO.getFrom() : 0;
		Integer size =  (prodSearchCondVO.getSize() != null && prodSearchCondVO.getSize() > 0)
				? prodSearchCondVO.getSize() : 20;
		Boolean isNew = prodSearchCondVO.getIsNew() == null ? false : prodSearchCondVO.getIsNew();
		// Sort building blocks shared by the branches, only one of which runs: map is the script
		// sort, sMap the nested soldOut sort, sMap2 the score sort and slMap the create-time sort.
		Map sortMap = new LinkedHashMap();
		Map sMap = new HashMap();
		Map sMap2 = new HashMap();
		Map sNestedMap = new HashMap();
		Map map = new HashMap();
		Map paramsMap = new HashMap();
		Map slMap = new HashMap();
		// This first branch wins over all later ones, so any labelIds or brandIds, or cross-border
		// with category codes, lands here even when keywords or labels are also set.
		if(CollectionUtils.isNotEmpty(labelIds) || CollectionUtils.isNotEmpty(brandIds) || (isCrossBorder && CollectionUtils.isNotEmpty(cateCodes))){
			List<PcsSkuCategoryVO> categoriesList = new ArrayList<PcsSkuCategoryVO>();
			if (cateCodes != null && cateCodes.size() > 0) {
				for(String cateCode : cateCodes) {
					List<PcsSkuCategoryVO> category = mcPcsSkuCategoryService.findByCodeAndRightLikeCode(cateCode);
					categoriesList.addAll(category);
				}
			}
			List<Long> cateIds = new ArrayList<>(categoriesList.size());
			for (PcsSkuCategoryVO category : categoriesList) {
				cateIds.add(category.getId());
			}
			// Without isNew, an empty category expansion returns the immutable empty list before
			// searching; with isNew the query runs with whatever category ids were found, possibly
			// none.
			if(isNew == false && CollectionUtils.isEmpty(cateIds)){
				return Collections.emptyList();
			}

			Map<String, Object> params = new HashMap<>();
			params.put("chnCode", chnCode);
			params.put("chnCanSaleSKu.chnCode", chnCode);
			params.put("chnCanSeeSKu.chnCode", chnCode);
			params.put("onShelfChnCodes", chnCode);
			params.put("frontCategories.categoryId", cateIds);
			// With no DateRange supplied, the new-product window runs from 14 calendar days before
			// now up to now.
			if (isNew) {
				DateRange dateRange =  prodSearchCondVO.getDateRange();
				if (dateRange == null) {
					dateRange = new DateRange();
					Date end = new Date();
					dateRange.setEnd(end);
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(end);
					calendar.add(Calendar.DATE,-14);//把日期往前减14天.整数往后推,负数往前移动
					Date start = calendar.getTime(); //14天前的时间
					dateRange.setStart(start);
				}
				params.put("channelProdInfo.createTime", dateRange);
			}
			String sortField = prodSearchCondVO.getSortField();
			String sortOrder = prodSearchCondVO.getSortOrder();
			sortMap.put("stocks.soldOut",sMap);
			sMap.put("order", "asc");
			sMap.put("mode", "min");
			sMap.put("nested_filter", sNestedMap);
			sNestedMap.put("stocks.chnCode",chnCode);
			paramsMap.put("categoryIds", cateIds);
			map.put("order", "asc");
			map.put("mode", "min");
			// An explicit sort needs both field and order: create_time sorts
			// channelProdInfo.createTime, price sorts listPrice, any other field adds nothing;
			// with either missing, newest saleStartDate comes first.
			if (!Strings.isNullOrEmpty(sortField) && !Strings.isNullOrEmpty(sortOrder)) {
				if ("create_time".equals(sortField)) {
					sortMap.put("channelProdInfo.createTime", slMap);
					slMap.put("order", sortOrder);
					slMap.put("mode", "min");
				} else if ("price".equals(sortField)) {
					sortMap.put("listPrice", sortOrder);
				}
			} else {
				sortMap.put("saleStartDate", "desc");
			}
			// The frontCategorySort script receives the category ids and a field name, sort1 when
			// the expansion found more than one category and sort2 otherwise; it is put after the
			// other sort keys, so it comes after them in the map's order.
			String fieldName = (categoriesList.size() > 1) ? "sort1" : "sort2";
			sortMap.put("_script", map);
			map.put("script", "frontCategorySort");
			map.put("params", paramsMap);
			paramsMap.put("fieldName", fieldName);
			params.put("sort", sortMap);
			if (CollectionUtils.isNotEmpty(brandIds)) {
				params.put("brandList.brandId", brandIds);
			}
			if (CollectionUtils.isNotEmpty(labelIds)) {
				params.put("labels.labelId", labelIds);
			}
			// The cross-border flag travels in selectMap rather than params and reaches
			// findByFieldWithSelectMap with from and size.
			selectMap.put("isCrossBorder", isCrossBorder);
			List<PsProductVO> productVOList = client.findByFieldWithSelectMap(params, SearchType.ANDLIKE,selectMap, from, size);
			LOGGER.info("返回的结果数量为={}", productVOList.size());
			handleProductList(productVOList, matchCampaignCond);
			sw.stop();
			LOGGER.info("【商品接口耗时】商品查询列表 {}", DurationFormatUtils.formatDurationHMS(sw.getTime()));
			return productVOList;
		}
		//判断是否是海淘商品的查询
		if (isCrossBorder) {
			Map<String, Object> params = new HashMap<>();
			params.put("chnCode", chnCode);
			params.put("chnCanSaleSKu.chnCode", chnCode);
			params.put("chnCanSeeSKu.chnCode", chnCode);
			params.put("onShelfChnCodes", chnCode);
			sortMap.put("stocks.soldOut", sMap);
			sortMap.put("_score", sMap2);
			sMap.put("order", "asc");
			sMap.put("mode", "min");
			sMap.put("nested_filter", sNestedMap);
			sNestedMap.put("stocks.chnCode", chnCode);
			map.put("order", "asc");
			map.put("mode", "min");
			sMap2.put("order", "desc");
			sMap2.put("mode", "min");
			params.put("sort", sortMap);
			LOGGER.info("是否海淘商品查询的参数    params={} from={},size={},isCrossBorder={}", params, from, size, isCrossBorder);
			selectMap.put("isCrossBorder", isCrossBorder);
			List<PsProductVO> productVOList = client.findByFieldWithSelectMap(params, SearchType.ANDLIKE,selectMap, from, size);
			LOGGER.info("返回的结果数量为={}", productVOList.size());
			handleProductList(productVOList, matchCampaignCond);
			sw.stop();
			LOGGER.info("【商品接口耗时】商品查询列表 {}", DurationFormatUtils.formatDurationHMS(sw.getTime()));
			return productVOList;
		}
		//标签查询
		if (!Strings.isNullOrEmpty(labels)) {
			Map<String, Object> params = new HashMap<>();
			params.put("chnCode", chnCode);
			params.put("chnCanSaleSKu.chnCode", chnCode);
			params.put("chnCanSeeSKu.chnCode", chnCode);
			params.put("onShelfChnCodes", chnCode);
			sortMap.put("stocks.soldOut",sMap);
			sMap.put("order", "asc");
			sMap.put("mode", "min");
			sMap.put("nested_filter", sNestedMap);
			sNestedMap.put("stocks.chnCode",chnCode);
			map.put("order", "asc");
			map.put("mode", "min");
			params.put("sort", sortMap);
			LOGGER.info("标签查询的参数    params={} from={},size={},psTags={}", params, from, size, labels);
			selectMap.put("labels", labels);
			List<PsProductVO> productVOList = client.findByFieldWithSelectMap(params, SearchType.ANDLIKE,selectMap, from, size);
			LOGGER.info("返回的结果数量为={}", productVOList.size());
			handleProductList(productVOList, matchCampaignCond);
			sw.stop();
			LOGGER.info("【商品接口耗时】商品查询列表 {}", DurationFormatUtils.formatDurationHMS(sw.getTime()));
			return productVOList;
			//根据品牌ID筛选
		} else if (!Strings.isNullOrEmpty(brandId)) {
			Map<String, Object> params = new HashMap<>();
			params.put("chnCode", chnCode);
			params.put("chnCanSaleSKu.chnCode", chnCode);
			params.put("chnCanSeeSKu.chnCode", chnCode);
			params.put("onShelfChnCodes", chnCode);
			String sortField = prodSearchCondVO.getSortField();
			String sortOrder = prodSearchCondVO.getSortOrder();
			sortMap.put("stocks.soldOut",sMap);
			sMap.put("order", "asc");
			sMap.put("mode", "min");
			sMap.put("nested_filter", sNestedMap);
			sNestedMap.put("stocks.chnCode",chnCode);
			map.put("order", "asc");
			map.put("mode", "min");
			if (!Strings.isNullOrEmpty(sortField) && !Strings.isNullOrEmpty(sortOrder)) {
				if ("create_time".equals(sortField)) {
					sortMap.put("channelProdInfo.createTime", slMap);
					slMap.put("order", sortOrder);
					slMap.put("mode", "min");
				} else if ("price".equals(sortField)) {
					sortMap.put("listPrice", sortOrder);
				}
			} else {
				sortMap.put("saleStartDate", "desc");
			}
			params.put("sort", sortMap);
			selectMap.put("brandId", brandId);
			List<PsProductVO> productVOList = client.findByFieldWithSelectMap(params, SearchType.ANDLIKE, selectMap, from, size);
			handleProductList(productVOList, matchCampaignCond);
			sw.stop();
			LOGGER.info("【商品接口耗时】商品查询列表 {}", DurationFormatUtils.formatDurationHMS(sw.getTime()));
			return productVOList;
		} else if (!Strings.isNullOrEmpty(key)) {
			Map<String, Object> params = new HashMap<>();
			params.put("chnCode", chnCode);
			params.put("chnCanSaleSKu.chnCode", chnCode);
			params.put("chnCanSeeSKu.chnCode", chnCode);
			params.put("onShelfChnCodes", chnCode);
			params.put("sort", sortMap);
			sortMap.put("stocks.soldOut",sMap);
			sortMap.put("_score", sMap2);
			sMap.put("order", "asc");
			sMap.put("mode", "min");
			sMap.put("nested_filter", sNestedMap);
			sNestedMap.put("stocks.chnCode",chnCode);
			sMap2.put("order", "desc");
			sMap2.put("mode", "min");
			String sortField = prodSearchCondVO.getSortField();
			String sortOrder = prodSearchCondVO.getSortOrder();
			// Unlike the other branches, only sortField is checked here, so sortOrder is stored as
			// given.
			if (StringUtils.isNotBlank(sortField)) {
				slMap = new HashMap<>();
				if ("create_time".equals(sortField)) {
					sortMap.put("channelProdInfo.createTime", slMap);
					slMap.put("order", sortOrder);
					slMap.put("mode", "min");
				} else if ("price".equals(sortField)) {
					sortMap.put("listPrice", sortOrder);
				}
			}
			LOGGER.info("关键字查询的参数    params={} from={},size={},key={}", params, from, size, key);

			List<PsProductVO> productVOList = client.findByFieldWithKeyWords(params, SearchType.ANDLIKE, key, from, size);
			LOGGER.info("返回的结果数量为={}", productVOList.size());
			handleProductList(productVOList, matchCampaignCond);
			sw.stop();
			LOGGER.info("【商品接口耗时】商品查询列表 {}", DurationFormatUtils.formatDurationHMS(sw.getTime()));
			return productVOList;
		} else {
			List<PcsSkuCategoryVO> categoriesList = new ArrayList<PcsSkuCategoryVO>();
			if (cateCodes != null && cateCodes.size() > 0) {
				for(String cateCode : cateCodes) {
					List<PcsSkuCategoryVO> category = mcPcsSkuCategoryService.findByCodeAndRightLikeCode(cateCode);
					categoriesList.addAll(category);
				}
			}
			List<Long> cateIds = new ArrayList<>(categoriesList.size());
			for (PcsSkuCategoryVO category : categoriesList) {
				cateIds.add(category.getId());
			}
			if(isNew == false && CollectionUtils.isEmpty(cateIds)){
				return Collections.emptyList();
			}

			Map<String, Object> params = new HashMap<>();
			params.put("chnCode", chnCode);
			params.put("chnCanSaleSKu.chnCode", chnCode);
			params.put("chnCanSeeSKu.chnCode", chnCode);
			params.put("onShelfChnCodes", chnCode);
			params.put("frontCategories.categoryId", cateIds);
			if (isNew) {
				DateRange dateRange =  prodSearchCondVO.getDateRange();
				if (dateRange == null) {
					dateRange = new DateRange();
					Date end = new Date();
					dateRange.setEnd(end);
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(end);
					calendar.add(Calendar.DATE,-14);//把日期往前减14天.整数往后推,负数往前移动
					Date start = calendar.getTime(); //14天前的时间
					dateRange.setStart(start);
				}
				params.put("channelProdInfo.createTime", dateRange);
			}
			String sortField = prodSearchCondVO.getSortField();
			String sortOrder = prodSearchCondVO.getSortOrder();
			sortMap.put("stocks.soldOut",sMap);
			sMap.put("order", "asc");
			sMap.put("mode", "min");
			sMap.put("nested_filter", sNestedMap);
			sNestedMap.put("stocks.chnCode",chnCode);
			paramsMap.put("categoryIds", cateIds);
			map.put("order", "asc");
			map.put("mode", "min");
			if (!Strings.isNullOrEmpty(sortField) && !Strings.isNullOrEmpty(sortOrder)) {
				if ("create_time".equals(sortField)) {
					sortMap.put("channelProdInfo.createTime", slMap);
					slMap.put("order", sortOrder);
					slMap.put("mode", "min");
				} else if ("price".equals(sortField)) {
					sortMap.put("listPrice", sortOrder);
				}
				// Both sort cases add the same script; only the position of saleStartDate differs.
				String fieldName = (categoriesList.size() > 1) ? "sort1" : "sort2";
				sortMap.put("_script", map);
				map.put("script", "frontCategorySort");
				map.put("params", paramsMap);
				paramsMap.put("fieldName", fieldName);
			} else {
				String fieldName = (categoriesList.size() > 1) ? "sort1" : "sort2";
				sortMap.put("_script", map);
				map.put("script", "frontCategorySort");
				map.put("params", paramsMap);
				paramsMap.put("fieldName", fieldName);
				sortMap.put("saleStartDate", "desc");
			}
			params.put("sort", sortMap);
			List<PsProductVO> productVOList = client.findByFieldWithProdSearchCondVO(params, SearchType.ANDLIKE, from, size);
			handleProductList(productVOList, matchCampaignCond);
			sw.stop();
			LOGGER.info("【商品接口耗时】商品查询列表 {}", DurationFormatUtils.formatDurationHMS(sw.getTime()));
			return productVOList;

		}
	}

	/**
	 * Lists channel products tied to the requested campaigns. A blank channel code throws
	 * PublicException. Campaign ids are checked against live campaigns first, and the hits are
	 * then matched and priced with the request's discount and BD discount.
	 */
	@Override
	public List<PsProductVO> findByCampaignSearchCond(PsCampaignSearchCond campaignSearchCond) {
		List<String> cateCodes =campaignSearchCond.getCategoryCodes();
		Integer from = (campaignSearchCond.getFrom() != null && campaignSearchCond.getFrom() > 0 )
				? campaignSearchCond.getFrom() : 0;
		Integer size =  (campaignSearchCond.getSize() != null && campaignSearchCond.getSize() > 0)
				? campaignSearchCond.getSize() : 20;
		Map<String, Object> params = new HashMap<>();
		Map map = new HashMap();
		Map paramsMap = new HashMap();
		Map slMap = new HashMap();
		String chnCode = campaignSearchCond.getChannelCode();
		if (StringUtils.isBlank(chnCode)) {
			throw new PublicException("渠道号为空");
		}
		List<Long> campaignIds  = campaignSearchCond.getCampaignIds();
		if (CollectionUtils.isEmpty(campaignIds)) {
			new PublicException("[根据活动信息查询商品]没有传活动ID");
		}
		List<PcsSkuCategoryVO> categoriesList = new ArrayList<PcsSkuCategoryVO>();
		if (cateCodes != null && cateCodes.size() > 0) {
			for(String cateCode : cateCodes) {
				List<PcsSkuCategoryVO> category = mcPcsSkuCategoryService.findByCodeAndRightLikeCode(cateCode);
				categoriesList.addAll(category);
			}
		}
		List<Long> cateIds = new ArrayList<>(categoriesList.size());
		for (PcsSkuCategoryVO category : categoriesList) {
			cateIds.add(category.getId());
		}
		PsMatchCampaignCond matchCampaignCond = PsMatchCampaignCond.buildCond(campaignSearchCond
				.getAccessWay(),campaignSearchCond.getMemberLevel());
		matchCampaignCond.setCampaignIds(campaignIds);
		matchCampaignCond.setProductScopeIds(campaignSearchCond.getScopeIds());
		// State 1 limits the check to campaigns in that state, alongside the request's access way,
		// member level and scope ids.
		matchCampaignCond.setStates(Lists.newArrayList(1));
		//检查是否所有的活动ID有效
		List<PsCampaignVO> matchedCampaigns = campaignDomain.getMatchedCampaignList(matchCampaignCond);
		// Unless the number of matched campaigns equals the number of ids sent, an empty list is
		// returned, e.g. 3 ids with 2 matches give no products.
		if (CollectionUtils.isEmpty(matchedCampaigns) ||
				matchedCampaigns.size() != campaignSearchCond.getCampaignIds().size() ) {
			return Lists.newArrayList();
		}
		// A bool query of two should clauses with no must clause, so a product matches when its
		// own campaignList or any SPV's campaignList holds one of the ids.
		BoolQueryBuilder orQuery = QueryBuilders.boolQuery();
		orQuery.should(QueryBuilders.termsQuery("campaignList.id",campaignIds));
		orQuery.should(QueryBuilders.termsQuery("spvList.campaignList.id", campaignIds));
		params.put("or", orQuery);
		params.put("chnCode", chnCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("chnCanSeeSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("frontCategories.categoryId", cateIds);
		// With exactly one matched campaign whose crossBorderFlag is 1, products are further
		// limited to crossBorderFlag "1", passed as a string.
		if (CollectionUtils.isNotEmpty(matchedCampaigns) && matchedCampaigns.size() == 1) {
			PsCampaignVO psCampaignVO =matchedCampaigns.get(0);
			//只有一个活动时,检查是不是海淘的活动,是则设置flag为1
			 Integer crossflag = psCampaignVO.getCrossBorderFlag();
			 if (crossflag == 1) {
				 params.put("crossBorderFlag", "1");
			 }
		}
		//根据折扣类型做过滤条件
		List<Integer> discountTypeIds  = campaignSearchCond.getDiscountTypeIds();
		if (CollectionUtils.isNotEmpty(discountTypeIds)) {
			params.put("campaignList.discountTypeId",
					QueryBuilders.termsQuery("campaignList.discountTypeId",discountTypeIds));
		}


		Map seqMap = new LinkedHashMap();
		List<String> sortUpdateTime = new ArrayList();
		sortUpdateTime.add("updateTime");
		sortUpdateTime.add("asc");
		List<String> sortCode = new ArrayList();
		sortCode.add("code");
		sortCode.add("asc");

		Map sMap = new HashMap();
		Map sNestedMap = new HashMap();
		seqMap.put("stocks.soldOut", sMap);
		sMap.put("order", "asc");
		sMap.put("mode", "min");
		sMap.put("nested_filter", sNestedMap);
		sNestedMap.put("stocks.chnCode", chnCode);
		paramsMap.put("categoryIds", cateIds);
		map.put("order", "asc");
		map.put("mode", "min");
		params.put("sort", seqMap);
		// Paging here uses the from and size keys in params rather than pagenum and currpage.
		params.put("from", from);
		params.put("size", size);
		String sortField =  campaignSearchCond.getSortField();
		String sortOrder = campaignSearchCond.getSortOrder();
		if (!Strings.isNullOrEmpty(sortField) && !Strings.isNullOrEmpty(sortOrder)) {
			if ("create_time".equals(sortField)) {
				seqMap.put("channelProdInfo.createTime", slMap);
				slMap.put("order", sortOrder);
				slMap.put("mode", "min");
			} else if ("price".equals(sortField)) {
				seqMap.put("listPrice", sortOrder);
			}
			String fieldName = (categoriesList.size() > 1) ? "sort1" : "sort2";
			seqMap.put("_script", map);
			map.put("script", "frontCategorySort");
			map.put("params", paramsMap);
			paramsMap.put("fieldName", fieldName);
		} else {
			String fieldName = (categoriesList.size() > 1) ? "sort1" : "sort2";
			seqMap.put("_script", map);
			map.put("script", "frontCategorySort");
			map.put("params", paramsMap);
			paramsMap.put("fieldName", fieldName);
			seqMap.put("saleStartDate", "desc");
		}
		List<PsProductVO> productVOList = client.findByFields(params,SearchType.ANDLIKE);
		// Discounts are copied onto the match condition only now, so the same condition object
		// first validated the campaigns and now prices the results.
		matchCampaignCond.setDiscount(campaignSearchCond.getDiscount());
		matchCampaignCond.setBdDiscount(campaignSearchCond.getBdDiscount());
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}
	/**
	 * Paged category browse: a page size below 1 returns empty, the category code is expanded to
	 * ids, and the sort is in-channel soldOut ascending, then the frontCategorySort script, then
	 * saleStartDate descending.
	 */
	@Override
	public List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode, PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum) {
		if (pagenum < 1)
			return Collections.emptyList();

		List<PcsSkuCategoryVO> categories = mcPcsSkuCategoryService.findByCodeAndRightLikeCode(cateCode);
		List<Long> cateIds = new ArrayList<>(categories.size());
		for (PcsSkuCategoryVO category : categories) {
			cateIds.add(category.getId());
		}
		if (CollectionUtils.isEmpty(cateIds))
			return Collections.emptyList();

		Map<String, Object> params = new HashMap<>();
		params.put("chnCode", chnCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("chnCanSeeSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("frontCategories.categoryId", cateIds);
		params.put("pagenum", pagenum);
		params.put("currpage", currpage);
		List<List<String>> seqList = new ArrayList<List<String>>();

		Map seqMap = new LinkedHashMap();
		List<String> sortUpdateTime = new ArrayList();
		sortUpdateTime.add("updateTime");
		sortUpdateTime.add("asc");
		List<String> sortCode = new ArrayList();
		sortCode.add("code");
		sortCode.add("asc");

		Map sMap = new HashMap();
		Map sNestedMap = new HashMap();
		seqMap.put("stocks.soldOut",sMap);
		sMap.put("order", "asc");
		sMap.put("mode", "min");
		sMap.put("nested_filter", sNestedMap);
		sNestedMap.put("stocks.chnCode",chnCode);
		// sort1 when the expansion found several categories, sort2 for a single one.
		String fieldName = (categories.size() > 1) ? "sort1" : "sort2";
		Map map = new HashMap();
		Map paramsMap = new HashMap();
		seqMap.put("_script",map);
		map.put("script", "frontCategorySort");
		map.put("params", paramsMap);
		paramsMap.put("categoryIds", cateIds);
		paramsMap.put("fieldName", fieldName);
		map.put("order", "asc");
		map.put("mode", "min");

		seqMap.put("saleStartDate", "desc");

		params.put("sort", seqMap);
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}
	/**
	 * Lists channel products sorted by in-channel soldOut and then newest
	 * channelProdInfo.createTime, with the create-time sort limited to entries inside the
	 * createTimeStart and createTimeEnd bounds; a page size below 1 returns empty.
	 */
	public List<PsProductVO> findByChnCodeCateCodeCreateTime(String chnCode, Map<String, Date> dateRange, PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum) {
		if (pagenum < 1)
			return Collections.emptyList();
		Map<String, Object> params = new HashMap<>();
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("chnCanSeeSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("pagenum", pagenum);
		params.put("currpage", currpage);
		Map sortRootMap = new LinkedHashMap();
		Map sortSoldOut = new HashMap();
		sortRootMap.put("stocks.soldOut", sortSoldOut);
		sortSoldOut.put("order", "asc");
		sortSoldOut.put("mode", "min");
		Map soldOutNestedFilter = new HashMap();
		sortSoldOut.put("nested_filter", soldOutNestedFilter);
		soldOutNestedFilter.put("stocks.chnCode", chnCode);
		Map sortCreateTime = new HashMap();
		sortRootMap.put("channelProdInfo.createTime", sortCreateTime);
		sortCreateTime.put("order", "desc");
		sortCreateTime.put("mode", "min");
		Map createTimeNestedFilter = new HashMap();
		sortCreateTime.put("nested_filter", createTimeNestedFilter);
		Map rangeMap = new HashMap();
		createTimeNestedFilter.put("range", rangeMap);
		Map createTimeRangeMap = new HashMap();
		rangeMap.put("channelProdInfo.createTime", createTimeRangeMap);
		// Missing keys in dateRange put null bounds into the range.
		createTimeRangeMap.put("from", dateRange.get("createTimeStart"));
		createTimeRangeMap.put("to", dateRange.get("createTimeEnd"));
		params.put("sort", sortRootMap);

		Map chanelProdTime = new HashMap();
		chanelProdTime.put("createTimeStart", dateRange.get("createTimeStart"));
		chanelProdTime.put("createTimeEnd", dateRange.get("createTimeEnd"));
		chanelProdTime.put("channelCode", chnCode);
		// The same bounds and the channel code also go to the client under chanelProdTime.
		params.put("chanelProdTime", chanelProdTime);


		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}

	/**
	 * 向下找到所有的商品 旧的
	 */
	@Override
	public List<PsProductVO> findByChnCodeCateCodeRightLike(String chnCode, String cateCode) {
		// Two searches appended in order: an AND search on the exact categoryCode, then an ANDLIKE
		// search on categoryCodePRE. Results are appended without removing duplicates and without
		// sort, paging or pricing.
		List<PsProductVO> allProds = new ArrayList<PsProductVO>();
		Map<String, Object> params = new HashMap<>();
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("categoryCode", cateCode);
		List<PsProductVO> productVOs = client.findByFields(params, SearchType.AND);
		if(CollectionUtils.isNotEmpty(productVOs))
			allProds.addAll(productVOs);
		
		params.remove("categoryCode");
		// The prefix is the code plus an underscore, e.g. "A01" becomes "A01_".
		params.put("categoryCodePRE", cateCode + "_");
		
		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		if(CollectionUtils.isNotEmpty(productVOList))
			allProds.addAll(productVOList);
		
		return allProds;
	}

	/**
	 * ANDLIKE search on code; returns the first hit or null.
	 */
	@Override
	public PsProductVO findProdByCode(String code) {
		Map<String, Object> params = new HashMap<>();
		params.put("code", code);
		List<PsProductVO> fs = client.findByFields(params, SearchType.ANDLIKE);
		if (CollectionUtils.isEmpty(fs))
			return null;
		
		for(PsProductVO vo : fs){
			// Every hit's campaign list is emptied, so callers never see stored campaigns from
			// this method.
			vo.setCampaignList(Lists.<PsCampaignVO>newArrayList());
		}
		return fs.get(0);
	}
	
	/**
	 * Maps product id to product through findByCond with the ids list; a later product with the
	 * same id replaces an earlier one. A null or empty argument returns null, not an empty map.
	 */
	public Map<String, PsProductVO> mapByProdIds(List<String> prodIds) {
		if(CollectionUtils.isNotEmpty(prodIds)){
			Map<String, PsProductVO> rt = Maps.newHashMapWithExpectedSize(prodIds.size());
			PsProductCond cond = new PsProductCond();
			cond.setIds(prodIds);
			List<PsProductVO> prods = findByCond(cond);
			for (PsProductVO prod : prods) {
				rt.put(prod.getId(), prod);
			}
			return rt;
		}
		return null;
	}

	/**
	 * Same as mapByProdIds but keyed by code, with pagenum 200 set on the condition.
	 */
	@Override
	public Map<String, PsProductVO> mapByProdCodes(List<String> codes) {
		if(CollectionUtils.isNotEmpty(codes)){
			Map<String, PsProductVO> rt = Maps.newHashMapWithExpectedSize(codes.size());
			PsProductCond cond = new PsProductCond();
			cond.setCodes(codes);
			cond.setPagenum(200);
			List<PsProductVO> prods = findByCond(cond);
			for (PsProductVO prod : prods) {
				rt.put(prod.getCode(), prod);
			}
			return rt;
		}
		return null;
	}


	/**
	 * Builds one product's detail view for a channel: finds the product, matches and filters
	 * campaigns, prices the product, fills and prices each SPV, and keeps only SPVs that are
	 * sellable and visible in the channel. A null matchCampaignCond throws PublicException.
	 */
	@Override
	public PsProductVO getProductDetailByCode(String chnCode, String productCode, PsMatchCampaignCond matchCampaignCond) {

		if (matchCampaignCond == null) {
			throw new PublicException("未传活动匹配条件");
		}
		LOGGER.info("【获取商品详情】 chnCode: {} prodCode: {}", chnCode, productCode);
		Map<String, Object> params = new HashedMap();
		params.put("code", productCode);
		List<PsProductVO> list = client.findByFields(params, SearchType.ANDLIKE);
		// productCode is tried as a product code, then as a SKU code of a single product (combined
		// 0), then of a combined product (combined 1); null is returned when all three miss.
		if (CollectionUtils.isEmpty(list)) {
			params = new HashedMap();
			params.put("skuCodes", productCode);
			params.put("combined", 0);//单品
			list = client.findByFields(params, SearchType.ANDLIKE);
			if (CollectionUtils.isEmpty(list)) {
				params = new HashedMap();
				params.put("skuCodes", productCode);
				params.put("combined", 1);//组合
				list = client.findByFields(params, SearchType.ANDLIKE);
				if (CollectionUtils.isEmpty(list)) {
					LOGGER.info("【获取商品详情】 找不到PROD详情: {}", productCode);
					return null;
				}
			}
		}
		PsProductVO psProductVO = list.get(0);

		// 实时活动查询
		if (matchCampaignCond.getMatchCampaign()) {
			campaignDomain.matchCampaigns(psProductVO, matchCampaignCond);
			excludeSpecialCampaigns(psProductVO);
		}
		
		// The filter runs only when a campaign list exists, and it is checked against the
		// requested code, before pricing, so prices reflect the reduced list.
		if (flowerMonthDeliveryProductCodeList.contains(productCode)) {
			List<PsCampaignVO> campaignList = psProductVO.getCampaignList();
			if (CollectionUtils.isNotEmpty(campaignList)) {
				List<PsCampaignVO> specialCampaignList = Lists.newArrayList();
				for (PsCampaignVO item: campaignList) {
					//这些商品只保留指定折扣类型且商品范围为1的活动
					if ((item.getDiscountTypeId().equals(DiscountType.CHEAPEN_OTHER.getId())) && (item.getProductScopeId().equals(1))){
						specialCampaignList.add(item);
					}
				}
				psProductVO.setCampaignList(specialCampaignList);
			}
		}
		
        // Product pricing must follow the campaign edits above; SPV pricing in the loop reads the
        // same final product campaign list.
        calculateDiscountPrice(psProductVO,matchCampaignCond.getDiscount(),matchCampaignCond);
		List<PsSpvVO> spvList = psProductVO.getSpvList();
		if(CollectionUtils.isEmpty(spvList)){
			LOGGER.error("【商品详情】商品中SPV列表为空");
			return psProductVO;
		}

		String productIdStr = psProductVO.getId();
		// The index id is a string, so Long.valueOf needs it to be numeric.
		Long productId = Long.valueOf(productIdStr);

		// SKUs for all codes are fetched in one call and cached by code; getSkuFromCodeOrCache
		// falls back to a single lookup for codes missing here.
		Map<String, PsSkuVO> skuMap = new HashedMap();
		List<String> skuCodes = psProductVO.getSkuCodes();
		if(CollectionUtils.isEmpty(skuCodes)) {
			LOGGER.warn("【商品详情】商品中SKU CODE列表为空");
		}
		List<PsSkuVO> skuList = mcPsSkuService.findBySkuCodes(skuCodes);
		if(CollectionUtils.isEmpty(skuList)) {
			LOGGER.warn("未找到任何SKU");
		}
		for(PsSkuVO skuVO : skuList){
			skuMap.put(skuVO.getSkuCode(), skuVO);
		}

		// Both maps come from this channel's entry only; an SPV survives only if every SKU it
		// needs is in both.
		Map<String, String> canSaleSkuMap = getCanSaleSkuMap(chnCode, psProductVO);
		Map<String, String> canSeeSkuMap = getCanSeeSkuMap(chnCode, psProductVO);

		List<PsSpvVO> newSpvList = new ArrayList<>();
		PsBrandVO psBrandVO = new PsBrandVO();
		// flag marks the first SPV of a combined product, whose first sub-SKU supplies the brand
		// placed first in the brand list.
		boolean flag = true;
		for(PsSpvVO spvVO : spvList){
			spvVO.setProductId(productId);
			spvVO.setProductCode(psProductVO.getCode());
			//处理组合SPV
			if(psProductVO.getCombined()){
				buildCombinedSpv(psProductVO, spvVO, skuMap, matchCampaignCond);
			}else{
				buildSingleSpv(psProductVO, spvVO, skuMap, matchCampaignCond);
			}
			//可售可见判断
			if(isSpvAvailable(canSaleSkuMap, canSeeSkuMap, spvVO))
				newSpvList.add(spvVO);

			if(psProductVO.getCombined() && flag){
				// Requires the first SPV of a combined product to have a combination entry with
				// its sub-SKU already attached by buildCombinedSpv.
				PsSkuVO psSkuVO = spvVO.getSkuCombinationList().get(0).getSubSkuVO();
				Long brandId = psSkuVO.getBrandId();
				String brandName = psSkuVO.getBrandName();
				String brandNameCn = psSkuVO.getBrandNameCN();
				String countryName = psSkuVO.getBrandCountryName();
				Long countryId = psSkuVO.getBrandCountryId();
				//用第一个sku进行填充
				psBrandVO.setBrandCountryId(countryId);
				psBrandVO.setBrandCountryName(countryName);
				psBrandVO.setBrandId(brandId);
				psBrandVO.setBrandName(brandName);
				psBrandVO.setBrandNameCN(brandNameCn);
				flag = false;
			}
		}

		//针对组合品 处理一下品牌
		if(psProductVO.getCombined()){
			List<PsBrandVO> brands = psProductVO.getBrands();
			brands.remove(psBrandVO);
			List<PsBrandVO> listCopy = new ArrayList<>();
			listCopy.add(psBrandVO);
			listCopy.addAll(brands);
			psProductVO.setBrands(listCopy);
		}

		// Unavailable SPVs are dropped only here, after pricing and brand handling have run on all
		// of them.
		psProductVO.setSpvList(newSpvList);
		LOGGER.debug("【获取商品详情】 结果 CODE: {}, PROD:{}", productCode, psProductVO);
		return psProductVO;
	}

	/**
	 * 组合SPV
	 */
	private void buildCombinedSpv(PsProductVO productVO, PsSpvVO spvVO, Map<String, PsSkuVO> skuMap, PsMatchCampaignCond matchCampaignCond) {
		// The SPV is priced before its sub-SKUs are attached; when its combined flag is true the
		// SPV calculation uses no campaigns, so the price rests on salesPrice and the discount.
		calculateDiscountPrice(productVO, spvVO, matchCampaignCond);
		List<PsSkuCombinationVO> skuCombinationList = spvVO.getSkuCombinationList();
		if(CollectionUtils.isEmpty(skuCombinationList)){
			LOGGER.error("【商品详情】组合SPV中的SKU组合为空");
			return;
		}
		for(PsSkuCombinationVO skuCombinationVO : skuCombinationList){
			String skuCode = skuCombinationVO.getSubSkuCode();
			PsSkuVO skuVO = getSkuFromCodeOrCache(skuCode, skuMap);
			skuCombinationVO.setSubSkuVO(skuVO);
		}
	}

	/**
	 * 单品SPV
	 * @param psProductVO
	 * @param spvVO
	 * @param skuMap
	 * @param matchCampaignCond
	 */
	private void buildSingleSpv(PsProductVO psProductVO, PsSpvVO spvVO, Map<String, PsSkuVO> skuMap, PsMatchCampaignCond matchCampaignCond) {
		// Copies the SKU's sales, cost, discount and advance prices onto the SPV, recalculates
		// discountPrice and writes it back to the SKU so both agree; a single attribute pair is
		// added when both the product's sku category description and the SKU's category name are
		// present. The SKU must be found here.
		String skuCode = spvVO.getSkuCode();
		if(StringUtils.isBlank(skuCode)){
			LOGGER.error("【商品详情】单品SPV中的SKU CODE为空");
			return ;
		}
		PsSkuVO skuVO = getSkuFromCodeOrCache(skuCode, skuMap);
		spvVO.setSkuVO(skuVO);
		// The SKU price goes through its string form, so e.g. 25.5 becomes exactly 25.5.
		spvVO.setSalesPrice(new BigDecimal(String.valueOf(skuVO.getSalesPrice())));
		spvVO.setCostPrice(skuVO.getCostPrice());
		spvVO.setDiscountPrice(skuVO.getDiscountPrice());
		spvVO.setAdvancePrice(skuVO.getAdvancePrice());
		spvVO = calculateDiscountPrice(psProductVO, spvVO, matchCampaignCond);
		skuVO.setDiscountPrice(spvVO.getDiscountPrice());

		//规格属性
		String skuCategoryDesc = psProductVO.getSkuCategoryDesc();
		String skuCateName = skuVO.getSkuCateName();
		// isNoneEmpty with one argument behaves like isNotEmpty.
		if (StringUtils.isNoneEmpty(skuCategoryDesc) && StringUtils.isNotEmpty(skuCateName)) {
			PsAttributeValuePairVO attributeValuePairVO = new PsAttributeValuePairVO();
			attributeValuePairVO.setCombined(false);
			attributeValuePairVO.setAttrName(skuCategoryDesc);
			attributeValuePairVO.setValue(skuCateName);
			spvVO.setAttributeValuePairList(Arrays.asList(attributeValuePairVO));
		}
	}

	/**
	 * 根据可售可见在售判断
	 * @param canSaleMap
	 * @param canSeeMap
	 * @param spvVO
	 * @return
	 */
	private boolean isSpvAvailable(Map<String, String> canSaleMap, Map<String, String> canSeeMap, PsSpvVO spvVO) {
		// A combined SPV is available only if every sub-SKU code is in both maps, and an empty
		// combination list counts as available; a single SPV checks its own SKU code.
		if(spvVO.getCombined()){//组合品的sku状态全要满足才行
			List<PsSkuCombinationVO> skuCombinationList = spvVO.getSkuCombinationList();
			for(PsSkuCombinationVO skuCombinationVO : skuCombinationList){
				if(!isSkuAvailable(canSaleMap, canSeeMap, skuCombinationVO.getSubSkuCode()))
					return false;
			}
			return true;
		}
		return isSkuAvailable(canSaleMap, canSeeMap, spvVO.getSkuCode());
	}

	/**
	 * 根据可售可见在售判断
	 * @param canSaleMap
	 * @param canSeeMap
	 * @param skuCode
	 * @return
	 */
	private boolean isSkuAvailable(Map<String, String> canSaleMap, Map<String, String> canSeeMap, String skuCode) {
		// Only key presence matters; the maps hold each code as both key and value.
		if(canSaleMap.containsKey(skuCode) && canSeeMap.containsKey(skuCode)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Cache first, then a single SKU lookup by code; a blank code logs and returns null.
	 */
	private PsSkuVO getSkuFromCodeOrCache(String skuCode, Map<String, PsSkuVO> skuMap) {
		if(StringUtils.isBlank(skuCode)){
			LOGGER.error("【商品详情】单品SPV中的SKU CODE为空");
			return null;
		}
		PsSkuVO skuVO = skuMap.get(skuCode);
		if(skuVO == null) {
			LOGGER.warn("【商品详情】单品SPV中的SKU[{}]未能在SKU CODE中找到", skuCode);
			skuVO = mcPsSkuService.findBySkuCode(skuCode);
		}
		return skuVO;
	}
	/**
	 * 渠道可见的sku集合
	 */
	private Map<String, String> getCanSeeSkuMap(String chnCode, PsProductVO psProductVO) {
		//可见集合
		Map<String, String> canSeeSkuMap = new HashedMap();
		// Uses the first entry whose chnCode equals the channel and ignores later ones; no
		// entries, or none for this channel, give an empty map.
		List<PsChnProdSaleSkuVO> canSeeSkuList = psProductVO.getChnCanSeeSKu();
		if(CollectionUtils.isEmpty(canSeeSkuList))
			return canSeeSkuMap;
		PsChnProdSaleSkuVO canSeeSku = null;
		//可见集合
		for(PsChnProdSaleSkuVO chnProdSaleSkuVO : canSeeSkuList){
			if(StringUtils.equals(chnProdSaleSkuVO.getChnCode() , chnCode)){
				canSeeSku = chnProdSaleSkuVO;
				break;
			}
		}
		if(canSeeSku != null){
			for(String skuCode : canSeeSku.getCanSkus()){
				canSeeSkuMap.put(skuCode, skuCode);
			}
			return canSeeSkuMap;
		}else{
			return canSeeSkuMap;
		}
	}

	/**
	 * 渠道可售的sku集合
	 */
	private Map<String, String> getCanSaleSkuMap(String chnCode, PsProductVO psProductVO) {
		//可售集合
		Map<String, String> canSaleSkuMap = new HashedMap();
		// Same lookup as getCanSeeSkuMap over the chnCanSaleSKu entries.
		List<PsChnProdSaleSkuVO> canSaleSkuList = psProductVO.getChnCanSaleSKu();
		if(CollectionUtils.isEmpty(canSaleSkuList))
			return canSaleSkuMap;
		PsChnProdSaleSkuVO canSaleSku = null;
		//可售集合
		for(PsChnProdSaleSkuVO chnProdSaleSkuVO : canSaleSkuList){
			if(StringUtils.equals(chnProdSaleSkuVO.getChnCode() , chnCode)){
				canSaleSku = chnProdSaleSkuVO;
				break;
			}
		}
		if(canSaleSku != null){
			for(String skuCode : canSaleSku.getCanSkus()){
				canSaleSkuMap.put(skuCode, skuCode);
			}
			return canSaleSkuMap;
		}else{
			return canSaleSkuMap;
		}
	}
	/**
	 * 匹配活动并计算折扣价
	 * @param productVOList
	 * @param matchCampaignCond
	 */
	private void handleProductList(List<PsProductVO> productVOList, PsMatchCampaignCond matchCampaignCond) {
		// 实时活动查询
		if (matchCampaignCond != null && matchCampaignCond.getMatchCampaign()) {
			// Matching needs a non-null condition with matchCampaign true, but pricing runs for
			// any non-null condition, so prices come from listPrice alone when nothing was
			// matched; a null condition leaves the list untouched.
			campaignDomain.matchListPageCampaigns(productVOList, matchCampaignCond);
		}
		if (matchCampaignCond != null) {
			calculateDiscountPrice(productVOList,matchCampaignCond.getDiscount(),matchCampaignCond);
		}
	}

	@Override
	public List<PsProductVO> addOnItemList(String chnCode, int pagenum, PsMatchCampaignCond matchCampaignCond) {
		// First page of in-stock channel products priced above 0 and up to 99, cheapest first;
		// unlike handleProductList, prices are calculated only when campaigns are matched.
		Map<String, Object> params = new HashMap();
		params.put("chnCode", chnCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("chnCanSeeSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("stocks.soldOut", QueryBuilders.termQuery("stocks.soldOut",0));
		// gt(0).lte(99) excludes 0 and includes 99, e.g. 99.00 is kept and 0.00 is not.
		RangeQueryBuilder listPriceRangeQueryBuilder = QueryBuilders.rangeQuery("listPrice").gt(0).lte(99);
		params.put("listPrice",listPriceRangeQueryBuilder);
		params.put("currpage", 1);
		params.put("pagenum", pagenum);
		Map seqMap = new LinkedHashMap();
		List<String> sortUpdateTime = new ArrayList();
		sortUpdateTime.add("updateTime");
		sortUpdateTime.add("asc");
		List<String> sortCode = new ArrayList();
		sortCode.add("code");
		sortCode.add("asc");

		Map sNestedMap = new HashMap();
		sNestedMap.put("stocks.chnCode", chnCode);
		seqMap.put("listPrice", "asc");
		seqMap.put("saleStartDate", "desc");
		params.put("sort", seqMap);
		List<PsProductVO> productVOList = client.findByFields(params,SearchType.ANDLIKE);
		if (matchCampaignCond != null && matchCampaignCond.getMatchCampaign()) {
			campaignDomain.matchListPageCampaigns(productVOList, matchCampaignCond);
			productVOList = calculateDiscountPrice(productVOList, matchCampaignCond.getDiscount(),matchCampaignCond);
		}
		return productVOList;
	}

	@Override
	public List<PsProductVO> prodDetailsList(String chnCode, Long brandId, Long categoryId, Integer startListPrices, Integer endListPrice, int pagenum, PsMatchCampaignCond matchCampaignCond) {
		// First page of in-stock channel products with listPrice above startListPrices up to
		// endListPrice, e.g. bounds 100 and 200 keep 200 but not 100, sorted by _id descending.
		Map<String, Object> params = new HashMap();
		params.put("chnCode", chnCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("chnCanSeeSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		params.put("stocks.soldOut", QueryBuilders.termQuery("stocks.soldOut",0));
		params.put("listPrice",QueryBuilders.rangeQuery("listPrice").gt(startListPrices).lte(endListPrice));
		params.put("currpage", 1);
		params.put("pagenum", pagenum);

		BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
		if(categoryId!=null)
			boolQueryBuilder.should(QueryBuilders.termQuery("frontCategories.categoryId",categoryId));
		if(brandId!=null)
			boolQueryBuilder.should(QueryBuilders.termQuery("brandList.brandId",brandId));
		// Category and brand are should clauses of one bool query under key or; with both null the
		// bool query has no clauses.
		params.put("or",boolQueryBuilder);

		Map seqMap = new LinkedHashMap();
		seqMap.put("_id",  "desc");

		params.put("sort",seqMap);

		List<PsProductVO> productVOList = client.findByFields(params, SearchType.ANDLIKE);
		handleProductList(productVOList, matchCampaignCond);
		return productVOList;
	}

	/**
	 * Maps a member level to a gift key: -1 to 1, 0 or 1 to 2, 2 or 3 to 3; null gives -1 and any
	 * other level -2, neither of which is a key in appFirstGiftMap.
	 */
	private Integer getAppFirstGiftKey(Integer memberLevel) {
		if (memberLevel == null) {
			return -1;
		}
		switch (memberLevel) {
		case -1:
			return 1;
		case 0:
		case 1:
			return 2;
		case 2:
		case 3:
			return 3;
		default:
			return -2;
		}
	}
	
	private static List<PsCampaignSectionVO> buildCampaignSections(Long productId) {
		List<PsCampaignSectionVO> campaignSectionList = Lists.newArrayList();		
		PsCampaignSectionVO sectionVO = new PsCampaignSectionVO();
		sectionVO.setLine(BigDecimal.ZERO);
		sectionVO.setConditionType(1);
		sectionVO.setFactorType(1);
		sectionVO.setFactor(new BigDecimal(1));
		sectionVO.setRanking(1D);
		List<PsCampaignSectionProductVO> campaignSectionProducts = Lists.newArrayList();		
		PsCampaignSectionProductVO sectionProductVO = new PsCampaignSectionProductVO();
		sectionProductVO.setProductId(productId);
		sectionProductVO.setPricePrice(BigDecimal.ZERO);
		sectionProductVO.setPriceCount(1);
		campaignSectionProducts.add(sectionProductVO);
		sectionVO.setCampaignSectionProducts(campaignSectionProducts);
		campaignSectionList.add(sectionVO);
		return campaignSectionList;
	}

	
	/**
	 * Builds a campaign with id -1, state 2, approval state 4, scope 3, discount type 3 and
	 * cumulative 0. Since it runs in the static block, start and create time are the class-load
	 * time and expiry is five years later, and the window does not move while the class stays
	 * loaded.
	 */
	private static PsCampaignVO buildAppFirstGiftCampaign(List<Integer> accessWayIds, List<Integer> memberLevels,  
			Long productId) {
		PsCampaignVO appFirstGift = new PsCampaignVO();
		appFirstGift.setId(-1L);
		appFirstGift.setCode("xxx");
		appFirstGift.setName("首单赠");
		appFirstGift.setTitle("首单赠好礼");
		appFirstGift.setState(2);
		Date now = new Date();
		appFirstGift.setStartTime(now);
		appFirstGift.setExpireTime(DateUtils.addYears(now, 5));
		appFirstGift.setProductScopeId(3);
		appFirstGift.setDiscountTypeId(3);
		appFirstGift.setDiscountTypeName("首单赠");
		appFirstGift.setAccessWayIds(accessWayIds);
		appFirstGift.setMemberLevels(memberLevels);
		appFirstGift.setCumulative(0);
		appFirstGift.setCreateTime(now);
		appFirstGift.setApprovalState(4);
		List<PsCampaignSectionVO> campaignSectionList = buildCampaignSections(productId);
		appFirstGift.setCampaignSectionList(campaignSectionList);
		return appFirstGift;
	}
	

	// The rest of McPsProductService: nothing calls these, so they are not written.
	@Override
	public List<PsProductVO> findProdsByChnCodeSkuCode(String chnCode, String skuCode) {
		throw new UnsupportedOperationException("McPsProductService.findProdsByChnCodeSkuCode");
	}

	@Override
	public List<PsProductVO> findProdBySkuCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPsProductService.findProdBySkuCodes");
	}

	@Override
	public List<PsProductVO> findProdBySkuCodes(List<String> skuCodes, PsMatchCampaignCond cond) {
		throw new UnsupportedOperationException("McPsProductService.findProdBySkuCodes");
	}

	@Override
	public List<PsProductVO> findProdBySkuCodesWithStock(List<String> skuCodes, PsMatchCampaignCond cond) {
		throw new UnsupportedOperationException("McPsProductService.findProdBySkuCodesWithStock");
	}

	@Override
	public List<PsProductVO> findProdBySkuCodes(List<String> skuCodes, Boolean isFurnitureProd) {
		throw new UnsupportedOperationException("McPsProductService.findProdBySkuCodes");
	}

	@Override
	public List<PsProductVO> findProdBySpvIds(List<Long> spvIds) {
		throw new UnsupportedOperationException("McPsProductService.findProdBySpvIds");
	}

	@Override
	public List<PsProductVO> findProdWithSkuBySpvIds(List<Long> spvIds) {
		throw new UnsupportedOperationException("McPsProductService.findProdWithSkuBySpvIds");
	}

	@Override
	public List<PsProductVO> findRecommondByCodesForApplet(String chnCode, List<String> cateCodes, PsMatchCampaignCond cond, int pageNo, int pageSize) {
		throw new UnsupportedOperationException("McPsProductService.findRecommondByCodesForApplet");
	}

	@Override
	public List<PsProductVO> findDiscountListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findDiscountListByProdSearchCondVO");
	}

	@Override
	public List<PsProductVO> findCrossBorderListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findCrossBorderListByProdSearchCondVO");
	}

	@Override
	public List<PsProductVO> findBrandsListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findBrandsListByProdSearchCondVO");
	}

	@Override
	public List<PsProductVO> findCustomzeListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findCustomzeListByProdSearchCondVO");
	}

	@Override
	public void queryNewProductCategoryListCron() {
		throw new UnsupportedOperationException("McPsProductService.queryNewProductCategoryListCron");
	}

	@Override
	public void queryDiscountProductCategoryListCron() {
		throw new UnsupportedOperationException("McPsProductService.queryDiscountProductCategoryListCron");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryNewtCategoryBrandLabel(ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.queryNewtCategoryBrandLabel");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryDiscountCategoryBrandLabel(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryDiscountCategoryBrandLabel");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryDiscountCategoryBrandLabel(ProdSearchCond cond, PsMatchCampaignCond campaign) {
		throw new UnsupportedOperationException("McPsProductService.queryDiscountCategoryBrandLabel");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryCrossBorderCategoryBrandLabel(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryCrossBorderCategoryBrandLabel");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryBrandsCategoryBrandLabel(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryBrandsCategoryBrandLabel");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryCategoryBrandLabelByCodes(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryCategoryBrandLabelByCodes");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryCategoryBrandLabelByBrandId(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryCategoryBrandLabelByBrandId");
	}

	@Override
	public List<PsProductVO> findSpecialDiscountListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findSpecialDiscountListByProdSearchCondVO");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO querySpecialDiscountBrandLabel(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.querySpecialDiscountBrandLabel");
	}

	@Override
	public PsSpvVO getPsSpvVO(PsSpvVO spv, Map<String, PsStockVO> stocks, Map<String, PsPresaleSaleStockVO> preceipts) {
		throw new UnsupportedOperationException("McPsProductService.getPsSpvVO");
	}

	@Override
	public PsSpvVO getPsSpvVO(PsSpvVO spv, Map<String, PsStockVO> stocks, Map<String, PsPresaleSaleStockVO> preceipts, Map<String, PsStockVO> furnitureStocks) {
		throw new UnsupportedOperationException("McPsProductService.getPsSpvVO");
	}

	@Override
	public Map<String, PsSkuVO> getPsSkuVOMap(List<PsSkuVO> skus, Map<String, PsStockVO> stocks, Map<String, PsPresaleSaleStockVO> preceipt) {
		throw new UnsupportedOperationException("McPsProductService.getPsSkuVOMap");
	}

	@Override
	public Map<String, PsPresaleSaleStockVO> getPsPresaleSaleStockVOMap(List<String> skuCodes, OpChannelVO channelByChnCode) {
		throw new UnsupportedOperationException("McPsProductService.getPsPresaleSaleStockVOMap");
	}

	@Override
	public Map<String, PsStockVO> getPsStockVOMap(List<String> skuCodes, OpChannelVO channel) {
		throw new UnsupportedOperationException("McPsProductService.getPsStockVOMap");
	}

	@Override
	public Map<String, PsStockVO> getPsFurnitureStockVOMap(List<String> furnitureCodes, OpChannelVO channel) {
		throw new UnsupportedOperationException("McPsProductService.getPsFurnitureStockVOMap");
	}

	@Override
	public Map<String, PsStockVO> getPsFurnitureStockVOMapByFurnitureCode(List<String> furnitureCodes, OpChannelVO channel, List<String> productFurnitureCodes) {
		throw new UnsupportedOperationException("McPsProductService.getPsFurnitureStockVOMapByFurnitureCode");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryKeySearchBrandLabel(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryKeySearchBrandLabel");
	}

	@Override
	public Map<String, PsProductVO> mapProductBySkuCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPsProductService.mapProductBySkuCodes");
	}

	@Override
	public Map<String, PsProductVO> mapByProdIdsWithSkuInfo(List<String> prodIds) {
		throw new UnsupportedOperationException("McPsProductService.mapByProdIdsWithSkuInfo");
	}

	@Override
	public Map<String, PsProductVO> mapByProdCodesWithSkuInfo(List<String> prodCodes) {
		throw new UnsupportedOperationException("McPsProductService.mapByProdCodesWithSkuInfo");
	}

	@Override
	public List<PsProductVO> findProdListBySkuAttribute(String attribute, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findProdListBySkuAttribute");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryProdListCategoryBrandLabelBySkuAttribute(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryProdListCategoryBrandLabelBySkuAttribute");
	}

	@Override
	public List<PsProductVO> findProdListByLabel(String brandId, PsMatchCampaignCond cond, ProdSearchCond searchCondVO) {
		throw new UnsupportedOperationException("McPsProductService.findProdListByLabel");
	}

	@Override
	public PcsSkuCategoryBrandLabelVO queryProdListCategoryBrandLabelByLabel(ProdSearchCond cond) {
		throw new UnsupportedOperationException("McPsProductService.queryProdListCategoryBrandLabelByLabel");
	}
}
