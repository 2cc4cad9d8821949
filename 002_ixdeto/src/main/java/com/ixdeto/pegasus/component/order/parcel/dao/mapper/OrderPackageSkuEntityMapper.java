/*
 * MyBatis mapper for the SKU lines of a parcel, with count, delete, insert, select and update by
 * Long primary key or by an OrderPackageSkuEntityExample. Like the parcel mapper, it pairs the
 * example selects, the example update and the key update with WithBLOBs variants of the same
 * signature. Insert, update and delete return affected-row counts.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.mapper;

import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageSkuEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageSkuEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderPackageSkuEntityMapper {
    int countByExample(OrderPackageSkuEntityExample example);

    int deleteByExample(OrderPackageSkuEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderPackageSkuEntity record);

    int insertSelective(OrderPackageSkuEntity record);

    /**
     * Pages the WithBLOBs select: RowBounds gives the offset and the limit of the rows returned.
     */
    List<OrderPackageSkuEntity> selectByExampleWithBLOBsWithRowbounds(OrderPackageSkuEntityExample example, RowBounds rowBounds);

    List<OrderPackageSkuEntity> selectByExampleWithBLOBs(OrderPackageSkuEntityExample example);

    List<OrderPackageSkuEntity> selectByExampleWithRowbounds(OrderPackageSkuEntityExample example, RowBounds rowBounds);

    List<OrderPackageSkuEntity> selectByExample(OrderPackageSkuEntityExample example);

    OrderPackageSkuEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderPackageSkuEntity record, @Param("example") OrderPackageSkuEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") OrderPackageSkuEntity record, @Param("example") OrderPackageSkuEntityExample example);

    int updateByExample(@Param("record") OrderPackageSkuEntity record, @Param("example") OrderPackageSkuEntityExample example);

    int updateByPrimaryKeySelective(OrderPackageSkuEntity record);

    /**
     * A separate statement from updateByPrimaryKey; callers choose which one runs.
     */
    int updateByPrimaryKeyWithBLOBs(OrderPackageSkuEntity record);

    int updateByPrimaryKey(OrderPackageSkuEntity record);
}
