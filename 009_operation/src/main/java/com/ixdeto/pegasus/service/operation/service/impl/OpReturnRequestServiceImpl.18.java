package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.course.enums.CourseReserveReFundStatusEnum;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPaymentTypeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpScmSoOrderPayVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.stock.dto.SStockPrepareQuantityChangeDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockPreparedChangeTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.support.enums.CartPackSource;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Creates return requests and refunds for course orders, and handles related invoice sums, growth
 * value and benefit stock.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

    private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpMemberManageService opMemberManageService;

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpCutRequestMapper opCutRequestMapper;

	@Autowired
	private OpCutRequestSkuMapper opCutRequestSkuMapper;

	@Autowired
	private FrontBeastCourseService frontBeastCourseService;

	@Autowired
	private SStockService sStockService;

	@Autowired
	private OpPaymentTypeMapper opPaymentTypeMapper;

	@Autowired
	private IInterestGoodsService iInterestGoodsService;

	/**
	 * 取消课程订单
	 * @param soCode
	 * @param operatorId
	 * @param operatorName
	 * @param allReturn
	 * @return
	 */
	@Override
	@Transactional
	public Boolean cancelCourse(String soCode, Long operatorId, String operatorName, Boolean allReturn) throws Exception {
		OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOByCode(soCode, false);
		List<OpSoPackageVO> packageVoList = findReturnOrExchangePackageSkuVOBySOId(soVO.getId());
		soVO = findTotalReturnAmountBySoId(soVO);
		validateContainReturning(soVO);
		if ( CollectionUtils.isEmpty(packageVoList)) {
			throw new OperationException("OP0004","订单包裹为空");
		}
		// Only the first package and its first sku are used; course orders are handled as a single
		// line.
		OpSoPackageVO packageVo = packageVoList.get(0);
		if ( CollectionUtils.isEmpty(packageVo.getReturnSkuVoList())) {
			throw new OperationException("OP0004","订单包裹SKU为空");
		}
		ReturnSkuVO roe = packageVo.getReturnSkuVoList().get(0);
		// 可退数量已经为0，直接退出，不再发起退货
		if ( roe.getCanReturnQuantity() == 0) {
			return true;
		}
		// One unit unless allReturn, in which case everything still returnable is returned.
		Integer quantity = 1;
		if ( allReturn) {
			quantity = roe.getCanReturnQuantity();
		}
		ReturnSkuVO skuVO = new ReturnSkuVO();

		// 退款总金额
		BigDecimal refundAllAmount = roe.getUnitRefundAmount().multiply(new BigDecimal(quantity));
		skuVO.setPackageSkuId(roe.getPackageSkuId());
		skuVO.setSkuCode(roe.getSkuCode());
		skuVO.setQuantity(quantity);
		skuVO.setNeedToReturnQuantity(quantity);
		skuVO.setNeedToReturnDamageQuantity(0);
		skuVO.setNeedToReturnAcceptedQuantity(quantity);
		skuVO.setUnitRefundAmount(roe.getUnitRefundAmount());
		skuVO.setTotalRefundAmount(refundAllAmount);
		skuVO.setAllAmount(refundAllAmount);
		skuVO.setProductId(roe.getProductId());
		skuVO.setRefundReason("多拍/拍错/不想要");
		skuVO.setRefundReasonId(2);


		OpReturnRequest opReturnRequest = new OpReturnRequest();
		opReturnRequest.setSalesOrderId(soVO.getId());
		opReturnRequest.setIsChange(0);//退货
		opReturnRequest.setRequestBy(1);//1 用户申请
		opReturnRequest.setRequestChannelCode(soVO.getChannelCode());
		opReturnRequest.setReturnWarehouseCode(packageVo.getDispatchWarehouseCode());
		opReturnRequest.setReturnPhysicalWarehouseCode(packageVo.getPhysicalWarehouseCode());
		opReturnRequest.setNeedReturnInvoice(0);
		opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_REFUND);
		opReturnRequest.setRefundType(soVO.getPaymentType());
		opReturnRequest.setCreateTime(new Date());
		opReturnRequest.setAftersaleType(2);
		opReturnRequest.setSourceType(1);
		opReturnRequest.setOperatorId(operatorId);
		opReturnRequest.setOperatorName(operatorName);
		opReturnRequest.setRefundLimitFeeAmount(BigDecimal.ZERO);
		opReturnRequest.setRefundCarriageAmount(BigDecimal.ZERO);

		// 剩余金额
		BigDecimal refundAmount = refundAllAmount;
		List<OpScmSoOrderPayVO> soOrderPayVOList = soVO.getSoOrderPayVOList();
		List<OpReturnRefundVO> returnRefundList = new ArrayList<>();
		if ( CollectionUtils.isNotEmpty(soOrderPayVOList)) {
			for (OpScmSoOrderPayVO vo : soOrderPayVOList) {
				BigDecimal thisAmount = vo.getRemainReturn();
				Integer payType = vo.getPayType();
				if ( payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
					// For exchange payments the refundable figure is the remaining deduction
					// amount, not remainReturn.
					thisAmount = vo.getRemainReturnDeduction();
				}
				if ( thisAmount.compareTo(BigDecimal.ZERO) > 0) {
					OpReturnRefundVO refVO = new OpReturnRefundVO();
					// Payments are drained in list order. A record smaller than what is still owed
					// is refunded in full and the loop moves on. Otherwise the remaining amount is
					// refunded and the loop stops, so an exact match ends here too.
					if ( refundAmount.compareTo(thisAmount) > 0) {
						refVO.setRefundAmount(thisAmount);
						refVO.setRefundType(payType);
						if ( payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
							// Exchange-type payments are refunded in points. The deduction amount
							// is scaled by the order's points-to-deduction ratio at 2 decimals,
							// HALF_UP. For example, pointOnLine 1000, deduction 10 and thisAmount
							// 3 gives 300.00.
							BigDecimal refundPoint = soVO.getPointOnLine().multiply(thisAmount).divide(soVO.getPointOnLineDeduction(), 2, RoundingMode.HALF_UP);
							refVO.setRefundAmount(refundPoint);
							refVO.setRefundPointDeduction(thisAmount);
						}
						refundAmount = refundAmount.subtract(thisAmount);
						returnRefundList.add(refVO);
					} else {
						refVO.setRefundAmount(refundAmount);
						refVO.setRefundType(payType);
						if ( payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
							BigDecimal refundPoint = soVO.getPointOnLine().multiply(refundAmount).divide(soVO.getPointOnLineDeduction(), 2, RoundingMode.HALF_UP);
							refVO.setRefundAmount(refundPoint);
							refVO.setRefundPointDeduction(refundAmount);
						}
						returnRefundList.add(refVO);
						// 循环结束
						break;
					}
				}
			}
		} else {
			// 比如金额为0，但也有退货
			OpReturnRefundVO refVO = new OpReturnRefundVO();
			refVO.setRefundAmount(BigDecimal.ZERO);
			refVO.setRefundType(-1);
			returnRefundList.add(refVO);
		}

		// 支付方式
		Integer forPaymentType = 1;
		// Orders with nothing left to pay get payment type 2, others 1.
		if (soVO.getNeedToPayAmount().compareTo(BigDecimal.ZERO) == 0){
			forPaymentType = 2;
		}  
		opReturnRequest.setForPaymentType(forPaymentType);

		ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		BeanUtils.copyProperties(opReturnRequest, opReturnRequestVO);
		roeParams.setReturnRequest(opReturnRequestVO);//设置退货请求数据
		List<ReturnSkuVO> roeList = new ArrayList<>();
		roeList.add(skuVO);
		roeParams.setRoeList(roeList);//退货关联sku数据

		// 校验
		validReturnRequest(roeParams, 0);

		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();
		//保存退货单
		this.createReturnRequestByOffLine(opReturnRequest);
		this.createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);
		//生成退款单
		try {
			// The VO was copied before the request was saved, so the generated id and code must be
			// copied over before refund rows are created from it.
			opReturnRequestVO.setId(opReturnRequest.getId());
			opReturnRequestVO.setCode(opReturnRequest.getCode());
			opReturnRequestVO.setReturnRefundList(returnRefundList);

			createRefundList(soVO, opReturnRequestVO, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND, 2);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException("生成退款单失败！");
		}

		OpSalesOrder so =  opSalesOrderInnerService.findSalesOrderById(opReturnRequest.getSalesOrderId());

		if (EmptyUtil.isNotEmpty(so.getMemberCode())){
			// Growth value is taken back only for member orders of sales order type 1 or 2.
			// Carriage and limit fee were set to zero above, so the extra amount passed is zero.
			if (so.getSalesOrderType().equals(1) || so.getSalesOrderType().equals(2) ) {
				// 退掉成长值
				substractPoint(so, opReturnRequestSkuList, opReturnRequest.getRefundCarriageAmount().add(opReturnRequest.getRefundLimitFeeAmount()));
			}
		}
		return true;
	}
	
	/**
	 * 批量退课程金额
	  */
	@Override
	@Transactional
	public void batchCancelCourse() throws Exception{
	        List<String> soCodeList = new ArrayList<String>();
			ServiceResp<List<String>> res = frontBeastCourseService.queryCourseCancelOrders();
			// If the course service call fails, no orders are processed.
			if( res.isSuccess()){
				soCodeList= res.getBean();
			}
			if(CollectionUtils.isNotEmpty(soCodeList)){
				for (String soCode : soCodeList){
					Integer status = CourseReserveReFundStatusEnum.SUCCESS.getStatus();
					try {
						// Errors are caught per order so one failing order does not stop the rest.
						// Its status is still written as FAIL. With Spring's default proxy
						// transactions, this call through "this" runs inside batchCancelCourse's
						// transaction rather than its own.
						Boolean success = cancelCourse(soCode,1L,"system",true);
						if (!success){
							status = CourseReserveReFundStatusEnum.PENDING.getStatus();
							log.info("订单[{}]待退款",soCode);
						}else{
							log.info("订单[{}]已退款",soCode);
						}
					}catch (Exception e){
						status = CourseReserveReFundStatusEnum.FAIL.getStatus();
						log.error("订单[{}]退款异常{}",soCode,e);
					}
					// Runs for every order, with SUCCESS unless cancelCourse returned false
					// (PENDING) or threw (FAIL).
					frontBeastCourseService.updateCourseRefundStatusByOrderCode(soCode,status);
				}
			}
	    
	}


	@Override
	public List<OpCutRequestSku> getOpCutDetailBySalesOrderId(Long orderId) {
		return opCutRequestSkuMapper.selectBySalesOrderId(orderId);
	}

	@Override
	public List<OpReturnRequestSku> getOpReturnDetailBySalesOrderId(Long orderId) {
		return opReturnRequestSkuMapper.selectBySalesOrderId(orderId);
	}

	@Override
	public BigDecimal sumCutReturnInvoiceAmountByReturnId(Long returnId) {
		List<OpReturnRefund> returnRefunds = opReturnRefundService.findCutRefundByRequestId(returnId);
		return sumReturnInvoiceAmount(returnRefunds);
	}

	@Override
	public BigDecimal sumReturnInvoiceAmountByReturnId(Long returnId) {
		List<OpReturnRefund> returnRefunds = opReturnRefundService.findReturnRefundByRequestId(returnId);
		return sumReturnInvoiceAmount(returnRefunds);
	}

	private BigDecimal sumReturnInvoiceAmount(List<OpReturnRefund> returnRefunds){
		BigDecimal sumAmount = BigDecimal.ZERO;
		// Null or empty input returns zero without querying payment types.
		if(returnRefunds == null || returnRefunds.size() == 0){
			return sumAmount;
		}
		List<Integer> paymentTypes = opPaymentTypeMapper.listCanOpenInvoicePaymentType();
		for(OpReturnRefund returnRefund : returnRefunds){
			// Only refunds whose type can be invoiced count towards the sum.
			if(paymentTypes.contains(returnRefund.getRefundType())){
				sumAmount = sumAmount.add(returnRefund.getRefundAmount());
			}
		}
		return sumAmount;
	}

	private void incrementPrepared(List<OpReturnRequestSku> returnSkuList) {
		if(CollectionUtils.isNotEmpty(returnSkuList)) {
			List<Long> skuIdList = new ArrayList<Long>();
			for(OpReturnRequestSku sku : returnSkuList) {
				if(sku.getPackageSkuId()!=null) {
					skuIdList.add(sku.getPackageSkuId());
				}
			}
			if(CollectionUtils.isNotEmpty(skuIdList)) {
				OpSoPackageSkuExample example =	new OpSoPackageSkuExample();
				example.createCriteria().andIdIn(skuIdList);
				List<OpSoPackageSku> pSkuList = opSoPackageSkuMapper.selectByExample(example);
				// Keyed by package sku id as a string, matching the lookup by
				// String.valueOf(getPackageSkuId()) below.
				Map<String,OpSoPackageSku> psku_map = new HashMap<String,OpSoPackageSku>();
				if(CollectionUtils.isNotEmpty(pSkuList)) {
					for(OpSoPackageSku sku : pSkuList) {
						Integer sourceId = sku.getSourceId();
						String interestsId = sku.getInterestsId();
						// Only benefit-sourced package skus with an interests id are considered. A
						// non-numeric interestsId makes Integer.valueOf throw out of this method.
						if(sourceId != null && sourceId == CartPackSource.BENEFIT.id && StringUtils.isNotBlank(interestsId)){
							InterestGoods interestGoods = iInterestGoodsService.selectInterestById(Integer.valueOf(interestsId));
							// Stock is given back only while the interest goods' cash end time is
							// still in the future and their status is 0.
							if(interestGoods.getCashEndTime().after(new Date()) && interestGoods.getStatus()==0){
								psku_map.put(sku.getId().toString(), sku);
							}
						}
					}
					if(!psku_map.isEmpty()) {
						for(OpReturnRequestSku sku : returnSkuList) {
							OpSoPackageSku pSku = psku_map.get(String.valueOf(sku.getPackageSkuId()));
							if(pSku != null) {
								// The occupy record is looked up by interestsId + "_" + skuCode. A
								// missing record or blank warehouse skips the stock change for
								// that sku.
								SStockOccupyRecordVO vo = sStockService.getOccupyRecordsByReferenceCode(pSku.getInterestsId()+"_"+pSku.getSkuCode());
								if(vo != null && StringUtils.isNotBlank(vo.getWarehouseCode())) {
									// Damaged and received quantities both go back, with null
									// counted as 0. For example, 1 damaged and 2 received gives 3.
									Integer quantity = (sku.getDamagedQuantity()==null ? 0 :sku.getDamagedQuantity())+
											(sku.getReceivedQuantity() == null ? 0 : sku.getReceivedQuantity());
									SStockPrepareQuantityChangeDTO quantityChangeDTO = new SStockPrepareQuantityChangeDTO();
									quantityChangeDTO.setBusinessCode(pSku.getInterestsId());
									quantityChangeDTO.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
									quantityChangeDTO.setChangeType(SStockPreparedChangeTypeEnum.RETURN);
									quantityChangeDTO.setQuantity(quantity);
									quantityChangeDTO.setReferenceCode(sku.getPackageSkuId().toString());
									quantityChangeDTO.setWarehouseCode(vo.getWarehouseCode());
									quantityChangeDTO.setSkuCode(sku.getSkuCode());
									// Stock failures are only logged, never rethrown, so the
									// return itself is not undone by them.
									try {
										ServiceResp<SStockPrepareQuantityChangeDTO> resp = sStockService.incrementPreparedQuantity(quantityChangeDTO);
										if (resp.isFailure()) {
											log.error("退货权益未过期返还预备库存占用失败：" + "退货单id:" + sku.getReturnRequestId() + "退货skuid:" + sku.getId());
										} else {
											log.error("退货权益未过期返还预备库存占用成功：" + "退货单id:" + sku.getReturnRequestId() + "退货skuid:" + sku.getId() + "sku数量" + quantity);
										}
									} catch (Exception e) {
										e.printStackTrace();
										log.error("退货权益未过期返还预备库存占用异常，异常原因" + e.getMessage() + ",退货单id:" + sku.getReturnRequestId() + "退货skuid:" + sku.getId());
									}
								}
							}
						}
					}
				}
				
			}
		}
	}
	/**
	 * 按包裹扣积分成长值
	 * @param memberCode
	 * @param packageCode
	 * @param point
	 */
	@Override
	public void substractPointByPackageCode(String memberCode, String packageCode, BigDecimal point) {
        // All three arguments must be present and point must be positive; anything else throws.
        if ( StringUtils.isNotBlank(memberCode) && StringUtils.isNotBlank(packageCode) && point != null && point.compareTo(BigDecimal.ZERO) > 0 ) {
        	List<PackagesPoints> packagePoints =new ArrayList<>();
        	PackagesPoints packagesPoint =new PackagesPoints();
			packagesPoint.setPackageCode(packageCode);
			// The point is sent negated, so 50 becomes -50 for the deduction.
			packagesPoint.setPoints(point.negate());
			
			packagePoints.add(packagesPoint);
        	try {
				// 退掉成长值
	        	opMemberManageService.substractPoint(memberCode, packagePoints, MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN);

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure from the member service is rethrown as OperationException with its
				// message.
				throw new OperationException("扣积分成长值失败，失败原因："+e.getMessage());
			}
        } else {
        	throw new OperationException("请检查参数是否都正确！");
        }
		
	}
	
	/** 按照退货单类型，查询sku已经退货/拆单的金额，并累加sku退货商品现金额
	 * @param soId
	 * @param skuId_returnFundAmount 退货商品现金额 map, 键为 packageSkuId + "_fund"
	 * @param refType 1 拆单,2 退货
	 * @param returnStatus
	 * @return
	 */
	private Map<String, BigDecimal> getAlreadyReturnAmount(Long soId, Map<String, BigDecimal> skuId_returnFundAmount, int refType, Integer returnStatus) {
		Map<String, BigDecimal> returnMap = new HashMap<>();
		List<ReturnSkuVO> ReturnSkuVOList = new ArrayList<ReturnSkuVO>();
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("soId", soId);
		// returnStatus must not be null for refType 1 or 2. A value of 1 selects cut requests in
		// status 2; any other value selects rejected ones (9).
		if (refType == 1) { // 拆单申请
			if (returnStatus.intValue() == 1) {
				params.put("status", 2);
			} else { // 9 驳回
				params.put("status", 9);
			}
			
			ReturnSkuVOList = opCutRequestMapper.findTotalCutAmountBySoId(params);
		} else if (refType == 2) { // 退货
			// A value of 1 selects non-rejected, non-cancelled returns; any other value selects
			// rejected ones.
			if (returnStatus.intValue() == 1) {
				params.put("statusNot", 9);
				params.put("cancelStatus", 0);
			} else { // 9 驳回
				params.put("status", 9);
			}
			ReturnSkuVOList = opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
		}
		log.info("======getAlreadyReturnAmount : " + JSON.toJSONString(params));
		if ( CollectionUtils.isNotEmpty(ReturnSkuVOList) ) {
			for (ReturnSkuVO sku : ReturnSkuVOList) {
				if (sku.getPackageSkuId() != null) {
					BigDecimal allAmount = BigDecimal.ZERO;
					// Null or non-positive amounts are stored as zero. A later row for the same
					// package sku replaces the earlier amount.
					if (sku.getAllAmount() != null && sku.getAllAmount().compareTo(BigDecimal.ZERO) > 0) {
						allAmount = sku.getAllAmount();
					}
					returnMap.put(sku.getPackageSkuId().toString(), allAmount);
					String fund_key = sku.getPackageSkuId().toString() + "_fund";
					BigDecimal returnFundAmount = getBigDecimal(sku.getTotalRefundFund());
					// The fund map belongs to the caller and accumulates across rows and across
					// calls, unlike returnMap.
					if (skuId_returnFundAmount.get(fund_key) != null) {
						returnFundAmount = skuId_returnFundAmount.get(fund_key).add(returnFundAmount);
					}
					skuId_returnFundAmount.put(fund_key, returnFundAmount);
				}
			}
		}
		// Any refType other than 1 or 2 yields an empty map.
		return returnMap;
	}


}
