/*
 * Builds filters for draft item lines on BaseExample; its Criteria picks the lines of one draft or
 * of several drafts at once.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class MktGroupOrderAddDraftSkuExample extends BaseExample<MktGroupOrderAddDraftSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAddDraftIdEqualTo(Integer value) {
            addCriterion("add_draft_id =", value, "addDraftId");
            return this;
        }

        /**
         * Takes a list of draft ids for the in test, so one query can load the lines of many
         * drafts.
         */
        public Criteria andAddDraftIdIn(List<Integer> value) {
            addCriterion("add_draft_id in", value, "addDraftId");
            return this;
        }
    }
}
