/*
 * Query example for comm_district. andFullNameLike puts the value unchanged into a LIKE on
 * full_name, so the caller supplies any % wildcards.
 */
package com.ixdeto.pegasus.util.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CommDistrictExample extends BaseExample<CommDistrictExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andFullNameLike(String value) {
            addCriterion("full_name like", value, "fullName");
            return this;
        }
    }
}
