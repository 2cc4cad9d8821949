package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	
	@Autowired
	private PPaymentService pPaymentService;
	
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	/**
	 * Inserts a group sales order from the VO and then updates it with its generated code.
	 */
	private OpSalesOrder buildGroupSalesOrder(MktGroupOrderVO grpOrderVO){
		OpSalesOrder groupOrder = new OpSalesOrder();
		BigDecimal discountOnLine = (grpOrderVO.getDiscountOnLine() == null ) ? BigDecimal.ZERO : grpOrderVO.getDiscountOnLine();
		// The code starts empty; the real code needs the saved seed, so it is set by the update
		// after the insert.
		groupOrder.setCode("");
		groupOrder.setSalesOrderStatus(grpOrderVO.getSalesOrderStatus());
		groupOrder.setSalesOrderType(grpOrderVO.getSalesOrderType());
		groupOrder.setChannelCode(grpOrderVO.getChannelCode());
		groupOrder.setMemberCode("");
		groupOrder.setCreateTime(DateUtil.getNow());
		groupOrder.setIsAnonymous(0);
		groupOrder.setNeedInvoice(grpOrderVO.getNeedInvoice());
		groupOrder.setIsInvoiceInSamePackage(grpOrderVO.getIsInvoiceInSamePackage());
		
		groupOrder.setCouponDiscountAmount(BigDecimal.ZERO);
		groupOrder.setDiscountOnHead(grpOrderVO.getDiscountOnHead());
		groupOrder.setDiscountOnLine(discountOnLine);
		groupOrder.setPointOnHead(BigDecimal.ZERO);
		groupOrder.setPointOnLine(BigDecimal.ZERO);
		groupOrder.setPointOnHeadDeduction(BigDecimal.ZERO);
		groupOrder.setPointOnLineDeduction(BigDecimal.ZERO);
		groupOrder.setServiceFeeAmount(grpOrderVO.getServiceFeeAmount()==null? BigDecimal.ZERO:grpOrderVO.getServiceFeeAmount());
		groupOrder.setGiftCardAmount(BigDecimal.ZERO);
		groupOrder.setNeedToPayAmount(grpOrderVO.getNeedToPayAmount());
		groupOrder.setTotalAmount(grpOrderVO.getTotalAmount());
		// Example: 120 to pay with a service fee of 20 gives 100. The service fee is already
		// defaulted to zero here, but the amount to pay must not be null.
		groupOrder.setTotalAmountAfterDiscount(grpOrderVO.getNeedToPayAmount().subtract(groupOrder.getServiceFeeAmount()));
		
		groupOrder.setCreateOperatorId(grpOrderVO.getCreateOperatorId());
		groupOrder.setCreateOperatorName(grpOrderVO.getCreateOperatorName());
		groupOrder.setSecondOrderSource(grpOrderVO.getSecondOrderSource());
		groupOrder.setInnerRemark(grpOrderVO.getInnerRemark());
		// 订单类型13不强制审核
		if(grpOrderVO.getSalesOrderType()!=null && 13 == grpOrderVO.getSalesOrderType().intValue()){
			groupOrder.setIsForceAudit(0);
		}else{
			groupOrder.setIsForceAudit(1);
		}
		groupOrder.setRemark(grpOrderVO.getRemark());
		groupOrder.setGroupContractCode(grpOrderVO.getGroupContractCode());
		
		//集团订单的付款时间和审核时间就是其创建时间
		groupOrder.setPayTime(DateUtil.getNow());
		// The status must not be null. Audit time is set only for statuses above 10.
		if(grpOrderVO.getSalesOrderStatus().intValue()>10){
			groupOrder.setAuditTime(DateUtil.getNow());
		}
		groupOrder.setPaymentType(grpOrderVO.getPaymentType());
		groupOrder.setCrossBorderFlag(0);  //非跨境订单
			
		// The id is reserved before the insert and kept as the code seed, because the order code
		// generated below is built from this id.
		Long soId = commOrderAdapterService.getOpSalesOrderId();
		groupOrder.setCodeSeed(String.valueOf(soId));
		if(opSalesOrderMapper.insert(groupOrder) == 0){
			throw new OperationException("OP0004","集团订单创建失败");
		}
		
		//累加各商品行的折扣（单价*数量-总价）
		BigDecimal quantity = null;
		// Line discounts are only added when a line discount was passed in, and they are added on
		// top of it. For example, unit price 50, quantity 3 and total 130 add 20.
		if( CollectionUtils.isNotEmpty(grpOrderVO.getPackageSkus()) && grpOrderVO.getDiscountOnLine() != null){ 
			for(OpSoPackageSkuVO sku : grpOrderVO.getPackageSkus()){
				quantity = new BigDecimal(sku.getQuantity().intValue());
				discountOnLine = discountOnLine.add(sku.getUnitPrice().multiply(quantity).subtract( sku.getTotalPrice() ));
			}
		}
		// 订单类型3只使用传入的行折扣
		if( groupOrder.getSalesOrderType().intValue() == 3 ){
			discountOnLine = (grpOrderVO.getDiscountOnLine() == null ) ? BigDecimal.ZERO : grpOrderVO.getDiscountOnLine();
		}
		// The discount is set after the insert, so only the update below saves it.
		groupOrder.setDiscountOnLine(discountOnLine);
		
		//更新订单号
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", Long.valueOf(groupOrder.getCodeSeed()));
		params.put("salesOrderType", groupOrder.getSalesOrderType());
		params.put("channelCode", groupOrder.getChannelCode());
    	String code = CodeGenerator.getInstance().generate("OP_SO", params);
		groupOrder.setCode(code);
		
		// The code and id are written back so the caller sees the saved order.
		grpOrderVO.setOrderCode(code);
		grpOrderVO.setOrderId(groupOrder.getId());
		
		if(opSalesOrderMapper.updateByPrimaryKey(groupOrder) == 0){
			throw new OperationException("OP0004","集团订单更新失败");
		}
		//新增订单多支付记录
		if(groupOrder.getNeedToPayAmount().compareTo(BigDecimal.ZERO)>0){
			PPaymentDTO dto = new PPaymentDTO();
			dto.setMemberId(1L);
			dto.setAccessWay(AccessWayEnum.UNKNOWN);
			dto.setChannelCode(groupOrder.getChannelCode());
			dto.setOutTradeCode(code);
			dto.setPaymentAmount(groupOrder.getNeedToPayAmount());
			dto.setTransType(PTransTypeEnum.ORDER_PAY);
			dto.setPaymentChannel(getPayChannelEmum(groupOrder.getPaymentType()));
			ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
			// The trade number stays empty if the payment call fails or returns no bean. The pay
			// item is still written with status 1.
			String tradeNo = "";
			if(res.isSuccess()&&res.getBean()!=null){
				tradeNo = res.getBean().getTradeCode();
			}
			SoOrderPayItemVO payVO = new SoOrderPayItemVO();
			payVO.setSalesOrderId(groupOrder.getId());
			payVO.setPaymentAmount(groupOrder.getNeedToPayAmount());
			payVO.setPayStatus(1);
			payVO.setPayType(groupOrder.getPaymentType());
			payVO.setCreateTime(new Date());
			payVO.setTradeNo(tradeNo);
			try{
				soPsOrderPayService.insertSelective(payVO);
			}catch(Exception e){
				e.printStackTrace();
				throw new OperationException("订单新增多支付失败");
			}
		}
		return groupOrder;
	}

}
