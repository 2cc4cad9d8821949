package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchGroupVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.scm.po.WhInvOccupy;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl  implements OpMakeOrderService{

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpDispatchBillService opDispatchBillService;

	@Autowired
	private WWhCommandService sWhCommandService;

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;

	//有特殊包装(casing非空且不为"0")的SKU编码
	private Set<String> findPackageSkuSpecial(List<OpSoPackageSkuVO> packageSkuList) {
		// A casing that is null, empty or "0" means no special packaging, so only SKUs with any
		// other casing value are collected.
		return packageSkuList.stream().filter(packageSku -> {
			String casing = packageSku.getCasing();
			return casing != null && !"".equals(casing) && !"0".equals(casing);
		}).map(OpSoPackageSkuVO::getSkuCode).collect(Collectors.toSet());
	}

	/**
	 * build commandVO for the package
	 * @param packageCode
	 * @return
	 */
	@Override
	public WhCommandVO buildWhCommandByPackageCode(String packageCode) {
		OpSoPackageVO soPackage = this.findSoPackageVOByCode(packageCode, true, true);
		if(NullUtil.isNull(soPackage)) {
			throw new OperationException("OP0004", String.format("[%s]包裹不存在！", packageCode));
		}
		
		OpSalesOrderVO salesOrder = opSalesOrderInnerService.findSalesOrderVOById(soPackage.getSalesOrderId(), false);
		//build dispatchSingle
		OpDispatchSingleVO dispatchSingle = this.buildDispatchSingle(soPackage);
		
		//build dispatchGroup
		OpDispatchGroupVO dispatchGroup = this.buildDispatchGroup(dispatchSingle);
		
		//init data for building dispatchBill
		dispatchGroup.setCanMake(true);
		// The bill is built from this one package only, so merging with other packages is switched
		// off.
		dispatchGroup.setAutoMerge(false);
		OpDispatchBillVO dispatchBill = buildDispatchBill(dispatchGroup);
		
		List<String> skuCodes = new ArrayList<>();
		for(OpSoPackageSkuVO packageSku : soPackage.getOpSoPackageSkuVOList()) {
			skuCodes.add(packageSku.getSkuCode());
		}
		
		Map<String, PcsSkuVO> skuMap = this.findPcsSkuMap(skuCodes);
		Integer outType = this.computeDispatchBillInOutType(Collections.singletonList(salesOrder));
		WhWarehouseGroupVO whGroup = this.findWhWarehouseGroupByWhCode(soPackage.getDispatchWarehouseCode());
		WhCommandVO whCommand =  this.buildWhCommand(dispatchBill, soPackage.getOpSoPackageSkuVOList(), outType, skuMap, whGroup);
		
		return whCommand;
	}
	
	
	private boolean checkPackageOccupy(List<WhReleaseOccupationVO> occupyList) {
		// An empty release list needs no occupation check and counts as satisfied.
		if(EmptyUtil.isEmpty(occupyList)) {
			return true;
		}
		
		List<String> referenceCodes = new ArrayList<>();
		// Duplicate reference codes collapse in the set. The result is true only when every
		// distinct code has at least one occupy record.
		Set<String> keySets = new HashSet<>();
		for(WhReleaseOccupationVO occupation : occupyList) {
			keySets.add(occupation.getReferenceCode());
			referenceCodes.add(occupation.getReferenceCode());
		}
		
		List<WhInvOccupy> list = this.getWhInvOccupy(referenceCodes);
		Set<String> existKeys = new HashSet<>();
		if(EmptyUtil.isNotEmpty(list)) {
			for(WhInvOccupy occupy : list) {
				existKeys.add(occupy.getReferenceCode());
			}
		}
		return existKeys.containsAll(keySets);
	}
	
	
	
	private void updatePackageForMakeOrder(List<String> packageCodes, String physicalWarehouseCode, String batchNo) {
		// Every code must match exactly one updated row. For example, 3 codes with only 2 rows
		// updated throws, and the caller's transaction can then roll back.
		boolean success = opSalesOrderInnerService.updatePackageInfoForMakeOrder(packageCodes, physicalWarehouseCode, batchNo) == packageCodes.size();
		if(!success){
			throw new OperationException("OP0004", "制单更新包裹状态异常，请重试！");
		}
	}
	
	private void createOrUpdateDispatchBill(OpDispatchBillVO dispatchBill) {
		// A bill without a code is new. A bill with a code is looked up by that code to get the id
		// for the update.
		if(EmptyUtil.isEmpty(dispatchBill.getCode())){
			this.createDispatchBill(dispatchBill);
		}else{
			this.updateDispatchBill(dispatchBill);
		}
	}
	
	private void createDispatchBill(OpDispatchBillVO dispatchBill){
		try {
			dispatchBill.setCreateTime(DateUtil.getNow());
			// The creator defaults to user 1 and is replaced by the operator when one is set.
			dispatchBill.setCreateUserId(1l);
			if(NullUtil.isNotNull(dispatchBill.getOperatorId())){
				dispatchBill.setCreateUserId(dispatchBill.getOperatorId());
			}
			
			// The status is defaulted only when the caller left it unset.
			if(NullUtil.isNull(dispatchBill.getStatus())) {
				dispatchBill.setStatus(OpDispatchBillVO.STATUS_WAIT_DELIVERY);
			}
			dispatchBill.setNeedCheckFlag(false);
			opDispatchBillService.create(dispatchBill);
		} catch (Exception e) {
			// Any failure is rethrown as OP0004, carrying only the original message.
			throw new OperationException("OP0004", e.getMessage());
		}
	}
	
	private void updateDispatchBill(OpDispatchBillVO dispatchBill){
		try {
			OpDispatchBillVO info = opDispatchBillService.findOpDispatchBill(dispatchBill.getCode(), false, false);
			dispatchBill.setId(info.getId());
			dispatchBill.setProcessAfterFlag(false);
			dispatchBill.setNeedCheckFlag(false);
			opDispatchBillService.update(dispatchBill);
		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}
	

	/**
	 * Each split package gives two records: one on its sales order naming the source package, and
	 * one on the package itself.
	 */
	@Override
	public void splitPackageLog(List<OpSoPackageVO> splitedPackageList) {
		List<CommEntityOpRcdVO> logList = new ArrayList<>();
		for(OpSoPackageVO soPackage : splitedPackageList){
			CommEntityOpRcdVO commOperationRcd = new CommEntityOpRcdVO();
			commOperationRcd.setEntityName("OpSalesOrder");
			commOperationRcd.setEntityId(soPackage.getSalesOrderId().toString());
			commOperationRcd.setOperationType(1);
			commOperationRcd.setOperationDesc(String.format("【%s】包裹拆分出【%s】包裹",soPackage.getSplitFromPackageCode(),soPackage.getCode()));
			logList.add(commOperationRcd);
			
			commOperationRcd = new CommEntityOpRcdVO();
			commOperationRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commOperationRcd.setEntityId(soPackage.getId().toString());
			commOperationRcd.setOperationType(1);
			commOperationRcd.setOperationDesc("拆分包裹");
			logList.add(commOperationRcd);
			
		}
		commEntityOperationRcdService.batchInsertRcd(logList);
	}
	
	/**
	 * Only packages in waiting-send may be cancelled. Every status change and the bill
	 * cancellation share one transaction.
	 */
	@Transactional
	@Override
	public boolean cancelMakePackage(Long packageId, Long operatorId, Integer cancelMakeOrigin) {
		OpSoPackageVO soPackage = opSalesOrderInnerService.findSoPackageVOByPackageId(packageId, false);
		if(NullUtil.isNull(soPackage)) {
			throw new OperationException("OP0004", String.format("[%s]包裹不存在！", packageId)); 
		}
		//增加包裹状态判断，只有待发货状态的才可以取消制单
		if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(soPackage.getPackageStatus())){
			throw new OperationException("OP0004", 
					"[" + soPackage.getCode()+"]只有待发货状态的包裹可以取消制单" ); 
		}
		//海外包裹重置推送状态
		if(soPackage.getCrossBorderFlag()!=0){
			OpSoPackage opSoPackage=new OpSoPackage();
			opSoPackage.setId(soPackage.getId());
			opSoPackage.setPushGaojetStatus(1);
			opSoPackage.setPushAlipayStateus(1);
			opSoPackage.setPushCustomStateus(1);
			opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
		}
		//按取消制单来源分别处理
		if(OpSoPackageVO.CANCEL_MAKE_PACK_DEFAULT.equals(cancelMakeOrigin)){
			//判断是否是多包裹取消制单，如果是多包裹，则取消所有包裹
			OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(soPackage.getCode());
			// With no dispatch bill, only this package is reset.
			if(EmptyUtil.isEmpty(dispatchBill)){
				//1,没有发货单，还原当前包裹即可
				opSalesOrderInnerService.resetPackageOnCancelMakeOrder(Collections.singletonList(soPackage.getId()));
			}else {
				List<String> packageCodes = dispatchBill.getPackageCodes();
				List<OpSoPackageVO> packageList = this.findSoPackageVOByCodes(packageCodes, false, false);
				List<Long> packageIdList = new ArrayList<>();
				for(OpSoPackageVO item : packageList){
					packageIdList.add(item.getId());
				}
				//重置包裹
				opSalesOrderInnerService.resetPackageOnCancelMakeOrder(packageIdList);;
				//3,如果是多包裹退单，对于未取消的包裹统一恢复成waiting_make状态
				boolean isMultPackage = packageCodes.size() >1;
				if(isMultPackage){
					List<Long> restIdList = new ArrayList<>(packageIdList);
					// getId() returns a Long, so this removes that id by value, not by index.
					restIdList.remove(soPackage.getId());
					if(EmptyUtil.isNotEmpty(restIdList)){
						//其余包裹从待发货恢复为待制单
						opSalesOrderInnerService.updatePackageStatus(restIdList, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE,OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
					}
					// Called even when no other package remains, so the batch insert may receive
					// an empty list.
					packageCancelMakeLog(restIdList, operatorId);
				}
				//4,取消发货单
				this.cancelDispatchBill(dispatchBill);
				
				dispatchBillCancelLog(dispatchBill.getId(), operatorId);
			}
		}else if(OpSoPackageVO.CANCEL_MAKE_PACK_DISPATCH.equals(cancelMakeOrigin)){
			// The dispatch origin resets only this package and leaves any bill alone. An origin
			// matching neither constant resets nothing.
			opSalesOrderInnerService.resetPackageOnCancelMakeOrder(Collections.singletonList(packageId));;
		}
	
		//5，当前包裹状态更新为手工制单
		opSalesOrderInnerService.updatePackageStatus(Collections.singletonList(soPackage.getId()), OpSoPackage.PACKAGE_STATUS_MAKE_HAND,soPackage.getPackageStatus());
		
		//记录取消制单日志
		if(operatorId == 0l){
			this.recordCancelMakePackage(soPackage.getId(),operatorId);
		}else{
			this.packageMakeHandLog(soPackage.getId(), operatorId);
		}
		
		return true;
	}
	
	/**
	 * 记录取消制单日志
	 * @param packageId
	 * @param operatorId
	 * @return
	 */
	private boolean recordCancelMakePackage(Long packageId,Long operatorId) {
		//系统自动取消时记录两条日志：自动挂起和自动取消制单
		CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
		CommEntityOpRcdVO commEntityOpRcd1 = new CommEntityOpRcdVO();
		if(operatorId== 0l){ 
			commEntityOpRcd1.setOperatorId(1l);
			commEntityOpRcd1.setOperatorName("系统管理员");
			commEntityOpRcd1.setOperationType(2);
			commEntityOpRcd1.setOperationDesc("天猫/京东用户发货前取消，系统自动挂起");
			commEntityOpRcd1.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd1.setEntityId(packageId.toString());
			// Log insert failures are swallowed so that they cannot undo the cancellation.
			try {
				commEntityOperationRcdService.insertRcd(commEntityOpRcd1);
			} catch (Exception e) {
				
			}
			commEntityOpRcd.setOperatorId(1l);
			commEntityOpRcd.setOperatorName("系统管理员");
			commEntityOpRcd.setOperationType(2);
			commEntityOpRcd.setOperationDesc("天猫/京东用户发货前取消，系统自动取消制单");
			commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd.setEntityId(packageId.toString());
			
		}else{
			commEntityOpRcd.setOperatorId(operatorId);
			commEntityOpRcd.setOperatorName("系统管理员");
			commEntityOpRcd.setOperationType(2);
			commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
			commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd.setEntityId(packageId.toString());
		}
		try {
			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
		} catch (Exception e) {
			
		}
		return true;
	}
	
	
	
	/**
	 * 取消发货单及对应的仓库指令
	 * @param dispatchBill
	 */
	@Override
	public void cancelDispatchBill(OpDispatchBillVO dispatchBill) {

		// The bill is cancelled first. A rejected command state below throws and rolls back the
		// bill change in the caller's transaction.
		this.opDispatchBillService.cancelOpDispatchBill(dispatchBill);
		
		this.cancelCommandByDispatchBillCode(dispatchBill.getCode());
	}
	
	/**
	 * 取消Command
	 * @param dispatchBillCode
	 */
	@Override
	public void cancelCommandByDispatchBillCode(String dispatchBillCode) {
		WhCommandVO command = sWhCommandService.findCommandByReferenceCode(dispatchBillCode);
		
		// No command for this bill means there is nothing to cancel.
		if(NullUtil.isNull(command)){
			return;
		}
		
		// A cancel flag of 1 means the command was already cancelled, and cancelling it again is
		// refused.
		if(1 == command.getCancelFlag().intValue()){
			throw new OperationException("OP0004", " 该订单已取消,无法重复取消");
		}
		
		// A command still in processing goes through the service cancel that skips occupation. Any
		// other state must be picking, distribution, packing or handover, or it is rejected.
		if(WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus())){
			sWhCommandService.cancelCommandWithoutOccupy(command);
		}else{
			if(!WhCommandVO.STATUS_PICKING.equals(command.getCommandStatus())
					&& !WhCommandVO.STATUS_DISTRIBUTION.equals(command.getCommandStatus())
					&& !WhCommandVO.STATUS_PACKING.equals(command.getCommandStatus())
					&& !WhCommandVO.STATUS_HANDOVER.equals(command.getCommandStatus())){
				throw new OperationException("OP0004", String.format("指令[%s]状态不允许取消制单",command.getCommandStatusStr()));
			}
			//拣货、分拨、打包、交接中的指令直接标记为取消
			command.setCancelFlag(1);
			// Appending "_" and a 14-digit yyyyMMddHHmmss timestamp means the command's reference
			// code no longer equals the bill code, so the bill code is released from this command.
			command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.getNowFormat("yyyyMMddHHmmss"));
			sWhCommandService.updateCommand(command);
		}
	}
	
	/**
	 * 同一发货单下,多个包裹取消制单,记录日志 
	 * @param restPackageIdList
	 * @param operatorId
	 */
	private void packageCancelMakeLog(List<Long> restPackageIdList,Long operatorId) {
		List<CommEntityOpRcdVO> logList = new ArrayList<>();
		// A null or empty list still ends in a batch insert with no records.
		if(EmptyUtil.isNotEmpty(restPackageIdList)) {
			for(Long id : restPackageIdList) {
				CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
				commEntityOpRcd.setOperatorId(operatorId);
				commEntityOpRcd.setOperatorName("系统管理员");
				commEntityOpRcd.setOperationType(2);
				commEntityOpRcd.setOperationDesc("发货单取消,取消制单");
				commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
				commEntityOpRcd.setEntityId(id.toString());
				logList.add(commEntityOpRcd);
			}
		}
		commEntityOperationRcdService.batchInsertRcd(logList);
	}
	
	/**
	 * 特殊包裹跟普通包裹合并发货，记录快递方式、配送日期修改的log
	 * @param packageIdList
	 * @param operatorId
	 * @param newExpressType
	 */
	private void speciaPackageMergeMakeLog(List<Long> packageIdList,Long operatorId,Integer newExpressType,Date newPlanedDeliveryDate,Map<Long,OpSoPackageVO> soPackageMap,Map<Integer,WhWmsExpressInfoVO> expressMap) {
		// Any failure while building or inserting these records is swallowed.
		try {
			List<CommEntityOpRcdVO> logList = new ArrayList<>();
			if(EmptyUtil.isNotEmpty(packageIdList)) {
				WhWmsExpressInfoVO newExpressInfo = expressMap.get(newExpressType);
				for(Long id : packageIdList) {
					OpSoPackageVO soPackage = soPackageMap.get(id);
					// Packages missing from the map are skipped, and an unknown express type logs
					// an empty name.
					if(soPackage!=null){
						WhWmsExpressInfoVO oldExpressInfo = expressMap.get(soPackage.getExpressType());
						CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
						commEntityOpRcd.setOperatorId(operatorId);
						commEntityOpRcd.setOperatorName("系统管理员");
						commEntityOpRcd.setOperationType(2);
						commEntityOpRcd.setOperationDesc(String.format("特殊包裹合并发货,修改配送方式[%s->%s]，"
								+ "配送日期[%s->%s]",oldExpressInfo==null?"":oldExpressInfo.getName(),newExpressInfo==null?"":newExpressInfo.getName(),
								DateUtil.formatDate_YYYY_MM_DD(soPackage.getPlanedDeliveryDate()),DateUtil.formatDate_YYYY_MM_DD(newPlanedDeliveryDate)));
						commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
						commEntityOpRcd.setEntityId(id.toString());
						logList.add(commEntityOpRcd);
					}
				}
				commEntityOperationRcdService.batchInsertRcd(logList);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 取消制单时，包裹变为制单挂起状态
	 * @param packageId
	 * @param operatorId
	 */
	private void packageMakeHandLog(Long packageId,Long operatorId) {
		CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName("系统管理员");
		commEntityOpRcd.setOperationType(2);
		commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
		commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
		commEntityOpRcd.setEntityId(packageId.toString());
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	
	//取消发货单日志记录
	private void dispatchBillCancelLog(Long dispatchBillId,Long operatorId) {
		CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName("系统管理员");
		commEntityOpRcd.setOperationType(2);
		commEntityOpRcd.setOperationDesc("取消发货单");
		commEntityOpRcd.setEntityName("OpDispatchBill");
		commEntityOpRcd.setEntityId(dispatchBillId.toString());
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}


	@Override
	public Integer buildPackageInOutType(Integer salesOrderType) {
		// Package and order in/out types share one mapping from the sales order type.
		return buildInOutType(salesOrderType);
	}
	
	
}
