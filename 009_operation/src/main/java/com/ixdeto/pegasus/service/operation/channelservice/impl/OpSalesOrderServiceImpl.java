/*
 * Serves sales orders for the channel layer. It reads orders back as view objects with their
 * packages, delivery data, SKU lines and customizations. It creates orders through four paths:
 * ipos, third-party channel, bulk import, and the main editOrder path. Each path computes header
 * amounts, spreads header-level discounts and fees over eligible SKU lines, builds package and
 * line rows, occupies stock and persists, mostly through insertOrder. Payment methods move an
 * unpaid order (status 1) to a paid status, dispatch outbound bills, credit points and notify
 * other systems; group-buy results and small record updates complete the set.
 */
package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.cart.service.CartService;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.cooperation.service.deposit.DepositMapService;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpIdCardVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.IposPrintTaskMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderCombinationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderGiftCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoInvoiceInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderSkuInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageProssStatusMapper;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderWithBLOBs;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpCpsChannelService;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.service.InterestGoodsService;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.stock.service.SFlowerMonthlyService;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuCustomizeVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.support.util.BeanUtil;
import java.math.BigDecimal;
import java.util.regex.Pattern;
import com.ixdeto.common.RespCallback;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.exception.SNoStockItem;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import java.math.RoundingMode;
import org.springframework.transaction.annotation.Transactional;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.util.PegasusConstants;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInvVO;
import java.util.Arrays;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderSkuInfo;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SStockRecordVO;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import com.ixdeto.account.dto.MemberAccountDto;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoInvoiceInfoVO1;
import com.ixdeto.pegasus.service.operation.vo.CouponPromRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.alibaba.fastjson.JSON;
import com.ixdeto.cart.enums.CartPackSourceEnum;
import com.ixdeto.cart.resp.CartProductPack;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.cooperation.enums.DepositStatus;
import com.ixdeto.cooperation.vo.deposit.DepositInfoVO;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.service.operation.PegasusChannelServiceFacade;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;
import com.ixdeto.privilege.exception.PrivilegeBusinessException;
import com.ixdeto.privilege.vo.InterestGoodsGiveVO;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.pegasus.service.operation.vo.ShoppingTickets;
import com.ixdeto.pegasus.service.operation.vo.StoreDailyTrading;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.IposPrintTaskExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.pay.PayStatusQueryUtil;
import com.ixdeto.pegasus.service.operation.pay.vo.PayStatusVO;
import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.course.dto.FrontSubmitOrderDTO;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpLimitSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderGiftCardVO;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.privilege.vo.InterestFreeCashVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.stock.dto.SFlowerMonStockOccupyDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderGiftCard;
import java.util.Calendar;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatus;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatusExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Spring bean registered under the name opSalesOrderService. Apart from the injected collaborators
 * and the env value it keeps no mutable fields. Every call therefore works on its own local maps
 * and lists, and the nested OpSoList and AddPointBean holders are created per call.
 */
