package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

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
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
    private WWhCommandService wWhCommandService;
	
	
	/**
	 * Builds one refund row per entry of the request's refund list and returns the failure text
	 * from automatic completion, or "" when none failed. It throws OP0004 when the request, its id
	 * or its refund list is missing or empty. isCut must not be null, because it is unboxed; 1
	 * links rows to the cut request, any other value to the return request.
	 */
	private String createRefundList(OpSalesOrderVO soVO,OpReturnRequestVO returnRequest,Integer reufundStatus,Integer isCut) {
		String responseContent = "";
		if (returnRequest != null && returnRequest.getId() != null && !CollectionUtils.isEmpty(returnRequest.getReturnRefundList())) {
			
			Long operId = returnRequest.getOperatorId();
			String operName = returnRequest.getOperatorName();
			// With no operator on the request, the rows are recorded as operator 1, "system".
			if (EmptyUtil.isEmpty(operId)) {
				operId = 1L;
				operName = "system";
			}
			Boolean skip = false;// 是否跳过财务打款环节
			Boolean auto = false;//是否自动完成打款环节
			// Skip and auto only apply when rows are created as waiting for refund. For any other
			// status the rows are inserted and nothing is finished.
			if(reufundStatus == OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND){
				skip = returnRequest.getForPaymentType()!=null&&returnRequest.getForPaymentType()==2?true:false;
				// validateAutoReturn signals "auto-pay allowed" with the exact string "true". Any
				// other text leaves auto false.
				String content = validateAutoReturn(isCut==1,returnRequest);
				if("true".equals(content)){
					auto = true;
					content="";
				}
			}
			List<Long> refIds = new ArrayList<Long>();
			for (OpReturnRefundVO vo : returnRequest.getReturnRefundList()) {
				
				BigDecimal realRefundAmount = vo.getRealRefundAmount();
				// When no real amount is given, it is derived from the refund amount minus the
				// discount amount, e.g. 100.00 - 15.00 = 85.00.
				if(realRefundAmount==null){
					realRefundAmount = getBigDecimal(vo.getRefundAmount()).subtract(getBigDecimal(vo.getRefundDiscountAmount()));
				}
				
				Integer payType = vo.getRefundType();
				OpReturnRefund opReturnRefund = new OpReturnRefund();
				opReturnRefund.setSalesOrderId(returnRequest.getSalesOrderId());
				opReturnRefund.setRefundAccount(returnRequest.getRefundAccount());
				opReturnRefund.setRefundAmount(vo.getRefundAmount());
				opReturnRefund.setPreRefundAmount(vo.getRefundAmount());// 预退款金额
				opReturnRefund.setRefundDiscountAmount(vo.getRefundDiscountAmount());// 折后金额
				opReturnRefund.setRealRefundAmount(realRefundAmount);
				opReturnRefund.setRefundAllamount(vo.getRefundAmount());// 退款总金额
				opReturnRefund.setRefundType(payType);
				opReturnRefund.setCreateTime(DateUtil.getNow());
				opReturnRefund.setRemark(returnRequest.getRemark());
				opReturnRefund.setRefundReason(returnRequest.getRefundReason());
				opReturnRefund.setRefundStatus(reufundStatus);
				opReturnRefund.setOperatorId(operId);
				opReturnRefund.setOperatorName(operName);
				// Point deduction is copied only for exchange-type refunds.
				if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
					opReturnRefund.setRefundPointDeduction(vo.getRefundPointDeduction());
				}
				if(isCut==1)opReturnRefund.setCutRequestId(returnRequest.getId());
				else opReturnRefund.setReturnRequestId(returnRequest.getId());
				
				Long refundId = opReturnRefundService.createReturnRefund(opReturnRefund);
				refIds.add(refundId);
			}
			// The rows are read back by id, so the completion step below works on the stored
			// records.
			if (CollectionUtils.isNotEmpty(refIds)) {
				OpReturnRefundExample example = new OpReturnRefundExample();
				example.createCriteria().andIdIn(refIds);
				List<OpReturnRefund> refList = opReturnRefundMapper.selectByExample(example);
				if (CollectionUtils.isNotEmpty(refList)) {
					for (OpReturnRefund ref : refList) {
						//打款环节决断
						Boolean thisSkip = skip;
						String finishError = "";//自动完成打款环节的失败信息
						Integer payType = ref.getRefundType();
						String payName = "";
						if(payType!=null&&SoPaymentTypeEnum.getEnumById(payType)!=null){
							payName = SoPaymentTypeEnum.getEnumById(payType).getName();
						}
						if(reufundStatus == OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND){
							if(thisSkip){
								//do nothing
							}else{
								//无需线上打款：礼品卡、积分支付、金额为0 标记skip 无需财务操作直接完成退款
								if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId() ||
										 payType == SoPaymentTypeEnum.TYPE_GIFT_CARD.getId() ||
										 payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId() ||
										 getBigDecimal(ref.getRefundAmount()).compareTo(BigDecimal.ZERO) == 0 ||
										 payType == SoPaymentTypeEnum.TYPE_FUND.getId() ) {
									thisSkip = true;
								}
								
								//线上自动打款，标记skip，后续调用线上接口完成退款
								else if(auto
										&&(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId()
										|| payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId()
										|| payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId()
											)){
									thisSkip = true;
									ref.setNeedAutoRefund(true);//标记需要自动打款，用来处理提示
								}
							}
							// Finishing is attempted per row. A failure is caught, so the other
							// rows and the insert above still go ahead.
							if(thisSkip){//如判断完成标记了skip，则自动完成打款
								try {
									opReturnRefundService.finishReturnRefund(ref,soVO.getMemberCode());
								} catch (Exception e) {
	
									e.printStackTrace();
									responseContent += "["+payName+"]scm 系统自动完成退款失败;";
									// Rows meant for online auto-pay get a message asking finance
									// to check the payment platform. Other rows get a generic
									// "contact finance" message.
									if(ref.getNeedAutoRefund()){
										finishError = "自动退款失败，发起时间为："+DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在"+payName+"后台确认结果后继续操作");
									}else{
										finishError = "scm 系统自动完成退款失败，请联系财务完成退款";
									}
								}
							}
							//统一
							if(StringUtils.isNotBlank(finishError)){
								OpReturnRefund update = new OpReturnRefund();
								update.setId(ref.getId());update.setRefundReason(finishError);
								opReturnRefundService.update(update);
							}
						}
					}
				}
			}
			return responseContent;
		} else {
			throw new OperationException("OP0004", "构建退款单参数有误！");
		}
	
	}

	@Override
	@Transactional
	public Boolean auditReturnStatusCheck(long returnRequestId, BigDecimal refundAmount, Boolean agree) throws Exception {
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        if (NullUtil.isNull(returnRequest)) {
            throw new OperationException("OP0004", "匹配不到退换货单");
        }
        if (!returnRequest.getReturnStatus().equals(OpReturnRequest.STATUS_WAITING_CHECK)) {
            throw new OperationException("OP0004", "退货单必须是待审核状态");
        }
        if (agree) {
            if (refundAmount.compareTo(BigDecimal.ZERO) == -1) {
                throw new OperationException("OP0004", "退款金额不正确");
            }
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_RECEIVE);
            returnRequest.setRefundAmount(refundAmount);
        } else {
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_CANCLE);
        }
        // An update that touches no row is treated as failure.
        if (opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0) {
            throw new OperationException("OP0004", "更新失败");
        }
        if(agree){
            WhCommandVO whCommand = bulidWhCommandForReturn(returnRequest, this.findOpReturnRequestSkuByRequestId(returnRequestId));
            // A warehouse return-in command is only created when at least one SKU line was built
            // for it.
            if(CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())){
                wWhCommandService.createCommand(whCommand);
            }
        }
        return true;
    }

	@Override
	@Transactional
	public Boolean auditReturnStatusCheckAfterReceive(OpReturnRequestVO opReturnRequestVO, Boolean agree, Boolean skip,Long operatorId,String operatorName) {
	    
	    Long returnRequestId = opReturnRequestVO.getId();
		BigDecimal refundAmount = opReturnRequestVO.getRefundAmount();
	    
        // Same flow as the pre-receive check, but the request must be waiting for the post-receive
        // check. Agreeing also copies the carriage, cross-border and limit fee amounts from the
        // VO.
        if (NullUtil.isNull(returnRequestId)) {
            throw new OperationException("OP0004", "退货单id不能为空");
        }
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        if (NullUtil.isNull(returnRequest)) {
            throw new OperationException("OP0004", "匹配不到退货单");
        }
        if (!returnRequest.getReturnStatus().equals(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE)) {
            throw new OperationException("OP0004", "退货单必须是待审核入库情况状态");
        }
        if(agree){
            if (refundAmount.compareTo(BigDecimal.ZERO) == -1) {
                throw new OperationException("OP0004", "退款金额不正确");
            }
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_FINISHED);
            returnRequest.setFinishTime(DateUtil.getNow());
            returnRequest.setRefundAmount(refundAmount);
        	returnRequest.setRefundCarriageAmount(opReturnRequestVO.getRefundCarriageAmount());
        	returnRequest.setRefundCrossBorderFee(opReturnRequestVO.getRefundCrossBorderFee());
        	returnRequest.setRefundLimitFeeAmount(opReturnRequestVO.getRefundLimitFeeAmount());
        }else{
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_CANCLE);
        }
        if (opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0) {
            throw new OperationException("OP0004", "更新失败");
        }
        
        if(agree){
        	// The refund records are created only after the status update succeeds. A false result
        	// is turned into an exception.
        	Boolean returnRefundResult = this.createReturnRefund(returnRequest, skip,operatorId,operatorName);
        	if(!returnRefundResult){
        		throw new OperationException("OP0004", "创建财务打款记录失败");
        	}
        	List<OpReturnRequestSku> opReturnRequestSkuList = this.findOpReturnRequestSkuByRequestId(returnRequestId);
        	OpSalesOrder so = opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId());
			// Points are only deducted for orders with a member code and sales order type 1 or 2.
			// The extra amount passed is carriage plus limit fee, so both must be non-null here.
			if(EmptyUtil.isNotEmpty(so.getMemberCode()) && (so.getSalesOrderType().equals(1) || so.getSalesOrderType().equals(2))){
				substractPoint(so,opReturnRequestSkuList,returnRequest.getRefundCarriageAmount().add(returnRequest.getRefundLimitFeeAmount()));
			}
			this.incrementPrepared(opReturnRequestSkuList);
        }
        
        return true;
    }

	@Override
	@Transactional
	public Boolean auditExchangeStatusCheckAfterReceive(long returnRequestId, List<ExchangeSkuVO> exchangeSkuVOList, Boolean agree)
            throws Exception {
        // Unlike the return checks, this method does not look at the request's current status
        // before updating it.
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        if (NullUtil.isNull(returnRequest)) {
            throw new OperationException("OP0004", "匹配不到换货单");
        }
        if (agree) {
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_FINISHED);
            returnRequest.setFinishTime(DateUtil.getNow());
        } else {
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_CANCLE);
        }
        if (opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0) {
            throw new OperationException("OP0004", "更新失败");
        }
        if (agree) {
        	// 1.完成退货入库单
            this.finishCommand(returnRequest.getCode(), returnRequest.getId());
            // 2.更新换货订单状态
            OpSalesOrderVO exchangeSo = opSalesOrderInnerService.findSalesOrderVOByCode(returnRequest.getChangeOrderCode(), true);
            OpSalesOrder updateSO = new OpSalesOrder();
            updateSO.setId(exchangeSo.getId());
            updateSO.setSalesOrderStatus(10);
            if (opSalesOrderInnerService.updateOpSalesOrder(updateSO) == 0) {
                throw new OperationException("OP0004", "换货订单更新状态失败");
            }
            Date planedDeliveryDate = new Date();
            int day = 0;
            try {
                day = DateUtil.daysBetween(new Date(), planedDeliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Exchanges approved after 16:00:01 get a planned delivery date of the next day. For
            // example, an approval at 17:30 moves the date to tomorrow.
            if (day == 0 && DateUtil.isInTime("16:00:01", "23:59:59")) {
                // 16点之后发起的换货，计划发货日期顺延一天
                Calendar cal = Calendar.getInstance();
                cal.setTime((Calendar.getInstance()).getTime());
                cal.add(Calendar.DAY_OF_YEAR, 1);
                planedDeliveryDate = cal.getTime();
            }

            List<OpSoPackageVO> packageVoList = exchangeSo.getOpSoPackageVOList();
            if (CollectionUtils.isNotEmpty(packageVoList)) {
                for (OpSoPackageVO vo : packageVoList) {
                    OpSoPackage pa = new OpSoPackage();
                    pa.setId(vo.getId());
                    pa.setPlanedDeliveryDate(planedDeliveryDate);
                    // The selective update changes only the planned delivery date of each package.
                    opSoPackageMapper.updateByPrimaryKeySelective(pa);
                }
            }
            
            // 3.换货单自动审核
            opSalesOrderInnerService.auditSalesOrder(exchangeSo.getId());
        } else {
            // 取消换货订单
            opSalesOrderInnerService.cancleSalesOrder(opSalesOrderInnerService.findSalesOrderByCode(returnRequest.getChangeOrderCode()).getId(), true, false);
        }
        return true;
    }

	@Override
    @Transactional
    public Boolean cancleReturnSO(long returnRequestId) throws Exception {
        // A return-in command must exist for the request's code, since its status is read without
        // a null check.
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        Boolean result = this.cancleReturnRequest(returnRequest);
        OperationExceptionAssert.isTrue(result, "取消returnRequest失败");
        WhCommandVO whCommand = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode(), false);
        Integer commandStatus = whCommand.getCommandStatus();
        // Finished, quality-finished and cancelled commands are left unchanged. In-processing and
        // shortage commands are cancelled, and every other status is finished.
        if (!(WhCommandVO.STATUS_FINISHED.equals(commandStatus) || WhCommandVO.STATUS_QUALITY_FINISHED.equals(commandStatus) || WhCommandVO.STATUS_CANCELED
                .equals(commandStatus))) {
            if (WhCommandVO.STATUS_IN_PROCESSING.equals(commandStatus) || WhCommandVO.STATUS_SHORTAGES.equals(commandStatus)) {
                wWhCommandService.cancelCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode());
            } else {
                this.finishCommand(returnRequest.getCode(), returnRequestId);
            }
        }
        // All refund rows linked to this request are marked cancelled, whatever their current
        // status.
        opReturnRefundMapper.updateRefundStatusByReqId(returnRequestId, OpReturnRefund.REFUND_STATUS_CANCEL);
        return true;
    }
	@Override
	@Transactional
    public Boolean cancleExchangeSO(long returnRequestId,Long operatorId) throws Exception{
        // The request is read before cancleReturnSO runs, so its code and change order code are
        // taken from the row as it was before the cancel.
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        Boolean result = this.cancleReturnSO(returnRequestId);
        OperationExceptionAssert.isTrue(result, "取消returnRequest失败");
        String dispatchWarehouseCode = "";
        OpSalesOrderVO so = opSalesOrderInnerService.findSalesOrderVOByCode(returnRequest.getChangeOrderCode(),true);
        opSalesOrderInnerService.cancleSalesOrder(so.getId(), true, false);
        if(CollectionUtils.isNotEmpty(so.getOpSoPackageVOList())){
            // The dispatch warehouse comes from the first package only. With no packages it stays
            // "", and the stock sync below then matches no warehouse.
            dispatchWarehouseCode = so.getOpSoPackageVOList().get(0).getDispatchWarehouseCode();
        }
		// 退换货同步天猫/京东库存
		List<ReturnSkuVO> returnList = new ArrayList<ReturnSkuVO>();
		OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(returnRequest.getId());
		List<OpReturnRequestSku> skuList = opReturnRequestSkuMapper.selectByExample(example);
		// Stock is synced only when the request has SKU lines.
		if(CollectionUtils.isNotEmpty(skuList)){
			for (OpReturnRequestSku sku : skuList) {
				ReturnSkuVO skuVO = new ReturnSkuVO();
				BeanUtils.copyProperties(sku, skuVO);
				returnList.add(skuVO);
			}
			this.syncTmallOrJdStock(dispatchWarehouseCode, so.getChannelCode(), returnRequest.getCode(), returnList, operatorId);
		}
        return true;
    }
	
	private void syncTmallOrJdStock(String dispatchWarehouseCode, String channelCode, String reqCode, List<ReturnSkuVO> returnList ,Long operatorId) {
		
		if(CollectionUtils.isNotEmpty(returnList)){
	
			// The first two warehouse codes sync to Tmall and the next two to JD. Any other code
			// syncs nothing.
			if (dispatchWarehouseCode.equals("WH000275910275")|| dispatchWarehouseCode.equals("WH020600010121")) {
				this.syncTmallStock(returnList, reqCode, channelCode, operatorId, true);
			}else if(dispatchWarehouseCode.equals("WH020600010195")||dispatchWarehouseCode.equals("WH000332910332")) {
				this.syncJdStock(returnList, reqCode, dispatchWarehouseCode, operatorId, true);
			}
		}
	}
	
}
