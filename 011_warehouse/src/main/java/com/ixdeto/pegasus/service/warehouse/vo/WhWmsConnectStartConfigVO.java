/*
 * Adds two Integer type codes, 1 and 2, to the WhWmsConnectStartConfig model and makes the
 * subclass Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartConfig;

import java.io.Serializable;

public class WhWmsConnectStartConfigVO extends WhWmsConnectStartConfig implements Serializable {
	public static final Integer TYPE_CONNECT_START_COUNT = 1;
	public static final Integer TYPE_CONNECT_START_SETTING = 2;

}
