package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.pegasus.service.warehouse.cond.WhConnectAltPackageCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectAllotPackageService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundSkuDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SStockRecordVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
	
	@Autowired
	private WhInvService whInvService;
	
	@Autowired
	private WhInfoService whInfoService;
	
	
	@Autowired
	private WhAllotService whAllotService;

	@Autowired
	private WhWmsConnectAllotPackageService whWmsConnectAllotPackageService;
	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;
	@Autowired
	private WhWarehouseMapper whWarehouseMapper;

	@Autowired
	private SWhCommandService sWhCommandService;
	
	@Override
	@Transactional
	public boolean processAllotPackageInBound(WhAllotPackageInBoundVO altPackageInBound) {
		WhCommand inCommand = findCommandByCode(altPackageInBound.getInCommandCode(), true);
		// Only commands still being received may take a package. A finished or otherwise closed
		// command throws here, before anything is written.
		if (!WhCommand.STATUS_IN_PROCESSING.equals(inCommand.getCommandStatus())
				&& !WhCommand.STATUS_QUALITY_PROCESSING.equals(inCommand.getCommandStatus())) {
			throw new WarehouseException("WH0001", String.format("指令状态[%s]", inCommand.getCommandStatusStr()));
		}
		inCommand.setProcessTime(DateUtil.getNow());
		inCommand.setOperatorId(altPackageInBound.getOperatorId());
		// The last package closes the command. An earlier package moves IN_PROCESSING to
		// QUALITY_PROCESSING, and a command already in QUALITY_PROCESSING keeps that status.
		if (altPackageInBound.isLastPackage()) {
			inCommand.setCommandStatus(WhCommand.STATUS_FINISHED);
		} else if (WhCommand.STATUS_IN_PROCESSING.equals(inCommand.getCommandStatus())) {
			inCommand.setCommandStatus(WhCommand.STATUS_QUALITY_PROCESSING);
		}
		
		
		List<WhCommandSku> commandSkuList = inCommand.getWhCommandSkuList();
		Map<String, Map<Integer, Integer>> inSkuQtMap = buildInBoundSkuQuantityMap(altPackageInBound.getInBoundSkuDetailList());
		
		List<WhInvRcd> invRcdList = new ArrayList<>();
		List<WhCommandSku> updateCmdSkuList = new ArrayList<>();
		for (WhCommandSku cmdSku : commandSkuList) {
			if (NullUtil.isNull(cmdSku.getQuantity())) {
				cmdSku.setQuantity(0);
			}
			if (NullUtil.isNull(cmdSku.getDamagedQuantity())) {
				cmdSku.setDamagedQuantity(0);
			}
			
			Map<Integer, Integer> inSkuStatusQtMap = inSkuQtMap.get(cmdSku.getSkuCode());
			// SKUs absent from this package are still passed on with their quantities unchanged,
			// so the list sent downstream covers them.
			if(NullUtil.isNull(inSkuStatusQtMap)){
				updateCmdSkuList.add(cmdSku);
				continue;
			}
			
			Integer inQuantity = 0;
			Integer inDamagedQuantity = 0;
			// Defective and damaged packages count only their own status. Good and sample packages
			// also pick up the mild-damaged quantity, which is booked to the default defective
			// warehouse of the command's physical warehouse rather than the command's own
			// warehouse.
			if(!WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(altPackageInBound.getWhCommodityStatus())
					&& !WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE.equals(altPackageInBound.getWhCommodityStatus())){
				// 残次品、破损品
				inQuantity = inSkuStatusQtMap.get(altPackageInBound.getWhCommodityStatus());
			}else{
				// 良品、样品
				inQuantity = inSkuStatusQtMap.get(altPackageInBound.getWhCommodityStatus());
				// 轻微破损品入默认残次品仓
				inDamagedQuantity = inSkuStatusQtMap.get(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
			}
			
			// Either value may be null when the package has no line for that status, so both are
			// tested for null and for zero.
			if (NumberUtil.isNullOrZero(inQuantity) && NumberUtil.isNullOrZero(inDamagedQuantity)) {
				continue;
			}
			
			if (NullUtil.isNotNull(inQuantity) && inQuantity > 0) {
				cmdSku.setQuantity(cmdSku.getQuantity() + inQuantity);
				
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(inCommand.getCode());
				whInvRcd.setWarehouseCode(inCommand.getWarehouseCode());
				whInvRcd.setInOutType(inCommand.getInOutType());
				whInvRcd.setSkuCode(cmdSku.getSkuCode());
				whInvRcd.setQuantity(inQuantity);
				whInvRcd.setSubmitTime(DateUtil.getNow());
				// The submitter defaults to user 1 and is replaced by the operator when one is
				// set. At this point that operator is the one from the inbound package.
				whInvRcd.setSubmitUserId(1L);
				if (EmptyUtil.isNotEmpty(inCommand.getOperatorId())) {
					whInvRcd.setSubmitUserId(inCommand.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
			
			if (NullUtil.isNotNull(inDamagedQuantity) && inDamagedQuantity > 0) {
				// The physical warehouse code is needed only when a damaged quantity is present;
				// without it the default defective warehouse cannot be found.
				if(EmptyUtil.isEmpty(inCommand.getPhysicalWarehouseCode())){
					throw new WarehouseException("WH0001", "存在残次品入库物理仓必填");
				}
				
				WhWarehouse damagedWh = whInfoService.findDefaultInDefectiveWarehouseByPhyWhCode(inCommand.getPhysicalWarehouseCode());
				
				if(NullUtil.isNull(damagedWh)){
					throw new WarehouseException("WH0001", String.format("[%s]默认残次品入库仓未设置", inCommand.getPhysicalWarehouseCode()));
				}
				
				cmdSku.setDamagedQuantity(cmdSku.getDamagedQuantity() + inDamagedQuantity);
				
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(inCommand.getCode());
				whInvRcd.setWarehouseCode(damagedWh.getCode());
				whInvRcd.setInOutType(inCommand.getInOutType());
				whInvRcd.setSkuCode(cmdSku.getSkuCode());
				whInvRcd.setQuantity(inDamagedQuantity);
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(1L);
				if (EmptyUtil.isNotEmpty(inCommand.getOperatorId())) {
					whInvRcd.setSubmitUserId(inCommand.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
			
			
			updateCmdSkuList.add(cmdSku);
		}
		
		// 保存指令，库存记录，修改指令状态，更新货号库存
		boolean phyWhStockUpdateResult = updatePhyWhSkuStockAltInBound(altPackageInBound);
		if (!phyWhStockUpdateResult) {
			throw new WarehouseException("WH0001", "更新物理仓库存失败!");
		}
		
		// The command's SKU list is replaced by the collected list, and this replaced list is what
		// gets converted and sent.
		inCommand.setWhCommandSkuList(updateCmdSkuList);
		SWhCommandVO sWhCommand = convertCommandToDto(inCommand);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		sWhCommandService.processAllotPackageInBound(sWhCommand);
		
		// 修改调拨状态
		if(altPackageInBound.isLastPackage()) {
			try {
				whAllotService.updateAllotRcdStatusByCode(inCommand.getReferenceCode(), WhAllotRcd.STATUS_FINISHED);
			} catch (Exception e) {
				throw new WarehouseException("WH0001", e.getMessage());
			}
		}
		return true;
	}
	
	/**
	 * Uses the package's physical warehouse code, not the command's. Each non-zero line goes to
	 * the shelves found for its SKU status.
	 */
	private boolean updatePhyWhSkuStockAltInBound(WhAllotPackageInBoundVO altPackageInBound) {
		if (EmptyUtil.isEmpty(altPackageInBound.getInBoundSkuDetailList())) {
			return true;
		}
		List<WhWmsSkuStockRecord> skuStockRecordList = new ArrayList<>();
		WhWmsSkuStockRecord stockRecord;
		WhWmsHouseShelvesVO houseShelves;
		for (WhAllotPackageInBoundSkuDetailVO inBoundSkuDetail : altPackageInBound.getInBoundSkuDetailList()) {
			if(inBoundSkuDetail.getQuantity() == 0) {
				continue;
			}
			houseShelves = findPhyWhShelves(altPackageInBound.getPhysicalWarehouseCode(), inBoundSkuDetail.getSkuStatus());
			stockRecord = (WhWmsSkuStockRecord) BeanUtil.buildFrom(inBoundSkuDetail, WhWmsSkuStockRecord.class);
			stockRecord.setPhysicalWarehouseCode(houseShelves.getPhysicalWarehouseCode());
			stockRecord.setHouseType(houseShelves.getHouseType());
			stockRecord.setShelvesCode(houseShelves.getCode());
			stockRecord.setInOutType(WhCommand.TYPE_ALLOT_IN);
			stockRecord.setQuantity(inBoundSkuDetail.getQuantity());
			stockRecord.setReceiptNo(altPackageInBound.getAllotCode());
			stockRecord.setMemo(null);
			stockRecord.setIsUpdateScm(2);
			stockRecord.setCreateUserId(altPackageInBound.getOperatorId());
			skuStockRecordList.add(stockRecord);
		}
		whWmsSkuStockService.batchUpdateWhSkuStock(skuStockRecordList);
		return true;		
	}
	
	/**
	 * Sums quantities per SKU and then per SKU status, skipping zero lines. For example, (A, 1,
	 * 3), (A, 1, 2) and (A, 3, 1) give {A: {1: 5, 3: 1}}.
	 */
	private Map<String, Map<Integer, Integer>> buildInBoundSkuQuantityMap(List<WhAllotPackageInBoundSkuDetailVO> inBoundSkuDetailList) {
		Map<String, Map<Integer, Integer>> inSkuQtMap = new HashMap<>();
		if (EmptyUtil.isNotEmpty(inBoundSkuDetailList)) {
			for (WhAllotPackageInBoundSkuDetailVO inBoundSkuDetail : inBoundSkuDetailList) {
				if(inBoundSkuDetail.getQuantity() == 0) {
				    continue;
				}
				Map<Integer, Integer> skuStatusQtMap = inSkuQtMap.get(inBoundSkuDetail.getSkuCode());
				if (NullUtil.isNull(skuStatusQtMap)) {
					skuStatusQtMap = new HashMap<>();
					inSkuQtMap.put(inBoundSkuDetail.getSkuCode(), skuStatusQtMap);
				}
				Integer total = skuStatusQtMap.get(inBoundSkuDetail.getSkuStatus());
				if (NullUtil.isNull(total)) {
					total = 0;
				}
				skuStatusQtMap.put(inBoundSkuDetail.getSkuStatus(), total + inBoundSkuDetail.getQuantity());
			}
		}
		return inSkuQtMap;
	}

	/**
	 * Loads the command's SKUs if none are attached, then writes physical stock before the stock
	 * service finishes the command. Occupation releases are sent only when the list is non-empty.
	 */
	private boolean finishCommandOutWithoutOccupy(WhCommand rcd, List<WhReleaseOccupationVO> releaseList) {
        // 组装库存记录
        if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
        	rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
        }
        
        List<WhInvRcd> invRcdList = buildWhCommandOutInvRcd(rcd);
        
        boolean phyWhStockUpdateResult = updatePhyWhSkuStockOut(invRcdList, rcd);
        if (!phyWhStockUpdateResult) {
        	throw new WarehouseException("WH0001", "更新物理仓库存失败!");
		}
        
        SWhCommandVO sWhCommand = convertCommandToDto(rcd);
        sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));

		if (EmptyUtil.isNotEmpty(releaseList)) {
			List<SStockReleaseDTO> stockReleaseList = whInvService.convertWhRelease2DTO(releaseList);
			sWhCommand.setStockReleaseList(stockReleaseList);
		}
		sWhCommandService.finishWhCommand(sWhCommand);
		return true;
    }

	/**
	 * A SKU with no actual quantity ships its planned quantity. The record stores the quantity
	 * negated, so 4 shipped becomes -4.
	 */
	private List<WhInvRcd> buildWhCommandOutInvRcd(WhCommand rcd) {
	    List<WhInvRcd> invRcdList = new ArrayList<>();
	    for (WhCommandSku whCommandSku : rcd.getWhCommandSkuList()) {
			if (whCommandSku.getQuantity() == null) {
				whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
			}
	        if (whCommandSku.getDamagedQuantity() == null) {
	            whCommandSku.setDamagedQuantity(0);
	        }
	        
	        WhInvRcd whInvRcd = new WhInvRcd();
	        whInvRcd.setCommandCode(rcd.getCode());
	        whInvRcd.setWarehouseCode(rcd.getWarehouseCode());
	        whInvRcd.setInOutType(rcd.getInOutType());
	        whInvRcd.setSkuCode(whCommandSku.getSkuCode());
	        whInvRcd.setSkuCode(whCommandSku.getSkuCode());
	        whInvRcd.setQuantity(0 - whCommandSku.getQuantity());
	        whInvRcd.setSubmitTime(DateUtil.getNow());
	        whInvRcd.setSubmitUserId(1L);
	        if (EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
	        	whInvRcd.setSubmitUserId(rcd.getOperatorId());
			}
	        invRcdList.add(whInvRcd);
	    }
	    return invRcdList;
	}

	/**
	 * Without a physical warehouse or without records this does nothing and reports success. A
	 * command that is neither inbound nor outbound throws.
	 */
	private boolean updatePhysicalStockByCond(List<SStockRecordVO> stockRecordList, WhCommand rcd) {
		if (EmptyUtil.isEmpty(rcd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(stockRecordList)) {
            return true;
        }

		if (rcd.isIn()) {
			return updatePhyWhSkuStockInBySStock(stockRecordList, rcd);
		} else if (rcd.isOut()) {
			return updatePhyWhSkuStockOutBySStock(stockRecordList, rcd);
		} else {
			throw new WarehouseException("WH0001", "指令出入库类型异常");
		}
	}
	private boolean updatePhyWhSkuStockInBySStock(List<SStockRecordVO> skuStockRcdList, WhCommand cmd) {
		if (EmptyUtil.isEmpty(cmd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(skuStockRcdList)) {
            return true;
        }
		List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList = new ArrayList<>();
		// For allot-in commands, every package detail of the referenced allot record is gathered
		// and given to the record builder. Other inbound types pass an empty list.
		if (WhCommand.TYPE_ALLOT_IN.equals(cmd.getInOutType())) {
			WhConnectAltPackageCond cond = new WhConnectAltPackageCond();
			cond.setAllotRcdCode(cmd.getReferenceCode());
			cond.setFetch(true);
			List<WhWmsConnectAllotPackageVO> allotPackageList = whWmsConnectAllotPackageService.findConnectAltPackageList(cond);
			if (EmptyUtil.isNotEmpty(allotPackageList)) {
				for (WhWmsConnectAllotPackageVO allotPackage : allotPackageList) {
					if (EmptyUtil.isNotEmpty(allotPackage.getDetails())) {
						skuAllotDetailList.addAll(allotPackage.getDetails());
					}
				}
			}
		}
		
		List<WhWmsSkuStockRecord> phyWhRcdList = buildPhyWhRcdInBySStock(skuStockRcdList, cmd, skuAllotDetailList);
		updatePhyWhSkuStock(phyWhRcdList);
		return true;
	}
	private boolean updatePhyWhSkuStockIn(List<WhInvRcd> invRcdList, WhCommand cmd) {
		if (EmptyUtil.isEmpty(cmd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(invRcdList)) {
            return true;
        }
		List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList = new ArrayList<>();
		if (WhCommand.TYPE_ALLOT_IN.equals(cmd.getInOutType())) {
			WhConnectAltPackageCond cond = new WhConnectAltPackageCond();
			cond.setAllotRcdCode(cmd.getReferenceCode());
			cond.setFetch(true);
			List<WhWmsConnectAllotPackageVO> allotPackageList = whWmsConnectAllotPackageService.findConnectAltPackageList(cond);
			if (EmptyUtil.isNotEmpty(allotPackageList)) {
				for (WhWmsConnectAllotPackageVO allotPackage : allotPackageList) {
					if (EmptyUtil.isNotEmpty(allotPackage.getDetails())) {
						skuAllotDetailList.addAll(allotPackage.getDetails());
					}
				}
			}
		}
		
		List<WhWmsSkuStockRecord> phyWhRcdList = buildPhyWhRcdIn(invRcdList, cmd, skuAllotDetailList);
		updatePhyWhSkuStock(phyWhRcdList);
		return true;
	}
	/**
	 * Does nothing when there is no physical warehouse code or no records. An unknown physical
	 * warehouse throws WH0103.
	 */
	private boolean updatePhyWhSkuStockOut(List<WhInvRcd> invRcdList, WhCommand cmd) {
		if (EmptyUtil.isEmpty(cmd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(invRcdList)) {
            return true;
        }
		WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());
		if (EmptyUtil.isEmpty(physicalWarehouse)) {
			throw new WarehouseException("WH0103", "["+cmd.getPhysicalWarehouseCode()+"]物理仓不存在!");
		}
		
		//物理仓类型为WMS仓，不更新
		if (WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
			return true;
		}
		
		for (WhInvRcd skuStockRcd : invRcdList) {
			// Zero-quantity records are skipped. Other quantities are passed as they stand, so
			// records built for outbound commands carry negative values.
			if(skuStockRcd.getQuantity() == 0) {
				continue;
			}
			WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
			if (EmptyUtil.isEmpty(whWarehouse)) {
				throw new WarehouseException("WH0103", "["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
			}
			// A record without a submitter is attributed to user 1.
			if (NullUtil.isNull(skuStockRcd.getSubmitUserId())) {
				skuStockRcd.setSubmitUserId(1L);
			}
			// 良品、残次品
			int skuStatus = getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());
			whWmsSkuStockService.updatePhyWhSkuStock(physicalWarehouse.getCode(),	skuStockRcd.getSkuCode(), skuStatus, skuStockRcd.getQuantity(), cmd.getInOutType(), cmd.getReferenceCode(), skuStockRcd.getSubmitUserId(), null);
		}
		return true;
	}
	

}
