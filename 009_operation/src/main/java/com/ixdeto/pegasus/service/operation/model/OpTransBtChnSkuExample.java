/*
 * Builds filters on trans_bt_channel_id, so all SKU lines of one transfer come back from one
 * equality condition.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpTransBtChnSkuExample extends BaseExample<OpTransBtChnSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andTransBtChannelIdEqualTo(Long value) {
            addCriterion("trans_bt_channel_id =", value, "transBtChannelId");
            return this;
        }
    }
}
