/*
 * Maps OpSoThirdpartyOrderSkuInfo rows through MyBatis. Rows are reached by a Long id or by
 * criteria in an OpSoThirdpartyOrderSkuInfoExample, and each method runs the statement of the same
 * name.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderSkuInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderSkuInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoThirdpartyOrderSkuInfoMapper {
    int countByExample(OpSoThirdpartyOrderSkuInfoExample example);

    int deleteByExample(OpSoThirdpartyOrderSkuInfoExample example);

    /**
     * Returns the number of deleted rows, so 0 means no row had this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OpSoThirdpartyOrderSkuInfo record);

    int insertSelective(OpSoThirdpartyOrderSkuInfo record);

    List<OpSoThirdpartyOrderSkuInfo> selectByExample(OpSoThirdpartyOrderSkuInfoExample example);

    /**
     * When no row has this id, MyBatis returns null.
     */
    OpSoThirdpartyOrderSkuInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoThirdpartyOrderSkuInfo record, @Param("example") OpSoThirdpartyOrderSkuInfoExample example);

    int updateByExample(@Param("record") OpSoThirdpartyOrderSkuInfo record, @Param("example") OpSoThirdpartyOrderSkuInfoExample example);

    int updateByPrimaryKeySelective(OpSoThirdpartyOrderSkuInfo record);

    int updateByPrimaryKey(OpSoThirdpartyOrderSkuInfo record);
}
