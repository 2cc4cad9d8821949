/*
 * Maps WhWmsCommandCheck rows through MyBatis with example and Long primary-key operations, plus a
 * batch insert of WhWmsCommandCheckVO objects.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandCheck;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandCheckExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsCommandCheckMapper {
    int countByExample(WhWmsCommandCheckExample example);

    int deleteByExample(WhWmsCommandCheckExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsCommandCheck record);

    int insertSelective(WhWmsCommandCheck record);

    List<WhWmsCommandCheck> selectByExample(WhWmsCommandCheckExample example);

    WhWmsCommandCheck selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsCommandCheck record, @Param("example") WhWmsCommandCheckExample example);

    int updateByExample(@Param("record") WhWmsCommandCheck record, @Param("example") WhWmsCommandCheckExample example);

    int updateByPrimaryKeySelective(WhWmsCommandCheck record);

    int updateByPrimaryKey(WhWmsCommandCheck record);
    
    int batchInsert(List<WhWmsCommandCheckVO> voList);
}
