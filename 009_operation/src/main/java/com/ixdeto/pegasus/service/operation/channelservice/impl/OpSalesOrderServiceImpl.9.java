package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.vo.ShoppingTickets;
import com.ixdeto.pegasus.service.operation.vo.StoreDailyTrading;
import com.ixdeto.wms.constant.PegasusConstants;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService{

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
	private ChannelQueryService channelQueryService;
	@Autowired
	private EmailSendService emailSendService;
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	@Autowired
	private WWhCommandService sWhCommandService;
	
	/**
	 * Pairs a package code with the summed SKU price used as its points.
	 */
	class AddPointBean{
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
	 * Moves a status 12 order's non-express packages to their final status and dispatches outbound
	 * bills for their stock-holding SKUs.
	 */
	@Override
	@Deprecated
	@Transactional
	public boolean fixWarehouseStock(String orderCode) {
		logger.info("逻辑仓库存fix");
		
		logger.info("orderCode:"+orderCode);
		
		List<String> toAddressList = new ArrayList<String>();
		toAddressList.add("dev.a@company.example");
		
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(12);
		List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
		// Only orders with this code in status 12 are handled, and only the first match is used.
		// Returning false means no such order was found.
		if (list != null && !list.isEmpty()) {
			
		}else{
			return false;
		}
		
		Date now = new Date();
		
		
		OpSoList opSoList = new OpSoList();

		OpSalesOrder opSalesOrder = list.get(0);
		OpSoPackageExample example2 = new OpSoPackageExample();
		example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
		List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example2);
		try {
			ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
			List<AddPointBean> addPointBeanList = new ArrayList<AddPointBean>();
			if (opSoPackages == null || opSoPackages.isEmpty()) {
			} else {
				for (OpSoPackage opSoPackage : opSoPackages) {
					WhCommandVO whCommand = new WhCommandVO();
					OpSoPackage soPackage = opSoPackage;
					OpSoPackageSkuExample example3 = new OpSoPackageSkuExample();
					example3.createCriteria().andPackageIdEqualTo(soPackage.getId());
					List<OpSoPackageSku> opSoPackageSkus = opSoPackageSkuMapper.selectByExample(example3);
					
					// 非快递包裹：组装出库单
					if (soPackage.getDeliveryType().equals(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS)) {
						
						whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
						whCommand.setInOutType(WhCommandVO.TYPE_SALES_OUT);
						whCommand.setReferenceCode(soPackage.getCode());
						whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
						List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<>();
						if (opSoPackageSkus == null || opSoPackageSkus.isEmpty()) {
							// 包裹无SKU
						} else {

							List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
							BigDecimal point = BigDecimal.ZERO;
							for (OpSoPackageSku entity : opSoPackageSkus) {
								point = point.add(entity.getTotalPriceAfterApt());
								// point sums every SKU's price after apportionment, including JIT
								// SKUs and SKUs of appointment packages. Only non-appointment,
								// non-JIT SKUs go into the outbound command and the release list.
								if (soPackage.getExpectReceiveDate() == null && 1!=entity.getIsJit().intValue()) {// 非预约单且非Jit的SKU才出库并释放占用
									WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
									WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
									whCommandSku.setSkuCode(entity.getSkuCode());
									whCommandSku.setPlanedQuantity(entity.getQuantity());
									whCommandSkuList.add(whCommandSku);
									whReleaseOccupationVO.setOccupyType(WhInvOccupyVO.TYPE_SALES_OUT);
									whReleaseOccupationVO.setReferenceCode(entity.getCode());
									whReleaseOccupationVOList.add(whReleaseOccupationVO);
								}
							}
							
							// A null package type becomes 0 before the type 5 and 6 checks and the
							// later type checks.
							if (soPackage.getPackageType() == null) {
								soPackage.setPackageType(0);
							}
							
							// 非预约且非5、6类包裹记录积分
							if (soPackage.getExpectReceiveDate() == null&&
									soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_6&&
									soPackage.getPackageType()!=OpSoPackage.PACKAGE_TYPE_5&&
									soPackage.getExpectReceiveDate() == null) {
								AddPointBean addPointBean = new AddPointBean();
								addPointBean.setPackageCode(soPackage.getCode());
								addPointBean.setPoint(point);
								addPointBeanList.add(addPointBean);
							}
							opSoList.getReferenceCodes().add(soPackage.getCode());
							opSoList.getTotalPoints().add(point);
							if (!whCommandSkuList.isEmpty()) {// 包裹中含SKU，装配出库单
								whCommand.setWhCommandSkuList(whCommandSkuList);
								opSoList.getWhCommands().add(whCommand);
								opSoList.getWhReleaseOccupationVOs().add(whReleaseOccupationVOList);
							}
						}
						if (soPackage.getExpectReceiveDate() == null) {// 非预约单直接置为已收货
							soPackage.setOrderMakeTime(now);
							soPackage.setDeliveryTime(now);
							soPackage.setReceiveTime(now);
							soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
						} else {
							// 预约单 待制作
							soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
						}
						
						// On channel type 1, a type 6 package is reset to waiting make with its
						// make, delivery and receive times cleared. This undoes the received state
						// set just above.
						if (opChannel != null) { 
							if(opChannel.getChannelType().intValue() ==1){
								if(soPackage.getPackageType()!=null){
									if (soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_6) {
										soPackage.setOrderMakeTime(null);
										soPackage.setDeliveryTime(null);
										soPackage.setReceiveTime(null);
										soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
									}
								}
								
							}
						}
						
						// This runs after the received and waiting-make settings and after the
						// channel type 1 override, so type 8 always ends as already received. Its
						// times are set only when there is no expected receive date.
						if(soPackage.getPackageType()!=null){
							if(soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_8){
								soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
							}
						}
						
					} else {
						// 快递包裹：渠道类型为1时置为待制作
						if (opChannel != null) { 
							if(opChannel.getChannelType().intValue() ==1){
								soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
							}
						}
						
					}

				}
			
			}
			 

			try {
				WhCommandVO command = null;
				String packageCode = null;
				List<WhReleaseOccupationVO> releaseList = null;
				logger.info("出库操作前******************orderCode:"+ orderCode+",opSoList.getWhCommands().size:" + opSoList.getWhCommands().size());
				// Commands and release lists are appended together, and only for packages that
				// produced at least one outbound SKU, so index i of both lists belongs to the same
				// package. referenceCodes and totalPoints are appended for every non-express
				// package with SKUs, so they can be longer and must not be indexed by i.
				for (int i=0; i<opSoList.getWhCommands().size();i++) {
					
						// 逐个包裹创建并完成出库单
						command = (WhCommandVO) opSoList.getWhCommands().get(i);
						packageCode =  command.getReferenceCode();
						releaseList = opSoList.getWhReleaseOccupationVOs().get(i);
						boolean success = opMakeOrderService.dispatchBillCreateThenFinish(packageCode, command, releaseList);
						if(success){
							logger.info("pay debug success commandCode:orderId="+opSalesOrder.getId());
						}else{
							logger.error("pay debug commandCode:orderId="+opSalesOrder.getId()+"code="+opSalesOrder.getCode());
						}
				}
				logger.info("**********************出库结束******************************************");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(orderCode + ",出库操作异常：" + e.getMessage());
				toAddressList.add("dev.c@company.example");
				EmailVO emailVO = new EmailVO();
				emailVO.setSubject("出库操作异常");
				emailVO.setToAddressList(toAddressList);
				emailVO.setContent("订单号：" + orderCode + ",异常信息"+e.getMessage());
			}

		} catch (Exception e) {
			logger.error(orderCode + ",修改订单状态异常：" + e.getMessage());
			EmailVO emailVO = new EmailVO();
			emailVO.setSubject("修改订单状态异常");
			emailVO.setToAddressList(toAddressList);
			emailVO.setContent("订单号：" + orderCode + "，" + e.getMessage());
			emailSendService.send(emailVO);
		}
		logger.info("updateOrderPayStatus订单支付状态修改结束");
		return true;
	}
	
	
	/**
	 * 更新第三方订单的支付状态
	 * @param orderCode
	 * @param paymentType
	 * @param totalAmount
	 * @param operatorCode
	 * @param tradeNo
	 * @param payTime
	 * @return
	 * @throws Exception
	 */
	private boolean updateThridPartyOrderPayStatus(String orderCode, Integer paymentType, BigDecimal totalAmount, String operatorCode, String tradeNo, Date payTime) throws Exception {
		logger.info("updateOrderPayStatus订单支付状态修改开始");
		
		logger.info("orderCode:"+orderCode);
		logger.info("paymentType:"+paymentType);
		logger.info("totalAmount:"+totalAmount);
		
		List<String> toAddressList = new ArrayList<String>();
		toAddressList.add("dev.b@company.example");
		
		OpSalesOrderExample example = new OpSalesOrderExample();
		// Only status 1 orders are selected, and the first match is updated.
		example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(1);
		List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
		if(list == null || list.isEmpty()){
			logger.info("找不到对应支付订单：{}",orderCode);
			throw new ChannelException("","查询不到订单!");
		}else {
			Date now = new Date();
			OpSalesOrder opSalesOrder = list.get(0);
			if(opSalesOrder.getSalesOrderStatus() == 1 || opSalesOrder.getSalesOrderStatus() == 2 || opSalesOrder.getSalesOrderStatus() == 0){
				//修改订单相关状态
				if(opSalesOrder.getNeedToPayAmount().compareTo(totalAmount) != 0 && !PegasusConstants.Payment.TYPE_EXCHANGE.equals(paymentType)){
					throw new ChannelException("CH2001","支付金额有误!");	
				}
				try {
					opSalesOrder.setSalesOrderStatus(10);
					opSalesOrder.setPaymentType(paymentType);
					opSalesOrder.setPayTime(payTime==null? new Date():payTime);
					opSalesOrder.setTradeNo(tradeNo);
					int count = opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
					logger.warn("pay debug info:before count");
					// Zero updated rows returns false and writes no pay log.
					if(count <= 0) { 
						return false;
					}
					OpSoPayLog log = new OpSoPayLog();
					log.setPayAmount(totalAmount);
					log.setPaymentType(paymentType);
					// The log records the processing time, while the order keeps payTime or falls
					// back to now.
					log.setPayTime(now);
					log.setSalesOrderId(opSalesOrder.getId());
					log.setPayAccount(operatorCode);
					opSoPayLogMapper.insert(log);
					if (opSalesOrder.getNeedToPayAmount().compareTo(BigDecimal.ZERO) > 0) {
					
					}
				} catch (Exception e) {
					logger.error(orderCode + ",修改订单状态异常："+e.getMessage());
					EmailVO emailVO= new EmailVO();
					emailVO.setSubject("修改订单状态异常");
					emailVO.setToAddressList(toAddressList);
					emailVO.setContent("订单号：" + orderCode + "，" + e.getMessage());
					emailSendService.send(emailVO);
					e.printStackTrace();
					throw new OperationException(e.getMessage());
				}
			} else {
				return true;
			}
			logger.info("updateOrderPayStatus订单支付状态修改结束");
			return true;
		}
	}
	
	@Override
	public List<ShoppingTickets> getOrderInfoForEZR() {
		return opSalesOrderMapper.getOrderInfoForEZR();
	}
	
	@Override
	public List<StoreDailyTrading> getChanelSaleInfoForEZR(){
		return opSalesOrderMapper.getChanelSaleInfoForEZR();
	};
	
	@Override
	public List<ShoppingTickets> getRefundOrderInfoForEZR(){
		return opSalesOrderMapper.getRefundOrderInfoForEZR();
	}

	

	/**
	 * In one transaction, an exception from any order rolls back the whole batch. The response is
	 * always null.
	 */
	@Override
	@Transactional
	public OpSalesOrderResponseVO batchaCreate(List<OpSalesOrderVO> voList) throws Exception {
		OpSoList opSoList = new OpSoList();
		for(OpSalesOrderVO opSalesOrderVO:voList){
			OpSalesOrderResponseVO orderResp = importOrderCreate(opSalesOrderVO);
			// Rounding to 2 places half-up, e.g. 12.345 becomes 12.35, gives the amount passed to
			// the pay step.
			thirdPartyPay(opSoList, orderResp.getOrderCode(), opSalesOrderVO.getPaymentType(), orderResp.getAmount().setScale(2,BigDecimal.ROUND_HALF_UP), "");
		}
		// Release lists from every order are flattened into one list. All commands go to the
		// warehouse service in a single call after all orders are created and paid.
		List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<>();
		for(List<WhReleaseOccupationVO> list:opSoList.getWhReleaseOccupationVOs()){
			whReleaseOccupationVOList.addAll(list);
		}
		sWhCommandService.createCommandsAfterReleaseThenFinish(opSoList.getWhCommands(), whReleaseOccupationVOList);
		return null;
	}
	
	/**
	 * payAccount is passed through, and the last argument is always an empty string.
	 */
	public boolean thirdPartyPay(OpSoList opSoList, String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount) throws Exception {
		return updateThirdPartyOrderPayStatus( opSoList,  orderCode,  paymentType,  totalAmount,  payAccount,  "");
	}

}
