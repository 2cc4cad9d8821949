/*
 * Binds OpSoThirdpartyOrderInfo rows to SQL through MyBatis with the usual count, insert, select,
 * update and delete statements by Long id or OpSoThirdpartyOrderInfoExample. It also has lookups
 * that return OpSoThirdpartyOrderInfoVO objects instead of the table model, and a query that
 * returns a single Integer.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoThirdpartyOrderInfoMapper {
    int countByExample(OpSoThirdpartyOrderInfoExample example);

    int deleteByExample(OpSoThirdpartyOrderInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoThirdpartyOrderInfo record);

    int insertSelective(OpSoThirdpartyOrderInfo record);

    List<OpSoThirdpartyOrderInfo> selectByExample(OpSoThirdpartyOrderInfoExample example);

    OpSoThirdpartyOrderInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoThirdpartyOrderInfo record, @Param("example") OpSoThirdpartyOrderInfoExample example);

    int updateByExample(@Param("record") OpSoThirdpartyOrderInfo record, @Param("example") OpSoThirdpartyOrderInfoExample example);

    int updateByPrimaryKeySelective(OpSoThirdpartyOrderInfo record);

    int updateByPrimaryKey(OpSoThirdpartyOrderInfo record);
    
    public List<OpSoThirdpartyOrderInfoVO> findOrderByOuterOrderCode(@Param("salesOrderCode") String salesOrderCode);

	List<OpSoThirdpartyOrderInfoVO> selectBySalesOrderIds(List<Long> salesOrderIds);

    /**
     * The boxed Integer means a query that returns no row gives null rather than 0, so callers
     * must check for null before unboxing.
     */
    Integer selectEcpRepeatOrder();
}
