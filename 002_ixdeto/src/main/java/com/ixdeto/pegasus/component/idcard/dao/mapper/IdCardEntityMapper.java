/*
 * Declares the MyBatis mapper for identity card rows. It offers count, delete, insert, select and
 * update, either by primary key or by an IdCardEntityExample filter.
 */
package com.ixdeto.pegasus.component.idcard.dao.mapper;

import com.ixdeto.pegasus.component.idcard.model.IdCardEntity;
import com.ixdeto.pegasus.component.idcard.model.IdCardEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public abstract interface IdCardEntityMapper {
    public abstract int countByExample(IdCardEntityExample example);

    public abstract int deleteByExample(IdCardEntityExample example);

    public abstract int deleteByPrimaryKey(Long id);

    public abstract int insert(IdCardEntity record);

    public abstract int insertSelective(IdCardEntity record);

    /**
     * RowBounds carries a MyBatis offset and limit that are applied to the example query's
     * results.
     */
    public abstract List<IdCardEntity> selectByExampleWithRowbounds(IdCardEntityExample example, RowBounds rowBounds);

    public abstract List<IdCardEntity> selectByExample(IdCardEntityExample example);

    public abstract IdCardEntity selectByPrimaryKey(Long id);

    public abstract int updateByExampleSelective(@Param("record") IdCardEntity record, @Param("example") IdCardEntityExample example);

    public abstract int updateByExample(@Param("record") IdCardEntity record, @Param("example") IdCardEntityExample example);

    public abstract int updateByPrimaryKeySelective(IdCardEntity record);

    public abstract int updateByPrimaryKey(IdCardEntity record);
}
