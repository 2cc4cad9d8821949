/*
 * MyBatis mapper for production material detail rows, limited to generated CRUD. Rows are counted,
 * deleted, inserted, selected and updated either by primary key or by an Example criteria object,
 * and each write returns the number of rows it affected.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsPrdcMaterialDetailMapper {
    int countByExample(WhWmsPrdcMaterialDetailExample example);

    int deleteByExample(WhWmsPrdcMaterialDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsPrdcMaterialDetail record);

    int insertSelective(WhWmsPrdcMaterialDetail record);

    List<WhWmsPrdcMaterialDetail> selectByExample(WhWmsPrdcMaterialDetailExample example);

    /**
     * MyBatis returns null here when no row has the given id, so callers must check before use.
     */
    WhWmsPrdcMaterialDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsPrdcMaterialDetail record, @Param("example") WhWmsPrdcMaterialDetailExample example);

    int updateByExample(@Param("record") WhWmsPrdcMaterialDetail record, @Param("example") WhWmsPrdcMaterialDetailExample example);

    int updateByPrimaryKeySelective(WhWmsPrdcMaterialDetail record);

    int updateByPrimaryKey(WhWmsPrdcMaterialDetail record);
}
