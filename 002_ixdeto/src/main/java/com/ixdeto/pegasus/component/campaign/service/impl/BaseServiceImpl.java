/*
 * Validates a campaign that is about to be created and maps the request into campaign domain
 * objects. The request's products, SKUs and leaf categories are gathered, and blacklisted entries
 * are dropped. Against the resulting list, the check methods compare the campaign with existing
 * campaigns and advance notices for mutual exclusion, and compare SKU prices and discounts. Every
 * conflict stops the flow with a BusinessLogicNotExpectedException whose message carries HTML
 * markup. The static builders then copy the request into DefaultCampaignImpl and update its
 * sections in place, using no injected state.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignProduct.BindingType;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignProductService;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionImpl;
import com.ixdeto.pegasus.component.category.service.CategoryService;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.util.EnumUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class BaseServiceImpl {

	private static final Logger logger = LoggerFactory.getLogger(BaseServiceImpl.class);
	
	/**
	 * Expands selected categories into their leaf nodes and resolves category codes for conflict
	 * messages.
	 */
	@Autowired
	private CategoryService categoryService;
	
	/**
	 * Supplies the mutually exclusive campaigns, the conflicting advance notices and the per-SKU
	 * price or discount checks.
	 */
	@Autowired
	private CampaignDao dao;
	
	/**
	 * 构建所有的商品/SKU及分类列表
	 * @param domain
	 * @return 
	 */
	protected List<CampaignProduct> buildAllProductList(AddCampaign domain){
		// A null request yields null rather than an empty list, so callers must handle both.
		if(null == domain){
			return null;
		}
		
		// Explicit entries come first, as the same objects, followed by one new entry per leaf
		// category. For example, two products plus a category with three leaves gives five
		// entries.
		List<CampaignProduct> result = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(domain.getProductList())){
			result.addAll(domain.getProductList());
		}
		
		List<Long> categories = domain.getCategories();
		List<CampaignProduct> categoryList = buildCategoryList(categories);
		if(CollectionUtils.isNotEmpty(categoryList)){
			result.addAll(categoryList);
		}
		
		return result;
	}
	
	/**
	 * 构建最底层的分类列表
	 * @param categories
	 * @return
	 */
	private List<CampaignProduct> buildCategoryList(List<Long> categories){
		// Null or empty input returns null, which buildAllProductList treats as nothing to append.
		if(CollectionUtils.isEmpty(categories)){
			return null;
		}
		
		// 获取传入分类路径下的最底层的所有子分类列表
		categories = categoryService.getTreeNode(categories);
		
		List<CampaignProduct> result = Lists.newArrayList();
		for (Long categoryId : categories) {
			CampaignProduct product = new CampaignProduct();
			product.setBindingId(categoryId);
			product.setBindingType(EnumUtil.valueOf(1, BindingType.class));
			// Entries generated from categories are always whitelist entries, so they survive
			// buildNotBlackListProductList.
			product.setBlacklist(false);
			result.add(product);
		}
		
		return result;
	}
	
	/**
	 * 构建不包含黑名单的商品SKU及分类列表
	 * @param productList
	 * @return
	 */
	protected List<CampaignProduct> buildNotBlackListProductList(List<CampaignProduct> productList){
		// Null stays null and an empty list gives an empty list. Otherwise the original order is
		// kept, and only the blacklist flag decides what is dropped.
		if(null == productList){
			return null;
		}
		
		List<CampaignProduct> result = Lists.newArrayList();
		for (CampaignProduct item : productList) {
			if(!item.isBlacklist()){
				result.add(item);
			}
		}
		
		return result;
	}
	
	/**
	 * 构建要查询的商品ID列表
	 * @param notBlacklist
	 * @return
	 */
	private List<Long> buildProductIds(List<CampaignProduct> notBlacklist){
		// Keeps only PRODUCT bindings. For example, [PRODUCT 5, SKU "A", CATEGORY 9] gives [5]. An
		// empty or null input gives an empty list, never null.
		List<Long> result = Lists.newArrayList();
		
		if(CollectionUtils.isNotEmpty(notBlacklist)){
			for (CampaignProduct campaignProduct : notBlacklist) {
				if(campaignProduct.getBindingType().getId().equals(CampaignProduct.BindingType.PRODUCT.getId())){
					result.add(campaignProduct.getBindingId());
				}
			}
		}
		
		return result;
	}

	/**
	 * 构建要查询的SKU列表
	 * @param notBlacklist
	 * @return
	 */
	private List<String> buildSkuCodes(List<CampaignProduct> notBlacklist){
		// Counterpart of buildProductIds for SKU bindings, returning their SKU codes. The same
		// example input gives ["A"].
		List<String> result = Lists.newArrayList();
		
		if(CollectionUtils.isNotEmpty(notBlacklist)){
			for (CampaignProduct item : notBlacklist) {
				if(item.getBindingType().getId().equals(CampaignProduct.BindingType.SKU.getId())){
					result.add(item.getSkuCode());
				}
			}
		}
		
		return result;
	}

	/**
	 * Runs the product, category and SKU exclusion queries against the rows that describe
	 * conflicting campaigns.
	 */
	@Autowired
	private CampaignProductService campaignProductService;
	
	/**
	 * Used only to turn product ids into product codes in conflict messages.
	 */
	@Autowired
	private McOpProductService opProductService;
	
	/**
	 * 检查待创建活动与已存在的活动是否存在互斥
	 * 1、检测互斥活动范围
	 * 2、检测指定的活动适用商品
	 * 3、检测指定的活动适用商品所对应的分类
	 */
	protected void checkExistsMutexCampaign(AddCampaign domain, List<CampaignProduct> notBlacklist){
		if(null == domain){
			logger.error("待创建活动实体为空");
			throw new BusinessLogicNotExpectedException("待创建活动实体为空");
		}

		Integer productScope = domain.getProductScope();
		
		// Each returned row must hold an "id" key, which is used in the global-scope message.
		List<Map<String, Object>> mutexCampaignIds = dao.getMutexCampaignIds(domain);
		
		// 存在被互斥的活动时才会进此判断
		if(CollectionUtils.isNotEmpty(mutexCampaignIds)){
			// 若待创建活动为全场活动，则直接进行拒绝
			if(productScope.equals(ProductScope.GLOBAL.getId())){
				// A global-scope campaign is rejected as soon as any exclusive campaign exists,
				// without comparing products.
				StringBuilder sb = new StringBuilder();
				for (Map<String, Object> item : mutexCampaignIds) {
					sb.append(item.get("id") + ",");
				}
				// Drops the trailing comma, so ids 3 and 7 become "3,7". The list is non-empty
				// here, so the substring bound is at least zero.
				String info = sb.substring(0, sb.length() - 1);
				logger.error("待创建活动与编号为:" + info + "活动存在互斥");
				throw new BusinessLogicNotExpectedException("与编号为:" + info + "的全场活动存在互斥");
			}
			
			// 若不为全场活动
			if(CollectionUtils.isNotEmpty(notBlacklist)){
				// Built before the product check but used only by the category check after it. It
				// holds the whitelist categories of the chosen items.
				List<CampaignProduct> checkList = buildWhiteCategoryList(domain.getDiscountType(), notBlacklist, mutexCampaignIds);
				
				// 检测指定的活动的商品是否存在互斥
				List<Map<String, Object>> mutexProduct = campaignProductService.getMutexProduct(notBlacklist, mutexCampaignIds);
				// First check: a direct overlap of the products, SKUs or categories themselves.
				if(CollectionUtils.isNotEmpty(mutexProduct)){
					String illegalStr = getIllegalStr(mutexProduct);
					logger.error("待创建活动中指定的适用商品、类目与" + illegalStr + "有互斥");
					throw new BusinessLogicNotExpectedException("存在互斥活动<br/><font style='font-size:14px;font-weight:normal;'>适用商品、勾选类目与<br/>" + illegalStr + "有互斥</font>");
				}
				
				// 检测 待创建活动与已存在的活动的适用商品所对应的分类是否存在互斥
				mutexProduct = campaignProductService.getMutexCategory(checkList, mutexCampaignIds);
				// Second check: the categories of the chosen items overlap categories bound in a
				// conflicting campaign.
				if(CollectionUtils.isNotEmpty(mutexProduct)){
					String illegalStr = getIllegalStr(mutexProduct);
					logger.error("待创建活动中指定的适用商品所对应的类目与" + illegalStr + "中的类目有互斥");
					throw new BusinessLogicNotExpectedException("存在互斥活动<br/><font style='font-size:14px;font-weight:normal;'>适用商品所对应的类目与<br/>" + illegalStr + "有互斥</font>");
				}
			}
			
			// 检测勾选类目是否存在互斥
			String mutexCategoryStr = findMutexCategory(domain,mutexCampaignIds);
			// This check runs even when there are no non-blacklist items. findMutexCategory
			// returns null outside multi-product scope and an empty string when nothing matches,
			// so both cases must be tested.
			if(mutexCategoryStr != null && mutexCategoryStr.length() > 0){
				logger.error("待创建活动中" + mutexCategoryStr);
				throw new BusinessLogicNotExpectedException("存在互斥<br/><font style='font-size:14px;font-weight:normal;'>" + mutexCategoryStr + "中指定适用商品所对应的类目有互斥</font>");
			}
			
		}
	}
	
	/**
	 * 校验待创建活动是否与活动预告存在冲突
	 * @param domain
	 * @param notBlacklist
	 */
	protected void checkIsExistsMutexAdvance(AddCampaign domain,List<CampaignProduct> notBlacklist){
		// Mirrors checkExistsMutexCampaign but against advance notices. A null request throws here
		// instead of being logged first.
		if(domain == null){
			throw new BusinessLogicNotExpectedException("参数非法");
		}
		// 查询与选定的活动存在互斥的预告活动
		List<Map<String, Object>> mutexAdvanceCampaign = dao.getMutexAdvanceCampaign(domain);
		
		// Unlike the campaign check, the product and category checks below run even when
		// notBlacklist is empty.
		if(CollectionUtils.isNotEmpty(mutexAdvanceCampaign)){
			 
			Integer productScope = domain.getProductScope();
			if(productScope.equals(ProductScope.GLOBAL.getId())){
				StringBuilder sb = new StringBuilder();
				for (Map<String, Object> item : mutexAdvanceCampaign) {
					sb.append(item.get("id") + ",");
				}
				// Same trailing-comma trim as in the campaign check, for example "3,7," becomes
				// "3,7".
				String info = sb.substring(0, sb.length() - 1);
				logger.error("待创建活动预告与编号为:" + info + "活动预告冲突");
				throw new BusinessLogicNotExpectedException("与编号为:" + info + "的全场活动预告冲突");
			}
			
			// 若不为全场活动
			List<CampaignProduct> checkList  = buildWhiteCategoryList(domain.getDiscountType(), notBlacklist, mutexAdvanceCampaign);
			
			// 检测指定的活动的商品是否存在互斥
			List<Map<String, Object>> mutexProduct = campaignProductService.getMutexProduct(notBlacklist, mutexAdvanceCampaign);
			if(CollectionUtils.isNotEmpty(mutexProduct)){
				String illegalStr = getIllegalStr(mutexProduct);
				logger.error("待创建活动中指定的适用商品、类目与" + illegalStr + "有预告冲突");
				throw new BusinessLogicNotExpectedException("存在冲突活动预告<br/><font style='font-size:14px;font-weight:normal;'>适用商品、勾选类目与<br/>" + illegalStr + "有预告冲突</font>");
			}
			
			// 检测 待创建活动与已存在的活动的适用商品所对应的分类中的类目是否存在互斥
			mutexProduct = campaignProductService.getMutexCategory(checkList, mutexAdvanceCampaign);
			if(CollectionUtils.isNotEmpty(mutexProduct)){
				String illegalStr = getIllegalStr(mutexProduct);
				logger.error("待创建活动中指定的适用商品所对应的类目与" + illegalStr + "中的类目有预告冲突");
				throw new BusinessLogicNotExpectedException("存在互斥活动<br/><font style='font-size:14px;font-weight:normal;'>适用商品所对应的类目与<br/>" + illegalStr + "有预告冲突</font>");
			}
			
			// 检测勾选类目是否存在预告冲突
			String mutexCategoryStr = findMutexCategory(domain,mutexAdvanceCampaign);
			if(mutexCategoryStr != null && mutexCategoryStr.length() > 0){
				logger.error("待创建活动中" + mutexCategoryStr);
				throw new BusinessLogicNotExpectedException("存在预告冲突<br/><font style='font-size:14px;font-weight:normal;'>" + mutexCategoryStr + "中指定适用商品所对应的类目有冲突</font>");
			}
		}
	}
	
	/**
	 * 构建白名单分类列表
	 * @param discountType
	 * @param notBlacklist
	 * @param mutexCampaign
	 * @return
	 */
	private List<CampaignProduct> buildWhiteCategoryList(Integer discountType, List<CampaignProduct> notBlacklist, List<Map<String, Object>> mutexCampaign) {
		// 获取选定的活动适用商品所对应的白名单分类列表
		List<Long> selectedCategoryList;
		// OFF and PANIC_BUY campaigns bind SKUs, so categories are looked up by SKU code. Every
		// other discount type binds products, so it uses product ids.
		if(discountType.equals(DiscountType.OFF.getId())  || discountType.equals(DiscountType.PANIC_BUY.getId()) ){
			selectedCategoryList = campaignProductService.getSelectedNoBlackCategoryListBySkuCodes(buildSkuCodes(notBlacklist), mutexCampaign);
		}else{
			selectedCategoryList = campaignProductService.getSelectedNoBlackCategoryListByProductIds(buildProductIds(notBlacklist), mutexCampaign);
		}
		
		// 构建获取的类目列表
		List<CampaignProduct> checkList = Lists.newArrayList();
		// Each returned id becomes a CATEGORY, non-blacklist entry, which is the shape that
		// getMutexCategory receives.
		if(CollectionUtils.isNotEmpty(selectedCategoryList)){
			for(Long item : selectedCategoryList){
				CampaignProduct product = new CampaignProduct();
				product.setBindingId(item);
				product.setBindingType(BindingType.CATEGORY);
				product.setBlacklist(false);
				checkList.add(product);
			}
		}
		
		return checkList;
	}

	/**
	 * 检测勾选类目是否与互斥活动中的类目存在互斥,仅对多品活动检测
	 * @param domain
	 * @param mutexCampaign
	 * @return 互斥描述,无勾选类目或非多品活动时为null
	 */
	private String findMutexCategory(AddCampaign domain, List<Map<String, Object>> mutexCampaign) {
		
		// Stays null when the scope is not MULTI or no categories are ticked.
		String result = null;
		
		if(domain.getProductScope().equals(ProductScope.MULTI.getId())){
			// 获取勾选的类目
			List<Long> categories = domain.getCategories();
			if(CollectionUtils.isNotEmpty(categories)){
				List<Map<String, Object>> resultList;
				// The same SKU-versus-product split as in buildWhiteCategoryList chooses which
				// existing-category query runs.
				if(domain.getDiscountType().equals(DiscountType.OFF.getId())  || domain.getDiscountType().equals(DiscountType.PANIC_BUY.getId())){
					resultList = campaignProductService.getExistsCategoryListBySkuCode(mutexCampaign);
				}else{
					resultList = campaignProductService.getExistsCategoryList(mutexCampaign);
				}
				
				// Rows are keyed by the string form of categoryId, so a later row for the same
				// category replaces an earlier one. Only one conflicting campaign is therefore
				// reported per category.
				Map<String,Map<String,Object>> resultMap = new HashMap<String,Map<String,Object>>();
				
				for (Map<String, Object> item : resultList) {
					resultMap.put(item.get("categoryId").toString(), item);
				}
				
				StringBuilder sb = new StringBuilder();
				Map<String, Object> item;
				// Ticked ids are matched through toString to the map keys. For example, category
				// 12 found in campaign 40 with temp 1 appends "勾选类目12与编号为40的活动临时记录<br/>".
				for (Long category : categories) {
					item = resultMap.get(category.toString());
					if(item != null){
						sb.append("勾选类目").append(item.get("categoryId")).append("与编号为");
						sb.append(item.get("campaignId")).append("的活动");
						// Parsing the string form of temp accepts any numeric type the row holds.
						// Only the value 1 marks a temporary record.
						sb.append(Integer.parseInt(item.get("temp").toString()) == 1 ? "临时记录<br/>" : "<br/>");
					}
				}
				
				result = sb.toString();
			}
		}
		
		return result;
	}
	
	/**
	 * Each row is cast to Long campaignId, Integer bindingType, String bindingCode, Long bindingId
	 * and Integer temp, so rows holding other types fail with ClassCastException. Category and
	 * product rows trigger one code lookup each. SKU rows use bindingCode directly. For example,
	 * campaign 40, temp 0, SKU "A" gives "编号为40活动中的SKU:A<br/>".
	 */
	private String getIllegalStr(List<Map<String, Object>> mutexProduct) {
		StringBuilder sb = new StringBuilder();
		Long campaignId;
		Integer bindingType;
		String bindingCode;
		Long bindingId;
		Integer temp;
		for (Map<String, Object> item : mutexProduct) {
			campaignId = (Long) item.get("campaignId");
			bindingType = (Integer) item.get("bindingType");
			bindingCode = (String) item.get("bindingCode");
			bindingId = (Long) item.get("bindingId");
			temp = (Integer) item.get("temp");
			
			sb.append("编号为").append(campaignId);
			sb.append("活动");
			if(temp.equals(1)){
				sb.append("临时记录");
			}
			sb.append("中的");
			if(bindingType.equals(BindingType.CATEGORY.getId())){
				sb.append("类目:").append(categoryService.getCodeById(bindingId)).append("<br/>");
			}else if(bindingType.equals(BindingType.PRODUCT.getId())){
				sb.append("商品:").append(opProductService.getCodeById(bindingId)).append("<br/>");
			}else if(bindingType.equals(BindingType.SKU.getId())){
				sb.append("SKU:").append(bindingCode).append("<br/>");
			}
		}
		return sb.toString();
	}

	/**
	 * 校验SKU是否已在其他活动中设置了价格或折扣
	 * @param domain
	 * @param notBlacklist
	 */
	private void checkIsIllegal(AddCampaign domain,List<CampaignProduct> notBlacklist,Integer need2CheckProductScope,Integer checkType,String info){
		// Makes one dao call per entry, using its SKU code whatever its binding type. The first
		// conflict throws, with info naming what was already set. An empty or null list passes.
		if(CollectionUtils.isNotEmpty(notBlacklist)){
			
			for (CampaignProduct item : notBlacklist) {
				
				String skuCode = item.getSkuCode();
				
				if(dao.checkDiscountIsIllegal(checkType,need2CheckProductScope, skuCode,domain)){
					logger.info("SkuCode为:" + skuCode + "已在其他活动中设置了" + info + ",活动创建失败");
					throw new BusinessLogicNotExpectedException("SkuCode为为: " + skuCode + " 已在其他活动中设置了" + info + ",活动创建失败");
				}
			}
		}
	}

	
	/**
	 * Applies only to OFF and PANIC_BUY requests, and a null request is silently skipped.
	 */
	protected void checkDiscountIsIllegal(AddCampaign domain,List<CampaignProduct> notBlacklist){
		
		if(null != domain && (domain.getDiscountType().equals(DiscountType.OFF.getId())  || domain.getDiscountType().equals(DiscountType.PANIC_BUY.getId()))){
			// The opposite scope is the one checked: SINGLE checks MULTI, and any other scope
			// checks SINGLE.
			Integer need2CheckProductScope = domain.getProductScope().equals(ProductScope.SINGLE.getId()) ? ProductScope.MULTI.getId() : ProductScope.SINGLE.getId();
			Integer checkType = 2;
			Integer factorType = domain.getFactorType();
			Integer productScope = domain.getProductScope();
			
			// A single-product discount-factor campaign needs its SKUs free of prices in the other
			// scope. This condition and the amount condition below exclude each other, so at most
			// one price check runs.
			if(productScope.equals(ProductScope.SINGLE.getId()) && factorType.equals(FactorTypeEnum.DISCOUNT.getId())){
				checkIsIllegal(domain, notBlacklist, need2CheckProductScope, checkType, "价格");
			}
			
			if(factorType.equals(FactorTypeEnum.FIXED_AMOUNT.getId()) || factorType.equals(FactorTypeEnum.DIFFERENT_AMOUNT.getId())){
				checkIsIllegal(domain, notBlacklist, need2CheckProductScope, checkType, "价格");
			}
			
			// 多品且为金额类型时,额外校验折扣
			if(domain.getProductScope().equals(ProductScope.MULTI.getId()) && (factorType.equals(FactorTypeEnum.FIXED_AMOUNT.getId()) || factorType.equals(FactorTypeEnum.DIFFERENT_AMOUNT.getId()))){
				checkType = 1;
				checkIsIllegal(domain, notBlacklist, need2CheckProductScope, checkType, "折扣");
			}
		}
	}
	
	
	
	// -------------------------------------- 活动实体映射模块 --------------------------------------
	
	/**
	 * 映射基础活动模块
	 * @param obj
	 * @return
	 */
	protected static DefaultCampaignImpl buildCampaign(AddCampaign obj){
		// Null discountType and productScope leave those fields unset, while missing factorType,
		// version and optionFlag fall back to -1, 0 and -1. The request title is stored as the
		// description.
		DefaultCampaignImpl domain = new DefaultCampaignImpl();
		domain.setId(obj.getId());
		
		if(null != obj.getDiscountType()){
			domain.setDiscountType(EnumUtil.valueOf(obj.getDiscountType(), DiscountType.class));
		}
		domain.setCode(obj.getCode());
		domain.setName(obj.getName());
		domain.setDescription(obj.getTitle());
		
		domain.setStartTime(obj.getStartTime());
		domain.setExpireTime(obj.getExpireTime());
		domain.setCrossBorderFlag(obj.getCrossBorderFlag());
		domain.setAdvance(obj.getAdvance());
		domain.setAdvanceName(obj.getAdvanceName());
		domain.setAdvanceTitle(obj.getAdvanceTitle());
		domain.setAdvanceStartTime(obj.getAdvanceStartTime());
		domain.setAdvanceEndTime(obj.getAdvanceEndTime());
		domain.setAdvancePriceTitle(obj.getAdvancePriceTitle());
		
		if(obj.getFactorType() != null){
			domain.setFactorType(obj.getFactorType());
		}else{
			domain.setFactorType(-1);
		}
		
		if(CollectionUtils.isNotEmpty(obj.getAccessWays())){
			List<AccessWay> accessWays = Lists.newArrayList();
			for (Integer item : obj.getAccessWays()) {
				accessWays.add(EnumUtil.valueOf(item, AccessWay.class));
			}
			domain.setAccessWays(accessWays);
		}
		
		if(CollectionUtils.isNotEmpty(obj.getMemberLevels())){
			List<MemberLevelEnum> memberLevels = Lists.newArrayList();
			for (Integer item : obj.getMemberLevels()) {
				// Member levels use MemberLevelEnum's own code lookup rather than EnumUtil.
				memberLevels.add(MemberLevelEnum.getEnumByCode(item));
			}
			domain.setMemberLevels(memberLevels);
		}
		
		if(null != obj.getProductScope()){
			domain.setProductScope(EnumUtil.valueOf(obj.getProductScope(), ProductScope.class));
		}
		
		domain.setCumulative(obj.getCumulative());
		domain.setCreatorId(obj.getCreatorId());
		
		if(obj.getVersion() != null){
			domain.setVersion(obj.getVersion());
		}else{
			domain.setVersion(0);
		}
		
		domain.setPanicBuyAmount(obj.getPanicBuyAmount());
		domain.setLimitAmount(obj.getLimitAmount());
		domain.setOptionFlag(ObjectUtils.isEmpty(obj.getOptionFlag()) ? -1 : obj.getOptionFlag().intValue());
		
		return domain;
	}
	
	/**
	 * 映射活动节模块
	 * @param obj
	 * @param campaignId
	 * @param isTemp
	 * @return
	 */
	protected static List<CampaignSection> buildCampaignSection(AddCampaign obj, Long campaignId, Boolean isTemp){
		// Sections are changed in place and the request's own list is returned. Null or empty
		// lists come back unchanged, with no new list created.
		if(CollectionUtils.isNotEmpty(obj.getSectionList())){
			
			Integer discountType = obj.getDiscountType();
			
			List<CampaignSection> sectionList = obj.getSectionList();
			CampaignSection section;
			for (int i = 0; i < sectionList.size(); i++) {
				section = sectionList.get(i);
				buildCampaignSection(section, discountType, campaignId, isTemp);
			}
		}
		
		return obj.getSectionList();
	}
	
	/**
	 * 映射单个活动节模块
	 * @param section
	 * @param discountType
	 * @param campaignId
	 * @param isTemp
	 */
	protected static void buildCampaignSection(CampaignSection section,Integer discountType, Long campaignId, Boolean isTemp){
		// Only DefaultCampaignSectionImpl sections receive the campaign id, condition and temp
		// flag. Other implementations are returned untouched.
		if(section instanceof DefaultCampaignSectionImpl){
			DefaultCampaignSectionImpl sectionImpl = (DefaultCampaignSectionImpl)section;
			
			sectionImpl.setCampaignId(campaignId);
			
			// OFF 或 PANIC_BUY 类型时判断条件设为金额,起始金额默认为0
			if(discountType.equals(DiscountType.OFF.getId()) || discountType.equals(DiscountType.PANIC_BUY.getId())){
				sectionImpl.setCampaignId(campaignId);
				sectionImpl.setConditionType(ConditionType.PRICE);
				sectionImpl.setLine(BigDecimal.ZERO);
			}
			
			// Stored as 1 or 0, the same temp encoding read back when the conflict messages label
			// temporary records.
			sectionImpl.setTemp(isTemp.booleanValue() ? 1 : 0);
		}
	}
}
