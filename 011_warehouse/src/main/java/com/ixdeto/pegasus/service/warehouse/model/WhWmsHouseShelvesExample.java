/*
 * Builds shelf queries. Its only added filter matches the code column against a list of shelf
 * codes and returns the Criteria for chaining, so one query can look up many shelves.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsHouseShelvesExample extends BaseExample<WhWmsHouseShelvesExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeIn(List<String> values) {
            addCriterion("code in", values, "code");
            return this;
        }
    }
}
