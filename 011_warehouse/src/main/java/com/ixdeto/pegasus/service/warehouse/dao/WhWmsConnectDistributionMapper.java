/*
 * Declares MyBatis operations on WhWmsConnectDistribution rows: generic CRUD by example or key,
 * and one query that looks rows up by lists of command ids and command codes.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectDistribution;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectDistributionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectDistributionMapper {
    int countByExample(WhWmsConnectDistributionExample example);

    int deleteByExample(WhWmsConnectDistributionExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectDistribution record);

    int insertSelective(WhWmsConnectDistribution record);

    List<WhWmsConnectDistribution> selectByExample(WhWmsConnectDistributionExample example);

    WhWmsConnectDistribution selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectDistribution record, @Param("example") WhWmsConnectDistributionExample example);

    int updateByExample(@Param("record") WhWmsConnectDistribution record, @Param("example") WhWmsConnectDistributionExample example);

    int updateByPrimaryKeySelective(WhWmsConnectDistribution record);

    int updateByPrimaryKey(WhWmsConnectDistribution record);

    /**
     * Both lists reach the same statement, under the names commandIdList and commandCodeList, and
     * it returns full model rows rather than VOs.
     */
    List<WhWmsConnectDistribution> findPackageDistributionBoxNo(@Param("commandIdList") List<Long> commandIdList,@Param("commandCodeList")
    List<String> commandCodeList);
}
