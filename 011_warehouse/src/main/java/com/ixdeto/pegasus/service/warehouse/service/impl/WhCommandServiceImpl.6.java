package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {

    @Autowired private WhInfoService whInfoService;
    @Autowired private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
    @Autowired private WhWarehouseMapper whWarehouseMapper;


    /**
     * Builds inbound stock records for a physical warehouse, splitting each logical-warehouse
     * record across package barcodes in sorted barcode order. Both the sort and the quantity
     * draw-down change the caller's package detail list in place.
     */
    private List<WhWmsSkuStockRecord> buildPhyWhRcdIn(List<WhInvRcd> skuStockRcdList, WhCommand cmd, List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());
        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103","["+cmd.getPhysicalWarehouseCode()+"]物理仓不存在!");
        }

        // WMS-type physical warehouses get no records from here.
        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return Collections.emptyList();
        }

        // 按条码对包装明细排序
        sortSkuAllotDetail(skuAllotDetailList);
        // 将包装条码按SKU维度聚合，便于使用
        Map<String, List<WhWmsConnectAllotPackageDetailVO>> skuAllotMap = groupBySku(skuAllotDetailList);

        List<WhWmsSkuStockRecord> phyWhSkuStockRcdList = new ArrayList<WhWmsSkuStockRecord>();
        for(WhInvRcd skuStockRcd:skuStockRcdList) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
            if(EmptyUtil.isEmpty(whWarehouse)) {
                throw new WarehouseException("WH0103","["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
            }
            // The logical warehouse's commodity status sets the SKU status, and that status picks
            // which shelf of the physical warehouse receives the stock.
            int skuStatus = this.getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());


            // 查询物理仓对应状态的库位
            WhWmsHouseShelvesVO houseShelves = this.findPhyWhShelves( cmd.getPhysicalWarehouseCode(),skuStatus);

            int needQuantity = skuStockRcd.getQuantity();
            // Records for the same SKU share these package details, so a later record only gets
            // what earlier records left.
            List<WhWmsConnectAllotPackageDetailVO> tmpSkuAllotDetailList = skuAllotMap.get(skuStockRcd.getSkuCode());
            if(EmptyUtil.isNotEmpty(tmpSkuAllotDetailList)) {
                for (WhWmsConnectAllotPackageDetailVO packageDetail : tmpSkuAllotDetailList) {
                    // Packages emptied by an earlier record are skipped.
                    if (packageDetail.getQuantity() == 0)
                        continue;

                    // 取需求数量与包装剩余数量中的较小值
                    int canuseQuantity = (int) Math.min(needQuantity, packageDetail.getQuantity());
    
                    needQuantity -= canuseQuantity;
                    packageDetail.setQuantity(packageDetail.getQuantity() - canuseQuantity);
    
                    WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, packageDetail.getBarCode(), skuStatus, canuseQuantity);
                    phyWhSkuStockRcdList.add(record);
    
                    // If the packages run out first, no record covers the remainder and no error
                    // is raised.
                    if (needQuantity == 0) { break; }
                }
            } else {
                // 没找到包装条码，使用默认条码
                WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, skuStockRcd.getSkuCode()+"_0000", skuStatus, needQuantity);
                // With no package details for the SKU, the whole quantity goes to the one default
                // barcode.
                phyWhSkuStockRcdList.add(record);
            }
        }

        return phyWhSkuStockRcdList;
    }


    /**
     * 按 skuCode 分组包装明细
     */
    private Map<String, List<WhWmsConnectAllotPackageDetailVO>> groupBySku(List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        // Keeps input order within each SKU, so each SKU's list stays in the sorted barcode order.
        Map<String, List<WhWmsConnectAllotPackageDetailVO>> map = new HashMap<>();

        if(EmptyUtil.isNotEmpty(skuAllotDetailList)) {
            for (WhWmsConnectAllotPackageDetailVO skuPackageDetail : skuAllotDetailList) {
                List<WhWmsConnectAllotPackageDetailVO> tmpList = map.get(skuPackageDetail.getSkuCode());
                if (NullUtil.isNull(tmpList)) {
                    tmpList = new ArrayList<WhWmsConnectAllotPackageDetailVO>();
                    map.put(skuPackageDetail.getSkuCode(), tmpList);
                }
                tmpList.add(skuPackageDetail);
            }
        }

        return map;
    }


    /**
     * Works the same as the WhInvRcd version, except that any quantity the packages cannot cover
     * fails the call.
     */
    private List<WhWmsSkuStockRecord> buildPhyWhRcdInBySStock(List<SStockRecordVO> skuStockRcdList, WhCommand cmd, List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());
        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103", "[" + cmd.getPhysicalWarehouseCode() + "]物理仓不存在!");
        }

        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return Collections.emptyList();
        }

        sortSkuAllotDetail(skuAllotDetailList);
        Map<String, List<WhWmsConnectAllotPackageDetailVO>> skuAllotMap = groupBySku(skuAllotDetailList);

        List<WhWmsSkuStockRecord> phyWhSkuStockRcdList = new ArrayList<WhWmsSkuStockRecord>();
        for(SStockRecordVO skuStockRcd:skuStockRcdList) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
            if(EmptyUtil.isEmpty(whWarehouse)) {
                throw new WarehouseException("WH0103","["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
            }
            int skuStatus = this.getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());

            // 查询物理仓对应状态的库位
            WhWmsHouseShelvesVO houseShelves = this.findPhyWhShelves(cmd.getPhysicalWarehouseCode(), skuStatus);
            int needQuantity = skuStockRcd.getQuantity();

            List<WhWmsConnectAllotPackageDetailVO> skuDetailList = skuAllotMap.get(skuStockRcd.getSkuCode());
            if(EmptyUtil.isNotEmpty(skuDetailList)) {
                for (WhWmsConnectAllotPackageDetailVO packageDetail : skuDetailList) {
                    if (packageDetail.getQuantity() == 0)
                        continue;

                    int canuseQuantity = (int) Math.min(needQuantity, packageDetail.getQuantity());
    
                    needQuantity -= canuseQuantity;
                    packageDetail.setQuantity(packageDetail.getQuantity() - canuseQuantity);

                    WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, packageDetail.getBarCode(), skuStatus, canuseQuantity);
                    phyWhSkuStockRcdList.add(record);
                    if (needQuantity == 0) { break; }
                }
                // Only reached when the packages ran out before the need was met.
                if(needQuantity!=0) {
                    throw new WarehouseException("WH0001","入库数量异常");
                }
            } else {
                // 没找到包装条码，使用默认条码
                WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, skuStockRcd.getSkuCode()+"_0000", skuStatus, needQuantity);
                phyWhSkuStockRcdList.add(record);
            }
        }

        return phyWhSkuStockRcdList;
    }


    /**
     * When there is no submitting user, the creator is user 1.
     */
    private WhWmsSkuStockRecordVO buildWmsSkuStockRecord(WhWmsHouseShelvesVO houseShelves, SStockRecordVO skuStockRcd, String barcode, Integer skuStatus, Integer canUseQuantity) {
        WhWmsSkuStockRecordVO record = new WhWmsSkuStockRecordVO();

        record.setQuantity(canUseQuantity);
        record.setPhysicalWarehouseCode(houseShelves.getPhysicalWarehouseCode());
        record.setHouseType(houseShelves.getHouseType());
        record.setBarCode(barcode);
        record.setShelvesCode(houseShelves.getCode());

        record.setSkuCode(skuStockRcd.getSkuCode());
        record.setSkuStatus(skuStatus);
        // The receipt number is the command code of the source record.
        record.setReceiptNo(skuStockRcd.getCommandCode());
        record.setInOutType(skuStockRcd.getInOutType());
        record.setMemo("");
        if(NullUtil.isNotNull(skuStockRcd.getSubmitUserId())) { record.setCreateUserId(skuStockRcd.getSubmitUserId().longValue()); } else { record.setCreateUserId(1l); }
        record.setIsUpdateScm(2);

        return record;
    }

    /**
     * Same mapping as the SStockRecordVO overload, for WhInvRcd sources.
     */
    private WhWmsSkuStockRecordVO buildWmsSkuStockRecord(WhWmsHouseShelvesVO houseShelves, WhInvRcd skuStockRcd, String barcode, Integer skuStatus, Integer canUseQuantity) {
        WhWmsSkuStockRecordVO record = new WhWmsSkuStockRecordVO();

        record.setQuantity(canUseQuantity);
        record.setPhysicalWarehouseCode(houseShelves.getPhysicalWarehouseCode());
        record.setHouseType(houseShelves.getHouseType());
        record.setBarCode(barcode);
        record.setShelvesCode(houseShelves.getCode());

        record.setSkuCode(skuStockRcd.getSkuCode());
        record.setSkuStatus(skuStatus);
        record.setReceiptNo(skuStockRcd.getCommandCode());
        record.setInOutType(skuStockRcd.getInOutType());
        record.setMemo("");
        if(NullUtil.isNotNull(skuStockRcd.getSubmitUserId())) { record.setCreateUserId(skuStockRcd.getSubmitUserId().longValue()); } else { record.setCreateUserId(1l); }
        record.setIsUpdateScm(2);

        return record;
    }


    /**
     * Sorts the caller's list in place. The barcode order comes from
     * WhWmsSkuBarcodeService.compareBarCode. Barcode details are loaded once up front, so the
     * comparator does no lookups of its own.
     */
    private void sortSkuAllotDetail(List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        if(EmptyUtil.isEmpty(skuAllotDetailList))
            return;

        List<String> barcodes = new ArrayList<>();
        for(WhWmsConnectAllotPackageDetailVO allotPackageDetail:skuAllotDetailList) {
            barcodes.add(allotPackageDetail.getBarCode());
        }
        final Map<String,WhWmsSkuBarcodeVO> barcodeMap = this.getBarcodeMap(barcodes);

        Collections.sort(skuAllotDetailList, new Comparator<WhWmsConnectAllotPackageDetailVO>() {
            @Override
            public int compare(WhWmsConnectAllotPackageDetailVO o1, WhWmsConnectAllotPackageDetailVO o2) {
                WhWmsSkuBarcodeVO bc1 = barcodeMap.get(o1.getBarCode());
                WhWmsSkuBarcodeVO bc2 = barcodeMap.get(o2.getBarCode());
                return whWmsSkuBarcodeService.compareBarCode(bc1,bc2);
            }
        });
    }


    /**
     * Deducts outbound stock for each record from physical warehouse batches in sorted order.
     * Record quantities are negative for outbound, so the need is their negation.
     */
    private boolean updatePhyWhSkuStockOutBySStock(List<SStockRecordVO> skuStockRcdList, WhCommand cmd) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());

        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103","["+cmd.getPhysicalWarehouseCode()+"]物理仓不存在!");
        }

        // WMS 类型的物理仓直接返回true，不走物理仓扣减逻辑
        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return true;
        }

        for(SStockRecordVO skuStockRcd:skuStockRcdList) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
            if(EmptyUtil.isEmpty(whWarehouse)) {
                throw new WarehouseException("WH0103","["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
            }

            // Writes the default user 1 back onto the caller's record, because the user id is
            // unboxed further down.
            if(NullUtil.isNull(skuStockRcd.getSubmitUserId())) {
                skuStockRcd.setSubmitUserId(1);
            }

            int skuStatus = this.getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());
            int needQuantity = -skuStockRcd.getQuantity();

            int errorCount = 0;
            // A WarehouseException from a single deduction counts as one failure and restarts from
            // a fresh stock query. After three failures, or when no stock is left, the loop stops
            // and the remaining need fails the record.
            while(errorCount<3 && needQuantity!=0) {
                // 查询物理仓SKU库存
                List<WhWmsSkuStock> skuStockList = this.findPhyWhSkuStock(physicalWarehouse.getCode(), skuStockRcd.getSkuCode(), skuStatus);
                if(EmptyUtil.isEmpty(skuStockList) ) { break; }

                this.sortPhyWhSkuStock(skuStockList);

                // 该批次下的库存>需扣减的数量，直接扣减库存；否则，直接扣减完，获取下一批次库存
                for(WhWmsSkuStock skuStock: skuStockList){
                    // For example, a need of 5 against batches of 3 and 4 deducts 3 and then 2.
                    int canUse = Math.min(needQuantity, skuStock.getAmount());
                    try {
                        // The deduction amount is passed negative.
                        whWmsSkuStockService.updateStockByCond(
                                -canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(),
                                skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(),
                                skuStock.getSkuStatus(), skuStockRcd.getInOutType(),
                                skuStockRcd.getCommandCode(), skuStockRcd.getSubmitUserId().longValue(),
                                skuStockRcd.getMemo(), 2);

                        needQuantity -= canUse;
                        // 同步更新内存中的库存数量
                        skuStock.setAmount(skuStock.getAmount() - needQuantity);

                        if (needQuantity == 0) {
                            break;
                        }
                    } catch ( WarehouseException whEx) {
                        errorCount++;
                        break;
                    }
                }
            }

            // Any failed record throws. Deductions already made by earlier records are only undone
            // if the caller's transaction rolls back.
            if(needQuantity!=0) {
                throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                        physicalWarehouse.getCode(),skuStockRcd.getSkuCode(),WhCommand.getSkuStatusName(skuStatus), -skuStockRcd.getQuantity()));

            }
        }

        return true;
    }

    /**
     * 根据 skuCode 出库
     * @param outAmount 出库数量，出库时传负数
     */
    @Override
    @Transactional
    public boolean updatePhyWhSkuStockOut(String physicalWarehouseCode, String skuCode, Integer skuStatus, Integer outAmount) {
        // Returns false for WMS-type warehouses and true once the full amount is deducted. It
        // throws when stock cannot cover the amount after up to three failed deductions.
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(physicalWarehouseCode);
        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103","["+physicalWarehouseCode+"]物理仓不存在!");
        }

        // WMS 类型的物理仓直接返回false，不走物理仓扣减逻辑
        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return false;
        }

        // outAmount is negative for outbound, so an outAmount of -5 means a need of 5.
        int needQuantity = -outAmount;

        int errorCount = 0;
        while(errorCount<3 && needQuantity!=0) {
            // 查询物理仓SKU库存
            List<WhWmsSkuStock> skuStockList = this.findPhyWhSkuStock(physicalWarehouse.getCode(), skuCode, skuStatus);
            if(EmptyUtil.isEmpty(skuStockList) ) { break; }

            this.sortPhyWhSkuStock(skuStockList);

            // 该批次下的库存>需扣减的数量，直接扣减库存；否则，直接扣减完，获取下一批次库存
            for(WhWmsSkuStock skuStock: skuStockList){
                int canUse = Math.min(needQuantity, skuStock.getAmount());
                try {
                    // This overload deducts through outSkuStockByCond, which carries no command,
                    // operator or memo.
                    whWmsSkuStockService.outSkuStockByCond(-canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(), skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(), skuStock.getSkuStatus());

                    needQuantity -= canUse;
                    // 同步更新内存中的库存数量
                    skuStock.setAmount(skuStock.getAmount() - needQuantity);

                    if (needQuantity == 0) {
                        break;
                    }
                } catch (WarehouseException whEx) {
                    errorCount++;
                    break;
                }
            }
        }

        if(needQuantity!=0) {
            throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                    physicalWarehouse.getCode(),skuCode,WhCommand.getSkuStatusName(skuStatus), -outAmount));
        }
        return true;
    }

    @Override
    public boolean updatePhyWhSkuStockOut(String physicalWarehouseCode, String skuCode, Integer skuStatus, Integer quantity, Integer inOutType, String referenceCode, Long operatorId, String memo) {
        // A null operator is recorded as user 1.
        if(NullUtil.isNull(operatorId))
            operatorId = 1l;

        // quantity is negative for outbound, so the loop deducts a positive need.
        int needQuantity = -quantity;

        int errorCount = 0;
        while(errorCount<3 && needQuantity!=0) {
            // 查询物理仓SKU库存
            List<WhWmsSkuStock> skuStockList = this.findPhyWhSkuStock(physicalWarehouseCode, skuCode, skuStatus);
            if(EmptyUtil.isEmpty(skuStockList) ) { break; }

            this.sortPhyWhSkuStock(skuStockList);

            // 该批次下的库存>需扣减的数量，直接扣减库存；否则，直接扣减完，获取下一批次库存
            for(WhWmsSkuStock skuStock: skuStockList){
                int canUse = Math.min(needQuantity, skuStock.getAmount());
                try {
                    whWmsSkuStockService.updateStockByCond(-canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(), skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(), skuStock.getSkuStatus(),inOutType,referenceCode,operatorId,memo, 2);

                    needQuantity -= canUse;
                    // 同步更新内存中的库存数量
                    skuStock.setAmount(skuStock.getAmount() - needQuantity);

                    if (needQuantity == 0) {
                        break;
                    }
                } catch (WarehouseException whEx) {
                    errorCount++;
                    break;
                }
            }
        }

        if(needQuantity!=0) {
            throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                    physicalWarehouseCode,skuCode,WhCommand.getSkuStatusName(skuStatus), -quantity));

        }

        return true;
    }

}
