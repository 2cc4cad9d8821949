/*
 * MyBatis mapper for order parcel SKU rows, with each method bound by name to a mapped statement.
 * Example objects hold the criteria, and the int results of insert, update and delete calls are
 * affected row counts. The WithBLOBs methods are separate statements from their plain
 * counterparts.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.mapper;

import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelSkuEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelSkuEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderParcelSkuEntityMapper {
    int countByExample(OrderParcelSkuEntityExample example);

    int deleteByExample(OrderParcelSkuEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderParcelSkuEntity record);

    int insertSelective(OrderParcelSkuEntity record);

    /**
     * MyBatis applies the RowBounds offset and limit to this statement's result, which pages the
     * query.
     */
    List<OrderParcelSkuEntity> selectByExampleWithBLOBsWithRowbounds(OrderParcelSkuEntityExample example, RowBounds rowBounds);

    List<OrderParcelSkuEntity> selectByExampleWithBLOBs(OrderParcelSkuEntityExample example);

    List<OrderParcelSkuEntity> selectByExampleWithRowbounds(OrderParcelSkuEntityExample example, RowBounds rowBounds);

    List<OrderParcelSkuEntity> selectByExample(OrderParcelSkuEntityExample example);

    OrderParcelSkuEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderParcelSkuEntity record, @Param("example") OrderParcelSkuEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") OrderParcelSkuEntity record, @Param("example") OrderParcelSkuEntityExample example);

    int updateByExample(@Param("record") OrderParcelSkuEntity record, @Param("example") OrderParcelSkuEntityExample example);

    int updateByPrimaryKeySelective(OrderParcelSkuEntity record);

    /**
     * This is a different statement from updateByPrimaryKey, so the method a caller picks decides
     * which SQL runs.
     */
    int updateByPrimaryKeyWithBLOBs(OrderParcelSkuEntity record);

    int updateByPrimaryKey(OrderParcelSkuEntity record);
}
