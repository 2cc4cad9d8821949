package com.ixdeto.pegasus.util.enums;

/**
 * Lets enums expose an index, a display name and a type group.
 */
public interface EnumPackageMessage {

	public int getIndex();

	public String getName();
	
	public int getType();
}
