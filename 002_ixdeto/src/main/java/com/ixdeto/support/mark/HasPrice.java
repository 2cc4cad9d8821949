/*
 * Marks objects with a BigDecimal price, and offers double helpers that round their results to two
 * decimal places.
 */
package com.ixdeto.support.mark;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * 标识此对象拥有一个代表价格的BigDecimal类型属性
 **/
@FunctionalInterface
public interface HasPrice {

    BigDecimal getPrice();

    /**
     * Rounds half up at two decimals through BigDecimal.valueOf, so 2.345 becomes 2.35 and -2.345
     * becomes -2.35.
     */
    static double keepToCent(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double keepToCent(HasPrice hasPrice) {
        return keepToCent(hasPrice.getPrice().doubleValue());
    }

    static double multiPrice(double price, int count) {
        return HasPrice.keepToCent(price * count);
    }

    /**
     * Adds the prices as doubles and rounds only once at the end. An empty source gives 0.0.
     */
    static double sumPrice(Collection<? extends HasPrice> source) {
        double rt = 0;
        for (HasPrice t : source) {
            rt += t.getPrice().doubleValue();
        }
        return keepToCent(rt);
    }

}
