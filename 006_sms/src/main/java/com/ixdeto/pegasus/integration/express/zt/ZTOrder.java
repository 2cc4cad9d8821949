package com.ixdeto.pegasus.integration.express.zt;

/**
 * An order submitted to ZTO Express (中通) for a waybill.
 */
public class ZTOrder {
}
