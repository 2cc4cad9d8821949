package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoInvoiceInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.constant.PegasusConstants;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhPackageInvVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Channel-side order service that turns incoming third-party orders into stored sales orders with
 * packages, skus and stock occupation.
 */
@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

    private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpSoInvoiceInfoMapper opSoInvoiceInfoMapper;
    @Autowired
    private OpSalesOrderAllotMapper opSalesOrderAllotMapper;
    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;

    @Autowired
    private SStockService sStockService;
    @Autowired
    private CommOrderAdapterService commOrderAdapterService;

    @Autowired
    private OpSoPackageService opSoPackageService;

    @Autowired
    private WhStockService whStockService;

    @Autowired
    private SWhAllotService sWhAllotService;

    @Autowired
    private TmallMemberService tmallMemberService;

    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    @Value("${env}")
    private String env;


    /**
     * Creates a sales order from a third-party channel in one transaction. It stores the order,
     * then its code, invoice and identity data. Head-level amounts are shared across paid lines
     * before packages, cards, delivery info and skus are written. Finally it occupies stock, ships
     * virtual packages and records the pay status.
     */
    @Override
    @Transactional
    public OpSalesOrderResponseVO createThirdpartyChannelOrder(OpSalesOrderVO orderVO) throws Exception {
        List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
        if (CollectionUtils.isEmpty(opSoPackageVOs)) {
            throw new ChannelException("CH4001", "包裹不存在！");
        }
        OpSalesOrder order = new OpSalesOrder();
        // The seed is kept as text here and parsed back to a Long when the order code is
        // generated.
        order.setCodeSeed(String.valueOf(commOrderAdapterService.getOpSalesOrderId()));
        order.setOrderType(orderVO.getOrderTypeEnum().getCode());
        order.setOuterOrderCode(orderVO.getOuterOrderCode());
        order.setSalesOrderType(orderVO.getSalesOrderType());
        order.setSalesOrderStatus(1);
        order.setChannelCode(orderVO.getChannelCode());
        // The Tmall binding is looked up only for a non-empty member code. Otherwise null goes to
        // buildAndInsertOrderInner.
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
            order.setCrossBorderFee(orderVO.getCrossFree().floatValue());
        }
        //  保税标识
        order.setCrossBorderFlag(orderVO.getCrossBorderFlag());

        order.setCreateOperatorId(orderVO.getCreateOperatorId());
        order.setCreateOperatorName(orderVO.getCreateOperatorName());
        order.setBuyerNick(orderVO.getBuyerNick());
        order.setRemark(orderVO.getRemark());
        // Defaults are written into orderVO as well as the order, so later reads of either side
        // see zero instead of null.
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
        // Only a strictly negative total is rejected; a zero total is accepted.
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            throw new ChannelException("CH2001", "订单金额不能小于0");
        }
        order.setTotalAmount(totalAmount);
        BigDecimal lineDiscount = OpSalesOrderServiceImpl.getLineDiscount(opSoPackageVOs);
        order.setDiscountOnLine(lineDiscount);
        // The after-discount total and the pay amount both start from the same needToPayAmount
        // value. They diverge only through the fee and coupon steps below.
        BigDecimal totalAmountAfterDiscount = orderVO.getNeedToPayAmount();
        if (totalAmountAfterDiscount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "折扣后金额不能小于0");
        }
        order.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        BigDecimal linePoint = OpSalesOrderServiceImpl.getLinePoint(opSoPackageVOs);
        order.setPointOnLine(linePoint);
        BigDecimal linePointDeduction = OpSalesOrderServiceImpl.getLinePointDeduction(opSoPackageVOs);
        order.setPointOnLineDeduction(linePointDeduction);
        // The coupon amount stays zero unless the coupon step below applies a positive discount.
        order.setCouponDiscountAmount(BigDecimal.ZERO);
        BigDecimal needToPayAmount = orderVO.getNeedToPayAmount();
        if (needToPayAmount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "实际支付金额不能小于0");
        }

        // The cross-border fee is added before the coupon is subtracted, so the coupon can absorb
        // part of that fee.
        if (null != order.getCrossBorderFee()) {
            needToPayAmount = needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee()));
        }

        //优惠券校验
        if (StringUtils.isNotBlank(order.getCouponCode())) {
            try {
                // Only a positive validated discount triggers the promotion call and changes any
                // amounts.
                BigDecimal couponDiscount = validByCouponCodeAndSkus(orderVO);
                if (couponDiscount != null && couponDiscount.doubleValue() > 0) {
                    promotByCouponCodeAndSkus(orderVO);
                    // The coupon discount is folded into the head discount, capped at the
                    // after-discount total. Example: head 10 plus coupon 30, with an
                    // after-discount total of 35, gives 40, capped to 35. The after-discount total
                    // then becomes 35 - 30 = 5.
                    order.setDiscountOnHead(order.getDiscountOnHead().add(couponDiscount));
                    if (order.getDiscountOnHead().compareTo(totalAmountAfterDiscount) > 0) {
                        order.setDiscountOnHead(totalAmountAfterDiscount);
                    }
                    // The after-discount total is floored at zero when the coupon exceeds it.
                    if (order.getTotalAmountAfterDiscount().compareTo(couponDiscount) < 0) {
                        order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
                    } else {
                        order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(couponDiscount));
                    }
                    order.setCouponDiscountAmount(couponDiscount);
                    // Pay amount is floored at zero after the coupon. The gift card subtraction
                    // further down has no floor.
                    needToPayAmount = needToPayAmount.subtract(couponDiscount);
                    if (needToPayAmount.doubleValue() < 0) {
                        needToPayAmount = BigDecimal.ZERO;
                    }
                }
            } catch (OperationException e) {
                // Coupon failures are rethrown under CH2002, keeping the original message.
                throw new ChannelException("CH2002", e.getMessage(), e);
            }
        }

        // 增加配送费 行邮费
        if (order.getServiceFeeAmount() != null && order.getServiceFeeAmount().doubleValue() > 0) {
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
            needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
        }
        order.setNeedToPayAmount(needToPayAmount);
        order.setTotalAmount(totalAmount);
        // 订单持久化
        Integer orderInsertResult = opSalesOrderMapper.insertSelective(order);

        // 保存三方平台有关信息
        saveThirdpartyOrderInfo(orderVO.getThirdpartyOrderInfoList(), order.getId());
        buildAndInsertOrderInner(orderVO, order, tmallMemberVO);
        // If no order row was inserted, nothing else is written and the method returns null.
        if (orderInsertResult != 0) {

            // 保存跨境身份证
            if (orderVO.getCrossBorderFlag() != null && orderVO.getCrossBorderFlag() == 1 && orderVO.getOpIdCardVO() !=null) {

                logger.info("插入订单身份证息");
                OpSalesOrderIdentity opSalesOrderIdentity = setOpIdCard(orderVO.getOpIdCardVO());
                opSalesOrderIdentity.setSalesOrderId(order.getId());
                Integer count = opSalesOrderIdentityMapper.insert(opSalesOrderIdentity);
                if (count <= 0) {
                    logger.info("订单身份证息,插入数据库操作失败");
                }
            }

            // needInvoice was defaulted to 0 earlier, so this comparison never sees null.
            if (order.getNeedInvoice() == 1) {
                OpSoInvoiceInfo1 opSoInvoiceInfo = getOpSoInvoiceInfoBySale(orderVO.getSoInvoiceInfoVO());
                if (opSoInvoiceInfo != null) {
                    logger.info("插入发票");
                    if (orderVO.getSoInvoiceInfoVO() != null && orderVO.getSoInvoiceInfoVO().getInvoiceAmount() != null) {
                        opSoInvoiceInfo.setInvoiceAmount(orderVO.getSoInvoiceInfoVO().getInvoiceAmount());
                    } else {
                        // Without an explicit invoice amount, the invoice uses the final pay
                        // amount.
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
            Integer updateOrderCodeResult = opSalesOrderMapper.updateByPrimaryKeySelective(order);
            // The order code update must succeed before any package is written.
            if (updateOrderCodeResult != 0) {// 添加包裹
                List<SStockOccupyDTO> whInvOccupyList = new ArrayList<SStockOccupyDTO>();

                //拆分金额分摊
                BigDecimal totalNeedShareAmount = BigDecimal.ZERO;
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

                // Sharing only runs when the base is positive, so the divisions below never divide
                // by zero. When it is skipped, the share fields on the line VOs are not set here.
                if (BigDecimal.ZERO.compareTo(totalNeedShareAmount) < 0) {
                    BigDecimal subAptServiceFeeAmountTotal = BigDecimal.ZERO;
                    BigDecimal subAptGiftCardAmountTotal = BigDecimal.ZERO;
                    BigDecimal subAptPointDeductionTotal = BigDecimal.ZERO;
                    BigDecimal subAptPointTotal = BigDecimal.ZERO;
                    BigDecimal subAptDiscountTotal = BigDecimal.ZERO;
                    BigDecimal subAptCarriageAmountTotal = BigDecimal.ZERO;
                    BigDecimal subAptLimitFeeeAmountTotal = BigDecimal.ZERO;

                    for (int i = 0; i < needShares.size(); i++) {
                        OpSoPackageSkuVO svo = needShares.get(i);
                        BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity()));

                        // The last shared line takes whatever remains, so the shares always add up
                        // exactly to the order-level amount. Example: a 10.00 head discount over
                        // lines weighted 1:2 gives 3.33 to the first line and 10.00 - 3.33 = 6.67
                        // to the last.
                        if (i == needShares.size() - 1) {
                            svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
                            svo.setShareGiftCard(order.getGiftCardAmount().subtract(subAptGiftCardAmountTotal));
                            svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
                            svo.setShareServiceFee(order.getServiceFeeAmount().subtract(subAptServiceFeeAmountTotal));
                            svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
                            svo.setShareLimitFee(order.getLimitFeeAmount().subtract(subAptLimitFeeeAmountTotal));
                        } else {
                            // The 4 passed to divide is the rounding-mode constant for HALF_UP,
                            // not a scale. The quotient keeps the dividend's scale and is then
                            // rounded to 2 places. Example: a line worth 30.00 with a head
                            // discount of 10.00 and a base of 90.00 gives 300.0000 / 90.00 =
                            // 3.3333, which becomes 3.33.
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

                            svo.setShareLimitFee(singleTotalAmount.multiply(order.getLimitFeeAmount()).divide(totalNeedShareAmount, 4).setScale(2, RoundingMode.HALF_UP));
                            subAptLimitFeeeAmountTotal = subAptLimitFeeeAmountTotal.add(svo.getShareLimitFee());
                        }

                    }

                }

                List<OpSoPackage> virtualPackage = new ArrayList<OpSoPackage>();
                List<OpSoPackageSku> virtualPackageSkus = new ArrayList<OpSoPackageSku>();
                // packageIndex advances only when a package insert succeeds, so package codes stay
                // consecutive among the packages that were stored.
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
                    // With no planned delivery date, the plan defaults to one day before the
                    // expected receive date.
                    if (packageVO.getPlanedDeliveryDate() == null && soPackage.getExpectReceiveDate() != null) {
                        Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
                        soPackage.setPlanedDeliveryDate(planedDeliveryDate);
                    }
                    // If the package code cannot be built, the code is left empty. The sku codes
                    // built from it at line 463 then start from that empty code.
                    try {
                        soPackage.setCode(OpSoPackageUtil.getPackageCode(orderCode, packageIndex));
                    } catch (Exception e) {
                        soPackage.setCode("");
                        System.out.println(e.getMessage());
                    }

                    //  保存 商品订单Code
                    if (packageVO.getOid() != null) {
                        soPackage.setOid(packageVO.getOid());
                    }
                    //保税标识
                    if (packageVO.getCrossBorderFlag() != null) {
                        soPackage.setCrossBorderFlag(packageVO.getCrossBorderFlag());
                    }else {
                        soPackage.setCrossBorderFlag(0);
                    }
                    Integer packageInsertResult = opSoPackageMapper.insertSelective(soPackage);
                    // A non-zero card type with non-blank content creates cards. Content
                    // containing "&&" yields one card per segment, each with quantity 1; "a&&b"
                    // gives two cards. Cards are created before the package insert result is
                    // checked.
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
                    // isVirtual is reset for each package.
                    boolean isVirtual = false;//是否是虚拟商品
                    if (packageInsertResult != 0) {
                        packageIndex++;
                        // 添加包裹对应的发货信息
                        OpSoPackageDeliveryInfoVO packageDeliveryInfoVO = packageVO.getOpSoPackageDeliveryInfoVO();
                        OpSoPackageDeliveryInfo packageDeliveryInfo = new OpSoPackageDeliveryInfo();
                        // Ext1 of the delivery info carries the open id.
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
                        // The config value is a comma-separated list of express codes, split
                        // without trimming. A package is flagged only when its ecp express code
                        // equals one entry exactly. The config is read once per package.
                        String isAssignExpressExpressCode = commGlobalConfigService.findByConfigKey("ecp.isAssignExpress.expressCode");
                        if (EmptyUtil.isNotEmpty(isAssignExpressExpressCode)) {
                            String[] expressCodeArr = isAssignExpressExpressCode.split(",");
                            List<String> expressCodeList = Arrays.asList(expressCodeArr);
                            if (expressCodeList.contains(ecpExpressCode)) {
                                opSoPackageService.setIsAssignExpress(soPackage.getId(), true);
                            }
                        }
                        if (insertDeliveryInfoResult != 0) {
                            List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
                            Integer packageSkuIndex = 1;
                            for (OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
                                OpSoPackageSku packageSku = new OpSoPackageSku();
                                // The sku index restarts at 1 for each package, so each sku code
                                // is unique only within its package code.
                                packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
                                packageSkuIndex++;
                                packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
                                packageSku.setSalesOrderId(order.getId());
                                packageSku.setPackageId(soPackage.getId());
                                packageSku.setSkuCode(packageSkuVO.getSkuCode());
                                packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
                                packageSku.setQuantity(packageSkuVO.getQuantity());
                                packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
                                // Derived prices, worked through: unit price 100, quantity 2 and
                                // unit discount 10 give total 200, total discount 20, unit after
                                // discount 90 and total after discount 180.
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
                                packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction()));
                                //整单分摊到sku抵扣
                                BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
                                packageSku.setAptDiscountOnHead(aptDiscountOnhead);
                                // Per-unit shares are the line share divided by quantity, rounded
                                // half-up to 2 places. Unit times quantity can therefore differ
                                // from the line total. Example: 6.67 / 3 = 2.22, and 2.22 * 3 =
                                // 6.66.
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
                                packageSku.setTotalPriceAfterApt(packageSkuVO.getTotalPriceAfterApt());
                                // The unit price after apportionment is the VO's total divided by
                                // quantity, rounded half-up to 2 places.
                                packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity()), 2, RoundingMode.HALF_UP));
                                packageSku.setIsGift(packageSkuVO.getIsGift());
                                packageSku.setAddBy(packageSkuVO.getAddBy());
                                packageSku.setRemark(packageSkuVO.getRemark());
                                packageSku.setIsJit(packageSkuVO.getIsJit());
                                // This overrides the isGift set above, so a missing value is
                                // stored as 0.
                                packageSku.setIsGift(EmptyUtil.isNotEmpty(packageSkuVO.getIsGift()) ? packageSkuVO.getIsGift() : 0);
                                packageSku.setPresaleId(packageSkuVO.getPresaleId());
                                packageSku.setPresaleStatus(packageSkuVO.getPresaleStatus());
                                packageSku.setWeight(packageSkuVO.getWeight());
                                packageSku.setTaxNo(packageSkuVO.getTaxNo());
                                packageSku.setSpvId(packageSkuVO.getSpvId());
                                // Concatenating with "" turns a null customize type into the text
                                // "null".
                                packageSku.setCustomizeType(packageSkuVO.getCustomizeType() + "");
                                packageSku.setThirdpartyGoodsId(packageSkuVO.getThirdpartyGoodsId());
                                Integer insertSkuResult = opSoPackageSkuMapper.insertSelective(packageSku);

                                saveThirdpartyOrderSkuInfo(packageSku, packageSkuVO.getOids());

                                // A sku with a reference code hands that code to whStockService,
                                // relabelled with the new sku code, instead of occupying fresh
                                // stock. Fresh occupation happens only for inserted skus whose
                                // isJit is 0.
                                if (StringUtils.isNotBlank(packageSkuVO.getReferenceCode())) {
                                    whStockService.updateReferenceCode(packageSkuVO.getReferenceCode(), packageSku.getCode());
                                } else if (insertSkuResult != 0 && 0 == packageSku.getIsJit()) {
                                    SStockOccupyDTO whInvoccupy = new SStockOccupyDTO();
                                    whInvoccupy.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                                    whInvoccupy.setQuantity(packageSku.getQuantity());
                                    whInvoccupy.setSkuCode(packageSku.getSkuCode());
                                    whInvoccupy.setOccupyTime(now);
                                    whInvoccupy.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                                    whInvoccupy.setReferenceCode(packageSku.getCode());
                                    whInvoccupy.setPresaleId(packageSku.getPresaleId());
                                    // A presale id switches the occupation to the presale
                                    // operation type. Without one, the default operation type is
                                    // used.
                                    whInvoccupy.setOperationType(packageSku.getPresaleId() == null ? SStockOperationTypeEnum.DEFAULT : SStockOperationTypeEnum.PRESALE);
                                    whInvOccupyList.add(whInvoccupy);
                                }

                                // The customization content is replaced by the package remark, so
                                // the empty string set first never survives.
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
                // The customization inventory list is handed back on orderVO; nothing here sends
                // it on.
                orderVO.setCustomizeInvList(customizeInvList);
                List<WhAllotRcdVO> whAllotList = orderVO.getWhAllotList();
                if (CollectionUtils.isNotEmpty(whAllotList)) {
                    // Allot records are linked to the order by its generated code, so this must
                    // run after the code is set.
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
                // All stock is occupied in one batch, after every package and sku row exists. A
                // failed response throws, which aborts the order at this point.
                if (!CollectionUtils.isEmpty(whInvOccupyList)) {
                    ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(whInvOccupyList);
                    if (serviceResp.isFailure()) {
                        //抛出异常，手动回滚事务
                        throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                    }
                }
                // Virtual packages are shipped only after stock occupation has succeeded.
                if (EmptyUtil.isNotEmpty(virtualPackage)) {
                    virtualPackageShip(virtualPackage, virtualPackageSkus);
                }
                OpSalesOrderResponseVO responeVO = new OpSalesOrderResponseVO();
                responeVO.setOrderCode(order.getCode());
                responeVO.setAmount(order.getNeedToPayAmount());
                responeVO.setId(order.getId());
                responeVO.setChannelCode(orderVO.getChannelCode());
                // The reported payment type is always Alipay, whatever payment type came in on
                // orderVO.
                responeVO.setPaymentType(PegasusConstants.Payment.TYPE_ALIPAY);
                responeVO.setMemberCode(orderVO.getMemberCode());
                // The pay status is recorded with the final pay amount, which already includes
                // fees and the gift card subtraction.
                updateThridPartyOrderPayStatus(orderCode,
                        PegasusConstants.Payment.TYPE_ALIPAY,
                        order.getNeedToPayAmount(),
                        null,
                        null,
                        order.getPayTime());
                // Auto-review runs last, after packages, stock, virtual shipping and pay status
                // are all in place.
                if (orderVO.isAutomaticReview()) {
                    opSalesOrderInnerService.auditSalesOrder(order.getId().longValue());
                }
                return responeVO;
            }
        }
        // Null is returned when either the order insert or the code update touched no rows.
        return null;
    }

}
