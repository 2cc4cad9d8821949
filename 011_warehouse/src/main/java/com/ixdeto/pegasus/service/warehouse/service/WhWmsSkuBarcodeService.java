/*
 * Declares the service contract for sku barcode batch records: create, update, lookup,
 * batch-number and batch-count queries, and several ways to list barcodes for a sku in expiry
 * order. The barcode listings come in parallel forms that return either barcode code strings or
 * WhWmsSkuBarcode entities, with unexpired-only, all, and null-expiry variants. compareBarCode
 * gives an int ordering over two barcode entities, and modifyExpiryDate changes the expiry on an
 * existing record.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

/**
 * 
 * sku条码信息表 service
 */
public interface WhWmsSkuBarcodeService {

	/**
	 * create returns the VO, while update returns a boxed Boolean.
	 */
	public WhWmsSkuBarcodeVO create(WhWmsSkuBarcodeVO whWmsSkuBarcodeVO);

	public Boolean update(WhWmsSkuBarcodeVO whWmsSkuBarcodeVO);

	public WhWmsSkuBarcodeVO findById(Long id);

	/**
	 * Takes the date as a String together with the sku and warehouse codes; findMaxBatchNoByCond
	 * accepts a condition object instead.
	 */
	public WhWmsSkuBarcode findMaxBatchNo(String skuCode, String warehouseCode,String prodOrExpireDate);
	
	public WhWmsSkuBarcode findMaxBatchNoByCond(WhWmsSkuBarcodeCond cond);

	/**
	 * 根据商品编号得到商品的条码信息
	 * @param skuCode
	 * @return
	 */
	public WhWmsSkuBarcodeVO findSkuInfoBySkuCode(String skuCode);
	
	/**
	 * 按商品编号统计批次数量
	 * @param skuCode
	 * @return
	 */
	public Integer countBatchBySkuCode(String skuCode);

	/**
	 * 按条件统计批次数量
	 * @param skuCode
	 * @return
	 */
	public Integer countBatchByReferenceCode(String referenceCode,String skuCode,String wareCode);

	/**
	 * 获取whWmsSkuBarcodeVOList的条码信息
	 * @param whWmsSkuBarcodeVO
	 * @return
	 */
	public List<WhWmsSkuBarcodeVO> getWmsSkuBarcodeByCond(WhWmsSkuBarcodeVO whWmsSkuBarcodeVO);
	
	/**
	 * Batch lookup: one call covers a whole list of barcode codes, and results come back in a
	 * String-keyed map rather than a list.
	 */
	public Map<String, WhWmsSkuBarcodeVO> getBarcodeMap(List<String> barcodeCodes);
	
	/**
	 * 获取所有未过期商品对应的barcodeCode
	  * @param skuCode
	  * @return包含该skuCode商品的条码编号 还没有到过期时间的。如果保质期和生产日期为空。也是被包含的
	 */
	public List<String> findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(final String skuCode);
	
	/**
	 * 获取所有商品对应的barcodeCode
	 * @param skuCode
	 * @return 包含该skuCode商品的条码编号
	 */
	public List<String> findBarCodesConditionBySkuCodeAndSortByExpiredAsc(final String skuCode);
	
	/**
	 * Third barcode-code listing by sku, beside the unexpired-only and all-barcodes forms; its
	 * entity counterpart is findBarCodesEntityConditionBySkuCodeAndNullExpired.
	 */
	public List<String> findBarCodesConditionBySkuCodeAndNullExpired(final String skuCode);
	
	/**
	 * Overloaded: the pick lookup accepts either one sku code or, below, an explicit list of
	 * barcode codes.
	 */
	public List<WhWmsSkuBarcode> findBarCodesForPickSkuStock(String skuCode);
	
	public List<WhWmsSkuBarcode> findBarCodesForPickSkuStock(List<String> barCodes);
	
	/**
	 * sortASC lets the caller choose the ordering direction of the returned entities.
	 */
	public List<WhWmsSkuBarcode> findBarcodesForAltOrPcsRtnConnect(List<String> barCodes,boolean sortASC);
	
	/**
	 * Entity form of findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc, returning
	 * WhWmsSkuBarcode rows instead of code strings.
	 */
	public List<WhWmsSkuBarcode> findBarCodesEntityConditionBySkuCodeAndUnexpiredSortByExpiredAsc(final String skuCode);
	
	/**
	 * Returns a single WhWmsSkuBarcode for a whole list of barcode codes.
	 */
	public WhWmsSkuBarcode findMinProdOrExpiryDateByBarCodes(List<String> barcodeCodes);
	/**
	 * 获取所有商品对应的barcodeCode
	 * @param skuCode
	 * @return 包含该skuCode商品的条码编号
	 */
	public List<WhWmsSkuBarcode> findBarCodesEntityConditionBySkuCodeAndSortByExpiredAsc(final String skuCode);
	
	/**
	 * Entity form of the null-expiry listing above.
	 */
	public List<WhWmsSkuBarcode> findBarCodesEntityConditionBySkuCodeAndNullExpired(final String skuCode);
	
	/**
	 * The shelf life comes back as a boxed Integer, so the type allows null.
	 */
	public Integer findSkuShelfLifeBySkuCode(String skuCode);

	public List<WhWmsSkuBarcodeVO> findExpiryDateSkuInfo(WhWmsSkuBarcodeCond vo);

	/**
	 * Paged form of findExpiryDateSkuInfo, taking the same WhWmsSkuBarcodeCond.
	 */
	public Pagination<WhWmsSkuBarcodeVO> findExpiryDateSkuInfoByCondPage(WhWmsSkuBarcodeCond cond);

	/**
	 * Has the int compare shape, so it can be wrapped in a Comparator when sorting WhWmsSkuBarcode
	 * entities.
	 */
	public int compareBarCode(WhWmsSkuBarcode barCode1, WhWmsSkuBarcode barCode2);
	
	/**
	 * Takes a WhWmsSkuBarcode entity as its argument rather than a condition type.
	 */
	public boolean modifyExpiryDate(WhWmsSkuBarcode cond);
	
}
