package com.ixdeto.support.util;

/** Stand-in for the shop's support library: the same date helpers as com.ixdeto.common.utils.DateUtil. */
public class DateUtil extends com.ixdeto.common.utils.DateUtil {
}
