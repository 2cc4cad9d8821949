/*
 * Shared constants for orders and delivery: a channel code, overseas and hidden flags, date and
 * time patterns, the payment window, a stock-shortage error code and a flat overseas postage
 * amount.
 */
package com.ixdeto.pegasus.component.util;

import java.math.BigDecimal;

public interface Constant {

    String CHANNEL_CODE = "CHN2000";

    int ORDER_IS_OVER_SEA = 1;
    int ORDER_IS_NOT_OVER_SEA = 0;

    String DELIVERY_TYPE_EXPRESS = "online-pick";

    String DELIVERY_DATE_FORMAT = "yyyy-MM-dd";

    String DELIVERY_TIME_FORMAT = "HH:mm";
    int MINUTES_TO_PAY = 30; // 订单支付时限（分钟）

    int ORDER_HIDE = 1;
    int ORDER_NOT_HIDE = 0;

    int NOT_ENOUGH_QUANTITY_ERROR_CODE = 1023;

    BigDecimal OVER_SEA_POSTAGE = BigDecimal.valueOf(30l);
}
