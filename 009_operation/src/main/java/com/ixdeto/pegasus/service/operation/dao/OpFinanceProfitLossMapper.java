/*
 * Gives row access to profit-and-loss finance records, addressed either by an Integer id or by an
 * OpFinanceProfitLossExample filter. Every call runs the mapped statement named after the method.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceProfitLoss;
import com.ixdeto.pegasus.service.operation.model.OpFinanceProfitLossExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceProfitLossMapper {
    int countByExample(OpFinanceProfitLossExample example);

    int deleteByExample(OpFinanceProfitLossExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceProfitLoss record);

    int insertSelective(OpFinanceProfitLoss record);

    List<OpFinanceProfitLoss> selectByExample(OpFinanceProfitLossExample example);

    /**
     * When no row has the id, MyBatis returns null here. If more than one row matches, it throws
     * rather than picking one.
     */
    OpFinanceProfitLoss selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceProfitLoss record, @Param("example") OpFinanceProfitLossExample example);

    int updateByExample(@Param("record") OpFinanceProfitLoss record, @Param("example") OpFinanceProfitLossExample example);

    int updateByPrimaryKeySelective(OpFinanceProfitLoss record);

    int updateByPrimaryKey(OpFinanceProfitLoss record);
}
