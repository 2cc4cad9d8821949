/*
 * Declares CPS order storage and reporting. There are two saveCpsOrder overloads: one takes an
 * OpCpsOrder, the other a sales order with CpsInfo and a member mobile. There are count-and-page
 * pairs for push queries and for time-bounded report queries by channel, a batch push-flag update,
 * and an unpaged select by channel, time range and order type.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpCpsOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderVO;
import com.ixdeto.support.vo.cps.CpsInfo;

import java.util.Date;
import java.util.List;

public interface OpCpsOrderService {
	Boolean saveCpsOrder(OpCpsOrder cpsOrder);

	Boolean saveCpsOrder(OpSalesOrder order, CpsInfo cpsinfo, String memberMobile);

	Integer countPushOrdersByChannel(String channelCode);

	/**
	 * Pages by offset and limit; countPushOrdersByChannel gives the total for the same channel.
	 */
	List<CpsOrderVO> selectPushOrdersByChannel(String channelCode, Integer offset, Integer limit);

	Integer countReportOrdersByChannel(String channelCode, Date startTime, Date endTime);

	List<CpsOrderVO> selectReportOrdersByChannel(String channelCode, Integer offset, Integer limit, Date startTime, Date endTime);

	/**
	 * Sets one push flag value on every order id in the list in a single call.
	 */
	int updateOrderPushStatus(List<Long> orderId, Integer pushFlag);
	
	List<CpsOrderVO> selectOrderByChannel(String channelCode, Date startTime, Date endTime, String orderType);
}
