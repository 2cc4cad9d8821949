/*
 * Binds OpSoPackageSplitSource rows to SQL through MyBatis. Each method runs the mapped statement
 * of the same name, which counts, inserts, reads, updates or deletes rows either by a Long primary
 * key or by criteria held in an OpSoPackageSplitSourceExample. Int results are the counts MyBatis
 * reports.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSplitSource;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSplitSourceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageSplitSourceMapper {
    int countByExample(OpSoPackageSplitSourceExample example);

    int deleteByExample(OpSoPackageSplitSourceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageSplitSource record);

    int insertSelective(OpSoPackageSplitSource record);

    List<OpSoPackageSplitSource> selectByExample(OpSoPackageSplitSourceExample example);

    OpSoPackageSplitSource selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageSplitSource record, @Param("example") OpSoPackageSplitSourceExample example);

    int updateByExample(@Param("record") OpSoPackageSplitSource record, @Param("example") OpSoPackageSplitSourceExample example);

    int updateByPrimaryKeySelective(OpSoPackageSplitSource record);

    int updateByPrimaryKey(OpSoPackageSplitSource record);

    /**
     * The argument is exposed to the SQL as "list" so the statement can iterate over it; the
     * return is the row count MyBatis reports.
     */
    int batchInsert(@Param("list") List<OpSoPackageSplitSource> list);

    /**
     * Takes no arguments, so which ids come back is decided entirely by the mapped SQL.
     */
    List<Long> findNeedFixSalesOrderId();
}
