package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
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
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderDeliveryVo;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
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

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	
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
	 * Builds one group sales order with one package per delivery entry, each holding the same SKU
	 * list. It spreads the head discount over the SKUs, optionally files an invoice, then occupies
	 * stock. Finally it audits the order or sends promotions, depending on status and type.
	 */
	private void createGroupOrderBatchSameSku(MktGroupOrderVO grpOrderVO) {

		validMktGroupOrde(grpOrderVO);
    	OpSalesOrder groupOrder = buildGroupSalesOrder(grpOrderVO);

		//集团订单包裹
		List<MktGroupOrderDeliveryVo> deliveryVos = grpOrderVO.getDeliveryInfos();
		List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<OpSoPackageSku>();
        BigDecimal discountOnHead = grpOrderVO.getDiscountOnHead(); // 订单头优惠券总金额
        BigDecimal totalDiscountOnLine = grpOrderVO.getTotalAmount().subtract(grpOrderVO.getDiscountOnLine()); // 商品行折后总金额
        BigDecimal remainDiscountOnHead = discountOnHead; // 分摊后剩余优惠券金额(最后一个亦可避免四舍五入误差问题)

		for(int idx=0, len=deliveryVos.size(); idx < len; idx++) {

			MktGroupOrderDeliveryVo deliveryVo = deliveryVos.get(idx);
            Date planedDeliveryDate = deliveryVo.getDelPlanedDeliveryDate();
            int day = 0;
            // If daysBetween throws, day stays 0 and the date is treated as today, so it can still
            // roll over to tomorrow below.
            try {
                // 计划发货日为当天且已过16点时，计划发货日改为次日
                day = DateUtil.daysBetween(new Date(), planedDeliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The window starts at 16:00:01, so a run at exactly 16:00:00 keeps today's date.
            if (day == 0 && DateUtil.isInTime("16:00:01", "23:59:59")) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(Calendar.getInstance().getTime());
                cal.add(Calendar.DAY_OF_YEAR, 1);
                // The new date is tomorrow at the current time of day, not at midnight.
                planedDeliveryDate = cal.getTime();
            }
			//创建集团包裹
			OpSoPackage exchangePackage = new OpSoPackage();
			exchangePackage.setSalesOrderId(groupOrder.getId());
			// Package numbers are 1-based, following the order of the delivery list.
			exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), idx + 1));
			exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
			exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
			exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
			exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
            exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);
			exchangePackage.setRemark(groupOrder.getRemark());
			if(grpOrderVO.getDelExpectReceiveDate() != null){
				exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
			}
			exchangePackage.setCardType(deliveryVo.getCardType());
			exchangePackage.setCardContent(deliveryVo.getCardContent());
			exchangePackage.setCrossBorderFlag(0);
			exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);
			// The card, delivery info and SKU rows all take exchangePackage.getId(), so this
			// insert is relied on to fill in the generated id.
			int ret = opSoPackageMapper.insert(exchangePackage);
			if (ret == 0) {
				throw new OperationException("OP0004", "集团订单包裹创建失败");
			}

			// A card row is written only for a non-null, non-zero card type.
			if(exchangePackage.getCardType() != null && exchangePackage.getCardType().intValue() != 0){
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

			if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()){//若是快递，创建收货信息
				OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
				exchangeDeliveryInfo.setAddress(deliveryVo.getDelAddress());
				exchangeDeliveryInfo.setDistrictId(deliveryVo.getDelDistrictId());
				exchangeDeliveryInfo.setZipCode(deliveryVo.getDelZipCode());
				exchangeDeliveryInfo.setReceiver(deliveryVo.getDelReceiver());
				exchangeDeliveryInfo.setReceiverPhone(deliveryVo.getDelReceiverPhone());
				exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
				exchangeDeliveryInfo.setDeliveryCode(null);
				exchangeDeliveryInfo.setExpressType(deliveryVo.getDelExpressType());

				exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW);
				int returnDeliveryInfoRet = opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo);
				if (returnDeliveryInfoRet == 0) {
					throw new OperationException("OP0004", "集团订单包裹配送信息创建失败");
				}
			}

			//创建包裹sku
			for(int i=0; i < grpOrderVO.getPackageSkus().size(); i++) {

				OpSoPackageSkuVO returnSkuVO = grpOrderVO.getPackageSkus().get(i);
				OpSoPackageSku exchangePackageSku = new OpSoPackageSku();
				// quantity is the divisor for every unit amount below, so a zero quantity throws
				// ArithmeticException.
				BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity().intValue()); // 当前sku数量

				BigDecimal sku_discountOnLine = returnSkuVO.getTotalPriceAfterDiscount(); // 当前sku行折后总金额
				BigDecimal sku_discountOnHead = BigDecimal.ZERO; // 当前sku 应分摊的头优惠券金额
				// ObjectUtils.isEmpty is true for a null BigDecimal only, so a zero discounted
				// total is kept as zero rather than replaced.
				if(ObjectUtils.isEmpty(sku_discountOnLine)) {
					sku_discountOnLine = returnSkuVO.getTotalPrice();
				}

				// With no positive head discount, every SKU keeps a head share of zero and
				// remainDiscountOnHead is never touched.
				if (discountOnHead.compareTo(BigDecimal.ZERO) > 0) {
					// The last SKU of the last package takes whatever head discount is left, so
					// the shares add up exactly to discountOnHead. For example, a head discount of
					// 10 over three lines of 10 each gives 3.33, 3.33 and then 3.34.
					if(idx == (len - 1) && i == (grpOrderVO.getPackageSkus().size() - 1)) {
						sku_discountOnHead = remainDiscountOnHead;
					}else {
						// Each share is discountOnHead × line total ÷ totalDiscountOnLine, rounded
						// HALF_UP to 2 places. totalDiscountOnLine must not be zero whenever a
						// head discount exists, or this divide throws ArithmeticException.
						sku_discountOnHead = discountOnHead.multiply(sku_discountOnLine).divide(totalDiscountOnLine, 2, RoundingMode.HALF_UP);
						remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
					}
				}

				exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
				exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
				exchangePackageSku.setPackageId(exchangePackage.getId());
				exchangePackageSku.setSkuCode(returnSkuVO.getSkuCode());
				exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
				exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
				exchangePackageSku.setIsGift(0);
				exchangePackageSku.setIsJit(returnSkuVO.getIsJit());

				//价格
				exchangePackageSku.setUnitPrice(returnSkuVO.getUnitPrice());
				// Example: unit price 50 and quantity 3 give 150. A discounted total of 120 then
				// gives a total discount of 30, a unit discount of 10.00 and a unit price after
				// discount of 40.00.
				exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));

				//折扣(商品行)
				exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice().subtract(sku_discountOnLine));
				// Unit figures are rounded to 2 places, so unit × quantity may differ from the
				// stored totals. A discount of 10 over 3 units gives 3.33.
				exchangePackageSku.setUnitDiscount(exchangePackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
				exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount()));
				exchangePackageSku.setTotalPriceAfterDiscount(sku_discountOnLine);

				//商品抵扣
				exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount());
				exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPriceAfterDiscount());

				//apt分摊金额
				exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(sku_discountOnHead)); // 折后金额
				exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
				exchangePackageSku.setAptDiscountOnHead(sku_discountOnHead); // 订单优惠券金额
				exchangePackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));

				exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);//积分抵扣
				exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);

				exchangePackageSku.setUnitPoint(BigDecimal.ZERO);//赠送积分
				exchangePackageSku.setTotalPoint(BigDecimal.ZERO);

				//apt分摊
				exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
				exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);//订单积分抵扣,订单积分抵扣到单个sku的金额
				exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);//订单礼品卡抵扣，订单礼品卡抵扣到单个sku的金额
				exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
				exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);//订单积分抵扣,订单积分抵扣到单个sku的金额
				exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO);//订单礼品卡抵扣，订单礼品卡抵扣到单个sku的金额
				exchangePackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
				exchangePackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
				exchangePackageSku.setRemark(returnSkuVO.getRemark());
				exchangePackageSku.setCrossBorderFlag(0);


				int exchangePackageSkuRet = opSoPackageSkuMapper.insert(exchangePackageSku);
				if (exchangePackageSkuRet == 0) {
					throw new OperationException("OP0004", "集团订单包裹sku创建失败");
				}

				//订单类型为11时创建sku的inner数据
				if(grpOrderVO.getSalesOrderType().intValue() == 11){
					OpSoPackageSkuInner skuInner = this.getMobileWeightedCostSkuInner(exchangePackageSku);
					opSoPackageSkuInnrerMapper.insert(skuInner);
				}

				exchangePackageSkuList.add(exchangePackageSku);
			}
		}

		// 如果要开发票,创建发票申请,并关联发票
		if(1 == groupOrder.getNeedInvoice()) {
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
			invoiceInfo.setIsEmergency(0);
			
			//设置收货人信息(如果选的和收货人一致,用配送收货人信息,如果和发票地址一致,用发票地址收货人信息)
			if (OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType() && 1 == groupOrder.getIsInvoiceInSamePackage()) {
				invoiceInfo.setAddress(grpOrderVO.getDelAddress());
				invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
				invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
				invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
				invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
			}else if (0 == groupOrder.getIsInvoiceInSamePackage()) {
				invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
				invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
				invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
				invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
				invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
			}
			ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(invoiceInfo);
			if(serviceResp.isFailure()) {
				throw new OperationException("OP0004", "集团订单发票创建失败");
			}
			InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
			relation.setInvoiceId(serviceResp.getBean());
			relation.setSalesOrderId(grpOrderVO.getOrderId());
			financeInvoiceInfoService.insertSalesOrderRelation(relation);
		}

		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		// Stock is occupied only after all packages, SKUs and the invoice have been written, using
		// every SKU row collected across all packages.
		buildWhOccupy(occupyList, exchangePackageSkuList, grpOrderVO.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);
		try {
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);  // 集团 库存
			if(serviceResp.isFailure()){
				throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		} catch (Exception e) {
			// This also catches the OperationException thrown for a failed response inside the
			// try. Callers therefore always get OP0004 with the stock service message, not the
			// original response code.
			throw new OperationException("OP0004",e.getMessage());
		}

		Short receiveType = grpOrderVO.getReceiveType();

		// 订单状态为12、3时不审核；订单类型为11且收货方式为6或7时也不审核
		if (groupOrder.getSalesOrderStatus().intValue() != 12
				&& groupOrder.getSalesOrderStatus().intValue() != 3
				&& (groupOrder.getSalesOrderType().intValue() != 11
						|| receiveType.shortValue() != 6 && receiveType.shortValue() != 7)) {
			auditSalesOrder(groupOrder.getId());
		}

		// 订单状态为12时发放卡券
		if (groupOrder.getSalesOrderStatus().intValue() == 12) {
			opSendPromotionService.sendPromotionService(groupOrder.getId());
		}
	} 

} // end of OpSalesOrderInnerServiceImpl
