/*
 * Saves agent orders through the facade, lists placed and refused ones, sets their express number
 * and changes one row's status. It also finds ECP push errors written by SQL by store and error
 * type. It then writes a Tmall order with a package and third-party info for a trade id, saves a
 * trade-close message for it and runs synTmallUpdateScmReturnOrder to handle it. agentOrder builds
 * an order with a given post status and order status 1, and sns reduces a list to its order
 * numbers.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.cond.OpEcpPushErrorCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.EcpSalesPushLogVO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * TP: third-party (agent) orders kept once per status, placed and refused ones listed, their
 * express number set, one row's status changed alone; ECP push errors found by store and error
 * type; a Tmall close message, taken up by the Tmall message sync, hangs up the package of the
 * order made from the trade; cancelling an order that does not exist is refused.
 */
public class ThirdPartyOrderTest {

    /**
     * Keeps every code of the run its own and, when negated, gives an order id that is not
     * expected to exist.
     */
    static final long SUFFIX = System.nanoTime() % 1000000000L;

    @Test
    public void thirdPartyOrdersAndTmallClose() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String sn = "TPO" + SUFFIX;

        // The same order number and post status saved twice must be kept once, and post status 2
        // adds a second row, making 2.
        facade.saveThirdPartOrderInfo(agentOrder(sn, 1));
        facade.saveThirdPartOrderInfo(agentOrder(sn, 1));
        facade.saveThirdPartOrderInfo(agentOrder(sn, 2));
        OpSoThirdpartOrderExample example = new OpSoThirdpartOrderExample();
        example.createCriteria().andOrderSnEqualTo(sn);
        assertEquals(2, facade.getThirdPartOrderByCondition(example).size());
        // The row with post status 1 is expected among the placed orders, and the row with post
        // status 2 among the refused ones.
        assertTrue(sns(facade.getPlacedHaitaoOrder()).contains(sn));
        assertTrue(sns(facade.getExceptionHaitaoOrder()).contains(sn));
        OpSoThirdpartOrder delivered = new OpSoThirdpartOrder();
        delivered.setOrderSn(sn);
        delivered.setExpressNum("EX" + SUFFIX);
        // Only the order number and express number are set, and every row with that number must
        // take the express number.
        facade.updatePackageDeliveryInfo(delivered);
        for (OpSoThirdpartOrder order : facade.getThirdPartOrderByCondition(example)) {
            assertEquals("EX" + SUFFIX, order.getExpressNum());
        }
        // The refused row is picked by its post status 2, and only its order status is changed to
        // 3.
        OpSoThirdpartOrder refused = facade.getThirdPartOrderByCondition(example).stream().filter(o -> o.getPostStatus() == 2).findFirst().get();
        refused.setOrderStatus(3);
        facade.updateThirdPartOrderInfo(refused);
        // Each row is written as "post:order" and sorted, so the check does not depend on row
        // order. The row with post status 1 must keep order status 1.
        assertEquals(Arrays.asList("1:1", "2:3"), facade.getThirdPartOrderByCondition(example).stream()
                .map(o -> o.getPostStatus() + ":" + o.getOrderStatus()).sorted().collect(Collectors.toList()));

        // Writes one push error of type 0 and one of type 1 for the same store, so the filter on
        // type 1 has a row to leave out.
        for (int errorType = 0; errorType < 2; errorType++) {
            jdbc.update("INSERT INTO ecp_sales_push_log (store_name, sku_code, error_type, remark) VALUES (?, ?, ?, 'checked')",
                    "ST" + SUFFIX, "SK" + errorType + SUFFIX, errorType);
        }
        OpEcpPushErrorCond ecpCond = new OpEcpPushErrorCond();
        ecpCond.setStoreName("ST" + SUFFIX);
        ecpCond.setErrorType(1);
        List<EcpSalesPushLogVO> pushErrors = facade.findByCond(ecpCond);
        assertEquals(1, pushErrors.size());
        assertEquals("SK1" + SUFFIX, pushErrors.get(0).getSkuCode());
        // The description of error type 1 must be the expected text, appended after the store name
        // and remark.
        assertEquals("ST" + SUFFIX + " checked 库存不足", pushErrors.get(0).getStoreName() + " " + pushErrors.get(0).getRemark()
                + " " + pushErrors.get(0).getErrorTypeDesc());

        // The trade id 7000000000 + SUFFIX is beyond the int range, so it is kept as a long, and
        // its decimal text is the order's outer code.
        long tid = 7000000000L + SUFFIX;
        String code = "TPS" + SUFFIX;
        jdbc.update("INSERT INTO op_sales_order (code, channel_code, outer_order_code, sales_order_type, sales_order_status, payment_type,"
                + " total_amount, need_to_pay_amount, create_time, pay_time, cross_border_flag) VALUES (?, 'TMALL', ?, 1, 10, 1, 10, 10, NOW(), NOW(), 0)",
                code, String.valueOf(tid));
        long soId = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, code);
        // The package starts in status 11, and the close message must move it to 2.
        jdbc.update("INSERT INTO op_so_package (code, sales_order_id, package_status, cross_border_flag) VALUES (?, ?, 11, 0)", code + "-1", soId);
        // The third-party info row ties the order to the trade id, and it is also what
        // findThirdPartyOrderInfoByScmOrderId returns.
        jdbc.update("INSERT INTO op_so_thirdparty_order_info (sales_order_id, order_type, thirdparty_order_code, pay_time) VALUES (?, 1, ?, NOW())",
                soId, String.valueOf(tid));
        List<OpSoThirdpartyOrderInfo> infos = facade.findThirdPartyOrderInfoByScmOrderId(soId);
        assertEquals(1, infos.size());
        assertEquals(String.valueOf(tid), infos.get(0).getThirdpartyOrderCode());

        OpReturnSynchronization closed = new OpReturnSynchronization();
        closed.setOuterOrderCode("TC" + tid);
        closed.setTid(tid);
        closed.setOperatType(16);
        // Type 16 with TRADE_CLOSED in its data and the trade id both as a field and in the JSON
        // is the close message that the sync acts on.
        closed.setOperatData("{\"status\":\"TRADE_CLOSED\",\"tid\":" + tid + "}");
        closed.setUnusual(1);
        closed.setOperatStatus(0);
        closed.setCreateTime(new Date());
        closed.setModifiedTime(new Date());
        assertTrue(facade.taobaoRefundMessageSave(closed, "TC" + tid));
        // The sync must mark the message handled (status 1) and move the order's package to status
        // 2.
        facade.synTmallUpdateScmReturnOrder();
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT operat_status FROM op_return_synchronization WHERE outer_order_code = ?",
                Integer.class, "TC" + tid));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE code = ?", Integer.class, code + "-1"));

        try {
            // The negative id matches no order, so the cancel must throw with the expected text in
            // its message.
            facade.cancleThirdPartyOrder(-SUFFIX);
            fail("an order that does not exist is refused");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("无效的soId"));
        }
    }

    private static OpSoThirdpartOrder agentOrder(String sn, int postStatus) {
        OpSoThirdpartOrder order = new OpSoThirdpartOrder();
        order.setOrderSn(sn);
        order.setPostStatus(postStatus);
        order.setOrderStatus(1);
        return order;
    }

    private static List<String> sns(List<OpSoThirdpartOrder> orders) {
        return orders.stream().map(OpSoThirdpartOrder::getOrderSn).collect(Collectors.toList());
    }
}
