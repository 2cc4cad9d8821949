package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPackageTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPckageDeclarationStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhAllotRcdSkuVO;
import com.ixdeto.wms.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private SWhInfoService sWhInfoService;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
    private OpMakeOrderService opMakeOrderService;
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private SStockService sStockService;
	@Autowired
	private SWhAllotService sWhAllotService;
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	@Override
	@Transactional
	public Boolean mergePackage(long sourcePackageId, String targetPackageCode) {
		if(EmptyUtil.isEmpty(sourcePackageId)) {
			throw new OperationException("OP0001","sourcePackageId 参数为空");
		}
		if(EmptyUtil.isEmpty(targetPackageCode)) {
			throw new OperationException("OP0001","targetPackageCode 参数为空");
		}
		String lockKey = "lock:wmsOp:mergePackage:"+sourcePackageId;
		try {
			
			// Waits up to one second for the lock. The key holds only the source package id, so
			// merges of the same source run one at a time; two different sources merging into one
			// target do not share a key.
			Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
			if(!getLock) {
				//获取锁失败
				log.info("获取锁失败   false");
				throw new OperationException("OP0004","请稍后重试!");
			}

			//业务校验
			OpSoPackage sourceSoPackage = findSoPackageById(sourcePackageId);
			if(EmptyUtil.isEmpty(sourceSoPackage)) {
				throw new OperationException("OP0004","匹配不到源包裹信息");
			}
			OpSoPackage targetSoPackage = findSoPackageByPackageCode(targetPackageCode);
			if(EmptyUtil.isEmpty(targetSoPackage)) {
				throw new OperationException("OP0004","匹配不到目标包裹信息");
			}
			
			//是否同为海淘或者非海淘
			int sourceCrossFlag = sourceSoPackage.getCrossBorderFlag() == null ?0:sourceSoPackage.getCrossBorderFlag();
			int targetCrossFlag = targetSoPackage.getCrossBorderFlag() == null ?0:targetSoPackage.getCrossBorderFlag();
			// A null flag counts as 0, meaning not cross-border. Any positive value counts as
			// cross-border, so two different positive flags still pass this check.
			if ((sourceCrossFlag == 0 && targetCrossFlag > 0) || (sourceCrossFlag > 0 && targetCrossFlag == 0)) {
				throw new OperationException("OP0004","源包裹和目标包裹必须同是海淘或者非海淘");
			}
			//不是同一个包裹
			if((sourceSoPackage.getId()).equals(targetSoPackage.getId())) {
				throw new OperationException("OP0004","源包裹和目标包裹是同一个包裹");
			}
			//源包裹的状态  目标包裹的状态
			if(!sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) && !sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) && !sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) && !sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
				throw new OperationException("OP0004","源包裹必须是初始状态或者是待制单状态");
			}
			if(!targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) && !targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) && !targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) && !targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
				throw new OperationException("OP0004","目标包裹必须是初始状态或者是待制单状态");
			}
			//同属于一个订单
			if(!sourceSoPackage.getSalesOrderId().equals(targetSoPackage.getSalesOrderId())) {
				throw new OperationException("OP0004","源包裹和目标包裹不属于同一个订单");
			}
			//来自同一个配送仓
			if(!sourceSoPackage.getDispatchWarehouseCode().equals(targetSoPackage.getDispatchWarehouseCode())) {
				throw new OperationException("OP0004","源包裹配送仓库和目标包裹配送仓库必须一致");
			}
			//查找出两个包裹的所有商品信息
			List<OpSoPackageSku> sourceSoPackageSkuList = findSoPackageSkuByPackageId(sourceSoPackage.getId());
			if(CollectionUtils.isEmpty(sourceSoPackageSkuList)) {
				throw new OperationException("OP0004","源包裹下没有任何商品信息");
			}
			List<OpSoPackageSku> targetSoPackageSkuList = findSoPackageSkuByPackageId(targetSoPackage.getId());
			if(CollectionUtils.isEmpty(targetSoPackageSkuList)) {
				throw new OperationException("OP0004","目标包裹下没有任何商品信息");
			}
			
			OpSalesOrder salesOrder = findSalesOrderById(sourceSoPackage.getSalesOrderId());
			if(EmptyUtil.isEmpty(salesOrder)) {
				throw new OperationException("OP0004","匹配不到订单");
			}
			//待审单/已审单
			if(!salesOrder.getSalesOrderStatus().equals(10) && !salesOrder.getSalesOrderStatus().equals(11)) {
				throw new OperationException("OP0004","只有待审单状态或已审单状态的订单包裹可以合并");
			}
			//取消装车单
			OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
			cond.setPackageCode(sourceSoPackage.getCode());
			cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
			opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);
			
			cond = new OpDispatchBillPackRefCond();
			cond.setPackageCode(targetPackageCode);
			cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
			opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);
			//包裹商品合并
			//释放源包裹和目标包裹库存
			List<SStockReleaseDTO> releaseList = new ArrayList<>();
			List<SStockOccupyDTO> occupyList = new ArrayList<>();
			buildWhRelease(releaseList, sourceSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
			buildWhRelease(releaseList, targetSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
			//源包裹合并到目标包裹中
			mergeSoPackageSku(sourceSoPackageSkuList,targetSoPackage,targetSoPackageSkuList);
			mergeSoPackageDeliveryInfo(sourceSoPackage.getId(),targetSoPackage.getId());
			mergeSoPackageCard(sourceSoPackage.getId(),targetSoPackage.getId());
			mergeSoPackage(sourceSoPackage.getId());
			//目标包裹仓库不变
			if(sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) || targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
				targetSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND);
			}
			if(sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND) || targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
				targetSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
			}
			updateOpSoPackage(targetSoPackage);
			//传入的是targetSoPackageSkuList的所有code及其原占用code
			List<String> occupyRefCodes = new ArrayList<>();
			targetSoPackageSkuList.forEach( v -> {
				occupyRefCodes.add(v.getCode());
				if(EmptyUtil.isNotEmpty(v.getOriginOccupyRefCode())) {
					occupyRefCodes.add(v.getOriginOccupyRefCode());
				}
			});
			Map<String, Integer> occupyDTOMap = getOccupyDTOMapByRefCodes(occupyRefCodes);
			//占用目标包裹库存
			buildWhOccupy(occupyList, targetSoPackageSkuList, targetSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT,occupyDTOMap );
			
			// Occupying without releasing anything is rejected. If both lists are empty, stock is
			// not touched at all. A release with nothing to occupy also skips the stock call.
			if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)) {
				throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
			}
			if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)) {
				//预占
				preOccupyAfterRelease(occupyList, releaseList);
				// Release and occupy go in one call, and it runs last. Any earlier exception rolls
				// back the package changes before stock is touched. A failure here becomes an
				// OperationException, which is unchecked, so the transaction also rolls back.
				ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);
				if(serviceResp.isFailure()) {
					throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
				}
			}
			
		}catch (Exception e) {
			throw e;
		}finally {
			//释放锁
			redisDistributLock.unLock(lockKey);
		}
		return true;
	}

	@Override
	@Transactional
	@Deprecated
	public Boolean singleMakePackage(long packageId, String batchNo) throws Exception {
		// Turns a false result into an exception so the transaction rolls back.
		if(!makePackage(packageId,batchNo)) {
			throw new OperationException("OP0004","制单失败:"+packageId);
		}
		return true;
	}
	
	@Override
	@Transactional
	public int updatePackageInfoForMakeOrder(List<String> packageCodes,
			String physicalWarehouseCode,String batchNo) {
		Date now = DateUtil.getNow();
		OpSoPackage updateInfo = new OpSoPackage();
		// Kept null so the selective update does not write the package type.
		updateInfo.setPackageType(null);
		updateInfo.setPhysicalWarehouseCode(physicalWarehouseCode);
		// The cross-border flag is set only for these four physical warehouses. For any other
		// code, the stored flag is left unchanged. A null warehouse code throws here.
		if(physicalWarehouseCode.equals("WH20250047")){
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.GZGJ.getCode());
		}else if(physicalWarehouseCode.equals("WH02840060")) {
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.SZEMTZY.getCode());
		}else if(physicalWarehouseCode.equals("WH10730079")) {
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.SHWS.getCode());
		}else if(physicalWarehouseCode.equals("WH00610084")) {
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.BJWS.getCode());
		}
		//海关默认订单状态
		updateInfo.setGaojetOrderStatus(HaiTaoPckageDeclarationStatusEnum.PENDINGDECLARATION.getCode());
		updateInfo.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
		updateInfo.setOrderMakeTime(now);
		updateInfo.setBatchNo(batchNo);
		//兼容老代码调用
		if(EmptyUtil.isEmpty(batchNo)) {
			// Older callers pass no batch number, so a 14-digit timestamp (year down to seconds)
			// from the same time as orderMakeTime is used instead.
			updateInfo.setBatchNo(DateUtil.format(now, "yyyyMMddHHmmss"));
		}
		OpSoPackageExample example = new OpSoPackageExample();
		// Only packages still in WAITING_MAKE are updated. The returned row count can be lower
		// than packageCodes.size(), which lets callers spot packages that were skipped.
		example.createCriteria()
		.andCodeIn(packageCodes)
		.andPackageStatusEqualTo(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		return opSoPackageMapper.updateByExampleSelective(updateInfo, example);
	}
	
	/**
	 * A null or empty id list returns 0 and writes nothing. Otherwise the method returns 1 no
	 * matter how many rows changed. Null fields in updateInfo are not written, because both
	 * updates are selective.
	 */
	@Override
	public int batchUpdatePackageInfo(OpSoPackageVO updateInfo,List<Long> packageIdList) {
		//包裹批量执行
		if(packageIdList!=null && !packageIdList.isEmpty()) {
			//计划发货时间
			OpSoPackage update = new OpSoPackage();
			update.setPackageType(null);
			update.setPlanedDeliveryDate(updateInfo.getPlanedDeliveryDate());
			OpSoPackageExample example = new OpSoPackageExample();
			example.createCriteria()
			.andIdIn(packageIdList);
			opSoPackageMapper.updateByExampleSelective(update, example);
			//快递类型
			OpSoPackageDeliveryInfo deliveryUpdate = new OpSoPackageDeliveryInfo();
			deliveryUpdate.setExpressType(updateInfo.getExpressType());
			OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
			deliveryExample.createCriteria()
			.andPackageIdIn(packageIdList);
			opSoPackageDeliveryInfoMapper.updateByExampleSelective(deliveryUpdate, deliveryExample);
			return 1;
		}
		return 0;
	}

	@Override
	@Transactional
	public boolean makePackageCustomization(long packageId, String batchNo, String dispatchPhyWhCode) throws Exception {
		OpSoPackageVO packageVO = this.findSoPackageVOByPackageId(packageId, true);
		// Only WAITING_MAKE packages may be made. The order is fixed: allot stock into the
		// dispatch warehouse, then occupy it, then make the order.
		if(!OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(packageVO.getPackageStatus())){
			throw new OperationException("OP0004", 
					String.format("[%s]包裹状态[%s]!",packageVO.getCode(),packageVO.getPackageStatusName()));
		}
		//创建调拨单
		this.createAllotByPackage(packageVO, dispatchPhyWhCode);
		//包裹占用
		this.customOccupy(packageVO);
		//做包裹
		opMakeOrderService.makeOrderForCustomization(packageVO.getCode(), dispatchPhyWhCode);
		return true;
	}
	
	private void createAllotByPackage(OpSoPackageVO packageVO, String dispatchPhyWhCode) throws Exception {
		//获取指定物理仓下默认的入库良品仓
		WhWarehouseVO warehouse = sWhInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(dispatchPhyWhCode);
		if(NullUtil.isNull(warehouse)){
			throw new OperationException("OP0004", 
					String.format("[%s]未设置默认入库良品仓", dispatchPhyWhCode));
		}
		String targetWarehouseCode = packageVO.getDispatchWarehouseCode();
		String sourceWarehouseCode = warehouse.getCode();
		//如果默认发货仓与收货仓相同,不创建调拨单
		if(sourceWarehouseCode.equals(targetWarehouseCode)) {
			return;
		}
		//是否同一逻辑分组
		boolean ischannelAlt = sWhInfoService.isWarehouseInSameWarehouseGroup(sourceWarehouseCode, targetWarehouseCode);
		// Allots are only created between warehouses in the same logical group.
		if(!ischannelAlt) {
			throw new OperationException("OP0004", 
					String.format("[%s][%s]不是同一逻辑仓分组", sourceWarehouseCode, targetWarehouseCode));
		}
		//调拨单可能已经存在
		WhAllotRcdVO allotRcd = sWhAllotService.findAllotRcdByTypeAndReferenceCode(WhAllotRcdVO.TYPE_NORMAL, packageVO.getCode(), false);
		// An allot already referencing this package code is reused, so a retry does not create a
		// second one.
		if(NullUtil.isNotNull(allotRcd)) {
			return;
		}
		//生成调拨单数据
		BigDecimal totalParcelPrice = new BigDecimal(0);
		List<WhAllotRcdSkuVO> whAllotRcdSkuList = new ArrayList<>();
		List<String> skuCodes = new ArrayList<>();
		for(OpSoPackageSkuVO packageSkuVO:packageVO.getOpSoPackageSkuVOList()) {
			skuCodes.add(packageSkuVO.getSkuCode());
		}
		Map<String, PcsSkuVO> skuMap = this.findSkuMapByCodes(skuCodes, false);
		for(OpSoPackageSkuVO packageSkuVO:packageVO.getOpSoPackageSkuVOList()) {
			PcsSkuVO skuVO = skuMap.get(packageSkuVO.getSkuCode());
			// Only customization SKUs are allotted, with the package line quantity. A package with
			// none is rejected instead of producing an empty allot.
			if(this.isCustomizationSku(skuVO)){
				//有效的定制商品
				WhAllotRcdSkuVO rcdSku = new WhAllotRcdSkuVO();
				rcdSku.setSkuCode(packageSkuVO.getSkuCode());
				rcdSku.setQuantity(packageSkuVO.getQuantity());
				whAllotRcdSkuList.add(rcdSku);
			}
		}
		if(EmptyUtil.isEmpty(whAllotRcdSkuList)) {
			throw new OperationException("OP0004", "调拨失败，无定制商品!");
		}
		WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
		whAllotRcd.setReferenceCode(packageVO.getCode());
		whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL); 
		whAllotRcd.setSourceWarehouseCode(sourceWarehouseCode);
		whAllotRcd.setTargetWarehouseCode(targetWarehouseCode);
		whAllotRcd.setRemark("定制调拨:"+packageVO.getCode());
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		whAllotRcd.setNoSyncOtherPlatform(true);
		whAllotRcd.setCreateUserId(1);
		//创建调拨单数据
		sWhAllotService.createAllotRcd(whAllotRcd);
	}
	
}
