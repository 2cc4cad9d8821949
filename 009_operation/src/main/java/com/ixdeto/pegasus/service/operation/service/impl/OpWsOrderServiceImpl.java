/*
 * A scheduled sync applies pending package result messages to sales-order packages. It reads
 * messages with unusual = 1 and operatStatus = 0, oldest first, and runs proMessage for each
 * inside its own programmatic transaction. proMessage finds the package by the message's order
 * number and copies the message text onto the package receipt. On code "000000" it records carrier
 * and tracking number, registers them in the express pool and sets success statuses; any other
 * code sets the declaration-exception statuses. Every message ends with operatStatus = 1: by
 * proMessage on success, or by the error handler with a shortened error text after rollback.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageResultMsgMapper;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPckageDeclarationStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceiptExample;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsg;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsgExample;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpWsOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/***
 * 上海威盛包裹消息通知信息更新
 */
@Service("opWsOrderService")
public class OpWsOrderServiceImpl implements OpWsOrderService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OpWsOrderServiceImpl.class);


	
	@Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
	
	
	@Autowired
    private OpWsPackageResultMsgMapper opWsPackageResultMsgMapper;
	
	@Autowired
    private OpSoPackageReceiptMapper opSoPackageReceiptMapper;
	
	@Autowired
    private OpSoPackageMapper opSoPackageMapper;
	
	
	@Autowired
    private OpExpressConfigService opExpressConfigService;
	
	@Autowired
    private PlatformTransactionManager transactionManager;
	
	
	
	
	/***
	 * 处理上海威盛返回的消息通知人信息到scm系统中的包裹相关信息
	 */
	@Override
	public void synWsUpdateScmPackage(){
		
		LOGGER.info("上海威盛包裹消息通知信息更新scm包裹信息定时任务开始！");
		
		
		OpWsPackageResultMsgExample example = new OpWsPackageResultMsgExample();
		// Selects only messages still waiting: unusual equal to 1 and operatStatus equal to 0.
		example.createCriteria().andUnusualEqualTo(1).andOperatStatusEqualTo(0);
		// Ascending creation time, so when one package has several messages, later ones are
		// applied last and their statuses win.
		example.setOrderByClause("CREATETIME");
		List<OpWsPackageResultMsg> opWsPackageResultMsgList = opWsPackageResultMsgMapper.selectByExample(example);
		
		if (CollectionUtils.isNotEmpty(opWsPackageResultMsgList)) {
			
			for (OpWsPackageResultMsg opWsPackageResultMsg : opWsPackageResultMsgList) {
				
				// One transaction per message, so a failure rolls back only that message's
				// package, receipt and status writes, and messages already committed stay
				// committed.
				TransactionStatus status = transactionManager.getTransaction(new DefaultTransactionDefinition());
				try {
					proMessage(opWsPackageResultMsg);
					transactionManager.commit(status);
				}catch (Exception e) {
					// Commit itself can throw after completing the status, and rolling back a
					// completed status would throw again inside this handler.
					if (!status.isCompleted()) {
						transactionManager.rollback(status);
					}
					
					LOGGER.error("synWsUpdateScmPackage err:" + e.getMessage());
					e.printStackTrace();
					
					// This write runs after the rollback and outside it, so the message leaves the
					// pending query (unusual 0, operatStatus 1) and is not retried on the next
					// run.
					OpWsPackageResultMsg record = new OpWsPackageResultMsg();
					record.setId(opWsPackageResultMsg.getId());
					record.setUnusual(0);
					record.setOperatStatus(1);
					// Uses the exception text cut to at most 50 characters (a 120-character
					// message keeps characters 0–49, a 30-character one is kept whole). Math.min
					// prevents an out-of-range substring. An empty message falls back to a fixed
					// text plus the current timestamp.
					record.setMessage(EmptyUtil.isEmpty(e.getMessage())?"系统处理异常" + DateUtil.getCurrDate_YYYY_MM_DD_HH_MM_SS():e.getMessage().substring(0, Math.min(50, e.getMessage().length())));
					opWsPackageResultMsgMapper.updateByPrimaryKeySelective(record);
				}
				
			}
			
		}
		
		LOGGER.info("上海威盛包裹消息通知信息更新scm包裹信息定时任务结束！");
		
	}
	
	@Transactional
	public void proMessage(OpWsPackageResultMsg opWsPackageResultMsg) throws Exception  {
		
		OpSoPackage soPackage = opSalesOrderInnerService.findSoPackageByPackageCode(opWsPackageResultMsg.getOrderno());
		
		// A message without a code skips all package updates but is still marked processed below.
		if (EmptyUtil.isNotEmpty(opWsPackageResultMsg.getCode())) {
			
			// The receipt gets the message text for both the success and the error branch.
			savePackageReceipt(soPackage, opWsPackageResultMsg);
			
			String code = opWsPackageResultMsg.getCode();
			if (code.equals("000000")) { // 正常
				
				OpSoPackageDeliveryInfo soPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
	        	// Carrier mapping: SF to SF_LAND, YTO, STO, and both ZTO and HY-ZT to ZT, any
	        	// other non-empty code to SELF; an empty code leaves the express type unset.
	        	if (EmptyUtil.isNotEmpty(opWsPackageResultMsg.getExpresscode())) {
	        		 if (opWsPackageResultMsg.getExpresscode().equals("SF")) {
	        			 soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.SF_LAND);
	        		 } else if (opWsPackageResultMsg.getExpresscode().equals("YTO")) {
	        			 soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.YTO);
	        		 } else if (opWsPackageResultMsg.getExpresscode().equals("STO")) {
	        			 soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.STO);
	        		 } else if (opWsPackageResultMsg.getExpresscode().equals("ZTO")) {
	        			 soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.ZT);
	        		 } else if(opWsPackageResultMsg.getExpresscode().equals("HY-ZT")){
	        			 soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.ZT);
	        		 }else{
	        			 soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.SELF);
	        		 }
	        	}

	        	if (EmptyUtil.isNotEmpty(opWsPackageResultMsg.getAssbillno())) {
                	
                	soPackageDeliveryInfo.setDeliveryCode(opWsPackageResultMsg.getAssbillno());	
                }
				
				// Called even when neither carrier nor tracking number was set.
				opSalesOrderInnerService.modifyDeliveryInfo(soPackage, soPackageDeliveryInfo);// 更新物流信息
				// Registration needs both fields: e.g. expresscode "ZTO" with an empty assbillno
				// updates delivery info but adds nothing to the express pool.
				if(EmptyUtil.isNotEmpty(soPackageDeliveryInfo.getExpressType()) && EmptyUtil.isNotEmpty(soPackageDeliveryInfo.getDeliveryCode())){
					
					OpExpressCommonVO expressCommonVO=new OpExpressCommonVO();
					expressCommonVO.setExpressCode(soPackageDeliveryInfo.getDeliveryCode());
					expressCommonVO.setExpressType(soPackageDeliveryInfo.getExpressType());
					expressCommonVO.setRefCode(soPackage.getCode());
					expressCommonVO.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
					// Only a positive cross-border flag marks the entry cross-border; null or 0
					// leaves the default.
					if(soPackage.getCrossBorderFlag()!=null&&soPackage.getCrossBorderFlag()>0){
						expressCommonVO.setCrossBorder(true);
					}
					expressCommonVO.setOptOrigin(3);//系统
					//保存物流信息至物流池
					opExpressConfigService.renewExpressConfigAndBusinessRelation(expressCommonVO);
				}
		        
		        // Selective update by id writes only these three status fields. Zero affected rows
		        // throws, which makes the loop roll back the receipt and delivery changes made
		        // earlier in this message.
		        OpSoPackage updateSoPackage = new OpSoPackage();
		        updateSoPackage.setId(soPackage.getId());
		        updateSoPackage.setPushGaojetStatus(3);
		        updateSoPackage.setPushCustomStateus(3);
		        updateSoPackage.setGaojetOrderStatus(HaiTaoPckageDeclarationStatusEnum.DECLARATION.getCode());
				boolean result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
		        if (!result) {
		            throw new OperationException("OP0004", "更新包裹失败,code:"+soPackage.getCode());
		        }
		        
			}else{ // 异常
				
				// Same as the success update, but with push statuses 2 and the
				// declaration-exception status.
				OpSoPackage updateSoPackage = new OpSoPackage();
		        updateSoPackage.setId(soPackage.getId());
		        updateSoPackage.setPushGaojetStatus(2);
		        updateSoPackage.setPushCustomStateus(2);
		        updateSoPackage.setGaojetOrderStatus(HaiTaoPckageDeclarationStatusEnum.DECLARATIONEXCEPTION.getCode());
				boolean result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
		        if (!result) {
		            throw new OperationException("OP0004", "更新包裹失败,code:"+soPackage.getCode());
		        }
		        
			}
			
		}
		
		// Marks the message processed. Because it shares the caller's transaction, a rollback
		// undoes this mark too.
		OpWsPackageResultMsg record = new OpWsPackageResultMsg();
		record.setId(opWsPackageResultMsg.getId());
		record.setOperatStatus(1);
		opWsPackageResultMsgMapper.updateByPrimaryKeySelective(record);
	}
	
	/**
	 * Finds receipts by package id and updates only the first one found, setting the message text
	 * and update time. When the package has no receipt, nothing is written and none is created.
	 */
	public void savePackageReceipt(OpSoPackage soPackage, OpWsPackageResultMsg opWsPackageResultMsg){
		
		OpSoPackageReceiptExample opSoPackageReceiptExample=new OpSoPackageReceiptExample();
		OpSoPackageReceiptExample.Criteria criteria = opSoPackageReceiptExample.createCriteria();
		criteria.andPackageIdEqualTo(soPackage.getId());
		List<OpSoPackageReceipt> opSoPackageReceiptList = opSoPackageReceiptMapper.selectByExample(opSoPackageReceiptExample);
		
		if (CollectionUtils.isNotEmpty(opSoPackageReceiptList)) {
			
			OpSoPackageReceipt record = opSoPackageReceiptList.get(0);
			record.setPushThirdRecpipt(opWsPackageResultMsg.getMessage());
			record.setUpdateTime(new Date());
			opSoPackageReceiptMapper.updateByPrimaryKeySelective(record);
			
		} 
		
	}
}
