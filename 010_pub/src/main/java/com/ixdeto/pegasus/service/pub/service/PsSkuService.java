/*
 * Create, update, delete and query operations for PsSkuVO records. It has the same shape as
 * BasePsService without extending it, and deletes by SKU code instead of by id. It adds lookups by
 * name, code, supplier, brand and category ids, by a condition object, and by codeName with an
 * optional page and page size.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import java.util.List;

public interface PsSkuService{


	/**
	 * 创建SKU，提供可批量接口
	 * @param sku
	 * @return
	 */
	public boolean create(PsSkuVO sku);

	public boolean create(List<PsSkuVO> skus);

	public boolean update(PsSkuVO sku);

	public boolean update(List<PsSkuVO> skus);
	/**
	 * 根据skuCode 删除vo
	 * @param skuCode
	 * @return
	 */
	public boolean deleteBySkuCode(String skuCode);

	public List<PsSkuVO> findAll();


	/**
	 * 根据skuName搜索全部sku信息
	 * @param skuName
	 * @return
	 */
	public List<PsSkuVO> findBySkuName(String skuName);

	public PsSkuVO findBySkuCode(String skuCode);

	/**
	 * The facade uses this both to load a product's sellable SKUs for a channel and to read prices
	 * for its min and max calculation.
	 */
	public List<PsSkuVO> findBySkuCodes(List<String> skuCodes);

	public List<PsSkuVO> findBySuppIds(List<Long> suppIds);
	
	public List<PsSkuVO> findByBrandIds(List<Long> brandIds);
	
	public List<PsSkuVO> findByCateIds(List<Long> cateIds);
	
	/**
	 * The facade sets pagenum to 100 on the condition before calling this.
	 */
	public List<PsSkuVO> findByCond(PsSkuCond cond);
	
	/**
	 * @param codeName
	 * @return
	 */
	public List<PsSkuVO> findByCodeName(String codeName);
	
	/**
	  * @param codeName
	  * @param currpage
	  * @param pagenum
	  * @return
	 */
	public List<PsSkuVO> findByCodeName(String codeName,Integer currpage, Integer pagenum);
	

}
