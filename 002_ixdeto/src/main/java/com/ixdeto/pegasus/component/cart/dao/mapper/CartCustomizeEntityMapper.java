/*
 * Declares the MyBatis mapper for CartCustomizeEntity rows: counting, selecting, inserting,
 * updating and deleting either by primary key or by a CartCustomizeEntityExample holding the
 * filter criteria. MyBatis supplies the implementation and binds each method to the mapped
 * statement with its name.
 */
package com.ixdeto.pegasus.component.cart.dao.mapper;

import com.ixdeto.pegasus.component.cart.model.CartCustomizeEntity;
import com.ixdeto.pegasus.component.cart.model.CartCustomizeEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CartCustomizeEntityMapper {
    /**
     * countByExample returns how many rows match; the other int-returning methods return the
     * number of rows affected.
     */
    int countByExample(CartCustomizeEntityExample example);

    int deleteByExample(CartCustomizeEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CartCustomizeEntity record);

    int insertSelective(CartCustomizeEntity record);

    /**
     * RowBounds makes MyBatis skip an offset and cap how many of the matching rows come back.
     */
    List<CartCustomizeEntity> selectByExampleWithRowbounds(CartCustomizeEntityExample example, RowBounds rowBounds);

    List<CartCustomizeEntity> selectByExample(CartCustomizeEntityExample example);

    CartCustomizeEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CartCustomizeEntity record, @Param("example") CartCustomizeEntityExample example);

    int updateByExample(@Param("record") CartCustomizeEntity record, @Param("example") CartCustomizeEntityExample example);

    int updateByPrimaryKeySelective(CartCustomizeEntity record);

    int updateByPrimaryKey(CartCustomizeEntity record);
}
