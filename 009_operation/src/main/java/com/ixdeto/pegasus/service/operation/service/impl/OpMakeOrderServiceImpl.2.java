package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchGroupVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {
	
	private Logger log = LoggerFactory.getLogger(OpMakeOrderServiceImpl.class);
	
	@Autowired
	private SWhInfoService sWhInfoService;

	/**
	 * 指定物理仓下单, 针对订单存在指定发货物理仓的情况
	 */
	private boolean makeOrderWithPhyWhCode(String packageCode, String physicalWarehouseCode, boolean autoFinish) {
		
		OpSoPackageVO soPackage = findSoPackageVOByCode(packageCode, true, true);
		if(NullUtil.isNull(soPackage)) {
			throw new OperationException("OP0004", String.format("[%s]包裹不存在！", packageCode));
		}
		
		OpDispatchSingleVO dispatchSingle = buildDispatchSingle(soPackage);
		
		OpDispatchGroupVO dispatchGroup = buildDispatchGroup(dispatchSingle);
		dispatchGroup.setCanMake(true); /** 包装发货单未经过验证，这里认为可以生单 */
		// autoMerge true gives the bill the system order origin.
		dispatchGroup.setAutoMerge(true);
		
		OpDispatchBillVO dispatchBill = buildDispatchBill(dispatchGroup);
		// The given warehouse replaces whatever the bill copied from the group.
		dispatchBill.setPhysicalWarehouseCode(physicalWarehouseCode);
		
		WhWarehouseVO whWarehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
		// Commodity status comes from the package's dispatch warehouse, not from the group.
		dispatchBill.setCommodityStatus(whWarehouse.getCommodityStatus());
		dispatchBill.setAutoFinish(autoFinish);
		
		processMakeOrder(dispatchBill);
		
		// Failures are thrown, so the method returns true whenever it returns.
		return true;
	}
	
	private OpDispatchBillVO buildDispatchBill(OpDispatchGroupVO dispatchGroup) {
		
		OpDispatchBillVO dispatchBill = (OpDispatchBillVO) BeanUtil.buildFrom(dispatchGroup, OpDispatchBillVO.class);
		if(dispatchGroup.isAutoMerge()) {
			dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_SYS);
		} else {
			dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_CUSTOMER);
		}
		
		List<OpDispatchBillPackRefVO> packageRefList = new ArrayList<>();
		List<String> packageCodes = new ArrayList<>();
		for(OpSoPackageVO soPackage : dispatchGroup.getPackageList()) {
			
			packageCodes.add(soPackage.getCode());
			
			OpDispatchBillPackRefVO packageRef = new OpDispatchBillPackRefVO();
			// Every ref takes the group's code, which may be null.
			packageRef.setDispatchBillCode(dispatchGroup.getCode());
			packageRef.setPackageCode(soPackage.getCode());
			packageRef.setCancelFlag(0);
			packageRef.setSalesOrderCode(soPackage.getSalesOrderCode());
			packageRef.setPackageId(soPackage.getId());
			packageRef.setPackageType(soPackage.getPackageType());
			
			packageRefList.add(packageRef);
		}
		
		dispatchBill.setPackageCodes(packageCodes);
		dispatchBill.setOpDispatchBillPackRefVOs(packageRefList);
		
		return dispatchBill;
	}
	
	private List<OpDispatchGroupVO> groupForNotDispatch(List<OpDispatchSingleVO> dispatchSingleList) {
		
		//<key: 根据key分组的能合并包裹的发货单组>
		Map<String, List<OpDispatchGroupVO>> groupMap = new HashMap<>();
		
		//限制同时合并的包裹数
		Integer groupPackageMaxLimit = getDispatchBillMaxPackageSize();
				
		//存放不需要合并成单的包裹
		List<OpDispatchGroupVO> rtList = new ArrayList<>();
		
		for(OpDispatchSingleVO singleDispatch : dispatchSingleList) {
			
			/** 存在 code 说明已经生过单 */
			if(EmptyUtil.isNotEmpty(singleDispatch.getCode())) {
				// Singles that already have a code are left out of the result here.
				continue;
			}
			
			if(singleDispatch.isCanMake() && singleDispatch.isCanJoin()) {
				
				String key = buildDispatchGroupKey(singleDispatch);
				
				List<OpDispatchGroupVO> partList = groupMap.get(key);
				if(NullUtil.isNull(partList)) {
					partList = new ArrayList<>();
					OpDispatchGroupVO dispatchGroup = buildDispatchGroup(singleDispatch);
					partList.add(dispatchGroup);
					groupMap.put(key, partList);
					continue;
				}
				
				boolean joined = false;
				// 加入到已存在的组
				for(OpDispatchGroupVO group : partList) {
					if(!group.isCanJoin()) {
						continue;
					}
					
					joined = true;
					// 可合并增加包裹
					OpSoPackageVO soPackage = singleDispatch.getSoPackage();
					group.joinPackage(soPackage);
					// 可合并单增加单据
					group.getSingleDispatchList().add(singleDispatch);
					
					// 组的状态以子单最不可生单的状态为依据
					boolean canMake = (group.isCanMake() && singleDispatch.isCanMake());
					group.setCanMake(canMake);
					
					if(EmptyUtil.isEmpty(group.getMakeWarning())) {
						group.setMakeWarning(singleDispatch.getMakeWarning());
					}
					
					// 到达合并包裹最大值，设为不可合并
					if(groupPackageMaxLimit == group.getSingleDispatchList().size()) {
						group.setCanJoin(false);
					}
					
					break;
				}
				
				// 建立新的组
				if(!joined) {
					OpDispatchGroupVO dispatchGroup = buildDispatchGroup(singleDispatch);
					partList.add(dispatchGroup);
				}
				
				continue;
			}
			
			// A single that cannot be made or cannot join becomes a group of its own and is never
			// merged with others.
			OpDispatchGroupVO dispatchGroup = buildDispatchGroup(singleDispatch);
			rtList.add(dispatchGroup);
		}
		
		// Merged groups follow the unmergeable ones, in no fixed order.
		for(List<OpDispatchGroupVO> partList : groupMap.values()) {
			rtList.addAll(partList);
		}
		
		return rtList;
	}
	
	/**
	 * 该合并为快捷合并，按已有发货单号分组
	 */
	private List<OpDispatchGroupVO> groupForDispatched(List<OpDispatchSingleVO> dispatchSingleList) {
		
		//<key: group>
		Map<String, OpDispatchGroupVO> groupMap = new HashMap<>();
		
		// Singles without a code are not returned by this method.
		for(OpDispatchSingleVO singleDispatch : dispatchSingleList) {
			
			/** 发货单存在 code 说明已经生过 */
			if(EmptyUtil.isNotEmpty(singleDispatch.getCode())) {
			
				OpDispatchGroupVO dispatchGroup = groupMap.get(singleDispatch.getCode());
				if(NullUtil.isNull(dispatchGroup)) {
					dispatchGroup = buildDispatchGroup(singleDispatch);
					dispatchGroup.setAutoMerge(false);
					groupMap.put(singleDispatch.getCode(), dispatchGroup);
					// The first single with a given code starts the group and is not compared with
					// itself. autoMerge false gives the bill built from it the customer origin.
					continue;
				}
				
				if(!dispatchGroup.getCommodityStatus().equals(singleDispatch.getCommodityStatus())) {
					dispatchGroup.setCanMake(false);
					// A later mismatch message replaces an earlier one. The single's own warning
					// is used only while the group has none.
					dispatchGroup.setMakeWarning("发货逻辑仓存在多个商品状态！");
				}
				
				// 逻辑仓分组需一致
				WhWarehouseGroupVO whGroup = dispatchGroup.getWhGroup();
				WhWarehouseGroupVO singleWhGroup = singleDispatch.getWhGroup();
				if(!singleWhGroup.getId().equals(whGroup.getId())) {
					dispatchGroup.setCanMake(false);
					dispatchGroup.setMakeWarning("发货单包裹不在同一分组！");
				}
				
				// 可合并增加包裹
				dispatchGroup.joinPackage(singleDispatch.getSoPackage());
				
				// 可合并单增加单据
				dispatchGroup.getSingleDispatchList().add(singleDispatch);
				
				// 组的状态以子单最不可生单的状态为依据
				boolean canMake = (dispatchGroup.isCanMake() && singleDispatch.isCanMake());
				dispatchGroup.setCanMake(canMake);
				
				if(EmptyUtil.isEmpty(dispatchGroup.getMakeWarning())) {
					dispatchGroup.setMakeWarning(singleDispatch.getMakeWarning());
				}
				
				/** SKU需占用数量叠加 */
				Map<String, Integer> qtyMap = dispatchGroup.getNeedOccupySkuQtyMap();
				for(Map.Entry<String, Integer> qtyEntry : singleDispatch.getNeedOccupySkuQtyMap().entrySet()) {
					Integer total = qtyMap.get(qtyEntry.getKey());
					Integer quantity = qtyEntry.getValue();
					if(NullUtil.isNull(total)) {
						total = 0;
					}
					qtyMap.put(qtyEntry.getKey(), total + quantity);
				}
				
				/** 只要组中存在一个包裹可以跨板发就都可以跨板发 */
				boolean isCrossBoard = dispatchGroup.isCrossBoardPackage() || singleDispatch.isCrossBoardPackage();
				dispatchGroup.setCrossBoardPackage(isCrossBoard);
				
				// The clearance way ends up as that of the last single joined.
				dispatchGroup.setClearanceWay(singleDispatch.getClearanceWay());
				
			}
		}
		
		return new ArrayList<>(groupMap.values());
	}
	
	private OpDispatchGroupVO buildDispatchGroup(OpDispatchSingleVO dispatchSingle) {
		
		OpDispatchGroupVO group = (OpDispatchGroupVO) BeanUtil.buildFrom(dispatchSingle, OpDispatchGroupVO.class);
		
		// The group gets its own copy of the quantity map, so totals added later when other
		// singles join never change this single's map, which the per-package shortage checks still
		// read.
		Map<String, Integer> needOccupySkuQtyMap = new HashMap<>(dispatchSingle.getNeedOccupySkuQtyMap());
		group.setNeedOccupySkuQtyMap(needOccupySkuQtyMap);
		
		// 可合并增加包裹
		group.joinPackage(dispatchSingle.getSoPackage());
		
		// 可合并单增加单据
		List<OpDispatchSingleVO> singleList = new ArrayList<>();
		singleList.add(dispatchSingle);
		group.setSingleDispatchList(singleList);
		
		group.setAutoMerge(true);
		
		return group;
	}
	
	/** 根据渠道、物理仓、商品状态、日期、承运商及收货信息生成合并分组的 key */
	@Override
	public String buildDispatchGroupKey(OpDispatchSingleVO dispatchSingle) {
		
		StringBuilder buff = new StringBuilder();
		buff.append(dispatchSingle.getChannelCode());				//渠道Code
		buff.append(dispatchSingle.getPhysicalWarehouseCode());		//物理仓
		buff.append(dispatchSingle.getCommodityStatus());			//商品状态
		
		if(NullUtil.isNotNull(dispatchSingle.getPlanedDeliveryDate())) {
			buff.append(DateUtil.format(dispatchSingle.getPlanedDeliveryDate(), "yyyy-MM-dd"));	//计划发货日期
		}
		
		if(NullUtil.isNotNull(dispatchSingle.getExpectReceiveDate())) {
			buff.append(DateUtil.format(dispatchSingle.getExpectReceiveDate(), "yyyy-MM-dd"));		//期待到时时间
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getLimitDeliveryTimeDesc())) {
			buff.append(dispatchSingle.getLimitDeliveryTimeDesc());	//指定送达时间
		}
		
		if(NullUtil.isNotNull(dispatchSingle.getExpressType())) {
			buff.append(dispatchSingle.getExpressType());			//承运商类型，如顺丰
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getMemberCode())) {
			buff.append(dispatchSingle.getMemberCode());			//会员
		}
		
		if(NullUtil.isNotNull(dispatchSingle.getDistrictId())) {
			buff.append(dispatchSingle.getDistrictId());			//区县Id
		}

		if(EmptyUtil.isNotEmpty(dispatchSingle.getAddress())) {
			buff.append(dispatchSingle.getAddress());				//收货地址
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getReceiver())) {
			buff.append(dispatchSingle.getReceiver());				//收货人
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getReceiverPhone())) {
			buff.append(dispatchSingle.getReceiverPhone());			//收货人电话
		}
		
		// Parts are joined with no separator and empty ones are skipped, so singles merge whenever
		// the joined text matches. Dates keep only the day, so two planned times on the same day
		// give the same key part.
		return buff.toString();
	}

	private List<OpDispatchGroupVO> processNotDispatch(List<OpDispatchSingleVO> dispatchSingleList, 
											Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		log.warn("------------------------------9");
		
		// 计算发货物理仓，库存不足的标记为不可生单
		List<OpDispatchSingleVO> dispatchList = computeDispatchPhyWhCodeForUnGroup(dispatchSingleList, phySkuStockMap);
		
		// 根据传入的发货物理仓确定发货方式
		computeDispatchSingleDeliveryType(dispatchList);
				
		// Grouping runs last because the group key uses the physical warehouse and commodity
		// status set by the steps above.
		return groupForNotDispatch(dispatchList);
	}

	private List<OpDispatchGroupVO> processDispatch(List<OpDispatchSingleVO> dispatchSingleList, 
													Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		List<OpDispatchGroupVO> groupList = groupForDispatched(dispatchSingleList);
		List<OpDispatchGroupVO> dispatchGroupList = new ArrayList<>();
		
		for(OpDispatchGroupVO dispatchGroup : groupList) {
			try{
				// One group failing does not stop the rest. The failed group is still returned,
				// marked not makeable, with the exception message as its warning.
				List<OpDispatchGroupVO> splitList = computePhyWhCodeForDispatched(dispatchGroup, phySkuStockMap);
				dispatchGroupList.addAll(splitList);
			} catch (Exception e) {
				e.printStackTrace();
				dispatchGroup.setCanMake(false);
				dispatchGroup.setMakeWarning(e.getMessage());
				dispatchGroupList.add(dispatchGroup);
				log.error(e.getMessage());
			}
		}
		
		return dispatchGroupList;
	}
	
	private List<OpDispatchGroupVO> computePhyWhCodeForDispatched(OpDispatchGroupVO dispatchGroup, Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		// Groups that are already not makeable pass through unchanged and take no stock.
		if(!dispatchGroup.isCanMake()) {	//不可生单
			return Collections.singletonList(dispatchGroup);
		}
		
		/** 支持指定物理仓发货 */
		if (EmptyUtil.isNotEmpty(dispatchGroup.getPhysicalWarehouseCode())) {
			return processPhyWhCodeExistForDispatched(dispatchGroup, phySkuStockMap);
		}
		
		//查询可发货物理仓
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = findCanDispatchPhyWhList(dispatchGroup);
		if(EmptyUtil.isEmpty(dispatchPhyWhList)) {
			throw new OperationException("OP0004", "该发货单逻辑仓和区县ID没有可优先发货的物理仓");
		}
		
		Map<String, Integer> skuQuantityMap = dispatchGroup.getNeedOccupySkuQtyMap();

		//map 为空，则无需占用库存，取 JIT 店铺包裹的物理仓
		if(skuQuantityMap.isEmpty()) {
			
			if (EmptyUtil.isEmpty(dispatchGroup.getPhysicalWarehouseCode())) {
				WhPhysicalWarehouseVO phyWh = getJitShopPackagePhyWh(dispatchGroup);
				dispatchGroup.setPhysicalWarehouseCode(phyWh.getCode());
			}
			
			return Collections.singletonList(dispatchGroup);
		}
		
		//计算包裹是否可以一次性全库存匹配所有物理仓, 即是计算包裹不拆分情况下的优先发货仓
		WhPhysicalWarehouseVO allMatchPhyWh = computeAllStockMatchPhyWh(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchGroup.getCommodityStatus());
		// When one warehouse can ship the whole group it stays one bill. Otherwise it is split by
		// warehouse below.
		if(NullUtil.isNotNull(allMatchPhyWh)) {
			dispatchGroup.setPhysicalWarehouseCode(allMatchPhyWh.getCode());
			return Collections.singletonList(dispatchGroup);
		}
		
		//确认可发货物理仓的库存是否不足
		boolean shortage = isPackageShortage(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchGroup.getCommodityStatus());
		//库存不足则标记缺货包裹并抛出异常
		if(shortage) {
			for(OpDispatchSingleVO singleDispatch : dispatchGroup.getSingleDispatchList()) {
				boolean packageShortage = isPackageShortage(singleDispatch.getNeedOccupySkuQtyMap(), phySkuStockMap, dispatchPhyWhList, singleDispatch.getCommodityStatus());
				if(packageShortage) {
					// isStock 1 marks only the packages that are short on their own. The exception
					// that follows marks the whole group not makeable in processDispatch.
					singleDispatch.getSoPackage().setIsStock(1);
				}
			}
			throw new OperationException("OP0004", "库存不足！");
		}
		
		//按物理仓拆分发货单
		return dispatchGroupSplit(dispatchGroup, phySkuStockMap);
	}

	private List<OpDispatchGroupVO> processPhyWhCodeExistForDispatched(OpDispatchGroupVO dispatchGroup, Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		Map<String, Integer> phyStockMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchGroup.getPhysicalWarehouseCode(), dispatchGroup.getCommodityStatus());
		boolean shortage = !isAllStockEnough(dispatchGroup.getNeedOccupySkuQtyMap(), phyStockMap);
		if(shortage) {
			for(OpDispatchSingleVO singleDispatch : dispatchGroup.getSingleDispatchList()) {
				boolean packageShortage = isPackageShortage(singleDispatch.getNeedOccupySkuQtyMap(), phySkuStockMap, dispatchGroup.getPhysicalWarehouseCode(), singleDispatch.getCommodityStatus());
				if(packageShortage) {
					singleDispatch.getSoPackage().setIsStock(1);
				}
			}
			throw new OperationException("OP0004", "库存不足！");
		}

		// Stock is taken from the shared map only after the whole group passed the check, so a
		// short group takes nothing. Groups handled earlier in the same call leave less stock for
		// later ones.
		decreasePhyWhSkuStock(phySkuStockMap, dispatchGroup.getPhysicalWarehouseCode(), dispatchGroup.getCommodityStatus(), dispatchGroup.getNeedOccupySkuQtyMap());
		return Collections.singletonList(dispatchGroup);
	}

	/**
	 * 尝试将发货单分割成可以匹配物理仓的组
	 */
	private List<OpDispatchGroupVO> dispatchGroupSplit(OpDispatchGroupVO dispatchGroup, 
													   Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		Map<String, List<OpDispatchSingleVO>> phyWhSplitMap = new HashMap<>();
		
		for(OpDispatchSingleVO singleDispatch : dispatchGroup.getSingleDispatchList()) {
			List<OpDispatchSingleVO> singleList = computeSingleDispatchPhyWhCode(singleDispatch, phySkuStockMap);
			
			for(OpDispatchSingleVO single : singleList) {
				List<OpDispatchSingleVO> tmpList = phyWhSplitMap.get(single.getPhysicalWarehouseCode());
				if(NullUtil.isNull(tmpList)) {
					tmpList = new ArrayList<>();
					phyWhSplitMap.put(single.getPhysicalWarehouseCode(), tmpList);
				}
				tmpList.add(single);
			}
		}
		
		List<OpDispatchGroupVO> splitGroupList = new ArrayList<>();
		
		boolean isFirstGroup = true;
		for(List<OpDispatchSingleVO> splitSingleList : phyWhSplitMap.values()) {
			
			boolean isFirstSplit = true;
			OpDispatchGroupVO splitDispatch = null;

			// Each list got its first single when it was created, so the first pass always builds
			// splitDispatch before any join.
			for(OpDispatchSingleVO splitSingle : splitSingleList) {
				
				if(isFirstSplit) {
					splitDispatch = buildDispatchGroup(splitSingle);
					isFirstSplit = false;
					continue;
				}
				
				//可合并增加包裹
				splitDispatch.joinPackage(splitSingle.getSoPackage());
				// 可合并单增加单据
				splitDispatch.getSingleDispatchList().add(splitSingle);
			}
			
			//第一个组保留发货单号，其它分割组清空发货单号
			if(isFirstGroup) {
				isFirstGroup = false;
			} else {
				// Only the first split group, in map iteration order, keeps the bill code; the
				// others have none. Which warehouse keeps the code is not fixed.
				splitDispatch.setCode(null);
			}
			
			splitGroupList.add(splitDispatch);
		}
		
		return splitGroupList;
	}
	
	/**
	 * 尝试将发货单分割成可以匹配物理仓的单
	 * @param dispatchSingleList 待处理的发货单
	 * @param phySkuStockMap 物理仓库存
	 * @return 分割后的发货单
 	 */
	private List<OpDispatchSingleVO> computeDispatchPhyWhCodeForUnGroup(List<OpDispatchSingleVO> dispatchSingleList, 
																		Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {

		List<OpDispatchSingleVO> singleList = new ArrayList<>();
		for (OpDispatchSingleVO dispatchSingle : dispatchSingleList) {

			try {
				List<OpDispatchSingleVO> splitList = computeSingleDispatchPhyWhCode(dispatchSingle, phySkuStockMap);
				splitList = computeSingleDispatchPackageAmount(splitList);
				singleList.addAll(splitList);
			} catch (Exception e) {
				e.printStackTrace();
				dispatchSingle.setCanMake(false);
				dispatchSingle.setMakeWarning(e.getMessage());
				// On failure the original single is kept, marked not makeable, so it still reaches
				// grouping as a group of its own.
				singleList.add(dispatchSingle);
				log.error(e.getMessage());
			}
		}

		return singleList;
	}

}
