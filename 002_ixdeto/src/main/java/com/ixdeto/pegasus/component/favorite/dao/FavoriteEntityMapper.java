/*
 * Declares the MyBatis mapper for favorite rows: counting, deleting, inserting, selecting and
 * updating either by primary key or by an example object that carries the filter criteria and
 * ORDER BY clause.
 */
package com.ixdeto.pegasus.component.favorite.dao;

import com.ixdeto.pegasus.component.favorite.model.FavoriteEntity;
import com.ixdeto.pegasus.component.favorite.model.FavoriteEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface FavoriteEntityMapper {

    int countByExample(FavoriteEntityExample example);


    int deleteByExample(FavoriteEntityExample example);


    int deleteByPrimaryKey(Long id);


    int insert(FavoriteEntity record);


    int insertSelective(FavoriteEntity record);


    /**
     * The RowBounds offset and limit are applied by MyBatis to the rows this query returns.
     */
    List<FavoriteEntity> selectByExampleWithRowbounds(FavoriteEntityExample example, RowBounds rowBounds);


    List<FavoriteEntity> selectByExample(FavoriteEntityExample example);


    FavoriteEntity selectByPrimaryKey(Long id);


    int updateByExampleSelective(@Param("record") FavoriteEntity record, @Param("example") FavoriteEntityExample example);


    int updateByExample(@Param("record") FavoriteEntity record, @Param("example") FavoriteEntityExample example);


    int updateByPrimaryKeySelective(FavoriteEntity record);


    int updateByPrimaryKey(FavoriteEntity record);
}
