package com.ixdeto.scm.vo.lottery;

/** Stand-in for the shop's supply-chain system (SCM): LotteryActivityDrawParamVO. */
public class LotteryActivityDrawParamVO {
}
