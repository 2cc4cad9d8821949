/*
 * Query-by-example builder for allot record SKU rows, filtering them by their parent allot record
 * id.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhAllotRcdSkuExample extends BaseExample<WhAllotRcdSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Selects the SKU lines of one allot record.
         */
        public Criteria andAllotRcdIdEqualTo(Long value) {
            addCriterion("allot_rcd_id =", value, "allotRcdId");
            return this;
        }

        /**
         * Fetches the lines of several allot records in a single query.
         */
        public Criteria andAllotRcdIdIn(List<Long> values) {
            addCriterion("allot_rcd_id in", values, "allotRcdId");
            return this;
        }
    }
}
