/*
 * Declares a class with no members and no Spring annotation.
 */
package com.ixdeto.pegasus.service.operation.cron;

public class OpFreeShippingCron {
}
