/*
 * Groups Alipay status strings into two nested holders, one for gateway result codes and one for
 * trade states, which callers compare by string value rather than by type.
 */
package com.ixdeto.pegasus.component.adaptor.payment.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AlipayStatusConstant {

    public static class Code {
        public static final String SUCCESS = "10000"; // 接口调用成功
        public static final String PAYING = "10003"; // 用户支付中
        public static final String FAILED = "40004"; // 业务处理失败
        public static final String ERROR = "20000"; // 服务暂不可用
    }

    public static class TradeStatus {
        public static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY"; // 交易创建，等待买家付款
        public static final String FINISHED = "TRADE_FINISHED"; // 交易结束，不可退款
        public static final String SUCCESS = "TRADE_SUCCESS"; // 支付成功
        public static final String CLOSED = "TRADE_CLOSED"; // 未付款交易超时关闭，或支付完成后全额退款
        /**
         * Covers the three states other than WAIT_BUYER_PAY. The set is a plain mutable HashSet,
         * so contains checks rely on string equality.
         */
        public static final Set<String> QUERY_STATUS = new HashSet<>(Arrays.asList(FINISHED, SUCCESS, CLOSED)); // 可以查询的状态
    }

}
