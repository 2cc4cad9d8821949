/*
 * Prints a BigDecimal parsed from "0.0", which keeps scale one and prints "0.0".
 */
package com.ixdeto.pegasus.merchandise.client;

import java.math.BigDecimal;

public class Test {

	public static void main(String[] args) {
		BigDecimal bi = new BigDecimal("0.0") ;
		System.out.println(bi);
	}
}
