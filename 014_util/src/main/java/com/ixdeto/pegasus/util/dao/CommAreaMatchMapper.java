/*
 * MyBatis mapper for CommAreaMatch rows, keyed by an Integer id. MyBatis binds each method to a
 * statement by its name at runtime. Methods take an id, a whole record, or a CommAreaMatchExample
 * selecting the rows to count, select, update or delete.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommAreaMatch;
import com.ixdeto.pegasus.util.model.CommAreaMatchExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommAreaMatchMapper {
    int countByExample(CommAreaMatchExample example);

    int deleteByExample(CommAreaMatchExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(CommAreaMatch record);

    int insertSelective(CommAreaMatch record);

    List<CommAreaMatch> selectByExample(CommAreaMatchExample example);

    CommAreaMatch selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") CommAreaMatch record, @Param("example") CommAreaMatchExample example);

    int updateByExample(@Param("record") CommAreaMatch record, @Param("example") CommAreaMatchExample example);

    int updateByPrimaryKeySelective(CommAreaMatch record);

    int updateByPrimaryKey(CommAreaMatch record);
}
