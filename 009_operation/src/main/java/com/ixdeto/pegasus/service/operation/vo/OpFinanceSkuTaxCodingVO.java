/*
 * Subclasses the SKU tax-coding model without adding members, so it carries only inherited state.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpFinanceSkuTaxCoding;

public class OpFinanceSkuTaxCodingVO extends OpFinanceSkuTaxCoding {
}
