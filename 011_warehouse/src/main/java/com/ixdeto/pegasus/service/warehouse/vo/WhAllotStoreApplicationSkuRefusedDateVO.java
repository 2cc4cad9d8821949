/*
 * Derives a planned receive date from two candidate dates: it takes the earlier of the non-null
 * ones and moves it three days later. getPlanReceiveDate does this on every call from the two
 * stored dates. A value given to setPlanReceiveDate is kept in its field, but that getter does not
 * return it.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.Calendar;
import java.util.Date;

public class WhAllotStoreApplicationSkuRefusedDateVO {

	
	/**
	 * pogaus系统采购预计到仓日期
	 */
	private Date poPlanReceiveDate;
	
	/**
	 * 菩提供货系统采购预计到仓日期
	 */
	private Date jobPlanFinishDate;
	
	private Date planReceiveDate;
	

	public Date getPoPlanReceiveDate() {
		return poPlanReceiveDate;
	}

	public void setPoPlanReceiveDate(Date poPlanReceiveDate) {
		this.poPlanReceiveDate = poPlanReceiveDate;
	}

	public Date getJobPlanFinishDate() {
		return jobPlanFinishDate;
	}

	public void setJobPlanFinishDate(Date jobPlanFinishDate) {
		this.jobPlanFinishDate = jobPlanFinishDate;
	}

	/**
	 * For example, dates on the 10th and 12th of a month give the 10th plus three days, which is
	 * the 13th. If only one date is set, that date is used. If both are null, the result is null.
	 */
	public Date getPlanReceiveDate() {
		return addThreeDays(compareDate(getPoPlanReceiveDate() , getJobPlanFinishDate()));
	}

	public void setPlanReceiveDate(Date planReceiveDate) {
		this.planReceiveDate = planReceiveDate;
	}
	
	/**
	 * Returns the earlier of two dates, or the only non-null one, or null when both are null.
	 * Equal times return dt1.
	 */
	public static Date compareDate(Date dt1, Date dt2) {
		try {
			if (null == dt1 && null == dt2) {
				return null;
			} else if (null == dt1 && null != dt2) {
				return dt2;
			} else if (null == dt2 && null != dt1) {
				return dt1;
			} else {
				if (dt1.getTime() > dt2.getTime()) {
					return dt2;
				} else if (dt1.getTime() < dt2.getTime()) {
					return dt1;
				} else {
					return dt1;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Adds three calendar days in the default time zone and keeps the time of day. Month and year
	 * roll over, so the 30th of a 31-day month becomes the 2nd of the next month.
	 */
	public static Date addThreeDays(Date date){
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH,3);
        return c.getTime();
	}
	
	public static void main(String[] args) {
		System.out.println(addThreeDays(new Date()));
	}

}
