package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpCustomsMessageCond;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessageExample;
import com.ixdeto.pegasus.service.operation.vo.OpCustomsMessageVO;

import java.util.List;

/**
 * 海关报关发送状态（海关问题订单）
 */
public interface OpCustomsMessageService {
	/**
	 * 新增
	 * @param opCustomsMessageVO
	 * @return
	 * @throws Exception
	 */
	boolean createCustomsMessage(OpCustomsMessageVO opCustomsMessageVO) throws Exception;
	/**
	 * 查询海关表中全部状态是待三方反馈的包裹（status=101）
	 * @param status 状态
	 * @return
	 * @throws Exception
	 */
	List<OpCustomsMessage> findAllCustomsPendingPackage(Integer status)throws Exception;
	/**
	 * 根据包裹条码查询
	 * @param code 包裹条码
	 * @return
	 * @throws Exception
	 */
	OpCustomsMessage findCustomsPendingByPackageCode(String code) throws Exception;
	/**
	 * 根据订单号/包裹条码查询记录
	 * @return
	 */
	List<OpCustomsMessage> listOpCustomsMessageByCond(OpCustomsMessageCond queryCriteria) throws Exception;
	
	/**
	 * 更新海关状态(根据订单号)
	 * @param customsMessage
	 * @param example
	 * @return
	 */
	boolean updateCustomsMessageStatusByOrderNo(OpCustomsMessage customsMessage, OpCustomsMessageExample example) throws Exception;
}
