/*
 * Declares the MyBatis operations on fund-back records of returned SKUs, keyed by Integer ids,
 * with one Map-driven query per sales order.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBackExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Unlike the Long-keyed mappers here, primary keys are Integer, so any id passed in must fit that
 * type.
 */
public interface OpReturnSkuFundBackMapper {
    int countByExample(OpReturnSkuFundBackExample example);

    int deleteByExample(OpReturnSkuFundBackExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpReturnSkuFundBack record);

    int insertSelective(OpReturnSkuFundBack record);

    List<OpReturnSkuFundBack> selectByExample(OpReturnSkuFundBackExample example);

    OpReturnSkuFundBack selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpReturnSkuFundBack record, @Param("example") OpReturnSkuFundBackExample example);

    int updateByExample(@Param("record") OpReturnSkuFundBack record, @Param("example") OpReturnSkuFundBackExample example);

    int updateByPrimaryKeySelective(OpReturnSkuFundBack record);

    int updateByPrimaryKey(OpReturnSkuFundBack record);

    /**
     * Parameters travel in an untyped Map whose keys must match what the mapped statement reads.
     * It returns one record per result row.
     */
    List<OpReturnSkuFundBack> totalSkuFundBackBySoId(Map<String, Object> params);
}
