/*
 * Maps WhWmsCommandConnect rows through MyBatis with example and Long primary-key operations. It
 * adds a batch create of VO objects and a count query over a list of connect ids that returns
 * WhCountVO rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnect;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnectExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsCommandConnectMapper {
    int countByExample(WhWmsCommandConnectExample example);

    int deleteByExample(WhWmsCommandConnectExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsCommandConnect record);

    int insertSelective(WhWmsCommandConnect record);

    List<WhWmsCommandConnect> selectByExample(WhWmsCommandConnectExample example);

    WhWmsCommandConnect selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsCommandConnect record, @Param("example") WhWmsCommandConnectExample example);

    int updateByExample(@Param("record") WhWmsCommandConnect record, @Param("example") WhWmsCommandConnectExample example);

    int updateByPrimaryKeySelective(WhWmsCommandConnect record);

    int updateByPrimaryKey(WhWmsCommandConnect record);
    
    /**
     * Here the list is bound explicitly as voList, unlike the unannotated batch insert of the
     * command check mapper, so the statement refers to voList.
     */
    int batchCreate(@Param("voList") List<WhWmsCommandConnectVO> voList);

    /**
     * Returns a list of WhCountVO rather than one number, giving one result object per row the
     * statement yields for the connectIds list.
     */
    List<WhCountVO> countConnectCommandByConnectId(@Param("connectIds") List<Long> connectIds);
}
