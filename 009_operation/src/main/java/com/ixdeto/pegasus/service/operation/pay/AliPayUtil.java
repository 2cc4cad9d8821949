package com.ixdeto.pegasus.service.operation.pay;

import com.ixdeto.pegasus.service.operation.pay.vo.AliPayVO;

/**
 * Stand-in for the Alipay payment query (billing is not rebuilt): every order is answered as
 * unpaid, an answer without is_success "T" and without trades.
 */
public class AliPayUtil {

    public static AliPayVO findPayMementByOrder(String orderCode, int paymentType) {
        return new AliPayVO();
    }
}
