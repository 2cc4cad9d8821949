/*
 * Declares the MyBatis mapper for TempCartCustomizeEntity rows, offering counts, selects, inserts,
 * updates and deletes driven either by primary key or by a TempCartCustomizeEntityExample of
 * criteria. MyBatis generates the implementation at runtime and routes each method to the mapped
 * statement carrying its name.
 */
package com.ixdeto.pegasus.component.cart.dao.mapper;

import com.ixdeto.pegasus.component.cart.model.TempCartCustomizeEntity;
import com.ixdeto.pegasus.component.cart.model.TempCartCustomizeEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface TempCartCustomizeEntityMapper {
    int countByExample(TempCartCustomizeEntityExample example);

    int deleteByExample(TempCartCustomizeEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TempCartCustomizeEntity record);

    int insertSelective(TempCartCustomizeEntity record);

    /**
     * The RowBounds argument has MyBatis skip an offset of matching rows and return at most a
     * limit.
     */
    List<TempCartCustomizeEntity> selectByExampleWithRowbounds(TempCartCustomizeEntityExample example, RowBounds rowBounds);

    List<TempCartCustomizeEntity> selectByExample(TempCartCustomizeEntityExample example);

    TempCartCustomizeEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") TempCartCustomizeEntity record, @Param("example") TempCartCustomizeEntityExample example);

    int updateByExample(@Param("record") TempCartCustomizeEntity record, @Param("example") TempCartCustomizeEntityExample example);

    int updateByPrimaryKeySelective(TempCartCustomizeEntity record);

    int updateByPrimaryKey(TempCartCustomizeEntity record);
}
