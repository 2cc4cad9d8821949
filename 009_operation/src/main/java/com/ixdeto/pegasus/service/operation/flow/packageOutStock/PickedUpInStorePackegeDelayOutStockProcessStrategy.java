/*
 * Flow node for store packages that carry an expected receive date. It only prints a fixed notice
 * to standard output and changes no package data.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;

import org.springframework.stereotype.Component;

@Component("pickedUpInStorePackegeDelayOutStockProcessStrategy")
public class PickedUpInStorePackegeDelayOutStockProcessStrategy extends NodeComponent {

    @Override
    protected void process() throws Exception {
        System.out.print("门店发货有期望送达时间,手动处理！");
    }
}
