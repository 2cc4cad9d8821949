package com.ixdeto.payment.enums;

import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;

/** Stand-in for the payment system's payment channels; each belongs to one order payment type. */
public enum PPaymentChannelEnum {
    CASH(1, SoPaymentTypeEnum.TYPE_CASH),
    DEBIT_CARD(2, SoPaymentTypeEnum.TYPE_DEBIT_CARD),
    CREDIT_CARD(3, SoPaymentTypeEnum.TYPE_CREDIT_CARD),
    WEIXIN_MOBILE(4, SoPaymentTypeEnum.TYPE_WEIXIN),
    WEIXIN_MINI_PROGRAM(5, SoPaymentTypeEnum.TYPE_WEIXIN),
    WEIXIN_SCAN(6, SoPaymentTypeEnum.TYPE_WEIXIN),
    WEIXIN_OFFICIAL_ACCOUNT(7, SoPaymentTypeEnum.TYPE_WEIXIN),
    ALIPAY_MOBILE(8, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALIPAY_DIRECT(9, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALIPAY_SCAN(10, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALIPAY_WAP_DIRECT(11, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALI_CROSS_BORDER_MOBILE(12, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALI_CROSS_BORDER_DIRECT(13, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALI_WAP_CROSS_BORDER_DIRECT(14, SoPaymentTypeEnum.TYPE_ALIPAY),
    ALI_BANK(15, SoPaymentTypeEnum.TYPE_ALIPAY),
    CMB(16, SoPaymentTypeEnum.TYPE_QUICK_PASS),
    TRANSFER(17, SoPaymentTypeEnum.TYPE_TRANSFER),
    YCK(18, SoPaymentTypeEnum.PRE_DEPOSIT),
    YEZHU(19, SoPaymentTypeEnum.TYPE_PROPRIETOR),
    GIFT_CARD(20, SoPaymentTypeEnum.TYPE_GIFT_CARD),
    INTEGRAL(21, SoPaymentTypeEnum.TYPE_EXCHANGE),
    FUND(22, SoPaymentTypeEnum.TYPE_FUND);

    private final Integer code;
    private final SoPaymentTypeEnum paymentType;

    PPaymentChannelEnum(Integer code, SoPaymentTypeEnum paymentType) {
        this.code = code;
        this.paymentType = paymentType;
    }

    public Integer getCode() {
        return code;
    }

    public SoPaymentTypeEnum getPaymentType() {
        return paymentType;
    }
}
