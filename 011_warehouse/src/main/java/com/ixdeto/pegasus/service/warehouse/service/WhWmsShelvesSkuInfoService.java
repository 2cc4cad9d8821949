/*
 * Declares the service contract for shelves sku info and sku pick shelves records. Sku info can be
 * fetched by code as one record, as a list through getSkuInfoLikeCode, or as a VO with a
 * loadShelves switch. It can be created or updated in model or VO form. Pick shelves records can
 * be listed by condition or sku code, deleted by either, created singly or in a batch for one sku,
 * or saved-or-updated as a list.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuPickShelvesCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuPickShelves;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuPickShelvesVO;

import java.util.List;

public interface WhWmsShelvesSkuInfoService {

	public List<WhWmsShelvesSkuInfoVO> getSkuInfoByCond(WhWmsShelvesSkuInfoCond skuInfoCond);

	/**
	 * Pick shelves can be read as model rows or as VOs, by condition or by sku code.
	 */
	public List<WhWmsSkuPickShelves> listSkuPickShelvesByCond(WhWmsSkuPickShelvesCond pickShelvesCond);

	public List<WhWmsSkuPickShelves> listSkuPickShelvesBySkuCode(String skuCode);

	public List<WhWmsSkuPickShelvesVO> listSkuPickShelvesVOBySkuCode(String skuCode);

	public List<WhWmsSkuPickShelvesVO> listSkuPickShelvesVOByCond(WhWmsSkuPickShelvesCond pickShelvesCond);

	public Boolean newSkuInfo(WhWmsShelvesSkuInfo skuInfo);

	public Boolean newWhShelvesSkuInfoVO(WhWmsShelvesSkuInfoVO skuInfo);

	/**
	 * Writers here return a boxed Boolean rather than a primitive boolean.
	 */
	public Boolean delSkuPickShelvesBySkuCode(String skuCode);

	public Boolean delSkuPickShelvesByCond(WhWmsSkuPickShelvesCond shelvesCond);

	public Boolean createSkuPickShelves(WhWmsSkuPickShelves pickShelves);

	/**
	 * The pick shelves list comes with a separate skuCode, so the sku is given once for the whole
	 * batch.
	 */
	public Boolean batchCreateSkuPickShelves(List<WhWmsSkuPickShelves> skuPickShelves,String skuCode);
	
	public Boolean updateSkuInfo(WhWmsShelvesSkuInfo skuInfo);

	public Boolean updateWhShelvesSkuInfoVO(WhWmsShelvesSkuInfoVO skuInfo);
	
	/**
	 * Saves or updates a list of pick shelves in one call, without a separate sku code argument.
	 */
	public Boolean saveOrUpdateWhWmsSkuPickShelves(List<WhWmsSkuPickShelves> skuPickShelves);

	public WhWmsShelvesSkuInfo getSkuInfoByCode(String skuCode);

	/**
	 * loadShelves is a caller-chosen switch passed alongside the sku code.
	 */
	public WhWmsShelvesSkuInfoVO getSkuInfoVOBySkuCode(String skuCode,boolean loadShelves);

	/**
	 * Returns a list, unlike getSkuInfoByCode, which returns a single record for the same kind of
	 * argument.
	 */
	public List<WhWmsShelvesSkuInfo> getSkuInfoLikeCode(String skuCode);
}
