package com.ixdeto.common;

/** Stand-in for the shop's common library: the base of query conditions, which page through their results. */
public class BaseQueryCond extends PageCond {
}
