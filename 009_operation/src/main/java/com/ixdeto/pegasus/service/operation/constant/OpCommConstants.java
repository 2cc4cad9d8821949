/*
 * Holds shared lookup tables; Payment maps each PegasusConstants payment type to its Chinese
 * display name, and the map is built once when the class initializes.
 */
package com.ixdeto.pegasus.service.operation.constant;

import com.ixdeto.pegasus.util.PegasusConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared lookups of the operation services.
 */
public class OpCommConstants {

    public static class Payment {

        /** Payment type of a sales order to its name. */
        public static final Map<Integer, String> SALESORDER_PAYMENT_TYPE_MAP;

        static {
            // If two of these constants shared a value, the later put would replace the earlier
            // name.
            Map<Integer, String> map = new HashMap<>();
            map.put(PegasusConstants.Payment.TYPE_ALIPAY, "支付宝");
            map.put(PegasusConstants.Payment.TYPE_WEIXIN, "微信");
            map.put(PegasusConstants.Payment.TYPE_CASH, "现金");
            map.put(PegasusConstants.Payment.TYPE_DEBIT_CARD, "借记卡");
            map.put(PegasusConstants.Payment.TYPE_CREDIT_CARD, "信用卡");
            map.put(PegasusConstants.Payment.TYPE_TRANSFER, "转账");
            map.put(PegasusConstants.Payment.PRE_DEPOSIT, "预存款");
            map.put(PegasusConstants.Payment.TYPE_GIFT_CARD, "礼品卡");
            // The map is wrapped as unmodifiable, so put or remove on it throws
            // UnsupportedOperationException, and get of an unknown type returns null.
            SALESORDER_PAYMENT_TYPE_MAP = Collections.unmodifiableMap(map);
        }
    }
}
