package com.ixdeto.pegasus.service.operation;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.cond.OpEcpPushErrorCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceBudgetCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.model.OpCouponCodeExample;
import com.ixdeto.pegasus.service.operation.model.OpCouponSeq;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;
import com.ixdeto.pegasus.service.operation.model.OpGathering;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpPresaleInstall;
import com.ixdeto.pegasus.service.operation.model.OpReplenish;
import com.ixdeto.pegasus.service.operation.model.OpReturnReason;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclaration;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclarationExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.service.MktReceiveOrderService;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCouponSeqService;
import com.ixdeto.pegasus.service.operation.service.OpCouponService;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpEcpOrderService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceBudgetService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceRateService;
import com.ixdeto.pegasus.service.operation.service.OpGatheringService;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpRefreshRedisService;
import com.ixdeto.pegasus.service.operation.service.OpReplenishService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeclarationService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceBudgetVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceRateVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpReplenishVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.EcpSalesPushLogVO;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.vo.SPresaleInstallVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Facade that delegates operation-service calls to the underlying services.
 */
public class PegasusOperationServiceFacade {

	// 注意 -- 请添加操作对应的服务到相应的区段中
	// 注意 -- 请保持区段后字母序（31MKT，32OP，33PO）
	// #############################################################################
	// ##############31#MKT##########################################################
	// #############################################################################
	// #############################################################################
	// ##############32#OP##########################################################
    // #############################################################################


	@Autowired
	private OpMemberManageService opMemberManageService;
	/**
	 * Every service here is filled by Spring field injection. This only happens when the facade is
	 * a container-managed bean; on an instance built with new, every delegate call fails with a
	 * NullPointerException.
	 */
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	@Autowired
	private OpCouponSeqService opCouponSeqService;
	@Autowired
	private OpCouponCodeService opCouponCodeService;
	@Autowired
	private OpPresaleService opPresaleService;
	@Autowired
	private OpCronService opCronService;
	@Autowired
	private OpReplenishService opReplenishService;
	@Autowired
	private OpProduceTaskService opProduceTaskService;
	
	/**
	 * This method is placed among the field declarations and delegates to the produce task service
	 * injected just above.
	 */
	public List<Wait4HandlePackage> getStatisticsDetailByCond(ProduceTaskStatisticsCond cond) {
	        return opProduceTaskService.getStatisticsDetailByCond(cond);
	}
    /**
     * These fields come after a method but are injected the same way. Field injection does not
     * depend on declaration order.
     */
    @Autowired
    private OpCouponService opCouponService;
    @Autowired
    private OpFinanceBudgetService opFinanceBudgetService;
    @Autowired
    private OpSoPackageService opSoPackageService;
    @Autowired
    private OpGatheringService opGatheringService;
    @Autowired
    private OpLabelService opLabelService;
    @Autowired
    private OpFinanceRateService opFinanceRateService;
    @Autowired
    private MktReceiveOrderService mktReceiveOrderService;
    @Autowired
    private OpSoPackageDeclarationService opSoPackageDeclarationService;
    @Autowired
    private OpRefreshRedisService opRefreshRedisService;
    @Autowired
    private OpEcpOrderService opEcpOrderService;
    @Autowired
    private OpSalesOrderService opSalesOrderService;

