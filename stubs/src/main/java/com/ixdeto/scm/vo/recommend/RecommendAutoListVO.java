package com.ixdeto.scm.vo.recommend;

/** Stand-in for the shop's supply-chain system (SCM): RecommendAutoListVO. */
public class RecommendAutoListVO {
}
