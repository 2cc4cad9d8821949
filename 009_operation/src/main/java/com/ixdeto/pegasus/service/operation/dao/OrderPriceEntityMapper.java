/*
 * Binds OrderPriceEntity rows to SQL through MyBatis by Long id or OrderPriceEntityExample. It
 * adds a paged select, a lookup by order id and a list insert.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OrderPriceEntity;
import com.ixdeto.pegasus.service.operation.model.OrderPriceEntityExample;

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
	 * MyBatis treats RowBounds as an offset and limit over the fetched rows, not as a SQL
	 * parameter. For example, offset 20 and limit 10 yield rows 21 to 30 of the full result.
	 */
	List<OrderPriceEntity> selectByExampleWithRowbounds(OrderPriceEntityExample example, RowBounds rowBounds);

	List<OrderPriceEntity> selectByExample(OrderPriceEntityExample example);

	List<OrderPriceEntity> findOrderPriceByOrderId(@Param("orderId") Long orderId);
	
	OrderPriceEntity selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OrderPriceEntity record, @Param("example") OrderPriceEntityExample example);

	int updateByExample(@Param("record") OrderPriceEntity record, @Param("example") OrderPriceEntityExample example);

	int updateByPrimaryKeySelective(OrderPriceEntity record);

	int updateByPrimaryKey(OrderPriceEntity record);

	int insertList(List<OrderPriceEntity> list);

}
