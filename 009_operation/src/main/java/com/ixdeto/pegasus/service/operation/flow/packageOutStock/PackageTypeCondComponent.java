/*
 * Condition node that picks the out-stock strategy for a package by checking rules in a fixed
 * order and returning the first match. The order is: all SKUs virtual, then the CHN1075
 * cross-border package shipped from the channel's own warehouse, then delivery type 0 on an
 * offline channel from the channel's warehouse, and otherwise warehouse dispatch. Order matters
 * because a package can meet more than one rule; for example, an all-virtual CHN1075 cross-border
 * package goes to the virtual strategy. The helper predicates read only the package's SKU list and
 * its flags.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.liteflow.core.NodeCondComponent;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("packageTypeCond")
public class PackageTypeCondComponent extends NodeCondComponent {


    private static final Logger log = LoggerFactory.getLogger(PackageTypeCondComponent.class);

    /**
     * These values are compared with equals against Integer getters, so a null delivery type or
     * channel type simply fails its rule and falls through to warehouse dispatch.
     */
    private static Integer DELIVERY_TYPE_0 = 0;
    private static Integer CHANNEL_OFF_LINE = 1;
    private static String chn1075 = "CHN1075";
    private static String PROD_TYPE_VIRTUAL = "virtual";

    @Override
    protected Class<? extends NodeComponent> processCond() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();

        // 是否全部为虚拟商品
        boolean isVirtualPackage = isVirtualPackage(soPackage);
        // allMatch on an empty SKU list returns true, so a package with no SKUs is routed as
        // virtual.
        if (isVirtualPackage) {
            // 处理虚拟商品
            return VirtualProductOutStockProcessStrategy.class;
        }
        // CHN1075 跨境订单且发货仓库一致
        if (chn1075.equals(soPackage.getChannelCode()) && isCrossBoardPackage(soPackage)
                && soPackage.getDispatchWarehouseCode().equals(soPackage.getChannelDispatchWarehouseCode())) {
            // 处理CHN1075 跨境订单
            return Chn1075SpecialPackegeOutStockProcessStrategy.class;
        }
        // 判断特殊发货类型（自提、直送门店）
        if (DELIVERY_TYPE_0.equals(soPackage.getDeliveryType()) && // 配送方式为自提、直送门店
                soPackage.getDispatchWarehouseCode().equals(soPackage.getChannelDispatchWarehouseCode()) && // 发货仓与渠道发货仓一致
                CHANNEL_OFF_LINE.equals(soPackage.getChannelType())) { // 线下渠道
            // 处理门店发货
            // 预期送达时间不为空
            if (isPickedUpInSotrePackageNeedDelayOut(soPackage)) {
                // This is reached only for offline, delivery type 0 packages whose dispatch
                // warehouse equals the channel's. If any SKU carries an expected receive date, the
                // package goes to the delayed strategy.
                return PickedUpInStorePackegeDelayOutStockProcessStrategy.class;
            }
            // No SKU has an expected receive date, so the package takes the normal store out-stock
            // chain.
            return PickedUpInStorePackegeOutStockProcessStrategy.class;
        }
        // 其他的仓库发货
        return WarehouseOutStockProcessStrategy.class;
    }

    /**
     * Returns true when at least one SKU has a non-null expected receive date; an empty SKU list
     * yields false.
     */
    private boolean isPickedUpInSotrePackageNeedDelayOut(OpSoPackageVO soPackage) {
        return soPackage.getOpSoPackageSkuVOList().stream()
                .anyMatch(opSoPackageSkuVO -> opSoPackageSkuVO.getExpectReceiveDate() != null);
    }

    private boolean isVirtualPackage(OpSoPackageVO soPackage) {
        return soPackage.getOpSoPackageSkuVOList().stream()
                .allMatch(opSoPackageSkuVO -> PROD_TYPE_VIRTUAL.equals(opSoPackageSkuVO.getProdType()));
    }

    /**
     * The cross-border flag counts only for the values 1 through 6. For example, 3 gives true,
     * while 0, 7 or null give false.
     */
    private boolean isCrossBoardPackage(OpSoPackageVO soPackage) {
        Set<Integer> sets = new HashSet<>();
        sets.add(1);
        sets.add(2);
        sets.add(3);
        sets.add(4);
        sets.add(5);
        sets.add(6);
        return sets.contains(soPackage.getCrossBorderFlag());
    }

    /**
     * Returns true when any SKU's isJit equals the YES code of YesOrNoEnum; an empty list yields
     * false.
     */
    private boolean isJitPackage(OpSoPackageVO soPackage) {
        return soPackage.getOpSoPackageSkuVOList().stream()
                .anyMatch(opSoPackageSkuVO -> YesOrNoEnum.YES.getCode().equals(opSoPackageSkuVO.getIsJit()));
    }
}
