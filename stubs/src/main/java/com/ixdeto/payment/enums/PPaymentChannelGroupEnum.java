package com.ixdeto.payment.enums;

/** Stand-in for the payment system's channel groups (refund routes). */
public enum PPaymentChannelGroupEnum {
    ALIPAY, WXPAY
}
