/*
 * Declares export customs records. It finds package codes needing a push (limited, unlimited, or
 * by order number), inserts, looks up ids by package code, updates, deletes, and finds a package
 * code by guid.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpSoPackageEportCustomsRcdVO;

import java.util.List;

public interface OpSoPackageEportCustomsRcdService {

    List<String> findNeedPushPackageCodes();
    
    List<String> findNeedPushPackageCodesByOrderSn(String orderSn);

    List<String> findNeedPushPackageCodesNoLimit(String trimToNull);

    boolean insert(OpSoPackageEportCustomsRcdVO vo);

    Long selectIdByCode(String packageCode);

    boolean update(OpSoPackageEportCustomsRcdVO vo);

    boolean delete(Long id);

    String getPackageCodeByGuid(String guid);

}
