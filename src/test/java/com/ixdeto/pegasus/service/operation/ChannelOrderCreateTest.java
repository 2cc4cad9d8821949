/*
 * Integration tests that drive PegasusChannelServiceFacade against the live database and
 * SStockService, then read op_sales_order, op_so_package and op_so_package_sku through a
 * JdbcTemplate to check what the facade stored. Each test seeds stock with putStock, builds orders
 * with order, line and webOrder, calls the facade, and inspects the stock occupy records. Those
 * records are keyed by each SKU line's own code, not by the SKU code. All helpers share SUFFIX,
 * and order() defaults the channel code to "CHT"+SUFFIX and the member to "M"+SUFFIX. Only the
 * IPOS test inserts that channel into op_channel; the batch and shop tests insert their own
 * channels and override the code.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * C2: the channel facade creates a third-party channel order with its packages and SKU lines,
 * occupies their stock in the stock system, cancels it, releasing that stock, and refuses an order
 * without packages; an IPOS order
 * is created, deleted by its member only, and its receipt print tasks are listed by status; a batch
 * of a store's orders is created, paid and audited, their packages waiting to be made on the stock
 * they occupy; a shop order is placed unpaid on the stock it occupies and cancelled, releasing it,
 * another is placed and paid, and one whose pay fee differs from its amount is refused.
 */
public class ChannelOrderCreateTest {

