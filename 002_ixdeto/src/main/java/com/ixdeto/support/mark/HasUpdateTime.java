/*
 * Marks objects with an update time, and compares two of them by that time.
 */
package com.ixdeto.support.mark;

import java.util.Date;

/**
 * 标记此对象有一个更新时间
 **/
@FunctionalInterface
public interface HasUpdateTime {

    Date getUpdateTime();

    /**
     * A null object or a null time on either side throws NullPointerException.
     */
    static int compare(HasUpdateTime a, HasUpdateTime b) {
        return a.getUpdateTime().compareTo(b.getUpdateTime());
    }

}
