package com.ixdeto.pegasus.service.operation;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.common.converter.GenericBeanConverter;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberLoginService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.point.MemberPointService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.member.vo.point.MemberPointVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.dao.OpBcWmsMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageProssStatusMapper;
import com.ixdeto.pegasus.service.operation.flow.PackageOutStockFixSerivce;
import com.ixdeto.pegasus.service.operation.idcardservice.OpIdCardPicCheckService;
import com.ixdeto.pegasus.service.operation.idcardservice.OpSalesOrderIdentityService;
import com.ixdeto.pegasus.service.operation.logisticservice.LogisticAllService;
import com.ixdeto.pegasus.service.operation.service.CardService;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.MktGroupContractService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerCategoryService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerContractService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerService;
import com.ixdeto.pegasus.service.operation.service.MktReceiveOrderService;
import com.ixdeto.pegasus.service.operation.service.MktVvipBlankSkuService;
import com.ixdeto.pegasus.service.operation.service.OpAutoMakeOrderConfigService;
import com.ixdeto.pegasus.service.operation.service.OpAutoTrialOrderService;
import com.ixdeto.pegasus.service.operation.service.OpBeastEbayOutApplyService;
import com.ixdeto.pegasus.service.operation.service.OpChannelAchievementService;
import com.ixdeto.pegasus.service.operation.service.OpChannelLevelService;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCouponRuleService;
import com.ixdeto.pegasus.service.operation.service.OpCouponSeqService;
import com.ixdeto.pegasus.service.operation.service.OpCouponService;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpCustomsMessageService;
import com.ixdeto.pegasus.service.operation.service.OpDesignerManageService;
import com.ixdeto.pegasus.service.operation.service.OpDiscountOrderService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpDoublePointInstallService;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpEbayPurchaseMsgService;
import com.ixdeto.pegasus.service.operation.service.OpEbaySupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpEcpOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpExpressTraceService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceBudgetService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceDepartmentConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceRateService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceReportService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceTaxCodingService;
import com.ixdeto.pegasus.service.operation.service.OpFloristService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryAssignRcdService;
import com.ixdeto.pegasus.service.operation.service.OpGatheringService;
import com.ixdeto.pegasus.service.operation.service.OpGjStockService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpIdCardService;
import com.ixdeto.pegasus.service.operation.service.OpJdExpressService;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberIntegralCompensateService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPackageShortageProcessService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyProcessService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleCronService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpRefreshRedisService;
import com.ixdeto.pegasus.service.operation.service.OpReplenishService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpReturnSynchronizationService;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderAfterPaymentProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoExpressSubscribeRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeclarationService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageEportCustomsRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSpecialSkuService;
import com.ixdeto.pegasus.service.operation.service.OpStaticResourceService;
import com.ixdeto.pegasus.service.operation.service.OpStoreAnnouncementService;
import com.ixdeto.pegasus.service.operation.service.OpTaobaoBeastSkuRelationService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChannelService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChnSkuService;
import com.ixdeto.pegasus.service.operation.service.OpWeiShengSupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpWsOrderService;
import com.ixdeto.pegasus.service.operation.service.OrderPriceService;
import com.ixdeto.pegasus.service.operation.service.TPicsBackUpService;
import com.ixdeto.pegasus.service.operation.service.TUploadPicRecordService;
import com.ixdeto.pegasus.service.operation.service.TaobaoMessageSaveService;
import com.ixdeto.pegasus.service.operation.service.TmallLiveDeliveryRuleService;
import com.ixdeto.pegasus.service.operation.service.TmallOrderService;
import com.ixdeto.pegasus.service.operation.service.TmallSplitShipmentService;
import com.ixdeto.pegasus.service.operation.service.TmallStockMsgSynService;
import com.ixdeto.pegasus.service.operation.util.PegasusFacadeLock;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.service.PrivilegeService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class PegasusOperationServiceFacade {

    private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

    /**
     * The only use shown here is as the size of the task thread pool. Changing it changes how many
     * tasks run at once.
     */
    private static final int BATCH_SIZE = 30;

    private static final Lock lock = new ReentrantLock();

    private static PegasusOperationServiceFacade instance;

    protected GenericBeanConverter beanConverter = new GenericBeanConverter();

    @Autowired
    private OpMemberManageService opMemberManageService;

    @Autowired
    private OpTransBtChnSkuService opTransBtChnSkuService;
    
    @Autowired
    private OpTransBtChannelService opTransBtChannelService;

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpReturnRequestService opReturnRequestService;
    
    @Autowired
    private OpReturnRefundService opReturnRefundService;

    @Autowired
    private OpCouponSeqService opCouponSeqService;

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
    private LogisticAllService logisticAllService;
    
    @Autowired
    private SWhInfoService sWhInfoService;
    
    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;
    
    @Autowired
    private OpSoThirdpartOrderService opSoThirdpartOrderService;

    @Autowired
    private OpCronService opCronService;

    @Autowired
    private OpIdCardPicCheckService opIdCardPicCheckService;

    @Autowired
    private OpReplenishService opReplenishService;

    @Autowired
    private TmallOrderService tmallOrderService;

    @Autowired
    private OpEBondedOrderService opEBondedOrderService;

    @Autowired
    private OpWsOrderService opWsOrderService;

    @Autowired
    private OpAutoTrialOrderService opAutoTrialOrderService;
    
    @Autowired
    private OpSendPromotionService opSendPromotionService;
    
    @Autowired
    private TaobaoMessageSaveService taobaoMessageSaveService;
    
    @Autowired
    private OpPackageShortageProcessService opPackageShortageProcessService;
    
    @Autowired
    private OpSalesOrderIdentityService opSalesOrderIdentityService;
    
    @Autowired
    private OpPackageWarehouseModifyService packageWarehouseModifyService;
    
    @Autowired
    private OpPackageWarehouseModifyProcessService opPackageWarehouseModifyProcessService;
    
    @Autowired
    private TPicsBackUpService tPicsBackUpService;
    
    @Autowired
    private TUploadPicRecordService tUploadPicRecordService;

    @Autowired
    private OpProduceTaskService opProduceTaskService;

    @Autowired
    private  OpCouponService opCouponService;
    
    @Autowired
    private CpCouponService cpCouponService;
    
    @Autowired
    private OpFinanceBudgetService opFinanceBudgetService;
    
    @Autowired
    private OpSoPackageService opSoPackageService;

    @Autowired
    private OpExpressTraceService opExpressTraceService;

    @Autowired
    private OpGatheringService opGatheringService;

    @Autowired
    private OpLabelService opLabelService;
    
    @Autowired
    private OpFinanceRateService opFinanceRateService;
    
    @Autowired
    private MemberService memberService;
    
    @Autowired
    private MemberQueryService memberQueryService;
    
    @Autowired
    private MemberLoginQueryService memberLoginQueryService;
    
    @Autowired
    private CommAddressService commAddressService;
    
    @Autowired
    private MemberLoginService memberLoginService;
    
    @Autowired
    private MemberPointService memberPointService;
    
    @Autowired
    private CardService cardService;
    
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
    @Autowired
    private OpCpsOrderService opCpsOrderService;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageReceiptMapper opSoPackageReceiptMapper;

    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    @Autowired
    private OpWsPackageProssStatusMapper opWsPackageProssStatusMapper;

    @Autowired
    private OpSalesOrderAfterPaymentProcessService opSalesOrderAfterPaymentProcessService;

    @Autowired
    private CommOrderAdapterService commOrderAdapterService;

    @Autowired
    private PackageOutStockFixSerivce packageOutStockFixSerivce;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    /**
     * Fixed pool of BATCH_SIZE (30) worker threads. It is created whenever a facade object is
     * constructed, so every extra instance brings its own 30 threads. Threads from
     * Executors.newFixedThreadPool are non-daemon, so they can keep the JVM running until the pool
     * is shut down.
     */
    private ExecutorService taskExecutor = Executors.newFixedThreadPool(BATCH_SIZE);

    @Autowired
    private PrivilegeService privilegeService;

    @Autowired
    private MsgSendService msgSendService;
    
    @Autowired
    private InterestFreeService interestFreeService;

    @Autowired
    private TmallLiveDeliveryRuleService tmallLiveDeliveryRuleService;

    @Autowired
    private OpEBondenPackageMapper opEBondenPackageMapper;

    @Autowired
    private OpBcWmsMessageMapper opBcWmsMessageMapper;

    @Autowired
    private OpPresaleCronService opPresaleCronService;

    @Autowired
    private MktVvipBlankSkuService mktVvipBlankSkuService;

    @Autowired
    private McOpChannelService mcOpChannelService;

    @Autowired
    private OpFlowerDeliveryAssignRcdService opFlowerDeliveryAssignRcdService;

    @Autowired
    private TaobaoMessageSaveService TaobaoMessageSaveService;

    @Autowired
    private OpReturnUnusualService opReturnUnusualService;

    @Autowired
    private OpTaobaoBeastSkuRelationService opTaobaoBeastSkuRelationService;

    @Autowired
    private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;

    @Autowired
    private OrderPriceService orderPriceService;

    @Autowired
    private OpMemberIntegralCompensateService opMemberIntegralCompensateService;

    @Autowired
    private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;

    @Autowired
    private OpSoPackageEportCustomsRcdService opSoPackageEportCustomsRcdService;

    @Autowired
    private MktGroupCustomerService mktGroupCustomerService;

    @Autowired
    private MktGroupCustomerContractService mktGroupCustomerContractService;

    @Autowired
    private MktGroupCustomerCategoryService mktGroupCustomerCategoryService;

    @Autowired
    private OpMakeOrderService opMakeOrderService;

    @Autowired
    private OpSoExpressSubscribeRcdService opSoExpressSubscribeRcdService;

    @Autowired
    private OpExpressConfigService opExpressConfigService;

    @Autowired
    private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;

    @Autowired
    private OpEbaySupplementOrderService opEbaySupplementOrderService;

    @Autowired
    private OpWeiShengSupplementOrderService opWeiShengSupplementOrderService;

    @Autowired
    private OpBeastEbayOutApplyService opBeastEbayOutApplyService;

    @Autowired
    private OpEbayPurchaseMsgService opEbayPurchaseMsgService;

    @Autowired
    private OpGjStockService opGjStockService;

    @Autowired
    private OpDoublePointInstallService opDoublePointInstallService;

    @Autowired
    private OpSalesService opSalesService;

    @Autowired
    private OpStoreAnnouncementService opStoreAnnouncementService;

    @Autowired
    private TmallStockMsgSynService tmallStockMsgSynService;

    @Autowired
    private OpCustomsMessageService opCustomsMessageService;

    @Autowired
    private OpFinanceTaxCodingService opFinanceTaxCodingService;

    @Autowired
    private OpAutoMakeOrderConfigService opAutoMakeOrderConfigService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Autowired
    private OpChannelLevelService opChannelLevelService;

    @Autowired
    private OpChannelAchievementService opChannelAchievementService;

    @Autowired
    private OpFinanceReportService opFinanceReportService;

    @Autowired
    private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;

    @Autowired
    private OpIdCardService opIdCardService;

    @Autowired
    private OpSoInvoiceInfoService opSoInvoiceInfoService;

    @Autowired
    private OpFloristService opFloristService;

    @Autowired
    private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;

    @Autowired
    private OpDesignerManageService opDesignerManageService;

    @Autowired
    private OpSpecialSkuService opSpecialSkuService;

    @Autowired
    private OpReturnSynchronizationService opReturnSynchronizationService;

    @Autowired
    private SWhWmsSkuStockService sWhWmsSkuStockService;

    @Autowired
    private RedisDistributLock redisDistributLock;

    @Autowired
    private OpJdExpressService opJdExpressService;

    @Autowired
    private OpDiscountOrderService opDiscountOrderService;

    @Autowired
    private EmailSendService emailSendService;
    
    @Autowired
    private OpFinanceDepartmentConfigService opFinanceDepartmentConfigService;
    
    @Autowired
    private TmallSplitShipmentService tmallSplitShipmentService;
    
    /**
     * Returns the process-wide facade. After the first successful call, later calls take the
     * unsynchronized fast path and skip the lock. The monitor is PegasusFacadeLock.class, not the
     * ReentrantLock field, so any other code that synchronizes on that class will contend with
     * this initialization.
     */
    public static PegasusOperationServiceFacade getInstance() {

        if (instance != null) {
            return instance;
        }

        // Only one thread at a time may build the context. A thread that waited here re-checks
        // instance, so it does not load spring.xml a second time.
        synchronized (PegasusFacadeLock.class) {
            if (instance == null) {
                LOGGER.info("[fasade init start] " + PegasusOperationServiceFacade.class.getSimpleName());
                // The context reference is not kept. The bean lookup just below goes through
                // SpringUtil, so it relies on this constructor having finished loading spring.xml
                // before it runs.
                new ClassPathXmlApplicationContext("pegasus-service-operation/spring.xml");
                LOGGER.info("[fasade init finish] " + PegasusOperationServiceFacade.class.getSimpleName());
            }
            // This assignment sits outside the null check on purpose. A thread that blocked while
            // another thread built the context still picks up the bean by name, rather than
            // keeping a half-set or null value. The bean name must match the id declared in
            // spring.xml, or the cast and lookup fail here.
            instance = (PegasusOperationServiceFacade) SpringUtil.getBean("pegasusOperationServiceFacade");
        }

        return instance;

    }

    /**
     * Static lookup of any bean by type through SpringUtil. Unlike getInstance, it does not load
     * spring.xml itself, so call getInstance first if the context may not be built yet.
     */
    public static <T> T getBean(Class<T> requiredType) {
        return SpringUtil.getBean(requiredType);
    }

    public OpLabelService getOpLabelService() {
        return opLabelService;
    }

    /**
     * Builds the operation-side view of a member. It copies the member's own properties and adds
     * point balances and the birthday-discount status. Each call makes one point-service lookup
     * for the member's id and code.
     */
    private OpMemberVO toMemberVO(MemberVO member){
    	//会员等级积分
        MemberPointVO memberPointVO = memberPointService.getMemberPointVO(member.getId(),member.getCode());
        // Copy the shared properties first, so the point and status setters below overwrite
        // anything BeanUtil copied under the same names.
        OpMemberVO memberVO = BeanUtil.buildFrom(member,OpMemberVO.class);
        // The mapping is by position, not by matching names: available points come from the valid
        // common points, and history points come from the expiring level points.
        memberVO.setAvailablePoint(memberPointVO.getCommonMemberPointValid());
        memberVO.setHistoryPoint(memberPointVO.getExpirelevelMemberPoint());
        memberVO.setLevelMemberPointValid(memberPointVO.getLevelMemberPointValid());
        // The next-level date is filled only when a last level update time exists; otherwise it
        // stays as copied. It is that time plus one year, formatted as "yyyy年MM月dd日". For example,
        // an update on the 5th of the third month gives the 5th of the third month of the next
        // year, written with the year, month and day characters.
        if(EmptyUtil.isNotEmpty(memberVO.getLastLevelUpdateTime())){
        	memberVO.setLastLevelUpdateDate(DateUtil.format(DateUtil.addYears(memberVO.getLastLevelUpdateTime(),1),"yyyy年MM月dd日"));
        }
        
        //生日礼包
        String discountStatus = "不可用";
        if(member.isInBdayDiscountTime()){
        	discountStatus = "可用";
        }
        // This check runs after the window check so that a used discount is never reported as
        // still available.
        if(member.isBdayDiscountUsed()){
        	discountStatus = "已使用";
        }
        memberVO.setBirthdayDiscountStatus(discountStatus);
        return memberVO;
    }

    /**
     * Converts members one by one and keeps their order. Each element triggers its own point
     * lookup, so cost grows linearly with the list size.
     */
    private List<OpMemberVO> toMemberVOList(List<MemberVO> members){
    	List<OpMemberVO> list = Lists.newArrayList();
    	// A null or empty input gives an empty list, never null, so callers can iterate the result
    	// without checking.
    	if(CollectionUtils.isNotEmpty(members)){
    		for(MemberVO m : members){
    			list.add(toMemberVO(m));
    		}
    	}
    	return list;
    }
}
