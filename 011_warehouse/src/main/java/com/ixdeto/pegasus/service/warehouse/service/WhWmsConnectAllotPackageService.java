/*
 * Adds, reads, updates and splits allotted package records of a WMS connect. Reads go by id, by
 * connect id, by condition as a list or a Pagination page, by a cont code, and as detail VOs for a
 * connect id. Other calls associate an express with a package and look up records by allotment
 * type.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhConnectAltPackageCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;

import java.util.List;

import page.Pagination;

/**
 * 投航分配包裹信息服务
 */

public interface WhWmsConnectAllotPackageService {
    /**
     * add returns void, so a failure can only surface as an exception, unlike the
     * boolean-returning update, split and associateExpress calls.
     */
    void add(WhWmsConnectAllotPackageVO whWmsConnectAllotPackageVO);

    WhWmsConnectAllotPackageVO findById(Long id);

    List<WhWmsConnectAllotPackageVO> findByConnectId(Long commandConnectId);

    Pagination<WhWmsConnectAllotPackageVO> findByCond(WhConnectAltPackageCond cond);

    List<WhWmsConnectAllotPackageVO> findConnectAltPackageList(WhConnectAltPackageCond cond);
    //响应老wms通知下，根据运单号获取特定的包裹信息
    WhWmsConnectAllotPackageVO findConnectAltPackage(String contCode);

    boolean updateCnnectAltPackage(WhWmsConnectAllotPackageVO connectAllotPackage);

    boolean splitAllotPackage(WhWmsConnectAllotPackageVO whWmsConnectAllotPackageVO);

    /**
     * Returns a list of package VOs for a list of Long ids, not a single date value.
     */
    List<WhWmsConnectAllotPackageVO> findMinEstimatedAllocationDate(List<Long> list);

    List<WhWmsConnectAllotPackageDetailVO> findConnectAltPackageDetailsByConnectId(Long connectId);

    boolean associateExpress(WhWmsConnectAllotPackageVO connectAlPackageVO);

    /**
     * Returns a single VO for a condition, while findConnectAltPackageList returns a list for the
     * same condition type.
     */
    WhWmsConnectAllotPackageVO findConnectBoxsByCond(WhConnectAltPackageCond cond);

    List<WhWmsConnectAllotPackageVO> findAllotTypeByByCond(WhConnectAltPackageCond cond);


}
