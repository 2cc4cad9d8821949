/*
 * Declares the MyBatis mapper for OpFinanceEarningReport rows, keyed by an Integer id, with
 * generic CRUD only.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceEarningReport;
import com.ixdeto.pegasus.service.operation.model.OpFinanceEarningReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceEarningReportMapper {
	
    /**
     * Counts the rows that match the example's criteria, the same criteria that selectByExample
     * and deleteByExample accept.
     */
    int countByExample(OpFinanceEarningReportExample example);

    int deleteByExample(OpFinanceEarningReportExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceEarningReport record);

    int insertSelective(OpFinanceEarningReport record);

    List<OpFinanceEarningReport> selectByExample(OpFinanceEarningReportExample example);

    OpFinanceEarningReport selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceEarningReport record, @Param("example") OpFinanceEarningReportExample example);

    /**
     * updateByExample and updateByExampleSelective share one signature, and the int result is the
     * number of rows changed, which is zero when no row matched.
     */
    int updateByExample(@Param("record") OpFinanceEarningReport record, @Param("example") OpFinanceEarningReportExample example);

    int updateByPrimaryKeySelective(OpFinanceEarningReport record);

    int updateByPrimaryKey(OpFinanceEarningReport record);
}
