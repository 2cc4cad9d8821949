/*
 * Declares MyBatis access to package cancellation records: criteria and primary-key CRUD, plus a
 * lookup of cancellation entries that matches one code against either of two package identifiers.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageCancel;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCancelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageCancelMapper {
    int countByExample(OpSoPackageCancelExample example);

    int deleteByExample(OpSoPackageCancelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageCancel record);

    int insertSelective(OpSoPackageCancel record);

    List<OpSoPackageCancel> selectByExample(OpSoPackageCancelExample example);

    OpSoPackageCancel selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageCancel record, @Param("example") OpSoPackageCancelExample example);

    int updateByExample(@Param("record") OpSoPackageCancel record, @Param("example") OpSoPackageCancelExample example);

    int updateByPrimaryKeySelective(OpSoPackageCancel record);

    int updateByPrimaryKey(OpSoPackageCancel record);
    
    /**
     * 通过运单号或物流号查询取消消息
     */
    List<OpSoPackageCancel> selectByPackageCodeOrDeliveryCode(String code);
}
