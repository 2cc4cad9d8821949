/*
 * Flow node that runs the virtual out-stock process chain for the package in the slot. It passes
 * this node's slot index, so the chain's nodes, including the occupy condition, see the same
 * package object and its flags.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.entity.data.DefaultSlot;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("virtualProductOutStockProcessStrategy")
public class VirtualProductOutStockProcessStrategy extends NodeComponent {

    private final String CHAIN_ID = "virtualProductOutStockProcessChain";

    @Autowired
    private FlowExecutor flowExecutor;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        flowExecutor.invoke(CHAIN_ID, soPackage, DefaultSlot.class, this.getSlotIndex());
    }
}
