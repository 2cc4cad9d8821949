/*
 * Builds filters on store_announcement_id, so all rows for one announcement id come back from a
 * single equality condition on the returned Criteria.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpStoreAnnouncementAccessWayExample extends BaseExample<OpStoreAnnouncementAccessWayExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andStoreAnnouncementIdEqualTo(Long value) {
            addCriterion("store_announcement_id =", value, "storeAnnouncementId");
            return this;
        }
    }
}
