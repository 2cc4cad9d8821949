/*
 * Promotion threshold kinds. Each constant supplies two checks: matchCondition tests whether a
 * purchase reaches threshold num, and cumulate counts how many whole times a line is reached.
 * PRICE measures the amount and PRODUCT_COUNT measures the item count.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 活动的规则
 */
public enum ConditionType implements HasIdGetter.HasIntIdGetter, HasName {
    PRICE(1, "金额") {

        @Override
        public boolean matchCondition(BigDecimal price, int count, BigDecimal num) {
        	// A zero or negative threshold means no condition, so any purchase matches. For num
        	// 100, a price of 99.5 fails and a price of 100 passes.
        	if(num.compareTo(BigDecimal.ZERO) <= 0) return true;
            return price.compareTo(num) >= 0;
        }

        @Override
        public int cumulate(BigDecimal line,BigDecimal participatePrice,int participateCount) {
            // The quotient is rounded down at participatePrice's scale, so 250 over a line of
            // 100 gives 2. A zero line throws ArithmeticException.
            return participatePrice.divide(line, RoundingMode.DOWN).intValue();
        }
    },
    PRODUCT_COUNT(2, "商品数量") {

        @Override
        public boolean matchCondition(BigDecimal price, int count, BigDecimal num) {
        	if(num.compareTo(BigDecimal.ZERO) <= 0) return true;
            // num.intValue() truncates, so a threshold of 2.9 behaves as 2, and a count of 2 then
            // matches.
            return count >= num.intValue();
        }

        @Override
        public int cumulate(BigDecimal line,BigDecimal participatePrice,int participateCount) {
            // Integer division rounds down, so a line of 3 with 7 items gives 2. A line whose
            // intValue is 0, such as 0.5, throws ArithmeticException.
            return participateCount / line.intValue();
        }
    };

    /**
     * The fields are public and final, so callers can read them directly as well as through the
     * getters.
     */
    public final Integer id;
    public final String name;

    ConditionType(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 判断是否满足这个规则的条件
     * @param price
     * @param count
     * @param num
     * @return
     */
    public abstract boolean matchCondition(BigDecimal price, int count,BigDecimal num);

    @Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    
    /**
     * 
     * @param line
     * @param participatePrice
     * @param participateCount
     * @return
     */
    public abstract int cumulate(BigDecimal line,BigDecimal participatePrice,int participateCount);
}
