/*
 * Declares the MyBatis calls on grade-of-quality rows: count, list, insert, update and delete,
 * either for one Long id or for every row the matching Example criteria selects.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsGradeOfQualityMapper {
    int countByExample(WhWmsGradeOfQualityExample example);

    /**
     * Removes every row the example's criteria select and returns how many were deleted.
     */
    int deleteByExample(WhWmsGradeOfQualityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsGradeOfQuality record);

    int insertSelective(WhWmsGradeOfQuality record);

    List<WhWmsGradeOfQuality> selectByExample(WhWmsGradeOfQualityExample example);

    WhWmsGradeOfQuality selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsGradeOfQuality record, @Param("example") WhWmsGradeOfQualityExample example);

    int updateByExample(@Param("record") WhWmsGradeOfQuality record, @Param("example") WhWmsGradeOfQualityExample example);

    int updateByPrimaryKeySelective(WhWmsGradeOfQuality record);

    int updateByPrimaryKey(WhWmsGradeOfQuality record);
}
