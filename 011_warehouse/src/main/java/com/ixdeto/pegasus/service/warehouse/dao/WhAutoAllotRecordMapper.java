/*
 * Declares the MyBatis mapper for WhAutoAllotRecord rows. Besides Example and primary-key CRUD, it
 * has a paged query that returns view objects filtered by a WhAutoAllotCond.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.service.warehouse.cond.WhAutoAllotCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRecordExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotRecordMapper {
    int countByExample(WhAutoAllotRecordExample example);

    int deleteByExample(WhAutoAllotRecordExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotRecord record);

    int insertSelective(WhAutoAllotRecord record);

    List<WhAutoAllotRecord> selectByExample(WhAutoAllotRecordExample example);

    WhAutoAllotRecord selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotRecord record, @Param("example") WhAutoAllotRecordExample example);

    int updateByExample(@Param("record") WhAutoAllotRecord record, @Param("example") WhAutoAllotRecordExample example);

    int updateByPrimaryKeySelective(WhAutoAllotRecord record);

    int updateByPrimaryKey(WhAutoAllotRecord record);

    /**
     * PageRowBounds is a PageHelper RowBounds, so MyBatis takes it as the paging argument rather
     * than a SQL parameter, and cond alone supplies the statement's properties without a prefix;
     * PageHelper can also store the total row count on the bounds object.
     */
    List<WhAutoAllotRecordVO> selectAutoAllotRecords(WhAutoAllotCond cond, PageRowBounds pageRowBounds);
}
