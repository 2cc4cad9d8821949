/*
 * Checks the payment facade's Weixin and Alipay paths. These are the Weixin signature over a
 * parameter map, placing and querying a Weixin order, building signed Alipay mobile and direct-pay
 * requests, and querying an Alipay trade. Before any test, the servers of StandInServers are
 * started with the host settings and the facade is fetched once. Orders and queries are answered
 * by those servers, and orders placed there come back unpaid.
 */
package com.ixdeto.pegasus.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.adaptor.payment.PegasusPaymentServiceFacade;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayDirectPayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayMobilePayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderResponse;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.standin.StandInServers;
import com.ixdeto.support.exception.WrongArgException;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The payment jobs through PegasusPaymentServiceFacade, against the stand-in payment server, which answers unpaid.
 */
public class PegasusPaymentServiceFacadeTest {

    private static PegasusPaymentServiceFacade facade;

    @BeforeClass
    public static void start() throws Exception {
        // Started first, so every test's order and query calls find the servers running.
        StandInServers.startAll(PegasusHost.settings());
        facade = PegasusPaymentServiceFacade.getInstance();
    }

    @Test
    public void wxSignLeavesOutEmptyValuesAndTheSignItself() {
        Map<String, String> plain = new HashMap<>();
        plain.put("b", "2");
        plain.put("a", "1");
        Map<String, String> padded = new HashMap<>(plain);
        padded.put("c", "");
        padded.put("sign", "old");
        assertEquals(facade.wxSign(plain), facade.wxSign(padded));
        plain.put("a", "3");
        assertNotEquals(facade.wxSign(padded), facade.wxSign(plain));
    }

    @Test
    public void ordersAndQueriesThroughWeixinAndFindsTheOrderUnpaid() {
        WXUnifiedOrderParams order = new WXUnifiedOrderParams();
        order.setBody("订单 SO1");
        order.setOut_trade_no("SO1");
        // Weixin fees are passed as the string 100, while the Alipay requests below use decimal
        // amounts such as 1.00.
        order.setTotal_fee("100");
        order.setSpbill_create_ip("127.0.0.1");
        order.setNotify_url("http://127.0.0.1/notify");
        order.setTrade_type("APP");
        // A successful unified order returns result code SUCCESS and a non-empty prepay id.
        WXUnifiedOrderResponse ordered = facade.wxUnifiedOrder(order);
        assertEquals("SUCCESS", ordered.getResult_code());
        assertTrue(ordered.getPrepay_id().length() > 0);

        WXOrderQueryParams query = new WXOrderQueryParams();
        query.setOut_trade_no("SO1");
        WXOrderQueryResponse answer = facade.wxOrderQuery(query);
        // The order placed above is found as NOTPAY; a query without an out_trade_no fails with
        // result code FAIL.
        assertEquals("NOTPAY", answer.getTrade_state());
        assertEquals("FAIL", facade.wxOrderQuery(new WXOrderQueryParams()).getResult_code());
    }

    @Test
    public void buildsSignedAlipayRequestsAndFindsTheTradeUnpaid() {
        AlipayMobilePayParams mobile = new AlipayMobilePayParams();
        mobile.setOut_trade_no("SO2");
        mobile.setSubject("订单 SO2");
        mobile.setTotal_fee("1.00");
        mobile.setNotify_url("http://127.0.0.1/notify");
        mobile.setSign_type("RSA");
        // Returns the signed request as one string of key=value pairs joined by &, including the
        // service name, the sign and the sign type.
        String signed = facade.alipayMobilePay(mobile);
        assertTrue(signed, signed.contains("out_trade_no=SO2") && signed.contains("service=mobile.securitypay.pay"));
        assertTrue(signed, signed.contains("&sign=") && signed.contains("&sign_type=RSA"));
        // An unsupported sign type makes alipayMobilePay throw WrongArgException, whereas
        // alipaySign below answers an empty string for it.
        mobile.setSign_type("DSA");
        try {
            facade.alipayMobilePay(mobile);
            fail("no such sign type");
        } catch (WrongArgException expected) {
        }

        AlipayDirectPayParams direct = new AlipayDirectPayParams();
        direct.setOut_trade_no("SO3");
        direct.setSubject("订单 SO3");
        direct.setTotal_fee("2.00");
        String link = facade.alipayDirectPay(direct);
        assertTrue(link, link.contains("out_trade_no=SO3") && link.contains("sign="));
        // MD5 signing gives the same result for the same params on repeated calls.
        assertEquals(facade.alipaySign(direct, "MD5"), facade.alipaySign(direct, "MD5"));
        assertEquals("", facade.alipaySign(direct, "DSA"));

        AlipayTradeQueryParams query = new AlipayTradeQueryParams();
        query.setOut_trade_no("SO2");
        // The query for SO2 answers WAIT_BUYER_PAY and echoes the trade number.
        AlipayTradeQueryResponse trade = facade.alipayTradeQuery(query);
        assertEquals("WAIT_BUYER_PAY", trade.getTrade_status());
        assertEquals("SO2", trade.getOut_trade_no());
    }
}
