/*
 * Flow node that completes out-stock for a store package. It builds the warehouse command and the
 * occupation-release list for the package, rejects the package when exactly one of the two is
 * empty, resolves the physical warehouse, and then has the make-order service create and finish
 * the dispatch bill in one call. The resolved physical warehouse code is written back onto the
 * package, so later nodes sharing the slot see it.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pickedUpInStorePackegeOutStockProcess")
public class PickedUpInStorePackegeOutStockProcessComponent extends NodeComponent {

    @Autowired
    private OpMakeOrderService opMakeOrderService;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();

        WhCommandVO command = opMakeOrderService.buildWhCommandByPackageCode(soPackage.getCode());

        List<WhReleaseOccupationVO> occupationVOList = opMakeOrderService.buildPackageOccupyRelease(Collections.singletonList(soPackage), false);

        // The check passes when both are empty or both are non-empty. For example, a command with
        // SKUs but no occupations to release throws OP0004.
        if (EmptyUtil.isEmpty(command.getWhCommandSkuList()) && EmptyUtil.isNotEmpty(occupationVOList) ||
                EmptyUtil.isNotEmpty(command.getWhCommandSkuList()) && EmptyUtil.isEmpty(occupationVOList) ) {
            throw new OperationException("OP0004", "包裹数据异常！");
        }

        String phyWhCode = findPackagePhyWhCode(soPackage);
        // This is stored before the dispatch call, so the package keeps the code even if that call
        // throws.
        soPackage.setPhysicalWarehouseCode(phyWhCode);

        opMakeOrderService.dispatchBillCreateThenFinish(soPackage.getCode(), phyWhCode, command, occupationVOList);
    }

    /**
     * Keeps a physical warehouse code that is already on the package. Otherwise it looks one up by
     * dispatch warehouse and requires exactly one match; a null, empty or multi-entry result
     * throws OP0004.
     */
    private String findPackagePhyWhCode(OpSoPackageVO soPackage) {
        if (soPackage.getPhysicalWarehouseCode() == null) {
            List<WhPhysicalWarehouseVO> phyWhList =
                    sWhInfoService.findPhysicalWarehouseByWarehouseCode(soPackage.getDispatchWarehouseCode());
            if (phyWhList == null || phyWhList.isEmpty() || phyWhList.size() > 1) {
                throw new OperationException("OP0004",
                        String.format("包裹[%s]发货仓逻辑仓所属分组物理仓数据异常！", soPackage.getDispatchWarehouseCode()));
            }
            return phyWhList.get(0).getCode();
        }

        return soPackage.getPhysicalWarehouseCode();
    }


}
