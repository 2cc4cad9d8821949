/*
 * Applies stored purchase notification messages to out-apply records and warehouse allot records.
 * Both deal methods follow the same steps. They load the messages not yet processed. A message
 * whose document number already has a processed type "10" status "2" message is closed as a
 * repeat. A message with no out-apply of that code is closed as unusual. Otherwise the out-apply
 * status is set from the notification type and status. ebayPurchaseMsgDeal confirms and ships
 * linked allots, or cancels them on a background executor; ebayReturnPurchaseMsgDeal creates a new
 * allot from the apply lines with its inbound command finished. Steps are logged as operation
 * records through the shared entity-log service.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.cond.OpEbayPurchaseMsgCond;
import com.ixdeto.pegasus.service.operation.dao.OpBeastEbayOutApplyLineMapper;
import com.ixdeto.pegasus.service.operation.dao.OpBeastEbayOutApplyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEbayPurchaseMsgMapper;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyExample;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLineExample;
import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;
import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsgExample;
import com.ixdeto.pegasus.service.operation.service.OpEbayPurchaseMsgService;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;
import com.ixdeto.pegasus.service.operation.vo.OpEbayPurchaseMsgVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds only injected collaborators; the lists and maps each deal method builds are local to one
 * call.
 */
@Service("opEbayPurchaseMsgService")
public class OpEbayPurchaseMsgServiceImpl implements OpEbayPurchaseMsgService {
	
	private final Logger logger = LoggerFactory.getLogger(OpEbayPurchaseMsgServiceImpl.class);
	@Autowired
	private OpEbayPurchaseMsgMapper opEbayPurchaseMsgMapper;
	
	@Autowired
	private OpBeastEbayOutApplyMapper opBeastEbayOutApplyMapper;
	
	@Autowired
	private OpBeastEbayOutApplyLineMapper opBeastEbayOutApplyLineMapper;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private SWhInfoService sWhInfoService;
	
	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	
	/**
	 * Used only by cancelRefAllotRcd, to run allot cancellation off the calling thread.
	 */
	@Autowired
	private TaskExecutor taskExecutor;
	
	@Override
	public Boolean prossEbayPurchaseMsgSave(OpEbayPurchaseMsg opEbayPurchaseMsg) {
		// Reports success when the selective insert affects at least one row.
		return opEbayPurchaseMsgMapper.insertSelective(opEbayPurchaseMsg)>0;
	}
	
	@Override
	public OpEbayPurchaseMsg ebayPurchaseMsgSave(OpEbayPurchaseMsg opEbayPurchaseMsg) {
		// Ignores the affected-row count and returns the argument itself, so callers get no signal
		// if nothing was inserted.
		opEbayPurchaseMsgMapper.insertSelective(opEbayPurchaseMsg);
		return opEbayPurchaseMsg;
	}
	
	/**
	 * 进货单发货处理
	 */
	@Override
	@Transactional
	public void ebayPurchaseMsgDeal() throws Exception{
		
		// 所有未处理的数据
		OpEbayPurchaseMsgCond pmCond = new OpEbayPurchaseMsgCond();
		// Only messages at the not-processed status are candidates; any message left untouched
		// below keeps that status and is read again on the next call.
		pmCond.setOperatStatus(OpEbayPurchaseMsgVO.OPERAT_STATUS_NO_PROCESS);
		List<OpEbayPurchaseMsg> allNoProcessMsgList = listOpEbayPurchaseMsgByCond(pmCond);
		
		// 所有未处理的数据中存在已经处理的入库数据
		OpEbayPurchaseMsgCond cond = new OpEbayPurchaseMsgCond();
		// Finds processed type "10" status "2" messages that share a document number with any
		// candidate; such a match means the notification was already applied, so the candidate is
		// only closed.
		cond.setSinGoodsDocSns(allNoProcessMsgList.stream().map(msg -> msg.getSinGoodsDocSn()).collect(Collectors.toList()));
		cond.setOperatStatus(OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED);
		cond.setShopNotiType("10");
		cond.setShopNotiStatus("2");
		List<OpEbayPurchaseMsg> processedMsgList = listOpEbayPurchaseMsgByCond(cond);
		
		Map<String, List<OpEbayPurchaseMsg>> purchaseMsgMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(processedMsgList)) {
			// Grouped by document number so each candidate needs one map lookup, e.g. two
			// processed rows for "S1" give one key holding a list of two.
			purchaseMsgMap = processedMsgList.stream().collect(Collectors.groupingBy(OpEbayPurchaseMsg::getSinGoodsDocSn));
		}
		
