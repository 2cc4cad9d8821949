package com.ixdeto.pegasus.service.operation;

import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BCrypt;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.enums.LoginTypeEnum;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberLoginService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.cond.MktGroupContractCond;
import com.ixdeto.pegasus.service.operation.cond.OpCouponRuleCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpPresaleCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.service.MktGroupContractService;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCouponRuleService;
import com.ixdeto.pegasus.service.operation.service.OpExpressTraceService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpStaticResourceService;
import com.ixdeto.pegasus.service.operation.vo.CouponPromRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuVO;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpBatchPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressScanVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.pegasus.service.operation.vo.SalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuChannelReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuReportVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Facade methods that delegate coupon, return/exchange, contract, sales order, report, express,
 * member and presale operations to their backing services.
 */
public class PegasusOperationServiceFacade {



	/**
	 * These fields are set by Spring injection. An instance built with new, outside the container,
	 * has them all null, and every method then fails with NullPointerException.
	 */
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	@Autowired
	private OpCouponRuleService opCouponRuleService;
	@Autowired
	private OpCouponCodeService opCouponCodeService;
	@Autowired
	private OpStaticResourceService opStaticResourceService;
	@Autowired
	private MktGroupContractService mktGroupContractService;
	@Autowired
	private OpPresaleService opPresaleService;
	@Autowired
	private OpExpressTraceService opExpressTraceService;
	@Autowired
	private MemberService memberService;
	@Autowired
	private MemberQueryService memberQueryService;
	@Autowired
	private MemberLoginQueryService memberLoginQueryService;
	@Autowired
	private MemberLoginService memberLoginService;


