package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpForceOrderDistrict;

/**
 * Subclasses the force-order district model without adding members, so it carries only inherited
 * state.
 */
public class OpForceOrderDistrictVO extends OpForceOrderDistrict {
}
