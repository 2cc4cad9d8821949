/*
 * MyBatis mapper giving row access to WhCustomizatonParam, either by Long primary key or through a
 * WhCustomizatonParamExample filter, with no custom queries. The int results of insert, update and
 * delete are MyBatis's affected row counts.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParam;
import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParamExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhCustomizatonParamMapper {
    int countByExample(WhCustomizatonParamExample example);

    int deleteByExample(WhCustomizatonParamExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhCustomizatonParam record);

    int insertSelective(WhCustomizatonParam record);

    List<WhCustomizatonParam> selectByExample(WhCustomizatonParamExample example);

    WhCustomizatonParam selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhCustomizatonParam record, @Param("example") WhCustomizatonParamExample example);

    int updateByExample(@Param("record") WhCustomizatonParam record, @Param("example") WhCustomizatonParamExample example);

    int updateByPrimaryKeySelective(WhCustomizatonParam record);

    int updateByPrimaryKey(WhCustomizatonParam record);
}
