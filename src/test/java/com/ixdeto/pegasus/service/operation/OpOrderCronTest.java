/*
 * Runs the operation facade's cron methods directly against the database and checks their effects
 * with plain SQL. Each test writes its limits into comm_global_config through config(), inserts
 * order, package or warehouse rows, calls one cron, and reads statuses, counts or stock
 * occupations back. Every row code ends in the run suffix R, so the lookups ignore rows left by
 * earlier runs in the same database. The facade and the JdbcTemplate are static and set once in
 * start(). The tests share only the database and the config keys they overwrite.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.stock.service.SStockService;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The order and package crons, as the shop's scheduler calls them on the operation facade, with
 * their time limits from the global configuration; an incoming package's lines occupy their
 * stock, and a short one is allotted from the warehouse of its reference; the cross-border lines
 * of an order whose buyer sent no identity card within a day are cut.
 */
public class OpOrderCronTest {

    /**
     * Run suffix. nanoTime modulo 10^11 is written in base 36 and upper-cased, which gives at most
     * eight characters because 36^7 is below 10^11 and 36^8 is above it. For example, 35 becomes
     * "z" and then "Z".
     */
    private static final String R = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();

    /**
     * Shared by every test and set once in start().
     */
    private static PegasusOperationServiceFacade facade;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void start() throws Exception {
        // The JDBC settings come from PegasusHost.settings(). The assertions only make sense if
        // this is the database the facade works on.
        Properties settings = PegasusHost.settings();
        // DriverManagerDataSource opens a new connection for each call, and JDBC connections
        // auto-commit by default. Each insert is therefore visible to the facade before the cron
        // runs.
        jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // OperationStartTest asserts that getInstance returns the same object on every call.
        facade = PegasusOperationServiceFacade.getInstance();
    }