    /**
     * Set once when the class loads, so every test in one run shares it; each test also uses its
     * own warehouse prefix (WH, WI, WB, WE), which keeps the SKB lines of the first and batch
     * tests in separate stock.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36).toUpperCase();

    @Test
    public void thirdpartyChannelOrderIsStoredWithPackagesAndOccupiesStock() throws Exception {
        // The facade comes from its static getInstance, while the stock service and DataSource are
        // beans from the same Spring context via SpringUtil.
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        SStockService stock = SpringUtil.getBean(SStockService.class);
        String warehouse = "WH" + SUFFIX;
        // Five units of each SKU cover the 2 and 1 ordered below, so occupying stock cannot fail
        // for lack of quantity.
        putStock(stock, warehouse, "SKA" + SUFFIX, 5);
        putStock(stock, warehouse, "SKB" + SUFFIX, 5);

        // Two lines whose totals are 2 × 30 = 60 and 1 × 40 = 40, giving the need-to-pay amount of
        // 100 checked against total_amount.
        OpSalesOrderVO order = order("OUT" + SUFFIX, warehouse, line("SKA" + SUFFIX, 2, "30"), line("SKB" + SUFFIX, 1, "40"));
        // Overrides the sales order type of 1 that order() sets.
        order.setSalesOrderType(13);
        OpSalesOrderResponseVO created = channel.addThirdpartyChannelOrder(order);

        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM op_sales_order WHERE id = ?", created.getId());
        assertEquals(created.getOrderCode(), row.get("code"));
        assertEquals("OUT" + SUFFIX, row.get("outer_order_code"));
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 100 and 100.00 would not be equal.
        assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) row.get("total_amount")));
        // ORDER BY id makes index 0 the first stored line, expected to be the SKA line whose
        // occupied quantity of 2 is checked below.
        List<Map<String, Object>> skus = jdbc.queryForList("SELECT * FROM op_so_package_sku WHERE sales_order_id = ? ORDER BY id", created.getId());
        assertEquals(2, skus.size());
        SStockOccupyRecordVO occupied = stock.getOccupyRecordsByReferenceCode((String) skus.get(0).get("code"));
        assertNotNull(occupied);
        assertEquals(warehouse, occupied.getWarehouseCode());
        assertEquals(Integer.valueOf(2), occupied.getQuantity());

        // Cancels by the numeric id (the long overload); the shop test cancels through the
        // order-code overload instead.
        assertTrue(channel.cancleSalesOrder(created.getId().longValue()));
        // Checks the second line, so the release must cover every line of the order, not only the
        // one inspected before.
        assertNull(stock.getOccupyRecordsByReferenceCode((String) skus.get(1).get("code")));

        try {
            // order() with no lines still builds one package with an empty SKU list; the next line
            // replaces even that package list with an empty one.
            OpSalesOrderVO empty = order("OUX" + SUFFIX, warehouse);
            empty.setOpSoPackageVOs(new ArrayList<OpSoPackageVO>());
            channel.addThirdpartyChannelOrder(empty);
            fail("an order without packages is refused");
        } catch (ChannelException e) {
            // The refusal must come as a ChannelException carrying this code; any other exception
            // type fails the test.
            assertEquals("CH4001", e.getErrorCode());
        }
    }

    @Test
    public void iposOrderIsCreatedPrintedAndDeleted() throws Exception {
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        SStockService stock = SpringUtil.getBean(SStockService.class);
        String warehouse = "WI" + SUFFIX;
        putStock(stock, warehouse, "SKI" + SUFFIX, 3);
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        // Inserts the channel that order() names by default, so this order's channel code
        // resolves.
        jdbc.update("INSERT INTO op_channel (code, name, type, channel_type) VALUES (?, ?, 1, 1)", "CHT" + SUFFIX, "Counter " + SUFFIX);

        OpSalesOrderVO order = order("IPO" + SUFFIX, warehouse, line("SKI" + SUFFIX, 3, "15"));
        OpSalesOrderResponseVO created = channel.iposOrderCreate(order);

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM op_sales_order WHERE id = ?", created.getId());
        assertEquals(created.getOrderCode(), row.get("code"));
        // no discount and no points: the price after deduction is the unit price
        assertEquals(0, new BigDecimal("15").compareTo(jdbc.queryForObject("SELECT s.unit_price_after_deduction FROM op_so_package_sku s"
                + " JOIN op_so_package p ON s.package_id = p.id WHERE p.sales_order_id = ?", BigDecimal.class, created.getId())));
        // A member other than the order's owner ("M"+SUFFIX from order()) gets -2; the owner then
        // gets 1.
        assertEquals(Integer.valueOf(-2), channel.deleteSalesOrder("OTHER" + SUFFIX, created.getOrderCode(), "mine"));
        assertEquals(Integer.valueOf(1), channel.deleteSalesOrder("M" + SUFFIX, created.getOrderCode(), "not wanted"));
        // Deletion is a soft one: the row stays and hide_flag becomes 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT hide_flag FROM op_sales_order WHERE id = ?", Integer.class, created.getId()));

        // The print task is written directly with status 0 and out_id set to the order's id, so
        // the facade's listing can be checked without a print path.
        jdbc.update("INSERT INTO ipos_print_task (status, type, out_id, channel_code, create_time) VALUES (0, 1, ?, ?, NOW())", created.getId(), "CHT" + SUFFIX);
        // The status is passed as a string, while updateIposPrintStatus below takes it as an int.
        List<IposPrintTask> tasks = channel.getIposPrintTasks("0", "CHT" + SUFFIX);
        assertEquals(1, tasks.size());
        assertEquals(created.getId(), tasks.get(0).getOutId());
        assertEquals(0, channel.getIposPrintTasks("1", "CHT" + SUFFIX).size());
        // A return of 1 is expected when the one task changes, and the task then moves from the
        // status-0 list to the status-1 list.
        assertEquals(1, channel.updateIposPrintStatus(tasks.get(0).getId(), 1));
        assertEquals(0, channel.getIposPrintTasks("0", "CHT" + SUFFIX).size());
        assertEquals(1, channel.getIposPrintTasks("1", "CHT" + SUFFIX).size());
    }

    @Test
    public void batchOrdersAreCreatedAndPaid() throws Exception {
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        SStockService stock = SpringUtil.getBean(SStockService.class);
        String warehouse = "WB" + SUFFIX;
        // Five units cover the batch's 2 + 1 = 3.
        putStock(stock, warehouse, "SKB" + SUFFIX, 5);
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));

        jdbc.update("INSERT INTO op_channel (code, name, type, channel_type) VALUES (?, ?, 1, 1)", "CHB" + SUFFIX, "Store " + SUFFIX);
        // Arrays.asList gives a fixed-size list, which is enough here because forEach only calls
        // setters on its elements.
        List<OpSalesOrderVO> batch = Arrays.asList(order("BA" + SUFFIX, warehouse, line("SKB" + SUFFIX, 2, "10")),
                order("BB" + SUFFIX, warehouse, line("SKB" + SUFFIX, 1, "10")));
        // Replaces order()'s default channel with the one inserted just above.
        batch.forEach(o -> o.setChannelCode("CHB" + SUFFIX));
        channel.batchOrderAdd(batch);

        List<Map<String, Object>> orders = jdbc.queryForList("SELECT * FROM op_sales_order WHERE outer_order_code IN (?, ?) ORDER BY id", "BA" + SUFFIX, "BB" + SUFFIX);
        assertEquals(2, orders.size());
        for (Map<String, Object> row : orders) {
            // batchOrderAdd alone must leave each order with status 11, a pay_time and its package
            // at status 11, with no separate pay call.
            assertEquals(11, ((Number) row.get("sales_order_status")).intValue());
            assertNotNull(row.get("pay_time"));
            assertEquals(Integer.valueOf(11), jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE sales_order_id = ?", Integer.class, row.get("id")));
        }
        String line = jdbc.queryForObject("SELECT code FROM op_so_package_sku WHERE sales_order_id = ?", String.class, orders.get(0).get("id"));
        // The first order by id is BA, whose single line of quantity 2 must hold an occupy record
        // of 2.
        assertEquals(Integer.valueOf(2), stock.getOccupyRecordsByReferenceCode(line).getQuantity());
    }

    @Test
    public void shopOrderIsPlacedUnpaidAndCancelled() throws Exception {
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        SStockService stock = SpringUtil.getBean(SStockService.class);
        String warehouse = "WE" + SUFFIX;
        putStock(stock, warehouse, "SKE" + SUFFIX, 3);
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        // This channel has channel_type 2, unlike the type-1 channels above; webOrder points its
        // orders at it.
        jdbc.update("INSERT INTO op_channel (code, name, type, channel_type) VALUES (?, ?, 1, 2)", "CHE" + SUFFIX, "Web " + SUFFIX);
        // A pay fee of 50 equals 2 × 25, the order's amount, so editOrder accepts it and places
        // the order unpaid.
        OpSalesOrderResponseVO placed = channel.editOrder(webOrder("WEB" + SUFFIX, warehouse, line("SKE" + SUFFIX, 2, "25"), "50"), AccessWayEnum.PC);

        assertEquals(1, ((Number) jdbc.queryForMap("SELECT * FROM op_sales_order WHERE id = ?", placed.getId()).get("sales_order_status")).intValue());
        String line = jdbc.queryForObject("SELECT code FROM op_so_package_sku WHERE sales_order_id = ?", String.class, placed.getId());
        assertEquals(Integer.valueOf(2), stock.getOccupyRecordsByReferenceCode(line).getQuantity());

        // Cancelling by code must drop the status to 0 and remove the occupy record of the line.
        assertTrue(channel.cancleSalesOrder(placed.getOrderCode()));
        assertEquals(Integer.valueOf(0), channel.orderStatus(placed.getOrderCode()));
        assertNull(stock.getOccupyRecordsByReferenceCode(line));

        OpSalesOrderResponseVO paid = channel.editOrder(webOrder("WEP" + SUFFIX, warehouse, line("SKE" + SUFFIX, 1, "25"), "25"), AccessWayEnum.PC);
        // The paid amount 25.00 matches the order's 1 × 25; afterwards the status must be 10.
        assertTrue(channel.orderPay(paid.getOrderCode(), 1, new BigDecimal("25.00"), "buyer@pay"));
        assertEquals(Integer.valueOf(10), channel.orderStatus(paid.getOrderCode()));

        try {
            // Pay fee 20 against an amount of 25 must be refused with CH2001.
            channel.editOrder(webOrder("WEX" + SUFFIX, warehouse, line("SKE" + SUFFIX, 1, "25"), "20"), AccessWayEnum.PC);
            fail("a pay fee that differs from the order's amount is refused");
        } catch (ChannelException e) {
            assertEquals("CH2001", e.getErrorCode());
        }
    }

    /**
     * Builds an order through order() and adds the shop channel, zero coupon, birthday and point
     * fields, and the actual pay fee that editOrder compares with the order's amount.
     */
    static OpSalesOrderVO webOrder(String outerCode, String warehouse, OpSoPackageSkuVO line, String payFee) {
        OpSalesOrderVO order = order(outerCode, warehouse, line);
        order.setChannelCode("CHE" + SUFFIX);
        order.setCouponDiscountAmount(BigDecimal.ZERO);
        order.setBirthdayDiscountAmount(BigDecimal.ZERO);
        order.setBirthdayDiscount(BigDecimal.ZERO);
        order.setPointOnLine(BigDecimal.ZERO);
        order.setPointOnLineDeduction(BigDecimal.ZERO);
        order.setActualPayFee(new BigDecimal(payFee));
        return order;
    }

