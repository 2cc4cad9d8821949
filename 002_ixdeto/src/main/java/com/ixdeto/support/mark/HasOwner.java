/*
 * Marks objects that report the ID of their owner.
 */
package com.ixdeto.support.mark;

/**
 * 标记此对象的拥有者
 **/
@FunctionalInterface
public interface HasOwner {

    Long getOwnerId();

}
