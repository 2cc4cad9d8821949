/*
 * Adds no members to TmallLiveDeliveryRule, so it has only what it inherits.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.TmallLiveDeliveryRule;

public class TmallLiveDeliveryRuleVO extends TmallLiveDeliveryRule {
}
