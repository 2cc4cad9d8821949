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
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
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
	@Transactional(rollbackFor = Throwable.class)
	public Boolean finishReturn(OpReturnRequestVO vo, Integer operateSourceType, String messageCode) throws Exception {
		List<Long> reqIdList = vo.getIdList();
		List<OpReturnRequest> sysTmall = new ArrayList<OpReturnRequest>();
		// Requests are handled in ascending id order, and the sort reorders the caller's own list.
		// An empty list skips the loop and returns true.
		Collections.sort(reqIdList);
		String channelCode = "";
		for (Long reqId : reqIdList) {
			OpReturnRequest returnRequest = findReturnRequestByRequestId(reqId);
			if (NullUtil.isNull(returnRequest)) {
				throw new OperationException("OP0004", "匹配不到退货单");
			}
			channelCode = returnRequest.getRequestChannelCode();

			if (OpReturnRequest.STATUS_FINISHED.equals(returnRequest.getReturnStatus())) {
				throw new OperationException("OP0004", "退货单已完成！");
			}

			Integer sourceType = returnRequest.getSourceType();
			Integer forPaymentType = returnRequest.getForPaymentType();

			// An exchange (isChange 1) is finished at once; any other request waits for a refund.
			Integer status = OpReturnRequest.STATUS_WAITING_REFUND;
			if (returnRequest.getIsChange() == 1) {
				status = OpReturnRequest.STATUS_FINISHED;
			}

			// 更新退货单状态
			OpReturnRequest update = new OpReturnRequest();
			update.setId(reqId);
			update.setReturnStatus(status);
			update.setFinishTime(new Date());
			opReturnRequestMapper.updateByPrimaryKeySelective(update);


			// 发送结束请求给wms
			finishCommand(returnRequest.getCode(), reqId);

			// 退货退款：更新退款单状态为 等待财务退款
			if (returnRequest.getIsChange() == 0) {
				OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(returnRequest.getSalesOrderId(), false);
				if (returnRequest.getTmallXiaoerSign() != null && returnRequest.getTmallXiaoerSign().intValue() == 1) {
					tmallEditAllAmount(vo.getRefundAmount(), soVO.getCarriageAmount(), returnRequest);
				}
				opReturnRefundMapper.updateRefundStatusByReqId(reqId, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
				Boolean auto = false;
				Boolean skip = false;

				OpReturnRequestVO reqVo = new OpReturnRequestVO();
				BeanUtils.copyProperties(returnRequest, reqVo);

				// A Tmall source skips the payment-type checks and completes every refund; other
				// non-SCM sources get neither skip nor auto. An SCM or missing source skips when
				// forPaymentType is 2, otherwise asks validateAutoReturn.
				if (sourceType != null && !sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)) {
					if (sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)) {
						skip = true;
					}
				} else if (forPaymentType != null && forPaymentType == 2) {
					skip = true;
				} else {
					//content为"true"表示需要自动退款
					String content = validateAutoReturn(false, reqVo);
					if ("true".equals(content)) {
						auto = true;
						content = "";
					}
				}

				// 自动尝试完成全部退货的退款单
				List<OpReturnRefund> refundList = opReturnRefundService.findReturnRefundByRequestId(reqId);
				if (CollectionUtils.isNotEmpty(refundList)) {
					String memberCode = "";
					if (soVO != null) {
						memberCode = soVO.getMemberCode();
					}
					for (OpReturnRefund ref : refundList) {

						//完成退款标识
						Boolean completeRefund = skip;
						Integer payType = ref.getRefundType();
						if (!completeRefund) {
							// Online payment refunds complete only when auto is set, and are then
							// flagged for automatic refund.
							if (payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId() || payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId() || payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId()) {
								if (auto) {
									completeRefund = true;
									//退款单打上可以自动退款标识
									ref.setNeedAutoRefund(true);
								}
							} else if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()
									|| payType == SoPaymentTypeEnum.TYPE_GIFT_CARD.getId()
									|| payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId()
									|| payType==SoPaymentTypeEnum.TYPE_FUND.getId()
									|| getBigDecimal(ref.getRefundAmount()) == BigDecimal.ZERO) {
								completeRefund = true;
							}
						}

						if (completeRefund) {
							log.info("------------------------自动完成退款,退款单id：" + ref.getId());
							String finishError = "";
							// A failed finish does not stop the batch; the message is stored as
							// the refund reason instead.
							try {
								opReturnRefundService.finishReturnRefund(ref, memberCode);
							} catch (Exception e) {
								e.printStackTrace();
								if (ref.getNeedAutoRefund()) {
									String payName = "";
									if (payType != null&&(SoPaymentTypeEnum.getEnumById(payType))!=null) {
										payName = SoPaymentTypeEnum.getEnumById(payType).getName();
									}
									finishError = "自动退款失败，发起时间为：" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在" + payName + "后台确认结果后继续操作");
								} else {
									finishError = "scm 系统自动完成退款失败，请联系财务完成退款";
								}

							}
							if (StringUtils.isNotBlank(finishError)) {
								OpReturnRefund updatRefund = new OpReturnRefund();
								updatRefund.setId(ref.getId());
								updatRefund.setRefundReason(finishError);
								opReturnRefundService.update(updatRefund);
							}
						} else {
							log.info("------------------------" + returnRequest.getCode() + "不符合自动完成退款,退款单id：" + ref.getId() + ",skip:" + skip + ",completeRefund:" + completeRefund);
						}
					}
				}

				List<OpReturnRequestSku> opReturnRequestSkuList = findOpReturnRequestSkuByRequestId(reqId);

				// 积分处理
				OpSalesOrder so = opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId());
				// Points are deducted only for orders with a member code and an order type of 1 or
				// 2; refunded carriage plus limit fee is passed along with the skus.
				if (EmptyUtil.isNotEmpty(so.getMemberCode())) {
					if (so.getSalesOrderType().equals(1) || so.getSalesOrderType().equals(2)) {
						substractPoint(so, opReturnRequestSkuList, returnRequest.getRefundCarriageAmount().add(returnRequest.getRefundLimitFeeAmount()));
					}
				}

				// 进入待处理异常

				if (operateSourceType != null && operateSourceType == 1) {
					if (sourceType != null && sourceType == OpReturnRequest.SOURCE_TYPE_TMALL) {
						//异常信息里面没有这个退货单，表示没有退货异常，只有没退货异常才会跳入待处理异常
						OpReturnUnusualExample example = new OpReturnUnusualExample();
						example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
						List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
						if (CollectionUtils.isEmpty(unusual)) {
							sysTmall.add(returnRequest);
						}
					}
				}
				// 退货单完成后处理对应的预备货
				incrementPrepared(opReturnRequestSkuList);

			}
		}

		if (CollectionUtils.isNotEmpty(sysTmall)) {
			// All collected Tmall requests go in one agree call, which uses the channel of the
			// last request processed.
			String refundInfos = getTmallVersion(sysTmall);
			try {
				Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree(messageCode, refundInfos, channelCode);
				if (!success) {
					throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
				}

			} catch (Exception e) {
				throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
			}
		}

		return true;
	}

	@Override
	@Transactional
	public Boolean closeReturn(Long reqId) throws Exception {
		OpReturnRequest returnRequest = findReturnRequestByRequestId(reqId);
		if (NullUtil.isNull(returnRequest)) {
			throw new OperationException("OP0004", "匹配不到退货单");
		}
		WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(
				WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode(), false);
		// With no return-in warehouse command for this code, the request is cancelled directly;
		// otherwise it is cancelled through the return sales order.
		if(command==null){
			cancleReturnRequest(returnRequest);
		}else {
			cancleReturnSO(reqId);
		}

		return true;
	}

	@Override
	@Transactional
	public Boolean saveReturnRequest(OpReturnRequest opReturnRequest) throws Exception {
		Long oldId = opReturnRequest.getId();
		OpReturnRequest oldRequest = opReturnRequestMapper.selectByPrimaryKey(oldId);
		Integer status = oldRequest.getReturnStatus();
		// True only when the stored delivery code is blank, the incoming one is not, and the
		// request is still waiting for the buyer to ship.
		Boolean firstDeliveryCode = StringUtils.isBlank(oldRequest.getDeliveryCode()) && StringUtils.isNotBlank(opReturnRequest.getDeliveryCode()) && oldRequest.getReturnStatus().equals(OpReturnRequest.STATUS_BUYER_DELIVER);
		// Cancelled or finished requests are never saved; the caller is told to refresh.
		if (!status.equals(OpReturnRequest.STATUS_CANCLE) && !status.equals(OpReturnRequest.STATUS_FINISHED)) {

			if (firstDeliveryCode) {
				// The first delivery code moves the request to the next status.
				opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_SELLEL_DELIVERY);
			}
			opReturnRequestMapper.updateByPrimaryKeySelective(opReturnRequest);

			if (CollectionUtils.isNotEmpty(opReturnRequest.getOpReturnRequestSkuList())) {
				List<OpReturnRequestSku> skuList = opReturnRequest.getOpReturnRequestSkuList();
				// One record is reused so that each selective update writes only the id and the
				// two reason fields.
				OpReturnRequestSku record = new OpReturnRequestSku();
				for (OpReturnRequestSku model : skuList) {
					record.setId(model.getId());
					record.setRefundReasonId(model.getRefundReasonId());
					record.setRefundReason(model.getRefundReason());
					opReturnRequestSkuMapper.updateByPrimaryKeySelective(record);
				}
			}
			Integer sourceType = oldRequest.getSourceType();
			if (sourceType != null && sourceType == OpReturnRequest.SOURCE_TYPE_TMALL) {
				//异常信息里面没有这个退货单，表示没有退货异常，只有没退货异常才会跳入待处理异常
				OpReturnUnusualExample example = new OpReturnUnusualExample();
				example.createCriteria().andOuterOrderCodeEqualTo(oldRequest.getOuterRefundId());
				List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
				if (CollectionUtils.isEmpty(unusual)) {
					//已经回填物流单号的不再回填
					if (firstDeliveryCode) {
						Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoReturnGoodsRefill(Long.parseLong(String.valueOf(oldRequest.getOuterRefundId())),
								opReturnRequest.getDeliveryCode(), opReturnRequest.getExpressCode(), oldRequest.getRequestChannelCode());
						if (!success) {
							throw new OperationException("OP0004", "回填天猫物流单号失败！");
						}
					}

					Integer auditStatus = oldRequest.getTmallAuditStatus();
					// A review is pushed only when the audit status changed; 1 approves, any other
					// value rejects.
					if (!opReturnRequest.getTmallAuditStatus().equals(auditStatus)) {
						Boolean result = false;
						if (opReturnRequest.getTmallAuditStatus() == 1) {
							result = true;
						}
						Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundReview(Long.parseLong(String.valueOf(oldRequest.getOuterRefundId())),
								"", result, "scm操作审核", oldRequest.getRequestChannelCode());
						if (!success) {
							throw new OperationException("OP0004", "同步天猫审核状态失败！");
						}
					}
				}
			}
			return true;
		}
		throw new OperationException("OP0004", "状态已变更，无法保存，请刷新页面！");
	}


}