		// Returns with no writes when nothing is pending; the lookup above still ran, with the IN
		// filter left out by the builder because the list was empty.
		if (CollectionUtils.isEmpty(allNoProcessMsgList)) {
			return;
		}
		OpBeastEbayOutApplyExample example = new OpBeastEbayOutApplyExample();
		// A message is tied to its out-apply by matching the message's document number against the
		// out-apply code.
		example.createCriteria().andOutApplyCodeIn(allNoProcessMsgList
				.stream().map(msg -> msg.getSinGoodsDocSn()).collect(Collectors.toList()));
		List<OpBeastEbayOutApply> ebayOutApplyList = opBeastEbayOutApplyMapper.selectByExample(example);
		
		Map<String, List<OpBeastEbayOutApply>> ebayOutApplyMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(ebayOutApplyList)) {
			ebayOutApplyMap = ebayOutApplyList.stream().collect(Collectors.groupingBy(OpBeastEbayOutApply::getOutApplyCode));
		}
		
		for (OpEbayPurchaseMsg ebayPurchaseMsg : allNoProcessMsgList) {
			List<OpEbayPurchaseMsg> purchaseMsgList = purchaseMsgMap.get(ebayPurchaseMsg.getSinGoodsDocSn());
			
			// 再次判断所有的数据是否存在已经处理的入库数据, 如果存在, 则更新未处理的数据的状态为已处理
			if (CollectionUtils.isNotEmpty(purchaseMsgList)) {
				// A repeat of an already-applied notification is closed without touching the
				// out-apply or writing a log entry.
				ebayPurchaseMsg.setOperatStatus(OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED);
				opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
				continue;
			}
			
			List<OpBeastEbayOutApply> applyList = ebayOutApplyMap.get(ebayPurchaseMsg.getSinGoodsDocSn());
			
			// 申请单不存在, 标记消息为异常
			if (CollectionUtils.isEmpty(applyList)) {
				// Marked processed as well as unusual, so later runs do not pick it up again.
				ebayPurchaseMsg.setOperatStatus(OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED);
				ebayPurchaseMsg.setUnusual(OpEbayPurchaseMsgVO.UNUSUAL_FOR_UNUSUAL);
				ebayPurchaseMsg.setUnusualReason("补货进货申请单号不存在于野兽派系统中");
				opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
				continue;
			}
			
			// If several out-applies share the code, only the first one is used; its id keys the
			// log entries written below.
			OpBeastEbayOutApply record = applyList.get(0);
			Long entityId = record.getId();
			
			// Type "10" status "2" moves an out-apply that is waiting for review to delivered; an
			// out-apply in any other status turns the message into an unusual one instead.
			if ("10".equals(ebayPurchaseMsg.getShopNotiType()) && "2".equals(ebayPurchaseMsg.getShopNotiStatus())) {
				String logMsg = "";
				if (OpBeastEbayOutApplyVO.WAIT_REVIEW.equals(record.getStatus()) && !OpBeastEbayOutApplyVO.REVIEW_REFUSED.equals(record.getStatus())) {
					
					// 出区单关联的所有调拨单出库 
					if (EmptyUtil.isNotEmpty(record.getReferenceCode())) {
						// The reference code holds comma-separated allot codes; collecting them
						// into a set drops repeats, so "A1,A2,A1" queries A1 and A2 once.
						Set<String> allotCodes = Arrays.asList(record.getReferenceCode().split(",")).stream().collect(Collectors.toSet());
						// 查询条件
						WhAllotCond allotCond = new WhAllotCond();
						allotCond.setCodes(allotCodes.stream().collect(Collectors.toList()));
						// Only allots still waiting for confirmation or for outbound are handed
						// on, so allots already past those stages are not confirmed again.
						allotCond.setAllotStatusList(Arrays.asList(
								WhAllotRcdVO.STATUS_WAIT_FOR_CONFIRMATION, WhAllotRcdVO.STATUS_WAIT_FOR_OUTBOUND));
						List<WhAllotRcdVO> whAllotRcdVOs = sWhAllotService.selectAllotRcdByCond(allotCond);
						
						// Returns the codes actually confirmed and shipped; an empty result writes
						// no log line, but the out-apply is still marked delivered below.
						List<String> outedAllotCodes = sWhAllotService.autoConfirmAndFinishCommand(whAllotRcdVOs, "");
						if (CollectionUtils.isNotEmpty(outedAllotCodes)) {
							logger.info("出区申请单{}关联的所有调拨单{} 自动确认并出库", 
									record.getOutApplyCode(),
									StringUtils.join(outedAllotCodes, ","));
							this.applyOrderAddLog(String.valueOf(record.getId()), "OpBeastEbayOutApply",
									record.getApplyOperatorId(), "系统", 
									String.format("出区申请单[%s] 关联的所有调拨单[%s] 自动确认并出库 optTime:[%s]", 
											record.getOutApplyCode(), StringUtils.join(outedAllotCodes, ","), 
											DateUtil.getCurrDate_YYYY_MM_DD_HH_MM_SS()));
						}
					}
					
					record.setStatus(OpBeastEbayOutApply.HAVE_DELIVERIED);
					record.setNotiInfo(ebayPurchaseMsg.getShopNotiInfo());
					opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(record);
					
					ebayPurchaseMsg.setOperatStatus(OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED);
					opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
					logMsg = "进货单发货成功";
				}else {
					// Closes the message as unusual, with a reason chosen from the out-apply
					// status; that reason becomes the log text below.
					this.updateUnusualMsgInfo(ebayPurchaseMsg, record);
					logMsg = ebayPurchaseMsg.getUnusualReason();
				}
					
				// Exactly one log entry is written per type "10" status "2" message, whichever
				// branch ran.
				this.applyOrderAddLog(String.valueOf(entityId), "OpBeastEbayOutApply",record.getApplyOperatorId(), "系统", logMsg);
			} else if ("00".equals(ebayPurchaseMsg.getShopNotiType())) {
				// -9 is a sentinel meaning leave unchanged: an out-apply that is not waiting for
				// review, or a status other than "3" or "2", keeps the sentinels and skips the
				// matching update below.
				Integer applyStatus = -9;
				Integer operatStatus = -9;
				String logMsg = "";
				if ("3".equals(ebayPurchaseMsg.getShopNotiStatus())) {
					// 审核不通过逻辑
					
					if (!OpBeastEbayOutApplyVO.WAIT_REVIEW.equals(record.getStatus())) {
						// The refusal is not applied; the message is closed as unusual instead,
						// and the out-apply keeps its status.
						this.updateUnusualMsgInfo(ebayPurchaseMsg, record);
					}else {
						applyStatus = OpBeastEbayOutApplyVO.REVIEW_REFUSED;
						// Cancelling the linked allots is only started here; it runs on the
						// executor, so its outcome does not affect this transaction.
						operatStatus = OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED;
						// 取消关联的调拨单
						this.cancelRefAllotRcd(record);
					}
					
					// Used for both outcomes of status "3", so even the unusual case logs the
					// refusal text from the notification.
					logMsg = "审核不通过:" + ebayPurchaseMsg.getShopNotiInfo();
				} else if ("2".equals(ebayPurchaseMsg.getShopNotiStatus())) {
					// 审核通过
					applyStatus = OpBeastEbayOutApplyVO.REVIEW_PASSED;
					operatStatus = OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED;
					
					logMsg = "进货单审核通过";
				}
				
				// The Integer is unboxed against the int literal, so this compares values.
				if (applyStatus != -9) {
					record.setStatus(applyStatus);
					record.setNotiInfo(ebayPurchaseMsg.getShopNotiInfo());
					opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(record);
				}
				
				if (operatStatus != -9) {
					ebayPurchaseMsg.setOperatStatus(operatStatus);
					opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
				}
				
				// Written for every type "00" message, including statuses other than "3" and "2".
				// In those cases the message stays unprocessed, nothing else changes, and the log
				// text is empty.
				this.applyOrderAddLog(String.valueOf(entityId), "OpBeastEbayOutApply", record.getApplyOperatorId(), "系统", logMsg);
			}
			
		}
		
	}
	
	/**
	 * Persists the message itself, so the caller does not update it again. The reason depends on
	 * whether the out-apply was already refused or is in some other status.
	 */
	private void updateUnusualMsgInfo(OpEbayPurchaseMsg ebayPurchaseMsg, OpBeastEbayOutApply record) {
		ebayPurchaseMsg.setOperatStatus(OpEbayPurchaseMsgVO.OPERAT_STATUS_PROCESSED);
		ebayPurchaseMsg.setUnusual(OpEbayPurchaseMsgVO.UNUSUAL_FOR_UNUSUAL);
		ebayPurchaseMsg.setUnusualReason(OpBeastEbayOutApplyVO.REVIEW_REFUSED.equals(record.getStatus()) ? 
				"出区单状态审核不通过" : "出区申请单状态不等于待审核");
		
		opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
	}
	
	/**
	 * Cancels every allot listed in the out-apply's comma-separated reference code as a task on
	 * the executor. The caller returns before any cancel runs, and the work is outside the
	 * caller's transaction. Only successful cancels get an operation record, keyed by the allot
	 * code.
	 */
	private void cancelRefAllotRcd(OpBeastEbayOutApply record) {
		taskExecutor.execute(() ->  {
			if (EmptyUtil.isNotEmpty(record.getReferenceCode()) ) {
				Set<String> allotCodes = Arrays.asList(record.getReferenceCode().split(",")).stream().collect(Collectors.toSet());
				allotCodes.forEach(code -> {
					// Each allot code is tried on its own, so one failing cancel is logged and
					// the rest still run.
					try {
						// 取消调拨单
						boolean result = sWhAllotService.cancelAllotRcdByCode(code);
						// A false result is neither logged nor retried.
						if (result) {
							this.applyOrderAddLog(code, "WhAllotRcd", record.getApplyOperatorId(), "系统", "出区单审核不通过, 取消调拨单");
						}
					} catch (Exception e) {
						logger.error("出区单审核不通过, 取消调拨单{}失败", code, e);
					}
				});
			}
		});
	}

	/**
	 * 根据操作条件组装OpEbayPurchaseMsgExample
	 */
	private OpEbayPurchaseMsgExample buildOpEbayPurchaseMsgExampleByCond(OpEbayPurchaseMsgCond cond) {
		// Each condition field adds a filter only when it is non-empty, so an empty cond gives an
		// example with no filters that matches every row.
		OpEbayPurchaseMsgExample opEbayPurchaseMsgExample = new OpEbayPurchaseMsgExample();
		OpEbayPurchaseMsgExample.Criteria criteria = opEbayPurchaseMsgExample.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getSinGoodsDocSn())) {
			criteria.andSinGoodsDocSnEqualTo(cond.getSinGoodsDocSn());
		}
		if (CollectionUtils.isNotEmpty(cond.getSinGoodsDocSns())) {
			criteria.andSinGoodsDocSnIn(cond.getSinGoodsDocSns());
		}
		if (EmptyUtil.isNotEmpty(cond.getOperatStatus())) {
			criteria.andOperatStatusEqualTo(cond.getOperatStatus());
		}
		if (EmptyUtil.isNotEmpty(cond.getShopNotiType())) {
			criteria.andShopNotiTypeEqualTo(cond.getShopNotiType());
		}
		if (EmptyUtil.isNotEmpty(cond.getShopNotiStatus())) {
			criteria.andShopNotiStatusEqualTo(cond.getShopNotiStatus());
		}
		
		return opEbayPurchaseMsgExample;
	}
	/**
	 * 根据查询条件查询
	 */
	private List<OpEbayPurchaseMsg> listOpEbayPurchaseMsgByCond(OpEbayPurchaseMsgCond cond) {
		OpEbayPurchaseMsgExample example = buildOpEbayPurchaseMsgExampleByCond(cond);
		
		return opEbayPurchaseMsgMapper.selectByExample(example);
	}
	/**
	 * e码头消息进货通知处理
	 */
	@Override
	@Transactional
	public void ebayReturnPurchaseMsgDeal() throws Exception{
		
		// Same flow as ebayPurchaseMsgDeal, but with literal status values and one lookup query
		// per message: messages at operat status 0 are loaded, and each one handled is set to 1.
		OpEbayPurchaseMsgExample ebayPurchaseMsgExample = new OpEbayPurchaseMsgExample();
		ebayPurchaseMsgExample.createCriteria().andOperatStatusEqualTo(0);
		List<OpEbayPurchaseMsg> list = opEbayPurchaseMsgMapper.selectByExample(ebayPurchaseMsgExample);
		for (OpEbayPurchaseMsg ebayPurchaseMsg : list) {
			OpEbayPurchaseMsgExample opEbayPurchaseMsgExample = new OpEbayPurchaseMsgExample();
			// A message whose document number already has a status-1 type "10" status "2" message
			// is closed as a repeat with no other change.
			opEbayPurchaseMsgExample.createCriteria()
			.andSinGoodsDocSnEqualTo(ebayPurchaseMsg.getSinGoodsDocSn())
			.andOperatStatusEqualTo(1)
			.andShopNotiTypeEqualTo("10")
			.andShopNotiStatusEqualTo("2");

			List<OpEbayPurchaseMsg> msgList = opEbayPurchaseMsgMapper.selectByExample(opEbayPurchaseMsgExample);
			
			if (CollectionUtils.isNotEmpty(msgList)) {
				ebayPurchaseMsg.setOperatStatus(1);
				opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
				continue;
			}
			OpBeastEbayOutApplyExample example = new OpBeastEbayOutApplyExample();
			example.createCriteria().andOutApplyCodeEqualTo(ebayPurchaseMsg.getSinGoodsDocSn());
			List<OpBeastEbayOutApply> applyList = opBeastEbayOutApplyMapper.selectByExample(example);
			
			//申请单不存在, 标记消息为异常
			if (CollectionUtils.isEmpty(applyList)) {
				// Set to status 1 with unusual value 0 so this method does not read it again.
				ebayPurchaseMsg.setOperatStatus(1);
				ebayPurchaseMsg.setUnusual(0);
				ebayPurchaseMsg.setUnusualReason("货品返区申请单号不存在于野兽派系统中");
				opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
				continue;
			}
			
			// equals is called on the type and status, so both must be non-null for every loaded
			// message; other combinations leave the message at status 0.
			if (ebayPurchaseMsg.getShopNotiType().equals("10")&&ebayPurchaseMsg.getShopNotiStatus().equals("2")) {
				
				//实例一个调拨单，写入相关信息
				WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
				// The source logical warehouse is the default one found for the out-apply's
				// physical warehouse; if none is found the source code stays unset and only the
				// physical code is passed.
				WhWarehouseVO whWarehouse = sWhInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(applyList.get(0).getPhysicalWarehouseCode());
				if (NullUtil.isNotNull(whWarehouse)) {
					whAllotRcd.setSourceWarehouseCode(whWarehouse.getCode());
				}
				 
				whAllotRcd.setSourcePhysicalWarehouseCode(applyList.get(0).getPhysicalWarehouseCode());
				whAllotRcd.setTargetPhysicalWarehouseCode("WH02840060");
				whAllotRcd.setTargetWarehouseCode("WH020600010096");
				whAllotRcd.setAllotType(1);
				whAllotRcd.setEstimatedAllocationDate(new Date());
				whAllotRcd.setRemark(applyList.get(0).getRemark());
				//查询出库单对应的明细
				OpBeastEbayOutApplyLineExample ebayOutApplyLineExample = new OpBeastEbayOutApplyLineExample();
				ebayOutApplyLineExample.createCriteria().andApplyIdEqualTo(applyList.get(0).getId());
				List<OpBeastEbayOutApplyLine> lines = opBeastEbayOutApplyLineMapper.selectByExample(ebayOutApplyLineExample);
				
				List<WhAllotRcdSku> whAllotRcdSkuList = Lists.newArrayList();
				// One allot line per apply line, copying the SKU and applied quantity; duplicate
				// SKUs stay as separate lines.
				for (OpBeastEbayOutApplyLine applyLine : lines) {
					WhAllotRcdSku allotRcdSku = new WhAllotRcdSku();
					allotRcdSku.setSkuCode(applyLine.getSkuCode());
					allotRcdSku.setQuantity(applyLine.getApplyNum());
					whAllotRcdSkuList.add(allotRcdSku);
				}
				whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
				
				//创建调拨单并完成入库指令
				String allotCode = sWhAllotService.createAllotRcdAndFinishCommand(whAllotRcd, WhCommandVO.TYPE_ALLOT_IN,false);
				
				//更新出库单状态
				OpBeastEbayOutApply record = applyList.get(0);
				// The returned allot code replaces any earlier reference code, even when it is
				// empty.
				record.setReferenceCode(allotCode);
				record.setStatus(5);
				record.setNotiInfo(ebayPurchaseMsg.getShopNotiInfo());
				opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(record);
				
				// The allot log is written only when a code came back; the out-apply log and the
				// message close happen either way.
				if (EmptyUtil.isNotEmpty(allotCode)) {
					this.allotOrderAddLog(allotCode, record.getApplyOperatorId(), "系统", "e码头消息通知，自动入库");
				}
				this.applyOrderAddLog(String.valueOf(record.getId()), "OpBeastEbayOutApply", record.getApplyOperatorId(), "系统", "e码头消息通知入库成功");
				
				ebayPurchaseMsg.setOperatStatus(1);
				opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
				
			} else if (ebayPurchaseMsg.getShopNotiType().equals("00") && ebayPurchaseMsg.getShopNotiStatus().equals("3")) {
				// Type "00" status "3" sets the out-apply status to 2 without checking its current
				// status and without touching linked allots.
				OpBeastEbayOutApply record = applyList.get(0);
				record.setStatus(2);
				record.setNotiInfo(ebayPurchaseMsg.getShopNotiInfo());
				opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(record);
				
				this.applyOrderAddLog(String.valueOf(record.getId()), "OpBeastEbayOutApply", record.getApplyOperatorId(), "系统", "审核不通过，原因：" + ebayPurchaseMsg.getShopNotiInfo());
				
				ebayPurchaseMsg.setOperatStatus(1);
				opEbayPurchaseMsgMapper.updateByPrimaryKeySelective(ebayPurchaseMsg);
			}
			
		}
		
	}
	
	/**
	 * 调拨单日志记录
	 */
	private void allotOrderAddLog(String allotCode, Long operatorId, String operatorName, String desc) {
		// Same record shape as applyOrderAddLog, with the entity name fixed to the allot entity
		// and the allot code as the id.
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName(operatorName);
		commEntityOpRcd.setOperationType(1);
		commEntityOpRcd.setOperationDesc(desc);
		commEntityOpRcd.setEntityName("WhAllotRcd");
		commEntityOpRcd.setEntityId(allotCode);
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	/**
	 * 申请单日志记录
	 */
	private void applyOrderAddLog(String entityId, String entityName, Long operatorId, String operatorName, String desc) {
		// Operation type is 1 in both log helpers; the entity id is a string, so callers pass
		// numeric ids through String.valueOf.
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName(operatorName);
		commEntityOpRcd.setOperationType(1);
		commEntityOpRcd.setOperationDesc(desc);
		commEntityOpRcd.setEntityName(entityName);
		commEntityOpRcd.setEntityId(entityId);
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	
}
