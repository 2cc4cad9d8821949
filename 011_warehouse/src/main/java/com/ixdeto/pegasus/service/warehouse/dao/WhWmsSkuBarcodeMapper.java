/*
 * MyBatis mapper for SKU barcode rows. Besides the generated CRUD by key or Example, it finds the
 * barcode with the highest batch number for a SKU and date values or a condition, and it reads
 * shelf life and batch counts. Further queries search barcodes by expiry date, pick stock and SKU
 * lists, and return view objects and counts.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcodeExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsSkuBarcodeMapper {
    int countByExample(WhWmsSkuBarcodeExample example);

    int deleteByExample(WhWmsSkuBarcodeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsSkuBarcode record);

    int insertSelective(WhWmsSkuBarcode record);

    List<WhWmsSkuBarcode> selectByExample(WhWmsSkuBarcodeExample example);

    WhWmsSkuBarcode selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsSkuBarcode record, @Param("example") WhWmsSkuBarcodeExample example);

    int updateByExample(@Param("record") WhWmsSkuBarcode record, @Param("example") WhWmsSkuBarcodeExample example);

    int updateByPrimaryKeySelective(WhWmsSkuBarcode record);

    int updateByPrimaryKey(WhWmsSkuBarcode record);

    /**
     * The SKU code, date and production date are passed as strings bound by name, so the caller
     * and the statement must agree on the date format.
     */
    WhWmsSkuBarcode findMaxBatchNo(@Param("skuCode")String skuCode, @Param("date")String date, @Param("prodDate")String prodDate);

    /**
     * Same lookup as findMaxBatchNo, but the filters come from a condition object bound as cond.
     */
    WhWmsSkuBarcode findMaxBatchNoByCond(@Param("cond") WhWmsSkuBarcodeCond cond);

    /**
     * The filter here is a barcode entity, not a condition type, yet it is still bound under the
     * name cond.
     */
    List<WhWmsSkuBarcode> getByCond(@Param("cond") WhWmsSkuBarcode cond);

    /**
     * The boxed Integer lets the result be null when no row or value is found.
     */
    Integer findSkuShelfLifeBySkuCode(@Param("skuCode") String skuCode);

    /**
     * The command code, SKU code and reference code are each bound by name; the Integer result may
     * be null if the statement yields nothing.
     */
    Integer countBatchByReferenceCode(@Param("whCmdCode") String whCmdCode,@Param("skuCode") String skuCode,@Param("referenceCode") String referenceCode);
    /**
     * 根据条件 查询商品 条码
     * */
    List<WhWmsSkuBarcodeVO> findExpiryDateSkuInfo(@Param("cond") WhWmsSkuBarcodeCond cond);
    /**
     * 根据主键更新有效期
     * */
    int updateExpiryDateByPrimaryKey(@Param("cond") WhWmsSkuBarcode cond);
    /** 获取拣货库存中的所有条码 */
	List<WhWmsSkuBarcode> findBarCodesForPickSkuStock(@Param("skuCodes") List<String> skuCodes);

    /** 获取入库还是出库连接的条码 */
	List<WhWmsSkuBarcode> findBarcodesForAltOrPcsRtnConnect(@Param("skuCodes") List<String> skuCodes, @Param("allowExpire") boolean allowExpire);

	/** 根据条件，获取sku个数 */
    int findExpiryDateSkuInfoCount(@Param("cond") WhWmsSkuBarcodeCond cond);
    

	/***
	 * 根据条码列表，获取最小的生产日期或有效期
	 * @param barCodes
	 * @return
	 */
	WhWmsSkuBarcode findMinProdOrExpiryDateByBarCodes(@Param("barCodes") List<String> barCodes);
	
	/***
	 * 查詢商品SKU信息，不查詢庫存剩餘
	 * @return
	 */
	List<WhWmsSkuBarcodeVO> findSkuInfoBySkuCode(@Param("cond")WhWmsSkuBarcodeCond cond);
}
