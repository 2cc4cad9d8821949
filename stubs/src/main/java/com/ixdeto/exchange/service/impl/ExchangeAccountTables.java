package com.ixdeto.exchange.service.impl;

import com.ixdeto.account.service.MemberAccountService;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.service.ExchangeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.math.BigDecimal;
import java.util.List;

/**
 * Stand-in for the shop's exchange and account systems on MariaDB (stubs' schema): point exchange
 * records of orders (exchange_record, state 0 when cancelled) and members' pre-deposit balances
 * per channel (member_account; none: zero).
 */
@Service
public class ExchangeAccountTables implements ExchangeService, MemberAccountService {

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public ServiceResp<Boolean> cancelExchgRecord(String orderCode) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE exchange_record SET state = 0 WHERE order_code = ? AND state = 1",
                orderCode) > 0);
    }

    @Override
    public BigDecimal getBalanceByMemberAndChannel(Long memberId, String channelCode) {
        List<BigDecimal> list = jdbc.queryForList("SELECT balance FROM member_account WHERE member_id = ? AND channel_code = ?",
                BigDecimal.class, memberId, channelCode);
        return list.isEmpty() ? BigDecimal.ZERO : list.get(0);
    }
}
