/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package com.ixdeto.pegasus.service.operation.model;

public class MktGiftOrderLine {
}
