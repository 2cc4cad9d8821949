/*
 * Declares MyBatis operations on WhWmsCommandShortRecord rows: the standard insert, select,
 * update, delete and count statements addressed by an example object or primary key, plus one
 * batch insert.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsCommandShortRecordMapper {
    int countByExample(WhWmsCommandShortRecordExample example);

    int deleteByExample(WhWmsCommandShortRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsCommandShortRecord record);

    int insertSelective(WhWmsCommandShortRecord record);

    List<WhWmsCommandShortRecord> selectByExample(WhWmsCommandShortRecordExample example);

    WhWmsCommandShortRecord selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsCommandShortRecord record, @Param("example") WhWmsCommandShortRecordExample example);

    int updateByExample(@Param("record") WhWmsCommandShortRecord record, @Param("example") WhWmsCommandShortRecordExample example);

    int updateByPrimaryKeySelective(WhWmsCommandShortRecord record);

    int updateByPrimaryKey(WhWmsCommandShortRecord record);

    /**
     * Binds the whole list under the name records for the mapped insert, and the int result is the
     * total inserted row count as MyBatis reports it.
     */
    int batchCreate(@Param("records") List<WhWmsCommandShortRecord> records);
}
