/*
 * Query builder for tag rows whose only filter is an exact code match.
 */
package com.ixdeto.pegasus.component.tag.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class TagEntityExample extends BaseExample<TagEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            // Adds the condition code = value and returns this, so calls can chain.
            addCriterion("code =", value, "code");
            return this;
        }
    }
}
