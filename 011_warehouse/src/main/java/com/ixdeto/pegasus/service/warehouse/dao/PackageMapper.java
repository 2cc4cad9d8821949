/*
 * MyBatis mapper with one update, keyed by packageCode, that returns the number of rows changed.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import org.apache.ibatis.annotations.Param;

public interface PackageMapper {


    int updatePackageStatusToWaitingReceive(@Param("packageCode") String packageCode);


}
