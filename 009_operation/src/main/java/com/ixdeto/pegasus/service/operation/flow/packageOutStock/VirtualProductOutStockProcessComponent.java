/*
 * Flow node that passes the whole package from the slot to the inner sales-order service's virtual
 * out-stock call. Any exception from that call propagates and fails the flow, unlike the points
 * and message nodes, which swallow errors.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("virtualProductOutStockProcess")
public class VirtualProductOutStockProcessComponent extends NodeComponent {

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;


    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        opSalesOrderInnerService.virtualPackageOutStock(soPackage);
    }
}
