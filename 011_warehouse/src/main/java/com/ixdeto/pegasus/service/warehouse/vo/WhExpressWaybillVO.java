/*
 * Subclasses WhExpressWaybill and adds no fields or methods of its own.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhExpressWaybill;

public class WhExpressWaybillVO extends WhExpressWaybill {
}
