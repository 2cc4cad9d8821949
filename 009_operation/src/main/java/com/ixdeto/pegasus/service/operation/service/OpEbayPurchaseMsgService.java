/*
 * Declares OpEbayPurchaseMsg operations: a save that returns the record, a save that returns a
 * Boolean, and two no-argument processing jobs that may throw any Exception.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;

public interface OpEbayPurchaseMsgService {
    OpEbayPurchaseMsg ebayPurchaseMsgSave(OpEbayPurchaseMsg ebayPurchaseMsg);
    Boolean prossEbayPurchaseMsgSave(OpEbayPurchaseMsg ebayPurchaseMsg);
    void ebayPurchaseMsgDeal() throws Exception;
    void ebayReturnPurchaseMsgDeal() throws Exception;

}
