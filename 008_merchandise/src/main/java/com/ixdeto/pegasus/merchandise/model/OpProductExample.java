/*
 * Builds where-conditions on op_product. Each and... method adds one condition on a single column
 * and returns this so the calls chain.
 */
package com.ixdeto.pegasus.merchandise.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpProductExample extends BaseExample<OpProductExample.Criteria> {

	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {

		public Criteria andCodeEqualTo(String value) {
			addCriterion("code =", value, "code");
			return this;
		}

		public Criteria andCodeLike(String value) {
			addCriterion("code like", value, "code");
			return this;
		}

		public Criteria andNameLike(String value) {
			addCriterion("name like", value, "name");
			return this;
		}

		public Criteria andNameCnLike(String value) {
			// The first argument names the SQL column name_cn and the third names the property
			// nameCn; both must change together if the column is renamed.
			addCriterion("name_cn like", value, "nameCn");
			return this;
		}
	}
}
