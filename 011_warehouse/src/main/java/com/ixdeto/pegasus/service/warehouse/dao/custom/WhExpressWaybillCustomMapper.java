/*
 * Lists express waybills and counts them with the same WhExpressWaybillCond, and bulk-inserts
 * waybill VO rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhExpressWaybillCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhExpressWaybillVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhExpressWaybillCustomMapper {

	List<WhExpressWaybillVO> listWhExpressWaybillByCond(@Param("cond") WhExpressWaybillCond cond);

	int getCountByCond(@Param("cond") WhExpressWaybillCond cond);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 * @return
	 */
	int batchInsert(@Param("list") List<WhExpressWaybillVO> list);
}
