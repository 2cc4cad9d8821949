package com.ixdeto.pegasus.util.comm;

/**
 * The shop's SQLUtils of com.ixdeto.common.utils under the name that pegasus's callers use.
 */
public class SQLUtils extends com.ixdeto.common.utils.SQLUtils {
}
