package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
	
	@Autowired
	private WhCommandMapper whCommandMapper;
	@Autowired
	private WhCommandSkuMapper whCommandSkuMapper;
	@Autowired
	private WhInvService whInvService;
	@Autowired
	private WhInfoService whInfoService;
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired
    private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    @Autowired
    private WhWarehouseMapper whWarehouseMapper;
	
	
	
	/**
	 * 按条码排序：_0000 结尾的条码在前，其次 _0001 结尾的条码，其余按条码信息比较
	 */
	private void sortPhyWhSkuStock(List<WhWmsSkuStock> skuStockList){
        // A null or empty list is left as is, and the barcode lookup is skipped.
        if(EmptyUtil.isEmpty(skuStockList)){
            return;
        }
        
        List<String> barcodes = new ArrayList<String>();
        for(WhWmsSkuStock skuStock:skuStockList){
            barcodes.add(skuStock.getBarCode());
        }
        // Barcode details are fetched once for the whole list, so the comparator does not need a
        // service query for each comparison.
        final Map<String, WhWmsSkuBarcodeVO> barcodeMap = getBarcodeMap(barcodes);

        // Order is "_0000" barcodes first, then "_0001", then compareBarCode on the looked-up
        // barcode details. Two barcodes with the same suffix compare as equal, and
        // Collections.sort is stable, so such rows keep their incoming order.
        Collections.sort(skuStockList, new Comparator<WhWmsSkuStock>() {
            @Override
            public int compare(WhWmsSkuStock o1, WhWmsSkuStock o2) {
                if(o1.getBarCode().endsWith("_0000") &&
                        o2.getBarCode().endsWith("_0000")){
                    return 0;
                }else{
                    if(o1.getBarCode().endsWith("_0000")){
                        return -1;
                    }else if(o2.getBarCode().endsWith("_0000")){
                        return 1;
                    }else{
                        if(o1.getBarCode().endsWith("_0001") &&
                                o2.getBarCode().endsWith("_0001")){
                            return 0;
                        }else{
                            if(o1.getBarCode().endsWith("_0001")){
                                return -1;
                            }else if(o2.getBarCode().endsWith("_0001")){
                                return 1;
                            }else{
                                // Only barcodes ending in neither "_0000" nor "_0001" reach this
                                // comparison.
                                WhWmsSkuBarcodeVO bc1 = barcodeMap.get(o1.getBarCode());
                                WhWmsSkuBarcodeVO bc2 = barcodeMap.get(o2.getBarCode());
                                return whWmsSkuBarcodeService.compareBarCode(bc1, bc2);
                            }
                        }
                    }
                }
            }
        });
    }
    
    private Map<String, WhWmsSkuBarcodeVO> getBarcodeMap(List<String> barcodes){
       return whWmsSkuBarcodeService.getBarcodeMap(barcodes);
    }
	
	/**
     * 查询物理仓中数量大于0的条码库存
     *
     * @param physicalWarehouseCode 物理仓编码
     */
    private List<WhWmsSkuStock> findPhyWhSkuStock(String physicalWarehouseCode, String skuCode, Integer skuStatus) {
        WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
        stockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
        stockCond.setSkuCode(skuCode);
        stockCond.setSkuStatus(skuStatus);

        List<WhWmsSkuStock> skuStockList = whWmsSkuStockService.getStockByCond(stockCond);
        // Filters in place, removing rows with amount 0 or below, so only positive stock is
        // returned. A null or empty result from the service is returned unchanged.
        if (EmptyUtil.isNotEmpty(skuStockList)) {//过滤库存数量为0或者负数的记录
            Iterator<WhWmsSkuStock> iterator = skuStockList.iterator();
            while (iterator.hasNext()) {
                WhWmsSkuStock skuStock = iterator.next();
                if (skuStock.getAmount() <= 0) {
                    iterator.remove();
                }
            }
        }
        return skuStockList;
    }
    
    private WhWmsHouseShelvesVO findPhyWhShelves(String physicalWarehouseCode, Integer skuStatus){
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(physicalWarehouseCode);
        cond.setSkuStatus(skuStatus);
        List<WhWmsHouseShelvesVO> whWmsHouseShelvesVOs = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
        // Exactly one shelf must match the warehouse and SKU status. None and several both throw
        // WH0001.
        if (CollectionUtils.isEmpty(whWmsHouseShelvesVOs)) {
            throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],库位不存在!");
        }
        if(whWmsHouseShelvesVOs.size() > 1){
            throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],查询有多个库位!");
        }
        return whWmsHouseShelvesVOs.get(0);
    }
	
	 /**
     * 根据物理仓更新库存
     * 非WMS管理的物理仓，更新该SKU的_0001条码库存；否则直接返回true
     */
    private boolean _updatePhysicalStockByCond(SStockRecordVO stockRecordVO, WhCommand rcd) {
        // With no physical warehouse code nothing is updated, and the call still reports success.
        if (EmptyUtil.isEmpty(rcd.getPhysicalWarehouseCode())) {
            return true;
        }
        //构建参数VO
        WhWmsSkuStockVO record = new WhWmsSkuStockVO();
        record.setWarehouseCode(stockRecordVO.getWarehouseCode());
        record.setSkuCode(stockRecordVO.getSkuCode());
        record.setAmount(stockRecordVO.getQuantity());
        record.setInOutType(stockRecordVO.getInOutType());
        record.setReceiptNo(stockRecordVO.getCommandCode());

        //根据逻辑仓编码查询逻辑仓
        WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(record.getWarehouseCode());
        if (EmptyUtil.isEmpty(whWarehouse)) {
            throw new WarehouseException("WH0103", "[" + record.getWarehouseCode() + "]逻辑仓不存在!");
        }

        //根据物理仓编码查询物理仓
        WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(rcd.getPhysicalWarehouseCode());
        if (EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103", "[" + rcd.getPhysicalWarehouseCode() + "]物理仓不存在!");
        }
        // 非WMS管理的物理仓才更新条码库存，否则直接返回true
        if (!WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            int skuStatus = getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());
            WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
            cond.setPhysicalWarehouseCode(physicalWarehouse.getCode());
            cond.setSkuStatus(skuStatus);
            List<WhWmsHouseShelvesVO> whWmsHouseShelvesVOs = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
            // Same single-shelf rule as findPhyWhShelves, applied inline.
            if (CollectionUtils.isEmpty(whWmsHouseShelvesVOs)) {
                throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],库位不存在!");
            }
            if(whWmsHouseShelvesVOs.size() > 1){
                throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],查询有多个库位!");
            }
            String houseType = whWmsHouseShelvesVOs.get(0).getHouseType();
            // This path books stock on the SKU's "_0001" barcode, while processing in-bound
            // records use "_0000".
            String barcode = record.getSkuCode() + "_0001";
            String shelvesCode = whWmsHouseShelvesVOs.get(0).getCode();
            String skuCode = record.getSkuCode();

            String memo = "";
            // The same value 2 is passed in updatePhyWhSkuStock.
            Integer isUpdateScm = 2;
            // The operator falls back to id 1 when the command carries none.
            Long operatorId = 1L;
            if (EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
                operatorId = rcd.getOperatorId();
            }
            //更新指定条码/库位/总库存的数量
            return whWmsSkuStockService.updateStockByCond(record.getAmount(), physicalWarehouse.getCode(), houseType, barcode,
            		shelvesCode, skuCode, skuStatus, record.getInOutType(), record.getReceiptNo(), operatorId, memo, isUpdateScm);
        }
        return true;
    }
    
    
    /**
     * 根据逻辑仓的商品状态commodityStatus查询sku状态skuStatus
     */
    @Override
    public int getSkuStatusByWarehouseType(Integer commodityStatus) {
        return WhWarehouseVO.convertSkuStatusByCommodityStatus(commodityStatus);
    }
	
    /**
	 * 完成加工指令
	 */
	private boolean finishCommandForPrdc(WhCommand rcd) throws Exception{

		// Only a command in processing status can be finished. A null command gets the same error.
		if(rcd == null || !WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) 
			throw new WarehouseException("CO0002","指令状态不是待处理");
		// Status and process time are saved before any SKU line is handled. An existing process
		// time is kept.
		rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
		rcd.setProcessTime(rcd.getProcessTime()==null?new Date():rcd.getProcessTime());
		whCommandMapper.updateByPrimaryKeySelective(rcd);
		
		// SKU lines are loaded by command code only when the caller did not supply them.
		if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
			rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
		}
		WhWarehouse whWarehouse = whInfoService.findWarehouseByCode(rcd.getWarehouseCode());
        if(EmptyUtil.isEmpty(whWarehouse)){
        	throw new WarehouseException("WH0103","逻辑仓不存在!");
        }
        WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(rcd.getPhysicalWarehouseCode());
        if(EmptyUtil.isEmpty(physicalWarehouse)){
            throw new WarehouseException("WH0103","物理仓不存在!");
        }
        
        boolean needUpdateWmsSkuStock = false;//是否需要更新条码库存
        // 非WMS管理的物理仓才更新条码库存
        if (!WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            needUpdateWmsSkuStock = true;
        }

		// Seeded with the command's own warehouse so that buildPhyWhSkuStockRcd can resolve
		// commodity status for every warehouse a record is booked to. The defective and waiting
		// warehouses are added when they are looked up.
		Map<String, WhWarehouse> whMap = new HashMap<>();
		whMap.put(whWarehouse.getCode(), whWarehouse);
		
		// In-bound barcode updates are collected here and applied after the loop. Out-bound
		// barcode updates are applied line by line.
		List<WhWmsSkuStockRecord> skuStockRecordList = new ArrayList<>();
		for (WhCommandSku whCommandSku : rcd.getWhCommandSkuList()) {
			// A missing actual quantity falls back to the planned quantity, and a missing damaged
			// quantity to 0. Both defaults are saved on the line.
			if(whCommandSku.getQuantity() == null){
				whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
			}
			if (whCommandSku.getDamagedQuantity() == null) whCommandSku.setDamagedQuantity(0);
			whCommandSkuMapper.updateByPrimaryKeySelective(whCommandSku);
			if(rcd.isIn()) {
				//良品仓库
				String goodWareHouseCode = rcd.getWarehouseCode();
				//残次品仓库code
				String damagedWarehouseCode = "";
				// The default defective warehouse is required only when the line has damaged
				// units.
				if(whCommandSku.getDamagedQuantity() > 0) {
					//查询默认残次品仓库
					WhWarehouse damagedWarehouse = whInfoService.findDefaultInDefectiveWarehouseByPhyWhCode(rcd.getPhysicalWarehouseCode());
					if(NullUtil.isNull(damagedWarehouse)) {
						throw new WarehouseException("CO0002", "残次仓不存在!");
					}
					whMap.put(damagedWarehouse.getCode(), damagedWarehouse);
					damagedWarehouseCode = damagedWarehouse.getCode();
					//残次品默认仓和入库仓是同一仓，对良品默认仓为待分配仓
					if(damagedWarehouseCode.equals(rcd.getWarehouseCode())) {
						// When the default defective warehouse is the command's own warehouse,
						// good units go to the default non-defective waiting warehouse instead.
						// This keeps good and damaged units in different warehouses. For example,
						// 8 good and 2 damaged into warehouse A, whose defective default is B,
						// gives +8 in A and +2 in B. If B were A itself, the 8 would go to the
						// waiting warehouse.
						WhWarehouse waitWarehouse = whInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(rcd.getPhysicalWarehouseCode());
						if(NullUtil.isNull(waitWarehouse)) {
							throw new WarehouseException("CO0002", "良品待分配仓不存在!");
						}
						goodWareHouseCode = waitWarehouse.getCode();
						whMap.put(waitWarehouse.getCode(), waitWarehouse);
					}
				}
				//良品入库
				if(whCommandSku.getQuantity() > 0){
					// Good units get their own record. A line with 0 good units writes none.
					WhInvRcd whInvRcd = new WhInvRcd();
					whInvRcd.setCommandCode(rcd.getCode());
					whInvRcd.setWarehouseCode(goodWareHouseCode);
					whInvRcd.setInOutType(rcd.getInOutType());
					whInvRcd.setSkuCode(whCommandSku.getSkuCode());
					whInvRcd.setQuantity(whCommandSku.getQuantity());
					whInvRcd.setSubmitTime(DateUtil.getNow());
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
					whInvService.record(whInvRcd);
					//更新条码库存
	                if (needUpdateWmsSkuStock) {
	                    skuStockRecordList.add(buildPhyWhSkuStockRcd(whInvRcd, whMap, physicalWarehouse));
	                }
				}
				//残次品入库
				if(whCommandSku.getDamagedQuantity() > 0) {
					// Damaged units are booked to the defective warehouse as a separate record.
					WhInvRcd whInvRcd = new WhInvRcd();
					whInvRcd.setCommandCode(rcd.getCode());
					whInvRcd.setWarehouseCode(damagedWarehouseCode);
					whInvRcd.setInOutType(rcd.getInOutType());
					whInvRcd.setSkuCode(whCommandSku.getSkuCode());
					whInvRcd.setQuantity(whCommandSku.getDamagedQuantity());
					whInvRcd.setSubmitTime(DateUtil.getNow());
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
					whInvService.record(whInvRcd);
					//更新条码库存
	                if (needUpdateWmsSkuStock) {
	                    skuStockRecordList.add(buildPhyWhSkuStockRcd(whInvRcd, whMap, physicalWarehouse));
	                }
				}
			} else if(rcd.isOut()) {
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(rcd.getCode());
				whInvRcd.setWarehouseCode(rcd.getWarehouseCode());
				whInvRcd.setInOutType(rcd.getInOutType());
				whInvRcd.setSkuCode(whCommandSku.getSkuCode());
				// Out-bound quantity is negated. For example, a line quantity of 5 is recorded as
				// -5.
				whInvRcd.setQuantity(0 - whCommandSku.getQuantity());
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(rcd.getOperatorId());
				whInvService.record(whInvRcd);
                //更新条码库存
                if (needUpdateWmsSkuStock) {
                    updatePhysicalStockForPrdcOut(whInvRcd, rcd);
                }
                
                //释放占用量
				WhReleaseOccupationVO whReleaseOccupationVO =new WhReleaseOccupationVO();
				whReleaseOccupationVO.setOccupyType(rcd.getInOutType());
				// Occupation is released per SKU line. It is keyed by the line code and uses the
				// command's in/out type as the occupation type.
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whInvService.releaseOccupation(whReleaseOccupationVO);
			}
		}
        //更新条码库存
		updatePhyWhSkuStock(skuStockRecordList);
		// Runs only after every line and all collected barcode updates have been processed.
		processAfterFinishCommand(rcd);
		return true;
	}

    /**
     * 加工出库，更新物理仓库存
     */
    private boolean updatePhysicalStockForPrdcOut(WhInvRcd whInvRcd, WhCommand cmd) {
        SStockRecordVO sStockRecordVO = new SStockRecordVO();
        // Properties are copied by matching name. The submit user id is then set again through
        // intValue.
        BeanUtils.copyProperties(whInvRcd, sStockRecordVO);
        if (NullUtil.isNotNull(whInvRcd.getTakeStockRcdId())) {
            sStockRecordVO.setTakeStockRcdId(whInvRcd.getTakeStockRcdId());
        }
        if (NullUtil.isNotNull(whInvRcd.getSubmitUserId())) {
            sStockRecordVO.setSubmitUserId(whInvRcd.getSubmitUserId().intValue());
        }
        return updatePhysicalStockByCond( Collections.singletonList(sStockRecordVO), cmd);
    }
    
    /**
     * 更新条码库存
     */
	private void updatePhyWhSkuStock(List<WhWmsSkuStockRecord> skuStockRecordList) {
		// A null or empty list does nothing.
		if (EmptyUtil.isNotEmpty(skuStockRecordList)) {
			for (WhWmsSkuStockRecord skuStockRecord : skuStockRecordList) {
				whWmsSkuStockService.updateStockByCond(skuStockRecord.getQuantity(), skuStockRecord.getPhysicalWarehouseCode(),
						skuStockRecord.getHouseType(), skuStockRecord.getBarCode(), skuStockRecord.getShelvesCode(),
						skuStockRecord.getSkuCode(), skuStockRecord.getSkuStatus(), skuStockRecord.getInOutType(),
						skuStockRecord.getReceiptNo(), skuStockRecord.getCreateUserId(), skuStockRecord.getMemo(), 2);
			}
		}
	}

	
	/**
	 * 组装条码库存交易记录
	 */
	private WhWmsSkuStockRecord buildPhyWhSkuStockRcd(WhInvRcd whInvRcd, Map<String, WhWarehouse> whMap, WhPhysicalWarehouse physicalWarehouse){
		// The record's warehouse code must be in whMap. finishCommandForPrdc adds every warehouse
		// it books to.
		WhWarehouse wh = whMap.get(whInvRcd.getWarehouseCode());
        Integer skuStatus = getSkuStatusByWarehouseType(wh.getCommodityStatus());
        WhWmsHouseShelvesVO shelvesVO = this.getWhWmsHouseShelves(physicalWarehouse.getCode(), skuStatus);
        
        WhWmsSkuStockRecord skuStockRecord = new WhWmsSkuStockRecord();
        skuStockRecord.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
        skuStockRecord.setSkuStatus(skuStatus);
        skuStockRecord.setQuantity(whInvRcd.getQuantity());
        skuStockRecord.setSkuCode(whInvRcd.getSkuCode());
        // Processing in-bound stock is always booked on the SKU's "_0000" barcode.
        skuStockRecord.setBarCode(skuStockRecord.getSkuCode() + "_0000");
        skuStockRecord.setShelvesCode(shelvesVO.getCode());
        skuStockRecord.setHouseType(shelvesVO.getHouseType());
        skuStockRecord.setMemo("加工");
        skuStockRecord.setInOutType(whInvRcd.getInOutType());
        skuStockRecord.setReceiptNo(whInvRcd.getCommandCode());
        skuStockRecord.setCreateTime(DateUtil.getNow());
        // The creator defaults to id 1 when the submit user is missing.
        skuStockRecord.setCreateUserId(NullUtil.isNull(whInvRcd.getSubmitUserId())?1L:whInvRcd.getSubmitUserId().longValue());
        return skuStockRecord;
	}
	
	
	
}
