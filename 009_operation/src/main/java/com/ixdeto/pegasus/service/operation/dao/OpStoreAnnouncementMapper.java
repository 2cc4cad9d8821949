/*
 * Maps OpStoreAnnouncement rows through MyBatis by Long id or OpStoreAnnouncementExample. Selects
 * and updates come in plain and WithBLOBs variants, and two methods take an
 * OpStoreAnnouncementCond bound as cond for a matching list and count.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpStoreAnnouncementCond;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncement;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncementExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpStoreAnnouncementMapper {
    int countByExample(OpStoreAnnouncementExample example);

    int deleteByExample(OpStoreAnnouncementExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpStoreAnnouncement record);

    int insertSelective(OpStoreAnnouncement record);

    /**
     * Takes the same criteria as selectByExample but runs a separate mapped statement; which
     * columns each returns is set in the mapping.
     */
    List<OpStoreAnnouncement> selectByExampleWithBLOBs(OpStoreAnnouncementExample example);

    List<OpStoreAnnouncement> selectByExample(OpStoreAnnouncementExample example);

    OpStoreAnnouncement selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpStoreAnnouncement record, @Param("example") OpStoreAnnouncementExample example);

    int updateByExampleWithBLOBs(@Param("record") OpStoreAnnouncement record, @Param("example") OpStoreAnnouncementExample example);

    int updateByExample(@Param("record") OpStoreAnnouncement record, @Param("example") OpStoreAnnouncementExample example);

    int updateByPrimaryKeySelective(OpStoreAnnouncement record);

    /**
     * Runs its own mapped statement, apart from updateByPrimaryKey; the record must carry the id
     * that selects the row.
     */
    int updateByPrimaryKeyWithBLOBs(OpStoreAnnouncement record);

    int updateByPrimaryKey(OpStoreAnnouncement record);
    
    /**
     * The condition is read in SQL through the name cond, the same binding countByCond uses.
     */
    public List<OpStoreAnnouncement> findByCond(@Param("cond") OpStoreAnnouncementCond cond);
    
    public int countByCond(@Param("cond") OpStoreAnnouncementCond cond);
}
