/*
 * A subclass of the start duration model with no added members.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartDuration;

public class WhWmsConnectStartDurationVO extends WhWmsConnectStartDuration {
}
