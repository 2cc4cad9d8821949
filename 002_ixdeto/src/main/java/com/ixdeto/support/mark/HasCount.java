/*
 * Marks objects that carry a count, and sums counts across a collection.
 */
package com.ixdeto.support.mark;

import java.util.Collection;

/**
 * 标识此对象有一个统计数量
 **/
@FunctionalInterface
public interface HasCount {

    int getCount();

    /**
     * An empty collection gives 0, and the int total wraps around on overflow.
     */
    static int count(Collection<? extends HasCount> hasCounts) {
        int rt = 0;
        for (HasCount hasCount : hasCounts) {
            rt += hasCount.getCount();
        }
        return rt;
    }
}
