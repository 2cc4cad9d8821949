/*
 * Flow node that runs the store out-stock process chain for the package in the slot. It passes
 * this node's slot index, so every node in that chain reads the same package object and sees flags
 * set on it, such as the occupied state.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.entity.data.DefaultSlot;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pickedUpInStorePackegeOutStockProcessStrategy")
public class PickedUpInStorePackegeOutStockProcessStrategy extends NodeComponent {

    private final String CHAIN_ID = "pickedUpInStorePackegeOutStockProcessChain";

    @Autowired
    private FlowExecutor flowExecutor;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackageVO = this.getSlot().getRequestData();
        flowExecutor.invoke(CHAIN_ID, soPackageVO, DefaultSlot.class, this.getSlotIndex());
    }
}