	public List<OpCouponRuleVO> findOpCouponRuleByCond(final OpCouponRuleCond cond) {
		return opCouponRuleService.findByCond(cond);
	}

	
	public void promotByCouponCode(final BigDecimal orderSum, final Long memId, final String memName,
			final String couponCode) {
		// Unlike the SKU variant below, the arguments pass through in the same order they arrive.
		opCouponCodeService.promotByCouponCode(orderSum, memId, memName, couponCode);
	}

	
	public BigDecimal validByCouponCode(final BigDecimal orderSum, final String couponCode, final Long memId) {
		return opCouponCodeService.validByCouponCode(orderSum, couponCode, memId);
	}

	
	public CouponPromRtnVO validByCouponCodeAndSkus(final List<CouponPromSkuVO> promSkuVOs, final String couponCode,
			final Long memId) {
		return opCouponCodeService.validByCouponCodeAndSkus(promSkuVOs, couponCode, memId);
	}

	
	public CouponPromRtnVO promotByCouponCodeAndSkus(final List<CouponPromSkuVO> promSkuVOs, final Long memId,
			final String memName, final String couponCode) {
		// The service takes couponCode before memId and memName, unlike this method's own
		// parameter order. The arguments are reordered here, so keep them in step if either
		// signature changes.
		return opCouponCodeService.promotByCouponCodeAndSkus(promSkuVOs, couponCode, memId, memName);
	}

	
	public OpReturnRequest findReturnRequestByCode(final String returnRequestCode) {
		return opReturnRequestService.findReturnRequestByCode(returnRequestCode);
	}

	
	public List<ReturnSkuVO> findReturnOrExchangeSkuVOBySOId(final long soId) {
		return opReturnRequestService.findReturnOrExchangeSkuVOBySOId(soId);
	}

	
	public List<OpSoPackageVO> findReturnOrExchangePackageSkuVOBySOId(final long soId) {
		return opReturnRequestService.findReturnOrExchangePackageSkuVOBySOId(soId);
	}

	
	public List<ReturnSkuVO> findCutSkuVOBySOId(final long soId) {
		return opReturnRequestService.findCutSkuVOBySOId(soId);
	}

	
	public List<OpSoPackageVO> findCutPackageSkuVOBySOId(final long soId, final int type) {
		return opReturnRequestService.findCutPackageSkuVOBySOId(soId, type);
	}

	
	public Boolean newReturnSO(final ReturnOrExchangeParamsVO roeParams) throws Exception {
		return opReturnRequestService.newReturnSO(roeParams);
	}

	
	public Boolean newCutSku(final ReturnOrExchangeParamsVO roeParams) throws Exception {
		return opReturnRequestService.newCutSku(roeParams);
	}

	
	public Boolean newExchangeSO(final ReturnOrExchangeParamsVO roeParams) throws Exception {
		return opReturnRequestService.newExchangeSO(roeParams);
	}

	
	public Boolean newCountermandSO(final OpReturnRequestVO opReturnRequestVO) throws Exception {
		return opReturnRequestService.newCountermandSO(opReturnRequestVO);
	}

	
	public boolean createMktGroupContract(final MktGroupContractVO vo) {
		return mktGroupContractService.create(vo);
	}

	
	public boolean updateMktGroupContract(final MktGroupContractVO vo) {
		return mktGroupContractService.update(vo);
	}

	
	public boolean deleteMktGroupContractById(final Long id) {
		return mktGroupContractService.deleteById(id);
	}

	
	public List<MktGroupContractVO> findMktGroupContractByCond(final MktGroupContractCond cond) {
		return mktGroupContractService.findByCond(cond);
	}

	
	/**
	 * Calls findAllByCodeName. findMktGroupContractByCodeName further down calls findByCodeName, a
	 * different service method.
	 */
	public List<MktGroupContractVO> findAllContractByCodeName(final String code) {
		return mktGroupContractService.findAllByCodeName(code);
	}

	
	public MktGroupContractVO findMktGroupContractById(final Long id) {
		return mktGroupContractService.findById(id);
	}

    
    public List<OpReturnRefundVO> findReturnRefundVOByCond(OpReturnRefundCond cond){
        return opReturnRefundService.findReturnRefundVOByCond(cond);
    }

    
    /**
     * Counts through countReturnRefundVOByCond. findReturnRefundVOCountByCond below calls a
     * separate service method with the same condition type.
     */
    public Integer countReturnRefundVOByCond(OpReturnRefundCond cond){
        return opReturnRefundService.countReturnRefundVOByCond(cond);
    }

    
    public int findReturnRefundVOCountByCond(final OpReturnRefundCond cond) {
        return opReturnRefundService.findReturnRefundVOCountByCond(cond);
    }

    
    public List<OpReturnRefund> findReturnRefundByExample(OpReturnRefundExample example) {
        return opReturnRefundService.findReturnRefundByExample(example);
    }
    
    
    public OpReturnRefundVO findReturnRefundVOById(long id) {
    	return opReturnRefundService.findReturnRefundVOById(id);
    }
    
    
    /**
     * Delegates to finishReturnRefund for every call, whatever state the refund is in.
     */
    public Boolean operateReturnRefund(OpReturnRefund returnRefund, String memberCode){
    	return opReturnRefundService.finishReturnRefund(returnRefund, memberCode);
    }
    
    
    public Boolean modifyInvoiceInfo(OpSalesOrder salesOrder, OpSoInvoiceInfoVO soInvoiceInfoVO) {
    	return opSalesOrderInnerService.modifyInvoiceInfo(salesOrder, soInvoiceInfoVO);
    }

    public List<MktGroupContractVO> findMktGroupContractByCodeName(final String code) {
        return mktGroupContractService.findByCodeName(code);
    }


    public List<OpReturnRequestVO> findReturnRequestVOBySoId(long soId, Boolean cascade) {
    	return opReturnRequestService.findReturnRequestVOBySoId(soId, cascade);
    }


