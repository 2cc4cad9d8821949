package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.campaign.service.CampaignQueryService;
import com.ixdeto.campaign.service.GroupBuyService;
import com.ixdeto.campaign.service.LotteryActivityService;
import com.ixdeto.card.service.FrontGiftFundService;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.service.CommQianHaiDistrictService;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.cooperation.service.ShopVipService;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.delivery.service.DeliveryRuleService;
import com.ixdeto.delivery.service.RuleLimitService;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.service.MemberAddressService;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.pack.split.service.CustomizeTypeInfoService;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.pcs.sservice.SPrdcJobService;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.service.McOpSpvService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerContractMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.MktReceiveOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpBcWmsMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpDiscountOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpDispatchBillMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceDepartmentConfigMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageOccupyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageReferenceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageSendMailMapper;
import com.ixdeto.pegasus.service.operation.dao.OpOrderSendMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpProduceTaskEntityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReportOrderRecordMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCancelMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSplitSourceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageResultMsgMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.WhWmsConsumableDetailMapper;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerTransactional;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.WeiXinTemplateMessageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;
import com.ixdeto.privilege.service.FrontBirthdayGiftService;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.service.SoPsOrderService;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.tms.service.TsTmsLogisticsRuleService;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhInvService;
import com.ixdeto.wms.sservice.SWhJitPackageSkuReferenceService;
import com.ixdeto.wms.sservice.SWhWarehouseGroupService;
import com.ixdeto.wms.sservice.SWhWmsConnectPickSkuService;
import com.ixdeto.wms.sservice.SWhWmsShelvesSkuInfoService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Spring service implementation registered under the bean name "OpSalesOrderInnerService", so
 * lookups by name must use that exact string. The static helpers below need no instance state,
 * apart from the stock service bridged in by beforeInit.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{

	
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
	private final static String _PRESALE_WH_CODE="WH020600010188";
	/**
	 * Static copy of the injected whStockService, set in beforeInit, so the static
	 * listOccupyRefCodes can reach it. It stays null until this bean has been initialised, and any
	 * static call made earlier fails with a NullPointerException.
	 */
	private static WhStockService whStockServiceStatic;
	
	@Autowired
	PropertyConfigurer propertyConfigurer;
	
	@Autowired
	private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;
	@Autowired
	private MemberService memberService;
	@Autowired
	private MemberQueryService memberQueryService;
	@Autowired
	private SWhInfoService sWhInfoService;
	@Autowired
	private SWhInvService sWhInvService;
	
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;	
	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
	

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	@Autowired
	private OpSendPromotionService opSendPromotionService;
	
	@Autowired
	private TsTmsLogisticsRuleService tsTmsLogisticsRuleService;
	@Autowired
	private CommQianHaiDistrictService commQianHaiDistrictService;
	@Autowired
	private OpDispatchBillMapper opDispatchBillMapper;
	@Autowired
	private OpMemberManageService opMemberManageService;
	@Autowired
	private OpSoPayLogMapper opSoPayLogMapper;
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	@Autowired
	private OpPresaleService opPresaleService;
	@Autowired
	private CpCouponService cpCouponService;	
	@Autowired
	private OpSalesOrderAllotMapper opSalesOrderAllotMapper;
	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;
	@Autowired
	private OpReportOrderRecordMapper opReportOrderRecordMapper;	
	@Autowired
	private OpJitPackageSendMailMapper opJitPackageSendMailMapper;	
	@Autowired
	private OpJitPackageReferenceMapper opJitPackageReferenceMapper;		
	@Autowired
	private OpSoPackageCancelMapper opSoPackageCancelMapper;	
	@Autowired
	private OpJitPackageOccupyMapper opJitPackageOccupyMapper;
	@Autowired
	private MktReceiveOrderMapper mktReceiveOrderMapper;
	
	@Autowired
	private McOpChannelService mcOpChannelService;
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	@Autowired
	private McOpSpvService mcOpSpvService;
	@Autowired
	private TmallDouble11PresaleOrderMapper tmallDouble11PresaleOrderMapper;
	@Autowired
	private OpSoPackageInnerMapper opSoPackageInnerMapper;
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	
	@Autowired
	private GiftCardService giftCardService;
	
	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;
	
	@Autowired
	private OpOrderSendMessageMapper opOrderSendMessageMapper;

	@Autowired
	private WhWmsConsumableDetailMapper whWmsConsumableDetailMapper;
	
	@Autowired
	private WeiXinTemplateMessageService weiXinTemplateMessageService;
	
	@Autowired
	private MemberLoginQueryService memberLoginQueryService;
	@Autowired
	private MemberAddressService memberAddressService;
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;
	/**
	 * 免息券
	 */
	@Autowired
	private InterestFreeService interestFreeService;
	/**
	 * 免息券的商品
	 */
	@Autowired
	private IInterestGoodsService iInterestGoodsService;
	@Autowired
	private OpSalesOrderService opSalesOrderService;
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	@Autowired
	private OpSoThirdpartOrderService opSoThirdpartOrderService;
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private RedisClient redisClient;

	
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private WWhCommandService sWhCommandService;
	
	@Autowired
	private SWhWarehouseGroupService sWhWarehouseGroupService;
	
	@Autowired
	private WhStockService whStockService;
	@Autowired
	private SWhWmsSkuStockService sWhWmsSkuStockService;
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private SWhWmsShelvesSkuInfoService sWhWmsShelvesSkuInfoService;
	@Autowired
	private SWhWmsConnectPickSkuService sWhWmsConnectPickSkuService;
	@Autowired
	private SWhJitPackageSkuReferenceService sWhJitPackageSkuReferenceService;
	@Autowired
	private MsgSendService msgSendService;
	
	@Autowired
	private OpEBondedOrderService opEBondedOrderService;
	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;
	
	public static Map<String, String> onLineChannelMap = new HashMap<String, String>();
	public static Map<String,String> jitSkuExcludeMap = new HashMap<String, String>();
	@Autowired
	private CampaignLimitService campaignLimitService;
	@Autowired
	private SoPsOrderService soPsOrderService;
	
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	
	@Autowired
	private OpSalesOrderInnerTransactional opSalesOrderInnerTransactional;
	
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	
	@Autowired
	private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;
	
	@Autowired
	private CampaignQueryService campaignQueryService;
	
	@Autowired
	private GroupBuyService groupBuyService;
	@Autowired
	private PPaymentTradeService PPaymentTradeService;
	@Autowired
	private PPaymentService pPaymentService;
	
	@Autowired
	private MktGroupCustomerContractMapper mktGroupCustomerContractMapper;
	
	@Autowired
	private OpProduceTaskService opProduceTaskService;
	@Autowired
	private OpProduceTaskEntityMapper opProduceTaskEntityMapper;
	
	@Autowired
	private TaskExecutor outStockScheduler;
	
	@Autowired
	private SGroupbuyStockService sGroupbuyStockService;
	@Autowired
	private OpEBondenMessageMapper opEBondenMessageMapper;
	
	@Autowired
	private OpWsPackageResultMsgMapper opWsPackageResultMsgMapper;
	@Autowired
	private OpBcWmsMessageMapper opBcWmsMessageMapper;
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	@Autowired
	private ShopVipService shopVipService;
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	@Autowired
	private CustomizeTypeInfoService customizeTypeInfoService;
	@Autowired 
	private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;
	
	@Autowired
	private OpSoPackageSplitSourceMapper opSoPackageSplitSourceMapper;
	@Autowired
	private OpExpressConfigService opExpressConfigService ;
	
	@Autowired
	private TmallMemberService tmallMemberService;
	
	@Autowired
	private LotteryActivityService lotteryActivityService;
	
	@Autowired
	private FinanceInvoiceInfoService financeInvoiceInfoService;
	
	
	@Autowired
	private ExchangeService exchangeService;	
	
	@Autowired
	private FrontBirthdayGiftService frontBirthdayGiftService;
	@Autowired
	private RuleLimitService ruleLimitService;
	
	@Autowired
	private DeliveryRuleService deliveryRuleService;
	
	@Autowired
	private CommAddressService commAddressService;
	
	@Autowired
	private SPrdcJobService sPrdcJobService;
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	@Autowired
	private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;
	
	
	@Autowired
	private DepositService depositService;
	@Autowired
	private CommDictionaryService commDictionaryService;
	@Autowired
	private OpDiscountOrderMapper opDiscountOrderMapper;
	@Autowired
	private OpFinanceDepartmentConfigMapper opFinanceDepartmentConfigMapper;
	@Autowired
	private EmailSendService emailSendService;
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	@Autowired
	private FrontGiftFundService frontGiftFundService;
	
	@Autowired
	private MktGroupOrderAddDraftMapper mktGroupOrderAddDraftMapper;
	
	@Autowired
	private MktGroupOrderAddDraftSkuMapper mktGroupOrderAddDraftSkuMapper;

	/**
	 * Rebuilds every total field of the SKU from its unit field times the full ordered quantity,
	 * which is the current quantity plus the cancelled quantity. Totals therefore still cover the
	 * cancelled units. Example: quantity 3, cancelled 2, unit price 10 gives totalPrice 50, not
	 * 30. The SKU is changed in place and nothing is returned.
	 */
	private static void reCalculateSkuAmount(OpSoPackageSku sku) {
		// A null cancelled quantity counts as zero, so an uncancelled SKU is multiplied by its own
		// quantity alone.
		BigDecimal cancelQuantity = sku.getCancleQuantity()==null?new BigDecimal(0):new BigDecimal(sku.getCancleQuantity());
		// getQuantity must not be null, because unboxing it throws here.
		BigDecimal quantity = new BigDecimal(sku.getQuantity()).add(cancelQuantity);
		// Every unit field read without getBigDecimal must be non-null; a null one throws a
		// NullPointerException partway through, leaving earlier totals already overwritten.
		sku.setTotalPrice( sku.getUnitPrice().multiply(quantity) );
		sku.setTotalDiscount(sku.getUnitDiscount().multiply(quantity));
		sku.setTotalPriceAfterDiscount(sku.getUnitPriceAfterDiscount().multiply(quantity));
		sku.setTotalPoint(sku.getUnitPoint().multiply(quantity));
		sku.setTotalPointDeduction(sku.getUnitPointDeduction().multiply(quantity));
		sku.setTotalPriceAfterDeduction( sku.getUnitPriceAfterDeduction().multiply(quantity));
		sku.setAptDiscountOnHead(sku.getAptUDiscountOnHead().multiply(quantity));
		sku.setAptPointOnHead(sku.getAptUPointOnHead().multiply(quantity));
		sku.setAptPointOnHeadDeduction(sku.getAptUPointOnHeadDeduction().multiply(quantity));
		sku.setAptGiftCardAmount(sku.getAptUGiftCardAmount().multiply(quantity));
		
		// Only these three unit amounts are passed through getBigDecimal, so a null one yields a
		// zero total instead of an exception.
		sku.setAptAccountPayAmount(getBigDecimal(sku.getAptUAccountPayAmount()).multiply(quantity));
		sku.setAptServiceFeeAmount(sku.getAptUServiceFeeAmount().multiply(quantity));
		sku.setTotalPriceAfterApt(sku.getUnitPriceAfterApt().multiply(quantity));
		sku.setAptFundReturnAmount(getBigDecimal(sku.getAptUFundReturnAmount()).multiply(quantity));
		sku.setAptFundPayAmount(getBigDecimal(sku.getAptUFundPayAmount()).multiply(quantity));
	}
	
	/**
	 * Returns a new list holding only the SKUs whose quantity is greater than zero, in their
	 * original order. SKUs with zero or negative quantity are dropped. A null or empty input gives
	 * an empty list, never null, and the input list is not modified.
	 */
	private static List<OpSoPackageSku> filterSoPackageSku(List<OpSoPackageSku> soPackageSkuList){
		List<OpSoPackageSku> newSoPackageSkuList = new ArrayList<>();
		if(EmptyUtil.isNotEmpty(soPackageSkuList)) {
			for(OpSoPackageSku opSoPackageSku:soPackageSkuList) {
				// A null quantity throws on unboxing here rather than being skipped.
				if(opSoPackageSku.getQuantity()>0) {
					newSoPackageSkuList.add(opSoPackageSku);
				}
			}
		}
		return newSoPackageSkuList;
	}
	
	/**
	 * Turns a null amount into zero so it can be multiplied safely; a non-null value is returned
	 * as the same object.
	 */
	private static BigDecimal getBigDecimal(BigDecimal big  ) {
		if(big!=null) {
			return big;
		}
		return new BigDecimal(0.0);
	}

	/**
	 * Looks up stock occupancy records for the given package SKUs and returns them keyed by
	 * reference code. A null or empty list returns an empty map without calling the stock service.
	 * If the service returns nothing, the map is also empty.
	 */
	private static Map<String, WhInvOccupyVO> listOccupyRefCodes(List<OpSoPackageSku> opSoPackageSkuList) {
		Map<String, WhInvOccupyVO> occupyMap = new HashMap<>();
		if(CollectionUtils.isNotEmpty(opSoPackageSkuList)) {
			// A SKU split from another one is looked up by its origin package SKU code, because
			// that is the code the occupancy was recorded under. Only SKUs with no origin code use
			// their own code. Example: a SKU with code B and origin code A is looked up as A.
			Function<OpSoPackageSku, String> fetchPackCodeFunc = ps -> EmptyUtil.isNotEmpty(ps.getSplitOriginPackSkuCode())? ps.getSplitOriginPackSkuCode():ps.getCode();
			List<String> packageSkuCodes = opSoPackageSkuList.stream().map(fetchPackCodeFunc).collect(Collectors.toList());
			// Several split SKUs can map to the same origin code, so this list may contain
			// duplicates.
			List<WhInvOccupyVO> occupyRecordVOs = whStockServiceStatic.getWhInvOccupy(packageSkuCodes);
			if(CollectionUtils.isNotEmpty(occupyRecordVOs)) {
				// The key is the reference code on each occupancy record. When two records share
				// one, the first is kept, which avoids the IllegalStateException that toMap throws
				// on duplicate keys. Callers should look up by origin code for split SKUs,
				// matching the codes sent above.
				occupyMap = occupyRecordVOs.stream().collect(Collectors.toMap(WhInvOccupyVO::getReferenceCode, v -> v,(v1, v2) -> v1));
			}
		}
		return occupyMap;
	}

	/**
	 * Runs once after injection and publishes the injected stock service to the static field used
	 * by the static helpers. Those helpers must not run before this method has completed.
	 */
	@PostConstruct
	private void beforeInit() {
		whStockServiceStatic = whStockService;
	}


}
