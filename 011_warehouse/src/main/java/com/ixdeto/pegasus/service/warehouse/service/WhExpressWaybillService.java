/*
 * Declares insert, delete, update and query operations for WhExpressWaybill records. Deletes and
 * updates can target a single Long id or a WhExpressWaybillCond. Queries return entities, VOs, or
 * a Pagination of VOs, and batchCreate takes VOs rather than entities.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhExpressWaybillCond;
import com.ixdeto.pegasus.service.warehouse.model.WhExpressWaybill;
import com.ixdeto.pegasus.service.warehouse.vo.WhExpressWaybillVO;

import java.util.List;

import page.Pagination;

public interface WhExpressWaybillService {

    boolean insert(WhExpressWaybill whExpressWaybill);

    boolean deleteById(Long id);

    boolean deleteByCond(WhExpressWaybillCond cond);
    
    /**
     * The new values and the selecting condition arrive as separate arguments.
     */
    boolean updateByCond(WhExpressWaybill whExpressWaybill,WhExpressWaybillCond cond);
    
    boolean updateById(WhExpressWaybill whExpressWaybill);

    WhExpressWaybill findById(Long id);

    List<WhExpressWaybill> findWhExpressWaybillByCond(WhExpressWaybillCond cond);
    
    List<WhExpressWaybillVO> listWhExpressWaybillByCond(WhExpressWaybillCond cond);
    
    Pagination<WhExpressWaybillVO> listWhExpressWaybillByCondPage(WhExpressWaybillCond cond);
    /**
     * 批量创建
     * @param recordList
     * @return
     */
    boolean batchCreate(List<WhExpressWaybillVO> recordList);
}
