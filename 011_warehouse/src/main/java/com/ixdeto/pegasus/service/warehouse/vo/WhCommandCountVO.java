/*
 * Declares an empty class that adds no fields or methods.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhCommandCountVO {
}
