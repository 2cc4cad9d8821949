/*
 * Gives row access to finance subject records with an Integer key. Reads, counts, deletes and
 * updates go either through the primary key or through an OpFinanceSubjectExample filter.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceSubject;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSubjectExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceSubjectMapper {
    int countByExample(OpFinanceSubjectExample example);

    /**
     * The int result is the number of affected rows the driver reports, so zero means nothing
     * matched the example.
     */
    int deleteByExample(OpFinanceSubjectExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceSubject record);

    int insertSelective(OpFinanceSubject record);

    List<OpFinanceSubject> selectByExample(OpFinanceSubjectExample example);

    OpFinanceSubject selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceSubject record, @Param("example") OpFinanceSubjectExample example);

    int updateByExample(@Param("record") OpFinanceSubject record, @Param("example") OpFinanceSubjectExample example);

    int updateByPrimaryKeySelective(OpFinanceSubject record);

    int updateByPrimaryKey(OpFinanceSubject record);
}
