package com.ixdeto.pegasus.service.operation.service.impl;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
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
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	@Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private OpSoPackageMapper  opSoPackageMapper; 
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
	 * 创建集团销售订单
	 * @param grpOrderVO 集团订单
	 */
    private void createGroupOrderBatch(MktGroupOrderVO grpOrderVO){
    	//数据校验
    	this.validMktGroupOrde(grpOrderVO);
    	//创建订单
    	OpSalesOrder groupOrder = this.buildGroupSalesOrder(grpOrderVO);
    	List<MktGroupOrderDeliveryVo> deliveryVos = grpOrderVO.getDeliveryInfos();
    	if(CollectionUtils.isEmpty(deliveryVos)){
    		 throw new OperationException("OP0004","订单包裹配送信息不能为空");
    	}
    	List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<>();
    	
    	//处理sku均摊
	    BigDecimal discountOnHead = grpOrderVO.getDiscountOnHead(); //整单优惠
	    // Line-discounted order total, used as the divisor when splitting the head discount. If it
	    // is zero while discountOnHead is positive, the divide below throws ArithmeticException.
	    BigDecimal totalDiscountOnLine =grpOrderVO.getTotalAmount().subtract(grpOrderVO.getDiscountOnLine());  //行优惠后总额
	    // Running remainder. It is reduced by each rounded share except the last one, which
	    // absorbs the rounding.
	    BigDecimal remainDiscountOnHead =discountOnHead; //剩余分摊整单优惠
	    JSONObject jsonMap = JSONObject.parseObject(grpOrderVO.getSkuRatio());
	    // An absent or empty ratio map becomes an empty object, so every SKU falls back to ratio 1
	    // instead of failing on lookup.
	    if (ObjectUtils.isEmpty(jsonMap)) {
	    	jsonMap = new JSONObject();
	    }
	    int len  = deliveryVos.size();
    	for(int idx=0;idx<len;idx++){
    		MktGroupOrderDeliveryVo deliveryVo = deliveryVos.get(idx);
    		// 对于T+0的特殊处理：当天16点后改为次日发货
    		Date planedDeliveryDate = deliveryVo.getDelPlanedDeliveryDate();
    		int day =0;
    		try {
				// If parsing fails, day stays 0 and the package is handled as a same-day delivery.
				day = DateUtil.daysBetween(new Date(),planedDeliveryDate );
			} catch (ParseException e) {
				e.printStackTrace();
			}
    		
    		// A same-day package ordered after 16:00:00 is moved to tomorrow. The new date is now
    		// plus one day, so it keeps the current time of day.
    		if(day == 0){
    			if(DateUtil.isInTime("16:00:01", "23:59:59")){
    				Calendar cal = Calendar.getInstance();
    				cal.setTime(Calendar.getInstance().getTime());
    				cal.add(Calendar.DAY_OF_YEAR, 1);
    				planedDeliveryDate = cal.getTime();
    			}
    		}
    		// 创建包裹
    		OpSoPackage exchangePackage = new OpSoPackage();
    		exchangePackage.setSalesOrderId(groupOrder.getId());
    		// Package codes use the order code and a 1-based index, so package order follows the
    		// order of deliveryInfos.
    		exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), idx + 1));
    		exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
    		exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
    		exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
    		exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
    		exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);
    		exchangePackage.setRemark(deliveryVo.getPackageRemark());
    		if(grpOrderVO.getDelExpectReceiveDate()!=null){
    			exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
    		}
    		// This replaces the CARD_TYPE_NULL value set above with the card type from the
    		// delivery.
    		exchangePackage.setCardType(deliveryVo.getCardType());
    		exchangePackage.setCardContent(deliveryVo.getCardContent());
    		// 是否是跨境仓包裹
    		exchangePackage.setCrossBorderFlag(0);
    		//wms缺货标记为不缺货
    		exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);
    		// 插入包裹
    		if(opSoPackageMapper.insert(exchangePackage) == 0){
    			throw new OperationException("OP0004","集团订单包裹创建失败");
    		}
    		// A card row is written only for a non-null, non-zero card type, with one card per
    		// package.
    		if (exchangePackage.getCardType() != null && exchangePackage.getCardType() != 0 ) {
    			// 新增包裹卡片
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
    		
    		// 如果是快递包裹
    		if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()){
        		OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
	    			exchangeDeliveryInfo.setAddress(deliveryVo.getDelAddress());
	    			exchangeDeliveryInfo.setDistrictId(deliveryVo.getDelDistrictId());
	    			exchangeDeliveryInfo.setZipCode(deliveryVo.getDelZipCode());
	    			exchangeDeliveryInfo.setReceiver(deliveryVo.getDelReceiver());
	    			exchangeDeliveryInfo.setReceiverPhone(deliveryVo.getDelReceiverPhone());
	    			exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
	    			exchangeDeliveryInfo.setDeliveryCode(null);//未下发
	    			exchangeDeliveryInfo.setExpressType(deliveryVo.getDelExpressType());
	    			exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW); //默认未知
	    			
	    		// 插入包裹配送信息
	    			if(opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0){
	    	    		throw new OperationException("OP0004","集团订单包裹配送信息创建失败");
	    	    	}
    		}
    		
    		 // 商品
    		List<PcsSkuVO> skuVoList = deliveryVo.getSkuList();
    		if(CollectionUtils.isEmpty(skuVoList)){
    			throw new OperationException("OP0004","集团订单包裹sku行不能为空");
    		}
    		for(int i=0; i< skuVoList.size(); i ++){
    			PcsSkuVO returnSkuVO = skuVoList.get(i);
    			OpSoPackageSku exchangePackageSku = new OpSoPackageSku();
    			// Quantity is taken as an int. A zero quantity makes the per-unit divisions below
    			// throw ArithmeticException.
    			BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity().intValue());
    			 
    			BigDecimal skuToTalPrice = returnSkuVO.getSalesPrice().multiply(quantity); //最初的total
    			
    		    //行优惠
		        BigDecimal skuRatio = jsonMap.getBigDecimal(returnSkuVO.getCode());
		        // A SKU code missing from the ratio map gets ratio 1, which means no line discount
		        // for that row.
		        if(skuRatio ==null){
		    		skuRatio = new BigDecimal(1);
		    	}
		        // This is the line total after the line discount, not the discount itself. For
		        // example, price 50, quantity 2 and ratio 0.8 give 80, so totalDiscount becomes 20
		        // and unitDiscount becomes 10.
		        BigDecimal sku_discountOnLine = skuToTalPrice.multiply(skuRatio);
		        
		        // 整单优惠
		        BigDecimal sku_discountOnHead = BigDecimal.ZERO;
		        if(discountOnHead.compareTo(BigDecimal.ZERO) > 0 ){
		        	// 当前订单的最后包裹的最后一个sku
		        	if(idx == len -1 &&  i ==skuVoList.size()-1){
		        		// The last SKU of the last package takes whatever head discount is left,
		        		// so the shares always add up to exactly discountOnHead. In the example
		        		// above it gets 3.34, not 3.33.
		        		sku_discountOnHead = remainDiscountOnHead;
		        	}else{
		        		// Proportional share of the head discount, rounded half-up to 2 places.
		        		// For example, a head discount of 10 over a 30 total with three SKUs of 10
		        		// each gives 3.33 and 3.33 here.
		        		sku_discountOnHead = discountOnHead.multiply(sku_discountOnLine).
		        				divide(totalDiscountOnLine, 2, RoundingMode.HALF_UP);
		        		remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
		        	}
		        }
    			
    			
    			// 设置包裹行SKU
    			exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
        		exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
        		exchangePackageSku.setPackageId(exchangePackage.getId());
        		exchangePackageSku.setSkuCode(returnSkuVO.getCode());
        		exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
        		exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
        		exchangePackageSku.setIsGift(0);// 非赠品
        		exchangePackageSku.setIsJit(returnSkuVO.getIsJit());
        		exchangePackageSku.setUnitPrice(returnSkuVO.getSalesPrice());//售价
        		// 总价=单价*数量
        		exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));
        		// 优惠总金额=总价-行优惠后金额
        		exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice().subtract(sku_discountOnLine));
        		// The unit discount is rounded to 2 places, so unitDiscount times quantity can
        		// differ from totalDiscount by a few cents.
        		exchangePackageSku.setUnitDiscount(exchangePackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
        		// 优惠后单件价=单价-优惠单件价
        		exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount()));
        		exchangePackageSku.setTotalPriceAfterDiscount(sku_discountOnLine);
        		//抵扣
        		exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount());
        		exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPriceAfterDiscount());
        		//整单优惠
        		exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(sku_discountOnHead));
        		exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
        		exchangePackageSku.setAptDiscountOnHead(sku_discountOnHead);
        		exchangePackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));
        		
        		//积分均为0
        		exchangePackageSku.setUnitPoint(BigDecimal.ZERO);
        		exchangePackageSku.setTotalPoint(BigDecimal.ZERO);
        		exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);
        		exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);
        		//整单积分、礼品卡均为0
        		exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
        		exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
        		exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
        		exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
        		exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
        		exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
        		//服务费 0
        		exchangePackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
        		exchangePackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
        		
        		exchangePackageSku.setRemark(returnSkuVO.getRemark());
        		// 是否是跨境仓订单
        		exchangePackageSku.setCrossBorderFlag(0);
        		//移动集团订单(类型11)：整单优惠清零，优惠后金额置0
        		if(groupOrder.getSalesOrderType() == 11){
	        		exchangePackageSku.setAptDiscountOnHead(BigDecimal.ZERO);
	        		exchangePackageSku.setAptUDiscountOnHead(BigDecimal.ZERO);
	        		exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice());
	        		exchangePackageSku.setTotalPriceAfterDiscount(BigDecimal.ZERO);
	        		exchangePackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
	        		exchangePackageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
        		}
        		// 插入包裹行sku
        		if(opSoPackageSkuMapper.insert(exchangePackageSku) == 0){
        			throw new OperationException("OP0004","集团订单包裹sku创建失败");
        		}
        		//移动集团订单记录加权成本
        		if(grpOrderVO.getSalesOrderType() == 11){
	        		OpSoPackageSkuInner skuInner = getMobileWeightedCostSkuInner(exchangePackageSku);
	        		opSoPackageSkuInnrerMapper.insert(skuInner);
        		}
    			exchangePackageSkuList.add(exchangePackageSku);
    		}
    		
    	}
    	
    	// 需要发票时创建纸质发票
    	if(1 ==groupOrder.getNeedInvoice()){
    		OpSoInvoiceInfoVO  invoiceInfo = new OpSoInvoiceInfoVO();
    		invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
    		invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
    		invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
    		invoiceInfo.setSalesOrderId(groupOrder.getId());
    		invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
    		invoiceInfo.setApplyTime(DateUtil.getNow());
    		invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
    		invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
    		invoiceInfo.setInnerRemark(grpOrderVO.getInvoiceInnerRemark());
    		invoiceInfo.setIsEmergency(0);//这个默认为否
    		// 快递包裹并且发票与包裹同包
    		if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType() 
    				&&  1 == groupOrder.getIsInvoiceInSamePackage()){
    			// 发票取包裹信息
    			invoiceInfo.setAddress(grpOrderVO.getDelAddress());
    			invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
    			invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
    			invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
    			invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
    		}else if(0 == groupOrder.getIsInvoiceInSamePackage()){
    			// 发票取发票收件信息
    			invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
    			invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
    			invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
    			invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
    			invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
    		 }
    		ServiceResp<Long> serviceResp = financeInvoiceInfoService
					.createPaperInvoiceInfo(invoiceInfo);
    		if (serviceResp.isFailure()) {
				throw new OperationException("OP0004","集团订单发票创建失败");
			}
    		//插入中间表
    		InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
    		relation.setInvoiceId(serviceResp.getBean());
    		relation.setSalesOrderId(grpOrderVO.getOrderId());
    		financeInvoiceInfoService.insertSalesOrderRelation(relation);
    	}
    	
    	
    	// 调用库存预占
    	List<SStockOccupyDTO> occupyList = new ArrayList<>();
        // Stock is occupied once, for every SKU row of every package, after all rows have been
        // inserted.
        this.buildWhOccupy(occupyList, exchangePackageSkuList , grpOrderVO.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);

        try {
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
            if(serviceResp.isFailure()){
                throw new  OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        } catch (Exception e) {
            // Any failure, including the service's own failure response, is rethrown as OP0004
            // with only the message. The original response code is lost.
            throw new OperationException("OP0004",e.getMessage());
        }
        
        Short receiveType = grpOrderVO.getReceiveType();
        // 状态12、3的订单不审核；移动集团订单(类型11)提货方式为6、7的也先不审核
        if(groupOrder.getSalesOrderStatus() != 12 && 
        	groupOrder.getSalesOrderStatus() != 3 && 
        	!(groupOrder.getSalesOrderType() == 11 && 
        	(receiveType == 6 || receiveType == 7))
        		 
        		 ){
        	// Every order not excluded above is audited right after stock is occupied.
        	auditSalesOrder(groupOrder.getId());
        }
        //如果是已签收 调用营销
        if(groupOrder.getSalesOrderStatus() == 12){
        	opSendPromotionService.sendPromotionService(groupOrder.getId());
        }
    }
    
    @Override 
    public Boolean updateOrderStatus(Long id, int status){
    	OpSalesOrder order = new OpSalesOrder();
    	order.setId(id);
    	order.setSalesOrderStatus(status);
    	// Status 0 cancels the order. It stamps the cancel time and releases the stock occupied at
    	// creation.
    	if(0 == status) {
    		order.setCancelTime(DateUtil.getNow());
    		
    		List<SStockReleaseDTO> releaseList = new ArrayList<>();
    		//预占库存释放
        	List<OpSoPackageVO> soPackageVOs = findSoPackageVOBySoId(id,false);
        	// Only the first package's SKUs are released. An empty package list makes get(0) throw
        	// before the status is written.
        	OpSoPackageVO opSoPackageVO =soPackageVOs.get(0);
        	this.buildWhRelease(releaseList,findSoPackageSkuByPackageId(opSoPackageVO.getId()),
        			WhInvOccupyVO.TYPE_SALES_OUT);
        	// The release call is skipped when no release rows were built.
        	if(CollectionUtils.isNotEmpty(releaseList)){
        		ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
        		if (serviceResp.isFailure()) {
        			throw new  OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        		}
        	}
    	} 
    	// The selective update writes only the fields set here: status, and the cancel time when
    	// cancelling. Stock has already been released even if no row is updated.
    	boolean isSucc =  opSalesOrderMapper.updateByPrimaryKeySelective(order) !=0;
    	
    	//如果是已签收,调用营销
    	if(12 == status){
    		opSendPromotionService.sendPromotionService(id);
    	}
    	return isSucc;
    }
    
    /**
     * 按订单编号重新打开订单（不校验支付日志）
     * @param soCode 订单编号
     * @return 是否成功
     */
    @Override
    @Transactional
    public Boolean quickwayToPaySO(String soCode) throws Exception{
    	OpSalesOrder so = findSalesOrderByCode(soCode);
    	// An unknown order code fails with OP0004 before any reopen is attempted.
    	if(NullUtil.isNull(so)){
    		throw new OperationException("OP0004","匹配不到订单");
    	}
    	return reopenSalesOrder(so.getId(),false);
    }
}
