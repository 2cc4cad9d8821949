/*
 * Condition node that branches on the occupied flag stored on the package by the occupy check
 * node. Occupied packages go to the node that runs the store out-stock sub-flow, and all others go
 * to the node that only logs.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.core.NodeCondComponent;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.stereotype.Component;

@Component("pickedUpInStorePackegeOccupyCond")
public class PickedUpInStorePackegeOccupyCondComponent extends NodeCondComponent {

    @Override
    protected Class<? extends NodeComponent> processCond() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        if (soPackage.isPackageOccupyed()) {
            return PickedUpInStorePackegeDoOutStockComponent.class;
        }
        return PickedUpInStorePackegeNoOccupyProcessComponent.class;
    }
}
