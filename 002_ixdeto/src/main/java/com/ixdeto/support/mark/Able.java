/*
 * Marks objects that report whether they are enabled.
 */
package com.ixdeto.support.mark;

import java.util.Comparator;

/**
 * 用于标记此对象为可启用/禁用的
 **/
@FunctionalInterface
public interface Able {

    /**
     * Boolean ordering puts false first, so this comparator places disabled objects before enabled
     * ones.
     */
    Comparator<Able> ABLE_ASC = (o1, o2) -> Boolean.valueOf(o1.isEnabled()).compareTo(Boolean.valueOf(o2.isEnabled()));

    Comparator<Able> ABLE_DESC = ABLE_ASC.reversed();

    String PROPERTY_NAME = "able";

    boolean isEnabled();

}
