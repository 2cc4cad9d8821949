/*
 * Marks objects that report the ID of their creator.
 */
package com.ixdeto.support.mark;

/**
 * 标识此对象有一个创建者ID
 **/
@FunctionalInterface
public interface HasCreatorId {

    Long getCreatorId();

}
