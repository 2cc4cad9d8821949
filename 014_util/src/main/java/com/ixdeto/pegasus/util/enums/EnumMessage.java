/*
 * Lets enums expose an int code and a display name through one type.
 */
package com.ixdeto.pegasus.util.enums;

public interface EnumMessage {

	public int getCode();

	public String getName();
}
