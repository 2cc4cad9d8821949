/*
 * MyBatis mapper for OrderPriceSkuEntity rows, the per-sku price records: count, delete, insert,
 * select and update by primary key or by an OrderPriceSkuEntityExample criteria object, plus a
 * list insert.
 */
package com.ixdeto.pegasus.component.order.price.dao.mapper;

import com.ixdeto.pegasus.component.order.price.model.OrderPriceSkuEntity;
import com.ixdeto.pegasus.component.order.price.model.OrderPriceSkuEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderPriceSkuEntityMapper {
    int countByExample(OrderPriceSkuEntityExample example);

    int deleteByExample(OrderPriceSkuEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderPriceSkuEntity record);

    int insertSelective(OrderPriceSkuEntity record);

    /**
     * Paging comes from the RowBounds offset and limit, applied to the rows the example selects.
     */
    List<OrderPriceSkuEntity> selectByExampleWithRowbounds(OrderPriceSkuEntityExample example, RowBounds rowBounds);

    List<OrderPriceSkuEntity> selectByExample(OrderPriceSkuEntityExample example);

    OrderPriceSkuEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderPriceSkuEntity record, @Param("example") OrderPriceSkuEntityExample example);

    int updateByExample(@Param("record") OrderPriceSkuEntity record, @Param("example") OrderPriceSkuEntityExample example);

    int updateByPrimaryKeySelective(OrderPriceSkuEntity record);

    int updateByPrimaryKey(OrderPriceSkuEntity record);
    
    int insertList(List<OrderPriceSkuEntity> records);
}
