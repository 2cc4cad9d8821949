/*
 * Holds one red envelope entry: a name, a value and an optional count.
 */
package com.ixdeto.pegasus.component.redenvelope.util;

/**
 * 红包元素
 */
class RedElement {

	String name;
	Integer value;
	/**
	 * 红包个数
	 */
	Integer num;

	/**
	 * Leaves num null, which readers of num must handle.
	 */
	RedElement(String name,Integer value){
		this.name = name;
		this.value =value;
	}
	RedElement(String name,Integer value,Integer num){
		this.name = name;
		this.value =value;
		this.num = num;
	}

}
