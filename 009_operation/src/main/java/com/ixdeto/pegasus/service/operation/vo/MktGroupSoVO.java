/*
 * Subclasses OpSalesOrder and adds nothing, so it has only the members of OpSalesOrder.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;

public class MktGroupSoVO extends OpSalesOrder {
}
