/*
 * Flow node for the default warehouse-dispatch branch. It only prints a fixed notice to standard
 * output and changes no package data.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;

import org.springframework.stereotype.Component;

@Component("warehouseOutStockProcessStrategy")
public class WarehouseOutStockProcessStrategy extends NodeComponent {

    @Override
    protected void process() throws Exception {
        System.out.print("仓库发货,仓库处理");
    }
}
