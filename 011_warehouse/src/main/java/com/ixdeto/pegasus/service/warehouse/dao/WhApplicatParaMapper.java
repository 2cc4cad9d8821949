/*
 * MyBatis mapper for application parameter rows, limited to the generated CRUD: count, select,
 * update and delete driven by Example objects, plus operations on a Long key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhApplicatPara;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhApplicatParaMapper {
    int countByExample(WhApplicatParaExample example);

    int deleteByExample(WhApplicatParaExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhApplicatPara record);

    int insertSelective(WhApplicatPara record);

    List<WhApplicatPara> selectByExample(WhApplicatParaExample example);

    /**
     * Null when no row has the id.
     */
    WhApplicatPara selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhApplicatPara record, @Param("example") WhApplicatParaExample example);

    int updateByExample(@Param("record") WhApplicatPara record, @Param("example") WhApplicatParaExample example);

    /**
     * Returns how many rows the update changed, which is 0 when the id is absent.
     */
    int updateByPrimaryKeySelective(WhApplicatPara record);

    int updateByPrimaryKey(WhApplicatPara record);
}
