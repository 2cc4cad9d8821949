package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.DispatchedPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.DispatchedPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuReportVO;
import com.ixdeto.support.enums.PaymentType;
import com.ixdeto.wms.constant.PegasusConstants;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{
	final static private Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	@Autowired
	private CommDictionaryService commDictionaryService;

	@Override
	public List<OpSalesReportVO> calChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> reportVOs = opSalesOrderMapper.calChannelSalesReport(cond);
		if(CollectionUtils.isEmpty(reportVOs)){
			return Collections.emptyList();
		}
		OpSalesReportVO all = new OpSalesReportVO();
		// 99 marks the total row, which is appended last and gets its payment name from the
		// PAY_TYPE dictionary like any other row.
		all.setPaymentType(99);
		List<OpSalesReportVO> vos = new ArrayList<OpSalesReportVO>();
		OpSalesReportVO tmp = null;
		for (OpSalesReportVO reportVO : reportVOs) {
			// The YCK return amount is zeroed before it is added to the total row, so the total
			// excludes it too; moving this below the totals would change the total.
			if(PaymentType.YCK.getId().equals(reportVO.getPaymentType())){
				reportVO.setReturnAmount(BigDecimal.ZERO);
			}
			all.setReturnAmount(reportVO.getReturnAmount().add(all.getReturnAmount()));
			all.setOrderCount(reportVO.getOrderCount().intValue() +all.getOrderCount().intValue());
			all.setNeedToPayAmount(reportVO.getNeedToPayAmount().add(all.getNeedToPayAmount()));
			all.setSkuQuantity(reportVO.getSkuQuantity().intValue()+all.getSkuQuantity().intValue());
			
			if(tmp == null){
				tmp = reportVO;
				continue;
			}
			
			// Consecutive rows with the same payment type are merged two at a time, which assumes
			// the mapper returns rows ordered by payment type. After a merge tmp resets, so a
			// third equal row in a row starts a new entry.
			if(Objects.equals(reportVO.getPaymentType(), tmp.getPaymentType())){
				OpSalesReportVO vo = new OpSalesReportVO();
				vo.setPaymentType(reportVO.getPaymentType());
				vo.setReturnAmount(reportVO.getReturnAmount().add(tmp.getReturnAmount()));
				vo.setOrderCount(reportVO.getOrderCount().intValue()+tmp.getOrderCount().intValue());
				vo.setNeedToPayAmount(reportVO.getNeedToPayAmount().add(tmp.getNeedToPayAmount()));
				vo.setSkuQuantity(reportVO.getSkuQuantity().intValue()+tmp.getSkuQuantity().intValue());
				vos.add(vo);
				tmp = null;
			}else{
				vos.add(tmp);
				tmp = reportVO;
			}
		}
		// Holds the last unmerged row, or a single row when the mapper returned only one.
		if(tmp != null){
			vos.add(tmp);			
		}
		
		vos.add(all);
		
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("PAY_TYPE");
		Map<String,String> commMap = new HashMap<String,String>();
		for(CommDictionaryVO comm:commDictionaryList){
			commMap.put(comm.getDictValue(), comm.getDictName());
		}
		
		for (OpSalesReportVO vo : vos) {
			// Rows of the pre-deposit type and rows with no type keep no payment name.
			if(vo.getPaymentType()!=null&&!vo.getPaymentType().equals(PegasusConstants.Payment.PRE_DEPOSIT)){
				vo.setPayment(commMap.get(vo.getPaymentType().toString()));
			}
		}
		
		return vos;
	}
	@Override
	public List<OpSalesReportVO> newCalChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> reportVOs = opSalesOrderMapper.newCalChannelSalesReport(cond);
		if(CollectionUtils.isEmpty(reportVOs)){
			return Collections.emptyList();
		}
		OpSalesReportVO all = new OpSalesReportVO();
		all.setPaymentType(99);
		List<OpSalesReportVO> vos = new ArrayList<OpSalesReportVO>();
		OpSalesReportVO tmp = null;
		for (OpSalesReportVO reportVO : reportVOs) {
			if(PaymentType.YCK.getId().equals(reportVO.getPaymentType())){
				reportVO.setAlreadyReturnAmount(BigDecimal.ZERO);
				reportVO.setNotReturnAmount(BigDecimal.ZERO);
			}
			all.setAlreadyReturnAmount(reportVO.getAlreadyReturnAmount().add(all.getAlreadyReturnAmount()));
			all.setNotReturnAmount(reportVO.getNotReturnAmount().add(all.getNotReturnAmount()));
			all.setOrderCount(reportVO.getOrderCount().intValue() +all.getOrderCount().intValue());
			all.setNeedToPayAmount(reportVO.getNeedToPayAmount().add(all.getNeedToPayAmount()));
			// With gifts excluded, skuQuantity1 is taken off each row, e.g. skuQuantity 10 and
			// skuQuantity1 3 give 7, and the total adds 7.
			if(cond.getContainGift() == 1){
				all.setSkuQuantity(reportVO.getSkuQuantity().intValue()+all.getSkuQuantity().intValue());	
			}else{
				all.setSkuQuantity(reportVO.getSkuQuantity().intValue()-reportVO.getSkuQuantity1().intValue()+all.getSkuQuantity().intValue());
			}
			
			// Unlike the older report, each row is copied one to one with no merging by payment
			// type.
			OpSalesReportVO vo = new OpSalesReportVO();
			vo.setPaymentType(reportVO.getPaymentType());
			vo.setAlreadyReturnAmount(reportVO.getAlreadyReturnAmount());
			vo.setNotReturnAmount(reportVO.getNotReturnAmount());
			vo.setOrderCount(reportVO.getOrderCount());
			vo.setNeedToPayAmount(reportVO.getNeedToPayAmount());
			if(cond.getContainGift() == 1){
				vo.setSkuQuantity(reportVO.getSkuQuantity());	
			}else{
				vo.setSkuQuantity(reportVO.getSkuQuantity().intValue()-reportVO.getSkuQuantity1().intValue());
			}
			vo.setCreateOperatorName(reportVO.getCreateOperatorName());
			vos.add(vo);
		}
		if(tmp != null){
			vos.add(tmp);			
		}
		
		vos.add(all);
		
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("PAY_TYPE");
		Map<String,String> commMap = new HashMap<String,String>();
		for(CommDictionaryVO comm:commDictionaryList){
			commMap.put(comm.getDictValue(), comm.getDictName());
		}
		
		for (OpSalesReportVO vo : vos) {
			if(vo.getPaymentType()!=null&&!vo.getPaymentType().equals(PegasusConstants.Payment.PRE_DEPOSIT)){
				vo.setPayment(commMap.get(vo.getPaymentType().toString()));
			}
		}
		
		return vos;
	}
	@Override
	@Transactional
	public Boolean updateSOStatusFromAlreadyReviewToWaitingReview(long soId) {
		if (EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "soId参数为空");
		}
		
		OpSalesOrder updateSo = findSalesOrderById(soId);
		if (EmptyUtil.isEmpty(updateSo)) {
			throw new OperationException("OP0004", "匹配不到订单");
		}
		
		// Only status 11 may go back to 10, and every package must still be waiting to be made.
		if (!updateSo.getSalesOrderStatus().equals(11)) {
			throw new OperationException("OP0004", "只有已审单状态的订单才能退回到待审单状态");
		}
		
		List<OpSoPackage> soPackageList = findSoPackageBySoId(updateSo.getId());
		if (CollectionUtils.isEmpty(soPackageList)) {
			throw new OperationException("OP0004", "订单下无任何关联的包裹");
		}
		
		Boolean canCancleSO = true;
		// A single package in any other status blocks the whole rollback.
		for (OpSoPackage soPackage:soPackageList) {
			if (!soPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) && canCancleSO) {
				canCancleSO = false;
			}
		}
		if (!canCancleSO) {
			throw new OperationException("OP0004", "订单下关联的所有包裹必须是待制单状态");
		}
		
		// The audit time is cleared together with the status, then every package is reset to the
		// default status within the same transaction.
		updateSo.setSalesOrderStatus(10);
		updateSo.setAuditTime(null);
		if (opSalesOrderMapper.updateByPrimaryKey(updateSo) == 0) {
			throw new OperationException("OP0004", "订单状态更新失败");
		}
		
		for (OpSoPackage soPackage:soPackageList) {
			soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
			if (opSoPackageMapper.updateByPrimaryKey(soPackage) == 0) {
				throw new OperationException("OP0004", "包裹状态更新失败");
			}
		}
		
		return true;
	}
	@Override
	public List<OpPackageDeliveryVO> exportPackageDelivery(OpPackageDeliveryCond cond) {
		// Runtime errors from the query are logged with their stack trace and rethrown as OP0004.
		try {
			return opSoPackageMapper.findDeliveriedPackage(cond);
		} catch (RuntimeException e) {
			log.error("", e);
			throw new OperationException("OP0004", "查询发货包裹出错");
		}
		
	}
	@Override
	@Transactional
	public Boolean batchModifyPackage(OpSalesOrderVO soVO, OpSoPackageVO modifyPackageVO) {
		if (CollectionUtils.isNotEmpty(soVO.getOpSoPackageVOList())) {
			for (OpSoPackageVO opSoPackageVO:soVO.getOpSoPackageVOList()) {
				OpSoPackage modifyPackage = findSoPackageById(opSoPackageVO.getId());
				if (EmptyUtil.isEmpty(modifyPackage)) {
					throw new OperationException("OP0004", "找不到包裹");
				}
				if (!modifyPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)) {
					throw new OperationException("OP0004", "只有待制单包裹可以批量修改");
				}
				
				// When a dispatch bill exists, the change goes through the dispatch bill service
				// and both the date and the express type are passed even if empty. Without a bill,
				// only a non-empty date or a non-zero express type is written.
				OpDispatchBillVO vo = opDispatchBillService.findOpDispatchBillVOByPackageCode(opSoPackageVO.getCode());
				if (vo!=null) {
					vo.setPlanedDeliveryDate(modifyPackageVO.getPlanedDeliveryDate());
					// getOpSoPackageDeliveryInfo() must not be null here or in the branch below.
					vo.setExpressType(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType());
					opDispatchBillService.modifyDispatchBillDelivery(vo);
				}else {//没有发货单时直接修改包裹及配送信息
					if (EmptyUtil.isNotEmpty(modifyPackageVO.getPlanedDeliveryDate())) {
						modifyPackage.setPlanedDeliveryDate(modifyPackageVO.getPlanedDeliveryDate());
						if (opSoPackageMapper.updateByPrimaryKey(modifyPackage) == 0) {
							throw new OperationException("OP0004", "更新包裹失败");
						}
					}if (!NumberUtil.isNullOrZero(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType())) {
						OpSoPackageDeliveryInfo modifyDeliveryInfo = findSoPackageDeliveryInfoByPackageId(modifyPackage.getId());
						if (EmptyUtil.isEmpty(modifyDeliveryInfo)) {
							throw new OperationException("OP0004", "找不到包裹配送信息");
						}
						modifyDeliveryInfo.setExpressType(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType());
						if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(modifyDeliveryInfo) == 0) {
							throw new OperationException("OP0004", "更新包裹配送信息失败");
						}
					}
				}			
			}
		}
		return true;
	}
	/**
	 * 批量修改包裹
	 */
	@Override
	@Transactional
	public Boolean batchModifyPackageByTrialOrder(OpSalesOrderVO soVO, OpSoPackageVO modifyPackageVO) {
		if (CollectionUtils.isNotEmpty(soVO.getOpSalesOrderVOList())) {
			Map<Long,OpSalesOrderVO> soId_map = new HashMap<>();
			Map<String,OpSalesOrderInner> soId_innerr = new HashMap<>();
			List<Long> soIdList = new ArrayList<>(soVO.getOpSalesOrderVOList().size());
			List<Integer> soIdIntList = new ArrayList<>(soVO.getOpSalesOrderVOList().size());
			for (OpSalesOrderVO opSalesOrderVO:soVO.getOpSalesOrderVOList()) {
				soIdList.add(opSalesOrderVO.getId());
				// Order ids must fit in an int, otherwise parsing throws NumberFormatException.
				soIdIntList.add(Integer.parseInt(opSalesOrderVO.getId().toString()));
			}
			OpSalesOrderCond cond = new OpSalesOrderCond();
			cond.setIdList(soIdList);
			// The page size equals the id count so all requested orders come back in one page.
			cond.setPagenum(soIdList.size());
			List<OpSalesOrderVO> list = findSalesOrderVOByCond(cond,true);
			if(CollectionUtils.isNotEmpty(list)){
				for (OpSalesOrderVO so:list) {
					soId_map.put(so.getId(), so);
				}
			}
			
			OpSalesOrderInnerExample innerExample = new OpSalesOrderInnerExample();//查询发单表
			innerExample.createCriteria().andSalesOrderIdIn(soIdIntList);
			List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(innerExample);
			if(CollectionUtils.isNotEmpty(innerList)){
				for (OpSalesOrderInner inner : innerList) {
					// Keyed by the id as a string so the int salesOrderId and the long order id
					// can be matched.
					soId_innerr.put(String.valueOf(inner.getSalesOrderId()), inner);
				}
			}
			
			
			for (OpSalesOrderVO opSalesOrderVO:soVO.getOpSalesOrderVOList()) {
				OpSalesOrderVO soVO1 = soId_map.get(opSalesOrderVO.getId());
				if (soVO1==null) {
					throw new OperationException("OP0004", "订单查询为空，订单id："+opSalesOrderVO.getId());
				}else if (!soVO1.getSalesOrderStatus().equals(10)) {
					throw new OperationException("OP0004", "只有待审单订单可以批量修改");
				}
				
				OpSalesOrderInner inner = soId_innerr.get(soVO1.getId().toString());//判断是否是拆包裹成功
				// Orders without an inner record pass. Orders with one must have process status 1.
				if (inner != null) {
					if(inner.getProcessStatus()==null||inner.getProcessStatus()!=1){
						throw new OperationException("OP0002", "只有拆包裹处理成功的订单可以批量修改");
					}
				}
				Set<Integer> expressTypeSet = new HashSet<>();
				// Packages come from the loaded order, not from the request, so every package of
				// the order is changed.
				for (OpSoPackageVO opSoPackageVO:soVO1.getOpSoPackageVOList()) {
					OpSoPackage modifyPackage = findSoPackageById(opSoPackageVO.getId());
					if (EmptyUtil.isEmpty(modifyPackage)) {
						throw new OperationException("OP0004", "找不到包裹");
					}
					// A package with an expected receive date stops the whole batch.
					if(EmptyUtil.isNotEmpty(modifyPackage.getExpectReceiveDate())) {
						throw new OperationException("OP0004", "期望送达日期不为空的包裹不可批量修改");
					}
					if (EmptyUtil.isNotEmpty(modifyPackageVO.getPlanedDeliveryDate())) {
						modifyPackage.setPlanedDeliveryDate(modifyPackageVO.getPlanedDeliveryDate());
						if (opSoPackageMapper.updateByPrimaryKey(modifyPackage) == 0) {
							throw new OperationException("OP0004", "更新包裹失败");
						}
					}if (!NumberUtil.isNullOrZero(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType())) {
						OpSoPackageDeliveryInfo modifyDeliveryInfo = findSoPackageDeliveryInfoByPackageId(modifyPackage.getId());
						if (EmptyUtil.isEmpty(modifyDeliveryInfo)) {
							throw new OperationException("OP0004", "找不到包裹配送信息");
						}
						// Collects the express types packages had before the change, and only when
						// a new express type is given.
						expressTypeSet.add(modifyDeliveryInfo.getExpressType());
						modifyDeliveryInfo.setExpressType(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType());
						if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(modifyDeliveryInfo) == 0) {
							throw new OperationException("OP0004", "更新包裹配送信息失败");
						}
					}
				}
				// This check runs after the packages of this order were already updated, so
				// undoing those writes depends on the surrounding transaction rolling back.
				if (expressTypeSet.size()>1) {
					throw new OperationException("OP0004", "同一订单包含多种快递类型的不可批量修改,订单号:"+opSalesOrderVO.getCode());
				}
			}
		}
		return true;
	}
	@Override
	public List<SalesSkuReportVO> calSoPackageSKuReportByCategory(SalesSkuReportCond cond) {
		return opSalesOrderMapper.calSoPackageSKuReportByCategory(cond);
	}
	@Override
	public int findSalesOrderVOCountByCond(OpSalesOrderCond cond) {
		return opSalesOrderMapper.findSalesOrderVOCountByCond(cond);
	}

	@Override
	public int findSalesOrderVOCount(OpSalesOrderCond cond) {
		return opSalesOrderMapper.findSalesOrderVOCount(cond);
	}

	@Override
	public List<DispatchedPackageVO> findNotYetDispathedPackageByCond(DispatchedPackageCond cond) {
		// At least one end of the planned delivery date range is required; either may be left
		// open.
		if(NullUtil.isNull(cond.getPlanedDeliveryDateBegin()) && NullUtil.isNull(cond.getPlanedDeliveryDateEnd())){
			throw new OperationException("OP0001", "计划发货日期参数不能为空");
		}
		return opSalesOrderMapper.findNotYetDispathedPackageByCond(cond);
	}



}
