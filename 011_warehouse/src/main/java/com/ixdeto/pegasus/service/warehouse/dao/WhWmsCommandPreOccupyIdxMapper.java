/*
 * Declares MyBatis operations on WhWmsCommandPreOccupyIdx rows: the standard example- and
 * key-based CRUD statements, plus three batch statements keyed either by a list of command codes
 * or by a physical warehouse code. Each int result is the row count MyBatis reports for its
 * statement.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandPreOccupyIdx;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandPreOccupyIdxExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsCommandPreOccupyIdxMapper {
    int countByExample(WhWmsCommandPreOccupyIdxExample example);

    int deleteByExample(WhWmsCommandPreOccupyIdxExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsCommandPreOccupyIdx record);

    int insertSelective(WhWmsCommandPreOccupyIdx record);

    List<WhWmsCommandPreOccupyIdx> selectByExample(WhWmsCommandPreOccupyIdxExample example);

    WhWmsCommandPreOccupyIdx selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsCommandPreOccupyIdx record, @Param("example") WhWmsCommandPreOccupyIdxExample example);

    int updateByExample(@Param("record") WhWmsCommandPreOccupyIdx record, @Param("example") WhWmsCommandPreOccupyIdxExample example);

    int updateByPrimaryKeySelective(WhWmsCommandPreOccupyIdx record);

    int updateByPrimaryKey(WhWmsCommandPreOccupyIdx record);


    /**
     * The list is bound under the name commandCodes, which the mapped statement must use, and the
     * int result is the affected row count.
     */
    int batchCreate(@Param("commandCodes") List<String> commandCodes);

    int batchDelete(@Param("commandCodes")List<String> commandCodes);

    int batchDeletePhyWhCode(@Param("physicalWarehouseCode")String physicalWarehouseCode);
}
