/*
 * Writes its own orders through order, then checks the facade's look-ups, paging, channel sales
 * report and CPS push list against them by code and id. order inserts a paid sales order with one
 * package, its delivery info and one SKU line. The other test classes reuse order, district and
 * this SUFFIX. district builds an address chain once per JVM and refreshes the address cache, so
 * every order's delivery info points at a district that the address service knows.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.model.OpCpsOrder;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.util.service.CommAddressService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SOQ: order look-ups, pages, the channel sales report, the outer-order and package look-ups and
 * the CPS orders to push, on orders that the test writes; a condition with nothing set is refused.
 */
public class SalesOrderQueryTest {

    /**
     * Besides order codes, this suffix names the warehouse "WHQ" and the SKU "SKQ" that other
     * tests use to put and occupy stock for these orders.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36).toUpperCase();

    @Test
    public void ordersAreFoundListedAndReported() {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String channel = "CHQ" + SUFFIX;
        // The two orders differ in amount (100.00 and 50.00) and quantity (2 and 1), so the report
        // totals below can be traced to them.
        long first = order(jdbc, "SOQA" + SUFFIX, channel, 1, "100.00", 2);
        long second = order(jdbc, "SOQB" + SUFFIX, channel, 1, "50.00", 1);

        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setChannelCodeList(Collections.singletonList(channel));
        cond.setCurrpage(1);
        // A page size of 1 makes the total record count (2) differ from the rows returned (1). The
        // test expects the order inserted later on that first page.
        cond.setPagenum(1);
        Pagination<OpSalesOrderVO> page = facade.findSalesOrderVOByCondPage(cond, true);
        assertEquals(2, page.getRecord());
        assertEquals(1, page.getResultList().size());
        OpSalesOrderVO newest = page.getResultList().get(0);
        assertEquals(Long.valueOf(second), newest.getId());
        assertEquals(1, newest.getOpSoPackageVOList().size());
        // The VO carries its package and SKU line, so the nested list must hold the helper's SKU
        // code.
        assertEquals("SKQ" + SUFFIX, newest.getOpSoPackageVOList().get(0).getOpSoPackageSkuVOList().get(0).getSkuCode());

        List<OpSalesOrderVO> byIds = facade.findSalesOrderVOByIdList(Arrays.asList(first, second));
        assertEquals(2, byIds.size());
        // The helper names the package order code + "-1", which is how the order is found from it.
        assertEquals("SOQB" + SUFFIX, facade.findOrderByPackageCode("SOQB" + SUFFIX + "-1").getCode());
        // The outer order code is "O" + the order code, as written by the helper.
        assertEquals(1, facade.countOuterOrder("OSOQA" + SUFFIX));
        assertEquals(Long.valueOf(first), facade.selectOuterOrder("OSOQA" + SUFFIX).getId());
        // The default member already has orders on this channel, so ifFirtOrder must answer false.
        assertFalse(facade.ifFirtOrder(channel, "M" + SUFFIX));

        OpSalesReportCond reportCond = new OpSalesReportCond();
        reportCond.setChannelCode(channel);
        List<OpSalesReportVO> report = facade.calChannelSalesReport(reportCond);
        // The last report row is expected to be the total, with payment type 99. It has 2 orders,
        // 100 + 50 = 150 to pay, and 2 + 1 = 3 SKU units. compareTo is used so that a scale
        // difference such as 150.00 against 150 does not fail.
        OpSalesReportVO total = report.get(report.size() - 1);
        assertEquals(Integer.valueOf(99), total.getPaymentType());
        assertEquals(Integer.valueOf(2), total.getOrderCount());
        assertEquals(0, new BigDecimal("150").compareTo(total.getNeedToPayAmount()));
        assertEquals(Integer.valueOf(3), total.getSkuQuantity());

        // A CPS order is saved for the first order only, so the channel "CPS" + SUFFIX has one
        // order to push.
        OpCpsOrder cps = new OpCpsOrder();
        cps.setSalesOrderId(first);
        cps.setCpsChannelCode("CPS" + SUFFIX);
        OpCpsOrderService cpsOrders = facade.getOpCpsOrderService();
        assertTrue(cpsOrders.saveCpsOrder(cps));
        assertEquals(Integer.valueOf(1), cpsOrders.countPushOrdersByChannel("CPS" + SUFFIX));
        CpsOrderVO pushed = cpsOrders.selectPushOrdersByChannel("CPS" + SUFFIX, 1, 10).get(0);
        assertEquals("SOQA" + SUFFIX, pushed.getOrder_sn());
        assertEquals("SKQ" + SUFFIX, pushed.getCpsOrderSkuVOList().get(0).getGoods_id());
        // Marking the order's push status as 1 updates one row, and the order then drops out of
        // the push count.
        assertEquals(1, cpsOrders.updateOrderPushStatus(Collections.singletonList(first), 1));
        assertEquals(Integer.valueOf(0), cpsOrders.countPushOrdersByChannel("CPS" + SUFFIX));

        try {
            // An empty condition must be refused by a RuntimeException whose message carries the
            // expected text.
            facade.findSalesOrderVOByCond(new OpSalesOrderCond(), false);
            fail("a condition with nothing set is refused");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("请输入订单查询条件"));
        }
    }

    /** An order paid and waiting for audit, with one package of one SKU line. */
    static long order(JdbcTemplate jdbc, String code, String channel, int paymentType, String amount, int quantity) {
        // Uses the default member "M" + SUFFIX, so orders made this way share one member.
        return order(jdbc, code, channel, "M" + SUFFIX, paymentType, amount, quantity);
    }

