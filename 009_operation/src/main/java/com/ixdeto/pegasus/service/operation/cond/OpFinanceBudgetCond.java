/*
 * Holds budget-related values behind getters and setters with no logic. Most fields are lists, and
 * all fields start null.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpFinanceBudgetCond {
    /**
     * budgetMonth is a String while budgetYear is an Integer, and year_month is a list of String.
     * No method here converts between these forms.
     */
    private String budgetMonth;
    private Long categoryId;
    private Integer budgetYear;
    private List<String> year_month;
    /**
     * f_poId, nf_poId and all_poId are separate Integer lists that the class never compares or
     * merges.
     */
    private List<Integer> f_poId;
    private List<Integer> nf_poId;
    private List<Integer> all_poId;

    public String getBudgetMonth() {
        return budgetMonth;
    }

    public void setBudgetMonth(String budgetMonth) {
        this.budgetMonth = budgetMonth;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getBudgetYear() {
        return budgetYear;
    }

    public void setBudgetYear(Integer budgetYear) {
        this.budgetYear = budgetYear;
    }

    /**
     * Accessor names copy the underscore field names exactly, as getYear_month and setF_poId. Any
     * property-name-based mapping therefore sees year_month and f_poId as written.
     */
    public List<String> getYear_month() {
        return year_month;
    }

    public void setYear_month(List<String> year_month) {
        this.year_month = year_month;
    }

    public List<Integer> getF_poId() {
        return f_poId;
    }

    public void setF_poId(List<Integer> f_poId) {
        this.f_poId = f_poId;
    }

    public List<Integer> getNf_poId() {
        return nf_poId;
    }

    public void setNf_poId(List<Integer> nf_poId) {
        this.nf_poId = nf_poId;
    }

    public List<Integer> getAll_poId() {
        return all_poId;
    }

    public void setAll_poId(List<Integer> all_poId) {
        this.all_poId = all_poId;
    }
}
