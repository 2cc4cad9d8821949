/*
 * Declares the MyBatis mapper for OpSoPackageEportCustomsRcd rows. It offers generated
 * example-based and primary-key CRUD, plus lookups that return package codes, a package code by
 * guid and an id by code. Each method is bound by name to a mapped statement defined outside this
 * interface, so the SQL itself cannot be seen here.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageEportCustomsRcd;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageEportCustomsRcdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageEportCustomsRcdMapper {
	
    int countByExample(OpSoPackageEportCustomsRcdExample example);

    int deleteByExample(OpSoPackageEportCustomsRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageEportCustomsRcd record);

    int insertSelective(OpSoPackageEportCustomsRcd record);

    List<OpSoPackageEportCustomsRcd> selectByExample(OpSoPackageEportCustomsRcdExample example);

    OpSoPackageEportCustomsRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageEportCustomsRcd record, @Param("example") OpSoPackageEportCustomsRcdExample example);

    int updateByExample(@Param("record") OpSoPackageEportCustomsRcd record, @Param("example") OpSoPackageEportCustomsRcdExample example);

    int updateByPrimaryKeySelective(OpSoPackageEportCustomsRcd record);

    int updateByPrimaryKey(OpSoPackageEportCustomsRcd record);
    
    /**
     * 查找需要推单给海关的包裹
     * @return
     */
    List<String> findNeedPushPackageCodes();

    List<String> findNeedPushPackageCodesNoLimit(@Param("packageCode") String pushRcdCode);
    
    /**
     * Binds its argument under the same packageCode name as the method above, whatever the Java
     * parameter is called.
     */
    List<String> findNeedPushPackageCodesByOrderSn(@Param("packageCode")  String pushRcdCode);
    
    /**
     * Takes a single unannotated argument. For a single-result method MyBatis returns null when no
     * row matches and throws TooManyResultsException when several do.
     */
    String getPackageCodeByGuid(String guid);
    
    Long selectIdByCode(String code);
    
}
