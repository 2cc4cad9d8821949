package com.ixdeto.scm.po;

/** Stand-in for the shop's supply-chain system (SCM): ChnCanSaleProd. */
public class ChnCanSaleProd {
}
