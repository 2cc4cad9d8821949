/*
 * Builds where-conditions on op_channel. BaseExample calls createCriteriaInternal to get a
 * Criteria, and each and... method adds one condition, given as SQL text plus a property name,
 * then returns this so the calls chain.
 */
package com.ixdeto.pegasus.merchandise.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpChannelExample extends BaseExample<OpChannelExample.Criteria> {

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
	}
}
