/*
 * Flow node that asks the make-order service whether the package's SKUs are occupied. It stores
 * the boolean answer on the package object itself, where the occupy condition nodes later read it
 * through isPackageOccupyed.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("packageOccupyCheck")
public class PackageOccupyCheckComponent extends NodeComponent {

    @Autowired
    private OpMakeOrderService opMakeOrderService;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        boolean allOccupied = opMakeOrderService.checkPackageSkuOccupy(soPackage);
        soPackage.setPackageOccupyed(allOccupied);
    }
}
