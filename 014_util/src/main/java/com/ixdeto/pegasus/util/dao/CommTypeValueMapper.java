/*
 * Declares MyBatis mapper operations for type value records, matched either by Long id or by the
 * criteria in a CommTypeValueExample.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommTypeValue;
import com.ixdeto.pegasus.util.model.CommTypeValueExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CommTypeValueMapper {
    int countByExample(CommTypeValueExample example);

    /**
     * The int results of the delete, insert and update methods here are the affected-row counts
     * MyBatis reports, so zero means no row matched.
     */
    int deleteByExample(CommTypeValueExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CommTypeValue record);

    int insertSelective(CommTypeValue record);

    List<CommTypeValue> selectByExample(CommTypeValueExample example);

    CommTypeValue selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CommTypeValue record, @Param("example") CommTypeValueExample example);

    int updateByExample(@Param("record") CommTypeValue record, @Param("example") CommTypeValueExample example);

    int updateByPrimaryKeySelective(CommTypeValue record);

    int updateByPrimaryKey(CommTypeValue record);
}
