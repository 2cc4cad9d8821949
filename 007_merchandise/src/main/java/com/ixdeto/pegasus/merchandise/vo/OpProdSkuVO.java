/*
 * Adds no members to OpProdSku and only gives the type its own version number.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;

/**
 * A product-SKU binding (spv).
 */
public class OpProdSkuVO extends OpProdSku {

	private static final long serialVersionUID = 1L;
}
