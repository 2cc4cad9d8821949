/*
 * Gives WhWmsTakeStockPlan a VO type that adds no members of its own.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockPlan;

public class WhWmsTakeStockPlanVO extends WhWmsTakeStockPlan {
}
