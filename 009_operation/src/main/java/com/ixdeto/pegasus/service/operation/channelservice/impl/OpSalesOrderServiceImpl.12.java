package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.RespCallback;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.course.dto.FrontSubmitOrderDTO;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpLimitSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderGiftCardVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuCustomizeVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.vo.InterestFreeCashVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.stock.dto.SFlowerMonStockOccupyDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.exception.SNoStockItem;
import com.ixdeto.stock.service.SFlowerMonthlyService;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhPackageInvVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

	private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private ChannelQueryService channelQueryService;

	@Autowired
	private InterestFreeService interestFreeService;

	@Autowired
	private IInterestGoodsService iInterestGoodsService;

	@Autowired
	private OpSalesOrderIdMapper opSalesOrderIdMapper;

	@Autowired
	private SStockService sStockService;

	@Autowired
	private CampaignLimitService campaignLimitService;

	@Autowired
	private RedisClient redisClient;

	@Autowired
	private GiftCardService giftCardService;

	@Autowired
	private SFlowerMonthlyService sFlowerMonthlyService;

	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;

	@Autowired
	private SGroupbuyStockService sGroupbuyStockService;

	@Autowired
	private FrontBeastCourseService frontBeastCourseService;

	@Autowired
	private SWhInfoService sWhInfoService;

	@Autowired
	private SWhAllotService sWhAllotService;

	@Value("${env}")
	private String env;

	/**
	 * Builds a sales order and its packages from the VO. It checks the amounts against the
	 * client's pay figure, spreads the order-level amounts over the lines, reserves stock and
	 * campaign quotas, and then persists everything. The transaction covers only local writes.
	 */
	@Override
	@Transactional
	public OpSalesOrderResponseVO editOrder(OpSalesOrderVO orderVO, AccessWayEnum accessWay) throws ChannelException {
		CommEntityOpRcdVO commEntityOpRcd = null;
		// 礼品卡校验
		GiftCardConsumeDTO giftCardConsumeDTO = null;
		// Gift cards are validated before any other work, and a failed check aborts the order.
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
		// An order must have at least one package.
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
		// Null head points are written back to the VO as zero because they are read again further
		// down.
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
		// A negative goods total is rejected before any discount is applied.
		if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
			throw new ChannelException("CH2001", "订单金额不能小于0");
		}
		BigDecimal lineDiscount = getLineDiscount(opSoPackageVOs);
		logger.info("订单  行折扣 lineDisCount={}", lineDiscount);
		order.setDiscountOnLine(lineDiscount);
		logger.info("折扣价格  order.getDiscountOnHead={}", order.getDiscountOnHead());
		// Total after discount = goods total − line discount − head discount. Example: 200.00 −
		// 20.00 − 10.00 = 170.00.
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
					// The coupon is folded into the head discount, which is capped at the total
					// after discount. The recorded coupon deduction is capped at what was still
					// payable. The payable amount is then floored at zero.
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
			// The grand total takes the service, customization, carriage and limit fees. The
			// cross-border fee further down is added only to the payable amount, not to the total.
			totalAmount = totalAmount.add(order.getServiceFeeAmount());
		} else {
			order.setServiceFeeAmount(BigDecimal.ZERO);
		}
		// 定制费用项目
		if (order.getCustomizationAmount() != null && order.getCustomizationAmount().doubleValue() > 0) {
			// The customization discount is subtracted from what is payable and is also counted as
			// part of the line discount.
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
		// The server-side figure is only a check. If it differs from the client's actual pay fee
		// by more than 1, the order is rejected. Otherwise the client's value is kept. Example:
		// computed 99.50 against a client figure of 100.40 differs by 0.90, so 100.40 is stored.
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
			// A resubmitted order keeps its code. The characters from index 8 onward must form a
			// number, which becomes the code seed; leading zeros are dropped by the Long
			// round-trip. A code shorter than 8 characters or with a non-numeric tail throws here.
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
			// A fresh row in the order-id table supplies the numeric seed. The id read next is
			// expected to have been filled in by this insert, and a zero row count aborts the
			// order.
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
			// The code template is picked by the env property: "test" and "pre" have their own
			// templates, and any other value uses OP_SO.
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
				// Only non-gift lines with a unit price above zero form the sharing base. Gift
				// lines, zero-price lines and lines whose gift flag is null get no share of the
				// head discount, gift card, points or fees. The base is the sum of unit price
				// after discount times quantity.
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
			// When nothing is left to pay and carriage is positive, the gift card is taken to have
			// covered the carriage. That part is removed before the card is spread over the goods.
			// Example: card 110.00 and carriage 10.00 leaves 100.00 to spread.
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
			// The cross-border fee is spread together with the service fee, but only when the
			// order is flagged cross-border (1) and the fee is positive.
			if (order.getCrossBorderFlag() != null && order.getCrossBorderFlag() == 1 && order.getCrossBorderFee() > 0) {
				serviceFee = serviceFee.add(new BigDecimal(order.getCrossBorderFee()));
			}
			for (int i = 0; i < needShares.size(); i++) {
				OpSoPackageSkuVO svo = needShares.get(i);
				// 单个商品折后总价
				BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity()));
				// The last sharing line takes whatever is left of each header amount rather than
				// its own proportion, so the shares always add up exactly to the header total.
				// Example: a head discount of 10.00 over three equal lines gives 3.33, 3.33 and a
				// final 3.34.
				if (i == needShares.size() - 1) {
					svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
					svo.setShareGiftCard(giftCardAmount.subtract(subAptGiftCardAmountTotal));
					svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
					svo.setShareServiceFee(serviceFee.subtract(subAptServiceFeeAmountTotal));
					svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
				} else {
					// The int argument 4 to divide is the rounding mode
					// (BigDecimal.ROUND_HALF_UP), not a scale. The quotient keeps the scale of the
					// product and is then rounded half-up to cents. Example: 30.00 × 10.00 / 90.00
					// = 3.3333, which becomes 3.33.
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

			// The planned delivery date defaults to the day before the expected receive date.
			// Offline orders are always reset to that day. Other orders are reset only when the
			// planned date is earlier than the expected date. Example: expected on the 10th and
			// planned on the 8th becomes the 9th.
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
				// The package code is built from the order code and a 1-based package index. If
				// building it fails, the code is left empty and the index still advances.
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
				// The line code is built from the package code and a 1-based index inside the
				// package. Stock occupation, the line-inner map and the id back-fill are all keyed
				// by this code.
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
				// The member's effective level is the startup level when that is higher. At VIP4
				// the whole customization price of a line is given back as an extra unit discount.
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

				// The customization price is added once to the unit price after discount. It is
				// also added once to the line total, not multiplied by quantity.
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
				// Every per-unit share is the line share divided by quantity and rounded half-up
				// to cents. A quantity of zero would throw ArithmeticException.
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
				// The line-inner record is keyed by line code and carries the discount type as its
				// limit type.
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
						// The line has no database id yet at this point. The ids for recipe
						// inventory are filled in after insertOrder from the map keyed by line
						// code.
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
				
				// For group-buy orders the occupy DTO's reference code is overwritten on each line
				// and ends as the last line's code. Type-13 course orders reserve no stock. Every
				// other order picks one occupation path per line, in the order listed below.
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
						// The prepared reference "campaign_sku" names the stock held earlier for
						// this benefit, which is converted into a sales occupation.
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
		// A failure to create the warehouse allotment records aborts the order. The returned codes
		// are passed on to insertOrder.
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
					// A group-buy failure whose code matches the prefixed stock-shortage code gets
					// a friendlier message. Any other code is passed through unchanged.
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
			// A course reservation uses only the first line of the first package and requires a
			// member, because opMember is dereferenced.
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
			// Stock shortages become a message that lists SKU codes with names taken from mapName.
			// Any other error code is rethrown as it came.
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
						throw new ChannelException("CH4001", sb.toString());
					}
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
						throw new ChannelException("CH4001", sb.toString());
					}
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
			// Campaign counters are keyed by the code seed, so the same seed is used when
			// releasing them below.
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
		// If insertOrder fails, the panic-buy and price-discount counters are released and any
		// course reservation is cancelled before the error is rethrown. The package-line id map
		// passed in here is read below.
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
		// The interest-free cash result is only logged and does not fail the order.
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

		// The first-gift status is updated only when a month-flower first-gift line was seen and
		// the order has a member.
		if (monthFlowerFirstGift && opMember != null) {
			// 更新领取首赠接口
			opFlowerDeliveryService.updateGetGiftsStatusByMemberId(opMember.getId(), 1);
		}
		// Step last
		OpSalesOrderResponseVO responeVO = new OpSalesOrderResponseVO();
		responeVO.setOrderCode(order.getCode());
		// The amount returned is the client's actual pay fee, which was accepted above.
		responeVO.setAmount(order.getNeedToPayAmount());
		responeVO.setId(order.getId());
		return responeVO;
	}
}
