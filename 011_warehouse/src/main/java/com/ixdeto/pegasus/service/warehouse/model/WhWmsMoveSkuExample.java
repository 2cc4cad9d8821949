/*
 * Builds move-line queries. One filter matches a single move_code and the other matches a list of
 * them; both append to the same Criteria and return it.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsMoveSkuExample extends BaseExample<WhWmsMoveSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMoveCodeEqualTo(String value) {
            addCriterion("move_code =", value, "moveCode");
            return this;
        }

        /**
         * Fetches the lines of several moves in one query instead of one query per move.
         */
        public Criteria andMoveCodeIn(List<String> values) {
            addCriterion("move_code in", values, "moveCode");
            return this;
        }
    }
}
