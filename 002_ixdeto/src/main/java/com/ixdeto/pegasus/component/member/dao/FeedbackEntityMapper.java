/*
 * Declares the MyBatis data operations on FeedbackEntity rows: count, delete, insert, select and
 * update, addressed either by primary key or by a FeedbackEntityExample criteria object. MyBatis
 * binds each method to the mapped statement of the same name, so renaming a method means renaming
 * that statement too. Methods with BLOBs in their names are separate statements from their plain
 * counterparts. Insert, update and delete return the affected row count.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.FeedbackEntity;
import com.ixdeto.pegasus.component.member.model.FeedbackEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface FeedbackEntityMapper {
    int countByExample(FeedbackEntityExample example);

    int deleteByExample(FeedbackEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(FeedbackEntity record);

    int insertSelective(FeedbackEntity record);

    /**
     * RowBounds offset and limit are applied by MyBatis over the query's results; the example's
     * criteria still decide which rows qualify.
     */
    List<FeedbackEntity> selectByExampleWithBLOBsWithRowbounds(FeedbackEntityExample example, RowBounds rowBounds);

    List<FeedbackEntity> selectByExampleWithBLOBs(FeedbackEntityExample example);

    List<FeedbackEntity> selectByExampleWithRowbounds(FeedbackEntityExample example, RowBounds rowBounds);

    List<FeedbackEntity> selectByExample(FeedbackEntityExample example);

    FeedbackEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") FeedbackEntity record, @Param("example") FeedbackEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") FeedbackEntity record, @Param("example") FeedbackEntityExample example);

    int updateByExample(@Param("record") FeedbackEntity record, @Param("example") FeedbackEntityExample example);

    int updateByPrimaryKeySelective(FeedbackEntity record);

    int updateByPrimaryKeyWithBLOBs(FeedbackEntity record);

    int updateByPrimaryKey(FeedbackEntity record);
}
