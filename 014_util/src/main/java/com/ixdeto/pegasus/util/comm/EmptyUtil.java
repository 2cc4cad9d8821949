package com.ixdeto.pegasus.util.comm;

/**
 * The shop's EmptyUtil of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class EmptyUtil extends com.ixdeto.common.utils.EmptyUtil {
}
