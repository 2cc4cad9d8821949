/*
 * Marks objects that wrap a value of type W, with helpers that unwrap one layer or every nested
 * layer.
 */
package com.ixdeto.support.mark;

/**
 * 表示当前对象是一个包装类，被包装的对象为{@code W}
 **/
@FunctionalInterface
public interface Wrapper<W> {

    W unwrap();

    static <T> T unwrap(Wrapper<T> wrapper) {
        return wrapper.unwrap();
    }

    /**
     * Unwraps until it reaches something that is not a Wrapper, so A wrapping B wrapping "x" gives
     * "x". A null result ends the loop and returns null, and the unchecked cast fails at the
     * caller if T is wrong.
     */
    @SuppressWarnings("unchecked")
    static <T> T deepUnwrap(Wrapper<?> wrapper) {
        Object w = wrapper;
        while (w instanceof Wrapper) {
            w = ((Wrapper<?>) w).unwrap();
        }
        return (T) w;
    }

}
