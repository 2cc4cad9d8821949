/*
 * MyBatis mapper for parcel delivery-info rows: each method counts, deletes, inserts, selects or
 * updates rows, either by Long primary key or by an example object holding criteria. Insert,
 * update and delete return affected-row counts, while countByExample returns the number of
 * matching rows.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.mapper;

import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageDeliveryInfoEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageDeliveryInfoEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderPackageDeliveryInfoEntityMapper {
    int countByExample(OrderPackageDeliveryInfoEntityExample example);

    int deleteByExample(OrderPackageDeliveryInfoEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderPackageDeliveryInfoEntity record);

    int insertSelective(OrderPackageDeliveryInfoEntity record);

    /**
     * Same select as selectByExample, with RowBounds giving the offset and limit of the rows
     * returned.
     */
    List<OrderPackageDeliveryInfoEntity> selectByExampleWithRowbounds(OrderPackageDeliveryInfoEntityExample example, RowBounds rowBounds);

    List<OrderPackageDeliveryInfoEntity> selectByExample(OrderPackageDeliveryInfoEntityExample example);

    OrderPackageDeliveryInfoEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderPackageDeliveryInfoEntity record, @Param("example") OrderPackageDeliveryInfoEntityExample example);

    int updateByExample(@Param("record") OrderPackageDeliveryInfoEntity record, @Param("example") OrderPackageDeliveryInfoEntityExample example);

    /**
     * OrderParcelDeliveryInfoDaoImpl.save calls this method and treats a zero result as a failed
     * save.
     */
    int updateByPrimaryKeySelective(OrderPackageDeliveryInfoEntity record);

    int updateByPrimaryKey(OrderPackageDeliveryInfoEntity record);
}
