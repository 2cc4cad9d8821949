package com.ixdeto.pegasus.util.comm;

/**
 * The shop's NullUtil of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class NullUtil extends com.ixdeto.common.utils.NullUtil {
}
