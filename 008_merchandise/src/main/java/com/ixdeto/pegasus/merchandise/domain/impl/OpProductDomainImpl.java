/*
 * Manages product records and the rows that hang off them: sku links, combined-product attributes
 * and spvs, channel sale listings, self-delivery and dynamic content. Rows are persisted through
 * OpProductMapper, and child records are handed to the other domain beans. Creation copies the VO
 * into an OpProduct, picks a default express type from configured second-level category ids,
 * inserts it to get an id, then derives the product code from that id and writes it back. Updates
 * either replace all sku rows, reconcile them by difference, or, for combined products, update
 * attributes and spvs and move the status forward only when no audited price differs. Deletion is
 * refused while any channel listing is on shelf; otherwise child rows are removed before the
 * product.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.merchandise.cond.OpAttributeCond;
import com.ixdeto.pegasus.merchandise.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.conf.PropertyConfigurer;
import com.ixdeto.pegasus.merchandise.dao.OpProductMapper;
import com.ixdeto.pegasus.merchandise.domain.OpAttributeDomain;
import com.ixdeto.pegasus.merchandise.domain.OpChannelDomain;
import com.ixdeto.pegasus.merchandise.domain.OpChnCanSaleProdDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProdCanSelfDeliveryDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProdDynmContDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProdSkuDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProductDomain;
import com.ixdeto.pegasus.merchandise.domain.OpSpvPriceChangeDomain;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuCombinationDomain;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuDomain;
import com.ixdeto.pegasus.merchandise.exception.OperationException;
import com.ixdeto.pegasus.merchandise.model.OpChannel;
import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.model.OpProduct;
import com.ixdeto.pegasus.merchandise.model.OpProductExample;
import com.ixdeto.pegasus.merchandise.model.OpSpvPriceChange;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeValueVO;
import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductExcelVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.OpSubSkuGroupVO;
import com.ixdeto.pegasus.merchandise.vo.OpTagVO;
import com.ixdeto.pegasus.merchandise.vo.OpWatermarkVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.SQLUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("opProductDomain")
public class OpProductDomainImpl extends AbstractBaseDomain<OpProductVO, OpProduct> implements OpProductDomain {
	
	/**
	 * Seeds mapping with the fedex and sfair category lists as comma-separated strings; the field
	 * initializer of mapping runs before this constructor body, so the map already exists here.
	 */
	public OpProductDomainImpl() {
		this.mapping.put(PROPERTIES_FEDEX_CATEGORY_KEY, PROPERTIES_FEDEX_CATEGORY);
		this.mapping.put(PROPERTIES_SFAIR_CATEGORY_KEY, PROPERTIES_SFAIR_CATEGORY);
	}
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OpProductDomainImpl.class);
	
	// fixed indicator for sku code of a combined product in combined_sku table
	private static final String DEFAULT_CONBINED_SPV_SKU_CODE = "__";
	
	// fixed indicator for min amount of a combined product in combined_sku table
	private static final int DEFAULT_SPV_MIN_AMOUNT = 1;
	
	/**
	 * mapping 中二级类目配置的key
	 */
	private static final String PROPERTIES_FEDEX_CATEGORY_KEY = "product.delivery.fedex.categories";
	private static final String PROPERTIES_SFAIR_CATEGORY_KEY = "product.delivery.sfair.categories";
	
	/**
	 * fedex对应的二级类目编号
	 */
	private static final String PROPERTIES_FEDEX_CATEGORY = "119,305";
	
	/**
	 * sfair对应的二级类目编号
	 */
	private static final String PROPERTIES_SFAIR_CATEGORY = "120";
	

	@Autowired
	private OpProductMapper opProductMapper;
	@Autowired
	private OpProdSkuDomain opProdSkuDomain;
	@Autowired
	private PcsSkuDomain pcsSkuDomain;	
	@Autowired
	private OpChnCanSaleProdDomain opChnCanSaleProdDomain;
	@Autowired
	private OpProdCanSelfDeliveryDomain opProdCanSelfDeliveryDomain;
	@Autowired
	private OpChannelDomain opChannelDomain;
	@Autowired
	private OpProdDynmContDomain opProdDynmContDomain;
	@Autowired
	private OpAttributeDomain opAttributeDomain;
    @Autowired
    private OpSpvPriceChangeDomain opSpvPriceChangeDomain;
    @Autowired
    private PcsSkuCombinationDomain pcsSkuCombinationDomain;
    /**
     *获取配置信息
     */
    @Autowired
	private PropertyConfigurer propertyConfigurer;
	
	/**
	 * 二级类目配置的存储容器
	 */
	private Map<String, Object> mapping = new HashMap<String, Object>();
	
	/**
	 * 从mapping中获取二级类目编号
	 * @param propertiesKey 请求的KEY
	 * @return
	 */
	private List<Long> getCategoryIdsFromProperties(String propertiesKey) {
		// Parses the comma-separated list stored under propertiesKey into Longs; with the
		// constructor's values the fedex key gives [119, 305] and the sfair key gives [120]. A
		// piece that is not a plain number, such as " 305" with a leading space, makes
		// Long.valueOf throw NumberFormatException.
		String strResult = (String) mapping.get(propertiesKey);
		
		// A blank or absent entry yields an empty list rather than null.
		if (StringUtils.isBlank(strResult)) {
			return Lists.newArrayList();
		}
		
		String[] values = strResult.split(",");
		List<Long> results = Lists.newArrayList();
		for (String value : values) {
			results.add(Long.valueOf(value));
		}
		
		return results;
	}
	
	/**
	 * 获取fedex对应的二级类目编号
	 * @return	 
	 */
	private List<Long> getFexExCategoryIds(){
		return getCategoryIdsFromProperties(PROPERTIES_FEDEX_CATEGORY_KEY);
	}
	
	/**
	 * 获取sfair对应的二级类目编号
	 * @return
	 */
	private List<Long> getSFAirCategoryIds(){
		return getCategoryIdsFromProperties(PROPERTIES_SFAIR_CATEGORY_KEY);
	}	
	
	/**
	 * 设置默认配送类型
	 * @param product 商品
	 * @param skuCodes sku集合
	 */
    private void setupDefaultExpressType(OpProduct product,List<String> skuCodes){
		// These ids come from propertyConfigurer under the "prod.delivery.*" keys, not from the
		// mapping field filled in the constructor.
		List<Integer> fxCategoryIds = getCategoriesByType("prod.delivery.FX.categories");
    	List<Integer> sfaCategoryIds = getCategoriesByType("prod.delivery.SFA.categories");
    	LOGGER.info("[设置默认配送方式] 联邦类目: {}, 顺风空运类目: {}", StringUtils.join(fxCategoryIds, ", "), StringUtils.join(sfaCategoryIds, ", "));
		// The order of the checks sets the priority: if the FX check matches, FX is used even when
		// SFA categories are also present. SFA is chosen only when
		// pcsSkuDomain.isOnlyExistsSpecialCategory returns true for the SFA list. Otherwise the
		// default type applies.
		if(CollectionUtils.isNotEmpty(fxCategoryIds) && pcsSkuDomain.isExistsSpecialCategory(skuCodes,fxCategoryIds)){ //出现联邦类目时用联邦快递
			LOGGER.info("[设置默认配送方式:联邦]");
			// Each branch reads its type code from configuration with "0" as the fallback; a
			// non-numeric configured value makes Integer.valueOf throw.
			product.setExpressType(Integer.valueOf(propertyConfigurer.getProperty("prod.delivery.type.FX", "0")));
		}else if(org.apache.commons.collections4.CollectionUtils.isNotEmpty(sfaCategoryIds) &&
				pcsSkuDomain.isOnlyExistsSpecialCategory(skuCodes,sfaCategoryIds)){//只出现顺丰空运类目时用顺丰空运
			LOGGER.info("[设置默认配送方式:顺风空运]");
			product.setExpressType(Integer.valueOf(propertyConfigurer.getProperty("prod.delivery.type.SFA", "0")));
		}else{//通用顺丰陆运
			LOGGER.info("[设置默认配送方式:顺风陆运]");
			product.setExpressType(Integer.valueOf(propertyConfigurer.getProperty("prod.delivery.type.default", "0")));
		}
	}
    
    /**
     * 获取配置文件（propertyConfigurer.properties）对应二级类目编号
     * @param nameKey
     * @return
     */
    private List<Integer> getCategoriesByType(String nameKey){
    	// Reads nameKey as comma-separated Integer ids, defaulting to "0", so a missing key yields
    	// [0]. String.split returns at least one element, so the loop runs for every listed value.
    	// A key configured as an empty string produces one empty piece, which fails
    	// Integer.valueOf and is rethrown as OperationException.
    	List<Integer> categoryIds = Lists.newArrayList();
    	//获取配置
		String[] split = propertyConfigurer.getProperty(
				nameKey, "0").split(",");
		if (split != null && split.length > 0) {
			try {
				for (String s : split) {
					categoryIds.add(Integer.valueOf(s));
				}
			} catch (NumberFormatException e) {
				LOGGER.error("配置文件中配送快递默认二级类目编号指定非法");
				throw new OperationException("配置文件中配送快递默认二级类目编号指定非法");
			}
		}
		LOGGER.info(new StringBuilder("配置的二级类目编号为：").append(categoryIds).toString());
		return categoryIds;
    }
	
	/**
	 * 创建普通商品和组合商品的共用方法
	 * @param prod
	 * @param skuCodes
	 * @param createSku
	 * @return
	 */
	private boolean createWithSkuCodes(OpProductVO prod,List<String> skuCodes,boolean createSku){
		// Copies the VO, sets the express type, then inserts; the id is read back from the
		// inserted object, so the insert must fill it before the code can be generated.
		OpProduct product = BeanUtil.buildFrom(prod, OpProduct.class);
		//设置默认配送方式
		setupDefaultExpressType(product,skuCodes);
		opProductMapper.insert(product);
		Map<String, Object> params = new HashMap<String, Object>();
		Long prodId = product.getId();
		params.put("id", prodId);
		// The code is generated from the new id under the "OP_PROD_CODE" rule, so it can only be
		// set after the insert; it reaches the database through the selective update below.
		product.setCode(CodeGenerator.getInstance().generate("OP_PROD_CODE", params));
		
		// With createSku true, each code in skuCodes is passed once to opProdSkuDomain.create as a
		// row linked to the new product id.
		if (createSku && CollectionUtils.isNotEmpty(skuCodes)){
			for (String skuCode: skuCodes){
				OpProdSku vo = new OpProdSku();
				vo.setProductId(prodId);
				vo.setSkuCode(skuCode);
				opProdSkuDomain.create(vo);
			}
		}	
		// Writes the generated code back. The id is then copied into the caller's VO, so callers
		// such as createCombinedProduct can link child records to it.
		opProductMapper.updateByPrimaryKeySelective(product);
		prod.setId(product.getId());
		// Success is judged by the id being positive, not by the update's row count.
		if (product.getId() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Creates a plain product together with one sku link per entry in the VO's skuCodes.
	 */
	@Override
	public boolean create(OpProductVO prod) {
		List<String> skuCodes = prod.getSkuCodes();
		return createWithSkuCodes(prod, skuCodes, true);	// both product and sku will be created
	}
	
	/**
	 * Gathers the sub-sku code of every combination entry across all spvs, in spv order. Each spv
	 * must carry a non-null combination list for the inner loop. With no spvs the result is an
	 * empty list.
	 */
	private List<String> getCombinedSkuCodes(OpProductVO prod){
		List<String> skuCodes = new ArrayList<String>();
		List<OpSpvVO> spvList = prod.getSpvList();
		if (CollectionUtils.isNotEmpty(spvList)){
			for (OpSpvVO spvVO : spvList){
				List<PcsSkuCombinationVO> skuCmbList = spvVO.getSkuCombinationList();
				for (PcsSkuCombinationVO skuCmbVO : skuCmbList){
					skuCodes.add(skuCmbVO.getSubSkuCode());
				}
			}	
			return skuCodes;		// sub sku codes of combined product
		}
		return skuCodes;
	}
	
	/**
	 * new combined product, must call on create action
	 */
	@Override
	public boolean createCombinedProduct(OpProductVO prod) {
		// The combined flag is set before createWithSkuCodes copies the VO, so the stored product
		// is marked combined.
		prod.setCombined(true);
		List<String> skuCodes = getCombinedSkuCodes(prod);
		// Passing false stops createWithSkuCodes from writing sku link rows for the sub-skus; the
		// codes are used only to choose the express type.
		if (!this.createWithSkuCodes(prod, skuCodes, false)){ // only product will be created
			return false;
		}
		// create attributes and spvs in combined product, attributes and spvs always refer to one product
		List<OpAttributeVO> attributeList = prod.getAttributeList();
		// Attributes are keyed by name in insertion order, so two attributes with the same name
		// leave only the later one in the map given to createCombinedSpv.
		Map<String, OpAttributeVO> attrIdMap = new LinkedHashMap<String, OpAttributeVO>();
		if (CollectionUtils.isNotEmpty(attributeList)){
			for (OpAttributeVO attrVo : attributeList){
				attrVo.setProductId(prod.getId());
				// The group name is set to the attribute's own name; getSubSkuGroups later groups
				// sub-skus by this value.
				attrVo.setGroupName(attrVo.getName());
				attrVo.setCombined(1);
				opAttributeDomain.createWithValues(attrVo);	
				attrIdMap.put(attrVo.getName(), attrVo);
			}
		}
		List<OpSpvVO> spvList = prod.getSpvList();
		Integer prodStatus = prod.getProdStatus();
		if (CollectionUtils.isNotEmpty(spvList)){
			for (OpSpvVO spvVo : spvList){
				spvVo.setProductId(prod.getId());
				// Every spv of a combined product gets the fixed "__" sku code and minimum amount
				// 1, and is created with the product's status.
				spvVo.setSkuCode(DEFAULT_CONBINED_SPV_SKU_CODE);
				spvVo.setMinAmount(DEFAULT_SPV_MIN_AMOUNT);
				opProdSkuDomain.createCombinedSpv(attrIdMap, spvVo, prodStatus);
			}					
			// Both branches return true, so a combined product without spvs still counts as
			// created.
			return true;		
		}else{
			return true;
		}
	}
	
	
	/**
	 * update combined product, must call on edit action
	 */
     @Override
     public boolean updateCombinedProduct(OpProductVO prod) {
    	 // A fresh OpProduct carries only id, names, description, status and lucky-bag flag, so
    	 // the selective update at the end leaves every other column as it was.
    	 prod.setCombined(true);
    	 // update product 
    	 OpProduct product = new OpProduct();
    	 product.setId(prod.getId());
    	 product.setName(prod.getName());
    	 product.setNameCn(prod.getNameCn());
    	 product.setDescription(prod.getDescription());
    	 product.setProdStatus(prod.getProdStatus());
    	 product.setIsLuckybag(prod.getIsLuckybag());
    	 // Both statuses are unboxed to int here, so the VO must carry non-null prodStatus and
    	 // temProdStatus.
    	 int temProdStatus = prod.getTemProdStatus();
    	 int prodStatus = prod.getProdStatus();
    	 // update attributes
    	 List<OpAttributeVO> attributeList = prod.getAttributeList();
    	 if (CollectionUtils.isNotEmpty(attributeList)){
    		 for (int i = 0; i < attributeList.size(); i++){
    			 OpAttributeVO attrVo = attributeList.get(i);
    			 attrVo.setId(attrVo.getId());
    			 attrVo.setGroupName(attrVo.getName());
    			 // Attributes are updated one at a time and the method returns false at the first
    			 // failure. Updates already applied are not reverted by this method.
    			 boolean attrUpdated = opAttributeDomain.updateWithValues(attrVo);
    			 if (!attrUpdated){
    				 return attrUpdated;
    			 }
    		 }
    	 }
    	 // update spv entries
    	 List<OpSpvVO> spvList = prod.getSpvList();
    	 boolean priceChanged = false ;
    	 if (CollectionUtils.isNotEmpty(spvList)){
    		 for (int i = 0; i < spvList.size(); i++){
    			 OpSpvVO spvVo = spvList.get(i);
    			 // For each spv, the current audited price, if any, is compared with the submitted
    			 // sales price. One differing spv sets priceChanged for the whole product.
    			 OpSpvPriceChange priceChange = opSpvPriceChangeDomain
    	            .getCurrentAduitPrice(spvVo.getId()); 
    			 if(priceChange != null){
    				 BigDecimal salesPrice = priceChange.getSalesPrice();
        			 // Comparison is by numeric value including the fractional part, so 99.50
        			 // against 99.90 counts as a change. The spv's own sales price must be non-null.
        			 if(salesPrice.compareTo(spvVo.getSalesPrice()) != 0){
        				 priceChanged = true;//不相等则价格被修改过
        			 }
    			 }
    			 // A failed spv update returns false before the product row is written.
    			 boolean spvUpdated = opProdSkuDomain.updateCombinedSpv(spvVo, temProdStatus, prodStatus);
    			 if (!spvUpdated){
    				 return spvUpdated;
    			 }
    		 }
    	 }
    	 // Example: prodStatus 3, temProdStatus 9 and no price differences store status 9. If any
    	 // audited price differs, the submitted prodStatus 3 is kept.
    	 if (priceChanged == false&&prod.getTemProdStatus().longValue() == 9l){//价格未被修改过也被允许保存到带发布才允许修改状态
    		 product.setProdStatus(prod.getTemProdStatus());
    	 }
    	 // True when at least one row matched the product id.
    	 int rows = opProductMapper.updateByPrimaryKeySelective(product);
    	 if (rows >= 1){
    		 return true;
    	 }else{
    		 return false;
    	 }
     }
    
	/**
	 * Copies every VO field and issues a selective update, so null fields in the VO leave their
	 * columns unchanged. Returns false when no row matched.
	 */
	@Override
	public boolean update(OpProductVO vo) {
		if(opProductMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(vo, OpProduct.class)) != 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Replaces the sku list wholesale: every sku row of the product is deleted, then one row per
	 * submitted code is created, and finally the product row is updated. A null or empty list
	 * leaves the product with no sku rows. Channel listings are not adjusted here, unlike updateN.
	 */
	@Override
	public boolean updateProdAndSku(OpProductVO vo) {
		 //先删除sku
		opProdSkuDomain.deleteByProdId(vo.getId());
		//再重新添加sku_codes
		if(vo.getSkuCodes()!=null &&!vo.getSkuCodes().isEmpty()){
			for(String skucode:vo.getSkuCodes()){
				OpProdSku osk=new OpProdSku();
				osk.setSkuCode(skucode);
				osk.setProductId(vo.getId());
				opProdSkuDomain.create(osk);
			}
		}

		OpProduct opProduct=BeanUtil.buildFrom(vo, OpProduct.class);
		if(opProductMapper.updateByPrimaryKeySelective(opProduct) != 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Reconciles sku rows with the submitted codes by difference instead of deleting them all. A
	 * null or empty skuCodes list updates only the product row and leaves existing skus untouched.
	 */
	public boolean updateN(OpProductVO vo) {
		Long prodId = vo.getId();
		List<String> skuCodes = vo.getSkuCodes();
		if (CollectionUtils.isEmpty(skuCodes)){
			if( opProductMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(vo, OpProduct.class)) != 0){
				return true;
			}else{
				return false;
			}
		}
		// existSkuIds maps each code to its row id so that removed codes can be deleted by id. If
		// one code sits on two rows, the later row's id wins.
		List<OpProdSku> skus = opProdSkuDomain.findByProdId(prodId);
		List<String> existSkus = new ArrayList<String>(skus.size());
		Map<String, Long> existSkuIds = new HashMap<String, Long>();
		
		for (OpProdSku sku : skus){
			existSkus.add(sku.getSkuCode());
			existSkuIds.put(sku.getSkuCode(), sku.getId());
		}
		
		// Example: existing [A, B, C] and submitted [B, C, D] give delSkus [A] and newSkus [D].
		// removeAll drops every occurrence of a matching code.
		List<String> delSkus = new ArrayList<String>(existSkus);
		List<String> newSkus = new ArrayList<String>(skuCodes);
		delSkus.removeAll(skuCodes);
		newSkus.removeAll(existSkus);
		
		if (CollectionUtils.isNotEmpty(newSkus)){
			for (String newSku : newSkus){
				OpProdSku vo2 = new OpProdSku();
				vo2.setProductId(prodId);
				vo2.setSkuCode(newSku);
				opProdSkuDomain.create(vo2);
			}
		}
		if (CollectionUtils.isNotEmpty(delSkus)){
			for (String delSku : delSkus){
				opProdSkuDomain.deleteById(existSkuIds.get(delSku));
			}
			
			// Channel listings are rewritten only when at least one sku was removed. allSkus is
			// new plus existing minus deleted; in the example that is [D, B, C].
			List<OpChnCanSaleProdVO> opChnCanSaleProds = opChnCanSaleProdDomain.findByProdIds(Arrays.asList(prodId));
			if(CollectionUtils.isNotEmpty(opChnCanSaleProds)){
				List<String> allSkus = new ArrayList(newSkus);
				allSkus.addAll(existSkus);
				allSkus.removeAll(delSkus);
				
				for (OpChnCanSaleProdVO opChnCanSaleProd : opChnCanSaleProds) {
					OpChnCanSaleProdVO updateCanSalProd = new OpChnCanSaleProdVO();
					updateCanSalProd.setId(opChnCanSaleProd.getId());
					
					// Each listing's canSaleSku and canSeeSku strings are split on commas and
					// intersected with the surviving codes. In the example, a canSaleSku of "A,B"
					// becomes "B".
					List<String> saleSkus = new ArrayList(Arrays.asList(opChnCanSaleProd.getCanSaleSku().split(",")));
					List<String> seeSkus = new ArrayList(Arrays.asList(opChnCanSaleProd.getCanSeeSku().split(",")));
					saleSkus.retainAll(allSkus);
					seeSkus.retainAll(allSkus);
					// If nothing is left after the intersection, an empty string is stored.
					updateCanSalProd.setCanSaleSku(StringUtils.join(saleSkus, ","));
					updateCanSalProd.setCanSeeSku(StringUtils.join(seeSkus, ","));
					
					// The update object carries only the id and the two sku strings.
					opChnCanSaleProdDomain.update(BeanUtil.buildFrom(updateCanSalProd, OpChnCanSaleProd.class));
				}
			}
		}
		// The product row is updated last, after the sku and listing changes; only its row count
		// decides the return value.
		if( opProductMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(vo, OpProduct.class)) != 0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean deleteById(Long id) {
		/**
		 * 产品在任一渠道仍上架时不允许删除；否则连带删除sku、渠道可售、自提、动态内容等数据
		 */
		List<OpChnCanSaleProdVO> chnCanSaleProds = opChnCanSaleProdDomain.findByProdIds(Collections.singletonList(id));
		// Collects the display names of channels whose listing has onShelf equal to 1. A listing
		// whose channel code finds no channel is skipped and does not block deletion.
		List<String> onshellChnCodes = new ArrayList<String>();
		for (OpChnCanSaleProdVO chnCanSaleProd : chnCanSaleProds) {
			//需要下架的渠道名称
			if(1 == chnCanSaleProd.getOnShelf()){
				OpChannel channel = opChannelDomain.findByCode(chnCanSaleProd.getChannelCode());
				if(null != channel ){
					onshellChnCodes.add(channel.getName());
				}
			}
		}

		// Any on-shelf channel aborts with OP1004, naming the channels, before anything is
		// deleted.
		if(CollectionUtils.isNotEmpty(onshellChnCodes)){
			throw new OperationException("OP1004","请先把" + StringUtils.join(onshellChnCodes, ",")+"下架，再删除！");
		}
		
		try {
			// Child rows are removed before the product row, in this order: skus, channel
			// listings, self-delivery, then dynamic content. An exception from any step is logged
			// and replaced by an OP1004 failure. A product delete that matches no row returns
			// false instead.
			opProdSkuDomain.deleteByProdId(id);
			opChnCanSaleProdDomain.deleteByProdId(id);
			opProdCanSelfDeliveryDomain.deleteByProdId(id);
			opProdDynmContDomain.deleteByProdId(id);
			if( opProductMapper.deleteByPrimaryKey(id) != 0){
				return true;
			}else{
				return false;
			}

		} catch (Exception e) {
			log.error("",e);
		}
		throw new OperationException("OP1004","删除PROD失败！");
	}

	@Override
	public List<OpProductVO> findByCond(OpProductCond cond) {
		// Loads the matching rows, then enriches each product with separate queries, so cost grows
		// with the size of the list.
		List<OpProductVO> list = BeanUtil.buildListFrom(opProductMapper.findByCriteria(cond), OpProductVO.class);
		for (OpProductVO vo : list) {
			// Only active attributes are loaded, each with its values.
			if (cond.getWithAttribute() != null && cond.getWithAttribute()){
			    OpAttributeCond attrCond = new OpAttributeCond();
			    attrCond.setProductId(vo.getId());
			    attrCond.setWithValues(true);
			    attrCond.setActive(true);
			    List<OpAttributeVO> attrList = opAttributeDomain.findByCondition(attrCond);
			    vo.setAttributeList(attrList);
			}
			
			// withSku drives both sku loading and combination loading for the spvs.
			if (cond.getWithSpv() != null && cond.getWithSpv()){
			    OpSpvCond spvCond = new OpSpvCond();
			    spvCond.setProductId(vo.getId());
			    spvCond.setWithSku(cond.getWithSku());
			    spvCond.setWithSkuCombination(cond.getWithSku());
    			List<OpSpvVO> spvList = opProdSkuDomain.findByPcsProdSkuCond(spvCond);			
    			vo.setSpvList(spvList);
				// getSubSkuGroups iterates the product's attribute list, so this path needs
				// withAttribute set as well, so that the list has been loaded.
				if (vo.getCombined() != null && vo.getCombined()){
					Map<String, OpSubSkuGroupVO> subSkuGroups = this.getSubSkuGroups(vo);
					vo.setSubSkuGroups(subSkuGroups);
				}
    		}
		}
		return list;
	}
	
	/**
	 * combined product only
	 * @param productVO
	 * @return
	 */
	private Map<String, OpSubSkuGroupVO> getSubSkuGroups(OpProductVO productVO){
		// Works in two passes. First, every combination entry is indexed under each
		// attribute-value id stored as a value of its attrValueIds map. Then attributes are walked
		// in order: each attribute value picks up its combination, which is labelled with the
		// attribute name and value text and added to the group of the attribute's group name.
		Map<String, OpSubSkuGroupVO> groups = new LinkedHashMap<String, OpSubSkuGroupVO>();
		List<OpSpvVO> spvList = productVO.getSpvList();
		List<OpAttributeVO> attributeList = productVO.getAttributeList();
		Map<Long, PcsSkuCombinationVO> attrValueIdSubSkuMap = new HashMap<Long, PcsSkuCombinationVO>();
		for (OpSpvVO spvVO : spvList){
			List<PcsSkuCombinationVO> skuCombinationList = spvVO.getSkuCombinationList();
			for (PcsSkuCombinationVO skuCombinationVO : skuCombinationList){
				LinkedHashMap<Long, Long> subSkuAttrMap = skuCombinationVO.getAttrValueIds();
				Iterator<Long> idIter = subSkuAttrMap.keySet().iterator();
				while(idIter.hasNext()){
					Long id = idIter.next();
					// Example: a combination whose attrValueIds is {5=11, 6=21} is indexed under
					// 11 and 21. When several combinations share a value id, the last one seen
					// keeps the entry.
					attrValueIdSubSkuMap.put(subSkuAttrMap.get(id), skuCombinationVO);
				}
			}
		}
		
		for (OpAttributeVO attrVO : attributeList){
			List<OpAttributeValueVO> attrValueList = attrVO.getAttributeValueList();
			
			// Attributes sharing a group name fall into one group, which keeps the attribute id of
			// the first such attribute.
			OpSubSkuGroupVO subSkuGroupVO = groups.get(attrVO.getGroupName());
			if (subSkuGroupVO == null){
				subSkuGroupVO = new OpSubSkuGroupVO(attrVO.getGroupName());
				subSkuGroupVO.setAttributeId(attrVO.getId());
				groups.put(attrVO.getGroupName(), subSkuGroupVO);				
			}
			for (OpAttributeValueVO attrValueVO : attrValueList){
				
				PcsSkuCombinationVO subSkuVO = attrValueIdSubSkuMap.get(attrValueVO.getId());
				subSkuVO.setAttrName(attrVO.getName());
				subSkuVO.setAttrValue(attrValueVO.getValueText());
				subSkuVO.setOpAttributeVO(attrVO);
				subSkuGroupVO.addSubSku(subSkuVO);
			}			
		}		
		return groups;
	}
	
	/**
	 * 根据skuCode 来获取商品信息
	 * @param skuCode
	 * @return
	 */
	@Override
	public List<OpProductVO> findBySkuCode(String skuCode) {
		return BeanUtil.buildListFrom(opProductMapper.findBySkuCode(skuCode), OpProductVO.class);
	}

	@Override
	public List<OpProductExcelVO> findExportListByCond(OpProductCond cond) {
		return BeanUtil.buildListFrom(opProductMapper.findExportListByCriteria(cond), OpProductExcelVO.class);
	}

	@Override
	public List<OpProductVO> findByNameOrCode(String nameOrCode) {
		// Three criteria joined by OR make a product match when its code, name or Chinese name
		// contains the text anywhere.
		OpProductExample example = new OpProductExample();
		OpProductExample.Criteria criteria = example.createCriteria();
    	criteria.andCodeLike(SQLUtils.allLike(nameOrCode));
		
 		example.or().andNameLike(SQLUtils.allLike(nameOrCode));
    	example.or().andNameCnLike(SQLUtils.allLike(nameOrCode));
    	// The row cap is appended to the order clause, so results are sorted by code and limited
    	// to 20 rows.
    	example.setOrderByClause("CODE "+" LIMIT 20");
    	return BeanUtil.buildListFrom(opProductMapper.selectByExample(example), OpProductVO.class);
	}
	
	@Override
	public List<OpProductVO> findProdWithSpvByNameOrCode(String nameOrCode) {
		// Only non-combined products matching the code or name are loaded. Each one then gets its
		// sku codes from its sku link rows, with one query per product.
		List<OpProductVO> prods = BeanUtil.buildListFrom(opProductMapper.findNoCombinedProdByCodeOrName(nameOrCode), OpProductVO.class);
		for (OpProductVO prod : prods) {
			OpSpvCond spvCond = new OpSpvCond();
			spvCond.setProductId(prod.getId());
			spvCond.setWithSku(false);
			List<String> skuCodes = new ArrayList<String>();
			List<OpProdSku> spvList = opProdSkuDomain.findByProdId(prod.getId());
			for (OpProdSku skuVO : spvList) {
				skuCodes.add(skuVO.getSkuCode());
			}
			prod.setSkuCodes(skuCodes);
		}
		return prods;
	
	}

	@Override
	public OpProductVO findById(Long id) {
		OpProduct opProduct = opProductMapper.selectByPrimaryKey(id);
		return BeanUtil.buildFrom(opProduct,OpProductVO.class);
	}

	/**
	 * Delegates with withCategories set to false.
	 */
	@Override
	public List<OpProductVO> findByIds(List<Long> ids) {
		return  findByIds(ids,false);
	};
	
	/**
	 * Delegates with withCategories set to false.
	 */
	@Override
	public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids) {
		return  findProdWithWatermarkByIds(ids,false);
	};
	
	/**
	 * Delegates with withCategories set to false.
	 */
	@Override
	public List<OpProductVO> findProdWithTagByIds(List<Long> ids) {
		return  findProdWithTagByIds(ids,false);
	};
	
	@Override
	public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params) {
		return opProductMapper.findProdWatermarkProdIdsByParams(params);
	}
	
	@Override
	public List<Long> findProdTagProdIdsByParams(Map<String, Object> params) {
		return opProductMapper.findProdTagProdIdsByParams(params);
	}
	
	@Override
	public List<OpProduct> listProdMat(Map<String, Object> params) {
		
		// Page is 1-based: page 3 with size 20 gives start 40 and criteriaStr "LIMIT 40, 20". A
		// missing page or size defaults to 1 and 20, and page 0 is used as is, giving start 0.
		Integer page = MapUtils.getInteger(params, "page", 1);
		Integer size = MapUtils.getInteger(params, "size", 20);
		if (page > 0){
			page = page-1;
		}
		int start = page * size;
		params.put("start", start);
		params.put("criteriaStr", "LIMIT "+start+", "+size);
		// A missing combined filter becomes "-1". Like start and criteriaStr, it is written into
		// the caller's map.
		if (params.get("combined") == null){
			params.put("combined", "-1");
		}
		List<OpProduct> list = opProductMapper.listProdMat(params);
		
		// The whole result list is serialized to JSON for the info log on every call.
		log.info("[listProdMat] result: " + JSON.toJSONString(list));
		
		return list;
	}
	
	/**
	 * Loads products for the id list through queryByIds and maps them to VOs.
	 */
	public List<OpProductVO> findProdByIds(List<Long> ids, boolean withCategories){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("ids",ids);
		List<OpProduct> productList = opProductMapper.queryByIds(params);
		List<OpProductVO> productVOList = BeanUtil.buildListFrom(productList, OpProductVO.class);
		
		return productVOList;
	}

	
	@Override
	public List<OpWatermarkVO> queryWatermarksByProdId(Map<String, Object> params){
		List<OpWatermarkVO> watermarkList = opProductMapper.queryWatermarksByParams(params);
		
		return watermarkList;
	}
	
	@Override
	public List<OpTagVO> queryTagsByProdId(Map<String, Object> params){
		List<OpTagVO> tagList = opProductMapper.queryTagsByParams(params);
		
		return tagList;
	}
	
	@Override
	public List<Map> listProdMat(OpProductCond cond) {
		return null;
	}

	
	public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids, boolean withCategories){
		List<OpProductVO> productVOList = this.findProdByIds(ids, withCategories);
		
		Map<String, Object> params = new HashMap<String, Object>();
		// One params map is reused across products: each pass overwrites id and keeps active at 1,
		// so each product gets its own active watermarks.
		for (OpProductVO opProd : productVOList) {
			params.put("id", opProd.getId());
			params.put("active", 1);
			List<OpWatermarkVO> watermarkList = opProductMapper.queryWatermarksByParams(params);
			opProd.setWatermarkLis(watermarkList);
		}
		
		return productVOList;
	}
	
	public List<OpProductVO> findProdWithTagByIds(List<Long> ids, boolean withCategories){
		List<OpProductVO> productVOList = this.findProdByIds(ids, withCategories);
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Same reuse of one params map as the watermark lookup; each product is given its active
		// tags.
		for (OpProductVO opProd : productVOList) {
			params.put("id", opProd.getId());
			params.put("active", 1);
			List<OpTagVO> tagList = opProductMapper.queryTagsByParams(params);
			opProd.setTags(tagList);
		}
		
		return productVOList;
	}
	
	@Override
	public List<OpProductVO> findByIds(List<Long> ids, boolean withCategories) {
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("ids",ids);
		List<OpProduct> productList = opProductMapper.queryByIds(params);
		List<OpProductVO> productVOList = BeanUtil.buildListFrom(productList, OpProductVO.class);
		
		return productVOList;
	}

	@Override
	public List<Long> findProductIdsByCampaignIds(List<Long> ids){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("ids",ids);
		List<Long> idList = opProductMapper.findProductIdsByCampaignIds(params);
		
		return idList;
	}
	
	@Override
	public List<Long> findProductIdsByCodes(List<String> codes){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("codes",codes);
		List<Long> idList = opProductMapper.findProductIdsByCodes(params);
		
		return idList;
	}

	/**
	 * Sets seq, sort1 and sort2 on every product whose code equals the VO's code, and returns the
	 * affected row count.
	 */
	@Override
	public int updateByExampleSelective(OpProductVO vo) {
		
		OpProductExample example = new OpProductExample();
		OpProductExample.Criteria criteria = example.createCriteria();
    	criteria.andCodeEqualTo(vo.getCode());
		OpProduct product = new OpProduct();
		product.setSeq(vo.getSeq());
		product.setSort1(vo.getSort1());
		product.setSort2(vo.getSort2());
		return opProductMapper.updateByExampleSelective(product, example);
	}

	@Override
	public OpProductVO findProductByCode(String code){
		// Always returns a VO: when no product matches the code it is an empty VO with a null id,
		// not null. Only the fields listed below are copied.
		OpProductVO opProductVO = new OpProductVO();
		OpProduct opProduct = BeanUtil.buildFrom(opProductMapper.selectByCode(code),OpProduct.class);
		if(opProduct!=null && opProduct.getId()!=null){
			opProductVO.setId(opProduct.getId());
			opProductVO.setCategory1Id(opProduct.getCategory1Id());
			opProductVO.setCategory1Name(opProduct.getCategory1Name());
			opProductVO.setCategory2Id(opProduct.getCategory2Id());
			opProductVO.setCategory2Name(opProduct.getCategory2Name());
			opProductVO.setFirstOnSaleTime(opProduct.getFirstOnSaleTime());
			opProductVO.setCode(opProduct.getCode());
			opProductVO.setListPrice(opProduct.getListPrice());
			opProductVO.setAllowVipDiscount(opProduct.getAllowVipDiscount());
			opProductVO.setAllowNoteCard(opProduct.getAllowNoteCard());
			opProductVO.setPrepareDays(opProduct.getPrepareDays());
			opProductVO.setSelectDeliveryDays(opProduct.getSelectDeliveryDays());
			opProductVO.setPicList(opProduct.getPicList());
			opProductVO.setPicDetail(opProduct.getPicDetail());
			opProductVO.setPicDetailMul(opProduct.getPicDetailMul());
			opProductVO.setPicThumb(opProduct.getPicThumb());
			opProductVO.setName(opProduct.getName());
			opProductVO.setNameCn(opProduct.getNameCn());
			opProductVO.setSkuCategoryDesc(opProduct.getSkuCategoryDesc());
			opProductVO.setExpressType(opProduct.getExpressType());
			opProductVO.setSaleStartDate(opProduct.getSaleStartDate());
			opProductVO.setSort1(opProduct.getSort1());
			opProductVO.setSort2(opProduct.getSort2());
			opProductVO.setSeq(opProduct.getSeq());
			opProductVO.setCombined(opProduct.getCombined());
		}else{
			return opProductVO;
		}
		return opProductVO;
	}

	@Override
	public Boolean isExistsSpecialCategory(Long productId, List<Integer> categoryIds) {
		// True when the mapper reports a positive count for the product among the given category
		// ids.
		Integer count = opProductMapper.getSpecialCategoryByProductId(productId, categoryIds);
		if(count>0){
			return true;
		}
		return false;
	}

	@Override
	public Boolean isOnlyExistsSpecialCategory(Long productId, List<Integer> categoryIds) {
		// True only when the first count is positive and the count from
		// getOtherCategoryByProductId is zero or below. Both queries use the same category ids.
		Integer count1 = opProductMapper.getSpecialCategoryByProductId(productId, categoryIds);
		if(count1>0 && opProductMapper.getOtherCategoryByProductId(productId, categoryIds)<=0){
			return true;
		}
		return false;
	}

	@Override
	public Long getIdByCode(String code) {
		// A null code returns null without querying.
		if (code==null){
			return null;
		}
		return opProductMapper.getIdByCode(code);
	}
	
	@Override
	public String getCodeById(Long id){
		// Returns null for a null id or when no row has that id.
		if(id == null){
			return null;
		}
		OpProduct opProduct = opProductMapper.selectByPrimaryKey(id);
		if(opProduct == null){
			return null;
		}
		return opProduct.getCode();
	}

	@Override
	public OpProductVO findCombinedProductByProdId(Long productId) {
		// Spvs with their combinations are attached only when the product is combined.
		OpProductVO opProductVO = BeanUtil.buildFrom(opProductMapper.selectByPrimaryKey(productId),OpProductVO.class);
		if(opProductVO != null && opProductVO.getCombined()){
			OpSpvCond spvCond = new OpSpvCond();
			spvCond.setProductId(productId);
			spvCond.setWithSkuCombination(true);	
			opProductVO.setSpvList(opProdSkuDomain.findSpvCombinedByProdId(productId));
		}
		return opProductVO;
	}

	@Override
	public List<OpProductVO> findCombinedProdAuditList(OpProductCond cond) {
		return opProductMapper.findCombinedProdAuditList(cond);
	}

	@Override
	public Boolean auditCombinedProdByProdId(OpProductCond cond) {
		// Product status, change status and id are all required; each missing one is rejected with
		// OP0001 before anything is written.
		if(cond.getProdStatus() == null){
			throw new OperationException ("OP0001","产品审核状态不能为空！");
		}
		if(cond.getChangeStatus() == null){
			throw new OperationException ("OP0001","价格变更状态不能为空！");
		}
		if(cond.getId() == null){
			throw new OperationException ("OP0001","产品Id不能为空！");
		}
		// The current status is read before it is overwritten, so the transition can be checked
		// after the update.
		OpProduct baseicOpProduct = opProductMapper.selectByPrimaryKey(cond.getId());
		//产品当前的prodStatus值
		int temProdStatus = baseicOpProduct.getProdStatus();
		OpProduct opProduct = new OpProduct();
		opProduct.setId(cond.getId());
		opProduct.setProdStatus(cond.getProdStatus());
		opProduct.setLastAuditTime(new Date());
		// The new status and audit time are written first; then every price-change record of the
		// product is set to the given change status.
		opProductMapper.updateByPrimaryKeySelective(opProduct);
		//修改状态
		opSpvPriceChangeDomain.updatePriceChangeStatusByProductId(cond.getId(), cond.getChangeStatus());
		//判断是否是审核通过
		if (temProdStatus == 3 && cond.getProdStatus() == 9){	
			List<OpProdSku> list = opProdSkuDomain.findByProdId(cond.getId());
			if(CollectionUtils.isNotEmpty(list)){
				for (OpProdSku spv : list) {
					Long spvId = spv.getId();
					OpSpvPriceChange priceChange = opSpvPriceChangeDomain.getCurrentAduitPrice(spvId);
					if(priceChange == null){
						continue;
					}
					BigDecimal price = priceChange.getSalesPrice();
					OpProdSku opProdSku = new OpProdSku();
					opProdSku.setId(spvId);
					opProdSku.setSalesPrice(price);
					opProdSku.setCombined(true);
					opProdSkuDomain.update(opProdSku);
				}
			}
		}
		return true;
	}

	@Override
	public Boolean  getCrossBorderFlagListByCode(String code, Integer crossBorderFlag){
		// True when the mapper's count for this code and cross-border flag is positive.
		return opProductMapper.getCrossBorderFlagListByCode(code, crossBorderFlag)>0 ? true : false;
	}
}
