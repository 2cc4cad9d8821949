/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.ixdeto.pegasus.service.operation.model;

public class ExtendMessage {
}
