package com.ixdeto.wms.sservice;

import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.wms.vo.WhStockReleaseOccupyVO;

import java.util.List;
import java.util.Map;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhInvService {

    Map<String, WhInvVO> findCanUseQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode);

    void processStockReleaseOccupy(WhStockReleaseOccupyVO change);
}
