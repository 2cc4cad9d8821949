package com.ixdeto.delivery.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.delivery.service.DeliveryRuleService;
import com.ixdeto.delivery.service.RuleLimitService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.sql.DataSource;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the delivery system on MariaDB (stubs' schema): a SKU is limited in a district when
 * delivery_limit_rule holds a daily limit for it there (district_id NULL: everywhere), and the
 * quantities booked per order and delivery day are kept in delivery_limit_stream.
 */
@Service
public class DeliveryLimitTables implements DeliveryRuleService, RuleLimitService {

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /** The SKU's smallest daily limit in the district, or null when it is not limited. */
    private Integer limit(String skuCode, long districtId) {
        List<Integer> limits = jdbc.queryForList("SELECT MIN(daily_limit) FROM delivery_limit_rule WHERE sku_code = ?"
                + " AND (district_id IS NULL OR district_id = ?)", Integer.class, skuCode, districtId);
        return limits.isEmpty() ? null : limits.get(0);
    }

    private int booked(String skuCode, long districtId, Date day) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(quantity), 0) FROM delivery_limit_stream WHERE sku_code = ?"
                + " AND district_id = ? AND delivery_date = DATE(?)", Integer.class, skuCode, districtId, day);
    }

    @Override
    public ServiceResp<Boolean> checkIsDelivered(Map<String, Integer> skuCountMap, int districtId, Date deliveryDate) {
        for (Map.Entry<String, Integer> e : skuCountMap.entrySet()) {
            Integer limit = limit(e.getKey(), districtId);
            if (limit != null && booked(e.getKey(), districtId, deliveryDate) + e.getValue() > limit) {
                return ServiceResp.newInstanceFail("DL0001", e.getKey() + " cannot be delivered on that day");
            }
        }
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    @Override
    public ServiceResp<Map<String, Boolean>> checkIsLimited(Set<String> skuCodes, int districtId, Date deliveryDate) {
        Map<String, Boolean> map = new LinkedHashMap<>();
        for (String sku : skuCodes) {
            map.put(sku, limit(sku, districtId) != null);
        }
        return ServiceResp.newInstanceSuccess(map);
    }

    @Override
    @Transactional
    public ServiceResp<Boolean> addLimitOrderStream(RuleLimitDTO dto) {
        ServiceResp<Boolean> check = checkIsDelivered(dto.getSkuCountMap(), dto.getDistrictId().intValue(), dto.getDeliveryDate());
        if (check.isFailure()) return check;
        for (Map.Entry<String, Integer> e : dto.getSkuCountMap().entrySet()) {
            jdbc.update("INSERT INTO delivery_limit_stream (order_id, sku_code, district_id, delivery_date, quantity)"
                    + " VALUES (?, ?, ?, DATE(?), ?)", dto.getOrderId(), e.getKey(), dto.getDistrictId(), dto.getDeliveryDate(), e.getValue());
        }
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    @Override
    public ServiceResp<Boolean> delLimitOrderStream(RuleLimitDTO dto) {
        return ServiceResp.newInstanceSuccess(jdbc.update("DELETE FROM delivery_limit_stream WHERE order_id = ?", dto.getOrderId()) > 0);
    }

    /** Moves the order's booked SKUs to the new day where they still fit; per SKU whether it moved. */
    @Override
    @Transactional
    public ServiceResp<Map<String, Boolean>> modifyDeliveryDate(RuleLimitDTO dto, Date newDeliveryDate) {
        Map<String, Boolean> moved = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : dto.getSkuCountMap().entrySet()) {
            Integer limit = limit(e.getKey(), dto.getDistrictId());
            boolean fits = limit == null || booked(e.getKey(), dto.getDistrictId(), newDeliveryDate) + e.getValue() <= limit;
            moved.put(e.getKey(), fits && jdbc.update("UPDATE delivery_limit_stream SET delivery_date = DATE(?) WHERE order_id = ?"
                    + " AND sku_code = ? AND delivery_date = DATE(?)", newDeliveryDate, dto.getOrderId(), e.getKey(), dto.getDeliveryDate()) > 0);
        }
        return ServiceResp.newInstanceSuccess(moved);
    }
}
