/*
 * Holds what a generated example query carries: a list of criteria groups, optional order-by text
 * and a distinct flag. A subclass supplies the group type through createCriteriaInternal.
 * createCriteria or or() start a group, and the subclass's andXxx methods fill it through the
 * protected addCriterion overloads. Each addCriterion call turns a condition and its values into a
 * Criterion whose flags record one of four shapes: no value, one value, a between pair, or a list.
 */
package com.ixdeto.pegasus.common.mybatis;

import java.util.ArrayList;
import java.util.List;

/**
 * The criteria machinery that every table's {@code *Example} shares, in the MyBatis generator's
 * usual shape. A table's Example extends this and declares its {@code Criteria} with the
 * {@code andXxx} conditions its callers use; its mapper XML includes
 * {@code com.ixdeto.pegasus.common.mybatis.BaseExample.Example_Where_Clause} (or
 * {@code Update_By_Example_Where_Clause} when the example is passed as {@code example}).
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria> {

    /**
     * Plain text, not checked here; clear() sets it back to null.
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Groups in the order added. getOredCriteria returns this same list, so changes made through
     * it change the example.
     */
    protected List<C> oredCriteria = new ArrayList<>();

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the caller's group as it is, with no null check; adding the same instance twice
     * lists it twice.
     */
    public void or(C criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends, unlike createCriteria, and returns the new group so conditions can be
     * chained onto it.
     */
    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Attaches the new group only when the list is empty. A first call adds it; a second call on
     * the same example returns a group that is never added, so conditions put on it never reach
     * getOredCriteria.
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    /**
     * Drops every group and resets ordering and distinct so the example can be filled again.
     * Groups handed out earlier keep their criteria but are no longer part of it.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    public abstract static class GeneratedCriteria {

        protected List<Criterion> criteria = new ArrayList<>();

        /**
         * False for a group with no conditions yet, such as one just returned by createCriteria.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * property is used only in the error text. A List value becomes a list criterion in the
         * Criterion constructor.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }
    }

    public static class Criterion {

        private final String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        protected Criterion(String condition) {
            this.condition = condition;
            this.noValue = true;
        }

        /**
         * An empty List still counts as a list, because instanceof looks only at the type; any
         * other value is single.
         */
        protected Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        protected Criterion(String condition, Object value, Object secondValue) {
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.betweenValue = true;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return betweenValue;
        }

        public boolean isListValue() {
            return listValue;
        }
    }
}