    /**
     * This hands out the injected service itself, so callers can reach methods this facade does
     * not wrap. It returns null until injection has run.
     */
    public OpSalesOrderInnerService getOpSalesOrderInnerServiceInstance() {
		return opSalesOrderInnerService;
	}
	/**
	 * This is overloaded with the next method on the argument type. Java chooses the overload from
	 * the static type at compile time, so passing a bare null literal does not compile because the
	 * call is ambiguous.
	 */
	public int insertOpReportOrderRecord(OpSalesOrderVO opSalesOrderVO) {
		return opSalesOrderInnerService.insertOpReportOrderRecord(opSalesOrderVO);
	}
	public int insertOpReportOrderRecord(OpReturnRefundVO opReturnRefundVO) {
		return opSalesOrderInnerService.insertOpReportOrderRecord(opReturnRefundVO);
	}
	public int insert(OpGathering opGathering) {
		return opGatheringService.insert(opGathering);
	}
	public Map<String, Object> queryGatheringAndAmountBySalesOrderId(Integer salesOrderId) {
		return opGatheringService.queryGatheringAndAmountBySalesOrderId(salesOrderId);
	}
	public List<OpGathering> queryOpGatheringByParams(Map<String, Object> map) {
		return opGatheringService.queryOpGatheringByParams(map);
	}
	public int updateGatheringStatus(Long salesOrderId, int status) {
		// This sits among the gathering methods, but the status update goes to the sales order
		// inner service, not the gathering service.
		return opSalesOrderInnerService.updateGatheringStatus(salesOrderId, status);
	}
	public int insertOpJitPackageReference(OpJitPackageReference opJitPackageReference) {
		return opSalesOrderInnerService.insertOpJitPackageReference(opJitPackageReference);
	}
	public int insertOpJitPackageOccupy(OpJitPackageOccupy opJitPackageOccupy) {
		return opSalesOrderInnerService.insertOpJitPackageOccupy(opJitPackageOccupy);
	}
	public List<Map<String, Object>> getGift(Long skuGroupId, String channelCode, BigDecimal discountedPrice) {
		return opSalesOrderInnerService.getGift(skuGroupId, channelCode, discountedPrice);
	}
	public boolean ifFirtOrder(String channelCode, String memberCode) {
		// Callers give the channel code first, but it is passed on in reverse order, member code
		// first. Keep this swap if either signature changes, or the two codes will be mixed up.
		boolean res = opSalesOrderInnerService.ifFirstOrder(memberCode, channelCode);
		return res;
	}
	public List<Long> getNeedShieldingSoIds(Long roleId) {
		return opSalesOrderInnerService.getNeedShieldingSoIds(roleId);
	}
	public Boolean addOrUpdateOpFinanceRate(OpFinanceRate value) {
		// The delegate's count becomes a Boolean here. Any value above zero gives true, and zero
		// or a negative value gives false.
		return opFinanceRateService.addOrUpdateOpFinanceRate(value) > 0;
	}
	public Boolean batchUpdateRate(OpFinanceRateVO value) {
		// Unlike its two neighbours, this returns the delegate's own Boolean unchanged, with no
		// count comparison.
		return opFinanceRateService.batchUpdateRate(value) ;
	}
	public Boolean deleteOpFinanceRateById(Integer id) {
		// Same conversion as in addOrUpdateOpFinanceRate: only a count above zero is reported as
		// true.
		return opFinanceRateService.deleteOpFinanceRateById(id) > 0;
	}
	public List<OpFinanceRate> getOpFinanceRateByParams(Map<String, Object> map) {
		return opFinanceRateService.getOpFinanceRateByParams(map);
	}
	public Double getRateByCurrency(String currencyName) {
		return opFinanceRateService.getRateByCurrency(currencyName);
	}
	public Map<String,BigDecimal> mapFinanceRate(){
		return opFinanceRateService.mapFinanceRate();
	}

	public Map<String,String> mapFinanceCurrencyCode(){
		return opFinanceRateService.mapFinanceCurrencyCode();
	}

	/**
	 * The member ids are passed in the order received: the main member first, then the child
	 * member. Swapping them reverses the direction of the merge.
	 */
	public Boolean mergeOpCouponSeq(Long mainMemberId,Long childMemberId,Long sourceType) {
		return opCouponSeqService.merge(mainMemberId,childMemberId,sourceType);
	}
    // #############################################################################
    // ##############33#PO##########################################################
    // #############################################################################
	public void batchAddFinanceBudget(List<OpFinanceBudget> opFinanceBudgetList) {
		opFinanceBudgetService.batchAddFinanceBudget(opFinanceBudgetList);
	}
	public int addOrUpdateFinanceBudget(OpFinanceBudget value) {
		return opFinanceBudgetService.addOrUpdateFinanceBudget(value);
	}

	public List<OpFinanceBudgetVO> queryFinanceBudgetVOListByParams(OpFinanceBudgetCond cond) {
		return opFinanceBudgetService.queryFinanceBudgetVOListByParams(cond);
	}
	public List<OpFinanceBudgetVO> getBudgetListAndNameByParams(OpFinanceBudgetCond cond) {
		return opFinanceBudgetService.getBudgetListAndNameByParams(cond);
	}

