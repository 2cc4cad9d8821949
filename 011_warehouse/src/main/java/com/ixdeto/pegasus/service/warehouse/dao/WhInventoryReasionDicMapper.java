/*
 * Holds MyBatis table operations for WhInventoryReasionDic records keyed by a Long id. A
 * WhInventoryReasionDicExample carries the filter for the bulk count, delete, select and update
 * calls.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryReasionDic;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryReasionDicExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhInventoryReasionDicMapper {
    int countByExample(WhInventoryReasionDicExample example);

    int deleteByExample(WhInventoryReasionDicExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInventoryReasionDic record);

    int insertSelective(WhInventoryReasionDic record);

    List<WhInventoryReasionDic> selectByExample(WhInventoryReasionDicExample example);

    /**
     * Returns null when no row has the id. If the SQL yielded several rows, MyBatis would throw
     * instead of picking one.
     */
    WhInventoryReasionDic selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInventoryReasionDic record, @Param("example") WhInventoryReasionDicExample example);

    int updateByExample(@Param("record") WhInventoryReasionDic record, @Param("example") WhInventoryReasionDicExample example);

    int updateByPrimaryKeySelective(WhInventoryReasionDic record);

    int updateByPrimaryKey(WhInventoryReasionDic record);
}
