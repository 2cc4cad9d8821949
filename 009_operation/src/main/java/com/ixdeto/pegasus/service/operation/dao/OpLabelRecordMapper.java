/*
 * MyBatis mapper for OpLabelRecord rows, with key-based CRUD and a batch insert whose list
 * argument the statement sees as list.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpLabelRecord;

import java.util.List;

public interface OpLabelRecordMapper {

    int deleteByPrimaryKey(Long id);

    int insert(OpLabelRecord record);

    int insertSelective(OpLabelRecord record);

    OpLabelRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpLabelRecord record);

    int updateByPrimaryKey(OpLabelRecord record);

    int batchInsertRecord(List<OpLabelRecord> records);
}
