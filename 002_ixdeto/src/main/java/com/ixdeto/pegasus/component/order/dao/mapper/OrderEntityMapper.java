/*
 * Declares the MyBatis mapper for order rows: MyBatis binds each method to a mapped statement of
 * the same id, and the int results of insert, update and delete are affected-row counts. Reads
 * return either OrderEntity or OrderEntityWithBLOBs depending on the method, and criteria travel
 * in an OrderEntityExample. Owner-based delivery lookups pair a count with a page query driven by
 * offset and limit.
 */
package com.ixdeto.pegasus.component.order.dao.mapper;

import com.ixdeto.pegasus.component.order.model.OrderEntity;
import com.ixdeto.pegasus.component.order.model.OrderEntityExample;
import com.ixdeto.pegasus.component.order.model.OrderEntityWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderEntityMapper {
    int countByExample(OrderEntityExample example);

    int deleteByExample(OrderEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderEntityWithBLOBs record);

    int insertSelective(OrderEntityWithBLOBs record);

    /**
     * MyBatis applies the RowBounds offset and limit to the rows it reads back, skipping offset
     * rows and stopping after limit.
     */
    List<OrderEntityWithBLOBs> selectByExampleWithBLOBsWithRowbounds(OrderEntityExample example, RowBounds rowBounds);

    List<OrderEntityWithBLOBs> selectByExampleWithBLOBs(OrderEntityExample example);

    List<OrderEntity> selectByExampleWithRowbounds(OrderEntityExample example, RowBounds rowBounds);

    List<OrderEntity> selectByExample(OrderEntityExample example);

    OrderEntityWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderEntityWithBLOBs record, @Param("example") OrderEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") OrderEntityWithBLOBs record, @Param("example") OrderEntityExample example);

    int updateByExample(@Param("record") OrderEntity record, @Param("example") OrderEntityExample example);

    int updateByPrimaryKeySelective(OrderEntityWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(OrderEntityWithBLOBs record);

    int updateByPrimaryKey(OrderEntity record);

    int getOverseaProductCount(Long id);
    
    int countDeliveringByOwnerId(Long ownerId);
    
    /**
     * This query pages through explicit offset and limit parameters passed to the statement.
     * countDeliveringByOwnerId gives the total for the same owner.
     */
    List<OrderEntity> findDeliveringByOwnerId(@Param("ownerId")Long ownerId, @Param("offset") int offset, @Param("limit")  int limit);
}
