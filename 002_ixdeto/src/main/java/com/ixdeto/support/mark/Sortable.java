/*
 * Marks objects that supply an int order value.
 */
package com.ixdeto.support.mark;

/**
 * 为此对象指定一个顺序
 **/
@FunctionalInterface
public interface Sortable {

    int getOrder();

}
