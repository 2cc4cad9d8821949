/*
 * MyBatis mapper for AnnouncementEntity rows, with no SQL in this interface. Single-row reads,
 * updates and deletes use the Long primary key, and the ByExample methods take their filter from
 * an AnnouncementEntityExample.
 */
package com.ixdeto.pegasus.component.announcement.dao.mapper;

import com.ixdeto.pegasus.component.announcement.model.AnnouncementEntity;
import com.ixdeto.pegasus.component.announcement.model.AnnouncementEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * Announcement组件-广告公告表AnnouncementEntityMapper数据库操作接口类 
 **/

public interface AnnouncementEntityMapper {
    int countByExample(AnnouncementEntityExample example);

    int deleteByExample(AnnouncementEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AnnouncementEntity record);

    int insertSelective(AnnouncementEntity record);

    /**
     * The RowBounds offset and limit choose which slice of the matching rows is returned.
     */
    List<AnnouncementEntity> selectByExampleWithRowbounds(AnnouncementEntityExample example, RowBounds rowBounds);

    List<AnnouncementEntity> selectByExample(AnnouncementEntityExample example);

    AnnouncementEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AnnouncementEntity record, @Param("example") AnnouncementEntityExample example);

    int updateByExample(@Param("record") AnnouncementEntity record, @Param("example") AnnouncementEntityExample example);

    int updateByPrimaryKeySelective(AnnouncementEntity record);

    int updateByPrimaryKey(AnnouncementEntity record);
}
