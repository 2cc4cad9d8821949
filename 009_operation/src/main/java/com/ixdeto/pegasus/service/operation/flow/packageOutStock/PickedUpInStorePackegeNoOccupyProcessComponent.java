/*
 * Flow node for store packages that are not occupied. It only logs the package code at info level
 * and returns normally, so the flow carries on without any dispatch bill being created.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("pickedUpInStorePackegeNoOccupyProcess")
public class PickedUpInStorePackegeNoOccupyProcessComponent extends NodeComponent {

    public static Logger logger = LoggerFactory.getLogger(PickedUpInStorePackegeNoOccupyProcessComponent.class);

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();
        logger.info(String.format("门店包裹[%s]未占用，不处理！", soPackage.getCode()));
    }
}
