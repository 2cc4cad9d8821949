/*
 * A subclass of the inventory plan diff detail model that adds no members.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanDiffDetail;

public class WhWmsInventoryPlanDiffDetailVO extends WhWmsInventoryPlanDiffDetail {
}
