package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchGroupVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    private List<OpDispatchSingleVO> splitSingleDispatch(OpDispatchSingleVO dispatchSingle, List<WhPhysicalWarehouseVO> dispatchPhyWhList, Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
        Map<String, Map<String, Integer>> splitQuantityMap = splitPackageSkuQuantity(dispatchSingle, dispatchPhyWhList, phySkuStockMap);

        Map<String, String> packagePhyWhMap = new HashMap<String, String>();
        int index = 0;
        OpSoPackageVO soPackage = dispatchSingle.getSoPackage();
        List<OpSoPackageSkuVO> opSoPackageSkuVOList = soPackage.getOpSoPackageSkuVOList();
        List<OpSplitPackageVO> splitPackageList = new ArrayList<OpSplitPackageVO>();
        for (Map.Entry<String, Map<String, Integer>> phyWhEntry : splitQuantityMap.entrySet()) {
            String phyWhCode = phyWhEntry.getKey();
            Map<String, Integer> skuUsedMap = phyWhEntry.getValue();
            //按物理仓，减少物理仓可用库存
            decreasePhyWhSkuStock(phySkuStockMap, phyWhCode, dispatchSingle.getCommodityStatus(), skuUsedMap);
            
            // Only the first warehouse the map yields keeps the original package; every later
            // warehouse becomes a split package. Stock is still decreased above for all of them,
            // the first included.
            if (index == 0) {
                index ++;
                packagePhyWhMap.put(soPackage.getCode(), phyWhCode);
                continue;
            }
            
            //按物理仓split
            OpSplitPackageVO opSplitPackage = new OpSplitPackageVO();
            opSplitPackage.setPackageId(soPackage.getId());
            opSplitPackage.setPackageCode(soPackage.getCode());
            opSplitPackage.setExpectPhysicalWarehouseCode(phyWhCode);
            
            List<OpSoPackageSkuVO> splitPackageSkuList = new ArrayList<OpSoPackageSkuVO>();
            for (Map.Entry<String, Integer> skuQuantityEntry : skuUsedMap.entrySet()) {
                OpSoPackageSkuVO packageSku = new OpSoPackageSkuVO();
                // Carry over the id of the original line with the same SKU. If no line matches,
                // the id stays null.
                for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList) {
                    if (skuQuantityEntry.getKey().equals(opSoPackageSkuVO.getSkuCode())) {
                        packageSku.setId(opSoPackageSkuVO.getId());
                        break;
                    }
                }
                packageSku.setSkuCode(skuQuantityEntry.getKey());
                packageSku.setQuantity(skuQuantityEntry.getValue());
                splitPackageSkuList.add(packageSku);
            }
            opSplitPackage.setSplitPackageSkuVOList(splitPackageSkuList);
            splitPackageList.add(opSplitPackage);
        }
        List<OpSoPackageVO> splitedPackageList = opSalesOrderInnerService.splitPackageNew(splitPackageList, false);
        splitPackageLog(splitedPackageList);
        for (OpSoPackageVO splitedPackage : splitedPackageList) {
            packagePhyWhMap.put(splitedPackage.getCode(), splitedPackage.getPhysicalWarehouseCode());
        }

        //以上拆包后的结果，重新查询出结果
        List<String> codes = new ArrayList<String>(packagePhyWhMap.keySet());
        // Re-read the original and all new package codes, so that lines and quantities reflect the
        // split.
        List<OpSoPackageVO> packageList = findSoPackageVOByCodes(codes, true, true);
        List<OpDispatchSingleVO> rtList = new ArrayList<OpDispatchSingleVO>();
        for (OpSoPackageVO splitedPackage : packageList) {
            // The physical warehouse comes from the split plan, not from the re-read package. The
            // original code maps to the first warehouse and each new code to the warehouse its
            // split was assigned.
            String expectPhysicalWarehouseCode = packagePhyWhMap.get(splitedPackage.getCode());
            splitedPackage.setPhysicalWarehouseCode(expectPhysicalWarehouseCode);
            // Set to true because the split has already occupied stock. Without it,
            // buildSinglePackageDispatchGroup would mark each part "not occupied" and unmakeable.
            splitedPackage.setPackageOccupyed(true);//拆包中已经占用了库存
            
                        
            OpDispatchSingleVO splitDispatchSingle = this.buildSinglePackageDispatchGroup(
                    splitedPackage, dispatchSingle.getCommodityStatus(), dispatchSingle.getWhGroup(), 
                    dispatchSingle.getSalesOrder(), dispatchSingle.getMember() ,dispatchSingle.getSkuMap(),dispatchSingle.getMakeOrderConfig());// 此处发货地和拆包前相同
            // Each part keeps the original group, order, member and config, so it ships from the
            // same place as before the split.
            rtList.add(splitDispatchSingle);
        }
        return rtList;
    }


    private List<WhPhysicalWarehouseVO> findCanDispatchPhyWhList(OpDispatchSingleVO dispatchSingle) {
        WhWarehouseGroupVO whGroup = dispatchSingle.getWhGroup();

        // Uses the physical warehouses related to the single's warehouse group, so the group must
        // be set.
        return findCanDispatchPhyWhList(dispatchSingle.getClearanceWay(), dispatchSingle.getCrossBorderFlag(), dispatchSingle.getDistrictId(), whGroup.getRelatePhysicalWarehouses());
    }
    
    private List<WhPhysicalWarehouseVO> findCanDispatchPhyWhList(OpDispatchGroupVO dispatchGroup) {
        WhWarehouseGroupVO whGroup = dispatchGroup.getWhGroup();

        // Same as the single-package overload, but the inputs come from a dispatch group.
        return findCanDispatchPhyWhList(dispatchGroup.getClearanceWay(), dispatchGroup.getCrossBorderFlag(), dispatchGroup.getDistrictId(), whGroup.getRelatePhysicalWarehouses());
    }
    
    private Map<Boolean, List<OpDispatchSingleVO>> buildSinglePackageDispatchGroup(List<OpSoPackageVO> packageList, Map<String, PcsSkuVO> skuMap, Map<String, WhWarehouseGroupVO> whGroupMap, Map<String, WhWarehouseVO> whMap, Map<String, MemberVO> memberMap, Map<Long, OpSalesOrderVO> salesOrderMap) {
        OpAutoMakeOrderConfigVO makeOrderConfig = findAutoMakeConfig();
        checkPackageOccupyed(packageList, skuMap, salesOrderMap, whGroupMap);

        Map<Boolean, List<OpDispatchSingleVO>> map = new HashMap<Boolean, List<OpDispatchSingleVO>>();
        List<OpDispatchSingleVO> list = null;
        Boolean isDispatched = null;
        for (OpSoPackageVO soPackage : packageList) {
            isDispatched = false;
            // Splits packages into already-dispatched (true, has a dispatch bill code) and not yet
            // dispatched (false). A key is present only when at least one package falls under it.
            if (EmptyUtil.isNotEmpty(soPackage.getDispatchBillCode())) {
                isDispatched = true;
            }
            list = map.get(isDispatched);
            if (NullUtil.isNull(list)) {
                list = new ArrayList<OpDispatchSingleVO>();
                map.put(isDispatched, list);
            }

            // whMap must hold every package's dispatch warehouse code and salesOrderMap every
            // order id; a missing entry causes a NullPointerException below.
            WhWarehouseVO wh = whMap.get(soPackage.getDispatchWarehouseCode());
            Integer commodityStatus = wh.getCommodityStatus();

            // The group map is keyed by warehouse code, not by group code.
            WhWarehouseGroupVO whGroup = whGroupMap.get(wh.getCode());
            OpSalesOrderVO salesOrder = salesOrderMap.get(soPackage.getSalesOrderId());
            MemberVO member = memberMap.get(salesOrder.getMemberCode());

            OpDispatchSingleVO dispatchSingle = this.buildSinglePackageDispatchGroup(
                    soPackage, commodityStatus, whGroup, salesOrder, member,skuMap, makeOrderConfig);

            //店送物理仓单子禁止制单
            if(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SHOP.equals(soPackage.getExpressType()) && WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType())){
                dispatchSingle.setCanMake(false);
                dispatchSingle.setCanJoin(false);
                dispatchSingle.setMakeWarning("店送订单不能在物理仓发货");
            }

            //转仓预处理异常单子禁止制单
            if(dispatchSingle.isCanMake() && YesOrNoEnum.NO.getCode().equals(soPackage.getPackageWarehouseModified())){
                dispatchSingle.setCanMake(false);
                dispatchSingle.setCanJoin(false);
                dispatchSingle.setMakeWarning("转仓预处理失败!");
            }

            list.add(dispatchSingle);

        }

        return map;
    }
    
    private OpDispatchSingleVO buildSinglePackageDispatchGroup(OpSoPackageVO soPackage, Integer commodityStatus, WhWarehouseGroupVO whGroup, OpSalesOrderVO salesOrder, MemberVO member, Map<String, PcsSkuVO> skuMap, OpAutoMakeOrderConfigVO makeOrderConfig) {

        OpDispatchSingleVO dispatchSingle = buildDispatchSingle(soPackage);
        dispatchSingle.setSoPackage(soPackage);
        // Start from the package's own flag and warning. The checks below only lower canMake and
        // set a warning when none exists yet.
        dispatchSingle.setCanMake(soPackage.isCanMake());
        dispatchSingle.setMakeWarning(soPackage.getMakeWaring());
        dispatchSingle.setSkuMap(skuMap);
        if (!soPackage.isPackageOccupyed()) {
            dispatchSingle.setCanMake(false);
            dispatchSingle.setCanJoin(false);
            if (EmptyUtil.isEmpty(dispatchSingle.getMakeWarning())) {
                dispatchSingle.setMakeWarning("包裹未占用");
            }
        }
        dispatchSingle.setCommodityStatus(commodityStatus);
        dispatchSingle.setWhGroup(whGroup);
        dispatchSingle.setSalesOrder(salesOrder);
        dispatchSingle.setMember(member);
        dispatchSingle.setMemberCode(salesOrder.getMemberCode()); //会员编码
        // Falls back to the package code, so the member code is never empty when the order has
        // none.
        if (EmptyUtil.isEmpty(salesOrder.getMemberCode())){//如果会员为空,则设置为包裹编码
            dispatchSingle.setMemberCode(soPackage.getCode());
        }
        try {
            computeDispatchSingleProps(dispatchSingle, soPackage, skuMap, whGroup);


            //需要占用的库存
            List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
            if (EmptyUtil.isNotEmpty(packageSkuList)) {
                Map<String, Integer> skuQtyMap = findNeedComputeSkuQuantityMap(packageSkuList, skuMap, whGroup);
                dispatchSingle.setNeedOccupySkuQtyMap(skuQtyMap);
            }
    
            dispatchSingle.setMakeOrderConfig(makeOrderConfig);
            
            //设置包裹最终是否可以合并制单，
            //1.包裹本身支持可合单。2.配置决定此种包裹可合单。3.包裹所属订单可合单
            if (dispatchSingle.isCanJoin()) {
                boolean canMerge = isPackageCanMerge(dispatchSingle, salesOrder, makeOrderConfig);
                dispatchSingle.setCanJoin(canMerge);
            }
        } catch (Exception e) {
            //任何字段设置异常时，包裹都认为是不可制单。
            dispatchSingle.setCanMake(false);
            if (EmptyUtil.isEmpty(dispatchSingle.getMakeWarning())) {
                dispatchSingle.setMakeWarning("包裹数据异常");
            }
        }
        
        return dispatchSingle;
    }
    
    //制单配置中，相关的包裹或订单属性，只有配置为可合（1）才可合
    private boolean makeOrderFlagCanMerge(Integer flag) {
        // A null flag or any value other than 1 means "not mergeable".
        return NullUtil.isNotNull(flag) && 1 == flag;
    }
    private boolean isPackageCanMerge(OpDispatchSingleVO dispatchSingle, OpSalesOrderVO salesOrder, OpAutoMakeOrderConfigVO makeOrderConfig) {
        boolean canJoin = dispatchSingle.isCanJoin();
        canJoin = canJoin && makeOrderFlagCanMerge(makeOrderConfig.getAutoMergeOrder());
        
        // Each special type must be allowed separately. A package that is, for example, both
        // presale and JIT must pass both flags.
        if (canJoin && dispatchSingle.isPresales()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getPresaleFlag());
        if (canJoin && dispatchSingle.isJitPackage()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsJit());
        if (canJoin && dispatchSingle.isCustomPackage()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsCustomize());
        if (canJoin && dispatchSingle.isBigFurniture()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsBigFurniture());
        if (canJoin && dispatchSingle.isCrossBoardPackage()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsCrossBorder());
        
        return canJoin && isOrderCanMerge(salesOrder, makeOrderConfig);
    }

    private boolean isOrderCanMerge(OpSalesOrderVO salesOrder, OpAutoMakeOrderConfigVO makeOrderConfig) {
        List<String> channelCodes = makeOrderConfig.getChannelCodes();
        List<Integer> salesOrderTypeList = makeOrderConfig.getSalesOrderTypes();
        List<Integer> orderTypeList = makeOrderConfig.getOrderTypes();

        // A null order type is matched as 0.
        Integer orderType = 0;
        if(NullUtil.isNotNull(salesOrder.getOrderType())){
            orderType = salesOrder.getOrderType();
        }
        // All three lists must be non-null. An empty list means no order can merge.
        return channelCodes.contains(salesOrder.getChannelCode()) && salesOrderTypeList.contains(salesOrder.getSalesOrderType()) && orderTypeList.contains(orderType);
    }
    
    private void computeDispatchSingleProps(OpDispatchSingleVO dispatchSingle, OpSoPackageVO soPackage, Map<String, PcsSkuVO> skuMap, WhWarehouseGroupVO whGroup) {
        boolean isCustom = isCustomPackage(soPackage, skuMap);
        boolean isCrossBoard = isCrossBoardPackage(dispatchSingle.getSalesOrder());
        boolean isJit = isJitPackage(soPackage);
        boolean isBigFurniture = OpSoPackage.PACKAGE_TYPE_7.equals(soPackage.getPackageType());
        
        boolean canJoin = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType()) ? true : false; 
        
        // These type flags are only ever switched on here, never off, so a flag already set on
        // dispatchSingle survives.
        if (!dispatchSingle.isBigFurniture()) dispatchSingle.setBigFurniture(isBigFurniture);
        if (!dispatchSingle.isCustomPackage()) dispatchSingle.setCustomPackage(isCustom);
        if (!dispatchSingle.isCrossBoardPackage()) dispatchSingle.setCrossBoardPackage(isCrossBoard);
        if (!dispatchSingle.isJitPackage()) dispatchSingle.setJitPackage(isJit);
        // canJoin can only be lowered here. A package outside a WAREHOUSE_YES group loses
        // joinability; a package already unjoinable is never re-enabled.
        if (dispatchSingle.isCanJoin()) dispatchSingle.setCanJoin(canJoin);
        // Overwrite only with a non-empty value, keeping whatever buildDispatchSingle set
        // otherwise.
        if (EmptyUtil.isNotEmpty(soPackage.getClearanWay())) dispatchSingle.setClearanceWay(soPackage.getClearanWay());
    }
    
    private boolean isUpdateExpressForSF(OpSoPackageVO soPackage) {
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based. Fields not set here keep the current time of day, so
        // both bounds carry the time of the call.
        start.set(2019, 7, 1);
        Calendar end = Calendar.getInstance();
        end.set(2019, 7, 8);
        Calendar.getInstance();
        if (soPackage.getPlanedDeliveryDate().getTime() >= start.getTime().getTime() && soPackage.getPlanedDeliveryDate().getTime() < end.getTime().getTime()) {
            return true;
        }
        return false;
    }
    
    private OpDispatchSingleVO buildDispatchSingle(OpSoPackageVO soPackage) {
        OpSoPackageDeliveryInfoVO packageDeliveryInfo = soPackage.getOpSoPackageDeliveryInfo();
        // getExpressType() is unboxed, so a delivery info with a null express type throws here.
        if (NullUtil.isNotNull(packageDeliveryInfo) && packageDeliveryInfo.getExpressType().intValue() == 2 && isUpdateExpressForSF(soPackage)) {
            Integer expressType = 12;
            packageDeliveryInfo.setExpressType(expressType);
            opDispatchBillService.modifyDispatchBillFetchOtherPackByPack((OpSoPackage) BeanUtil.buildFrom(soPackage, OpSoPackage.class), (OpSoPackageDeliveryInfo) BeanUtil.buildFrom(packageDeliveryInfo, OpSoPackageDeliveryInfo.class), null);
            // Re-read the delivery info after the dispatch bill update, so the copy below uses the
            // stored values.
            packageDeliveryInfo = opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageId(soPackage.getId());
            soPackage.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
        }
        
        OpDispatchSingleVO dispatchSingle = new OpDispatchSingleVO();
        if (NullUtil.isNotNull(packageDeliveryInfo)) {
            // Matching delivery-info properties are copied first. The explicit setters below then
            // override any fields with the same name, so this copy must stay before them.
            BeanUtils.copyProperties(packageDeliveryInfo, dispatchSingle);
        }

        dispatchSingle.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode());//默认值
        dispatchSingle.setCode(soPackage.getDispatchBillCode());
        dispatchSingle.setChannelCode(soPackage.getChannelCode());
        dispatchSingle.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
        dispatchSingle.setExpectReceiveDate(soPackage.getExpectReceiveDate());
        dispatchSingle.setLimitDeliveryTimeDesc(soPackage.getLimitDeliveryTimeDesc());
        dispatchSingle.setDeliveryType(soPackage.getDeliveryType());
        dispatchSingle.setMemberCode(soPackage.getMemberCode());//会员编码
        dispatchSingle.setCommodityStatus(soPackage.getCommodityStatus());
        dispatchSingle.setWarehouseGroupId(soPackage.getWarehouseGroupId());
        dispatchSingle.setCrossBorderFlag(soPackage.getCrossBorderFlag());
        dispatchSingle.setClearanceWay(soPackage.getClearanWay());
        if (YesOrNoEnum.NO.getCode().equals(soPackage.getCanMergePackage())) {
            dispatchSingle.setCanJoin(false);
        }
        List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
        if (EmptyUtil.isNotEmpty(packageSkuList)) {
            for (OpSoPackageSkuVO packageSku : packageSkuList) {
                // Any line with a presale id marks the whole package as presale. The first line
                // still waiting for conversion blocks making and ends the loop.
                if (NullUtil.isNotNull(packageSku.getPresaleId())) {
                    dispatchSingle.setPresales(true);
                    if (OpSoPackageSku.PRESALES_STATUS_WAIT.equals(packageSku.getPresaleStatus())) {
                        dispatchSingle.setCanMake(false);
                        dispatchSingle.setCanJoin(false);
                        dispatchSingle.setMakeWarning("\u9884\u552e\u5546\u54c1\u8bf7\u5148\u8f6c\u6362\u5e93\u5b58\uff0c\u518d\u8fdb\u884c\u5236\u5355");
                        break;
                    }
                }
            }
        } else {
            dispatchSingle.setCanMake(false);
            dispatchSingle.setCanJoin(false);
            dispatchSingle.setMakeWarning("包裹行数据异常");
        }
        dispatchSingle.setSoPackage(soPackage);
        return dispatchSingle;
    }
    
}
