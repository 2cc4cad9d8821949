/*
 * A subclass of the sales-return exception SKU model that adds no members.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;

public class WhSalesReturnExceptionSkuVO extends WhSalesReturnExceptionSku {
}
