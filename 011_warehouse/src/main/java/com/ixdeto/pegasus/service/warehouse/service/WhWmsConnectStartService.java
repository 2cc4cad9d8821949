/*
 * Declares the steps for starting connects from pre-occupied commands. buildPreOccupyCond turns
 * start conditions into a pre-occupy cond. convertPickStockInfoFromPreOccupy turns pre-occupy VOs
 * plus those conditions into pick stock info. connectStart or connectStartWithConnectType then
 * take that pick stock info, the conditions and a count config and return a start result.
 * computePickStock builds pick stock info from wait-out-stock VOs instead.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandPreOccupyCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandPickStockInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandPreOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartConditionsVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartCountConfigVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartResultVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;

import java.util.List;

public interface WhWmsConnectStartService {

    void commandPreOccupy(String warehouseCode, Integer areaId);

    /**
     * Same as the two-argument overload but also takes a list of type codes.
     */
    void commandPreOccupy(String warehouseCode, Integer areaId, List<String> typeCodes);

    boolean releasePreOccupy(String warehouseCode);

    WhWmsCommandPreOccupyCond buildPreOccupyCond(WhWmsConnectStartConditionsVO vo);

    List<WhCommandPickStockInfoVO> convertPickStockInfoFromPreOccupy(List<WhWmsCommandPreOccupyVO> whWmsCommandPreOccupies, WhWmsConnectStartConditionsVO vo);

    WhWmsConnectStartResultVO connectStart(List<WhCommandPickStockInfoVO> pickStocks, WhWmsConnectStartConditionsVO vo, WhWmsConnectStartCountConfigVO countConfig);

    WhWmsConnectStartResultVO connectStartWithConnectType(List<WhCommandPickStockInfoVO> pickStocks, WhWmsConnectStartConditionsVO vo, WhWmsConnectStartCountConfigVO countConfig);

    List<WhCommandPickStockInfoVO> computePickStock(String warehouseCode, Integer areaId, List<WhWmsWaitOutStockVO> waitOutStocks);
}
