/*
 * Extends the forbid-rule detail model with four Integer type codes, 1 through 4, named for SKU
 * code, SKU category, delivery and area.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartForbideRuleDetail;

import java.io.Serializable;

public class WhWmsConnectStartForbideRuleDetailVO extends WhWmsConnectStartForbideRuleDetail implements Serializable{
	
	public static final Integer TYPE_SKU_CODE = 1;
	public static final Integer TYPE_SKU_CATEGORY = 2;
	public static final Integer TYPE_DELIVERY = 3;
	public static final Integer TYPE_AREA = 4;
}
