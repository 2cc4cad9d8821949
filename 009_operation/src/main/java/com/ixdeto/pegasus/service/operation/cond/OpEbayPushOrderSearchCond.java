/*
 * Declares a class with no fields or methods, only the implicit constructor.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class OpEbayPushOrderSearchCond {
}
