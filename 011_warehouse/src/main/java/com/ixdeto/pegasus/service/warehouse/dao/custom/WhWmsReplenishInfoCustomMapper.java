/*
 * Reads replenishment info as one VO by Long id, as a VO list by condition, or as a count with the
 * same condition, and bulk-inserts model rows, returning the affected-row count. Because of
 * @Param, statements refer to the arguments as id, cond and list.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsReplenishInfoCustomMapper {
	/**
	 * 根据主键id查询
	 * 
	 * @param id
	 * @return
	 */
	WhWmsReplenishInfoVO findVOById(@Param("id") Long id);

	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhWmsReplenishInfoVO> listWhWmsReplenishInfoVOByCond(@Param("cond") WhWmsReplenishInfoCond cond);

	/**
	 * 根据条件查询数量
	 * 
	 * @param cond
	 * @return
	 */
	int countWhWmsReplenishInfoByCond(@Param("cond") WhWmsReplenishInfoCond cond);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	int batchInsertWhWmsReplenishInfo(@Param("list") List<WhWmsReplenishInfo> list);
}
