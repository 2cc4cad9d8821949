/*
 * Query criteria for favorite rows by owner, kind and target id.
 */
package com.ixdeto.pegasus.component.favorite.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class FavoriteEntityExample extends BaseExample<FavoriteEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOwnerIdEqualTo(Long value) {
            // Each method appends one condition and returns the same criteria, so chained calls
            // combine with AND.
            addCriterion("owner_id =", value, "ownerId");
            return this;
        }

        public Criteria andExtTypeEqualTo(Integer value) {
            addCriterion("ext_type =", value, "extType");
            return this;
        }

        public Criteria andExtIdEqualTo(Long value) {
            addCriterion("ext_id =", value, "extId");
            return this;
        }

        public Criteria andExtIdIn(List<Long> values) {
            // Matches rows whose ext_id is any of the given values, so a single query can fetch
            // favorites for many targets at once.
            addCriterion("ext_id in", values, "extId");
            return this;
        }
    }
}
