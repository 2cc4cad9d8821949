/*
 * Query example for send-log status rows, whose Criteria adds equality on the code column through
 * andCodeEqualTo.
 */
package com.ixdeto.pegasus.sms.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class SmsSendLogStatusExample extends BaseExample<SmsSendLogStatusExample.Criteria> {

	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {

		public Criteria andCodeEqualTo(String value) {
			addCriterion("code =", value, "code");
			return this;
		}
	}
}
