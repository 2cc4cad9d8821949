/*
 * Declares the MyBatis mapper for WhCommandOutCancel rows. It offers Example and Long primary-key
 * CRUD, plus one extra update, finishCommandOutCancel, driven by a whole record.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutCancel;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutCancelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhCommandOutCancelMapper {
    int countByExample(WhCommandOutCancelExample example);

    int deleteByExample(WhCommandOutCancelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhCommandOutCancel record);

    int insertSelective(WhCommandOutCancel record);

    /**
     * Returns an empty list, never null, when no WhCommandOutCancel row matches the criteria.
     */
    List<WhCommandOutCancel> selectByExample(WhCommandOutCancelExample example);

    WhCommandOutCancel selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhCommandOutCancel record, @Param("example") WhCommandOutCancelExample example);

    int updateByExample(@Param("record") WhCommandOutCancel record, @Param("example") WhCommandOutCancelExample example);

    int updateByPrimaryKeySelective(WhCommandOutCancel record);

    /**
     * Returns the JDBC update count, so zero means no row matched the record.
     */
    int updateByPrimaryKey(WhCommandOutCancel record);

    /**
     * 当指令被回告后改变该表记录的状态
     */
    int finishCommandOutCancel(WhCommandOutCancel record);
}
