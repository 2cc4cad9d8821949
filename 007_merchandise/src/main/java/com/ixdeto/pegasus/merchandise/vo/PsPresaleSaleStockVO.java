package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * Named in service signatures that no caller uses yet, so it carries no members.
 */
public class PsPresaleSaleStockVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
