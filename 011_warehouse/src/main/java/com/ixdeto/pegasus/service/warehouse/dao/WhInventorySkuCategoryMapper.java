/*
 * Persists WhInventorySkuCategory rows through MyBatis: single-record inserts, key-based reads and
 * writes, example-filtered bulk calls, and one multi-row insert.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhInventorySkuCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhInventorySkuCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhInventorySkuCategoryMapper {
    int countByExample(WhInventorySkuCategoryExample example);

    int deleteByExample(WhInventorySkuCategoryExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInventorySkuCategory record);

    int insertSelective(WhInventorySkuCategory record);

    List<WhInventorySkuCategory> selectByExample(WhInventorySkuCategoryExample example);

    WhInventorySkuCategory selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInventorySkuCategory record, @Param("example") WhInventorySkuCategoryExample example);

    int updateByExample(@Param("record") WhInventorySkuCategory record, @Param("example") WhInventorySkuCategoryExample example);

    int updateByPrimaryKeySelective(WhInventorySkuCategory record);

    int updateByPrimaryKey(WhInventorySkuCategory record);

    /**
     * The list is exposed to the SQL under the name records, so one statement can iterate it. The
     * returned int is the insert count the driver reports for the whole batch.
     */
    int batchInsert(@Param("records") List<WhInventorySkuCategory> records);
}
