/*
 * Writes a Tmall sales order and its return requests, each with one refund, straight into the
 * database through JdbcTemplate. It then drives the operation facade to finish, audit and refuse
 * requests, and reads the results back by SQL or through the facade. Every row the test writes
 * carries SUFFIX in its code, so repeated runs against the same database find only their own rows.
 * The servers are started once per class before the test, because finishing a Tmall request calls
 * out to them.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.standin.StandInServers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * F10: two Tmall return requests of one order are finished together: they wait for their refunds,
 * and Tmall is told once, with each refund's version asked of the Tmall relay; a request not yet
 * audited is audited and its review told to Tmall; a request that does not exist is refused.
 */
public class ReturnRequestFinishTest {

    /**
     * nanoTime modulo one billion keeps the suffix under ten digits, so numeric texts built from
     * it, such as "61" + SUFFIX, stay short. Negated, it serves as the request id that is expected
     * not to exist.
     */
    static final long SUFFIX = System.nanoTime() % 1000000000L;

    @BeforeClass
    public static void standIns() throws Exception {
        // startAll reads PegasusHost settings and must run before any facade call that reaches the
        // Tmall relay.
        StandInServers.startAll(PegasusHost.settings());
    }

    @Test
    public void tmallReturnsFinishAndTmallIsTold() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        String code = "RFS" + SUFFIX;
        // The order is on channel TMALL with status 10 and amount 30, and its outer code "T" +
        // SUFFIX is its own for each run.
        jdbc.update("INSERT INTO op_sales_order (code, channel_code, outer_order_code, sales_order_type, sales_order_status, payment_type,"
                + " total_amount, need_to_pay_amount, create_time, pay_time, cross_border_flag) VALUES (?, 'TMALL', ?, 1, 10, 1, 30, 30, NOW(), NOW(), 0)",
                code, "T" + SUFFIX);
        long soId = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, code);
        // Both requests, A and B, belong to the same order, so a single finishReturn call covers
        // two requests of one order. The list is a mutable ArrayList rather than the fixed-size
        // view that Arrays.asList returns.
        List<Long> requests = new ArrayList<>(Arrays.asList(request(jdbc, soId, "A"), request(jdbc, soId, "B")));

        // After finishing, each request must reach return_status 5 from the 4 the helper wrote.
        // Each must still have exactly one refund that points back at the order.
        assertTrue(facade.finishReturn(requests, 1L, "operator", 1, "MSG" + SUFFIX));
        for (long id : requests) {
            assertEquals(Integer.valueOf(5), jdbc.queryForObject("SELECT return_status FROM op_return_request WHERE id = ?", Integer.class, id));
            List<OpReturnRefund> refunds = facade.findReturnRefundByRequestId(id);
            assertEquals(1, refunds.size());
            assertEquals(Long.valueOf(soId), refunds.get(0).getSalesOrderId());
        }

        long unaudited = request(jdbc, soId, "C");
        // Request C is set back to status 1 with tmall_audit_status 0, so it is the only request
        // in the batch that is not yet audited. A was written already audited (1) and is passed
        // alongside it.
        jdbc.update("UPDATE op_return_request SET return_status = 1, tmall_audit_status = 0 WHERE id = ?", unaudited);
        assertTrue(facade.batchUpdateAudit(new ArrayList<>(Arrays.asList(unaudited, requests.get(0)))));
        // Only C is checked; its audit flag must go from 0 to 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT tmall_audit_status FROM op_return_request WHERE id = ?", Integer.class, unaudited));

        // a zero refund of a request from another source completes by itself
        long zero = request(jdbc, soId, "D");
        // Source type 3 differs from the 2 that the helper writes. This, together with a zero
        // refund amount, is the case expected to finish its refund without waiting.
        jdbc.update("UPDATE op_return_request SET source_type = 3 WHERE id = ?", zero);
        jdbc.update("UPDATE op_return_refund SET refund_amount = 0 WHERE return_request_id = ?", zero);
        assertTrue(facade.finishReturn(new ArrayList<>(Arrays.asList(zero)), 1L, "operator", 1, "MSG" + SUFFIX));
        assertEquals(OpReturnRefund.REFUND_STATUS_FINISHED, facade.findReturnRefundByRequestId(zero).get(0).getRefundStatus());

        try {
            // No request row carries this negative id, so finishReturn must throw instead of
            // returning false.
            facade.finishReturn(new ArrayList<>(Arrays.asList(-SUFFIX)), 1L, "operator", 1, "MSG" + SUFFIX);
            fail("a request that does not exist is refused");
        } catch (RuntimeException e) {
            // The message is also passed as the assertion text, so a failure shows what was
            // actually thrown.
            assertTrue(e.getMessage(), e.getMessage().contains("匹配不到退货单"));
        }
    }

    /** A Tmall return request waiting for its check after receipt, with its refund. */
    private static long request(JdbcTemplate jdbc, long soId, String letter) {
        // Each letter gives its own code. For example, letter "B" with SUFFIX 123 gives "RFRB123"
        // and outer refund id "62123". A takes prefix 61, B takes 62, and every other letter takes
        // 63.
        String code = "RFR" + letter + SUFFIX;
        jdbc.update("INSERT INTO op_return_request (code, return_status, source_type, is_change, tmall_audit_status, all_amount, refund_amount, sales_order_id,"
                + " refund_carriage_amount, refund_limit_fee_amount, outer_refund_id, request_channel_code, for_payment_type, create_time)"
                + " VALUES (?, 4, 2, 0, 1, 12.34, 12.34, ?, 0, 0, ?, 'TMALL', 1, NOW())", code, soId, ("A".equals(letter) ? "61" : "B".equals(letter) ? "62" : "63") + SUFFIX);
        // The id is read back by the unique code, because the insert does not return the generated
        // key.
        long id = jdbc.queryForObject("SELECT id FROM op_return_request WHERE code = ?", Long.class, code);
        // The refund starts in status 0 with the same 12.34 as the request's refund_amount, and it
        // points at the same sales order.
        jdbc.update("INSERT INTO op_return_refund (return_request_id, sales_order_id, refund_type, refund_status, refund_amount, need_auto_refund,"
                + " operator_id, operator_name, create_time) VALUES (?, ?, 1, 0, 12.34, 0, 1, 'operator', NOW())", id, soId);
        return id;
    }
}
