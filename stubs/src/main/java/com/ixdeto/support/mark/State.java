package com.ixdeto.support.mark;

/** Stand-in for the shop's support library: a state, with an int id and a name. */
public interface State extends HasIdGetter.HasIntIdGetter, HasName {
}
