/*
 * Standalone demo that sorts two string arrays into natural String order and prints them. That
 * order compares UTF-16 codes, so " much" with its leading space comes first, and uppercase "Age"
 * and "Name" come before the "_"-prefixed keys.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import java.util.Arrays;

public class StringCompare {
	
	public static void main(String[] args) {
		
		String s0[] = {"abort", "books", "being", "are", "very", " much"};
		String s1[] = {"_AppKey","_Async","_FunctionName","_SessionKey","_TimeStamp","_Topic","_Sign","Name","Age"};
		Arrays.sort(s0);
		System.out.println("Before sorting:");
		System.out.print(Arrays.asList(s0));
		Arrays.sort(s1);
		System.out.println("Before sorting:");
		System.out.print(Arrays.asList(s1));
	}
}
