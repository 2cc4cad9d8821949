/*
 * Extends the delivery-user model with status codes (1 enabled, 0 disabled) and ascription codes
 * (1 inside, 2 outside), plus static helpers that turn each code into a display label.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhTmsDeliveryUserInfo;

public class WhTmsDeliveryUserInfoVO extends WhTmsDeliveryUserInfo {


	public static final Integer STATUS_AVAILABLE= 1;//启用
	public static final Integer STATUS_UNAVAILABLE= 0;//禁用
	
	public static final Integer ASCRIPTION_INSIDE= 1;//内部人员
	public static final Integer ASCRIPTION_OUTSIDE= 2;//外部人员
	

	
	/**
	 * Calls equals on the constant, so a null status raises no exception; e.g. 1 gives 可用, while
	 * null or 7 gives an empty string.
	 */
	public static String getStatusName(Integer status) {
		return STATUS_AVAILABLE.equals(status) ? "可用": (STATUS_UNAVAILABLE.equals(status) ? "禁用" : "");
	}
	
	private static String getUserAscriptionName(Integer ascription) {
		return ASCRIPTION_INSIDE.equals(ascription) ? "内部人员" : (ASCRIPTION_OUTSIDE.equals(ascription) ? "外部人员" : "");
	}
	
}
