package com.ixdeto.salesorder.enums;

import com.ixdeto.payment.enums.PPaymentChannelGroupEnum;

/**
 * Stand-in for the sales-order system's payment types; the ids are the order's paymentType values
 * (0-7 as 002's Payment enum, 8-12 as 009's getPayChannelEmum reads them).
 */
public enum SoPaymentTypeEnum {
    TYPE_CUSTOMER_SERVICE(0, "客服"),
    TYPE_CASH(1, "现金"),
    TYPE_DEBIT_CARD(2, "借记卡"),
    TYPE_CREDIT_CARD(3, "信用卡"),
    TYPE_WEIXIN(4, "微信", PPaymentChannelGroupEnum.WXPAY),
    TYPE_ALIPAY(5, "支付宝", PPaymentChannelGroupEnum.ALIPAY),
    TYPE_QUICK_PASS(6, "闪付"),
    TYPE_TRANSFER(7, "转账"),
    PRE_DEPOSIT(8, "预存款"),
    TYPE_PROPRIETOR(9, "业主"),
    TYPE_GIFT_CARD(10, "礼品卡"),
    TYPE_EXCHANGE(11, "积分兑换"),
    TYPE_FUND(13, "礼金");

    private final Integer id;
    private final String name;
    private final PPaymentChannelGroupEnum refundChannel;

    SoPaymentTypeEnum(Integer id, String name) {
        this(id, name, null);
    }

    SoPaymentTypeEnum(Integer id, String name, PPaymentChannelGroupEnum refundChannel) {
        this.id = id;
        this.name = name;
        this.refundChannel = refundChannel;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The payment group a refund of this type goes back through (null: not refunded online). */
    public PPaymentChannelGroupEnum getRefundChannelEnum() {
        return refundChannel;
    }

    public static SoPaymentTypeEnum getEnumById(Integer id) {
        for (SoPaymentTypeEnum e : values()) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }
}
