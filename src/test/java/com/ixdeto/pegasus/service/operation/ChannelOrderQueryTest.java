/*
 * Seeds a channel, a member and two orders straight into the database, then reads them back
 * through PegasusChannelServiceFacade's member, channel and SKU queries. The orders are written by
 * SalesOrderQueryTest.order and adjusted with UPDATE statements, so the facade sees a known state.
 * The last step changes the first order's status to show that checkPayStatus refuses one status
 * and answers for another.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * C1: a member's orders through the channel facade: lists, counts, details with their packages,
 * the orders on their way, the channel's orders of a period and the SKU lines; another member's
 * order is not shown in a detail, and only an unpaid order's payment is checked (the payment
 * service answers unpaid).
 */
public class ChannelOrderQueryTest {

    /**
     * Computed once when the class loads, so codes differ between runs against the same database.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36).toUpperCase();

    @Test
    public void memberOrdersAreListedCountedAndDetailed() throws Exception {
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String channelCode = "CHC" + SUFFIX;
        String member = "MC" + SUFFIX;
        jdbc.update("INSERT INTO op_channel (code, name, type, channel_type) VALUES (?, ?, 1, 1)", channelCode, "Shop " + SUFFIX);
        jdbc.update("INSERT INTO member (code, nick_name) VALUES (?, ?)", member, "Buyer");
        long first = SalesOrderQueryTest.order(jdbc, "SOCA" + SUFFIX, channelCode, member, 1, "30.00", 1);
        long second = SalesOrderQueryTest.order(jdbc, "SOCB" + SUFFIX, channelCode, member, 1, "20.00", 2);
        // Both orders get hide_flag 0 and order_type 1 before they are listed, since the member
        // list and count must include both.
        jdbc.update("UPDATE op_sales_order SET hide_flag = 0, order_type = 1 WHERE id IN (?, ?)", first, second);
        // Only the second order's package gets status 13, so the delivering count is 1 and the
        // delivering list holds just that order.
        jdbc.update("UPDATE op_so_package SET package_status = 13 WHERE sales_order_id = ?", second);

        List<OpSalesOrderVO> list = channel.orderList(member, 1, 10);
        assertEquals(2, list.size());
        assertEquals(Integer.valueOf(2), channel.orderCount(member));
        OpSalesOrderVO detail = channel.orderDetail(member, "SOCB" + SUFFIX);
        assertEquals("Shop " + SUFFIX, detail.getShopName());
        assertEquals(1, detail.getOpSoPackageVOs().size());
        // A member who does not own the order gets null, not an exception.
        assertNull(channel.orderDetail("OTHER" + SUFFIX, "SOCB" + SUFFIX));

        assertEquals(Integer.valueOf(1), channel.deliveringOrderCount(member));
        assertEquals(Long.valueOf(second), channel.deliveringOrderList(member, 1, 10).get(0).getId());
        // A window of one hour either side of now covers both orders just created.
        Date from = new Date(System.currentTimeMillis() - 3600_000L);
        Date to = new Date(System.currentTimeMillis() + 3600_000L);
        assertEquals(Integer.valueOf(2), channel.orderCountByCode(channelCode, from, to));
        assertEquals(2, channel.ordersByCode(channelCode, 1, 10, from, to).size());
        assertEquals(Integer.valueOf(2), channel.getSkusByOrderId(second).get(0).getQuantity());
        assertEquals(Integer.valueOf(10), channel.orderStatus("SOCA" + SUFFIX));

        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setIdList(Arrays.asList(first, second));
        // Sorting by id descending puts the second, later-inserted order first.
        cond.setOrderBy("id desc");
        assertEquals(Long.valueOf(second), channel.listSalesOrdersByCond(cond).get(0).getId());
        try {
            // While the order's status is 10, the check must throw OperationException OP0002.
            channel.checkPayStatus("SOCA" + SUFFIX);
            fail("only an unpaid order's payment is checked");
        } catch (OperationException e) {
            assertEquals("OP0002", e.getErrorCode());
        }
        // With the status set to 1 the check goes through and returns false.
        jdbc.update("UPDATE op_sales_order SET sales_order_status = 1 WHERE id = ?", first);
        assertFalse(channel.checkPayStatus("SOCA" + SUFFIX));
    }
}
