package com.ixdeto.pack.split.service;

import com.ixdeto.pack.split.vo.SplitOrderInfoVO;

/** Stand-in for the package-split system: how a paid order's packages are to be split. */
public interface SalesOrderPackageSplitService {

    SplitOrderInfoVO processSalesOrderPackageSplit(String salesOrderCode);
}