	public void inseretPo_poPlan(OpFinanceBudgetCond poPlanCond) {
		opFinanceBudgetService.inseretPo_poPlan(poPlanCond);
	}
	/**
	 * The declaration and its package are handed to a single delegate call that updates both. They
	 * are never saved separately here.
	 */
	public void savePackageDeclaration(OpSoPackageDeclaration packageDeclaration, OpSoPackage opSoPackage) {
		opSoPackageDeclarationService.updatePackageDeclarationAndSoPackage(packageDeclaration, opSoPackage);
	}
	public OpSoPackage findPackageById(Long packageId) {
		return opSoPackageService.findPackageById(packageId);
	}
	public OpSoPackage findPackageByCode(String packageCode) {
		return opSoPackageService.findPackageByCode(packageCode);
	}
	/**
	 * The name says "by id", but it calls updateOpSoPackage, so which row is matched is decided by
	 * the delegate.
	 */
	public int updateOpSoPackageById(OpSoPackage opSoPackage) {
		return opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
	}
	public void updateHaitaoPackageStatus(OpSoPackage opSoPackage,OpEBondenPackage opEBondenPackage){
		opSalesOrderInnerService.updateHaitaoPackageStatus(opSoPackage,opEBondenPackage);
	}
	public void haitaoPackageProcessAfterPush(OpSoPackage opSoPackage,OpEBondenPackage opEBondenPackage,
			OpHaitaoCustomsDeclarationTrace opHaitaoCustomsDeclarationTrace){
		opSalesOrderInnerService.haitaoPackageProcessAfterPush(opSoPackage,opEBondenPackage,opHaitaoCustomsDeclarationTrace);
	}
	public List<OpSoPackageDeclaration> getPackageDeclarationByCondition(OpSoPackageDeclarationExample opSoPackageDeclarationExample) {
		return opSoPackageDeclarationService.selectByExample(opSoPackageDeclarationExample);
	}
	public List<OpSoPackageDeclaration> selectNewestPackageStateByExample(OpSoPackageDeclarationExample example) {
		return opSoPackageDeclarationService.selectNewestPackageStateByExample(example);
	}

	public List<OpSoPackageDeclaration> selectNewestPackageTimeByPackageId(OpSoPackageDeclaration cond) {
		return opSoPackageDeclarationService.selectNewestPackageTimeByPackageId(cond);
	}

	public List<OpSoPackageDeclaration> findOverseaPackageByCode(String expressNo) {
		return opSoPackageDeclarationService.findOverseaPackageByCode(expressNo);
	}

	public Boolean newReceiveSO(MktReceiveOrderVO groupOrderVO) {
		return opSalesOrderInnerService.newReceiveSO(groupOrderVO);
	}

	public MktReceiveOrder findBySalesOrderId(Long salesOrderId) {
		return mktReceiveOrderService.findBySalesOrderId(salesOrderId);
	}

	public List<MktReceiveOrder> findMktReceiveOrderBySalesOrderIdList(List<Long> salesOrderIdList) {
		return mktReceiveOrderService.findBySalesOrderIdList(salesOrderIdList);
	}

	public Pagination<OpSalesOrderVO> findReceiveOrderVOByCond(OpSalesOrderCond cond) {
		return mktReceiveOrderService.findReceiveOrderVOByCond(cond);
	}
	

	public Integer countReceiveOrderVOByCond(OpSalesOrderCond cond) {
		return mktReceiveOrderService.countReceiveOrderVOByCond(cond);
	}

	/**
	 * Approval and rejection both go through this one call, and isPass chooses between them. Any
	 * exception from the delegate propagates unchanged.
	 */
	public int lastAuditReceiveOrder(MktReceiveOrderVO mktReceiveOrderVO, boolean isPass) throws Exception{
		return mktReceiveOrderService.auditReceiveOrder(mktReceiveOrderVO, isPass);
	}

	public int updateMktReceiveOrderBySalesOrderId(MktReceiveOrder record) {
		return mktReceiveOrderService.updateBySalesOrderId(record);
	}

    /**
     * 新增补发订单
     * @param roeParams 补发订单信息
     * @param operId 操作人员id
     * @param operName 操作人员姓名
     */
    public Boolean newReplenishSo(OpReplenishVO roeParams, Long operId, String operName) throws Exception {
        return opReplenishService.addReplenishSo(roeParams, operId, operName);
    }


    /**
     * 通过原始订单id获取对应补发订单
     * @param soId 原始订单id
     */
    public OpReplenish getReplenishBySoId(Integer soId) throws Exception {
        return opReplenishService.getOpReplenishBySoId(soId);
    }

