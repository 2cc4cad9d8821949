/*
 * Query criteria for pcs_sku_customization. Criteria declares no methods of its own, so only the
 * conditions inherited from GeneratedCriteria are available.
 */
package com.ixdeto.pegasus.merchandise.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class PcsSkuCustomizationExample extends BaseExample<PcsSkuCustomizationExample.Criteria> {

	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
	}
}
