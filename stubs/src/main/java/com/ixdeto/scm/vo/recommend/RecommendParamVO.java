package com.ixdeto.scm.vo.recommend;

/** Stand-in for the shop's supply-chain system (SCM): RecommendParamVO. */
public class RecommendParamVO {
}
