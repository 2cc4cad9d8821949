/*
 * Plain getter and setter beans mirroring the reply's nesting. Nothing is defaulted, so any level
 * may be null. A reader walks getTracking().getDetail().getActivities().getActivity() and must
 * check each step before the next.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.fedex;

import java.util.List;

/**
 * FedEx's tracking reply: Tracking / Detail / Activities / Activity elements, one Activity per
 * scan of the parcel.
 */
public class FedexResponse {

	private FedexTracking tracking;

	public FedexTracking getTracking() {
		return tracking;
	}

	public void setTracking(FedexTracking tracking) {
		this.tracking = tracking;
	}

	public static class FedexTracking {

		private FedexDetail detail;

		public FedexDetail getDetail() {
			return detail;
		}

		public void setDetail(FedexDetail detail) {
			this.detail = detail;
		}
	}

	public static class FedexDetail {

		private String trackingNumber;

		private FedexActivities activities;

		public String getTrackingNumber() {
			return trackingNumber;
		}

		public void setTrackingNumber(String trackingNumber) {
			this.trackingNumber = trackingNumber;
		}

		public FedexActivities getActivities() {
			return activities;
		}

		public void setActivities(FedexActivities activities) {
			this.activities = activities;
		}
	}

	public static class FedexActivities {

		/**
		 * Kept in the order it was set; nothing here sorts it, and it is null until set.
		 */
		private List<FedexActivity> activity;

		public List<FedexActivity> getActivity() {
			return activity;
		}

		public void setActivity(List<FedexActivity> activity) {
			this.activity = activity;
		}
	}

	/**
	 * One scan: when (yyyy-MM-dd HH:mm:ss, so the text sorts by time), where and what.
	 */
	public static class FedexActivity {

		/**
		 * No parsing happens here; a caller that needs a date value must parse the text itself.
		 */
		private String datetime;

		private String location;

		private String description;

		public String getDatetime() {
			return datetime;
		}

		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
