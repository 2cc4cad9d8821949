/*
 * Takes orders written by SalesOrderQueryTest.order through the audit, hold, cancel and reopen
 * transitions of the facade. After each call it reads sales_order_status back by SQL through
 * status. A second test runs paid orders through the after-payment flow and checks that the new
 * package line takes over the stock occupation. The warehouse and SKU codes come from
 * SalesOrderQueryTest.SUFFIX, so stock put here with ChannelOrderCreateTest.putStock matches the
 * lines that the order helper writes. The codes of orders and channels use this class's own
 * SUFFIX.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SOL: an order waiting for audit is held, released, audited, sent back to audit and audited
 * again; an unpaid one is held, released, cancelled by its buyer, refused a reopening while no
 * payment is recorded, and reopened once one is, occupying its stock again; another is cancelled
 * by the shop and paid the quick way; holding an audited order is refused; one whose package waits
 * to be received is not cancelled; a cancelled group order cancels the opened invoice that it shares
 * with a refunded order. Paid orders go through
 * the after-payment order flow (split into new packages whose lines take over the stock
 * occupation), one by its code and one as an order waiting for the split.
 */
public class SalesOrderLifeCycleTest {

    /**
     * nanoTime written in base 36 and upper-cased gives a short, letter-safe suffix. For example,
     * 36 becomes "10" and 35 becomes "Z".
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36).toUpperCase();

    @Test
    public void ordersAreHeldAuditedCancelledAndReopened() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String channel = "CHL" + SUFFIX;
        // Each order starts paid and waiting for audit, with status 10 and one package in status
        // 10. The second argument is the amount and the last is the quantity of the single SKU
        // line.
        long audited = SalesOrderQueryTest.order(jdbc, "SOLA" + SUFFIX, channel, 1, "80.00", 2);
        long unpaid = SalesOrderQueryTest.order(jdbc, "SOLB" + SUFFIX, channel, 1, "60.00", 1);
        // Status 1 with no pay_time turns a fresh order into an unpaid one; holdSalesOrder and the
        // buyer's cancel act on such orders.
        jdbc.update("UPDATE op_sales_order SET sales_order_status = 1, pay_time = NULL WHERE id = ?", unpaid);

        assertTrue(facade.holdReviewSalesOrder(audited));
        // Holding for review moves status 10 to 9, and cancelling the hold must bring it back to
        // 10 so the audit can proceed.
        assertEquals(9, status(jdbc, audited));
        assertTrue(facade.cancleHoldReviewSalesOrder(audited));
        assertTrue(facade.auditSalesOrder(audited));
        // Auditing moves both the order and its package from 10 to 11.
        assertEquals(11, status(jdbc, audited));
        assertEquals(Integer.valueOf(11), jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE sales_order_id = ?", Integer.class, audited));
        // Sending the order back to audit returns it to 10, so the second audit starts from the
        // same state as the first.
        assertTrue(facade.updateSOStatusFromAlreadyReviewToWaitingReview(audited));
        assertEquals(10, status(jdbc, audited));
        assertTrue(facade.auditSalesOrder(audited));
        // An audited order is not unpaid, so holdSalesOrder must throw an OperationException with
        // code OP0004.
        try {
            facade.holdSalesOrder(audited);
            fail("only an unpaid order can be held");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }

        assertTrue(facade.holdSalesOrder(unpaid));
        // Holding an unpaid order moves it from 1 to 2, and cancelling the hold brings it back
        // before the remark and the buyer's cancel.
        assertEquals(2, status(jdbc, unpaid));
        assertTrue(facade.cancleHoldSalesOrder(unpaid));
        assertTrue(facade.modifySoInnerRemark(unpaid, "call first"));
        assertTrue(facade.cancelSalesOrderByBuyer(unpaid, "changed mind"));
        assertEquals(0, status(jdbc, unpaid));
        // The cancelled order has no OpSoPayLog yet, so reopening must fail with OP0004. The pay
        // log inserted next is what lets the second attempt succeed.
        try {
            facade.reopenSalesOrder(unpaid);
            fail("an order without a payment record is not reopened");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }
        OpSoPayLog payLog = new OpSoPayLog();
        payLog.setSalesOrderId(unpaid);
        // The payment recorded equals the order's 60.00 amount.
        payLog.setPayAmount(new BigDecimal("60.00"));
        payLog.setPaymentType(1);
        payLog.setPayTime(new Date());
        assertTrue(PegasusChannelServiceFacade.getInstance().inserOpSoPayLog(payLog));
        SStockService stock = SpringUtil.getBean(SStockService.class);
        // One unit is put in the warehouse and SKU that the order helper writes, so the reopened
        // order has stock to occupy.
        ChannelOrderCreateTest.putStock(stock, "WHQ" + SalesOrderQueryTest.SUFFIX, "SKQ" + SalesOrderQueryTest.SUFFIX, 1);
        assertTrue(facade.reopenSalesOrder(unpaid));
        assertEquals(10, status(jdbc, unpaid));
        // The occupation is recorded under the package SKU line code, which is the order code +
        // "-1-1", with the single unit of that line.
        SStockOccupyRecordVO occupied = stock.getOccupyRecordsByReferenceCode("SOLB" + SUFFIX + "-1-1");
        assertEquals(Integer.valueOf(1), occupied.getQuantity());

        long byShop = SalesOrderQueryTest.order(jdbc, "SOLC" + SUFFIX, channel, 1, "60.00", 1);
        // The shop's cancel also starts from an unpaid order.
        jdbc.update("UPDATE op_sales_order SET sales_order_status = 1, pay_time = NULL WHERE id = ?", byShop);
        assertTrue(facade.cancleSalesOrder(byShop));
        assertEquals(0, status(jdbc, byShop));
        // More stock is put before the quick payment, because the unit put earlier is held by the
        // reopened order's occupation.
        ChannelOrderCreateTest.putStock(stock, "WHQ" + SalesOrderQueryTest.SUFFIX, "SKQ" + SalesOrderQueryTest.SUFFIX, 1);
        // quickwayToPaySO takes the order code rather than the id, and must bring the cancelled
        // order back to status 10.
        assertTrue(facade.quickwayToPaySO("SOLC" + SUFFIX));
        assertEquals(10, status(jdbc, byShop));

        // an order whose package waits to be received is not cancelled by its code, though no dispatch bill holds it
        long shipped = SalesOrderQueryTest.order(jdbc, "SOLD" + SUFFIX, channel, 1, "60.00", 1);
        // Package status 13 marks the package as waiting to be received, so cancelSaleOrder by
        // code must report 0 and leave the order at 10.
        jdbc.update("UPDATE op_so_package SET package_status = 13 WHERE sales_order_id = ?", shipped);
        assertEquals(0, facade.cancelSaleOrder("SOLD" + SUFFIX));
        assertEquals(10, status(jdbc, shipped));

        // a group order shares its opened invoice with a refunded order: cancelling it cancels the invoice
        long group = SalesOrderQueryTest.order(jdbc, "SOLG" + SUFFIX, channel, 1, "60.00", 1);
        long refunded = SalesOrderQueryTest.order(jdbc, "SOLH" + SUFFIX, channel, 1, "60.00", 1);
        // The group order is type 3 with payment type 13 and nothing left to pay. The refunded
        // order only gets refund_status 0.
        jdbc.update("UPDATE op_sales_order SET sales_order_type = 3, payment_type = 13, need_to_pay_amount = 0 WHERE id = ?", group);
        jdbc.update("UPDATE op_sales_order SET refund_status = 0 WHERE id = ?", refunded);
        // INSERT IGNORE lets several orders and tests write the same SKU row without a
        // duplicate-key failure.
        jdbc.update("INSERT IGNORE INTO pcs_sku (code, name_cn, category_id) VALUES (?, 'Sku', 1)", "SKQ" + SalesOrderQueryTest.SUFFIX);
        // The opened invoice (status 4) is for 120, which is the two orders' 60.00 each.
        jdbc.update("INSERT INTO op_so_invoice_info (sales_order_id, invoice_status, invoice_amount) VALUES (?, 4, 120)", group);
        long invoice = jdbc.queryForObject("SELECT id FROM op_so_invoice_info WHERE sales_order_id = ?", Long.class, group);
        // The relation table ties the one invoice to both orders.
        jdbc.update("INSERT INTO invoice_sales_order_relation (invoice_id, sales_order_id) VALUES (?, ?), (?, ?)", invoice, group, invoice, refunded);
        assertTrue(facade.cancleSalesOrder(group));
        assertEquals(0, status(jdbc, group));
        // Cancelling the group order must take the shared invoice from 4 to 0.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT invoice_status FROM op_so_invoice_info WHERE id = ?", Integer.class, invoice));
    }

    @Test
    public void paidOrdersAreSplitThroughTheOrderFlow() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String channel = "CHP" + SUFFIX;
        String warehouse = "WHQ" + SalesOrderQueryTest.SUFFIX;
        String sku = "SKQ" + SalesOrderQueryTest.SUFFIX;
        // The channel's warehouse_for_sales is the helper's warehouse, so the split packages of
        // this channel's orders dispatch from where the stock was put.
        jdbc.update("INSERT INTO op_channel (code, name, type, channel_type, warehouse_for_sales) VALUES (?, ?, 1, 2, ?)", channel, "Shop " + SUFFIX, warehouse);
        long paid = SalesOrderQueryTest.order(jdbc, "SOLP" + SUFFIX, channel, 1, "40.00", 1);
        // process_status 0 in the inner row marks the order as not yet split, and the flow must
        // set it to 1.
        jdbc.update("INSERT INTO op_sales_order_inner (sales_order_id, process_status) VALUES (?, 0)", paid);
        SStockService stock = SpringUtil.getBean(SStockService.class);
        ChannelOrderCreateTest.putStock(stock, warehouse, sku, 1);
        // The occupation is made by hand under the original line code "-1-1", as a paid order
        // would hold it, so the test can see it move to the new line.
        SStockOccupyDTO occupy = new SStockOccupyDTO();
        occupy.setWarehouseCode(warehouse);
        occupy.setSkuCode(sku);
        occupy.setQuantity(1);
        occupy.setReferenceCode("SOLP" + SUFFIX + "-1-1");
        occupy.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
        assertTrue(stock.occupy(Collections.singletonList(occupy)).isSuccess());

        // This variant of the flow finds the order by its code.
        facade.salesOrderAfterPaymentProcess("SOLP" + SUFFIX);

        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT process_status FROM op_sales_order_inner WHERE sales_order_id = ?", Integer.class, paid));
        Map<String, Object> pack = jdbc.queryForMap("SELECT * FROM op_so_package WHERE sales_order_id = ?", paid);
        // The new package code is the order code + "01". For example, an order coded "SOLPX" gets
        // package "SOLPX01". Its line code carries the occupation, and the old reference code must
        // have none.
        assertEquals("SOLP" + SUFFIX + "01", pack.get("code"));
        String skuCode = jdbc.queryForObject("SELECT code FROM op_so_package_sku WHERE package_id = ?", String.class, pack.get("id"));
        assertEquals(Integer.valueOf(1), stock.getOccupyRecordsByReferenceCode(skuCode).getQuantity());
        assertNull(stock.getOccupyRecordsByReferenceCode("SOLP" + SUFFIX + "-1-1"));

        // This order is not named to the flow; processWaitSplitSalesOrder must find it through its
        // inner row with process_status 0.
        long waiting = SalesOrderQueryTest.order(jdbc, "SOLW" + SUFFIX, channel, 1, "40.00", 1);
        jdbc.update("INSERT INTO op_sales_order_inner (sales_order_id, process_status) VALUES (?, 0)", waiting);
        facade.processWaitSplitSalesOrder();
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT process_status FROM op_sales_order_inner WHERE sales_order_id = ?", Integer.class, waiting));
        assertEquals("SOLW" + SUFFIX + "01", jdbc.queryForObject("SELECT code FROM op_so_package WHERE sales_order_id = ?", String.class, waiting));
    }

    /**
     * Unboxes the Integer that queryForObject returns, so a null status would throw a
     * NullPointerException here.
     */
    static int status(JdbcTemplate jdbc, long id) {
        return jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, id);
    }
}
