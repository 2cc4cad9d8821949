package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.pegasus.service.operation.PegasusChannelServiceFacade;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.dao.IposPrintTaskMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.IposPrintTaskExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;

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
import org.springframework.stereotype.Service;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {
	private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;

	@Autowired
	private OpSoPayLogMapper opSoPayLogMapper;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpSendPromotionService opSendPromotionService;

	@Autowired
	private ChannelQueryService channelQueryService;

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

	@Autowired
	private IposPrintTaskMapper iposPrintTaskMapper;
	class AddPointBean {
		String packageCode;
		BigDecimal point;
		public String getPackageCode() {
			return packageCode;
		}
		public void setPackageCode(String packageCode) {
			this.packageCode = packageCode;
		}
		public BigDecimal getPoint() {
			return point;
		}
		public void setPoint(BigDecimal point) {
			this.point = point;
		}
	}
	/**
	 * Marks a status-1 order as paid and moves its packages on. It returns false when no such
	 * order exists or the order row was not updated. It throws ChannelException CH2001 when the
	 * paid amount differs from the amount due.
	 */
	private boolean updateThirdPartyOrderPayStatus(OpSoList opSoList,String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount,
			String tradeNo) throws Exception {
		logger.info("updateThirdPartyOrderPayStatus,orderCode:"+orderCode);
		OpSalesOrderExample example = new OpSalesOrderExample();
		// Only orders still in status 1 match. An order that has already moved on gets false here,
		// so a repeated payment notice changes nothing.
		example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(1);
		
		List<OpSalesOrder> list=opSalesOrderMapper.selectByExample(example);
		if(list==null || list.isEmpty()){
			return false;
		}
		Date now=new Date();
		OpSalesOrder opSalesOrder = list.get(0);
	
		// An existing pay time is kept. The current time is used only when none was recorded.
		Date payTime=opSalesOrder.getPayTime();
		if(payTime==null){
			payTime=now;
		}
		
		// The pay log is inserted before the amount check, so a mismatched payment still reaches
		// the insert before the exception.
		OpSoPayLog log=new OpSoPayLog();
		log.setPayAmount(totalAmount);
		log.setPaymentType(paymentType);
		log.setPayTime(payTime);
		log.setSalesOrderId(opSalesOrder.getId());
		log.setPayAccount(payAccount);
		opSoPayLogMapper.insert(log);
		
		// compareTo ignores scale, so 10.0 and 10.00 count as equal.
		if(opSalesOrder.getNeedToPayAmount().compareTo(totalAmount)!=0){
			throw new ChannelException("CH2001","支付金额有误!");
		}
		
		OpSoPackageExample example2=new OpSoPackageExample();
		example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
		List<OpSoPackage> opSoPackages=opSoPackageMapper.selectByExample(example2);
		
		List<AddPointBean> addPointBeanList=new ArrayList<AddPointBean>();
		// bool turns false when any package is not self-pickup. zitibool turns false when any
		// self-pickup package has an expected receive date. If the order has no packages, both
		// stay true and the order goes to status 12.
		boolean zitibool=true;
		boolean bool =true;
		if(opSoPackages!=null && !opSoPackages.isEmpty()) {
			for(OpSoPackage opSoPackage:opSoPackages){
				
				WhCommandVO whCommand=new WhCommandVO();
				
				OpSoPackage soPackage=opSoPackage;
				
				OpSoPackageSkuExample example3=new OpSoPackageSkuExample();
				example3.createCriteria().andPackageIdEqualTo(soPackage.getId());
				List<OpSoPackageSku> opSoPackageSkus=opSoPackageSkuMapper.selectByExample(example3);
				// Delivery type must be non-null, since equals is called on it.
				if(soPackage.getDeliveryType().equals(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS)){
					whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
					
					whCommand.setInOutType(WhCommandVO.TYPE_SALES_OUT);
					whCommand.setReferenceCode(soPackage.getCode());
					List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<WhReleaseOccupationVO>();
					if(opSoPackageSkus!=null && !opSoPackageSkus.isEmpty()){
						List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
						// Points add up the after-apportion total of every SKU in the package,
						// including JIT and presale lines. For example, lines of 30.00 and 20.00
						// give 50.00.
						BigDecimal point=BigDecimal.ZERO;
						for(OpSoPackageSku entity:opSoPackageSkus){
							point=point.add(entity.getTotalPriceAfterApt());
							// isJit must be non-null because it is unboxed. Warehouse lines and
							// occupation releases are built only for non-presale, non-JIT SKUs.
							if(soPackage.getExpectReceiveDate()==null && 1 != entity.getIsJit()){//非预售发货前创建出库单
								WhCommandSkuVO whCommandSku = new WhCommandSkuVO();	
								WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO() ;					
								whCommandSku.setSkuCode(entity.getSkuCode());
								whCommandSku.setPlanedQuantity(entity.getQuantity());
								whCommandSkuList.add(whCommandSku);
								
								whReleaseOccupationVO.setOccupyType(WhInvOccupyVO.TYPE_SALES_OUT);
								whReleaseOccupationVO.setReferenceCode(entity.getCode());
								whReleaseOccupationVOList.add(whReleaseOccupationVO);
							}
							
						}
						
						
						// Presale packages and package types 5 and 6 earn no points.
						if(soPackage.getExpectReceiveDate()==null && soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_6 && soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_5 &&  soPackage.getExpectReceiveDate()==null){ /*排除预售及类型5、6的包裹*/
							AddPointBean addPointBean=new AddPointBean();
							addPointBean.setPackageCode(soPackage.getCode());
							addPointBean.setPoint(point);
							addPointBeanList.add(addPointBean);
						}
						
						// Reference codes and point totals are added for every self-pickup package
						// that has SKUs. Warehouse commands and release lists are added only in
						// pairs, so those two lists stay aligned with each other but not with the
						// reference codes.
						opSoList.getReferenceCodes().add(soPackage.getCode());
						opSoList.getTotalPoints().add(point);
						if(!whCommandSkuList.isEmpty()) {
							whCommand.setWhCommandSkuList(whCommandSkuList);
							opSoList.getWhCommands().add(whCommand);
							opSoList.getWhReleaseOccupationVOs().add(whReleaseOccupationVOList);
						}
						
					}
					// A self-pickup package that is not presale goes straight to received, with
					// make, delivery and receive times all set to now.
					if(soPackage.getExpectReceiveDate()==null){
						soPackage.setOrderMakeTime(now);
						soPackage.setDeliveryTime(now);
						soPackage.setReceiveTime(now);
						soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					}else{
						soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
						zitibool=false;
					}
					opSoPackageMapper.updateByPrimaryKey(soPackage);
				}else{
					bool=false;
					soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
					opSoPackageMapper.updateByPrimaryKey(soPackage);
				}
				
			}
		}
		
		if(bool && zitibool){
			opSalesOrder.setSalesOrderStatus(12);
			opSalesOrder.setAuditTime(now);
		}else{
			opSalesOrder.setSalesOrderStatus(10);
		}
		opSalesOrder.setPaymentType(paymentType);
		opSalesOrder.setPayTime(payTime);
		opSalesOrder.setTradeNo(tradeNo);
		int count=opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
		
		// The promotion is sent for status 12 before the update count is checked.
		if(opSalesOrder.getSalesOrderStatus().intValue() == 12){
			opSendPromotionService.sendPromotionService(opSalesOrder.getId());
		}
		logger.warn("pay debug info:before count");
		if(count<=0)
			return false;
		logger.warn("pay debug info:count > 0");
		// Points go only to orders with a non-blank member code. Lines with zero or negative
		// points are skipped.
		if(!StringUtils.isBlank(opSalesOrder.getMemberCode()) && addPointBeanList.size()>0) {
			for(int i=0;i<addPointBeanList.size();i++){
				if(addPointBeanList.get(i).getPoint().compareTo(BigDecimal.ZERO)==1){
					PegasusChannelServiceFacade.getInstance().addPoint(opSalesOrder.getMemberCode(), addPointBeanList.get(i).getPackageCode(), addPointBeanList.get(i).getPoint());
				} else{
					logger.info("积分小于0");
				}
			}
			
			
		}
		
		// On a channel of type 1, an order left at status 10 is passed on to audit.
		if(!bool || !zitibool) {
			ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
			if(opChannel != null && opChannel.getChannelType() == 1) {
				this.opSalesOrderInnerService.auditSalesOrder(opSalesOrder.getId(), false);
			}
		}
		

		return true;
	}
	
	@Override
	public OpSalesOrderResponseVO orderUpdate(com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO orderVO) {
		
		List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO> opSoPackageVOs =orderVO.getOpSoPackageVOList();
		if(CollectionUtils.isEmpty(opSoPackageVOs)) {
			return null;
		}
		
		// 设置订单主表价格
		OpSalesOrder order = new OpSalesOrder();
		order.setId(orderVO.getId()); //订单id
		order.setDiscountOnHead(orderVO.getDiscountOnHead()); //订单优惠折扣
		order.setServiceFeeAmount(orderVO.getServiceFeeAmount()); //订单服务费
		// Null point and gift card fields are set to zero on the VO itself, not only on the order.
		if(orderVO.getPointOnHead() == null) {
			orderVO.setPointOnHead(BigDecimal.ZERO);//积分抵扣
		}
		order.setPointOnHead(orderVO.getPointOnHead());
		if(orderVO.getPointOnHeadDeduction() == null) {
			orderVO.setPointOnHeadDeduction(BigDecimal.ZERO);//积分抵扣金额
		}
		order.setPointOnHeadDeduction(orderVO.getPointOnHeadDeduction());
		if(orderVO.getGiftCardAmount() == null) {
			orderVO.setGiftCardAmount(BigDecimal.ZERO);//礼品卡金额
		}
		order.setGiftCardAmount(orderVO.getGiftCardAmount());
		order.setGiftCardDesc(orderVO.getGiftCardDesc());

		//订单总金额为各商品正价之和	
		BigDecimal totalAmount = BigDecimal.ZERO;
		for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs) {
			List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOList();
			for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
				// Each line is rounded to 2 places HALF_UP before it is summed. For example, 3 ×
				// 3.335 = 10.005, which becomes 10.01.
				totalAmount = totalAmount.add(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())).setScale(2,RoundingMode.HALF_UP));
			}
		}
		
		logger.info("订单的totalAmout价格 ={}",totalAmount);
		if(BigDecimal.ZERO.compareTo(totalAmount) > 0) {
			throw new ChannelException("CH2001","订单金额不能小于0");
		}
		
			// 改变价格 合计值
			order.setTotalAmount(totalAmount); //订单总金额

		// generate discountOnLine
			BigDecimal lineDiscount = BigDecimal.ZERO;
			for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs) {
				List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOList();
				for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
					// Line discounts are summed without rounding. Unit discount must be non-null.
					lineDiscount = lineDiscount.add(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
				}
			}
			order.setDiscountOnLine(lineDiscount); //订单支付的明细折扣总额（多商品多件）
			
			// 计算公式 totalAmountAfterDiscount  = totalAmount - lineDiscount - discountOnHead
			BigDecimal totalAmountAfterDiscount = totalAmount.subtract(lineDiscount.add(order.getDiscountOnHead()));
			if(totalAmountAfterDiscount.doubleValue() < 0) {
				throw new ChannelException("CH2001","折扣后金额不能小于0");
			}
			order.setTotalAmountAfterDiscount(totalAmountAfterDiscount); //订单折后金额

			//优惠券暂不支持
			order.setCouponDiscountAmount(BigDecimal.ZERO);//优惠券抵扣金额
			
			// The negative check runs before the service fee and gift card are applied, so only
			// the point deduction is covered by it. Example: 85.00 − 15.00 points = 70.00. Adding
			// an 8.00 fee gives 78.00, and subtracting a 20.00 gift card gives 58.00.
			BigDecimal needToPayAmount=totalAmountAfterDiscount.subtract(order.getPointOnHeadDeduction()).subtract(BigDecimal.ZERO);
			if(needToPayAmount.doubleValue()<0)
			{
				throw new ChannelException("CH2001","实际支付金额不能小于0");
			}
			
			if(order.getCrossBorderFee()!=null){
				needToPayAmount=needToPayAmount.add(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
			}
			
			// The service fee is added only when positive. In the same way, the gift card below is
			// subtracted only when positive.
			if(order.getServiceFeeAmount()!=null && order.getServiceFeeAmount().doubleValue()>0){
				needToPayAmount=needToPayAmount.add(order.getServiceFeeAmount());
			}
			
			if( order.getGiftCardAmount()!=null && order.getGiftCardAmount().doubleValue()>0){
	    		needToPayAmount=needToPayAmount.subtract(order.getGiftCardAmount());
	        }
			
			order.setNeedToPayAmount(needToPayAmount);
			
			//更新订单主表价格
			Integer updateOrderCodeResult = opSalesOrderMapper.updateByPrimaryKeySelective(order);
			if(updateOrderCodeResult != 0) {
				//begin计算折扣分摊
				BigDecimal totalNeedShareAmount = BigDecimal.ZERO; //总的要参与分摊的金额
				
				List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> needShares = new ArrayList<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO>();
				
				for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs){
					List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOList();
					for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO osvo : packageSkuVos){
						//非赠品才能参与分摊
						if(osvo.getIsGift()!=null && osvo.getIsGift()==0 && BigDecimal.ZERO.compareTo(osvo.getUnitPrice()) < 0){
							needShares.add(osvo);
							totalNeedShareAmount = totalNeedShareAmount.add(osvo.getUnitPriceAfterDiscount().multiply(new BigDecimal(osvo.getQuantity())));
							
						}
					}
				}
			}
			// SKU rows are rewritten whatever the order update returned.
			for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO packageVO : opSoPackageVOs) {
				List<com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO> packageSkuVos = packageVO.getOpSoPackageSkuVOList();
				Integer packageSkuIndex = 1;
				for(com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO packageSkuVO : packageSkuVos) {
					
					OpSoPackageSku packageSku = new OpSoPackageSku();
					packageSkuIndex++;
					packageSku.setId(packageSkuVO.getId());
					packageSku.setSkuCode(packageSkuVO.getSkuCode()); //skuCode
					packageSku.setUnitPoint(packageSkuVO.getUnitPoint()); //unit积分
					packageSku.setQuantity(packageSkuVO.getQuantity()); //商品数量
					packageSku.setUnitPrice(packageSkuVO.getUnitPrice()); //unit正价
					packageSku.setTotalPrice(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
					packageSku.setUnitDiscount(packageSkuVO.getUnitDiscount()); //单件商品折扣
					packageSku.setTotalDiscount(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
					//单件打折后金额
					packageSku.setUnitPriceAfterDiscount(packageSkuVO.getUnitPrice().subtract(packageSkuVO.getUnitDiscount()));
					packageSku.setTotalPriceAfterDiscount(packageSku.getTotalPrice().subtract(packageSku.getTotalDiscount()));
					// unitPoint and unitPointDeduction must be non-null for these multiplications.
					packageSku.setTotalPoint(packageSkuVO.getUnitPoint().multiply(new BigDecimal(packageSkuVO.getQuantity()))); //商品积分总价
					packageSku.setUnitPointDeduction(packageSkuVO.getUnitPointDeduction());//单件积分折扣
					packageSku.setTotalPointDeduction(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));//商品积分折扣
					if(packageSku.getUnitPriceAfterDeduction() == null) {
						packageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
					}
					if(packageSku.getTotalPriceAfterDeduction() == null) {
						packageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
					}
							
					packageSku.setUnitPriceAfterDeduction(packageSku.getUnitPriceAfterDiscount().subtract(packageSku.getUnitPointDeduction())); //单件抵扣后金额
					packageSku.setTotalPriceAfterDeduction(packageSku.getTotalPriceAfterDiscount().subtract(packageSku.getTotalPointDeduction())); 
						
					// The after-apportion total equals the after-deduction total. The unit value
					// is that total ÷ quantity at 2 places HALF_UP, for example 100.00 ÷ 3 =
					// 33.33. A quantity of zero throws ArithmeticException.
					packageSku.setTotalPriceAfterApt(packageSku.getTotalPriceAfterDeduction());
					packageSku.setUnitPriceAfterApt(packageSku.getTotalPriceAfterApt().divide(BigDecimal.valueOf(packageSku.getQuantity()),2, RoundingMode.HALF_UP));//商品单均分摊金额
					opSoPackageSkuMapper.updateByPrimaryKeySelective(packageSku);
						
				}
			}
			return null;
		}

	@Override
	public List<OpSoPackageSku> getSkusByOrderId(Long orderId) {
		List<OpSoPackageSku> skus = opSoPackageSkuMapper.findSkuByOrderId(orderId,null);
		return skus;
	}

	@Override
	public Integer sumPanicBuyLimitAmount(String startTime, String expireTime, String memberCode, String skuCode) {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("startTime", startTime);
		param.put("expireTime", expireTime);
		param.put("memberCode", memberCode);
		param.put("skuCode", skuCode);
		return opSoPackageSkuMapper.sumPanicBuyLimitAmount(param);
	}

	@Override
	public OpSalesOrder getOrderById(Long id) {
		OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(id);
		return opSalesOrder;
	}

	@Override
	public OpReturnRequest getReturnOrder(Long id) {
		return opReturnRequestMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<OpReturnRequestSku> getReturnOrderSkus(Long roId) {
		OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(roId);
		List<OpReturnRequestSku> skus = opReturnRequestSkuMapper.selectByExample(example);
		return skus;
	}

	@Override
	public List<IposPrintTask> getIposPrintTasks(String status, String code) {
		IposPrintTaskExample example = new IposPrintTaskExample();
		// status must parse as an integer. A null or non-numeric value throws
		// NumberFormatException.
		example.createCriteria().andStatusEqualTo(Integer.valueOf(status)).andChannelCodeEqualTo(code);

		List<IposPrintTask> tasks = iposPrintTaskMapper.selectByExample(example);
		return tasks;
	}
}
