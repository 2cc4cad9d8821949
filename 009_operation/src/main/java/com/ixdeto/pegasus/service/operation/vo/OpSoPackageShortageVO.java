/*
 * Adds numbered outcomes 1 to 6 for shortage handling to the model it extends; compare them with
 * equals, because they are boxed Integers.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageShortage;

public class OpSoPackageShortageVO extends OpSoPackageShortage {
	
	// 发货成功
	public static final Integer STATUS_SUCCESS = 1;
	// 无货
	public static final Integer STATUS_NO_STOCK = 2;
	// 需要拆单
	public static final Integer STATUS_NEED_SPLIT = 3;
	// 其它异常
	public static final Integer STATUS_OTHER = 4;
	// 取消订单失败
	public static final Integer STATUS_CANCEL_FAILED = 5;
	// 拆单失败
	public static final Integer STATUS_SPLIT_FAILED = 6;

}
