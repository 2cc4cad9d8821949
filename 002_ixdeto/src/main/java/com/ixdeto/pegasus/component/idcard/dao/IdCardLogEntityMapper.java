/*
 * MyBatis mapper for ID card log rows, offering the same operations as the ID card mapper: count,
 * delete, insert, select and update by Long primary key or by an IdCardLogEntityExample of
 * criteria. Insert, update and delete return affected-row counts.
 */
package com.ixdeto.pegasus.component.idcard.dao;

import com.ixdeto.pegasus.component.idcard.model.IdCardLogEntity;
import com.ixdeto.pegasus.component.idcard.model.IdCardLogEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface IdCardLogEntityMapper {
    int countByExample(IdCardLogEntityExample example);

    int deleteByExample(IdCardLogEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(IdCardLogEntity record);

    int insertSelective(IdCardLogEntity record);

    /**
     * Same select as selectByExample, with RowBounds giving the offset and limit of the rows
     * returned.
     */
    List<IdCardLogEntity> selectByExampleWithRowbounds(IdCardLogEntityExample example, RowBounds rowBounds);

    List<IdCardLogEntity> selectByExample(IdCardLogEntityExample example);

    IdCardLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") IdCardLogEntity record, @Param("example") IdCardLogEntityExample example);

    int updateByExample(@Param("record") IdCardLogEntity record, @Param("example") IdCardLogEntityExample example);

    int updateByPrimaryKeySelective(IdCardLogEntity record);

    int updateByPrimaryKey(IdCardLogEntity record);
}
