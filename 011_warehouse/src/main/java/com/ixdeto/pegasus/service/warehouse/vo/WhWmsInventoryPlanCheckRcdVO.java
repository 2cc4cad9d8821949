/*
 * Subclasses WhWmsInventoryPlanCheckRcd without adding any fields or methods.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanCheckRcd;

public class WhWmsInventoryPlanCheckRcdVO extends WhWmsInventoryPlanCheckRcd {
}
