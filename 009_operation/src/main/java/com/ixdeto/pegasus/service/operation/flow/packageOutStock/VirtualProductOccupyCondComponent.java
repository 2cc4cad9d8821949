/*
 * Condition node for virtual packages that branches on the occupied flag stored on the package.
 * Occupied packages go to the node running the virtual out-stock sub-flow, and the others go to a
 * node that throws OP0004.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.core.NodeCondComponent;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.stereotype.Component;

@Component("virtualProductOccupyCond")
public class VirtualProductOccupyCondComponent extends NodeCondComponent {

    @Override
    protected Class<? extends NodeComponent> processCond() throws Exception {
        OpSoPackageVO soPackageVO = this.getSlot().getRequestData();
        if (soPackageVO.isPackageOccupyed()) {
            return VirtualProductDoOutStockComponent.class;
        }
        return VirutalProductOccupyErrorComponent.class;
    }
}
