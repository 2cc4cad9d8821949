/*
 * Extends the finance-budget model with eighteen snake_case properties: two Integers and sixteen
 * BigDecimal amounts. Nothing in this class derives one amount from another, so every total, cost
 * and profit field holds only what a caller sets, and the fields can disagree with each other if
 * they are set separately. Each accessor stores or returns the value directly, and an unset field
 * reads as null.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import java.math.BigDecimal;

public class OpFinanceBudgetVO extends OpFinanceBudget {
    /**
     * The snake_case names carry into JavaBeans property names: getPo_id decapitalises to po_id
     * because only its first letter is upper case, so a bean-based mapper sees a property that
     * matches the field name exactly.
     */
    private Integer po_id;
    private Integer po_status;
    /**
     * The amounts are BigDecimal and null until set, so callers must null-check before add or
     * subtract; equals also compares scale, so 1.0 and 1.00 are unequal while compareTo returns 0.
     */
    private BigDecimal po_expense_cost_1;
    private BigDecimal po_expense_cost_2;
    private BigDecimal po_expense_cost_3;
    /**
     * The numbered pop_order_cost fields are separate from pop_order_cost and pop_order_cost_all,
     * and no accessor sums one into another.
     */
    private BigDecimal pop_order_cost_4;
    private BigDecimal pop_order_cost_5;
    private BigDecimal pop_order_cost_1;
    private BigDecimal pop_order_cost_2;
    private BigDecimal pop_order_cost_3;
    private BigDecimal po_expense_cost;
    private BigDecimal po_sales_amt;
    private BigDecimal po_order_cost;
    private BigDecimal pop_order_cost;
    private BigDecimal pop_sales_amt;
    private BigDecimal pop_order_cost_all;
    /**
     * The gross-profit fields are stored as given rather than computed from the sales and cost
     * fields, so a caller who changes a cost must also set the profit.
     */
    private BigDecimal po_gross_profit;
    private BigDecimal pop_gross_profit;

    /**
     * This returns a boxed Integer that is null until set, so unboxing it to int before then
     * throws NullPointerException; po_status behaves the same way.
     */
    public Integer getPo_id() {
        return po_id;
    }

    public void setPo_id(Integer po_id) {
        this.po_id = po_id;
    }

    public Integer getPo_status() {
        return po_status;
    }

    public void setPo_status(Integer po_status) {
        this.po_status = po_status;
    }

    public BigDecimal getPo_expense_cost_1() {
        return po_expense_cost_1;
    }

    public void setPo_expense_cost_1(BigDecimal po_expense_cost_1) {
        this.po_expense_cost_1 = po_expense_cost_1;
    }

    public BigDecimal getPo_expense_cost_2() {
        return po_expense_cost_2;
    }

    public void setPo_expense_cost_2(BigDecimal po_expense_cost_2) {
        this.po_expense_cost_2 = po_expense_cost_2;
    }

    public BigDecimal getPo_expense_cost_3() {
        return po_expense_cost_3;
    }

    public void setPo_expense_cost_3(BigDecimal po_expense_cost_3) {
        this.po_expense_cost_3 = po_expense_cost_3;
    }

    public BigDecimal getPop_order_cost_4() {
        return pop_order_cost_4;
    }

    public void setPop_order_cost_4(BigDecimal pop_order_cost_4) {
        this.pop_order_cost_4 = pop_order_cost_4;
    }

    public BigDecimal getPop_order_cost_5() {
        return pop_order_cost_5;
    }

    public void setPop_order_cost_5(BigDecimal pop_order_cost_5) {
        this.pop_order_cost_5 = pop_order_cost_5;
    }

    public BigDecimal getPop_order_cost_1() {
        return pop_order_cost_1;
    }

    public void setPop_order_cost_1(BigDecimal pop_order_cost_1) {
        this.pop_order_cost_1 = pop_order_cost_1;
    }

    public BigDecimal getPop_order_cost_2() {
        return pop_order_cost_2;
    }

    public void setPop_order_cost_2(BigDecimal pop_order_cost_2) {
        this.pop_order_cost_2 = pop_order_cost_2;
    }

    public BigDecimal getPop_order_cost_3() {
        return pop_order_cost_3;
    }

    public void setPop_order_cost_3(BigDecimal pop_order_cost_3) {
        this.pop_order_cost_3 = pop_order_cost_3;
    }

    public BigDecimal getPo_expense_cost() {
        return po_expense_cost;
    }

    public void setPo_expense_cost(BigDecimal po_expense_cost) {
        this.po_expense_cost = po_expense_cost;
    }

    public BigDecimal getPo_sales_amt() {
        return po_sales_amt;
    }

    public void setPo_sales_amt(BigDecimal po_sales_amt) {
        this.po_sales_amt = po_sales_amt;
    }

    public BigDecimal getPo_order_cost() {
        return po_order_cost;
    }

    public void setPo_order_cost(BigDecimal po_order_cost) {
        this.po_order_cost = po_order_cost;
    }

    public BigDecimal getPop_order_cost() {
        return pop_order_cost;
    }

    public void setPop_order_cost(BigDecimal pop_order_cost) {
        this.pop_order_cost = pop_order_cost;
    }

    public BigDecimal getPop_sales_amt() {
        return pop_sales_amt;
    }

    public void setPop_sales_amt(BigDecimal pop_sales_amt) {
        this.pop_sales_amt = pop_sales_amt;
    }

    public BigDecimal getPop_order_cost_all() {
        return pop_order_cost_all;
    }

    public void setPop_order_cost_all(BigDecimal pop_order_cost_all) {
        this.pop_order_cost_all = pop_order_cost_all;
    }

    public BigDecimal getPo_gross_profit() {
        return po_gross_profit;
    }

    public void setPo_gross_profit(BigDecimal po_gross_profit) {
        this.po_gross_profit = po_gross_profit;
    }

    public BigDecimal getPop_gross_profit() {
        return pop_gross_profit;
    }

    public void setPop_gross_profit(BigDecimal pop_gross_profit) {
        this.pop_gross_profit = pop_gross_profit;
    }
}
