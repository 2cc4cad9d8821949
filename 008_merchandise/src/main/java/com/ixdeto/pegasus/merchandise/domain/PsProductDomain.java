/*
 * Declares the product operations of the merchandise domain: single and batch create, update,
 * create-or-update and delete, lookups by name, code, SKU, channel and category, and condition
 * searches with optional paging. It also declares campaign grouping and final-price calculation
 * for products and SKUs. Only signatures appear here, so an implementation decides how results are
 * built and whether paging or campaign matching is applied.
 */
package com.ixdeto.pegasus.merchandise.domain;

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
 * 商品
 */
public interface PsProductDomain {
	/** 新增 */
	boolean create(PsProductVO productVO);

	/** 批量新增 */
	boolean create(List<PsProductVO> productVO);

	/** 更新 */
	boolean update(PsProductVO productVO);

	/** 批量更新 */
	boolean update(List<PsProductVO> productVO);

	/** 新增或者更新 */
	boolean createOrUpdate(PsProductVO productVO);

	/** 新增或者更新 */
	boolean createOrUpdate(List<PsProductVO> productVO);
	
	/**
	 * 删除
	 *
	 * @param id
	 */
	boolean deleteById(String id);

	/**
	 * 批量删除
	 *
	 * @param ids
	 */
	boolean deleteByIds(List<String> ids);

	/** 查询所有 */
	List<PsProductVO> findAll();

	/** 按照 prodName 查询 */
	List<PsProductVO> findByProdName(String prodName);

	/**
	 * 按照商品编码查询
	 *
	 * @param prodCode
	 */
	List<PsProductVO> findByProdCode(String prodCode);

	/**
	 * 按条件搜索
	 *
	 * @param condVO
	 */
	List<PsProductVO> findByCond(PsProductCond condVO);

	/**
	 * 按条件搜索
	 *
	 * @param condVO
	 * @param paging
	 */
	List<PsProductVO> findByCond(PsProductCond condVO, boolean paging);
	
	/**
	 * 按条件搜索 分组活动列表
	 */
	Map<String, List<PsCampaignVO>> findCampaignByCond(PsProductCond condVO);
	
	/**
	 * 获取全局所有活动
	 */
	List<PsCampaignVO> getGlobalCampaignList(Integer status,Integer typeGroup);

	/**
	 * Lookup driven by a free field-name-to-value map; the signature fixes neither the accepted
	 * keys nor how several entries combine, so callers must use the keys the implementation reads.
	 */
	List<PsProductVO> findByFields(Map<String, Object> fieldMap);
	
	/**
	 * 根据skuCode 刷新商品信息
	 *
	 * @param skuCodes
	 */
	boolean updateBySkuCodes(List<String> skuCodes);

	/**
	 * Returns a single product rather than a list, so the caller gets one match for the channel
	 * and SKU pair.
	 */
	PsProductVO findProdByChnCodeSkuCode(String chnCode,String skuCode);

	/**
	 * 根据skuCode 查找商品
	 *
	 * @param skuCode
	 */
	PsProductVO findProdBySkuCode(String skuCode);

	/**
	 * Two-argument overload; the five-argument findByChnCodeCateCode below adds a campaign
	 * condition and page number and size.
	 */
	List<PsProductVO> findByChnCodeCateCode(String chnCode,String parentCateCode);

	/**
	 * 根据搜索条件查找商品
	 *
	 * @param chnCode
	 * @param matchCond
	 * @param searchCondVO
	 */
	List<PsProductVO> findByProdSearchCondVO(String chnCode, PsMatchCampaignCond matchCond, ProdSearchCond searchCondVO);

	/**
	 * 根据渠道编号，分类编号查找商品
	 */
	List<PsProductVO> findByChnCodeCateCode(String chnCode,String parentCodes, PsMatchCampaignCond matchCond, int pageNo, int pageSize);

	List<PsProductVO> findByChnCodeCateCodeRightLike(String chnCodeString,String cateCode);
	
	/**
	 * Criteria arrive as a map, as in findByFields, with keys not fixed by the signature.
	 */
	List<PsProductVO> findByNameOrNameCN(Map<String, Object> condition);
	
	/**
	 * List overload of calculateDiscountPrice; unlike most methods here it takes the channel and
	 * category codes as Integer and adds an explicit rate, and it returns nothing.
	 */
	void calculateDiscountPrice(List<PsProductVO> productVOList, Integer chnCode, Integer prodCateCode, BigDecimal finalRate);
	
	/**
	 * 计算最终售价
	 */
	void calculateDiscountPrice(PsProductVO product, PsSkuVO prodSku,PsMatchCampaignCond matchCond);

	/**
	 * 计算最终售价
	 */
	void calculateDiscountPrice(PsSkuVO prodSku,PsMatchCampaignCond matchCond);

	/**
	 * 根据渠道编号、分类编号及创建时间查找商品
	 */
	List<PsProductVO> findByChnCodeCateCodeCreateTime(String chnCodeString, Map<String, Date> createTimes, PsMatchCampaignCond matchCampaignCond, int pageNo, int pageSize);

	/**
	 * Batch lookup over many product codes, returned as a map instead of a list, so a caller can
	 * index by key instead of scanning.
	 */
	Map<String,PsProductVO> mapByProdCodes(List<String> prodCodeList);
}
