/*
 * Declares the MyBatis mapper for OrderIdentityEntity rows. It has example-driven count, delete,
 * select and update calls plus primary-key operations; an OrderIdentityEntityExample carries the
 * criteria and a RowBounds pages a select.
 */
package com.ixdeto.pegasus.component.order.dao.mapper;

import com.ixdeto.pegasus.component.order.model.OrderIdentityEntity;
import com.ixdeto.pegasus.component.order.model.OrderIdentityEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OrderIdentityEntityMapper {
    int countByExample(OrderIdentityEntityExample example);

    int deleteByExample(OrderIdentityEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrderIdentityEntity record);

    int insertSelective(OrderIdentityEntity record);

    List<OrderIdentityEntity> selectByExampleWithRowbounds(OrderIdentityEntityExample example, RowBounds rowBounds);

    List<OrderIdentityEntity> selectByExample(OrderIdentityEntityExample example);

    OrderIdentityEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderIdentityEntity record, @Param("example") OrderIdentityEntityExample example);

    int updateByExample(@Param("record") OrderIdentityEntity record, @Param("example") OrderIdentityEntityExample example);

    int updateByPrimaryKeySelective(OrderIdentityEntity record);

    int updateByPrimaryKey(OrderIdentityEntity record);
}
