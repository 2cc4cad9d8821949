/*
 * Persists WhPreAllotRcdSku rows through MyBatis and adds two example-filtered reads.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhPreAllotRcdSkuMapper {
    int countByExample(WhPreAllotRcdSkuExample example);

    int deleteByExample(WhPreAllotRcdSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhPreAllotRcdSku record);

    int insertSelective(WhPreAllotRcdSku record);

    List<WhPreAllotRcdSku> selectByExample(WhPreAllotRcdSkuExample example);

    WhPreAllotRcdSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhPreAllotRcdSku record, @Param("example") WhPreAllotRcdSkuExample example);

    int updateByExample(@Param("record") WhPreAllotRcdSku record, @Param("example") WhPreAllotRcdSkuExample example);

    int updateByPrimaryKeySelective(WhPreAllotRcdSku record);

    int updateByPrimaryKey(WhPreAllotRcdSku record);

    /**
     * Takes the same example type as selectByExample and returns WhPreAllotRcdSku entities rather
     * than a number, so whatever the SQL computes per row has to come back in that entity's
     * fields.
     */
    List<WhPreAllotRcdSku> findPreAllotRcdSkuCountQuantityByPreId(WhPreAllotRcdSkuExample example);

    /**
     * Shares its filter type with the read above, so one example object can drive both.
     */
    List<WhPreAllotRcdSku> findPreAllotRcdSkuByPreId(WhPreAllotRcdSkuExample example);
}
