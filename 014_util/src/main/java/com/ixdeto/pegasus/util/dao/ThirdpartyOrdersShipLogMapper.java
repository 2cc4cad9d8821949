/*
 * Declares MyBatis mapper operations for third-party order ship log records. Unlike the other
 * mappers here, a row is addressed by a ThirdpartyOrdersShipLogKey object rather than a single
 * Long id. It also offers a parameterless query beyond the shared shape.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.ThirdpartyOrdersShipLog;
import com.ixdeto.pegasus.util.model.ThirdpartyOrdersShipLogExample;
import com.ixdeto.pegasus.util.model.ThirdpartyOrdersShipLogKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdpartyOrdersShipLogMapper {
    int countByExample(ThirdpartyOrdersShipLogExample example);

    int deleteByExample(ThirdpartyOrdersShipLogExample example);

    int deleteByPrimaryKey(ThirdpartyOrdersShipLogKey key);

    int insert(ThirdpartyOrdersShipLog record);

    int insertSelective(ThirdpartyOrdersShipLog record);

    List<ThirdpartyOrdersShipLog> selectByExample(ThirdpartyOrdersShipLogExample example);

    ThirdpartyOrdersShipLog selectByPrimaryKey(ThirdpartyOrdersShipLogKey key);

    int updateByExampleSelective(@Param("record") ThirdpartyOrdersShipLog record, @Param("example") ThirdpartyOrdersShipLogExample example);

    int updateByExample(@Param("record") ThirdpartyOrdersShipLog record, @Param("example") ThirdpartyOrdersShipLogExample example);

    int updateByPrimaryKeySelective(ThirdpartyOrdersShipLog record);

    int updateByPrimaryKey(ThirdpartyOrdersShipLog record);
    
    /**
     * Takes no arguments, so every filtering condition lives in its mapped statement; callers
     * cannot narrow or page the result and receive the whole list at once.
     */
    List<ThirdpartyOrdersShipLog> findNotShipRecords();
}
