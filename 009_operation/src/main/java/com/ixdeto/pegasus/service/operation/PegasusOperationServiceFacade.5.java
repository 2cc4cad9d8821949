package com.ixdeto.pegasus.service.operation;
import com.ixdeto.common.Pagination;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.pegasus.service.operation.cond.OpEBondenPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpMemberIntegralCompensateCond;
import com.ixdeto.pegasus.service.operation.cond.OpPresaleCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.logisticservice.LogisticAllService;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrder;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrderGood;
import com.ixdeto.pegasus.service.operation.model.HaiTaoImage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronizationExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberIntegralCompensateService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageEportCustomsRcdService;
import com.ixdeto.pegasus.service.operation.service.TmallOrderService;
import com.ixdeto.pegasus.service.operation.vo.OnlineMemberSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberIntegralCompensateRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageEportCustomsRcdVO;
import com.ixdeto.pegasus.service.operation.vo.PkgLineVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.ResponseVO;
import com.ixdeto.pegasus.service.operation.vo.ThirdPackageReceiptCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedOrderCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedSalesOrderVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Facade that delegates presale, member, return, logistics, cross-border and bonded-warehouse
 * work to the injected services, plus a job that syncs returns from Tmall.
 */
public class PegasusOperationServiceFacade {

    /**
     * Among the methods here, only the Tmall return sync job writes to this logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);
    @Autowired
    private OpMemberManageService opMemberManageService;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpReturnRequestService opReturnRequestService;
    @Autowired
    private OpPresaleService opPresaleService;
    @Autowired
    private LogisticAllService logisticAllService;
    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;
    @Autowired
    private TmallOrderService tmallOrderService;
    @Autowired
    private OpEBondedOrderService opEBondedOrderService;
    @Autowired
    private OpMemberIntegralCompensateService opMemberIntegralCompensateService;
    @Autowired
    private OpSoPackageEportCustomsRcdService opSoPackageEportCustomsRcdService;
    /**
     * This lock is used only by synTmallUpdateScmReturnOrder.
     */
    @Autowired
    private RedisDistributLock redisDistributLock;

    // 预售接口
    public List<OpPresaleVO> findPresaleByCondOrderByCreateTimeDesc(OpPresaleCond cond) {
        return opPresaleService.findPresaleByCondOrderByCreateTimeDesc(cond);
    }

    public List<OpPresaleVO> findPresaleForCornByCond(OpPresaleCond cond) {
        return opPresaleService.findByCondForCorn(cond);
    }

    public List<OpPresaleVO> findWaitAuditPreSales() {
        return opPresaleService.findWaitAuditPreSales();
    }

    public OpPresaleVO findPresaleById(Long id) {
        return opPresaleService.findById(id);
    }

    public List<OpPresaleVO> findPreSalesByChannelTypesAndIds(List<Integer> channelTypes,List<Long> ids) {
        return opPresaleService.findPreSalesByChannelTypesAndIds(channelTypes,ids);
    }

    public Integer calPreSaledQuantity(Long presaleId){
        return opPresaleService.calPreSaledQuantity(presaleId);
    }

    public Integer calPreConvertedQuantity(Long presaleId){
        return opPresaleService.calPreConvertedQuantity(presaleId);
    }

    public OpPresaleSaleInvVO findCanUseQttBySkuCode(String skuCode,Integer channelType){
        return opPresaleService.findCanUseQttBySkuCode(skuCode,channelType);
    }

    public Map<String,OpPresaleSaleInvVO> findCanUseQttBySkuCodes(List<String> skuCodeList,Integer channelType){
        return opPresaleService.findCanUseQttBySkuCodes(skuCodeList, channelType);
    }

    public Map<String,OpPresaleSaleInvVO> findCanUseQttBySkuCodes(List<String> skuCodeList){
        // This overload passes a null channelType, and the service receives it unchanged.
        return opPresaleService.findCanUseQttBySkuCodes(skuCodeList, null);
    }

    public OpPresaleSaleInvVO findCanUseQttByPresaleId(Long presaleId){
        return opPresaleService.findCanUseQttByPresaleId(presaleId);
    }

    public OpPresaleVO findAvaliableBySkuCode(String skuCode, Boolean isOffLine) {
        return opPresaleService.findAvaliableBySkuCode(skuCode, isOffLine);
    }

