/*
 * Groups constant values by message section; Head.OK holds the literal string "OK".
 */
package com.ixdeto.pegasus.component.adaptor.logistics.constants;

public class SFConstants {
	
	/**
	 * 报文头部
	 */
	public static class Head {
		public static final String OK = "OK";
	}
	
}
