/*
 * A plain mutable budget record keyed by year, month and category, with a cost center string.
 * Fields are unvalidated and null until set.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceBudget {
    private Long id;
    /**
     * Year and month are Strings, so ordering is textual. For example, "9" sorts after "10", and
     * "3" and "03" are different values.
     */
    private String year;
    private String month;
    private Long categoryId;
    /**
     * The accessors keep the underscores, so the bean property name derived from
     * getPurchase_order_cost_center is purchase_order_cost_center.
     */
    private String purchase_order_cost_center;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getPurchase_order_cost_center() {
        return purchase_order_cost_center;
    }

    public void setPurchase_order_cost_center(String purchase_order_cost_center) {
        this.purchase_order_cost_center = purchase_order_cost_center;
    }
}
