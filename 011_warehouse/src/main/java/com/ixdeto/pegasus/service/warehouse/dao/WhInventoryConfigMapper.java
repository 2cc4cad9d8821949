/*
 * MyBatis mapper for WhInventoryConfig rows: the generic example-based and by-key CRUD calls plus
 * a bulk insert. The single-row inserts take one record per call, while batchInsert hands a whole
 * list to one statement.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryConfig;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhInventoryConfigMapper {
    int countByExample(WhInventoryConfigExample example);

    int deleteByExample(WhInventoryConfigExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInventoryConfig record);

    int insertSelective(WhInventoryConfig record);

    List<WhInventoryConfig> selectByExample(WhInventoryConfigExample example);

    WhInventoryConfig selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInventoryConfig record, @Param("example") WhInventoryConfigExample example);

    int updateByExample(@Param("record") WhInventoryConfig record, @Param("example") WhInventoryConfigExample example);

    int updateByPrimaryKeySelective(WhInventoryConfig record);

    int updateByPrimaryKey(WhInventoryConfig record);

    /**
     * The list reaches the statement as records; the int result is the row count MyBatis reports
     * for that one statement.
     */
    int batchInsert(@Param("records") List<WhInventoryConfig> records);
}
