/*
 * Declares the MyBatis mapper for order product packs: example-based count, delete, select and
 * update, primary-key operations, and one lookup scoped to an order. Methods taking both a record
 * and an example name them with @Param so the statement can refer to each.
 */
package com.ixdeto.pegasus.component.order.dao.mapper;

import com.ixdeto.pegasus.component.order.model.OrderProductPackEntity;
import com.ixdeto.pegasus.component.order.model.OrderProductPackEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderProductPackEntityMapper {
    int countByExample(OrderProductPackEntityExample example);

    int deleteByExample(OrderProductPackEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderProductPackEntity record);

    int insertSelective(OrderProductPackEntity record);

    List<OrderProductPackEntity> selectByExampleWithRowbounds(OrderProductPackEntityExample example, RowBounds rowBounds);

    List<OrderProductPackEntity> selectByExample(OrderProductPackEntityExample example);

    OrderProductPackEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderProductPackEntity record, @Param("example") OrderProductPackEntityExample example);

    int updateByExample(@Param("record") OrderProductPackEntity record, @Param("example") OrderProductPackEntityExample example);

    int updateByPrimaryKeySelective(OrderProductPackEntity record);

    int updateByPrimaryKey(OrderProductPackEntity record);
    
    /**
     * Looks packs up by order id rather than pack id and returns a list, so one order may yield
     * none or several packs.
     */
    List<OrderProductPackEntity> selectOldByOrderId(Long orderId);
}
