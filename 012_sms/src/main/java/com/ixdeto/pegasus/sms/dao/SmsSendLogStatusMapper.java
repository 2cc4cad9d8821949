/*
 * MyBatis mapper for send-status records, reached by primary key or by an example object that
 * holds criteria. The send-log service reads a status's reason through selectByExample with a
 * criterion on the status code.
 */
package com.ixdeto.pegasus.sms.dao;

import com.ixdeto.pegasus.sms.model.SmsSendLogStatus;
import com.ixdeto.pegasus.sms.model.SmsSendLogStatusExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmsSendLogStatusMapper {
    int countByExample(SmsSendLogStatusExample example);

    int deleteByExample(SmsSendLogStatusExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmsSendLogStatus record);

    int insertSelective(SmsSendLogStatus record);

    List<SmsSendLogStatus> selectByExample(SmsSendLogStatusExample example);

    SmsSendLogStatus selectByPrimaryKey(Long id);

    /**
     * Both arguments are named, so the mapped SQL reaches the new values as record and the
     * criteria as example.
     */
    int updateByExampleSelective(@Param("record") SmsSendLogStatus record, @Param("example") SmsSendLogStatusExample example);

    int updateByExample(@Param("record") SmsSendLogStatus record, @Param("example") SmsSendLogStatusExample example);

    int updateByPrimaryKeySelective(SmsSendLogStatus record);

    int updateByPrimaryKey(SmsSendLogStatus record);
}
