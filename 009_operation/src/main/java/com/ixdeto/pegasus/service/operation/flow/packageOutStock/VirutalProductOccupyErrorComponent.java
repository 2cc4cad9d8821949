/*
 * Flow node that always fails. It throws OperationException with code OP0004 and a message naming
 * the package code, which stops the flow for a virtual package that reached this branch
 * unoccupied.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("virutalProductOccupyError")
public class VirutalProductOccupyErrorComponent extends NodeComponent {

    public static Logger logger = LoggerFactory.getLogger(VirutalProductOccupyErrorComponent.class);

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackageVO = this.getSlot().getRequestData();
        throw new OperationException("OP0004", String.format( "虚拟包裹[%s]未占用！", soPackageVO.getCode()));
    }
}
