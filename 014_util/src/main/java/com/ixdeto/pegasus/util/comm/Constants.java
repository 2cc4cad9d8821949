package com.ixdeto.pegasus.util.comm;

/**
 * The common-data system's constants (warehouse to channel map, online warehouses, sync types)
 * under the name that the warehouse services use.
 */
public class Constants extends com.ixdeto.commdata.common.Constants {
}
