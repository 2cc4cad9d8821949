package com.ixdeto.stock.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.stock.dto.SFlowerMonStockOccupyDTO;
import com.ixdeto.stock.dto.SFlowerMonthlyCityDTO;
import com.ixdeto.stock.dto.SFlowerMonthlyQueryDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;
import com.ixdeto.stock.service.SFlowerMonthlyService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SSkuStockVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system: monthly flowers made in the warehouse use the sku's stock
 * over all warehouses (SStockService); no city store makes them up here, so no city has store stock.
 */
@Service("sFlowerMonthlyService")
public class SFlowerMonthlyServiceImpl implements SFlowerMonthlyService {

    @Autowired
    private SStockService stockService;

    @Override
    public List<SFlowerMonthlyCityDTO> getCityList(List<String> skuCodes) {
        return new ArrayList<>();
    }

    @Override
    public List<SFlowerMonthlyCityDTO> getFlowerSkuStock(List<SFlowerMonthlyQueryDTO> queries) {
        List<SFlowerMonthlyCityDTO> list = new ArrayList<>();
        for (SFlowerMonthlyQueryDTO q : queries) {
            SFlowerMonthlyCityDTO dto = new SFlowerMonthlyCityDTO();
            dto.setSkuCode(q.getSkuCode());
            dto.setCityId(q.getCityId());
            if (q.getsFlowerProductionTypeEnum() != SFlowerProductionTypeEnum.STORE) {
                dto.setCanUseQuantity(stockService.getSkuStocksInAllWarehouses(q.getSkuCode()).values().stream()
                        .mapToInt(SSkuStockVO::getCanUseQuantity).sum());
            }
            list.add(dto);
        }
        return list;
    }

    @Override
    public ServiceResp<List<SOccupyResultVO>> occupy(List<SFlowerMonStockOccupyDTO> occupies) {
        return stockService.occupy(new ArrayList<SStockOccupyDTO>(occupies));
    }
}
