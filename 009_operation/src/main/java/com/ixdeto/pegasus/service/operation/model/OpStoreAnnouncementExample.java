/*
 * Gives the base example this file's Criteria type, which adds no conditions of its own beyond
 * what it inherits.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpStoreAnnouncementExample extends BaseExample<OpStoreAnnouncementExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
