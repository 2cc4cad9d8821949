package com.ixdeto.scm.po;

/** Stand-in for the shop's supply-chain system (SCM): Channel. */
public class Channel {
}
