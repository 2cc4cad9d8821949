package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;

/**
 * What a channel may sell and show of one product.
 */
public class OpChnCanSaleProdVO extends OpChnCanSaleProd {

	private static final long serialVersionUID = 1L;
}
