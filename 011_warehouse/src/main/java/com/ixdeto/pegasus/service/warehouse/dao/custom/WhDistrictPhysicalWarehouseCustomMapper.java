/*
 * Bulk-inserts district-to-physical-warehouse VO rows and returns the affected-row count; reads
 * take the same VO type as a filter, bound under the name cond.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhDistrictPhysicalWarehouseCustomMapper {
	/**
	 * 批量保存
	 * 
	 * @param list
	 * @return
	 */
	int batchInsert(@Param("list") List<WhDistrictPhysicalWarehouseVO> list);

	/**
	 * 条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhDistrictPhysicalWarehouseVO> listWhDistrictPhysicalWarehouseByCond(@Param("cond") WhDistrictPhysicalWarehouseVO cond);
}
