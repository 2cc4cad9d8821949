package com.ixdeto.wms.sservice;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhWmsSkuStockService {

    List<PhyWhStockVO> findPhyWhStockByCond(PhyWhStockCond cond);

    List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(WhWmsSkuStockVO cond);

    List<WhGjStockVO> findWhGjStock();

    List<WhGjStockVO> findWhGjStockByLimit(int start, int count);

    List<WhGjStockVO> findWhStockByPhyCode(String physicalWarehouseCode);

    List<WhGjStockVO> findWhHtImperfectStock();
}
