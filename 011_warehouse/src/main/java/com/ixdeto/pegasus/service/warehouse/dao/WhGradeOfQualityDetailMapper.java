/*
 * MyBatis mapper for WhGradeOfQualityDetail rows. It exposes the same example-based and by-key
 * CRUD calls as the WhGradeOfQuality mapper and no extra queries. WhGradeOfQualityDetailExample
 * criteria objects drive the count, select, delete and bulk update methods.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhGradeOfQualityDetailMapper {
    int countByExample(WhGradeOfQualityDetailExample example);

    int deleteByExample(WhGradeOfQualityDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhGradeOfQualityDetail record);

    int insertSelective(WhGradeOfQualityDetail record);

    List<WhGradeOfQualityDetail> selectByExample(WhGradeOfQualityDetailExample example);

    /**
     * The return type is a single object, so the call returns null when no row has the given id.
     */
    WhGradeOfQualityDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhGradeOfQualityDetail record, @Param("example") WhGradeOfQualityDetailExample example);

    int updateByExample(@Param("record") WhGradeOfQualityDetail record, @Param("example") WhGradeOfQualityDetailExample example);

    int updateByPrimaryKeySelective(WhGradeOfQualityDetail record);

    int updateByPrimaryKey(WhGradeOfQualityDetail record);
}
