package com.ixdeto.scm.po;

/** Stand-in for the shop's supply-chain system (SCM): ProdDynmCont. */
public class ProdDynmCont {
}
