/*
 * MyBatis mapper for parcel rows, with count, delete, insert, select and update by Long primary
 * key or by an OrderPackageEntityExample. The example selects, the example update and the key
 * update each have a WithBLOBs variant with the same signature beside the plain one. Callers pick
 * whichever statement they need, and the variants are never called automatically.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.mapper;

import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderPackageEntityMapper {
    int countByExample(OrderPackageEntityExample example);

    int deleteByExample(OrderPackageEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderPackageEntity record);

    int insertSelective(OrderPackageEntity record);

    /**
     * Pages the WithBLOBs select: RowBounds gives the offset and the limit applied to the rows
     * returned.
     */
    List<OrderPackageEntity> selectByExampleWithBLOBsWithRowbounds(OrderPackageEntityExample example, RowBounds rowBounds);

    List<OrderPackageEntity> selectByExampleWithBLOBs(OrderPackageEntityExample example);

    List<OrderPackageEntity> selectByExampleWithRowbounds(OrderPackageEntityExample example, RowBounds rowBounds);

    List<OrderPackageEntity> selectByExample(OrderPackageEntityExample example);

    OrderPackageEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderPackageEntity record, @Param("example") OrderPackageEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") OrderPackageEntity record, @Param("example") OrderPackageEntityExample example);

    int updateByExample(@Param("record") OrderPackageEntity record, @Param("example") OrderPackageEntityExample example);

    int updateByPrimaryKeySelective(OrderPackageEntity record);

    /**
     * This key update is a separate statement from updateByPrimaryKey; calling one never runs the
     * other.
     */
    int updateByPrimaryKeyWithBLOBs(OrderPackageEntity record);

    int updateByPrimaryKey(OrderPackageEntity record);
}
