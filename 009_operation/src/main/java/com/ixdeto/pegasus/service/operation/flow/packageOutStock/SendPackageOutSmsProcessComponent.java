/*
 * Flow node that asks the inner sales-order service to send the stock-out message for the package
 * id in the slot.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("sendPackageOutSmsProcess")
public class SendPackageOutSmsProcessComponent extends NodeComponent {

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackageVO = this.getSlot().getRequestData();
        // Any failure is printed and swallowed, so a message error never stops the nodes that
        // follow in the flow.
        try{
            opSalesOrderInnerService.sendMessageOnPackageStockOut(soPackageVO.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
