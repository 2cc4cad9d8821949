/*
 * Flow node that runs the virtual out-stock sub-flow for the package in the slot. It passes this
 * node's slot index, so the sub-flow shares the same slot and package object as the calling chain.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.entity.data.DefaultSlot;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("virtualProductDoOutStock")
public class VirtualProductDoOutStockComponent extends NodeComponent {

    @Autowired
    private FlowExecutor flowExecutor;

    private String CHAIN_ID = "virtualProductDoOutStockSubFlow";

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        flowExecutor.invoke(CHAIN_ID, soPackage, DefaultSlot.class, this.getSlotIndex());
    }
}
