/*
 * Query condition holding a date string, a year string and an integer type on top of what
 * BaseQueryCond carries, exposed through plain getters and setters. Each field stays null until
 * set.
 */
package com.ixdeto.pegasus.util.cond;

public class CommHolidayCond extends BaseQueryCond {
	
	private String dateValue;
	private String yearValue;
	private Integer type;
	public String getDateValue() {
		return dateValue;
	}
	public void setDateValue(String dateValue) {
		this.dateValue = dateValue;
	}
	public String getYearValue() {
		return yearValue;
	}
	public void setYearValue(String yearValue) {
		this.yearValue = yearValue;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	

}
