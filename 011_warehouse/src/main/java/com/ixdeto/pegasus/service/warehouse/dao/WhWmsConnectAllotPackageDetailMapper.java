/*
 * Declares MyBatis operations on WhWmsConnectAllotPackageDetail rows, limited to the standard
 * count, insert, select, update and delete statements addressed by an example object or primary
 * key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackageDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackageDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectAllotPackageDetailMapper {
    int countByExample(WhWmsConnectAllotPackageDetailExample example);

    int deleteByExample(WhWmsConnectAllotPackageDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectAllotPackageDetail record);

    int insertSelective(WhWmsConnectAllotPackageDetail record);

    List<WhWmsConnectAllotPackageDetail> selectByExample(WhWmsConnectAllotPackageDetailExample example);

    WhWmsConnectAllotPackageDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectAllotPackageDetail record, @Param("example") WhWmsConnectAllotPackageDetailExample example);

    int updateByExample(@Param("record") WhWmsConnectAllotPackageDetail record, @Param("example") WhWmsConnectAllotPackageDetailExample example);

    int updateByPrimaryKeySelective(WhWmsConnectAllotPackageDetail record);

    int updateByPrimaryKey(WhWmsConnectAllotPackageDetail record);
}
