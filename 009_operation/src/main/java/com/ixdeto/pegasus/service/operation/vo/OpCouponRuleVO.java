/*
 * Subclasses OpCouponRule and declares no members of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpCouponRule;

public class OpCouponRuleVO extends OpCouponRule {
}