    static long order(JdbcTemplate jdbc, String code, String channel, String member, int paymentType, String amount, int quantity) {
        // The order is type 1 with status 10, paid now, with every discount, point and account
        // amount set to zero. The total, the total after discount and the amount to pay are all
        // the given amount.
        jdbc.update("INSERT INTO op_sales_order (code, channel_code, outer_order_code, member_code, sales_order_type, sales_order_status, payment_type,"
                + " total_amount, total_amount_after_discount, need_to_pay_amount, gift_card_amount, create_time, pay_time, cross_border_flag, hide_flag,"
                + " discount_on_head, coupon_discount_amount, birthday_discount_amount, point_on_line, point_on_line_deduction, account_pay_amount, fund_pay_amount)"
                + " VALUES (?, ?, ?, ?, 1, 10, ?, ?, ?, ?, 0, NOW(), NOW(), 0, 0, 0, 0, 0, 0, 0, 0, 0)",
                code, channel, "O" + code, member, paymentType, new BigDecimal(amount), new BigDecimal(amount), new BigDecimal(amount));
        // The generated id is read back by the order code, which the caller keeps unique.
        long id = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, code);
        // The single package is code + "-1" in status 10 and dispatches from warehouse "WHQ" +
        // SUFFIX.
        jdbc.update("INSERT INTO op_so_package (code, sales_order_id, dispatch_warehouse_code, package_status, cross_border_flag, delivery_type) VALUES (?, ?, ?, 10, 0, 1)",
                code + "-1", id, "WHQ" + SUFFIX);
        long packageId = jdbc.queryForObject("SELECT id FROM op_so_package WHERE code = ?", Long.class, code + "-1");
        // The delivery info needs a district id, so the first order made in a run also builds the
        // address chain.
        jdbc.update("INSERT INTO op_so_package_delivery_info (package_id, receiver, receiver_phone, address, district_id, express_type) VALUES (?, 'R', '13800000000', 'Road 1', ?, 1)", packageId, district(jdbc));
        // The unit price is the amount divided by the quantity, for example 100.00 / 2 = 50.00.
        // BigDecimal.divide without a scale throws ArithmeticException for a quotient that does
        // not terminate, so amounts must divide evenly by the quantity.
        jdbc.update("INSERT INTO op_so_package_sku (code, sales_order_id, package_id, sku_code, quantity, unit_price, total_price, total_price_after_apt, is_gift, is_jit, source_id)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, 0, 0)", code + "-1-1", id, packageId, "SKQ" + SUFFIX, quantity,
                new BigDecimal(amount).divide(BigDecimal.valueOf(quantity)), new BigDecimal(amount), new BigDecimal(amount));
        return id;
    }

    /**
     * Static, so one district is shared by every order that any test writes in the same JVM.
     */
    private static Long district;

    /** A district of its own in the address tree, which the address service reads from its cache. */
    static synchronized long district(JdbcTemplate jdbc) {
        // The method is synchronized and checks for null, so the country, province, city and
        // district rows are inserted only once even when called from several tests.
        if (district == null) {
            jdbc.update("INSERT INTO comm_country (name) VALUES (?)", "C" + SUFFIX);
            long country = jdbc.queryForObject("SELECT id FROM comm_country WHERE name = ?", Long.class, "C" + SUFFIX);
            jdbc.update("INSERT INTO comm_province (country_id, name, full_name) VALUES (?, ?, ?)", country, "P" + SUFFIX, "P" + SUFFIX);
            long province = jdbc.queryForObject("SELECT id FROM comm_province WHERE name = ?", Long.class, "P" + SUFFIX);
            jdbc.update("INSERT INTO comm_city (province_id, name, full_name) VALUES (?, ?, ?)", province, "T" + SUFFIX, "T" + SUFFIX);
            long city = jdbc.queryForObject("SELECT id FROM comm_city WHERE name = ?", Long.class, "T" + SUFFIX);
            jdbc.update("INSERT INTO comm_district (city_id, name, full_name) VALUES (?, ?, ?)", city, "D" + SUFFIX, "P T D" + SUFFIX);
            district = jdbc.queryForObject("SELECT id FROM comm_district WHERE name = ?", Long.class, "D" + SUFFIX);
            // The cache is refreshed after the whole chain is written, so the new district is
            // visible to the address service.
            SpringUtil.getBean(CommAddressService.class).refreshCache();
        }
        return district;
    }
}
