/*
 * Gives MyBatis access to OpProdSku rows through the standard example-based and primary-key
 * methods. It adds a product id lookup by SKU code and a list of every SKU code.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.model.OpProdSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpProdSkuMapper {
    int countByExample(OpProdSkuExample example);

    int deleteByExample(OpProdSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpProdSku record);

    int insertSelective(OpProdSku record);

    List<OpProdSku> selectByExample(OpProdSkuExample example);

    OpProdSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpProdSku record, @Param("example") OpProdSkuExample example);

    int updateByExample(@Param("record") OpProdSku record, @Param("example") OpProdSkuExample example);

    int updateByPrimaryKeySelective(OpProdSku record);

    int updateByPrimaryKey(OpProdSku record);
    
    /**
     * Returns null when no row matches, which the boxed Integer allows, and MyBatis throws if
     * several rows match.
     */
    Integer getProductIdByskuCode(String skuCode);
    
    /**
     * Takes no argument, and an empty result comes back as an empty list.
     */
    List<String> getALLSkuCode();
}