    /**
     * Records the given quantity of one SKU in one warehouse through the stock service, so later
     * orders can occupy it.
     */
    static void putStock(SStockService stock, String warehouse, String sku, int quantity) {
        SStockRecordVO record = new SStockRecordVO();
        record.setWarehouseCode(warehouse);
        record.setSkuCode(sku);
        record.setQuantity(quantity);
        stock.record(record);
    }

    /**
     * Puts every line into a single package delivered from the given warehouse and sets the
     * need-to-pay amount to the sum of the lines' totals, e.g. 2 × 30 and 1 × 40 give 100; with no
     * lines the amount is zero and the package is empty.
     */
    static OpSalesOrderVO order(String outerCode, String warehouse, OpSoPackageSkuVO... lines) {
        OpSalesOrderVO order = new OpSalesOrderVO();
        order.setOrderTypeEnum(OrderTypeEnum.ORDERTYPE_1);
        order.setSalesOrderType(1);
        order.setChannelCode("CHT" + SUFFIX);
        order.setOuterOrderCode(outerCode);
        order.setMemberCode("M" + SUFFIX);
        order.setDiscountOnHead(BigDecimal.ZERO);
        order.setServiceFeeAmount(BigDecimal.ZERO);
        order.setCarriage(BigDecimal.ZERO);
        order.setLimitFee(BigDecimal.ZERO);
        order.setPaymentType(1);
        order.setAutomaticReview(false);
        order.setUseBdayDiscount(false);
        order.setBirthFlowerUse(false);
        order.setGroupbuy(false);
        BigDecimal total = BigDecimal.ZERO;
        for (OpSoPackageSkuVO line : lines) {
            total = total.add(line.getTotalPriceAfterApt());
        }
        order.setNeedToPayAmount(total);
        OpSoPackageVO pack = new OpSoPackageVO();
        pack.setDispatchWarehouseCode(warehouse);
        pack.setDeliveryType(1);
        OpSoPackageDeliveryInfoVO delivery = new OpSoPackageDeliveryInfoVO();
        delivery.setReceiver("R" + SUFFIX);
        delivery.setReceiverPhone("13800000000");
        delivery.setAddress("Road 1");
        // The district id comes from SalesOrderQueryTest's helper, queried through a new
        // JdbcTemplate on each call.
        delivery.setDistrictId(SalesOrderQueryTest.district(new JdbcTemplate(SpringUtil.getBean(DataSource.class))));
        delivery.setExpressType(1);
        pack.setOpSoPackageDeliveryInfoVO(delivery);
        // Both lists are copied into ArrayLists because Arrays.asList is fixed-size and a caller
        // replaces or the facade may change them.
        pack.setOpSoPackageSkuVOs(new ArrayList<>(Arrays.asList(lines)));
        order.setOpSoPackageVOs(new ArrayList<>(Arrays.asList(pack)));
        return order;
    }

    /**
     * Uses the given unit price for both the unit price and the price after discount, zeroes every
     * discount, point and share field, and sets the line total to unit price × quantity, e.g. "15"
     * × 3 = 45.
     */
    static OpSoPackageSkuVO line(String sku, int quantity, String unitPrice) {
        OpSoPackageSkuVO line = new OpSoPackageSkuVO();
        line.setSkuCode(sku);
        line.setQuantity(quantity);
        line.setUnitPrice(new BigDecimal(unitPrice));
        line.setUnitAmountAfterDiscount(new BigDecimal(unitPrice));
        line.setUnitDiscount(BigDecimal.ZERO);
        line.setUnitPoint(BigDecimal.ZERO);
        line.setUnitPointDeduction(BigDecimal.ZERO);
        line.setShareCarriage(BigDecimal.ZERO);
        line.setShareBirthdayDiscount(BigDecimal.ZERO);
        line.setShareCouponDiscount(BigDecimal.ZERO);
        line.setRecipeExist(false);
        line.setSourceId(0);
        line.setTotalPriceAfterApt(new BigDecimal(unitPrice).multiply(BigDecimal.valueOf(quantity)));
        line.setIsGift(0);
        line.setIsJit(0);
        return line;
    }
}
