/*
 * Generated MyBatis mapper with example-based and primary-key CRUD for OpSoPackageSkuInner
 * records; the SQL is in mapped statements outside this interface.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageSkuInnerMapper {
    int countByExample(OpSoPackageSkuInnerExample example);

    int deleteByExample(OpSoPackageSkuInnerExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageSkuInner record);

    int insertSelective(OpSoPackageSkuInner record);

    List<OpSoPackageSkuInner> selectByExample(OpSoPackageSkuInnerExample example);

    OpSoPackageSkuInner selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageSkuInner record, @Param("example") OpSoPackageSkuInnerExample example);

    int updateByExample(@Param("record") OpSoPackageSkuInner record, @Param("example") OpSoPackageSkuInnerExample example);

    /**
     * The selective update sets only the record's non-null properties. updateByPrimaryKey also
     * writes nulls, which clears any column the record leaves unset.
     */
    int updateByPrimaryKeySelective(OpSoPackageSkuInner record);

    int updateByPrimaryKey(OpSoPackageSkuInner record);
}
