/*
 * Maps approval record rows through MyBatis. The example-based methods take an
 * ApprovalRecordEntityExample as their filter, and the primary-key methods take the row id.
 * getApprovalByPendingId matches the method of the same name on ApprovalRecordDao.
 */
package com.ixdeto.pegasus.component.coupon.dao.mapper;

import com.ixdeto.pegasus.component.coupon.model.ApprovalRecordEntity;
import com.ixdeto.pegasus.component.coupon.model.ApprovalRecordEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface ApprovalRecordEntityMapper {
    int countByExample(ApprovalRecordEntityExample example);

    int deleteByExample(ApprovalRecordEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ApprovalRecordEntity record);

    int insertSelective(ApprovalRecordEntity record);

    /**
     * RowBounds makes MyBatis skip and limit the returned rows, so paging needs no change to the
     * example.
     */
    List<ApprovalRecordEntity> selectByExampleWithRowbounds(ApprovalRecordEntityExample example, RowBounds rowBounds);

    List<ApprovalRecordEntity> selectByExample(ApprovalRecordEntityExample example);

    ApprovalRecordEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ApprovalRecordEntity record, @Param("example") ApprovalRecordEntityExample example);

    int updateByExample(@Param("record") ApprovalRecordEntity record, @Param("example") ApprovalRecordEntityExample example);

    int updateByPrimaryKeySelective(ApprovalRecordEntity record);

    int updateByPrimaryKey(ApprovalRecordEntity record);

    List<ApprovalRecordEntity> getApprovalByPendingId(@Param("pendingId")Long pendingId, @Param("type")Integer type);

}
