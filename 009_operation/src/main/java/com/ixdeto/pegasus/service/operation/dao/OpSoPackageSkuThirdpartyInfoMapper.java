/*
 * Generated MyBatis mapper with example-based and primary-key CRUD for
 * OpSoPackageSkuThirdpartyInfo records and no custom queries. Each method maps by name to a
 * statement defined outside this interface.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuThirdpartyInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuThirdpartyInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageSkuThirdpartyInfoMapper {
    int countByExample(OpSoPackageSkuThirdpartyInfoExample example);

    /**
     * By generator convention an example with no criteria yields no WHERE clause, so this removes
     * every row.
     */
    int deleteByExample(OpSoPackageSkuThirdpartyInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageSkuThirdpartyInfo record);

    int insertSelective(OpSoPackageSkuThirdpartyInfo record);

    List<OpSoPackageSkuThirdpartyInfo> selectByExample(OpSoPackageSkuThirdpartyInfoExample example);

    /**
     * Returns null when no row has the given id.
     */
    OpSoPackageSkuThirdpartyInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageSkuThirdpartyInfo record, @Param("example") OpSoPackageSkuThirdpartyInfoExample example);

    int updateByExample(@Param("record") OpSoPackageSkuThirdpartyInfo record, @Param("example") OpSoPackageSkuThirdpartyInfoExample example);

    int updateByPrimaryKeySelective(OpSoPackageSkuThirdpartyInfo record);

    int updateByPrimaryKey(OpSoPackageSkuThirdpartyInfo record);
}
