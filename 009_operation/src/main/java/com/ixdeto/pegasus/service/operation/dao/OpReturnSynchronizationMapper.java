/*
 * Declares the MyBatis operations on return synchronization messages. It has example and key
 * access, plus WithBLOBs variants for the large-column fields. It also has lookups of unusual
 * refund messages by refund id or by order code and type, a batch update from update view objects,
 * and count-style queries keyed by refund id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronizationExample;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnSynchronizationUpdateVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpReturnSynchronizationMapper {
    int countByExample(OpReturnSynchronizationExample example);

    int deleteByExample(OpReturnSynchronizationExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpReturnSynchronization record);

    int insertSelective(OpReturnSynchronization record);

    /**
     * By MyBatis Generator convention, the WithBLOBs forms include the large-object columns that
     * the plain selectByExample and updateByExample leave out. Choose the variant that matches the
     * fields the caller needs.
     */
    List<OpReturnSynchronization> selectByExampleWithBLOBs(OpReturnSynchronizationExample example);

    List<OpReturnSynchronization> selectByExample(OpReturnSynchronizationExample example);

	/**
	 * Despite its select name, this returns an int for the given refundId rather than a record.
	 */
	int selectByOuterOrderCode(@Param("refundId")String refundId);

	List<OpReturnSynchronization> selectByOrderCode();

    OpReturnSynchronization selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpReturnSynchronization record, @Param("example") OpReturnSynchronizationExample example);

    int updateByExampleWithBLOBs(@Param("record") OpReturnSynchronization record, @Param("example") OpReturnSynchronizationExample example);

    int updateByExample(@Param("record") OpReturnSynchronization record, @Param("example") OpReturnSynchronizationExample example);

    int updateByPrimaryKeySelective(OpReturnSynchronization record);

    int updateByPrimaryKeyWithBLOBs(OpReturnSynchronization record);

    int updateByPrimaryKey(OpReturnSynchronization record);

	List<OpReturnSynchronization> findUnusualRefundMessageByRefundId(@Param("outerRefundId")String OuterRefundId);
	
	List<OpReturnSynchronization> selectUnusualRefundMsgByOrderCodeAndType(@Param("tid")Long orderCode, @Param("msgType")Integer messageType);

	/**
	 * Sends the whole list through one statement bound as updateVOList. The boxed result is
	 * whatever count that statement reports.
	 */
	Integer  batchUpdate(@Param("updateVOList")List<OpReturnSynchronizationUpdateVO> updateVOList);

	List<OpChannelSoVO> findOpChannelSoVOByOnLine(@Param("channelType") Integer channelType);

	Integer getRefundBillCreateCount(@Param("refundId")String refundId);
}
