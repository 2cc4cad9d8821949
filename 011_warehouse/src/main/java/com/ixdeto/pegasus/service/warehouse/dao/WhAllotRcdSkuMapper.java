/*
 * MyBatis mapper for the SKU lines of allot records. Besides the generated CRUD by Example and
 * Long key, it offers a processed-quantity update by key and a batch insert.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhAllotRcdSkuMapper {
    int countByExample(WhAllotRcdSkuExample example);

    int deleteByExample(WhAllotRcdSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhAllotRcdSku record);

    int insertSelective(WhAllotRcdSku record);

    List<WhAllotRcdSku> selectByExample(WhAllotRcdSkuExample example);

    /**
     * Yields null when no row has the id.
     */
    WhAllotRcdSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhAllotRcdSku record, @Param("example") WhAllotRcdSkuExample example);

    int updateByExample(@Param("record") WhAllotRcdSku record, @Param("example") WhAllotRcdSkuExample example);

    int updateByPrimaryKeySelective(WhAllotRcdSku record);

    int updateByPrimaryKey(WhAllotRcdSku record);

    int updateProcessedQuantityByPrimaryKey(WhAllotRcdSku record);
    
    
    /**
     * The list is bound as records, the name the SQL loops over; the int result is the row count
     * MyBatis reports.
     */
    int batchInsert(@Param("records") List<WhAllotRcdSku>  records );
}
