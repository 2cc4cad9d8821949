package com.ixdeto.pegasus.util.comm;

/**
 * The shop's NumberUtil of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class NumberUtil extends com.ixdeto.common.utils.NumberUtil {
}
