/*
 * Manages watermarks and their links to SKUs and products. Watermarks are added, updated, and
 * looked up by id or params map. Links are set in bulk from SKU code lists, queried by condition,
 * product id or SKU code, and deleted by id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsWatermarkCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsWatermarkVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.List;
import java.util.Map;

public interface PcsWatermarkService {

	public int addWatermark(PcsWatermarkVO pcsWatermark);

	public int updateWatermark(PcsWatermarkVO pcsWatermark);

	public int updateSkuWatrmarkByCodeList(String watermarkCode, List<String> skuCode);

	/**
	 * forceUpdate is a flag only this bulk update has; updateSkuWatrmarkByCodeList takes just a
	 * watermark code and SKU codes.
	 */
	public int updateProdWatrmarkByCodeList(ProdSkuVO pcsWatermark, List<String> skuCodes, boolean forceUpdate);

	public PcsWatermarkVO findWatermarkById(Long id);

	public List<PcsWatermarkVO> queryWatermarkList(Map<String, Object> params );

	public List<ProdSkuVO> queryProdWatermarkList(PcsWatermarkCondVO prod);

	public List<ProdSkuVO> querySkuListByProd(Long prodId);

	public List<ProdSkuVO> queryProdListBySkuCode(String skuCode);

	/**
	 * Ids are passed as strings, not Long, the same as deleteProdTagByIds in the tag service.
	 */
	public int deleteProdWatermarkByIds(List<String> ids);

	public List<ProdSkuVO> queryProdWatermarkListByParams(List<String> params);
	
	public ProdSkuVO queryProductByProdId(Long prodId);



}
