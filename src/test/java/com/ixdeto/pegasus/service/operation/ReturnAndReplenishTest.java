/*
 * Tests return, refund, replenishment, cut and countermand operations of the facade on rows
 * inserted straight through JDBC. The first test seeds one order with three returns in different
 * statuses. It checks delivery-code changes and cancellation on them, then the order's refund
 * total. It then creates a real return against a package line and approves a replenishment order.
 * The second test uses PackageTestData to cut order lines and to countermand an order whose stock
 * is occupied.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.model.OpReplenish;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * RET: a return's delivery code is changed while it waits for the goods and refused after; a
 * return is cancelled with its refund; the order's refunds are totalled; a replenishment order is
 * approved once, and a second approval is refused; a line is cut in part, a cut of more than a
 * line holds is refused, and an order is countermanded, cancelling it and its package.
 */
public class ReturnAndReplenishTest {

    /**
     * A static value of up to nine digits shared by both tests; each test gives its codes their
     * own prefixes so they don't clash.
     */
    static final long SUFFIX = System.nanoTime() % 1000000000L;

    @Test
    public void returnsAreChangedCancelledAndReplenishmentApproved() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        // Status 12, with one package at status 14 whose code is the order code plus "-1".
        long soId = order(jdbc, "RET" + SUFFIX, 12);
        long waiting = request(jdbc, soId, "W", 2, "5.00");
        long received = request(jdbc, soId, "R", 4, "7.00");
        // Amounts of 5, 7 and 9 make the refund total below easy to trace.
        long checking = request(jdbc, soId, "C", 1, "9.00");

        assertTrue(facade.modifyReturnRequestDeliveryCode(waiting, "DC" + SUFFIX));
        assertEquals("DC" + SUFFIX, facade.findReturnRequestByCode("RETW" + SUFFIX).getDeliveryCode());
        try {
            // A return past the waiting stage must make the facade throw rather than store the new
            // code.
            facade.modifyReturnRequestDeliveryCode(received, "DC" + SUFFIX);
            fail("a return no longer waiting for the goods keeps its delivery code");
        } catch (RuntimeException expected) {
        }

        // Cancelling sets both the return and its refund to -1.
        assertTrue(facade.cancleReturnSO(checking));
        assertEquals(Integer.valueOf(-1), jdbc.queryForObject("SELECT return_status FROM op_return_request WHERE id = ?", Integer.class, checking));
        assertEquals(Integer.valueOf(-1), jdbc.queryForObject("SELECT refund_status FROM op_return_refund WHERE return_request_id = ?", Integer.class, checking));
        // The total is 5 + 7 = 12; the cancelled refund of 9 is left out.
        assertEquals(0, new BigDecimal("12").compareTo(facade.totalRefundByOrderId(soId)));

