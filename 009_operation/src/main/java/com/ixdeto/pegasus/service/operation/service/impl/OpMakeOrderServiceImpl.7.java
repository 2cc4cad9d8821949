package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvRcdVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {
    private Logger log = LoggerFactory.getLogger(OpMakeOrderServiceImpl.class);

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private WWhCommandService sWhCommandService;

    @Override
    @Transactional
    public boolean processMakeOrder(OpDispatchBillVO dispatchBill) {
        // Refuse early with the bill's own warning text, before any package is loaded or anything
        // is written.
        if (!dispatchBill.isCanMake()){
            throw new OperationException("OP0004",dispatchBill.getMakeWarning());
        }

        // Commodity status, physical warehouse and package codes are all required; they are logged
        // before throwing so the failing input can be traced.
        if (NullUtil.isNull(dispatchBill.getCommodityStatus()) || EmptyUtil.isEmpty(dispatchBill.getPhysicalWarehouseCode())
            || EmptyUtil.isEmpty(dispatchBill.getPackageCodes())) {
            log.info("----dispatchBill.getCommodityStatus():" + dispatchBill.getCommodityStatus());
            log.info("----dispatchBill.getPhysicalWarehouseCode():" + dispatchBill.getPhysicalWarehouseCode());
            log.info("----dispatchBill.getPackageCodes():" + dispatchBill.getPackageCodes());
            throw new OperationException("OP0004", "制单参数异常");
        }

        List<String> packageCodes = dispatchBill.getPackageCodes();

        List<OpSoPackageVO> packageList = findSoPackageVOByCodes(packageCodes, true, true);

        //发货订单空数据,从包裹中组装
        if (EmptyUtil.isEmpty(dispatchBill.getCode())) {
            // Only a bill without a code takes its delivery details from a package, and only from
            // the first one in the list.
            OpSoPackageDeliveryInfoVO packageDeliveryInfo = packageList.get(0).getOpSoPackageDeliveryInfo();
            fullDispatchBillDeliveryInfo(dispatchBill, packageDeliveryInfo);
        }

        // Null order types are dropped; the list is only checked later for type 20.
        List<Integer> orderTypeList = packageList.stream().map(OpSoPackageVO::getOrderType)
            .filter(Objects::nonNull).collect(Collectors.toList());

        WhWarehouseGroupVO whGroup = findWhWarehouseGroupByPhyWhCode(dispatchBill.getPhysicalWarehouseCode());

        // Every package's dispatch warehouse must belong to the group of the chosen physical
        // warehouse.
        List<String> packageWhCodes = packageList.stream().map(OpSoPackageVO::getDispatchWarehouseCode).collect(Collectors
            .toList());
        //校验分组与仓库是否一致
        checkWhGroup(packageWhCodes,whGroup);

        dispatchBill.setPackageList(packageList);
        List<Long> salesOrderIdList = new ArrayList<>();
        List<OpSoPackageSkuVO> packageSkuList = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            if (!OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(soPackage.getPackageStatus())) {
                throw new OperationException("OP0004", String.format("[%s][%s],无法制单", soPackage.getCode(), soPackage
                    .getPackageStatusName()));
            }
            // A package already linked to this same bill may be made again; one linked to a
            // different bill is rejected.
            if (EmptyUtil.isNotEmpty(soPackage.getDispatchBillCode())&&!soPackage.getDispatchBillCode().equals(dispatchBill.getCode())) {
                throw new OperationException("OP0004", String.format("[%s]已关联发货单[%s]", soPackage.getCode(),
                    soPackage.getDispatchBillCode()));
            }
            salesOrderIdList.add(soPackage.getSalesOrderId());
            //汇总发货单项
            packageSkuList.addAll(soPackage.getOpSoPackageSkuVOList());
        }

        List<OpSalesOrderVO> salesOrderList = findSalesOrderVOByIdList(salesOrderIdList);

        for (OpSalesOrderVO salesOrder : salesOrderList) {
            // Only sales orders in status 10 or 11 are accepted; one order in any other status
            // rejects the whole batch.
            if (!(salesOrder.getSalesOrderStatus().equals(10) || salesOrder.getSalesOrderStatus().equals(11))) {
                throw new OperationException("OP0004", "[" + salesOrder.getCode() + "]只有待审单状态或已审单状态的订单包裹可以制单");
            }
        }

        // One in/out type is computed from all sales orders and reused for the bill and the
        // outbound command.
        Integer outType = computeDispatchBillInOutType(salesOrderList);
        dispatchBill.setInOutType(outType);
        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERING);
        // The bill is saved before the command is built, because the command takes the bill's code
        // as its reference code.
        createOrUpdateDispatchBill(dispatchBill);

        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERING);
        opDispatchBillService.updateMakeOrderInfo(dispatchBill);

        updatePackageForMakeOrder(packageCodes, dispatchBill.getPhysicalWarehouseCode(), dispatchBill.getBatchNo());

        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageSkuVO packageSku : packageSkuList) {
            skuCodes.add(packageSku.getSkuCode());
        }

        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);

        // The online-warehouse flag comes from the group type and decides how occupation records
        // are built.
        boolean isOnLineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        //生成占用单
        List<WhReleaseOccupationVO> releaseList = buildPackageOccupyRelease(packageSkuList, salesOrderList,skuMap,
            isOnLineWh);

        // Every package SKU must already hold stock occupation; this check throws before any
        // outbound command is sent.
        boolean canMake = checkPackageOccupy(releaseList);
        if (!canMake) {
            throw new OperationException("OP0004", "包裹未占用");
        }

        //构建出库单
        WhCommandVO command = buildWhCommand(dispatchBill, packageSkuList, outType, skuMap, whGroup);
        Integer liveOrderType = 20;
        if (orderTypeList.contains(liveOrderType)) {
            command.setSpecialType(liveOrderType);
        }

        //（赠品或商品总数量为0）/（自动完成）更新发货单状态（已发货）
        if (EmptyUtil.isEmpty(command.getWhCommandSkuList()) || dispatchBill.isAutoFinish()) {
            opDispatchBillService.updateDispatchBillToDelivered(dispatchBill.getCode());
        }

        // Operator 1 is the fallback when the bill has no creator.
        command.setOperatorId(1L);
        if(NullUtil.isNotNull(dispatchBill.getCreateUserId())){
            command.setOperatorId(dispatchBill.getCreateUserId());
        }

        //创建出库单
        if (EmptyUtil.isNotEmpty(command.getWhCommandSkuList())) {
            if (dispatchBill.isAutoFinish()) {
                List<WhInvRcdVO> invRcdList = buildInvRcd(packageList, releaseList);
                sWhCommandService.createCommandThenFinishForSales(command, releaseList, invRcdList, null);
            } else {
                sWhCommandService.createCommandWithoutOccupy(command);
            }
        }
        return true;
    }

    private void checkWhGroup(List<String> whCodes,WhWarehouseGroupVO whGroup) {
        // Only warehouses the lookup returns are compared; a code it does not find raises no error
        // here.
        List<WhWarehouseVO> whList = sWhInfoService.findWarehouseByCodes(whCodes);
        whList.stream()
                .filter(wh->!whGroup.getId().equals(wh.getWarehouseGroupId()))
                .findAny()
                .ifPresent(p->{
                    throw new OperationException("OP0004", "包裹发货仓非同一分组！");
                });

    }

    @Override
    public boolean checkPackageSkuOccupy(OpSoPackageVO soPackageVO) {
        WhWarehouseGroupVO whGroup = findWhWarehouseGroupByWhCode(soPackageVO.getDispatchWarehouseCode());
        boolean isOnLineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        List<String> skuCodes = soPackageVO.getOpSoPackageSkuVOList().stream()
                .map(OpSoPackageSkuVO::getSkuCode).collect(Collectors.toList());

        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);
        // The occupation type is passed as null here, since no sales orders are at hand.
        List<WhReleaseOccupationVO> releaseList = buildPackageOccupyForCreateCommand(
                soPackageVO.getOpSoPackageSkuVOList(),null,skuMap,isOnLineWh);

        return checkPackageOccupy(releaseList);
    }

    @Override
    @Transactional
    public boolean singleMakerOrder(String packageCode) {
        // All bills built from the package are made inside one transaction.
        List<OpDispatchBillVO> dispatchBillList = buildDispatchBillList(Collections.singletonList(packageCode));
        for (OpDispatchBillVO dispatchBill : dispatchBillList) {
            processMakeOrder(dispatchBill);
        }
        return true;
    }


    @Override
    @Transactional
    public boolean singleMakerOrder(String packageCode, String physicalWarehouseCode, boolean autoFinish, MktGroupOrderVO groupOrderVO) {
        // Without a physical warehouse code the bills are built from the package, and each is
        // given the autoFinish flag; otherwise making is handed over entirely.
        if(EmptyUtil.isEmpty(physicalWarehouseCode)) {
            List<OpDispatchBillVO> dispatchBillList = buildDispatchBillList(Collections.singletonList
                (packageCode), groupOrderVO);
            for (OpDispatchBillVO dispatchBill : dispatchBillList) {
                dispatchBill.setAutoFinish(autoFinish);
                processMakeOrder(dispatchBill);
            }
            return true;
        }else{
            return makeOrderWithPhyWhCode(packageCode,physicalWarehouseCode,autoFinish);
        }
    }

    @Override
    @Transactional
    public boolean dispatchBillCreateThenFinish(String packageCode, WhCommandVO command, List<WhReleaseOccupationVO>
        releaseList) {
        OpSoPackageVO soPackage = opSalesOrderInnerService.findSoPackageVOByCode(packageCode, true, true);
        if (NullUtil.isNull(soPackage)) {
            throw new OperationException("OP0004", String.format("%s包裹不存在！", packageCode));
        }

        // The bill is copied from the package and its delivery info, then id and code are cleared
        // so a new bill is created rather than the package's values reused.
        OpDispatchBillVO dispatchBill = BeanUtil.buildFrom(soPackage,OpDispatchBillVO.class);
        if (NullUtil.isNotNull(soPackage.getOpSoPackageDeliveryInfo())) {
            BeanUtils.copyProperties(soPackage.getOpSoPackageDeliveryInfo(),dispatchBill);
        }
        dispatchBill.setId(null);
        dispatchBill.setCode(null);
        // The bill is created already delivered, since the command below is created and finished
        // in the same call.
        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
        dispatchBill.setInOutType(command.getInOutType());
        dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_SYS);
        dispatchBill.setCreateUserId(1L);
        List<OpDispatchBillPackRefVO> packageRefList = new ArrayList<>();
        OpDispatchBillPackRefVO packageRef = new OpDispatchBillPackRefVO();

        packageRef.setPackageCode(soPackage.getCode());
        packageRef.setCancelFlag(0);
        packageRef.setSalesOrderCode(soPackage.getSalesOrderCode());
        packageRefList.add(packageRef);

        dispatchBill.setOpDispatchBillPackRefVOs(packageRefList);
        //生成发货单
        createDispatchBill(dispatchBill);
        //改包裹状态
        opSalesOrderInnerService.tryUpdatePackageStatus(Collections.singletonList(packageCode), OpSoPackage.PACKAGE_STATUS_WAITING_MAKE, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);

        //生成出库单
        if (EmptyUtil.isNotEmpty(command.getWhCommandSkuList())) {
            List<WhInvRcdVO> invRcdList = buildInvRcd(Collections.singletonList(soPackage), releaseList);

            WhWarehouseVO warehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
            // Commodity status is taken from the package's dispatch warehouse, overwriting
            // whatever the caller set on the command.
            command.setCommodityStatus(warehouse.getCommodityStatus());
            // The reference code is read after createDispatchBill, because the code was cleared
            // above.
            command.setReferenceCode(dispatchBill.getCode());
            sWhCommandService.createCommandThenFinishForSales(command, releaseList, invRcdList, packageCode);
        }
        return true;
    }

    @Override
    @Transactional
    public boolean dispatchBillCreateThenFinish(String packageCode, String phyWhCode, WhCommandVO command, List<WhReleaseOccupationVO>
            releaseList) {
        OpSoPackageVO soPackage = opSalesOrderInnerService.findSoPackageVOByCode(packageCode, true, true);
        if (NullUtil.isNull(soPackage)) {
            throw new OperationException("OP0004", String.format("%s包裹不存在！", packageCode));
        }
        // The physical warehouse is set on the package before it is copied, so the new bill
        // carries it too; the command gets the same code.
        soPackage.setPhysicalWarehouseCode(phyWhCode);
        command.setPhysicalWarehouseCode(phyWhCode);
        //直接更新包裹仓
        updatePackageForMakeOrder(Collections.singletonList(packageCode),phyWhCode, null);

        OpDispatchBillVO dispatchBill = BeanUtil.buildFrom(soPackage,OpDispatchBillVO.class);

        if (NullUtil.isNotNull(soPackage.getOpSoPackageDeliveryInfo())) {
            BeanUtils.copyProperties(soPackage.getOpSoPackageDeliveryInfo(),dispatchBill);
        }
        dispatchBill.setId(null);
        dispatchBill.setCode(null);
        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
        dispatchBill.setInOutType(command.getInOutType());
        dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_SYS);
        dispatchBill.setCreateUserId(1L);
        List<OpDispatchBillPackRefVO> packageRefList = new ArrayList<>();
        OpDispatchBillPackRefVO packageRef = new OpDispatchBillPackRefVO();

        packageRef.setPackageCode(soPackage.getCode());
        packageRef.setCancelFlag(0);
        packageRef.setSalesOrderCode(soPackage.getSalesOrderCode());
        packageRefList.add(packageRef);

        dispatchBill.setOpDispatchBillPackRefVOs(packageRefList);
        //生成发货单
        createDispatchBill(dispatchBill);

        //改包裹状态
        opSalesOrderInnerService.tryUpdatePackageStatus(Collections.singletonList(packageCode), OpSoPackage.PACKAGE_STATUS_WAITING_SEND, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);

        //生成出库单
        if (EmptyUtil.isNotEmpty(command.getWhCommandSkuList())) {
            List<WhInvRcdVO> invRcdList = buildInvRcd(Collections.singletonList(soPackage), releaseList);

            WhWarehouseVO warehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
            command.setCommodityStatus(warehouse.getCommodityStatus());
            command.setReferenceCode(dispatchBill.getCode());
            sWhCommandService.createCommandThenFinishForSales(command, releaseList, invRcdList, packageCode);
        }
        return true;
    }

    @Override
    public List<WhInvRcdVO> buildInvRcd(List<OpSoPackageVO> packageList, List<WhReleaseOccupationVO> releaseList) {
        // Reference codes of the releases are collected into a set so duplicates collapse and each
        // lookup is constant time.
        Set<String> releaseCodeList = new HashSet<>();
        for (WhReleaseOccupationVO releaseOccupation : releaseList) {
            releaseCodeList.add(releaseOccupation.getReferenceCode());
        }
        List<WhInvRcdVO> invList = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            Integer inOutType = buildInOutType(soPackage.getSalesOrderType());
            for (OpSoPackageSkuVO packageSku : soPackage.getOpSoPackageSkuVOList()) {
                // The match uses the package-SKU line code, not the SKU code; lines with no
                // release get no stock record.
                if (!releaseCodeList.contains(packageSku.getCode())) {
                    continue;
                }
                WhInvRcdVO whInvRcd = new WhInvRcdVO();
                whInvRcd.setReferenceCode(soPackage.getCode());
                whInvRcd.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                whInvRcd.setInOutType(inOutType);
                whInvRcd.setSkuCode(packageSku.getSkuCode());
                // Outbound quantities are stored as negatives: a line of 3 gives -3.
                whInvRcd.setQuantity(0 - packageSku.getQuantity().intValue());
                whInvRcd.setSubmitTime(DateUtil.getNow());
                whInvRcd.setSubmitUserId(1L);
                invList.add(whInvRcd);
            }
        }
        return invList;
    }

    @Override
    public List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageSkuVO> packageSkuList
            , List<OpSalesOrderVO> salesOrderList,Map<String,PcsSkuVO> skuMap,boolean isOnLineWh) {
        // Every line shares one occupation type derived from all sales orders together.
        Integer occupyType = computeDispatchBillInOutType(salesOrderList);

        return buildPackageOccupyForCreateCommand(packageSkuList, occupyType,skuMap,isOnLineWh);
    }

    @Override
    public List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageVO> packageList,boolean isOnLineWh) {
        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            for (OpSoPackageSkuVO packageSku : soPackage.getOpSoPackageSkuVOList()) {
                skuCodes.add(packageSku.getSkuCode());
            }
        }

        // SKU details are fetched once for all packages, then occupation is built per package with
        // that package's own sales order type.
        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);

        List<WhReleaseOccupationVO> releaseOccupationVOList = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            Integer packageOccupyType = buildInOutType(Collections.singletonList(soPackage.getSalesOrderType()));
            List<WhReleaseOccupationVO> packageOccupationList = buildPackageOccupyForCreateCommand(
                    soPackage.getOpSoPackageSkuVOList(),packageOccupyType,skuMap,isOnLineWh);
            releaseOccupationVOList.addAll(packageOccupationList);
        }
        return releaseOccupationVOList;
    }

    private void fullDispatchBillDeliveryInfo(OpDispatchBillVO dispatchBill, OpSoPackageDeliveryInfoVO
        opSoPackageDeliveryInfo) {
        if (NullUtil.isNotNull(opSoPackageDeliveryInfo)) {
            // The id is cleared on the delivery info object itself so copying does not overwrite
            // the bill's id; this changes the package's object too.
            opSoPackageDeliveryInfo.setId(null);
            BeanUtils.copyProperties(opSoPackageDeliveryInfo, dispatchBill);
            //清空opSoPackageDeliveryInfo自定义字段
            dispatchBill.setExt1(null);
            dispatchBill.setExt2(null);
            dispatchBill.setExt3(null);
            dispatchBill.setExt4(null);
            dispatchBill.setExt5(null);
            dispatchBill.setExt6(null);
        }
    }

    private WhCommandVO buildWhCommand(OpDispatchBillVO dispatchBill, List<OpSoPackageSkuVO> packageSkuList, Integer
        outType,Map<String,PcsSkuVO> skuMap,WhWarehouseGroupVO whGroup) {
        WhCommandVO whCommand = new WhCommandVO();
        whCommand.setPhysicalWarehouseCode(dispatchBill.getPhysicalWarehouseCode());
        whCommand.setReferenceCode(dispatchBill.getCode());
        whCommand.setInOutType(outType);
        whCommand.setPlanedDeliveryDate(dispatchBill.getPlanedDeliveryDate());
        whCommand.setExpressType(dispatchBill.getExpressType());
        whCommand.setCommodityStatus(dispatchBill.getCommodityStatus());

        // One command line per SKU key in the quantity map, so SKUs repeated across packages
        // produce a single line.
        Map<String,Integer> skuQuantityMap = findNeedComputeSkuQuantityMap(packageSkuList,skuMap,whGroup);
        Set<String> skuSpecialSet = findPackageSkuSpecial(packageSkuList);

        List<WhCommandSkuVO> commandSkuList = new ArrayList<>();
        for (Map.Entry<String,Integer> entry:skuQuantityMap.entrySet()) {
            String skuCode = entry.getKey();
            WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
            whCommandSku.setSkuCode(skuCode);
            whCommandSku.setPlanedQuantity(entry.getValue());
            // A line is flagged special only when its SKU appears in the package special set.
            whCommandSku.setSpecialSkuType(skuSpecialSet.contains(skuCode)? YesOrNoEnum.YES.getCode():YesOrNoEnum.NO.getCode() );
            commandSkuList.add(whCommandSku);
        }
        whCommand.setWhCommandSkuList(commandSkuList);
        return whCommand;
    }

}
