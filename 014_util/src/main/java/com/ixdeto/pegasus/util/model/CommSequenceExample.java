/*
 * Ties this example to BaseExample through a Criteria subtype that adds no column methods.
 */
package com.ixdeto.pegasus.util.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CommSequenceExample extends BaseExample<CommSequenceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
