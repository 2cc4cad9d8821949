/*
 * MyBatis mapper for the SKU rows under application parameters, with the same generated CRUD set.
 * Example objects filter the rows, and the Long primary key addresses a single row.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaSku;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhApplicatParaSkuMapper {
    int countByExample(WhApplicatParaSkuExample example);

    int deleteByExample(WhApplicatParaSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhApplicatParaSku record);

    int insertSelective(WhApplicatParaSku record);

    List<WhApplicatParaSku> selectByExample(WhApplicatParaSkuExample example);

    WhApplicatParaSku selectByPrimaryKey(Long id);

    /**
     * The two named arguments let the SQL take values from record and criteria from example; the
     * result is the number of rows changed.
     */
    int updateByExampleSelective(@Param("record") WhApplicatParaSku record, @Param("example") WhApplicatParaSkuExample example);

    int updateByExample(@Param("record") WhApplicatParaSku record, @Param("example") WhApplicatParaSkuExample example);

    int updateByPrimaryKeySelective(WhApplicatParaSku record);

    int updateByPrimaryKey(WhApplicatParaSku record);
}
