package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.vo.OpReturnSynchronizationUpdateVO;

import java.util.List;

/**
 * findUnusualRefundMsg is overloaded. One form takes a single String refundId; the other takes a
 * Long status plus a primitive int type, so the type cannot be null.
 */
public interface OpReturnSynchronizationService {
	
	/**
	 * 根据淘宝信息（refundId）存储相关信息
	 * @param opReturnSynchronization
	 * @param remark
	 * @return
	 */
	Boolean saveReturnRequest(OpReturnSynchronization opReturnSynchronization, String remark);

	Boolean updateByPrimaryKey(OpReturnSynchronization record);

	/**
	 * Sits beside updateByPrimaryKey. Both take the full record type and return a boxed Boolean.
	 */
	Boolean updateByPrimaryKeySelective(OpReturnSynchronization record);
	
	/**
	 * @param outerRefundId 淘宝推送消息的ID(唯一标识)
	 * 根据 outerRefundId 查找淘宝最新一条消息  这个灵活查找 <p>    
	 * addUserId、outerRefundId、status、flag 四个字段  
	 * 根据 (用户ID-淘宝子单号-状态-Flag) 共同查找符合的未处理的淘宝信息
	 * 根据此查找相同的售后信息进行处理 查找是否已经存在售后单 若无 则执行新建售后动作( * * * ) 若存在则执行状态同步(保持一致) 目前默认为电商状态为准  * * 
	 * @return List<OpReturnSynchronization> 传入的outerRefundId可以不同(但是表中字段可能相同) 且因为同步重发等原因可能会有两条
	 */
	List<OpReturnSynchronization> findUnusualRefundMessageByRefundId(String outerRefundId);
	
	/**
	 *根据 淘宝推送信息中间表的id 查询推送信息
	 * @param refundId
	 * @return 
	 */
	List<OpReturnSynchronization> findUnusualRefundMsg(String refundId);

	/**
	 * 根据条件查询 淘宝推送的售后数据
	 * @param status
	 * @param type
	 * @return List<OpReturnSynchronization>
	 */
	List<OpReturnSynchronization> findUnusualRefundMsg(Long status, int type);
	
	/**
	 * 定时任务更新同步表中的状态等
	 * @param object
	 * @return
	 */
	Boolean batchUpdate(List<OpReturnSynchronizationUpdateVO> object);
	
}
