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
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.salesorder.enums.OrderTypeEnum;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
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
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{
	
    @Autowired
    private MemberQueryService memberQueryService;
	
	@Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
    private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
    private McOpChannelService mcOpChannelService;
    
	@Autowired
    private OpMakeOrderService opMakeOrderService;
	
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	
	@Autowired
    private PPaymentService pPaymentService;
    
    @Autowired
    private SoPsOrderPayService soPsOrderPayService;
	
	/**
     * 创建会员特殊折扣订单
     * */
	@Override
	@Transactional
	public Boolean createDiscountSO(OpSalesOrderVO vo, int i,Map<String, PcsSkuVO> sku_map, Map<String,Long> skuSpv_map) throws Exception{
        // The parameter i is the zero-based row index and is used only in error messages, shown as
        // i+1. sku_map must hold an entry for every SKU code in the list, because isJit is read
        // from it.
        Date now = DateUtil.getNow();
        // A null head discount counts as zero, which turns off apportioning below.
        BigDecimal discountOnHead = vo.getDiscountOnHead() ==null?BigDecimal.ZERO:vo.getDiscountOnHead();
        Integer payType = vo.getPaymentType();
        BigDecimal needToPay = vo.getNeedToPayAmount();
        
        String memberCode = vo.getMemberCode();
        if(StringUtils.isBlank(memberCode)){
            // A blank member code is replaced with a fixed placeholder code before the order is
            // saved and the member is looked up.
            memberCode = "默认会员";
        }
        
        OpSalesOrder order = new OpSalesOrder();
        order.setCode("");
        order.setSalesOrderStatus(10);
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
        order.setTotalAmountAfterDiscount(vo.getNeedToPayAmount());        //销售订单的商品售价
        order.setCreateOperatorId(vo.getCreateOperatorId());
        order.setCreateOperatorName(vo.getCreateOperatorName());
        order.setInnerRemark(vo.getInnerRemark());
        // Setting 1 here makes the order skip audit.
        order.setIsForceAudit(1); //跳过审核
        order.setRemark(vo.getRemark());
        order.setPayTime(now);
        order.setPaymentType(payType);
        order.setCrossBorderFlag(0);
        order.setCreateOperatorId(vo.getCreateOperatorId());
        order.setCreateOperatorName(vo.getCreateOperatorName());
        order.setOrderType(OrderTypeEnum.ORDERTYPE_14.getCode());
        order.setHideFlag(0);  //非隐藏订单

        //余额支付
        if(payType.intValue() == 8){
            order.setNeedToPayAmount(BigDecimal.ZERO);
            order.setAccountPayAmount(needToPay);
        }else{
            order.setNeedToPayAmount(needToPay);
        }
        // The id is taken before the insert because the order code is generated from it. The row
        // is first inserted with an empty code and then updated once the code exists.
        Long soId = commOrderAdapterService.getOpSalesOrderId();
        order.setId(soId);
        order.setCodeSeed(String.valueOf(soId));
        
        if(opSalesOrderMapper.insert(order)==0){
            throw new OperationException("OP0004","第"+(i+1) + "行" + "订单创建失败");
        };
        
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("id", Long.valueOf(order.getCodeSeed()));
        params.put("salesOrderType", order.getSalesOrderType());
        params.put("channelCode", order.getChannelCode());
        String code = CodeGenerator.getInstance().generate("OP_SO",params);
        order.setCode(code);
        
        if(opSalesOrderMapper.updateByPrimaryKey(order) == 0){
            throw new OperationException("OP0004","第"+(i+1) + "行" + "订单更新失败");
        };
        
        OpChannelVO channel = mcOpChannelService.findByCode(vo.getChannelCode());
        //创建包裹
        OpSoPackage thisPackage = new OpSoPackage();
        thisPackage.setSalesOrderId(order.getId());
        // Each order gets a single package, with sequence number 1.
        thisPackage.setCode(OpSoPackageUtil.getPackageCode(order.getCode(), 1));
        thisPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
        thisPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS);
        thisPackage.setDispatchWarehouseCode(channel.getWarehouseForSales());
        thisPackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
        thisPackage.setPlanedDeliveryDate(new Date());
        thisPackage.setRemark(order.getRemark());
        thisPackage.setCrossBorderFlag(0);
        thisPackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);
        if(opSoPackageMapper.insert(thisPackage) == 0){
            throw new OperationException("OP0004","第"+(i+1) + "行" + "特殊折扣订单包裹创建失败");
        };
        
        BigDecimal remainDiscountOnHead = discountOnHead;  //剩余的折扣可分摊给sku的折扣
        
        //组装SKU详情
        List<OpSoPackageSku> packageSkuList = new ArrayList<OpSoPackageSku>();
        List<OpSoPackageSkuVO> skuList = vo.getOpSoPackageSkuVOList();
        for(int j=0; j<skuList.size(); j++){
            OpSoPackageSkuVO skuVO = skuList.get(j);
            PcsSkuVO pcsSku = sku_map.get(skuVO.getSkuCode());
            BigDecimal quantity = new BigDecimal(skuVO.getQuantity().intValue());
            BigDecimal totalPrice = quantity.multiply(skuVO.getUnitPrice());  //商品售价
            
            //将折扣金额按商品售价比例分摊到每个sku，最后一个sku取剩余折扣
            BigDecimal sku_discountOnHead = BigDecimal.ZERO;
            if(discountOnHead.compareTo(BigDecimal.ZERO)>0){ //折扣必须大于0才执行分摊
                // The last SKU takes whatever discount is left rather than its own share, so the
                // per-SKU discounts always add up exactly to discountOnHead despite rounding. For
                // example, 10.00 over three equal lines gives 3.33, 3.33 and 3.34.
                if(j == skuList.size()-1){
                    sku_discountOnHead = remainDiscountOnHead;
                }else{
                    // Each line's share is discountOnHead × line total ÷ order total, rounded to 2
                    // places. For example, 10.00 × 30.00 ÷ 100.00 = 3.00. This divides by the
                    // order's total amount, so a zero total with more than one SKU throws
                    // ArithmeticException.
                    sku_discountOnHead = discountOnHead.multiply(totalPrice).divide(order.getTotalAmount(), 2, RoundingMode.HALF_UP);
                    remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
                }
            }

            OpSoPackageSku thisPackageSku = new OpSoPackageSku();
            // SKU codes inside the package use the zero-based loop index.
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
            thisPackageSku.setTotalDiscount(sku_discountOnHead);
            // Unit values are rounded to 2 places, so unit × quantity can differ from the line
            // total by a cent. For example, 10.00 over quantity 3 gives a unit discount of 3.33. A
            // quantity of zero makes this divide throw.
            thisPackageSku.setUnitDiscount(thisPackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
            thisPackageSku.setUnitPriceAfterDiscount(thisPackageSku.getUnitPrice().subtract(thisPackageSku.getUnitDiscount()));
            thisPackageSku.setTotalPriceAfterDiscount(totalPrice.subtract(sku_discountOnHead));
            
            thisPackageSku.setUnitPriceAfterDeduction(thisPackageSku.getUnitPriceAfterDiscount());
            thisPackageSku.setTotalPriceAfterDeduction(thisPackageSku.getTotalPriceAfterDiscount());
            
            thisPackageSku.setTotalPriceAfterApt(thisPackageSku.getTotalPriceAfterDiscount());
            // The unit price is derived from the line total after apportioning, not from the unit
            // price minus the unit discount.
            thisPackageSku.setUnitPriceAfterApt(thisPackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
            
            thisPackageSku.setAptDiscountOnHead(sku_discountOnHead);
            thisPackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));
            // The head discount is kept only in the apt discount fields, and totalDiscount is
            // reset to zero after unitDiscount has been derived from it.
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
            thisPackageSku.setCrossBorderFlag(0);  //非跨境商品
            thisPackageSku.setSpvId(skuSpv_map.get(skuVO.getSkuCode()));
            
            //从余额扣除
            if(payType.intValue() == 8){
                thisPackageSku.setAptAccountPayAmount(thisPackageSku.getTotalPriceAfterApt());
                thisPackageSku.setAptUAccountPayAmount(thisPackageSku.getUnitPriceAfterApt());
                thisPackageSku.setUnitPriceAfterApt(BigDecimal.ZERO);
                thisPackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
            }
            
            if(opSoPackageSkuMapper.insert(thisPackageSku)==0){
                throw new OperationException("OP0004","第"+(i+1) + "行" + "特殊折扣订单包裹sku创建失败");
            }

            packageSkuList.add(thisPackageSku);
        }

        //组装占用库存信息
        List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
        // The occupy list is built from the package SKU rows read back by package id, so it must
        // run after every SKU insert above.
        buildWhOccupy(occupyList, findSoPackageSkuByPackageId(thisPackage.getId()), thisPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);
        
        //占用库存
        try {
            // Any failure here, including a failure response, is rethrown with the row number
            // prefixed to the message.
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
            if(serviceResp.isFailure()){
                throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        } catch (Exception e) {
            throw new OperationException("第"+(i+1) + "行" + "下单占用库存失败" + e.getMessage());
        }
        
        //插入特殊折扣订单支付流水
        MemberVO member = memberQueryService.getByCode(memberCode);
        
        String tradeNo = "";
        // Payment and the pay-item record are only created when there is something to pay. A zero
        // amount skips both, and tradeNo stays empty.
        if(needToPay.compareTo(BigDecimal.ZERO)>0){
            if(payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId()){ //使用余额支付
                // A balance payment needs a resolved member, because it uses that member's id and
                // pay password.
                if(member == null){
                    throw new OperationException("OP0004","第"+(i+1) + "行" + "会员查询为空！");
                }
                PYckPaymentDTO paymentDTO = new PYckPaymentDTO();
                paymentDTO.setMemberId(member.getId());
                paymentDTO.setAccessWay(AccessWayEnum.OFFLINE);
                paymentDTO.setChannelCode(channel.getCode());
                paymentDTO.setChannelName(channel.getName());
                paymentDTO.setOutTradeCode(order.getCode());
                paymentDTO.setPaymentAmount(order.getAccountPayAmount());
                paymentDTO.setTransType(PTransTypeEnum.ORDER_PAY);
                paymentDTO.setOperatorId(order.getCreateOperatorId().intValue());
                paymentDTO.setOperatorName(order.getCreateOperatorName());
                paymentDTO.setPaypwd(member.getPayPasswd());
                ServiceResp<PPaymentTradeVO> resp = pPaymentService.payForLocal(paymentDTO);
                if(resp.isFailure()){
                    throw new OperationException("OP0004","第"+(i+1) + "行" + "余额抵扣扣除失败，" + resp.getRespMsg());
                }
            }else{
                PPaymentDTO dto = new PPaymentDTO();
                dto.setMemberId(member.getId());
                dto.setAccessWay(AccessWayEnum.UNKNOWN);
                dto.setChannelCode(order.getChannelCode());
                dto.setOutTradeCode(code);
                dto.setPaymentAmount(order.getNeedToPayAmount());
                dto.setTransType(PTransTypeEnum.ORDER_PAY);
                dto.setPaymentChannel(getPayChannelEmum(order.getPaymentType()));
                ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
                if(res.isFailure()){
                    throw new OperationException("OP0004","第"+(i+1) + "行" + "插入支付流水记录失败，" + res.getRespMsg());
                }
                // Only the system payment path supplies a trade code. On the balance path, or when
                // no bean is returned, the pay item is stored with an empty tradeNo.
                if(res.getBean()!=null){
                    tradeNo = res.getBean().getTradeCode();
                }
            }
    
            //特殊折扣订单支付流水
            SoOrderPayItemVO payVO = new SoOrderPayItemVO();
            payVO.setSalesOrderId(order.getId());
            payVO.setPaymentAmount(needToPay);
            payVO.setPayStatus(1);
            payVO.setPayType(payType);
            payVO.setCreateTime(new Date());
            payVO.setTradeNo(tradeNo);
            this.soPsOrderPayService.insertSelective(payVO);
        }
 
        //订单出库
        try {
            // Outbound runs only after stock is occupied and payment is recorded. Any failure or
            // false result is rethrown with the row number.
            boolean success = opMakeOrderService.singleMakerOrder(thisPackage.getCode(), "",true, null);
            if(!success){
                throw new OperationException("第"+(i+1) + "行" + "出库失败");
            }
        } catch (Exception e) {
        	e.printStackTrace();
            throw new OperationException("第"+(i+1) + "行" + "出库失败；" + e.getMessage());
        }
        
        // 加积分
        if(member != null){
            try {
                addPointBySO(thisPackage, order);
            } catch (Exception e) {
                throw new OperationException("第"+(i+1) + "行" + "会员添加积分失败；" + e.getMessage());
            }
        }
        
        //修改订单状态
        updateOrderStatus(order.getId(), 12);
        
        //修改包裹状态
        List<String> packageCodes = new ArrayList<>(1);
        packageCodes.add(thisPackage.getCode());
        updatePackageStatusByCodes(packageCodes, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
         
        // The generated order id is written back into the caller's vo.
        vo.setId(order.getId());
        
        return true;
	}
	
}