@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

	/**
	 * Public channel code constant; editOrder compares the same literal "CHN2046" when deciding
	 * whether to cash interest goods after an order is stored.
	 */
	public final static String CHANNEL_CODE_TMALL = "CHN2046";

	private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private MemberService memberService;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;

	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnerMapper;

	@Autowired
	private OpSoPayLogMapper opSoPayLogMapper;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpSoInvoiceInfoMapper opSoInvoiceInfoMapper;

	@Autowired
	private OpSalesOrderAllotMapper opSalesOrderAllotMapper;

	@Autowired
	private OpSendPromotionService opSendPromotionService;

	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;

	@Autowired
	private ChannelQueryService channelQueryService;


	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;

	@Autowired
	private OpCpsChannelService opCpsChannelService;

	@Autowired
	private OpCpsOrderService opCpsOrderService;

	@Autowired
	private OpWsPackageProssStatusMapper opWsPackageProssStatusMapper;

	@Autowired
	private InterestFreeService interestFreeService;

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;

	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

	@Autowired
	private IInterestGoodsService iInterestGoodsService;

	@Autowired
	private com.ixdeto.privilege.service.InterestGoodsService interestGoodsServiceNew;

	@Autowired
	private IposPrintTaskMapper iposPrintTaskMapper;

	@Autowired
	private OpSalesOrderCombinationMapper opSalesOrderCombinationMapper;

	@Autowired
	private MsgSendService msgSendService;
	@Autowired
	private EmailSendService emailSendService;

	/**
	 * Each insert into this table yields a fresh generated id that seeds an order code.
	 * iposOrderCreate, importOrderCreate, editOrder and createSalesOrderCode all draw their codes
	 * this way; createThirdpartyChannelOrder takes its seed from commOrderAdapterService instead.
	 */
	@Autowired
	private OpSalesOrderIdMapper opSalesOrderIdMapper;

	/**
	 * Stock service used for batch occupation when orders are created, and for outbound stock
	 * records and occupation releases when virtual packages ship at creation time.
	 */
	@Autowired
	private SStockService sStockService;
	@Autowired
	private CampaignLimitService campaignLimitService;

	@Autowired
	private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;

	@Autowired
	private CommOrderAdapterService commOrderAdapterService;

	@Autowired
	private OpSalesOrderGiftCardMapper opSalesOrderGiftCardMapper;

	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;

	/**
	 * Holds the running sold quantity of limited-sale SKUs under each OpLimitSkuVO redis key.
	 * editOrder reads it to check the limit before persisting, and insertOrder writes the new
	 * total afterwards.
	 */
	@Autowired
	private RedisClient redisClient;
	@Autowired
	private GiftCardService giftCardService;

	@Autowired
	private SFlowerMonthlyService sFlowerMonthlyService;
	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;

	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	@Autowired
	private OpMakeOrderService opMakeOrderService;

	@Autowired
	private SGroupbuyStockService sGroupbuyStockService;
	@Autowired
	private OpReturnRequestService opReturnRequestService;

	@Autowired
	private OpSoPackageService opSoPackageService;

	/**
	 * Publishes the order_pay_succeed message and the package_CrossBorder_5 list from the payment
	 * path.
	 */
	@Autowired
	private KafkaProducerClient kafkaProducerClient;

	@Autowired
	private CartService cartService;
	@Autowired
	private McPsProductService mcPsProductService;
	
	@Autowired
	private DepositService depositService;
	@Autowired
	private OpSoThirdpartyOrderSkuInfoMapper opSoThirdpartyOrderSkuInfoMapper;
	
	@Autowired
	private OpSoPackageReceiptMapper opSoPackageReceiptMapper;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;
	
	@Autowired
	private SWhInfoService sWhInfoService;
	
	@Autowired
	private WhStockService whStockService;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private WWhCommandService sWhCommandService;
	
	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	@Autowired
	private PPaymentService pPaymentService;
	
	@Autowired
	private TmallMemberService tmallMemberService;
	
	@Autowired
	private DepositMapService depositMapService;
	
	@Autowired
	private CommAddressService commAddressService;
	
	/**
	 * Supplies the ecp.isAssignExpress.expressCode setting that createThirdpartyChannelOrder reads
	 * for each package.
	 */
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	/**
	 * Deployment environment name that picks the order code template. "test" selects OP_ST, "pre"
	 * selects OP_SP, and any other value, including an unset one, selects OP_SO.
	 */
	@Value ("${env}")
	private String env;

	/**
	 * Lists a member's visible orders, newest first, with paging carried by OpSalesOrderCond. Each
	 * VO gets the identity card for cross-border orders, shop data from the channel, and the first
	 * package's delivery fields. When memberCode is empty, the member is loaded by id to get the
	 * code.
	 */
	@Override
	public List<OpSalesOrderVO> list(Long id,String memberCode, String code,Integer currpage, int pagenum){
		// Uses the commons-lang isEmpty, so a blank but non-empty code such as " " is used as
		// given and not resolved from the id.
		if(org.apache.commons.lang.StringUtils.isEmpty(memberCode)){
			MemberVO opMember = memberQueryService.getById(id);
			memberCode = opMember.getCode();
		}
		// The condition only carries paging here. Whatever getCriteriaStr builds from currpage and
		// pagenum is appended after the CREATE_TIME DESC sort key, so the page window travels
		// inside the ORDER BY clause.
		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(currpage);
		cond.setPagenum(pagenum);
		List<OpSalesOrderVO> list = new ArrayList<>();
		OpSalesOrderExample example = new OpSalesOrderExample();
		// hideFlag 0 leaves out orders that delete() has hidden.
		example.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		example.setOrderByClause(" CREATE_TIME DESC "+cond.getCriteriaStr());
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(example);
		if(opSalesOrders!=null && !opSalesOrders.isEmpty()){
			for(OpSalesOrder opSalesOrder :opSalesOrders){
				OpSalesOrderVO opSalesOrderVO = new OpSalesOrderVO();
				BeanUtils.copyProperties(opSalesOrder, opSalesOrderVO);
				// Only flag value 1 loads identity data, and only the first identity row of the
				// order is mapped into the card VO.
				if(opSalesOrder.getCrossBorderFlag()!=null && opSalesOrder.getCrossBorderFlag().intValue()==1){
					OpSalesOrderIdentityExample opSalesOrderIdentityExample = new OpSalesOrderIdentityExample();
					opSalesOrderIdentityExample.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
					List<OpSalesOrderIdentity> opSalesOrderIdentityExampleList = opSalesOrderIdentityMapper.selectByExample(opSalesOrderIdentityExample);
					if(CollectionUtils.isNotEmpty(opSalesOrderIdentityExampleList)){
						OpSalesOrderIdentity opSalesOrderIdentity = opSalesOrderIdentityExampleList.get(0);
						OpIdCardVO opIdCardVO = new OpIdCardVO();
						opIdCardVO.setAuditStatus(opSalesOrderIdentity.getAuditStatus());
						opIdCardVO.setBackCardPhoto(opSalesOrderIdentity.getImgBack());
						opIdCardVO.setFrontCardPhoto(opSalesOrderIdentity.getImgFront());
						opIdCardVO.setId(opSalesOrderIdentity.getId());
						opIdCardVO.setIdNumber(opSalesOrderIdentity.getIdentityNo());
						opIdCardVO.setName(opSalesOrderIdentity.getName());
						opIdCardVO.setOrderId(opSalesOrder.getId());
						opSalesOrderVO.setOpIdCardVO(opIdCardVO);
					}
				}
				
				// The channel is fetched once per order here with no cache, unlike
				// buildOpSalesOrderVO, which shares a per-call map.
				ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
				if(opChannel!=null){
					// The channel id is narrowed to int and then widened back to Long for the shop
					// id.
					opSalesOrderVO.setShopId(Long.valueOf(opChannel.getId().intValue()));
					opSalesOrderVO.setShopName(opChannel.getName());
				}
				OpSoPackageExample example2 = new OpSoPackageExample();
				example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
				List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example2);
				if(opSoPackages!=null && !opSoPackages.isEmpty()){
					// Only the first package returned feeds the header fields; the order's other
					// packages are not read by this method.
					OpSoPackage opSoPackage = opSoPackages.get(0);
					opSalesOrderVO.setLimitDeliveryTimeDesc(opSoPackage.getLimitDeliveryTimeDesc());
					opSalesOrderVO.setExpectReceiveDate(opSoPackage.getExpectReceiveDate());
					OpSoPackageDeliveryInfoExample example3 = new OpSoPackageDeliveryInfoExample();
					example3.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
					List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = opSoPackageDeliveryInfoMapper.selectByExample(example3);
					if(opSoPackageDeliveryInfos!=null && !opSoPackageDeliveryInfos.isEmpty()){
						OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = opSoPackageDeliveryInfos.get(0);
						opSalesOrderVO.setAddress(opSoPackageDeliveryInfo.getAddress());
						opSalesOrderVO.setAddressId(opSoPackageDeliveryInfo.getId());
						opSalesOrderVO.setCircuitDesc(opSoPackageDeliveryInfo.getCircuitDesc());
						opSalesOrderVO.setZipCode(opSoPackageDeliveryInfo.getZipCode());
						opSalesOrderVO.setReceiverPhone(opSoPackageDeliveryInfo.getReceiverPhone());
						opSalesOrderVO.setReceiver(opSoPackageDeliveryInfo.getReceiver());
						// The district fullName is split on "-" and used only when it has exactly
						// four parts. Part 0 is skipped, and parts 1, 2 and 3 become province,
						// city and district. For "A-B-C-D" the VO gets B, C and D; a three- or
						// five-part name leaves all three unset.
						CommDistrict commonDistrict =commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue());
						if(commonDistrict!=null){
							String fullName=commonDistrict.getFullName();
							if(StringUtils.isNotBlank(fullName)){
								String[] names=fullName.split("-");
								if(names.length==4){
									opSalesOrderVO.setProvince(names[1]);
									opSalesOrderVO.setCity(names[2]);
									opSalesOrderVO.setDistrict(names[3]);
								}
							}
						}
					}
				}
				list.add(opSalesOrderVO);
			}
		}

		return list;
	}

	/**
	 * Paged list filtered by whichever condition fields fillCriteria applies, always leaving out
	 * hidden orders. Each row is expanded through buildOpSalesOrderVO.
	 */
	@Override
	public List<OpSalesOrderVO> list(OpSalesOrderCond cond,Integer currpage, int pagenum){
		cond.setCurrpage(currpage);
		cond.setPagenum(pagenum);
		List<OpSalesOrderVO> list = new ArrayList<>();
		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = orderExample.createCriteria();
		criteria.andHideFlagEqualTo(0);
		// Adds only the filters the condition actually carries, so an empty condition lists every
		// visible order.
		fillCriteria(criteria, cond);

		orderExample.setOrderByClause(" CREATE_TIME DESC "+cond.getCriteriaStr());
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
		if(CollectionUtils.isNotEmpty(opSalesOrders)){
			// One map per call lets buildOpSalesOrderVO look up each channel code once across the
			// whole page.
			Map<String,OpChannelVO> channelMap = new HashMap<>();
			for(OpSalesOrder order : opSalesOrders){
				list.add(buildOpSalesOrderVO(order,channelMap));
			}
		}
		return list;
	}

	/**
	 * Appends AND conditions for member code, single status, status list, id and id list, each
	 * only when present. A single status and a status list can both apply. Because they are ANDed,
	 * the single status must also be in the list for any row to match.
	 */
	private void fillCriteria(OpSalesOrderExample.Criteria criteria, OpSalesOrderCond cond) {

		if (StringUtils.isNotBlank(cond.getMemberCode())) {
			criteria.andMemberCodeEqualTo(cond.getMemberCode());
		}
		if (cond.getSalesOrderStatus() != null) {
			criteria.andSalesOrderStatusEqualTo(cond.getSalesOrderStatus());
		}
		if (CollectionUtils.isNotEmpty(cond.getSalesOrderStatusList())) {
			criteria.andSalesOrderStatusIn(cond.getSalesOrderStatusList());
		}
		// Only a positive id narrows the query; 0 means no id filter.
		if (cond.getId() > 0L) {
			criteria.andIdEqualTo(cond.getId());
		}
		if (CollectionUtils.isNotEmpty(cond.getIdList())) {
			criteria.andIdIn(cond.getIdList());
		}
	}

	/**
	 * Pages the member's delivering orders through a dedicated mapper query. It passes an explicit
	 * offset and limit instead of the condition's criteria string.
	 */
	@Override
	public List<OpSalesOrderVO> deliveringOrderList(String memberCode,
			Integer currpage, int pagenum) {
	    // Page numbers are 1-based. currpage 3 with pagenum 20 gives offset 40 and limit 20;
	    // currpage 0 or a negative value falls back to offset 0.
	    int offset  = currpage.intValue() > 0 ? (currpage.intValue() - 1) * pagenum  : 0;
	    int limit = pagenum;
		List<OpSalesOrderVO> list = new ArrayList<>();
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.findDeliveringByMemberCode(memberCode, offset, limit);
		if(CollectionUtils.isNotEmpty(opSalesOrders)){
			Map<String,OpChannelVO> channelMap = new HashMap<>();
			for(OpSalesOrder order :opSalesOrders){
				list.add(buildOpSalesOrderVO(order,channelMap));
			}
		}
		return list;
	}

	/**
	 * Counts the same set the first list() pages over: the member's orders with hideFlag 0,
	 * resolving the member code from the id when the code is empty.
	 */
	@Override
	public Integer getCount(Long id,String memberCode, String code){
        if(org.apache.commons.lang.StringUtils.isEmpty(memberCode)){
			MemberVO opMember = memberQueryService.getById(id);
			memberCode = opMember.getCode();
		}
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	/**
	 * Counts with the same filters as list(cond, ...), so the total matches that method's pages.
	 */
	@Override
	public Integer getCount(OpSalesOrderCond cond) {

		OpSalesOrderExample example = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = example.createCriteria();
		criteria.andHideFlagEqualTo(0);

		fillCriteria(criteria, cond);

		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	/**
	 * Pages a member's visible orders. When the member record has a mergeTo code, the orders of
	 * that target member are listed instead. The offset argument is passed to setCurrpage, so it
	 * is read as getCriteriaStr reads a page number.
	 */
	@Override
	public List<OpSalesOrderVO> list(String memberCode, Integer offset, Integer pageSize) {

		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(offset);
		cond.setPagenum(pageSize);
		List<OpSalesOrderVO> list = new ArrayList<>();
		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		// The member must exist, since getMergeTo is read on the returned value directly.
		MemberVO subMember = memberQueryService.getByCode(memberCode);
		if (StringUtils.isNotBlank(subMember.getMergeTo())) {
			memberCode = subMember.getMergeTo();
		}
		orderExample.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		orderExample.setOrderByClause(" CREATE_TIME DESC " + cond.getCriteriaStr());
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
		if (CollectionUtils.isNotEmpty(opSalesOrders)) {
			Map<String, OpChannelVO> channelMap = new HashMap<>();
			for (OpSalesOrder order : opSalesOrders) {
				list.add(buildOpSalesOrderVO(order, channelMap));
			}
		}
		return list;
	}

	/**
	 * Lists a channel's orders created between the two dates and loads the BLOB columns too.
	 * Hidden orders are included because no hideFlag filter is added.
	 */
	@Override
	public List<OpSalesOrderVO> ordersByCode(String code, Integer currpage, Integer pagenum, Date startDate, Date endDate) {

		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(currpage);
		cond.setPagenum(pagenum);
		List<OpSalesOrderVO> list = new ArrayList<>();

		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		// The generated between criterion maps to SQL BETWEEN, which includes both end points.
		orderExample.createCriteria().andChannelCodeEqualTo(code).andCreateTimeBetween(startDate, endDate);
		orderExample.setOrderByClause(" CREATE_TIME DESC " + cond.getCriteriaStr());
		List<OpSalesOrderWithBLOBs> opSalesOrders = opSalesOrderMapper.selectByExampleWithBLOBs(orderExample);
		if (CollectionUtils.isNotEmpty(opSalesOrders)) {
			Map<String, OpChannelVO> channelMap = new HashMap<>();
			for (OpSalesOrder order : opSalesOrders) {
				list.add(buildOpSalesOrderVO(order, channelMap));
			}
		}
		return list;
	}

	/**
	 * Counts visible orders of exactly this member code, without the mergeTo lookup that
	 * list(memberCode, offset, pageSize) performs.
	 */
	@Override
	public Integer getOrderCount(String memberCode) {
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	/**
	 * Accepts only a comma-separated list of column names. Each name may be back-quoted or dotted
	 * and may be followed by ASC or DESC in any case. "create_time desc, t.id" matches; "id desc
	 * limit 5" does not, because the extra words fall outside the grammar.
	 */
	private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
			"^\\s*`?[A-Za-z_][A-Za-z0-9_.]*`?(\\s+(?i:ASC|DESC))?(\\s*,\\s*`?[A-Za-z_][A-Za-z0-9_.]*`?(\\s+(?i:ASC|DESC))?)*\\s*$");

	/**
	 * Counts delivering orders through the same dedicated query family that deliveringOrderList
	 * pages over.
	 */
	@Override
	public Integer getDeliveringOrderCount(String memberCode) {
		Integer count = opSalesOrderMapper.getDeliveringCountByMemberCode(memberCode);
		return count;
	}

	/**
	 * Counts over the same criteria as ordersByCode, hidden orders included, so totals line up
	 * with that list.
	 */
	@Override
	public Integer getOrderCountByCode(String code,Date startDate,Date endDate) {
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andChannelCodeEqualTo(code).andCreateTimeBetween(startDate, endDate);
		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	/**
	 * Returns raw order rows filtered by id list and member code, with no hideFlag filter; an
	 * empty condition returns every order.
	 */
	@Override
	public List<OpSalesOrder> listSalesOrdersByCond(OpSalesOrderCond cond) {
		OpSalesOrderExample example = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = example.createCriteria();
		if(CollectionUtils.isNotEmpty(cond.getIdList())){
			criteria.andIdIn(cond.getIdList());
		}
		if(StringUtils.isNotEmpty(cond.getMemberCode())){
			criteria.andMemberCodeEqualTo(cond.getMemberCode());
		}

		// A caller-supplied sort clause reaches the SQL only if it matches ORDER_BY_PATTERN.
		// Otherwise it is logged and the query runs without the clause.
		if(EmptyUtil.isNotEmpty(cond.getOrderBy())){
			if (ORDER_BY_PATTERN.matcher(cond.getOrderBy()).matches()) {
				example.setOrderByClause(cond.getOrderBy());
			} else {
				logger.warn("ignored invalid orderBy: {}", cond.getOrderBy());
			}
		}

		// Plain rows are returned; no channel, package or delivery data is attached here.
		return opSalesOrderMapper.selectByExample(example);
	}
	
	/**
	 * Looks up one order by code, optionally restricted to a member, and returns the fully built
	 * VO, or null when nothing matches.
	 */
	@Override
	public OpSalesOrderVO detail(String memberCode, String orderCode) {
		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = orderExample.createCriteria().andCodeEqualTo(orderCode);
		// A blank member code drops the ownership filter, so any member's order with this code is
		// returned.
		if (StringUtils.isNotBlank(memberCode)) {
			criteria.andMemberCodeEqualTo(memberCode);
		}
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
		// If several rows share the code, only the first one returned is built.
		if (CollectionUtils.isNotEmpty(opSalesOrders)) {
			Map<String, OpChannelVO> channelMap = new HashMap<String, OpChannelVO>();
			return buildOpSalesOrderVO(opSalesOrders.get(0), channelMap);
		}
		return null;
	}
	
	/**
	 * Expands one order into the VO tree used by the list and detail calls. It adds channel shop
	 * data (cached in channelMap), cross-border identity and cross-border fee. For every package
	 * it adds delivery info, SKU lines, SKU customizations and combination quantities, issuing
	 * several queries per package and per line.
	 */
	private OpSalesOrderVO buildOpSalesOrderVO(OpSalesOrder order, Map<String, OpChannelVO> channelMap){
		OpSalesOrderVO opSalesOrderVO = new OpSalesOrderVO();
		BeanUtils.copyProperties(order, opSalesOrderVO);
		logger.info("order.getOrderType():"+order.getCode()+"**********"+order.getOrderType());
		// A null order type is replaced by 0 on the entity only after copyProperties has already
		// run. The VO's own orderType therefore stays null, while orderTypeEnum is looked up from
		// 0.
		if (order.getOrderType() == null) {
			order.setOrderType(0);
		}
		OrderTypeEnum orderTypeEnum = OrderTypeEnum.getEnumByCode(order.getOrderType());
		opSalesOrderVO.setOrderTypeEnum(orderTypeEnum);
		// On a cache miss the channel is fetched and stored. After this branch opChannel is never
		// null, so shop id and name are always filled.
		OpChannelVO opChannel = channelMap.get(order.getChannelCode());
		if (opChannel == null) {
			ChannelVO opChannel2 = channelQueryService.getByCode(order.getChannelCode());
			opChannel = new OpChannelVO();
			opChannel.setChannelCode(opChannel2.getCode());
			opChannel.setName(opChannel2.getName());
			opChannel.setType(opChannel2.getType());
			opChannel.setId((long) opChannel2.getId().intValue());
			channelMap.put(order.getChannelCode(), opChannel);
		}
		if (opChannel != null) {
			opSalesOrderVO.setShopId(opChannel.getId());
			opSalesOrderVO.setShopName(opChannel.getName());
		}
		// Identity data is attached only for flag 1, taken from the first identity row.
		if (order.getCrossBorderFlag() != null && order.getCrossBorderFlag().intValue()==1) {
			OpSalesOrderIdentityExample opSalesOrderIdentityExample=new OpSalesOrderIdentityExample();
			opSalesOrderIdentityExample.createCriteria().andSalesOrderIdEqualTo(order.getId());
			List<OpSalesOrderIdentity> opSalesOrderIdentityExampleList = opSalesOrderIdentityMapper.selectByExample(opSalesOrderIdentityExample);
			if(CollectionUtils.isNotEmpty(opSalesOrderIdentityExampleList)){
				OpIdCardVO opIdCardVO = new OpIdCardVO();
				opIdCardVO.setAuditStatus(opSalesOrderIdentityExampleList.get(0).getAuditStatus());
				opIdCardVO.setBackCardPhoto(opSalesOrderIdentityExampleList.get(0).getImgBack());
				opIdCardVO.setFrontCardPhoto(opSalesOrderIdentityExampleList.get(0).getImgFront());
				opIdCardVO.setId(opSalesOrderIdentityExampleList.get(0).getId());
				opIdCardVO.setIdNumber(opSalesOrderIdentityExampleList.get(0).getIdentityNo());
				opIdCardVO.setName(opSalesOrderIdentityExampleList.get(0).getName());
				opIdCardVO.setOrderId(order.getId());
				opSalesOrderVO.setOpIdCardVO(opIdCardVO);
			}
		}
		
		// The float fee goes through floatValue and BigDecimal.valueOf(double), which keeps the
		// float's binary widening: a fee of 0.1f becomes 0.10000000149011612. A null fee maps to
		// zero.
		if(order.getCrossBorderFee() == null)
			opSalesOrderVO.setCrossFree(BigDecimal.ZERO);
		else
			opSalesOrderVO.setCrossFree(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
		
		OpSoPackageExample packageExample = new OpSoPackageExample();
		packageExample.createCriteria().andSalesOrderIdEqualTo(order.getId());
		// Unlike list(), every package of the order is converted here.
		List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(packageExample);
		if (CollectionUtils.isNotEmpty(opSoPackages)) {
			List<OpSoPackageVO> opSoPackageVOs = new ArrayList<OpSoPackageVO>();
			for (OpSoPackage soPackage : opSoPackages) {
				OpSoPackageVO packageVO = new OpSoPackageVO();
				BeanUtils.copyProperties(soPackage, packageVO);
				OpSoPackageDeliveryInfoExample deliveryInfoExample = new OpSoPackageDeliveryInfoExample();
				deliveryInfoExample.createCriteria().andPackageIdEqualTo(soPackage.getId());
				// Only the first delivery info row of each package is used.
				List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = opSoPackageDeliveryInfoMapper.selectByExample(deliveryInfoExample);
				if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfos)) {
					OpSoPackageDeliveryInfoVO deliveryInfoVO = new OpSoPackageDeliveryInfoVO();
					OpSoPackageDeliveryInfo deliveryInfo = opSoPackageDeliveryInfos.get(0);
					if (deliveryInfo != null) {
						BeanUtils.copyProperties(deliveryInfo, deliveryInfoVO);
						CommDistrict commonDistrict = commAddressService.findDistrictById(deliveryInfo.getDistrictId().intValue());
						if (commonDistrict != null) {
							String fullName = commonDistrict.getFullName();
							if (StringUtils.isNotBlank(fullName)) {
								String[] names = fullName.split("-");
								if (names.length == 4) {
									deliveryInfoVO.setProvince(names[1]);
									deliveryInfoVO.setCity(names[2]);
									deliveryInfoVO.setDistrict(names[3]);
								}
							}
						}
						packageVO.setOpSoPackageDeliveryInfoVO(deliveryInfoVO);
					}
				}
				OpSoPackageSkuExample skuExample = new OpSoPackageSkuExample();
				skuExample.createCriteria().andPackageIdEqualTo(soPackage.getId());
				// A package with no SKU rows leaves opSoPackageSkuVOs unset instead of setting an
				// empty list.
				List<OpSoPackageSku> packageSkus = opSoPackageSkuMapper.selectByExample(skuExample);
				if (CollectionUtils.isNotEmpty(packageSkus)) {
					List<OpSoPackageSkuVO> packageSkuVOs = new ArrayList<OpSoPackageSkuVO>();
					for (OpSoPackageSku packageSku : packageSkus) {
						OpSoPackageSkuVO packageSkuVO = new OpSoPackageSkuVO();
						BeanUtils.copyProperties(packageSku, packageSkuVO);
						packageSkuVOs.add(packageSkuVO);
						
						// 商品个性化定制
						OpSoPackageSkuCustomizeExample customizeExample = new OpSoPackageSkuCustomizeExample();
						customizeExample.createCriteria().andPackageSkuIdEqualTo(packageSku.getId());
						List<OpSoPackageSkuCustomize> skuCustomize = opSoPackageSkuCustomizeMapper.selectByExample(customizeExample);
						// Customization rows are converted with BeanUtil.buildListFrom and
						// attached to each line VO.
						List<OpSoPackageSkuCustomizeVO> skuCustomizeVOs = BeanUtil.buildListFrom(skuCustomize, OpSoPackageSkuCustomizeVO.class);
						packageSkuVO.setCustomizeList(skuCustomizeVOs);
						// The display quantity defaults to the line quantity; the block below
						// replaces it for product-bound lines.
						packageSkuVO.setProdQuantity(packageSku.getQuantity());
						// 获取商品组合售卖数量
						if ( packageSku.getProductId() != null ){
							// For a line bound to a product, the first combination row matching
							// order id and spv id supplies the quantity shown, overriding the line
							// quantity.
							OpSalesOrderCombination osc = new OpSalesOrderCombination();
							osc.setSalesOrderId(packageSku.getSalesOrderId());
							osc.setSpvId(packageSku.getSpvId());
							List<OpSalesOrderCombination> combinations = opSalesOrderCombinationMapper.findOrderCombinationByOrderIdAndSpvId(osc);
							if ( CollectionUtils.isNotEmpty(combinations)){
								packageSkuVO.setProdQuantity(combinations.get(0).getQuantity());
							}
						}
					}
					packageVO.setOpSoPackageSkuVOs(packageSkuVOs);
					
				}
				opSoPackageVOs.add(packageVO);
			}
			opSalesOrderVO.setOpSoPackageVOs(opSoPackageVOs);
		}
		return opSalesOrderVO;
	}

    /**
     * Creates an ipos order in one transaction. It builds the header from the VO, checks and
     * computes amounts, applies a coupon, draws an order code and spreads header amounts over
     * eligible lines. It then builds packages and lines in memory, resolves physical warehouses
     * for offline channels, collects stock occupations and creates allot records. Stock is
     * occupied next, and only then is everything persisted through insertOrder.
     */
    @Override
    @Transactional
    public OpSalesOrderResponseVO iposOrderCreate(OpSalesOrderVO orderVO) throws Exception {
        // Caches logical-to-physical warehouse codes so each dispatch warehouse is resolved once
        // per order.
        Map<String, String> physicalWarehouseCodeMap = new HashMap<>();
        // SKU code to display name, used only to build the stock shortage message; a repeated SKU
        // code keeps the last name written.
        final Map<String, String> mapName = new HashMap<>();
        // Filled by insertOrder with package line code to generated id; this path does not read it
        // afterwards.
        final Map<String, Long> mapPackSkuId = new HashMap<>();
        final List<SStockOccupyDTO> occupyDTOList = new ArrayList<SStockOccupyDTO>();
        final List<OpSoPackage> opSoPackages = new ArrayList<>();

        final List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
        // An order with no packages is rejected before anything is written.
        if (CollectionUtils.isEmpty(opSoPackageVOs)) {
            throw new ChannelException("CH4001", "包裹不存在！");
        }

        // 生成销售单主信息
        final OpSalesOrder order = new OpSalesOrder();
        order.setGroupContractCode(orderVO.getGroupContractCode());
        order.setOrderType(orderVO.getOrderTypeEnum().getCode());
        order.setOuterOrderCode(orderVO.getOuterOrderCode());
        order.setSalesOrderType(orderVO.getSalesOrderType());
        // Status 1 is the unpaid state that the payment methods require when they look the order
        // up.
        order.setSalesOrderStatus(1);
        order.setChannelCode(orderVO.getChannelCode());
        order.setMemberCode(orderVO.getMemberCode());
        order.setIsForceAudit(orderVO.getIsForceAudit());
        order.setDiscountOnHead(orderVO.getDiscountOnHead());
        order.setServiceFeeAmount(orderVO.getServiceFeeAmount());
        order.setCarriageAmount(orderVO.getCarriage());
        order.setLimitFeeAmount(orderVO.getLimitFee());
        order.setThirdpartyOrderCode(orderVO.getThirdpartyOrderCode());
        order.setSourceSoCode(orderVO.getSourceSoCode());
        order.setPaymentType(orderVO.getPaymentType());
        order.setPayTime(orderVO.getPayTime());
        if (orderVO.getCrossFree() != null) {
            order.setCrossBorderFee(orderVO.getCrossFree().floatValue());
        }
        order.setCrossBorderFlag(orderVO.getCrossBorderFlag());
        order.setCreateOperatorId(orderVO.getCreateOperatorId());
        order.setCreateOperatorName(orderVO.getCreateOperatorName());
        order.setBuyerNick(orderVO.getBuyerNick());
        order.setRemark(orderVO.getRemark());
        // Null point and gift card fields are defaulted on the VO itself. The spreading loop and
        // the later reads then see zero instead of null.
        if (orderVO.getPointOnHead() == null) {
            orderVO.setPointOnHead(BigDecimal.ZERO);
        }
        order.setPointOnHead(orderVO.getPointOnHead());

        if (orderVO.getPointOnHeadDeduction() == null) {
            orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);
        }
        order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());
        order.setIsAnonymous(orderVO.getIsAnonymous());
        // Null invoice flags become 0; insertOrder writes an invoice only when needInvoice equals
        // 1.
        order.setNeedInvoice(orderVO.getNeedInvoice() != null ? orderVO.getNeedInvoice().intValue() :0);
        order.setIsInvoiceInSamePackage(orderVO.getIsInvoiceInSamePackage() != null ? orderVO.getIsInvoiceInSamePackage().intValue() :0);
        order.setCouponCode(orderVO.getCouponCode());
        if (orderVO.getGiftCardAmount() == null) {
            orderVO.setGiftCardAmount(BigDecimal.ZERO);
        }
        order.setGiftCardAmount(orderVO.getGiftCardAmount());
        order.setGiftCardDesc(orderVO.getGiftCardDesc());
        Date now = new Date();
        order.setCreateTime(now);

        order.setRemark(orderVO.getRemark());
        order.setInnerRemark(orderVO.getInnerRemark());
        order.setFoodSpecific(orderVO.getFoodSpecific());

        // 计算总金额
        BigDecimal totalAmount = getTotalAmount(opSoPackageVOs);
        // The total is the sum of unitPrice × quantity per line, each line rounded to 2 places
        // HALF_UP, as getTotalAmount computes it.
        logger.info("订单的totalAmout价格 ={}", totalAmount);
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            throw new ChannelException("CH2001", "订单金额不能小于0");
        } else {
            order.setTotalAmount(totalAmount);
        }

        BigDecimal lineDiscount = getLineDiscount(opSoPackageVOs);// 单品总折扣
        order.setDiscountOnLine(lineDiscount);

        // After-discount = total − (line discount + header discount). For total 300.00, line
        // discount 20.00 and header discount 30.00 this is 250.00; a negative result rejects the
        // order. discountOnHead must be set on the VO.
        final BigDecimal totalAmountAfterDiscount = totalAmount.subtract(lineDiscount.add(order.getDiscountOnHead()));
        if (totalAmountAfterDiscount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "折扣后金额不能小于0");
        } else {
            order.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        }

        // 物品赠送的积分总和
        BigDecimal linePoint = getLinePoint(opSoPackageVOs);
        order.setPointOnLine(linePoint);
        // 物品赠送积分使用金额
        final BigDecimal linePointDeduction = getLinePointDeduction(opSoPackageVOs);
        // Sum of unitPointDeduction × quantity over all lines.
        order.setPointOnLineDeduction(linePointDeduction);
        // 优惠券优惠金额
        order.setCouponDiscountAmount(BigDecimal.ZERO);
         // Payable starts at after-discount minus both point deductions: 250.00 − 10.00 header −
         // 5.00 line = 235.00, which must not be negative.
         BigDecimal needToPayAmount = totalAmountAfterDiscount.subtract(order.getPointOnHeadDeduction()).subtract(linePointDeduction);

        if (needToPayAmount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "实际支付金额不能小于0");
        }

        // 有跨境税费 + 上
        if (order.getCrossBorderFee() != null) {
            // The cross-border fee is added through a double conversion of the float, with the
            // same widening described in buildOpSalesOrderVO.
            needToPayAmount = needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
        }

        // 优惠劵处理
        if (StringUtils.isNotBlank(order.getCouponCode())) {
            // The coupon is first validated to get its discount, then registered through
            // promotByCouponCodeAndSkus. The two calls price a line differently when it carries a
            // positive discountPrice.
            try {
                BigDecimal couponDiscount = this.validByCouponCodeAndSkus(orderVO);
                if (couponDiscount != null && couponDiscount.doubleValue() > 0) {
                    this.promotByCouponCodeAndSkus(orderVO);
                    // 修正订单的优惠金额
                    if (couponDiscount.compareTo(totalAmountAfterDiscount) > 0) {
                        // The header discount grows by the coupon, capped at the pre-coupon
                        // after-discount amount. With after-discount 250.00, a 40.00 coupon adds
                        // 40.00, while a 300.00 coupon adds only 250.00.
                        order.setDiscountOnHead(order.getDiscountOnHead().add(totalAmountAfterDiscount));
                    } else {
                        order.setDiscountOnHead(order.getDiscountOnHead().add(couponDiscount));
                    }

                    // After-discount drops by the full coupon with a floor of zero: 250.00 − 40.00
                    // = 210.00, while 250.00 − 300.00 becomes 0.
                    if (order.getTotalAmountAfterDiscount().compareTo(couponDiscount) < 0) {
                        order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
                    } else {
                        order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(couponDiscount));
                    }
                    order.setCouponDiscountAmount(couponDiscount);

                    // Payable drops by the full coupon and is floored at zero: 235.00 − 40.00 =
                    // 195.00.
                    needToPayAmount = needToPayAmount.subtract(couponDiscount);
                    if (needToPayAmount.doubleValue() < 0) {
                        needToPayAmount = BigDecimal.ZERO;
                    }
                }
            } catch (OperationException e) {
                // Coupon service errors surface as CH2002 carrying the original message.
                throw new ChannelException("CH2002", e.getMessage(), e);
            }
        }

        // The service fee raises only the payable amount, not the total.
        if (order.getServiceFeeAmount() != null && order.getServiceFeeAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.add(order.getServiceFeeAmount());
        }

        // Carriage and limit fee raise both payable and the local total. order.totalAmount was
        // already set earlier, so the stored header total does not change with these additions.
        if (order.getCarriageAmount() != null && order.getCarriageAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.add(order.getCarriageAmount());
            totalAmount = totalAmount.add(order.getCarriageAmount());
        }
        if (order.getLimitFeeAmount() != null && order.getLimitFeeAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.add(order.getLimitFeeAmount());
            totalAmount = totalAmount.add(order.getLimitFeeAmount());
        }
        // The gift card value is subtracted from payable, and no zero floor follows this step in
        // this method.
        if (order.getGiftCardAmount() != null && order.getGiftCardAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
        }
        order.setNeedToPayAmount(needToPayAmount);

       // 生成编码
        OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
        // A row is inserted only to obtain a generated id, which becomes the code seed and a
        // parameter of the code template. If the insert reports 0 rows, the method returns null
        // without writing the order.
        opSalesOrderId.setCreateTime(new Date());
        Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
        if (orderInsertResult == 0) {
            return null;
        }

        order.setCodeSeed(opSalesOrderId.getId().toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("salesOrderType", order.getSalesOrderType());
        params.put("channelCode", order.getChannelCode());
        params.put("id", opSalesOrderId.getId());

        // The template name depends on env; the generator receives the sales order type, channel
        // code and seed id.
        String orderCode = "";
        if ("test".equals(env)) {
            orderCode = CodeGenerator.getInstance().generate("OP_ST", params);

        } else if ("pre".equals(env)) {
            orderCode = CodeGenerator.getInstance().generate("OP_SP", params);
        } else {
            orderCode = CodeGenerator.getInstance().generate("OP_SO", params);
        }

        order.setCode(orderCode);
        /***************** 优惠分摊到包裹单品 ************************************/
        BigDecimal totalNeedShareAmount = BigDecimal.ZERO; // 需要分摊的金额 专指 单价大于0的非赠品
        // Lines eligible for spreading are non-gift (isGift exactly 0) with a positive unit price;
        // a null isGift counts as not eligible. The weight base is unitAmountAfterDiscount ×
        // quantity summed over those lines.
        final List<OpSoPackageSkuVO> needShares = new ArrayList<OpSoPackageSkuVO>(); // 需要分摊的包裹单品
        for(OpSoPackageVO packageVO :opSoPackageVOs) {
            final List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
            for(OpSoPackageSkuVO osvo :packageSkuVos) {
               // Gift and zero-price lines keep whatever share values the VO already carried.
               if(osvo.getIsGift() != null && osvo.getIsGift().intValue() == 0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0) {
                   needShares.add(osvo);
                   totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitAmountAfterDiscount().multiply(new BigDecimal(osvo.getQuantity().intValue())));
               }
            }
        }

        // 进行分摊
        if(BigDecimal.ZERO.compareTo(totalNeedShareAmount) < 0) {

            // 用作累减法
            BigDecimal subAptServiceFeeAmountTotal = BigDecimal.ZERO;
            // Running totals of the shares given to earlier lines, so the last line can take the
            // remainder.
            BigDecimal subAptGiftCardAmountTotal = BigDecimal.ZERO;
            BigDecimal subAptPointDeductionTotal = BigDecimal.ZERO;
            BigDecimal subAptPointTotal = BigDecimal.ZERO;
            BigDecimal subAptDiscountTotal = BigDecimal.ZERO;

            // Each non-last line gets amount × lineWeight / totalWeight rounded to 2 places. The
            // last line gets the amount minus the earlier shares, so the shares add up exactly to
            // the header value. A header discount of 10.00 over weights 100.00 and 200.00 gives
            // 3.33, then 10.00 − 3.33 = 6.67.
            for(int i = 0; i < needShares.size(); i++) {
                final OpSoPackageSkuVO svo = needShares.get(i);
                BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity().intValue())); // 该商品折后总金额
                // The remainder branch reads every header amount directly, so the service fee,
                // gift card and point fields of the order must be non-null here.
                if(i == needShares.size() -1) {// 最后一个值
                    svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
                    svo.setShareGiftCard(order.getGiftCardAmount().subtract(subAptGiftCardAmountTotal));
                    svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
                    svo.setShareServiceFee(order.getServiceFeeAmount().subtract(subAptServiceFeeAmountTotal));
                    svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
                } else {
                    // 优惠券
                    svo.setShareDisCount(singleTotalAmount.multiply(order.getDiscountOnHead()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                    // In divide(total, 4) the 4 is the rounding-mode constant ROUND_HALF_UP, not a
                    // scale, so the quotient keeps the dividend's scale. 100.00 × 10.00 has scale
                    // 4, so 1000.0000 / 300.00 gives 3.3333 before setScale(2). With scale-0
                    // inputs, 100 × 10 / 300 gives 3, which setScale turns into 3.00.
                    subAptDiscountTotal = subAptDiscountTotal.add(svo.getShareDisCount());
                    // 礼品卡
                    svo.setShareGiftCard(singleTotalAmount.multiply(order.getGiftCardAmount()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                    subAptGiftCardAmountTotal = subAptGiftCardAmountTotal.add(svo.getShareGiftCard());
                    // 点币折扣
                    svo.setSharePoint(singleTotalAmount.multiply(order.getPointOnHead()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                    subAptPointTotal = subAptPointTotal.add(svo.getSharePoint());
                    // 服务费
                    svo.setShareServiceFee(singleTotalAmount.multiply(order.getServiceFeeAmount()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                    subAptServiceFeeAmountTotal = subAptServiceFeeAmountTotal.add(svo.getShareServiceFee());
                    // 点币抵扣
                    svo.setSharePointDeduction(singleTotalAmount.multiply(order.getPointOnHeadDeduction()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                    subAptPointDeductionTotal = subAptPointDeductionTotal.add(svo.getSharePointDeduction());
                }
            }
        }
        /***************** 优惠分摊结束************************************/

        Integer packageIndex = 1;
        //获取渠道 分仓逻辑只进入线下
        ChannelVO opChannel = channelQueryService.getByCode(orderVO.getChannelCode());

        // Builds each package and its lines in memory, in the order the VO lists them.
        for (OpSoPackageVO packageVO : opSoPackageVOs) {

            OpSoPackage soPackage = new OpSoPackage();
            // The order has no id yet because it is inserted later; insertOrder sets salesOrderId
            // on packages and lines once the order row exists.
            soPackage.setSalesOrderId(order.getId());
            soPackage.setDispatchWarehouseCode(packageVO.getDispatchWarehouseCode());
            // 如果渠道类型为线下 设置物理仓code，通过逻辑仓code查询
             if (null != opChannel.getType() && (opChannel.getType() == 4 ||opChannel.getType() == 5)){
                 // Only channel types 4 and 5 need a physical warehouse on the package; other
                 // channels leave it unset.
                 logger.info("线下逻辑仓code:"+packageVO.getDispatchWarehouseCode());
                 //相同逻辑仓取缓存中的物理仓code
                 if (StringUtils.isNotBlank(physicalWarehouseCodeMap.get(packageVO.getDispatchWarehouseCode()))){
                     // A logical warehouse already seen in this order reuses the cached physical
                     // code without another lookup.
                     soPackage.setPhysicalWarehouseCode(physicalWarehouseCodeMap.get(packageVO.getDispatchWarehouseCode()));
                 }
                 else {
                     // The logical warehouse must map to exactly one physical warehouse; none or
                     // several rejects the order with CH4001.
                     List<WhPhysicalWarehouseVO> whPhysicalWarehouseVOs = sWhInfoService.findPhysicalWarehouseByWarehouseCode(soPackage.getDispatchWarehouseCode());
                     if (CollectionUtils.isEmpty(whPhysicalWarehouseVOs)){
                         throw new ChannelException("CH4001", "物理仓不存在,仓库code:" + packageVO.getDispatchWarehouseCode());
                     }
                     if (whPhysicalWarehouseVOs.size()>1){
                         throw new ChannelException("CH4001", "存在多个物理仓,无法下单,仓库code:" + packageVO.getDispatchWarehouseCode());
                     }
                     logger.info("物理仓code:"+whPhysicalWarehouseVOs.get(0).getCode());
                     soPackage.setPhysicalWarehouseCode(whPhysicalWarehouseVOs.get(0).getCode());
                     physicalWarehouseCodeMap.put(packageVO.getDispatchWarehouseCode(),whPhysicalWarehouseVOs.get(0).getCode());
                 }
           }
            // New packages start in the default status, and the payment methods move them on.
            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
            soPackage.setDeliveryType(packageVO.getDeliveryType());
            soPackage.setLimitDeliveryTimeDesc(packageVO.getLimitDeliveryTimeDesc());
            soPackage.setCardType(packageVO.getCardType());
            soPackage.setCardContent(packageVO.getCardContent());
            soPackage.setExpectReceiveDate(packageVO.getExpectReceiveDate());
            soPackage.setPlanedDeliveryDate(packageVO.getPlanedDeliveryDate());
            soPackage.setRemark(packageVO.getRemark());
            soPackage.setPackageType(packageVO.getPackageType());
            // 如果设置了期望到货时间但没有设置期望发货时间的话，期望发货时间设置为期望到货时间的前一天
            if (packageVO.getPlanedDeliveryDate() == null && soPackage.getExpectReceiveDate() != null) {
                // A null planned delivery date becomes one day before the expected receive date:
                // expected on the 10th gives planned on the 9th.
                Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
                soPackage.setPlanedDeliveryDate(planedDeliveryDate);
            }
            // The package code comes from the order code and the 1-based package index. If
            // generation fails, the package gets an empty code and the order still proceeds.
            try {
                soPackage.setCode(OpSoPackageUtil.getPackageCode(orderCode, packageIndex));
            } catch (Exception e) {
                soPackage.setCode("");// 生成失败 不影响业务
                System.out.println(e.getMessage());
            }

            // OID 关联
            if (packageVO.getOid() != null) {
                soPackage.setOid(packageVO.getOid());
            }
            if (packageVO.getCrossBorderFlag() != null) {
                soPackage.setCrossBorderFlag(packageVO.getCrossBorderFlag());
            } else {
                soPackage.setCrossBorderFlag(0);
            }
            // The index advances even when code generation failed, so later packages keep their
            // positions.
            packageIndex++;

            // 五.寄送信息
            if (packageVO.getOpSoPackageDeliveryInfoVO() != null) {
                // Delivery info is attached only when an address is present. Its packageId is
                // still null here and is filled by insertOrder.
                OpSoPackageDeliveryInfoVO packageDeliveryInfoVO = packageVO.getOpSoPackageDeliveryInfoVO();
                if (StringUtils.isNotEmpty(packageDeliveryInfoVO.getAddress())) {
                    OpSoPackageDeliveryInfo packageDeliveryInfo = new OpSoPackageDeliveryInfo();
                    // 微信openid
                    packageDeliveryInfo.setExt1(packageDeliveryInfoVO.getOpenId());
                    packageDeliveryInfo.setPackageId(soPackage.getId());
                    packageDeliveryInfo.setDistrictId(packageDeliveryInfoVO.getDistrictId());
                    packageDeliveryInfo.setAddress(packageDeliveryInfoVO.getAddress());
                    packageDeliveryInfo.setZipCode(packageDeliveryInfoVO.getZipCode());
                    packageDeliveryInfo.setCircuitDesc(packageDeliveryInfoVO.getCircuitDesc());
                    packageDeliveryInfo.setCompanyName(packageDeliveryInfoVO.getCompanyName());

                    // 开票人抬头
                    packageDeliveryInfo.setTitle(packageDeliveryInfoVO.getTitle());
                    packageDeliveryInfo.setReceiver(packageDeliveryInfoVO.getReceiver());
                    packageDeliveryInfo.setReceiverPhone(packageDeliveryInfoVO.getReceiverPhone());
                    packageDeliveryInfo.setExpressType(packageDeliveryInfoVO.getExpressType());
                    // The delivery row rides on the package object until insertOrder writes it.
                    soPackage.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
                }
            }

            // 七.订单sku
            List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
            // Line codes are derived from the package code plus a 1-based index within the
            // package.
            Integer packageSkuIndex = 1;
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
                OpSoPackageSku packageSku = new OpSoPackageSku();
                packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
                packageSkuIndex++;
                packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
                packageSku.setSalesOrderId(order.getId());

                // Recorded for the stock shortage message built in the occupy callback.
                mapName.put(packageSkuVO.getSkuCode(), packageSkuVO.getNameCn());

                packageSku.setSkuCode(packageSkuVO.getSkuCode());
                packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
                packageSku.setQuantity(packageSkuVO.getQuantity());
                packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
                // Line money: totalPrice = unit × qty and totalDiscount = unitDiscount × qty, with
                // the after-discount pair following from them. Unit 50.00, discount 5.00 and
                // quantity 3 give 150.00, 15.00, 45.00 and 135.00.
                packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount());
                packageSku.setTotalDiscount(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                packageSku.setUnitPriceAfterDiscount(packageSkuVO.getUnitPrice().subtract(packageSkuVO.getUnitDiscount()));
                packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()));

                // 数量*积分
                packageSku.setTotalPoint(packageSkuVO.getUnitPoint().multiply(new BigDecimal(packageSkuVO.getQuantity().intValue())));
                // Point deduction per unit and in total (unit × qty); quantity must be non-null.
                packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());
                packageSku.setTotalPointDeduction(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));

                packageSku.setOid(packageSkuVO.getOid());
                // These zero defaults are overwritten right after by the computed deduction
                // values.
                if (packageSku.getUnitPriceAfterDeduction() == null) {
                    packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
                }
                if (packageSku.getTotalPriceAfterDeduction() == null) {
                    packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
                }

                // After-deduction = after-discount minus point deduction, per unit and in total.
                packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount().subtract(packageSku.getUnitPointDeduction()));
                packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction()));

                // 订单优惠分摊points
                final BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
                // Header shares from the spreading loop become the line's apt fields. Per-unit
                // values divide by quantity to 2 places HALF_UP, so 6.67 over 3 units is 2.22. A
                // quantity of 0 would make BigDecimal division throw ArithmeticException.
                packageSku.setAptDiscountOnHead(aptDiscountOnhead);
                packageSku.setAptUDiscountOnHead(packageSku.getAptDiscountOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                final BigDecimal aptPointOnhead = packageSkuVO.getSharePoint();
                packageSku.setAptPointOnHead(aptPointOnhead);
                packageSku.setAptUPointOnHead(packageSku.getAptPointOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                final BigDecimal aptPointOnheadDeduction = packageSkuVO.getSharePointDeduction();
                packageSku.setAptPointOnHeadDeduction(aptPointOnheadDeduction);
                packageSku.setAptUPointOnHeadDeduction(packageSku.getAptPointOnHeadDeduction().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                final BigDecimal aptGiftCardAmount = packageSkuVO.getShareGiftCard();
                packageSku.setAptGiftCardAmount(aptGiftCardAmount);
                packageSku.setAptUGiftCardAmount(packageSku.getAptGiftCardAmount().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                final BigDecimal aptServiceFeeAmount = packageSkuVO.getShareServiceFee();
                packageSku.setAptServiceFeeAmount(aptServiceFeeAmount);
                packageSku.setAptUServiceFeeAmount(packageSku.getAptServiceFeeAmount().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                // 定制价格
                if (packageSku.getCustomizationPrice() == null) {
                    // The customization price is treated as zero when unset, so the total below
                    // can add it.
                    packageSku.setCustomizationPrice(BigDecimal.ZERO);
                }

                // Final line amount = after-deduction − header discount share − header point
                // deduction share − gift card share + service fee share + customization. With
                // 135.00 and a 6.67 discount share and nothing else, it is 128.33.
                packageSku.setTotalPriceAfterApt(packageSku.getTotalPriceAfterDeduction().subtract(packageSku.getAptDiscountOnHead()) // 优惠券
                        .subtract(packageSku.getAptPointOnHeadDeduction()) // 点币抵扣
                        .subtract(packageSku.getAptGiftCardAmount()) // 礼品卡
                        .add(packageSku.getAptServiceFeeAmount()) // 服务费
                        .add(packageSku.getCustomizationPrice())); // 定制价格
                // The unit value is the final total divided by quantity, so unit × quantity can
                // differ from the total by rounding: 128.33 / 3 = 42.78, and 42.78 × 3 = 128.34.
                packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                // 其他值
                packageSku.setIsGift(packageSkuVO.getIsGift());
                packageSku.setAddBy(packageSkuVO.getAddBy());
                packageSku.setRemark(packageSkuVO.getRemark());
                packageSku.setIsJit(packageSkuVO.getIsJit());
                packageSku.setPresaleId(packageSkuVO.getPresaleId());
                packageSku.setPresaleStatus(packageSkuVO.getPresaleStatus());
                packageSku.setWeight(packageSkuVO.getWeight());
                packageSku.setTaxNo(packageSkuVO.getTaxNo());
                packageSku.setSpvId(packageSkuVO.getSpvId());

                packageSku.setProdCode(packageSkuVO.getProductCode());

                // The package's line list is created lazily on the first line.
                if (CollectionUtils.isEmpty(soPackage.getOpSoPackageSkus())) {
                    soPackage.setOpSoPackageSkus(new ArrayList<OpSoPackageSku>());
                }
                soPackage.getOpSoPackageSkus().add(packageSku);

                // 库存占用
                if (StringUtils.isNotBlank(packageSkuVO.getReferenceCode())) {
                    // 已有占用，更新关联单号
                    whStockService.updateReferenceCode(packageSkuVO.getReferenceCode(), packageSku.getCode());
                } else if (packageSku.getIsJit() != null && 0 == packageSku.getIsJit().intValue() && packageSku.getPresaleId() != null && packageSku.getPresaleId() > 0) {// 预售
                    // Stock handling per line. A line with a referenceCode already has an
                    // occupation, which is re-pointed to this line's code. A non-JIT line with a
                    // positive presaleId gets a PRESALE occupation, and a JIT line (isJit 1) gets
                    // none. Everything else, including a null isJit, gets a DEFAULT sales-out
                    // occupation keyed by the line code.
                    SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
                    sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                    sStockOccupyDTO.setQuantity(packageSku.getQuantity());
                    sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
                    sStockOccupyDTO.setOccupyTime(now);
                    sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                    sStockOccupyDTO.setReferenceCode(packageSku.getCode());
                    sStockOccupyDTO.setPresaleId(packageSku.getPresaleId());
                    sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                    occupyDTOList.add(sStockOccupyDTO);
                } else if (packageSku.getIsJit() != null && 1 == packageSku.getIsJit().intValue()) {
                    // JIT lines skip occupation; this is the last step of the loop body, so
                    // nothing else is skipped.
                    continue;
                } else {
                    SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
                    sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                    sStockOccupyDTO.setQuantity(packageSku.getQuantity());
                    sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
                    sStockOccupyDTO.setOccupyTime(now);
                    sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                    sStockOccupyDTO.setReferenceCode(packageSku.getCode());
                    sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                    occupyDTOList.add(sStockOccupyDTO);
                }
            }

            // The package is queued for insertOrder together with its lines and delivery info.
            opSoPackages.add(soPackage);
        }

        List<String> allotCodeList = null;
        final List<WhAllotRcdVO> whAllotList = orderVO.getWhAllotList();
        // 库存调拨
        if (CollectionUtils.isNotEmpty(whAllotList)) {
            // Allot records are created before stock is occupied. Any failure aborts with CH4001,
            // and the returned codes are linked to the order by insertOrder.
            try {
                allotCodeList = sWhAllotService.createAllotRcdByList(whAllotList);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ChannelException("CH4001", "库存调拨失败，");
            }
        }

        ServiceResp<List<SOccupyResultVO>> resp = null;
        // All occupations go to the stock service in one call. The first callback handles only
        // STOCK_NOT_ENOUGH and builds a message naming each short SKU code with its name. The
        // second handles any other error with the service's own code and message. Both throw, so
        // nothing is persisted when stock fails.
        if (occupyDTOList.size() > 0) {
            resp = sStockService.occupy(occupyDTOList);
            resp.checkError(SStockErrorCodeEnum.STOCK_NOT_ENOUGH, new RespCallback() {
                @Override
                public void call(String code, String msg, Map<String, Object> errorData) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("商品库存不足:");

                    // The error data carries the short items under the key noStockList.
                    final List<SNoStockItem> list = (List<SNoStockItem>) errorData.get("noStockList");
                    SNoStockItem item = null;
                    for (int i = 0; i < list.size(); i++) {
                        item = list.get(i);
                        // A SKU code not recorded in mapName prints as "null" after its code.
                        final String name = mapName.get(item.getSkuCode());
                        if (i > 0) sb.append(",");
                        sb.append(item.getSkuCode() + " " + name);
                    }
                    // Throwing inside the callback leaves checkError at once, so the second
                    // callback never sees a shortage.
                    throw new ChannelException("CH4001", sb.toString());
                }
            }).checkError(new RespCallback() {
                @Override
                public void call(String code, String msg, Map<String, Object> errorData) {
                    throw new ChannelException(code, msg);
                }
            });
        }

        try {
            // Only at this point are the order, packages, lines, delivery rows and allot links
            // written. Any failure is rethrown as CH2001 carrying only the message.
            insertOrder(order, opSoPackages, orderVO, mapPackSkuId, allotCodeList, null, null, null, null,null);
        } catch (Exception e) {
            logger.info("insertOrder error:" + e.getMessage());
            throw new ChannelException("CH2001", e.getMessage());
        }

        // The id was populated by insertOrder's insert of the order row.
        OpSalesOrderResponseVO responeVO = new OpSalesOrderResponseVO();
        responeVO.setOrderCode(order.getCode());
        responeVO.setAmount(order.getNeedToPayAmount());
        responeVO.setId(order.getId());
        return responeVO;
    }

    /**
     * Inserts each third-party info row as given, without attaching an order id, and always
     * returns 0.
     */
    @Override
    public int saveThirdpartyOrderInfo(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList) {
        for (OpSoThirdpartyOrderInfo opSoThirdpartyOrderInfo : thirdpartyOrderInfoList) {
            opSoThirdpartyOrderInfoMapper.insertSelective(opSoThirdpartyOrderInfo);
        }

        return 0;
    }


    /**
     * Creates a third-party platform order in one transaction. Unlike the ipos path, it takes the
     * paid amount from the VO and inserts the order first, then updates it with its code. It
     * inserts packages, delivery info and lines one by one and stores third-party oids per line.
     * It ships virtual goods at once, occupies stock at the end, marks the order paid and may
     * audit it automatically. Returns null when the order or code update reports 0 rows.
     */
    @Override
    @Transactional
    public OpSalesOrderResponseVO createThirdpartyChannelOrder(OpSalesOrderVO orderVO) throws Exception {
        List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
        if (CollectionUtils.isEmpty(opSoPackageVOs)) {
            throw new ChannelException("CH4001", "包裹不存在！");
        }
        OpSalesOrder order = new OpSalesOrder();
        // The code seed comes from commOrderAdapterService instead of the id table the other paths
        // use.
        order.setCodeSeed(String.valueOf(commOrderAdapterService.getOpSalesOrderId()));
        order.setOrderType(orderVO.getOrderTypeEnum().getCode());
        order.setOuterOrderCode(orderVO.getOuterOrderCode());
        order.setSalesOrderType(orderVO.getSalesOrderType());
        order.setSalesOrderStatus(1);
        order.setChannelCode(orderVO.getChannelCode());
        // For a non-empty member code, the platform binding of that nickname on this channel is
        // looked up; its member code goes onto the inner row.
        TmallMemberVO tmallMemberVO = null;
        if (EmptyUtil.isNotEmpty(orderVO.getMemberCode())) {
            tmallMemberVO = tmallMemberService.queryBindByNick(orderVO.getChannelCode(), orderVO.getMemberCode());
        }
        order.setMemberCode(orderVO.getMemberCode());
        order.setIsForceAudit(orderVO.getIsForceAudit());
        order.setDiscountOnHead(orderVO.getDiscountOnHead());
        order.setServiceFeeAmount(orderVO.getServiceFeeAmount());
        order.setCarriageAmount(orderVO.getCarriage());
        order.setLimitFeeAmount(orderVO.getLimitFee());
        order.setThirdpartyOrderCode(orderVO.getThirdpartyOrderCode());
        order.setSourceSoCode(orderVO.getSourceSoCode());
        order.setPaymentType(orderVO.getPaymentType());
        order.setPayTime(orderVO.getPayTime());
        List<WhPackageInvVO> customizeInvList = new ArrayList<WhPackageInvVO>();
        // 保税
        if (null != orderVO.getCrossFree()) {
            // Stored as a float on the order, so later reads go through float-to-double widening.
            order.setCrossBorderFee(orderVO.getCrossFree().floatValue());
        }
        //  保税标识
        order.setCrossBorderFlag(orderVO.getCrossBorderFlag());

        order.setCreateOperatorId(orderVO.getCreateOperatorId());
        order.setCreateOperatorName(orderVO.getCreateOperatorName());
        order.setBuyerNick(orderVO.getBuyerNick());
        order.setRemark(orderVO.getRemark());
        if (orderVO.getPointOnHead() == null) {
            orderVO.setPointOnHead(BigDecimal.ZERO);
        }
        order.setPointOnHead(orderVO.getPointOnHead());
        if (orderVO.getPointOnHeadDeduction() == null) {
            orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);
        }
        order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());
        order.setIsAnonymous(orderVO.getIsAnonymous());
        // The Integer is stored directly here without intValue; null still becomes 0.
        order.setNeedInvoice(orderVO.getNeedInvoice() != null ? orderVO.getNeedInvoice() : 0);
        order.setIsInvoiceInSamePackage(orderVO.getIsInvoiceInSamePackage() != null ? orderVO.getIsInvoiceInSamePackage() : 0);
        order.setCouponCode(orderVO.getCouponCode());
        if (orderVO.getGiftCardAmount() == null) {
            orderVO.setGiftCardAmount(BigDecimal.ZERO);
        }
        order.setGiftCardAmount(orderVO.getGiftCardAmount());
        order.setGiftCardDesc(orderVO.getGiftCardDesc());
        Date now = new Date();
        order.setCreateTime(now);
        order.setRemark(orderVO.getRemark());
        order.setInnerRemark(orderVO.getInnerRemark());
        order.setFoodSpecific(orderVO.getFoodSpecific());

        //订单金额归属计算
        BigDecimal totalAmount = getTotalAmount(opSoPackageVOs);
        logger.info("订单的totalAmout价格 ={}", totalAmount);
        // Total is the per-line rounded sum of price × quantity; a negative total rejects the
        // order.
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            throw new ChannelException("CH2001", "订单金额不能小于0");
        }
        order.setTotalAmount(totalAmount);
        BigDecimal lineDiscount = OpSalesOrderServiceImpl.getLineDiscount(opSoPackageVOs);
        order.setDiscountOnLine(lineDiscount);
        // The platform's payable amount stands in for the after-discount amount instead of a
        // computed value. It must be non-null and not negative.
        BigDecimal totalAmountAfterDiscount = orderVO.getNeedToPayAmount();
        if (totalAmountAfterDiscount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "折扣后金额不能小于0");
        }
        order.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        BigDecimal linePoint = OpSalesOrderServiceImpl.getLinePoint(opSoPackageVOs);
        order.setPointOnLine(linePoint);
        BigDecimal linePointDeduction = OpSalesOrderServiceImpl.getLinePointDeduction(opSoPackageVOs);
        order.setPointOnLineDeduction(linePointDeduction);
        order.setCouponDiscountAmount(BigDecimal.ZERO);
        // Payable also starts from the VO value, so line discounts and point deductions do not
        // reduce it in this path.
        BigDecimal needToPayAmount = orderVO.getNeedToPayAmount();
        if (needToPayAmount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "实际支付金额不能小于0");
        }

        // BigDecimal.valueOf receives the unboxed float widened to double.
        if (null != order.getCrossBorderFee()) {
            needToPayAmount = needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee()));
        }

        //优惠券校验
        if (StringUtils.isNotBlank(order.getCouponCode())) {
            try {
                // Uses the same validate-then-register coupon calls as iposOrderCreate;
                // OperationException becomes CH2002.
                BigDecimal couponDiscount = validByCouponCodeAndSkus(orderVO);
                if (couponDiscount != null && couponDiscount.doubleValue() > 0) {
                    promotByCouponCodeAndSkus(orderVO);
                    // Here the coupon is added first and the whole header discount is then capped.
                    // Header 20.00 + coupon 50.00 = 70.00 becomes 60.00 when after-discount is
                    // 60.00.
                    order.setDiscountOnHead(order.getDiscountOnHead().add(couponDiscount));
                    if (order.getDiscountOnHead().compareTo(totalAmountAfterDiscount) > 0) {
                        order.setDiscountOnHead(totalAmountAfterDiscount);
                    }
                    if (order.getTotalAmountAfterDiscount().compareTo(couponDiscount) < 0) {
                        order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
                    } else {
                        order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(couponDiscount));
                    }
                    // The full coupon is recorded even when the cap above trimmed the header
                    // discount.
                    order.setCouponDiscountAmount(couponDiscount);
                    needToPayAmount = needToPayAmount.subtract(couponDiscount);
                    if (needToPayAmount.doubleValue() < 0) {
                        needToPayAmount = BigDecimal.ZERO;
                    }
                }
            } catch (OperationException e) {
                throw new ChannelException("CH2002", e.getMessage(), e);
            }
        }

        // 增加配送费 行邮费
        if (order.getServiceFeeAmount() != null && order.getServiceFeeAmount().doubleValue() > 0) {
            // The service fee raises payable only; carriage and limit fee raise both payable and
            // total.
            needToPayAmount = needToPayAmount.add(order.getServiceFeeAmount());
        }
        if (order.getCarriageAmount() != null && order.getCarriageAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.add(order.getCarriageAmount());
            totalAmount = totalAmount.add(order.getCarriageAmount());
        }
        if (order.getLimitFeeAmount() != null && order.getLimitFeeAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.add(order.getLimitFeeAmount());
            totalAmount = totalAmount.add(order.getLimitFeeAmount());
        }
        // 减去 礼品卡
        if (order.getGiftCardAmount() != null && order.getGiftCardAmount().doubleValue() > 0) {
            // The gift card value is subtracted with no zero floor.
            needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
        }
        order.setNeedToPayAmount(needToPayAmount);
        // Unlike iposOrderCreate, the total stored here includes carriage and limit fee.
        order.setTotalAmount(totalAmount);
        // 订单持久化
        Integer orderInsertResult = opSalesOrderMapper.insertSelective(order);

        // 保存三方平台有关信息
        saveThirdpartyOrderInfo(orderVO.getThirdpartyOrderInfoList(), order.getId());
        // Writes the inner row only when the binding lookup supplied a member code.
        buildAndInsertOrderInner(orderVO, order, tmallMemberVO);
        // If the order insert reported 0 rows, no identity, invoice, code, packages or stock are
        // handled and the method returns null.
        if (orderInsertResult != 0) {

            // 保存跨境身份证
            if (orderVO.getCrossBorderFlag() != null && orderVO.getCrossBorderFlag() == 1 && orderVO.getOpIdCardVO() !=null) {

                // Identity is stored only for flag 1 with card data present; a failed insert is
                // only logged.
                logger.info("插入订单身份证息");
                OpSalesOrderIdentity opSalesOrderIdentity = setOpIdCard(orderVO.getOpIdCardVO());
                opSalesOrderIdentity.setSalesOrderId(order.getId());
                Integer count = opSalesOrderIdentityMapper.insert(opSalesOrderIdentity);
                if (count <= 0) {
                    logger.info("订单身份证息,插入数据库操作失败");
                }
            }

            if (order.getNeedInvoice() == 1) {
                // The invoice amount is the VO's invoice amount when given, otherwise the payable
                // amount.
                OpSoInvoiceInfo1 opSoInvoiceInfo = getOpSoInvoiceInfoBySale(orderVO.getSoInvoiceInfoVO());
                if (opSoInvoiceInfo != null) {
                    logger.info("插入发票");
                    if (orderVO.getSoInvoiceInfoVO() != null && orderVO.getSoInvoiceInfoVO().getInvoiceAmount() != null) {
                        opSoInvoiceInfo.setInvoiceAmount(orderVO.getSoInvoiceInfoVO().getInvoiceAmount());
                    } else {
                        opSoInvoiceInfo.setInvoiceAmount(order.getNeedToPayAmount());
                    }

                    opSoInvoiceInfo.setSalesOrderId(order.getId());
                    Integer countSo = opSoInvoiceInfoMapper.insertSelective(opSoInvoiceInfo);
                    if (countSo <= 0) {
                        logger.info("插入发票失败 数据库操作失败");
                    }

                } else {
                    logger.info("没有插入发票  === 发票类为空 !");
                }
            }
            // 生成code
            Map<String, Object> params = new HashMap<>();
            params.put("salesOrderType", order.getSalesOrderType());
            params.put("channelCode", order.getChannelCode());
            // The seed string is parsed back to a Long for the code template.
            params.put("id", Long.valueOf(order.getCodeSeed()));
            String orderCode = "";
            if ("test".equals(env)) {
                orderCode = CodeGenerator.getInstance().generate("OP_ST", params);
            } else if ("pre".equals(env)) {
                orderCode = CodeGenerator.getInstance().generate("OP_SP", params);
            } else {
                orderCode = CodeGenerator.getInstance().generate("OP_SO", params);
            }
            order.setCode(orderCode);
            // The code is written with a second update. If it reports 0 rows, the method returns
            // null with the order row already inserted in this transaction.
            Integer updateOrderCodeResult = opSalesOrderMapper.updateByPrimaryKeySelective(order);
            if (updateOrderCodeResult != 0) {// 添加包裹
                // Occupations are gathered over every line and sent after all packages are
                // written.
                List<SStockOccupyDTO> whInvOccupyList = new ArrayList<SStockOccupyDTO>();

                //拆分金额分摊
                BigDecimal totalNeedShareAmount = BigDecimal.ZERO;
                // Same eligibility and weights as iposOrderCreate (non-gift, positive unit price),
                // with the limit fee added to the shared amounts.
                List<OpSoPackageSkuVO> needShares = new ArrayList<OpSoPackageSkuVO>();
                for (OpSoPackageVO packageVO : opSoPackageVOs) {
                    List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
                    for (OpSoPackageSkuVO osvo : packageSkuVos) {
                        if (osvo.getIsGift() != null && osvo.getIsGift() == 0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0) {
                            needShares.add(osvo);
                            totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitAmountAfterDiscount().multiply(new BigDecimal(osvo.getQuantity())));
                        }
                    }
                }

                if (BigDecimal.ZERO.compareTo(totalNeedShareAmount) < 0) {
                    BigDecimal subAptServiceFeeAmountTotal = BigDecimal.ZERO;
                    BigDecimal subAptGiftCardAmountTotal = BigDecimal.ZERO;
                    BigDecimal subAptPointDeductionTotal = BigDecimal.ZERO;
                    BigDecimal subAptPointTotal = BigDecimal.ZERO;
                    BigDecimal subAptDiscountTotal = BigDecimal.ZERO;
                    BigDecimal subAptCarriageAmountTotal = BigDecimal.ZERO;
                    BigDecimal subAptLimitFeeeAmountTotal = BigDecimal.ZERO;

                    // Proportional split with the remainder on the last line, as in
                    // iposOrderCreate. The header limit fee must be non-null for the remainder
                    // branch.
                    for (int i = 0; i < needShares.size(); i++) {
                        OpSoPackageSkuVO svo = needShares.get(i);
                        BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity()));

                        if (i == needShares.size() - 1) {
                            svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
                            svo.setShareGiftCard(order.getGiftCardAmount().subtract(subAptGiftCardAmountTotal));
                            svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
                            svo.setShareServiceFee(order.getServiceFeeAmount().subtract(subAptServiceFeeAmountTotal));
                            svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
                            svo.setShareLimitFee(order.getLimitFeeAmount().subtract(subAptLimitFeeeAmountTotal));
                        } else {
                            svo.setShareDisCount(singleTotalAmount.multiply(order.getDiscountOnHead()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptDiscountTotal = subAptDiscountTotal.add(svo.getShareDisCount());

                            svo.setShareGiftCard(singleTotalAmount.multiply(order.getGiftCardAmount()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptGiftCardAmountTotal = subAptGiftCardAmountTotal.add(svo.getShareGiftCard());

                            svo.setSharePoint(singleTotalAmount.multiply(order.getPointOnHead()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptPointTotal = subAptPointTotal.add(svo.getSharePoint());

                            svo.setShareServiceFee(singleTotalAmount.multiply(order.getServiceFeeAmount()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptServiceFeeAmountTotal = subAptServiceFeeAmountTotal.add(svo.getShareServiceFee());

                            svo.setSharePointDeduction(singleTotalAmount.multiply(order.getPointOnHeadDeduction()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptPointDeductionTotal = subAptPointDeductionTotal.add(svo.getSharePointDeduction());

                            subAptCarriageAmountTotal = subAptCarriageAmountTotal.add(svo.getShareCarriage());

                            // The limit fee share uses the same ROUND_HALF_UP divide and 2-place
                            // rounding as the other shares.
                            svo.setShareLimitFee(singleTotalAmount.multiply(order.getLimitFeeAmount()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptLimitFeeeAmountTotal = subAptLimitFeeeAmountTotal.add(svo.getShareLimitFee());
                        }

                    }

                }

                // Packages and lines marked virtual are gathered here and shipped at once after
                // stock is occupied.
                List<OpSoPackage> virtualPackage = new ArrayList<OpSoPackage>();
                List<OpSoPackageSku> virtualPackageSkus = new ArrayList<OpSoPackageSku>();
                // Here the package index advances only after a successful package insert, so a
                // failed insert reuses its index for the next package.
                Integer packageIndex = 1;
                for (OpSoPackageVO packageVO : opSoPackageVOs) {
                    OpSoPackage soPackage = new OpSoPackage();
                    soPackage.setSalesOrderId(order.getId());
                    soPackage.setDispatchWarehouseCode(packageVO.getDispatchWarehouseCode());
                    soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
                    soPackage.setDeliveryType(packageVO.getDeliveryType());
                    soPackage.setLimitDeliveryTimeDesc(packageVO.getLimitDeliveryTimeDesc());
                    soPackage.setCardType(packageVO.getCardType());
                    soPackage.setCardContent(packageVO.getCardContent());
                    soPackage.setExpectReceiveDate(packageVO.getExpectReceiveDate());
                    soPackage.setPlanedDeliveryDate(packageVO.getPlanedDeliveryDate());
                    soPackage.setRemark(packageVO.getRemark());
                    // A null planned date becomes the day before the expected receive date.
                    if (packageVO.getPlanedDeliveryDate() == null && soPackage.getExpectReceiveDate() != null) {
                        Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
                        soPackage.setPlanedDeliveryDate(planedDeliveryDate);
                    }
                    // A failed package code leaves an empty code, and the order continues.
                    try {
                        soPackage.setCode(OpSoPackageUtil.getPackageCode(orderCode, packageIndex));
                    } catch (Exception e) {
                        soPackage.setCode("");
                        System.out.println(e.getMessage());
                    }

                    //  保存 商品订单Code
                    if (packageVO.getOid() != null) {
                        // The package oid is copied only when the VO carries one.
                        soPackage.setOid(packageVO.getOid());
                    }
                    //保税标识
                    if (packageVO.getCrossBorderFlag() != null) {
                        soPackage.setCrossBorderFlag(packageVO.getCrossBorderFlag());
                    }else {
                        soPackage.setCrossBorderFlag(0);
                    }
                    // Each package is inserted immediately so its id is available to the card,
                    // delivery and line rows.
                    Integer packageInsertResult = opSoPackageMapper.insertSelective(soPackage);
                    // A non-zero card type with non-blank content writes card rows. Content
                    // containing "&&" is split into one row per part, so "A&&B" yields cards "A"
                    // and "B", each with quantity 1.
                    if (null != packageVO.getCardType() && packageVO.getCardType() != 0) {
                        String message = packageVO.getCardContent();
                        if (StringUtils.isNotBlank(message)) {
                            // 俩种格式 一种是单行文字 另一种是多行
                            if (message.contains("&&")) {
                                String[] arr = message.split("&&");
                                for (String s : arr) {
                                    OpSoPackageCard card = new OpSoPackageCard();
                                    card.setCardContent(s);
                                    card.setCardType(packageVO.getCardType());
                                    card.setCreateTime(new Date());
                                    card.setQuantity(1);
                                    card.setSalesOrderId(order.getId());
                                    card.setPackageId(soPackage.getId());
                                    opSoPackageService.createOpSoPackageCard(card);
                                }
                            } else {
                                // The single-card branch takes the card type from the package
                                // object, which holds the same VO value.
                                OpSoPackageCard card = new OpSoPackageCard();
                                card.setCardContent(message);
                                card.setCardType(soPackage.getCardType());
                                card.setCreateTime(new Date());
                                card.setQuantity(1);
                                card.setSalesOrderId(order.getId());
                                card.setPackageId(soPackage.getId());
                                opSoPackageService.createOpSoPackageCard(card);
                            }
                        }
                    }
                    boolean isVirtual = false;//是否是虚拟商品
                    // Delivery info and lines are written only when the package insert reported
                    // rows.
                    if (packageInsertResult != 0) {
                        packageIndex++;
                        // 添加包裹对应的发货信息
                        OpSoPackageDeliveryInfoVO packageDeliveryInfoVO = packageVO.getOpSoPackageDeliveryInfoVO();
                        // In this path the delivery info is inserted without an address check, so
                        // the VO must carry delivery info for every package.
                        OpSoPackageDeliveryInfo packageDeliveryInfo = new OpSoPackageDeliveryInfo();
                        packageDeliveryInfo.setExt1(packageDeliveryInfoVO.getOpenId());
                        packageDeliveryInfo.setPackageId(soPackage.getId());
                        packageDeliveryInfo.setDistrictId(packageDeliveryInfoVO.getDistrictId());
                        packageDeliveryInfo.setAddress(packageDeliveryInfoVO.getAddress());
                        packageDeliveryInfo.setZipCode(packageDeliveryInfoVO.getZipCode());
                        packageDeliveryInfo.setCircuitDesc(packageDeliveryInfoVO.getCircuitDesc());
                        packageDeliveryInfo.setCompanyName(packageDeliveryInfoVO.getCompanyName());
                        packageDeliveryInfo.setTitle(packageDeliveryInfoVO.getTitle());
                        packageDeliveryInfo.setReceiver(packageDeliveryInfoVO.getReceiver());
                        packageDeliveryInfo.setReceiverPhone(packageDeliveryInfoVO.getReceiverPhone());
                        packageDeliveryInfo.setExpressType(packageDeliveryInfoVO.getExpressType());
                        Integer insertDeliveryInfoResult = opSoPackageDeliveryInfoMapper.insertSelective(packageDeliveryInfo);

                        //判断是否需要直接让wms分配快递
                        String ecpExpressCode = packageVO.getEcpExpressCode();
                        // The config value is a comma list of express codes; when the package's
                        // ecpExpressCode is one of them, the package is flagged for
                        // warehouse-assigned express. Entries are not trimmed, so a value "A, B"
                        // matches "A" and " B" but not "B". A null code never matches.
                        String isAssignExpressExpressCode = commGlobalConfigService.findByConfigKey("ecp.isAssignExpress.expressCode");
                        if (EmptyUtil.isNotEmpty(isAssignExpressExpressCode)) {
                            String[] expressCodeArr = isAssignExpressExpressCode.split(",");
                            List<String> expressCodeList = Arrays.asList(expressCodeArr);
                            if (expressCodeList.contains(ecpExpressCode)) {
                                opSoPackageService.setIsAssignExpress(soPackage.getId(), true);
                            }
                        }
                        // Lines are written only when the delivery row insert reported rows.
                        if (insertDeliveryInfoResult != 0) {
                            List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
                            Integer packageSkuIndex = 1;
                            for (OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
                                OpSoPackageSku packageSku = new OpSoPackageSku();
                                // Line code from package code and 1-based index within the
                                // package.
                                packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
                                packageSkuIndex++;
                                packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
                                packageSku.setSalesOrderId(order.getId());
                                packageSku.setPackageId(soPackage.getId());
                                packageSku.setSkuCode(packageSkuVO.getSkuCode());
                                packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
                                packageSku.setQuantity(packageSkuVO.getQuantity());
                                packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
                                packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
                                packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount());
                                packageSku.setTotalDiscount(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
                                packageSku.setUnitPriceAfterDiscount(packageSkuVO.getUnitPrice().subtract(packageSkuVO.getUnitDiscount()));
                                packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()));
                                packageSku.setTotalPoint(packageSkuVO.getUnitPoint().multiply(new BigDecimal(packageSkuVO.getQuantity())));
                                packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());
                                packageSku.setTotalPointDeduction(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
                                packageSku.setOid(packageSkuVO.getOid());
                                if (packageSku.getUnitPriceAfterDeduction() == null) {
                                    packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
                                }
                                if (packageSku.getTotalPriceAfterDeduction() == null) {
                                    packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
                                }
                                //计算抵扣后单价和金额
                                packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount().subtract(packageSku.getUnitPointDeduction()));
                                // After-deduction subtracts point deduction from the
                                // after-discount values, per unit and in total.
                                packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction()));
                                //整单分摊到sku抵扣
                                BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
                                // Header shares become apt fields; per-unit values divide by
                                // quantity to 2 places HALF_UP.
                                packageSku.setAptDiscountOnHead(aptDiscountOnhead);
                                packageSku.setAptUDiscountOnHead(packageSku.getAptDiscountOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                BigDecimal aptPointOnhead = packageSkuVO.getSharePoint();
                                packageSku.setAptPointOnHead(aptPointOnhead);
                                packageSku.setAptUPointOnHead(packageSku.getAptPointOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                BigDecimal aptPointOnheadDeduction = packageSkuVO.getSharePointDeduction();
                                packageSku.setAptPointOnHeadDeduction(aptPointOnheadDeduction);
                                packageSku.setAptUPointOnHeadDeduction(packageSku.getAptPointOnHeadDeduction().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                BigDecimal aptGiftCardAmount = packageSkuVO.getShareGiftCard();
                                packageSku.setAptGiftCardAmount(aptGiftCardAmount);
                                packageSku.setAptUGiftCardAmount(packageSku.getAptGiftCardAmount().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                BigDecimal aptServiceFeeAmount = packageSkuVO.getShareServiceFee();
                                packageSku.setAptServiceFeeAmount(aptServiceFeeAmount);
                                packageSku.setAptUServiceFeeAmount(packageSku.getAptServiceFeeAmount().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                packageSku.setAptLimitFeeAmount(packageSkuVO.getShareLimitFee());
                                // The per-unit limit fee is derived from the VO share before the
                                // null default below, so the VO share must already be set.
                                packageSku.setAptULimitFeeAmount(packageSkuVO.getShareLimitFee().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                if (packageSku.getAptLimitFeeAmount() == null) {
                                    packageSku.setAptLimitFeeAmount(BigDecimal.ZERO);
                                }
                                if (packageSku.getAptCarriageAmount() == null) {
                                    packageSku.setAptCarriageAmount(BigDecimal.ZERO);
                                }

                                if (packageSku.getCustomizationPrice() == null) {
                                    packageSku.setCustomizationPrice(BigDecimal.ZERO);
                                }
                                // The final line amount comes from the VO as the platform supplied
                                // it, instead of being recomputed from the shares.
                                packageSku.setTotalPriceAfterApt(packageSkuVO.getTotalPriceAfterApt());
                                packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                packageSku.setIsGift(packageSkuVO.getIsGift());
                                packageSku.setAddBy(packageSkuVO.getAddBy());
                                packageSku.setRemark(packageSkuVO.getRemark());
                                packageSku.setIsJit(packageSkuVO.getIsJit());
                                // Overrides the earlier isGift assignment so that an empty value
                                // becomes 0.
                                packageSku.setIsGift(EmptyUtil.isNotEmpty(packageSkuVO.getIsGift()) ? packageSkuVO.getIsGift() : 0);
                                packageSku.setPresaleId(packageSkuVO.getPresaleId());
                                packageSku.setPresaleStatus(packageSkuVO.getPresaleStatus());
                                packageSku.setWeight(packageSkuVO.getWeight());
                                packageSku.setTaxNo(packageSkuVO.getTaxNo());
                                packageSku.setSpvId(packageSkuVO.getSpvId());
                                // String concatenation turns a null customize type into the text
                                // "null".
                                packageSku.setCustomizeType(packageSkuVO.getCustomizeType() + "");
                                packageSku.setThirdpartyGoodsId(packageSkuVO.getThirdpartyGoodsId());
                                packageSku.setSourceId(packageSkuVO.getSourceId());
                                Integer insertSkuResult = opSoPackageSkuMapper.insertSelective(packageSku);

                                // One third-party SKU info row per oid, pointing at this line's
                                // generated id.
                                saveThirdpartyOrderSkuInfo(packageSku, packageSkuVO.getOids());

                                if (StringUtils.isNotBlank(packageSkuVO.getReferenceCode())) {
                                    whStockService.updateReferenceCode(packageSkuVO.getReferenceCode(), packageSku.getCode());
                                } else if (insertSkuResult != 0 && 0 == packageSku.getIsJit()) {
                                    // Lines with a referenceCode re-point an existing occupation.
                                    // Inserted non-JIT lines get a sales-out occupation: PRESALE
                                    // when a presaleId is present, DEFAULT otherwise. JIT lines
                                    // get none.
                                    SStockOccupyDTO whInvoccupy = new SStockOccupyDTO();
                                    whInvoccupy.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                                    whInvoccupy.setQuantity(packageSku.getQuantity());
                                    whInvoccupy.setSkuCode(packageSku.getSkuCode());
                                    whInvoccupy.setOccupyTime(now);
                                    whInvoccupy.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                                    whInvoccupy.setReferenceCode(packageSku.getCode());
                                    whInvoccupy.setPresaleId(packageSku.getPresaleId());
                                    whInvoccupy.setOperationType(packageSku.getPresaleId() == null ? SStockOperationTypeEnum.DEFAULT : SStockOperationTypeEnum.PRESALE);
                                    whInvOccupyList.add(whInvoccupy);
                                }

                                // Lines with a customize type are also listed for the warehouse.
                                // Each entry carries the package remark as customization content
                                // and the package's planned customize date.
                                if (StringUtils.isNotBlank(packageSkuVO.getCustomizeType())) {
                                    WhPackageInvVO whPackageInvVO = new WhPackageInvVO();
                                    whPackageInvVO.setCustomizationContent("");
                                    whPackageInvVO.setDispatchWarehouseCode(soPackage.getDispatchWarehouseCode());
                                    whPackageInvVO.setPackageCode(soPackage.getCode());
                                    whPackageInvVO.setPakcageSkuId(packageSku.getId());
                                    whPackageInvVO.setQuantity(packageSku.getQuantity());
                                    whPackageInvVO.setSkuCode(packageSku.getSkuCode());
                                    whPackageInvVO.setPlanedDeliveryDate(packageVO.getPlanedCustomizeDate());
                                    whPackageInvVO.setCustomizationContent(packageVO.getRemark());
                                    customizeInvList.add(whPackageInvVO);
                                    logger.info("配方商品：CustomizeType =" + packageSkuVO.getCustomizeType() + ",skuCode=" + packageSkuVO.getSkuCode());
                                }

                                //是否是虚拟商品
                                if (packageSkuVO.getWhetherVirtual() != null) {
                                    // Only whetherVirtual 1 marks a line virtual; the flag then
                                    // queues its package once.
                                    if (packageSkuVO.getWhetherVirtual() == 1) {
                                        isVirtual = true;
                                        virtualPackageSkus.add(packageSku);
                                    }
                                }

                            }
                        }
                    }

                    //如果包裹中含有虚拟商品添加到虚拟商品组中进行发货处理
                    if (isVirtual) {
                        virtualPackage.add(soPackage);
                    }
                }
                // The customize list is handed back to the caller through the VO.
                orderVO.setCustomizeInvList(customizeInvList);
                List<WhAllotRcdVO> whAllotList = orderVO.getWhAllotList();
                if (CollectionUtils.isNotEmpty(whAllotList)) {
                    // Allot records are created after the packages, and each code is linked to the
                    // order code by one row.
                    List<String> allotCodeList = sWhAllotService.createAllotRcdByList(whAllotList);
                    if (CollectionUtils.isNotEmpty(allotCodeList)) {
                        for (String allotCode : allotCodeList) {
                            OpSalesOrderAllot orderAllot = new OpSalesOrderAllot();
                            orderAllot.setAllotCode(allotCode);
                            orderAllot.setCreateTime(now);
                            orderAllot.setSalesOrderCode(order.getCode());
                            opSalesOrderAllotMapper.insert(orderAllot);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(whInvOccupyList)) {
                    // An occupation failure is thrown as OperationException carrying the stock
                    // service code and message.
                    ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(whInvOccupyList);
                    if (serviceResp.isFailure()) {
                        //抛出异常，手动回滚事务
                        throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                    }
                }
                // Virtual shipping runs after occupation because it releases the occupations just
                // made, by line code.
                if (EmptyUtil.isNotEmpty(virtualPackage)) {
                    virtualPackageShip(virtualPackage, virtualPackageSkus);
                }
                OpSalesOrderResponseVO responeVO = new OpSalesOrderResponseVO();
                responeVO.setOrderCode(order.getCode());
                responeVO.setAmount(order.getNeedToPayAmount());
                responeVO.setId(order.getId());
                responeVO.setChannelCode(orderVO.getChannelCode());
                // The response always reports the Payment.TYPE_ALIPAY constant in this path.
                responeVO.setPaymentType(PegasusConstants.Payment.TYPE_ALIPAY);
                responeVO.setMemberCode(orderVO.getMemberCode());
                // Marks the order paid right away with the payable amount just stored, so the
                // amount check in updateThridPartyOrderPayStatus passes.
                updateThridPartyOrderPayStatus(orderCode,
                        PegasusConstants.Payment.TYPE_ALIPAY,
                        order.getNeedToPayAmount(),
                        null,
                        null,
                        order.getPayTime());
                // Orders flagged for automatic review are audited within the same call.
                if (orderVO.isAutomaticReview()) {
                    opSalesOrderInnerService.auditSalesOrder(order.getId().longValue());
                }
                return responeVO;
            }
        }
        // Reached when the order insert or code update reported 0 rows.
        return null;
    }
            /**
             * Inner row linking the order to the bound member code; it is inserted only when the
             * binding supplied a non-empty code.
             */
            private void buildAndInsertOrderInner(OpSalesOrderVO orderVO, OpSalesOrder order, TmallMemberVO tmallMemberVO) {
        OpSalesOrderInner orderInner = new OpSalesOrderInner(); // 关联表
        if(tmallMemberVO != null) {
            orderInner.setBeastMemberCode(tmallMemberVO.getMemberCode());
        }
        orderInner.setSalesOrderId(order.getId().intValue());
        if(EmptyUtil.isNotEmpty(orderInner.getBeastMemberCode())) {
            opSalesOrderInnerMapper.insertSelective(orderInner);
        }
    }

            /**
             * Ships virtual packages at creation. Each package is marked received with the current
             * delivery time. For each of its non-JIT, non-presale lines, one negative stock record
             * and one occupation release are queued. Both batches are then sent, and any failure
             * throws OperationException.
             */
            private void virtualPackageShip(List<OpSoPackage> virtualPackages, List<OpSoPackageSku> virtualPackageSkus) {
        // 扣减库存
        List<SStockRecordVO> recordList = new ArrayList<SStockRecordVO>();
        // Records and releases are collected over all packages and sent in one call each.
        List<SStockReleaseDTO> releaseList = new ArrayList<SStockReleaseDTO>();
        for (OpSoPackage opSoPackage : virtualPackages) {
            opSoPackage.setDeliveryTime(new Date());
            opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
            // updateByPrimaryKey writes every column of the package row, not only the changed
            // ones.
            this.opSoPackageMapper.updateByPrimaryKey(opSoPackage);

            Long packageId = opSoPackage.getId();
            String warehouseCode = opSoPackage.getDispatchWarehouseCode();
            for (OpSoPackageSku opSoPackageSku : virtualPackageSkus) {
                // The line list spans all virtual packages, so each package picks its own lines by
                // package id.
                if (!packageId.equals(opSoPackageSku.getPackageId())) {
                    continue;
                }
                // JIT and presale lines are skipped; isJit must be non-null for the comparison.
                if (opSoPackageSku.getIsJit() == 1 || EmptyUtil.isNotEmpty(opSoPackageSku.getPresaleId())) {
                    continue;
                }
                SStockRecordVO stockRecordVO = new SStockRecordVO();
                stockRecordVO.setCommandCode(opSoPackageSku.getCode());
                stockRecordVO.setWarehouseCode(warehouseCode);
                stockRecordVO.setInOutType(SStockOccupyTypeEnum.SALES_OUT.getCode());
                stockRecordVO.setSkuCode(opSoPackageSku.getSkuCode());
                // Outbound stock is recorded as a negative quantity, so 3 units give −3.
                stockRecordVO.setQuantity(0 - opSoPackageSku.getQuantity().intValue());
                recordList.add(stockRecordVO);

                // Each release targets the sales-out occupation keyed by the same line code used
                // as reference when the occupation was made.
                SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
                stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                releaseList.add(stockReleaseDTO);
            }
        }

        // 批量扣减实物库存
        if (EmptyUtil.isNotEmpty(recordList)) {
            ServiceResp<List<SStockRecordVO>> recordServiceResp = this.sStockService.batchRecord(recordList);
            if (recordServiceResp.isFailure()) {
                throw new OperationException(recordServiceResp.getRespCode(), recordServiceResp.getRespMsg());
            }
        }

        // 批量扣减预占库存
        if (EmptyUtil.isNotEmpty(releaseList)) {
            ServiceResp<List<SReleaseResultVO>> releaseServiceResp = this.sStockService.release(releaseList);
            if (releaseServiceResp.isFailure()) {
                throw new OperationException(releaseServiceResp.getRespCode(), releaseServiceResp.getRespMsg());
            }
        }
    }


    /**
     * A null or empty list does nothing. Otherwise each passed object gets the order id set on it
     * and is inserted.
     */
    private void saveThirdpartyOrderInfo(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList, Long salesOrderId) {
        if (thirdpartyOrderInfoList == null || thirdpartyOrderInfoList.size() <= 0) {
            return;
        }
        for (OpSoThirdpartyOrderInfo thirdpartyOrderInfo : thirdpartyOrderInfoList) {
            thirdpartyOrderInfo.setSalesOrderId(salesOrderId);
            this.opSoThirdpartyOrderInfoMapper.insertSelective(thirdpartyOrderInfo);
        }
    }


    /**
     * Writes one row per oid, storing the oid as text together with the line's SKU code, line id
     * and third-party goods id. Null or empty oids write nothing.
     */
    private void saveThirdpartyOrderSkuInfo(OpSoPackageSku packageSku, List<Long> oids) {
        if (oids == null || oids.size() == 0) {
            return;
        }
        for (Long oid : oids) {
            OpSoThirdpartyOrderSkuInfo record = new OpSoThirdpartyOrderSkuInfo();
            record.setOid(String.valueOf(oid));
            record.setSkuCode(packageSku.getSkuCode());
            record.setPackageLineId(packageSku.getId());
            record.setGoodsId(packageSku.getThirdpartyGoodsId());
            this.opSoThirdpartyOrderSkuInfoMapper.insertSelective(record);
        }
    }

    /**
     * Creates an imported order with the same header, amount, coupon, code and spreading logic as
     * iposOrderCreate, minus the offline warehouse lookup. After insertOrder, a positive payable
     * amount is paid through the payment service as a system payment and a pay item is recorded.
     * The new id and code are written back to the VO. Returns null when the code-seed insert
     * reports 0 rows.
     */
    public OpSalesOrderResponseVO importOrderCreate(OpSalesOrderVO orderVO) throws Exception {
        Map<String,String> mapName=new HashMap<String,String>();
        Map<String,Long> mapPackSkuId = new HashMap<String,Long>();
        List<SStockOccupyDTO> occupyDTOList = new ArrayList<SStockOccupyDTO>();
        List<OpSoPackage> opSoPackages = new ArrayList<OpSoPackage>();
        List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
        if (CollectionUtils.isEmpty(opSoPackageVOs))
            throw new ChannelException("CH4001", "包裹不存在！");
        OpSalesOrder order = new OpSalesOrder();
        order.setOrderType(orderVO.getOrderTypeEnum().getCode());
        order.setOuterOrderCode(orderVO.getOuterOrderCode());
        order.setSalesOrderType(orderVO.getSalesOrderType());
        order.setSalesOrderStatus(1);

        order.setChannelCode(orderVO.getChannelCode());
        order.setMemberCode(orderVO.getMemberCode());
        order.setIsForceAudit(orderVO.getIsForceAudit());
        order.setDiscountOnHead(orderVO.getDiscountOnHead());
        order.setServiceFeeAmount(orderVO.getServiceFeeAmount());
        order.setCarriageAmount(orderVO.getCarriage());
        order.setLimitFeeAmount(orderVO.getLimitFee());
        order.setThirdpartyOrderCode(orderVO.getThirdpartyOrderCode());
        order.setSourceSoCode(orderVO.getSourceSoCode());
        order.setPaymentType(orderVO.getPaymentType());
        order.setPayTime(orderVO.getPayTime());
        if (orderVO.getCrossFree() != null){
            order.setCrossBorderFee(orderVO.getCrossFree().floatValue());
        }
        order.setCrossBorderFlag(orderVO.getCrossBorderFlag());

        order.setCreateOperatorId(orderVO.getCreateOperatorId());
        order.setCreateOperatorName(orderVO.getCreateOperatorName());

        order.setBuyerNick(orderVO.getBuyerNick());
        order.setRemark(orderVO.getRemark());
        if (orderVO.getPointOnHead() == null)
        {
            orderVO.setPointOnHead(BigDecimal.ZERO);
        }
        order.setPointOnHead(orderVO.getPointOnHead());

        if (orderVO.getPointOnHeadDeduction() == null)
        {
            orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);
        }
        order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());


        order.setIsAnonymous(orderVO.getIsAnonymous());
        // Null invoice flags become 0, as in the other creation paths.
        order.setNeedInvoice(orderVO.getNeedInvoice()!=null?orderVO.getNeedInvoice().intValue():0);
        order.setIsInvoiceInSamePackage(orderVO.getIsInvoiceInSamePackage()!=null?orderVO.getIsInvoiceInSamePackage().intValue():0);
        order.setCouponCode(orderVO.getCouponCode());

        if (orderVO.getGiftCardAmount() == null)
        {
            orderVO.setGiftCardAmount(BigDecimal.ZERO);
        }

        order.setGiftCardAmount(orderVO.getGiftCardAmount());
        order.setGiftCardDesc(orderVO.getGiftCardDesc());

        Date now = new Date();
        order.setCreateTime(now);
        order.setRemark(orderVO.getRemark());

        order.setInnerRemark(orderVO.getInnerRemark());
        order.setFoodSpecific(orderVO.getFoodSpecific());

        BigDecimal totalAmount = getTotalAmount(opSoPackageVOs);
        logger.info("订单的totalAmout价格 ={}", totalAmount);
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            throw new ChannelException("CH2001", "订单金额不能小于0");
        }
        order.setTotalAmount(totalAmount);

        BigDecimal lineDiscount = getLineDiscount(opSoPackageVOs);
        order.setDiscountOnLine(lineDiscount);


        // After-discount = total − (line discount + header discount), rejected when negative.
        BigDecimal totalAmountAfterDiscount = totalAmount.subtract(lineDiscount.add(order.getDiscountOnHead()));
        if(totalAmountAfterDiscount.doubleValue() < 0 ){
            throw new ChannelException("CH2001", "折扣后金额不能小于0");
        }
        order.setTotalAmountAfterDiscount(totalAmountAfterDiscount);


        BigDecimal linePoint = getLinePoint(opSoPackageVOs);
        order.setPointOnLine(linePoint);

        BigDecimal linePointDeduction = getLinePointDeduction(opSoPackageVOs);
        order.setPointOnLineDeduction(linePointDeduction);
        //默认优惠券使用金额0
        order.setCouponDiscountAmount(BigDecimal.ZERO);

        // Payable = after-discount − header point deduction − line point deduction, rejected when
        // negative.
        BigDecimal needToPayAmount = totalAmountAfterDiscount.subtract(order.getPointOnHeadDeduction()).subtract(linePointDeduction);
        if(needToPayAmount.doubleValue() < 0 ){
            throw new ChannelException("CH2001", "实际支付金额不能小于0");
        }

        if(order.getCrossBorderFee() != null ){
            needToPayAmount=needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
        }
        // 优惠券校验
        if (StringUtils.isNotBlank(order.getCouponCode())) {
            try {
                BigDecimal couponDiscount = validByCouponCodeAndSkus(orderVO);
                if (couponDiscount != null && couponDiscount.doubleValue() > 0) {
                    promotByCouponCodeAndSkus(orderVO);
                    // Coupon handling matches iposOrderCreate: the header discount is capped at
                    // the pre-coupon after-discount, and after-discount and payable are floored at
                    // zero.
                    if(couponDiscount.compareTo(totalAmountAfterDiscount)>0){
                        order.setDiscountOnHead(order.getDiscountOnHead().add(totalAmountAfterDiscount));
                    }else{
                        order.setDiscountOnHead(order.getDiscountOnHead().add(couponDiscount));
                    }

                    if(order.getTotalAmountAfterDiscount().compareTo(couponDiscount)<0){
                        order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
                    }else{
                        order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(couponDiscount));
                    }
                    order.setCouponDiscountAmount(couponDiscount);
                    needToPayAmount = needToPayAmount.subtract(couponDiscount);
                    if(needToPayAmount.doubleValue() < 0 ){
                        needToPayAmount = BigDecimal.ZERO;
                    }
                }
            } catch (OperationException e) {
                throw new ChannelException("CH2002", e.getMessage(), e);
            }
        }


        // The service fee raises payable. Carriage and limit fee raise payable and only the local
        // total, since order.totalAmount was set before.
        if(order.getServiceFeeAmount() != null && order.getServiceFeeAmount().doubleValue() > 0 )
            needToPayAmount = needToPayAmount.add(order.getServiceFeeAmount());
        if(order.getCarriageAmount() != null && order.getCarriageAmount().doubleValue() > 0 ) {
            needToPayAmount = needToPayAmount.add(order.getCarriageAmount());
            totalAmount = totalAmount.add(order.getCarriageAmount());
        }
        if(order.getLimitFeeAmount() != null && order.getLimitFeeAmount().doubleValue() > 0 ) {
            needToPayAmount = needToPayAmount.add(order.getLimitFeeAmount());
            totalAmount = totalAmount.add(order.getLimitFeeAmount());
        }
        if(order.getGiftCardAmount() != null && order.getGiftCardAmount().doubleValue() > 0){
            needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
        }
        order.setNeedToPayAmount(needToPayAmount);

        // 生成订单号
        OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
        opSalesOrderId.setCreateTime(new Date());
        // The generated id seeds the order code; a 0-row insert skips the whole build and returns
        // null.
        Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
        if (orderInsertResult != 0) {
            order.setCodeSeed(opSalesOrderId.getId().toString());
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("salesOrderType",order.getSalesOrderType());
            params.put("channelCode",order.getChannelCode());
            params.put("id",opSalesOrderId.getId());
            String orderCode = "";
            if ("test".equals(env)) {
                orderCode = CodeGenerator.getInstance().generate("OP_ST", params);
            } else if ("pre".equals(env)){
                orderCode = CodeGenerator.getInstance().generate("OP_SP", params);
            } else {
                orderCode = CodeGenerator.getInstance().generate("OP_SO", params);
            }

            order.setCode(orderCode);
            BigDecimal totalNeedShareAmount = BigDecimal.ZERO ;
            List<OpSoPackageSkuVO> needShares = new ArrayList<OpSoPackageSkuVO>();
            for(OpSoPackageVO packageVO : opSoPackageVOs) {
                List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
                for(OpSoPackageSkuVO osvo:packageSkuVos) {
                    // Eligible lines are non-gift with a positive unit price, weighted by
                    // after-discount amount × quantity.
                    if(osvo.getIsGift() != null && osvo.getIsGift() == 0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0) {
                        needShares.add(osvo);
                        totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitAmountAfterDiscount().multiply(new BigDecimal(osvo.getQuantity().intValue())));
                    }
                }
            }
            if(BigDecimal.ZERO.compareTo(totalNeedShareAmount) < 0) {
                BigDecimal subAptServiceFeeAmountTotal = BigDecimal.ZERO;
                BigDecimal subAptGiftCardAmountTotal = BigDecimal.ZERO;
                BigDecimal subAptPointDeductionTotal = BigDecimal.ZERO;
                BigDecimal subAptPointTotal = BigDecimal.ZERO;
                BigDecimal subAptDiscountTotal = BigDecimal.ZERO;

                // Proportional shares rounded to 2 places, with the last line taking the
                // remainder.
                for(int i=0; i<needShares.size(); i++) {
                    OpSoPackageSkuVO svo = needShares.get(i);
                    BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity().intValue()));
                    if(i==needShares.size()-1) {
                        svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
                        svo.setShareGiftCard(order.getGiftCardAmount().subtract(subAptGiftCardAmountTotal));
                        svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
                        svo.setShareServiceFee(order.getServiceFeeAmount().subtract(subAptServiceFeeAmountTotal));
                        svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
                    } else {
                        // The 4 passed to divide is ROUND_HALF_UP; the quotient keeps the
                        // dividend's scale before setScale(2).
                        svo.setShareDisCount(singleTotalAmount.multiply(order .getDiscountOnHead()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                        subAptDiscountTotal = subAptDiscountTotal.add(svo.getShareDisCount());
                        svo.setShareGiftCard(singleTotalAmount.multiply(order.getGiftCardAmount()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                        subAptGiftCardAmountTotal = subAptGiftCardAmountTotal.add(svo.getShareGiftCard());
                        svo.setSharePoint(singleTotalAmount.multiply(order.getPointOnHead()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                        subAptPointTotal = subAptPointTotal.add(svo.getSharePoint());
                        svo.setShareServiceFee(singleTotalAmount.multiply(order .getServiceFeeAmount()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                        subAptServiceFeeAmountTotal = subAptServiceFeeAmountTotal.add(svo.getShareServiceFee());
                        svo.setSharePointDeduction(singleTotalAmount.multiply(order .getPointOnHeadDeduction()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
                        subAptPointDeductionTotal = subAptPointDeductionTotal.add(svo.getSharePointDeduction());
                    }
                }
            }
            Integer packageIndex = 1;
            // Packages are built in memory and inserted later by insertOrder.
            for(OpSoPackageVO packageVO : opSoPackageVOs) {
                OpSoPackage soPackage = new OpSoPackage();
                soPackage.setSalesOrderId(order.getId());
                soPackage.setDispatchWarehouseCode(packageVO.getDispatchWarehouseCode());
                soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
                soPackage.setDeliveryType(packageVO.getDeliveryType());
                soPackage.setLimitDeliveryTimeDesc(packageVO.getLimitDeliveryTimeDesc());

                soPackage.setCardType(packageVO.getCardType());
                soPackage.setCardContent(packageVO.getCardContent());
                soPackage.setExpectReceiveDate(packageVO.getExpectReceiveDate());
                soPackage.setPlanedDeliveryDate(packageVO.getPlanedDeliveryDate());

                soPackage.setRemark(packageVO.getRemark());
                soPackage.setPackageType(packageVO.getPackageType());

                // 处理计划发货日期
                if (packageVO.getPlanedDeliveryDate() == null && soPackage.getExpectReceiveDate() != null) {
                    // A null planned delivery date becomes one day before the expected receive
                    // date.
                    Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
                    soPackage.setPlanedDeliveryDate(planedDeliveryDate);
                }

                try {
                    soPackage.setCode(OpSoPackageUtil.getPackageCode(orderCode, packageIndex));
                } catch (Exception e) {
                    soPackage.setCode("");
                    System.out.println(e.getMessage());
                }

                if(packageVO.getOid()!=null){
                    soPackage.setOid(packageVO.getOid());
                }
                if(packageVO.getCrossBorderFlag()!= null){
                    soPackage.setCrossBorderFlag(packageVO.getCrossBorderFlag());
                }else{
                    soPackage.setCrossBorderFlag(0);
                }
                // The index advances for every package, whether or not its code was generated.
                packageIndex++;


                if (packageVO.getOpSoPackageDeliveryInfoVO() != null) {
                    OpSoPackageDeliveryInfoVO packageDeliveryInfoVO = packageVO.getOpSoPackageDeliveryInfoVO();
                    //送货地址信息
                    if (StringUtils.isNotEmpty(packageDeliveryInfoVO.getAddress())) { //只有在地址信息不是空时才写入
                        // Delivery info is attached only when it has a non-empty address.
                        OpSoPackageDeliveryInfo packageDeliveryInfo = new OpSoPackageDeliveryInfo();
                        packageDeliveryInfo.setExt1(packageDeliveryInfoVO.getOpenId());
                        packageDeliveryInfo.setPackageId(soPackage.getId());
                        packageDeliveryInfo.setDistrictId(packageDeliveryInfoVO.getDistrictId());
                        packageDeliveryInfo.setAddress(packageDeliveryInfoVO.getAddress());
                        packageDeliveryInfo.setZipCode(packageDeliveryInfoVO.getZipCode());
                        packageDeliveryInfo.setCircuitDesc(packageDeliveryInfoVO.getCircuitDesc());
                        packageDeliveryInfo.setCompanyName(packageDeliveryInfoVO.getCompanyName());
                        packageDeliveryInfo.setTitle(packageDeliveryInfoVO.getTitle());
                        packageDeliveryInfo.setReceiver(packageDeliveryInfoVO.getReceiver());
                        packageDeliveryInfo.setReceiverPhone(packageDeliveryInfoVO.getReceiverPhone());
                        packageDeliveryInfo.setExpressType(packageDeliveryInfoVO.getExpressType());
                        soPackage.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
                    }
                }

                List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
                Integer packageSkuIndex = 1;
                for (OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
                    OpSoPackageSku packageSku = new OpSoPackageSku();

                    // Line code from package code and 1-based line index.
                    packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
                    packageSkuIndex++;

                    packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
                    packageSku.setSalesOrderId(order.getId());

                    mapName.put(packageSkuVO.getSkuCode(),packageSkuVO.getNameCn());
                    packageSku.setSkuCode(packageSkuVO.getSkuCode());

                    packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
                    packageSku.setQuantity(packageSkuVO.getQuantity());
                    packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
                    // Same line money derivation as iposOrderCreate.
                    packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                    packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount());
                    packageSku.setTotalDiscount(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                    packageSku.setUnitPriceAfterDiscount(packageSkuVO.getUnitPrice().subtract(packageSkuVO.getUnitDiscount()));
                    packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()));

                    packageSku.setTotalPoint(packageSkuVO.getUnitPoint().multiply(new BigDecimal(packageSkuVO.getQuantity().intValue())));

                    packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());
                    packageSku.setTotalPointDeduction(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                    packageSku.setOid(packageSkuVO.getOid());
                    if(packageSku.getUnitPriceAfterDeduction() == null)
                        packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
                    if(packageSku.getTotalPriceAfterDeduction() == null)
                        packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
                    // After-deduction overwrites the zero defaults just set.
                    packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount().subtract(packageSku.getUnitPointDeduction()));

                    packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction()));
                    // 分摊整单折扣
                    BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
                    // Header shares are divided by quantity to 2 places HALF_UP.
                    packageSku.setAptDiscountOnHead(aptDiscountOnhead);
                    packageSku.setAptUDiscountOnHead(packageSku.getAptDiscountOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2 , RoundingMode.HALF_UP));

                    // 分摊整单积分
                    BigDecimal aptPointOnhead = packageSkuVO.getSharePoint();
                    packageSku.setAptPointOnHead(aptPointOnhead);
                    packageSku.setAptUPointOnHead(packageSku.getAptPointOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2 , RoundingMode.HALF_UP));

                    // 分摊整单积分抵扣
                    BigDecimal aptPointOnheadDeduction = packageSkuVO.getSharePointDeduction();
                    packageSku.setAptPointOnHeadDeduction(aptPointOnheadDeduction);
                    packageSku.setAptUPointOnHeadDeduction(packageSku.getAptPointOnHeadDeduction().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2 , RoundingMode.HALF_UP));

                    // 礼品卡金额

                    BigDecimal aptGiftCardAmount = packageSkuVO.getShareGiftCard();
                    packageSku.setAptGiftCardAmount(aptGiftCardAmount);
                    packageSku.setAptUGiftCardAmount(packageSku.getAptGiftCardAmount().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2 , RoundingMode.HALF_UP));


                    // 服务费金额
                    BigDecimal aptServiceFeeAmount = packageSkuVO.getShareServiceFee();
                    packageSku.setAptServiceFeeAmount(aptServiceFeeAmount);
                    packageSku.setAptUServiceFeeAmount(packageSku.getAptServiceFeeAmount().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2 , RoundingMode.HALF_UP));

                    if (packageSku.getCustomizationPrice() == null) {
                        packageSku.setCustomizationPrice(BigDecimal.ZERO);
                    }

                    // Final line amount = after-deduction − discount share − point deduction share
                    // − gift card share + service fee share + customization price.
                    packageSku.setTotalPriceAfterApt(
                            packageSku.getTotalPriceAfterDeduction()
                                    .subtract(packageSku.getAptDiscountOnHead())
                                    .subtract(packageSku.getAptPointOnHeadDeduction())
                                    .subtract(packageSku.getAptGiftCardAmount())
                                    .add(packageSku.getAptServiceFeeAmount())
                                    .add(packageSku.getCustomizationPrice()));
                    // The unit final value is the total divided by quantity, so unit × quantity
                    // can differ from the total by a cent.
                    packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity().intValue()), 2, RoundingMode.HALF_UP));

                    packageSku.setIsGift(packageSkuVO.getIsGift());
                    packageSku.setAddBy(packageSkuVO.getAddBy());
                    packageSku.setRemark(packageSkuVO.getRemark());
                    packageSku.setIsJit(packageSkuVO.getIsJit());
                    packageSku.setPresaleId(packageSkuVO.getPresaleId());
                    packageSku.setPresaleStatus(packageSkuVO.getPresaleStatus());
                    packageSku.setWeight(packageSkuVO.getWeight());
                    packageSku.setTaxNo(packageSkuVO.getTaxNo());
                    packageSku.setSpvId(packageSkuVO.getSpvId());
                    if(CollectionUtils.isEmpty(soPackage.getOpSoPackageSkus())) {
                        soPackage.setOpSoPackageSkus(new ArrayList<OpSoPackageSku>());
                    }



                    soPackage.getOpSoPackageSkus().add(packageSku);

                    // Existing occupations are re-pointed to the new line code.
                    if(StringUtils.isNotBlank(packageSkuVO.getReferenceCode())) {
                        // 更新参考单号
                        whStockService.updateReferenceCode(packageSkuVO.getReferenceCode(), packageSku.getCode());

                    }else if(0 == packageSku.getIsJit() && packageSku.getPresaleId()!=null && packageSku.getPresaleId() >0L) {//预售订单
                        // Presale line: isJit 0 and presaleId above 0 give a PRESALE occupation.
                        // isJit must be non-null here because it is unboxed for the comparison.
                        SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
                        sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                        sStockOccupyDTO.setQuantity(packageSku.getQuantity());
                        sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
                        sStockOccupyDTO.setOccupyTime(now);
                        sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                        sStockOccupyDTO.setReferenceCode(packageSku.getCode());
                        sStockOccupyDTO.setPresaleId(packageSku.getPresaleId());
                        sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                        occupyDTOList.add(sStockOccupyDTO);

                    }else if(packageSku.getIsJit() != null && 1 == packageSku.getIsJit()){ //JIT 订单不占库存

                    } else {
                        // Remaining lines get a DEFAULT sales-out occupation keyed by the line
                        // code.
                        SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
                        sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                        sStockOccupyDTO.setQuantity(packageSku.getQuantity());
                        sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
                        sStockOccupyDTO.setOccupyTime(now);
                        sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                        sStockOccupyDTO.setReferenceCode(packageSku.getCode());
                        sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                        occupyDTOList.add(sStockOccupyDTO);
                    }


                }
                opSoPackages.add(soPackage);
            }

            //库存调拨
            List<String> allotCodeList=null;
            List<WhAllotRcdVO> whAllotList=orderVO.getWhAllotList();
            // Allot records are created before occupation; failure aborts with CH4001.
            if(CollectionUtils.isNotEmpty(whAllotList)){
                try {
                    allotCodeList=sWhAllotService.createAllotRcdByList(whAllotList);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ChannelException("CH4001", "库存调拨失败，");
                }
            }

            ServiceResp<List<SOccupyResultVO>> resp = null ;
            if(occupyDTOList.size()> 0) {
                // One batch occupation. Shortages throw CH4001 listing SKU codes and names; other
                // errors throw with the service's code.
                resp = sStockService.occupy(occupyDTOList);
                resp.checkError(SStockErrorCodeEnum.STOCK_NOT_ENOUGH, new RespCallback(){
                    public void call(String code, String msg, Map<String, Object> errorData) {
                        StringBuilder sb=new StringBuilder();
                        sb.append("商品库存不足:");
                        List<SNoStockItem> list=(List<SNoStockItem>) errorData.get("noStockList") ;
                        SNoStockItem item =null;
                        for (int i = 0; i < list.size(); i++) {
                             item = list.get(i);
                             String name= mapName.get(item.getSkuCode());
                            if (i>0){
                                sb.append(",");
                            }
                            sb.append(item.getSkuCode()+" "+name);
                        }
                        throw new ChannelException("CH4001", sb.toString());
                    }
                }).checkError(new RespCallback(){
                    public void call(String code, String msg, Map<String, Object> errorData) {
                        throw new ChannelException(code, msg);
                    }
                });
            }
            try{
                // Persists the order tree. Any failure here or in the payment step below is
                // rethrown as CH2001.
                insertOrder(order,opSoPackages,orderVO,mapPackSkuId,allotCodeList,null,null,null,null,null);
                // Only a positive payable amount triggers the system payment.
                if(order.getNeedToPayAmount().compareTo(BigDecimal.ZERO)>0){
                    PPaymentDTO dto = new PPaymentDTO();
                    // The payment is requested with member id 1 and an unknown access way; the
                    // payment channel is mapped from the order's payment type.
                    dto.setMemberId(1L);
                    dto.setAccessWay(AccessWayEnum.UNKNOWN);
                    dto.setChannelCode(order.getChannelCode());
                    dto.setOutTradeCode(order.getCode());
                    dto.setPaymentAmount(order.getNeedToPayAmount());
                    dto.setTransType(PTransTypeEnum.ORDER_PAY);
                    dto.setPaymentChannel(opSalesOrderInnerService.getPayChannelEmum(order.getPaymentType()));
                    ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
                    // A failed payment response records nothing and raises no error; a successful
                    // one records a pay item with status 1.
                    if (res.isSuccess()){
                        SoOrderPayItemVO payVO=new SoOrderPayItemVO();
                        payVO.setSalesOrderId(order.getId());
                        payVO.setPaymentAmount(order.getNeedToPayAmount());
                        payVO.setPayStatus(1);
                        payVO.setPayType(order.getPaymentType());
                        payVO.setCreateTime(new Date());
                        try {
                            soPsOrderPayService.insertSelective(payVO);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed pay item insert is raised as OperationException and then
                            // rewrapped by the outer catch as CH2001.
                            throw new OperationException("订单新增多支付失败");
                        }
                    }
                }
            }catch (Exception e){
                logger.info("insertOrder error:"+e.getMessage());
                throw new ChannelException("CH2001", e.getMessage());
            }
            OpSalesOrderResponseVO responeVO=new OpSalesOrderResponseVO();
            responeVO.setOrderCode(order.getCode());
            responeVO.setAmount(order.getNeedToPayAmount());
            responeVO.setId(order.getId());
            // The caller's VO receives the new id and code.
            orderVO.setId(order.getId());
            orderVO.setCode(order.getCode());
            return responeVO;
        }
        return null;
    }

    /**
     * Copies invoice fields from the VO into a new row. A null VO yields null, and the callers
     * then skip the invoice.
     */
    public OpSoInvoiceInfo1 getOpSoInvoiceInfoBySale(OpSoInvoiceInfoVO1 soInvoiceInfoVO) {
        if (soInvoiceInfoVO != null) {
            OpSoInvoiceInfo1 opSoInvoiceInfo = new OpSoInvoiceInfo1();
            logger.info("设置发票 ");
            opSoInvoiceInfo.setInnerRemark(soInvoiceInfoVO.getInnerRemark());
            opSoInvoiceInfo.setAddress(soInvoiceInfoVO.getAddress());
            opSoInvoiceInfo.setInvoiceType(soInvoiceInfoVO.getInvoiceType());
            opSoInvoiceInfo.setInvoiceTitle(soInvoiceInfoVO.getInvoiceTitle());
            opSoInvoiceInfo.setInvoiceAmount(soInvoiceInfoVO.getInvoiceAmount());
            opSoInvoiceInfo.setReceiver(soInvoiceInfoVO.getReceiver());
            opSoInvoiceInfo.setDistrictId(soInvoiceInfoVO.getDistrictId());
            opSoInvoiceInfo.setReceiverPhone(soInvoiceInfoVO.getReceiverPhone());
            opSoInvoiceInfo.setInvoiceStatus(soInvoiceInfoVO.getInvoiceStatus());
            opSoInvoiceInfo.setApplyTime(soInvoiceInfoVO.getApplyTime());
            opSoInvoiceInfo.setApplyOperatorId(soInvoiceInfoVO.getApplyOperatorId());
            opSoInvoiceInfo.setApplyOperatorName(soInvoiceInfoVO.getApplyOperatorName());
            opSoInvoiceInfo.setIsEmergency(soInvoiceInfoVO.getIsEmergency());

            return opSoInvoiceInfo;
        }
        return null;
    }

    /**
     * Maps card VO fields to an identity row. The VO's image status is kept only when both photos
     * are present; otherwise the audit status is set to 2. cardId holds the VO's id.
     */
    private static OpSalesOrderIdentity setOpIdCard(OpIdCardVO opIdCardVO) {

        OpSalesOrderIdentity opSalesOrderIdentity = new OpSalesOrderIdentity();

        opSalesOrderIdentity.setImgBack(opIdCardVO.getBackCardPhoto());
        opSalesOrderIdentity.setImgFront(opIdCardVO.getFrontCardPhoto());
        opSalesOrderIdentity.setIdentityNo(opIdCardVO.getIdNumber());
        opSalesOrderIdentity.setName(opIdCardVO.getName());
        if (StringUtils.isNotBlank(opIdCardVO.getBackCardPhoto()) && StringUtils.isNotBlank(opIdCardVO.getFrontCardPhoto())) {
            opSalesOrderIdentity.setAuditStatus(opIdCardVO.getImgStatus());
        } else {
            opSalesOrderIdentity.setAuditStatus(2);
        }
        opSalesOrderIdentity.setCardId(opIdCardVO.getId());

        return opSalesOrderIdentity;
    }

    /**
     * Builds a flat detail VO by order id. It holds channel shop data, one list of all lines
     * across every package with a subset of their fields, and header delivery data from the first
     * package only.
     */
    @Override
    public OpSalesOrderVO detail(Long orderId) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andIdEqualTo(orderId);
        // The primary-key lookup is the one used. The order must exist, since it is copied right
        // away.
        OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(orderId);
        OpSalesOrderVO opSalesOrderVO = new OpSalesOrderVO();
        BeanUtils.copyProperties(opSalesOrder, opSalesOrderVO);
        ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
        if(opChannel != null){
        	opSalesOrderVO.setShopId((long) opChannel.getId().intValue());
			opSalesOrderVO.setShopName(opChannel.getName());
		}
        OpSoPackageExample packageExample = new OpSoPackageExample();
        packageExample.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
        List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(packageExample);

        // Lines from every package are merged into this single list in package order.
        List<OpSoPackageSkuVO> opSoPackageSkuVOs = new ArrayList<OpSoPackageSkuVO>();
        if (opSoPackages != null && !opSoPackages.isEmpty()) {
            for (int i = 0; i < opSoPackages.size(); i++) {
                OpSoPackage opSoPackage = opSoPackages.get(i);
                OpSoPackageSkuExample skuExample = new OpSoPackageSkuExample();
                skuExample.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
                List<OpSoPackageSku> skus = opSoPackageSkuMapper.selectByExample(skuExample);
                if (!CollectionUtils.isEmpty(skus)) {
                    for(OpSoPackageSku sku : skus){

                        // Only gift flag, quantity, remark, SKU code, unit discount, unit price
                        // and unit point deduction are carried into each line VO.
                        OpSoPackageSkuVO opSoPackageSkuVO = new OpSoPackageSkuVO();
                        opSoPackageSkuVO.setIsGift(sku.getIsGift());
                        opSoPackageSkuVO.setQuantity(sku.getQuantity());
                        opSoPackageSkuVO.setRemark(sku.getRemark());
                        opSoPackageSkuVO.setSkuCode(sku.getSkuCode());
                        opSoPackageSkuVO.setUnitDiscount(sku.getUnitDiscount());
                        opSoPackageSkuVO.setUnitPrice(sku.getUnitPrice());
                        opSoPackageSkuVO.setUnitPointDeduction(sku.getUnitPointDeduction());
                        opSoPackageSkuVOs.add(opSoPackageSkuVO);
                    }
                }

                // Header delivery fields come from the first package, and district splitting
                // follows the same four-part rule as list().
                if (i == 0) {
                    opSalesOrderVO.setLimitDeliveryTimeDesc(opSoPackage.getLimitDeliveryTimeDesc());
                    opSalesOrderVO.setExpectReceiveDate(opSoPackage.getExpectReceiveDate());

                    OpSoPackageDeliveryInfoExample deliveryInfoExample = new OpSoPackageDeliveryInfoExample();
                    deliveryInfoExample.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
                    List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = opSoPackageDeliveryInfoMapper.selectByExample(deliveryInfoExample);
                    if (opSoPackageDeliveryInfos != null && !opSoPackageDeliveryInfos.isEmpty()) {
                        OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = opSoPackageDeliveryInfos.get(0);
                        opSalesOrderVO.setAddress(opSoPackageDeliveryInfo.getAddress());
                        opSalesOrderVO.setAddressId(opSoPackageDeliveryInfo.getId());
                        opSalesOrderVO.setCircuitDesc(opSoPackageDeliveryInfo.getCircuitDesc());
                        opSalesOrderVO.setZipCode(opSoPackageDeliveryInfo.getZipCode());
                        opSalesOrderVO.setReceiverPhone(opSoPackageDeliveryInfo.getReceiverPhone());
                        opSalesOrderVO.setReceiver(opSoPackageDeliveryInfo.getReceiver());
                        CommDistrict commonDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue());
                        if (commonDistrict != null) {
                            String fullName = commonDistrict.getFullName();
                            if (StringUtils.isNotBlank(fullName)) {
                                String[] names = fullName.split("-");
                                if (names.length == 4) {
                                    opSalesOrderVO.setProvince(names[1]);
                                    opSalesOrderVO.setCity(names[2]);
                                    opSalesOrderVO.setDistrict(names[3]);

                                }
                            }
                        }
                    }
                }
            }
        }
        opSalesOrderVO.setOpSoPackageSkuVOs(opSoPackageSkuVOs);
        return opSalesOrderVO;
    }

    /**
     * Marks an order paid with an empty trade number and no member account or operator data.
     */
    @Override
    @Transactional
    public boolean pay(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount) throws Exception {
        return updateOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, "", null, null, "");
    }

    /**
     * Third-party payment path: sets status 10 directly without any package processing.
     */
    @Override
    public boolean thirdpartyOrderPay(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount, Date payTime) throws Exception {
        return updateThridPartyOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, "", payTime);
    }

    /**
     * Account payment: same as pay, but passes the member account and operator on to
     * updateOrderPayStatus.
     */
    @Override
    @Transactional
    public boolean payAccount(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount,
                              MemberAccountDto opMemberAccount, Long operatorId, String operatorName) throws Exception {
        return updateOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, "", opMemberAccount, operatorId, operatorName);
    }

    /**
     * Sums unitPrice × quantity per line, each line rounded to 2 places HALF_UP. If any package
     * has no lines, the method returns zero for the whole order and discards sums from earlier
     * packages: packages [100.00, empty] give 0.
     */
    private static BigDecimal getTotalAmount(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                // Per-line rounding happens before summing: 11.115 × 3 = 33.345 becomes 33.35.
                totalAmount = totalAmount.add(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())).setScale(2, RoundingMode.HALF_UP));
            }
        }
        return totalAmount;
    }

    /**
     * Sends every line to the coupon facade priced at (unitPrice − unitDiscount) × quantity, so
     * 50.00 − 5.00 at quantity 3 gives 135.00. Returns the facade's promSum, or zero when there
     * are no packages.
     */
    private static BigDecimal validByCouponCodeAndSkus(OpSalesOrderVO orderVO) {
        List<OpSoPackageVO> soPackages = orderVO.getOpSoPackageVOs();

        if (CollectionUtils.isNotEmpty(soPackages)) {
            List<CouponPromSkuVO> couponSkuList = new ArrayList<>();
            for (OpSoPackageVO soPackage : soPackages) {
                for (OpSoPackageSkuVO soPackageSku : soPackage.getOpSoPackageSkuVOs()) {
                    CouponPromSkuVO promSku = new CouponPromSkuVO();
                    promSku.setBrandId(soPackageSku.getBrandId());
                    promSku.setCategroyId(soPackageSku.getCategroyId());
                    promSku.setSkuCode(soPackageSku.getSkuCode());
                    promSku.setPrice(soPackageSku.getUnitPrice().subtract(soPackageSku.getUnitDiscount()).multiply(BigDecimal.valueOf(soPackageSku.getQuantity())));
                    couponSkuList.add(promSku);
                }
            }
            CouponPromRtnVO couponRtnVO = PegasusOperationServiceFacade.getInstance().validByCouponCodeAndSkus(couponSkuList,
                    orderVO.getCouponCode(), orderVO.getMemberId());
            return couponRtnVO.getPromSum();
        } else {
            BigDecimal couponDiscount = BigDecimal.ZERO;
            return couponDiscount;
        }
    }

    /**
     * Registers the coupon use with the facade. A line with a positive discountPrice is priced at
     * discountPrice × quantity, and other lines as in validByCouponCodeAndSkus. discountPrice must
     * be non-null.
     */
    private static void promotByCouponCodeAndSkus(OpSalesOrderVO orderVO) {
        List<OpSoPackageVO> soPackages = orderVO.getOpSoPackageVOs();

        if (CollectionUtils.isNotEmpty(soPackages)) {
            List<CouponPromSkuVO> couponSkuList = new ArrayList<>();
            for (OpSoPackageVO soPackage : soPackages) {
                for (OpSoPackageSkuVO soPackageSku : soPackage.getOpSoPackageSkuVOs()) {
                    CouponPromSkuVO promSku = new CouponPromSkuVO();
                    promSku.setBrandId(soPackageSku.getBrandId());
                    promSku.setCategroyId(soPackageSku.getCategroyId());
                    promSku.setSkuCode(soPackageSku.getSkuCode());
                    if (soPackageSku.getDiscountPrice().doubleValue() > 0) {//如果存在活动价格
                        promSku.setPrice(soPackageSku.getDiscountPrice().multiply(BigDecimal.valueOf(soPackageSku.getQuantity())));
                    } else {
                        promSku.setPrice(soPackageSku.getUnitPrice().subtract(soPackageSku.getUnitDiscount()).multiply(BigDecimal.valueOf(soPackageSku.getQuantity())));
                    }
                    couponSkuList.add(promSku);
                }
            }
            PegasusOperationServiceFacade.getInstance().promotByCouponCodeAndSkus(couponSkuList, orderVO.getMemberId(), null, orderVO.getCouponCode());
        }
    }

    /**
     * Sums unitDiscount × quantity. As in getTotalAmount, one package without lines makes the
     * whole result zero.
     */
    private static BigDecimal getLineDiscount(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal lineDiscount = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                lineDiscount = lineDiscount.add(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
            }
        }
        return lineDiscount;
    }


    /**
     * Sums unitPoint × quantity, with the same empty-package rule.
     */
    private static BigDecimal getLinePoint(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal linePoint = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                linePoint = linePoint.add(packageSkuVO.getUnitPoint().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
            }
        }
        return linePoint;
    }

    /**
     * Sums unitPointDeduction × quantity, with the same empty-package rule.
     */
    private static BigDecimal getLinePointDeduction(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal linePointDeduction = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                linePointDeduction = linePointDeduction.add(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
            }
        }
        return linePointDeduction;
    }

    /**
     * Returns the first order with this code, further limited to the channel when one is given;
     * null when none.
     */
    @Override
    public OpSalesOrder getOrderByCode(String orderCode, String channelCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        OpSalesOrderExample.Criteria criteria = example.createCriteria().andCodeEqualTo(orderCode);
        if (StringUtils.isNotBlank(channelCode)) {
            criteria.andChannelCodeEqualTo(channelCode);
        }
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return null;
        }
        return orders.get(0);
    }

    /**
     * Returns the first order with this code on any channel, or null.
     */
    @Override
    public OpSalesOrder getOrderByCode(String orderCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(orderCode);
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return null;
        }
        return orders.get(0);
    }

    /**
     * True only when an order with this code has status 0.
     */
    @Override
    public boolean orderSpecilIsCancel(String orderCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(0);
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return false;
        }
        return true;
    }

    /**
     * Per-call collector for payment processing. whCommands and whReleaseOccupationVOs grow
     * together, so entry i of one pairs with entry i of the other. referenceCodes and totalPoints
     * get one entry for every non-express package with lines, including those without outbound
     * lines, so their positions do not line up with the command list.
     */
    static class OpSoList {
        public List<String> referenceCodes = new ArrayList<>();
        public List<BigDecimal> totalPoints = new ArrayList<>();
        public List<WhCommandVO> whCommands = new ArrayList<>();
        public List<List<WhReleaseOccupationVO>> whReleaseOccupationVOs = new ArrayList<>();

        public List<String> getReferenceCodes() {
            return referenceCodes;
        }

        public void setReferenceCodes(List<String> referenceCodes) {
            this.referenceCodes = referenceCodes;
        }

        public List<BigDecimal> getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(List<BigDecimal> totalPoints) {
            this.totalPoints = totalPoints;
        }

        public List<WhCommandVO> getWhCommands() {
            return whCommands;
        }

        public void setWhCommands(List<WhCommandVO> whCommands) {
            this.whCommands = whCommands;
        }

        public List<List<WhReleaseOccupationVO>> getWhReleaseOccupationVOs() {
            return whReleaseOccupationVOs;
        }

        public void setWhReleaseOccupationVOs(List<List<WhReleaseOccupationVO>> whReleaseOccupationVOs) {
            this.whReleaseOccupationVOs = whReleaseOccupationVOs;
        }
    }

    /**
     * Status of the first order with this code, or −1 when none exists.
     */
    @Override
    public Integer orderStatus(String orderCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(orderCode);
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return -1;
        }
        return orders.get(0).getSalesOrderStatus();
    }

    /**
     * Hides a visible order by setting hideFlag 1, optionally replacing its remark. Every status
     * branch sets the flag and returns 1, so any visible order is hidden. An already hidden order
     * also returns 1, without an update. An update touching anything other than one row raises
     * OP0004.
     */
    @Override
    @Transactional
    public Integer delete(Long orderId, String remark) throws OperationException {

        OpSalesOrderExample orderExample = new OpSalesOrderExample();

        orderExample.createCriteria().andIdEqualTo(orderId);

        // The order must exist; get(0) is read without an empty check.
        List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);

        OpSalesOrder opSalesOrder = opSalesOrders.get(0);

        Integer retStatus = 1;
        //未隐藏
        if (0 == opSalesOrder.getHideFlag().intValue()) {

            boolean flag = false;
            if (0 == opSalesOrder.getSalesOrderStatus().intValue()) {

                flag = true;
                retStatus = 1;
            } else if (12 == opSalesOrder.getSalesOrderStatus().intValue()) {

                flag = true;
                retStatus = 1;
            } else if (1 != opSalesOrder.getSalesOrderStatus().intValue() &&
                    2 != opSalesOrder.getSalesOrderStatus().intValue()) {

                flag = true;
                retStatus = 1;
            } else {
                flag = true;
                retStatus = 1;
            }
            if (flag) {
                OpSalesOrder updateRecord = new OpSalesOrder();
                updateRecord.setId(orderId);
                updateRecord.setHideFlag(1);
                // A blank remark leaves the stored remark unchanged because the update is
                // selective.
                if(StringUtils.isNotBlank(remark))
                	updateRecord.setRemark(remark);
                int count = opSalesOrderMapper.updateByPrimaryKeySelective(updateRecord);
                if (count != 1) {
                    throw new OperationException("OP0004", "订单删除失败,记录多于一条");
                }
                retStatus = 1;
            }
        }
        return retStatus;
    }

    /**
     * Same as pay, but stores the given trade number; checkPayStatus confirms payments through it.
     */
    @Override
    public boolean orderPay(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount,
                            String tradeNo) throws Exception {
        return updateOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, tradeNo, null, null, "");
    }
	
	/**
	 * Pairs of package code and point amount gathered while packages are processed. They are
	 * credited only after the order status update succeeds.
	 */
	class AddPointBean{
		String packageCode;
		BigDecimal point;
		
		public String getPackageCode() {
			return packageCode;
		}
		public void setPackageCode(String packageCode) {
			this.packageCode = packageCode;
		}
		public BigDecimal getPoint() {
			return point;
		}
		public void setPoint(BigDecimal point) {
			this.point = point;
		}
	}

    /**
     * Confirms payment of an unpaid order. It checks the amount, then walks the packages to build
     * outbound bills, point credits and package statuses. It picks the order status (12, 11, 10 or
     * held at 9) and saves it. Then it runs promotions, points, outbound dispatch, auto audit, pay
     * log, pre-deposit conversion, a Kafka message, an SMS and interest goods for order type 11.
     * Most follow-ups catch their own errors and mail an alert; the outer catch also mails, and
     * the method still returns true.
     */
    @Transactional
    @Override
    public boolean updateOrderPayStatus(String orderCode,Integer paymentType, BigDecimal totalAmount,String payAccount,String tradeNo,MemberAccountDto opMemberAccount,
                                        Long operatorId, String operatorName) throws Exception {
        logger.info("updateOrderPayStatus订单支付状态修改开始");
        logger.info("orderCode:"+orderCode);
        logger.info("paymentType:"+paymentType);
        logger.info("totalAmount:"+totalAmount);
        // Alert recipients for the failure mails below; the outbound step adds a second recipient.
        List<String> toAddressList=new ArrayList<String>();
        toAddressList.add("ops.alert@company.example");
        // Codes of CHN1075 cross-border packages, published after payment on their own topic.
        List<String> packageCrossBorder5=new ArrayList<String>();
        //修改订单状态
        OpSalesOrderExample example = new OpSalesOrderExample();
        // Only status 1 rows qualify, so a paid or cancelled order returns false below, and the
        // status guard that follows passes for every row found.
        example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(1);//code状态为1时
        List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            return false;
        }
        Date now = new Date();
        OpSoList opSoList = new OpSoList();
        OpSalesOrder opSalesOrder = list.get(0);
        if (opSalesOrder.getSalesOrderStatus() != 1 &&
        		opSalesOrder.getSalesOrderStatus() != 2&&opSalesOrder.getSalesOrderStatus() != 0) {
            return true;
        }
        // compareTo ignores scale, so 100.0 and 100.00 match; exchange payments skip the amount
        // check.
        if (opSalesOrder.getNeedToPayAmount().compareTo(totalAmount) != 0 && !PegasusConstants.Payment.TYPE_EXCHANGE.equals(paymentType)) {
            throw new ChannelException("CH2001", "支付金额有误!");
        }
        OpSoPackageExample example2 = new OpSoPackageExample();
        example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
        List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example2);
        // zitibool stays true while every non-express package can be handed over at once, and bool
        // stays true while no express package exists. Both true means the order completes as
        // status 12.
        boolean zitibool = true, bool = true;
        // Counts type-8 packages marked received inside the no-point branch; once it reaches the
        // package count, auditBool becomes true.
        int auditPackCount = 0;
        boolean auditBool = false; //true：第三方所有包裹都审核
        // Ends up as the first line of the last package that has lines; the type 11 interest-goods
        // step uses its SKU and quantity.
        OpSoPackageSku opSoPackageSku=null;//保税权益商品(单一商品)
        try {
            // The channel is fetched once and drives the package, status, SMS and audit decisions
            // below.
            ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
            List<AddPointBean> addPointBeanList = new ArrayList<AddPointBean>();          
            if (opSoPackages != null && !opSoPackages.isEmpty()) {
                
                for (OpSoPackage opSoPackage : opSoPackages) {
                    WhCommandVO whCommand = new WhCommandVO();
                    OpSoPackage soPackage = opSoPackage;
                    OpSoPackageSkuExample example3 = new OpSoPackageSkuExample();
                    example3.createCriteria().andPackageIdEqualTo(soPackage.getId());
                    List<OpSoPackageSku> opSoPackageSkus = opSoPackageSkuMapper.selectByExample(example3);
                    if(CollectionUtils.isNotEmpty(opSoPackageSkus)){
                        opSoPackageSku = opSoPackageSkus.get(0);
                    }
                    // Non-express packages are handled in place, and deliveryType must be
                    // non-null.
                    if (soPackage.getDeliveryType().equals(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS)) {
                        whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                        whCommand.setInOutType(WhCommandVO.TYPE_SALES_OUT);
                        whCommand.setReferenceCode(soPackage.getCode());
                        whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
                        List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<WhReleaseOccupationVO>();
                        if (opSoPackageSkus != null && !opSoPackageSkus.isEmpty()) {
                            //组装出库信息
                            List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
                            // The package's point base is the sum of the final amounts of all its
                            // lines, including lines left out of the outbound bill.
                            BigDecimal point = BigDecimal.ZERO;
                            for (OpSoPackageSku entity : opSoPackageSkus) {
                            	point = point.add(entity.getTotalPriceAfterApt());
                            	// A line goes into the outbound bill only when the package type is
                            	// set and is not type 6, there is no expected receive date, and
                            	// the line is not JIT. A package with a null type therefore gets
                            	// no outbound lines, since its default of 0 is applied only after
                            	// this loop.
                            	if(soPackage.getPackageType()!= null && soPackage.getPackageType() != OpSoPackage.PACKAGE_TYPE_6 && soPackage.getExpectReceiveDate()==null && 1!=entity.getIsJit()){
                            	// Cross-border lines of channel CHN1075 are left out of the
                            	// outbound bill.
                            	if(null!=entity.getCrossBorderFlag()&&entity.getCrossBorderFlag().intValue()>0&&"CHN1075".equals(opChannel.getCode())){//保税商品渠道来源是海淘不立即出库
                            		logger.info("CHN1075 海淘不立即出库"+entity.getSkuCode());
                            		continue;
                            	}
                                    // Each outbound line has a matching release of the sales-out
                                    // occupation keyed by the line code.
                                    WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
                                    WhReleaseOccupationVO whReleaseOccupationVO=new WhReleaseOccupationVO();
                                    whCommandSku.setSkuCode(entity.getSkuCode());
                                    whCommandSku.setPlanedQuantity(entity.getQuantity());
                                    whCommandSkuList.add(whCommandSku);
                                    whReleaseOccupationVO.setOccupyType(WhInvOccupyVO.TYPE_SALES_OUT);
                                    whReleaseOccupationVO.setReferenceCode(entity.getCode());
                                    whReleaseOccupationVOList.add(whReleaseOccupationVO);
                                }
                            }
                            if(soPackage.getPackageType()==null){
                            	soPackage.setPackageType(0);//PackageType为空时默认为0
                            }
                            //有expectReceiveDate或包裹类型为5、6时不加积分
                            if (soPackage.getExpectReceiveDate() != null || soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_6 || soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_5) {
                            	// Packages with an expected receive date or of type 5 or 6 earn no
                            	// points. Type-8 packages reaching this branch are marked received
                            	// and counted.
                            	if(null!=soPackage.getPackageType() && soPackage.getPackageType()==OpSoPackage.PACKAGE_TYPE_8){
                            		soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
                            		auditPackCount++;
                            	}
                            }
                            else if(null!=soPackage.getCrossBorderFlag()&&soPackage.getCrossBorderFlag().intValue()>0&&"CHN1075".equals(opChannel.getCode())){//保税商品渠道来源是海淘，自动不加积分
                            	// Cross-border packages of channel CHN1075 earn no points.
                            	logger.info("CHN1075 海淘不加积分"+soPackage.getCode());
                            }
                            else {
                                // The expected date is null on this branch, so every remaining
                                // package queues its point amount.
                                if (soPackage.getExpectReceiveDate() == null) {//会员无需等待提货
                                	AddPointBean addPointBean = new AddPointBean();
                                	addPointBean.setPackageCode(soPackage.getCode());
                                	addPointBean.setPoint(point);
                                	addPointBeanList.add(addPointBean);
                                }
                            }
                            opSoList.getReferenceCodes().add(soPackage.getCode());
                            opSoList.getTotalPoints().add(point);
                            // Packages without outbound lines add no bill, which keeps bills and
                            // release lists paired.
                            if (!whCommandSkuList.isEmpty()) {
                                whCommand.setWhCommandSkuList(whCommandSkuList);
                                opSoList.getWhCommands().add(whCommand);
                                opSoList.getWhReleaseOccupationVOs().add(whReleaseOccupationVOList);
                            }
                        }
                        //自提时间为null代表不限自提，状态设置为已收货，否则为待制作
                        if (soPackage.getExpectReceiveDate() == null) {
                            // Without an expected receive date, the package is made, shipped and
                            // received now. Otherwise it waits to be made, its physical warehouse
                            // is cleared, and the order cannot complete at once.
                            soPackage.setOrderMakeTime(now);
                            soPackage.setDeliveryTime(now);
                            soPackage.setReceiveTime(now);
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
                        } else {
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                            soPackage.setPhysicalWarehouseCode("");
                            zitibool = false;
                        }
                        //渠道类型为1且包裹类型为6时，包裹待制作
                        if (opChannel != null && opChannel.getChannelType() == 1 && soPackage.getPackageType() != null && soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_6) {
                            // On channel type 1, type-6 packages are reset to waiting-make with
                            // cleared times, whatever the branch above decided.
                            soPackage.setOrderMakeTime(null);
                            soPackage.setDeliveryTime(null);
                            soPackage.setReceiveTime(null);
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                            soPackage.setPhysicalWarehouseCode("");
                            zitibool = false;
                        }
                        // CHN1075 cross-border packages wait to be made, get crossBorderFlag 5 and
                        // are published after payment; opChannel must be non-null here.
                        if(null!=soPackage.getCrossBorderFlag()&&soPackage.getCrossBorderFlag().intValue()>0&&"CHN1075".equals(opChannel.getCode())){//保税商品渠道来源是海淘
                        	soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                        	soPackage.setCrossBorderFlag(5);
                        	packageCrossBorder5.add(soPackage.getCode());
                        	zitibool = false;
                        }
                        // Writes every column of the package row.
                        opSoPackageMapper.updateByPrimaryKey(soPackage);
                    }
                    else{
                    	bool = false;//存在需快递的包裹
                    	// Express packages are updated only on channel type 1, where they wait to
                    	// be made with the physical warehouse cleared.
                    	if (opChannel != null && opChannel.getChannelType() == 1) {
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                            soPackage.setPhysicalWarehouseCode("");
                            opSoPackageMapper.updateByPrimaryKey(soPackage);
                        }
                    }
                    // Checked after each package. Since the count only grows, the flag turns true
                    // once all packages have been counted.
                    if(auditPackCount == opSoPackages.size()){//所有包裹已收货
                        auditBool = true;
                    }
                }
            }
            // Status 12 when every package is non-express and handed over. Otherwise status 11
            // with forced audit on channel type 1, and status 10 elsewhere.
            if (bool && zitibool){
                opSalesOrder.setSalesOrderStatus(12);
                opSalesOrder.setAuditTime(now);
            }else{
                if (opChannel != null && opChannel.getChannelType() == 1) {
                    opSalesOrder.setIsForceAudit(1);
                    opSalesOrder.setAuditTime(DateUtil.getNow());
                    opSalesOrder.setSalesOrderStatus(11);
                } else {
                    opSalesOrder.setSalesOrderStatus(10);
                }
            }
            // The pay time stored is the current time, not a platform-supplied one.
            opSalesOrder.setPaymentType(paymentType);
            opSalesOrder.setPayTime(now);
            opSalesOrder.setTradeNo(tradeNo);

            //拼团订单下单后需要等待拼团成功后才可继续推送到后端
            CommEntityOpRcd commEntityOpRcd = null;
            // Order type 10 is held at status 9 with a remark, and an operation record is
            // prepared; the record's entity id is filled after the update.
            if (opSalesOrder.getOrderType().intValue()==10){
                opSalesOrder.setRemark("拼团中，系统挂起");
                opSalesOrder.setSalesOrderStatus(9);

                commEntityOpRcd = new CommEntityOpRcd();
                commEntityOpRcd.setEntityName("OpSalesOrder");
                commEntityOpRcd.setOperationDesc("拼团中，系统挂起");
                commEntityOpRcd.setOperationTime(new Date());
                commEntityOpRcd.setOperationType(1);
                commEntityOpRcd.setOperatorId(1L);
                commEntityOpRcd.setOperatorName("system");
            }
            //跨境订单：身份证正反面照片都有且审核状态不为2时，订单系统挂起，等待照片审核
            if(opSalesOrder.getCrossBorderFlag()!=null && opSalesOrder.getCrossBorderFlag().intValue()==1){
                // A cross-border order whose identity has both photos and an audit status other
                // than 2 is also held at status 9. Its own operation record replaces a group-buy
                // record prepared above.
                OpSaleOrderIdentityVO identityVO = opSalesOrderIdentityMapper.selectBySalesOrderId(opSalesOrder.getId());
                if(identityVO != null && StringUtils.isNotBlank(identityVO.getImgBack()) && StringUtils.isNotBlank(identityVO.getImgFront()) && identityVO.getAuditStatus()!=2){
                    opSalesOrder.setSalesOrderStatus(9);

                    commEntityOpRcd = new CommEntityOpRcd();
                    commEntityOpRcd.setEntityName("OpSalesOrder");
                    commEntityOpRcd.setOperationDesc("海淘个人订单需照片审核");
                    commEntityOpRcd.setOperationTime(new Date());
                    commEntityOpRcd.setOperationType(1);
                    commEntityOpRcd.setOperatorId(1L);
                    commEntityOpRcd.setOperatorName("system");
                    commEntityOpRcd.setEntityId(opSalesOrder.getId()+"");
                }
            }

            // Selective update of status, payment type, pay time, trade number and any audit
            // fields set above.
            int count = opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
            // Only status 12 triggers promotion gifts, and this runs before the update count is
            // checked.
            if(opSalesOrder.getSalesOrderStatus() == 12){//状态为12时发送促销赠品
            	opSendPromotionService.sendPromotionService(opSalesOrder.getId());
            }
            logger.warn("pay debug info:before count");
            // Follow-up steps run only when the update touched a row; otherwise the method returns
            // false.
            if (count > 0) {
                if(commEntityOpRcd!=null){
                    commEntityOpRcd.setEntityId(opSalesOrder.getId()+"");
                    commEntityOperationRcdService.insertRcd(commEntityOpRcd);
                }
                logger.warn("pay debug info:count > 0");

                try{
                    //判断是否是储值卡
                    if (!StringUtils.isBlank(opSalesOrder.getMemberCode()) && !PegasusConstants.Payment.PRE_DEPOSIT.equals(paymentType) && addPointBeanList.size()>0) {
                        //加积分
                    	for(int i=0;i<addPointBeanList.size();i++){
                    		// Only strictly positive point amounts are credited. Pre-deposit
                    		// payments and orders without a member code earn no points.
                    		if(addPointBeanList.get(i).getPoint().compareTo(BigDecimal.ZERO)==1){
                    			PegasusChannelServiceFacade.getInstance().addPoint(opSalesOrder.getMemberCode(), addPointBeanList.get(i).getPackageCode(),
                                        addPointBeanList.get(i).getPoint());
                    			// When the pay time falls within a double-point activity, the same
                    			// amount is credited again as activity points.
                    			if(commOrderAdapterService.isDoublePointOrder(opSalesOrder.getPayTime())){
                                    PegasusChannelServiceFacade.getInstance().addMemberCommonPoint(opSalesOrder.getMemberCode(), addPointBeanList.get(i).getPackageCode(),
                                            addPointBeanList.get(i).getPoint(), MemberPointConstant.Pont_Type_Id.TYPE_ADD_ACTIVITY);
                                }
                    			
                    		}else{
                    			logger.info("积分小于 不走 添加积分信息");
                    		}
                            
                    	} 
                    }
                }catch (Exception e){
                    // Point failures are logged and mailed, and payment processing continues.
                    logger.error(orderCode+",积分添加异常："+e.getMessage());
                    logger.error("积分兑换商品，通知兑换服务异常,message:"+e.getMessage());
                	EmailVO emailVO=new EmailVO();
                	emailVO.setSubject("积分添加异常");
                	emailVO.setToAddressList(toAddressList);
                	emailVO.setContent("订单号："+orderCode+","+e.getMessage());
                	emailSendService.send(emailVO);
                }

                // 出库操作
                try {
                    // Dispatches one outbound bill per entry, passing the package code and the
                    // release list at the same index; a false result is only logged.
                    logger.info("出库操作前******************orderCode:"+orderCode+",opSoList.getWhCommands().size:"+opSoList.getWhCommands().size());
                    WhCommandVO command = null;
                    String packageCode = null;
                    List<WhReleaseOccupationVO> releaseList = null;
                    for (int i = 0; i < opSoList.getWhCommands().size(); i++) {
                        command = opSoList.getWhCommands().get(i);
                        packageCode = command.getReferenceCode();
                        releaseList = opSoList.getWhReleaseOccupationVOs().get(i);
                        boolean success = opMakeOrderService.dispatchBillCreateThenFinish(packageCode, command, releaseList);
                        if(success == true){
                        	logger.info("pay debug success commandCode:orderId="+opSalesOrder.getId());
                        }else{
                        	logger.error("pay debug commandCode:orderId="+opSalesOrder.getId()+"code="+opSalesOrder.getCode());
                        }
                    }
                    logger.info("**********************出库结束******************************************");
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(orderCode+",出库操作异常："+e.getMessage());
                    toAddressList.add("stock.alert@company.example");
                	EmailVO emailVO=new EmailVO();
                	emailVO.setSubject("出库操作异常");
                	emailVO.setToAddressList(toAddressList);
                	emailVO.setContent("订单号："+orderCode+",异常信息"+e.getMessage());
                	emailSendService.send(emailVO);
                }

                //系统自动给第三方渠道订单审核
                if (!(bool && zitibool) && ((opChannel == null || opChannel.getChannelType() != 1)) && auditBool
                        && !"CHN1031".equals(opSalesOrder.getChannelCode()) && !"CHN2042".equals(opSalesOrder.getChannelCode())) {
                    // Automatic audit applies when the order is not complete and the channel is
                    // not type 1 (or is unknown). All packages must also have been counted as
                    // received type 8, and the channel must be neither CHN1031 nor CHN2042.
                    opSalesOrderInnerService.auditSalesOrder(opSalesOrder.getId(), false);
                }
                // A pay log row is written for every successful status update, using the amount
                // passed in.
                OpSoPayLog log = new OpSoPayLog();
                log.setPayAmount(totalAmount);
                log.setPaymentType(paymentType);
                log.setPayTime(now);
                log.setSalesOrderId(opSalesOrder.getId());
                log.setPayAccount(payAccount);
                opSoPayLogMapper.insert(log);
                if (PegasusConstants.Payment.PRE_DEPOSIT.equals(paymentType))
                {
                    logger.info("预存款支付，需要进行抵扣。订单号:" + opSalesOrder.getCode());
                    // Pre-deposit payments move each line's final amounts into the account-pay
                    // fields and zero the final amounts. A line of 128.33 gets aptAccountPay
                    // 128.33 and a final amount of 0.
                    List<OpSoPackageSku> skus = opSoPackageSkuMapper.findSkuByOrderId(opSalesOrder.getId(), null);
                    for (OpSoPackageSku sku : skus)
                    {
                        sku.setAptAccountPayAmount(sku.getTotalPriceAfterApt());
                        sku.setAptUAccountPayAmount(sku.getUnitPriceAfterApt());
                        sku.setTotalPriceAfterApt(BigDecimal.ZERO);
                        sku.setUnitPriceAfterApt(BigDecimal.ZERO);
                        opSoPackageSkuMapper.updateByPrimaryKeySelective(sku);
                    }
                    // The order's payable amount becomes the account-paid amount, and payable
                    // drops to zero.
                    opSalesOrder.setAccountPayAmount(opSalesOrder.getNeedToPayAmount());
                    opSalesOrder.setNeedToPayAmount(BigDecimal.ZERO);
                    opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
                }
                try {
                    // The pay time is formatted as yyyy-MM-dd HH:mm:ss for the message and the
                    // SMS.
                    String payTime = DateTool.date2String(opSalesOrder.getPayTime(), "yyyy-MM-dd HH:mm:ss");
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("orderCode", opSalesOrder.getCode());
                    maps.put("memberCode", opSalesOrder.getMemberCode());
                    maps.put("channelCode", opSalesOrder.getChannelCode());
                    maps.put("orderId", opSalesOrder.getId().toString());
                    maps.put("payTime", payTime);
                    // The payment message carries order code, member code, channel code, order id
                    // and pay time.
                    kafkaProducerClient.send("order_pay_succeed", maps);
                    if(CollectionUtils.isNotEmpty(packageCrossBorder5)){
                    	logger.info("CHN1075海淘Kafka处理包裹号："+packageCrossBorder5.toString());
                    	kafkaProducerClient.send("package_CrossBorder_5", packageCrossBorder5);
                    }
                    
                    //调用短信方法
                    if (!StringUtils.isBlank(opSalesOrder.getMemberCode())) {
                    	// The SMS and interest handling need a member code; the SMS also needs a
                    	// member with a verified mobile.
                    	MemberVO opMember = memberQueryService.getByCode(opSalesOrder.getMemberCode());
                        if (opMember != null && !StringUtils.isBlank(opMember.getVerifiedMobile())) {
                                String context = "亲爱的 " + opMember.getNickName() + "，感谢您于" + payTime + "惠顾野兽派" + opChannel.getName() + " 。您本次消费的订单号为：" +
                                        opSalesOrder.getCode() + "，如需查询订单详情，请打开野兽派APP或登录野兽派官网（www.shop.example)至\"个人中心-最近的订单\"查询。";

                                List<MsgSingleVo> msgSingleVoList = new ArrayList<MsgSingleVo>();
                                MsgSingleVo msgSingleVo = new MsgSingleVo();
                                msgSingleVo.setMsgTo(opMember.getVerifiedMobile());
                                msgSingleVo.setContent(context);
                                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                                String countryNumber = opMember.getMobileCode();
                                // A non-empty mobile code other than "+86" (after trimming) is
                                // sent internationally with that country number; "+86" or an empty
                                // code uses the identifying-code channel.
                                Boolean isIntern = !StringUtils.isEmpty(countryNumber) && !countryNumber.trim().equals("+86");
                                if(isIntern){//非+86号码
                                    msgSingleVo.setPublishType(PublishTypeEnum.INTERNATIONAL);
                                    msgSingleVo.setCountryNumber(opMember.getMobileCode());
                                }else{//+86或者为空
                                    msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                                }
                                msgSingleVoList.add(msgSingleVo);
                                msgSendService.sendInterfaceVO(msgSingleVoList);
                        }
                        logger.info(opSalesOrder.getCode()+"查看订单类型 orderType:" + opSalesOrder.getOrderType());
                        // Type 11 orders with at least one line grant interest goods. The interest
                        // id is resolved from the line's SKU code, goods are granted for the line
                        // quantity, and the result is saved to the member's cart at price zero.
                        // Any failure mails an alert and returns true early, skipping the later
                        // steps.
                        if (opSalesOrder.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_11.getCode() && opSoPackageSku != null){
                            InterestGoodsGiveVO interestGoodsGiveVO = null;
                        	// Default id reported in the alert mails if the lookup fails before it
                        	// is replaced.
                        	Integer quanyiId = 1;//默认权益ID
                            ServiceResp<DepositInfoVO> resp = depositMapService.getDepositByVirtualSkuCode(opSoPackageSku.getSkuCode());//获取权益
                            if(resp == null || resp.isFailure()){
                                logger.error(orderCode+",获取权益异常,skuCode:"+opSoPackageSku.getSkuCode());
                                EmailVO emailVO=new EmailVO();
                                emailVO.setSubject("获取权益异常");
                                emailVO.setToAddressList(toAddressList);
                                String context = "获取权益异常,订单号：" + opSalesOrder.getCode() + ",skuCode:" + opSoPackageSku.getSkuCode();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                                return true;
                            }
                            try {
                                quanyiId = resp.getBean().getInterestId().intValue();//获取权益ID
                                logger.info("发送权益：quanyiId=" + quanyiId + ",memberid=" + opMember.getId());
                                // The member id is narrowed to int for the grant call.
                                ServiceResp<InterestGoodsGiveVO> igresp = interestGoodsServiceNew.giveInterestGoods(opMember.getId().intValue(),quanyiId, opSoPackageSku.getQuantity());
                                if(igresp==null||igresp.isFailure()){
                                	logger.info("giveInterestGoods权益发放失败：" + igresp.getRespMsg());
                                    // A failed grant marks the deposit PAY before mailing and
                                    // returning.
                                    depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                    				logger.error(orderCode+",权益发放异常："+igresp.getRespMsg());
                    				EmailVO emailVO=new EmailVO();
                    				emailVO.setSubject("权益发放异常");
                    				emailVO.setToAddressList(toAddressList);
                                    String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + igresp.getRespMsg();
                                    emailVO.setContent(context);
                                    emailSendService.send(emailVO);
                                    return true;
                                }
                                interestGoodsGiveVO = igresp.getBean();
                            } catch (PrivilegeBusinessException e) {
                                logger.error(orderCode+",权益发放异常："+e.getMessage());
                                logger.info("权益加入购物车失败");
                                depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                				EmailVO emailVO=new EmailVO();
                				emailVO.setSubject("权益发放异常");
                				emailVO.setToAddressList(toAddressList);
                                String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + e.getRetMsg();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                                return true;
                            } catch (Exception e) {
                                logger.info("权益加入购物车失败");
                                depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                                logger.error(orderCode+",权益发放异常："+e.getMessage());
                				EmailVO emailVO=new EmailVO();
                				emailVO.setSubject("权益发放异常");
                				emailVO.setToAddressList(toAddressList);
                                String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + e.getMessage();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                                return true;
                            }
                            try {
                                logger.info("保存权益商品到购物车入参:memberId:{} interestGetVO:{}",
                                        opMember.getId(), JSON.toJSONString(interestGoodsGiveVO));
                                CartProductPack cartProductPack = new CartProductPack();
                                cartProductPack.setSource(CartPackSourceEnum.BENEFIT);
                                cartProductPack.setOwnerId(opMember.getId());
                                // The cart entry is a benefit-sourced pack at price zero, bound to
                                // the granted interest goods id.
                                cartProductPack.setFactProductPrice(BigDecimal.ZERO);
                                cartProductPack.setCount(opSoPackageSku.getQuantity());
                                cartProductPack.setSourceBindVal(interestGoodsGiveVO.getInterestGoodsId().toString());
                                //按SKU匹配SPV，设置购物车参数
                                PsProductVO psProductVO = mcPsProductService.findProdByCode(interestGoodsGiveVO.getProductCode());
                                // The cart entry takes the spv and product id of the first spv
                                // whose SKU code matches, ignoring case; without a match they stay
                                // unset.
                                for(PsSpvVO spv : psProductVO.getSpvList()){
                                    if(spv.getSkuCode().equalsIgnoreCase(interestGoodsGiveVO.getSkuCode())){
                                        cartProductPack.setSpvId(spv.getSpvId());
                                        cartProductPack.setProductId(spv.getProductId());
                                        break;
                                    }
                                }
                                logger.info("cartProductPack:"+cartProductPack.toString());
                                // A saved cart entry marks the deposit SEND; a null result marks
                                // it PAY.
                                CartProductPack result = cartService.saveInterestPack(cartProductPack);
                                if(result != null){
                                    logger.info("权益成功加入购物车");
                                    depositService.update(opSalesOrder.getCode(), DepositStatus.SEND);
                                }else{
                                    logger.info("权益加入购物车失败");
                                    depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                                }
                            } catch (Exception e) {
                            	logger.error("保存权益商品到购物车异常：", e.getMessage());
                            	EmailVO emailVO=new EmailVO();
                            	emailVO.setSubject("保存权益商品到购物车异常");
                            	emailVO.setToAddressList(toAddressList);
                                String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + e.getMessage();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                            }
                        }else if (opSalesOrder.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_12.getCode()){
                            // Type 12 orders only mark the deposit PAY.
                            depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                        }
                    }
                    }catch (Exception e){
                    // Errors in the message, SMS and interest steps are only logged.
                    logger.error("支付成功，短信异常");
                    logger.error("payErrorMessage"+e.getMessage());
                }
            } else {
                return false;
            }
        }catch (Exception e){
        	// Any error not caught inside is mailed, and the method still returns true.
        	logger.error(orderCode+",修改订单状态异常："+e.getMessage());
        	EmailVO emailVO=new EmailVO();
        	emailVO.setSubject("修改订单状态异常");
        	emailVO.setToAddressList(toAddressList);
        	emailVO.setContent("订单号："+orderCode+","+e.getMessage());
        	emailSendService.send(emailVO);
        }
        logger.info("updateOrderPayStatus订单支付状态修改结束");
        return true;
    }
	
	
	

	/**
	 * Re-runs outbound dispatch for an order already in status 12. It builds bills like
	 * updateOrderPayStatus, with a simpler rule: every non-JIT line of a package without an
	 * expected receive date goes out. Package status changes are made only on the loaded objects
	 * here; the dispatch calls are what leaves the method. Errors are mailed, and the method
	 * returns true once the order is found.
	 */
	@Override
	@Deprecated
	@Transactional
	public boolean fixWarehouseStock(String orderCode) {
		logger.info("逻辑仓库存fix");
		
		logger.info("orderCode:"+orderCode);
		
		List<String> toAddressList = new ArrayList<String>();
		toAddressList.add("dev.a@company.example");
		
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(12);
		List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
		// Only orders in status 12 qualify; anything else returns false.
		if (list != null && !list.isEmpty()) {
			
		}else{
			return false;
		}
		
		Date now = new Date();
		
		
		OpSoList opSoList = new OpSoList();

		OpSalesOrder opSalesOrder = list.get(0);
		OpSoPackageExample example2 = new OpSoPackageExample();
		example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
		List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example2);
		try {
			ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
			List<AddPointBean> addPointBeanList = new ArrayList<AddPointBean>();
			if (opSoPackages == null || opSoPackages.isEmpty()) {
			} else {
				for (OpSoPackage opSoPackage : opSoPackages) {
					WhCommandVO whCommand = new WhCommandVO();
					OpSoPackage soPackage = opSoPackage;
					OpSoPackageSkuExample example3 = new OpSoPackageSkuExample();
					example3.createCriteria().andPackageIdEqualTo(soPackage.getId());
					List<OpSoPackageSku> opSoPackageSkus = opSoPackageSkuMapper.selectByExample(example3);
					
					// 非快递包裹：组装出库单
					if (soPackage.getDeliveryType().equals(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS)) {
						
						// Only non-express packages produce an outbound bill.
						whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
						whCommand.setInOutType(WhCommandVO.TYPE_SALES_OUT);
						whCommand.setReferenceCode(soPackage.getCode());
						whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
						List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<>();
						if (opSoPackageSkus == null || opSoPackageSkus.isEmpty()) {
							// 包裹无SKU
						} else {

							List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
							BigDecimal point = BigDecimal.ZERO;
							for (OpSoPackageSku entity : opSoPackageSkus) {
								point = point.add(entity.getTotalPriceAfterApt());
								// isJit is unboxed, so lines must carry a value.
								if (soPackage.getExpectReceiveDate() == null && 1!=entity.getIsJit().intValue()) {// 非预约单且非Jit的SKU才出库并释放占用
									WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
									WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
									whCommandSku.setSkuCode(entity.getSkuCode());
									whCommandSku.setPlanedQuantity(entity.getQuantity());
									whCommandSkuList.add(whCommandSku);
									whReleaseOccupationVO.setOccupyType(WhInvOccupyVO.TYPE_SALES_OUT);
									whReleaseOccupationVO.setReferenceCode(entity.getCode());
									whReleaseOccupationVOList.add(whReleaseOccupationVO);
								}
							}
							
							if (soPackage.getPackageType() == null) {
								soPackage.setPackageType(0);
							}
							
							// 非预约且非5、6类包裹记录积分
							if (soPackage.getExpectReceiveDate() == null&&
									soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_6&&
									soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_5&&
									soPackage.getExpectReceiveDate() == null) {
								AddPointBean addPointBean = new AddPointBean();
								addPointBean.setPackageCode(soPackage.getCode());
								addPointBean.setPoint(point);
								addPointBeanList.add(addPointBean);
							}
							opSoList.getReferenceCodes().add(soPackage.getCode());
							opSoList.getTotalPoints().add(point);
							// Packages without outbound lines add no bill, keeping bills and
							// release lists paired.
							if (!whCommandSkuList.isEmpty()) {// 包裹中含SKU，装配出库单
								whCommand.setWhCommandSkuList(whCommandSkuList);
								opSoList.getWhCommands().add(whCommand);
								opSoList.getWhReleaseOccupationVOs().add(whReleaseOccupationVOList);
							}
						}
						if (soPackage.getExpectReceiveDate() == null) {// 非预约单直接置为已收货
							soPackage.setOrderMakeTime(now);
							soPackage.setDeliveryTime(now);
							soPackage.setReceiveTime(now);
							soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
						} else {
							// 预约单 待制作
							soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
						}
						
						if (opChannel != null) { 
							if(opChannel.getChannelType().intValue() ==1){
								if(soPackage.getPackageType()!=null){
									if (soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_6) {
										soPackage.setOrderMakeTime(null);
										soPackage.setDeliveryTime(null);
										soPackage.setReceiveTime(null);
										soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
									}
								}
								
							}
						}
						
						if(soPackage.getPackageType()!=null){
							if(soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_8){
								soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
							}
						}
						
					} else {
						// 快递包裹：渠道类型为1时置为待制作
						if (opChannel != null) { 
							// Express packages only change in memory on channel type 1.
							if(opChannel.getChannelType().intValue() ==1){
								soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
							}
						}
						
					}

				}
			
			}
			 

			try {
				WhCommandVO command = null;
				String packageCode = null;
				List<WhReleaseOccupationVO> releaseList = null;
				logger.info("出库操作前******************orderCode:"+ orderCode+",opSoList.getWhCommands().size:" + opSoList.getWhCommands().size());
				for (int i=0; i<opSoList.getWhCommands().size();i++) {
					
						// 逐个包裹创建并完成出库单
						command = (WhCommandVO) opSoList.getWhCommands().get(i);
						packageCode =  command.getReferenceCode();
						releaseList = opSoList.getWhReleaseOccupationVOs().get(i);
						// Each bill is created and finished with the release list at the same
						// index.
						boolean success = opMakeOrderService.dispatchBillCreateThenFinish(packageCode, command, releaseList);
						if(success){
							logger.info("pay debug success commandCode:orderId="+opSalesOrder.getId());
						}else{
							logger.error("pay debug commandCode:orderId="+opSalesOrder.getId()+"code="+opSalesOrder.getCode());
						}
				}
				logger.info("**********************出库结束******************************************");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(orderCode + ",出库操作异常：" + e.getMessage());
				toAddressList.add("dev.c@company.example");
				EmailVO emailVO = new EmailVO();
				emailVO.setSubject("出库操作异常");
				emailVO.setToAddressList(toAddressList);
				emailVO.setContent("订单号：" + orderCode + ",异常信息"+e.getMessage());
				emailSendService.send(emailVO);
			}

		} catch (Exception e) {
			logger.error(orderCode + ",修改订单状态异常：" + e.getMessage());
			EmailVO emailVO = new EmailVO();
			emailVO.setSubject("修改订单状态异常");
			emailVO.setToAddressList(toAddressList);
			emailVO.setContent("订单号：" + orderCode + "，" + e.getMessage());
			emailSendService.send(emailVO);
		}
		logger.info("updateOrderPayStatus订单支付状态修改结束");
		return true;
	}
	
	
	/**
	 * 更新第三方订单的支付状态
	 * @param orderCode
	 * @param paymentType
	 * @param totalAmount
	 * @param operatorCode
	 * @param tradeNo
	 * @param payTime
	 * @return
	 * @throws Exception
	 */
	private boolean updateThridPartyOrderPayStatus(String orderCode, Integer paymentType, BigDecimal totalAmount, String operatorCode, String tradeNo, Date payTime) throws Exception {
		// Sets a status-1 third-party order to status 10 with payment type, pay time (the one
		// given, or now) and trade number, and writes a pay log. A missing order throws
		// ChannelException with an empty code. An amount mismatch throws CH2001 unless the payment
		// type is exchange. Failures inside the update are mailed and rethrown as
		// OperationException; packages are not touched.
		logger.info("updateOrderPayStatus订单支付状态修改开始");
		
		logger.info("orderCode:"+orderCode);
		logger.info("paymentType:"+paymentType);
		logger.info("totalAmount:"+totalAmount);
		
		List<String> toAddressList = new ArrayList<String>();
		toAddressList.add("dev.b@company.example");
		
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(1);
		List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
		if(list == null || list.isEmpty()){
			logger.info("找不到对应支付订单：{}",orderCode);
			throw new ChannelException("","查询不到订单!");
		}else {
			Date now = new Date();
			OpSalesOrder opSalesOrder = list.get(0);
			if(opSalesOrder.getSalesOrderStatus() == 1 || opSalesOrder.getSalesOrderStatus() == 2 || opSalesOrder.getSalesOrderStatus() == 0){
				//修改订单相关状态
				if(opSalesOrder.getNeedToPayAmount().compareTo(totalAmount) != 0 && !PegasusConstants.Payment.TYPE_EXCHANGE.equals(paymentType)){
					// The amount check runs before the try block, so a mismatch is not mailed.
					throw new ChannelException("CH2001","支付金额有误!");	
				}
				try {
					opSalesOrder.setSalesOrderStatus(10);
					opSalesOrder.setPaymentType(paymentType);
					// The order's pay time uses the platform time when supplied, while the pay log
					// records the current time.
					opSalesOrder.setPayTime(payTime==null? new Date():payTime);
					opSalesOrder.setTradeNo(tradeNo);
					int count = opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
					logger.warn("pay debug info:before count");
					// An update touching no row returns false, without a pay log.
					if(count <= 0) { 
						return false;
					}
					OpSoPayLog log = new OpSoPayLog();
					log.setPayAmount(totalAmount);
					log.setPaymentType(paymentType);
					log.setPayTime(now);
					log.setSalesOrderId(opSalesOrder.getId());
					log.setPayAccount(operatorCode);
					opSoPayLogMapper.insert(log);
					if (opSalesOrder.getNeedToPayAmount().compareTo(BigDecimal.ZERO) > 0) {
					
					}
				} catch (Exception e) {
					logger.error(orderCode + ",修改订单状态异常："+e.getMessage());
					EmailVO emailVO= new EmailVO();
					emailVO.setSubject("修改订单状态异常");
					emailVO.setToAddressList(toAddressList);
					emailVO.setContent("订单号：" + orderCode + "，" + e.getMessage());
					emailSendService.send(emailVO);
					e.printStackTrace();
					throw new OperationException(e.getMessage());
				}
			} else {
				return true;
			}
			logger.info("updateOrderPayStatus订单支付状态修改结束");
			return true;
		}
	}
	
	/**
	 * Passthrough to the mapper query of the same name; the selection is made entirely by that
	 * query.
	 */
	@Override
	public List<ShoppingTickets> getOrderInfoForEZR() {
		return opSalesOrderMapper.getOrderInfoForEZR();
	}
	
	@Override
	public List<StoreDailyTrading> getChanelSaleInfoForEZR(){
		return opSalesOrderMapper.getChanelSaleInfoForEZR();
	};
	
	@Override
	public List<ShoppingTickets> getRefundOrderInfoForEZR(){
		return opSalesOrderMapper.getRefundOrderInfoForEZR();
	}

	

	/**
	 * Imports each VO as an order and pays it through thirdPartyPay, collecting every order's
	 * outbound bills into one OpSoList. After the loop, all release lists are flattened and the
	 * warehouse creates and finishes all bills in one call. Always returns null.
	 */
	@Override
	@Transactional
	public OpSalesOrderResponseVO batchaCreate(List<OpSalesOrderVO> voList) throws Exception {
		OpSoList opSoList = new OpSoList();
		for(OpSalesOrderVO opSalesOrderVO:voList){
			OpSalesOrderResponseVO orderResp = importOrderCreate(opSalesOrderVO);
			// The amount is rounded to 2 places HALF_UP before the equality check, so 12.345
			// becomes 12.35 and must then equal the stored payable amount.
			thirdPartyPay(opSoList, orderResp.getOrderCode(), opSalesOrderVO.getPaymentType(), orderResp.getAmount().setScale(2,BigDecimal.ROUND_HALF_UP), "");
		}
		List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<>();
		for(List<WhReleaseOccupationVO> list:opSoList.getWhReleaseOccupationVOs()){
			whReleaseOccupationVOList.addAll(list);
		}
		// One combined call for all imported orders, made only after every order has been paid.
		sWhCommandService.createCommandsAfterReleaseThenFinish(opSoList.getWhCommands(), whReleaseOccupationVOList);
		return null;
	}
	
	/**
	 * Public entry that forwards to updateThirdPartyOrderPayStatus with an empty trade number.
	 */
	public boolean thirdPartyPay(OpSoList opSoList, String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount) throws Exception {
		return updateThirdPartyOrderPayStatus( opSoList,  orderCode,  paymentType,  totalAmount,  payAccount,  "");
	}
	/**
	 * Payment step used by batchaCreate. Like updateOrderPayStatus, it builds outbound bills and
	 * points per non-express package, sets packages received or waiting-make, and sets the order
	 * to 12 or 10. It does not dispatch: bills stay in the caller's OpSoList. Express packages
	 * always wait to be made.
	 */
	private boolean updateThirdPartyOrderPayStatus(OpSoList opSoList,String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount,
			String tradeNo) throws Exception {
		logger.info("updateThirdPartyOrderPayStatus,orderCode:"+orderCode);
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(1);
		
		List<OpSalesOrder> list=opSalesOrderMapper.selectByExample(example);
		if(list==null || list.isEmpty()){
			return false;
		}
		Date now=new Date();
		OpSalesOrder opSalesOrder = list.get(0);
	
		// The pay time keeps the order's stored value and falls back to now.
		Date payTime=opSalesOrder.getPayTime();
		if(payTime==null){
			payTime=now;
		}
		
		// The pay log is written before the amount check, so a mismatch throws CH2001 after this
		// insert.
		OpSoPayLog log=new OpSoPayLog();
		log.setPayAmount(totalAmount);
		log.setPaymentType(paymentType);
		log.setPayTime(payTime);
		log.setSalesOrderId(opSalesOrder.getId());
		log.setPayAccount(payAccount);
		opSoPayLogMapper.insert(log);
		
		if(opSalesOrder.getNeedToPayAmount().compareTo(totalAmount)!=0){
			throw new ChannelException("CH2001","支付金额有误!");
		}
		
		OpSoPackageExample example2=new OpSoPackageExample();
		example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
		List<OpSoPackage> opSoPackages=opSoPackageMapper.selectByExample(example2);
		
		List<AddPointBean> addPointBeanList=new ArrayList<AddPointBean>();
		boolean zitibool=true;
		boolean bool =true;
		if(opSoPackages!=null && !opSoPackages.isEmpty()) {
			for(OpSoPackage opSoPackage:opSoPackages){
				
				WhCommandVO whCommand=new WhCommandVO();
				
				OpSoPackage soPackage=opSoPackage;
				
				OpSoPackageSkuExample example3=new OpSoPackageSkuExample();
				example3.createCriteria().andPackageIdEqualTo(soPackage.getId());
				List<OpSoPackageSku> opSoPackageSkus=opSoPackageSkuMapper.selectByExample(example3);
				if(soPackage.getDeliveryType().equals(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS)){
					whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
					
					whCommand.setInOutType(WhCommandVO.TYPE_SALES_OUT);
					whCommand.setReferenceCode(soPackage.getCode());
					List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<WhReleaseOccupationVO>();
					if(opSoPackageSkus!=null && !opSoPackageSkus.isEmpty()){
						List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
						BigDecimal point=BigDecimal.ZERO;
						for(OpSoPackageSku entity:opSoPackageSkus){
							point=point.add(entity.getTotalPriceAfterApt());
							if(soPackage.getExpectReceiveDate()==null && 1 != entity.getIsJit()){//非预售发货前创建出库单
								WhCommandSkuVO whCommandSku = new WhCommandSkuVO();	
								WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO() ;					
								whCommandSku.setSkuCode(entity.getSkuCode());
								whCommandSku.setPlanedQuantity(entity.getQuantity());
								whCommandSkuList.add(whCommandSku);
								
								whReleaseOccupationVO.setOccupyType(WhInvOccupyVO.TYPE_SALES_OUT);
								whReleaseOccupationVO.setReferenceCode(entity.getCode());
								whReleaseOccupationVOList.add(whReleaseOccupationVO);
							}
							
						}
						
						
						if(soPackage.getExpectReceiveDate()==null && soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_6 && soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_5 &&  soPackage.getExpectReceiveDate()==null){ /*排除预售及类型5、6的包裹*/
							AddPointBean addPointBean=new AddPointBean();
							addPointBean.setPackageCode(soPackage.getCode());
							addPointBean.setPoint(point);
							addPointBeanList.add(addPointBean);
						}
						
						opSoList.getReferenceCodes().add(soPackage.getCode());
						opSoList.getTotalPoints().add(point);
						if(!whCommandSkuList.isEmpty()) {
							whCommand.setWhCommandSkuList(whCommandSkuList);
							opSoList.getWhCommands().add(whCommand);
							opSoList.getWhReleaseOccupationVOs().add(whReleaseOccupationVOList);
						}
						
					}
					if(soPackage.getExpectReceiveDate()==null){
						soPackage.setOrderMakeTime(now);
						soPackage.setDeliveryTime(now);
						soPackage.setReceiveTime(now);
						soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					}else{
						soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
						zitibool=false;
					}
					opSoPackageMapper.updateByPrimaryKey(soPackage);
				}else{
					bool=false;
					soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
					opSoPackageMapper.updateByPrimaryKey(soPackage);
				}
				
			}
		}
		
		if(bool && zitibool){
			opSalesOrder.setSalesOrderStatus(12);
			opSalesOrder.setAuditTime(now);
		}else{
			opSalesOrder.setSalesOrderStatus(10);
		}
		opSalesOrder.setPaymentType(paymentType);
		opSalesOrder.setPayTime(payTime);
		opSalesOrder.setTradeNo(tradeNo);
		int count=opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
		
		if(opSalesOrder.getSalesOrderStatus().intValue() == 12){
			opSendPromotionService.sendPromotionService(opSalesOrder.getId());
		}
		logger.warn("pay debug info:before count");
		if(count<=0)
			return false;
		logger.warn("pay debug info:count > 0");
		if(!StringUtils.isBlank(opSalesOrder.getMemberCode()) && addPointBeanList.size()>0) {
			for(int i=0;i<addPointBeanList.size();i++){
				if(addPointBeanList.get(i).getPoint().compareTo(BigDecimal.ZERO)==1){
					PegasusChannelServiceFacade.getInstance().addPoint(opSalesOrder.getMemberCode(), addPointBeanList.get(i).getPackageCode(), addPointBeanList.get(i).getPoint());
				} else{
					logger.info("积分小于0");
				}
			}
			
			
		}
		
		if(!bool || !zitibool) {
			ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
			if(opChannel != null && opChannel.getChannelType() == 1) {
				this.opSalesOrderInnerService.auditSalesOrder(opSalesOrder.getId(), false);
			}
		}
		

		return true;
	}
	
	@Override
	public OpSalesOrderResponseVO orderUpdate(com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO orderVO) {
		
		List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO> opSoPackageVOs =orderVO.getOpSoPackageVOList();
		if(CollectionUtils.isEmpty(opSoPackageVOs)) {
			return null;
		}
		
		// 设置订单主表价格
		OpSalesOrder order = new OpSalesOrder();
		order.setId(orderVO.getId()); //订单id
		order.setDiscountOnHead(orderVO.getDiscountOnHead()); //订单优惠折扣
		order.setServiceFeeAmount(orderVO.getServiceFeeAmount()); //订单服务费
		if(orderVO.getPointOnHead() == null) {
			orderVO.setPointOnHead(BigDecimal.ZERO);//积分抵扣
		}
		order.setPointOnHead(orderVO.getPointOnHead());
		if(orderVO.getPointOnHeadDeduction() == null) {
			orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);//积分抵扣金额
		}
		order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());
		if(orderVO.getGiftCardAmount() == null) {
			orderVO.setGiftCardAmount(BigDecimal.ZERO);//礼品卡金额
		}
		order.setGiftCardAmount(orderVO.getGiftCardAmount());
		order.setGiftCardDesc(orderVO.getGiftCardDesc());

		//订单总金额为各商品正价之和	
		BigDecimal totalAmount = BigDecimal.ZERO;
		for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs) {
			List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOList();
			for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
				totalAmount = totalAmount.add(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())).setScale(2,RoundingMode.HALF_UP));
			}
		}
		
		logger.info("订单的totalAmout价格 ={}",totalAmount);
		if(BigDecimal.ZERO.compareTo(totalAmount) > 0) {
			throw new ChannelException("CH2001","订单金额不能小于0");
		}
		
			// 改变价格 合计值
			order.setTotalAmount(totalAmount); //订单总金额

		// generate discountOnLine
			BigDecimal lineDiscount = BigDecimal.ZERO;
			for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs) {
				List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOList();
				for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
					lineDiscount = lineDiscount.add(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
				}
			}
			order.setDiscountOnLine(lineDiscount); //订单支付的明细折扣总额（多商品多件）
			
			// 计算公式 totalAmountAfterDiscount  = totalAmount - lineDiscount - discountOnHead
			BigDecimal totalAmountAfterDiscount = totalAmount.subtract(lineDiscount.add(order.getDiscountOnHead()));
			if(totalAmountAfterDiscount.doubleValue() < 0) {
				throw new ChannelException("CH2001","折扣后金额不能小于0");
			}
			order.setTotalAmountAfterDiscount(totalAmountAfterDiscount); //订单折后金额

			//优惠券暂不支持
			order.setCouponDiscountAmount(BigDecimal.ZERO);//优惠券抵扣金额
			
			BigDecimal needToPayAmount=totalAmountAfterDiscount.subtract(order.getPointOnHeadDeduction()).subtract(BigDecimal.ZERO);
			if(needToPayAmount.doubleValue()<0)
			{
				throw new ChannelException("CH2001","实际支付金额不能小于0");
			}
			
			if(order.getCrossBorderFee()!=null){
				needToPayAmount=needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
			}
			
			if(order.getServiceFeeAmount()!=null && order.getServiceFeeAmount().doubleValue()>0){
				needToPayAmount=needToPayAmount.add(order.getServiceFeeAmount());
			}
			
			if( order.getGiftCardAmount()!=null && order.getGiftCardAmount().doubleValue()>0){
	    		needToPayAmount=needToPayAmount.subtract(order.getGiftCardAmount());
	        }
			
			order.setNeedToPayAmount(needToPayAmount);
			
			//更新订单主表价格
			Integer updateOrderCodeResult = opSalesOrderMapper.updateByPrimaryKeySelective(order);
			if(updateOrderCodeResult != 0) {
				//begin计算折扣分摊
				BigDecimal totalNeedShareAmount = BigDecimal.ZERO; //总的要参与分摊的金额
				
				List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> needShares = new ArrayList<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO>();
				
				for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs){
					List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOList();
					for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO osvo : packageSkuVos){
						//非赠品才能参与分摊
						if(osvo.getIsGift()!=null && osvo.getIsGift()==0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0){
							needShares.add(osvo);
							totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitPriceAfterDiscount().multiply(new BigDecimal(osvo.getQuantity())));
							
						}
					}
				}
			}
			for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs) {
				List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOList();
				Integer packageSkuIndex = 1;
				for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
					
					OpSoPackageSku packageSku = new OpSoPackageSku();
					packageSkuIndex++;
					packageSku.setId(packageSkuVO.getId());
					packageSku.setSkuCode(packageSkuVO.getSkuCode()); //skuCode
					packageSku.setUnitPoint(packageSkuVO.getUnitPoint()); //unit积分
					packageSku.setQuantity(packageSkuVO.getQuantity()); //商品数量
					packageSku.setUnitPrice(packageSkuVO.getUnitPrice()); //unit正价
					packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
					packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount()); //单件商品折扣
					packageSku.setTotalDiscount(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
					//单件打折后金额
					packageSku.setUnitPriceAfterDiscount(packageSkuVO.getUnitPrice().subtract(packageSkuVO.getUnitDiscount()));
					packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()));
					packageSku.setTotalPoint(packageSkuVO.getUnitPoint().multiply(new BigDecimal(packageSkuVO.getQuantity()))); //商品积分总价
					packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());//单件积分折扣
					packageSku.setTotalPointDeduction(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));//商品积分折扣
					if(packageSku.getUnitPriceAfterDeduction() == null) {
						packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
					}
					if(packageSku.getTotalPriceAfterDeduction() == null) {
						packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
					}
							
					packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount().subtract(packageSku.getUnitPointDeduction())); //单件抵扣后金额
					packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction())); 
						
					packageSku.setTotalPriceAfterApt(packageSku.getTotalPriceAfterDeduction());
					packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity()),2, RoundingMode.HALF_UP));//商品单均分摊金额
					opSoPackageSkuMapper.updateByPrimaryKeySelective(packageSku);
						
				}
			}
			return null;
		}

	@Override
	public List<OpSoPackageSku> getSkusByOrderId(Long orderId) {
		List<OpSoPackageSku> skus = opSoPackageSkuMapper.findSkuByOrderId(orderId,null);
		return skus;
	}

	@Override
	public Integer sumPanicBuyLimitAmount(String startTime, String expireTime, String memberCode, String skuCode) {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("startTime", startTime);
		param.put("expireTime", expireTime);
		param.put("memberCode", memberCode);
		param.put("skuCode", skuCode);
		return opSoPackageSkuMapper.sumPanicBuyLimitAmount(param);
	}

	@Override
	public OpSalesOrder getOrderById(Long id) {
		OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(id);
		return opSalesOrder;
	}

	@Override
	public OpReturnRequest getReturnOrder(Long id) {
		return opReturnRequestMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<OpReturnRequestSku> getReturnOrderSkus(Long roId) {
		OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(roId);
		List<OpReturnRequestSku> skus = opReturnRequestSkuMapper.selectByExample(example);
		return skus;
	}

	@Override
	public List<IposPrintTask> getIposPrintTasks(String status, String code) {
		IposPrintTaskExample example = new IposPrintTaskExample();
		example.createCriteria().andStatusEqualTo(Integer.valueOf(status)).andChannelCodeEqualTo(code);

		List<IposPrintTask> tasks = iposPrintTaskMapper.selectByExample(example);
		return tasks;
	}

    /**
     * Description: 修改小票打印状态
     */
    @Override
    public int updateIposPrintStatus(Long id, Integer status) {
        IposPrintTask task = iposPrintTaskMapper.selectByPrimaryKey(id);
        task.setStatus(status);
        int count = iposPrintTaskMapper.updateByPrimaryKey(task);
        return count;
    }

    @Override
    @Transactional
    public int updateOrderIsForceAudit(Long id, Integer status) {
        OpSalesOrder record = new OpSalesOrder();
        record.setId(id);
        record.setIsForceAudit(status);
        int count = opSalesOrderMapper.updateByPrimaryKeySelective(record);
        return count;
    }

    @Override
    public List<OpSalesOrderCombination> findOpSalesOrderCombinationBySpvIds(List<Long> spvIds) {
        List<OpSalesOrderCombination> list = opSalesOrderCombinationMapper.findOpSalesOrderCombinationBySpvIds(spvIds);
        return list;
    }

    @Override
    public Boolean checkPayStatus(String orderCode) throws Exception {
        OpSalesOrderExample orderExample = new OpSalesOrderExample();
        orderExample.createCriteria().andCodeEqualTo(orderCode);
        List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
        if(CollectionUtils.isEmpty(opSalesOrders)) {
            throw new OperationException("OP0004", "无效的orderCode:"+orderCode);
        }
        OpSalesOrder old = opSalesOrders.get(0);
        if(!old.getSalesOrderType().equals(1)) {
            throw new OperationException("OP0002", "订单类型不是ipos订单");
        }
        if(EmptyUtil.isNotEmpty(old.getSalesOrderStatus())&&!old.getSalesOrderStatus().equals(1)) {
            throw new OperationException("OP0002", "渠道销售订单只有未付款状态可以验证支付状态");
        }
        try {
            PayStatusQueryUtil payStatusQueryUtil = PayStatusQueryUtil.getInstance();
            int payFlg = 3;
            // Orders of channel CHN2049 not downloaded from source 2 or 3 are queried with pay flag 1
            if("CHN2049".equals(old.getChannelCode()) && !"2".equals(old.getDownloadSource()) && !"3".equals(old.getDownloadSource())){
                payFlg = 1;
            }
            Boolean isCross = false;
            if(old.getCrossBorderFlag()!=null && 1 == old.getCrossBorderFlag().intValue()){
                isCross = true;
            }
            PayStatusVO payStatusVO = payStatusQueryUtil.findThirdPayStatusVO(old.getCode(), payFlg, isCross);
            if(payStatusVO.getIsSuccess()){
                Long needToPayAmount = old.getNeedToPayAmount().multiply(BigDecimal.valueOf(100)).longValue();
                if(needToPayAmount.equals(Long.valueOf(payStatusVO.getPayPrice()))){
                    int paymentType = 0;
                    if(payStatusVO.getPayType().intValue() == 3){
                        paymentType = 5;
                    } else if(payStatusVO.getPayType().intValue() == 2) {
                        paymentType = 5;
                    } else if(payStatusVO.getPayType().intValue() == 1) {
                        paymentType = 4;
                    } else if(payStatusVO.getPayType().intValue() == 4) {
                        paymentType = 5;
                    }
                    orderPay(old.getCode(),paymentType,old.getNeedToPayAmount(),null,payStatusVO.getTradeOrderCode());
                    return true;
                }
            }
        } catch (Exception e) {
            logger.error("确认订单支付时，第三方支付验证error：" + e.getMessage());
        }
        return false;
    }

	@Override
	@Transactional
	public OpSalesOrderResponseVO editOrder(OpSalesOrderVO orderVO, AccessWayEnum accessWay) throws ChannelException {
		CommEntityOpRcd commEntityOpRcd = null;
		// 礼品卡校验
		GiftCardConsumeDTO giftCardConsumeDTO = null;
		if (CollectionUtils.isNotEmpty(orderVO.getOpSalesOrderGiftCardVOs())) {
			giftCardConsumeDTO = new GiftCardConsumeDTO();
			GiftCardConsumeInfoDTO card = null;
			List<GiftCardConsumeInfoDTO> list = new ArrayList<GiftCardConsumeInfoDTO>();
			for (OpSalesOrderGiftCardVO opSalesOrderGiftCardVO : orderVO.getOpSalesOrderGiftCardVOs()) {
				card = new GiftCardConsumeInfoDTO();
				card.setCardNo(opSalesOrderGiftCardVO.getGiftCardNo());
				card.setConsumeAmount(opSalesOrderGiftCardVO.getGiftCardValue());
				list.add(card);
			}
			if (orderVO.getMemberId() != null) {
				giftCardConsumeDTO.setMemberId(orderVO.getMemberId().intValue());
			}
			giftCardConsumeDTO.setCategoryId(orderVO.getCategoryIds());
			giftCardConsumeDTO.setChannelCode(orderVO.getChannelCode());
			giftCardConsumeDTO.setConsumeInfoList(list);
			ServiceResp<Boolean> resp = giftCardService.validationCard(giftCardConsumeDTO);
			if (resp.isFailure()) {
				throw new ChannelException("500", resp.getRespMsg());
			}
		}
		boolean monthFlowerFirstGift = false;
		List<OpSoPackage> opSoPackages = new ArrayList<OpSoPackage>();
		Map<String, String> mapName = new HashMap<String, String>();
		Map<String, Long> mapPackSkuId = new HashMap<String, Long>();
		Map<String, String> physicalWarehouseCodeMap = new HashMap<String, String>();
		List<ExchgRecordVO> exchgRecordVOs = new ArrayList<ExchgRecordVO>();
		List<SStockOccupyDTO> occupyDTOList = new ArrayList<SStockOccupyDTO>();
		List<SFlowerMonStockOccupyDTO> sFlowerMonStockOccupyDTOList = new ArrayList<SFlowerMonStockOccupyDTO>();
		List<InterestGoodsSkuVO> interestIdList = new ArrayList<InterestGoodsSkuVO>(); // 权益商品核销
		List<WhPackageInvVO> customizeInvList = new ArrayList<WhPackageInvVO>(); // 配方商品存储
		Map<String, OpSoPackageSkuInner> skuInnerMap = new HashMap<String, OpSoPackageSkuInner>(); // 套装库存使用限量
		List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
		if (CollectionUtils.isEmpty(opSoPackageVOs)) {
			throw new ChannelException("CH4001", "包裹不存在！");
		}
		// step1 order Info
		OpSalesOrder order = new OpSalesOrder();
		order.setDeviceId(orderVO.getDeviceId());
		order.setInterestsId(orderVO.getInterestsId());
		order.setDownloadSource(orderVO.getDownloadSource());
		order.setOuterOrderCode(orderVO.getOuterOrderCode());
		order.setSalesOrderType(orderVO.getSalesOrderType());
		order.setSalesOrderStatus(1);
		order.setChannelCode(orderVO.getChannelCode());
		order.setMemberCode(orderVO.getMemberCode());
		order.setIsForceAudit(orderVO.getIsForceAudit());
		order.setDiscountOnHead(orderVO.getDiscountOnHead());
		order.setServiceFeeAmount(orderVO.getServiceFeeAmount());
		order.setCustomizationAmount(orderVO.getCustomizationAmount());
		order.setCustomizationDiscount(orderVO.getCustomizationDiscount());
		order.setCarriageAmount(orderVO.getCarriage());
		order.setLimitFeeAmount(orderVO.getLimitFee());
		order.setThirdpartyOrderCode(orderVO.getThirdpartyOrderCode());
		order.setSourceSoCode(orderVO.getSourceSoCode());
		order.setUtmSource(orderVO.getUtmSource());
		order.setOrderType(orderVO.getOrderTypeEnum().getCode());
		if (orderVO.getCrossFree() != null) {
			order.setCrossBorderFee(orderVO.getCrossFree().floatValue());
		}
		order.setCrossBorderFlag(orderVO.getCrossBorderFlag());
		order.setCreateOperatorId(orderVO.getCreateOperatorId());
		order.setCreateOperatorName(orderVO.getCreateOperatorName());
		order.setBuyerNick(orderVO.getBuyerNick());
		order.setRemark(orderVO.getRemark());
		if (orderVO.getPointOnHead() == null) {
			orderVO.setPointOnHead(BigDecimal.ZERO);
		}
		order.setPointOnHead(orderVO.getPointOnHead());
		if (orderVO.getPointOnHeadDeduction() == null) {
			orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);
		}
		order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());
		order.setIsAnonymous(orderVO.getIsAnonymous());
		order.setNeedInvoice(orderVO.getNeedInvoice() != null ? orderVO.getNeedInvoice() : 0);
		order.setIsInvoiceInSamePackage(orderVO.getIsInvoiceInSamePackage() != null ? orderVO.getIsInvoiceInSamePackage() : 0);
		order.setCouponCode(orderVO.getCouponCode());
		// 页面选择的礼品卡的金额 --需要分摊
		if (orderVO.getGiftCardAmount() == null) {
			orderVO.setGiftCardAmount(BigDecimal.ZERO);
		}
		order.setGiftCardAmount(orderVO.getGiftCardAmount());
		// 礼品卡散列串
		order.setGiftCardDesc(orderVO.getGiftCardDesc());
		Date now = new Date();
		order.setCreateTime(now);
		order.setRemark(orderVO.getRemark());
		order.setInnerRemark(orderVO.getInnerRemark());
		order.setFoodSpecific(orderVO.getFoodSpecific());

		// 明细校验逻辑
		logger.info("opSoPackageVOs = {}", opSoPackageVOs);
		BigDecimal totalAmount = getTotalAmount(opSoPackageVOs);
		logger.info("totoalAmount = {}", totalAmount);
		if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
			throw new ChannelException("CH2001", "订单金额不能小于0");
		}
		BigDecimal lineDiscount = getLineDiscount(opSoPackageVOs);
		logger.info("订单  行折扣 lineDisCount={}", lineDiscount);
		order.setDiscountOnLine(lineDiscount);
		logger.info("折扣价格  order.getDiscountOnHead={}", order.getDiscountOnHead());
		BigDecimal totalAmountAfterDiscount = totalAmount.subtract(lineDiscount.add(order.getDiscountOnHead()));
		if (totalAmountAfterDiscount.doubleValue() < 0) {
			throw new ChannelException("CH2001", "折扣后金额不能小于0");
		}
		order.setTotalAmountAfterDiscount(totalAmountAfterDiscount);

		if (orderVO.getPointOnLine() != null) {
			order.setPointOnLine(orderVO.getPointOnLine());
		} else {
			order.setPointOnLine(BigDecimal.ZERO);
		}
		if (orderVO.getPointOnLineDeduction() != null) {
			order.setPointOnLineDeduction(orderVO.getPointOnLineDeduction());
		} else {
			order.setPointOnLineDeduction(BigDecimal.ZERO);
		}

		// 初始化优惠券抵扣金额
		order.setCouponDiscountAmount(BigDecimal.ZERO);
		// 需要支付金额逻辑判断--分摊
		BigDecimal needToPayAmount = totalAmountAfterDiscount.subtract(order.getPointOnHeadDeduction());
		logger.info("订单 1066 需要支付金额  needToPayAmount={}", needToPayAmount);
		if (needToPayAmount.doubleValue() < 0) {
			throw new ChannelException("CH2001", "实际支付金额不能小于0");
		}
		// 优惠相关处理
		if(orderVO.getCouponDiscountAmount().compareTo(BigDecimal.ZERO)>0) {
			order.setCouponDiscountAmount(orderVO.getCouponDiscountAmount());
		}else if (StringUtils.isNotBlank(order.getCouponCode())) {
			// 优惠券处理 --需要分摊
			try {
				BigDecimal couponDiscount = orderVO.getCouponFee();
				if (couponDiscount.doubleValue() > 0) {// 优惠券逻辑在这里设置
					order.setDiscountOnHead(order.getDiscountOnHead().add(couponDiscount));
					if (order.getDiscountOnHead().compareTo(totalAmountAfterDiscount) > 0) {
						order.setDiscountOnHead(totalAmountAfterDiscount);
					}
					if (order.getTotalAmountAfterDiscount().compareTo(couponDiscount) < 0) {
						order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
					} else {
						order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(couponDiscount));
					}
					if (needToPayAmount.compareTo(couponDiscount) < 0) {
						order.setCouponDiscountAmount(needToPayAmount);
					} else {
						order.setCouponDiscountAmount(couponDiscount);
					}
					needToPayAmount = needToPayAmount.subtract(couponDiscount);
					logger.info("订单 1105  需要支付金额  needToPayAmount={}", needToPayAmount);
					if (needToPayAmount.doubleValue() < 0) {
						needToPayAmount = BigDecimal.ZERO;
					}
				}
			} catch (OperationException e) {
				throw new ChannelException("CH2002",e.getMessage(), e);
			}
		}
		// 服务费
		if (order.getServiceFeeAmount() != null && order.getServiceFeeAmount().doubleValue() > 0) {
			needToPayAmount = needToPayAmount.add(order.getServiceFeeAmount());
			totalAmount = totalAmount.add(order.getServiceFeeAmount());
		} else {
			order.setServiceFeeAmount(BigDecimal.ZERO);
		}
		// 定制费用项目
		if (order.getCustomizationAmount() != null && order.getCustomizationAmount().doubleValue() > 0) {
			needToPayAmount = needToPayAmount.add(order.getCustomizationAmount()).subtract(order.getCustomizationDiscount());
			totalAmount = totalAmount.add(order.getCustomizationAmount());
			order.setDiscountOnLine(order.getDiscountOnLine().add(order.getCustomizationDiscount()));
			order.setTotalAmountAfterDiscount(
					order.getTotalAmountAfterDiscount().add(order.getCustomizationAmount()).subtract(order.getCustomizationDiscount()));
		} else {
			order.setCustomizationAmount(BigDecimal.ZERO);
		}
		// 运费
		if (order.getCarriageAmount() != null && order.getCarriageAmount().doubleValue() > 0) {
			needToPayAmount = needToPayAmount.add(order.getCarriageAmount());
			totalAmount = totalAmount.add(order.getCarriageAmount());
		}
		// 限售费
		if (order.getLimitFeeAmount() != null && order.getLimitFeeAmount().doubleValue() > 0) {
			needToPayAmount = needToPayAmount.add(order.getLimitFeeAmount());
			totalAmount = totalAmount.add(order.getLimitFeeAmount());
		}
		order.setTotalAmount(totalAmount);
		if (order.getCrossBorderFee() != null) {
			needToPayAmount = needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee()));
		}
		logger.info("订单 1133 需要支付金额  needToPayAmount={}", needToPayAmount);
		// 生日折扣
		if (orderVO.getBirthdayDiscountAmount().compareTo(BigDecimal.ZERO) > 0) {
			order.setBirthdayDiscountAmount(orderVO.getBirthdayDiscountAmount());
		} else if (orderVO.getBirthdayDiscount().compareTo(BigDecimal.ZERO) > 0) {
			// 需要支付的金额计算，不用乘以数量
			BigDecimal BirthdayFee = needToPayAmount.multiply(orderVO.getBirthdayDiscount()).setScale(2, RoundingMode.DOWN);
			BigDecimal birthdayDiscountFee = needToPayAmount.subtract(BirthdayFee);
			order.setBirthdayDiscountAmount(birthdayDiscountFee);
			needToPayAmount = BirthdayFee;
			logger.info("订单 1147  生日折扣  需要支付金额  needToPayAmount={}", needToPayAmount);
			if (order.getTotalAmountAfterDiscount().compareTo(birthdayDiscountFee) < 0) {
				order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
			} else {
				order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(birthdayDiscountFee));
			}
		}
		// 礼品卡
		if (order.getGiftCardAmount() != null && order.getGiftCardAmount().doubleValue() > 0) {
			needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
		}
		if (needToPayAmount.doubleValue() < 0) {
			needToPayAmount = BigDecimal.ZERO;
		}
		logger.info("订单 1167  减礼品卡的问题  需要支付金额  needToPayAmount={}", needToPayAmount);
		BigDecimal abs = orderVO.getActualPayFee().subtract(needToPayAmount).abs();
		logger.info("orderVO.getActualPayFee={}", orderVO.getActualPayFee());
		if (abs.compareTo(BigDecimal.valueOf(1)) > 0) {
			throw new ChannelException("CH2001", "支付金额有误," + needToPayAmount);
		}
		needToPayAmount = orderVO.getActualPayFee();
		order.setNeedToPayAmount(needToPayAmount);
		logger.info("订单最终需要支付金额2  needToPayAmount={}", needToPayAmount);

		// 组装innerobject-
		OpSalesOrderInner opSalesOrderInne = new OpSalesOrderInner();
		opSalesOrderInne.setProcessStatus(0);
		if (StringUtils.isNotBlank(orderVO.getCode())) {// 重推订单使用 订单code
			String codeSeed = orderVO.getCode().substring(8);
			order.setCodeSeed(Long.valueOf(codeSeed).toString());
			if(orderVO.getOrderTypeEnum()!=null && OrderTypeEnum.ORDERTYPE_10.getCode() == orderVO.getOrderTypeEnum().getCode()){//拼团
				if(!orderVO.isGroupbuy()){//团员
					order.setTradeNo(orderVO.getTradeNo());
					opSalesOrderInne.setIndicate(orderVO.getsGroupbuyParterOccupyDTO().getGroupbuyInfo().getGroupbuyId());//团ID
					opSalesOrderInne.setIsHead("0");
					opSalesOrderInne.setUseBirthFlower("0");
				}else{//团长
					opSalesOrderInne.setIndicate(orderVO.getsGroupbuyOwnerOccupyDTO().getGroupbuyInfo().getGroupbuyId());//团ID
					opSalesOrderInne.setUseBirthFlower("0");
					opSalesOrderInne.setIsHead("1");
				}
			}
			order.setCode(orderVO.getCode());
		} else {
			OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
			opSalesOrderId.setCreateTime(new Date());
			Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
			if (orderInsertResult == 0) {
				throw new ChannelException("CH2003", "订单Id生成有误。");
			}
			order.setCodeSeed(opSalesOrderId.getId().toString());
			// step8 orderCode 生成
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("salesOrderType", order.getSalesOrderType());
			params.put("channelCode", order.getChannelCode());
			params.put("id", opSalesOrderId.getId());
			String orderCode = "";
			if("test".equals(env)){
				orderCode = CodeGenerator.getInstance().generate("OP_ST", params);
			}else if("pre".equals(env)){
				orderCode = CodeGenerator.getInstance().generate("OP_SP", params);
			}else{
				orderCode = CodeGenerator.getInstance().generate("OP_SO", params);
			}
			order.setCode(orderCode);
		}

		// step6 package信息
		// 金额分摊
		// 分摊基数：非赠品且单价大于0的商品折后金额
		BigDecimal totalNeedShareAmount = BigDecimal.ZERO;
		List<OpSoPackageSkuVO> needShares = new ArrayList<OpSoPackageSkuVO>();
		// 合计商品的字段
		for (OpSoPackageVO packageVO : opSoPackageVOs) {
			List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
			for (OpSoPackageSkuVO osvo : packageSkuVos) {
				if (osvo.getIsGift() != null && osvo.getIsGift() == 0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0) {
					needShares.add(osvo);
					totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitAmountAfterDiscount().multiply(new BigDecimal(osvo.getQuantity())));
				}
			}
		}
		// 分摊计算中
		if (BigDecimal.ZERO.compareTo(totalNeedShareAmount) < 0) {
			BigDecimal subAptDiscountTotal;
			BigDecimal subAptGiftCardAmountTotal;
			BigDecimal subAptPointTotal;
			BigDecimal subAptPointDeductionTotal;
			BigDecimal subAptServiceFeeAmountTotal;

			BigDecimal giftCardAmount = order.getGiftCardAmount();
			if (order.getNeedToPayAmount().doubleValue() <= 0 && order.getCarriageAmount().doubleValue() > 0) {
				// 礼品卡需要扣除运费的值--分摊
				giftCardAmount = giftCardAmount.subtract(order.getCarriageAmount());
			}
			subAptServiceFeeAmountTotal = BigDecimal.ZERO;
			subAptGiftCardAmountTotal = BigDecimal.ZERO;
			subAptPointDeductionTotal = BigDecimal.ZERO;
			subAptPointTotal = BigDecimal.ZERO;
			subAptDiscountTotal = BigDecimal.ZERO;
			// 服务费与跨境费用一并分摊
			BigDecimal serviceFee = order.getServiceFeeAmount();
			if (order.getCrossBorderFlag() != null && order.getCrossBorderFlag() == 1 && order.getCrossBorderFee() > 0) {
				serviceFee = serviceFee.add(new BigDecimal(order.getCrossBorderFee()));
			}
			for (int i = 0; i < needShares.size(); i++) {
				OpSoPackageSkuVO svo = needShares.get(i);
				// 单个商品折后总价
				BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity()));
				if (i == needShares.size() - 1) {
					svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
					svo.setShareGiftCard(giftCardAmount.subtract(subAptGiftCardAmountTotal));
					svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
					svo.setShareServiceFee(serviceFee.subtract(subAptServiceFeeAmountTotal));
					svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
				} else {
					svo.setShareDisCount(singleTotalAmount.multiply(order.getDiscountOnHead()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
					subAptDiscountTotal = subAptDiscountTotal.add(svo.getShareDisCount());

					svo.setShareGiftCard(
							singleTotalAmount.multiply(giftCardAmount).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
					subAptGiftCardAmountTotal = subAptGiftCardAmountTotal.add(svo.getShareGiftCard());

					svo.setSharePoint(singleTotalAmount.multiply(order.getPointOnHead()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
					subAptPointTotal = subAptPointTotal.add(svo.getSharePoint());

					svo.setShareServiceFee(singleTotalAmount.multiply(serviceFee).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
					subAptServiceFeeAmountTotal = subAptServiceFeeAmountTotal.add(svo.getShareServiceFee());

					svo.setSharePointDeduction(
							singleTotalAmount.multiply(order.getPointOnHeadDeduction()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
					subAptPointDeductionTotal = subAptPointDeductionTotal.add(svo.getSharePointDeduction());
				}
			}
		}

		// 渠道信息
		ChannelVO opChannel = channelQueryService.getByCode(orderVO.getChannelCode());

		// Member信息
		MemberVO opMember = null;
		if (orderVO.getMemberId() != null) {
			opMember = memberQueryService.getById(orderVO.getMemberId());
		}

		// 生成订单子订单的编号
		Integer packageIndex = 1;
		for (OpSoPackageVO packageVO : opSoPackageVOs) {
			OpSoPackage soPackage = new OpSoPackage();
			soPackage.setDispatchWarehouseCode(packageVO.getDispatchWarehouseCode());
			
			//线下逻辑仓代销售
			if (opChannel.getType()!=null&&(opChannel.getType()==4||opChannel.getType()==5)) {
				logger.info("线下逻辑仓code:"+packageVO.getDispatchWarehouseCode());
				if(packageVO.getDispatchWarehouseCode().equals(opChannel.getWarehouseForSales())){
					if(StringUtils.isNotBlank(physicalWarehouseCodeMap.get(packageVO.getDispatchWarehouseCode()))) {
						soPackage.setPhysicalWarehouseCode(physicalWarehouseCodeMap.get(packageVO.getDispatchWarehouseCode()));
					}else {
						List<WhPhysicalWarehouseVO> whPhysicalWarehouseVOs=sWhInfoService.findPhysicalWarehouseByWarehouseCode(soPackage.getDispatchWarehouseCode());
						if(CollectionUtils.isEmpty(whPhysicalWarehouseVOs)) {
							throw new ChannelException("CH4001", "物理仓不存在,仓库code:" + packageVO.getDispatchWarehouseCode());
						}
						if(whPhysicalWarehouseVOs.size()>1) {
							throw new ChannelException("CH4001", "存在多个物理仓,无法下单,仓库code:" + packageVO.getDispatchWarehouseCode());
						}
						logger.info("物理仓code:"+whPhysicalWarehouseVOs.get(0).getCode());
						soPackage.setPhysicalWarehouseCode(whPhysicalWarehouseVOs.get(0).getCode());
						physicalWarehouseCodeMap.put(packageVO.getDispatchWarehouseCode(), whPhysicalWarehouseVOs.get(0).getCode());
					}
				}
			}
			
			soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
			soPackage.setDeliveryType(packageVO.getDeliveryType());
			soPackage.setLimitDeliveryTimeDesc(packageVO.getLimitDeliveryTimeDesc());
			soPackage.setCardType(packageVO.getCardType());
			soPackage.setCardContent(packageVO.getCardContent());
			soPackage.setCardTo(packageVO.getCardTo());
			soPackage.setCardFrom(packageVO.getCardFrom());
			soPackage.setExpectReceiveDate(packageVO.getExpectReceiveDate());
			soPackage.setPlanedDeliveryDate(packageVO.getPlanedDeliveryDate());
			
			//处方信息
			soPackage.setRecipeId(packageVO.getRecipeId());
			//首次处方信息
			soPackage.setFirstRecipeId(packageVO.getFirstRecipeId());
			
			soPackage.setPackageType(packageVO.getPackageType());

			if (packageVO.getCardType() != null && packageVO.getCardType() != 0) {
				List<OpSoPackageCard> opSoPackageCards = new ArrayList<OpSoPackageCard>();
				OpSoPackageCard card = new OpSoPackageCard();
				card.setCardContent(packageVO.getCardContent());
				card.setCardFrom(packageVO.getCardFrom());
				card.setCardTo(packageVO.getCardTo());
				card.setCardType(packageVO.getCardType());
				card.setQuantity(1);
				card.setCreateTime(new Date());
				opSoPackageCards.add(card);
				soPackage.setOpSoPackageCards(opSoPackageCards);
			}

			if (packageVO.getPlanedDeliveryDate() == null && soPackage.getExpectReceiveDate() != null) {
				Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
				soPackage.setPlanedDeliveryDate(planedDeliveryDate);
			} else if (soPackage.getPlanedDeliveryDate() != null && soPackage.getExpectReceiveDate() != null) {
				if (AccessWayEnum.OFFLINE.getCode().equals(accessWay.getCode())) {
					Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
					soPackage.setPlanedDeliveryDate(planedDeliveryDate);
				} else if (soPackage.getPlanedDeliveryDate().getTime() < soPackage.getExpectReceiveDate().getTime()) {
					Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
					soPackage.setPlanedDeliveryDate(planedDeliveryDate);
				}
			}

			// 子订单编号
			try {
				soPackage.setCode(OpSoPackageUtil.getPackageCode(order.getCode(), packageIndex));
			} catch (Exception e) {
				soPackage.setCode("");
			}
			if (packageVO.getOid() != null) {
				soPackage.setOid(packageVO.getOid());
			}
			if (packageVO.getCrossBorderFlag() != null) {
				soPackage.setCrossBorderFlag(packageVO.getCrossBorderFlag());
			} else {
				soPackage.setCrossBorderFlag(0);
			}
			soPackage.setClearanceWay(packageVO.getClearanceWay());
			packageIndex++;
			// 初始化配送信息
			if (packageVO.getOpSoPackageDeliveryInfoVO() != null) {
				OpSoPackageDeliveryInfoVO packageDeliveryInfoVO = packageVO.getOpSoPackageDeliveryInfoVO();
				OpSoPackageDeliveryInfo packageDeliveryInfo = new OpSoPackageDeliveryInfo();
				packageDeliveryInfo.setDistrictId(packageDeliveryInfoVO.getDistrictId());
				packageDeliveryInfo.setAddress(packageDeliveryInfoVO.getAddress());
				packageDeliveryInfo.setZipCode(packageDeliveryInfoVO.getZipCode());
				packageDeliveryInfo.setCircuitDesc(packageDeliveryInfoVO.getCircuitDesc());
				packageDeliveryInfo.setCompanyName(packageDeliveryInfoVO.getCompanyName());
				packageDeliveryInfo.setTitle(packageDeliveryInfoVO.getTitle());
				packageDeliveryInfo.setReceiver(packageDeliveryInfoVO.getReceiver());
				packageDeliveryInfo.setReceiverPhone(packageDeliveryInfoVO.getReceiverPhone());
				packageDeliveryInfo.setExpressType(packageDeliveryInfoVO.getExpressType());
				soPackage.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
			}

			// step7 package信息
			List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
			// 子订单商品编号生成
			Integer packageSkuIndex = 1;
			for (OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
				OpSoPackageSku packageSku = new OpSoPackageSku();
				packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
				packageSkuIndex++;
				packageSku.setSpvId(packageSkuVO.getSpvId());
				packageSku.setProductId(packageSkuVO.getProductId());
				packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
				packageSku.setSkuCode(packageSkuVO.getSkuCode());
				packageSku.setNameCn(packageSkuVO.getNameCn());
				mapName.put(packageSkuVO.getSkuCode(), packageSkuVO.getNameCn());
				packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
				if (packageSku.getUnitPoint() == null) {
					packageSku.setUnitPoint(BigDecimal.ZERO);
				}
				packageSku.setTotalPoint(packageSkuVO.getTotalPoint());
				if (packageSku.getTotalPoint() == null) {
					packageSku.setTotalPoint(BigDecimal.ZERO);
				}
				packageSku.setQuantity(packageSkuVO.getQuantity());
				packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
				packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
				packageSku.setCustomizationPrice(packageSkuVO.getCustomizePrice());
				if (packageSku.getCustomizationPrice() == null) {
					packageSku.setCustomizationPrice(BigDecimal.ZERO);
				}
				// 定制类型
				packageSku.setCustomizeType(String.valueOf(packageSkuVO.getCustomizeType()));
				// 折扣价格处理
				/**
				 * VIP4包裹折扣价格
				 */
				BigDecimal customizationDiscount = BigDecimal.ZERO;
				if (opMember != null) {
					Integer memberLevel = opMember.getMemberLevel();
					// 启动等级高于会员等级时取启动等级
					if (opMember.getMemberLevel() != null && opMember.getStartupLevel() != null
							&& opMember.getStartupLevel() > opMember.getMemberLevel()) {
						memberLevel = opMember.getStartupLevel();
					}
					if (opMember != null && MemberLevelEnum.VIP4.getCode().equals(memberLevel) && packageSku.getCustomizationPrice().doubleValue() > 0) {
						customizationDiscount = packageSku.getCustomizationPrice();
					}
				}
				// 单价折扣叠加定制折扣
				packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount().add(customizationDiscount));
				packageSku.setTotalDiscount(packageSku.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));

				packageSku.setUnitPriceAfterDiscount(packageSku.getUnitPrice().subtract(packageSku.getUnitDiscount()).add(packageSku.getCustomizationPrice()));
				packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()).add(packageSku.getCustomizationPrice()));

				if (packageSkuVO.getUnitPointDeduction() != null) {
					packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());
				} else {
					packageSku.setUnitPointDeduction(BigDecimal.ZERO);
				}
				if (packageSkuVO.getTotalPointDeduction() != null) {
					packageSku.setTotalPointDeduction(packageSkuVO.getTotalPointDeduction());
				} else {
					packageSku.setTotalPointDeduction(BigDecimal.ZERO);
				}
				packageSku.setOid(packageSkuVO.getOid());
				// 设置分摊价格
				// 原始－－未考虑积分抵扣的信息
				packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount());
				packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount());

				// 避免null
				if (packageSku.getUnitPriceAfterDeduction() == null) {
					packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
				}
				if (packageSku.getTotalPriceAfterDeduction() == null) {
					packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
				}

				// 分摊－－订单头折扣，同时计算单件分摊
				BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
				packageSku.setAptDiscountOnHead(aptDiscountOnhead);
				packageSku.setAptUDiscountOnHead(packageSku.getAptDiscountOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
				// 分摊－－－积分
				BigDecimal aptPointOnhead = packageSkuVO.getSharePoint();
				packageSku.setAptPointOnHead(aptPointOnhead);
				packageSku.setAptUPointOnHead(packageSku.getAptPointOnHead().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
				// 分摊－－积分抵扣
				BigDecimal aptPointOnheadDeduction = packageSkuVO.getSharePointDeduction();
				packageSku.setAptPointOnHeadDeduction(aptPointOnheadDeduction);
				packageSku.setAptUPointOnHeadDeduction(
						packageSku.getAptPointOnHeadDeduction().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));

				// 分摊－－－礼品卡
				BigDecimal aptGiftCardAmount = packageSkuVO.getShareGiftCard();
				packageSku.setAptGiftCardAmount(aptGiftCardAmount);
				packageSku.setAptUGiftCardAmount(packageSku.getAptGiftCardAmount().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
				// 分摊－－服务费
				BigDecimal aptServiceFeeAmount = packageSkuVO.getShareServiceFee();
				packageSku.setAptServiceFeeAmount(aptServiceFeeAmount);
				packageSku.setAptUServiceFeeAmount(packageSku.getAptServiceFeeAmount().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
				// 分摊--生日优惠券
				BigDecimal aptBirthdayDiscountAmount = packageSkuVO.getShareBirthdayDiscount();
				packageSku.setAptBirthdayDiscountAmount(aptBirthdayDiscountAmount);
				packageSku.setAptUBirthdayDiscountAmount(
						packageSku.getAptBirthdayDiscountAmount().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
				
				//分摊-优惠券
				BigDecimal aptCouponDiscountAmount = packageSkuVO.getShareCouponDiscount();
				packageSku.setAptCouponDiscountAmount(aptCouponDiscountAmount);
				packageSku.setAptUCouponDiscountAmount(
						aptCouponDiscountAmount.divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));

				//修改小计
				packageSku.setTotalPriceAfterApt(packageSku.getTotalPriceAfterDeduction()
						.subtract(packageSku.getAptDiscountOnHead())
						.subtract(packageSku.getAptPointOnHeadDeduction())
						.subtract(packageSku.getAptGiftCardAmount())
						.add(packageSku.getAptServiceFeeAmount()));
				if (packageSku.getTotalPriceAfterApt().doubleValue() < 0) {
					packageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
					packageSku.setUnitPriceAfterApt(BigDecimal.ZERO);
				} else {
					packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
				}

				packageSku.setIsGift(packageSkuVO.getIsGift());
				packageSku.setAddBy(packageSkuVO.getAddBy());
				packageSku.setRemark(packageSkuVO.getRemark());
				packageSku.setIsJit(packageSkuVO.getIsJit());
				// 获取预售信息
				packageSku.setPresaleId(packageSkuVO.getPresaleId());
				packageSku.setPresaleStatus(packageSkuVO.getPresaleStatus());
				packageSku.setWeight(packageSkuVO.getWeight());
				packageSku.setTaxNo(packageSkuVO.getTaxNo());

				if (orderVO.getCategoryIdMap() != null && orderVO.getCategoryIdMap().size() > 0) {
					PcsSkuCategoryVO category = orderVO.getCategoryIdMap().get(packageSku.getSkuCode());
					if (category != null) {
						packageSku.setFirstCategoryCode(category.getCode());
					}
				}
				packageSku.setInterestsId(packageSkuVO.getCampignCode());
				// 设置sourceId
				packageSku.setSourceId(packageSkuVO.getSourceId());
				packageSku.setProdCode(packageSkuVO.getProductCode());
				if (soPackage.getOpSoPackageSkus() == null) {
					soPackage.setOpSoPackageSkus(new ArrayList<OpSoPackageSku>());
				}
				// 限售商品设置redis key
				if (orderVO.getRedisOpLimitSkuVOMaps() != null && orderVO.getRedisOpLimitSkuVOMaps().size() > 0) {
					OpLimitSkuVO opLimitSkuVO = orderVO.getRedisOpLimitSkuVOMaps().get(packageSku.getSkuCode());
					if (opLimitSkuVO != null) {
						packageSku.setRedisKey(opLimitSkuVO.getRedisKey());
					}
				}

				OpSoPackageSkuInner skuInner = new OpSoPackageSkuInner();
				skuInner.setCreateTime(new Date());
				skuInner.setLimitType(String.valueOf(packageSkuVO.getDiscountType()));
				skuInnerMap.put(packageSku.getCode(), skuInner);
				soPackage.getOpSoPackageSkus().add(packageSku);

				String customizationContent = "";
				// 这里对定制字段进行初始化
				if (CollectionUtils.isNotEmpty(packageSkuVO.getCustomizeList())) {
					StringBuilder sb = new StringBuilder();
					List<OpSoPackageSkuCustomize> cts = new ArrayList<>();
					for (OpSoPackageSkuCustomizeVO ctVO : packageSkuVO.getCustomizeList()) {
						OpSoPackageSkuCustomize ct = new OpSoPackageSkuCustomize();
						ct.setCustomDimensionValue(ctVO.getCustomDimensionValue());
						ct.setCustomDimensionId(ctVO.getCustomDimensionId());
						ct.setCreateTime(new Date());
						ct.setCustomDimensionName(ctVO.getCustomDimensionName());
						ct.setPackageSkuId(packageSku.getId());
						cts.add(ct);
						sb.append(ctVO.getCustomDimensionName()).append(":").append(ctVO.getCustomDimensionValue()).append(",");
					}
					packageSku.setOpSoPackageSkuCustomizes(cts);
					customizationContent = sb.toString();
				}

				// 针对月花商品首次购买
				if (packageSkuVO.getIsGift() == 1 && "month_flower_first_gift".equals(packageSkuVO.getCampignCode())) {
					monthFlowerFirstGift = true;
				}

				//兑换记录
				if (orderVO.getOrderTypeEnum() != null && OrderTypeEnum.ORDERTYPE_9.getCode() == orderVO.getOrderTypeEnum().getCode() 
						&& packageSku.getTotalPoint()!=null && packageSku.getTotalPoint().doubleValue()>0
						&& opMember!=null) {
					ExchgRecordVO exchgRecordVO = new ExchgRecordVO();
					exchgRecordVO.setSkuName(packageSku.getNameCn());
					exchgRecordVO.setSkuCode(packageSku.getSkuCode());
					exchgRecordVO.setMemberNickName(opMember.getNickName());
					exchgRecordVO.setReferenceCode(packageSku.getProdCode());
					exchgRecordVO.setMemberId(opMember.getId().intValue());
					exchgRecordVO.setMemberCode(opMember.getCode());
					exchgRecordVO.setExchangeType(ExchgTypeEnum.SPU);
					exchgRecordVO.setExchangeNum(packageSku.getQuantity());
					exchgRecordVO.setExchangeMode(ExchgModeEnum.POINT);
					exchgRecordVO.setExchangeAmount(packageSku.getTotalPoint().intValue());
					exchgRecordVO.setExchangePrice(packageSku.getTotalPriceAfterApt());
					exchgRecordVOs.add(exchgRecordVO);
				}
				
				if(orderVO.getOrderTypeEnum() != null && OrderTypeEnum.ORDERTYPE_10.getCode() == orderVO.getOrderTypeEnum().getCode()){
					if(orderVO.getsGroupbuyOwnerOccupyDTO() != null){
						orderVO.getsGroupbuyOwnerOccupyDTO().setReferenceCode(packageSku.getCode());
					}
					if(orderVO.getsGroupbuyParterOccupyDTO() != null){
						orderVO.getsGroupbuyParterOccupyDTO().setReferenceCode(packageSku.getCode());
					}
				}else if(orderVO.getOrderTypeEnum() != null && OrderTypeEnum.ORDERTYPE_13.getCode() == orderVO.getOrderTypeEnum().getCode()){
					//课程商品不占用库存
				}else {
					// 封装占用对象
					if(packageSkuVO.isRecipeExist()) {
						WhPackageInvVO whPackageInvVO = new WhPackageInvVO();
						whPackageInvVO.setCustomizationContent(customizationContent);
						whPackageInvVO.setDispatchWarehouseCode(soPackage.getDispatchWarehouseCode());
						whPackageInvVO.setPackageCode(soPackage.getCode());
						whPackageInvVO.setPakcageSkuId(packageSku.getId());
						whPackageInvVO.setQuantity(packageSku.getQuantity());
						whPackageInvVO.setSkuCode(packageSku.getSkuCode());
						whPackageInvVO.setPackageSkuCode(packageSku.getCode());
						// 计划配送时间
						whPackageInvVO.setPlanedDeliveryDate(packageSkuVO.getDeliveryDate());
						customizeInvList.add(whPackageInvVO);
						logger.info("配方商品：CustomizeType =" + packageSkuVO.getCustomizeType() + ",skuCode=" + packageSkuVO.getSkuCode());
					}else if (1 == packageSkuVO.getSourceId()) {
						// 占用月花商品品库存
						if (sFlowerMonStockOccupyDTOList.size() <= 0) {
							SFlowerMonStockOccupyDTO sFlowerMonStockOccupyDTO = new SFlowerMonStockOccupyDTO();
							if (StringUtils.isNotBlank(orderVO.getCity())) {
								sFlowerMonStockOccupyDTO.setCityId(Integer.valueOf(orderVO.getCity()));
							}
							sFlowerMonStockOccupyDTO.setOccupyTime(now);
							sFlowerMonStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
							sFlowerMonStockOccupyDTO.setOperationType(SStockOperationTypeEnum.FLOMER_MONTHLY);
							SFlowerProductionTypeEnum sFlowerProductionTypeEnum = SFlowerProductionTypeEnum.STORE;
							if (packageSkuVO.getFlowerMonProductionType() != null && packageSkuVO.getFlowerMonProductionType() == 2) {
								sFlowerProductionTypeEnum = SFlowerProductionTypeEnum.WAREHOUSE;
							}
							sFlowerMonStockOccupyDTO.setProductionTypeEnum(sFlowerProductionTypeEnum);
							sFlowerMonStockOccupyDTO.setQuantity(packageSku.getQuantity());
							sFlowerMonStockOccupyDTO.setReferenceCode(packageSku.getCode());
							sFlowerMonStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
							sFlowerMonStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
							sFlowerMonStockOccupyDTOList.add(sFlowerMonStockOccupyDTO);
						}
					} else if (packageSkuVO.getCampignCode() != null && packageSkuVO.getSourceId() == CartPackSource.BENEFIT.id) {// 权益
						InterestGoodsSkuVO interestSkuVO = new InterestGoodsSkuVO();
						interestSkuVO.setInterestGoodsId(Integer.valueOf(packageSkuVO.getCampignCode()));
						interestSkuVO.setSkuCode(packageSku.getSkuCode());
						interestSkuVO.setCashQuantity(packageSku.getQuantity());
						interestIdList.add(interestSkuVO);
						// 权益预占库存转为销售占用
						SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
						sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
						sStockOccupyDTO.setQuantity(packageSku.getQuantity());
						sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
						sStockOccupyDTO.setOccupyTime(now);
						sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
						sStockOccupyDTO.setPreparedReferenceCode(packageSkuVO.getCampignCode() + "_" + packageSku.getSkuCode());
						sStockOccupyDTO.setReferenceCode(packageSku.getCode());
						sStockOccupyDTO.setBusinessCode(packageSkuVO.getCampignCode());
						sStockOccupyDTO.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
						sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.PREPARED);
						occupyDTOList.add(sStockOccupyDTO);
					} else if (0 == packageSku.getIsJit() && packageSku.getPresaleId() != null && packageSku.getPresaleId() > 0) {
						SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
						sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
						sStockOccupyDTO.setQuantity(packageSku.getQuantity());
						sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
						sStockOccupyDTO.setOccupyTime(now);
						sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
						sStockOccupyDTO.setReferenceCode(packageSku.getCode());
						sStockOccupyDTO.setPresaleId(packageSku.getPresaleId());
						sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
						occupyDTOList.add(sStockOccupyDTO);
					} else if (packageSku.getIsJit() != null && 1 == packageSku.getIsJit()) {
						// JIT商品不占用可用库存
						continue;
					} else {
						// 其他商品
						SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
						sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
						sStockOccupyDTO.setQuantity(packageSku.getQuantity());
						sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
						sStockOccupyDTO.setOccupyTime(now);
						sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
						sStockOccupyDTO.setReferenceCode(packageSku.getCode());
						sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
						occupyDTOList.add(sStockOccupyDTO);
					}
				}
				
				
			}
			opSoPackages.add(soPackage);
		}
		//最终兑换记录
		orderVO.setExchgRecordVOs(exchgRecordVOs);

		List<String> allotCodeList = null;
		// 库存调拨单处理，失败则终止下单
		List<WhAllotRcdVO> whAllotList = orderVO.getWhAllotList();
		if (CollectionUtils.isNotEmpty(whAllotList)) {
			try {
				allotCodeList = sWhAllotService.createAllotRcdByList(whAllotList);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ChannelException("CH4001", "库存调拨失败，");
			}
		}
		
		//拼团处理
		if(orderVO.getOrderTypeEnum() != null && OrderTypeEnum.ORDERTYPE_10.getCode() == orderVO.getOrderTypeEnum().getCode()){
			if(orderVO.getsGroupbuyOwnerOccupyDTO() != null){
				logger.info("开团占用处理开始");
				ServiceResp<?> resp = sGroupbuyStockService.groupbuyOwnerOccupy(orderVO.getsGroupbuyOwnerOccupyDTO());
				if(resp.isFailure()){
					String errorCode = "SS" + SStockErrorCodeEnum.GROUPBUY_START_STOCK_NOT_ENOUGH.getErrorCode();
					logger.info("RespCode:{},RespMsg:{}",resp.getRespCode(),resp.getRespMsg());
					if(errorCode.equals(resp.getRespCode())){
						throw new ChannelException(resp.getRespCode(),"开团失败，商品库存不足。");
					}else{
						throw new ChannelException(resp.getRespCode(),resp.getRespMsg());
					}
				}
			}
			if(orderVO.getsGroupbuyParterOccupyDTO() != null){
				logger.info("参团占用处理开始");
				ServiceResp<?> resp = sGroupbuyStockService.groupbuyParternerOccupy(orderVO.getsGroupbuyParterOccupyDTO());
				if(resp.isFailure()){
					logger.info("RespCode:{},RespMsg:{}",resp.getRespCode(),resp.getRespMsg());
					String errorCode = "SS" + SStockErrorCodeEnum.GROUPBUY_START_STOCK_NOT_ENOUGH.getErrorCode();
					if(errorCode.equals(resp.getRespCode())){
						throw new ChannelException(resp.getRespCode(),"参团失败，商品库存不足。");
					}else{
						throw new ChannelException(resp.getRespCode(),resp.getRespMsg());
					}
				}
			}
			logger.info("占用处理结束");
		}else if(orderVO.getOrderTypeEnum() != null && OrderTypeEnum.ORDERTYPE_13.getCode() == orderVO.getOrderTypeEnum().getCode()){
			FrontSubmitOrderDTO dto=new FrontSubmitOrderDTO();
			dto.setContactName(orderVO.getReceiver());
			dto.setContactPhone(orderVO.getReceiverPhone());
			dto.setMemberCode(opMember.getCode());
			dto.setMemberName(opMember.getNickName());
			dto.setOrderCode(order.getCode());
			dto.setPoint(opSoPackages.get(0).getOpSoPackageSkus().get(0).getUnitPoint());
			dto.setPrice(opSoPackages.get(0).getOpSoPackageSkus().get(0).getUnitPriceAfterApt());
			dto.setReserveNum(opSoPackages.get(0).getOpSoPackageSkus().get(0).getQuantity());
			dto.setSkuCode(opSoPackages.get(0).getOpSoPackageSkus().get(0).getSkuCode());
			ServiceResp<Boolean> resp = frontBeastCourseService.addBeastCourseReserve(dto);
			if(resp == null || resp.getBean() == null || resp.isFailure() || !resp.getBean()){
				throw new ChannelException("CH4001", resp.getRespMsg());
			}
		}

		ServiceResp<List<SOccupyResultVO>> resp = null;
		if (occupyDTOList.size() > 0) {
			resp = sStockService.occupy(occupyDTOList);
			resp.checkError(SStockErrorCodeEnum.STOCK_NOT_ENOUGH, new RespCallback() {
				@Override
				public void call(String code, String msg, Map<String, Object> errorData) {
					StringBuilder sb = new StringBuilder();
					List<SNoStockItem> list = (List<SNoStockItem>) errorData.get("noStockList");
					sb.append("商品库存不足:");
					SNoStockItem item = null;
					for (int i = 0; i < list.size(); i++) {
						item = list.get(i);
						String name = mapName.get(item.getSkuCode());
						if (i > 0) {
							sb.append(",");
						}
						sb.append(item.getSkuCode() + " " + name);
					}
					throw new ChannelException("CH4001", sb.toString());
				}
			}).checkError(new RespCallback() {

				@Override
				public void call(String code, String msg, Map<String, Object> errorData) {
					throw new ChannelException(code, msg);
				}
			});
		}

		// 月花库存占用
		ServiceResp<List<SOccupyResultVO>> respFlower = null;
		if (sFlowerMonStockOccupyDTOList.size() > 0) {
			respFlower = sFlowerMonthlyService.occupy(sFlowerMonStockOccupyDTOList);
			respFlower.checkError(SStockErrorCodeEnum.STOCK_NOT_ENOUGH, new RespCallback() {
				@Override
				public void call(String code, String msg, Map<String, Object> errorData) {
					StringBuilder sb = new StringBuilder();
					List<SNoStockItem> list = (List<SNoStockItem>) errorData.get("noStockList");
					sb.append("商品库存不足:");
					SNoStockItem item = null;
					for (int i = 0; i < list.size(); i++) {
						item = list.get(i);
						String name = mapName.get(item.getSkuCode());
						if (i > 0) {
							sb.append(",");
						}
						sb.append(item.getSkuCode() + " " + name);
					}
					throw new ChannelException("CH4001", sb.toString());
				}
			}).checkError(new RespCallback() {
				@Override
				public void call(String code, String msg, Map<String, Object> errorData) {
					throw new ChannelException(code, msg);
				}
			});
		}

		// 限售逻辑处理，CHN1030渠道除外
		if(!"CHN1030".equals(orderVO.getChannelCode())){
			if(AccessWayEnum.PC.getCode().equals(accessWay.getCode())
					||AccessWayEnum.WAP.getCode().equals(accessWay.getCode())
					||AccessWayEnum.APP.getCode().equals(accessWay.getCode())
					||AccessWayEnum.APPLET.getCode().equals(accessWay.getCode())){
				if (orderVO.getRedisOpLimitSkuVOMaps() != null && orderVO.getRedisOpLimitSkuVOMaps().size() > 0) {
					for (OpLimitSkuVO opLimitSkuVO : orderVO.getRedisOpLimitSkuVOMaps().values()) {
						Integer quantity = (Integer) redisClient.getCache(opLimitSkuVO.getRedisKey());
						if (quantity != null) {
							opLimitSkuVO.setSellQuantity(opLimitSkuVO.getQuantity() + quantity);
						} else {
							opLimitSkuVO.setSellQuantity(opLimitSkuVO.getQuantity());
						}
						if (opLimitSkuVO.getSellQuantity() > opLimitSkuVO.getTotalQuantity()) {
							String name = mapName.get(opLimitSkuVO.getSkuCode());
							throw new ChannelException("CH4001", opLimitSkuVO.getName() + "的" + name + "库存不足！");
						}
					}
				}
			}
		}
		

		if (CollectionUtils.isNotEmpty(orderVO.getPanicVos())) {
			logger.info("incrPanicBuyAmount start:{}", orderVO.getPanicVos().toString());
			ServiceResp<Boolean> resp2 = campaignLimitService.incrPanicBuyAmount(orderVO.getPanicVos(), Long.valueOf(order.getCodeSeed()));
			if (resp2.isFailure()) {
				logger.error(resp2.getRespMsg());
				throw new ChannelException("CH4001", resp2.getRespMsg());
			}
		}

		if (CollectionUtils.isNotEmpty(orderVO.getPriceDiscountVos())) {
			logger.info("incrPriceDiscountBuyAmount start:{}", orderVO.getPriceDiscountVos().toString());
			ServiceResp<Boolean> serviceResp = campaignLimitService.incrPriceDiscountBuyAmount(orderVO.getPriceDiscountVos(), Long.valueOf(order.getCodeSeed()));
			if (serviceResp.isFailure()) {
				logger.error(serviceResp.getRespMsg());
				throw new ChannelException("CH4001", serviceResp.getRespMsg());
			}
		}

		if (CollectionUtils.isNotEmpty(orderVO.getVos())) {
			logger.info("incrCspAmount start{}", orderVO.getVos());
			ServiceResp<Boolean> resp2 = campaignLimitService.incrCspAmount(orderVO.getVos(), Long.valueOf(order.getCodeSeed()));
			if (resp2.isFailure()) {
				logger.error(resp2.getRespMsg());
				throw new ChannelException("CH4001", resp2.getRespMsg());
			}
		}
		// 生日礼遇、活动、礼遇卡标记
		if (orderVO.isBirthFlowerUse() || orderVO.getActivityId() != null || StringUtils.isNotBlank(orderVO.getVipCardNo())) {
			opSalesOrderInne.setUseBirthFlower("1");
			opSalesOrderInne.setActivityId(String.valueOf(orderVO.getActivityId()));
			opSalesOrderInne.setVipCardNo(orderVO.getVipCardNo());// 记录礼遇卡的卡号
		}
		if (StringUtils.isNotBlank(orderVO.getTbsClient()) || StringUtils.isNotBlank(orderVO.getTbsUSource()) || StringUtils.isNotBlank(orderVO.getPlatForm())) {
			opSalesOrderInne.setTbsClient(orderVO.getTbsClient());
			opSalesOrderInne.setTbsUsource(orderVO.getTbsUSource());
			opSalesOrderInne.setPlatform(orderVO.getPlatForm());
		}
		try {
			insertOrder(order, opSoPackages, orderVO, mapPackSkuId, allotCodeList, giftCardConsumeDTO, opSalesOrderInne, commEntityOpRcd, opMember, skuInnerMap);
		} catch (Exception e) {
			if (CollectionUtils.isNotEmpty(orderVO.getPanicVos())) {
				try {
					campaignLimitService.decrPanicBuyAmount(orderVO.getPanicVos(), Long.valueOf(order.getCodeSeed()));
				} catch (Exception el) {
					el.printStackTrace();
					throw new OperationException("OP0004", "取消订单返还抢购库存失败,codeSeed:" + Long.valueOf(order.getCodeSeed()));
				}
			}

			if (CollectionUtils.isNotEmpty(orderVO.getPriceDiscountVos())) {
				ServiceResp<Boolean> serviceResp = campaignLimitService.decrPriceDiscountBuyAmount(orderVO.getPriceDiscountVos(), Long.valueOf(order.getCodeSeed()));
				if (serviceResp.isFailure()) {
					logger.error(serviceResp.getRespMsg());
					throw new ChannelException("CH4001", serviceResp.getRespMsg());
				}
			}
			//根据订单号取消课程预约
			if (orderVO.getOrderTypeEnum() != null && OrderTypeEnum.ORDERTYPE_13.getCode() == orderVO.getOrderTypeEnum().getCode()) {
				ServiceResp<Boolean> respCancel = frontBeastCourseService.cancelBeastCourseReserveByOrderCode(order.getCode());
				if(respCancel == null || respCancel.getBean() == null || respCancel.isFailure() || !respCancel.getBean()){
					throw new ChannelException("CH4001", respCancel != null ? respCancel.getRespMsg() : null);
				}
			}
			logger.error("insertOrder error:" + e);
			throw new ChannelException("CH2001", e.getMessage());
		}

		if (CollectionUtils.isNotEmpty(customizeInvList)) {
			for (WhPackageInvVO wio : customizeInvList) {
				wio.setPakcageSkuId(mapPackSkuId.get(wio.getPackageSkuCode()));
			}
			// 回填配方商品的包裹商品ID
			orderVO.setCustomizeInvList(customizeInvList);
		}

		// 权益处理
		if (interestIdList.size() > 0 && !"CHN2046".equals(orderVO.getChannelCode())) {
			try {
				Integer memberId = Integer.valueOf(orderVO.getMemberId().toString());
				iInterestGoodsService.cash(memberId, interestIdList);
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw new ChannelException("CH4001", "权益商品库存不足");
			}
		}

		// 权益处理
		logger.info(" 如果有权益时，通知权益服务InterestsId:" + orderVO.getInterestsId());
		if (StringUtils.isNotBlank(orderVO.getInterestsId())) {
			InterestFreeCashVO interestFreeCashVO = new InterestFreeCashVO();
			interestFreeCashVO.setAccessWay(accessWay);
			interestFreeCashVO.setMemberId(Integer.valueOf(orderVO.getMemberId().toString()));
			interestFreeCashVO.setProvideId(Integer.valueOf(orderVO.getInterestsId()));
			interestFreeCashVO.setStoreChannel(orderVO.getChannelCode());
			logger.info("调用 权服务cashInterestFree前");
			ServiceResp<Boolean> resp2 = interestFreeService.cashInterestFree(interestFreeCashVO);
			logger.info("调用 权服务cashInterestFree后" + resp2.getBean());
		}

		if (monthFlowerFirstGift && opMember != null) {
			// 更新领取首赠接口
			opFlowerDeliveryService.updateGetGiftsStatusByMemberId(opMember.getId(), 1);
		}
		// Step last
		OpSalesOrderResponseVO responeVO = new OpSalesOrderResponseVO();
		responeVO.setOrderCode(order.getCode());
		responeVO.setAmount(order.getNeedToPayAmount());
		responeVO.setId(order.getId());
		return responeVO;
	}
	
	@Transactional
	public void insertOrder(OpSalesOrder order, List<OpSoPackage> opSoPackages, OpSalesOrderVO orderVO,
							Map<String, Long> mapPackSkuId, List<String> allotCodeList, GiftCardConsumeDTO giftCardConsumeDTO,
							OpSalesOrderInner opSalesOrderInne,CommEntityOpRcd commEntityOpRcd,MemberVO opMember,Map<String,OpSoPackageSkuInner> skuInnerMap
	) {
		try {
			opSalesOrderMapper.insertSelective(order);

			if(13 == order.getSalesOrderType()&& StringUtils.isNotBlank(order.getThirdpartyOrderCode())){
				OpSoThirdpartyOrderInfo record = new OpSoThirdpartyOrderInfo();
				record.setOrderType(1);
				record.setPayTime(order.getPayTime());
				record.setSalesOrderId(order.getId());
				record.setThirdpartyOrderCode(order.getThirdpartyOrderCode());
				opSoThirdpartyOrderInfoMapper.insert(record);
			}
			if(CollectionUtils.isNotEmpty(orderVO.getOpSalesOrderGiftCardVOs())) {
				OpSalesOrderGiftCard card = null;
				for (OpSalesOrderGiftCardVO opSalesOrderGiftCardVO : orderVO.getOpSalesOrderGiftCardVOs()) {
					card = new OpSalesOrderGiftCard();
					card.setGiftCardNo(opSalesOrderGiftCardVO.getGiftCardNo());
					card.setGiftCardValue(opSalesOrderGiftCardVO.getGiftCardValue().multiply(BigDecimal.valueOf(100)));
					card.setCreateTime(new Date());
					card.setSalesOrderId(order.getId().intValue());
					card.setStatus(0);
					opSalesOrderGiftCardMapper.insertSelective(card);
				}
				if(giftCardConsumeDTO!=null){
					giftCardConsumeDTO.setBusinessNo(order.getCode());
					ServiceResp<Boolean> resp = giftCardService.consumeCard(giftCardConsumeDTO);
					if (resp.isFailure() || resp.getBean() == null || !resp.getBean()) {
						throw new ChannelException("500", resp.getRespMsg());
					}
				}
			}
			for (OpSoPackage spk : opSoPackages) {
				spk.setSalesOrderId(order.getId());
				opSoPackageMapper.insertSelective(spk);

				if(spk.getOpSoPackageDeliveryInfo()!=null && StringUtils.isNotBlank(spk.getOpSoPackageDeliveryInfo().getAddress())) {
					spk.getOpSoPackageDeliveryInfo().setPackageId(spk.getId());
					opSoPackageDeliveryInfoMapper.insertSelective(spk.getOpSoPackageDeliveryInfo());
				}else if (spk.getExpectReceiveDate() != null) {
					OpSoPackageDeliveryInfo info = new OpSoPackageDeliveryInfo();
					info.setPackageId(spk.getId());
					info.setAddress("设置默认地址");
					info.setExpressType(1);
					opSoPackageDeliveryInfoMapper.insertSelective(info);
					spk.setDeliveryType(1);
					opSoPackageMapper.updateByPrimaryKeySelective(spk);
				}

				for (OpSoPackageSku ps : spk.getOpSoPackageSkus()) {
					ps.setSalesOrderId(order.getId());
					ps.setPackageId(spk.getId());
					opSoPackageSkuMapper.insertSelective(ps);

					mapPackSkuId.put(ps.getCode(), ps.getId()); // sku code -> package sku id

					if (CollectionUtils.isNotEmpty(ps.getOpSoPackageSkuCustomizes())) {
						for (OpSoPackageSkuCustomize cst : ps.getOpSoPackageSkuCustomizes()) {
							cst.setPackageSkuId(ps.getId());
							opSoPackageSkuCustomizeMapper.insertSelective(cst);
						}
					}
					if(skuInnerMap!=null) {
						OpSoPackageSkuInner skuInner=skuInnerMap.get(ps.getCode());
						if(skuInner!=null){
							skuInner.setPackageSkuId(ps.getId());
							opSoPackageSkuInnerMapper.insertSelective(skuInner);
						}
					}
				}
				if(CollectionUtils.isNotEmpty(spk.getOpSoPackageCards())) {
					for (OpSoPackageCard card : spk.getOpSoPackageCards()) {
						card.setSalesOrderId(order.getId());
						card.setPackageId(spk.getId());
						opSoPackageCardMapper.insertSelective(card);
					}
				}
			}

			if (CollectionUtils.isNotEmpty(allotCodeList)) {
				for (String allotCode : allotCodeList) {
					OpSalesOrderAllot orderAllot = new OpSalesOrderAllot();
					orderAllot.setAllotCode(allotCode);
					orderAllot.setCreateTime(new Date());
					orderAllot.setSalesOrderCode(order.getCode());
					opSalesOrderAllotMapper.insert(orderAllot);
				}
			}
			
			//如果使用了生日折扣 则修改会员生日使用年份
			if(orderVO.isUseBdayDiscount() && order.getBirthdayDiscountAmount()!=null && order.getBirthdayDiscountAmount().doubleValue()>0){
				if(opMember.getBirthday()==null){
					Calendar cd = Calendar.getInstance();
					opMember.setBirthdayDiscountYear(cd.get(Calendar.YEAR));
				}else{
					Integer birthdayDiscountYear=getBirthdayDiscountYear(opMember);
					opMember.setBirthdayDiscountYear(birthdayDiscountYear);

				}
				memberService.modifyMember(opMember);
			}
			
			if( opSalesOrderInne != null){
				opSalesOrderInne.setSalesOrderId(order.getId().intValue());
				opSalesOrderInnerMapper.insertSelective(opSalesOrderInne);
			}
			
			if(commEntityOpRcd!=null){
				commEntityOpRcd.setEntityId(String.valueOf(order.getId()));
				CommEntityOpRcd rcdVO=(CommEntityOpRcd) com.ixdeto.common.utils.BeanUtil.buildFrom(commEntityOpRcd, CommEntityOpRcd.class);
				commEntityOperationRcdService.insertRcd(rcdVO);
			}
			
			if(orderVO.isBirthFlowerUse()){
				memberService.useBirthdayFlower(orderVO.getMemberId());
			}

			if(orderVO!=null && orderVO.getCpsInfo()!=null){
				if(StringUtils.isNotBlank(orderVO.getCpsInfo().getCpsChannelName())) {
					String cpsChannelCode = opCpsChannelService.getCodeByAlisaCode(orderVO.getCpsInfo().getCpsChannelName());
					if(StringUtils.isNotBlank(cpsChannelCode)) {
						Boolean f = opCpsOrderService.saveCpsOrder(order,orderVO.getCpsInfo(),cpsChannelCode);
						logger.info("======保存 订单第三方信息 接口 f={}",f);
					}else{
						logger.info("====没有第三方 渠道code");
					}
				}
			}

			logger.info("保存组合商品信息数量 order={}",orderVO.getSalesOrderCombinations());
			if(CollectionUtils.isNotEmpty(orderVO.getSalesOrderCombinations())) {
				for(OpSalesOrderCombination opSalesOrderCombination : orderVO.getSalesOrderCombinations()){
					opSalesOrderCombination.setSalesOrderId(order.getId());
				}
				int count = opSalesOrderCombinationMapper.batchInsert(orderVO.getSalesOrderCombinations());
				logger.info("======保存组合商品信息数量  count={}",count);
			}
			logger.info("保存组合商品信息数量 end");
			
			if(orderVO.getCrossBorderFlag()!= null&& orderVO.getCrossBorderFlag()!= 0 && orderVO.getOpIdCardVO()!=null){
				logger.info("插入订单身份证息");
				OpSalesOrderIdentity opSalesOrderIdentity =setOpIdCard(orderVO.getOpIdCardVO());
				opSalesOrderIdentity.setSalesOrderId(order.getId());
				Integer count = opSalesOrderIdentityMapper.insert(opSalesOrderIdentity);
				if(count<=0)logger.info("订单身份证息,插入数据库操作失败");
			}
			if(order.getNeedInvoice()==1){
				OpSoInvoiceInfo1 opSoInvoiceInfo =getOpSoInvoiceInfoBySale(orderVO.getSoInvoiceInfoVO());
				if(opSoInvoiceInfo!=null){
					logger.info("插入发票");
					opSoInvoiceInfo.setSalesOrderId(order.getId());
					opSoInvoiceInfo.setInvoiceAmount(order.getNeedToPayAmount());
					Integer countSo = opSoInvoiceInfoMapper.insertSelective(opSoInvoiceInfo);
					if(countSo<=0){
						logger.info("插入发票失败 数据库操作失败");
					}
				}else{
					logger.info("没有插入发票  === 发票类为空 !");
				}
			}
			//保存限购商品销量到缓存
			if (orderVO.getRedisOpLimitSkuVOMaps() != null && orderVO.getRedisOpLimitSkuVOMaps().size() > 0) {
				for (OpLimitSkuVO opLimitSkuVO : orderVO.getRedisOpLimitSkuVOMaps().values()) {
					redisClient.putCache(opLimitSkuVO.getRedisKey(), opLimitSkuVO.getSellQuantity());
				}
			}

		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}

	/**
	 * 获取公司销售单code
	 * @param channelCode
	 * @param salesOrderType
	 * @return
	 */
	@Override
	public String createSalesOrderCode(String channelCode,Integer salesOrderType) {
		String orderCode = "";
		OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
		opSalesOrderId.setCreateTime(new Date());
		Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
		if(orderInsertResult == 0) throw new ChannelException("CH2003", "订单Id生成有误。");
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("salesOrderType", salesOrderType);
		params.put("channelCode", channelCode);
		params.put("id", opSalesOrderId.getId());
		if("test".equals(env)){
			orderCode = CodeGenerator.getInstance().generate("OP_ST", params);
		} else if("pre".equals(env)) {
			orderCode = CodeGenerator.getInstance().generate("OP_SP", params);
		} else {
			orderCode = CodeGenerator.getInstance().generate("OP_SO", params);
		}
		return orderCode;
	}
	
	@Override
	public List<String> findWaitSplitSalesOrderCode() {
		return opSalesOrderMapper.findWaitSplitSalesOrderCode();
	}

    @Override
    public boolean updateGrouponOrderStatus(Map<String,List<String>> groupMap, Boolean isSuccess){
    	 logger.info("updateGrouponOrderStatus:start");
    	 boolean releaseUnpaidGroupBuyOccupation = false;
    	 for(String groupBuyId:groupMap.keySet()){
    		 List<String> orderCodes=groupMap.get(groupBuyId);
    		 releaseUnpaidGroupBuyOccupation = false;
    		 List<SStockReleaseDTO> releaseList=new ArrayList<SStockReleaseDTO>();
    		 for(String orderCode:orderCodes){
    			 OpSalesOrder salesOrder = getOrderByCode(orderCode);
     	        if (salesOrder == null) {
     	            logger.info("updateGrouponOrderStatus:订单不存在，orderCode="+orderCode);
     	            continue;
     	        }
     	       if(isSuccess){
     	    	 	//拼团成功，修改订单状态
     	        	
     	 			logger.info("updateGrouponOrderStatus:拼团成功，修改订单状态");
	     	    	 if((new Integer(9)).equals(salesOrder.getSalesOrderStatus().intValue())){
	     	    		salesOrder.setSalesOrderStatus(10);
	     	 			salesOrder.setRemark("拼团成功，系统取消挂起");
	     	    		int count = opSalesOrderMapper.updateByPrimaryKeySelective(salesOrder);
	    	 			if(count!=1){
	    	 				logger.info("updateGrouponOrderStatus:订单更新失败，count="+count);
	    	 				continue;
	    	 			}else{
	    	 				CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
	    	 				commEntityOpRcd.setEntityName("OpSalesOrder");
	    	 				commEntityOpRcd.setOperationDesc("拼团成功，系统取消挂起");
	    	 				commEntityOpRcd.setOperationTime(new Date());
	    	 				commEntityOpRcd.setOperationType(1);
	    	 				commEntityOpRcd.setOperatorId(1L);
	    	 				commEntityOpRcd.setOperatorName("system");
	    	 				commEntityOpRcd.setEntityId(String.valueOf(salesOrder.getId()));
	    	 				commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	    	 			}
	     	    	 }
     	       	}else{
     	      	   	logger.info("updateGrouponOrderStatus:拼团失败，开始生成退款单,orderCode:"+orderCode);
     	      	   	try {
     	       	   	   if((new Integer(0)).equals(salesOrder.getSalesOrderStatus().intValue())){
     	       	   		 releaseUnpaidGroupBuyOccupation = true;
     	       	   	   }else{
	     	       		   OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
	     	   				opReturnRequestVO.setSalesOrderId(salesOrder.getId());
	     	   				opReturnRequestVO.setRefundType(salesOrder.getPaymentType());
	     	   				opReturnRequestVO.setRefundAmount(salesOrder.getNeedToPayAmount());
	     	   				opReturnRequestVO.setRefundReason("拼团失败！");
	     	   				opReturnRequestVO.setAutoRefund(true);
	     	   				opReturnRequestVO.setNeedReleaseStock(false);
	     	   				
	     	   			Boolean bool = opSalesOrderInnerService.cancelSalesOrderWithPay(opReturnRequestVO.getSalesOrderId(),opReturnRequestVO.getRefundReason(), opReturnRequestVO.getOperatorId() == null ? 0L:opReturnRequestVO.getOperatorId().longValue(),opReturnRequestVO.getOperatorName());
	     	   			if (bool) {
	     	   				logger.info("updateGrouponOrderStatus:拼团退款成功,orderCode:"+orderCode);
	     	   				//拼团失败，修改订单状态
	     	   				salesOrder.setSalesOrderStatus(0);
	     	   	 			salesOrder.setRemark("拼团失败，系统取消挂起");
	     	    	    	int count = opSalesOrderMapper.updateByPrimaryKeySelective(salesOrder);
	     	    	 		if(count!=1){
	     	    	 			logger.info("updateGrouponOrderStatus:订单更新失败，count="+count);
	     	    	 			continue;
	     	    	 		}else{
	     	    	 			CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
	     	    	 			commEntityOpRcd.setEntityName("OpSalesOrder");
	     	    	 			commEntityOpRcd.setOperationDesc("拼团失败，系统取消挂起");
	     	    	 			commEntityOpRcd.setOperationTime(new Date());
	     	    	 			commEntityOpRcd.setOperationType(1);
	     	    	 			commEntityOpRcd.setOperatorId(1L);
	     	    	 			commEntityOpRcd.setOperatorName("system");
	     	    	 			commEntityOpRcd.setEntityId(String.valueOf(salesOrder.getId()));
	     	    	 			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	     	    	 		}
	     	   			}else{
	     	   				logger.info("updateGrouponOrderStatus:拼团退款失败orderCode:"+orderCode);
	     	   			}
     	       	   	   }
	 	   			} catch (Exception e) {
	 	   				logger.info("updateGrouponOrderStatus:拼团失败，订单处理异常,orderCode:"+orderCode+",errorMessage======"+e.getMessage());
	 	   			}
     	      	   	
     	       		//订单明细
			   		List<OpSoPackageSku> skus = opSoPackageSkuMapper
							.findSkuByOrderId(salesOrder.getId(), null);
					for (OpSoPackageSku sku : skus) {
						Integer presaleStatus=sku.getPresaleStatus();
						 SStockReleaseDTO stockReleaseDTO=new SStockReleaseDTO();
			             if(sku.getCancleQuantity() == null){
			            	 sku.setCancleQuantity(0);
			             }
			             if(NullUtil.isNotNull(presaleStatus)){
			          		   if(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT)||presaleStatus.intValue()==-1){
			            			SPresaleReleaseDTO presaleReleaseDTO=new SPresaleReleaseDTO();
			            			presaleReleaseDTO.setPresaleReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
			            			presaleReleaseDTO.setPreparedReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
			            			presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
			            			presaleReleaseDTO.setReferenceCode(sku.getCode());
			            			presaleReleaseDTO.setPresaleSkuCode(sku.getSkuCode());
			            			presaleReleaseDTO.setPreparedSkuCode(sku.getSkuCode());
			            			presaleReleaseDTO.setPresaleId(sku.getPresaleId());
			            			presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
			            			presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(WhInvOccupyVO.TYPE_SALES_OUT));
			            			releaseList.add(presaleReleaseDTO);
			            		}else{
			            			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(WhInvOccupyVO.TYPE_SALES_OUT));
					                stockReleaseDTO.setReferenceCode(sku.getCode());
					                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
					                stockReleaseDTO.setPreparedReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
					                stockReleaseDTO.setPreparedSkuCode(sku.getSkuCode());
					                if(StringUtils.isNotBlank(sku.getInterestsId()) && sku.getSourceId() == CartPackSource.BENEFIT.id.intValue()){
					                	stockReleaseDTO.setBackToPrepared(true);
					                }
				                    releaseList.add(stockReleaseDTO);
			            		}
			           		}else{
			           			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(WhInvOccupyVO.TYPE_SALES_OUT));
				                stockReleaseDTO.setReferenceCode(sku.getCode());
				                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
				                stockReleaseDTO.setPreparedReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
				                stockReleaseDTO.setPreparedSkuCode(sku.getSkuCode());
			                    releaseList.add(stockReleaseDTO);
			           		} 
			  		}
     	       	}
    		 }
    		 if(releaseList.size()>0) {
    			logger.info(releaseUnpaidGroupBuyOccupation+"=======updateGrouponOrderStatus:拼团失败订单需要释放占用,groupBuyId:"+groupBuyId);
    			logger.info("updateGrouponOrderStatus:拼团失败订单需要释放占用,releaseList:"+releaseList.toString());
				//释放预约库存
				 if(releaseUnpaidGroupBuyOccupation){
					logger.info("sGroupbuyStockService.releaseUnpaidGroupBuyOccupation:"+groupBuyId);
					try {
						ServiceResp<Boolean> resp = sGroupbuyStockService.releaseUnpaidGroupBuyOccupation(groupBuyId);
						if (resp.isFailure() || resp.getBean() == null || (!resp.getBean().booleanValue()) ) {
							logger.info("releaseUnpaidGroupBuyOccupation:拼团失败订单占用释放失败,原因："+resp.getRespMsg());
						} else {
							logger.info("releaseUnpaidGroupBuyOccupation:拼团失败订单占用释放成功");
						}
					} catch (Exception e) {
						logger.info("releaseUnpaidGroupBuyOccupation:拼团失败订单释放占用异常");
					}
				}else{
					try {
						logger.info("sGroupbuyStockService.cancelGroupBuyOccupation:"+groupBuyId);
						ServiceResp<Boolean> resp = sGroupbuyStockService.cancelGroupBuyOccupation(groupBuyId,releaseList);
						if (resp.isFailure() || resp.getBean() == null || (!resp.getBean().booleanValue()) ) {
							logger.info("updateGrouponOrderStatus:拼团失败订单占用释放失败,原因："+resp.getRespMsg());
						} else {
							logger.info("updateGrouponOrderStatus:拼团失败订单占用释放成功");
						}
					} catch (Exception e){
						logger.info("updateGrouponOrderStatus:拼团失败订单释放占用异常,releaseList:"+releaseList.toString());
					} 
				}
    		 }
    	 }
    	 return true;
    }
    
    @Override
    public boolean inserOpSoPayLog(OpSoPayLog log) {       
       opSoPayLogMapper.insert(log);
       return true ;
    }
    
    private int getBirthdayDiscountYear(MemberVO member){
    	Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();
		Integer year = cal.get(Calendar.YEAR);
		Integer useYear = year;
		try {
			 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
			 SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 
			 Date startDate = simpleDateFormat2.parse(year+"-"+simpleDateFormat.format(member.getBirthday()) + " 00:00:00");
			 Date endDate = simpleDateFormat2.parse(year+"-"+simpleDateFormat.format(member.getBirthday()) + " 23:59:59");
			 switch (member.getMemberLevel()) {
				 case 1:
				 case 2:
				 case 3:
					 cal.setTime(endDate);
					 cal.add(Calendar.DAY_OF_MONTH, 6);
					 endDate = cal.getTime();
					 // 生日在12-25之后且当前未过12-25时，按上一年计算
					 Date beyondDate = simpleDateFormat2.parse(year+"-12-25 23:59:59");
					 if (startDate.after(beyondDate) && now.before(beyondDate)) {
						 useYear--;
					 }
					 
					 break;
				 default:
					 break;
			 }
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return useYear;
    }

	@Override
	@Transactional
	public int insertOpSoPackageReceiptBySelective(OpSoPackageReceipt opSoPackageReceipt) {
		
		return opSoPackageReceiptMapper.insertSelective(opSoPackageReceipt);
	}

	@Override
	@Transactional
	public int updateOpSoPackageReceiptByPrimaryKey(OpSoPackageReceipt opSoPackageReceipt) {
		return opSoPackageReceiptMapper.updateByPrimaryKey(opSoPackageReceipt);
	}

	@Override
	@Transactional
	public boolean updatePackageByCond(OpSoPackage opSoPackage) {
		return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage) == 0 ? false : true;
	}
	
	@Override
	@Transactional
	public boolean updatePcakageProssStatus(Integer packageId,String prossStatus) {
		OpWsPackageProssStatus record = new OpWsPackageProssStatus();
		record.setProcessedStatus(prossStatus);
		OpWsPackageProssStatusExample example = new OpWsPackageProssStatusExample();
		example.createCriteria().andPackageIdEqualTo(packageId);
		return opWsPackageProssStatusMapper.updateByExampleSelective(record, example) > 0;
	}

	@Override
	@Transactional
	public boolean insertPcakageProssStatus(Integer packageId, String prossStatus) {
		OpWsPackageProssStatus record = new OpWsPackageProssStatus();
		record.setPackageId(packageId);
		record.setProcessedStatus(prossStatus);
		return opWsPackageProssStatusMapper.insertSelective(record) > 0;
	}
}
