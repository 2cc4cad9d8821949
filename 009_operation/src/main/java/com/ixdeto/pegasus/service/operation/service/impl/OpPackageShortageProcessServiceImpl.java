/*
 * Resolves stock shortages on sales-order packages by choosing dispatch warehouses and splitting a
 * package when no single warehouse can ship all of it. packageShortageProcess loads the packages,
 * orders them, and handles each one in turn. For each package it reads available stock per
 * warehouse and ranks the receiving city's warehouses by total stock. It then recursively halves
 * the SKU set until each part fits one warehouse or is a single SKU, and merges the parts per
 * warehouse. Finally it asks the order service to split the package, then transfers each resulting
 * package or stores its status. The per-package stock map is shared by the split computation,
 * which deducts from it as parts are assigned, while static maps hold the city-to-warehouse table
 * and a district-to-province table.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommCity;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.pegasus.util.model.CommProvince;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpPackageShortageHanlderService;
import com.ixdeto.pegasus.service.operation.service.OpPackageShortageProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageShortageProcessInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageShortageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuWhComputeInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageWhComputeInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhInvService;
import com.ixdeto.pegasus.util.vo.KeyValueVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opPackageShortageProcessService")
public class OpPackageShortageProcessServiceImpl implements OpPackageShortageProcessService{
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	@Autowired
	private OpPackageShortageHanlderService opPackageShortageHanlderService;
	
	@Autowired
	private SWhInvService sWhInvService;
	
	@Autowired
	private SWhInfoService sWhInfoService;
	
	@Autowired
	private CommAddressService commAddressService;

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	
	/**
	 * Every warehouse code from the static table; stock is queried across all of these for each
	 * package, while only the receiving city's subset is ranked and used for dispatch.
	 */
	private static final List<String> allWhList;
	
	/**
	 * District id to province id, filled by findDistrictToProvinceMap when the bean is
	 * initialized; being static, it is one map for the whole class.
	 */
	private static final Map<Long, Long> districtToProvinceMap = new HashMap<>();
	
	/**
	 * City id to the warehouse codes serving it; a city absent here gets an empty list in
	 * sortWhListByCity, so no warehouse can be chosen for its packages.
	 */
	private static final Map<Long, List<String>> cityToWhListMap = new HashMap<>();
	
	static {
		
		// Each pair holds a warehouse code as key and a city id, as text, as value; the value is
		// parsed with Long.valueOf, so it must be numeric.
		List<KeyValueVO> list = new ArrayList<>();
		list.add(new KeyValueVO("WH020600010121", "208"));
		
		// Grouping by value collects all warehouses of one city, so several pairs with the same
		// city yield one list in insertion order.
		Map<String, List<KeyValueVO>> tmpMap = list.stream().collect(Collectors.groupingBy(KeyValueVO::getValue, Collectors.toList()));
		tmpMap.forEach((cityId, kvList) -> {
			
			List<String> whList = new ArrayList<>();
			kvList.forEach(kv -> whList.add(kv.getKey()));
			
			cityToWhListMap.put(Long.valueOf(cityId), whList);
		});

		allWhList = list.stream().map(KeyValueVO::getKey).collect(Collectors.toList());
		
	}
	
	/**
	 * Runs after dependency injection because the address service field cannot be used from the
	 * static initializer.
	 */
	@PostConstruct
	public void districtToProvinceMapInit(){
		findDistrictToProvinceMap();
	}

	@Override
	public List<String> findNeedProcessPackageCode(){
		
		return opPackageShortageHanlderService.findNeedProcessPackageCode();
	}
	
	@Override
	public boolean updatePackageProcessStatus(List<String> packageCodes, Integer status) {
		
		return opPackageShortageHanlderService.updatePackageProcessStatus(packageCodes, status);
	}
	
	@Override
	public boolean packageShortageProcess(List<String> packageCodes) {
		
		//优先处理同单SKU种类数量多的订单
		List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOByCodes(packageCodes, true, true);
		// When several packages belong to the same order their distinct-SKU counts are added, e.g.
		// two packages with 2 and 3 kinds give 5, ranking that order ahead of an order whose
		// single package has 4.
		Map<String, Long> salesOrderSkuCountMap = packageList
				.stream()
				.collect(Collectors.toMap(
					OpSoPackageVO::getSalesOrderCode,
					this::countOpSoPackageSku, 
					(cnt1, cnt2) -> cnt1 + cnt2));
		
		// Every package's order code is a key of the map above, so this lookup finds a count for
		// each package.
		Comparator<OpSoPackageVO> sortByOrderSkuCount = Comparator.comparing((OpSoPackageVO soPackage) -> salesOrderSkuCountMap.get(soPackage.getSalesOrderCode()));
		
		Comparator<OpSoPackageVO> sortDesc = sortByOrderSkuCount.reversed();
		packageList.sort(sortDesc);
		// Each package is processed independently; an exception is printed and the loop goes on,
		// so the method returns true even if every package failed.
		packageList.forEach(soPackageVO -> {
			try {
				packageShortageProcessSplit(soPackageVO);
			}catch(Exception e) {
				e.printStackTrace();
			}
		});
		
		return true;
	}
	
	private void packageShortageProcessSplit(OpSoPackageVO soPackage) {
		
		// Wraps the package to expose its SKU codes, SKU-to-quantity map, district id and source
		// package, which the steps below read.
		OpSoPackageWhComputeInfo info = new OpSoPackageWhComputeInfo(soPackage);
		
		//1.查出sku商品在各个可用仓库的库存，形成映射（仓库 - SKU库存）
		Map<String, Map<String, Integer>> whSkuStockMap = findWhSkuStockMap(info.getSkuCodes(), allWhList);
		
		//2.根据收货城市所有的能够同仓发货的仓库，按可用库存降序排列
		List<String> sortedWhList = sortWhListByCity(whSkuStockMap, info);
		
		// 3.尝试找出可同时发货的仓库，按仓库排序顺序，扣减SKU库存，找到符合的仓库
		//尝试拆单，支持多次拆除所有的单品包裹
		List<OpSoPackageSkuWhComputeInfo> splitList = computeSplitInfo(whSkuStockMap, sortedWhList, info.getSkuQuantityMap());
		
		// Parts placed in the same warehouse, and all parts left without a warehouse, are merged
		// so each warehouse code yields at most one package.
		splitList = rebuildSplitInfo(splitList);
		
		//4.拆单并生成各包裹的处理信息
		List<OpSoPackageShortageProcessInfo> processInfoList =  buildPackageSplitProcessinfo(info, splitList);
		
		//5.调接口，调整仓库信息、更新异常包裹状态
		processInfoList.forEach(processInfo -> {
			// Failures are caught per process info so one failed transfer does not stop the
			// remaining packages of this split.
			try {
				tryModifyPackageDispatchWarehouse(processInfo);
			}catch(Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * Transfers a package to its expected warehouse and logs the change, or, with no expected
	 * warehouse, only stores the process info with the status set in buildPackageProcessInfo. If
	 * the transfer call throws, the status is replaced with STATUS_OTHER and stored.
	 */
	private void tryModifyPackageDispatchWarehouse(OpSoPackageShortageProcessInfo processInfo) {
		
		//有期望发货仓库时调接口转仓，否则只更新包裹处理信息
		if(EmptyUtil.isNotEmpty(processInfo.getExpectDispatchWarehouseCode())) {
			
			try {
				// The log is written only after this call returns, so a failed transfer leaves no
				// log entry.
				opPackageShortageHanlderService.modifyPackageDispatchWarehouse(processInfo);
				
				OpSoPackageVO soPackageVO = processInfo.getSoPackage();
				//2.接口调用成功，记录工单修改日志
				modifyPackageDispatchWarehouseLog(soPackageVO, processInfo.getExpectDispatchWarehouseCode());			
			}catch(Exception e) {
				e.printStackTrace();
				
				processInfo.setProcessStatus(OpSoPackageShortageVO.STATUS_OTHER);
				
				opPackageShortageHanlderService.updatePackageProcessInfo(processInfo);
			}
		}else {
			opPackageShortageHanlderService.updatePackageProcessInfo(processInfo);
		}
	}
	
	/**
	 * Turns the merged split list into one process info per resulting package. The first entry
	 * keeps the source package and sets its expected warehouse; each later entry becomes a split
	 * request for the same source package. All requests go to the order service in one call, and
	 * on any failure the result is a single STATUS_SPLIT_FAILED info for the source package.
	 */
	private List<OpSoPackageShortageProcessInfo> buildPackageSplitProcessinfo(
			OpSoPackageWhComputeInfo info, List<OpSoPackageSkuWhComputeInfo> splitList) {
		
		List<OpSoPackageShortageProcessInfo> processInfoList = new ArrayList<>();
		List<OpSplitPackageVO> splitPackageList = new ArrayList<>();
		List<String> packageSkuCodes = info.getSkuCodes();
		OpSoPackageVO sourcePackage = info.getSourcePackage();		
		
		int index = 0;
		
		for(OpSoPackageSkuWhComputeInfo splitInfo : splitList) { 
			
			String expectWarehouseCode = splitInfo.getWarehouseCode();
			
			// Pre-increment makes the first pass index 1; splitList order comes from the grouping
			// map in rebuildSplitInfo, so which warehouse stays on the source package follows that
			// map's iteration order.
			if(++index == 1) {
				sourcePackage.setExpectWarehouseCode(expectWarehouseCode);
			}else {
				// Copied so that filling in zeros leaves the split info's own map unchanged.
				Map<String, Integer> whSkuQtMap = new HashMap<>(splitInfo.getSkuQtMap());
				
				//regard 0 qt as missing packageSku
				packageSkuCodes.forEach(skuCode -> {
					
					// Every SKU of the source package appears in each split request; e.g. package
					// SKUs A, B, C and a part {B:2} become A:0, B:2, C:0.
					whSkuQtMap.putIfAbsent(skuCode, 0);
				});
				
				OpSplitPackageVO opSplitPackage = new OpSplitPackageVO();
				opSplitPackage.setPackageId(sourcePackage.getId());
				opSplitPackage.setPackageCode(sourcePackage.getCode());				
				opSplitPackage.setExpectWarehouseCode(expectWarehouseCode);
				
				List<OpSoPackageSkuVO> splitPackageSkuList = new ArrayList<>();
				
				for(Map.Entry<String, Integer> skuQuantityEntry : whSkuQtMap.entrySet()) {
				
					OpSoPackageSkuVO packageSku = new OpSoPackageSkuVO();
					packageSku.setSkuCode(skuQuantityEntry.getKey());
					packageSku.setQuantity(skuQuantityEntry.getValue());
		
					splitPackageSkuList.add(packageSku);
				}
				
				opSplitPackage.setExpectWarehouseCode(expectWarehouseCode);
				opSplitPackage.setSplitPackageSkuVOList(splitPackageSkuList);
				
				splitPackageList.add(opSplitPackage);
			}
		}
		
		try {
			
			// With a single merged part, splitPackageList is empty and is still passed to this
			// call.
			List<OpSoPackageVO> splitedPackageList = opSalesOrderInnerService.splitPackageNewForShortage(splitPackageList, false);
			
			//2.接口调用成功，记录工单拆单日志
			opMakeOrderService.splitPackageLog(splitedPackageList);
			
			// The source package is recorded first and marked as not new; each returned split
			// package follows, marked as new.
			OpSoPackageShortageProcessInfo sourcePackageProcessInfo = buildPackageProcessInfo(sourcePackage, false);
			processInfoList.add(sourcePackageProcessInfo);
						
			splitedPackageList.forEach(splitPackage -> {
				
				OpSoPackageShortageProcessInfo splitPackageProcessInfo = buildPackageProcessInfo(splitPackage, true);
				processInfoList.add(splitPackageProcessInfo);
			});
		}catch(Exception e) {
			
			e.printStackTrace();
			// Drops any infos built before the failure so the caller sees only the failed status
			// for the source package.
			processInfoList.clear();

			OpSoPackageShortageProcessInfo processInfo = new OpSoPackageShortageProcessInfo();
			processInfo.setSoPackage(sourcePackage);
			processInfo.setProcessStatus(OpSoPackageShortageVO.STATUS_SPLIT_FAILED);
			processInfo.setNewPackage(false);
			
			processInfoList.add(processInfo);
		}
		
		return processInfoList;
	}
	
	/**
	 * Status comes from the expected warehouse already set on the package: with a code,
	 * STATUS_SUCCESS; without one, STATUS_NEED_SPLIT for a new package and STATUS_NO_STOCK for the
	 * source package.
	 */
	private OpSoPackageShortageProcessInfo buildPackageProcessInfo(OpSoPackageVO opSoPackage, boolean isNew) {
		
		OpSoPackageShortageProcessInfo processInfo = new OpSoPackageShortageProcessInfo();
		String expectWarehouseCode = opSoPackage.getExpectWarehouseCode();
		
		processInfo.setSoPackage(opSoPackage);
		processInfo.setNewPackage(isNew);
		processInfo.setExpectDispatchWarehouseCode(expectWarehouseCode);
		processInfo.setProcessStatus(OpSoPackageShortageVO.STATUS_SUCCESS);
		
		if(EmptyUtil.isEmpty(expectWarehouseCode) && isNew) {
			processInfo.setProcessStatus(OpSoPackageShortageVO.STATUS_NEED_SPLIT);
		}else if(EmptyUtil.isEmpty(expectWarehouseCode)){
			processInfo.setProcessStatus(OpSoPackageShortageVO.STATUS_NO_STOCK);
		}
		
		return processInfo;
	}
	
	/**
	 * Merges parts by warehouse code, summing quantities per SKU; e.g. (W1,{A:1}), (W1,{B:2}) and
	 * a part with no code {C:1} become (W1,{A:1,B:2}) and the no-code part {C:1}. Output order
	 * follows the grouping map, not the ranked warehouse order.
	 */
	private List<OpSoPackageSkuWhComputeInfo> rebuildSplitInfo(List<OpSoPackageSkuWhComputeInfo> splitList) {
		
		Map<String, List<OpSoPackageSkuWhComputeInfo>> whSplitMap = splitList.stream()
				.collect(Collectors.groupingBy(OpSoPackageSkuWhComputeInfo::getWarehouseCode));
		
		List<OpSoPackageSkuWhComputeInfo> rtList = new ArrayList<>();
				
		whSplitMap.forEach((whCode, whSplitList) -> {
			
			Map<String, Integer> whSkuQtMap = whSplitList.stream().map(OpSoPackageSkuWhComputeInfo::getSkuQtMap)
					.flatMap(skuQtMap -> skuQtMap.entrySet().stream()).collect(Collectors
					.groupingBy(Map.Entry::getKey, Collectors.summingInt(Map.Entry::getValue)));
			
			rtList.add(new OpSoPackageSkuWhComputeInfo(whCode, whSkuQtMap));
		});
		
		return rtList;
	}
	
	/**
	 * Recursively assigns SKU subsets to warehouses. If a warehouse in ranked order covers the
	 * whole subset, its stock is deducted and the subset goes there; a single SKU that no
	 * warehouse covers is kept with an empty code; otherwise the SKU list is halved and each half
	 * solved in turn. The stock map is shared, so the right half sees stock already taken by the
	 * left. Example: A, B, C with no full match split at index 1 into [A] and [B, C].
	 */
	private List<OpSoPackageSkuWhComputeInfo> computeSplitInfo(
			Map<String, Map<String,Integer>> whSkuStockMap, List<String> sortedWhList, Map<String, Integer> skuQtMap){
		
		List<OpSoPackageSkuWhComputeInfo> splitList = new ArrayList<>();
		// SKU order is the key order of the incoming map, which decides where the list is halved.
		List<String> skuCodes = new ArrayList<>(skuQtMap.keySet());

		//?拆到最小分支可能会造不必要的拆包包裹
		int size = skuCodes.size();
		
		String dispatchWhCode = findAllMatchWarehouseCode(whSkuStockMap, sortedWhList, skuQtMap);
		
		if(EmptyUtil.isEmpty(dispatchWhCode) && size == 1 || EmptyUtil.isNotEmpty(dispatchWhCode)) {
			
			//找到可发货仓库时扣减该仓库库存
			if(EmptyUtil.isNotEmpty(dispatchWhCode)) {
				
				decreaseWhSkuStock(whSkuStockMap, dispatchWhCode, skuQtMap);
			}
			
			splitList.add(new OpSoPackageSkuWhComputeInfo(dispatchWhCode, skuQtMap));
		}else if(EmptyUtil.isEmpty(dispatchWhCode) && size > 1){

			int midleIdx = size/2;
			
			List<String> leftCodes = skuCodes.subList(0, midleIdx);
			List<OpSoPackageSkuWhComputeInfo> leftSplitList = computeSplitInfo(whSkuStockMap, sortedWhList, getPartMap(skuQtMap, leftCodes));
			splitList.addAll(leftSplitList);
			
			List<String> rightCodes = skuCodes.subList(midleIdx, size);
			List<OpSoPackageSkuWhComputeInfo> rightSplitList = computeSplitInfo(whSkuStockMap, sortedWhList, getPartMap(skuQtMap, rightCodes));
			splitList.addAll(rightSplitList);
		}
		
		return splitList;
	}
	
	/**
	 * Builds the quantity sub-map for the given SKUs; each code comes from the parent map's keys,
	 * so every value is present.
	 */
	private Map<String, Integer> getPartMap(Map<String, Integer> skuQtMap, List<String> skuCodes) {
		
		Map<String, Integer> map = new HashMap<>();
		skuCodes.forEach(skucode ->{
			Integer quantity = skuQtMap.get(skucode);
			map.put(skucode, quantity);
		});
		
		return map;
	}

	/**
	 * Subtracts assigned quantities from the chosen warehouse in place, so later searches for the
	 * same package see reduced stock; it is only called for a warehouse that passed the stock
	 * check.
	 */
	private void decreaseWhSkuStock(
			Map<String, Map<String, Integer>> whSkuStockMap, String whCode, Map<String, Integer> skuQtMap) {
		
		Map<String, Integer> skuStockMap = whSkuStockMap.get(whCode);
		
		skuQtMap.forEach((skuCode, quantity) -> {
			Integer total = skuStockMap.get(skuCode);
			skuStockMap.put(skuCode, total - quantity);
		});
	}
	
	/**
	 * Returns the first warehouse in ranked order whose stock covers every requested quantity, or
	 * an empty string if none does; an empty request map matches the first warehouse.
	 */
	private String findAllMatchWarehouseCode(Map<String, Map<String, Integer>> whSkuStockMap, List<String> sortedWhList, Map<String, Integer> skuQtMap) {

		//仓库的所有商品是否能够满足包裹包含的所有商品
		return sortedWhList.stream().filter(whCode -> {
			
			// A warehouse with no stock entry gets an empty map inserted into the shared stock
			// map, so every SKU there counts as zero.
			Map<String, Integer> skuStockMap = whSkuStockMap.computeIfAbsent(whCode, code -> new HashMap<>());
			
			boolean enough = true;
			for(Map.Entry<String, Integer> entry : skuQtMap.entrySet()) {
				
				Integer stockQuantity = skuStockMap.get(entry.getKey());
				
				if(NullUtil.isNull(stockQuantity)) {
					stockQuantity = 0;
				}

				if(stockQuantity < entry.getValue()) {
					
					enough = false;
					break;
				}
			}
			
			return enough;
			
		}).findFirst().orElse("");
	}
	
	/**
	 * Same check as the overload above, but it reads quantities from the compute info and returns
	 * null instead of an empty string when no warehouse matches.
	 */
	private String findAllMatchWarehouseCode(Map<String, Map<String, Integer>> whSkuStockMap, List<String> sortedWhList, OpSoPackageWhComputeInfo info) {

		Map<String, Integer> skuQtMap = info.getSkuQuantityMap();
		
		//仓库的所有商品是否能够满足包裹包含的所有商品
		return sortedWhList.stream().filter(whCode -> {
			
			Map<String, Integer> skuStockMap = whSkuStockMap.computeIfAbsent(whCode, code -> new HashMap<>());
			
			boolean enough = true;
			for(Map.Entry<String, Integer> entry : skuQtMap.entrySet()) {
				
				Integer stockQuantity = skuStockMap.get(entry.getKey());
				
				if(NullUtil.isNull(stockQuantity)) {
					stockQuantity = 0;
				}

				if(stockQuantity < entry.getValue()) {
					
					enough = false;
					break;
				}
			}
			
			return enough;
			
		}).findFirst().orElse(null);
	}
	
	/**
	 * Resolves the package's district to its city, takes that city's warehouses and orders them by
	 * total available stock, highest first; e.g. W1 {A:5,B:3} totals 8 and ranks below W2 {A:10}.
	 */
	private List<String> sortWhListByCity(Map<String, Map<String, Integer>> whSkuStockMap, OpSoPackageWhComputeInfo info){

		CommDistrict district = commAddressService.findDistrictById(info.getDistrictId().intValue());
		
		if(district == null) {
			// A district id the address service cannot resolve aborts processing of this package
			// with an OperationException.
			throw new OperationException("OP0004", "地区数据异常");
		}
		
		List<String> cityWhList = cityToWhListMap.get(district.getCityId());
		
		if(cityWhList == null) {
			cityWhList = new ArrayList<>();
		}
		
		//可用库存总量
		Map<String, Integer> whTotalStockMap = computWhTotalStockMap(whSkuStockMap);
		
		// Sorted on a copy so the shared static list keeps its order.
		List<String> sortList = new ArrayList<>(cityWhList);
		sortList.sort(Comparator.comparing(whTotalStockMap::get).reversed());
		
		return sortList;
	}
	
	/**
	 * Sums every SKU value as stored for each warehouse; these totals drive the ranking above.
	 */
	private Map<String, Integer> computWhTotalStockMap(Map<String, Map<String, Integer>> whSkuStockMap) {
		
		Map<String, Integer> map = new HashMap<>();
		whSkuStockMap.forEach((whCode, skuStockMap) ->{
			int total = skuStockMap.values().stream().mapToInt(Integer::intValue).sum();
			map.put(whCode, total);
		});
		
		return map;
	}
	
	/**
	 * One inventory call per warehouse; SKUs the call does not return are absent from the inner
	 * map and later count as zero stock.
	 */
	private Map<String, Map<String, Integer>> findWhSkuStockMap(List<String> skuCodes, List<String> whList){
		
		Map<String, Map<String, Integer>> whSkuStockMap = new HashMap<>();
			
		whList.forEach(whCode ->{
			
			Map<String, WhInvVO> whInvMap = sWhInvService.findCanUseQttBySkuCodesAndWarehouseCode(skuCodes, whCode);
			Map<String, Integer> skuStockMap = new HashMap<>();
			
			whInvMap.forEach((skuCode, whInv) -> {
				skuStockMap.put(skuCode, whInv.getCanUseInv());
			});
					
			whSkuStockMap.put(whCode, skuStockMap);
		});
	
		return whSkuStockMap;
	}
	
	/**
	 * Same inventory calls as findWhSkuStockMap, but keyed the other way round: SKU code to
	 * warehouse code to available quantity.
	 */
	private Map<String, Map<String, Integer>> findSkuWhStockMap(List<String> skuCodes, List<String> whList){
		
		Map<String, Map<String, Integer>> stockMap = new HashMap<>();
		
		whList.forEach(whCode ->{
			
			Map<String, WhInvVO> whInvMap = sWhInvService.findCanUseQttBySkuCodesAndWarehouseCode(skuCodes, whCode);
			
			whInvMap.forEach((skuCode, whInv) -> {
				
				Map<String, Integer> whStock = stockMap.get(skuCode);
				
				if(NullUtil.isNull(whStock)) {
					
					whStock = new HashMap<>();
					stockMap.put(skuCode, whStock);
				}
				
				whStock.put(whCode, whInv.getCanUseInv());
			});
		});
	
		return stockMap;
	}
	
	/**
	 * Transfers by warehouse code and logs it; when the transfer throws, only the package's
	 * process status is set to STATUS_OTHER.
	 */
	private void modifyPackageDispatchWarehouse(OpSoPackageVO soPackageVO, String dispatchWarehouseCode) {
		
		//1.调转仓接口
		try {
			
			opPackageShortageHanlderService.modifyPackageDispatchWarehouse(soPackageVO, dispatchWarehouseCode);
			
			//2.接口调用成功，记录工单转仓日志
			modifyPackageDispatchWarehouseLog(soPackageVO, dispatchWarehouseCode);			
		}catch(Exception e) {
			//调用接口失败，更新包裹状态至其他并记录异常
			e.printStackTrace();
			
			opPackageShortageHanlderService.updatePackageProcessStatus(soPackageVO.getCode(), OpSoPackageShortageVO.STATUS_OTHER);
		}
	}
	
	/**
	 * Ranks the given warehouses by the sum of their positive available stock and returns the
	 * first that covers every SKU quantity of the package, or an empty string; a null list is
	 * treated as empty.
	 */
	private String computeSoPackageDispatchWarehouse(OpSoPackageVO soPackageVO, List<String> whList) {
		
		if(whList == null) {
			whList = new ArrayList<>();
		}
		
		Map<String, Integer> skuQtMap = countSoPackageSku(soPackageVO);
		final Map<String, Map<String, Integer>> whSkuStockMap = new HashMap<>();
		final Map<String, Integer> whStockMap = new HashMap<>();
		
		whList.forEach(whCode -> {
			
			Map<String, WhInvVO> whInvMap = sWhInvService.findCanUseQttBySkuCodesAndWarehouseCode(new ArrayList<>(skuQtMap.keySet()), whCode);
			
			Map<String, Integer> skuStockMap = new HashMap<>();
			
			whInvMap.forEach((skuCode, whInv) -> {
				
				skuStockMap.put(skuCode, whInv.getCanUseInv());
			});
			
			whSkuStockMap.put(whCode, skuStockMap);
			
			int total = whInvMap.values().stream()
					.filter(inv -> inv.getCanUseInv() > 0)
					.mapToInt(WhInvVO::getCanUseInv).sum();
			
			whStockMap.put(whCode, total);
		});
		
		List<String> copyList = new ArrayList<>(whList);
		copyList.sort(Comparator.comparing(whStockMap::get).reversed());
		
		String dispatchWarehouseCode = copyList.stream().filter(whCode -> {
			
			boolean enough = true;
			
			Map<String, Integer> skuStockMap = whSkuStockMap.get(whCode);
			
			// A warehouse with no stock data at all is skipped before the per-SKU check.
			if(NullUtil.isNull(skuStockMap) || skuStockMap.isEmpty()) {
				return false;
			}
			
			for(Map.Entry<String, Integer> skuQtEntry : skuQtMap.entrySet()) {
				
				Integer stock = skuStockMap.get(skuQtEntry.getKey());
				
				if(NullUtil.isNull(stock)) {
					stock = 0;
				}
				
				if(stock > 0) {
					
					soPackageVO.setPackageShortageFlag(OpSoPackageShortageVO.STATUS_NEED_SPLIT);
				}
				
				if(stock < skuQtEntry.getValue()) {
					
					enough = false;
					break;
				}
			}

			return enough;
		}).findFirst().orElseGet(() -> "");
		
		// The final flag depends on whether a warehouse was found: STATUS_SUCCESS if so, otherwise
		// STATUS_NO_STOCK when the summed positive stock is zero and STATUS_NEED_SPLIT when some
		// stock exists.
		soPackageVO.setPackageShortageFlag(OpSoPackageShortageVO.STATUS_SUCCESS);
		
		if(EmptyUtil.isEmpty(dispatchWarehouseCode)) {
			
			int total = whStockMap.values().stream().reduce(0, (a, b) -> a + b);
			
			if(total == 0) {

				soPackageVO.setPackageShortageFlag(OpSoPackageShortageVO.STATUS_NO_STOCK);
			}else {
				
				soPackageVO.setPackageShortageFlag(OpSoPackageShortageVO.STATUS_NEED_SPLIT);
			}
		}
		
		return dispatchWarehouseCode;
	}
	
	/**
	 * SKU code to total quantity, summing repeated lines of the same SKU.
	 */
	private Map<String, Integer> countSoPackageSku(OpSoPackageVO packageVO) {
		
		return packageVO.getOpSoPackageSkuVOList()
				.stream()
				.collect(Collectors.groupingBy(
					OpSoPackageSkuVO::getSkuCode,
					Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
	}
	
	/**
	 * Number of distinct SKU codes regardless of quantity, used to rank orders.
	 */
	private Long countOpSoPackageSku(OpSoPackageVO packageVO) {
		
		return packageVO.getOpSoPackageSkuVOList()
				.stream()
				.map(OpSoPackageSkuVO::getSkuCode)
				.distinct()
				.count();
	}
	
	/**
	 * Walks every province returned for country id 1, then its cities and their districts, mapping
	 * each district id to the province id of its city.
	 */
	private void findDistrictToProvinceMap() {
		
		List<CommProvince> provinceList = commAddressService.findProvinceByCountryId(1, true);
		
		provinceList.forEach(province -> {
			
			List<CommCity> cityList = province.getCityList();
			cityList.forEach(city -> {
				List<CommDistrict> districtList = city.getDistrictList();
				districtList.forEach(district -> {
					districtToProvinceMap.put(district.getId().longValue(), city.getProvinceId().longValue());
				});
			});
		});
	}
	
	/**
	 * Writes an update record on the package entity under fixed operator id 1, describing the move
	 * from the package's current dispatch warehouse to the new one.
	 */
	private void modifyPackageDispatchWarehouseLog(OpSoPackageVO soPackageVO, String dispatchWarehouseCode) {
		
		Long operatorId = 1L;
		String operatorName = "系统";

		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
	    commEntityOpRcd.setOperatorId(operatorId);
	    commEntityOpRcd.setOperatorName(operatorName);
	    commEntityOpRcd.setOperationType(CommEntityOpRcd.TYPE_UPDATE);
	    commEntityOpRcd.setOperationDesc(String.format("包裹转仓:[%s]->[%s]", soPackageVO.getDispatchWarehouseCode(), dispatchWarehouseCode));
	    commEntityOpRcd.setEntityName("OpSoPackage");
	    commEntityOpRcd.setEntityId(soPackageVO.getId().toString());
	    commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	
	/**
	 * Lists physical warehouses, dropping those of type WAREHOUSE_TYPE_WH_WMS and those without a
	 * city id.
	 */
	private List<WhPhysicalWarehouseVO> findPhysicalWarehouses(){
		
		List<WhPhysicalWarehouseVO> list = sWhInfoService.findAllPhysicalWarehouse();
		
		return list.stream()
				.filter(phyWh -> !WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(phyWh.getWarehouseType()))
				.filter(phyWh -> NullUtil.isNotNull(phyWh.getCityId())).collect(Collectors.toList());
	}
}
