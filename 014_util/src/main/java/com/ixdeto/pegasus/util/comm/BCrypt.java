package com.ixdeto.pegasus.util.comm;

/**
 * The shop's BCrypt of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class BCrypt extends com.ixdeto.common.utils.BCrypt {
}
