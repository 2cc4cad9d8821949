package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.common.RespCallback;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.exception.SNoStockItem;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhAllotRcdVO;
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
    private ChannelQueryService channelQueryService;

    @Autowired
    private OpSalesOrderIdMapper opSalesOrderIdMapper;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private WhStockService whStockService;

    @Autowired
    private SWhAllotService sWhAllotService;

    @Value("${env}")
    private String env;

    @Override
    @Transactional
    public OpSalesOrderResponseVO iposOrderCreate(OpSalesOrderVO orderVO) throws Exception {
        Map<String, String> physicalWarehouseCodeMap = new HashMap<>();
        final Map<String, String> mapName = new HashMap<>();
        final Map<String, Long> mapPackSkuId = new HashMap<>();
        final List<SStockOccupyDTO> occupyDTOList = new ArrayList<SStockOccupyDTO>();
        final List<OpSoPackage> opSoPackages = new ArrayList<>();

        final List<OpSoPackageVO> opSoPackageVOs = orderVO.getOpSoPackageVOs();
        if (CollectionUtils.isEmpty(opSoPackageVOs)) {
            throw new ChannelException("CH4001", "包裹不存在！");
        }

        // 生成销售单主信息
        final OpSalesOrder order = new OpSalesOrder();
        order.setGroupContractCode(orderVO.getGroupContractCode());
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
        if (orderVO.getCrossFree() != null) {
            order.setCrossBorderFee(orderVO.getCrossFree().floatValue());
        }
        order.setCrossBorderFlag(orderVO.getCrossBorderFlag());
        order.setCreateOperatorId(orderVO.getCreateOperatorId());
        order.setCreateOperatorName(orderVO.getCreateOperatorName());
        order.setBuyerNick(orderVO.getBuyerNick());
        order.setRemark(orderVO.getRemark());
        // The zero defaults are also written back into orderVO, so the coupon calls that receive
        // orderVO and the later reads through order both see zero instead of null.
        if (orderVO.getPointOnHead() == null) {
            orderVO.setPointOnHead(BigDecimal.ZERO);
        }
        order.setPointOnHead(orderVO.getPointOnHead());

        if (orderVO.getPointOnHeadDeduction() == null) {
            orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);
        }
        order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());
        order.setIsAnonymous(orderVO.getIsAnonymous());
        // A missing invoice flag or same-package flag is stored as 0.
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
        logger.info("订单的totalAmout价格 ={}", totalAmount);
        // A total of exactly zero is accepted. Only a negative total is rejected.
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            throw new ChannelException("CH2001", "订单金额不能小于0");
        } else {
            order.setTotalAmount(totalAmount);
        }

        BigDecimal lineDiscount = getLineDiscount(opSoPackageVOs);// 单品总折扣
        order.setDiscountOnLine(lineDiscount);

        // getDiscountOnHead is added without a null check, so callers must supply a head discount,
        // even if it is zero.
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
        order.setPointOnLineDeduction(linePointDeduction);
        // 优惠券优惠金额
        order.setCouponDiscountAmount(BigDecimal.ZERO);
         // Point deductions are checked before the cross-border fee, coupon and fees are applied.
         // For example, total 100 minus line discount 10 minus head discount 5 gives 85.
         // Subtracting point deductions of 5 gives 80, and a cross-border fee of 3 raises it to
         // 83. A coupon of 20 brings it to 63, service fee 2 and carriage 10 make 75, and a gift
         // card of 15 leaves 60 to pay.
         BigDecimal needToPayAmount = totalAmountAfterDiscount.subtract(order.getPointOnHeadDeduction()).subtract(linePointDeduction);

        if (needToPayAmount.doubleValue() < 0) {
            throw new ChannelException("CH2001", "实际支付金额不能小于0");
        }

        // 有跨境税费 + 上
        if (order.getCrossBorderFee() != null) {
            needToPayAmount = needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
        }

        // 优惠劵处理
        if (StringUtils.isNotBlank(order.getCouponCode())) {
            try {
                BigDecimal couponDiscount = this.validByCouponCodeAndSkus(orderVO);
                if (couponDiscount != null && couponDiscount.doubleValue() > 0) {
                    this.promotByCouponCodeAndSkus(orderVO);
                    // 修正订单的优惠金额
                    if (couponDiscount.compareTo(totalAmountAfterDiscount) > 0) {
                        order.setDiscountOnHead(order.getDiscountOnHead().add(totalAmountAfterDiscount));
                    } else {
                        order.setDiscountOnHead(order.getDiscountOnHead().add(couponDiscount));
                    }

                    if (order.getTotalAmountAfterDiscount().compareTo(couponDiscount) < 0) {
                        order.setTotalAmountAfterDiscount(BigDecimal.ZERO);
                    } else {
                        order.setTotalAmountAfterDiscount(order.getTotalAmountAfterDiscount().subtract(couponDiscount));
                    }
                    order.setCouponDiscountAmount(couponDiscount);

                    needToPayAmount = needToPayAmount.subtract(couponDiscount);
                    // The floor at zero happens before the service fee, carriage and limit fee are
                    // added, so those fees are still charged in full even when the coupon covers
                    // all the goods.
                    if (needToPayAmount.doubleValue() < 0) {
                        needToPayAmount = BigDecimal.ZERO;
                    }
                }
            } catch (OperationException e) {
                throw new ChannelException("CH2002", e.getMessage(), e);
            }
        }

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
        // The gift card is deducted last, after all the fees have been added.
        if (order.getGiftCardAmount() != null && order.getGiftCardAmount().doubleValue() > 0) {
            needToPayAmount = needToPayAmount.subtract(order.getGiftCardAmount());
        }
        order.setNeedToPayAmount(needToPayAmount);

       // 生成编码
        OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
        opSalesOrderId.setCreateTime(new Date());
        // The insert allocates a new id, and the code below reads it back to seed the order code.
        // An insert that affects no rows makes the method return null instead of throwing.
        Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
        if (orderInsertResult == 0) {
            return null;
        }

        order.setCodeSeed(opSalesOrderId.getId().toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("salesOrderType", order.getSalesOrderType());
        params.put("channelCode", order.getChannelCode());
        params.put("id", opSalesOrderId.getId());

        String orderCode = "";
        // The code template depends on the env property. "test" and "pre" get their own prefixes,
        // and any other value, including null, uses OP_SO.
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
        final List<OpSoPackageSkuVO> needShares = new ArrayList<OpSoPackageSkuVO>(); // 需要分摊的包裹单品
        for(OpSoPackageVO packageVO :opSoPackageVOs) {
            final List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
            for(OpSoPackageSkuVO osvo :packageSkuVos) {
               // Only items whose isGift is explicitly 0 and whose unit price is above zero share
               // in the split. A null isGift leaves the item out. The base is the unit amount
               // after discount times quantity, for example 45.00 x 2 = 90.00.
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
            BigDecimal subAptGiftCardAmountTotal = BigDecimal.ZERO;
            BigDecimal subAptPointDeductionTotal = BigDecimal.ZERO;
            BigDecimal subAptPointTotal = BigDecimal.ZERO;
            BigDecimal subAptDiscountTotal = BigDecimal.ZERO;

            // Splits the order-level discount, gift card, point, service fee and point deduction
            // over needShares in proportion to each item's discounted line total. Every item
            // except the last gets its rounded proportional share. The running totals track what
            // has been handed out so far.
            for(int i = 0; i < needShares.size(); i++) {
                final OpSoPackageSkuVO svo = needShares.get(i);
                BigDecimal singleTotalAmount = svo.getUnitAmountAfterDiscount().multiply(new BigDecimal(svo.getQuantity().intValue())); // 该商品折后总金额
                // The last item takes the head amount minus everything already assigned, so the
                // shares always add up exactly to the order-level amount. For example, 10.00
                // spread over three items worth 10.00 each out of 30.00 gives 3.33, 3.33 and then
                // 10.00 - 6.66 = 3.34.
                if(i == needShares.size() -1) {// 最后一个值
                    svo.setShareDisCount(order.getDiscountOnHead().subtract(subAptDiscountTotal));
                    svo.setShareGiftCard(order.getGiftCardAmount().subtract(subAptGiftCardAmountTotal));
                    svo.setSharePoint(order.getPointOnHead().subtract(subAptPointTotal));
                    svo.setShareServiceFee(order.getServiceFeeAmount().subtract(subAptServiceFeeAmountTotal));
                    svo.setSharePointDeduction(order.getPointOnHeadDeduction().subtract(subAptPointDeductionTotal));
                } else {
                    // 优惠券
                    svo.setShareDisCount(singleTotalAmount.multiply(order.getDiscountOnHead()).divide(totalNeedShareAmount,4).setScale(2, RoundingMode.HALF_UP));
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

        for (OpSoPackageVO packageVO : opSoPackageVOs) {

            OpSoPackage soPackage = new OpSoPackage();
            // The order has not been persisted yet at this point. insertOrder runs only after
            // every package has been built.
            soPackage.setSalesOrderId(order.getId());
            soPackage.setDispatchWarehouseCode(packageVO.getDispatchWarehouseCode());
            // 如果渠道类型为线下 设置物理仓code，通过逻辑仓code查询
             if (null != opChannel.getType() && (opChannel.getType() == 4 ||opChannel.getType() == 5)){
                 logger.info("线下逻辑仓code:"+packageVO.getDispatchWarehouseCode());
                 //相同逻辑仓取缓存中的物理仓code
                 if (StringUtils.isNotBlank(physicalWarehouseCodeMap.get(packageVO.getDispatchWarehouseCode()))){
                     soPackage.setPhysicalWarehouseCode(physicalWarehouseCodeMap.get(packageVO.getDispatchWarehouseCode()));
                 }
                 else {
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
                Date planedDeliveryDate = DateUtil.addDay(soPackage.getExpectReceiveDate(), -1);
                soPackage.setPlanedDeliveryDate(planedDeliveryDate);
            }
            try {
                // Package codes are the order code plus a 1-based index. If generation fails, the
                // code becomes "" and SKU codes are then derived from "". The index still
                // advances, so later packages keep their positions.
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
            packageIndex++;

            // 五.寄送信息
            if (packageVO.getOpSoPackageDeliveryInfoVO() != null) {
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
                    soPackage.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
                }
            }

            // 七.订单sku
            List<OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOs();
            Integer packageSkuIndex = 1;
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
                OpSoPackageSku packageSku = new OpSoPackageSku();
                // The SKU code is the package code plus a 1-based index within the package. It
                // also serves as the reference code for stock occupation.
                packageSku.setCode(OpSoPackageUtil.getPackageSkuCode(soPackage.getCode(), packageSkuIndex));
                packageSkuIndex++;
                packageSku.setCrossBorderFlag(packageSkuVO.getCrossBorderFlag());
                packageSku.setSalesOrderId(order.getId());

                // A SKU code that appears in several lines keeps the last name seen. The map only
                // feeds the stock-shortage message.
                mapName.put(packageSkuVO.getSkuCode(), packageSkuVO.getNameCn());

                packageSku.setSkuCode(packageSkuVO.getSkuCode());
                packageSku.setUnitPoint(packageSkuVO.getUnitPoint());
                packageSku.setQuantity(packageSkuVO.getQuantity());
                packageSku.setUnitPrice(packageSkuVO.getUnitPrice());
                packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount());
                packageSku.setTotalDiscount(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));
                packageSku.setUnitPriceAfterDiscount(packageSkuVO.getUnitPrice().subtract(packageSkuVO.getUnitDiscount()));
                packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()));

                // 数量*积分
                packageSku.setTotalPoint(packageSkuVO.getUnitPoint().multiply(new BigDecimal(packageSkuVO.getQuantity().intValue())));
                packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());
                packageSku.setTotalPointDeduction(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity().intValue())));

                packageSku.setOid(packageSkuVO.getOid());
                if (packageSku.getUnitPriceAfterDeduction() == null) {
                    packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
                }
                if (packageSku.getTotalPriceAfterDeduction() == null) {
                    packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
                }

                packageSku.setUnitPriceAfterDeduction(packageSku.getUnitDiscount().subtract(packageSku.getUnitPointDeduction()));
                packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction()));

                // 订单优惠分摊points
                final BigDecimal aptDiscountOnhead = packageSkuVO.getShareDisCount();
                packageSku.setAptDiscountOnHead(aptDiscountOnhead);
                // The per-unit share is the line share divided by quantity and rounded to cents,
                // for example 10.00 / 3 = 3.33. The quantity must not be zero.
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
                    packageSku.setCustomizationPrice(BigDecimal.ZERO);
                }

                // The price after apportioning is the price after point deduction, minus the
                // coupon share, point-deduction share and gift-card share, plus the service-fee
                // share and the customization price. For example, 90.00 - 9.00 - 0 - 5.00 + 1.00 +
                // 0 = 77.00.
                packageSku.setTotalPriceAfterApt(packageSku.getTotalPriceAfterDeduction().subtract(packageSku.getAptDiscountOnHead()) // 优惠券
                        .subtract(packageSku.getAptPointOnHeadDeduction()) // 点币抵扣
                        .subtract(packageSku.getAptGiftCardAmount()) // 礼品卡
                        .add(packageSku.getAptServiceFeeAmount()) // 服务费
                        .add(packageSku.getCustomizationPrice())); // 定制价格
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

                if (CollectionUtils.isEmpty(soPackage.getOpSoPackageSkus())) {
                    soPackage.setOpSoPackageSkus(new ArrayList<OpSoPackageSku>());
                }
                soPackage.getOpSoPackageSkus().add(packageSku);

                // 库存占用
                if (StringUtils.isNotBlank(packageSkuVO.getReferenceCode())) {
                    // 已有占用，更新关联单号
                    whStockService.updateReferenceCode(packageSkuVO.getReferenceCode(), packageSku.getCode());
                } else if (packageSku.getIsJit() != null && 0 == packageSku.getIsJit().intValue() && packageSku.getPresaleId() != null && packageSku.getPresaleId() > 0) {// 预售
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
                    // A JIT SKU stays in the package but skips stock occupation entirely.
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

            opSoPackages.add(soPackage);
        }

        List<String> allotCodeList = null;
        final List<WhAllotRcdVO> whAllotList = orderVO.getWhAllotList();
        // 库存调拨
        if (CollectionUtils.isNotEmpty(whAllotList)) {
            try {
                allotCodeList = sWhAllotService.createAllotRcdByList(whAllotList);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ChannelException("CH4001", "库存调拨失败，");
            }
        }

        ServiceResp<List<SOccupyResultVO>> resp = null;
        // All occupations are sent in a single batch call. A stock shortage is reported first as a
        // list of SKU codes and names. Any other error code is rethrown with its own code and
        // message.
        if (occupyDTOList.size() > 0) {
            resp = sStockService.occupy(occupyDTOList);
            resp.checkError(SStockErrorCodeEnum.STOCK_NOT_ENOUGH, new RespCallback() {
                @Override
                public void call(String code, String msg, Map<String, Object> errorData) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("商品库存不足:");

                    // errorData is expected to carry the shortage list under "noStockList". A SKU
                    // missing from mapName prints as "null".
                    final List<SNoStockItem> list = (List<SNoStockItem>) errorData.get("noStockList");
                    SNoStockItem item = null;
                    for (int i = 0; i < list.size(); i++) {
                        item = list.get(i);
                        final String name = mapName.get(item.getSkuCode());
                        if (i > 0) sb.append(",");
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

        try {
            // Any failure during persistence is reported as CH2001 carrying only the original
            // message.
            insertOrder(order, opSoPackages, orderVO, mapPackSkuId, allotCodeList, null, null, null, null,null);
        } catch (Exception e) {
            logger.info("insertOrder error:" + e.getMessage());
            throw new ChannelException("CH2001", e.getMessage());
        }

        OpSalesOrderResponseVO responeVO = new OpSalesOrderResponseVO();
        responeVO.setOrderCode(order.getCode());
        // The amount returned to the caller is the final amount to pay, not the goods total.
        responeVO.setAmount(order.getNeedToPayAmount());
        responeVO.setId(order.getId());
        return responeVO;
    }

    @Override
    public int saveThirdpartyOrderInfo(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList) {
        // Inserts one row per entry. An empty list inserts nothing.
        for (OpSoThirdpartyOrderInfo opSoThirdpartyOrderInfo : thirdpartyOrderInfoList) {
            opSoThirdpartyOrderInfoMapper.insertSelective(opSoThirdpartyOrderInfo);
        }

        // The result is always 0, whatever the number of rows inserted.
        return 0;
    }

}
