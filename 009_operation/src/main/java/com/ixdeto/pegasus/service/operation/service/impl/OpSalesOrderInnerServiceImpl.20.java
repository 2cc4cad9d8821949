package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.express.PackageInfo;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private SWhInfoService sWhInfoService;
    
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    
    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;
    
    @Autowired
    private McPcsSkuService mcPcsSkuService;
    
    @Autowired
    private WhStockService whStockService;

    /**
     * <p>
     *  自定义商品专用占用
     * </p>
     *
     */
    @SuppressWarnings("unused")
	private boolean customOccupy(OpSoPackageVO packageVO) {
        OpSalesOrder salesOrder = findSalesOrderById(packageVO.getSalesOrderId());
        List<String> skuCodes = new ArrayList<>();
        for(OpSoPackageSkuVO packageSkuVO : packageVO.getOpSoPackageSkuVOList()) {
            skuCodes.add(packageSkuVO.getSkuCode());
        }
        // The order type decides the occupy type. Types 1, 4, 11 and 13 map to sales-out, 2 to
        // change-out, and 3 to the WhCommandVO sales-out constant. Any other type throws before
        // anything is occupied.
        Integer occupyType = null;
        if(salesOrder.getSalesOrderType().equals(1) || salesOrder.getSalesOrderType().equals(4)) {
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        }else if(salesOrder.getSalesOrderType().equals(2)) {
        	occupyType = WhInvOccupyVO.TYPE_CHANGE_OUT;
        }else if(salesOrder.getSalesOrderType().equals(3)) {
        	occupyType = WhCommandVO.TYPE_SALES_OUT;
        }else if(salesOrder.getSalesOrderType().equals(11)) {
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        }else if(salesOrder.getSalesOrderType().equals(13)){
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        }else {
        	throw new OperationException("OP0004", "订单类型错误,无法生成占用");
        }
        Map<String,PcsSkuVO> skuMap = findSkuMapByCodes(skuCodes, false);
        List<String> referenceCodes = new ArrayList<>();
        List<WhInvOccupyVO> customOccupyList = new ArrayList<>();
        for(OpSoPackageSkuVO packageSkuVO : packageVO.getOpSoPackageSkuVOList()) {
            PcsSkuVO skuVO = skuMap.get(packageSkuVO.getSkuCode());
            // A SKU code missing from the lookup map gives null, which isCustomizationSku treats
            // as not customizable, so that line is skipped.
            if(isCustomizationSku(skuVO)) {
                referenceCodes.add(packageSkuVO.getCode());
                WhInvOccupyVO whInvOccupy = new WhInvOccupyVO();
                whInvOccupy.setWarehouseCode(packageVO.getDispatchWarehouseCode());
                whInvOccupy.setOccupyType(occupyType);
                whInvOccupy.setReferenceCode(packageSkuVO.getCode());
                whInvOccupy.setSkuCode(packageSkuVO.getSkuCode());
                whInvOccupy.setQuantity(packageSkuVO.getQuantity());
                customOccupyList.add(whInvOccupy);
            }
        }
        // Only customizable SKUs produce occupy records. If there are none, no stock service call
        // is made and the method still returns true.
        if(EmptyUtil.isNotEmpty(referenceCodes)) {
            List<WhInvOccupyVO> existOccupyList = whStockService.getWhInvOccupy(referenceCodes);
            Set<String> existKeys = new HashSet<>();
            if(EmptyUtil.isNotEmpty(existOccupyList)) {
                for(WhInvOccupyVO occupy : existOccupyList) {
                    existKeys.add(occupy.getReferenceCode());
                }
            }
            // Drops any entry whose reference code (the package SKU code) already has an occupy
            // record, so running this again for the same package does not occupy the same stock
            // twice.
            Iterator<WhInvOccupyVO> it = customOccupyList.iterator();
            while(it.hasNext()) {
                WhInvOccupyVO occupy = it.next();
                if(existKeys.contains(occupy.getReferenceCode())) {
                    it.remove();
                }
            }
            // Every candidate may already be occupied, so occupy is called only when something is
            // left.
            if(EmptyUtil.isNotEmpty(customOccupyList)) {
                whStockService.occupy(customOccupyList);
            }
        }
        return true;
    }

    @Override
    public List<OpSoPackageSku> listOpSoPackageSkuByPackageIds(List<Long> packageIds) {
        // An empty or null id list returns an empty list without querying, so the IN condition is
        // never built from an empty list.
        if (CollectionUtils.isEmpty(packageIds)) {
            return Collections.emptyList();
        }
        OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andPackageIdIn(packageIds);
        return opSoPackageSkuMapper.selectByExample(example);
    }

    @Override
    @Transactional
    @Deprecated
    public Boolean singleMakePackageQuick(long packageId, String batchNo, Long operatorId) throws Exception {
        // A false result is turned into an exception so the surrounding transaction rolls back.
        if (!makePackageQuick(packageId, batchNo, operatorId)) throw new OperationException("OP0004", "制单失败:" + packageId);
        return true;
    }
    
    @Override
    @Transactional
    public Boolean singleMakePackageEBill(String batchNo, PackageInfo pi) throws Exception {
        // A false result is turned into an exception so the surrounding transaction rolls back.
        if (!makePackageEBill(batchNo, pi)) throw new OperationException("OP0004", "制单失败:" + pi.getPackageId());
        return true;
    }

    private boolean isCustomizationSku(PcsSkuVO skuVO) {
        // True only when the VO and its canCustomize flag are both non-null and the flag equals 1.
        if(NullUtil.isNotNull(skuVO) && NullUtil.isNotNull(skuVO.getCanCustomize()) && skuVO.getCanCustomize() == 1) return true;
        return false;
    }

    /**
     * The map is keyed by SKU code, so if the service returns the same code twice, the later entry
     * wins. An empty code list skips the remote call and returns an empty map.
     */
    private Map<String,PcsSkuVO> findSkuMapByCodes(List<String> codes,boolean cascade) {
        Map<String,PcsSkuVO> map = new HashMap<>();
        if(EmptyUtil.isNotEmpty(codes)) {
            List<PcsSkuVO> list = mcPcsSkuService.findSkuByCodes(codes, cascade);
            if(EmptyUtil.isNotEmpty(list)) {
                for(PcsSkuVO skuVO : list) {
                    map.put(skuVO.getCode(), skuVO);
                }
            }
        }
        return map;
    }

    @Override
    public List<OpSoPackageSku> findCanCancelProductBySalesId(Long salesId) {
        return opSoPackageSkuMapper.findCanCancelProductBySalesId(salesId);
    }
	
	@Override
    @Transactional
	public void saveScmEntityOperationLog(Long operatorId,String operatorName,Integer operationType,String operationDesc,String entityClazz,String entityId) {
		CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
		// When no operator id is given, the record is attributed to operator 0 with the name "系统".
		if(EmptyUtil.isNotEmpty(operatorId)) {
			commEntityOpRcd.setOperatorId(operatorId);
			commEntityOpRcd.setOperatorName(operatorName);
		}else {
			commEntityOpRcd.setOperatorId(Long.valueOf(0));
			commEntityOpRcd.setOperatorName("系统");
		}
		commEntityOpRcd.setOperationType(operationType);
		commEntityOpRcd.setOperationDesc(operationDesc);
		commEntityOpRcd.setEntityName(entityClazz);
		commEntityOpRcd.setEntityId(entityId);
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	
	@Override
    @Transactional
	public void saveStockPackage(OpSoPackage soPackage) throws Exception {
		
		// The flag is set on the passed object before the update, so the caller's object shows it
		// as stocked even if the update then fails.
		soPackage.setIsStock(1);
		//更新包裹
		if(opSoPackageMapper.updateByPrimaryKey(soPackage) == 0) {
			throw new OperationException("OP0004", "更新包裹状态失败");
		}
	}

    /***
      * @Description 获得最终要去的物理仓
     * @param  soPackage
     * @return
     */
    public List<WhDistrictPhysicalWarehouseVO> findFinalPhysicalWareHouse(OpSoPackage soPackage) throws Exception {

        List<WhDistrictPhysicalWarehouseVO> whDistrictPhysicalWarehouseVOList = new ArrayList<>();
        //判断如果是跨境仓,用固定的物理仓编码
        if (soPackage.getCrossBorderFlag() == 1){
            WhDistrictPhysicalWarehouseVO vo =new WhDistrictPhysicalWarehouseVO();
            vo.setPhysicalWarehouseCode("WH20250047");
            whDistrictPhysicalWarehouseVOList.add(vo);
        }else {
            //获得区域id
            OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = findSoPackageDeliveryInfoVOByPackageId(soPackage.getId());
            // With no delivery info, districtId stays null and is passed as is to the district
            // query.
            Long districtId = null;
            if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)) {
                districtId = opSoPackageDeliveryInfoVO.getDistrictId();
            }
            // 1.查询逻辑仓下是否有可发货的物理仓
            List<WhPhysicalWarehouseVO> whPhysicalWarehouseVOList = sWhInfoService.findPhysicalWarehouseByWarehouseCode(soPackage.getDispatchWarehouseCode());
            // A logical warehouse with no physical warehouse under it cannot ship, so this fails
            // early.
            if (EmptyUtil.isEmpty(whPhysicalWarehouseVOList)) {
                throw new OperationException("OP0004", "该包裹逻辑仓没有可发货的物理仓");
            }
            List<String> physicalCodes = new ArrayList<>();
            for (WhPhysicalWarehouseVO whPhysicalWarehouseVO : whPhysicalWarehouseVOList) {
                String physicalCode = whPhysicalWarehouseVO.getCode();
                // Entries without a code are left out of the district query.
                if (EmptyUtil.isNotEmpty(physicalCode)) {
                    physicalCodes.add(physicalCode);
                }
            }
            // 2.查询具体可发货的物理仓
            whDistrictPhysicalWarehouseVOList = sWhInfoService.findDistrictPyWarehouseByCodeAndDistrictId(physicalCodes, districtId);
        }
        return whDistrictPhysicalWarehouseVOList;
    }

}
