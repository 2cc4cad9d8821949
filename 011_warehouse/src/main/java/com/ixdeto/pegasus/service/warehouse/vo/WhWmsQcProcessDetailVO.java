/*
 * Gives WhWmsQcProcessDetail a VO type that adds no members.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsQcProcessDetail;

public class WhWmsQcProcessDetailVO extends WhWmsQcProcessDetail {
}
