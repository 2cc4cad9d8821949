package com.ixdeto.wms.sservice.impl;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): its sku stock service, handing on to the warehouse part's WhWmsSkuStockService. */
@Service("sWhWmsSkuStockService")
public class SWhWmsSkuStockServiceImpl implements SWhWmsSkuStockService {

    @Autowired
    @Lazy
    private WhWmsSkuStockService whWmsSkuStockService;

    @Override
    public List<PhyWhStockVO> findPhyWhStockByCond(PhyWhStockCond cond) {
        return whWmsSkuStockService.findPhyWhStockByCond(cond);
    }

    @Override
    public List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(WhWmsSkuStockVO cond) {
        return whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
    }

    @Override
    public List<WhGjStockVO> findWhGjStock() {
        return whWmsSkuStockService.findWhGjStock();
    }

    @Override
    public List<WhGjStockVO> findWhGjStockByLimit(int start, int count) {
        return whWmsSkuStockService.findWhGjStockByLimit(start, count);
    }

    /** The stock above zero held in the physical warehouse. */
    @Override
    public List<WhGjStockVO> findWhStockByPhyCode(String physicalWarehouseCode) {
        PhyWhStockCond cond = new PhyWhStockCond();
        cond.setPhysicalWarehouseCode(physicalWarehouseCode);
        cond.setGtZero(true);
        return Wms.asList(whWmsSkuStockService.findPhyWhStockByCond(cond), WhGjStockVO.class);
    }

    /** The damaged (mild, moderate, severe) stock above zero. */
    @Override
    public List<WhGjStockVO> findWhHtImperfectStock() {
        PhyWhStockCond cond = new PhyWhStockCond();
        cond.setSkuStatusList(Arrays.asList(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED,
                WhWarehouseVO.COMMODITY_STATUS_FOR_MODERATE_DAMAGED, WhWarehouseVO.COMMODITY_STATUS_FOR_SEVERE_DAMAGED));
        cond.setGtZero(true);
        return Wms.asList(whWmsSkuStockService.findPhyWhStockByCond(cond), WhGjStockVO.class);
    }
}
