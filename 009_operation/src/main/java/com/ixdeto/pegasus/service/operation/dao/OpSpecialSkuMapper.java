/*
 * Declares MyBatis statements over OpSpecialSku rows by Long id or by OpSpecialSkuExample
 * criteria, covering count, insert, select, update and delete.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSpecialSku;
import com.ixdeto.pegasus.service.operation.model.OpSpecialSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSpecialSkuMapper {
    int countByExample(OpSpecialSkuExample example);

    int deleteByExample(OpSpecialSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSpecialSku record);

    int insertSelective(OpSpecialSku record);

    /**
     * MyBatis returns an empty list, not null, when no row matches.
     */
    List<OpSpecialSku> selectByExample(OpSpecialSkuExample example);

    OpSpecialSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSpecialSku record, @Param("example") OpSpecialSkuExample example);

    int updateByExample(@Param("record") OpSpecialSku record, @Param("example") OpSpecialSkuExample example);

    int updateByPrimaryKeySelective(OpSpecialSku record);

    int updateByPrimaryKey(OpSpecialSku record);
}