    @Test
    public void shippedPackagesAreSignedForAfterTheirDaysAndCrossBorderOnesAfterTheirOwn() {
        // The limits are 3 days for packages flagged 0 and 10 days for packages flagged 1.
        config("cron.signPackage.notHaiTao.compareTime", "3");
        config("cron.signPackage.haiTao.compareTime", "10");
        // SA has status 13, flag 0 and a delivery 5 days ago, and 5 > 3, so it is expected to
        // reach 14. SB already has 15 and stays there. SC has flag 1 and 5 days, and 5 < 10, so it
        // stays at 13. SD has flag 1 and 11 days, and 11 > 10, so it moves to 14.
        jdbc.update("insert into op_so_package (code, package_status, cross_border_flag, delivery_time) values "
                + "(?, 13, 0, now() - interval 5 day), (?, 15, 0, now() - interval 1 day), (?, 13, 1, now() - interval 5 day), (?, 13, 1, now() - interval 11 day)",
                "SA" + R, "SB" + R, "SC" + R, "SD" + R);

        facade.autoSignPackage();

        assertEquals(Integer.valueOf(14), status("SA" + R));
        assertEquals(Integer.valueOf(15), status("SB" + R));
        assertEquals(Integer.valueOf(13), status("SC" + R));
        assertEquals(Integer.valueOf(14), status("SD" + R));
        // SA's change must also leave exactly one row in comm_entity_op_rcd. That table stores
        // entity_id as text, so the join casts the package id to char.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from comm_entity_op_rcd r join op_so_package p "
                + "on r.entity_id = cast(p.id as char) where r.entity_name = 'OpSoPackage' and p.code = ?", Integer.class, "SA" + R));
    }

    @Test
    public void unpaidOrdersPastTheirTimeLimitAreCancelled() {
        // The expectations below only hold if 30 is read as minutes. OA at 120 minutes is past it,
        // OB at 5 minutes is not, and seconds or hours would flip one of them.
        config("salesOrderTimeOut", "30");
        // OC has the same age as OA but status 10, so only status 1 is expected to be cancelled.
        jdbc.update("insert into op_sales_order (code, sales_order_status, create_time, channel_code, sales_order_type, member_code) values "
                + "(?, 1, now() - interval 2 hour, 'CH', 1, 'M1'), (?, 1, now() - interval 5 minute, 'CH', 1, 'M1'), (?, 10, now() - interval 2 hour, 'CH', 1, 'M1')",
                "OA" + R, "OB" + R, "OC" + R);

        // an order's amounts start at nothing
        jdbc.update("update op_sales_order set total_amount = 0, total_amount_after_discount = 0, need_to_pay_amount = 0, "
                + "discount_on_line = 0, discount_on_head = 0, coupon_discount_amount = 0, point_on_head = 0, point_on_head_deduction = 0, "
                + "point_on_line = 0, point_on_line_deduction = 0, gift_card_amount = 0, account_pay_amount = 0, fund_pay_amount = 0, "
                + "birthday_discount_amount = 0, carriage_amount = 0, service_fee_amount = 0, limit_fee_amount = 0, "
                + "customization_amount = 0, customization_discount = 0 where code in (?, ?, ?)", "OA" + R, "OB" + R, "OC" + R);

        facade.cronScanSalesOrderTimeOut();

        // Status 1 becomes 0 for the order past the limit. OB keeps 1, and OC keeps 10 despite its
        // age.
        assertEquals(Integer.valueOf(0), orderStatus("OA" + R));
        assertEquals(Integer.valueOf(1), orderStatus("OB" + R));
        assertEquals(Integer.valueOf(10), orderStatus("OC" + R));
    }

    @Test
    public void unpaidOrdersNearTheirTimeLimitAreRemindedOnce() {
        // WA, 25 minutes old, is past the 20 limit, and WB, 5 minutes old, is not. The unit
        // follows the same reasoning as in the cancellation test.
        config("salesOrderWaitTimeOut", "20");
        jdbc.update("insert into op_sales_order (code, sales_order_status, create_time, channel_code, sales_order_type, member_code) values "
                + "(?, 1, now() - interval 25 minute, 'CH', 1, ?), (?, 1, now() - interval 5 minute, 'CH', 1, ?)", "WA" + R, "M" + R, "WB" + R, "M" + R);

        // The scan runs twice, so a count of one for WA shows that a second pass sends no further
        // message for the same order.
        facade.cronScanSalesOrderWaitTimeOut();
        facade.cronScanSalesOrderWaitTimeOut();

        assertEquals(Integer.valueOf(1), reminders("WA" + R));
        assertEquals(Integer.valueOf(0), reminders("WB" + R));
    }

    @Test
    public void incomingPackageLinesOccupyTheirStockAndAShortOneIsAllottedFromItsReference() {
        // The dispatch warehouse, the source warehouse and the two SKUs all carry the run suffix.
        String dispatch = "WD" + R, source = "WS" + R, skuA = "CA" + R, skuB = "CB" + R;
        // wh_warehouse rows need a group id and a physical warehouse id, so both are inserted
        // first and their ids read back by code.
        jdbc.update("insert into wh_warehouse_group (code, name, type) values (?, ?, 0)", "G" + R, "G" + R);
        Long group = jdbc.queryForObject("select id from wh_warehouse_group where code = ?", Long.class, "G" + R);
        jdbc.update("insert into wh_physical_warehouse (code, warehouse_group_id, warehouse_type, is_online, warehouse_status) values (?, ?, 1, 1, 1)", "P" + R, group);
        Long physical = jdbc.queryForObject("select id from wh_physical_warehouse where code = ?", Long.class, "P" + R);
        // Both warehouses hang off the same group and physical warehouse.
        for (String warehouse : new String[] {dispatch, source}) {
            jdbc.update("insert into wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) values (?, ?, 1, ?, ?, 1)",
                    warehouse, warehouse, physical, group);
        }
        // The stock service comes from the Spring context. It is used both to seed stock and to
        // read occupations.
        SStockService stock = SpringUtil.getBean(SStockService.class);
        // The dispatch warehouse holds 5 of A and 0 of B, and the source holds 3 of B. That leaves
        // A covered and B short, so B must come from the source.
        ChannelOrderCreateTest.putStock(stock, dispatch, skuA, 5);
        ChannelOrderCreateTest.putStock(stock, dispatch, skuB, 0);
        ChannelOrderCreateTest.putStock(stock, source, skuB, 3);
        // The package has status 11 and is_stock 0, and it dispatches from the dispatch warehouse.
        jdbc.update("insert into op_so_package (code, package_status, is_stock, dispatch_warehouse_code) values (?, 11, 0, ?)", "PK" + R, dispatch);
        Long packageId = jdbc.queryForObject("select id from op_so_package where code = ?", Long.class, "PK" + R);
        // Line -1 asks for 2 of A with cancle_quantity 1, and line -2 asks for 3 of B. Both have
        // is_jit set.
        jdbc.update("insert into op_so_package_sku (code, package_id, sku_code, quantity, cancle_quantity, is_jit) values (?, ?, ?, 2, 1, 1), (?, ?, ?, 3, 0, 1)",
                "PK" + R + "-1", packageId, skuA, "PK" + R + "-2", packageId, skuB);
        // Two reference rows, of types 2 and 1, name the source warehouse for 3 of B.
        jdbc.update("insert into jit_package_sku_reference (reference_code, package_code, sku_code, quantity, type, warehouse_code, dispatch_warehouse_code) values "
                + "(?, ?, ?, 3, 2, ?, ?), (?, ?, ?, 3, 1, ?, ?)", "RP" + R, "PK" + R, skuB, source, dispatch, "RJ" + R, "PK" + R, skuB, source, dispatch);

        List<String> messages = facade.autoComeMakeOccupy("PK" + R);

        // No returned message may contain "optErr". The whole list is printed if one does.
        assertTrue(messages.toString(), messages.stream().noneMatch(m -> m.contains("optErr")));
        // A is occupied at its full quantity of 2 even though cancle_quantity is 1.
        assertEquals(Integer.valueOf(2), stock.getOccupyRecordsByReferenceCode("PK" + R + "-1").getQuantity());
        assertEquals(Integer.valueOf(3), stock.getOccupyRecordsByReferenceCode("PK" + R + "-2").getQuantity());
        // Only one allot record from the source is expected, although two reference rows name it.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from wh_allot_rcd where reference_code = ? and source_warehouse_code = ?",
                Integer.class, "PK" + R, source));
    }

    @Test
    public void crossBorderLinesOfAnOrderWithoutIdentityAfterADayAreCut() throws Exception {
        // PackageTestData uses its own suffix, data.r, for the codes it creates.
        PackageTestData data = new PackageTestData();
        String warehouse = data.warehouse("WX", "XA" + data.r, 5, "XB" + data.r, 5);
        long order = data.order("XB", 10);
        long pack = data.pack(order, "PX" + data.r, 10, warehouse, "XA" + data.r, 2, "XB" + data.r, 1);
        data.occupy(pack);
        // The order is flagged cross-border with a pay time 25 hours ago, which is more than the
        // one-day window.
        jdbc.update("update op_sales_order set cross_border_flag = 1, payment_type = 1, pay_time = now() - interval 25 hour where id = ?", order);
        // Only XA's line is flagged cross-border, and XB's line is cleared to 0.
        jdbc.update("update op_so_package_sku set cross_border_flag = if(sku_code = ?, 1, 0) where package_id = ?", "XA" + data.r, pack);

        facade.cutExpiredCrossBorderOrder();

        // Ordered by id, the XA line is cut from 2 to 0, and the XB line keeps its 1.
        assertEquals(Arrays.asList(0, 1), jdbc.queryForList("select quantity from op_so_package_sku where package_id = ? order by id", Integer.class, pack));
        // The order created by data.order("XB", 10) is read by its code. Its status stays 10 even
        // after a line is cut.
        assertEquals(Integer.valueOf(10), orderStatus("SO" + data.r + "XB"));
    }

    @Test
    public void packagesNotDispatchedByYesterdayAreMailedAsASheet() {
        jdbc.update("insert into op_sales_order (code, sales_order_status, channel_code) values (?, 2, 'CH')", "NA" + R);
        // The insert-select ties the package to the new order's id. The package has status 11 and
        // was planned two days before today.
        jdbc.update("insert into op_so_package (sales_order_id, code, package_status, planed_delivery_date) "
                + "select id, ?, 11, curdate() - interval 2 day from op_sales_order where code = ?", "NP" + R, "NA" + R);
        String mails = "select count(*) from message_record where msg_to = 'logistics@localhost'";
        // Other rows may already be mailed to this address, so the test compares against the count
        // taken before the cron runs.
        int before = jdbc.queryForObject(mails, Integer.class);

        facade.cronReportNotYetDispatchedPackageYesterDay();

        // Exactly one more mail means the report is sent once, as one message.
        assertEquals(before + 1, jdbc.queryForObject(mails, Integer.class).intValue());
    }

    /**
     * Counts the op_order_send_message rows of the order with this code. The join lets the test
     * filter by order code instead of by id.
     */
    private static Integer reminders(String code) {
        return jdbc.queryForObject("select count(*) from op_order_send_message m join op_sales_order o on o.id = m.sales_order_id where o.code = ?",
                Integer.class, code);
    }

    /**
     * MySQL's REPLACE INTO lets reruns write the same key. With a unique key on config_key, the
     * old row is deleted before the insert.
     */
    private static void config(String key, String value) {
        jdbc.update("replace into comm_global_config (config_key, config_value) values (?, ?)", key, value);
    }

    /**
     * queryForObject throws when no row or more than one row matches. A missing or duplicated code
     * therefore fails the test instead of yielding null.
     */
    private static Integer status(String packageCode) {
        return jdbc.queryForObject("select package_status from op_so_package where code = ?", Integer.class, packageCode);
    }

    /**
     * Like status(), this fails on zero or several matching orders.
     */
    private static Integer orderStatus(String code) {
        return jdbc.queryForObject("select sales_order_status from op_sales_order where code = ?", Integer.class, code);
    }
}
