/*
 * Reads and writes WMS quality grading on three levels: the grade record, its SKU lines and its
 * barcodes. Grade records are read by id or by condition, or counted with that same condition. SKU
 * and barcode lines each have their own condition type, plus a bulk insert that takes model
 * objects. A further query returns sales outbound order VOs and reuses the grade-level condition.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualitySkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySku;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeSalesOrderVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualitySkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * List parameters are bound as list and conditions as cond, so each statement reaches them by
 * those names; the bulk inserts return the affected-row count.
 */
public interface WhWmsGradeOfQualityCustomMapper {
	/**
	 * 根据主键id查询
	 * 
	 * @param id
	 * @return
	 */
	WhWmsGradeOfQualityVO findVOById(@Param("id") Long id);

	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhWmsGradeOfQualityVO> listWhWmsGradeOfQualityVOByCond(@Param("cond") WhWmsGradeOfQualityCond cond);

	/**
	 * 根据条件查询数量
	 * 
	 * @param cond
	 * @return
	 */
	int countWhWmsGradeOfQualityByCond(@Param("cond") WhWmsGradeOfQualityCond cond);
	
	/**
	 * 根据条件查询
	 * @param cond
	 * @return
	 */
	List<WhWmsGradeOfQualitySkuVO> listWhWmsGradeOfQualitySkuVOByCond(@Param("cond") WhWmsGradeOfQualitySkuCond cond);
	
	/**
	 * 根据条件查询
	 * @param cond
	 * @return
	 */
	List<WhWmsGradeOfQualityBarcodeVO> listWhWmsGradeOfQualityBarcodeVOByCond(@Param("cond") WhWmsGradeOfQualityBarcodeCond cond);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	int batchInsertWhWmsGradeOfQualitySku(@Param("list") List<WhWmsGradeOfQualitySku> list);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	int batchInsertWhWmsGradeOfQualityBarcode(@Param("list") List<WhWmsGradeOfQualityBarcode> list);
	
	/**
	 * 根据wms占用单号查询销售出库单
	 * @param cond
	 * @return
	 */
	List<WhGradeSalesOrderVO> listSalesOrderByWmsOccupyRefCodes(@Param("cond") WhWmsGradeOfQualityCond cond);
}
