/*
 * Declares the MyBatis mapper for OpEBondenMessage rows. It offers generic CRUD keyed by an
 * Integer id plus several sales-order lookups by package code and cusStatus. These lookups come in
 * include and exclude forms, each for either one status or a list of statuses.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpEBondenMessageMapper {
    int countByExample(OpEBondenMessageExample example);

    int deleteByExample(OpEBondenMessageExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpEBondenMessage record);

    int insertSelective(OpEBondenMessage record);

    List<OpEBondenMessage> selectByExample(OpEBondenMessageExample example);
    
    List<OpEBondenMessage> findEBondedSalesOrderByCode(@Param("packageCode") String packageCode, @Param("cusStatus") Integer cusStatus);
    
    List<OpEBondenMessage> findEBondedSalesOrderByStatus(@Param("cusStatusList") List<Integer> cusStatusList, @Param("packageCode") String packageCode);
    
    /**
     * Both PackageCode lookups return one int rather than rows, so each statement must yield a
     * single numeric value. If no value comes back, MyBatis throws, because null cannot be
     * returned as a primitive int.
     */
    int findEBondedSalesOrderByPackageCode(@Param("packageCode") String packageCode);

    int findEBondedSalesOrderByPackageCode1(@Param("packageCode") String packageCode);

    List<OpEBondenMessage> findEBondedSalesOrderByNotStatus(@Param("cusStatus") Integer cusStatus, @Param("packageCode") String packageCode);

    List<OpEBondenMessage> findEBondedSalesOrderByNotInStatus(@Param("cusStatusList") List<Integer> cusStatusList, @Param("packageCode") String packageCode);
    
    OpEBondenMessage selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpEBondenMessage record, @Param("example") OpEBondenMessageExample example);

    int updateByExample(@Param("record") OpEBondenMessage record, @Param("example") OpEBondenMessageExample example);

    int updateByPrimaryKeySelective(OpEBondenMessage record);

    int updateByPrimaryKey(OpEBondenMessage record);
}
