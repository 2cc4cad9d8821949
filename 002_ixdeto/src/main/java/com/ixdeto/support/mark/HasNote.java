/*
 * Marks objects that expose a free-text note string.
 */
package com.ixdeto.support.mark;

@FunctionalInterface
public interface HasNote {

    String getNote();

}
