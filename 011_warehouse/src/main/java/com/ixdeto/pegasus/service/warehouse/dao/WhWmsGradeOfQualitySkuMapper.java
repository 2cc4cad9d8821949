/*
 * Declares the MyBatis calls on grade-of-quality SKU rows, reached by Long id or through the
 * matching Example criteria.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsGradeOfQualitySkuMapper {
    int countByExample(WhWmsGradeOfQualitySkuExample example);

    int deleteByExample(WhWmsGradeOfQualitySkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsGradeOfQualitySku record);

    int insertSelective(WhWmsGradeOfQualitySku record);

    List<WhWmsGradeOfQualitySku> selectByExample(WhWmsGradeOfQualitySkuExample example);

    WhWmsGradeOfQualitySku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsGradeOfQualitySku record, @Param("example") WhWmsGradeOfQualitySkuExample example);

    int updateByExample(@Param("record") WhWmsGradeOfQualitySku record, @Param("example") WhWmsGradeOfQualitySkuExample example);

    int updateByPrimaryKeySelective(WhWmsGradeOfQualitySku record);

    int updateByPrimaryKey(WhWmsGradeOfQualitySku record);
}
