/*
 * Declares the MyBatis mapper for CartPackEntity rows, with count, select, insert, update and
 * delete by primary key or by a CartPackEntityExample of criteria. MyBatis builds the
 * implementation and ties each method to the mapped statement of the same name.
 */
package com.ixdeto.pegasus.component.cart.dao.mapper;

import com.ixdeto.pegasus.component.cart.model.CartPackEntity;
import com.ixdeto.pegasus.component.cart.model.CartPackEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CartPackEntityMapper {
    int countByExample(CartPackEntityExample example);

    int deleteByExample(CartPackEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CartPackEntity record);

    int insertSelective(CartPackEntity record);

    /**
     * RowBounds asks MyBatis for a window of the matching rows: an offset and a maximum count.
     */
    List<CartPackEntity> selectByExampleWithRowbounds(CartPackEntityExample example, RowBounds rowBounds);

    List<CartPackEntity> selectByExample(CartPackEntityExample example);

    CartPackEntity selectByPrimaryKey(Long id);

    /**
     * record and example are the names the SQL uses for the two arguments, as MyBatis requires for
     * multi-parameter methods.
     */
    int updateByExampleSelective(@Param("record") CartPackEntity record, @Param("example") CartPackEntityExample example);

    int updateByExample(@Param("record") CartPackEntity record, @Param("example") CartPackEntityExample example);

    int updateByPrimaryKeySelective(CartPackEntity record);

    int updateByPrimaryKey(CartPackEntity record);
}
