/*
 * MyBatis mapper for ID card rows: each method counts, deletes, inserts, selects or updates rows,
 * either by Long primary key or by an IdCardEntityExample holding criteria. The int results of
 * insert, update and delete calls are affected-row counts.
 */
package com.ixdeto.pegasus.component.idcard.dao;

import com.ixdeto.pegasus.component.idcard.model.IdCardEntity;
import com.ixdeto.pegasus.component.idcard.model.IdCardEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface IdCardEntityMapper {
    int countByExample(IdCardEntityExample example);

    int deleteByExample(IdCardEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(IdCardEntity record);

    int insertSelective(IdCardEntity record);

    /**
     * RowBounds supplies an offset and a limit that MyBatis applies to the selected rows.
     */
    List<IdCardEntity> selectByExampleWithRowbounds(IdCardEntityExample example, RowBounds rowBounds);

    List<IdCardEntity> selectByExample(IdCardEntityExample example);

    IdCardEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") IdCardEntity record, @Param("example") IdCardEntityExample example);

    int updateByExample(@Param("record") IdCardEntity record, @Param("example") IdCardEntityExample example);

    int updateByPrimaryKeySelective(IdCardEntity record);

    int updateByPrimaryKey(IdCardEntity record);
}
