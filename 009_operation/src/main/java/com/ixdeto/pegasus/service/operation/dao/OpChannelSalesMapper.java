/*
 * Plain MyBatis CRUD mapper for OpChannelSales rows, addressed by a Long id or by
 * OpChannelSalesExample criteria.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpChannelSales;
import com.ixdeto.pegasus.service.operation.model.OpChannelSalesExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpChannelSalesMapper {
    int countByExample(OpChannelSalesExample example);

    int deleteByExample(OpChannelSalesExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpChannelSales record);

    int insertSelective(OpChannelSales record);

    List<OpChannelSales> selectByExample(OpChannelSalesExample example);

    OpChannelSales selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpChannelSales record, @Param("example") OpChannelSalesExample example);

    int updateByExample(@Param("record") OpChannelSales record, @Param("example") OpChannelSalesExample example);

    int updateByPrimaryKeySelective(OpChannelSales record);

    int updateByPrimaryKey(OpChannelSales record);
}
