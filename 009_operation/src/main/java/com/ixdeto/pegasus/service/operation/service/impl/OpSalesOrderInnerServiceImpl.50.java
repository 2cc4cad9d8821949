package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.pegasus.service.operation.dao.OpDispatchBillMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderSimpleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SStockRecordVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvRcdVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;//订单
	@Autowired
	private OpSoPackageMapper opSoPackageMapper; //包裹
	@Autowired
	private OpDispatchBillMapper opDispatchBillMapper; //物流单
	@Autowired
	private OpReturnRequestService opReturnRequestService; 
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	@Autowired
	private SStockService sStockService;
	@Autowired
	private WWhCommandService sWhCommandService;
	@Autowired
	private MsgSendService msgSendService;
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	/**
	 * Runs six steps in a fixed order: audit, make order, link express, stock out, receive, set
	 * status. Each step works on packages the earlier step prepared. Any exception rolls back the
	 * whole transaction.
	 */
	@Override
	@Transactional
	public Boolean finishThirdPartyOrder(MktGroupOrderVO groupOrderVO) {
		// 第一步审核,解锁
		Long orderId = groupOrderVO.getOrderId();
		// Packages and SKU lines are read once here, and every later loop walks this same list.
		// Status changes made by the steps are not re-read.
		OpSalesOrderVO salesOrder = this.findSalesOrderVOById(orderId, true);
		//待处理状态
		if (salesOrder.getSalesOrderStatus().equals(10)) {
			// 修改配送方式，变成门店自提
			for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
				OpSoPackage opSoPackage = this.findSoPackageByPackageCode(packageVO.getCode());
				OpSoPackageDeliveryInfo modifyDeliveryInfo = this.findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
				// Packages with no delivery info keep their current express type.
				if (EmptyUtil.isNotEmpty(modifyDeliveryInfo)) {
					//存在配送信息时修改配送方式为门店自提
					modifyDeliveryInfo.setExpressType(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SELF);
					opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, modifyDeliveryInfo, null);
				}
			}
			//审核
			if (groupOrderVO.isBututOrderFlag()) {
				// The last argument to the audit follows the order's flag.
				this.auditSalesOrder(orderId, true, true);
			} else {
				this.auditSalesOrder(orderId, true, false);
			}
		}
		
		// 第二步,单包裹制单
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
			opMakeOrderService.singleMakerOrder(packageVO.getCode(), packageVO.getPhysicalWarehouseCode(), true,groupOrderVO);
		}
		
		// 第三步,物流与包裹关联
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {

			Map<String, Integer> skuQttMap = new HashMap<String, Integer>();
			List<OpSoPackageSkuVO> opSoPackageSkuVOList = packageVO.getOpSoPackageSkuVOList();
			for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList) {
				skuQttMap.put(opSoPackageSkuVO.getSkuCode(), opSoPackageSkuVO.getQuantity());
			}

			// Flagged orders skip the express association, but their dispatch bill still gets its
			// express number rewritten below.
			if (!groupOrderVO.isBututOrderFlag()) {
				this.packageAssociateExpress(packageVO.getId(), packageVO.getCode());
			}
			//更新物流单对应的快递单号与包裹的code一致
			OpDispatchBillVO opDispatchBill = opDispatchBillService.findOpDispatchBillVOByPackageCode(packageVO.getCode());
			// The update object carries only the id and the express number, so the other dispatch
			// bill fields are left as they are.
			OpDispatchBillVO updateInfo = new OpDispatchBillVO();
			updateInfo.setExpressNo(packageVO.getCode());//修改官网物流单号
			updateInfo.setId(opDispatchBill.getId());
			opDispatchBillService.updateDispatchBillInfoById(updateInfo);
			
		}

		// 第四步，包裹出库
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
			// The second argument is always the opposite of the flag.
			if (groupOrderVO.isBututOrderFlag()){
				this.packageStockOut(packageVO.getId(), false,groupOrderVO.isBututOrderFlag());
			}else{
				this.packageStockOut(packageVO.getId(), true,groupOrderVO.isBututOrderFlag());
			}
		}

		// 第五步，包裹签收
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
			this.receivePackage(packageVO.getId());
		}

		// 第六步，订单状态更新
		this.updateOrderStatus(orderId, 12);
		return true;
	}
	
	@Override
	public List<OpSalesOrderSimpleVO> findSalesOrderByMemberCode(Long cardId) {
		return opSalesOrderMapper.findSalesOrderByMemberCode(cardId);
	}

	@Override
	@Transactional
	public boolean fixPackageOutStockInfo(OpSoPackageVO soPackage, OpDispatchBillVO opDispatchBill, WhCommandVO whCommand, List<WhInvRcdVO> invRcdList) {
		// 更新包裹信息
		OpSoPackage packageUpdateInfo = new OpSoPackage();
		packageUpdateInfo.setId(soPackage.getId());
		soPackage.setPackageType(null);
		packageUpdateInfo.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode()); // TODO 这里只能修正物理仓
		opSoPackageMapper.updateByPrimaryKeySelective(packageUpdateInfo);
		// 更新物流信息
		OpDispatchBill dispatchBillUpdateInfo = new OpDispatchBill();
		dispatchBillUpdateInfo.setId(opDispatchBill.getId());
		dispatchBillUpdateInfo.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode()); // TODO 这里只能修正物理仓
		opDispatchBillMapper.updateByPrimaryKeySelective(dispatchBillUpdateInfo);
		// 更新指令，流水库存
		if (whCommand != null && whCommand.getPhysicalWarehouseCode() == null && WhCommandVO.STATUS_FINISHED.equals(whCommand.getCommandStatus())) {
			whCommand.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode());
			whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
			sWhCommandService.fixCommandPhyWhStock(whCommand, invRcdList);
		}
		return true;
	}

	@Override
	@Transactional
	public boolean virtualPackageOutStock(OpSoPackageVO soPackage) {
		// 更新包裹表
		updatePackageForVirtualPackageOut(soPackage);

		List<SStockRecordVO> recordList = new ArrayList<SStockRecordVO>();
		List<SStockReleaseDTO> releaseVOList = new ArrayList<>();
		soPackage.getOpSoPackageSkuVOList().forEach(opSoPackageSku -> {
			
			// JIT lines get neither a release nor a flow record.
			if (YesOrNoEnum.YES.getCode().equals(opSoPackageSku.getIsJit())) { // Jit不需要流水
				return; // 即continue
			}

			SStockRecordVO stockRecordVO = new SStockRecordVO();
			stockRecordVO.setReferenceCode(opSoPackageSku.getCode());
			stockRecordVO.setCommandCode(opSoPackageSku.getCode());
			stockRecordVO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
			stockRecordVO.setInOutType(SStockOccupyTypeEnum.SALES_OUT.getCode());
			stockRecordVO.setSkuCode(opSoPackageSku.getSkuCode());
			// Outbound flow is recorded as a negative quantity, e.g. 3 units is recorded as -3.
			stockRecordVO.setQuantity(-opSoPackageSku.getQuantity());
			recordList.add(stockRecordVO);
			
			
			//将要进行出库的商品信息加入至releaseVOList中,用于释放库存
			SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
			stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
			stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
			releaseVOList.add(stockReleaseDTO);
		});
		
		// Release runs before the flow record. If every line is JIT, both calls are skipped, but
		// the package stays marked received.
		if(EmptyUtil.isNotEmpty(releaseVOList)){
			ServiceResp<List<SReleaseResultVO>> releaseServiceResp = sStockService.release(releaseVOList);
			if(releaseServiceResp.isFailure()){
				throw new OperationException(releaseServiceResp.getRespCode(), releaseServiceResp.getRespMsg());				
			}
		}
		
		if (EmptyUtil.isNotEmpty(recordList)) {
			ServiceResp<List<SStockRecordVO>> recordServiceResp = sStockService.batchRecord(recordList);
			if(recordServiceResp.isFailure()){
				throw new OperationException(recordServiceResp.getRespCode(), recordServiceResp.getRespMsg());				
			}
		}

		return true;
	}

	/**
	 * The update applies only while the package is in WAITING_MAKE or DEFAULT. Any row count other
	 * than 1 means the package is missing or already past those states, so a repeated call throws
	 * instead of stocking out twice.
	 */
	private void updatePackageForVirtualPackageOut(OpSoPackageVO soPackage) {
		OpSoPackage updateInfo = new OpSoPackage();
		updateInfo.setDeliveryTime(new Date());
		updateInfo.setReceiveTime(new Date());
		updateInfo.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
		List<Integer> statusList = new ArrayList<>();
		statusList.add(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		statusList.add(OpSoPackage.PACKAGE_STATUS_DEFAULT);
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andIdEqualTo(soPackage.getId()).andPackageStatusIn(statusList);
		int row = opSoPackageMapper.updateByExampleSelective(updateInfo, example);
		if (row != 1) {
			throw new OperationException("OP0004", String.format("虚拟包裹[%s]出库失败", soPackage.getCode())); // TODO 错误码和消息需重新定义
		}
	}
	
	@Override
	@Transactional
	public Boolean cancelHaiTaoSalesOrderTimeout(OpSaleIdCardPicVO vo) throws Exception {
		Boolean success = false;
		
		OpSalesOrderVO so = this.findSalesOrderVOById(vo.getId(), true);
		
		// 有售后中商品不允许关闭
		opReturnRequestService.validateContainReturning(so);

		List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
		//订单下包裹非空判断
		if (CollectionUtils.isNotEmpty(so.getOpSoPackageVOList())) {
			//构造
			for (OpSoPackageVO pkgVO:so.getOpSoPackageVOList()){
				// Packages without SKU lines add nothing to the return list.
				if (CollectionUtils.isNotEmpty(pkgVO.getOpSoPackageSkuVOList())) {
					for (OpSoPackageSkuVO skuVO:pkgVO.getOpSoPackageSkuVOList()){
						ReturnSkuVO roe = new ReturnSkuVO();
						roe.setPackageSkuId(skuVO.getId());
						roe.setSkuCode(skuVO.getCode());
						roe.setQuantity(skuVO.getQuantity());
						roe.setUnitRefundAmount(skuVO.getUnitPrice());
						roe.setProductId(skuVO.getProductId());
						roe.setSpvId(skuVO.getSpvId());
						roe.setRefundReason("多拍/拍错/不想要");
						roe.setRefundReasonId(2);
						roe.setTotalRefundAmount(skuVO.getUnitPriceAfterDeduction());
						roe.setTotalRefundPoint(skuVO.getTotalPoint());
						roeList.add(roe);
					}
				}
			}
			ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
			OpReturnRequestVO opReturnRequest = new OpReturnRequestVO();
			opReturnRequest.setSalesOrderId(vo.getId());
			opReturnRequest.setRequestChannelCode(so.getChannelCode());
			opReturnRequest.setRefundType(so.getPaymentType());
			opReturnRequest.setRefundAmount(so.getNeedToPayAmount());
			opReturnRequest.setRefundPoint(so.getPointOnLine());
			opReturnRequest.setAptGiftCardAmount(so.getGiftCardAmount());
			opReturnRequest.setRefundPredeposit(so.getAccountPayAmount());
			opReturnRequest.setRefundCrossBorderFee(so.getCrossBorderFee());
			opReturnRequest.setRefundCarriageAmount(so.getCarriageAmount());
			opReturnRequest.setOperatorId(1L);
			opReturnRequest.setOperatorName("system");
			opReturnRequest.setNeedReturnInvoice(0);
			opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK);
			opReturnRequest.setCreateTime(new Date());
			//应付金额为0或支付方式为1时，退款去向为2，否则为1
			Integer forPaymentType = 1;
			// compareTo ignores scale, so an amount of 0.00 counts as zero and gives 2. A null
			// payment type throws when it is unboxed.
			if (so.getNeedToPayAmount().compareTo(BigDecimal.ZERO) == 0 || so.getPaymentType() == 1){
				forPaymentType = 2;
			}
			opReturnRequest.setForPaymentType(forPaymentType);
			//cardnum_amount 必带
			String cardnumAmount = "";
			if (so.getGiftCardAmount().compareTo(BigDecimal.ZERO) > 0) {
				List<Map<String, Object>> list = this.getGift(so.getId(), so.getCode(), so.getGiftCardAmount());
				if (CollectionUtils.isNotEmpty(list)) {
					for (Map<String, Object> map:list){
						cardnumAmount = cardnumAmount + ";"+ map.get("cardNum") + "_" + map.get("amount");
					}
				}
			}
			opReturnRequest.setCardnumAmount(cardnumAmount);
			roeParams.setReturnRequest(opReturnRequest);
			//sku_list中，所有SKU都要退
			roeParams.setRoeList(roeList);
			//业务通道校验
			String content = opReturnRequestService.validateAutoReturn(true,roeParams.getReturnRequest());
			Boolean auto = false;
			// Only the exact string "true" turns on automatic refund.
			if ("true".equals(content)) {
				auto = true;
				content = "";
			}
			roeParams.getReturnRequest().setIsChange(0);
			roeParams.getReturnRequest().setOperatorId(1L);
			roeParams.getReturnRequest().setOperatorName("system");
			roeParams.getReturnRequest().setRequestBy(OpReturnRequest.BY_CUSTOMER_SERVICE);
			roeParams.setAutoRefund(auto);
			opReturnRequestService.newCutSku(roeParams);
			
			//退货后将成功消息通知给客户
			String message = "【示例商城】亲爱的" + vo.getMemberName() + "，您的订单 " + so.getCode() + " 包含跨境商品，您未在规定时间内上传身份证照片，根据海关的相关规定无法推送订单去清关；订单已取消并退款；您可上传正确的身份证照片重新购买。若有疑问请垂询客服 4000000000.";
			MsgSingleVo msgSingleVo = new MsgSingleVo();
			msgSingleVo.setMsgTo(vo.getMobile());
			msgSingleVo.setContent(message);
			msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
			msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
			// The SMS goes out only after newCutSku has returned without throwing.
			msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
			success = true;
		}
		return success;
	}
	
	@Override
	public Boolean bindSalesOrderFloristBySalesOrderId(Long soId,
			String floristName) {
		// Works as an upsert: it updates the row keyed by sales order id, and inserts one only
		// when no row was updated. A null soId throws.
		OpSalesOrderInner record = new OpSalesOrderInner();
		record.setFloristName(floristName);

		OpSalesOrderInnerExample opSalesOrderInnerExample = new OpSalesOrderInnerExample();
		// The sales order id is narrowed to int to match the column type.
		opSalesOrderInnerExample.createCriteria().andSalesOrderIdEqualTo(soId.intValue());
		Integer res = opSalesOrderInnerMapper.updateByExampleSelective(record, opSalesOrderInnerExample);
		
		if(res > 0) {
			return true;
		}
		OpSalesOrderInner opSalesOrderInner = new OpSalesOrderInner();
		opSalesOrderInner.setFloristName(floristName);
		opSalesOrderInner.setSalesOrderId(soId.intValue());
		return opSalesOrderInnerMapper.insertSelective(opSalesOrderInner) > 0;
	}
	
	@Override
	public Boolean bindSalesOrderDesignerBySalesOrderId(Long soId,
			Integer designerId) {
		OpSalesOrderInner record = new OpSalesOrderInner();
		// An empty designerId is stored as 0 in both the update path and the insert path.
		if(EmptyUtil.isEmpty(designerId)){
			record.setDesignerId(0);
		}else{
			record.setDesignerId(designerId);
		}

		OpSalesOrderInnerExample opSalesOrderInnerExample = new OpSalesOrderInnerExample();
		opSalesOrderInnerExample.createCriteria().andSalesOrderIdEqualTo(soId.intValue());
		Integer res = opSalesOrderInnerMapper.updateByExampleSelective(record, opSalesOrderInnerExample);
		
		if(res > 0) {
			return true;
		}
		OpSalesOrderInner opSalesOrderInner = new OpSalesOrderInner();
		if(EmptyUtil.isEmpty(designerId)){
			opSalesOrderInner.setDesignerId(0);
		}else{
			opSalesOrderInner.setDesignerId(designerId);
		}
		opSalesOrderInner.setSalesOrderId(soId.intValue());
		return opSalesOrderInnerMapper.insertSelective(opSalesOrderInner) > 0;
	}

	@Override
	public Boolean isTmallChannel(String channelCode) {
		Boolean result = false;
		//渠道编码属于天猫渠道时为true
		if(StringUtils.isNotBlank(channelCode) && (channelCode.equals("CHN1031") || channelCode.equals("CHN2069") || channelCode.equals("CHN2101") || channelCode.equals("CHN2102") || channelCode.equals("CHN2103"))){
			result = true;
		}
		return result;
	}

	
	/**
	 * 支付方式映射
	 * @param payType
	 * @return
	 */
	@Override
	public PPaymentChannelEnum getPayChannelEmum(Integer payType){
		
		// Unlisted codes, including 3, map to null. Codes 6 and 12 both map to CMB.
		PPaymentChannelEnum returnEnum = null;
		if(payType != null){
			if(payType == 1){
				returnEnum = PPaymentChannelEnum.CASH;
			}else if(payType == 2){
				returnEnum = PPaymentChannelEnum.CREDIT_CARD;
			}else if(payType == 4){
				returnEnum = PPaymentChannelEnum.WEIXIN_SCAN;
			}else if(payType == 5){
				returnEnum = PPaymentChannelEnum.ALIPAY_SCAN;
			}else if(payType == 6){
				returnEnum = PPaymentChannelEnum.CMB;
			}else if(payType == 7){
				returnEnum = PPaymentChannelEnum.TRANSFER;
			}else if(payType == 8){
				returnEnum = PPaymentChannelEnum.YCK;
			}else if(payType == 9){
				returnEnum = PPaymentChannelEnum.YEZHU;
			}else if(payType == 10){
				returnEnum = PPaymentChannelEnum.GIFT_CARD;
			}else if(payType == 11){
				returnEnum = PPaymentChannelEnum.INTEGRAL;
			}else if(payType == 12){
				returnEnum = PPaymentChannelEnum.CMB;
			}
		}
		return returnEnum;
	}

}
