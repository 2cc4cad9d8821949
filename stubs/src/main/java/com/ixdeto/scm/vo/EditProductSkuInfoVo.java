package com.ixdeto.scm.vo;

/** Stand-in for the shop's supply-chain system (SCM): EditProductSkuInfoVo. */
public class EditProductSkuInfoVo {
}
