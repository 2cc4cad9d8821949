/*
 * Marks objects with a creation time, and compares two of them by that time.
 */
package com.ixdeto.support.mark;

import java.util.Date;

/**
 * 标记此对象有一个创建时间
 **/
@FunctionalInterface
public interface HasCreateTime {

    Date getCreateTime();

    /**
     * A null object or a null time on either side throws NullPointerException.
     */
    static int compare(HasCreateTime a, HasCreateTime b) {
        return a.getCreateTime().compareTo(b.getCreateTime());
    }

}
