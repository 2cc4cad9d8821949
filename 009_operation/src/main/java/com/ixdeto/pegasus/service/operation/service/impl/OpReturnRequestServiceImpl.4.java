package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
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
 * Return request service implementation: scanning for received returns,
 * creating return requests and their SKU lines (online and offline), and
 * creating refund and cut-refund records.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private WWhCommandService wWhCommandService;
	@Autowired
	private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;

	@Override
	@Transactional
	public Boolean cronScanReturnOrExchange(OpReturnRequest returnRequest) {

		if(NullUtil.isNull(returnRequest)) {
			throw new OperationException("OP0004", "returnRequest is 不能为空");
		}
		if(EmptyUtil.isEmpty(returnRequest.getId())) {
			throw new OperationException("OP0004", "returnRequest id 不能为空");
		}
		if(EmptyUtil.isEmpty(returnRequest.getCode())) {
			throw new OperationException("OP0004", "returnRequest code 不能为空");
		}
		// isChange must be exactly 0 or 1.
		if(NullUtil.isNull(returnRequest.getIsChange()) 
				|| !(returnRequest.getIsChange().equals(1) || returnRequest.getIsChange().equals(0))) {
			throw new OperationException("OP0004", "returnRequest ischange字段 不能为空或值不在可接受范围");
		}
		
		// The return-in warehouse command is looked up by the request code. The request only
		// advances once that command is finished. Otherwise nothing is written and the method
		// still returns true.
		WhCommandVO whCommand = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode(), true);
		if(EmptyUtil.isNotEmpty(whCommand) && whCommand.getCommandStatus().equals(WhCommandVO.STATUS_FINISHED)) {
			List<OpReturnRequestSku> returnRequestSkuList = findOpReturnRequestSkuByRequestId(returnRequest.getId());
			for(OpReturnRequestSku returnRequestSku : returnRequestSkuList) {
				for(WhCommandSkuVO whCommandSku : whCommand.getWhCommandSkuList()) {
					if(returnRequestSku.getSkuCode().equals(whCommandSku.getSkuCode())) {
						returnRequestSku.setReceivedQuantity(whCommandSku.getQuantity());
						returnRequestSku.setDamagedQuantity(whCommandSku.getDamagedQuantity());
						if(opReturnRequestSkuMapper.updateByPrimaryKeySelective(returnRequestSku)==0){
							throw new OperationException("OP0004", "returnRequestSku 更新失败");
						}
					}							
				}
			}
			// A fresh object carrying only the id and the new status, so the selective update
			// changes nothing but the status.
			OpReturnRequest updateRequest = new OpReturnRequest();
			updateRequest.setId(returnRequest.getId());
			updateRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE);
			
			if(opReturnRequestMapper.updateByPrimaryKeySelective(updateRequest)==0){
				throw new OperationException("OP0004", "returnRequest 更新失败");
			}
		}
		
		return true;
	}
	
	@Transactional
	public void createReturnRequest(OpReturnRequest opReturnRequest) {
		opReturnRequest.setCreateTime(DateUtil.getNow());
		opReturnRequest.setCode("");
		opReturnRequest.setTmallAuditStatus(0);		

		Integer returnStatus = opReturnRequest.getReturnStatus();
		// isChange must be non-null here; it is not validated in this method. An exchange always
		// starts at buyer-deliver with zero refund, whatever status was passed in.
		if(opReturnRequest.getIsChange().equals(1)) {
			returnStatus = OpReturnRequest.STATUS_BUYER_DELIVER;
			opReturnRequest.setRefundAmount(new BigDecimal(0));
		}else{
			// A refund with both express and delivery codes becomes seller-delivery, overriding
			// any status passed in.
			if(StringUtils.isNotBlank(opReturnRequest.getExpressCode()) 
					&& StringUtils.isNotBlank(opReturnRequest.getDeliveryCode())){
				returnStatus = OpReturnRequest.STATUS_SELLEL_DELIVERY;
			}
			
			// Waiting-check is only the fallback when no status was given and no override applied.
			if (returnStatus == null) {
				returnStatus = OpReturnRequest.STATUS_WAITING_CHECK;
			}
		}
		opReturnRequest.setReturnStatus(returnStatus);
		if(opReturnRequestMapper.insert(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "insert returnRequest失败");
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", opReturnRequest.getId());
		params.put("isChange", opReturnRequest.getIsChange());

		// The code is derived from the generated id and isChange. So the row is inserted first
		// with an empty code, then rewritten with the real one.
		String code = CodeGenerator.getInstance().generate("RETURN_REQUEST_CODE", params);
		opReturnRequest.setCode(code);

		// Full update by primary key: every field of the request is written back, not only the
		// code.
		if(opReturnRequestMapper.updateByPrimaryKey(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "update returnRequest失败");
		}
	}
	@Transactional
	public void createReturnRequestByOffLine(OpReturnRequest opReturnRequest) {
		opReturnRequest.setCreateTime(DateUtil.getNow());
		opReturnRequest.setCode("");
		opReturnRequest.setTmallAuditStatus(0);
		
		// Offline returns wait for refund. Offline exchanges are finished at once with zero
		// amounts.
		Integer status = OpReturnRequest.STATUS_WAITING_REFUND;
		
		if(opReturnRequest.getIsChange().equals(1)) {
			//线下换货
			opReturnRequest.setRefundAmount(new BigDecimal(0));
			opReturnRequest.setAllAmount(new BigDecimal(0));
			status = OpReturnRequest.STATUS_FINISHED;
		}
 
		opReturnRequest.setReturnStatus(status);
		// The finish time is set for both offline outcomes, not just finished exchanges.
		opReturnRequest.setFinishTime(DateUtil.getNow());
		
		if(opReturnRequestMapper.insert(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "insert returnRequest失败");
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", opReturnRequest.getId());
		params.put("isChange", opReturnRequest.getIsChange());

		String code = CodeGenerator.getInstance().generate("RETURN_REQUEST_CODE", params);
		opReturnRequest.setCode(code);

		if(opReturnRequestMapper.updateByPrimaryKey(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "update returnRequest失败");
		}
	}

	@Transactional
	public void createReturnRequestSku(OpReturnRequest opReturnRequest,
			List<ReturnSkuVO> roeList,
			List<OpReturnRequestSku> opReturnRequestSkuList) {
		// An empty or null list inserts nothing and leaves the caller's list unchanged.
		if(CollectionUtils.isNotEmpty(roeList)) {
			for(ReturnSkuVO roeVO : roeList) {
				// 去除数量为0且金额为0的记录
				if(roeVO.getQuantity() > 0 || BigDecimal.ZERO.compareTo(roeVO.getAllAmount()) != 0)  {
					OpReturnRequestSku returnRequestSku = new OpReturnRequestSku();
					BeanUtils.copyProperties(roeVO, returnRequestSku);
					returnRequestSku.setReturnRequestId(opReturnRequest.getId());
					// Received and damaged counts start at 0. cronScanReturnOrExchange fills them
					// from the finished warehouse command.
					returnRequestSku.setReceivedQuantity(0);
					returnRequestSku.setDamagedQuantity(0);
					returnRequestSku.setUrlImgs(roeVO.getUrlImgs());

					// Need-to-return starts as the full quantity and the total refund as the full
					// amount. preAllAmount keeps the original amount even when an exchange zeroes
					// the refund below.
					returnRequestSku.setNeedToReturnQuantity(returnRequestSku.getQuantity());
					returnRequestSku.setTotalRefundAmount(returnRequestSku.getAllAmount());
					returnRequestSku.setPreAllAmount(returnRequestSku.getAllAmount());
					
					if(opReturnRequest.getIsChange().equals(1)) {
						returnRequestSku.setUnitRefundAmount(new BigDecimal(0));
						returnRequestSku.setTotalRefundAmount(new BigDecimal(0));
					}

					if(returnRequestSku.getProductId() != null) {
						returnRequestSku.setProductId(roeVO.getSpvId());
					}

					if(opReturnRequestSkuMapper.insert(returnRequestSku) == 0) {
						throw new OperationException("OP0004", "insert returnRequestSku失败");
					}
					// Inserted rows are appended to the caller's list.
					opReturnRequestSkuList.add(returnRequestSku);
					if (roeVO.getApplyDeductFund() != null 
							&& roeVO.getApplyDeductFund().compareTo(BigDecimal.ZERO) > 0) {
						OpReturnSkuFundBack record = new OpReturnSkuFundBack();
						record.setReturnRequestId(returnRequestSku.getReturnRequestId());
						// The fund-back row points at the SKU row by the id read after its insert.
						// It must therefore follow that insert.
						record.setReturnRequestSkuId(returnRequestSku.getId());
						record.setPreAmount(roeVO.getApplyDeductFund());
						record.setAmount(roeVO.getApplyDeductFund());
						record.setPackageSkuId(returnRequestSku.getPackageSkuId());
						record.setReferenceType(2);
						record.setBackStatus(0);
						opReturnSkuFundBackMapper.insert(record);
					}
				}
			}
			addImgUrls(opReturnRequestSkuList);
		}
	}
	@Transactional
	public void createReturnRequestSkuByOffLine(OpReturnRequest opReturnRequest,List<ReturnSkuVO> roeList,
			List<OpReturnRequestSku> opReturnRequestSkuList) {
		// roeList must be non-null here. Unlike the online variant, there is no empty check.
		for(ReturnSkuVO roeVO : roeList) {
			// 去除数量为0的记录
			if(roeVO.getQuantity() > 0) {
				OpReturnRequestSku returnRequestSku = new OpReturnRequestSku();
				BeanUtils.copyProperties(roeVO, returnRequestSku);
				returnRequestSku.setReturnRequestId(opReturnRequest.getId());
				// Received and damaged counts come straight from the VO's accepted and damaged
				// quantities instead of starting at 0.
				returnRequestSku.setReceivedQuantity(roeVO.getNeedToReturnAcceptedQuantity());
				returnRequestSku.setDamagedQuantity(roeVO.getNeedToReturnDamageQuantity());
				returnRequestSku.setPreAllAmount(returnRequestSku.getAllAmount());

				if(opReturnRequest.getIsChange().equals(1)) {
					returnRequestSku.setUnitRefundAmount(new BigDecimal(0));
					returnRequestSku.setTotalRefundAmount(new BigDecimal(0));
				}
				
				if(opReturnRequestSkuMapper.insert(returnRequestSku) == 0) {
					throw new OperationException("OP0004", "insert returnRequestSku失败");
				}
				opReturnRequestSkuList.add(returnRequestSku);
				
				if (roeVO.getApplyDeductFund() != null 
						&& roeVO.getApplyDeductFund().compareTo(BigDecimal.ZERO) > 0) {
					OpReturnSkuFundBack record = new OpReturnSkuFundBack();
					record.setReturnRequestId(returnRequestSku.getReturnRequestId());
					record.setReturnRequestSkuId(returnRequestSku.getId());
					record.setPreAmount(roeVO.getApplyDeductFund());
					record.setAmount(roeVO.getApplyDeductFund());
					record.setPackageSkuId(returnRequestSku.getPackageSkuId());
					record.setReferenceType(2);
					record.setBackStatus(0);
					opReturnSkuFundBackMapper.insert(record);
				}
			}
		}
	}
	@Transactional
	public Boolean createReturnRefund(OpReturnRequest returnRequest, Boolean skip, Long operId, String operName) {
		OpReturnRefund opReturnRefund = new OpReturnRefund();
		opReturnRefund.setSalesOrderId(returnRequest.getSalesOrderId());
        opReturnRefund.setReturnRequestId(returnRequest.getId());
        opReturnRefund.setRefundAccount(returnRequest.getRefundAccount());
        opReturnRefund.setRefundAmount(returnRequest.getRefundAmount());
        opReturnRefund.setRefundAllamount(returnRequest.getAllAmount());
        opReturnRefund.setRefundType(returnRequest.getRefundType());
        opReturnRefund.setCreateTime(DateUtil.getNow());
        opReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
        opReturnRefund.setRefundReason(returnRequest.getRefundReason());
        opReturnRefund.setCardnumAmount(returnRequest.getCardnumAmount());
        opReturnRefund.setAptGiftCardAmount(returnRequest.getAptGiftCardAmount());
        opReturnRefund.setRefundPredeposit(returnRequest.getRefundPredeposit());
        opReturnRefund.setRefundPoint(returnRequest.getRefundPoint());
        opReturnRefund.setRefundPointDeduction(returnRequest.getRefundPointDeduction());
        // Operator id and name are recorded only as a pair. If either is empty, the operator is
        // stored as 0 with an empty name.
        if (EmptyUtil.isNotEmpty(operId) && EmptyUtil.isNotEmpty(operName)) {
        	opReturnRefund.setOperatorId(operId);
        	opReturnRefund.setOperatorName(operName);
		} else {
			opReturnRefund.setOperatorId(0L);
			opReturnRefund.setOperatorName("");
		}
        
        Long refundId = opReturnRefundService.createReturnRefund(opReturnRefund);

        // skip must be non-null. When true, the refund is finished immediately using the new
        // refund id and the order's member code.
        if (skip) {
	        opReturnRefund.setId(refundId);
	        opReturnRefundService.finishReturnRefund(opReturnRefund, opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId()).getMemberCode());
        }
		return true;
	}

	@Transactional
	public Boolean createCutRefund(OpReturnRequest returnRequest, Boolean skip, Long operId, String operName) {
		OpReturnRefund opReturnRefund = new OpReturnRefund();
		opReturnRefund.setSalesOrderId(returnRequest.getSalesOrderId());
		// A cut refund links to the request through the cut-request id rather than the
		// return-request id, and it carries the request remark.
		opReturnRefund.setCutRequestId(returnRequest.getId());
		opReturnRefund.setRefundAccount(returnRequest.getRefundAccount());
		opReturnRefund.setRefundPoint(returnRequest.getRefundPoint());
		opReturnRefund.setRefundPointDeduction(returnRequest.getRefundPointDeduction());
		opReturnRefund.setRefundAmount(returnRequest.getRefundAmount());
		opReturnRefund.setRefundType(returnRequest.getRefundType());
		opReturnRefund.setCreateTime(DateUtil.getNow());
		opReturnRefund.setRemark(returnRequest.getRemark());
		opReturnRefund.setRefundReason(returnRequest.getRefundReason());
		opReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
		opReturnRefund.setCardnumAmount(returnRequest.getCardnumAmount());
		opReturnRefund.setAptGiftCardAmount(returnRequest.getAptGiftCardAmount());
		opReturnRefund.setRefundPredeposit(returnRequest.getRefundPredeposit());
		opReturnRefund.setRefundAllamount(returnRequest.getAllAmount());
		if (EmptyUtil.isNotEmpty(operId) && EmptyUtil.isNotEmpty(operName)) {
			opReturnRefund.setOperatorId(operId);
			opReturnRefund.setOperatorName(operName);
		} else {
			opReturnRefund.setOperatorId(0L);
			opReturnRefund.setOperatorName("");
		}

		Long refundId = opReturnRefundService.createReturnRefund(opReturnRefund);
		if (skip) {
			opReturnRefund.setId(refundId);
			opReturnRefundService.finishReturnRefund(opReturnRefund, opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId()).getMemberCode());
		}
		return true;
	}

}
