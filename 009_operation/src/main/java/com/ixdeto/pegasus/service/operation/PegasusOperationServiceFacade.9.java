package com.ixdeto.pegasus.service.operation;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpPhyWhCapacityVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusOperationServiceFacade {

	private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

	/**
	 * Static, so one lock is shared by autoCollectParcel and autoSignPackage in every instance.
	 * tryLock does not wait: while either job is running, another call to either one skips its
	 * work silently and only logs begin and end.
	 */
	private static final Lock lock = new ReentrantLock();

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpReturnRequestService opReturnRequestService;

	@Autowired
	private SWhInfoService sWhInfoService;

	@Autowired
	private OpCronService opCronService;
	
	@Autowired
	private OpSalesOrderService opSalesOrderService;

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;

	// 自动揽件
	public void autoCollectParcel() {
		LOGGER.debug("[自动揽件程序开始执行]OpPackageStatusFlowCron.autoCollectParcel begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		if (lock.tryLock()) {
			try {
				opSalesOrderInnerService.autoPickUpPackage();
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			} finally {
				lock.unlock();
			}
		}

		LOGGER.debug("[自动揽件程序执行结束]OpPackageStatusFlowCron.autoCollectParcel end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 自动签收
	public void autoSignPackage() {
		LOGGER.debug("[自动签收程序开始执行]OpPackageStatusFlowCron.autoSignPackage begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		if (lock.tryLock()) {
			try {
				opSalesOrderInnerService.autoSignPackage();
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			} finally {
				lock.unlock();
			}
		}

		LOGGER.debug("[自动签收程序执行结束]OpPackageStatusFlowCron.autoSignPackage end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 扫描超时的订单
	public void cronScanSalesOrderTimeOut() {
		LOGGER.debug("[扫描超时的订单]OpSalesOrderCron.cron begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronScanSalesOrderTimeOut();

		LOGGER.debug("[扫描超时的订单]OpSalesOrderCron.cron end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 扫描即将超时的订单
	public void cronScanSalesOrderWaitTimeOut() {
		LOGGER.debug("[扫描即将超时的订单]OpSalesOrderCron.cron begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronScanSalesOrderWaitTimeOut();

		LOGGER.debug("[扫描即将超时的订单]OpSalesOrderCron.cron end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 根据仓库指令同步退换货信息
	public void cronReturnOrExchange() {
		LOGGER.debug("[根据仓库指令同步退换货信息]OpSalesOrderCron.cron begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronReturnOrExchange();

		LOGGER.debug("[根据仓库指令同步退换货信息]OpSalesOrderCron.cron end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 未发货的包裹邮件通知
	public void cronReportNotYetDispatchedPackageYesterDay() {
		LOGGER.debug("[未发货的包裹邮件通知]OpSalesOrderCron.cronReportNotYetDispatchedPackageYesterDay begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronReportNotYetDispatchedPackageYesterDay();

		LOGGER.debug("[未发货的包裹邮件通知]OpSalesOrderCron.cronReportNotYetDispatchedPackageYesterDay end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 海外购过期订单自动取消
	public void cutExpiredCrossBorderOrder() throws Exception {
		LOGGER.debug("[海外购过期订单自动取消]OpSalesOrderCron.cutExpiredCrossBorderOrder begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opReturnRequestService.cutExpiredCrossBorderOrder();

		LOGGER.debug("[海外购过期订单自动取消]OpSalesOrderCron.cutExpiredCrossBorderOrder end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 自动制单
	@Deprecated
	public void autoMakePackage() {
		LOGGER.info("自动制单开始");
		List<OpSoPackage> list = opSalesOrderInnerService.findAutoMakeSalesPackage();
		for (OpSoPackage opSoPackage : list) {
			try {
				// Each package gets its own batch number, a timestamp with milliseconds.
				String batchNo = DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmssSSS");
				// An operation record is written only when makePackage returns true.
				if (opSalesOrderInnerService.makePackage(opSoPackage.getId(), batchNo)) {
					CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
					commEntityOpRcd.setOperatorId(0L);
					commEntityOpRcd.setOperatorName("系统管理员");
					commEntityOpRcd.setOperationType(2);
					commEntityOpRcd.setOperationDesc("系统自动制单");
					commEntityOpRcd.setEntityName("OpSoPackage");
					commEntityOpRcd.setEntityId(opSoPackage.getId() + "");
					commEntityOperationRcdService.insertRcd(commEntityOpRcd);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure, the package is reloaded and flagged with autoMake = 1. Error code
				// OP0005 also sets isStock = 1.
				OpSoPackage opSoPackage1 = opSalesOrderInnerService.findSoPackageById(opSoPackage.getId());
				opSoPackage1.setAutoMake(1);
				if (e instanceof OperationException) {
					OperationException be = (OperationException) e;
					if ("OP0005".equals(be.getErrorCode())) {
						opSoPackage1.setIsStock(1);
					}
				}
				opSalesOrderInnerService.updateOpSoPackage(opSoPackage1);
			}
		}
		LOGGER.info("自动制单结束");
	}

	public List<OpFlowerDeliveryAutoAssignSalesOrderInfo> findFlowerDeliveryAutoAssignSalesOrderInfo() {
		return opSalesOrderInnerService.findFlowerDeliveryAutoAssignSalesOrderInfo();
	}

	public void processflowerDeliveryAssign(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
		if (EmptyUtil.isEmpty(orderInfoList)) {
			return;
		}

		processOffLineOrderInfo(orderInfoList);

		// The offline pass can add orders to the list, so it is checked again here.
		if (EmptyUtil.isNotEmpty(orderInfoList)) {

			// Orders are handled from the earliest pay time onward, so earlier payers claim
			// capacity first. A null pay time makes the sort throw.
			Collections.sort(orderInfoList, new Comparator<OpFlowerDeliveryAutoAssignSalesOrderInfo>() {
				@Override
				public int compare(OpFlowerDeliveryAutoAssignSalesOrderInfo o1, OpFlowerDeliveryAutoAssignSalesOrderInfo o2) {
					return o1.getPayTime().compareTo(o2.getPayTime());
				}
			});

			// Each order is caught on its own, so one failure does not stop the others.
			for (OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo : orderInfoList) {
				try {
					processflowerDeliveryAssign(orderInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 门店订单先由当前门店按其可配送量处理，剩余订单并入待分配列表
	private void processOffLineOrderInfo(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
		List<OpFlowerDeliveryAutoAssignSalesOrderInfo> offLineList = filterOffLineOrderInfo(orderInfoList);
		if (EmptyUtil.isNotEmpty(offLineList)) {
			Map<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> whGroupMap = groupByWhCode(offLineList);
			for (Map.Entry<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> entry : whGroupMap.entrySet()) {
				String dispatchWarehouseCode = entry.getKey();
				List<OpFlowerDeliveryAutoAssignSalesOrderInfo> storeOrderList = entry.getValue();
				// The exception for not exactly one physical warehouse is not caught in this
				// method, so it ends the whole batch before any assignment happens.
				WhPhysicalWarehouseVO phyWh = findStorePhysicalWarehouse(dispatchWarehouseCode);

				Iterator<OpFlowerDeliveryAutoAssignSalesOrderInfo> it = storeOrderList.iterator();

				Map<Long, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> storeFlowerDeliveryRecipeMap = new HashMap<>();
				while (it.hasNext()) {
					OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo = it.next();

					// This call also throws when the order has no flower package. It is outside
					// the per-recipe try, so one such order ends the batch.
					Long flowerDeliveryRecipeId = getFlowerDeliveryRecipeId(orderInfo.getSalesOrderId(), orderInfo.getFlowerDeliverySkuCode());
					// An order with no recipe is only recorded. It stays in storeOrderList and can
					// still be handed back to the caller's list below.
					if (!NullUtil.isNotNull(flowerDeliveryRecipeId)) {
						saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "当前门店处理-无配送规则");
						continue;// 鲜花包裹没有配送规则
					}

					orderInfo.setFlowerDeliveryRecipeId(flowerDeliveryRecipeId);
					List<OpFlowerDeliveryAutoAssignSalesOrderInfo> tmpList = storeFlowerDeliveryRecipeMap.get(flowerDeliveryRecipeId);
					if (NullUtil.isNull(tmpList)) {
						tmpList = new ArrayList<>();
						storeFlowerDeliveryRecipeMap.put(flowerDeliveryRecipeId, tmpList);
					}
					tmpList.add(orderInfo);
				}

				if (!storeFlowerDeliveryRecipeMap.isEmpty()) {
					for (Map.Entry<Long, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> recipeEntry : storeFlowerDeliveryRecipeMap.entrySet()) {
						List<OpFlowerDeliveryAutoAssignSalesOrderInfo> recipeOrderList = recipeEntry.getValue();
						try {
							// Each recipe list holds at least one order, because a list is created
							// only when its first order is added.
							OpFlowerDeliveryAutoAssignSalesOrderInfo oneStoreOderInfo = recipeOrderList.get(0);
							OpPhyWhCapacityVO whCapacity = findPhyWhCanAssigneQuantity(phyWh.getCode(), oneStoreOderInfo.getFlowerDeliverySkuCode(),
									oneStoreOderInfo.getFlowerDeliveryRecipeId());

							// If the capacity is zero or more, the sum is at least
							// storeOrderList.size(), so the min on the next line equals the list
							// size.
							Integer whCanHandleQuantity = whCapacity.getCanAssigneQuantity() + storeOrderList.size();
							Integer storeHandleQuantity = Math.min(whCanHandleQuantity, storeOrderList.size());
							if (storeHandleQuantity > 0) {
								// This takes orders from the front of the store's whole list, not
								// just this recipe's list, so later recipe entries see a shorter
								// storeOrderList.
								List<OpFlowerDeliveryAutoAssignSalesOrderInfo> selfStoreOrderList = removePreviouN(storeOrderList, storeHandleQuantity);
								for (OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo : selfStoreOrderList) {
									saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "当前门店处理");
								}
							}
							if (EmptyUtil.isNotEmpty(storeOrderList)) {
								// Leftover store orders are appended to the caller's list so they
								// go through the regular assignment. The caller's list must allow
								// adding, and it grows during this call.
								orderInfoList.addAll(storeOrderList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Removes and returns the first n items of the list. With a list of 5 and n = 3, it returns
	 * the first 3 and the list keeps the last 2. An n above the size takes everything, and an n of
	 * zero or less takes nothing.
	 */
	private List<OpFlowerDeliveryAutoAssignSalesOrderInfo> removePreviouN(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> list, Integer n) {
		List<OpFlowerDeliveryAutoAssignSalesOrderInfo> removeList = new ArrayList<>();
		Iterator<OpFlowerDeliveryAutoAssignSalesOrderInfo> iterator = list.iterator();
		int i = Math.min(n, list.size());
		while (iterator.hasNext() && i > 0) {
			OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo = iterator.next();
			removeList.add(orderInfo);
			iterator.remove();
			i--;
		}
		return removeList;
	}

	private WhPhysicalWarehouseVO findStorePhysicalWarehouse(String warehouseCode) {
		List<WhPhysicalWarehouseVO> list = sWhInfoService.findPhysicalWarehouseByWarehouseCode(warehouseCode);
		// The warehouse code must map to exactly one physical warehouse. No match or several
		// matches throw OP0004.
		if (EmptyUtil.isEmpty(list) || list.size() > 1) {
			throw new OperationException("OP0004", String.format("[%s]查找物理仓异常", warehouseCode));
		}
		return list.get(0);
	}

	@Deprecated
	public void fixWarehouseStock() {
		String[] codes = { "SO0110040005430388" };
		List<String> orderCodes = new ArrayList<>();
		orderCodes.addAll(Arrays.asList(codes));
		for (String orderCode : orderCodes) {
			try {
				opSalesOrderService.fixWarehouseStock(orderCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks the physical warehouses that can deliver this order and then assigns it. The package's
	 * first recipe ID is used before its recipe ID. OP0004 is thrown when there is no flower
	 * package, no recipe, or no usable warehouse.
	 */
	public boolean processflowerDeliveryAssign(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo) throws Exception {

		List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOBySoId(orderInfo.getSalesOrderId(), true);
		removeCanceledPackage(packageList, orderInfo.getFlowerDeliverySkuCode());

		OpSoPackageVO flowerPackage = findOneFlowerPackage(packageList, orderInfo.getFlowerDeliverySkuCode());
		if (NullUtil.isNull(flowerPackage)) {
			throw new OperationException("OP0004", "无周送鲜花包裹");
		}

		if (NullUtil.isNotNull(flowerPackage.getFirstRecipeId())) {
			orderInfo.setFlowerDeliveryRecipeId(flowerPackage.getFirstRecipeId());
		} else if (NullUtil.isNotNull(flowerPackage.getRecipeId())) {
			orderInfo.setFlowerDeliveryRecipeId(flowerPackage.getRecipeId());
		} else {
			throw new OperationException("OP0004", "包裹无周送鲜花包裹ID");
		}

		List<WhPhysicalWarehouseVO> phyWhList = computeCanDeliveryPhysicalWarehouse(orderInfo);

		if (EmptyUtil.isEmpty(phyWhList)) {
			throw new OperationException("OP0004", String.format("配送地区所在城市无物理仓"));
		}
		List<String> phyWhCodes = new ArrayList<>();
		// With a single warehouse, the distance step is skipped. Otherwise the order returned by
		// computeDistance is kept.
		if (phyWhList.size() == 1) {
			phyWhCodes.add(phyWhList.get(0).getCode());
		} else {
			List<String> sortPhyWhCodes = computeDistance(orderInfo, phyWhList);
			phyWhCodes.addAll(sortPhyWhCodes);
		}

		if (EmptyUtil.isEmpty(phyWhCodes)) {
			throw new OperationException("OP0004", String.format("配送范围无可配送物理仓"));
		}

		// 获取物理仓可配送量
		Map<String, Integer> phyWhCanAssigneQuantityMap = findPhyWhCanAssigneQuantity(orderInfo.getFlowerDeliverySkuCode(), phyWhCodes,
				orderInfo.getFlowerDeliveryRecipeId());

		// 过滤物理仓
		filterPhyWh(phyWhCodes, phyWhCanAssigneQuantityMap);

		// filterPhyWh can remove codes from phyWhCodes, so the list is checked again.
		if (EmptyUtil.isEmpty(phyWhCodes)) {
			throw new OperationException("OP0004", String.format("配送范围无可配送物理仓"));
		}
		List<String> packageCodes = new ArrayList<>();
		for (OpSoPackageVO p : packageList) {
			packageCodes.add(p.getCode());
		}
		orderInfo.setPackageCodes(packageCodes);

		boolean success = processflowerDeliveryPackageAssignStore(orderInfo, phyWhCodes, phyWhCanAssigneQuantityMap);
		return success;
	}

	/**
	 * This reads only getRecipeId, unlike the single-order path, which prefers getFirstRecipeId. A
	 * null here is handled by the caller as "no delivery rule".
	 */
	private Long getFlowerDeliveryRecipeId(Long salesOrderId, String flowerDeliverySkuCode) {
		List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOBySoId(salesOrderId, true);
		removeCanceledPackage(packageList, flowerDeliverySkuCode);

		OpSoPackageVO flowerPackage = findOneFlowerPackage(packageList, flowerDeliverySkuCode);
		if (NullUtil.isNull(flowerPackage)) {
			throw new OperationException("OP0004", "无周送鲜花包裹");
		}
		return flowerPackage.getRecipeId();
	}
}
