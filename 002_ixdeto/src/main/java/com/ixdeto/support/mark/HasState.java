/*
 * Marks objects that expose a State value.
 */
package com.ixdeto.support.mark;

/**
 * 标识此对象有一个状态
 **/
@FunctionalInterface
public interface HasState {

    State getState();

}
