package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.campaign.service.GroupBuyService;
import com.ixdeto.campaign.vo.GroupBuyRecordVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SGroupbuyStockService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;

	@Autowired
	private GroupBuyService groupBuyService;

	@Autowired
	private SGroupbuyStockService sGroupbuyStockService;
	
	/**
	 * 释放拼团头单占用
	 */
	private boolean releaseGroupBuyHeadOccupation(String orderCode, List<SStockReleaseDTO> releaseList) {
		// 根据订单code获得拼团ID
		List<String> orderCodeList = new ArrayList<>();
		orderCodeList.add(orderCode);
		log.info("查询订单拼团ID入参：{}", orderCodeList.toString());
		ServiceResp<Map<String, GroupBuyRecordVO>> orderGroupBuyInfoServiceResp = this.groupBuyService.listOwnerGroupBuyInfo(orderCodeList);

		// Expects the response map to hold an entry keyed by this order code.
		String groupBuyId = orderGroupBuyInfoServiceResp.getBean().get(orderCode).getGroupId();

		// 根据groupBuyId，释放订单拼团商品的对应头单占用量
		log.info("---------------groupBuyId:" + groupBuyId + "------------------------------");
		log.info("---------------参团占用releaseList:" + JSON.toJSONString(releaseList));
		ServiceResp<Boolean> serviceResp = this.sGroupbuyStockService.cancelGroupBuyOccupation(groupBuyId, releaseList);
		// A failed release throws with the stock service's own code and message; otherwise its
		// Boolean result is returned.
		if (serviceResp.isFailure()) {
			log.error("团长未支付拼团库存占用释放失败..groupBuyId={}", groupBuyId);
			throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
		} else {
			return serviceResp.getBean();
		}
	}
	
	@Override
	@Transactional
	public Boolean auditSalesOrder(long soId){
		// Defaults to online mode, so the express type is required.
		return this.auditSalesOrder(soId, true);
	}
	
	@Override
	@Transactional
	public Boolean auditNewSalesOrder(long soId, OpSalesOrderCond opSalesOrderCond){
		return this.auditNewSalesOrder(soId, true, opSalesOrderCond);
	}
	
	@Override
	@Transactional
	public Boolean auditSalesOrder(long soId, Boolean isOnline){
		// Defaults bututOrderFlag to false, so delivery info is always checked.
		return this.auditSalesOrder(soId,isOnline,false);
	}
	
	@Override
	@Transactional
	public Boolean auditSalesOrder(long soId, Boolean isOnline, boolean bututOrderFlag){
		//订单审核流程
		OpSalesOrder oldSo = this.findSalesOrderById(soId);
		if(NullUtil.isNull(oldSo)){
			throw new OperationException("OP0004","无效的soId:"+soId);
		}
		// 更新前的业务判断
		if(EmptyUtil.isNotEmpty(oldSo.getSalesOrderStatus())){
			// Only status 10 or 3 may be audited. An empty status skips this check entirely.
			if (!oldSo.getSalesOrderStatus().equals(10) && !oldSo.getSalesOrderStatus().equals(3)) {
				throw new OperationException("OP0002", "只有待审单的订单可以提交");
			}
		}
		//如果存在拆包裹记录则更新状态必须是成功状态才能提交
		OpSalesOrderInnerExample innerExample = new OpSalesOrderInnerExample();
		// The long soId goes through an int parse, so an id outside the int range throws
		// NumberFormatException here.
		innerExample.createCriteria().andSalesOrderIdEqualTo(Integer.parseInt(String.valueOf(soId)));
		List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(innerExample);
		if(CollectionUtils.isNotEmpty(innerList)){
			// At most one split-package record may exist per order; two or more stop the audit.
			if(innerList.size()>1){
				throw new OperationException("OP0002", "OpSalesOrderInner表查询多条记录！订单号："+soId);
			}
			//拆包装还未成功不允许提交
			OpSalesOrderInner inner = innerList.get(0);
			// A split-package record blocks the audit unless its process status is exactly 1; a
			// null status also blocks it.
			if(inner.getProcessStatus()==null || inner.getProcessStatus().intValue()!=1){
				throw new OperationException("OP0002", "只有拆包裹处理成功的订单可以提交");
			}
		}
		if(EmptyUtil.isNotEmpty(oldSo.getSalesOrderStatus())){
			if (!oldSo.getSalesOrderStatus().equals(10) && !oldSo.getSalesOrderStatus().equals(3)) {
				throw new OperationException("OP0002", "只有待审单的订单可以提交");
			}
		}
		
		OpSalesOrder updateSo = new OpSalesOrder();
		updateSo.setId(soId);
		updateSo.setIsForceAudit(1);
		updateSo.setSalesOrderStatus(11);
		updateSo.setAuditTime(DateUtil.getNow());
		// Selective update writes only the fields set above: forced-audit flag 1, status 11 and
		// the audit time. Zero affected rows throws below.
		Boolean result = opSalesOrderMapper.updateByPrimaryKeySelective(updateSo)!=0;
		if(result){
			
			/**
			 * 更新包裹状态。从未制单更新到待制单
			 */
			OpSoPackageExample example= new OpSoPackageExample();
			example.createCriteria().andSalesOrderIdEqualTo(soId);
			List<OpSoPackage> opSoPackageList=opSoPackageMapper.selectByExample(example);
			List<OpSoPackageSku> opSoPackageSkuList;
			BigDecimal allPay=new BigDecimal("0.00");
			for(OpSoPackage opSoPackage:opSoPackageList){
				/**
				 * 更新包裹状态。从未制单更新到待制单
				 */
				if(opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) || opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)){
					
					// bututOrderFlag skips all delivery-info checks. Packages are still moved on
					// to the next status.
					if(!bututOrderFlag){
						OpSoPackageDeliveryInfo soPackageDeliveryInfo = this.findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
						
						if(NullUtil.isNull(soPackageDeliveryInfo)){
							throw new OperationException("OP0004","匹配不到包裹配送信息,code:"+opSoPackage.getCode());
						}if(isOnline && EmptyUtil.isEmpty(soPackageDeliveryInfo.getExpressType())){
							throw new OperationException("OP0004","包裹配送信息快递类型不能为空,code:"+opSoPackage.getCode());
						}if(EmptyUtil.isEmpty(soPackageDeliveryInfo.getAddress())){
							throw new OperationException("OP0004","包裹配送信息详细地址不能为空,code:"+opSoPackage.getCode());
						}if(EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiver())){
							throw new OperationException("OP0004","包裹配送信息收货人不能为空,code:"+opSoPackage.getCode());
						}if(EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiverPhone())){
							throw new OperationException("OP0004","包裹配送信息收货人联系电话不能为空,code:"+opSoPackage.getCode());
						}
					}
					
					OpSoPackage updateSoPackage = new OpSoPackage();
					updateSoPackage.setId(opSoPackage.getId());
					updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
					// Hand-made default packages go to MAKE_HAND instead of WAITING_MAKE. Packages
					// in any other status are left as they are.
					if(opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)){
						updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
					}
					// result is reused here, so a failed package update throws instead of
					// returning false.
					result=opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage)!=0;
					if(!result){
						throw new OperationException("OP0004","更新包裹失败,code:"+opSoPackage.getCode());
					}
				}
				
				// SKU totals are summed for every package of the order, including packages whose
				// status was not changed.
				opSoPackageSkuList=this.findSoPackageSkuByPackageId(opSoPackage.getId());
				for(OpSoPackageSku opSoPackageSku:opSoPackageSkuList){
					allPay=allPay.add(opSoPackageSku.getTotalPriceAfterApt());
				}
			}
			//订单类型为1时核对实际支付总金额与应付总金额，误差超过1元则不允许提交
			if(oldSo.getSalesOrderType().equals(1)){
				//扣除跨境费用后的应付金额
				BigDecimal actualNeedToPay = oldSo.getCrossBorderFee()==null?oldSo.getNeedToPayAmount(): oldSo.getNeedToPayAmount().subtract(BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue()));
				//支付各种方式汇总,实际支付的总金额
				BigDecimal payAmount =  oldSo.getNeedToPayAmount()
										.add(oldSo.getGiftCardAmount())
										.add(oldSo.getAccountPayAmount()==null?BigDecimal.valueOf(Double.parseDouble("0")):oldSo.getAccountPayAmount())
										.add(this.getBigDecimal(oldSo.getFundPayAmount()));
				//按照实际优惠金额计算出的总金额汇总：活动后的金额+跨境费用+服务费用+运费+偏远费用+定制费用
				BigDecimal payFee = oldSo.getTotalAmountAfterDiscount()
											.add(oldSo.getCrossBorderFee()==null?new BigDecimal(Double.parseDouble("0")):BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue()))
											.add(oldSo.getServiceFeeAmount()==null?new BigDecimal(Double.parseDouble("0")):oldSo.getServiceFeeAmount())
											.add(oldSo.getCarriageAmount()==null?BigDecimal.valueOf(Double.parseDouble("0")):oldSo.getCarriageAmount())
											.add(oldSo.getLimitFeeAmount()==null?BigDecimal.ZERO:oldSo.getLimitFeeAmount())
											.add(oldSo.getCustomizationAmount()==null?BigDecimal.ZERO:oldSo.getCustomizationAmount());
				//支付的金额与真实需要支付的金额之间误差不能超过1元
				if(payAmount.subtract(payFee).abs().compareTo(new BigDecimal("1.0"))==1){
					// Rejects only when the gap is strictly over 1.00, because compareTo must
					// return 1. With payAmount 100.00 and payFee 98.50 the gap is 1.50 and this
					// throws; with payFee 99.00 the gap is exactly 1.00 and the order passes.
					// needToPayAmount, giftCardAmount and totalAmountAfterDiscount get no zero
					// default, so they must be non-null; the other amounts count as zero when
					// null.
					throw new OperationException("OP0004","订单总支付金额和所有包裹商品总金额误差超过1.0元,无法制单");
				}
			}
			
		}else{
			throw new OperationException("OP0004","更新订单失败,soId:"+soId);
		}
		
		return result;

	}

}
