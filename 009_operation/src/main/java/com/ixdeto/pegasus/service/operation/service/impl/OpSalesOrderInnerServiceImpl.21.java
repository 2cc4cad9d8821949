package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.wms.cond.PhyWhStockCond;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.vo.PhyWhStockVO;
import com.ixdeto.wms.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Allocates a package's SKUs to physical warehouses and hands out the packages to make: the
 * original package, possibly preceded by split packages.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

    @Autowired
    private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;

    @Autowired private SWhWmsSkuStockService sWhWmsSkuStockService;

    /**
     * Only whether a SKU code maps to a non-null value is checked. A key mapped to null counts as
     * absent.
     */
    public static Map<String,String> jitSkuExcludeMap = new HashMap<>();

    @Override
    public List<OpSoPackage> packagePhysicalWarehouse(Long packageId) throws Exception {
        OpSoPackage soPackage = findSoPackageById(packageId);
        List<OpSoPackage> opSoPackageList = new ArrayList<>();
        if (EmptyUtil.isEmpty(soPackage.getDispatchWarehouseCode())) {
            throw new OperationException("OP0004", "包裹的发货仓为空");
        }
        WhWarehouseVO whWarehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
        List<String> skuCodes = new ArrayList<>();
        Map<String, Integer> skuQuantityMap = new HashMap<>();
        //取出每个sku对应的数量
        List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(soPackage.getId());
        if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
            for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
                // JIT SKUs in these categories are never counted for stock. Each later loop over
                // the SKUs repeats this filter, so the loops must stay in step.
                if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307))  {
                    continue;
                }
                OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
                // JIT SKUs of category 119 or in jitSkuExcludeMap are skipped only when the
                // dispatch warehouse is not online.
                if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))){
                    continue;
                }
                skuCodes.add(opSoPackageSku.getSkuCode());
                // A SKU code listed twice keeps only the quantity of its last row.
                skuQuantityMap.put(opSoPackageSku.getSkuCode(), opSoPackageSku.getQuantity());
            }
        }
        // With nothing to allocate, the package is returned with its physical warehouse left as it
        // was.
        if (EmptyUtil.isEmpty(skuCodes)) {
            opSoPackageList.add(soPackage);
            return opSoPackageList;
        }
        Map<String, Map<String, Integer>> needSplitPackageMap = new HashMap<>();
        Map<String, Integer> physicalWarehouseSkuMap = new HashMap<>();
        Map<String, Integer> allSkuQuantity = new HashMap<>();
        boolean canQuantityIsEnough = false;
        boolean isSplitPackage = false;
        boolean isInsufficient = false;
        String physicalWarehouseCode = null;
        //取出所有匹配的物理仓
        List<WhDistrictPhysicalWarehouseVO> whDistrictPhysicalWarehouseVOList = findFinalPhysicalWareHouse(soPackage);
        if (EmptyUtil.isEmpty(whDistrictPhysicalWarehouseVOList)) {
            saveScmEntityOperationLog(null, null,2, "制单OMS异常没有找到可发货物理仓,包裹号："+soPackage.getCode(), "OpSalesOrderInnerServiceImpl",soPackage.getId().toString());
            throw new OperationException("OP0004", "该包裹逻辑仓和区县ID没有可优先发货的物理仓");
        }
        // Candidates are tried in the order findFinalPhysicalWareHouse returns them. The first one
        // that covers every counted SKU wins.
        for (WhDistrictPhysicalWarehouseVO WhDistrictPhysicalWarehouseVO1 : whDistrictPhysicalWarehouseVOList) {
            Map<String, Integer> physicalWarehouseSkuMap1 = new HashMap<>();
            physicalWarehouseCode = WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode();
            PhyWhStockCond cond = new PhyWhStockCond();
            cond.setPhysicalWarehouseCode(WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode());
            cond.setSkuCodes(skuCodes);
            // Stock is read in the commodity status of the dispatch logical warehouse.
            cond.setSkuStatus(whWarehouse.getCommodityStatus());
            List<PhyWhStockVO> phyWhStockVOList = sWhWmsSkuStockService.findPhyWhStockByCond(cond);
            if (EmptyUtil.isNotEmpty(phyWhStockVOList)) {
                for (PhyWhStockVO phyWhStockVO : phyWhStockVOList) {
                    if (phyWhStockVO.getCanUseQuantity() > 0) {
                        // allSkuQuantity adds up usable stock across warehouses, while
                        // physicalWarehouseSkuMap keeps the latest warehouse's figure. For
                        // example, SKU A with 3 in W1 and 2 in W2 gives allSkuQuantity 5 and
                        // physicalWarehouseSkuMap 2 after W2.
                        if (physicalWarehouseSkuMap.get(phyWhStockVO.getSkuCode()) != null) {
                            allSkuQuantity.put(phyWhStockVO.getSkuCode(), allSkuQuantity.get(phyWhStockVO.getSkuCode()) + phyWhStockVO.getCanUseQuantity());
                        } else {
                            allSkuQuantity.put(phyWhStockVO.getSkuCode(), phyWhStockVO.getCanUseQuantity());
                        }
                        physicalWarehouseSkuMap.put(phyWhStockVO.getSkuCode(), phyWhStockVO.getCanUseQuantity());
                        // Holds this warehouse's stock only. It becomes the contents of a split
                        // package for this warehouse.
                        physicalWarehouseSkuMap1.put(phyWhStockVO.getSkuCode(), phyWhStockVO.getCanUseQuantity());
                    } else {
                        // One stock row with no usable quantity sends the whole package to the
                        // fixed warehouse when the group type is 1. The candidates not yet tried
                        // are abandoned.
                        WhWarehouseVO whWarehouseVO = sWhInfoService.findWarehouseAndGroupByWarehouseCode(soPackage.getDispatchWarehouseCode());
                        if (whWarehouseVO.getWarehouseGroupType() == 1) {
                            soPackage.setPhysicalWarehouseCode("WH10580083");
                            opSoPackageList.add(soPackage);
                            return opSoPackageList;
                        }
                    }
                }
                for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                    Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
                    if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                        continue;
                    }
                    OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
                    if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))){
                        continue;
                    }
                    // A single short SKU marks this warehouse as unable to ship the package alone.
                    if (physicalWarehouseSkuMap.get(opSoPackageSku.getSkuCode()) < skuQuantityMap.get(opSoPackageSku.getSkuCode())) {
                        canQuantityIsEnough = false;
                        break;
                    }
                    canQuantityIsEnough = true;
                }
                if (canQuantityIsEnough) {
                    soPackage.setPhysicalWarehouseCode(WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode());
                    opSoPackageList.add(soPackage);
                    return opSoPackageList;
                } else {
                    // Only warehouses that returned stock rows are recorded for splitting.
                    needSplitPackageMap.put(WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode(), physicalWarehouseSkuMap1);
                }
            }
        }
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
            if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                continue;
            }
            OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
            if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))){
                continue;
            }
            // The check compares the total across all candidates with the demand. One short SKU
            // makes the order insufficient, and no split happens.
            if (allSkuQuantity.get(opSoPackageSku.getSkuCode()) < skuQuantityMap.get(opSoPackageSku.getSkuCode())) {
                isInsufficient = true;
                isSplitPackage = false;
                break;
            }
            // physicalWarehouseCode still holds the last candidate iterated, so the original
            // package keeps that warehouse.
            soPackage.setPhysicalWarehouseCode(physicalWarehouseCode);
            isInsufficient = false;
            isSplitPackage = true;
        }
        if (isSplitPackage) {
            // The loop returns at the end of its first eligible SKU. The split therefore runs
            // once, driven by that SKU's total and demand.
            for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
                if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                    continue;
                }
                OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
                if (opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) {
                    continue;
                }
                //提前取出sku的总数量,总数量小于需求量时直接退出拆分
                Integer allQuantity = allSkuQuantity.get(opSoPackageSku.getSkuCode());
                OpSplitPackageVO opSplitPackageVO = new OpSplitPackageVO();
                opSplitPackageVO.setPackageId(soPackage.getId());
                // needSplitPackageMap is a HashMap, so split packages are created in no guaranteed
                // warehouse order.
                for (Map.Entry<String, Map<String, Integer>> entry : needSplitPackageMap.entrySet()) {
                    // Split packages stop being created once the running total of this SKU falls
                    // below its demand.
                    if (allQuantity < skuQuantityMap.get(opSoPackageSku.getSkuCode())) {
                        break;
                    }
                    List<OpSoPackageSkuVO> splitPackageSkuVOList = new ArrayList<>();
                    for (Map.Entry<String, Integer> map : entry.getValue().entrySet()) {
                        OpSoPackageSkuVO skuVO = new OpSoPackageSkuVO();
                        skuVO.setSkuCode(map.getKey());
                        skuVO.setQuantity(map.getValue());
                        splitPackageSkuVOList.add(skuVO);
                        //从总数中减去刚加入拆分包裹的数量
                        allQuantity = allSkuQuantity.get(opSoPackageSku.getSkuCode()) - map.getValue();
                    }
                    opSplitPackageVO.setSplitPackageSkuVOList(splitPackageSkuVOList);
                    // Each split package takes this warehouse's full usable quantity of every SKU
                    // stocked there, then gets this warehouse as its physical warehouse.
                    OpSoPackage newPackage = splitPackageNew(opSplitPackageVO);
                    newPackage.setPhysicalWarehouseCode(entry.getKey());
                    opSoPackageList.add(newPackage);
                }
                // The original package is always added last, after its split packages.
                opSoPackageList.add(soPackage);
                return opSoPackageList;
            }
        }
        //库存不足时使用默认物理仓
        if (isInsufficient) {
            WhWarehouseVO whWarehouseVO = sWhInfoService.findWarehouseAndGroupByWarehouseCode(soPackage.getDispatchWarehouseCode());
            if (whWarehouseVO.getWarehouseGroupType() == 1) {
                soPackage.setPhysicalWarehouseCode("WH10580083");
                opSoPackageList.add(soPackage);
                return  opSoPackageList;
            }
            throw new OperationException("OP0005", "制单包裹缺货");
        }
        return opSoPackageList;
    }

    @Override
    @Deprecated
    @Transactional
    public Boolean makePackage(long packageId, String batchNo) throws Exception {
        // A null physical warehouse makes the private overload run the allocation in
        // packagePhysicalWarehouse. This public method is the transaction boundary for the whole
        // run.
        return makePackage(packageId, batchNo, null);
    }

    @Deprecated
    private Boolean makePackage(long packageId, String batchNo, String dispatchPhysicalWarehouseCode) throws Exception {
        log.warn("制单开始：" + packageId);
        List<OpSoPackage> opSoPackageList =  null;
        // A given physical warehouse skips allocation, so no stock check or split happens.
        if (EmptyUtil.isNotEmpty(dispatchPhysicalWarehouseCode)) {
            OpSoPackage soPackage = this.findSoPackageById(packageId);
            soPackage.setPhysicalWarehouseCode(dispatchPhysicalWarehouseCode);
            opSoPackageList = new ArrayList<>();
            opSoPackageList.add(soPackage);
        } else {
            opSoPackageList = packagePhysicalWarehouse(packageId);
        }
        // This also catches the empty list returned by packagePhysicalWarehouse when neither flag
        // is set.
        if (EmptyUtil.isEmpty(opSoPackageList)) {
            throw new OperationException("OP0004", "制单异常");
        }
        for (OpSoPackage opSoPackage : opSoPackageList) {
            if (EmptyUtil.isEmpty(opSoPackage)) {
                throw new OperationException("OP0004", "根据ID找不到包裹");
            } else if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)) {
                throw new OperationException("OP0004", "初始状态包裹无法制单");
            } else if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) || opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
                throw new OperationException("OP0004", "已发货的包裹无法制单");
            } else {
                // Delivery info is looked up by the original packageId. Split packages therefore
                // share the original's express type.
                OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
                if (!EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO)) {
                    if (opSoPackageDeliveryInfoVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SHOP)) {
                        WhPhysicalWarehouseVO whPhysicalWarehouse;
                        if (EmptyUtil.isEmpty(opSoPackage.getPhysicalWarehouseCode())) {
                            List<WhPhysicalWarehouseVO> whPhysicalWarehouseVOList = sWhInfoService.findPhysicalWarehouseByWarehouseCode(opSoPackage.getDispatchWarehouseCode());
                            // Without an assigned physical warehouse, the dispatch warehouse must
                            // map to exactly one physical warehouse.
                            if (EmptyUtil.isEmpty(whPhysicalWarehouseVOList) || whPhysicalWarehouseVOList.size() > 1) {
                                throw new OperationException("OP0004", "没有找到发货物理仓或找到多个发货物理仓");
                            }
                            whPhysicalWarehouse = whPhysicalWarehouseVOList.get(0);
                            opSoPackage.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
                        } else {
                            whPhysicalWarehouse = sWhInfoService.findPhysicalWarehouseByCode(opSoPackage.getPhysicalWarehouseCode());
                        }
                        // Shop delivery is rejected when the physical warehouse is flagged online
                        // (isOnline == 1).
                        if (whPhysicalWarehouse != null && whPhysicalWarehouse.getIsOnline() != null && whPhysicalWarehouse.getIsOnline() == 1) {
                            throw new OperationException("OP0004", "店送订单不能在物理仓发货");
                        }
                    }
                    if (opSoPackageDeliveryInfoVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_LAND)) {
                        // A failure in autoMatchPackage is recorded in the TMS exception log and
                        // swallowed, so making continues.
                        try {
                            autoMatchPackage(opSoPackage.getId(),opSoPackage.getPhysicalWarehouseCode(), opSoPackageList);
                        } catch (Exception e) {
                            String desc = e.getMessage();
                            tsTmsLogisticsCompanyService.saveTmsLogException(opSoPackage.getCode(),desc);
                            e.printStackTrace();
                        }
                    }
                }
                OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
                if (EmptyUtil.isEmpty(salesOrder)) {
                    throw new OperationException("OP0004", "匹配不到订单");
                }
                // Only sales order statuses 10 and 11 may be made, as the error text states.
                if (!salesOrder.getSalesOrderStatus().equals(10) && !salesOrder.getSalesOrderStatus().equals(11)) {
                    throw new OperationException("OP0004", "[" + salesOrder.getCode() + "]只有待审单状态或已审单状态的订单包裹可以制单");
                }
                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)) {
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
                    opSoPackage.setOrderMakeTime(DateUtil.getNow());
                    opSoPackage.setAutoMake(1);
                    // Without a batch number, the current time is used as a 14-digit
                    // yyyyMMddHHmmss string.
                    opSoPackage.setBatchNo(EmptyUtil.isEmpty(batchNo) ? DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss") : batchNo);
                    // Zero updated rows means the package row was not written. Making stops before
                    // any command is created.
                    if (opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 0) {
                        throw new OperationException("OP0004", "更新包裹状态失败");
                    }
                    this.createCommandAfterReleaseByPackage(opSoPackage, salesOrder, false);
                } else {
                    throw new OperationException("OP0004", "包裹状态异常,无法制单");
                }
            }
        }
        return true;
	}

}
