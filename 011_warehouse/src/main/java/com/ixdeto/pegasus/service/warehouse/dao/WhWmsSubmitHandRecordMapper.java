/*
 * Offers only the generated MyBatis operations for WhWmsSubmitHandRecord rows, keyed by an Integer
 * id rather than the Long used by the other mappers here.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsSubmitHandRecordMapper {
    int countByExample(WhWmsSubmitHandRecordExample example);

    int deleteByExample(WhWmsSubmitHandRecordExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhWmsSubmitHandRecord record);

    int insertSelective(WhWmsSubmitHandRecord record);

    List<WhWmsSubmitHandRecord> selectByExample(WhWmsSubmitHandRecordExample example);

    /**
     * Single-row result: null when no row matches, and a TooManyResultsException if the statement
     * returns several rows.
     */
    WhWmsSubmitHandRecord selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhWmsSubmitHandRecord record, @Param("example") WhWmsSubmitHandRecordExample example);

    int updateByExample(@Param("record") WhWmsSubmitHandRecord record, @Param("example") WhWmsSubmitHandRecordExample example);

    int updateByPrimaryKeySelective(WhWmsSubmitHandRecord record);

    int updateByPrimaryKey(WhWmsSubmitHandRecord record);
}
