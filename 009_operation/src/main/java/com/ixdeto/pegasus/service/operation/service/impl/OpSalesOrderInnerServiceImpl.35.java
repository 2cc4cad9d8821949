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
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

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
	private SStockService sStockService;
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	@Autowired
	private FinanceInvoiceInfoService financeInvoiceInfoService;
	
	/**
	 * 创建集团订单：销售单、包裹、配送信息、sku、发票，并按新包裹占用库存
	 */
	@SuppressWarnings("unused")
	private void createThirdGroupOrder(MktGroupOrderVO grpOrderVO) throws Exception {
		// 1.创建销售单
		OpSalesOrder groupOrder = buildGroupSalesOrder(grpOrderVO);

		Date planedDeliveryDate = null;
		// Orders with this flag are planned for delivery immediately; the planned date from the VO
		// is ignored.
		if (grpOrderVO.isBututOrderFlag()) {
			planedDeliveryDate = DateUtil.getNow();
		} else {
			planedDeliveryDate = grpOrderVO.getDelPlanedDeliveryDate();
			int day = DateUtil.daysBetween(new Date(), planedDeliveryDate);

			// 当天16点以后，计划发货时间顺延一天
			if (day == 0 && DateUtil.isInTime("16:00:01", "23:59:59")) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(Calendar.getInstance().getTime());
				cal.add(Calendar.DAY_OF_YEAR, 1);
				planedDeliveryDate = cal.getTime();
			}
		}

		// 2.创建包裹
		OpSoPackage exchangePackage = new OpSoPackage();
		exchangePackage.setSalesOrderId(groupOrder.getId());
		exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), 1));
		exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
		exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
		exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
		exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
		exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);

		if (grpOrderVO.getDelExpectReceiveDate() != null) {
			exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
		}

		// This overwrites the card type set earlier. This value decides whether a package card row
		// is written below.
		exchangePackage.setCardType(grpOrderVO.getPkgCardType());
		exchangePackage.setCardContent(grpOrderVO.getPkgCardContent());
		exchangePackage.setCrossBorderFlag(0);
		
		exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO); // 缺货标志
		// Card, delivery-info and SKU rows link by exchangePackage.getId(), so they rely on the id
		// being set on this object by the insert.
		int row = opSoPackageMapper.insert(exchangePackage);
		// A zero row count aborts creation with OP0004.
		if (row == 0) {
			throw new OperationException("OP0004", "集团订单包裹创建失败");
		}

		// 包裹卡片记录
		if (exchangePackage.getCardType() != null && exchangePackage.getCardType().intValue() != 0) {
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

		// 3.创建配送信息
		if (OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()) {
			OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
			exchangeDeliveryInfo.setAddress(grpOrderVO.getDelAddress());
			exchangeDeliveryInfo.setDistrictId(grpOrderVO.getDelDistrictId());
			exchangeDeliveryInfo.setZipCode(grpOrderVO.getDelZipCode());
			exchangeDeliveryInfo.setReceiver(grpOrderVO.getDelReceiver());
			exchangeDeliveryInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
			exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
			exchangeDeliveryInfo.setDeliveryCode(null);
			exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW);
			exchangeDeliveryInfo.setExpressType(grpOrderVO.getDelExpressType());
			
			row = opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo);
			if (row == 0) {
				throw new OperationException("OP0004", "集团订单包裹配送信息创建失败");
			}
		}

		// 4.创建sku
		BigDecimal totalAmount = grpOrderVO.getRealTotalAmount() == null ? BigDecimal.ZERO : grpOrderVO.getRealTotalAmount();
		BigDecimal totalAmountAfterDiscount = grpOrderVO.getNeedToPayAmount() == null ? BigDecimal.ZERO : grpOrderVO.getNeedToPayAmount();
		BigDecimal skuTotalDiscount = grpOrderVO.getDiscountOnHead() == null ? BigDecimal.ZERO : grpOrderVO.getDiscountOnHead();
		BigDecimal serviceFeeAmount = grpOrderVO.getServiceFeeAmount() == null ? BigDecimal.ZERO : grpOrderVO.getServiceFeeAmount(); // 手续费
		List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<OpSoPackageSku>();

		// With an empty SKU list no SKU rows are written and the occupation request is empty.
		for (int i = 0; i < grpOrderVO.getPackageSkus().size(); i++) {
			OpSoPackageSkuVO returnSkuVO = grpOrderVO.getPackageSkus().get(i);

			OpSoPackageSku exchangePackageSku = new OpSoPackageSku();
			// Quantity must be non-null and non-zero: it is the divisor for the unit discount and
			// the unit service fee below.
			BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity().intValue());

			BigDecimal skusAmount = returnSkuVO.getTotalPrice();
			BigDecimal skusDiscount = null; // 分摊的整单优惠
			BigDecimal skuServiceFee = null; // 分摊的手续费

			// 最后一个sku取剩余金额，其余按金额比例分摊
			if (i == grpOrderVO.getPackageSkus().size() - 1) {
				skusDiscount = skuTotalDiscount;
				skuServiceFee = serviceFeeAmount;
			} else {
				// When the real total is zero there is nothing to split proportionally, so the
				// share is zero and any remainder falls to the last SKU.
				if (BigDecimal.ZERO.compareTo(totalAmount) == 0) {
					skusDiscount = BigDecimal.ZERO;
					skuServiceFee = BigDecimal.ZERO;
				} else {
					// Each non-last SKU takes its share of what is still unallocated, by amount,
					// rounded half-up to 2 places. Example: amount 300 and whole-order discount 30
					// over SKUs of 100 and 200 gives the first SKU 100*30/300 = 10.00. The second,
					// being last, takes the remaining 20, so the shares always add up to the
					// header value.
					skusDiscount = skusAmount.multiply(skuTotalDiscount).divide(totalAmount, 2, RoundingMode.HALF_UP);
					skuServiceFee = skusAmount.multiply(serviceFeeAmount).divide(totalAmount, 2, RoundingMode.HALF_UP);
				}

				skusDiscount = skusDiscount == null ? BigDecimal.ZERO : skusDiscount;

				skuTotalDiscount = skuTotalDiscount.subtract(skusDiscount);
				serviceFeeAmount = serviceFeeAmount.subtract(skuServiceFee);
			}

			// 总优惠金额=原价-成交价
			BigDecimal quantityBD = new BigDecimal(returnSkuVO.getQuantity().intValue());
			// The line discount is the list price times quantity minus the SKU's deal total. Unit
			// price and total price must be non-null here.
			BigDecimal lineDiscount = returnSkuVO.getUnitPrice().multiply(quantityBD).subtract(skusAmount);

			exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
			exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
			exchangePackageSku.setPackageId(exchangePackage.getId());
			exchangePackageSku.setSkuCode(returnSkuVO.getSkuCode());
			exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
			exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
			exchangePackageSku.setCancleQuantity(0);
			exchangePackageSku.setIsGift(0);
			exchangePackageSku.setIsJit(returnSkuVO.getIsJit());
			exchangePackageSku.setUnitPrice(returnSkuVO.getUnitPrice() == null ? BigDecimal.ZERO : returnSkuVO.getUnitPrice());
			exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));
			exchangePackageSku.setTotalDiscount(lineDiscount); // 优惠金额
			exchangePackageSku.setUnitDiscount(lineDiscount.divide(quantity, 2, RoundingMode.HALF_UP)); // 优惠单价
			exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount())); // 优惠后单价
			exchangePackageSku.setTotalPriceAfterDiscount(exchangePackageSku.getTotalPrice().subtract(lineDiscount)); // 优惠后小计
			exchangePackageSku.setUnitPoint(BigDecimal.ZERO);
			exchangePackageSku.setTotalPoint(BigDecimal.ZERO);
			exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);
			exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);
			exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount().subtract(exchangePackageSku.getUnitPointDeduction())); // 积分抵扣后单价
			exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPrice().subtract(lineDiscount)); // 小计

			exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount())); // 抵扣后单价
			// Amount after apportionment is the discounted subtotal minus the SKU's share of the
			// whole-order discount plus its share of the service fee.
			exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(skusDiscount).subtract(BigDecimal.ZERO).add(skuServiceFee).subtract(BigDecimal.ZERO)); // 抵扣后小计

			exchangePackageSku.setAptUDiscountOnHead(exchangePackageSku.getUnitDiscount());
			exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
			exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
			exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO); // 抵扣用购物礼金单价
			exchangePackageSku.setAptDiscountOnHead(skusDiscount);
			exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
			exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
			exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO); // 抵扣购物礼金金额
			exchangePackageSku.setAptServiceFeeAmount(skuServiceFee); // 抵扣手续费
			exchangePackageSku.setAptUServiceFeeAmount(skuServiceFee.divide(quantityBD, 2, RoundingMode.HALF_UP)); // 抵扣手续费单价
			exchangePackageSku.setRemark(returnSkuVO.getRemark());
			exchangePackageSku.setCrossBorderFlag(0);

			// Removing this SKU from the denominator keeps later shares based on the remaining
			// amount and remaining discount or fee. Without it, rounding drift would collect on
			// the last SKU.
			totalAmount = totalAmount.subtract(exchangePackageSku.getTotalPrice());
			totalAmountAfterDiscount = totalAmountAfterDiscount.add(exchangePackageSku.getTotalPriceAfterDiscount());
			
			// For sales order type 11 the whole line counts as discount. Every after-discount
			// subtotal is forced to zero after the apportioned values were computed.
			if(groupOrder.getSalesOrderType().intValue() == 11) {
				// 将相关优惠金额设置为 0，全部计为优惠
				exchangePackageSku.setAptDiscountOnHead(BigDecimal.ZERO);
				exchangePackageSku.setAptUDiscountOnHead(BigDecimal.ZERO);
				exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice());
				
				exchangePackageSku.setTotalPriceAfterDiscount(BigDecimal.ZERO);
				exchangePackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
				exchangePackageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
			}
			
			

			row = opSoPackageSkuMapper.insert(exchangePackageSku);
			if (row == 0) {
				throw new OperationException("OP0004", "集团订单包裹sku创建失败");
			}
			// Type 11 orders also get an inner-cost row built from the SKU just inserted.
			if(grpOrderVO.getSalesOrderType().intValue() == 11) {
				OpSoPackageSkuInner skuInner = getMobileWeightedCostSkuInner(exchangePackageSku);
				opSoPackageSkuInnrerMapper.insert(skuInner);
			}

			exchangePackageSkuList.add(exchangePackageSku);
		}
		
		// 发票
		if (1 == groupOrder.getNeedInvoice().intValue()){
			OpSoInvoiceInfoVO invoiceInfo = new OpSoInvoiceInfoVO();
			invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
			invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
			invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
			invoiceInfo.setSalesOrderId(groupOrder.getId());
			invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
			invoiceInfo.setApplyTime(DateUtil.getNow());
			invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
			invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
			invoiceInfo.setIsEmergency(0);
			
			// Express orders with the invoice in the same package use the delivery address. Value
			// 0 uses the separate invoice address. Any other combination leaves the invoice
			// address unset.
			if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType() && 1 == groupOrder.getIsInvoiceInSamePackage().intValue()) {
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
			
			// A failed invoice creation throws; the relation row is written only on success, with
			// the returned invoice id.
			ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(invoiceInfo);
			if (serviceResp.isFailure()){
				throw new OperationException("OP0004", "集团订单发票创建失败");
			}else{
				InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
				relation.setInvoiceId(serviceResp.getBean());
				relation.setSalesOrderId(grpOrderVO.getOrderId());
				
				financeInvoiceInfoService.insertSalesOrderRelation(relation);
			}
		}

		// 以新的包裹、sku创建库存占用
		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		// Occupation reads the SKU rows back by package id rather than using the in-memory list,
		// so it reflects what was persisted.
		buildWhOccupy(occupyList, findSoPackageSkuByPackageId(exchangePackage.getId()), exchangePackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);

		// The catch also catches the OperationException thrown for a failed response. Every stock
		// failure therefore leaves this method as OP0004 carrying the original message.
		try {
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
			if (serviceResp.isFailure()) {
				throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}
	
}
