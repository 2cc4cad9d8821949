package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.dto.PYckPaymentDTO;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.service.McOpSpvService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpDiscountOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDiscountOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.salesorder.enums.OrderTypeEnum;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;

	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

	@Autowired
	private McOpChannelService mcOpChannelService;

	@Autowired
	private McPcsSkuService mcPcsSkuService;

	@Autowired
	private McOpSpvService mcOpSpvService;

	@Autowired
	private SStockService sStockService;


	@Autowired
	private CommOrderAdapterService commOrderAdapterService;

	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;

	@Autowired
	private PPaymentService pPaymentService;

	@Autowired
	private SoPsOrderPayService soPsOrderPayService;

	@Autowired
	private OpDiscountOrderMapper opDiscountOrderMapper;

	/**
	 * Creates a discount sales order in one transaction: the order, its pending audit record, one
	 * package with optional delivery info, the SKU lines, a stock occupation and, when something
	 * is owed, a payment and a pay item. Every failure surfaces as an OperationException.
	 */
	@Override
	@Transactional
	public Boolean createDiscountSO(OpSalesOrderVO vo) throws Exception {
		Date now = DateUtil.getNow();
		// A null head discount is treated as zero, which skips the apportioning below.
		BigDecimal discountOnHead = vo.getDiscountOnHead() == null ? BigDecimal.ZERO : vo.getDiscountOnHead();
		Integer payType = vo.getPaymentType();
		BigDecimal needToPay = vo.getNeedToPayAmount();
		String memberCode = vo.getMemberCode();
		// A blank member code is replaced by the placeholder. That placeholder is also the value
		// used for the member lookup before payment.
		if (StringUtils.isBlank(memberCode))
			memberCode = "默认会员";
		// SO
		OpSalesOrder order = new OpSalesOrder();
		order.setCode("");
		order.setSalesOrderStatus(3);
		order.setSalesOrderType(1);
		order.setChannelCode(vo.getChannelCode());
		order.setMemberCode(memberCode);
		order.setCreateTime(now);
		order.setIsAnonymous(0);
		order.setNeedInvoice(0);
		order.setIsInvoiceInSamePackage(0);
		order.setCouponDiscountAmount(BigDecimal.ZERO);
		order.setDiscountOnHead(discountOnHead);
		order.setDiscountOnLine(BigDecimal.ZERO);
		order.setPointOnHead(BigDecimal.ZERO);
		order.setPointOnLine(BigDecimal.ZERO);
		order.setPointOnHeadDeduction(BigDecimal.ZERO);
		order.setPointOnLineDeduction(BigDecimal.ZERO);
		order.setServiceFeeAmount(BigDecimal.ZERO);
		order.setGiftCardAmount(BigDecimal.ZERO);
		order.setTotalAmount(vo.getTotalAmount());
		order.setTotalAmountAfterDiscount(vo.getNeedToPayAmount());
		order.setCreateOperatorId(vo.getCreateOperatorId());
		order.setCreateOperatorName(vo.getCreateOperatorName());
		order.setInnerRemark(vo.getInnerRemark());
		order.setIsForceAudit(1);
		order.setRemark(vo.getRemark());
		order.setPayTime(now);
		order.setPaymentType(payType);
		order.setCrossBorderFlag(0);
		order.setCreateOperatorId(vo.getCreateOperatorId());
		order.setCreateOperatorName(vo.getCreateOperatorName());
		order.setOrderType(OrderTypeEnum.ORDERTYPE_14.getCode());
		order.setHideFlag(0);
		// Payment type 8 puts the entire amount on the member account and leaves nothing to pay by
		// other means. The SKU loop and the payment step branch on the same value.
		if (payType == 8) {
			order.setNeedToPayAmount(BigDecimal.ZERO);
			order.setAccountPayAmount(needToPay);
		} else {
			order.setNeedToPayAmount(needToPay);
		}

		// The id is fetched before the insert because it seeds the order code. The order is first
		// inserted with an empty code and then updated once the code is generated from the id,
		// order type and channel.
		Long soId = commOrderAdapterService.getOpSalesOrderId();
		order.setId(soId);
		order.setCodeSeed(String.valueOf(soId)); // code生成的种子
		if (opSalesOrderMapper.insert(order) == 0) {
			throw new OperationException("OP0004", "订单创建失败");
		}
		// 生成SO_CODE
		Map<String, Object> params = new HashMap<>();
		params.put("id", Long.valueOf(order.getCodeSeed()));
		params.put("salesOrderType", order.getSalesOrderType());
		params.put("channelCode", order.getChannelCode());
		String code = CodeGenerator.getInstance().generate("OP_SO", params);
		order.setCode(code);
		if (opSalesOrderMapper.updateByPrimaryKey(order) == 0) { 
			throw new OperationException("OP0004", "订单更新CODE失败"); 
		}
		OpDiscountOrder opDiscountOrder = new OpDiscountOrder();
		opDiscountOrder.setSalesOrderId(order.getId());
		opDiscountOrder.setAuditStatus(OpDiscountOrder.AUDIT_STATUS_WAIT_OM);
		opDiscountOrder.setLastUpdateTime(new Date());
		opDiscountOrder.setApprovalDocument(vo.getApprovalDocument());
		opDiscountOrderMapper.insertSelective(opDiscountOrder);

		// 1:1 SO和Package和PackageDeliveryInfo

		OpChannelVO channel = mcOpChannelService.findByCode(vo.getChannelCode());

		// PACKAGE
		OpSoPackage thisPackage = new OpSoPackage();
		OpSoPackageDeliveryInfoVO thisDeliveryInfo = null;
		// Only the first package in the list is used, and its presence makes the package express.
		// Without one, the package is non-express and ships from the channel's sales warehouse.
		if (CollectionUtils.isNotEmpty(vo.getOpSoPackageVOList())) {
			OpSoPackageVO pVO = vo.getOpSoPackageVOList().get(0);
			thisDeliveryInfo = pVO.getOpSoPackageDeliveryInfo();
			BeanUtils.copyProperties(pVO, thisPackage);
			thisPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
		} else {
			thisPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS);
			thisPackage.setDispatchWarehouseCode(channel.getWarehouseForSales());
		}

		thisPackage.setSalesOrderId(order.getId());
		// Package codes derive from the order code, so this must follow the code update above.
		thisPackage.setCode(OpSoPackageUtil.getPackageCode(order.getCode(), 1));
		thisPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		thisPackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
		thisPackage.setRemark(order.getRemark());
		thisPackage.setCrossBorderFlag(0);

		thisPackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);

		// When the caller gives no planned delivery date, it defaults to tomorrow.
		if (thisPackage.getPlanedDeliveryDate() == null) {
			thisPackage.setPlanedDeliveryDate(DateUtil.addDay(new Date(), 1));
		}
		if (opSoPackageMapper.insert(thisPackage) == 0) {
			throw new OperationException("OP0004", "订单包裹创建失败");
		}

		// PACKAGE DELIVERY INFO
		if (thisDeliveryInfo != null) {
			OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
			exchangeDeliveryInfo.setAddress(thisDeliveryInfo.getAddress());
			exchangeDeliveryInfo.setDistrictId(thisDeliveryInfo.getDistrictId());
			exchangeDeliveryInfo.setReceiver(thisDeliveryInfo.getReceiver());
			exchangeDeliveryInfo.setReceiverPhone(thisDeliveryInfo.getReceiverPhone());
			exchangeDeliveryInfo.setPackageId(thisPackage.getId());
			exchangeDeliveryInfo.setExpressType(thisDeliveryInfo.getExpressType());

			if (opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0) {
				throw new OperationException("OP0004", "订单包裹配送信息创建失败");
			}
		}

		// Sku line
		BigDecimal remainDiscountOnHead = discountOnHead;
		
		List<OpSoPackageSku> packageSkuList = new ArrayList<>();

		List<OpSoPackageSkuVO> skuList = vo.getOpSoPackageSkuVOList();

		List<String> skuCodeList = new ArrayList<>();
		for (OpSoPackageSkuVO sku : skuList) {
			skuCodeList.add(sku.getSkuCode());
		}

		List<PcsSkuVO> pcsSkuList = mcPcsSkuService.findSkuByCodes(skuCodeList);
		Map<String, PcsSkuVO> sku_map = new HashMap<>();
		for (PcsSkuVO sku : pcsSkuList) {
			sku_map.put(sku.getCode(), sku);
		}
		
		OpSpvCond opSpvCond = new OpSpvCond();
		opSpvCond.setSkuCodes(skuCodeList);
		List<OpSpvVO> spvList = mcOpSpvService.findByPcsProdSkuCond(opSpvCond);
		
		Map<String, Long> skuSpv_map = new HashMap<>();
		if (CollectionUtils.isNotEmpty(spvList)) {
			for (OpSpvVO spv : spvList) {
				skuSpv_map.put(spv.getSkuCode(), spv.getId());
			}
		}
		

		for (int j = 0; j < skuList.size(); j++) {
			OpSoPackageSkuVO skuVO = skuList.get(j);
			BigDecimal quantity = new BigDecimal(skuVO.getQuantity().intValue());
			BigDecimal totalPrice = quantity.multiply(skuVO.getUnitPrice()); // 该sku总价 = 单价 *
																			// 数量
			// 均摊 变更后折扣价格 = (折扣价 * 商品原总价) / 原总价
			BigDecimal sku_discountOnHead = BigDecimal.ZERO;
			if (discountOnHead.compareTo(BigDecimal.ZERO) > 0) {
				if (j == skuList.size() - 1) {
					sku_discountOnHead = remainDiscountOnHead;
				} else {
					// Divides by the order's totalAmount, not by the sum of the lines. A zero
					// total with a positive head discount makes this throw ArithmeticException.
					sku_discountOnHead = discountOnHead.multiply(totalPrice).divide(order.getTotalAmount(), 2,
							RoundingMode.HALF_UP);
					remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
				}
			}
			OpSoPackageSku thisPackageSku = new OpSoPackageSku();
			PcsSkuVO pcsSku = sku_map.get(skuVO.getSkuCode());
			// An unknown SKU aborts the order at this point, after earlier lines in this loop were
			// already inserted.
			if (pcsSku == null) {
				throw new OperationException("OP0004", "sku:" + skuVO.getSkuCode() + "查询为空");
			}
			// Line codes are numbered from 0 in list order.
			thisPackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(thisPackage.getCode(), j));
			thisPackageSku.setSalesOrderId(thisPackage.getSalesOrderId());
			thisPackageSku.setPackageId(thisPackage.getId());
			thisPackageSku.setSkuCode(skuVO.getSkuCode());
			thisPackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
			thisPackageSku.setQuantity(skuVO.getQuantity());
			thisPackageSku.setIsGift(0);
			thisPackageSku.setIsJit(pcsSku.getIsJit());
			thisPackageSku.setUnitPrice(skuVO.getUnitPrice());
			thisPackageSku.setTotalPrice(totalPrice);
			// TotalDiscount holds the line's head share only long enough to derive the unit
			// discount below. It is reset to zero further down, so these reads must stay before
			// that reset.
			thisPackageSku.setTotalDiscount(sku_discountOnHead);
			// Rounded to two places, so unit values times quantity can differ from the totals. For
			// example, 3.34 over 3 units gives 1.11, and 1.11 × 3 = 3.33. A zero quantity throws
			// ArithmeticException here.
			thisPackageSku
					.setUnitDiscount(thisPackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
			thisPackageSku
					.setUnitPriceAfterDiscount(thisPackageSku.getUnitPrice().subtract(thisPackageSku.getUnitDiscount()));
			thisPackageSku.setTotalPriceAfterDiscount(totalPrice.subtract(sku_discountOnHead));

			thisPackageSku.setUnitPriceAfterDeduction(thisPackageSku.getUnitPriceAfterDiscount());
			thisPackageSku.setTotalPriceAfterDeduction(thisPackageSku.getTotalPriceAfterDiscount());

			thisPackageSku.setTotalPriceAfterApt(thisPackageSku.getTotalPriceAfterDiscount());
			thisPackageSku.setUnitPriceAfterApt(
					thisPackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
			thisPackageSku.setAptDiscountOnHead(sku_discountOnHead);
			thisPackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));

			thisPackageSku.setTotalDiscount(BigDecimal.ZERO);
			thisPackageSku.setUnitPointDeduction(BigDecimal.ZERO);
			thisPackageSku.setTotalPointDeduction(BigDecimal.ZERO);
			thisPackageSku.setUnitPoint(BigDecimal.ZERO);
			thisPackageSku.setTotalPoint(BigDecimal.ZERO);
			thisPackageSku.setAptUPointOnHead(BigDecimal.ZERO);
			thisPackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
			thisPackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
			thisPackageSku.setAptPointOnHead(BigDecimal.ZERO);
			thisPackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
			thisPackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
			thisPackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
			thisPackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);

			thisPackageSku.setRemark(skuVO.getRemark());
			thisPackageSku.setCrossBorderFlag(0);
			thisPackageSku.setSpvId(skuSpv_map.get(skuVO.getSkuCode()));
			// For account payment the whole after-apportionment amount moves into the account-pay
			// fields and the after-apt prices become zero. This mirrors the header, so it must run
			// after the apt values above are set.
			if (payType == 8) {
				thisPackageSku.setAptAccountPayAmount(thisPackageSku.getTotalPriceAfterApt());
				thisPackageSku.setAptUAccountPayAmount(thisPackageSku.getUnitPriceAfterApt());
				thisPackageSku.setUnitPriceAfterApt(BigDecimal.ZERO);
				thisPackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
			}
			if (opSoPackageSkuMapper.insert(thisPackageSku) == 0) {
				throw new OperationException("OP0004", "订单包裹sku行创建失败");
			}
			packageSkuList.add(thisPackageSku);
		}
		
		

		// 总业务占用 生成
		List<SStockOccupyDTO> occupyList = new ArrayList<>();
		// The occupation is built from the lines read back by package id, using the package's
		// dispatch warehouse.
		buildWhOccupy(occupyList, findSoPackageSkuByPackageId(thisPackage.getId()), thisPackage.getDispatchWarehouseCode(),
				WhInvOccupyVO.TYPE_SALES_OUT, null);
		// Every exception in this block, including the one thrown for a failed response, is
		// rewrapped with the "下单占用库存失败" prefix. The original response code is not kept.
		try {
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
			if (serviceResp.isFailure()) { 
				throw new OperationException(serviceResp.getRespCode(),
						serviceResp.getRespMsg()); }
		} catch (Exception e) {
			throw new OperationException("下单占用库存失败" + e.getMessage());
		}
		
		
		MemberVO member = memberQueryService.getByCode(memberCode);
		String tradeNo = "";
		// Payment, the pay item and the inner member record are all skipped when nothing is owed.
		if(needToPay.compareTo(BigDecimal.ZERO) > 0) {
			if(payType == 8) {
				if(member == null) {
					throw new OperationException("OP0004", "会员查询为空！");
				}
				PYckPaymentDTO paymentDTO = new PYckPaymentDTO();
				paymentDTO.setMemberId(member.getId());
				paymentDTO.setAccessWay(AccessWayEnum.OFFLINE);
				paymentDTO.setChannelCode(channel.getCode());
				paymentDTO.setChannelName(channel.getName());
				paymentDTO.setOutTradeCode(order.getCode());
				// For type 8, accountPayAmount equals needToPay, as set on the header above.
				paymentDTO.setPaymentAmount(order.getAccountPayAmount());
				paymentDTO.setTransType(PTransTypeEnum.ORDER_PAY);
				paymentDTO.setOperatorId(order.getCreateOperatorId().intValue());
				paymentDTO.setOperatorName(order.getCreateOperatorName());
				// The account payment needs a real member because it passes the member's pay
				// password.
				paymentDTO.setPaypwd(member.getPayPasswd());
				
				ServiceResp<PPaymentTradeVO> resp = pPaymentService.payForLocal(paymentDTO);
				if (resp.isFailure())
					throw new OperationException("OP0004", "余额抵扣扣除失败，" + resp.getRespMsg());
			}else {
 
				PPaymentDTO dto = new PPaymentDTO();
				dto.setMemberId(member.getId());
				dto.setAccessWay(AccessWayEnum.UNKNOWN);
				dto.setChannelCode(order.getChannelCode());
				dto.setOutTradeCode(code);
				dto.setPaymentAmount(order.getNeedToPayAmount());
				dto.setTransType(PTransTypeEnum.ORDER_PAY);
				dto.setPaymentChannel(getPayChannelEmum(order.getPaymentType()));
				ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
				if (res.isFailure()) { throw new OperationException("OP0004", "插入支付流水记录失败，" + res.getRespMsg()); }
				// tradeNo stays empty for account payments and when the payment service returns no
				// bean.
				if (res.getBean() != null) {
					tradeNo = res.getBean().getTradeCode();
				}
			}
			
			SoOrderPayItemVO payVO = new SoOrderPayItemVO(); 
			payVO.setSalesOrderId(order.getId()); 
			payVO.setPaymentAmount(needToPay); 
			payVO.setPayStatus(1);
			payVO.setPayType(payType);
			payVO.setCreateTime(new Date()); 
			payVO.setTradeNo(tradeNo);
			soPsOrderPayService.insertSelective(payVO);
			
			// The blank check is always true by now, so this only filters out the placeholder
			// member. The placeholder member was set above for a blank code.
			if (StringUtils.isNotBlank(memberCode) && !"默认会员".equals(memberCode)) {
				OpSalesOrderInner inner = new OpSalesOrderInner();
				inner.setSalesOrderId(order.getId().intValue());
				inner.setBeastMemberCode(memberCode);
				opSalesOrderInnerMapper.insertSelective(inner);
			}
		}
		// The new order id and code are written back into the caller's vo.
		vo.setId(order.getId());
		vo.setCode(code);
		return true;
	}

}
