package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;

import java.math.BigDecimal;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SOL: an order waiting for audit is held, released and audited; an unpaid one is held, released,
 * cancelled by its buyer, refused a reopening while no payment is recorded, and reopened once one
 * is, occupying its stock again; holding an audited order is refused.
 */
public class SalesOrderLifeCycleTest {

    static final String SUFFIX = Long.toString(System.nanoTime(), 36).toUpperCase();

    @Test
    public void ordersAreHeldAuditedCancelledAndReopened() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String channel = "CHL" + SUFFIX;
        long audited = SalesOrderQueryTest.order(jdbc, "SOLA" + SUFFIX, channel, 1, "80.00", 2);
        long unpaid = SalesOrderQueryTest.order(jdbc, "SOLB" + SUFFIX, channel, 1, "60.00", 1);
        jdbc.update("UPDATE op_sales_order SET sales_order_status = 1, pay_time = NULL WHERE id = ?", unpaid);

        assertTrue(facade.holdReviewSalesOrder(audited));
        assertEquals(9, status(jdbc, audited));
        assertTrue(facade.cancleHoldReviewSalesOrder(audited));
        assertTrue(facade.auditSalesOrder(audited));
        assertEquals(11, status(jdbc, audited));
        assertEquals(Integer.valueOf(11), jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE sales_order_id = ?", Integer.class, audited));
        try {
            facade.holdSalesOrder(audited);
            fail("only an unpaid order can be held");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }

        assertTrue(facade.holdSalesOrder(unpaid));
        assertEquals(2, status(jdbc, unpaid));
        assertTrue(facade.cancleHoldSalesOrder(unpaid));
        assertTrue(facade.modifySoInnerRemark(unpaid, "call first"));
        assertTrue(facade.cancelSalesOrderByBuyer(unpaid, "changed mind"));
        assertEquals(0, status(jdbc, unpaid));
        try {
            facade.reopenSalesOrder(unpaid);
            fail("an order without a payment record is not reopened");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }
        OpSoPayLog payLog = new OpSoPayLog();
        payLog.setSalesOrderId(unpaid);
        payLog.setPayAmount(new BigDecimal("60.00"));
        payLog.setPaymentType(1);
        payLog.setPayTime(new Date());
        assertTrue(PegasusChannelServiceFacade.getInstance().inserOpSoPayLog(payLog));
        SStockService stock = SpringUtil.getBean(SStockService.class);
        ChannelOrderCreateTest.putStock(stock, "WHQ" + SalesOrderQueryTest.SUFFIX, "SKQ" + SalesOrderQueryTest.SUFFIX, 1);
        assertTrue(facade.reopenSalesOrder(unpaid));
        assertEquals(10, status(jdbc, unpaid));
        SStockOccupyRecordVO occupied = stock.getOccupyRecordsByReferenceCode("SOLB" + SUFFIX + "-1-1");
        assertEquals(Integer.valueOf(1), occupied.getQuantity());
    }

    static int status(JdbcTemplate jdbc, long id) {
        return jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, id);
    }
}
