package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchGroupVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {
	
	private Logger log =  LoggerFactory.getLogger(OpMakeOrderServiceImpl.class);
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;
	
	private void computeDispatchSingleDeliveryType(List<OpDispatchSingleVO> dispatchSingleList){
		for(OpDispatchSingleVO dispatchSingle : dispatchSingleList){
			// Entries that cannot be made, are cross-border, have an express already assigned,
			// belong to a WAREHOUSE_NO group, or are of sales order type 11 keep their current
			// express type.
			if(!dispatchSingle.isCanMake()){
				continue;
			}
			OpSalesOrderVO salesOrder = dispatchSingle.getSalesOrder();
			WhWarehouseGroupVO whGroup = dispatchSingle.getWhGroup();
			if(dispatchSingle.isCrossBoardPackage()){
				continue;
			}
			/**已指定快递的包裹不重新计算快递类型
			 * */
			if(Boolean.TRUE.equals(dispatchSingle.getSoPackage().getIsAssignExpress())){
				continue;
			}
			if(WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())){
				continue;
			}
			if(salesOrder.getSalesOrderType().equals(11)){
				continue;
			}
			try{
				OpSoPackageVO soPackage = dispatchSingle.getSoPackage();
				// The package carries the chosen physical warehouse before the express type is
				// computed from it.
				soPackage.setPhysicalWarehouseCode(dispatchSingle.getPhysicalWarehouseCode());
				Integer expressType = opSalesOrderInnerService.computePackageDeliveryTypeV2(salesOrder, 
						dispatchSingle.getSoPackage(), dispatchSingle.getMember());
				log.warn("------------------------------18返回的快递类型："+expressType);
				// A null result keeps whatever express type the entry already had.
				if(NullUtil.isNotNull(expressType)){
					dispatchSingle.setExpressType(expressType);
				}
			}catch(Exception e){
				// If the express type cannot be computed, fall back to the type stored in the
				// package's delivery info. Only if that lookup also fails is the package blocked,
				// and the warning then carries the first exception's message.
				OpSoPackageVO soPackage = dispatchSingle.getSoPackage();	
				
				try{
					OpSoPackageDeliveryInfo soPackageDeliveryInfo = opSalesOrderInnerService.findPackageDeliveryInfoByPackageId(soPackage.getId());
					if(soPackageDeliveryInfo != null) {
						dispatchSingle.setExpressType(soPackageDeliveryInfo.getExpressType());
					}
				}catch(Exception ee){
					dispatchSingle.setCanMake(false);
					dispatchSingle.setMakeWarning("改快递异常:"+e.getMessage());
				}
				
				String packageCode = soPackage.getCode();
				String errorMsg = e.getMessage();
				
				// The first failure is sent to the TMS exception log whether or not the fallback
				// succeeded.
				saveTmsLogException(packageCode, errorMsg);
				
				log.error(errorMsg);
			}
		}
	}
	private void saveTmsLogException(String packageCode, String desc) {
		try {
			if(EmptyUtil.isNotEmpty(desc)) {
				// The description is cut to at most 500 characters before it is sent. Null or
				// empty descriptions are passed unchanged.
				if(desc.length() > 500) {
					desc = desc.substring(0, 500);
				}
			}
			// Any failure here is swallowed, so the exception log can never interrupt dispatch.
			tsTmsLogisticsCompanyService.saveTmsLogException(packageCode, desc);
		}catch(Exception e) {
			// 忽视
		}
	}
	
	


	
    /**  配单后按金额切包裹 */
    private List<OpDispatchSingleVO> computeSingleDispatchPackageAmount(List<OpDispatchSingleVO> dispatchSingleList){
        List<OpDispatchSingleVO> disSingleList = new ArrayList<OpDispatchSingleVO>();
        
        for(OpDispatchSingleVO dispatchSingle : dispatchSingleList){
            if(!dispatchSingle.isCanMake()){
                // A single entry that cannot be made ends the whole pass. Only that entry is
                // returned, so entries already collected and the rest of the list are dropped.
                return Collections.singletonList(dispatchSingle);
            }
            boolean isSplitPackage = false;
            if(dispatchSingle.isCrossBoardPackage()){
                OpSoPackageVO opSoPackageVO = dispatchSingle.getSoPackage();
                // 包裹中的Sku
                List<OpSoPackageSkuVO> opSoPackageSkuVOList = opSoPackageVO.getOpSoPackageSkuVOList();
                BigDecimal packageTotalAmount = new BigDecimal(0);
                // 计算包裹总金额
                for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){
                    packageTotalAmount = packageTotalAmount.add(opSoPackageSkuVO.getTotalPrice());
                }
                // 判断包裹需不需要切包裹
                // 1、不论什么报关方式超过5000都要切
                if(packageTotalAmount.compareTo(new BigDecimal(5000)) > 0){
                    isSplitPackage = true;
                }
                // 2、报关方式为"2"时，超过800切包裹
                if(dispatchSingle.getClearanceWay().equals("2")
                        && packageTotalAmount.compareTo(new BigDecimal(800)) > 0){
                    isSplitPackage = true;
                }
                // 需要切包裹
                if(isSplitPackage){
                    disSingleList.addAll(splitSingleDispatchByPackageAmount(dispatchSingle));
                }else{
                    disSingleList.add(dispatchSingle);
                }
            }else{
                disSingleList.add(dispatchSingle);
            }
        }
        return disSingleList;
    }

	

	/**
	 * 配发货仓，或根据现有库存，切包裹，重新配发货仓
	 * */
	private List<OpDispatchSingleVO> computeSingleDispatchPhyWhCode(OpDispatchSingleVO dispatchSingle,
			Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap){
		// Entries that cannot be made pass through unchanged.
		if(!dispatchSingle.isCanMake()){
			return Collections.singletonList(dispatchSingle);
		}

		if(NullUtil.isNull(dispatchSingle.getWhGroup())){
			throw new OperationException("OP0004", "逻辑仓未分组");
		}
		
		Map<String, Integer> skuQuantityMap = dispatchSingle.getNeedOccupySkuQtyMap();
		// With nothing to occupy, only a warehouse is needed. A package without one takes the
		// group's single related physical warehouse.
		if(skuQuantityMap.isEmpty()){
			if(EmptyUtil.isEmpty(dispatchSingle.getPhysicalWarehouseCode())){
				WhPhysicalWarehouseVO phyWh = getJitShopPackagePhyWh(dispatchSingle);
				dispatchSingle.setPhysicalWarehouseCode(phyWh.getCode());
			}
				
			return Collections.singletonList(dispatchSingle);
		}

		// A warehouse that is already set is only checked for stock. No other warehouse is tried.
		if(EmptyUtil.isNotEmpty(dispatchSingle.getPhysicalWarehouseCode())){
			return processPhyWhCodeExist(dispatchSingle, phySkuStockMap);
		}
		
		//没有指定发货物理仓，就要分配发货仓
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = findCanDispatchPhyWhList(dispatchSingle);
		if(EmptyUtil.isEmpty(dispatchPhyWhList)){
			throw new OperationException("OP0004", "该包裹逻辑仓和区县ID没有可优先发货的物理仓");
		}
		
		// The first choice is one warehouse holding the whole package. Failing that, a shortage
		// across all candidate warehouses aborts the entry; otherwise the package is split across
		// warehouses.
		WhPhysicalWarehouseVO allMatchPhyWh = 
				computeAllStockMatchPhyWh(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchSingle.getCommodityStatus());
		
		if(NullUtil.isNotNull(allMatchPhyWh)){
			dispatchSingle.setPhysicalWarehouseCode(allMatchPhyWh.getCode());
			return Collections.singletonList(dispatchSingle);
		}
		
		boolean shortage = isPackageShortage(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchSingle.getCommodityStatus());

		if(shortage){
			// The flags are set before throwing so the caller still sees the shortage after
			// catching the exception.
			dispatchSingle.setShortage(true);
			dispatchSingle.getSoPackage().setIsStock(1);
			throw new OperationException("OP0004", "库存不足！");
		}
		
		return splitSingleDispatch(dispatchSingle, dispatchPhyWhList, phySkuStockMap);
	}
	
	private WhPhysicalWarehouseVO getJitShopPackagePhyWh(OpDispatchSingleVO dispatchSingle) {
		WhWarehouseGroupVO whGroup = dispatchSingle.getWhGroup();
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = whGroup.getRelatePhysicalWarehouses();
		// Exactly one related physical warehouse is required; none or several throws.
		if(EmptyUtil.isEmpty(dispatchPhyWhList) || dispatchPhyWhList.size() > 1) {
			throw new OperationException("OP0004", "没有找到发货物理仓或找到多个发货物理仓");
		}
		return dispatchPhyWhList.get(0);
	}
	private WhPhysicalWarehouseVO getJitShopPackagePhyWh(OpDispatchGroupVO dispatchGroup) {
		WhWarehouseGroupVO whGroup = dispatchGroup.getWhGroup();
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = whGroup.getRelatePhysicalWarehouses();
		if(EmptyUtil.isEmpty(dispatchPhyWhList) || dispatchPhyWhList.size() > 1) {
			throw new OperationException("OP0004", "没有找到发货物理仓或找到多个发货物理仓");
		}
		return dispatchPhyWhList.get(0);
	}


	/**
	 * 已指定发货物理仓
	 * */
	private List<OpDispatchSingleVO> processPhyWhCodeExist(OpDispatchSingleVO dispatchSingle,
			Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap){
		
		Map<String, Integer> skuQuantityMap = dispatchSingle.getNeedOccupySkuQtyMap(); //包裹中占用的SKU
		Map<String, Integer> phyStockMap = getPhyWhSkuStockMap(phySkuStockMap, 
				dispatchSingle.getPhysicalWarehouseCode(), dispatchSingle.getCommodityStatus());
		
		// Stock is checked before anything is decremented, so a shortage leaves the shared stock
		// map untouched.
		boolean shortage = !isAllStockEnough(skuQuantityMap, phyStockMap); //判断包裹中占用的sku是否全部够，不够就是缺货。
		if(shortage){
			dispatchSingle.getSoPackage().setIsStock(1);
			throw new OperationException("OP0004", "库存不足！");
		}
		// Decrementing the shared map makes later packages in the same run see the reduced stock.
		decreasePhyWhSkuStock(phySkuStockMap, dispatchSingle.getPhysicalWarehouseCode(), dispatchSingle.getCommodityStatus(), skuQuantityMap);

		return Collections.singletonList(dispatchSingle);
	}


	/**
	 * 按金额切包裹，通过OpSoPackageInfoVO的used标记保证每件商品只分配一次
	 */
	private List<OpDispatchSingleVO> splitSingleDispatchByPackageAmount(OpDispatchSingleVO dispatchSingle){
		List<OpSplitPackageVO> finalSplitPackageList = new ArrayList<OpSplitPackageVO>();
		Map<String,String> packagePhyWhMap = new HashMap<String,String>();
		// A package that is not cross-border produces no split requests and comes back alone as a
		// rebuilt dispatch entry.
		if(dispatchSingle.isCrossBoardPackage()){
			OpSoPackageVO opSoPackageVO = dispatchSingle.getSoPackage();
			// 加入原包裹的code
			packagePhyWhMap.put(opSoPackageVO.getCode(), dispatchSingle.getPhysicalWarehouseCode());
			// 包裹中的Sku
			List<OpSoPackageSkuVO> opSoPackageSkuVOList = opSoPackageVO.getOpSoPackageSkuVOList();
			// 计算包裹总金额
			BigDecimal packageSkuTotalAmount = new BigDecimal(0);
			for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){
				packageSkuTotalAmount = packageSkuTotalAmount.add(opSoPackageSkuVO.getTotalPrice());
			}
			// 需要拆分的包裹信息VO
            List<OpSoPackageInfoVO> opSoPackageInfoVOList = new ArrayList<OpSoPackageInfoVO>();
			// 需要拆分包裹的情况
			if( (dispatchSingle.getClearanceWay().equals("2") && packageSkuTotalAmount.compareTo(new BigDecimal(800)) > 0)
					|| packageSkuTotalAmount.compareTo(new BigDecimal(5000)) > 0 ){
				// 按件展开需要拆包裹的Sku
	            for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){
	                 Integer quantity = opSoPackageSkuVO.getQuantity();
	                 for(int i = 0;i < quantity;i++){
	                    OpSoPackageInfoVO opSkuVO = new OpSoPackageInfoVO(opSoPackageSkuVO.getId(),opSoPackageSkuVO.getSkuCode(),opSoPackageSkuVO.getUnitPrice(),false);
	                    opSoPackageInfoVOList.add(opSkuVO);
	                 }
	            }
	    		if(CollectionUtils.isNotEmpty(opSoPackageInfoVOList)){
    		        // 需要拆分的包裹列表
    	            List<List<OpSoPackageInfoVO>> needSplitPackageList = getNeedSplitPackageList(opSoPackageInfoVOList, dispatchSingle);
    	            // 获得最终切包裹的结果，有几个单子就切几个并控制发货仓
    				if(CollectionUtils.isNotEmpty(needSplitPackageList)){
    					finalSplitPackageList = getFinalSplitPackageList(
    				                needSplitPackageList, opSoPackageVO, dispatchSingle, opSoPackageSkuVOList);
    				}
	    		}
			}
		}
        List<OpSoPackageVO> finalSplitedPackageList = opSalesOrderInnerService.splitPackageNew(finalSplitPackageList, false);
        splitPackageLog(finalSplitedPackageList);
		for(OpSoPackageVO splitedPackage : finalSplitedPackageList){
			packagePhyWhMap.put(splitedPackage.getCode(),splitedPackage.getPhysicalWarehouseCode());
		}
    	// Keys come from a HashMap, so the returned entries follow no particular order.
    	List<String> finalCodes = new ArrayList<String>(packagePhyWhMap.keySet());
    	List<OpSoPackageVO> finalPackageList = findSoPackageVOByCodes(finalCodes,true,true);
    	List<OpDispatchSingleVO> rtList = new ArrayList<OpDispatchSingleVO>();
    	for(OpSoPackageVO splitedPackage : finalPackageList){
			String expectPhysicalWarehouseCode = packagePhyWhMap.get(splitedPackage.getCode());
			// The warehouse recorded before or during the split is restored onto each reloaded
			// package.
			splitedPackage.setPhysicalWarehouseCode(expectPhysicalWarehouseCode);
			splitedPackage.setPackageOccupyed(true);
			OpDispatchSingleVO splitDispatchSingle = buildSinglePackageDispatchGroup(splitedPackage, dispatchSingle.getCommodityStatus(), dispatchSingle.getWhGroup(),
                    dispatchSingle.getSalesOrder(), dispatchSingle.getMember(), dispatchSingle.getSkuMap(), dispatchSingle.getMakeOrderConfig());
    		rtList.add(splitDispatchSingle);
    	}
		return rtList;
	}


	private List<List<OpSoPackageInfoVO>> getNeedSplitPackageList(List<OpSoPackageInfoVO> opSoPackageInfoVOList,OpDispatchSingleVO dispatchSingle) {
	    List<List<OpSoPackageInfoVO>> needSplitPackageList = new ArrayList<List<OpSoPackageInfoVO>>();
        BigDecimal totalPrice = BigDecimal.ZERO;
        BigDecimal packagePrice = BigDecimal.ZERO;
        // 需要拆开的包裹上限的金额
        if(dispatchSingle.getClearanceWay().equals("2")){
            packagePrice = new BigDecimal(800);
        }else{
            packagePrice = new BigDecimal(5000);
        }
        // Grouping below is greedy in this sorted order, so the resulting groups depend on
        // OpSoPackageInfoVO's natural ordering.
        Collections.sort(opSoPackageInfoVOList);
        for(int i=0;i<opSoPackageInfoVOList.size();i++){
            OpSoPackageInfoVO opSoPackageInfoVO = opSoPackageInfoVOList.get(i);
            // 未被处理过
            if(!opSoPackageInfoVO.isUsed()){
                totalPrice = opSoPackageInfoVO.getUnitPrice();  // 一个新包裹
                List<OpSoPackageInfoVO> pl = new ArrayList<OpSoPackageInfoVO>();
                pl.add(opSoPackageInfoVO);
                needSplitPackageList.add(pl);
                // A single unit priced at or above the limit forms a group on its own and takes no
                // other units.
                if(totalPrice.compareTo(packagePrice) > 0 || totalPrice.compareTo(packagePrice) == 0){
                    // 没有需要匹配价格的
                }else{
                    for(int j = (i + 1);j < opSoPackageInfoVOList.size();j++){
                        OpSoPackageInfoVO nextOpSoPackageInfoVO = opSoPackageInfoVOList.get(j);
                        if(!nextOpSoPackageInfoVO.isUsed()){
                            if(nextOpSoPackageInfoVO.getUnitPrice().compareTo(new BigDecimal(0)) == 0){
                                // 如果是0，那就不用匹配了
                                nextOpSoPackageInfoVO.setUsed(true);
                                // Zero-priced units always join the first group, whichever group
                                // is currently open, and never count toward any total.
                                needSplitPackageList.get(0).add(nextOpSoPackageInfoVO);
                            }else{
                                // 判断是否可以匹配
                                if((totalPrice.add(nextOpSoPackageInfoVO.getUnitPrice()).compareTo(packagePrice) < 0 || totalPrice.add(nextOpSoPackageInfoVO.getUnitPrice()).compareTo(packagePrice) == 0)){
                                    nextOpSoPackageInfoVO.setUsed(true);
                                    pl.add(nextOpSoPackageInfoVO);
                                    totalPrice = totalPrice.add(nextOpSoPackageInfoVO.getUnitPrice());
                                }
                            }
                        }
                    }
                }
            }
        }
        return needSplitPackageList;
    }
	
    private List<OpSplitPackageVO> getFinalSplitPackageList(List<List<OpSoPackageInfoVO>> needSplitPackageList, OpSoPackageVO opSoPackageVO, OpDispatchSingleVO dispatchSingle, List<OpSoPackageSkuVO> opSoPackageSkuVOList) {
        List<OpSplitPackageVO> finalSplitPackageList = new ArrayList<OpSplitPackageVO>();
        for(int k=0;k<needSplitPackageList.size();k++){     
            // 最后一组留在原包裹中，不再拆分
            if((k + 1) == needSplitPackageList.size()){
            }else{
                // 拆分包裹的List
                List<OpSoPackageInfoVO> myList = needSplitPackageList.get(k);
                OpSplitPackageVO opSplitPackage = new OpSplitPackageVO();
                opSplitPackage.setPackageId(opSoPackageVO.getId());
                opSplitPackage.setPackageCode(opSoPackageVO.getCode());
                // 记录拆分包裹的发货仓
                opSplitPackage.setExpectPhysicalWarehouseCode(dispatchSingle.getPhysicalWarehouseCode());
                List<OpSoPackageSkuVO> splitPackageSkuList = new ArrayList<OpSoPackageSkuVO>();
                for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){   
                    OpSoPackageSkuVO packageSku = new OpSoPackageSkuVO();
                    packageSku.setId(opSoPackageSkuVO.getId());
                    packageSku.setSkuCode(opSoPackageSkuVO.getSkuCode());
                    // Every SKU line of the original package is sent, with quantity 0 when none of
                    // its units fall in this group.
                    packageSku.setQuantity(0);
                    Long skuId = opSoPackageSkuVO.getId();
                    Integer quantity = 0;
                    for(int m=0;m<myList.size();m++){
                        OpSoPackageInfoVO opSoPackageInfoVO = myList.get(m);
                        // Units are matched by package-SKU id, not SKU code, so two lines with the
                        // same SKU code are counted separately.
                        if(skuId.equals(opSoPackageInfoVO.getPackageSkuId())){  
                            packageSku.setQuantity(++quantity);
                        }
                    }     
                    splitPackageSkuList.add(packageSku); 
                }
                opSplitPackage.setSplitPackageSkuVOList(splitPackageSkuList);
                finalSplitPackageList.add(opSplitPackage);
            }
        }
        return finalSplitPackageList;
    }

	
}
