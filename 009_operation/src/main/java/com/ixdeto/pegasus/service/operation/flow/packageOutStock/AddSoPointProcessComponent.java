/*
 * Flow node that reloads the sales-order package by the id in the slot's request data and asks the
 * inner sales-order service to add points for it. A failure in the points call is printed and
 * swallowed, so the flow continues.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("addSoPointProcess")
public class AddSoPointProcessComponent extends NodeComponent {

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackageVO = this.getSlot().getRequestData();
        OpSoPackage opSoPackage = opSalesOrderInnerService.findSoPackageById(soPackageVO.getId());
        // Only the points call is guarded; an exception from the package lookup above still
        // propagates out of the node and stops the flow.
        try{
            opSalesOrderInnerService.addPointBySO(opSoPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
