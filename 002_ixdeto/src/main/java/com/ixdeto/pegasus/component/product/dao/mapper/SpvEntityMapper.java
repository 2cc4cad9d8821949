/*
 * Declares the SPV table operations used by the product services. The example queries filter with
 * SpvEntityExample criteria, the key methods address one row by id, and selectBySkuCode lists the
 * SPVs that hold a SKU code.
 */
package com.ixdeto.pegasus.component.product.dao.mapper;

import com.ixdeto.pegasus.component.product.model.SpvEntity;
import com.ixdeto.pegasus.component.product.model.SpvEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * MyBatis mapper; statements bind to the methods by name and writes return affected row counts.
 */
public interface SpvEntityMapper {
    int countByExample(SpvEntityExample example);

    int deleteByExample(SpvEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SpvEntity record);

    int insertSelective(SpvEntity record);

    List<SpvEntity> selectByExampleWithRowbounds(SpvEntityExample example, RowBounds rowBounds);

    List<SpvEntity> selectByExample(SpvEntityExample example);

    SpvEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SpvEntity record, @Param("example") SpvEntityExample example);

    int updateByExample(@Param("record") SpvEntity record, @Param("example") SpvEntityExample example);

    int updateByPrimaryKeySelective(SpvEntity record);

    int updateByPrimaryKey(SpvEntity record);

    /**
     * Returns a list because several SPV rows may match one code; SpvDaoImpl uses only the id of
     * each row.
     */
    List<SpvEntity> selectBySkuCode(String skuCode);
}
