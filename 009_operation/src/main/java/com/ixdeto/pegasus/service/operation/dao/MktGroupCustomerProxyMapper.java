/*
 * Declares MyBatis data access for MktGroupCustomerProxy rows keyed by a Long id, limited to the
 * generic count, delete, insert, select and update methods with no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktGroupCustomerProxyMapper {
    int countByExample(MktGroupCustomerProxyExample example);

    int deleteByExample(MktGroupCustomerProxyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktGroupCustomerProxy record);

    int insertSelective(MktGroupCustomerProxy record);

    List<MktGroupCustomerProxy> selectByExample(MktGroupCustomerProxyExample example);

    /**
     * Returns null when no row has this id.
     */
    MktGroupCustomerProxy selectByPrimaryKey(Long id);

    /**
     * Returns how many rows the mapped statement updated; the record supplies the values and the
     * example supplies the filter.
     */
    int updateByExampleSelective(@Param("record") MktGroupCustomerProxy record, @Param("example") MktGroupCustomerProxyExample example);

    int updateByExample(@Param("record") MktGroupCustomerProxy record, @Param("example") MktGroupCustomerProxyExample example);

    int updateByPrimaryKeySelective(MktGroupCustomerProxy record);

    int updateByPrimaryKey(MktGroupCustomerProxy record);
}
