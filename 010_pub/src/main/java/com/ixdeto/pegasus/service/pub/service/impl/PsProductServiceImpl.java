package com.ixdeto.pegasus.service.pub.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.merchandise.cond.DateRange;
import com.ixdeto.pegasus.merchandise.cond.ProdSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.domain.CampaignDomain;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.service.McPsSpvService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.pub.constants.SearchType;
import com.ixdeto.pegasus.service.pub.dao.PsProductMapper.Clause;
import com.ixdeto.pegasus.service.pub.dao.PsProductMapper.Term;
import com.ixdeto.pegasus.service.pub.dao.PsProductMapper;
import com.ixdeto.pegasus.service.pub.service.PcsSkuCategoryService;
import com.ixdeto.pegasus.service.pub.service.PsProductService;
import com.ixdeto.pegasus.service.pub.service.PsSkuService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The products of the public index, kept in MariaDB (table ps_product) and searched by field
 * paths such as "chnCanSaleSKu.canSkus". Campaigns and prices come from the merchandise beans of
 * the operation context. A search without a page size returns its first 20 hits.
 */
@Service
public class PsProductServiceImpl implements PsProductService {

	private static final int DEFAULT_PAGE_SIZE = 20;

	/** Fields that match only whole, never by containing the value. */
	private static final List<String> EXACT_FIELDS = Arrays.asList("id", "code", "onShelfChnCodes", "chnCanSaleSKu.chnCode");

	/** The fields a search may be sorted by, with the columns that hold them. */
	private static final Map<String, String> SORT_COLUMNS = new HashMap<String, String>();

	static {
		SORT_COLUMNS.put("categoryId", "category_id");
		SORT_COLUMNS.put("seq", "seq");
		SORT_COLUMNS.put("code", "code");
		SORT_COLUMNS.put("listPrice", "list_price");
		SORT_COLUMNS.put("createTime", "create_time");
	}

	@Autowired
	private PsProductMapper psProductMapper;

	@Autowired
	private PsSkuService psSkuService;

	@Autowired
	private PcsSkuCategoryService pcsSkuCategoryService;

	private CampaignDomain campaignDomain;

	private McPsSpvService mcPsSpvService;

	private McPsProductService mcPsProductService;

	public PsProductServiceImpl() {
		PegasusOperationServiceFacade.getInstance();
		this.campaignDomain = PegasusOperationServiceFacade.getBean(CampaignDomain.class);
		this.mcPsSpvService = PegasusOperationServiceFacade.getBean(McPsSpvService.class);
		this.mcPsProductService = PegasusOperationServiceFacade.getBean(McPsProductService.class);
	}

	/**
	 * Stores the whole product, replacing the one of the same id.
	 */
	@Override
	public boolean create(PsProductVO product) {
		psProductMapper.upsert(product, JSON.toJSONString(product));
		return true;
	}

	@Override
	public boolean create(List<PsProductVO> products) {
		for (PsProductVO product : products) {
			create(product);
		}
		return true;
	}

	/**
	 * Sets the fields that are not null on the stored product of the same id. False when no
	 * product has that id.
	 */
	@Override
	public boolean update(PsProductVO product) {
		String doc = psProductMapper.selectDoc(product.getId());
		if (doc == null) {
			return false;
		}
		JSONObject merged = JSON.parseObject(doc);
		merged.putAll(JSON.parseObject(JSON.toJSONString(product)));
		return create(merged.toJavaObject(PsProductVO.class));
	}

	@Override
	public boolean update(List<PsProductVO> products) {
		boolean all = true;
		for (PsProductVO product : products) {
			all &= update(product);
		}
		return all;
	}

	@Override
	public boolean createOrUpdate(PsProductVO product) {
		return create(product);
	}

	@Override
	public boolean createOrUpdate(List<PsProductVO> products) {
		return create(products);
	}

	@Override
	public boolean deleteById(String id) {
		return deleteByIds(Collections.singletonList(id));
	}

	@Override
	public boolean deleteByIds(List<String> ids) {
		return CollectionUtils.isEmpty(ids) || psProductMapper.deleteByIds(ids) > 0;
	}

