package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.dto.PRefundDTO;
import com.ixdeto.payment.enums.PPaymentChannelGroupEnum;
import com.ixdeto.payment.enums.PPaymentStatusEnum;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.payment.vo.PRefundStatVO;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {
	
	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;

	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private RedisDistributLock redisDistributLock;

	@Autowired
	private CommDictionaryService commDictionaryService;
	
	@Autowired
	private PPaymentTradeService pPaymentTradeService;
	
	@Autowired
	private PPaymentService pPaymentService;
	
	//递归收集所有下级渠道售后单的ID
	private List<Long> getAllReturnSoIdList(List<String> codes, List<Long> soIds) {
		
		// Finds the channel after-sale orders (type 2) whose source code is one of the codes at
		// the current level.
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andSourceSoCodeIn(codes).andSalesOrderTypeEqualTo(2);
		
		List<OpSalesOrder> soList = opSalesOrderMapper.selectByExample(example);
		
		// The codes list is emptied and refilled with the child codes, so the caller's list is
		// consumed. soIds collects the ids from every level.
		codes.clear();
		if(CollectionUtils.isNotEmpty(soList)){
			for(OpSalesOrder so : soList){
				soIds.add(so.getId());
				codes.add(so.getCode());
			}
			// Recurses one level down. It stops only when a level returns no orders.
			return getAllReturnSoIdList(codes, soIds);
		}
		return soIds;
	}

	/**
	 * 判断订单是否包含"自动退款处理中"的任务
	 * 
	 * 包含时抛出异常，不包含时返回true
	 * 
	 * @param so
	 * @throws Exception 
	 */
	@Override
	public Boolean validateContainReturning(OpSalesOrderVO so) throws Exception {
		
		// A channel after-sale order with a source code is checked against its source sales order,
		// because refund trades are recorded under that code.
		if(so.getSalesOrderType().intValue() == 2 && StringUtils.isNotBlank(so.getSourceSoCode())){
			so = this.getSourceSalesOrder(so.getSourceSoCode());
		}
		
		// After that resolution, only type 1 orders are checked. Every other type passes.
		if(so.getSalesOrderType().intValue() != 1){
			return true;
		}
		
		List<PPaymentTradeVO> voList = pPaymentTradeService.getTradeListByOutTradeCode(so.getCode());
		Boolean paying = false;
		if(CollectionUtils.isNotEmpty(voList)){
			for(PPaymentTradeVO vo:voList){
				// A refund trade counts as in progress when its status is PAY or PAYING.
				if(PTransTypeEnum.ORDER_REFUND == vo.getTransType() && 
						(PPaymentStatusEnum.PAY == vo.getStatus() || PPaymentStatusEnum.PAYING == vo.getStatus() )){
					paying = true;
					break;
				}
			}
		}
		
		// A refund in progress raises an error, so this method never returns false.
		if(paying){
			throw new OperationException("9999", "订单包含自动退款处理中的任务，请稍后再次确认退款结果");
		}
		
		return true;
	}
	
	/**
	 * 判断订单是否走自动退款
	 * 
	 * 非渠道订单、未支付、售后金额大于阀值、仅退款类型、实收金额小于申请金额、有残次时均属于财务人工处理类型，不自动退款
	 * 
	 * @param isCancel
	 * @param reqVo
	 * @return 可自动退款时返回"true"，否则返回原因
	 */
	@Override
	public String validateAutoReturn(Boolean isCancel, OpReturnRequestVO reqVo) {
		
		OpSalesOrderVO so = opSalesOrderInnerService.findSalesOrderVOById(reqVo.getSalesOrderId(),false);

		String content = "";
		//非渠道销售单、渠道售后单不走自动退款接口
		if(so.getSalesOrderType().intValue() != 1 && so.getSalesOrderType().intValue() != 2){
			content = "非渠道销售单、渠道换货单、退款已进入财务人工处理";
			return content;
		}
		
		// Payment lookup uses the source order. reqVo and its amounts still belong to the original
		// request.
		if(so.getSalesOrderType().intValue() == 2 && StringUtils.isNotBlank(so.getSourceSoCode())){
			so = this.getSourceSalesOrder(so.getSourceSoCode());
		}

		// 校验当前单是否已支付
		List<PPaymentTradeVO> paymentTradeVOList = pPaymentTradeService.getPaidByOutTradeCode(so.getCode());
		if(CollectionUtils.isEmpty(paymentTradeVOList)){
			content = "退款已进入财务人工处理";
			return content;
		}

		//校验是否超过了阀值
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("FINANCE_REFUND_THRESHOLD");
		if(CollectionUtils.isNotEmpty(commDictionaryList)){
			// The threshold is read from the name of the first dictionary entry. If no entry
			// exists, the limit check is skipped.
			BigDecimal threshold = new BigDecimal(commDictionaryList.get(0).getDictName());
			// The comparison is strict, so an amount equal to the threshold can still be refunded
			// automatically.
			if(this.getBigDecimal(reqVo.getAllAmount()).compareTo(threshold) > 0){
				content = "超过限额，退款已进入财务人工处理";
				return content;
			}
		}

		//取消时不需要校验sku
		if(!isCancel){
			
			//仅退款类型走财务人工处理
			if(reqVo.getAftersaleType().intValue() == 1){
				content = "【仅退款类型】，退款已进入财务人工处理";
				return content;
			}
			
			//获取申请sku明细
			OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
			example.createCriteria().andReturnRequestIdEqualTo(reqVo.getId());
			List<OpReturnRequestSku> skuList = opReturnRequestSkuMapper.selectByExample(example);
			
			if(CollectionUtils.isNotEmpty(skuList)){
				
				Integer totalDamge = 0;
				for(OpReturnRequestSku sku : skuList){
					//实收商品对应金额（单件退款金额*(实收数量+残次数量)）
					if(sku.getUnitRefundAmount().multiply(new BigDecimal(sku.getReceivedQuantity().intValue() + sku.getDamagedQuantity().intValue())).compareTo(sku.getAllAmount()) < 0){
						content = "[" + sku.getSkuCode() + "] 实收商品对应金额小于申请金额,退款已进入财务人工处理";
						// The loop stops at the first sku that falls short, so later skus are not
						// examined.
						break;
					}
					
					//残次总数
					totalDamge = totalDamge + sku.getDamagedQuantity();
				}
				
				if(StringUtils.isNotBlank(content)){
					return content;
				}
				
				// 有残次时走人工处理
				if(totalDamge > 0){
					content = "实收残次数量>0,退款已进入财务人工处理";
					return content;
				}
				
				content = "true";
			}else{
				// A non-cancel request with no sku rows raises an error instead of returning a
				// reason.
				throw new OperationException("999999", "查询不到符合的退货sku信息");
			}
		}else{
			content = "true";
		}
		
		return content;
	}

	/**
	 * 售后退款单自动退款流程，支付宝/微信类型发起退款
	 * 
	 * @param so
	 * @param refundVO
	 * @return 失败时返回失败信息，否则返回空串
	 */
	@Override
	public String autoReturn(OpSalesOrderVO so, OpReturnRefundVO refundVO) {
		
		String responseContent = "";
		
		// The lock is per refund id, so concurrent calls for one refund do not start two refunds.
		String lockKey = "lock:scm:autoRefund:" + refundVO.getId();
		
		try{
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.SECONDS);
			if(!getLock){
				log.info("autoRefund 获取锁失败   false");
				// Failing to get the lock returns an empty string, which is the same value as
				// success.
				return "";
			}
			
			Integer payType = refundVO.getRefundType();
			String payname = "";
			// 判断售后类型，支付宝/微信的走退款流程
			if(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId()
					|| payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId()
					){
				
				if(so.getSalesOrderType().equals(2)){
					so=this.getSourceSalesOrder(so.getSourceSoCode());
				}
	    		
	        	List<PPaymentTradeVO> paymentTradeVOList = pPaymentTradeService.getPaidByOutTradeCode(so.getCode());
	        	
	        	if(CollectionUtils.isEmpty(paymentTradeVOList)){
	        		responseContent = "查询订单付款流水记录为空,自动退款失败";
	        		return responseContent;
	        	}
	        	
				// This business code identifies the refund to the payment service and is used for
				// both the stat lookup and the refund request.
				String businessCode = refundVO.getReturnRequestCode()+"_"+refundVO.getId();
				
				PRefundStatVO vo = pPaymentTradeService.getRefundStat(so.getCode(), businessCode);
				
				// A refund is started only if nothing has been refunded yet under this business
				// code, so a repeated call does not pay out twice.
				if(vo == null || !vo.isRefund()){
					
					PRefundDTO dto = new PRefundDTO();
					
					MemberVO member = this.memberQueryService.getByCode(so.getMemberCode());
					dto.setMemberId(member.getId());
					dto.setAccessWay(AccessWayEnum.UNKNOWN);
					dto.setChannelCode(so.getChannelCode());
					dto.setOutTradeCode(so.getCode());
					dto.setPaymentBusinessCode(businessCode);
					dto.setPaymentAmount(refundVO.getRefundAmount());
					dto.setTransType(PTransTypeEnum.ORDER_REFUND);
					
					// Only Alipay and WeChat reach this branch, so any non-Alipay type goes to
					// WXPAY.
					if(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId()){
						dto.setRefundChannel(PPaymentChannelGroupEnum.ALIPAY);
						payname = "支付宝";
					}else {
						dto.setRefundChannel(PPaymentChannelGroupEnum.WXPAY);
						payname = "微信";
					}
					
					log.info("---businessCode："+businessCode+",自动退款开始--");
					ServiceResp<Boolean> resp = pPaymentService.refund(dto);
					
					boolean success = resp.isSuccess();
	        		if(!success){
	        			responseContent = "自动退款失败，发起时间为："+DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在"+ payname+ "后台确认结果后继续操作");
	        		}
					log.info("---businessCode："+businessCode+",自动退款结束，退款结果："+success);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			redisDistributLock.unLock(lockKey);
		}
		return responseContent;
	}

	@Override
	public List<OpReturnRequestSku> countSkuTotalByPkgSkuIdList(List<Long> pkgSkuIdList){
		return opReturnRequestMapper.countSkuTotalByPkgSkuIdList(pkgSkuIdList);
	}
	
	@Override
	public List<OpReturnRequest> countCutTotalBySoIdList(List<Long> soIdList){
		return opReturnRequestMapper.countCutTotalBySoIdList(soIdList);
	}

	//退款金额变化时，优先分给运费，其余分给申请单的sku
	private OpReturnRequest tmallEditAllAmount(BigDecimal refundMoney, BigDecimal soCarrigeAmount,
			OpReturnRequest returnRequest) throws Exception {
		soCarrigeAmount = this.getBigDecimal(soCarrigeAmount);
		// BigDecimal.equals also compares scale, so 10.0 and 10.00 count as a change and cause an
		// update.
		if(!returnRequest.getRefundAmount().equals(refundMoney)){
			OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
			example.createCriteria().andReturnRequestIdEqualTo(returnRequest.getId());
			List<OpReturnRequestSku> skuList = opReturnRequestSkuMapper.selectByExample(example);
			// The whole sku share is written to the first sku row only.
			OpReturnRequestSku reqSku = skuList.get(0);
			
			// Carriage is re-split only if the request already refunds some carriage.
			if(this.getBigDecimal(returnRequest.getRefundCarriageAmount()).compareTo(BigDecimal.ZERO) > 0){
				BigDecimal carrigeAmount = refundMoney;
				// Example: with order carriage 10, a refund of 50 gives 10 for carriage and 40 for
				// the sku. A refund of 8 gives 8 for carriage and 0 for the sku.
				if(refundMoney.compareTo(soCarrigeAmount) > 0){
					carrigeAmount = soCarrigeAmount;
					reqSku.setAllAmount(refundMoney.subtract(carrigeAmount));
				}else{
					reqSku.setAllAmount(BigDecimal.ZERO);
				}
				returnRequest.setRefundCarriageAmount(carrigeAmount);
			}else{
				reqSku.setAllAmount(refundMoney);
			}
			
			returnRequest.setRefundAmount(refundMoney);
			returnRequest.setAllAmount(refundMoney);
			opReturnRequestMapper.updateByPrimaryKeySelective(returnRequest);
			opReturnRequestSkuMapper.updateByPrimaryKeySelective(reqSku);
		}
		return returnRequest;
	}

}
