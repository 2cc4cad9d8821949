/*
 * Marks objects that report whether they may be renamed.
 */
package com.ixdeto.support.mark;

/**
 * 标识此对象是可重命名的
 **/
@FunctionalInterface
public interface Renamable {

    String PROPERTY_NAME = "renamable";

    boolean getRenamable();

}
