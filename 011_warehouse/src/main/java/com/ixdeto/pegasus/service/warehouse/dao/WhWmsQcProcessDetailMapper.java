/*
 * MyBatis mapper for QC process detail rows, offering only the generated CRUD set. Each operation
 * targets rows by primary key or by an Example criteria object, and each insert, update or delete
 * reports how many rows it changed.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsQcProcessDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsQcProcessDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsQcProcessDetailMapper {
    int countByExample(WhWmsQcProcessDetailExample example);

    int deleteByExample(WhWmsQcProcessDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsQcProcessDetail record);

    int insertSelective(WhWmsQcProcessDetail record);

    List<WhWmsQcProcessDetail> selectByExample(WhWmsQcProcessDetailExample example);

    WhWmsQcProcessDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsQcProcessDetail record, @Param("example") WhWmsQcProcessDetailExample example);

    int updateByExample(@Param("record") WhWmsQcProcessDetail record, @Param("example") WhWmsQcProcessDetailExample example);

    int updateByPrimaryKeySelective(WhWmsQcProcessDetail record);

    int updateByPrimaryKey(WhWmsQcProcessDetail record);
}
