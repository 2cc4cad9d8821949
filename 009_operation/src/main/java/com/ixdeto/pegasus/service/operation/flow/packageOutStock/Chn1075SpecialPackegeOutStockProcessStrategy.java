/*
 * Flow node that hands the package from the slot to the named sub-flow. It passes the current slot
 * index, so the sub-flow's nodes read and write the same slot and package object as the calling
 * chain.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.entity.data.DefaultSlot;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("chn1075SpecialPackegeOutStockProcessStrategy")
public class Chn1075SpecialPackegeOutStockProcessStrategy extends NodeComponent {

    @Autowired
    private FlowExecutor flowExecutor;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackageVO = this.getSlot().getRequestData();
        flowExecutor.invoke("chn1075SpecialPackegeOutStockSubFlow", soPackageVO, DefaultSlot.class, this.getSlotIndex());
    }
}
