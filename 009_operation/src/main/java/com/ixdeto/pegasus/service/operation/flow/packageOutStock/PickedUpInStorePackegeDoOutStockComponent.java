/*
 * Flow node that runs the store out-stock sub-flow for the package in the slot. It passes this
 * node's slot index, so the sub-flow works on the same slot and package object, including any
 * physical warehouse code the sub-flow writes back.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.entity.data.DefaultSlot;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pickedUpInStorePackegeDoOutStock")
public class PickedUpInStorePackegeDoOutStockComponent extends NodeComponent {

    @Autowired
    private FlowExecutor flowExecutor;

    private String CHIAN_ID = "pickedUpInStorePackegeDoOutStockSubFlow";

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        flowExecutor.invoke(CHIAN_ID, soPackage, DefaultSlot.class, this.getSlotIndex());
    }
}
