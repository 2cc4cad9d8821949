package com.ixdeto.scm.vo.lottery;

/** Stand-in for the shop's supply-chain system (SCM): DrawResultException. */
public class DrawResultException extends RuntimeException {
}
