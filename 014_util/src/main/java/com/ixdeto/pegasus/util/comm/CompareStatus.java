/*
 * Enum of four comparison outcomes: NEW, CHANGE, NO_CHANGE and REMOVE.
 */
package com.ixdeto.pegasus.util.comm;

public enum CompareStatus {
	NEW,CHANGE,NO_CHANGE,REMOVE;
}
