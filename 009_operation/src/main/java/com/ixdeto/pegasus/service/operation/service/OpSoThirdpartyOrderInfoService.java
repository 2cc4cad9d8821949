/*
 * Declares read-only queries over third-party order info: by outer order code, by example criteria
 * and by sales order ids, plus buyer-nick lookup and a count.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;

import java.util.List;
import java.util.Map;

public interface OpSoThirdpartyOrderInfoService {

	List<OpSoThirdpartyOrderInfoVO> findOrderByOuterOrderCode(String outOrderCode);

	List<OpSoThirdpartyOrderInfo> findOpSoThirdpartOrderListByExample(OpSoThirdpartyOrderInfoExample example);

	List<OpSoThirdpartyOrderInfoVO> findBySalesOrderIds(List<Long> orderIds);
	
	/**
	 * Batch form of getBuyerNick. The result is keyed by sales order id, so callers look up each
	 * id in the map.
	 */
	Map<Long, String> mapBuyerNick(List<Long> salesOrderIds);
	
	public String getBuyerNick(Long salesOrderId);
	
	/**
	 * Takes no arguments and returns a primitive int count.
	 */
	int countEcpRepeatOrder();

}
