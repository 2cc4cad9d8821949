/*
 * MyBatis mapper for OpSoPackageSkuCustomize rows. It provides generated CRUD, an example query
 * paged with RowBounds, and a lookup by sales order id and sku code.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface OpSoPackageSkuCustomizeMapper {
    int countByExample(OpSoPackageSkuCustomizeExample example);

    int deleteByExample(OpSoPackageSkuCustomizeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageSkuCustomize record);

    int insertSelective(OpSoPackageSkuCustomize record);

    /**
     * MyBatis applies the RowBounds offset and limit by skipping and cutting rows from the full
     * result rather than limiting the SQL, so a large offset still reads every skipped row.
     */
    List<OpSoPackageSkuCustomize> selectByExampleWithRowbounds(OpSoPackageSkuCustomizeExample example, RowBounds rowBounds);

    List<OpSoPackageSkuCustomize> selectByExample(OpSoPackageSkuCustomizeExample example);

    OpSoPackageSkuCustomize selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageSkuCustomize record, @Param("example") OpSoPackageSkuCustomizeExample example);

    int updateByExample(@Param("record") OpSoPackageSkuCustomize record, @Param("example") OpSoPackageSkuCustomizeExample example);

    int updateByPrimaryKeySelective(OpSoPackageSkuCustomize record);

    int updateByPrimaryKey(OpSoPackageSkuCustomize record); 
    
    List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeListBySkuCode(
    		@Param("salesOrderId") Long salesOrderId,
    		@Param("skuCode") String skuCode);
}
