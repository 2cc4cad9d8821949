package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.common.RespCallback;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.exception.SNoStockItem;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.vo.WhAllotRcdVO;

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

/**
 * Channel-facing order service that turns an imported order VO into a sales order with packages
 * and SKU lines, occupies stock and records payment.
 */
@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

    private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpSalesOrderIdMapper opSalesOrderIdMapper;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private WhStockService whStockService;

    @Autowired
    private SWhAllotService sWhAllotService;

    @Autowired
    private SoPsOrderPayService soPsOrderPayService;

    @Autowired
    private PPaymentService pPaymentService;

    @Value("${env}")
    private String env;

    /**
     * Computes the order amounts and generates codes, then splits the order-level amounts across
     * lines and builds packages and SKU lines. It then creates allotments, occupies stock, inserts
     * the order and records payment. Returns null when no id row is inserted.
     */
    public OpSalesOrderResponseVO importOrderCreate(OpSalesOrderVO orderVO) throws Exception {
        Map<String,String> mapName=new HashMap<String,String>();
        Map<String,Long> mapPackSkuId = new HashMap<String,Long>();
        List<SStockOccupyDTO> occupyDTOList = new ArrayList<SStockOccupyDTO>();
        List<OpSoPackage> opSoPackages = new ArrayList<OpSoPackage>();
        List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
        // An order must have at least one package.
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
        // Point, point deduction and gift card are set to zero on the incoming VO as well as on
        // the order, because the later arithmetic and the share split call methods on them
        // directly.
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
        // A missing invoice flag or same-package invoice flag is stored as 0.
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
        // The order total must not be negative; a zero total is allowed.
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            throw new ChannelException("CH2001", "订单金额不能小于0");
        }
        order.setTotalAmount(totalAmount);

        BigDecimal lineDiscount = getLineDiscount(opSoPackageVOs);
        order.setDiscountOnLine(lineDiscount);


        // The head discount must be non-null here; unlike the point and gift card fields, it is
        // not defaulted.
        BigDecimal totalAmountAfterDiscount = totalAmount.subtract(lineDiscount.add(order.getDiscountOnHead()));
        // The amount after line and head discounts must not be negative either.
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

        // The amount to pay starts as the after-discount amount minus the head and line point
        // deductions. It must not be negative before the cross-border fee is added.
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
                    // The coupon adds at most the current after-discount amount to the head
                    // discount, and the after-discount amount is floored at zero. Example: with an
                    // after-discount amount of 50.00 and a coupon of 80.00, 50.00 goes to the head
                    // discount and after-discount becomes 0.00. The amount to pay still drops by
                    // the full 80.00 and is then floored at zero.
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
        // The gift card comes off last, after every fee, so it can also cover fees.
        if(order.getGiftCardAmount() != null && order.getGiftCardAmount().doubleValue() > 0){
            needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
        }
        order.setNeedToPayAmount(needToPayAmount);

        // 生成订单号
        OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
        opSalesOrderId.setCreateTime(new Date());
        // The insert yields a new sequence id that seeds the order code. If no row is inserted,
        // nothing else is done and null is returned.
        Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
        if (orderInsertResult != 0) {
            order.setCodeSeed(opSalesOrderId.getId().toString());
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("salesOrderType",order.getSalesOrderType());
            params.put("channelCode",order.getChannelCode());
            params.put("id",opSalesOrderId.getId());
            String orderCode = "";
            // The env value picks the code template. "test" and "pre" each get their own prefix,
            // and any other value, including an unset one, uses OP_SO.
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
                    // Only non-gift lines with a positive unit price take a share, and a null
                    // isGift counts as not sharing. The share base is the unit amount after
                    // discount times quantity.
                    if(osvo.getIsGift() != null && osvo.getIsGift() == 0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0) {
                        needShares.add(osvo);
                        totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitAmountAfterDiscount().multiply(new BigDecimal(osvo.getQuantity().intValue())));
                    }
                }
            }
            // Skipping the split when the base is zero avoids dividing by zero; the share fields
            // on the lines then stay as they came in.
            if(BigDecimal.ZERO.compareTo(totalNeedShareAmount) < 0) {
                BigDecimal subAptServiceFeeAmountTotal = BigDecimal.ZERO;
                BigDecimal subAptGiftCardAmountTotal = BigDecimal.ZERO;
                BigDecimal subAptPointDeductionTotal = BigDecimal.ZERO;
                BigDecimal subAptPointTotal = BigDecimal.ZERO;
                BigDecimal subAptDiscountTotal = BigDecimal.ZERO;

                // Spreads the order-level discount, gift card, points, service fee and point
                // deduction over the share lines in proportion to each line's amount after line
                // discount. Every line but the last is rounded to 2 places, and the last line
                // takes whatever remains, so the shares always add up exactly to the order totals.
                // Example: a head discount of 10.00 over three lines of 1.00 each gives 3.33, 3.33
                // and 3.34.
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
                        // The second argument 4 is the legacy half-up rounding-mode constant, not
                        // a scale, so the quotient keeps the scale of the product before
                        // setScale(2) rounds it again. Example: 30.00 × 10.00 / 100.00 gives
                        // 3.0000, which becomes 3.00.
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
                    Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
                    soPackage.setPlanedDeliveryDate(planedDeliveryDate);
                }

                try {
                    // Package codes come from the order code and a 1-based index that runs across
                    // all packages. If that fails the code is left empty, and the SKU codes built
                    // from it follow suit.
                    soPackage.setCode(OpSoPackageUtil.getPackageCode(orderCode, packageIndex));
                } catch (Exception e) {
                    soPackage.setCode("");
                    System.out.println(e.getMessage());
                }

                if(packageVO.getOid()!=null){
                    soPackage.setOid(packageVO.getOid());
                }
                // A missing cross-border flag on a package is stored as 0.
                if(packageVO.getCrossBorderFlag()!= null){
                    soPackage.setCrossBorderFlag(packageVO.getCrossBorderFlag());
                }else{
                    soPackage.setCrossBorderFlag(0);
                }
                packageIndex++;


                if (packageVO.getOpSoPackageDeliveryInfoVO() != null) {
                    OpSoPackageDeliveryInfoVO packageDeliveryInfoVO = packageVO.getOpSoPackageDeliveryInfoVO();
                    //送货地址信息
                    if (StringUtils.isNotEmpty(packageDeliveryInfoVO.getAddress())) { //只有在地址信息不是空时才写入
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

                    // SKU codes come from the package code and a 1-based index that restarts in
                    // every package.
                    packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
                    packageSkuIndex++;

                    packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
                    packageSku.setSalesOrderId(order.getId());

                    // Names keyed by SKU code are only used to build the stock shortage message; a
                    // repeated SKU code keeps the last name.
                    mapName.put(packageSkuVO.getSkuCode(),packageSkuVO.getNameCn());
                    packageSku.setSkuCode(packageSkuVO.getSkuCode());

                    packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
                    packageSku.setQuantity(packageSkuVO.getQuantity());
                    packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
                    // Worked example: unit price 100, unit discount 10, quantity 2 and unit point
                    // deduction 5 give total 200, total discount 20, unit after discount 90, total
                    // after discount 180, unit after deduction 85 and total after deduction 170.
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
                    packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount().subtract(packageSku.getUnitPointDeduction()));

                    packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction()));
                    // 分摊整单折扣
                    BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
                    packageSku.setAptDiscountOnHead(aptDiscountOnhead);
                    // Unit shares are the line share divided by quantity, rounded half up to 2
                    // places. Unit × quantity can therefore differ from the line share by
                    // rounding; for example, 10.00 over 3 gives 3.33.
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

                    // Customization price becomes zero when unset so the sum below has no null
                    // term.
                    if (packageSku.getCustomizationPrice() == null) {
                        packageSku.setCustomizationPrice(BigDecimal.ZERO);
                    }

                    // Net line amount is the amount after deduction, less the head discount, point
                    // deduction and gift card shares, plus the service fee share and customization
                    // price. Example: 170 − 7 − 3 − 20 + 2 + 0 = 142. Quantity must be non-zero
                    // for the unit value below.
                    packageSku.setTotalPriceAfterApt(
                            packageSku.getTotalPriceAfterDeduction()
                                    .subtract(packageSku.getAptDiscountOnHead())
                                    .subtract(packageSku.getAptPointOnHeadDeduction())
                                    .subtract(packageSku.getAptGiftCardAmount())
                                    .add(packageSku.getAptServiceFeeAmount())
                                    .add(packageSku.getCustomizationPrice()));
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

                    // Stock handling per SKU line. A reference code re-points existing stock to
                    // this SKU code instead of occupying new stock. A non-JIT line with a positive
                    // presale id occupies presale stock. A JIT line occupies nothing. Every other
                    // line occupies default stock.
                    if(StringUtils.isNotBlank(packageSkuVO.getReferenceCode())) {
                        // 更新参考单号
                        whStockService.updateReferenceCode(packageSkuVO.getReferenceCode(), packageSku.getCode());

                    }else if(0 == packageSku.getIsJit() && packageSku.getPresaleId()!=null && packageSku.getPresaleId() >0L) {//预售订单
                        SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
                        sStockOccupyDTO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                        sStockOccupyDTO.setQuantity(packageSku.getQuantity());
                        sStockOccupyDTO.setSkuCode(packageSku.getSkuCode());
                        sStockOccupyDTO.setOccupyTime(now);
                        sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                        // The SKU line code is the stock reference, which links the occupation to
                        // this line.
                        sStockOccupyDTO.setReferenceCode(packageSku.getCode());
                        sStockOccupyDTO.setPresaleId(packageSku.getPresaleId());
                        sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                        occupyDTOList.add(sStockOccupyDTO);

                    }else if(packageSku.getIsJit() != null && 1 == packageSku.getIsJit()){ //JIT 订单不占库存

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
                opSoPackages.add(soPackage);
            }

            //库存调拨
            List<String> allotCodeList=null;
            // Allotments are created before any stock is occupied, and a failure stops the import
            // with CH4001.
            List<WhAllotRcdVO> whAllotList=orderVO.getWhAllotList();
            if(CollectionUtils.isNotEmpty(whAllotList)){
                try {
                    allotCodeList=sWhAllotService.createAllotRcdByList(whAllotList);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ChannelException("CH4001", "库存调拨失败，");
                }
            }

            ServiceResp<List<SOccupyResultVO>> resp = null ;
            // All lines are occupied in one call. A shortage error lists each missing SKU code
            // with its name, and any other error is rethrown with its own code and message.
            if(occupyDTOList.size()> 0) {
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
                // Any failure in the insert or the payment steps comes back as CH2001 with the
                // original message.
                insertOrder(order,opSoPackages,orderVO,mapPackSkuId,allotCodeList,null,null,null,null,null);
                // A payment and a pay item are recorded only when something remains to pay. An
                // unsuccessful payment response adds no pay item and does not fail the import.
                if(order.getNeedToPayAmount().compareTo(BigDecimal.ZERO)>0){
                    PPaymentDTO dto = new PPaymentDTO();
                    dto.setMemberId(1L);
                    dto.setAccessWay(AccessWayEnum.UNKNOWN);
                    dto.setChannelCode(order.getChannelCode());
                    dto.setOutTradeCode(order.getCode());
                    dto.setPaymentAmount(order.getNeedToPayAmount());
                    dto.setTransType(PTransTypeEnum.ORDER_PAY);
                    dto.setPaymentChannel(opSalesOrderInnerService.getPayChannelEmum(order.getPaymentType()));
                    ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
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
            // The id and code are also written back onto the incoming VO for the caller.
            orderVO.setId(order.getId());
            orderVO.setCode(order.getCode());
            return responeVO;
        }
        return null;
    }

}