    public Map<String, OpPresaleVO> findAvaliableBySkuCodes(List<String> skuCodeList, Boolean isOffLine) {
        return opPresaleService.findAvaliableBySkuCodes(skuCodeList, isOffLine);
    }

    public OpPresaleVO findAvaliableBySkuCode(String skuCode){
        // This overload always passes isOffLine = false.
        return opPresaleService.findAvaliableBySkuCode(skuCode,false);
    }

    public Map<String, OpPresaleVO> findAvaliableBySkuCodes(List<String> skuCodeList) {
        // This overload always passes isOffLine = false, the same as the single-SKU overload
        // above.
        return opPresaleService.findAvaliableBySkuCodes(skuCodeList,false);
    }

    public Map<Long, Date> findPlanedDeliveryDateBySpvIds(List<Long> spvIds){
        return opPresaleService.findPlanedDeliveryDateBySpvIds(spvIds);
    }

    public List<OpPresaleSaleInvVO> calAvaliableQuantityAndSaledQuantity(){
        return opPresaleService.calAvaliableQuantityAndSaledQuantity();
    }

    public int calPresaleSkuDeliveriedQuantity(long presaleId) {
        return opPresaleService.calDeliveriedQuantity(presaleId);
    }

    // 会员接口
    public Boolean updateMember(OpMemberVO opMemberVO) {
        return opMemberManageService.updateMember(opMemberVO);
    }

    public Boolean compensatePoint(String memberCode, BigDecimal point) {
        // The second argument is always an empty string, and the point type is always
        // TYPE_ADD_COMPENSATION. This overload takes only a member code and an amount. The
        // record-based overload below delegates to a different service.
        return opMemberManageService.addPoint(memberCode, "", point, MemberPointConstant.Pont_Type_Id.TYPE_ADD_COMPENSATION);
    }

    public boolean compensatePoint(OpMemberIntegralCompensateRcdVO rcd) {
        return opMemberIntegralCompensateService.compensatePoint(rcd);
    }

    public Pagination<OpMemberIntegralCompensateRcdVO> findMemberIntegralCompensate(OpMemberIntegralCompensateCond cond) {
        return opMemberIntegralCompensateService.findMemberIntegralCompensate(cond);
    }

    public BigDecimal computeMaxCompensateIntegral(String packageCode) {
        return opMemberIntegralCompensateService.computeMaxCompensateIntegral(packageCode);
    }

    public List<OnlineMemberSalesReportVO> calOnlineMemberSalesReportByTimeRange(Date startTime, Date endTime) {
        return opSalesOrderInnerService.calOnlineMemberSalesReportByTimeRange(startTime, endTime);
    }

    public Boolean modifySoDownloadStatus(Set<Long> salesOrderIds){
        return opSalesOrderInnerService.modifySoDownloadStatus(salesOrderIds);
    }

    public Boolean modifyDownloadStatusToIn(List<PkgLineVO> pkgLines) {
        return opSalesOrderInnerService.modifyDownloadStatusToIn(pkgLines);
    }

    public List<Map<String, Object>> findShippedOrders(String channelCode) {
        return opSalesOrderInnerService.findShippedOrders(channelCode);
    }

    public boolean updateReturnRequest(OpReturnRequest rtn) {
        return opReturnRequestService.updateReturnRequest(rtn);
    }

    public boolean updateReturnRequestSku(OpReturnRequestSku rtnSku) {
        return opReturnRequestService.updateReturnRequestSku(rtnSku);
    }

    public void updateShippedReceiptStatus(Integer salesOrderId){
        opSalesOrderInnerService.updateShippedReceiptStatus(salesOrderId);
    }
    public int countOuterOrder(String outerOrderCode){
        return opSalesOrderInnerService.countOuterOrder(outerOrderCode);
    }

    /**
     * Exceptions from revertAllot are declared and passed to the caller unchanged.
     */
    public boolean revertAllot(String salesCode) throws Exception {
        return opSalesOrderInnerService.revertAllot(salesCode);
    }

    public BigDecimal totalRefundByOrderId(Long orderId) {
        return opReturnRequestService.totalRefundByOrderId(orderId);
    }

    public List<String> findNeedPushPackageCodes() {
        return opSoPackageEportCustomsRcdService.findNeedPushPackageCodes();
    }

    /**
     * The argument is named packageCode but is passed to the service's ByOrderSn lookup as-is.
     */
    public List<String> findNeedPushPackageCodesByOrderSn(String packageCode) {
        return opSoPackageEportCustomsRcdService.findNeedPushPackageCodesByOrderSn(packageCode);
    }


