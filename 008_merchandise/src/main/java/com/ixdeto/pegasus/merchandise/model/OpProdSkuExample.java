/*
 * Builds where-conditions on op_prod_sku. Each and... method adds one condition on product_id or
 * sku_code and returns this so the calls chain.
 */
package com.ixdeto.pegasus.merchandise.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

import java.util.List;

public class OpProdSkuExample extends BaseExample<OpProdSkuExample.Criteria> {

	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {

		public Criteria andProductIdEqualTo(Long value) {
			addCriterion("product_id =", value, "productId");
			return this;
		}

		public Criteria andProductIdIn(List<Long> values) {
			// The whole list goes to addCriterion unchanged, as the single value of the in
			// condition.
			addCriterion("product_id in", values, "productId");
			return this;
		}

		public Criteria andSkuCodeEqualTo(String value) {
			addCriterion("sku_code =", value, "skuCode");
			return this;
		}
	}
}
