package com.ixdeto.pegasus.component.postage.domain;

import java.util.List;

/**
 * Whether goods can go to an address on a chosen date: distribution is 1 when a date can be
 * chosen, 0 when not, 2 when it could not be found out; dates lists the days offered.
 */
public class Deliverable {

	private Integer distribution;

	private List<DeliverableDate> dates;

	public Integer getDistribution() {
		return distribution;
	}

	public void setDistribution(Integer distribution) {
		this.distribution = distribution;
	}

	public List<DeliverableDate> getDates() {
		return dates;
	}

	public void setDates(List<DeliverableDate> dates) {
		this.dates = dates;
	}

	@Override
	public String toString() {
		return "Deliverable [distribution=" + distribution + ", dates=" + dates + "]";
	}
}
