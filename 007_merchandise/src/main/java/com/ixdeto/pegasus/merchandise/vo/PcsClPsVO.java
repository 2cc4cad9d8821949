package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.PcsClPs;

/**
 * A queued SKU code whose public product data must be refreshed.
 */
public class PcsClPsVO extends PcsClPs {

	private static final long serialVersionUID = 1L;
}
