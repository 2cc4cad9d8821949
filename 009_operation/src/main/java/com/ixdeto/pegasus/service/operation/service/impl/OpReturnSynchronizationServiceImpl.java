/*
 * Stores, updates and looks up return and refund synchronization messages through one mapper,
 * turning affected-row counts into Boolean results. saveReturnRequest is the only method with its
 * own rule: a refund id gets no second message of operation type 13.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpReturnSynchronizationMapper;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronizationExample;
import com.ixdeto.pegasus.service.operation.service.OpReturnSynchronizationService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnSynchronizationUpdateVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnSynchronizationService")
public class OpReturnSynchronizationServiceImpl implements OpReturnSynchronizationService{

	@Autowired
	private OpReturnSynchronizationMapper opReturnSynchronizationMapper;
	
	/**
	 * Looks for an existing type 13 row for refundId before inserting. If one exists and the
	 * incoming message is also type 13, it returns true without inserting; a message of any other
	 * type is always inserted.
	 */
	@Override
	public Boolean saveReturnRequest(OpReturnSynchronization returnSynchronization, String refundId) {
		OpReturnSynchronizationExample example = new OpReturnSynchronizationExample();
		example.createCriteria().andOperatTypeEqualTo(13).andRefundIdEqualTo(refundId);
		//该退款单已有类型13的消息时，同类型的消息不再重复插入
		if(opReturnSynchronizationMapper.selectByExample(example).size() > 0){
			if(returnSynchronization.getOperatType().intValue() == 13)
				return true;
		}
		return opReturnSynchronizationMapper.insert(returnSynchronization) > 0;
	}

	 
	@Override
	public Boolean updateByPrimaryKey(OpReturnSynchronization opReturnSyn) {
		return opReturnSynchronizationMapper.updateByPrimaryKey(opReturnSyn) > 0;
	}


	@Override
	@Transactional
	public Boolean updateByPrimaryKeySelective(OpReturnSynchronization opReturnSyn) {
		return opReturnSynchronizationMapper.updateByPrimaryKeySelective(opReturnSyn) > 0;
	}


	@Override
	public List<OpReturnSynchronization> findUnusualRefundMessageByRefundId(String outerRefundId) {
		return opReturnSynchronizationMapper.findUnusualRefundMessageByRefundId(outerRefundId);
	}

	/**
	 * Matches rows on the exact outer order code with no filter on message type, unlike the
	 * overload below, which also filters by type.
	 */
	@Override
	public List<OpReturnSynchronization> findUnusualRefundMsg(String thirdpartyOrderCode){
		OpReturnSynchronizationExample example = new OpReturnSynchronizationExample();
		example.createCriteria().andOuterOrderCodeEqualTo(thirdpartyOrderCode);
		return opReturnSynchronizationMapper.selectByExample(example);
	}

	@Override
	public List<OpReturnSynchronization> findUnusualRefundMsg(Long thirdpartyOrderCode, int msgType) {
		return opReturnSynchronizationMapper.selectUnusualRefundMsgByOrderCodeAndType(thirdpartyOrderCode,msgType);
	}

	/**
	 * Returns true when at least one row changed, so a batch where only some rows matched still
	 * reports success.
	 */
	@Override
	public Boolean batchUpdate(List<OpReturnSynchronizationUpdateVO> updateVOList) {
		return opReturnSynchronizationMapper.batchUpdate(updateVOList) > 0;
	}


}
