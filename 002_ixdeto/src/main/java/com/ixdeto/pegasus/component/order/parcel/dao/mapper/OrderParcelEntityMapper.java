/*
 * MyBatis mapper for order parcel rows, bound by method name to mapped statements. Example objects
 * carry the criteria, and the int results of writes are affected row counts. The WithBLOBs and
 * plain variants are distinct statements, so choosing one decides which SQL runs.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.mapper;

import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderParcelEntityMapper {
    int countByExample(OrderParcelEntityExample example);

    int deleteByExample(OrderParcelEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderParcelEntity record);

    int insertSelective(OrderParcelEntity record);

    /**
     * RowBounds makes MyBatis skip the offset and cap how many rows come back from this statement.
     */
    List<OrderParcelEntity> selectByExampleWithBLOBsWithRowbounds(OrderParcelEntityExample example, RowBounds rowBounds);

    List<OrderParcelEntity> selectByExampleWithBLOBs(OrderParcelEntityExample example);

    List<OrderParcelEntity> selectByExampleWithRowbounds(OrderParcelEntityExample example, RowBounds rowBounds);

    List<OrderParcelEntity> selectByExample(OrderParcelEntityExample example);

    OrderParcelEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderParcelEntity record, @Param("example") OrderParcelEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") OrderParcelEntity record, @Param("example") OrderParcelEntityExample example);

    int updateByExample(@Param("record") OrderParcelEntity record, @Param("example") OrderParcelEntityExample example);

    int updateByPrimaryKeySelective(OrderParcelEntity record);

    int updateByPrimaryKeyWithBLOBs(OrderParcelEntity record);

    int updateByPrimaryKey(OrderParcelEntity record);
    
    /**
     * Returns one Integer per row the statement yields for the order, so an order with no matching
     * rows gives an empty list rather than null.
     */
    List<Integer> findPackageStatusByOrderId(Long orderId);
}
