package com.ixdeto.scm.vo.interest;

/** Stand-in for the shop's supply-chain system (SCM): InterestGoodsProvideVO. */
public class InterestGoodsProvideVO {
}
