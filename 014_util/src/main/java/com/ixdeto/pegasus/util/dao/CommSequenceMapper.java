/*
 * MyBatis mapper for CommSequence rows, keyed by a String id rather than a number. MyBatis binds
 * each method to a statement by name at runtime. Methods take an id, a record or a
 * CommSequenceExample.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommSequence;
import com.ixdeto.pegasus.util.model.CommSequenceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommSequenceMapper {
    int countByExample(CommSequenceExample example);

    int deleteByExample(CommSequenceExample example);

    int deleteByPrimaryKey(String id);

    int insert(CommSequence record);

    int insertSelective(CommSequence record);

    List<CommSequence> selectByExample(CommSequenceExample example);

    CommSequence selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CommSequence record, @Param("example") CommSequenceExample example);

    int updateByExample(@Param("record") CommSequence record, @Param("example") CommSequenceExample example);

    int updateByPrimaryKeySelective(CommSequence record);

    int updateByPrimaryKey(CommSequence record);
}
