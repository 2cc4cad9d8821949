package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * Creates a group purchase order's records in a fixed order: package, optional delivery info and
 * card, SKU lines, optional invoice, stock occupation, then audit or coupon sending. A failure
 * partway leaves the earlier inserts in place unless a surrounding transaction rolls them back.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    @Autowired
    private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;

    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
    @Autowired
    private OpSendPromotionService opSendPromotionService;
    @Autowired
    private SStockService sStockService;
    @Autowired
    private OpSoPackageCardMapper opSoPackageCardMapper;
    @Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;

    /**
     * 创建集团采购订单
     * @param grpOrderVO
     */
    private void createGroupOrder(MktGroupOrderVO grpOrderVO){
        boolean isOriginFromWms = false;
        if (EmptyUtil.isNotEmpty(grpOrderVO.getReceiveOrderSource()) && MktReceiveOrderVO.RECEIVE_ORDER_SOURCE_WMS == grpOrderVO.getReceiveOrderSource()) {
            isOriginFromWms = true;
        }
        if (isOriginFromWms) {
            // 对于从WMS仓库汇交的集团采购数据, 直接跳过订单有效性校验
        } else {
            validMktGroupOrde(grpOrderVO);
        }

        OpSalesOrder groupOrder = buildGroupSalesOrder(grpOrderVO);
        //补全订单头部其他信息
        Date planedDeliveryDate = grpOrderVO.getDelPlanedDeliveryDate();
        // If the day count throws ParseException, day stays 0 and the order is handled like a
        // same-day delivery.
        int day = 0;
        try {
            day = DateUtil.daysBetween(new Date(),planedDeliveryDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // 当天16点后的当日发货顺延到次日
        if(day==0&&DateUtil.isInTime("16:00:01","23:59:59")){
            // The new date is tomorrow at the current time of day, not the requested date plus
            // one.
            Calendar cal=Calendar.getInstance();
            cal.setTime(Calendar.getInstance().getTime());
            cal.add(Calendar.DAY_OF_YEAR,1);
            planedDeliveryDate = cal.getTime();
        }


        //1.创建集团订单包裹
        OpSoPackage exchangePackage = new OpSoPackage();
        exchangePackage.setSalesOrderId(groupOrder.getId());
        exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), 1));
        exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
        exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
        exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
        exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
        exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);
        exchangePackage.setRemark(groupOrder.getRemark());
        if (grpOrderVO.getDelExpectReceiveDate() != null) {
            exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
        }

        // This overrides the CARD_TYPE_NULL set above. A card row is created below only when this
        // value is non-null and not 0.
        exchangePackage.setCardType(grpOrderVO.getPkgCardType());
        exchangePackage.setCardContent(grpOrderVO.getPkgCardContent());
        exchangePackage.setCrossBorderFlag(0);
        exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);

        // The delivery info, card, SKU rows and stock lookup below all read the package id after
        // this insert.
        if(opSoPackageMapper.insert(exchangePackage) == 0) {
            throw new OperationException("OP0004", "集团订单包裹创建失败");
        }

        // 2.快递包裹则生成出库配送信息
        if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()){
            OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
            exchangeDeliveryInfo.setAddress(grpOrderVO.getDelAddress());
            exchangeDeliveryInfo.setDistrictId(grpOrderVO.getDelDistrictId());
            exchangeDeliveryInfo.setZipCode(grpOrderVO.getDelZipCode());
            exchangeDeliveryInfo.setReceiver(grpOrderVO.getDelReceiver());
            exchangeDeliveryInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
            exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
            // 快递套餐包裹在集团采购中仍为空运单号
            exchangeDeliveryInfo.setDeliveryCode(null);
            exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW);
            exchangeDeliveryInfo.setExpressType(grpOrderVO.getDelExpressType());

            if(opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0) {
                throw new OperationException("OP0004", "集团订单包裹配送信息创建失败");
            }

        }
        // Only content and type come from the request. From and to are copied from the package as
        // they stand.
        if(exchangePackage.getCardType()!=null&&exchangePackage.getCardType()!=0){
            OpSoPackageCard pkgCard = new OpSoPackageCard();
            pkgCard.setCardContent(exchangePackage.getCardContent());
            pkgCard.setCardFrom(exchangePackage.getCardFrom());
            pkgCard.setCardTo(exchangePackage.getCardTo());
            pkgCard.setCardType(exchangePackage.getCardType());
            pkgCard.setCreateTime(new Date());
            pkgCard.setPackageId(exchangePackage.getId());
            pkgCard.setQuantity(1);
            pkgCard.setSalesOrderId(exchangePackage.getSalesOrderId());
            opSoPackageCardMapper.insert(pkgCard);
        }

        // 4. 明细行 --- items
        BigDecimal discountOnHead = grpOrderVO.getDiscountOnHead();
        // The whole head discount starts as unallocated. Each non-last line subtracts its share,
        // so the shares always add up to discountOnHead exactly.
        BigDecimal remainDiscountOnHead = discountOnHead;
        // The allocation base is the order total minus the line-discount figure, not the sum of
        // the line amounts.
        BigDecimal totalDiscountOnLine = grpOrderVO.getTotalAmount().subtract(grpOrderVO.getDiscountOnLine());
        List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<>();
        // With an empty SKU list no lines are written and the head discount is not allocated.
        for (int i = 0; i < grpOrderVO.getPackageSkus().size(); i++) {
            OpSoPackageSkuVO returnSkuVO = grpOrderVO.getPackageSkus().get(i);

            OpSoPackageSku exchangePackageSku = new OpSoPackageSku();

            BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity());
            BigDecimal sku_discountOnLine = returnSkuVO.getTotalPriceAfterDiscount();
            BigDecimal sku_discountOnHead = BigDecimal.ZERO;//明细行分摊的整单优惠
            // Without an after-discount total the line counts as undiscounted, so its allocation
            // weight is its full total price.
            if(ObjectUtils.isEmpty(sku_discountOnLine)){
                sku_discountOnLine = returnSkuVO.getTotalPrice();
            }
            // 整单优惠按行金额比例分摊, 最后一行取剩余部分
            if(discountOnHead.compareTo(BigDecimal.ZERO) > 0) {
                if(i == (grpOrderVO.getPackageSkus().size() - 1)) {
                    sku_discountOnHead = remainDiscountOnHead;
                } else {
                    // Rounding to 2 places per share is why the last line takes the remainder. For
                    // example, 1.00 over three lines of 10 on a base of 30 gives 0.33, 0.33, then
                    // 0.34. A zero base throws ArithmeticException when there is more than one
                    // line.
                    sku_discountOnHead = discountOnHead.multiply(sku_discountOnLine).divide(totalDiscountOnLine, 2, RoundingMode.HALF_UP);
                    remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
                }
            }

            // SKU codes are numbered from 1 in request order under the package code.
            exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
            exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
            exchangePackageSku.setPackageId(exchangePackage.getId());
            exchangePackageSku.setSkuCode(returnSkuVO.getSkuCode());
            exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
            exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
            exchangePackageSku.setIsGift(0);
            exchangePackageSku.setIsJit(returnSkuVO.getIsJit());
            exchangePackageSku.setUnitPrice(returnSkuVO.getUnitPrice());
            // The pre-discount total is recomputed as quantity times unit price, not taken from
            // the request's totalPrice.
            exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));//折前金额
            exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice().subtract(sku_discountOnLine));
            // The per-unit values here and below divide by quantity to 2 places with HALF_UP, so a
            // zero quantity throws ArithmeticException. Unit times quantity can differ from the
            // total by rounding.
            exchangePackageSku.setUnitDiscount(exchangePackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
            exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount()));
            exchangePackageSku.setTotalPriceAfterDiscount(sku_discountOnLine);//行项支付总金额
            exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount());
            exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPriceAfterDiscount());
            // Paid amount is the line's after-discount total minus its share of the head discount.
            // For example, 30.00 minus 3.00 gives 27.00, or 9.00 per unit for 3 units.
            exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(sku_discountOnHead));//行总实付金额
            exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
            exchangePackageSku.setAptDiscountOnHead(sku_discountOnHead);
            exchangePackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));
            exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);
            exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);
            exchangePackageSku.setUnitPoint(BigDecimal.ZERO);
            exchangePackageSku.setTotalPoint(BigDecimal.ZERO);
            exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
            exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
            exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
            exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
            exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
            exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
            exchangePackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
            exchangePackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
            exchangePackageSku.setRemark(returnSkuVO.getRemark());
            exchangePackageSku.setCrossBorderFlag(0);

            if(opSoPackageSkuMapper.insert(exchangePackageSku) == 0) {
                throw new OperationException("OP0004", "集团订单包裹sku创建失败");
            }


            // 6.如果是手机业务 创建一条加权成本价
            if(11==grpOrderVO.getSalesOrderType().intValue()){
                OpSoPackageSkuInner skuInner = getMobileWeightedCostSkuInner(exchangePackageSku);
                opSoPackageSkuInnrerMapper.insert(skuInner);
            }

            exchangePackageSkuList.add(exchangePackageSku);
        }

        // 6.判断创建发票是否要插发票表
        if(1 == groupOrder.getNeedInvoice().intValue()){
            OpSoInvoiceInfoVO invoiceInfo = new OpSoInvoiceInfoVO();
            invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
            invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
            invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
            invoiceInfo.setSalesOrderId(groupOrder.getId());
            invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
            invoiceInfo.setApplyTime(DateUtil.getNow());
            invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
            invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
            invoiceInfo.setInnerRemark(grpOrderVO.getInvoiceInnerRemark());
            // 集团采购不加急
            invoiceInfo.setIsEmergency(0);
            // If the invoice is in the same package but the order is not express, no invoice
            // address is set.
            if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()
                    && 1 == groupOrder.getIsInvoiceInSamePackage().intValue()){
                invoiceInfo.setAddress(grpOrderVO.getDelAddress());
                invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
                invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
                invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
                invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
            }else if(0 == groupOrder.getIsInvoiceInSamePackage().intValue()){
                invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
                invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
                invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
                invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
                invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
            }

            ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(invoiceInfo);
            if(serviceResp.isFailure()){
                throw new OperationException("OP0004", "集团订单发票创建失败");
            }
            Long infoId = serviceResp.getBean();
            InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
            relation.setInvoiceId(infoId);
            // The relation takes the order id from the request, while the invoice itself uses the
            // built order's id.
            relation.setSalesOrderId(grpOrderVO.getOrderId());
            financeInvoiceInfoService.insertSalesOrderRelation(relation);
        }

        //5.调stock系统占用库存
        List<SStockOccupyDTO> occupyList = new ArrayList<>();
        // This reads the SKU rows back by package id, so it must run after every SKU insert above.
        buildWhOccupy(occupyList, findSoPackageSkuByPackageId(exchangePackage.getId()), exchangePackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT,null);
        try {
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
            if (serviceResp.isFailure()) {
                throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        }catch(Exception e){
            throw new OperationException("OP0004", e.getMessage());
        }

        /************************************ 7.自动完成订单处理 ***********************************************/
        Short receiveType = grpOrderVO.getReceiveType();
        // 注意部分集团采购订单需要人工介入审核操作
        if(groupOrder.getSalesOrderStatus().intValue() != 12
                && groupOrder.getSalesOrderStatus().intValue() != 3
                && !(groupOrder.getSalesOrderType().intValue() == 11 && (receiveType.shortValue() == 6 || receiveType.shortValue() == 7))){
            // 执行订单审核, 异常不在此捕获
            auditSalesOrder(groupOrder.getId());
        }
        //7.发送优惠券
        if(groupOrder.getSalesOrderStatus().intValue() == 12) {
            opSendPromotionService.sendPromotionService(groupOrder.getId());
        }
        /************************************ 7.自动完成订单处理 ***********************************************/

    }

}