        // The return warehouse pair is named on the new request below.
        jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_type, is_online, create_time) VALUES (?, 1, 1, NOW())", "PWR" + SUFFIX);
        jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_status)"
                + " SELECT ?, 'returns', 1, id, 1 FROM wh_physical_warehouse WHERE code = ?", "WR" + SUFFIX, "PWR" + SUFFIX);
        // The order has a single package, so this adds one line with code "RET…-1-1", quantity 2
        // and total 20.
        jdbc.update("INSERT INTO op_so_package_sku (code, sales_order_id, package_id, sku_code, quantity, unit_price, total_price, total_price_after_apt, is_gift, is_jit)"
                + " SELECT CONCAT(code, '-1'), sales_order_id, id, ?, 2, 10, 20, 20, 0, 0 FROM op_so_package WHERE sales_order_id = ?", "SKR" + SUFFIX, soId);
        long packageSkuId = jdbc.queryForObject("SELECT id FROM op_so_package_sku WHERE sales_order_id = ?", Long.class, soId);
        // The payment type row is inserted only when it is missing, because the table is shared
        // across runs.
        jdbc.update("INSERT INTO op_payment_type (pay_type, pay_type_name) SELECT 1, 'online' FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM op_payment_type WHERE pay_type = 1)");
        jdbc.update("INSERT INTO so_order_pay_item (sales_order_id, pay_type, pay_status, payment_amount) VALUES (?, 1, 1, 30)", soId);
        ReturnOrExchangeParamsVO params = new ReturnOrExchangeParamsVO();
        OpReturnRequestVO newRequest = new OpReturnRequestVO();
        newRequest.setSalesOrderId(soId);
        newRequest.setAftersaleType(2);
        newRequest.setSourceType(1);
        newRequest.setIsChange(0);
        newRequest.setReturnPhysicalWarehouseCode("PWR" + SUFFIX);
        newRequest.setReturnWarehouseCode("WR" + SUFFIX);
        newRequest.setRefundCarriageAmount(BigDecimal.ZERO);
        newRequest.setRefundLimitFeeAmount(BigDecimal.ZERO);
        newRequest.setAllAmount(new BigDecimal("10"));
        newRequest.setRefundAmount(new BigDecimal("10"));
        newRequest.setOperatorId(1L);
        OpReturnRefundVO refund = new OpReturnRefundVO();
        refund.setRefundType(1);
        refund.setRefundAmount(new BigDecimal("10"));
        newRequest.setReturnRefundList(Collections.singletonList(refund));
        params.setReturnRequest(newRequest);
        ReturnSkuVO line = new ReturnSkuVO();
        line.setPackageSkuId(packageSkuId);
        line.setSkuCode("SKR" + SUFFIX);
        line.setQuantity(1);
        line.setAllAmount(new BigDecimal("10"));
        params.setRoeList(new ArrayList<>(Collections.singletonList(line)));
        // The call fills in newRequest's id, which the next query uses.
        assertTrue(facade.newReturnSO(params));
        OpReturnRequest created = jdbc.queryForObject("SELECT * FROM op_return_request WHERE id = ?",
                new BeanPropertyRowMapper<>(OpReturnRequest.class), newRequest.getId());
        // The new return starts in status 3, with one line and one refund.
        assertEquals(Integer.valueOf(3), created.getReturnStatus());
        assertEquals(1, facade.findOpReturnRequestSkuByRequestId(created.getId()).size());
        assertEquals(1, facade.findReturnRefundByRequestId(created.getId()).size());
        // The line holds 2 and 1 is already returned, so asking for 5 must be refused with the
        // service's message about a quantity above the returnable one.
        line.setQuantity(5);
        refund.setRefundAmount(BigDecimal.ZERO);
        try {
            facade.newReturnSO(params);
            fail("more than the order holds is not returned");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("退货数量大于可退数量"));
        }

        long replenishId = order(jdbc, "REP" + SUFFIX, 3);
        jdbc.update("INSERT INTO op_replenish (sales_order_id, sales_order_code, status, reason, create_time) VALUES (?, ?, 0, 'lost', NOW())",
                replenishId, "REP" + SUFFIX);
        // The order id is narrowed to int because the finder takes an int.
        OpReplenish replenish = facade.getReplenishBySoId((int) replenishId);
        assertEquals(Integer.valueOf(0), replenish.getStatus());
        replenish.setStatus(1);
        assertTrue(facade.auditOpReplenishSo(replenish, 1L));
        // Approval moves the order to status 10 and the replenishment to 1, and it sets the
        // package's planned delivery date.
        assertEquals(Integer.valueOf(10), jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, replenishId));
        assertEquals(Integer.valueOf(1), facade.getReplenishBySoId((int) replenishId).getStatus());
        assertNotNull(jdbc.queryForObject("SELECT planed_delivery_date FROM op_so_package WHERE sales_order_id = ?", java.util.Date.class, replenishId));
        try {
            // The replenishment is no longer pending approval, so a second approval must fail with
            // a message that says so.
            facade.auditOpReplenishSo(replenish, 1L);
            fail("an approved replenishment is not approved again");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("待审批状态"));
        }
    }

    @Test
    public void linesAreCutAndAnOrderIsCountermanded() throws Exception {
        PackageTestData data = new PackageTestData();
        // Nine units of each SKU leave enough stock for both orders in this test.
        String warehouse = data.warehouse("WCT", "CTA" + data.r, 9, "CTB" + data.r, 9);
        long cutOrder = data.order("CT", 10);
        long cutPackage = data.pack(cutOrder, "PCT" + data.r, 10, warehouse, "CTA" + data.r, 2, "CTB" + data.r, 3);
        data.occupy(cutPackage);
        // In id order, lines[0] is CTA with 2 units and lines[1] is CTB with 3.
        List<Long> lines = data.jdbc.queryForList("SELECT id FROM op_so_package_sku WHERE package_id = ? ORDER BY id", Long.class, cutPackage);

        // Cutting 1 from CTB leaves 2, and the order stays in status 10.
        assertTrue(data.facade.newCutSku(cut(cutOrder, lines.get(1), 1)));
        assertEquals(Integer.valueOf(2), data.jdbc.queryForObject("SELECT quantity FROM op_so_package_sku WHERE id = ?", Integer.class, lines.get(1)));
        assertEquals(Integer.valueOf(10), data.jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, cutOrder));
        try {
            // CTA holds only 2, so a cut of 5 must be refused.
            data.facade.newCutSku(cut(cutOrder, lines.get(0), 5));
            fail("more than the line holds is not cut");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("请重新申请"));
        }

        long countermanded = data.order("CM", 10);
        long countermandedPackage = data.pack(countermanded, "PCM" + data.r, 10, warehouse, "CTA" + data.r, 1, "CTB" + data.r, 2);
        data.occupy(countermandedPackage);
        // The amount still to pay is set to 30 before the countermand.
        data.jdbc.update("UPDATE op_sales_order SET need_to_pay_amount = 30 WHERE id = ?", countermanded);
        OpReturnRequestVO countermand = new OpReturnRequestVO();
        countermand.setSalesOrderId(countermanded);
        // The countermand sets the order to 0 and its package to -1.
        assertTrue(data.facade.newCountermandSO(countermand));
        assertEquals(Integer.valueOf(0), data.jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, countermanded));
        assertEquals(Integer.valueOf(-1), data.jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE id = ?", Integer.class, countermandedPackage));
    }

    /**
     * Builds a cut of one line with a unit refund of 10; only the order id is set on the request.
     */
    private static ReturnOrExchangeParamsVO cut(long soId, long packageSkuId, int quantity) {
        ReturnOrExchangeParamsVO params = new ReturnOrExchangeParamsVO();
        OpReturnRequestVO request = new OpReturnRequestVO();
        request.setSalesOrderId(soId);
        params.setReturnRequest(request);
        ReturnSkuVO line = new ReturnSkuVO();
        line.setPackageSkuId(packageSkuId);
        line.setQuantity(quantity);
        line.setUnitRefundAmount(BigDecimal.TEN);
        params.setRoeList(new ArrayList<>(Collections.singletonList(line)));
        return params;
    }

    /**
     * Each order gets a single package with code + "-1" in status 14, so later queries by
     * sales_order_id return one package.
     */
    private static long order(JdbcTemplate jdbc, String code, int status) {
        jdbc.update("INSERT INTO op_sales_order (code, channel_code, outer_order_code, sales_order_type, sales_order_status, payment_type,"
                + " total_amount, need_to_pay_amount, create_time, pay_time, cross_border_flag) VALUES (?, 'WEB', ?, 1, ?, 1, 30, 30, NOW(), NOW(), 0)",
                code, "O" + code, status);
        long id = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, code);
        jdbc.update("INSERT INTO op_so_package (code, sales_order_id, package_status, cross_border_flag) VALUES (?, ?, 14, 0)", code + "-1", id);
        return id;
    }

    /** A return of the shop's own system in the given status, with its refund. */
    private static long request(JdbcTemplate jdbc, long soId, String letter, int status, String amount) {
        String code = "RET" + letter + SUFFIX;
        jdbc.update("INSERT INTO op_return_request (code, return_status, source_type, is_change, tmall_audit_status, all_amount, refund_amount, sales_order_id,"
                + " refund_carriage_amount, refund_limit_fee_amount, create_time) VALUES (?, ?, 1, 0, 0, ?, ?, ?, 0, 0, NOW())",
                code, status, new BigDecimal(amount), new BigDecimal(amount), soId);
        long id = jdbc.queryForObject("SELECT id FROM op_return_request WHERE code = ?", Long.class, code);
        jdbc.update("INSERT INTO op_return_refund (return_request_id, sales_order_id, refund_type, refund_status, refund_amount, create_time)"
                + " VALUES (?, ?, 1, 0, ?, NOW())", id, soId, new BigDecimal(amount));
        return id;
    }
}