    /**
     * 补发订单审核
     * @param opReplenish 审核信息
     * @param auditorId 审核人员id
     */
    public Boolean auditOpReplenishSo(OpReplenish opReplenish, Long auditorId) throws Exception {
        return opReplenishService.auditOpReplenishSo(opReplenish, auditorId);
    }

	/**
	 * This also looks a package up by its code, like findPackageByCode. The difference is that it
	 * goes through the sales order inner service instead of the package service.
	 */
	public OpSoPackage findSoPackageByPackageCode(String packageCode) {
		return opSalesOrderInnerService.findSoPackageByPackageCode(packageCode);
	}

	public List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(Long soPackageSkuId) {
		return  opSoPackageService.findOpSoPackageSkuCustomizeList(soPackageSkuId);
	}

	/**
	 * This overload takes a list of package ids, while the one above takes a single package SKU
	 * id. A bare null argument is ambiguous between the two.
	 */
	public List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(List<Long> packageIdList) {
		return  opSoPackageService.findOpSoPackageSkuCustomizeList(packageIdList);
	}

	/**
	 * Although the name refers to a package, the delegate is addPointBySO, and its exceptions
	 * propagate to the caller.
	 */
	public boolean addPointByPackage(OpSoPackage opSoPackage) throws Exception{
		return opSalesOrderInnerService.addPointBySO(opSoPackage);
	}

	public Integer updateHtPackageStatus(OpSoPackage opSoPackage) throws Exception{
		return opSalesOrderInnerService.updateHtPackageStatus(opSoPackage);
	}

	public OpPresaleVO findBySkuAndChannel(String skuCode, Integer channelType) {
		return opPresaleService.findBySkuAndChannel(skuCode, channelType);
	}

