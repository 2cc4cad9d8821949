/*
 * MyBatis mapper for allot difference detail rows, offering only the generated CRUD set. Example
 * objects select, count, update or delete the matching rows, and the Long primary key addresses a
 * single row.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotDiffDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotDiffDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAllotDiffDetailMapper {
    int countByExample(WhAllotDiffDetailExample example);

    int deleteByExample(WhAllotDiffDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhAllotDiffDetail record);

    int insertSelective(WhAllotDiffDetail record);

    List<WhAllotDiffDetail> selectByExample(WhAllotDiffDetailExample example);

    /**
     * MyBatis returns null here when no row has this id.
     */
    WhAllotDiffDetail selectByPrimaryKey(Long id);

    /**
     * Both arguments are named so the SQL can take column values from record and the row filter
     * from example.
     */
    int updateByExampleSelective(@Param("record") WhAllotDiffDetail record, @Param("example") WhAllotDiffDetailExample example);

    int updateByExample(@Param("record") WhAllotDiffDetail record, @Param("example") WhAllotDiffDetailExample example);

    int updateByPrimaryKeySelective(WhAllotDiffDetail record);

    int updateByPrimaryKey(WhAllotDiffDetail record);
}
