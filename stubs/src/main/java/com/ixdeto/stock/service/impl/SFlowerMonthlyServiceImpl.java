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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system: monthly flowers made in the warehouse use the sku's stock
 * over all warehouses (SStockService); those made in stores use the stock of the warehouses that
 * the city's stores (op_channel rows with a city) sell from.
 */
@Service("sFlowerMonthlyService")
public class SFlowerMonthlyServiceImpl implements SFlowerMonthlyService {

    @Autowired
    private SStockService stockService;

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /** The cities whose stores sell from a warehouse that holds the sku, one entry a sku and city. */
    @Override
    public List<SFlowerMonthlyCityDTO> getCityList(List<String> skuCodes) {
        List<SFlowerMonthlyCityDTO> list = new ArrayList<>();
        for (String skuCode : skuCodes) {
            Set<Integer> seen = new LinkedHashSet<>();
            for (String warehouseCode : stockService.getSkuStocksInAllWarehouses(skuCode).keySet()) {
                for (Map<String, Object> city : jdbc.queryForList("select c.city_id, cc.name from op_channel c left join comm_city cc on cc.id = c.city_id "
                        + "where c.warehouse_for_sales = ? and c.city_id is not null order by c.city_id", warehouseCode)) {
                    Integer cityId = ((Number) city.get("city_id")).intValue();
                    if (seen.add(cityId)) {
                        SFlowerMonthlyCityDTO dto = new SFlowerMonthlyCityDTO();
                        dto.setSkuCode(skuCode);
                        dto.setCityId(cityId);
                        dto.setCityName((String) city.get("name"));
                        list.add(dto);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<SFlowerMonthlyCityDTO> getFlowerSkuStock(List<SFlowerMonthlyQueryDTO> queries) {
        List<SFlowerMonthlyCityDTO> list = new ArrayList<>();
        for (SFlowerMonthlyQueryDTO q : queries) {
            SFlowerMonthlyCityDTO dto = new SFlowerMonthlyCityDTO();
            dto.setSkuCode(q.getSkuCode());
            dto.setCityId(q.getCityId());
            Map<String, SSkuStockVO> stocks = stockService.getSkuStocksInAllWarehouses(q.getSkuCode());
            if (q.getsFlowerProductionTypeEnum() == SFlowerProductionTypeEnum.STORE) {
                stocks.keySet().retainAll(jdbc.queryForList("select warehouse_for_sales from op_channel where city_id = ?", String.class, q.getCityId()));
            }
            dto.setCanUseQuantity(stocks.values().stream().mapToInt(SSkuStockVO::getCanUseQuantity).sum());
            list.add(dto);
        }
        return list;
    }

    @Override
    public ServiceResp<List<SOccupyResultVO>> occupy(List<SFlowerMonStockOccupyDTO> occupies) {
        return stockService.occupy(new ArrayList<SStockOccupyDTO>(occupies));
    }
}
