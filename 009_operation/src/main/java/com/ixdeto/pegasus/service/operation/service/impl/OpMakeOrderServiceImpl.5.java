package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.scm.po.WhInvOccupy;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.wms.cond.PhyWhStockCond;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhWarehouseGroupService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.vo.PhyWhStockVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Helpers for building dispatch from sales packages: checking existing stock occupation, choosing
 * physical warehouses and splitting SKU quantities across them.
 */
@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	@Autowired
	private SWhInfoService sWhInfoService;
	
	@Autowired
	private SWhWarehouseGroupService sWhWarehouseGroupService;
	
	@Autowired
	private SWhWmsSkuStockService sWhWmsSkuStockService;
	
	@Autowired
	private SStockService sStockService;

	
	private void checkPackageOccupyed(List<OpSoPackageVO> packageList,Map<String,PcsSkuVO> skuMap,Map<Long,OpSalesOrderVO> salesOrderMap,Map<String,WhWarehouseGroupVO> whGroupMap) {
		Map<String,List<String>> releaseMap = new HashMap<String,List<String>>();
		List<String> allOccupyCodes = new ArrayList<String>();
		for(OpSoPackageVO soPackage : packageList) {
			OpSalesOrderVO salesOrder = salesOrderMap.get(soPackage.getSalesOrderId());
			WhWarehouseGroupVO whGroup = whGroupMap.get(soPackage.getDispatchWarehouseCode());
			// The occupy type is worked out from this package's own sales order only, not from the
			// other packages in the list.
			Integer occupyType = computeDispatchBillInOutType(Collections.singletonList(salesOrder));
			boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
			try {
				List<WhReleaseOccupationVO> releaseList = buildPackageOccupyForCreateCommand(soPackage.getOpSoPackageSkuVOList(),occupyType,skuMap,isOnlineWh);
				List<String> occupyCodes = new ArrayList<String>();
				for(WhReleaseOccupationVO releaseOccupation : releaseList) {
					occupyCodes.add(releaseOccupation.getReferenceCode());
				}
				releaseMap.put(soPackage.getCode(), occupyCodes);
				allOccupyCodes.addAll(occupyCodes);
			}catch(Exception e) {
				soPackage.setPackageOccupyed(false);
			}
		}
		List<WhInvOccupy> occupyList = getWhInvOccupy(allOccupyCodes);
		Set<String> occupyedCodes = new HashSet<String>();
		if(EmptyUtil.isNotEmpty(occupyList)) {
			for(WhInvOccupy invOccupy : occupyList) {
				occupyedCodes.add(invOccupy.getReferenceCode());
			}
		}
		for(OpSoPackageVO soPackage : packageList) {
			List<String> occupyCodes = releaseMap.get(soPackage.getCode());
			if(EmptyUtil.isNotEmpty(occupyCodes)) {
				// A package counts as occupied only when every reference code it needs already has
				// an occupy record. One missing code makes the whole package unoccupied.
				boolean isOccupyed = occupyedCodes.containsAll(occupyCodes);
				soPackage.setPackageOccupyed(isOccupyed);
			}else if(NullUtil.isNotNull(occupyCodes)) { // empty list
				soPackage.setPackageOccupyed(true);
			}
		}
	}
	

	/**
	 * Builds one entry per package SKU line that must be occupied, keyed by the package SKU code.
	 * It throws for an empty list or an unknown SKU. Lines with quantity zero or below, and lines
	 * that isNoOccupy rejects, are left out.
	 */
	private List<WhReleaseOccupationVO> buildPackageOccupyForCreateCommand(List<OpSoPackageSkuVO> packageSkuList,Integer occupyType,Map<String,PcsSkuVO> skuMap,boolean isOnlineWh){
		if (CollectionUtils.isEmpty(packageSkuList)) {
			throw new OperationException("OP0004", 
					"构造释放库存的LIST失败,opSoPackageSkuList不能为空");
		}
		List<WhReleaseOccupationVO> releaseList = new ArrayList<WhReleaseOccupationVO>();
		for(OpSoPackageSkuVO packageSku : packageSkuList) {
			if(packageSku.getQuantity() <= 0) continue;
			PcsSkuVO pcsSku = skuMap.get(packageSku.getSkuCode());
			if (NullUtil.isNull(pcsSku)) {
				throw new OperationException("OP0004", 
						String.format("SKU[%s]不存在！", packageSku.getSkuCode()));
			}
			if(isNoOccupy(packageSku,pcsSku,isOnlineWh)) continue;
			WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO() ;
			whReleaseOccupationVO.setOccupyType(occupyType);
			whReleaseOccupationVO.setReferenceCode(packageSku.getCode());
			whReleaseOccupationVO.setSkuCode(packageSku.getSkuCode());
			releaseList.add(whReleaseOccupationVO);
		}
		return releaseList;
	}
	
	/**
	 * If any order maps to change-out, the whole bill is change-out. An empty list gives
	 * sales-out.
	 */
	private Integer computeDispatchBillInOutType(List<OpSalesOrderVO> salesOrderList) {
		for(OpSalesOrderVO salesOrder : salesOrderList) {
			if(WhCommandVO.TYPE_CHANGE_OUT.equals(buildInOutType(salesOrder.getSalesOrderType()))) {
				return WhCommandVO.TYPE_CHANGE_OUT;
			}
		}
		return WhCommandVO.TYPE_SALES_OUT;
	}
	
	private Integer buildInOutType(List<Integer> salesOrderTypeList) {
		for(Integer salesOrderType : salesOrderTypeList) {
			Integer inOutType = buildInOutType(salesOrderType);
			if(WhCommandVO.TYPE_CHANGE_OUT.equals(inOutType)) return WhCommandVO.TYPE_CHANGE_OUT;
		}
		return WhCommandVO.TYPE_SALES_OUT;
	}
	
	private Integer buildInOutType(Integer salesOrderType) {
		// Only type 2 maps to change-out. Null and every other value give sales-out.
		if(NullUtil.isNotNull(salesOrderType) && salesOrderType == 2) {
			return WhCommandVO.TYPE_CHANGE_OUT;
		}else {
			return WhCommandVO.TYPE_SALES_OUT;
		}
	}

	private List<WhInvOccupy> getWhInvOccupy(List<String> referenceCodes){
		List<WhInvOccupy> list = new ArrayList<WhInvOccupy>();
		if(EmptyUtil.isNotEmpty(referenceCodes)) {
			// Queries the stock service in batches of at most 50 codes. For example, 120 codes
			// make three calls of 50, 50 and 20.
			List<List<String>> partList = ListUtils.partition(referenceCodes, 50);
			for(List<String> part : partList) {
				List<SStockOccupyRecordVO> occupyRecordList = sStockService.getOccupyRecordsByReferenceCodes(part);
				List<WhInvOccupy> tmpList = BeanUtil.buildListFrom(occupyRecordList, WhInvOccupy.class);
				if(EmptyUtil.isNotEmpty(tmpList)) {
					list.addAll(tmpList);
				}
			}
		}
		return list;
	}
	
	private List<String> getDispatchWarehouseCodes(List<OpSoPackageVO> packageList){
		Set<String> warehouseCodes = new HashSet<String>();
		for(OpSoPackageVO soPpackage : packageList) {
			warehouseCodes.add(soPpackage.getDispatchWarehouseCode());
		}
		return new ArrayList<String>(warehouseCodes);
	}
	
	private List<String> getPackageSkuCodes(List<OpSoPackageVO> packageList){
		Set<String> codes = new HashSet<String>();
		for(OpSoPackageVO soPpackage : packageList) {
			if(EmptyUtil.isNotEmpty(soPpackage.getOpSoPackageSkuVOList())) {
				for(OpSoPackageSkuVO packageSku : soPpackage.getOpSoPackageSkuVOList()) {
					codes.add(packageSku.getSkuCode());
				}
			}
		}
		return new ArrayList<String>(codes);
	}

	private List<WhPhysicalWarehouseVO> findCanDispatchPhyWhList(String clearanWay, Integer crossBorderFlag,Long districtId,List<WhPhysicalWarehouseVO> canUsePhyWhList){
		// Clearance way "2" ignores canUsePhyWhList and districtId and always returns the single
		// fixed warehouse.
		if(EmptyUtil.isNotEmpty(clearanWay)&&clearanWay.equals("2")){
			WhPhysicalWarehouseVO crossBorderPhyWh = sWhInfoService.findPhysicalWarehouseByCode("WH20250047");
			return Collections.singletonList(BeanUtil.buildFrom(crossBorderPhyWh, WhPhysicalWarehouseVO.class));
		}else{
			List<String> phyWhCodes = new ArrayList<String>();
			Map<String,WhPhysicalWarehouseVO> phyWhMap = new HashMap<String,WhPhysicalWarehouseVO>();
			for(WhPhysicalWarehouseVO phyWh : canUsePhyWhList) {
				phyWhCodes.add(phyWh.getCode());
				phyWhMap.put(phyWh.getCode(), phyWh);
			}
			// The result follows the order returned for the district. Codes not in canUsePhyWhList
			// are dropped.
			List<String> sortedPhyWhCodes = findCanDispatchPhyWhCodes(phyWhCodes,districtId);
			List<WhPhysicalWarehouseVO> rtPhyWhList = new ArrayList<WhPhysicalWarehouseVO>();
			if(EmptyUtil.isNotEmpty(sortedPhyWhCodes)) {
				for(String phyWhCode : sortedPhyWhCodes) {
					WhPhysicalWarehouseVO phyWh = phyWhMap.get(phyWhCode);
					if(NullUtil.isNotNull(phyWh)) {
						rtPhyWhList.add(phyWh);
					}
				}
			}
			return rtPhyWhList;
		}
	}
	
	private List<String> findCanDispatchPhyWhCodes(List<String> groupPhyWhCodes, Long districtId){
		List<String> sortedPhyWhCodes = new ArrayList<String>();
		List<WhDistrictPhysicalWarehouseVO> districtPhyWhList = sWhInfoService.findDistrictPyWarehouseByCodeAndDistrictId(groupPhyWhCodes,districtId);
		if(EmptyUtil.isNotEmpty(districtPhyWhList)) {
			for(WhDistrictPhysicalWarehouseVO districtPhyWh : districtPhyWhList) {
				// Removes duplicates and keeps the first position of each code, so the district
				// ordering is kept.
				if(!sortedPhyWhCodes.contains(districtPhyWh.getPhysicalWarehouseCode())) {
					sortedPhyWhCodes.add(districtPhyWh.getPhysicalWarehouseCode());
				}
			}
		}
		return sortedPhyWhCodes;
	}
	
	private Map<String,WhWarehouseVO> findWarehouseMapByCodes(List<String> warehouseCodes){
		return sWhInfoService.findWarehouseMapByCodes(warehouseCodes);
	}
	
	private Map<String,WhWarehouseGroupVO> findWarehouseGroup(List<String> warehouseCodes){
		return sWhWarehouseGroupService.findWhGroupMap(warehouseCodes);
	}
	
	/**
	 * Expands the input to every package sharing a non-cancelled dispatch bill with any of them.
	 * The input codes are always kept. The order of the result is not defined.
	 */
	private List<String> rebuildPackageCodesWithDispatchBill(List<String> packageCodes){
		Set<String> codes = new HashSet<String>(packageCodes);
		OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
		cond.setCancelFlag(0);
		cond.setPackageCodes(packageCodes);
		List<OpDispatchBillPackRef> refList = opDispatchBillService.listOpDispatchBillByCond(cond);
		if(EmptyUtil.isNotEmpty(refList)) {
			List<String> dispatchBillCodes = new ArrayList<String>();
			for(OpDispatchBillPackRef ref : refList) {
				dispatchBillCodes.add(ref.getDispatchBillCode());
			}
			// Clears the package filter so the second query matches by dispatch bill alone.
			cond.setPackageCodes(null);
			cond.setDispatchBillCodes(dispatchBillCodes);
			refList = opDispatchBillService.listOpDispatchBillByCond(cond);
			if(EmptyUtil.isNotEmpty(refList)) {
				for(OpDispatchBillPackRef ref : refList) {
					codes.add(ref.getPackageCode());
				}
			}
		}
		return new ArrayList<String>(codes);
	}
	
	private List<String> findAutoMakeSalesPackage(Integer earlyDay){
		List<String> packageCodes = new ArrayList<String>();
		List<OpSoPackage> packageList = opSalesOrderInnerService.findAutoMakeSalesPackage(earlyDay);
		if(EmptyUtil.isNotEmpty(packageList)) {
			for(OpSoPackage opSoPackage : packageList) {
				packageCodes.add(opSoPackage.getCode());
			}
		}
		return packageCodes;
	}
	
	private List<String> findEbondenMakeSalesPackage(String packageCode){
		List<String> packageCodes = new ArrayList<String>();
		List<OpSoPackage> packageList = opSalesOrderInnerService.findEbondenMakeSalesPackage(packageCode);
		if(EmptyUtil.isNotEmpty(packageList)) {
			for(OpSoPackage opSoPackage : packageList) {
				packageCodes.add(opSoPackage.getCode());
			}
		}
		return packageCodes;
	}
	
	private List<OpSoPackageVO> findSoPackageVOByCodes(List<String> packageCodes,boolean cascade,boolean needDeliveryInfo){
		return opSalesOrderInnerService.findSoPackageVOByCodes(packageCodes, cascade, needDeliveryInfo);
	}
	
	private OpSoPackageVO findSoPackageVOByCode(String packageCode,boolean cascade,boolean needDeliveryInfo) {
		List<OpSoPackageVO> list = findSoPackageVOByCodes(Collections.singletonList(packageCode),cascade, needDeliveryInfo);
		// Returns the first match, or null if none is found.
		if(EmptyUtil.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}
	
	/*
	 * phySkuStockMap[phyWhCode,[commodityStatus,[skuCode,stock]]]
	 */
	private Map<String,Map<Integer,Map<String,Integer>>> findPhySkuStockMap(List<String> phyWhCodes,List<String> skuCodes,Integer commodityStatus){
		Map<String,Map<Integer,Map<String,Integer>>> stockMap = new HashMap<String,Map<Integer,Map<String,Integer>>>();
		List<PhyWhStockVO> phyWhStockVOList = findPhySkuStock(phyWhCodes, skuCodes, commodityStatus);
		if(EmptyUtil.isNotEmpty(phyWhStockVOList)) {
			for(PhyWhStockVO phyWhStock : phyWhStockVOList) {
				int canUseStock = phyWhStock.getCanUseQuantity();
				// Rows with no usable stock are skipped, so a missing key means zero stock. Rows
				// for the same warehouse, status and SKU are summed.
				if(canUseStock <= 0) continue;
				Map<Integer,Map<String,Integer>> phyWhStockMap = stockMap.get(phyWhStock.getPhysicalWarehouseCode());
				if(NullUtil.isNull(phyWhStockMap)) {
					phyWhStockMap = new HashMap<Integer,Map<String,Integer>>();
					stockMap.put(phyWhStock.getPhysicalWarehouseCode(), phyWhStockMap);
				}
				Map<String,Integer> skuStatusStockMap = phyWhStockMap.get(phyWhStock.getSkuStatus());
				if(NullUtil.isNull(skuStatusStockMap)) {
					skuStatusStockMap = new HashMap<String,Integer>();
					phyWhStockMap.put(phyWhStock.getSkuStatus(), skuStatusStockMap);
				}
				Integer skuCanUseStock = skuStatusStockMap.get(phyWhStock.getSkuCode());
				if(NullUtil.isNull(skuCanUseStock)) {
					skuCanUseStock = 0;
				}
				skuStatusStockMap.put(phyWhStock.getSkuCode(), skuCanUseStock+canUseStock);
			}
		}
		return stockMap;
	}
	
	private List<PhyWhStockVO> findPhySkuStock(List<String> phyWhCodes,List<String> skuCodes,Integer commodityStatus){
		PhyWhStockCond cond = new PhyWhStockCond();
		// A single code goes in the singular field. Any other size, including empty, uses the list
		// field.
		if(EmptyUtil.isNotEmpty(phyWhCodes) && phyWhCodes.size() == 1) {
			cond.setPhysicalWarehouseCode(phyWhCodes.get(0));
		}else{
			cond.setPhysicalWarehouseCodes(phyWhCodes);
		}
		cond.setSkuCodes(skuCodes);
		cond.setSkuStatus(commodityStatus);
		return sWhWmsSkuStockService.findPhyWhStockByCond(cond);
	}
	
	/*
	 * 一个出库单拆分库存后，返回物理仓库和单据对应的库存
	 */
	private Map<String,Map<String,Integer>> splitPackageSkuQuantity(OpDispatchSingleVO dispatchSingle,List<WhPhysicalWarehouseVO> dispatchPhyWhList,Map<String,Map<Integer,Map<String,Integer>>> phySkuStockMap)
	{
		Map<String,Integer> skuQtMap = dispatchSingle.getNeedOccupySkuQtyMap(); //当前处理出库单对应的sku
		Map<String,Integer> skuNeedQuantityMap = new HashMap<String,Integer>(skuQtMap);
		Map<String,Map<String,Integer>> phyWhSkuMap = new HashMap<String,Map<String,Integer>>(); // [phyWhCode,[skuCode,quantity]]出库仓库对应的分配到的sku
		for(WhPhysicalWarehouseVO dispatchPhyWh : dispatchPhyWhList) {
			Map<String,Integer> phyWhUsedMap = new HashMap<String,Integer>(); // [skuCode,quantity]
			Map<String,Integer> skuStockMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWh.getCode(), dispatchSingle.getCommodityStatus()); //物理仓库对应可用库存,[skuCode,stock]
			if(skuStockMap.isEmpty()) continue;
			for(String skuCode : skuQtMap.keySet()) {
				Integer needQuantity = skuNeedQuantityMap.get(skuCode);
				// Every SKU gets an entry, zero by default, so a warehouse that supplies nothing
				// is recognised below and left out of the result.
				phyWhUsedMap.put(skuCode, 0);
				if(needQuantity <= 0) continue;
				Integer canUse = skuStockMap.get(skuCode);
				if(NullUtil.isNull(canUse) || canUse <= 0) continue;
				Integer needUse = Math.min(canUse, needQuantity);
				phyWhUsedMap.put(skuCode, needUse);
				// This can go negative when one warehouse has more stock than needed. For example,
				// need 5 with stock 3 at A leaves 2, then stock 10 at B leaves -8. Negative values
				// are then skipped by the check above and treated as satisfied by
				// isQuantityMapEmpty.
				skuNeedQuantityMap.put(skuCode, needQuantity-canUse);
			}
			if(!isQuantityMapEmpty(phyWhUsedMap)){
				phyWhSkuMap.put(dispatchPhyWh.getCode(), phyWhUsedMap);
			}
			// Later warehouses are not visited once every SKU's remaining need is zero or below.
			if(isQuantityMapEmpty(skuNeedQuantityMap)) break;
		}
		return phyWhSkuMap;
	}
	
	/**
	 * Empty, or every value zero or negative, counts as empty.
	 */
	private boolean isQuantityMapEmpty(Map<String,Integer> quantityMap){
		if(quantityMap.isEmpty()) return true;
		for(Integer quantity : quantityMap.values()) {
			if(quantity > 0) return false;
		}
		return true;
	}
	
	/**
	 * Stock is pooled across all the given warehouses. A package is not short if the combined
	 * stock covers it, even when no single warehouse could.
	 */
	private boolean isPackageShortage(Map<String,Integer> skuQuantityMap,Map<String,Map<Integer,Map<String,Integer>>> phySkuStockMap,List<WhPhysicalWarehouseVO> dispatchPhyWhList,Integer commodityStatus){
		Map<String,Integer> quantityMap = new HashMap<String,Integer>();
		for(WhPhysicalWarehouseVO dispatchPhyWh : dispatchPhyWhList) {
			Map<String,Integer> skuStockMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWh.getCode(), commodityStatus);
			mergeSkuQuantityMap(skuStockMap, quantityMap);
		}
		return !isAllStockEnough(skuQuantityMap, quantityMap);
	}
	
	private boolean isPackageShortage(Map<String,Integer> skuQuantityMap,Map<String,Map<Integer,Map<String,Integer>>> phySkuStockMap,String dispatchPhyWhCode,Integer commodityStatus){
		Map<String,Integer> quantityMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWhCode, commodityStatus);
		return !isAllStockEnough(skuQuantityMap, quantityMap);
	}
	
	
	/**
	 * Adds only the positive quantities of ori into tar, summing per SKU. tar is modified in
	 * place.
	 */
	private void mergeSkuQuantityMap(Map<String,Integer> ori,Map<String,Integer> tar) {
		if(ori.isEmpty()) return;
		for(Map.Entry<String,Integer> entry : ori.entrySet()) {
			Integer quantity = entry.getValue();
			if(quantity <= 0) continue;
			Integer total = tar.get(entry.getKey());
			if(NullUtil.isNull(total)) {
				total = 0;
			}
			tar.put(entry.getKey(), total+quantity);
		}
	}

}
