package com.ixdeto.pegasus.util.comm;

/**
 * The shop's DateUtil of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class DateUtil extends com.ixdeto.common.utils.DateUtil {
}