    /**
     * This is the no-limit variant of the package-code lookup. The argument is passed through
     * unchanged.
     */
    public List<String> findNeedPushPackageCodesNoLimit(String packageCode) {
        return opSoPackageEportCustomsRcdService.findNeedPushPackageCodesNoLimit(packageCode);
    }


    public boolean insertPackagePushEportRcd(OpSoPackageEportCustomsRcdVO rcd) {
        return opSoPackageEportCustomsRcdService.insert(rcd);
    }

    public Long selectIdByCode(String code){
        return opSoPackageEportCustomsRcdService.selectIdByCode(code);
    }

    public boolean updatePackagePushEportRcd(OpSoPackageEportCustomsRcdVO rcd) {
        return opSoPackageEportCustomsRcdService.update(rcd);
    }

    public boolean deletePackagePushEportRcd(Long id) {
        return opSoPackageEportCustomsRcdService.delete(id);
    }

    /**查询物流信息**/
    public ResponseVO searchLogistic(String orderNo,Integer type){
        return logisticAllService.searchLogistic(orderNo,type);
    }
    public ResponseVO fetchJDLogisticInfoByExpressNo(String expressNo){
        return logisticAllService.fetchJDLogisticInfoByExpressNo(expressNo);
    }

	/**拉取海淘订单**/
    public List<CrossBorderOrder> getHaiTaoOrder(){
     return opHaiTaoOrderService.getHaiTaoOrder();
 }
	/**
	 * Unlike the "Ws" and "New" variants, this one calls getCrossBorderByCondition on the service.
	 */
	public List<CrossBorderOrder> getCrossBorderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getCrossBorderByCondition(queryCondtion);
	}
	/**
	 * This method delegates to getNewCrossBorderByCondition, the same call that
	 * getWsCrossBorderByCondition and getNewCrossBorderByCondition make, so all three return the
	 * same result for the same condition.
	 */
	public List<CrossBorderOrder> getWsOrderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getNewCrossBorderByCondition(queryCondtion);
	}

	public List<CrossBorderOrder> getViaOrderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getViaOrderByCondition(queryCondtion);
	}

	public List<CrossBorderOrder> getCrossBorderByConditionGj(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getCrossBorderByConditionGj(queryCondtion);
	}

	public List<CrossBorderOrder> getWsCrossBorderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getNewCrossBorderByCondition(queryCondtion);
	}


	public Pagination<eBondedSalesOrderVO> queryBondedSalesOrderList(eBondedOrderCondVO condVO){
		return opHaiTaoOrderService.queryBondedSalesOrderList(condVO);
	}

	public Pagination<CrossBorderOrder> getThirdPackageReceiptByCondVO(ThirdPackageReceiptCondVO condVO){
		return opHaiTaoOrderService.getThirdPackageReceiptByCondVO(condVO);
	}

	public List<CrossBorderOrder> getNewCrossBorderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getNewCrossBorderByCondition(queryCondtion);
	}


	public List<CrossBorderOrder> listWaitPushPaymentOrders(OpCrossBorderCondVO queryCondtion) {
    	return opHaiTaoOrderService.listWaitPushPaymentOrders(queryCondtion);
	}

	public List<String> listWaitPushEWharfCustomsPackageCode() {
		return opHaiTaoOrderService.listWaitPushEWharfCustomsPackageCode();
	}

	public List<CrossBorderOrder> listWaitPushAgencyOrders(OpCrossBorderCondVO cond) {
		return opHaiTaoOrderService.listWaitPushAgencyOrders(cond);
	}

	/**
	 * This overload works from a package code and an operator id and returns one PostResultVO per
	 * result. The overload taking OpHaiTaoCreateMessageVO returns a single String.
	 */
	public List<PostResultVO> pushAgencyOrderForHaitao(String packageCode,Long operatorId) throws Exception {
		return opHaiTaoOrderService.pushAgencyOrderForHaitao(packageCode,operatorId);
	}

	/**
	 * This method delegates to the bonded-order service rather than the HaiTao order service. Any
	 * exception from that service propagates to the caller.
	 */
	public List<String>  autoProcessEWharfMessage(String packageCode) throws Exception {
		return opEBondedOrderService.autoProcessEWharfMessage(packageCode);
	}
	public List<String>  autoProcessViaLogisticsStatusMessage(String packageCode) throws Exception {
		return opEBondedOrderService.autoProcessViaLogisticsStatusMessage(packageCode);
	}


	//根据Via物流状态获取保税仓状态
	public OpEBondenPackage convertBondedWarehouseStatusByViaCusStatus(Integer cusStatus) {
		return opEBondedOrderService.convertBondedWarehouseStatusByViaCusStatus(cusStatus);
	}
	//根据EWharf查验状态获取保税仓状态
	public OpEBondenPackage convertBondedWarehouseStatusByEWharfCusStatus(Integer cusStatus) {
		return opEBondedOrderService.convertBondedWarehouseStatusByEWharfCusStatus(cusStatus);
	}
	/**
	 * Unlike the other Via message handlers, this one goes through the HaiTao order service and is
	 * keyed by express number, not package code.
	 */
	public  List<String> autoProcessViaOrderMessage(String expressNo) throws Exception {
		return opHaiTaoOrderService.autoProcessViaOrderMessage(expressNo);
	}

	public String pushAgencyOrderForHaitao(OpHaiTaoCreateMessageVO messageVO) throws Exception{
    	return opHaiTaoOrderService.pushAgencyOrderForHaitao(messageVO);
	}

	public List<CrossBorderOrder> getExceptionHaiTaoOrder(){
		return opHaiTaoOrderService.getExceptionHaiTaoOrder();
	}
	public List<CrossBorderOrder> getHaiTaoHasDateOrder(){
		return opHaiTaoOrderService.getHaiTaoHasDateOrder();
	}
	/**
	 * This overload takes a caller-supplied list of third-party orders. The no-argument version
	 * lets the service choose which orders to fetch.
	 */
	public List<CrossBorderOrder> getExceptionHaiTaoOrder(List<OpSoThirdpartOrder> exceptionOrder){
		return opHaiTaoOrderService.getExceptionHaiTaoOrder(exceptionOrder);
	}
	public  List<CrossBorderOrderGood> getHaiTaoGoods(List<CrossBorderOrder> haiTaoOrder){
		return opHaiTaoOrderService.getHaiTaoGoods(haiTaoOrder);
	}
    //获取包裹数量
	public Integer getPackageCount(String expressNum){
    	return  opHaiTaoOrderService.getPackageCount(expressNum);
	}

    public GoldjetOrder newHaiTaoOrder(CrossBorderOrder crossBorderOrder){
		return opHaiTaoOrderService.newHaiTaoOrder(crossBorderOrder);
	}
    public GoldjetOrderGood newHaiTaoOrderGoods(CrossBorderOrderGood good){
		return opHaiTaoOrderService.newHaiTaoOrderGoods(good);
	}

	public List<OpReturnRequestSkuVO> findOpReturnRequestSkuByRequestId(Long id){
		return opReturnRequestService.findOpReturnRequestSkuVOByRequestId(id);
	}

	public CrossBorderOrder  newHaiTaoPersonOrder(CrossBorderOrder crossBorderOrder){
		return opHaiTaoOrderService.newHaiTaoPersonOrder(crossBorderOrder);
	}
	public CrossBorderOrderGood  newHaiTaoPersonOrderGoods(CrossBorderOrderGood good){
		return opHaiTaoOrderService.newHaiTaoPersonOrderGoods(good);
	}
	
	//身份证信息接口
	public HaiTaoImage newHaiTaoImage(String buyerIdCard){
		return opHaiTaoOrderService.newHaiTaoImage(buyerIdCard);
	}
	public void warnUploadIDCard(){
		opHaiTaoOrderService.warnUploadIDCard();
	}
	
  
    public void synTmallUpdateScmReturnOrder(){
        LOGGER.info("同步天猫传送数据更新scm退货单信息定时任务开始！");
        String lockKey = "lock:synTmallUpdateScmReturnOrder:tmalllock";
        // This starts as false so that, if tryLock itself throws, the finally block does not
        // release a lock this call never acquired.
        Boolean getLock = false;
        try{
            // Only one caller at a time may run this job, because the lock is taken under a fixed
            // key. The 3-minute value is passed to tryLock together with TimeUnit.MINUTES.
            getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
            if(!getLock){
                LOGGER.info("获取锁失败   false");
                // A failed lock attempt is raised as OperationException "OP0004" instead of
                // returning quietly, so the caller can tell a skipped run from a finished one.
                // getLock is false here, so the finally block leaves the other holder's lock
                // alone.
                throw new OperationException("OP0004", "请稍后重试!");
            }
            OpReturnSynchronizationExample example = new OpReturnSynchronizationExample();
            // Only rows with unusual = 1 and operatStatus = 0 are fetched.
            example.createCriteria().andUnusualEqualTo(1)
            .andOperatStatusEqualTo(0);
            // Rows are taken in MODIFIED_TIME order, with ties broken by CREATE_TIME, so older
            // changes are handled first.
            example.setOrderByClause("MODIFIED_TIME,CREATE_TIME");
            List<OpReturnSynchronization> opReturnSynList = tmallOrderService.selectByExample(example);
            for (OpReturnSynchronization opReturnSyn: opReturnSynList) {
                // The query filter is checked again on each row in memory. A row whose values
                // differ is skipped without being processed.
                if(opReturnSyn.getUnusual().intValue() == 1 && 
                opReturnSyn.getOperatStatus().intValue() == 0){                	
                    try {
                        // When the refund id already matches an outer order code, the row is not
                        // processed alone. Instead, every row returned by selectByOrderCode() is
                        // handled here.
                        if(tmallOrderService.selectByOuterOrderCode(opReturnSyn.getRefundId()) > 0){
                        	List<OpReturnSynchronization> synlist = tmallOrderService.selectByOrderCode();
                        	for (OpReturnSynchronization opReturnSynchronization : synlist) {
	                        	// Each row gets its own try/catch, so one failing row is printed
	                        	// and the remaining rows are still processed.
	                        	try {
	                				tmallOrderService.proMessage(opReturnSynchronization);
	                			} catch (Exception e) {
	                				e.printStackTrace();
	                			}
							}
                        	// This leaves the outer loop entirely. Rows after this one in
                        	// opReturnSynList are not touched in this run and wait for a later
                        	// run.
                        	break;
                        }else{
                        	// Rows with no matching outer order code are processed one at a time,
                        	// in query order.
                        	tmallOrderService.proMessage(opReturnSyn);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }
        }catch(Exception e){
            // The exception is rethrown unchanged. The finally block still runs first, so the lock
            // is released whenever it was acquired.
            throw e;
        }finally{
            if(getLock){
                redisDistributLock.unLock(lockKey);
            }
        }
        // This end-of-job message is logged only when the job completes without throwing.
        LOGGER.info("同步天猫传送数据更新scm退货单信息定时任务结束！");
    }


	public void synEBondedUpdateScmSalesOrder(String packageCode) {
		opEBondedOrderService.synEBondedUpdateScmSalesOrder(packageCode);
	}

	public List<OpEBondenMessage> listOpEBondenMessageByPackageCode(String packageCode) {
		return opEBondedOrderService.listOpEBondenMessageByPackageCode(packageCode);
	}

	/**
	 * The caller-built example is handed to the service unchanged, so the caller controls both the
	 * filter and the ordering.
	 */
	public List<OpEBondenMessage> findEBondedMsgByExample(OpEBondenMessageExample example) {
		return opEBondedOrderService.findByExample(example);
	}

	public List<OpEBondenPackage> listOpEBondenPackageByCond(OpEBondenPackageCond cond) {
		return opEBondedOrderService.listOpEBondenPackageByCond(cond);
	}

	public List<OpEBondenPackage> listOpEBondenPackageByPackageIds(List<Integer> packageIds) {
		return opEBondedOrderService.listOpEBondenPackageByPackageIds(packageIds);
	}

	public OpEBondenPackage findOpEBondenPackageByPackageId(Integer packageId) {
		return opEBondedOrderService.findOpEBondenPackageByPackageId(packageId);
	}

	/**
	 * Whether this call inserts or updates is decided by the service.
	 */
	public boolean insertOrUpdateOpEBondenPackage(OpEBondenPackage eBondenPackage) {
		return opEBondedOrderService.insertOrUpdateOpEBondenPackage(eBondenPackage);
	}

	/**
	 * This is the batch form of insertOrUpdateOpEBondenPackage, and it returns a single boolean
	 * for the whole list.
	 */
	public boolean batchInsertOrUpdateOpEBondenPackage(List<OpEBondenPackage> eBondenPackages) {
		return opEBondedOrderService.batchInsertOrUpdateOpEBondenPackage(eBondenPackages);
	}

	public boolean updateOpEBondenPackage(OpEBondenPackage eBondenPackage) {
		return opEBondedOrderService.updateOpEBondenPackage(eBondenPackage);
	}

}
