/*
 * Marks objects that report whether they may be deleted.
 */
package com.ixdeto.support.mark;

/**
 * 用于标记此对象为可删除的
 **/
@FunctionalInterface
public interface Deletable {

    String PROPERTY_NAME = "deletable";

    boolean getDeletable();

}
