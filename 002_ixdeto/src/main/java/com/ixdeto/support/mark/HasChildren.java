/*
 * Marks objects that expose a collection of child objects of type T.
 */
package com.ixdeto.support.mark;

import java.util.Collection;

/**
 * 标记此对象有子对象，且子对象类型为{@code T}
 **/
@FunctionalInterface
public interface HasChildren<T> {

    String PROPERTY_NAME = "children";

    Collection<? extends T> getChildren();

}
