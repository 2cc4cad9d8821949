/*
 * MyBatis mapper for OrderPriceEntity rows: count, delete, insert, select and update either by
 * primary key or by an OrderPriceEntityExample criteria object, plus a batch insert of a list.
 */
package com.ixdeto.pegasus.component.order.price.dao.mapper;

import com.ixdeto.pegasus.component.order.price.model.OrderPriceEntity;
import com.ixdeto.pegasus.component.order.price.model.OrderPriceEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderPriceEntityMapper {
    int countByExample(OrderPriceEntityExample example);

    int deleteByExample(OrderPriceEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderPriceEntity record);

    int insertSelective(OrderPriceEntity record);

    /**
     * RowBounds makes MyBatis return only the rows within its offset and limit, on top of the
     * example's criteria.
     */
    List<OrderPriceEntity> selectByExampleWithRowbounds(OrderPriceEntityExample example, RowBounds rowBounds);

    List<OrderPriceEntity> selectByExample(OrderPriceEntityExample example);

    OrderPriceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderPriceEntity record, @Param("example") OrderPriceEntityExample example);

    int updateByExample(@Param("record") OrderPriceEntity record, @Param("example") OrderPriceEntityExample example);

    int updateByPrimaryKeySelective(OrderPriceEntity record);

    int updateByPrimaryKey(OrderPriceEntity record);
    
    int insertList(List<OrderPriceEntity> records);
}
