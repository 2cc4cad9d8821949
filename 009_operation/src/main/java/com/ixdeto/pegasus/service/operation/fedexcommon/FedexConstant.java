/*
 * Groups the FedEx tracking service base addresses, one per language, as constants in a nested
 * interface.
 */
package com.ixdeto.pegasus.service.operation.fedexcommon;

public interface FedexConstant {

	public interface FedexURL {

		public static final String FEDEX_URL_CHINESE =  "http://cndxp.apac.fedex.com/service/track/";
		public static final String FEDEX_URL_ENGLISH =  "http://cndxp.apac.fedex.com/service/track.en/";

	}

}
