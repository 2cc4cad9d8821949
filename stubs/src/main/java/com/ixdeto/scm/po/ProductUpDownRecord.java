package com.ixdeto.scm.po;

/** Stand-in for the shop's supply-chain system (SCM): ProductUpDownRecord. */
public class ProductUpDownRecord {
}
