/*
 * Core SKU service covering single and batch creation, update, and lookups by id, code, codes,
 * ids, name-or-code or condition. It also checks whether sales price, cost price and supplier may
 * be changed, and audits sales price changes. Several lookups let the caller choose how much
 * related data is loaded, trading query cost against completeness.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuSalesPriceChangeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.List;
import java.util.Map;

public interface PcsSkuService {

	public Long create(PcsSkuVO skuVO);
	
	public List<Long> createSkus(List<PcsSkuVO> skuVOs);

	public boolean update(PcsSkuVO skuVO);

	/** 根据id获取SKU，不会抓取categories和spls */
	public PcsSkuVO findById(long id);

	/** 根据SKU code获取SKU, 默认抓取SKU类目和SKU规格 */
	public PcsSkuVO findByCode(String skuCode);
	
	/** 根据SKU code和渠道code获取可售可见信息 */
	public Map<String, Object> findSkuCanSaleAndCanSeeInfo(String skuCode, String channelCode);
	
	/** 根据SKU code获取SKU, 其中grabCategoryAndSpls决定是否抓取SKU类目和SKU规格 */
	public PcsSkuVO findByCode(String skuCode, boolean grabCategoryAndSpls, boolean grabImgsAndOthers);
	
	/** 根据渠道获得该渠道所有skuCode */
	public List<Map<String, Object>> findSkuCanSaleAndCanSeeByChannelCode(String channelCode);
	
	/**
	 * Takes one string that is matched as either a name or a code.
	 */
	public List<PcsSkuVO> findByNameOrCode(String nameOrCode);
	
	public List<PcsSkuVO> findByCond(PcsSkuCondVO condVO);
	
	public List<PcsSkuVO> findByCondForExport(PcsSkuCondVO condVO);
	
	public List<PcsSkuVO> findSkuTagByCond(PcsSkuCondVO condVO);
	
	/**
	 * These checks return a boxed Boolean, and unboxing a null one into a boolean throws
	 * NullPointerException.
	 */
	public Boolean canUpdateSkuSalesPrice(String skuCode);
	
	public Boolean canUpdateCostPrice(String skuCode);
	
	public Boolean canUpdateSupplier(String skuCode);
	
	public Boolean auditSkuSalesPriceChange(String skuCode, Boolean approved);
	
	/**
	 * Returns a single record rather than a list: the SKU's price change that is still in
	 * processing.
	 */
	public PcsSkuSalesPriceChangeVO findSkuSalesPriceChangeByCodeAndProcessing(String skuCode);
	
	public List<PcsSkuVO> findSkuByCodes(List<String> skuCodeList);
	
	/**
	 * The one-argument overload above has no grabCategoryAndSpls flag, and this interface does not
	 * say which default it uses.
	 */
	public List<PcsSkuVO> findSkuByCodes(List<String> skuCodeList, boolean grabCategoryAndSpls);

	/** 根据SKU code获取SKU, 其中grabCategories决定是否抓取SKU类目 */
	public List<PcsSkuVO> findSkuByCodesWithCategories(List<String> skuCodeList, boolean grabCategories);

	public Boolean convertSku(PcsSkuVO pcsSkuVO,long pcsSkuId);
	/** 查询全部sku名称相关信息 */
	public List<PcsSkuInfoVO> allSkuInfo();
	/**查询sku名称与仓库库存信息 */
	public PcsSkuInfoVO findStockByCode(String skuCode);
	
	public List<PcsSkuVO> findSkuByIds(List<Long> skuId );
	
	//没有分销商的sku查询
	public List<PcsSkuVO> findChannelSkuForNoDistribute(PcsSkuCondVO condVO);

	/**批量修改SKU渠道*/
    void setSkuChannel(List<String> channelCodeList, List<String> skuCodes, Long skuChannelId);

	/**
	 * Counts with the same PcsSkuCondVO that findByCond filters on, so the two can drive a paged
	 * list.
	 */
	public long countSkuByCond(PcsSkuCondVO condVO);
}
