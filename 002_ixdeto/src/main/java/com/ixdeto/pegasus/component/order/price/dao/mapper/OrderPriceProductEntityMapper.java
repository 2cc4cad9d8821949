/*
 * MyBatis mapper for OrderPriceProductEntity rows, with the same set of operations as the other
 * order price mappers: work by primary key or by an OrderPriceProductEntityExample criteria
 * object, plus insertList for writing many records in one call.
 */
package com.ixdeto.pegasus.component.order.price.dao.mapper;

import com.ixdeto.pegasus.component.order.price.model.OrderPriceProductEntity;
import com.ixdeto.pegasus.component.order.price.model.OrderPriceProductEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderPriceProductEntityMapper {
    int countByExample(OrderPriceProductEntityExample example);

    int deleteByExample(OrderPriceProductEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderPriceProductEntity record);

    int insertSelective(OrderPriceProductEntity record);

    /**
     * The RowBounds offset and limit cut the rows that match the example down to one page.
     */
    List<OrderPriceProductEntity> selectByExampleWithRowbounds(OrderPriceProductEntityExample example, RowBounds rowBounds);

    List<OrderPriceProductEntity> selectByExample(OrderPriceProductEntityExample example);

    OrderPriceProductEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderPriceProductEntity record, @Param("example") OrderPriceProductEntityExample example);

    int updateByExample(@Param("record") OrderPriceProductEntity record, @Param("example") OrderPriceProductEntityExample example);

    int updateByPrimaryKeySelective(OrderPriceProductEntity record);

    int updateByPrimaryKey(OrderPriceProductEntity record);
    
    int insertList(List<OrderPriceProductEntity> records);
}
