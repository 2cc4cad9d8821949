/*
 * Declares the MyBatis data access methods for OpChannel records. It offers generic example-based
 * and primary-key create, read, update and delete methods, plus two list queries:
 * selectAllFlowerShops and selectChannelByType. The SQL behind each method lives in the mapping
 * bound to this interface. Int results of insert, update and delete calls are counts of affected
 * rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.merchandise.model.OpChannel;
import com.ixdeto.pegasus.merchandise.model.OpChannelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpChannelMapper {
    int countByExample(OpChannelExample example);

    int deleteByExample(OpChannelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpChannel record);

    int insertSelective(OpChannel record);

    List<OpChannel> selectByExample(OpChannelExample example);

    /**
     * Returns null when no row has this id.
     */
    OpChannel selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpChannel record, @Param("example") OpChannelExample example);

    int updateByExample(@Param("record") OpChannel record, @Param("example") OpChannelExample example);

    int updateByPrimaryKeySelective(OpChannel record);

    int updateByPrimaryKey(OpChannel record);
    
    List<OpChannel> selectAllFlowerShops();
    
    /**
     * type is a primitive int, so a caller cannot pass null, and the mapping reads it by the name
     * type.
     */
    List<OpChannel> selectChannelByType(@Param("type") int type);
}
