/*
 * Reads production material details by condition as VO rows and bulk-inserts model rows, returning
 * the affected-row count; the arguments are bound by name as cond and list.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcMaterialDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcMaterialDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsPrdcMaterialDetailCustomMapper {
	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhWmsPrdcMaterialDetailVO> listWhWmsPrdcMaterialDetailVOByCond(
			@Param("cond") WhWmsPrdcMaterialDetailCond cond);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 * @return
	 */
	int batchInsert(@Param("list") List<WhWmsPrdcMaterialDetail> list);
}
