package com.ixdeto.support.mark;

/** Stand-in for the shop's support library: this object has a name. */
public interface HasName {

    String getName();
}
