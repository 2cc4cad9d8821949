package com.ixdeto.scm.po;

/** Stand-in for the shop's supply-chain system (SCM): Recommend. */
public class Recommend {
}
