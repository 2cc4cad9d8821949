/*
 * Subclasses OpPackageWarehouseModifyRuleSku unchanged, adding no state or behaviour of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleSku;

public class OpPackageWarehouseModifyRuleSkuVO extends OpPackageWarehouseModifyRuleSku {
}