    public List<OpCutRequest> findCutRequestVOBySoId(long soId, Boolean cascade) {
    	return opReturnRequestService.findCutRequestVOBySoId(soId, cascade);
    }

    
    public OpReturnRequestVO findReturnRequestVOByRequestId(long id, Boolean cascade) {
    	return opReturnRequestService.findReturnRequestVOByRequestId(id, cascade);
    }
    
    
    /**
     * The cascade argument is ignored. Callers cannot get a non-cascading lookup through this
     * method.
     */
    public OpReturnRequestVO findCutRequestVOByRequestId(long id, Boolean cascade) {
		// 永远为true
    	return opReturnRequestService.findCutRequestVOByRequestId(id, true);
    }
    
    
    public List<OpReturnRequestVO> findReturnRequestVOByCond(OpReturnRequestCond cond){
    	return opReturnRequestService.findReturnRequestVOByCond(cond);
    }
    
    
    public Pagination<OpReturnRequestVO> findReturnRequestVOByCondPage(OpReturnRequestNewCond cond){
    	return opReturnRequestService.findReturnRequestVOByCondPage(cond);
    }
    
    
    /**
     * Counts through countReturnRequestVOByCond. countReturnRequestByCond below calls a separate
     * service method with the same condition type.
     */
    public Integer countReturnRequestVOByCond(OpReturnRequestNewCond cond){
    	return opReturnRequestService.countReturnRequestVOByCond(cond);
    }

    
    public Integer countReturnRequestByCond(OpReturnRequestNewCond cond){
    	return opReturnRequestService.countReturnRequestByCond(cond);
    }
    
    
    public Map<String, Integer> countForList(OpReturnRequestNewCond cond) {
    	return opReturnRequestService.countForList(cond);
    }

	
	public Boolean auditReturnStatusCheck(long returnRequestId, BigDecimal refundAmount, Boolean agree)
			throws Exception {
		return opReturnRequestService.auditReturnStatusCheck(returnRequestId, refundAmount, agree);
	}

	
	public Boolean auditReturnStatusCheckAfterReceive(OpReturnRequestVO opReturnRequestVO, Boolean agree,
			Boolean skip, Long operatorId, String operatorName) {
		return opReturnRequestService.auditReturnStatusCheckAfterReceive(opReturnRequestVO, agree,
				skip, operatorId, operatorName);
	}

	
	public Boolean auditExchangeStatusCheckAfterReceive(long returnRequestId, List<ExchangeSkuVO> exchangeSkuVOList,
			Boolean agree) throws Exception {
		return opReturnRequestService.auditExchangeStatusCheckAfterReceive(returnRequestId, exchangeSkuVOList, agree);
	}

	
	public boolean processExpressSacn(OpExpressScanVO scanVO) {
		return opSalesOrderInnerService.processExpressSacn(scanVO);
	}

	
	public List<OpExpressTrace> queryOpExpressTraceByParams(Map<String, Object> params) {
		return opExpressTraceService.queryOpExpressTraceByParams(params);
	}

	
	public int insertIntoOpExpressTrace(OpExpressTrace record) {
		return opExpressTraceService.insertIntoOpExpressTrace(record);
	}

	
	public List<OpExpressTrace> findOpExpressTrace(List<String> expressCodeList) {
		return opExpressTraceService.findOpExpressTrace(expressCodeList);
	}

	
	public List<OpExpressTrace> findOpExpressTraceByDesc(List<String> expressCodeList) {
		return opExpressTraceService.findOpExpressTraceByDesc(expressCodeList);
	}

	
	public Boolean reopenSalesOrder(long soId) throws Exception {
		// The second argument is fixed at true. Callers cannot pass any other value through this
		// facade.
		return opSalesOrderInnerService.reopenSalesOrder(soId, true);
	}

	
	public Boolean newGroupSO(MktGroupOrderVO groupOrderVO) {
		return opSalesOrderInnerService.newGroupSO(groupOrderVO);
	}

	
	public boolean createThirdPartyOrder(MktGroupOrderVO groupOrderVO) throws Exception {
		return opSalesOrderInnerService.createThirdPartyOrder(groupOrderVO);
	}

	
	public boolean createConsumableReceiveOrder(MktReceiveOrderVO groupOrderVO) throws Exception {
		return opSalesOrderInnerService.createConsumableReceiveOrder(groupOrderVO);
	}

	
	/**
	 * The service result is returned unchanged, including a null if the service gives one.
	 */
	public Boolean updateOpSalesOrderStatus(Long id, int status) {
		Boolean isSuccess = opSalesOrderInnerService.updateOrderStatus(id, status);
		return isSuccess;
	}

	
	public List<Long> findSoPackageIdByBatchNo(String batchNo) {
		return opSalesOrderInnerService.findSoPackageIdByBatchNo(batchNo);
	}

	
	public Boolean quickwayToPaySO(String soCode) throws Exception {
		return opSalesOrderInnerService.quickwayToPaySO(soCode);
	}

	
	public Boolean operateInvoice(OpSoInvoiceInfoVO invoiceInfoVO) {
		return opSalesOrderInnerService.operateInvoice(invoiceInfoVO);
	}

	
	/**
	 * Delegates to updateFinanceRemark on the sales order service.
	 */
	public Boolean updateFinaceRemark(OpSoInvoiceInfoVO invoiceInfoVO) {
		return opSalesOrderInnerService.updateFinanceRemark(invoiceInfoVO);
	}

	
	public List<SalesReportVO> calSalesReportByTimeRange(Date start, Date end) {
		return opSalesOrderInnerService.calSalesReportByTimeRange(start, end);
	}

	
	public List<OpSalesReportVO> calChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> vos = opSalesOrderInnerService.calChannelSalesReport(cond);
		return vos;
	}

	
	public List<OpSalesReportVO> newCalChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> vos = opSalesOrderInnerService.newCalChannelSalesReport(cond);
		return vos;
	}

	
	public List<SalesSkuReportVO> calSoPackageSKuReportByCategory(SalesSkuReportCond cond) {
		return opSalesOrderInnerService.calSoPackageSKuReportByCategory(cond);
	}

	
	public List<SalesSkuChannelReportVO> calSoPackageSKuChannelReportByCategory(SalesSkuReportCond cond) {
		return opSalesOrderInnerService.calSoPackageSKuChannelReportByCategory(cond);
	}

	
	public Boolean receivePackage(long packageId) {
		return opSalesOrderInnerService.receivePackage(packageId);
	}

	
	public Boolean batchReceivePackage(OpBatchPackageVO opBatchPackageVO) {
		return opSalesOrderInnerService.batchReceivePackage(opBatchPackageVO);
	}

	
	public Boolean updateSOStatusFromAlreadyReviewToWaitingReview(long soId) {
		return opSalesOrderInnerService.updateSOStatusFromAlreadyReviewToWaitingReview(soId);
	}

	
	public List<OpPackageDeliveryVO> exportPackageDelivery(OpPackageDeliveryCond cond) {
		return opSalesOrderInnerService.exportPackageDelivery(cond);
	}

	
	public Boolean existsDeliveryCode(String deliveryCode, long packageId) {
		return opSalesOrderInnerService.existsDeliveryCode(deliveryCode, packageId);
	}

	
	public Boolean batchModifyPackage(OpSalesOrderVO salesOrderVO, OpSoPackageVO opSoPackageVO) {
		return opSalesOrderInnerService.batchModifyPackage(salesOrderVO, opSoPackageVO);
	}
	
	
	public Boolean batchModifyPackageByTrialOrder(OpSalesOrderVO salesOrderVO, OpSoPackageVO opSoPackageVO) {
		return opSalesOrderInnerService.batchModifyPackageByTrialOrder(salesOrderVO, opSoPackageVO);
	}

	
	/**
	 * Cancelling a return goes through closeReturn, so it follows the same path as closing the
	 * request.
	 */
	public Boolean cancleReturnSO(long returnRequestId) throws Exception {
		return opReturnRequestService.closeReturn(returnRequestId);
	}

	
	public Boolean cancleExchangeSO(long returnRequestId, Long operatorId) throws Exception {
		return opReturnRequestService.cancleExchangeSO(returnRequestId, operatorId);
	}

	
	public Boolean newReturnSOByOffLine(ReturnOrExchangeParamsVO roeParams) throws Exception {
		return opReturnRequestService.newReturnSOByOffLine(roeParams);
	}

	
	public Boolean newExchangeSOByOffLine(ReturnOrExchangeParamsVO roeParams, OpSoPackageVO opSoPackageVO,
			OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) throws Exception {
		return opReturnRequestService.newExchangeSOByOffLine(roeParams, opSoPackageVO, opSoPackageDeliveryInfoVO);
	}

	
	public void refreshStaticChannel() {
		opStaticResourceService.refreshStaticChannel();
	}

	
	public List<OpChannelVO> findAllStaticChannel() {
		return opStaticResourceService.findAllStaticChannel();
	}

	
	public Boolean modifyReturnRequestDeliveryCode(Long returnRequestId, String deliveryCode) {
		return opReturnRequestService.modifyReturnRequestDeliveryCode(returnRequestId, deliveryCode);
	}

	
	public Integer toggleStatus(Long memberId) {
		// A null memberId is rejected before any member query runs.
		OperationExceptionAssert.isNotEmpty(memberId, "memberId can't be empty");

		MemberQueryCondDTO cond = new MemberQueryCondDTO();
		cond.setId(memberId);
		cond.setShowAll(true);
		List<MemberVO> list = memberQueryService.getByCond(cond);
		// An empty or null result throws OP0004, so the toggle never runs against a member that
		// was not found.
		if (CollectionUtils.isEmpty(list)) {
			throw new OperationException("OP0004", "can't find member: " + memberId);
		}
		// Only the first entry is used. The condition is built from the id alone, so no other
		// entry is considered.
		MemberVO opMember = list.get(0);
		// The new status is 1 when the current one is null, 0 or 2, and 2 for any other value. So
		// 1 becomes 2, 2 becomes 1, and null or 0 also becomes 1. A member with no status
		// therefore never goes straight to 2.
		opMember.setMemberStatus(
				!NumberUtil.isNullOrZero(opMember.getMemberStatus()) && !opMember.getMemberStatus().equals(2) ? 2 : 1);

		// The status is changed on the fetched VO before this save. A null or unsuccessful
		// response throws, so the changed value is never returned unless it was stored.
		ServiceResp<Object> resp = memberService.modifyMember(opMember);
		if (resp == null || !resp.isSuccess()) {
			throw new OperationException("OP0004", "failed to update opMember");
		}
		// Returns the status that was just saved, so callers can show the new state without
		// reloading the member.
		return opMember.getMemberStatus();
	}

	
	public Boolean modifyMemberLoginPwd(String loginId, String passwd) {
		// Both arguments are checked before the lookup, so an empty value fails without running a
		// query.
		OperationExceptionAssert.isNotEmpty(loginId, "loginId can't be empty");
		OperationExceptionAssert.isNotEmpty(passwd, "passwd can't be empty");

		MemberLoginQueryCondDTO cond = new MemberLoginQueryCondDTO();
		cond.setLoginId(loginId);
		List<MemberLoginVO> list = memberLoginQueryService.getByCond(cond);
		if (CollectionUtils.isEmpty(list)) {
			throw new OperationException("OP0004", "can't find " + loginId);
		}
		// Any count above one is rejected. A login id that matches several records never gets a
		// password written to one of them picked at random.
		if (list.size() > 1) {
			throw new OperationException("OP0004", "found more than two results by " + loginId);
		}

		MemberLoginVO opMemberLogin = list.get(0);
		// The login type is checked against the EMAIL and MOBILE codes before the password is
		// touched. Records of any other type go no further.
		OperationExceptionAssert.equalsStatus(opMemberLogin.getLoginType(), LoginTypeEnum.EMAIL.getCode(),
				LoginTypeEnum.MOBILE.getCode());

		// Only the BCrypt hash is set on the VO. The plain password is never stored on it.
		opMemberLogin.setPasswd(BCrypt.hashpw(passwd));
		ServiceResp<Object> resp = memberLoginService.update(opMemberLogin);
		if (resp == null || !resp.isSuccess()) {
			throw new OperationException("OP0004", "failed to update opMemberLogin");
		}
		// This only ever returns true. Every failure path throws OperationException instead of
		// returning false.
		return true;
	}

	
	public boolean createPresale(OpPresaleVO vo) {
		return opPresaleService.create(vo);
	}

	
	/**
	 * This list overload hands the whole list to the service in one call instead of looping over
	 * the single-item version.
	 */
	public boolean createPresale(List<OpPresaleVO> vos) {
		return opPresaleService.create(vos);
	}

	
	public List<OpSoPackageVO> updatePresale(OpPresaleVO vo) {
		return opPresaleService.update(vo);
	}

	
	/**
	 * This list overload hands the whole list to the service in one call. The returned packages
	 * come straight from the service.
	 */
	public List<OpSoPackageVO> updatePresale(List<OpPresaleVO> vos) {
		return opPresaleService.update(vos);
	}

	
	public boolean deletePresaleById(Long id) {
		return opPresaleService.deleteById(id);
	}

	
	public List<OpPresaleVO> findPresaleByCond(OpPresaleCond cond) {
		return opPresaleService.findByCond(cond);
	}
	
	
}
