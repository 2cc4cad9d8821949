/*
 * MyBatis mapper for WhGradeOfQuality rows that holds only the example-based and primary-key CRUD
 * calls. Each method name is the id of the statement MyBatis runs for it.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhGradeOfQualityMapper {
    int countByExample(WhGradeOfQualityExample example);

    int deleteByExample(WhGradeOfQualityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhGradeOfQuality record);

    int insertSelective(WhGradeOfQuality record);

    List<WhGradeOfQuality> selectByExample(WhGradeOfQualityExample example);

    WhGradeOfQuality selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhGradeOfQuality record, @Param("example") WhGradeOfQualityExample example);

    int updateByExample(@Param("record") WhGradeOfQuality record, @Param("example") WhGradeOfQualityExample example);

    int updateByPrimaryKeySelective(WhGradeOfQuality record);

    int updateByPrimaryKey(WhGradeOfQuality record);
}
