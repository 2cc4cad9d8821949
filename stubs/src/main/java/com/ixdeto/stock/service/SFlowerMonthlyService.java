package com.ixdeto.stock.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.stock.dto.SFlowerMonStockOccupyDTO;
import com.ixdeto.stock.dto.SFlowerMonthlyCityDTO;
import com.ixdeto.stock.dto.SFlowerMonthlyQueryDTO;
import com.ixdeto.stock.vo.SOccupyResultVO;

import java.util.List;

/** Stand-in for the shop's stock system: the stock of monthly flowers, made up in the warehouse or in city stores. */
public interface SFlowerMonthlyService {

    List<SFlowerMonthlyCityDTO> getCityList(List<String> skuCodes);

    List<SFlowerMonthlyCityDTO> getFlowerSkuStock(List<SFlowerMonthlyQueryDTO> queries);

    ServiceResp<List<SOccupyResultVO>> occupy(List<SFlowerMonStockOccupyDTO> occupies);
}
