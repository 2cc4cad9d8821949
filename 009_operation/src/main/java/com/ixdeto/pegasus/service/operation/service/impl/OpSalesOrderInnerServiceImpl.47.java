package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.salesorder.enums.OrderTypeEnum;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	@Override
	@Transactional
	public boolean cancelSalesOrderWithPay(Long soId, String cancelReason, Long operatorId, 	String operatorName) throws Exception {

		String lockKey = "lock:scmOp:cancelSalesOrderWithPay:" + soId;
		try {
			// Waits at most one second for the per-order lock, so two concurrent cancels of the
			// same order never both build refunds; a caller that misses it gets OP0004 and must
			// retry.
			Boolean getLock = redisDistributLock.tryLock(lockKey,1L,TimeUnit.SECONDS);
			// 获取锁
			if(!getLock){
				log.info("获取锁失败   " + getLock);
				throw new OperationException("OP0004", "出错了，请稍后重试!");
			}
			
			//判断是否已有拆单，若已有拆单，则抛出异常
			List<OpCutRequest> cutList = opReturnRequestService.findCutRequestVOBySoId(soId,false);
			// Any existing cut request blocks a full cancel, since part of the order is already
			// refunded.
			if(CollectionUtils.isNotEmpty(cutList)){
				throw new OperationException("OP0004", "很抱歉，您的订单中部分商品已取消过，请联系客服取消订单！");
			}
			
			//1.构建订单退款信息
			OpSalesOrderVO so = this.findSalesOrderVOById(soId, false);
			//各项抵扣金额默认为0
			BigDecimal giftCardAmount = BigDecimal.ZERO;
			BigDecimal accountPayAmount = BigDecimal.ZERO;
			BigDecimal pointOnLineDeduction = BigDecimal.ZERO;
			// Missing deductions count as zero so the sum below never adds null.
			if(so.getPointOnLineDeduction() != null){
				pointOnLineDeduction = so.getPointOnLineDeduction();
			}
			//储值退款
			if(so.getAccountPayAmount() != null){
				accountPayAmount = so.getAccountPayAmount();
			}
			//点券退款
			if(so.getGiftCardAmount() != null){
				giftCardAmount= so.getGiftCardAmount();
			}
			// Total refund is cash due plus every deduction, e.g. 100 due + 5 points + 20 stored
			// value + 10 gift card = 135; needToPayAmount must be non-null here.
			BigDecimal allAmount = so.getNeedToPayAmount().add(pointOnLineDeduction).add(accountPayAmount).add(giftCardAmount);
			ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
			
			OpReturnRequestVO returnRequest = new OpReturnRequestVO();
			returnRequest.setSalesOrderId(soId);
			returnRequest.setRequestChannelCode(so.getChannelCode());
			returnRequest.setNeedReturnInvoice(0);
			returnRequest.setRefundType(so.getPaymentType());
			returnRequest.setForPaymentType(1);
			returnRequest.setRefundAmount(so.getNeedToPayAmount());
			returnRequest.setRefundPoint(so.getPointOnLine());
			returnRequest.setRefundPointDeduction(pointOnLineDeduction);
			returnRequest.setAptGiftCardAmount(giftCardAmount);
			returnRequest.setRefundPredeposit(accountPayAmount);
			returnRequest.setRefundCarriageAmount(so.getCarriageAmount());
			returnRequest.setRefundLimitFeeAmount(so.getLimitFeeAmount());
			returnRequest.setAllAmount(allAmount);
			// Order type 14 overrides the payment-type flag of 1 set above.
			if(so.getOrderType()!=null&&so.getOrderType().intValue()==OrderTypeEnum.ORDERTYPE_14.getCode()){
				returnRequest.setForPaymentType(2);
			}
			//组装退款数据(多次支付)
			List<OpReturnRefundVO> returnRefundList = new ArrayList<>();
			//查询支付记录
			List<SoOrderPayItemVO> payItemVOList = soPsOrderPayService.findByOrderId(so.getId().intValue(),1);
			if(CollectionUtils.isNotEmpty(payItemVOList)){
				for(SoOrderPayItemVO item:payItemVOList){
					OpReturnRefundVO refVO = new OpReturnRefundVO();
					refVO.setRefundAmount(item.getPaymentAmount());
					refVO.setRefundType(item.getPayType());
					if(item.getPayType()==SoPaymentTypeEnum.TYPE_EXCHANGE.getId()){
						refVO.setRefundPointDeduction(item.getDeductionAmount());
					}
					returnRefundList.add(refVO);
				}
			}

			//无支付记录且应付金额为0时，补一条零金额退款记录
			if(CollectionUtils.isEmpty(returnRefundList) && so.getNeedToPayAmount().compareTo(BigDecimal.ZERO) ==0){
				// Refund type -1 marks this placeholder; when there are no pay records and the
				// amount due is above zero, the list stays empty.
				OpReturnRefundVO refVO = new OpReturnRefundVO();
				refVO.setRefundAmount(BigDecimal.ZERO);
				refVO.setRefundType(-1);
				returnRefundList.add(refVO);
			}

			returnRequest.setReturnRefundList(returnRefundList);

			List<ReturnSkuVO> roeList = new ArrayList<>();
			OpSoPackageSkuExample example = new OpSoPackageSkuExample();
			example.createCriteria().andSalesOrderIdEqualTo(soId);
			List<OpSoPackageSku> opSoPackageSkuList = opSoPackageSkuMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(opSoPackageSkuList)){
				for(OpSoPackageSku sku:opSoPackageSkuList){
					// Unit refund is the post-apportion price plus each positive per-unit
					// deduction; null or non-positive ones are skipped, e.g. 50 + 8 stored value +
					// 2 gift card = 60.
					BigDecimal unitRefundAmount = sku.getUnitPriceAfterApt();
					if(sku.getAptUAccountPayAmount()!=null && sku.getAptUAccountPayAmount().compareTo(BigDecimal.ZERO)>0){
						unitRefundAmount = unitRefundAmount.add(sku.getAptUAccountPayAmount());
					}
					if(sku.getAptUGiftCardAmount()!=null && sku.getAptUGiftCardAmount().compareTo(BigDecimal.ZERO)>0){
						unitRefundAmount = unitRefundAmount.add(sku.getAptUGiftCardAmount());
					}
                    if(sku.getUnitPointDeduction()!=null && sku.getUnitPointDeduction().compareTo(BigDecimal.ZERO)>0 ){
                        unitRefundAmount = unitRefundAmount.add(sku.getUnitPointDeduction());
                    }
					ReturnSkuVO roe = new ReturnSkuVO();
					roe.setPackageSkuId(sku.getId());
					roe.setSkuCode(sku.getSkuCode());
					roe.setQuantity(sku.getQuantity());
					roe.setUnitRefundAmount(unitRefundAmount);
					roe.setProductId(sku.getProductId());
					roe.setSpvId(sku.getSpvId());
					// 订单取消原因：用户填写的优先，未填写时使用默认原因
					roe.setRefundReason(StringUtils.isNotBlank(cancelReason)?cancelReason:"多拍错拍不想要");
					// Reason id 2 goes only with the default text; a user-written reason carries
					// no id.
					roe.setRefundReasonId(StringUtils.isNotBlank(cancelReason)?null:2);
					// Line total is unit refund times quantity, e.g. 60 × 3 = 180; quantity must
					// be non-null.
					roe.setTotalRefundAmount(unitRefundAmount.multiply(new BigDecimal(sku.getQuantity().intValue())));
					roe.setTotalRefundPoint(sku.getTotalPoint());
					roe.setTotalRefundPointDeduction(sku.getTotalPointDeduction());
					roe.setTotalRefundFund(sku.getAptFundPayAmount());
					roe.setApplyDeductFund(sku.getAptFundReturnAmount());
					roeList.add(roe);
				}
			}
			roeParams.setReturnRequest(returnRequest);
			roeParams.setRoeList(roeList);
			opReturnRequestService.newCutSku(roeParams);
			return true;
		}catch (Exception e ){
			throw e;
		}finally{
			//释放锁
			redisDistributLock.unLock(lockKey);
		}
	}

    
}