	@Override
	public List<PsProductVO> findAll() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pagenum", Integer.MAX_VALUE);
		return findByFields(params, SearchType.AND);
	}

	@Override
	public List<PsProductVO> findByProdName(String prodName) {
		return findByFields(field("name", prodName));
	}

	@Override
	public List<PsProductVO> findByProdCode(String code) {
		return findByFields(field("code", code));
	}

	/**
	 * The condition's id, ids, code, codes, name and channel codes (on shelf) narrow the search;
	 * with matchCampaign the running campaigns of the shopper are matched to each product.
	 */
	@Override
	public List<PsProductVO> findByCond(PsProductCond cond) {
		Map<String, Object> params = new HashMap<String, Object>();
		putOneOrMany(params, "id", cond.getId(), cond.getIds());
		putOneOrMany(params, "code", cond.getCode(), cond.getCodes());
		if (StringUtils.isNotBlank(cond.getName())) {
			params.put("name", cond.getName());
		}
		if (CollectionUtils.isNotEmpty(cond.getChannelCodes())) {
			params.put("onShelfChnCodes", cond.getChannelCodes());
		}
		params.put("currpage", cond.getCurrpage());
		params.put("pagenum", cond.getPagenum());
		List<PsProductVO> products = findByFields(params);
		if (Boolean.TRUE.equals(cond.getMatchCampaign())) {
			campaignDomain.matchListPageCampaigns(products, cond);
		}
		return products;
	}

	/**
	 * As findByCond; with matchGlobalCampaigns the shop-wide campaigns open to the shopper are
	 * added to each product's campaigns.
	 */
	@Override
	public List<PsProductVO> findByCond(PsProductCond cond, boolean matchGlobalCampaigns) {
		List<PsProductVO> products = findByCond(cond);
		if (matchGlobalCampaigns && !products.isEmpty()) {
			List<PsCampaignVO> globals = campaignDomain.getGlobalCampaignList(cond);
			for (PsProductVO product : products) {
				product.setCampaignList(withGlobals(product.getCampaignList(), globals));
			}
		}
		return products;
	}

	/**
	 * By product code, the campaigns bound to each product found and the shop-wide ones, all open
	 * to the shopper of the condition.
	 */
	@Override
	public Map<String, List<PsCampaignVO>> findCampaignByCond(PsProductCond cond) {
		Map<String, List<PsCampaignVO>> campaigns = new LinkedHashMap<String, List<PsCampaignVO>>();
		List<PsProductVO> products = findByCond(cond);
		if (products.isEmpty()) {
			return campaigns;
		}
		List<PsCampaignVO> globals = campaignDomain.getGlobalCampaignList(cond);
		for (PsProductVO product : products) {
			campaignDomain.matchCampaigns(product, cond);
			campaigns.put(product.getCode(), withGlobals(product.getCampaignList(), globals));
		}
		return campaigns;
	}

	@Override
	public List<PsCampaignVO> getGlobalCampaignList(Integer memberLevel, Integer accessWay) {
		return campaignDomain.getGlobalCampaignList(PsMatchCampaignCond.buildCond(accessWay, memberLevel));
	}

	/**
	 * Products whose every field named in params holds the value (a list: any of its values), a
	 * text field other than id, code and the channel codes also when it contains the value. "pagenum", "currpage" and "sort" (a list of
	 * [field, "asc"|"desc"]) shape the page; "chnCode" is ignored.
	 */
	@Override
	public List<PsProductVO> findByFields(Map<String, Object> params) {
		return findByFields(params, SearchType.ANDLIKE);
	}

	/**
	 * Refreshes the list price (the lowest SKU sales price) and category of every product that
	 * holds one of the SKUs, from the SKUs of the index.
	 */
	@Override
	public boolean updateBySkuCodes(List<String> skuCodes) {
		if (CollectionUtils.isEmpty(skuCodes)) {
			return true;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("skuCodes", skuCodes);
		params.put("pagenum", Integer.MAX_VALUE);
		List<PsProductVO> products = findByFields(params);
		for (PsProductVO product : products) {
			List<PsSkuVO> skus = psSkuService.findBySkuCodes(product.getSkuCodes());
			if (skus.isEmpty()) {
				continue;
			}
			Double listPrice = null;
			for (PsSkuVO sku : skus) {
				if (sku.getSalesPrice() != null && (listPrice == null || sku.getSalesPrice() < listPrice)) {
					listPrice = sku.getSalesPrice();
				}
			}
			if (listPrice != null) {
				product.setListPrice(BigDecimal.valueOf(listPrice));
			}
			Long categoryId = skus.get(0).getCategoryId();
			if (categoryId != null) {
				product.setCategoryId(categoryId);
				PcsSkuCategoryVO category = pcsSkuCategoryService.findById(categoryId);
				if (category != null) {
					product.setCategoryCode(category.getCode());
				}
			}
		}
		return update(products);
	}

	/**
	 * The product on shelf in the channel that holds the SKU and may sell it there, or null.
	 */
	@Override
	public PsProductVO findProdByChnCodeSkuCode(String chnCode, String skuCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("chnCanSaleSKu.canSkus", skuCode);
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("skuCodes", skuCode);
		params.put("onShelfChnCodes", chnCode);
		return first(findByFields(params, SearchType.AND));
	}

	@Override
	public PsProductVO findProdBySkuCode(String skuCode) {
		return first(findByFields(field("skuCodes", skuCode), SearchType.AND));
	}

	/**
	 * Every product on shelf and for sale in the channel whose category has the code or a code
	 * that starts with it, by category and then seq.
	 */
	@Override
	public List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode) {
		return findByChnCodeCateCode(chnCode, cateCode, null, 1, Integer.MAX_VALUE);
	}

	/**
	 * A page (from, size) of the products on shelf and for sale in the channel, narrowed by the
	 * condition's categories (codes and those below them), brands, cross-border flag, new arrivals
	 * (created in its date range, or in the last 14 days) and keywords (in the name or Chinese
	 * name), sorted by "price" or "create_time" when asked; with the campaigns and prices of
	 * campaignCond when given.
	 */
	@Override
	public List<PsProductVO> findByProdSearchCondVO(String chnCode, PsMatchCampaignCond campaignCond,
			ProdSearchCond prodSearchCondVO) {
		Map<String, Object> params = channelParams(chnCode);
		if (CollectionUtils.isNotEmpty(prodSearchCondVO.getCategoryCodes())) {
			List<Long> cateIds = new ArrayList<Long>();
			for (String cateCode : prodSearchCondVO.getCategoryCodes()) {
				cateIds.addAll(categoryIds(cateCode));
			}
			if (cateIds.isEmpty()) {
				return Collections.emptyList();
			}
			params.put("categoryId", cateIds);
		}
		List<Long> brandIds = new ArrayList<Long>();
		for (String brandId : prodSearchCondVO.getBrandIds() == null ? Collections.<String>emptyList() : prodSearchCondVO.getBrandIds()) {
			brandIds.add(Long.valueOf(brandId));
		}
		if (StringUtils.isNotBlank(prodSearchCondVO.getBrandId())) {
			brandIds.add(Long.valueOf(prodSearchCondVO.getBrandId()));
		}
		if (!brandIds.isEmpty()) {
			params.put("brands.brandId", brandIds);
		}
		if (Boolean.TRUE.equals(prodSearchCondVO.getIsCrossBorder())) {
			params.put("crossBorderFlag", 1);
		}
		if (Boolean.TRUE.equals(prodSearchCondVO.getIsNew())) {
			DateRange dateRange = prodSearchCondVO.getDateRange();
			if (dateRange == null) {
				dateRange = new DateRange();
				dateRange.setEnd(new Date());
				dateRange.setStart(DateUtils.addDays(dateRange.getEnd(), -14));
			}
			params.put("createTime", dateRange);
		}
		int size = prodSearchCondVO.getSize() != null && prodSearchCondVO.getSize() > 0 ? prodSearchCondVO.getSize() : DEFAULT_PAGE_SIZE;
		int from = prodSearchCondVO.getFrom() != null && prodSearchCondVO.getFrom() > 0 ? prodSearchCondVO.getFrom() : 0;
		params.put("pagenum", (int) Math.min(Integer.MAX_VALUE, (long) from + size));
		params.put("currpage", 1);
		if ("price".equals(prodSearchCondVO.getSortField())) {
			params.put("sort", Collections.singletonList(Arrays.asList("listPrice", prodSearchCondVO.getSortOrder())));
		} else if ("create_time".equals(prodSearchCondVO.getSortField())) {
			params.put("sort", Collections.singletonList(Arrays.asList("createTime", prodSearchCondVO.getSortOrder())));
		}
		if (StringUtils.isNotBlank(prodSearchCondVO.getKeywords())) {
			params.put("name|nameCn", prodSearchCondVO.getKeywords());
		}
		List<PsProductVO> products = findByFields(params);
		products = new ArrayList<PsProductVO>(products.subList(Math.min(from, products.size()), products.size()));
		matchAndPrice(products, campaignCond);
		return products;
	}

	/**
	 * A page of the products of findByChnCodeCateCode(chnCode, cateCode), with the campaigns and
	 * discount prices of matchCampaignCond when it is given. A page size below 1 finds nothing.
	 */
	@Override
	public List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode, PsMatchCampaignCond matchCampaignCond,
			int currpage, int pagenum) {
		List<Long> cateIds = categoryIds(cateCode);
		if (pagenum < 1 || cateIds.isEmpty()) {
			return Collections.emptyList();
		}
		Map<String, Object> params = channelParams(chnCode);
		params.put("categoryId", cateIds);
		params.put("currpage", currpage);
		params.put("pagenum", pagenum);
		params.put("sort", Arrays.asList(Arrays.asList("categoryId", "asc"), Arrays.asList("seq", "asc")));
		List<PsProductVO> products = findByFields(params);
		matchAndPrice(products, matchCampaignCond);
		return products;
	}

	@Override
	public List<PsProductVO> findByChnCodeCateCodeRightLike(String chnCode, String cateCode) {
		return findByChnCodeCateCode(chnCode, cateCode);
	}

	/**
	 * Products whose name or Chinese name contains the given "name" or "nameCn"; "pagenum" sets
	 * the page size.
	 */
	@Override
	public List<PsProductVO> findByNameOrNameCN(Map<String, Object> params) {
		return findByFields(params, SearchType.ORLIKE);
	}

	@Override
	public void calculateDiscountPrice(List<PsProductVO> productVOs, Integer memeberLevel, Integer accessWay, BigDecimal marketPrice) {
		mcPsProductService.calculateDiscountPrice(productVOs, marketPrice, PsMatchCampaignCond.buildCond(accessWay, memeberLevel));
	}

	@Override
	public void calculateDiscountPrice(PsProductVO productVO, PsSkuVO skuVO, PsMatchCampaignCond cond) {
		mcPsProductService.calculateDiscountPrice(productVO, skuVO, cond);
	}

	/**
	 * Sets the SKU's discount price: its product's spv priced under the campaigns of the product
	 * and the spv (matched now when the condition asks for it). A SKU of no indexed product, or
	 * of no spv, keeps its price.
	 */
	@Override
	public void calculateDiscountPrice(PsSkuVO skuVO, PsMatchCampaignCond cond) {
		PsProductVO productVO = findProdBySkuCode(skuVO.getSkuCode());
		if (productVO == null) {
			return;
		}
		PsSpvVO spvVO = mcPsSpvService.findSpvBySkuCode(productVO.getCode(), skuVO.getSkuCode());
		if (spvVO == null) {
			return;
		}
		if (Boolean.TRUE.equals(cond.getMatchCampaign())) {
			campaignDomain.matchCampaigns(productVO, cond);
			campaignDomain.matchCampaigns(spvVO, cond, productVO.getCrossBorderFlag());
		}
		mcPsProductService.calculateDiscountPrice(productVO, spvVO, cond);
		skuVO.setDiscountPrice(spvVO.getDiscountPrice());
	}

	/**
	 * A page of the products on shelf and for sale in the channel that were created after
	 * dateRange's "createTimeStart" and up to its "createTimeEnd", newest first, with the
	 * campaigns and prices of matchCampaignCond when given. A page size below 1 finds nothing.
	 */
	@Override
	public List<PsProductVO> findByChnCodeCateCodeCreateTime(String chnCode, Map<String, Date> dateRange,
			PsMatchCampaignCond matchCampaignCond, int currpage, int pagenum) {
		if (pagenum < 1) {
			return Collections.emptyList();
		}
		DateRange range = new DateRange();
		range.setStart(dateRange.get("createTimeStart"));
		range.setEnd(dateRange.get("createTimeEnd"));
		Map<String, Object> params = channelParams(chnCode);
		params.put("createTime", range);
		params.put("currpage", currpage);
		params.put("pagenum", pagenum);
		params.put("sort", Collections.singletonList(Arrays.asList("createTime", "desc")));
		List<PsProductVO> products = findByFields(params);
		matchAndPrice(products, matchCampaignCond);
		return products;
	}

	/**
	 * The search itself. A DateRange value is a time range (no start: any time before, no end:
	 * now); a list holds values any of which may match, and an empty one is no condition; a name
	 * "a|b" matches in a or in b.
	 */
	private List<PsProductVO> findByFields(Map<String, Object> params, SearchType type) {
		Map<String, Object> fields = new HashMap<String, Object>(params);
		Integer currpage = (Integer) fields.remove("currpage");
		Integer pagenum = (Integer) fields.remove("pagenum");
		Object sort = fields.remove("sort");
		fields.remove("chnCode");
		boolean like = type == SearchType.ANDLIKE || type == SearchType.ORLIKE;
		List<Clause> clauses = new ArrayList<Clause>();
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			if (field.getValue() == null) {
				continue;
			}
			Clause clause = new Clause();
			if (field.getValue() instanceof DateRange) {
				DateRange range = (DateRange) field.getValue();
				clause.setRange(path(field.getKey()), range.getStart() == null ? Long.MIN_VALUE : range.getStart().getTime(),
						(range.getEnd() == null ? new Date() : range.getEnd()).getTime());
			} else {
				List<?> values = field.getValue() instanceof List ? (List<?>) field.getValue() : Collections.singletonList(field.getValue());
				for (String name : field.getKey().split("\\|")) {
					for (Object value : values) {
						String pattern = like && value instanceof String && !EXACT_FIELDS.contains(name) ? "%" + value + "%" : null;
						clause.getTerms().add(new Term(path(name), JSON.toJSONString(value), pattern));
					}
				}
			}
			if (clause.getPath() != null || !clause.getTerms().isEmpty()) {
				clauses.add(clause);
			}
		}
		int size = pagenum == null || pagenum < 1 ? DEFAULT_PAGE_SIZE : pagenum;
		int page = currpage == null || currpage < 1 ? 1 : currpage;
		int offset = (int) Math.min(Integer.MAX_VALUE, (long) (page - 1) * size);
		String joiner = SearchType.isOr(type) ? "OR" : "AND";
		List<PsProductVO> products = new ArrayList<PsProductVO>();
		for (String doc : psProductMapper.selectDocs(clauses, joiner, orderBy(sort), offset, size)) {
			products.add(JSON.parseObject(doc, PsProductVO.class));
		}
		return products;
	}

	/**
	 * The JSON path of a field name; "a.b" is field b of each element of the array a.
	 */
	private static String path(String name) {
		return "$." + name.replace(".", "[*].");
	}

	/**
	 * The ORDER BY text of a list of [field, order] pairs, from the known sort columns only;
	 * the id last.
	 */
	private static String orderBy(Object sort) {
		StringBuilder orderBy = new StringBuilder();
		if (sort instanceof List) {
			for (Object pair : (List<?>) sort) {
				List<?> fieldOrder = (List<?>) pair;
				String column = SORT_COLUMNS.get(fieldOrder.get(0));
				if (column != null) {
					orderBy.append(column).append("desc".equalsIgnoreCase(String.valueOf(fieldOrder.get(1))) ? " DESC, " : " ASC, ");
				}
			}
		}
		return orderBy.append("id").toString();
	}

	private static Map<String, Object> field(String name, Object value) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(name, value);
		return params;
	}

	private static void putOneOrMany(Map<String, Object> params, String name, String one, List<String> many) {
		if (CollectionUtils.isNotEmpty(many)) {
			params.put(name, many);
		} else if (StringUtils.isNotBlank(one)) {
			params.put(name, one);
		}
	}

	/**
	 * Products on shelf in the channel that the channel may sell.
	 */
	private static Map<String, Object> channelParams(String chnCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("chnCanSaleSKu.chnCode", chnCode);
		params.put("onShelfChnCodes", chnCode);
		return params;
	}

	private List<Long> categoryIds(String cateCode) {
		List<Long> ids = new ArrayList<Long>();
		for (PcsSkuCategoryVO category : pcsSkuCategoryService.findByCodeAndRightLikeCode(cateCode)) {
			ids.add(category.getId());
		}
		return ids;
	}

	private void matchAndPrice(List<PsProductVO> products, PsMatchCampaignCond cond) {
		if (cond == null) {
			return;
		}
		if (Boolean.TRUE.equals(cond.getMatchCampaign())) {
			campaignDomain.matchListPageCampaigns(products, cond);
		}
		mcPsProductService.calculateDiscountPrice(products, cond.getDiscount(), cond);
	}

	private static List<PsCampaignVO> withGlobals(List<PsCampaignVO> campaigns, List<PsCampaignVO> globals) {
		List<PsCampaignVO> all = campaigns == null ? new ArrayList<PsCampaignVO>() : new ArrayList<PsCampaignVO>(campaigns);
		for (PsCampaignVO global : globals) {
			boolean present = false;
			for (PsCampaignVO campaign : all) {
				present |= campaign.getId() != null && campaign.getId().equals(global.getId());
			}
			if (!present) {
				all.add(global);
			}
		}
		return all;
	}

	private static PsProductVO first(List<PsProductVO> products) {
		return products.isEmpty() ? null : products.get(0);
	}
}
