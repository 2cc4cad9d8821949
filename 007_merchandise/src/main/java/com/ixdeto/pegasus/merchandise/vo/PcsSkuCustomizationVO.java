package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.PcsSkuCustomization;

/**
 * The customization of a SKU.
 */
public class PcsSkuCustomizationVO extends PcsSkuCustomization {

	private static final long serialVersionUID = 1L;
}
