/*
 * Extends the purchase-message model with boxed Integer code constants for callers to compare
 * against, and adds no state of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;

public class OpEbayPurchaseMsgVO extends OpEbayPurchaseMsg {
    public static final Integer OPERAT_STATUS_NO_PROCESS = 0;
    public static final Integer OPERAT_STATUS_PROCESSED = 1;
    /**
     * This shares the value 1 with OPERAT_STATUS_PROCESSED, so a stored 1 only has meaning next to
     * the field it was read from.
     */
    public static final Integer UNUSUAL_FOR_UNUSUAL = 1;

}
