/*
 * Declares express subscription records: package codes still to subscribe, inserting records, and
 * handling last-result messages for packages and for allots, both of which may throw.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeLastResult;
import com.ixdeto.pegasus.service.operation.vo.OpSoExpressSubscribeRcdVO;

import java.util.List;

public interface OpSoExpressSubscribeRcdService {
    
    List<String> findNeedSubscribePackageCodes();

    boolean insert(OpSoExpressSubscribeRcdVO record);

    boolean processPackageExpressSubscribeMessage(OpExpressSubscribeLastResult lastResult)
            throws Exception;

    boolean processAllotExpressSubscribeMessage(OpExpressSubscribeLastResult lastResult) throws Exception;
}
