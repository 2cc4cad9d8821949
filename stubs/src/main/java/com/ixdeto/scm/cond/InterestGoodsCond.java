package com.ixdeto.scm.cond;

/** Stand-in for the shop's supply-chain system (SCM): InterestGoodsCond. */
public class InterestGoodsCond {
}
