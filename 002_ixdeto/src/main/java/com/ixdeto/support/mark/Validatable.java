/*
 * Marks objects that can report whether they are valid.
 */
package com.ixdeto.support.mark;

/**
 * 标识此对象可验证
 **/
@FunctionalInterface
public interface Validatable {

    boolean isValid();

}
