/*
 * Groups integer codes in nested classes. Payment copies each payment type's id from
 * SoPaymentTypeEnum when the class initializes, and Gender holds the code for an unknown gender.
 */
package com.ixdeto.pegasus.util;

import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;

/**
 * Codes shared by the services: payment types are the sales-order system's, so that orders and
 * their payments agree.
 */
public class PegasusConstants {

    /**
     * These values come from method calls, so they are not compile-time constants: callers read
     * them at run time instead of inlining them. Each is a boxed Integer, so compare it with
     * equals, because == on Integers compares objects.
     */
    public static class Payment {
        public static final Integer TYPE_CUSTOMER_SERVICE = SoPaymentTypeEnum.TYPE_CUSTOMER_SERVICE.getId();
        public static final Integer TYPE_CASH = SoPaymentTypeEnum.TYPE_CASH.getId();
        public static final Integer TYPE_DEBIT_CARD = SoPaymentTypeEnum.TYPE_DEBIT_CARD.getId();
        public static final Integer TYPE_CREDIT_CARD = SoPaymentTypeEnum.TYPE_CREDIT_CARD.getId();
        public static final Integer TYPE_WEIXIN = SoPaymentTypeEnum.TYPE_WEIXIN.getId();
        public static final Integer TYPE_ALIPAY = SoPaymentTypeEnum.TYPE_ALIPAY.getId();
        public static final Integer TYPE_TRANSFER = SoPaymentTypeEnum.TYPE_TRANSFER.getId();
        public static final Integer TYPE_EXCHANGE = SoPaymentTypeEnum.TYPE_EXCHANGE.getId();
        public static final Integer TYPE_GIFT_CARD = SoPaymentTypeEnum.TYPE_GIFT_CARD.getId();
        public static final Integer TYPE_PROPRIETOR = SoPaymentTypeEnum.TYPE_PROPRIETOR.getId();
        public static final Integer PRE_DEPOSIT = SoPaymentTypeEnum.PRE_DEPOSIT.getId();
    }

    public static class Gender {
        /**
         * 0 is the gender code for unknown; it is an Integer like the payment codes, so compare it
         * with equals.
         */
        public static final Integer UNKNOWN = 0;
    }
}
