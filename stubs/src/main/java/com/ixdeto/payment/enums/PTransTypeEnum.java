package com.ixdeto.payment.enums;

/** Stand-in for the payment system's transaction types. */
public enum PTransTypeEnum {
    ORDER_PAY, ORDER_REFUND
}
