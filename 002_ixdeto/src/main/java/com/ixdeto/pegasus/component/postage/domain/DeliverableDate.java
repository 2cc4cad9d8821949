/*
 * Mutable bean for one expected-delivery entry: a date string, a receive flag and a description.
 * toString prints all three through commons-lang ToStringBuilder.
 */
package com.ixdeto.pegasus.component.postage.domain;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 预计到达时间
 *
 */
public class DeliverableDate {
	/* 日期 */
	private String date;
	/* 是否接收 */
	private Boolean isReceive;
	/* 描述 */
	private String descibe;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * The flag is a boxed Boolean, so callers must allow for null when it was never set.
	 */
	public Boolean getIsReceive() {
		return isReceive;
	}
	public void setIsReceive(Boolean isReceive) {
		this.isReceive = isReceive;
	}
	public String getDescibe() {
		return descibe;
	}
	public void setDescibe(String descibe) {
		this.descibe = descibe;
	}
	
	@Override
	public String toString() {
		// Prints the fields under their own names, including the spelling "descibe".
		return new ToStringBuilder(this)
				.append("date", date)
				.append("isReceive", isReceive)
				.append("descibe", descibe)
				.toString();
	}
}
