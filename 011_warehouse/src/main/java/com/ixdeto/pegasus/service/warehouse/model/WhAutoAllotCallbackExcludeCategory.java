/*
 * Row linking a category id to an auto-allot callback rule id, both as nullable Integers.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhAutoAllotCallbackExcludeCategory {

    private Integer categoryId;

    /**
     * Same Integer rule id type as the other auto-allot rows.
     */
    private Integer ruleId;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }
}
