/*
 * Provides only the standard MyBatis example-based and primary-key create, read, update and delete
 * methods for OpMemberLogin rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpMemberLogin;
import com.ixdeto.pegasus.service.operation.model.OpMemberLoginExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpMemberLoginMapper {
    int countByExample(OpMemberLoginExample example);

    int deleteByExample(OpMemberLoginExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpMemberLogin record);

    int insertSelective(OpMemberLogin record);

    List<OpMemberLogin> selectByExample(OpMemberLoginExample example);

    /**
     * Returns null if no login row has this id.
     */
    OpMemberLogin selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpMemberLogin record, @Param("example") OpMemberLoginExample example);

    int updateByExample(@Param("record") OpMemberLogin record, @Param("example") OpMemberLoginExample example);

    int updateByPrimaryKeySelective(OpMemberLogin record);

    int updateByPrimaryKey(OpMemberLogin record);
}
