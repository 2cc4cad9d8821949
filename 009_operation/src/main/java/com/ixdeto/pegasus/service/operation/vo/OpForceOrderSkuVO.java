package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;

/**
 * Subclasses the force-order SKU model without adding members, so it carries only inherited state.
 */
public class OpForceOrderSkuVO extends OpForceOrderSku {
}
