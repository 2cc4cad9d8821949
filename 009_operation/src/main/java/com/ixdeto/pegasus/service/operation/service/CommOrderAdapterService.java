package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.CustomizeTypeVO;

import java.util.Date;

/**
 * Two overloads share the name setRedisCustomizeTypeVO: one takes an order and package sku and
 * returns a Date, the other builds a CustomizeTypeVO from a time and a delay.
 */
public interface CommOrderAdapterService {

	/**
	 * @param salesOrder 销售单
	 * @param opSoPackageSku
	 * @return 处理时间
	 */
	 Date setRedisCustomizeTypeVO(OpSalesOrderVO salesOrder ,OpSoPackageSkuVO opSoPackageSku);

	/**
	 * <b>description</b> :
	 *  生成redisCustomizeTypeVO
	 * @param createTime 创建时间
	 * @param deliveryDelay 延迟时间
	 * @return redisCustomizeTypeVO
	 */
	CustomizeTypeVO setRedisCustomizeTypeVO(Date createTime, int deliveryDelay);

	/**
	 * 判断是否为双倍订单
	 * @param shippingTime 用户指定的发货时间
	 * @return 是否为双倍订单
	 */
	boolean isDoublePointOrder(Date shippingTime);

	/**
	 * @return opSalesOrderId
	 */
	Long getOpSalesOrderId();
}
