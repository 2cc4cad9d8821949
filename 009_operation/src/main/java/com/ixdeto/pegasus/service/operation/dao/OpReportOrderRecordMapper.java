/*
 * Declares the MyBatis mapper for report order records, with Long-keyed and Example-based count,
 * insert, select, update and delete and no custom queries. The two-argument update methods expose
 * their inputs only as record and example.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpReportOrderRecord;
import com.ixdeto.pegasus.service.operation.model.OpReportOrderRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpReportOrderRecordMapper {
    int countByExample(OpReportOrderRecordExample example);

    int deleteByExample(OpReportOrderRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpReportOrderRecord record);

    int insertSelective(OpReportOrderRecord record);

    List<OpReportOrderRecord> selectByExample(OpReportOrderRecordExample example);

    /**
     * Returns null when no row has the id.
     */
    OpReportOrderRecord selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpReportOrderRecord record, @Param("example") OpReportOrderRecordExample example);

    int updateByExample(@Param("record") OpReportOrderRecord record, @Param("example") OpReportOrderRecordExample example);

    int updateByPrimaryKeySelective(OpReportOrderRecord record);

    int updateByPrimaryKey(OpReportOrderRecord record);
}
