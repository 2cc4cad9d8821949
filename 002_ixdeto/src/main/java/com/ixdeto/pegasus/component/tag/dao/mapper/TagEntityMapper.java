/*
 * MyBatis mapper for tag rows. Each method names a mapped statement that counts, deletes, inserts,
 * selects or updates rows, either by primary key or by the criteria in a TagEntityExample; the
 * write methods return an int count.
 */
package com.ixdeto.pegasus.component.tag.dao.mapper;

import com.ixdeto.pegasus.component.tag.model.TagEntity;
import com.ixdeto.pegasus.component.tag.model.TagEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface TagEntityMapper {
    int countByExample(TagEntityExample example);

    int deleteByExample(TagEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TagEntity record);

    int insertSelective(TagEntity record);

    List<TagEntity> selectByExampleWithRowbounds(TagEntityExample example, RowBounds rowBounds);

    List<TagEntity> selectByExample(TagEntityExample example);

    TagEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") TagEntity record, @Param("example") TagEntityExample example);

    int updateByExample(@Param("record") TagEntity record, @Param("example") TagEntityExample example);

    int updateByPrimaryKeySelective(TagEntity record);

    int updateByPrimaryKey(TagEntity record);
}
