/*
 * Marks objects that expose a confirmed value of type T.
 */
package com.ixdeto.support.mark;

/**
 * 标记此对象确认了一项东西
 **/
@FunctionalInterface
public interface HasConfirm<T> {

    String PROPERTY_NAME = "confirm";

    T getConfirm();

}
