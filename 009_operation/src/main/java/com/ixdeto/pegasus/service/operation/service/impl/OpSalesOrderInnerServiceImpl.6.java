package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.campaign.enums.RowStateEnum;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.campaign.service.GroupBuyService;
import com.ixdeto.campaign.vo.GroupBuyResultVO;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.cooperation.service.ShopVipService;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.delivery.service.RuleLimitService;
import com.ixdeto.invoice.dto.InvoiceSalesOrderRelationCond;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.payment.enums.PPaymentStatusEnum;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllotExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.salesorder.enums.OrderTypeEnum;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.support.enums.OrderBusinessType;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
	private MemberService memberService;

	@Autowired
	private MemberQueryService memberQueryService;
	
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpReturnRequestService opReturnRequestService;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
	private CpCouponService cpCouponService;
	
	@Autowired
	private OpSalesOrderAllotMapper opSalesOrderAllotMapper;
	
	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;
	
	@Autowired
	private InterestFreeService interestFreeService;
	
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private CampaignLimitService campaignLimitService;
	
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	
	@Autowired
	private GroupBuyService groupBuyService;
	
	@Autowired
	private PPaymentTradeService PPaymentTradeService;
	
	@Autowired
	private PPaymentService pPaymentService;

	@Autowired
	private ShopVipService shopVipService;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;
	
	@Autowired
	private FinanceInvoiceInfoService financeInvoiceInfoService;

	@Autowired
	private RuleLimitService ruleLimitService;

	@Autowired
	private CommAddressService commAddressService;

	@Autowired
	private SoPsOrderPayService soPsOrderPayService;

	/**
	 * Cancels one sales order. The allowed statuses depend on salesOrderType, and unknown types
	 * are rejected. For a non-hidden type 1 order on timeout, it first checks the payment trades
	 * and returns true without cancelling if the order turns out to be fully paid. isTimeOut must
	 * be non-null on that path. autoRelease must be non-null whenever the status update succeeds.
	 */
	@Override
    @Transactional
    public Boolean cancleSalesOrder(long soId, Boolean autoRelease, Boolean isTimeOut) throws Exception {
        log.info("cancleSalesOrder取消订单，订单ID：" + soId + ",isTimeOut:" + isTimeOut);
        OpSalesOrder old = findSalesOrderById(soId);
        if (NullUtil.isNull(old)) {
            throw new OperationException("OP0004", "无效的soId:" + soId);
        }
        Integer salesOrderStatus = old.getSalesOrderStatus();
        String orderCode = old.getCode();
        //隐藏订单处理
        if (old.getHideFlag() == null) {
            old.setHideFlag(0);
        }
        //操作库存逻辑
        Integer occupyType = null;
        // Only non-hidden type 1 orders get the status check and payment verification. Hidden type
        // 1 orders fall through to the later type 1 branch, which has no status check.
        if (old.getSalesOrderType().equals(1) && old.getHideFlag() == 0) {
            // An empty status passes this check.
            if (EmptyUtil.isNotEmpty(old.getSalesOrderStatus()) && !old.getSalesOrderStatus().equals(1)) {
                throw new OperationException("OP0002", "渠道销售订单只有未付款状态可以取消订单,soId:" + soId);
            } else {
                occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
                if (isTimeOut) {
                    //付款确认去调用第三方进行校验是否是真的已经支付了
                	//金额判断，支付明细表判断
                	 try {
                		 log.info("验证订单是否支付，订单号：" + old.getCode());
                		 List<PPaymentTradeVO> voList = PPaymentTradeService.getPaidByOutTradeCode(old.getCode());
                		 // 验证到每个支付，是否达到实际订单支付要求！
                		 BigDecimal needToPayAmount = old.getNeedToPayAmount() == null ? BigDecimal.ZERO : old.getNeedToPayAmount();
                		 BigDecimal needToPayPoint = old.getPointOnLine() == null ? BigDecimal.ZERO : old.getPointOnLine();
                		 BigDecimal needAccountAmount = old.getAccountPayAmount() == null ? BigDecimal.ZERO : old.getAccountPayAmount();
                		 BigDecimal needGiftCradAmount = old.getGiftCardAmount() == null ? BigDecimal.ZERO : old.getGiftCardAmount();
                		 BigDecimal needFundPayAmount = old.getFundPayAmount() == null ? BigDecimal.ZERO : old.getFundPayAmount();
         			
                		// With no paid trades, the order goes on to be cancelled.
                		if (!CollectionUtils.isNotEmpty(voList)) {
         					log.info("voList = null，验证订单是否支付，订单号：" +  old.getCode());
         				}else{
							int paymentType =0;
							List<SoOrderPayItemVO> payList = new ArrayList<SoOrderPayItemVO>();
         					for (PPaymentTradeVO vo : voList) {
								 SoOrderPayItemVO soOrderPayVO = new SoOrderPayItemVO();
             					// Trades in any other status are ignored and do not reduce a
             					// bucket.
             					if (PPaymentStatusEnum.SUCCESS == vo.getStatus()) {	
									// This is overwritten per successful trade, so payVo below
									// carries the type of the last one.
									paymentType = soPsOrderPayService.getPaymentType(vo.getPaymentChannel().getCode());
									soOrderPayVO.setDepositAmount(vo.getPaymentAmount());
             						if (PPaymentChannelEnum.INTEGRAL.getCode().equals(vo.getPaymentChannel().getCode())) {	// 积分
										// For points, the recorded deposit is the order's point
										// deduction amount, while the point bucket is reduced by
										// the trade amount.
										soOrderPayVO.setDepositAmount(old.getPointOnLineDeduction());//兑换金额
										needToPayPoint = needToPayPoint.subtract(vo.getPaymentAmount());
									}else if (PPaymentChannelEnum.YCK.getCode().equals(vo.getPaymentChannel().getCode())) {
										needAccountAmount=needAccountAmount.subtract(vo.getPaymentAmount());
									}else if (PPaymentChannelEnum.FUND.getCode().equals(vo.getPaymentChannel().getCode())) {
										needFundPayAmount = needFundPayAmount.subtract(vo.getPaymentAmount());
									}else if (PPaymentChannelEnum.GIFT_CARD.getCode().equals(vo.getPaymentChannel().getCode())) {
										needGiftCradAmount=needGiftCradAmount.subtract(vo.getPaymentAmount());
									}else {
										needToPayAmount = needToPayAmount.subtract(vo.getPaymentAmount());
									}
									soOrderPayVO.setCreateTime(new Date());
									soOrderPayVO.setSalesOrderId(soId);
									soOrderPayVO.setTradeNo(vo.getThirdPartyTradeCode());
									soOrderPayVO.setPayType(paymentType);
									soOrderPayVO.setPayStatus(1);
									soOrderPayVO.setPayTypeItem(vo.getPaymentChannel().getCode());
									soOrderPayVO.setPaymentAmount(vo.getPaymentAmount());
									payList.add(soOrderPayVO);
								}
							}

							// 支付成功，修改订单支付状态
                            if(needToPayAmount.compareTo(BigDecimal.ZERO)==0  && needToPayPoint.compareTo(BigDecimal.ZERO) ==0 && needAccountAmount.compareTo(BigDecimal.ZERO)==0 && needGiftCradAmount.compareTo(BigDecimal.ZERO)==0 && needFundPayAmount.compareTo(BigDecimal.ZERO)==0){
								log.info(old.getCode() + ":订单支付成功修改订单状态！");
								SoOrderPayItemVO payVo = new SoOrderPayItemVO();
								payVo.setPayType(paymentType);
								payVo.setSalesOrderId(soId);
								// needAccountAmount is always zero here, because the condition
								// above requires it.
								payVo.setDepositAmount(needAccountAmount);
								boolean bool = soPsOrderPayService.updateOrderStatusByPayment(payVo);
								if (payList.size()>0){
									// Pay items are stored only once the order is confirmed as
									// fully paid.
									soPsOrderPayService.insertSelectives(payList);	// 订单明细入数据库
								}

								if(bool && old.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_13.getCode()){
											log.info("订单支付消息处理成功,通知课堂服务,订单号："+old.getCode());
											ServiceResp<Boolean> resp = frontBeastCourseService.updateCourseReserveByOrderCode(old.getCode());
											if (resp != null && resp.isFailure()) {
												log.error("通知课堂服务理失败！errorMessage：" + resp.getRespMsg());
											}
								}
                                log.info("订单已经支付成功,修改订单状态成功，不需要取消，直接return，订单号：" + old.getCode());
                                // Nothing is cancelled on this path: no stock, package, coupon or
                                // payment changes.
                                return true;
                            }
						}
                    } catch (Exception e) {
                        // Any failure during verification, including the status update and course
                        // notification, ends the cancel with OP0002.
                        log.error("soId:" + soId + "，取消订单时，第三方支付验证error：" + e.getMessage());
                        throw new OperationException("OP0002", "第三方支付验证error，soId:" + soId);
                    }
                }
            }
        } else if (old.getSalesOrderType().equals(2)) {
            //分销换货释放订单
            if (EmptyUtil.isNotEmpty(old.getSalesOrderStatus()) && !old.getSalesOrderStatus().equals(5)) {
                throw new OperationException("OP0002", "渠道换货订单只有换货待收货状态可以取消订单,soId:" + soId);
            } else {
                occupyType = WhInvOccupyVO.TYPE_CHANGE_OUT;
            }
        } else if (old.getSalesOrderType().equals(3)) {
        	// 分销团购
        	Boolean cancelGroup = true;
        	// Status must be non-null here, unlike the other branches. Allowed statuses are 11, 1,
        	// 10 and 3.
        	if (!(old.getSalesOrderStatus().intValue() == 11 
        			|| old.getSalesOrderStatus().intValue() == 1 
        			|| old.getSalesOrderStatus().intValue() == 10 
        			|| old.getSalesOrderStatus().intValue() == 3)) {
        		
        		cancelGroup = false;
        	}
        	
        	List<OpSoPackageVO> opSoPackageVOs = findSoPackageVOBySoId(soId, false);
        	if(CollectionUtils.isEmpty(opSoPackageVOs)){
        		throw new OperationException("OP0002", "订单未查询到包裹信息，soId:" + soId);
        	}
        	for (OpSoPackageVO opSoPackageVO : opSoPackageVOs) {
				// Any package with status 12 or higher blocks the cancel.
				if (cancelGroup && opSoPackageVO.getPackageStatus().intValue() >= 12) {
					cancelGroup = false;
				}
			}
        	
        	if (!cancelGroup) {
                throw new OperationException("OP0002", "集团订单只有未付款状态、待审批状态和待审单状态以及已审单未制单可以取消订单");
            }
        	
        	//生成一个退款单
        	OpReturnRefund opReturnRefund = new OpReturnRefund();
    		opReturnRefund.setCreateTime(new Date());
    		opReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
    		opReturnRefund.setRefundAmount(old.getNeedToPayAmount());
    		opReturnRefund.setRefundAllamount(opReturnRefund.getRefundAmount());
    		opReturnRefund.setSalesOrderId(soId);
    		opReturnRefund.setRefundType(old.getPaymentType());
    		if (opReturnRefundMapper.insert(opReturnRefund) == 0) {
    			throw new OperationException("OP0004", "生成退款单失败,soId:" + soId);
    		}
    		opReturnRefundService.finishReturnRefund(opReturnRefund, old.getMemberCode());
        	
    		//取消发票订单关联
    		InvoiceSalesOrderRelationCond cond = new InvoiceSalesOrderRelationCond();
    		cond.setSalesOrderId(soId);
    		List<InvoiceSalesOrderRelationVO> relation = financeInvoiceInfoService.findInvoiceSalesOrderRelationByParams(cond);
    		if (CollectionUtils.isNotEmpty(relation)) {
    			// Only the invoice of the first relation is considered. Missing invoices, or
    			// invoices not in STATUS_OPEN_SUCCESS, are left as they are.
    			OpSoInvoiceInfoVO info = financeInvoiceInfoService.findSoInvoiceInfoVOByInvoiceId(relation.get(0).getInvoiceId());
    			if (info == null || !info.getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS)) {
    				//这张发票不存在或者状态不是开票成功 不做任何操作
    			} else {
    				cond = new InvoiceSalesOrderRelationCond();
        			cond.setInvoiceId(info.getId());
        			relation = financeInvoiceInfoService.findInvoiceSalesOrderRelationByParams(cond);
        			Boolean needDelete = true;
        			//遍历所有订单，如果有退款的订单可以删除,有未退款的不删除
        			if (relation.size() > 1) {
        				for (InvoiceSalesOrderRelationVO r : relation) {
        					OpSalesOrder so = opSalesOrderMapper.selectByPrimaryKey(r.getId().longValue());
        					if (!so.getId().equals(old.getId())) {
        						if (!so.getRefundStatus().equals(0)) {
        							needDelete = false;
        						}
        					}
        				}
        			}
        			
        			//确实需要删除，把发票取消
        			if (needDelete) {
        				OpSoInvoiceInfoVO invoiceInfoVO = new OpSoInvoiceInfoVO();
        				invoiceInfoVO.setId(info.getId());
        				invoiceInfoVO.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_CANCEL);
        				if (financeInvoiceInfoService.updateSoInvoice(invoiceInfoVO).isFailure()) {
        					throw new OperationException("OP0004", "订单发票记录取消失败,soId:" + soId);
        				}
        			}
    			}
    		}
    		
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else if (old.getSalesOrderType().equals(13)) {
            //第三方订单
			if (EmptyUtil.isNotEmpty(old.getSalesOrderStatus())) {
				if (!(old.getSalesOrderStatus().equals(1)
						|| old.getSalesOrderStatus().equals(10))) {
					throw new OperationException("OP0002", "第三方订单只有未付款状态和待审单状态可以取消订单,soId" + soId);
				}
			}
            occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else if (old.getSalesOrderType().equals(1)) {
            //隐藏的销售订单
            occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else if (old.getSalesOrderType().equals(11) || 
        		old.getSalesOrderType().equals(12) ||
        		old.getSalesOrderType().equals(4)) {
            occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else {
            throw new OperationException("OP0002", "订单类型不支持取消订单,soId:" + soId);
        }
        MemberVO opMember = null;
        // The member is looked up only for a non-blank code. Payment item updates, the birthday
        // discount, interest-free quota, limits, the birthday flower and group-buy counts all skip
        // when it is null.
        if (StringUtils.isNotBlank(old.getMemberCode())) {
			opMember = memberQueryService.getByCode(old.getMemberCode());
		}
        //更新取消
        OpSalesOrder update = new OpSalesOrder();
        update.setId(soId);
        update.setSalesOrderStatus(0);
        update.setCancelTime(DateUtil.getNow());
        // Type 3 orders also have their gathering status set to 2 in the same update.
        if (old.getSalesOrderType().equals(3)) {
        	//分销集团直接取消收款状态
        	update.setGatheringStatus(2);
		}
        // When the update changes no row, stock release and all compensations are skipped and
        // OP0004 is thrown at the end. The allot records below are still reverted first.
        Boolean result = opSalesOrderMapper.updateByPrimaryKeySelective(update) != 0;
        OpSalesOrderAllotExample opSalesOrderAllotExample = new OpSalesOrderAllotExample();
        opSalesOrderAllotExample.createCriteria().andSalesOrderCodeEqualTo(old.getCode());
        // The allot list is read before any release, and every allot is reverted whatever the
        // value of autoRelease.
        List<OpSalesOrderAllot> opSalesOrderAllotList = opSalesOrderAllotMapper.selectByExample(opSalesOrderAllotExample);
        // With autoRelease false, stock and package statuses are left untouched.
        if (result && autoRelease) {
            //释放库存
            List<SStockReleaseDTO> releaseList = new ArrayList<SStockReleaseDTO>();
            //先查出外部订单包裹，然后把包裹名下的所有sku释放
            OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(soId, true);
            for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                // For ORDERTYPE_1, the SKUs of the first package of a non-hidden order are
                // released against the city of its delivery district. The general release below
                // still runs for that package as well.
                if (opSalesOrderVO.getOrderType() != null && opSalesOrderVO.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_1.getCode()) {
                    // 月送鲜花：非隐藏订单只按首个包裹的配送城市释放一次
                    log.info("月送鲜花取消订单:" + opSalesOrderVO.getCode());
                    // The size check limits the city release to the first package, because the
                    // general release fills the list too.
                    if (releaseList.size() <= 0 && old.getHideFlag().intValue() == 0) {
                        OpSoPackageDeliveryInfo soPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(opSoPackageVO.getId());
                        // 取城市Id
                        CommDistrictVO district = commAddressService.findDistrictById(soPackageDeliveryInfo.getDistrictId().intValue());
                        log.info("月送鲜花取消订单,城市Id:"+ district.getCityId());
                        buildWhRelease2(releaseList, packageSkuVOListToModelList(opSoPackageVO.getOpSoPackageSkuVOList()), occupyType, district.getCityId().intValue());
                    }
                }
                // Course orders release no stock, but their packages are still marked cancelled.
                if(opSalesOrderVO.getOrderType() == null || opSalesOrderVO.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_13.getCode()){
                    // 判断是否为课堂
                    // 课堂取消订单不释放库存
                	buildWhRelease2(releaseList, packageSkuVOListToModelList(opSoPackageVO.getOpSoPackageSkuVOList()), occupyType, null);
    			}

				OpSoPackage opSoPackage = new OpSoPackage();
				opSoPackage.setId(opSoPackageVO.getId());
				opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
				updateOpSoPackage(opSoPackage);
            }

            // The stock service is called only when there is something to release. A failure
            // throws with the stock service's own code and message.
            if(CollectionUtils.isNotEmpty(releaseList)){
                ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
                // This applies only to group-buy orders that were unpaid (status 1) before this
                // cancel. Only a participant row (isHead "0") is cancelled, and failure aborts the
                // cancel. soId is narrowed to int for the lookup.
                if (OrderBusinessType.GROUPON.getCode().equals(String.valueOf(opSalesOrderVO.getOrderType())) &&salesOrderStatus.equals(1)) {
                	OpSalesOrderInner  inner = getSoExtendBySoId((int) soId);
                	if ("0".equals(inner.getIsHead())) {
                		log.info("groupBuyService.updateRecordState, 参团订单取消：{}",orderCode);
                		ServiceResp<GroupBuyResultVO> groupBuyServiceResp = groupBuyService.updateRecordState(orderCode, RowStateEnum.CANCEL.getId());
                		if (groupBuyServiceResp.isFailure()) {
                			log.info("groupBuyService.updateRecordState, 参团订单取消异常：{}****{}",orderCode,groupBuyServiceResp.getRespMsg());
        					throw new BusinessException(groupBuyServiceResp.getRespCode(), groupBuyServiceResp.getRespMsg());
        				}
					}
        		}
            }
        }
        if (opSalesOrderAllotList != null && !opSalesOrderAllotList.isEmpty())
            for (OpSalesOrderAllot opSalesOrderAllot : opSalesOrderAllotList) {
                sWhAllotService.revertAllotRcd(opSalesOrderAllot.getAllotCode());
            }
        if (result) {
            //取消支付单
        	ServiceResp<Boolean> cancel_response= pPaymentService.cancel(old.getCode());
			if (cancel_response.isFailure()) {
				log.error(old.getCode() + ":调用支付服务cancel方法失败：{}" + cancel_response.getRespMsg());
				throw new OperationException(cancel_response.getRespCode(), cancel_response.getRespMsg());
			}
			// Payment items in status 1 are set to 2 only when the member is known.
			List<SoOrderPayItemVO> payItemlist = soPsOrderPayService.findByOrderId(old.getId().intValue(), 1);//付款成功的订单
        	if(CollectionUtils.isNotEmpty(payItemlist)) {
        		if(opMember != null) {
        			//调用支付系统取消
						ServiceResp<Boolean> response = pPaymentService.cancel(old.getCode());
						if (response.isFailure()) {
							log.error(old.getCode() + ":调用支付服务cancel方法失败：{}" + response.getRespMsg());
							throw new OperationException(response.getRespCode(), response.getRespMsg());
						}
						for ( SoOrderPayItemVO vo : payItemlist ) {
							vo.setPayStatus(2); // 已退款
							soPsOrderPayService.update(vo);
						}
				}
        	}

        	//退优惠券
        	if (StringUtils.isNotBlank(old.getCouponCode())) {
        		// The coupon code is parsed as a Long, so a non-numeric code throws
        		// NumberFormatException. A failed unuse is only logged.
        		ServiceResp<Boolean> resp = cpCouponService.unuse(Long.valueOf(old.getCouponCode()));
        		if (resp.isFailure()) {
        			log.error("退优惠券异常");
        		}
        	}
        	
        	//退生日折扣
        	if (old.getBirthdayDiscountAmount().compareTo(BigDecimal.ZERO) > 0 && opMember != null) {
                try {
                    opMember.setBirthdayDiscountYear(0);
                    memberService.modifyMember(opMember);
                } catch (Exception e) {
                    log.error("退生日折扣异常：{}", e);
                }
        	}

        	//返还免息名额
        	if (StringUtils.isNotBlank(old.getInterestsId()) && opMember != null && old.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_10.getCode()) {
        		interestFreeService.backInterestFreeByProvideId(Integer.valueOf(old.getInterestsId()));
        	}

			//返还限购额度和生日花束
			OpSalesOrderInnerExample  example = new OpSalesOrderInnerExample();
			example.createCriteria().andSalesOrderIdEqualTo(old.getId().intValue());
			List<OpSalesOrderInner> opSalesOrderInners = opSalesOrderInnerMapper.selectByExample(example);
			if (opMember != null) {
				List<String> campaignCodes = new  ArrayList<String>();
				Long codeSeed = null;
				if (old.getCodeSeed() != null) {
					codeSeed =  Long.valueOf(old.getCodeSeed());
				}
				// campaignCodes is read after this call. Only its first entry is used, for
				// ORDERTYPE_10 orders.
				RuleLimitDTO  ruleLimitDTO = returnQttBySoId(soId, opMember, old.getChannelCode(),codeSeed,campaignCodes);
				log.info("订单取消 释放配置数量[ruleLimitDTO]=" + ruleLimitDTO );
				if (ruleLimitDTO != null ) {
					// A failed limit release aborts the cancel. The birthday flower, group and VIP
					// steps only log their failures.
					ServiceResp<Boolean> resp = ruleLimitService.delLimitOrderStream(ruleLimitDTO);
					if (resp.isFailure()) {
						throw new OperationException("500", resp.getRespMsg());
					}
				}
				if (CollectionUtils.isNotEmpty(opSalesOrderInners)) {
					OpSalesOrderInner opSalesOrderInner = opSalesOrderInners.get(0);
					// Only the first inner row is checked for the birthday flower flag.
					if ("1".equals(opSalesOrderInner.getUseBirthFlower())) {
 						memberService.returnBirthdayFlower(opMember.getId());
					}
				}

				Integer orderType = old.getOrderType();
				if (orderType != null && OrderTypeEnum.ORDERTYPE_10.getCode() == orderType.intValue() && campaignCodes != null && campaignCodes.size() > 0) {
					ServiceResp<Boolean> resp = campaignLimitService.decrOpenedGroupNumber(campaignCodes.get(0), old.getMemberCode());
					if (resp.isFailure() || !resp.getBean()) {
						log.error("通知拼团活动失败原因:", resp.getRespMsg());
					}
				}
			}

			//返还vip
			if (CollectionUtils.isNotEmpty(opSalesOrderInners) && StringUtils.isNotBlank(opSalesOrderInners.get(0).getVipCardNo())) {
				ServiceResp<Boolean> resp = shopVipService.cancelVipRecord(old.getCode());
				if (resp.isFailure() || !resp.getBean()) {
					log.error("通知商场VIP失败原因:", resp.getRespMsg());
				}
			}
			
			//调用课堂
			if(old.getOrderType() != null && old.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_13.getCode()){
				//课堂订单 取消订单
				ServiceResp<Boolean> response = frontBeastCourseService.cancelBeastCourseReserveByOrderCode(old.getCode());
				if (response.isFailure()) {
					log.error(old.getCode() + ":野兽课堂订单取消失败" + response.getRespMsg());
				}
			}
			
			try {	//取消发票： 
				// salesOrderStatus was captured before the update. Only orders unpaid at that
				// point have their invoices in STATUS_WAIT_PROCESS cancelled. Errors are logged
				// and do not stop the cancel.
				if (salesOrderStatus.equals(1)) {//取消未付款订单：未支付订单，没有制单完成的都改为取消
					List<OpSoInvoiceInfoVO> infoVOList = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(soId);
					if (infoVOList != null && infoVOList.size() > 0) {
						for (OpSoInvoiceInfoVO invoiceInfoVO : infoVOList) {
							if (invoiceInfoVO.getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS)) {
								financeInvoiceInfoService.canclenvoiceById(invoiceInfoVO.getId());
							}
						}
					}
				}
			} catch (Exception e) {
				log.error("取消发票失败", e);
			}

            //退货退款 ： 通知退货退款取消
            opReturnRequestService.sendKafkaAchieve(soId);
            return result;
        } else {
            throw new OperationException("OP0004", "取消订单失败,soId:" + soId);
        }
    }

}
