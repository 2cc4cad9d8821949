/*
 * Gives the service layer row access to independent-accounting finance records, addressed either
 * by an Integer id or by an OpFinanceIndependentAccountingExample filter. Each method runs the
 * mapped statement of the same name in this mapper's namespace.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceIndependentAccounting;
import com.ixdeto.pegasus.service.operation.model.OpFinanceIndependentAccountingExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceIndependentAccountingMapper {
    int countByExample(OpFinanceIndependentAccountingExample example);

    int deleteByExample(OpFinanceIndependentAccountingExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceIndependentAccounting record);

    int insertSelective(OpFinanceIndependentAccounting record);

    List<OpFinanceIndependentAccounting> selectByExample(OpFinanceIndependentAccountingExample example);

    OpFinanceIndependentAccounting selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceIndependentAccounting record, @Param("example") OpFinanceIndependentAccountingExample example);

    int updateByExample(@Param("record") OpFinanceIndependentAccounting record, @Param("example") OpFinanceIndependentAccountingExample example);

    int updateByPrimaryKeySelective(OpFinanceIndependentAccounting record);

    int updateByPrimaryKey(OpFinanceIndependentAccounting record);
}
