package com.ixdeto.pegasus.component.coupon.util;

import com.alibaba.fastjson.JSON;

/**
 * Writes objects as JSON for the verification requests.
 */
public class ConsJson {

	public String Object2Json(Object obj) {
		return JSON.toJSONString(obj);
	}
}
