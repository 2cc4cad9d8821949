package com.ixdeto.scm.po;

/** Stand-in for the supply-chain system's stock occupation: the shop's own warehouse WhInvOccupy. */
public class WhInvOccupy extends com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy {
}
