package com.ixdeto.pcs.sservice;

import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInvVO;

import java.util.List;

/** Stand-in for the production system (PCS): allot or production jobs of customized package SKUs. */
public interface SPrdcJobService {

    void createAllotOrPrdcJob(List<WhPackageInvVO> packageSkus);
}
