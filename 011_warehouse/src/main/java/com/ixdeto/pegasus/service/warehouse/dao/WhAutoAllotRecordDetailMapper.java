/*
 * Declares the MyBatis mapper for WhAutoAllotRecordDetail rows. It holds Example and primary-key
 * CRUD, a batch insert and a batch update over lists, and two reads by record id: one returns
 * WhAutoAllotRecordDetailVO view objects and the other returns the plain entities.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRecordDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRecordDetailExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotRecordDetailMapper {
    int countByExample(WhAutoAllotRecordDetailExample example);

    int deleteByExample(WhAutoAllotRecordDetailExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotRecordDetail record);

    int insertSelective(WhAutoAllotRecordDetail record);

    List<WhAutoAllotRecordDetail> selectByExample(WhAutoAllotRecordDetailExample example);

    WhAutoAllotRecordDetail selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotRecordDetail record, @Param("example") WhAutoAllotRecordDetailExample example);

    int updateByExample(@Param("record") WhAutoAllotRecordDetail record, @Param("example") WhAutoAllotRecordDetailExample example);

    int updateByPrimaryKeySelective(WhAutoAllotRecordDetail record);

    int updateByPrimaryKey(WhAutoAllotRecordDetail record);

    int batchInsert(List<WhAutoAllotRecordDetail> records);

    /**
     * Takes the whole list in one call; the returned int is the count the JDBC driver reports for
     * the statement, which need not equal the list size.
     */
    int batchUpdateRecordLine(List<WhAutoAllotRecordDetail> records);

    List<WhAutoAllotRecordDetailVO> selectDetailByRecordId(Integer recordId);

    List<WhAutoAllotRecordDetail> listDetailByRecordId(Integer recordId);
}
