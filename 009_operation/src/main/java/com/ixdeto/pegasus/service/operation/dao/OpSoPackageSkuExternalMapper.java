/*
 * Generated MyBatis mapper exposing example-based and primary-key CRUD for OpSoPackageSkuExternal
 * records, with no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExternal;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExternalExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageSkuExternalMapper {
	
    /**
     * An example without criteria counts, deletes or updates every row, since generator convention
     * then omits the WHERE clause.
     */
    int countByExample(OpSoPackageSkuExternalExample example);

    int deleteByExample(OpSoPackageSkuExternalExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageSkuExternal record);

    /**
     * insert writes every column including nulls; insertSelective writes only non-null properties,
     * so database defaults apply to the rest.
     */
    int insertSelective(OpSoPackageSkuExternal record);

    List<OpSoPackageSkuExternal> selectByExample(OpSoPackageSkuExternalExample example);

    OpSoPackageSkuExternal selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageSkuExternal record, @Param("example") OpSoPackageSkuExternalExample example);

    int updateByExample(@Param("record") OpSoPackageSkuExternal record, @Param("example") OpSoPackageSkuExternalExample example);

    int updateByPrimaryKeySelective(OpSoPackageSkuExternal record);

    int updateByPrimaryKey(OpSoPackageSkuExternal record);
}