	public Pagination<OpSoPackageVO> findSoPackageLogisticsByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.findSoPackageLogisticsByCond(cond);
	}
	
	public List<OpSoPackageVO> listSoPackageLogisticsByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.listSoPackageLogisticsByCond(cond);
	}
	
	public List<OpExpressTrace> findLogisticsExpressTraceByCond(String expressNo) {
		return opSalesOrderInnerService.findLogisticsExpressTraceByCond(expressNo);
	}
	

	/**
	 * 我的信息-会员信息-清空指定会员
	 */
	public Boolean resetMember(String loginId) throws Exception {
		return opMemberManageService.resetMember(loginId) ;
	}

	/**
	 * 会员导入-给导入的会员发放优惠券
	 */
	public String sendMemberCouponByMember(List<Long> ids) {
		return opCronService.sendMemberCouponByMember(ids) ;
	}

	public List<OpReturnRequestExportVO> listReturnRequestByCondition(OpReturnRequestNewCond opReturnRequestNewCond) {
		return opReturnRequestService.listByCondition(opReturnRequestNewCond);
	}

	public Pagination<OpSalesOrderVO> findWmsConsumableReceiveByCondPage(OpSalesOrderCond opSalesOrderCond) {
		return opSalesOrderInnerService.findWmsConsumableReceiveByCondPage(opSalesOrderCond);
	}

	public int addConsumableReceiveDetail(WhWmsConsumableDetail consumableDetail){
		return opSalesOrderInnerService.addConsumableReceiveDetail(consumableDetail);
	}


	public int addMktReceiveOrder(MktReceiveOrder mktReceiveOrder) {
		return opSalesOrderInnerService.addMktReceiveOrder(mktReceiveOrder);
	}

	public List<WhWmsConsumableDetailVO> findConsumableReceiveDetailByCond(
			WhWmsConsumableDetailCond consumableCond) {
		return opSalesOrderInnerService.findConsumableReceiveDetailByCond(consumableCond);
	}

	public void refreshMDData() throws Exception {
    	opRefreshRedisService.refreshMDData();
	}

	/**
	 * 根据packageId，查询该包裹下的，当月发货时间的商品
	 */
	public List<OpSoPackageSku> findMonthSendSkuByPId(Long packageId) {
		return opSalesOrderInnerService.findMonthSendSkuByPId(packageId);
	}


	public void cronPackageStockOut() {
		opCronService.cronPackageStockOut();
	}

	public List<OpCouponCode> selectCouponCodeByMemberIds(List<Long> memberIdList) {
		return opCouponCodeService.selectCouponCodeByMemberIds(memberIdList);
	}

	public List<OpCouponCodeVO> selectCouponCodeByMemberId(Long memberId, Long sourceType) {
		return opCouponCodeService.selectCouponCodeByMemberId(memberId,sourceType);
	}

	public Boolean deleteCouponCodeByIdList(List<Long> mainCouponCodeIdList) {
		return opCouponCodeService.deleteByIdList(mainCouponCodeIdList);
	}

	public Boolean insertCouponSeqList(List<OpCouponSeqVO> opCouponSeqVOList) {
		return opCouponSeqService.createList(opCouponSeqVOList);
	}

	public Boolean updateInvalid(List<OpCouponCode> updateOpCouponCodeList) {
		return opCouponCodeService.updateInvalid(updateOpCouponCodeList);
    }

	public List<OpCouponCode> selectByExample(OpCouponCodeExample example) {
		return opCouponCodeService.selectByExample(example);
	}

	public List<OpCouponSeq> selectUsedCodeByMemberId(Long memberId) {
		return opCouponSeqService.selectUsedCodeByMemberId(memberId);
	}

	public List<EcpSalesPushLogVO> findByCond(OpEcpPushErrorCond cond) {
		return opEcpOrderService.findByCond(cond);
	}

	public int addEcpSalesPushLogRemark(String remark, String type, String param) {
		return opEcpOrderService.addEcpSalesPushLogRemark(remark, type, param);
	}

    public boolean ifPaidOrder(String channelCode, String memberCode) {
        // As in ifFirtOrder, the two codes are passed on in reverse order, member code first. A
        // change to either parameter list has to keep this mapping.
        boolean res = opSalesOrderInnerService.ifPaidOrder(memberCode, channelCode);
        return res;
    }


	public Integer sumPanicBuyLimitAmount(Date dateOfStart, Date dateOfExpire, String memberCode, String skuCode) {
		// Both bounds are turned into text with second precision before the query, so milliseconds
		// are lost. A time of 10:15:30.750 is sent as 10:15:30 in the "yyyy-MM-dd HH:mm:ss" form.
		String dateOfStartStr = DateUtil.format(dateOfStart, "yyyy-MM-dd HH:mm:ss");
		String dateOfExpireStr = DateUtil.format(dateOfExpire, "yyyy-MM-dd HH:mm:ss");

		// The delegate receives strings, not Date values, so both bounds must use the same
		// pattern. Otherwise the range it compares is no longer consistent.
		return opSalesOrderService.sumPanicBuyLimitAmount(dateOfStartStr, dateOfExpireStr, memberCode, skuCode);
	}

	public List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO queryCond) {
		return opPresaleService.findOpPresaleInstallByParams(queryCond);
	}

    /**
     * 新增或编辑预售安装卡
     */
	public Integer createOrUpdatePreInstall(OpPresaleInstall opPresaleInstall, Long userId, String userName) {
		return opPresaleService.createOrUpdatePreInstall(opPresaleInstall, userId, userName);
	}

	public OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long soPackageId) {
		return opSalesOrderInnerService.findPackageDeliveryInfoByPackageId(soPackageId);
	}

	public List<OpSoPackageDeliveryInfoVO> listPackageDeliveryInfoByPackageId(List<Long> soPackageIdList) {
		// This reuses the delegate name of the single-id lookup. The list argument selects the
		// list overload, which returns VOs instead of the plain model.
		return opSalesOrderInnerService.findPackageDeliveryInfoByPackageId(soPackageIdList);
	}

	public Integer crossBorderFailTogether(Long id) {
		return opSoPackageService.crossBorderFailTogether(id);
	}

	public List<OpSoPackage> findHaiTaoNotMakePackage() {
		return opSoPackageService.findHaiTaoNotMakePackage();
	}
	public List<OpSoPackage> findHaiTaoNotStockOutPackage() {
		return opSoPackageService.findHaiTaoNotStockOutPackage();
	}

	/**
	 * 我的优惠券-优惠券发放-提醒过期
	 */
	public int remindCouponExpiration(Date startTime,int deltaDays) {
		return opCouponService.remindCouponExpiration(startTime,deltaDays) ;
	}

	public List<OpReturnReason> findOpReturnReason(Map<String, Object> paramMap) {
		return opReturnRequestService.findOpReturnReason(paramMap);
	}

	public Integer saveLabel(OpLabelVO opLabelVO) {
		return opLabelService.saveLabel(opLabelVO);
	}
}
