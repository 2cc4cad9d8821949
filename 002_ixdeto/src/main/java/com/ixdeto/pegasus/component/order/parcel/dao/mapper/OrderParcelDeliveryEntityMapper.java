/*
 * MyBatis mapper for order parcel delivery rows. Each method is bound by name to a mapped
 * statement, Example arguments carry the filter criteria, and the int results of insert, update
 * and delete calls are affected row counts.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.mapper;

import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelDeliveryEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelDeliveryEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderParcelDeliveryEntityMapper {
    int countByExample(OrderParcelDeliveryEntityExample example);

    int deleteByExample(OrderParcelDeliveryEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderParcelDeliveryEntity record);

    int insertSelective(OrderParcelDeliveryEntity record);

    /**
     * MyBatis applies the RowBounds offset and limit to the rows this statement returns, which
     * pages the same criteria that selectByExample takes.
     */
    List<OrderParcelDeliveryEntity> selectByExampleWithRowbounds(OrderParcelDeliveryEntityExample example, RowBounds rowBounds);

    List<OrderParcelDeliveryEntity> selectByExample(OrderParcelDeliveryEntityExample example);

    OrderParcelDeliveryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderParcelDeliveryEntity record, @Param("example") OrderParcelDeliveryEntityExample example);

    int updateByExample(@Param("record") OrderParcelDeliveryEntity record, @Param("example") OrderParcelDeliveryEntityExample example);

    int updateByPrimaryKeySelective(OrderParcelDeliveryEntity record);

    int updateByPrimaryKey(OrderParcelDeliveryEntity record);
    
    OrderParcelDeliveryEntity getFirstByOrderId(Long orderId);
}
