/*
 * Binds OpStoreAnnouncementAccessWay rows to SQL through MyBatis. Each method runs the statement
 * of the same name, keyed by a Long id or filtered by an OpStoreAnnouncementAccessWayExample.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncementAccessWay;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncementAccessWayExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpStoreAnnouncementAccessWayMapper {
    int countByExample(OpStoreAnnouncementAccessWayExample example);

    int deleteByExample(OpStoreAnnouncementAccessWayExample example);

    /**
     * Returns the number of deleted rows, so 0 means no row had this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OpStoreAnnouncementAccessWay record);

    int insertSelective(OpStoreAnnouncementAccessWay record);

    List<OpStoreAnnouncementAccessWay> selectByExample(OpStoreAnnouncementAccessWayExample example);

    OpStoreAnnouncementAccessWay selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpStoreAnnouncementAccessWay record, @Param("example") OpStoreAnnouncementAccessWayExample example);

    int updateByExample(@Param("record") OpStoreAnnouncementAccessWay record, @Param("example") OpStoreAnnouncementAccessWayExample example);

    int updateByPrimaryKeySelective(OpStoreAnnouncementAccessWay record);

    int updateByPrimaryKey(OpStoreAnnouncementAccessWay record);
}
