package com.ixdeto.payment.vo;

import java.io.Serializable;

/** Stand-in for the payment system's refund state of one business code. */
public class PRefundStatVO implements Serializable {

    private boolean refund;

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }
}
