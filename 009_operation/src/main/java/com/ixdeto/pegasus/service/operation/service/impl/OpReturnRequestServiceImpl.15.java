package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService{
	
	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
	@Autowired
	private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
	@Autowired
	private WWhCommandService wWhCommandService;
	
	@Transactional
	@Override
	public Boolean submitReturnRequest(OpReturnRequestVO reqVO) throws Exception {
		Long id = reqVO.getId();
		OpReturnRequestVO oldRequest = findReturnRequestVOByRequestId(id,true);
		Integer status = oldRequest.getReturnStatus();
		Integer sourceType = oldRequest.getSourceType();
		Integer isChange=oldRequest.getIsChange();
		List<OpReturnRequestSkuVO> requestSkuVOList=reqVO.getOpReturnRequestSkuVOList();
		if(sourceType==null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
			if(!status.equals(OpReturnRequest.STATUS_SELLEL_REFUSE)){
				throw new OperationException("OP0004", "必须为卖家拒绝状态，请刷新页面！");
			}
		}else if(sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)){
			if(!status.equals(OpReturnRequest.STATUS_WAITING_CHECK) && !status.equals(OpReturnRequest.STATUS_SELLEL_REFUSE)){
				throw new OperationException("OP0004", "必须为待处理或者卖家拒绝状态，请刷新页面！");
			}
		}
		
		List<OpReturnRequestSkuVO> skuList = oldRequest.getOpReturnRequestSkuVOList();
		Map<Long,OpReturnRequestSkuVO> id_oldSku = new HashMap<Long,OpReturnRequestSkuVO>();
		if(CollectionUtils.isNotEmpty(skuList)){
			for(OpReturnRequestSkuVO sku:skuList){
				id_oldSku.put(sku.getId(), sku);
			}
		}
		if(isChange==0&&sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){//不是换货
			//判断运费，限时费用
			OpSalesOrder so=opSalesOrderMapper.selectByPrimaryKey(oldRequest.getSalesOrderId());
			//退货单可退运费
			OpReturnRequestExample req_example=new OpReturnRequestExample();
			req_example.createCriteria()
						.andReturnStatusNotEqualTo(OpReturnRequest.STATUS_CANCLE)
						.andIsChangeEqualTo(0);
			List<OpReturnRequest> allReturn = opReturnRequestMapper.selectByExample(req_example);
			BigDecimal carriage=BigDecimal.ZERO;
			BigDecimal limit=BigDecimal.ZERO;
			if(CollectionUtils.isNotEmpty(allReturn)){
				for(OpReturnRequest req:allReturn){
					carriage=carriage.add(req.getRefundCarriageAmount());
					limit=limit.add(req.getRefundLimitFeeAmount());
				}
			}
			if(so!=null && oldRequest!=null){
				BigDecimal carriageAmount = getBigDecimal(so.getCarriageAmount());
				BigDecimal limitFeeAmount = getBigDecimal(so.getLimitFeeAmount());
				if(reqVO.getRefundCarriageAmount()!=null &&reqVO.getRefundCarriageAmount().compareTo(BigDecimal.ZERO)>0 ){
					BigDecimal oldRefundCarriageAmount = getBigDecimal(oldRequest.getRefundCarriageAmount());
					BigDecimal remain = carriageAmount.subtract(carriage).add(oldRefundCarriageAmount);
					if(remain.compareTo(reqVO.getRefundCarriageAmount())<0){
						throw new OperationException("OP0004", "运费大于剩余可退运费，剩余可退费用["+remain+"]");
					}
				}
				if(reqVO.getRefundLimitFeeAmount()!=null && reqVO.getRefundLimitFeeAmount().compareTo(BigDecimal.ZERO)>0){
					BigDecimal oldRefundLimitFeeAmount = getBigDecimal(oldRequest.getRefundLimitFeeAmount());
					BigDecimal remain= limitFeeAmount.subtract(limit).add(oldRefundLimitFeeAmount);
					if(remain.compareTo(reqVO.getRefundLimitFeeAmount())<0){
						throw new OperationException("OP0004", "限时达运费大于剩余可退限时达运费，剩余可退费用["+remain+"]");
					}
				}
			}
		}
		if(CollectionUtils.isNotEmpty(requestSkuVOList)){
			for(OpReturnRequestSkuVO skuVO:requestSkuVOList){
				OpReturnRequestSkuVO oldSku = id_oldSku.get(skuVO.getId());
				Integer remainQuantity = oldSku.getCanReturnQuantity();
				if(skuVO.getQuantity()>remainQuantity){
					throw new OperationException("OP0004", skuVO.getSkuCode()+"剩余可退超过剩余可退数量，剩余可退数量["+remainQuantity+"]");
				}
				if(isChange==0&&sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
					BigDecimal remainAmount = oldSku.getRemainAmount();
					if(skuVO.getAllAmount().compareTo(remainAmount)>0){
						throw new OperationException("OP0004", skuVO.getSkuCode()+"剩余可退超过剩余可退金额，剩余可退金额["+remainAmount+"]");
					}
				}
			}
		}
		
		//仓库接口  wms
		Map<String,WhCommandSkuVO> sku_WhCommandSku =new HashMap<String,WhCommandSkuVO>();
		WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, oldRequest.getCode(), true);
		if(command!=null && CollectionUtils.isNotEmpty(command.getWhCommandSkuList())){
			List<WhCommandSkuVO> commandSkuList = command.getWhCommandSkuList();
			for(WhCommandSkuVO commandSku:commandSkuList){
				sku_WhCommandSku.put(commandSku.getSkuCode(), commandSku);
			}
		}
		List<WhCommandSkuVO> updateCommandSkuList = new ArrayList<WhCommandSkuVO>();
		List<ExchangeSkuVO> exchangeSkuVOList =new ArrayList<ExchangeSkuVO>();
		Boolean commandStatusComplete = true;
		if(sourceType==null|| sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
			OpReturnRequest update = new OpReturnRequest();
			update.setId(id);
			update.setForPaymentType(reqVO.getForPaymentType());
			update.setTmallAuditStatus(reqVO.getTmallAuditStatus());
			update.setRemark(reqVO.getRemark());
			
			update.setAllAmount(reqVO.getAllAmount());
			
			update.setRefundAmount(reqVO.getRefundAmount());
			update.setAptGiftCardAmount(reqVO.getAptGiftCardAmount());
			update.setRefundPredeposit(reqVO.getRefundPredeposit());
			update.setRefundLimitFeeAmount(reqVO.getRefundLimitFeeAmount());
			
			update.setRefundCarriageAmount(reqVO.getRefundCarriageAmount());
			update.setCardnumAmount(reqVO.getCardnumAmount());
			update.setExpressCode(reqVO.getExpressCode());
			update.setDeliveryCode(reqVO.getDeliveryCode());
			
			
			//判断商品数量，修改数量
			if(CollectionUtils.isNotEmpty(requestSkuVOList)){
				for(OpReturnRequestSkuVO skuVO:reqVO.getOpReturnRequestSkuVOList()){
					OpReturnRequestSkuVO oldSku = id_oldSku.get(skuVO.getId());
					Integer oldQuantity = oldSku.getQuantity();
					Integer newQuantity = skuVO.getQuantity();
					if(oldQuantity!=newQuantity){
						//sku需要变动
						WhCommandSkuVO commandSku = sku_WhCommandSku.get(skuVO.getSkuCode());
						if(commandSku!=null){
							commandSku.setPlanedQuantity(newQuantity);
							updateCommandSkuList.add(commandSku);
						}
						//如果是换货，记录换货单sku的新数量
						if(isChange==1){
							ExchangeSkuVO exhangeSkuVO = new ExchangeSkuVO();
							exhangeSkuVO.setSkuQuantity(newQuantity);
							exhangeSkuVO.setSkuCode(oldSku.getSkuCode());
							exchangeSkuVOList.add(exhangeSkuVO);
						}
					}
					OpReturnRequestSku returnSku = new OpReturnRequestSku();
					returnSku.setId(skuVO.getId());
					returnSku.setAllAmount(skuVO.getAllAmount());
					returnSku.setQuantity(skuVO.getQuantity());
					returnSku.setNeedToReturnQuantity(skuVO.getQuantity());
					returnSku.setRefundReasonId(skuVO.getRefundReasonId());
					returnSku.setRefundReason(skuVO.getRefundReason());
					
					opReturnRequestSkuMapper.updateByPrimaryKeySelective(returnSku);
				}
				//有sku的数量与已收货加破损数量不符时，入库指令未完成
				for(OpReturnRequestSkuVO skuVO:reqVO.getOpReturnRequestSkuVOList()){
					OpReturnRequestSkuVO oldSku = id_oldSku.get(skuVO.getId());
					if(skuVO.getQuantity()!=oldSku.getDamagedQuantity()+oldSku.getReceivedQuantity()){
						commandStatusComplete=false;
						break;
					}
				}
			}
			if(isChange==1 && CollectionUtils.isNotEmpty(exchangeSkuVOList)){
				opSalesOrderInnerService.updateExchangeOrderToStatusWaitingReview(oldRequest.getChangeOrderCode(), exchangeSkuVOList);
			}
			
			update.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK);
			opReturnRequestMapper.updateByPrimaryKeySelective(update);
			if(command!=null && !commandStatusComplete){
				wWhCommandService.updateCommandStatusById(Integer.parseInt(command.getId().toString()), WhCommandVO.STATUS_IN_PROCESSING);
			}
		}else if(sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)){
			OpReturnRequest update = new OpReturnRequest();
			update.setId(id);
			update.setRemark(reqVO.getRemark());
			update.setTmallAuditStatus(reqVO.getTmallAuditStatus());
			opReturnRequestMapper.updateByPrimaryKeySelective(update);
			if(CollectionUtils.isNotEmpty(requestSkuVOList)){
				for(OpReturnRequestSkuVO skuVO:reqVO.getOpReturnRequestSkuVOList()){
					OpReturnRequestSkuVO oldSku = id_oldSku.get(skuVO.getId());
					Integer oldQuantity = oldSku.getQuantity();
					/**如果数量变化需要同步数据到wms**/
					if(oldQuantity!=skuVO.getQuantity()){
						//sku需要变动
						WhCommandSkuVO commandSku = sku_WhCommandSku.get(skuVO.getSkuCode());
						if(commandSku!=null){
							commandSku.setPlanedQuantity(skuVO.getQuantity());
							updateCommandSkuList.add(commandSku);
						}
					}
					OpReturnRequestSku returnSku = new OpReturnRequestSku();
					returnSku.setId(skuVO.getId());
					returnSku.setQuantity(skuVO.getQuantity());
					returnSku.setNeedToReturnQuantity(skuVO.getQuantity());
					returnSku.setRefundReasonId(skuVO.getRefundReasonId());
					returnSku.setRefundReason(skuVO.getRefundReason());
					opReturnRequestSkuMapper.updateByPrimaryKeySelective(returnSku);
				}
			}
		}
		//更新数据到wms
		if(CollectionUtils.isNotEmpty(updateCommandSkuList)){
			for(WhCommandSkuVO commandSku:updateCommandSkuList){
				wWhCommandService.updateCommandSku(commandSku);
			}
		}
		
		//天猫退款单同步审核状态
		if(sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)){
			OpReturnUnusualExample example=new OpReturnUnusualExample();
			example.createCriteria().andOuterOrderCodeEqualTo(oldRequest.getOuterRefundId());
			List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
			if(CollectionUtils.isEmpty(unusual)){
				//不是异常退款单，同步天猫审核状态
				Integer auditStatus=oldRequest.getTmallAuditStatus();
				if(!reqVO.getTmallAuditStatus().equals(auditStatus) ){
					Boolean result=false;
					if(oldRequest.getTmallAuditStatus().intValue()==1){
						result=true;//同意
					}
					Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundReview(Long.parseLong(String.valueOf(oldRequest.getOuterRefundId())), "",result,"scm操作审核", oldRequest.getRequestChannelCode());
					if(!success){
						throw new OperationException("OP0004", "同步天猫审核状态失败！");
					}
				}
			}
		}
		return true;
	}

	@Transactional
	public void finishCommand(String reqCode, Long reqId) throws Exception {
		WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, reqCode, false);
		if(command!=null && !command.getCommandStatus().equals(WhCommandVO.STATUS_FINISHED)&&!command.getCommandStatus().equals(WhCommandVO.STATUS_QUALITY_FINISHED)){
			command.setCommandStatus(WhCommandVO.STATUS_QUALITY_FINISHED);
			command.setProcessTime(new Date());
			wWhCommandService.updateCommand(command);
			
			List<WhCommandSkuVO> whCommandSkuList = wWhCommandService.findCommandSkuByCommandId(Long.parseLong(command.getId().toString()));
			if(whCommandSkuList!=null&&whCommandSkuList.size()>0){
				Map<String,WhCommandSkuVO> commandSkuMap=new HashMap<String,WhCommandSkuVO>();
				for (WhCommandSkuVO whCommandSku : whCommandSkuList) {
					int oldQuantity=whCommandSku.getQuantity()==null?0:whCommandSku.getQuantity();
					int oldDamagedQuantity=whCommandSku.getDamagedQuantity()==null?0:whCommandSku.getDamagedQuantity();
					whCommandSku.setQuantity(oldQuantity);
					whCommandSku.setDamagedQuantity(oldDamagedQuantity);
					if(commandSkuMap.get(whCommandSku.getSkuCode())==null){
						commandSkuMap.put(whCommandSku.getSkuCode(), whCommandSku);
					}else{
						WhCommandSkuVO oldWhCommandSku = commandSkuMap.get(whCommandSku.getSkuCode());
						int quantity=oldWhCommandSku.getQuantity()+whCommandSku.getQuantity();
						int damagedQuantity=oldWhCommandSku.getDamagedQuantity()+whCommandSku.getDamagedQuantity();
						oldWhCommandSku.setDamagedQuantity(damagedQuantity);
						oldWhCommandSku.setQuantity(quantity);
					}
				}
				
				List<OpReturnRequestSku> opReturnRequestSkuList = this.findOpReturnRequestSkuByRequestId(reqId);
				if(CollectionUtils.isNotEmpty(opReturnRequestSkuList)){
					for(OpReturnRequestSku opReturnRequestSku:opReturnRequestSkuList){
						opReturnRequestSku.setReceivedQuantity(0);
						opReturnRequestSku.setDamagedQuantity(0);
						WhCommandSkuVO whCommandSku = commandSkuMap.get(opReturnRequestSku.getSkuCode());
						if(whCommandSku!=null){
							int needReturnQuantity=opReturnRequestSku.getNeedToReturnQuantity()==null?0:opReturnRequestSku.getNeedToReturnQuantity();
							if(needReturnQuantity>0){
								int receiveAmount=whCommandSku.getQuantity();
								if(receiveAmount>0){
									int districtAmount = needReturnQuantity;
									if(receiveAmount<districtAmount){
										districtAmount = receiveAmount;
									}
									whCommandSku.setQuantity(whCommandSku.getQuantity()-districtAmount);
									opReturnRequestSku.setReceivedQuantity(districtAmount);
									needReturnQuantity = needReturnQuantity - districtAmount;
								}
							}
							if(needReturnQuantity>0){
								int receiveAmount=whCommandSku.getDamagedQuantity();
								if(receiveAmount>0){
									int districtAmount = needReturnQuantity;
									if(receiveAmount<districtAmount){
										districtAmount = receiveAmount;
									}
									opReturnRequestSku.setDamagedQuantity(districtAmount);
									whCommandSku.setDamagedQuantity(whCommandSku.getDamagedQuantity()-districtAmount);
								}
							}
							OpReturnRequestSku update = new OpReturnRequestSku();
							update.setReceivedQuantity(opReturnRequestSku.getReceivedQuantity());
							update.setDamagedQuantity(opReturnRequestSku.getDamagedQuantity());
							update.setReceiptTime(Calendar.getInstance().getTime());
							update.setId(opReturnRequestSku.getId());
							this.updateReturnRequestSku(update);
						}
					}
				}
			}
		}
	}
	
	private List<WhInvOccupyVO> convertDTO2WhInvOccupy(List<SStockOccupyDTO> dtoList){
		List<WhInvOccupyVO> occupyList=new ArrayList<WhInvOccupyVO>();
		if(EmptyUtil.isNotEmpty(dtoList)){
			for(SStockOccupyDTO dto:dtoList){
				WhInvOccupyVO whInvOccupy =new WhInvOccupyVO();
				BeanUtils.copyProperties(dto, whInvOccupy);
				whInvOccupy.setOccupyType(dto.getOccupyType().getCode());
				occupyList.add(whInvOccupy);
			}
		}
		return occupyList;
	}
}
