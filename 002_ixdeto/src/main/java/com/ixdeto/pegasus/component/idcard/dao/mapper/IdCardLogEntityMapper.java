/*
 * Declares the MyBatis mapper for identity card log rows, built the same way as the identity card
 * mapper. It offers count, delete, insert, select and update, either by primary key or by an
 * IdCardLogEntityExample filter.
 */
package com.ixdeto.pegasus.component.idcard.dao.mapper;

import com.ixdeto.pegasus.component.idcard.model.IdCardLogEntity;
import com.ixdeto.pegasus.component.idcard.model.IdCardLogEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public abstract interface IdCardLogEntityMapper {
    public abstract int countByExample(IdCardLogEntityExample example);

    public abstract int deleteByExample(IdCardLogEntityExample example);

    public abstract int deleteByPrimaryKey(Long id);

    public abstract int insert(IdCardLogEntity record);

    public abstract int insertSelective(IdCardLogEntity record);

    /**
     * Works like selectByExample, narrowed by the offset and limit in rowBounds.
     */
    public abstract List<IdCardLogEntity> selectByExampleWithRowbounds(IdCardLogEntityExample example, RowBounds rowBounds);

    public abstract List<IdCardLogEntity> selectByExample(IdCardLogEntityExample example);

    public abstract IdCardLogEntity selectByPrimaryKey(Long id);

    public abstract int updateByExampleSelective(@Param("record") IdCardLogEntity record, @Param("example") IdCardLogEntityExample example);

    public abstract int updateByExample(@Param("record") IdCardLogEntity record, @Param("example") IdCardLogEntityExample example);

    public abstract int updateByPrimaryKeySelective(IdCardLogEntity record);

    public abstract int updateByPrimaryKey(IdCardLogEntity record);
}
