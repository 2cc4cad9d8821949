package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallReturnSynchronizationVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {
	
	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;
	
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    
    @Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
    
    @Autowired
 	private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
    
    @Autowired
    private WWhCommandService wWhCommandService;

	@Override
	@Transactional(rollbackFor=Throwable.class)
	public Boolean sellorAgreeGoods(Long reqId, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception{
		OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
		if(NullUtil.isNull(returnRequest)) throw new OperationException("OP0004", "匹配不到退换货单");
		Integer status = returnRequest.getReturnStatus();
		Integer sourceType = returnRequest.getSourceType();
		Integer updateStatus = OpReturnRequest.STATUS_BUYER_DELIVER;
		if(sourceType == null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
			if (!OpReturnRequest.STATUS_WAITING_CHECK.equals(status)) {
				throw new OperationException("OP0004", "必须为待处理的状态！");
			}
		}else{
            // Throws only when the status is neither waiting-check nor seller-refused and there is
            // no delivery code, so a request with a delivery code passes in any status.
            if (!(OpReturnRequest.STATUS_WAITING_CHECK.equals(status) || OpReturnRequest.STATUS_SELLEL_REFUSE
					.equals(status)) && StringUtils.isBlank(returnRequest.getDeliveryCode())) {
				throw new OperationException("OP0004", "必须为待处理或者卖家拒绝的状态！");
            }
            WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(
					WhCommandVO.TYPE_RETURN_IN,
            		returnRequest.getCode(), true);
            
            // Reopening a seller-refused request puts its existing return-in warehouse command
            // back to in-processing.
            if (OpReturnRequest.STATUS_SELLEL_REFUSE
					.equals(status) && command != null) {
				wWhCommandService.updateCommandStatusById(
						Integer.parseInt(command.getId().toString()),
						WhCommandVO.STATUS_IN_PROCESSING);
            }
		}

		// A delivery code moves the target status to seller-delivery, which the receipt check
		// below may still override.
		if(StringUtils.isNotBlank(returnRequest.getDeliveryCode())){
			updateStatus = OpReturnRequest.STATUS_SELLEL_DELIVERY;
		}
		Boolean recieve = true;
		// Only when every SKU has quantity equal to received plus damaged does the request go to
		// waiting-check-after-receive; an empty SKU list leaves the earlier target.
		List<OpReturnRequestSkuVO> skuList = opReturnRequestSkuMapper.selectByReturnRequestId(reqId);
		if(CollectionUtils.isNotEmpty(skuList)){
			for(OpReturnRequestSkuVO sku : skuList){
				if(sku.getQuantity() != sku.getReceivedQuantity() + sku.getDamagedQuantity()){
					recieve = false;
				}
			}
			if(recieve){
				updateStatus = OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE;
			}
		}
		
		OpReturnRequest update = new OpReturnRequest();
		update.setId(reqId);
		update.setReturnStatus(updateStatus);
		opReturnRequestMapper.updateByPrimaryKeySelective(update);
		// Tmall is told only for non-exchange requests, operate source 1 and source type 2, and
		// only if the refund has no unusual record.
		if((returnRequest.getIsChange() == 0) && (operateSourceType != null) && (operateSourceType == 1)
				&& (sourceType != null) && (sourceType == 2)){
			OpReturnUnusualExample example = new OpReturnUnusualExample();
			example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
			List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
			if(CollectionUtils.isEmpty(unusual)){
				String name = "Example Shop";// 退款发货快递收货人姓名
				String address = opTmallReturnSynchronizationVO.getAddress();// 退款发货快递地址
				String post = opTmallReturnSynchronizationVO.getPost();// 退款发货快递邮编
				String tel = opTmallReturnSynchronizationVO.getTel();// 退款发货快递联系电话
				String mobile = opTmallReturnSynchronizationVO.getTel();// 退款发货快递手机号码
				String remark = opTmallReturnSynchronizationVO.getRemark();// 退款发货快递备注信息
				Long sellerAddressId = opTmallReturnSynchronizationVO.getSellerAddressId();//退货地址id
				// The outer refund id must parse as a long. A parse error or a false result
				// throws, and rollbackFor Throwable undoes the status update above.
				Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundGoodsAgree(Long.parseLong(String.valueOf(returnRequest.getOuterRefundId())), 
						name, address, post, tel, mobile, remark, sellerAddressId, 0, returnRequest.getRequestChannelCode());
				if(!success){//同步天猫状态失败抛出异常
					throw new OperationException("OP0004", "同步天猫失败！");
				}
			}
		}
		
		return true;
	}
	
	@Override
	@Transactional(rollbackFor=Throwable.class)
	public Boolean finishReturn(List<Long> reqIdList, Long operatorId, String operatorName, Integer operateSourceType,String messageCode) throws Exception{
		List<OpReturnRequest> sysTmall = new ArrayList<OpReturnRequest>();
		// Requests are handled in ascending id order. The caller's list is sorted in place, so an
		// unmodifiable list or a null id makes this throw before any update.
		Collections.sort(reqIdList);
		// Holds the channel code of the last request handled, and that one code is used for the
		// single batched Tmall call at the end.
		String channelCode = "";
		for(Long reqId : reqIdList){
			OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
			if(NullUtil.isNull(returnRequest)) throw new OperationException("OP0004", "匹配不到退货单");
			channelCode = returnRequest.getRequestChannelCode();
			if (OpReturnRequest.STATUS_FINISHED.equals(returnRequest.getReturnStatus()))
				throw new OperationException("OP0004", "退货单已完成！");
			Integer sourceType = returnRequest.getSourceType();
			Integer forPaymentType = returnRequest.getForPaymentType();
			Integer status =  OpReturnRequest.STATUS_WAITING_REFUND;
			// Exchanges go straight to finished and, after their warehouse command is finished,
			// skip refunds, points, Tmall sync and incrementPrepared.
			if(returnRequest.getIsChange() == 1){
				status =  OpReturnRequest.STATUS_FINISHED;
			}
			
			OpReturnRequest update = new OpReturnRequest();
			update.setId(reqId);
			update.setReturnStatus(status);
			update.setFinishTime(new Date());
			opReturnRequestMapper.updateByPrimaryKeySelective(update);
			this.finishCommand(returnRequest.getCode(), reqId);
			if(returnRequest.getIsChange() == 0){
				opReturnRefundMapper.updateRefundStatusByReqId(reqId, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
			}else{
				continue;
			}

			Boolean auto = false;
			Boolean skip = false;
			OpReturnRequestVO reqVo = new OpReturnRequestVO();
			BeanUtils.copyProperties(returnRequest, reqVo);
			OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(returnRequest.getSalesOrderId(), false);

			// SCM or null source with payment type 2, and Tmall source, set skip. Other SCM
			// requests refund automatically only when validateAutoReturn returns "true". Any other
			// source sets neither flag.
			if(sourceType == null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
				if(forPaymentType != null && forPaymentType == 2){
					skip = true;
				}else{
					String content = validateAutoReturn(false,reqVo);
					if("true".equals(content)){
						auto = true;
						content = "";
					}
				}
			}else if(sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)){
				skip = true;
			}
			
			List<OpReturnRefund> refundList = opReturnRefundService.findReturnRefundByRequestId(reqId);
			if(CollectionUtils.isNotEmpty(refundList)){
				String memberCode = "";
				if(soVO != null){
					memberCode = soVO.getMemberCode();
				}
				for(OpReturnRefund ref : refundList){//退货单关联的退款记录
					// When skip is set, every refund is completed directly without the pay-type
					// check below; skip does not mean leave the refund open.
					Boolean completeRefund = skip;
					Integer payType = ref.getRefundType();
					if(!completeRefund){
						if(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId() || payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId() || payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId()){
							// Alipay, WeChat and quick-pass refunds complete only on the automatic
							// path, and are flagged so a failure gets the finance follow-up
							// message.
							if(auto){
								completeRefund = true;
								ref.setNeedAutoRefund(true);
							}
						}else if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId() || payType == SoPaymentTypeEnum.TYPE_GIFT_CARD.getId()
								|| payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId() || payType == SoPaymentTypeEnum.TYPE_FUND.getId() || getBigDecimal(ref.getRefundAmount()) == BigDecimal.ZERO) {
							completeRefund = true;
						}
					}
					if(completeRefund){
						String finishError = "";
						log.info("------------------------自动完成退款,退款单id："+ref.getId());
						// A failure here is caught so the return still finishes; the error text is
						// saved as the refund reason instead.
						try {
							opReturnRefundService.finishReturnRefund(ref,memberCode);
						} catch (Exception e) {
							e.printStackTrace();
							if(ref.getNeedAutoRefund()){
								String payName = "";
								if(payType != null && SoPaymentTypeEnum.getEnumById(payType) !=null){
									payName = SoPaymentTypeEnum.getEnumById(payType).getName();
								}
								finishError = "自动退款失败，发起时间为："+DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在"+payName+"后台确认结果后继续操作");
							}else{
								finishError = "scm 系统自动完成退款失败，请联系财务完成退款";
							}
						}
						
						if(StringUtils.isNotBlank(finishError)){
							OpReturnRefund updateRefund = new OpReturnRefund();
							updateRefund.setId(ref.getId());
							updateRefund.setRefundReason(finishError);
							opReturnRefundService.update(updateRefund);
						}
					}else{
						log.info("------------------------" + returnRequest.getCode() + "不符合自动完成退款,退款单id："+ref.getId() + ",skip:" + skip + ",completeRefund:" + completeRefund);
					}
				}
			}
						
			List<OpReturnRequestSku> opReturnRequestSkuList = this.findOpReturnRequestSkuByRequestId(reqId);
			
			OpSalesOrder soSys = opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId());
			// Points are deducted only for orders with a member code and sales-order type 1 or 2.
			// Refunded carriage plus limit fee is passed along with the SKUs.
			if(EmptyUtil.isNotEmpty(soSys.getMemberCode()) && (soSys.getSalesOrderType().equals(1) || soSys.getSalesOrderType().equals(2))){
				this.substractPoint(soSys, opReturnRequestSkuList,returnRequest.getRefundCarriageAmount().add(returnRequest.getRefundLimitFeeAmount()));// 扣除积分
			}
			//天猫来源且无异常记录的退货单待同步天猫
			if(operateSourceType != null && operateSourceType == 1){
				if(sourceType != null && sourceType == OpReturnRequest.SOURCE_TYPE_TMALL){
					OpReturnUnusualExample example = new OpReturnUnusualExample();
					example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
					List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
					if(CollectionUtils.isEmpty(unusual)){
						sysTmall.add(returnRequest);
					}
				}
			}
			this.incrementPrepared(opReturnRequestSkuList);
		}

		// All collected Tmall requests are sent in one call after the loop. Any failure, including
		// a false result, throws and rolls back every request in the batch.
		if(CollectionUtils.isNotEmpty(sysTmall)){
			String refundInfos = this.getTmallVersion(sysTmall);
			try {
				Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree(messageCode, refundInfos, channelCode);
				if(!success){
					throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
				}
			} catch (Exception e) {
				throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
			}
		}
		return true;
	}

}
