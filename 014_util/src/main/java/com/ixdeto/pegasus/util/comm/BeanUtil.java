package com.ixdeto.pegasus.util.comm;

/**
 * The shop's BeanUtil of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class BeanUtil extends com.ixdeto.common.utils.BeanUtil {
}
