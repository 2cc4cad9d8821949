package com.ixdeto.cooperation.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.cooperation.enums.DepositStatus;
import com.ixdeto.cooperation.service.ShopVipService;
import com.ixdeto.cooperation.service.deposit.DepositMapService;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.cooperation.vo.deposit.DepositInfoVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.List;

/**
 * Stand-in for the shop's cooperation system on MariaDB (stubs' schema): the benefit each deposit
 * product's virtual SKU stands for (deposit_sku_map), the state of deposit orders (deposit_order)
 * and shop VIP records (shop_vip_record, state 0 when cancelled).
 */
@Service
public class CooperationTables implements DepositMapService, DepositService, ShopVipService {

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public ServiceResp<DepositInfoVO> getDepositByVirtualSkuCode(String virtualSkuCode) {
        List<Long> ids = jdbc.queryForList("SELECT interest_id FROM deposit_sku_map WHERE virtual_sku_code = ?", Long.class, virtualSkuCode);
        if (ids.isEmpty()) {
            return ServiceResp.newInstanceFail("DP0001", "no deposit product for SKU " + virtualSkuCode);
        }
        DepositInfoVO info = new DepositInfoVO();
        info.setInterestId(ids.get(0));
        return ServiceResp.newInstanceSuccess(info);
    }

    @Override
    public ServiceResp<Boolean> update(String orderCode, DepositStatus status) {
        jdbc.update("INSERT INTO deposit_order (order_code, status) VALUES (?, ?) ON DUPLICATE KEY UPDATE status = VALUES(status)",
                orderCode, status.name());
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    @Override
    public ServiceResp<Boolean> removeDepositOrderInfoByOrderCode(String orderCode) {
        return ServiceResp.newInstanceSuccess(jdbc.update("DELETE FROM deposit_order WHERE order_code = ?", orderCode) > 0);
    }

    @Override
    public ServiceResp<Boolean> cancelVipRecord(String orderCode) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE shop_vip_record SET state = 0 WHERE order_code = ?", orderCode) > 0);
    }
}
