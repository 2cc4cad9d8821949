package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpScmSoOrderPayVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallReturnSynchronizationVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for return and exchange requests: validation on apply, resubmission of Tmall returns,
 * filling in return logistics, and seller refusal with optional sync back to Tmall.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {
	
	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
	@Autowired
	private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
	@Autowired
    private WWhCommandService wWhCommandService;
	
	/**
	 * Type 0 is the apply step and also checks money and freight limits; other types check only
	 * quantities and prices of the return lines.
	 */
	private void validReturnRequest(ReturnOrExchangeParamsVO roeParams,
			Integer type) {
		
		Long soId = roeParams.getReturnRequest().getSalesOrderId();//订单id
		OpReturnRequestVO opReturnRequestVO = roeParams.getReturnRequest();//获取退货单的信息

		// 0-申请  申请校验退款金额和运费
		if(type == 0) {
			OpSalesOrder so = opSalesOrderMapper.selectByPrimaryKey(soId);//通过订单id得到订单信息
			OpSalesOrderVO soVO = new OpSalesOrderVO();//实例化一个订单vo实体类
			BeanUtils.copyProperties(so, soVO);//将表结构的订单信息copy到soVO
			
			//通过so信息，退货金额支持信息。
			soVO = this.findTotalReturnAmountBySoId(soVO);//计算退款退运费金额，无则为空
			List<OpScmSoOrderPayVO> payList = soVO.getSoOrderPayVOList();//拿到订单支付vo列表
			/**
			 * 判断待退款列表是否为空——以某种支付类型的金额拆分成多份退款
			 */
			if(CollectionUtils.isNotEmpty(opReturnRequestVO.getReturnRefundList())) {
				//将剩余可退总额大于零的支付方式和剩余可退金额放入新map
				Map<Integer, BigDecimal> type_remain = new HashMap<Integer, BigDecimal>();
				if(CollectionUtils.isNotEmpty(payList)) {
					for(OpScmSoOrderPayVO vo:payList) {
						if(this.getBigDecimal(vo.getRemainReturn()).compareTo(BigDecimal.ZERO)>0) {//剩余可退总额大于零
							type_remain.put(vo.getPayType(), vo.getRemainReturn());
						}
					}
				}
				
				// Each refund line is checked on its own against its pay type's remaining amount;
				// lines of the same type are not summed here.
				for(OpReturnRefundVO vo:opReturnRequestVO.getReturnRefundList()) {//循环退款信息列表
					Integer payType = vo.getRefundType();//退款方式
					BigDecimal remain = this.getBigDecimal(type_remain.get(payType));
					if(remain.compareTo(this.getBigDecimal(vo.getRefundAmount())) < 0) {//大于剩余可退总额
						throw new OperationException("OP0004", "支付方式：["+vo.getRefundTypeNameStr()+"]退款总额大于剩余可退总额，剩余可退金额："+remain);
					}
				}
			}
			
			//获取这次退货单的运费和限时达运费金额
			BigDecimal carriageAmount = this.getBigDecimal(opReturnRequestVO.getRefundCarriageAmount());
			BigDecimal remainCarriageAmount = this.getBigDecimal(soVO.getRemainCarriageAmount());
			
			BigDecimal limitFeeAmount = this.getBigDecimal(opReturnRequestVO.getRefundLimitFeeAmount());
			BigDecimal remainLimitFeeAmount = this.getBigDecimal(soVO.getRemainLimitFeeAmount());
			//判断这次退货单运费是否大于剩余可退运费
			if(carriageAmount.compareTo(remainCarriageAmount)>0) {
				throw new OperationException("OP0004", "退款总额大于剩余可退运费，剩余可退运费："+remainCarriageAmount);
			}
			//判断这次退货单运费是否大于剩余可退限时达运费
			if(limitFeeAmount.compareTo(remainLimitFeeAmount)>0) {
				throw new OperationException("OP0004", "运费大于剩余可退限时达运费，剩余可退限时达运费["+remainLimitFeeAmount+"]");
			}
			
		}
		
		if(CollectionUtils.isNotEmpty(roeParams.getRoeList())) {
			List<OpSoPackageVO> oldPackage = this.findReturnOrExchangePackageSkuVOBySOId(soId);//根据订单id去查拆分数据信息
			Map<Long,ReturnSkuVO> packageSkuId_oldRoe = new HashMap<Long,ReturnSkuVO>();
			// Later entries with the same packageSkuId overwrite earlier ones, so one record per
			// package line is kept.
			for(OpSoPackageVO vo:oldPackage) {//循环订单包裹信息列表，将退换信息按packageSkuId放入新map对象
				List<ReturnSkuVO> returnSkuVoList = vo.getReturnSkuVoList();
				if(CollectionUtils.isNotEmpty(returnSkuVoList)) {
					for(ReturnSkuVO roe:returnSkuVoList) {
						packageSkuId_oldRoe.put(roe.getPackageSkuId(), roe);
					}
				}
			}
			Map<String,Integer> skuCode_quantity = new HashMap<String,Integer>();
			Integer allquantity = 0;
			for(ReturnSkuVO roe:roeParams.getRoeList()) {//循环申请待退信息列表
				ReturnSkuVO oldRoe = packageSkuId_oldRoe.get(roe.getPackageSkuId());//按packageSkuId取出原有的退换信息
				// The quantity is added before the lookup, so lines with no earlier record still
				// count toward the total while skipping the per-line checks below.
				allquantity = allquantity + roe.getQuantity();//汇总所有
				if(oldRoe == null) {//无原有退换信息时不去比较
					continue;
				}
				if(roe.getQuantity()<0) {
					throw new OperationException("OP0004", "sku["+roe.getSkuCode()+"]退货数量小于0");
				}
				//退货数量大于可退数量时抛出异常
				if(roe.getQuantity().compareTo(oldRoe.getCanReturnQuantity()) == 1) {
					throw new OperationException("OP0004", "sku["+roe.getSkuCode()+"]退货数量大于可退数量");
				}
				if(type == 0) {//再次校验退款金额是否大于订单中商品可退金额，这里是申请时校验
					if(roe.getAllAmount().compareTo(oldRoe.getRemainAmount()) == 1) {
						throw new OperationException("OP0004", "sku["+roe.getSkuCode()+"]退货金额大于可退金额");
					}
				}
				Integer thisquantity = skuCode_quantity.get(roe.getSkuCode());
				if(thisquantity == null) {
					thisquantity = 0;
				}
				if(thisquantity == 0) {
					skuCode_quantity.put(roe.getSkuCode(), roe.getQuantity());
				}else {
					skuCode_quantity.put(roe.getSkuCode(), roe.getQuantity() + thisquantity);
				}
				//把oldroe中的unitprice赋值给roe
				roe.setUnitPrice(oldRoe.getUnitPrice());
				roe.setUnitRefundAmount(oldRoe.getUnitRefundAmount());
			}
			
			//申请时校验退货总数
			if(type == 0 && opReturnRequestVO.getAftersaleType() == 2) {
				if(allquantity < 0) {
					throw new OperationException("OP0004", "sku退货总数小于0,不正确");
				}else if(allquantity.intValue() == 0){
					throw new OperationException("OP0004", "sku退货总数等于0,至少需要退1件");
				}
			}
		}
		
	}

	@Override
	@Transactional
	public Boolean updateReturnSOByTmall(OpReturnRequestVO opReturnRequestVO) throws Exception{
		Integer status = opReturnRequestVO.getReturnStatus();
		// Only seller-refused or waiting-check requests may be resubmitted.
		if(!(OpReturnRequest.STATUS_SELLEL_REFUSE.equals(status) || OpReturnRequest.STATUS_WAITING_CHECK.equals(status))) {//待处理、卖家拒绝时可重新提交
			throw new OperationException("OP0004", "不是卖家拒绝或待处理的状态！");
		}
		
		Boolean flag = true;
		List<OpReturnRequestSkuVO> requestSkuVOList = opReturnRequestVO.getOpReturnRequestSkuVOList();
		if(CollectionUtils.isNotEmpty(requestSkuVOList)) {
			// The flag stays true when every line has received plus damaged equal to its quantity,
			// or when the list is empty; a null count fails on unboxing.
			for (OpReturnRequestSkuVO skuVo : requestSkuVOList) {
				Integer quantity = skuVo.getQuantity();
				Integer receivedQuantity = skuVo.getReceivedQuantity() + skuVo.getDamagedQuantity();
				if(!receivedQuantity.equals(quantity)) {
					flag = false;
					break;
				}
			}
		}
		
		Integer updateStatus = OpReturnRequest.STATUS_WAITING_CHECK;//待处理
		OpReturnRequest update = new OpReturnRequest();
		update.setId(opReturnRequestVO.getId());
		update.setRefundAmount(opReturnRequestVO.getRefundAmount());
		update.setAllAmount(opReturnRequestVO.getAllAmount());
		update.setRefundCarriageAmount(opReturnRequestVO.getRefundCarriageAmount());
		// Without a delivery code the request goes back to waiting-check whatever was received.
		if(StringUtils.isNotBlank(opReturnRequestVO.getDeliveryCode())) {//物流单号不为空时
			if(flag) {//全部收到
				updateStatus = OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE;//入库-待审核
			}else {
				updateStatus = OpReturnRequest.STATUS_SELLEL_DELIVERY;//待商家收货：买家发货
			}
		}
		update.setReturnStatus(updateStatus);
		opReturnRequestMapper.updateByPrimaryKeySelective(update);//更新退货单
		
		OpReturnRefundExample example = new OpReturnRefundExample();
		example.createCriteria().andReturnRequestIdEqualTo(opReturnRequestVO.getId()).andRefundStatusNotEqualTo(OpReturnRefund.REFUND_STATUS_CANCEL);
		List<OpReturnRefund> refList = opReturnRefundMapper.selectByExample(example);//获取未取消的退款单
		
		// The first non-cancelled refund is taken; an empty result throws, which rolls back the
		// request update above.
		OpReturnRefund ref = refList.get(0);
		OpReturnRefund refUpdate = new OpReturnRefund();
        refUpdate.setId(ref.getId());
        refUpdate.setRefundAmount(opReturnRequestVO.getRefundAmount());
        // The refund total is set to the same value as the refund amount.
        refUpdate.setRefundAllamount(opReturnRequestVO.getRefundAmount());
        opReturnRefundService.update(refUpdate);
        
        //未全部收到时,更新wms入库指令
        if(!flag) {
        	// Only when goods are not all received is the return-in warehouse command set back to
        	// in-processing.
        	WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, opReturnRequestVO.getCode(), false);
        	if(command != null) {
        		command.setCommandStatus(WhCommandVO.STATUS_IN_PROCESSING);
        		wWhCommandService.updateByPrimaryKeySelective(command);
        	}
        }
        
		if(CollectionUtils.isNotEmpty(requestSkuVOList)) {
			for (OpReturnRequestSkuVO skuVo : requestSkuVOList) {
				if(skuVo.getId() == null) {
					OpReturnRequestSku insertSku = new OpReturnRequestSku();
					insertSku.setReturnRequestId(opReturnRequestVO.getId());
					insertSku.setNeedToReturnQuantity(skuVo.getQuantity());
					insertSku.setTotalRefundAmount(skuVo.getAllAmount());
					// copyProperties runs after the explicit setters, so any same-named property
					// on the VO overwrites them.
					BeanUtils.copyProperties(skuVo, insertSku);
					opReturnRequestSkuMapper.insertSelective(insertSku);
				}else {
					// Existing lines only get their amount and outer reason changed; quantities
					// stay as stored.
					OpReturnRequestSku updateSku = new OpReturnRequestSku();
					updateSku.setId(skuVo.getId());
					updateSku.setAllAmount(skuVo.getAllAmount());
					updateSku.setOuterRefundReason(skuVo.getOuterRefundReason());
					opReturnRequestSkuMapper.updateByPrimaryKeySelective(updateSku);
				}
			}
		}
		
		
		return true;
	}

	@Override
	@Transactional
	public Boolean writeExpressCode(Long reqId, String expressCode, String deliveryCode) throws Exception
	{
		if(reqId == null || StringUtils.isEmpty(expressCode) || StringUtils.isEmpty(deliveryCode))
			throw new OperationException ("OP0004","参数不能为空");
		
		OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
		if(NullUtil.isNull(returnRequest))
		{
			throw new OperationException("OP0004", "匹配不到退换货单");
		}
		
		OpReturnRequest update = new OpReturnRequest();
		// The status moves to awaiting seller receipt only from buyer-to-deliver; otherwise the
		// selective update leaves the status unchanged.
		if(returnRequest.getReturnStatus().equals(OpReturnRequest.STATUS_BUYER_DELIVER))//买家发货，卖家填物流——待商家收货：买家发货
		{
			update.setReturnStatus(OpReturnRequest.STATUS_SELLEL_DELIVERY);
		}
		update.setId(reqId);
		update.setExpressCode(expressCode);
		update.setDeliveryCode(deliveryCode);
		int i = opReturnRequestMapper.updateByPrimaryKeySelective(update);
		// Zero rows updated means the id matched nothing at write time.
		if( i == 0 )
		{
			throw new OperationException("OP0004", "更新失败");
		}
		return true;
		
	}


	/**
	 * rollbackFor Throwable makes a failed Tmall sync at the end undo the status change and
	 * command update made earlier in this transaction.
	 */
	@Override
	@Transactional(rollbackFor = Throwable.class)
	public Boolean sellorRefuse(Long reqId, Integer type, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception {
		OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
		if(NullUtil.isNull(returnRequest))
		{ 
			throw new OperationException("OP0004", "匹配不到退换货单");
		}
		//状态判断
		Integer status = returnRequest.getReturnStatus();
		Integer sourceType = returnRequest.getSourceType();
		Integer aftersaleType = returnRequest.getAftersaleType();
		// Type 1 refuses a refund and other types refuse a return, matching the two Tmall calls
		// below; a null aftersale type fails on unboxing.
		if(type == 1) {
			if(aftersaleType == 1) {
				if(!OpReturnRequest.STATUS_WAITING_CHECK.equals(status)) {
					throw new OperationException("OP0004", "必须为待处理的状态！");
				}
			}else if(!(OpReturnRequest.STATUS_SELLEL_DELIVERY.equals(status)||OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE.equals(status))){//待商家收货：买家发货或待客服审核：商家入库
				throw new OperationException("OP0004", "必须为待商家收货或者入库待审核的状态！");
			}
		}else if(sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)) {
			if(aftersaleType == 2) {
				if(!(OpReturnRequest.STATUS_WAITING_CHECK.equals(status)||OpReturnRequest.STATUS_BUYER_DELIVER.equals(status))) {
					throw new OperationException("OP0004", "必须为待处理或者待买家发货的状态！");
				}
			}else if(aftersaleType == 3) {
				if(!(OpReturnRequest.STATUS_WAITING_CHECK.equals(status)||OpReturnRequest.STATUS_BUYER_DELIVER.equals(status)||OpReturnRequest.STATUS_SELLEL_DELIVERY.equals(status))) {
					throw new OperationException("OP0004", "必须为待处理或者待买家发货、待商家收货的状态！");
				}
			}
		}else{
			if(!OpReturnRequest.STATUS_WAITING_CHECK.equals(status)) {
				throw new OperationException("OP0004", "必须为待处理的状态！");
			}
		}
		
		//更新退货单状态的卖家拒绝
		OpReturnRequest update = new OpReturnRequest();
		update.setId(reqId);
		update.setReturnStatus(OpReturnRequest.STATUS_SELLEL_REFUSE);
		opReturnRequestMapper.updateByPrimaryKeySelective(update);
		//更新入库指令
		this.finishCommand(returnRequest.getCode(), reqId);
		
		
		//拒绝天猫时校验是否是异常件
		if((returnRequest.getIsChange() == 0) && (operateSourceType != null && operateSourceType.intValue() == 1) && (sourceType !=null && sourceType.intValue() == 2)) {
			OpReturnUnusualExample example = new OpReturnUnusualExample();
			example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
			List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
			//不是异常件时同步天猫拒绝
			if(CollectionUtils.isEmpty(unusual)) {
				Boolean success = false;
				if(type == 1) {
					//拒绝退款
					success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundRefuse(Long.parseLong(returnRequest.getOuterRefundId()), 
							opTmallReturnSynchronizationVO.getRefuseMessage(), opTmallReturnSynchronizationVO.getFileName(), 
							opTmallReturnSynchronizationVO.getRefuseProof(), opTmallReturnSynchronizationVO.getRefuseReasonId(), returnRequest.getRequestChannelCode());
				}else {
					//拒绝退货
					success = taobaoRefundInterfaceInvokeUtil.taoBaoReturnGoodsRefuse(Long.parseLong(returnRequest.getOuterRefundId()), 
							opTmallReturnSynchronizationVO.getFileName(), 
							opTmallReturnSynchronizationVO.getRefuseProof(), opTmallReturnSynchronizationVO.getRefuseReasonId(), returnRequest.getRequestChannelCode());
				}
				if(!success) {
					throw new OperationException("OP0004", "同步天猫失败！");
				}
			}
		}
		
		return true;
	}
}
