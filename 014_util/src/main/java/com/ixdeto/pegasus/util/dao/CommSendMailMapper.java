/*
 * MyBatis mapper for CommSendMail rows, keyed by a Long id. MyBatis binds each method to a
 * statement by name at runtime. Methods take an id, a whole record, or a CommSendMailExample
 * selecting rows.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommSendMail;
import com.ixdeto.pegasus.util.model.CommSendMailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommSendMailMapper {
    int countByExample(CommSendMailExample example);

    int deleteByExample(CommSendMailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CommSendMail record);

    int insertSelective(CommSendMail record);

    List<CommSendMail> selectByExample(CommSendMailExample example);

    CommSendMail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CommSendMail record, @Param("example") CommSendMailExample example);

    int updateByExample(@Param("record") CommSendMail record, @Param("example") CommSendMailExample example);

    int updateByPrimaryKeySelective(CommSendMail record);

    int updateByPrimaryKey(CommSendMail record);
}
