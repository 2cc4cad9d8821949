package com.ixdeto.payment.enums;

/** Stand-in for the payment system's trade states. */
public enum PPaymentStatusEnum {
    PAYING, PAY, SUCCESS
}
