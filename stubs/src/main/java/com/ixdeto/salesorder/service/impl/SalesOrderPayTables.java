package com.ixdeto.salesorder.service.impl;

import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.service.SoPsOrderService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the sales-order system: the pay items of orders on MariaDB (table so_order_pay_item
 * of stubs' schema), the order keys it caches in Redis, and the payment type of a payment channel.
 * Marking an order paid records a paid item of its pay type; the order rows stay the shop's own.
 */
@Service
public class SalesOrderPayTables implements SoPsOrderPayService, SoPsOrderService {

    private static final Logger log = LoggerFactory.getLogger(SalesOrderPayTables.class);
    private static final String COLUMNS = "sales_order_id, pay_type, pay_type_item, pay_status, payment_amount,"
            + " pay_discount_amount, deduction_amount, actual_pay_amount, deposit_amount, trade_no, create_time";

    private JdbcTemplate jdbc;

    @Autowired
    private RedisClient redisClient;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public int insertSelective(SoOrderPayItemVO i) {
        return jdbc.update("INSERT INTO so_order_pay_item (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                i.getSalesOrderId(), i.getPayType(), i.getPayTypeItem(), i.getPayStatus(), i.getPaymentAmount(),
                i.getPayDiscountAmount(), i.getDeductionAmount(), i.getActualPayAmount(), i.getDepositAmount(),
                i.getTradeNo(), i.getCreateTime() == null ? new Date() : i.getCreateTime());
    }

    @Override
    public void insertSelectives(List<SoOrderPayItemVO> items) {
        items.forEach(this::insertSelective);
    }

    @Override
    public int update(SoOrderPayItemVO i) {
        return jdbc.update("UPDATE so_order_pay_item SET pay_status = COALESCE(?, pay_status),"
                + " payment_amount = COALESCE(?, payment_amount), trade_no = COALESCE(?, trade_no) WHERE id = ?",
                i.getPayStatus(), i.getPaymentAmount(), i.getTradeNo(), i.getId());
    }

    @Override
    public List<SoOrderPayItemVO> findByOrderId(int salesOrderId, int payStatus) {
        return jdbc.query("SELECT id, " + COLUMNS + " FROM so_order_pay_item WHERE sales_order_id = ? AND pay_status = ?"
                + " ORDER BY id", new BeanPropertyRowMapper<>(SoOrderPayItemVO.class), salesOrderId, payStatus);
    }

    @Override
    public Integer getPaymentType(Integer paymentChannelCode) {
        for (PPaymentChannelEnum channel : PPaymentChannelEnum.values()) {
            if (channel.getCode().equals(paymentChannelCode)) {
                return channel.getPaymentType().getId();
            }
        }
        return 0;
    }

    @Override
    public boolean updateOrderStatusByPayment(SoOrderPayItemVO item) {
        SoOrderPayItemVO paid = new SoOrderPayItemVO();
        paid.setSalesOrderId(item.getSalesOrderId());
        paid.setPayType(item.getPayType());
        paid.setPayStatus(1);
        paid.setDepositAmount(item.getDepositAmount());
        return insertSelective(paid) == 1;
    }

    @Override
    public void setOrderPromotion(Long salesOrderId) {
        log.info("order {} completed: no return gift is configured", salesOrderId);
    }

    @Override
    public Boolean removeRedis(String key) {
        return redisClient.delete(key);
    }
}
