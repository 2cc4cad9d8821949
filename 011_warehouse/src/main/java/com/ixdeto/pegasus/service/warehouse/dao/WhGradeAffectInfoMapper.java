/*
 * MyBatis mapper for WhGradeAffectInfo rows. It only counts, lists, inserts, updates and deletes
 * them, either by WhGradeAffectInfoExample criteria or by Long primary key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhGradeAffectInfoMapper {
    int countByExample(WhGradeAffectInfoExample example);

    int deleteByExample(WhGradeAffectInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhGradeAffectInfo record);

    int insertSelective(WhGradeAffectInfo record);

    /**
     * Results come back as a List, so a filter that matches nothing yields an empty list rather
     * than null.
     */
    List<WhGradeAffectInfo> selectByExample(WhGradeAffectInfoExample example);

    WhGradeAffectInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhGradeAffectInfo record, @Param("example") WhGradeAffectInfoExample example);

    int updateByExample(@Param("record") WhGradeAffectInfo record, @Param("example") WhGradeAffectInfoExample example);

    int updateByPrimaryKeySelective(WhGradeAffectInfo record);

    int updateByPrimaryKey(WhGradeAffectInfo record);
}
