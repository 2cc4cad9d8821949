/*
 * Applies customs and warehouse notifications stored as OpEBondenMessage rows to packages,
 * bonded-warehouse package rows, delivery info, express traces and sales orders.
 * autoProcessViaLogisticsStatusMessage and autoProcessEWharfMessage load unprocessed normal
 * messages of one type, group them by merchant order sn, gate each with canViaProcess or
 * canEWharfProcess, map its customs status to a bonded-warehouse status and persist it in its own
 * transaction. Express traces, stock-out, points and SMS run outside that transaction. The sync
 * methods run proMessage per message in a manually managed transaction and flag rows that fail.
 * The rest build mapper criteria from Cond objects and upsert bonded-package rows by package id.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpEBondenMessageCond;
import com.ixdeto.pegasus.service.operation.cond.OpEBondenPackageCond;
import com.ixdeto.pegasus.service.operation.constant.CommConstants;
import com.ixdeto.pegasus.service.operation.constant.OpHaiTaoCommonConstant;
import com.ixdeto.pegasus.service.operation.constant.OpHaiTaoPackageStatuseConstant;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoBondedWarehouseStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoCustomsDeclarationTraceOptTypeDetailEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoCustomsDeclarationTraceOptTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoEWharfCusStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPackageTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPckageDeclarationStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoViaCusStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpExpressTraceService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpCommandSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpCommandVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * @describe e码头更新订单信息定时任务
 *
 */
@Service("opEBondedOrderService")
public class OpEBondedOrderServiceImpl implements OpEBondedOrderService {

	private static final Logger LOGGER = LoggerFactory.getLogger(OpEBondedOrderServiceImpl.class);

	/**
	 * Message table mapper. Every flow writes back through selective updates to mark a message
	 * processed or unusual, and proMessage also queries a package's other messages through it.
	 */
	@Autowired
	private OpEBondenMessageMapper opEBondenMessageMapper;

	/**
	 * Bonded-warehouse package table, addressed per package id by selectByPackageId and
	 * insertOrUpdateOpEBondenPackage.
	 */
	@Autowired
	private OpEBondenPackageMapper opEBondenPackageMapper;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpSoPackageService opSoPackageService;

	@Autowired
	private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;

	@Autowired
	private OpExpressConfigService opExpressConfigService;

	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;

	@Autowired
	private OpDispatchBillService opDispatchBillService;

	@Autowired
	private OpSendPromotionService opSendPromotionService;

	@Autowired
	private McPcsSkuService mcPcsSkuService;

	/**
	 * Used only by getAllotCode to create an allot record and finish its out command in one call.
	 */
	@Autowired
	private SWhAllotService sWhAllotService;

	/**
	 * Used in haiTaoOutBound to find the warehouse command whose reference code is the package's
	 * dispatch bill code.
	 */
	@Autowired
	private WWhCommandService sWhCommandService;

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;

	@Autowired
	private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;

	@Autowired
	private MsgSendService msgSendService;

	@Autowired
	private McOpChannelService mcOpChannelService;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private OpExpressTraceService opExpressTraceService;

	/**
	 * Backs both the TransactionTemplate in processHaiTaoMessageStatusInTransaction and the
	 * explicit begin, commit and rollback in proMessageInTransaction.
	 */
	@Autowired
	private PlatformTransactionManager transactionManager;


	/**
	 *  功能描述: 判断威盛消息能否处理, 不能处理时抛出BusinessException
	 * 		【已出库】【待收货】状态: 只能处理消息cusStatus为【配送中,已签收】;
	 * 		保税仓状态【海关放行】: 只能处理【海关查验,出库异常,已出库,配送中,已签收】
	 */
	private boolean canViaProcess(boolean bondedWarehouseCustomsRelease, Integer viaCusStatus, Integer packageStatus) {
		// The empty string means no objection. The method ends either by returning true or by
		// throwing BusinessException OP0002 with the collected reason, never by returning false,
		// so callers learn of a rejection only through the exception.
		String errMsg = "";
		// Package status is checked first and outranks the bonded-warehouse state: for a package
		// in the special list the customs-release flag is never consulted.
		if (SPECIAL_PROCESS_PACKAGESTATUS_LIST.contains(packageStatus)) {
			// For ALREADY_OUT the only acceptable VIA statuses are IN_THE_DISTRIBUTION and
			// HAVE_BEEN_SIGNED. For example, a HAVE_OUTBOUND message on an ALREADY_OUT package is
			// refused.
			if(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT.equals(packageStatus)) {
				if (HaiTaoViaCusStatusEnum.IN_THE_DISTRIBUTION.getCode().equals(viaCusStatus) ||
						HaiTaoViaCusStatusEnum.HAVE_BEEN_SIGNED.getCode().equals(viaCusStatus)
				) {
					return true;
				} else {
					errMsg = "包裹状态=已出库，只能处理“配送中”,“已签收”";
				}
			} else if(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE.equals(packageStatus)) {
				// WAITING_RECEIVE accepts the same two statuses as ALREADY_OUT and differs only in
				// the reason text.
				if (HaiTaoViaCusStatusEnum.IN_THE_DISTRIBUTION.getCode().equals(viaCusStatus) ||
						HaiTaoViaCusStatusEnum.HAVE_BEEN_SIGNED.getCode().equals(viaCusStatus)
				) {
					return true;
				} else {
					errMsg = "包裹状态=待收货，只能处理“配送中、已签收”";
				}
			} else {
				// The remaining special statuses, ALREADY_RECEIVE and UNSENT_CANCEL, refuse every
				// VIA message.
				errMsg = "包裹状态=" + packageStatus + "，无需处理消息";
			}
		} else if (bondedWarehouseCustomsRelease) {//保税仓状态“海关放行”
			if (HaiTaoViaCusStatusEnum.WAIT_CUSTOMS_INSPECTION.getCode().equals(viaCusStatus)
					|| HaiTaoViaCusStatusEnum.OUTBOUND_ABNORMAL.getCode().equals(viaCusStatus)
					|| HaiTaoViaCusStatusEnum.HAVE_OUTBOUND.getCode().equals(viaCusStatus)
					|| HaiTaoViaCusStatusEnum.IN_THE_DISTRIBUTION.getCode().equals(viaCusStatus)
					|| HaiTaoViaCusStatusEnum.HAVE_BEEN_SIGNED.getCode().equals(viaCusStatus)) {
				return true;
			} else {
				errMsg = "保税仓状态“海关放行”，只能处理“海关查验”,“已出库”,“配送中”,“已签收”,“出库异常”,，不能处理其它状态";
			}
		}
		// A package outside the special list that is not customs-released falls through with an
		// empty message and accepts any status, including ORDER_CUSTOMS_CLEARANCE_FAILURE.
		if (EmptyUtil.isNotEmpty(errMsg)) {
			// The code OP0002 and this text reach the batch flows, which copy e.getMessage() into
			// the message's unusual reason.
			throw new BusinessException("OP0002", errMsg);
		}
		return true;
	}

	/**
	 *  功能描述: 判断e码头消息能否处理, 不能处理时抛出BusinessException
	 * 		特殊处理的包裹状态: 不再处理任何消息;
	 * 		保税仓状态【海关放行】: 只能处理【订单发货】
	 */
	private boolean canEWharfProcess(boolean bondedWarehouseCustomsRelease, Integer viaCusStatus, Integer packageStatus) {
		// Same contract as canViaProcess: it returns true or throws BusinessException OP0002.
		String errMsg = "";
		// Unlike the VIA check, every status in the special list, including ALREADY_OUT and
		// WAITING_RECEIVE, refuses EWHARF messages outright.
		if (SPECIAL_PROCESS_PACKAGESTATUS_LIST.contains(packageStatus)) {
			errMsg = "包裹状态=已出库、待收货、已收货，不再处理任何消息";
		} else if (bondedWarehouseCustomsRelease) {//保税仓状态“海关放行”
			// Once the bonded row is CUSTOMS_RELEASE, only ORDERS_FOR_SHIPMENT can still move the
			// package. A repeated CUSTOMS_CLEARANCE, for example, is refused.
			if (HaiTaoEWharfCusStatusEnum.ORDERS_FOR_SHIPMENT.getCode().equals(viaCusStatus)) {
				return true;
			} else {
				errMsg = "保税仓状态是“海关放行”，只能处理“订单发货”,，不能处理其它状态";
			}
		}
		if (EmptyUtil.isNotEmpty(errMsg)) {
			throw new BusinessException("OP0002", errMsg);
		}
		return true;
	}

	/**
	 * 特殊处理的包裹状态
	 */
	public final static List<Integer> SPECIAL_PROCESS_PACKAGESTATUS_LIST = Arrays.asList(
			OpSoPackage.PACKAGE_STATUS_ALREADY_OUT,
			OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE,
			OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE,
			OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
	/**
	 * 功能描述: 将威盛海关通知状态, 转化为保税仓状态
	 */
	@Override
	public OpEBondenPackage convertBondedWarehouseStatusByViaCusStatus(Integer cusStatus) {

		// Null means the bonded-warehouse status is left alone. HAVE_OUTBOUND, HAVE_BEEN_SIGNED
		// and any code not matched below return null, and callers then skip the bonded update. A
		// non-null result carries only bondedWarehouseStatus; the caller fills in the package id.
		OpEBondenPackage opEBondenPackage = null;
		// 判断威盛消息的海关处理状态
		// 海关申报异常
		if (HaiTaoViaCusStatusEnum.ORDER_CUSTOMS_CLEARANCE_FAILURE.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(HaiTaoBondedWarehouseStatusEnum.ABNORMAL_CUSTOMS_DECLARATION.getCode());
		}
		// 海关放行
		else if (HaiTaoViaCusStatusEnum.CUSTOMS_CLEARANCE.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(HaiTaoBondedWarehouseStatusEnum.CUSTOMS_RELEASE.getCode());
		}
		// 海关查验
		else if (HaiTaoViaCusStatusEnum.WAIT_CUSTOMS_INSPECTION.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(HaiTaoBondedWarehouseStatusEnum.CUSTOMS_INSPECTION.getCode());
		}
		// 出库异常
		else if (HaiTaoViaCusStatusEnum.OUTBOUND_ABNORMAL.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(HaiTaoBondedWarehouseStatusEnum.ABNORMAL_DELIVERY.getCode());
		}
		// 已出库: 不转换保税仓状态
		else if (HaiTaoViaCusStatusEnum.HAVE_OUTBOUND.getCode().equals(cusStatus)) {
		}
		// 配送中
		else if (HaiTaoViaCusStatusEnum.IN_THE_DISTRIBUTION.getCode().equals(cusStatus)) {
			// IN_THE_DISTRIBUTION is the only VIA status past customs that still changes the
			// bonded state, to DELIVERED.
			opEBondenPackage = buildOpEBondenPackage(HaiTaoBondedWarehouseStatusEnum.DELIVERED.getCode());
		}
		// 已签收: 不转换保税仓状态
		else if (HaiTaoViaCusStatusEnum.HAVE_BEEN_SIGNED.getCode().equals(cusStatus)) {
		}

		return opEBondenPackage;
	}

	/**
	 * @Description 威盛订单自动处理
	 */
	@Override
	public List<String> autoProcessViaLogisticsStatusMessage(String packageCode) {
		// Returns only UNPROCESSED, NORMAL rows of type VIA newer than the cutoff in
		// getWaitProcessEBondenMessages, ordered by merchant order sn and then customs status. An
		// empty packageCode covers every package.
		List<OpEBondenMessage> waitProcessViaMessages = getWaitProcessEBondenMessages(
				packageCode, OpHaiTaoCommonConstant.MessageType.VIA);

		// Collects one line per message: the merchant order sn on success, or a formatted reason
		// when the message was flagged unusual or threw.
		List<String> resultList = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(waitProcessViaMessages)) {

			// VIA messages name their package only by waybill number, so the deduplicated
			// logistics numbers are resolved to packages through delivery info.
			List<String> expressNos = waitProcessViaMessages.stream()
					.map(OpEBondenMessage::getLogisticsNo)
					.distinct().collect(Collectors.toList());
			// 根据快递单号找到包裹, deliveryCode->packageId
			List<OpSoPackageDeliveryInfo> deliveryInfos = opSoPackageDeliveryInfoService
					.listOpSoPackageDeliveryInfoByDeliveryCodes(expressNos);
			// The batch stops early only when none of the numbers match any delivery info. If some
			// match, the unmatched messages are handled one by one below.
			if (CollectionUtils.isEmpty(deliveryInfos)) {
				resultList.add(String.format("操作异常 根据快递单号找不到包裹配送信息 expressNos[%s]",
						StringUtils.join(expressNos, ",")));
				// 更新消息状态
				for (OpEBondenMessage message : waitProcessViaMessages) {
					// The flags are set on the loaded message objects themselves, so the selective
					// update writes back every loaded non-null column together with the new flags.
					message.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
					message.setUnusualReason("根据快递单号找不到包裹配送信息");
					message.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
					message.setProcessTime(Calendar.getInstance().getTime());
					opEBondenMessageMapper.updateByPrimaryKeySelective(message);
				}
				return resultList;
			}

			// If two delivery rows share a delivery code, the merge function keeps the first one's
			// package id.
			Map<String, Long> deliveryInfoMap = deliveryInfos.stream().collect(Collectors
					.toMap(OpSoPackageDeliveryInfo::getDeliveryCode, OpSoPackageDeliveryInfo::getPackageId, (v1, v2)->v1));

			// groupingBy into a LinkedHashMap keeps groups in first-seen order and each group in
			// list order. The query's MERCH_ORDER_SN ASC, CUS_STATUS ASC ordering therefore fixes
			// the order in which one package's statuses are applied.
			LinkedHashMap<String, List<OpEBondenMessage>> eBondenMessageMap = waitProcessViaMessages.stream()
					.collect(Collectors.groupingBy(OpEBondenMessage::getMerchOrderSn,
							LinkedHashMap::new, Collectors.toList()));

			// Each message's exceptions are caught inside the loop body, so one failing message
			// does not stop the rest of the batch.
			eBondenMessageMap.forEach((k, v) -> {
				if (CollectionUtils.isNotEmpty(v)) {
					for (OpEBondenMessage message : v) {
						// A sparse copy that carries only id, PROCESSED, process time and, later,
						// the unusual fields, so the selective update inside the per-message
						// transaction touches only those columns.
						OpEBondenMessage waitUpdateMessage = new OpEBondenMessage();
						waitUpdateMessage.setId(message.getId());
						waitUpdateMessage.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
						waitUpdateMessage.setProcessTime(Calendar.getInstance().getTime());
						try {
							// Set only for HAVE_OUTBOUND. Stock-out then runs after the
							// transaction has committed the message and package changes.
							boolean waitOutStockFlag = false;
							OpEBondenPackage opEBondenPackage = null;
							// 根据消息的运单号, 查找包裹
							OpSoPackage originPackage = opSoPackageService.findPackageById(deliveryInfoMap.get(message.getLogisticsNo()));
							OpSoPackage waitUpdatePackage = null;
							// The unknown-status test compares against the
							// HaiTaoEWharfCusStatusEnum code and runs before the package check, so
							// a message with that code is flagged even when its package exists.
							if (HaiTaoEWharfCusStatusEnum.MESSAGE_UNKNOWN.getCode().equals(message.getCusStatus())) {
								waitUpdateMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
								waitUpdateMessage.setUnusualReason("消息异常，消息状态未知");
							} else if (EmptyUtil.isNotEmpty(originPackage)) {
								Long packageId = originPackage.getId();
								// The Long package id is narrowed with intValue because
								// bonded-package lookups take Integer ids.
								OpEBondenPackage eBondenPackage = findOpEBondenPackageByPackageId(originPackage.getId().intValue());
								// 保税仓状态是否为: 海关放行
								boolean bondedWarehouseCustomsRelease = eBondenPackage != null &&
										HaiTaoBondedWarehouseStatusEnum.CUSTOMS_RELEASE.getCode().equals(eBondenPackage.getBondedWarehouseStatus());
								try {
									// A refusal is caught just below. The message is still marked
									// processed, but as unusual with the refusal text, and it
									// still goes through the transactional step with null package
									// and bonded updates.
									boolean canProcess = canViaProcess(bondedWarehouseCustomsRelease, message.getCusStatus(), originPackage.getPackageStatus());
									if (canProcess) {
										opEBondenPackage = convertBondedWarehouseStatusByViaCusStatus(message.getCusStatus());
										// Each accepted status has its own side effect.
										// HAVE_OUTBOUND only requests stock-out.
										// IN_THE_DISTRIBUTION writes a trace from the message's
										// notification time and text. HAVE_BEEN_SIGNED queues
										// ALREADY_RECEIVE and writes a fixed signed trace. These
										// traces are inserted here, before and outside the
										// per-message transaction.
										if (HaiTaoViaCusStatusEnum.HAVE_OUTBOUND.getCode().equals(message.getCusStatus())) {
											waitOutStockFlag = true;
										} else if (HaiTaoViaCusStatusEnum.IN_THE_DISTRIBUTION.getCode().equals(message.getCusStatus())) {
											//插入物流轨迹
											insertExpressTrace(message,null
													,DateUtil.formatDate(message.getNotiTime(),"yyyy-MM-dd HH:mm:ss")
													,message.getNotiInfo());
										} else if (HaiTaoViaCusStatusEnum.HAVE_BEEN_SIGNED.getCode().equals(message.getCusStatus())) {
											// Carries only the new status for now; its id is
											// copied from the original package after the check
											// block.
											waitUpdatePackage = new OpSoPackage();
											waitUpdatePackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
											//插入物流轨迹
											insertExpressTrace(message,null
													,DateUtil.formatDate(message.getNotiTime(),"yyyy-MM-dd HH:mm:ss")
													,"已签收");
										}
									}
								} catch (BusinessException e) {
									//保存不能处理原因, 便于失败追查
									waitUpdateMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
									waitUpdateMessage.setUnusualReason(e.getMessage());
								}
								// The converted object has no package id, so it is bound to this
								// package here. It stays null when the check failed or the status
								// has no bonded mapping.
								if (opEBondenPackage != null) {
									opEBondenPackage.setPackageId(packageId.intValue());
								}
								if (waitUpdatePackage != null) {
									waitUpdatePackage.setId(originPackage.getId());
								}
							} else {
								// No package behind the waybill. The message is flagged unusual
								// but is still routed through the transactional step, so its row
								// is closed and a receipt trace is built.
								waitUpdateMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
								waitUpdateMessage.setUnusualReason(String.format("消息异常，通过消息的运单号[%s]找不到包裹", message.getLogisticsNo()));
							}
							// 消息处理
							processHaiTaoMessageStatusInTransaction(message, waitUpdateMessage, originPackage,
									waitUpdatePackage, opEBondenPackage, null, null);
							// 出库成功后加积分并记录日志
							if (waitOutStockFlag && haiTaoOutBound(originPackage.getCode())) {
								// 加积分
								opSalesOrderInnerService.addPointBySO(originPackage);
								// Reached only for HAVE_OUTBOUND when haiTaoOutBound reports
								// success; the && short-circuit keeps stock-out from running for
								// other statuses. Points are added just before this operation log
								// entry, which uses operator id 1.
								logHaitaoMessageProcess(originPackage.getId(), "威盛系统消息通知出货成功", 1L);
							}
							// The unusual flag set above decides whether the line reports a
							// reason; continue skips the plain success entry.
							if (OpHaiTaoCommonConstant.Unusual.UNUSUAL.equals(waitUpdateMessage.getUnusual())) {
								resultList.add(String.format("MerchOrderSn[%s], UnusualReason[%s]",
										message.getMerchOrderSn(),
										waitUpdateMessage.getUnusualReason()));
								continue;
							}
							resultList.add(message.getMerchOrderSn());
						} catch (Exception e) {
							// 更新为异常
							OpEBondenMessage updateErrMessage = new OpEBondenMessage();
							// Any exception for this message lands here. It may come from the
							// transactional step, which has then rolled back, or from stock-out
							// and points after commit. Only unusual and reason are written, so
							// after a rollback the row keeps its previous operat status but, no
							// longer NORMAL, drops out of later batches.
							updateErrMessage.setId(waitUpdateMessage.getId());
							updateErrMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
							// The exception text is stored as is. The EWHARF flow instead
							// truncates it to 1000 characters and substitutes a default when it is
							// empty.
							updateErrMessage.setUnusualReason(e.getMessage());
							opEBondenMessageMapper.updateByPrimaryKeySelective(updateErrMessage);
							resultList.add(String.format("操作异常 MerchOrderSn[%s], [%s]",
									message.getMerchOrderSn(), e.getMessage()));
						}
					}
				}
			});
		}
		return resultList;
	}


	/**
	 * 功能描述: 将e码头海关通知状态, 转化为保税仓状态
	 */
	@Override
	public OpEBondenPackage convertBondedWarehouseStatusByEWharfCusStatus(Integer cusStatus) {
		// Only five EWHARF statuses change the bonded-warehouse state. ORDERS_FOR_SHIPMENT,
		// MESSAGE_UNKNOWN and any other code give null, so shipment notices update delivery info
		// and stock-out without touching the bonded status.
		OpEBondenPackage opEBondenPackage = null;
		// 判断e码头消息的海关处理状态
		// 订单不存在
		if (HaiTaoEWharfCusStatusEnum.ORDER_NOT_EXISTS.getCode().equals(cusStatus)) {
			// A package the customs side reports as not existing is recorded as a customs
			// declaration anomaly.
			opEBondenPackage = buildOpEBondenPackage(
					HaiTaoBondedWarehouseStatusEnum.ABNORMAL_CUSTOMS_DECLARATION.getCode());
		}
		// 等待海关手动审核
		else if (HaiTaoEWharfCusStatusEnum.WAIT_CUSTOMS_MANUAL_AUDIT.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(
					HaiTaoBondedWarehouseStatusEnum.CUSTOMS_MANUAL_AUDIT.getCode());
		}
		// 海关退单
		else if (HaiTaoEWharfCusStatusEnum.CUSTOMS_DECLARATION_FAILED.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(
					HaiTaoBondedWarehouseStatusEnum.CUSTOMS_RETURNED.getCode());
		}
		// 海关放行
		else if (HaiTaoEWharfCusStatusEnum.CUSTOMS_CLEARANCE.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(
					HaiTaoBondedWarehouseStatusEnum.CUSTOMS_RELEASE.getCode());
		}
		// 海关查验
		else if (HaiTaoEWharfCusStatusEnum.WAIT_CUSTOMS_INSPECTION.getCode().equals(cusStatus)) {
			opEBondenPackage = buildOpEBondenPackage(
					HaiTaoBondedWarehouseStatusEnum.CUSTOMS_INSPECTION.getCode());
		}
		return opEBondenPackage;
	}

	/**
	 * e码头消息自动处理
	 */
	@Override
	public List<String> autoProcessEWharfMessage(String packageCode) {
		// 查询海关未处理的直购通知消息
		List<OpEBondenMessage> waitProcessEBondenMessages = getWaitProcessEBondenMessages(
				packageCode, OpHaiTaoCommonConstant.MessageType.EWHARF);

		List<String> resultList = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(waitProcessEBondenMessages)) {

			// EWHARF messages carry the package code as merchant order sn, so packages are fetched
			// in one batch by code instead of through waybill numbers.
			List<String> packageCodes = waitProcessEBondenMessages.stream()
					.map(OpEBondenMessage::getMerchOrderSn)
					.distinct().collect(Collectors.toList());
			// 批量查找包裹
			List<OpSoPackage> packages = opSoPackageService.listOpSoPackageByCodes(packageCodes);
			// Duplicate codes keep the first package. Messages whose code is not found get null
			// from this map and are flagged below.
			Map<String, OpSoPackage> packageMap = packages.stream()
					.collect(Collectors.toMap(OpSoPackage::getCode, v -> v, (v1, v2)->v1));

			// 批量查找包裹配送信息
			List<Long> packageIds = packages.stream().map(OpSoPackage::getId)
					.distinct().collect(Collectors.toList());
			// Delivery info is preloaded for every found package, although only shipment and
			// clearance messages read it.
			List<OpSoPackageDeliveryInfo> deliveryInfos = opSoPackageDeliveryInfoService
					.listOpSoPackageDeliveryInfoByPackageIds(packageIds);
			Map<Long, OpSoPackageDeliveryInfo> deliveryInfoMap = deliveryInfos.stream()
					.collect(Collectors.toMap(OpSoPackageDeliveryInfo::getPackageId, v -> v, (v1, v2)->v1));


			// Same ordering rule as the VIA flow: one package's messages are applied in ascending
			// customs-status code.
			LinkedHashMap<String, List<OpEBondenMessage>> eBondenMessageMap = waitProcessEBondenMessages.stream()
					.collect(Collectors.groupingBy(OpEBondenMessage::getMerchOrderSn,
							LinkedHashMap::new, Collectors.toList()));

			// Exceptions are caught per message inside the loop, so one failure does not stop the
			// batch.
			eBondenMessageMap.forEach((k, v) -> {
				if (CollectionUtils.isNotEmpty(v)) {
					for (OpEBondenMessage message : v) {
						OpEBondenMessage waitUpdateMessage = new OpEBondenMessage();
						waitUpdateMessage.setId(message.getId());
						waitUpdateMessage.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
						waitUpdateMessage.setProcessTime(Calendar.getInstance().getTime());
						try {
							// Both stay null unless a shipment or clearance message brings a
							// waybill. The update copy exists only when that waybill differs from
							// the stored delivery code.
							OpSoPackageDeliveryInfo originPackageDeliveryInfo = null;
							OpSoPackageDeliveryInfo waitUpdatePackageDeliveryInfo = null;
							boolean waitOutStockFlag = false;
							OpEBondenPackage opEBondenPackage = null;
							// 找到包裹
							OpSoPackage originPackage = packageMap.get(message.getMerchOrderSn());
							if (HaiTaoEWharfCusStatusEnum.MESSAGE_UNKNOWN.getCode().equals(message.getCusStatus())) {
								waitUpdateMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
								waitUpdateMessage.setUnusualReason("消息异常，消息状态未知");
							} else if (EmptyUtil.isNotEmpty(originPackage)) {
								Long packageId = originPackage.getId();
								// The bonded row decides the customs-release gate; a missing row
								// counts as not released.
								OpEBondenPackage eBondenPackage = findOpEBondenPackageByPackageId(originPackage.getId().intValue());
								// 保税仓状态是否为: 海关放行
								boolean bondedWarehouseCustomsRelease = eBondenPackage != null &&
										HaiTaoBondedWarehouseStatusEnum.CUSTOMS_RELEASE.getCode().equals(eBondenPackage.getBondedWarehouseStatus());
								try {
									// A refusal is caught below and recorded on the message, which
									// is still closed through the transactional step with null
									// updates.
									boolean canProcess = canEWharfProcess(bondedWarehouseCustomsRelease,
											message.getCusStatus(), originPackage.getPackageStatus());
									if (canProcess) {
										opEBondenPackage = convertBondedWarehouseStatusByEWharfCusStatus(message.getCusStatus());
										// 海关申报失败, 短信通知用户海关退单
										if (HaiTaoEWharfCusStatusEnum.CUSTOMS_DECLARATION_FAILED.getCode().equals(message.getCusStatus())
												&& HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(originPackage.getCrossBorderFlag())) {
											// The refund SMS goes only to SZEMTDT packages. It is
											// sent before the transaction, so a later rollback
											// does not undo it, and any failure is logged and
											// swallowed so it never blocks the status update.
											try{
												sendFailMessage(originPackage);
											}catch (Exception e){
												e.printStackTrace();
												LOGGER.warn("e码头消息回执处理，海关退单发送短信失败" ,e.getMessage());
											}
										}
										// e码头海关通知状态为“订单发货”或者“海关放行”
										if (HaiTaoEWharfCusStatusEnum.ORDERS_FOR_SHIPMENT.getCode().equals(message.getCusStatus())
												|| HaiTaoEWharfCusStatusEnum.CUSTOMS_CLEARANCE.getCode().equals(message.getCusStatus())) {
											// Delivery info matters only for shipment and
											// clearance. With no delivery row or an empty
											// logistics number, neither a waybill change nor a
											// stock-out is triggered.
											originPackageDeliveryInfo = deliveryInfoMap.get(packageId);
											if (EmptyUtil.isNotEmpty(originPackageDeliveryInfo)
													&& EmptyUtil.isNotEmpty(message.getLogisticsNo())) { //运单号不为空
												// 运单号不同, 更新
												if (!message.getLogisticsNo().equals(originPackageDeliveryInfo.getDeliveryCode())) {
													// A partial record with only id and the new code.
													// Its presence makes processHaiTaoMessageStatus
													// update delivery info and renew the express
													// relation. For example, stored code A and message
													// code B build this record; message code A leaves it
													// null.
													waitUpdatePackageDeliveryInfo = new OpSoPackageDeliveryInfo();
													waitUpdatePackageDeliveryInfo.setId(originPackageDeliveryInfo.getId());
													waitUpdatePackageDeliveryInfo.setDeliveryCode(message.getLogisticsNo());
												}
												// 是否需要出库
												if ((HaiTaoEWharfCusStatusEnum.ORDERS_FOR_SHIPMENT.getCode().equals(message.getCusStatus())
														&& HaiTaoPackageTypeEnum.SZEMTZY.getCode().equals(originPackage.getCrossBorderFlag()))
														||
														(HaiTaoEWharfCusStatusEnum.CUSTOMS_CLEARANCE.getCode().equals(message.getCusStatus())
																&& HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(originPackage.getCrossBorderFlag()))) {
													// Stock-out happens at different stages by package
													// type: SZEMTZY on ORDERS_FOR_SHIPMENT, SZEMTDT on
													// CUSTOMS_CLEARANCE. For instance, a
													// CUSTOMS_CLEARANCE message on an SZEMTZY package
													// may change the waybill but does not stock out.
													waitOutStockFlag = true;
												}
											}
										}
									}
								} catch (BusinessException e) {
									//保存不能处理原因, 便于失败追查
									waitUpdateMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
									waitUpdateMessage.setUnusualReason(e.getMessage());
								}
								if (opEBondenPackage != null) {
									// Bound to the package only after the check, since the
									// converted object has no id. It stays null when the message
									// was refused or is unmapped.
									opEBondenPackage.setPackageId(packageId.intValue());
								}
							} else {
								waitUpdateMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
								// No package for this code. The message is flagged unusual but
								// still passes through the transactional step so its row is
								// closed.
								waitUpdateMessage.setUnusualReason(String.format("消息异常，通过消息的商户订单编号[%s]找不到包裹", message.getMerchOrderSn()));
							}
							// 消息处理
							processHaiTaoMessageStatusInTransaction(message, waitUpdateMessage, originPackage, null,
									opEBondenPackage, originPackageDeliveryInfo, waitUpdatePackageDeliveryInfo);
							// 出库成功后的后续处理
							if (waitOutStockFlag && haiTaoOutBound(message.getMerchOrderSn())) {
								// 加积分
								opSalesOrderInnerService.addPointBySO(originPackage);
								// For SZEMTDT after a clearance stock-out, these steps follow in
								// order, outside the per-message transaction: pickup SMS,
								// ALREADY_RECEIVE with sales order status 12, a signed trace
								// stamped with the current time, and the promotion call. An
								// exception in any of them reaches the outer catch and skips the
								// rest.
								if(HaiTaoEWharfCusStatusEnum.CUSTOMS_CLEARANCE.getCode().equals(message.getCusStatus())
										&& HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(originPackage.getCrossBorderFlag())){
									sendMessage(originPackage);
									updateStatusByPckage(originPackage);
									Integer expressType =null;
									// Express type comes from the preloaded delivery info and
									// stays null when the package had none.
									if(EmptyUtil.isNotEmpty(deliveryInfoMap.get(originPackage.getId()))){
										expressType = deliveryInfoMap.get(originPackage.getId()).getExpressType();
									}
									insertExpressTrace(message,expressType
											,DateUtil.formatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss")
											,"已签收");
									opSendPromotionService.sendPromotionService(originPackage.getSalesOrderId());
								}
								// Only shipment-triggered stock-outs write an operation log entry
								// here.
								if (HaiTaoEWharfCusStatusEnum.ORDERS_FOR_SHIPMENT.getCode().equals(message.getCusStatus())) {
									logHaitaoMessageProcess(originPackage.getId(), "e码头系统消息通知出货成功", 1L);
								}
							}
							if (OpHaiTaoCommonConstant.Unusual.UNUSUAL.equals(waitUpdateMessage.getUnusual())) {
								resultList.add(String.format("MerchOrderSn[%s], UnusualReason[%s]",
										message.getMerchOrderSn(),
										waitUpdateMessage.getUnusualReason()));
								continue;
							}
							resultList.add(message.getMerchOrderSn());
						} catch (Exception e) {
							// 更新为异常
							OpEBondenMessage updateErrMessage = new OpEBondenMessage();
							updateErrMessage.setId(waitUpdateMessage.getId());
							updateErrMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
							// Reasons longer than 1000 characters are cut to their first 1000. A
							// null or empty exception message stores the default system-error
							// text.
							if (EmptyUtil.isNotEmpty(e.getMessage())) {
								updateErrMessage.setUnusualReason(e.getMessage().length() > 1000
										? e.getMessage().substring(0,1000) : e.getMessage());
							} else {
								updateErrMessage.setUnusualReason("系统处理异常");
							}
							// Only unusual and reason are written. When the transactional step
							// rolled back, the row keeps its prior operat status and leaves the
							// NORMAL pool.
							opEBondenMessageMapper.updateByPrimaryKeySelective(updateErrMessage);
							resultList.add(String.format("操作异常 MerchOrderSn[%s], [%s]",
									message.getMerchOrderSn(), e.getMessage()));
						}
					}
				}
			});
		}
		return resultList;
	}

	/**
	 * 根据消息类型, 查找e码头消息
	 */
	private List<OpEBondenMessage> getWaitProcessEBondenMessages(String packageCode,
																 Integer messageType) {
		// 查询海关未处理的直购通知消息
		OpEBondenMessageCond cond = new OpEBondenMessageCond();
		// With a package code the query narrows to that merchant order sn; without one it covers
		// every package.
		if (EmptyUtil.isNotEmpty(packageCode)) {
			cond.setMerchOrderSn(packageCode);
		}
		cond.setMessageType(messageType);
		// Only rows still UNPROCESSED and NORMAL qualify, so a message marked processed or unusual
		// is not picked up again by the batch flows.
		cond.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.UNPROCESSED);
		cond.setUnusual(OpHaiTaoCommonConstant.Unusual.NORMAL);
		// Messages created before the DateUtil.addDate(now, -60) cutoff are ignored. The criteria
		// builder compares creation time strictly greater than this value.
		cond.setCerateTimeStart(DateUtil.addDate(Calendar.getInstance().getTime(), -60));
		// Both batch flows depend on this ordering when they group by merchant order sn, to apply
		// a package's statuses in ascending customs-status code.
		cond.setOrderBy("MERCH_ORDER_SN ASC, CUS_STATUS ASC");
		return listOpEBondenMessageByCond(cond);
	}

	/**
	 * Builds a bonded-package value carrying only a status; the caller sets the package id once
	 * the message is accepted.
	 */
	private OpEBondenPackage buildOpEBondenPackage(Integer bondedWarehouseStatus) {
		OpEBondenPackage opEBondenPackage = new OpEBondenPackage();
		opEBondenPackage.setBondedWarehouseStatus(bondedWarehouseStatus);
		return opEBondenPackage;
	}

	/**
	 * 根据消息构建海淘消息处理轨迹记录对象
	 */
	private OpHaitaoCustomsDeclarationTrace buildHaiTaoMessageProcessCustomsTrace(OpEBondenMessage message) {
		// Builds the RECEIPT_PROCESS customs trace for one message, attributed to operator 1,
		// stamped with the notification time and marked SUCCEED.
		OpHaitaoCustomsDeclarationTrace declarationTrace = new OpHaitaoCustomsDeclarationTrace();
		declarationTrace.setPackageCode(message.getMerchOrderSn());
		declarationTrace.setOperatorId(1L);
		declarationTrace.setResponseTime(message.getNotiTime());
		declarationTrace.setResponseStatus(CommConstants.SUCCEED);
		declarationTrace.setOptType(HaiTaoCustomsDeclarationTraceOptTypeEnum.RECEIPT_PROCESS.getCode());
		// Detail type and response result depend on the message type, and for any other type both
		// stay unset. The result is the status name followed directly by notiInfo; Java
		// concatenation turns a null notiInfo into the text null.
		if (OpHaiTaoCommonConstant.MessageType.EWHARF.equals(message.getMessageType())) {
			declarationTrace.setOptTypeDetail(HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.RECEIPT_PROCESS_EWHARF.getCode());
			declarationTrace.setResponseResult(HaiTaoEWharfCusStatusEnum.getNameByCode(message.getCusStatus()) +
					message.getNotiInfo());
		} else if (OpHaiTaoCommonConstant.MessageType.VIA.equals(message.getMessageType())) {
			declarationTrace.setOptTypeDetail(HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.RECEIPT_PROCESS_WS.getCode());
			declarationTrace.setResponseResult(HaiTaoViaCusStatusEnum.getNameByCode(message.getCusStatus()) +
					message.getNotiInfo());
		}
		return declarationTrace;
	}

	/**
	 * @Description 处理e码头, 威盛消息运单号变更
	 * @param originMessage    原始消息
	 * @param waitUpdateMessage  待更新消息
	 * @param originPackage  包裹
	 * @param waitUpdatePackage  待更新包裹信息
	 * @param opEBondenPackage  待更新保税仓包裹状态
	 * @param originPackageDeliveryInfo 原始包裹配送信息
	 * @param waitUpdatePackageDeliveryInfo 待更新包裹配送信息
	 */
	@Transactional
	public void processHaiTaoMessageStatus(OpEBondenMessage originMessage,
										   OpEBondenMessage waitUpdateMessage,
										   OpSoPackage originPackage,
										   OpSoPackage waitUpdatePackage,
										   OpEBondenPackage opEBondenPackage,
										   OpSoPackageDeliveryInfo originPackageDeliveryInfo,
										   OpSoPackageDeliveryInfo waitUpdatePackageDeliveryInfo) {
		// A message without an id is not written. The batch flows set the id from every loaded
		// message.
		if (waitUpdateMessage != null && EmptyUtil.isNotEmpty(waitUpdateMessage.getId())) {
			opEBondenMessageMapper.updateByPrimaryKeySelective(waitUpdateMessage);
		}
		// Non-null only when an EWHARF message changed the waybill; the VIA flow passes null here.
		if (waitUpdatePackageDeliveryInfo != null) {
			// 1.更新包裹配送信息表
			opSoPackageDeliveryInfoService.updateOpSoPackageDeliveryInfoById(waitUpdatePackageDeliveryInfo);
			// 2.更新快递配置及业务关联
			OpExpressCommonVO expressCommonVO = new OpExpressCommonVO();
			// The express relation is renewed with the message's new waybill, the original
			// delivery's express type and the package code. originPackageDeliveryInfo is non-null
			// whenever this runs, because the update record is built from it.
			expressCommonVO.setExpressCode(originMessage.getLogisticsNo());
			expressCommonVO.setExpressType(originPackageDeliveryInfo.getExpressType());
			expressCommonVO.setRefCode(originMessage.getMerchOrderSn());
			expressCommonVO.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
			// Renewal failures are printed and swallowed, so the delivery update and the trace
			// below still run.
			try {
				// Any positive cross-border flag marks the express as cross-border.
				if (originPackage.getCrossBorderFlag() != null && originPackage.getCrossBorderFlag() > 0) {
					expressCommonVO.setCrossBorder(true);
				}
				expressCommonVO.setOptOrigin(1);
				opExpressConfigService.renewExpressConfigAndBusinessRelation(expressCommonVO);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 更新保税仓包裹信息
		OpHaitaoCustomsDeclarationTrace customsDeclarationTrace = buildHaiTaoMessageProcessCustomsTrace(originMessage);
		opSalesOrderInnerService.haitaoPackageProcessAfterPush(waitUpdatePackage,
				opEBondenPackage, customsDeclarationTrace);
	}

	/**
	 * Wraps processHaiTaoMessageStatus in a programmatic transaction, because a call from inside
	 * this class does not pass through Spring's transactional proxy and its annotation alone would
	 * not start one. A runtime exception rolls back and propagates to the batch loop.
	 */
	private void processHaiTaoMessageStatusInTransaction(OpEBondenMessage originMessage,
														 OpEBondenMessage waitUpdateMessage,
														 OpSoPackage originPackage,
														 OpSoPackage waitUpdatePackage,
														 OpEBondenPackage opEBondenPackage,
														 OpSoPackageDeliveryInfo originPackageDeliveryInfo,
														 OpSoPackageDeliveryInfo waitUpdatePackageDeliveryInfo) {
		new TransactionTemplate(transactionManager).execute(status -> {
			processHaiTaoMessageStatus(originMessage, waitUpdateMessage, originPackage, waitUpdatePackage,
					opEBondenPackage, originPackageDeliveryInfo, waitUpdatePackageDeliveryInfo);
			return null;
		});
	}

	/**
	 * Begins a transaction with the default definition and runs proMessage. It rolls back and
	 * rethrows on any Throwable, and commits only after a normal return. Callers catch the
	 * rethrown exception and write the failure record outside this transaction.
	 */
	private void proMessageInTransaction(OpEBondenMessage opEBondenMessage) throws Exception {
		TransactionStatus txStatus = transactionManager.getTransaction(new DefaultTransactionDefinition());
		try {
			proMessage(opEBondenMessage);
		} catch (Throwable e) {
			transactionManager.rollback(txStatus);
			throw e;
		}
		transactionManager.commit(txStatus);
	}

	/**
	 * Loads every message for one package code, with no type, status or time filter and no ORDER
	 * BY.
	 */
	@Override
	public List<OpEBondenMessage> listOpEBondenMessageByPackageCode(String packageCode) {
		OpEBondenMessageCond cond = new OpEBondenMessageCond();
		cond.setMerchOrderSn(packageCode);
		return listOpEBondenMessageByCond(cond);
	}

	/**
	 * An empty or null list adds no criterion, so the query then returns every message in the
	 * table.
	 */
	@Override
	public List<OpEBondenMessage> listOpEBondenMessageByPackageCodes(List<String> packageCodes) {
		OpEBondenMessageCond cond = new OpEBondenMessageCond();
		cond.setMerchOrderSnList(packageCodes);
		return listOpEBondenMessageByCond(cond);
	}

	/**
	 * Same rule as the list lookup above: an empty list of logistics numbers applies no filter.
	 */
	@Override
	public List<OpEBondenMessage> listOpEBondenMessageByLogisticsNos(List<String> logisticsNos) {
		OpEBondenMessageCond cond = new OpEBondenMessageCond();
		cond.setLogisticsNos(logisticsNos);
		return listOpEBondenMessageByCond(cond);
	}

	/**
	 * The single query path used by the lookups and batch flows in this class; it has no paging.
	 */
	public List<OpEBondenMessage> listOpEBondenMessageByCond(OpEBondenMessageCond cond) {
		OpEBondenMessageExample example = buildOpEBondenMessageExampleByCond(cond);
		return opEBondenMessageMapper.selectByExample(example);
	}

	/**
	 * For each field pair the single value wins over its list; for example, with merchOrderSn set,
	 * merchOrderSnList is ignored. Null or empty values add no condition, so an empty Cond selects
	 * every row.
	 */
	private OpEBondenMessageExample buildOpEBondenMessageExampleByCond(OpEBondenMessageCond cond) {
		OpEBondenMessageExample example = new OpEBondenMessageExample();
		OpEBondenMessageExample.Criteria criteria = example.createCriteria();

		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}

		if (EmptyUtil.isNotEmpty(cond.getNotiId())) {
			criteria.andNotiIdEqualTo(cond.getNotiId());
		} else if (CollectionUtils.isNotEmpty(cond.getNotiIds())) {
			criteria.andNotiIdIn(cond.getNotiIds());
		}


		if (EmptyUtil.isNotEmpty(cond.getOrderSn())) {
			criteria.andOrderSnEqualTo(cond.getOrderSn());
		} else if (CollectionUtils.isNotEmpty(cond.getOrderSnList())) {
			criteria.andOrderSnIn(cond.getOrderSnList());
		}

		if (EmptyUtil.isNotEmpty(cond.getMerchOrderSn())) {
			criteria.andMerchOrderSnEqualTo(cond.getMerchOrderSn());
		} else if (CollectionUtils.isNotEmpty(cond.getMerchOrderSnList())) {
			criteria.andMerchOrderSnIn(cond.getMerchOrderSnList());
		}

		if (EmptyUtil.isNotEmpty(cond.getMerchId())) {
			criteria.andMerchIdEqualTo(cond.getMerchId());
		} else if (CollectionUtils.isNotEmpty(cond.getMerchIds())) {
			criteria.andMerchIdIn(cond.getMerchIds());
		}

		if (EmptyUtil.isNotEmpty(cond.getShopId())) {
			criteria.andShopIdEqualTo(cond.getShopId());
		} else if (CollectionUtils.isNotEmpty(cond.getShopIds())) {
			criteria.andShopIdIn(cond.getShopIds());
		}

		if (EmptyUtil.isNotEmpty(cond.getThirdPartyMerchCode())) {
			criteria.andThirdPartyMerchCodeEqualTo(cond.getThirdPartyMerchCode());
		} else if (CollectionUtils.isNotEmpty(cond.getThirdPartyMerchCodes())) {
			criteria.andThirdPartyMerchCodeIn(cond.getThirdPartyMerchCodes());
		}

		// Time bounds are exclusive on both sides: a notification exactly at notiTimeStart is not
		// matched.
		if (EmptyUtil.isNotEmpty(cond.getNotiTimeStart())) {
			criteria.andNotiTimeGreaterThan(cond.getNotiTimeStart());
		}

		if (EmptyUtil.isNotEmpty(cond.getNotiTimeEnd())) {
			criteria.andNotiTimeLessThan(cond.getNotiTimeEnd());
		}

		if (EmptyUtil.isNotEmpty(cond.getCerateTimeStart())) {
			criteria.andCerateTimeGreaterThan(cond.getCerateTimeStart());
		}

		if (EmptyUtil.isNotEmpty(cond.getCerateTimeEnd())) {
			criteria.andCerateTimeLessThan(cond.getCerateTimeEnd());
		}

		if (EmptyUtil.isNotEmpty(cond.getNotiType())) {
			criteria.andNotiTypeEqualTo(cond.getNotiType());
		} else if (CollectionUtils.isNotEmpty(cond.getNotiTypes())) {
			criteria.andNotiTypeIn(cond.getNotiTypes());
		}

		if (EmptyUtil.isNotEmpty(cond.getNotiStatus())) {
			criteria.andNotiStatusEqualTo(cond.getNotiStatus());
		} else if (CollectionUtils.isNotEmpty(cond.getNotiStatusList())) {
			criteria.andNotiStatusIn(cond.getNotiStatusList());
		}

		if (EmptyUtil.isNotEmpty(cond.getCusStatus())) {
			criteria.andCusStatusEqualTo(cond.getCusStatus());
		} else if (CollectionUtils.isNotEmpty(cond.getCusStatusList())) {
			criteria.andCusStatusIn(cond.getCusStatusList());
		}

		if (EmptyUtil.isNotEmpty(cond.getUnusual())) {
			criteria.andUnusualEqualTo(cond.getUnusual());
		}

		if (EmptyUtil.isNotEmpty(cond.getOperatStatus())) {
			criteria.andOperatStatusEqualTo(cond.getOperatStatus());
		}

		if (EmptyUtil.isNotEmpty(cond.getProcessTimeStart())) {
			criteria.andProcessTimeGreaterThan(cond.getProcessTimeStart());
		}

		if (EmptyUtil.isNotEmpty(cond.getProcessTimeEnd())) {
			criteria.andProcessTimeLessThan(cond.getProcessTimeEnd());
		}

		if (EmptyUtil.isNotEmpty(cond.getLogisticsNo())) {
			criteria.andLogisticsNoEqualTo(cond.getLogisticsNo());
		} else if (CollectionUtils.isNotEmpty(cond.getLogisticsNos())) {
			criteria.andLogisticsNoIn(cond.getLogisticsNos());
		}

		// Waybill and clearance times are matched only exactly, not as ranges.
		if (EmptyUtil.isNotEmpty(cond.getWaybillStartTime())) {
			criteria.andWayBillStartTimeEqualTo(cond.getWaybillStartTime());
		}

		if (EmptyUtil.isNotEmpty(cond.getWaybillEndTime())) {
			criteria.andWayBillEndTimeEqualTo(cond.getWaybillEndTime());
		}

		if (EmptyUtil.isNotEmpty(cond.getInvtNo())) {
			criteria.andInvtNoEqualTo(cond.getInvtNo());
		} else if (CollectionUtils.isNotEmpty(cond.getInvtNos())) {
			criteria.andInvtNoIn(cond.getInvtNos());
		}

		if (EmptyUtil.isNotEmpty(cond.getClearStartTime())) {
			criteria.andClearStartTimeEqualTo(cond.getClearStartTime());
		}

		if (EmptyUtil.isNotEmpty(cond.getClearEndTime())) {
			criteria.andClearEndTimeEqualTo(cond.getClearEndTime());
		}

		if (EmptyUtil.isNotEmpty(cond.getMessageType())) {
			criteria.andMessageTypeEqualTo(cond.getMessageType());
		}

		// The order text is passed verbatim to setOrderByClause and must be column ordering text
		// such as the one in getWaitProcessEBondenMessages.
		if (EmptyUtil.isNotEmpty(cond.getOrderBy())) {
			example.setOrderByClause(cond.getOrderBy());
		}
		return example;
	}

	/**
	 * e码头同步scm订单信息
	 */
	@Override
	public void synEBondedUpdateScmSalesOrder(String packageCode) {
		LOGGER.info("同步e码头消息通知信息更新scm订单信息定时任务开始！");
		// Statuses 1, 2 and 3 and the optional package code go to a custom mapper query that picks
		// the messages to sync.
		List<OpEBondenMessage> opEBondenMessageList = opEBondenMessageMapper.findEBondedSalesOrderByStatus(Arrays.asList(1, 2, 3),packageCode);
		if (CollectionUtils.isNotEmpty(opEBondenMessageList)) {
			LOGGER.info("synEBondedUpdateScmSalesOrder opEBondenMessageList.size()[{}]", opEBondenMessageList.size());
			for (OpEBondenMessage opEBondenMessage : opEBondenMessageList) {
				try {
					// Each message gets its own transaction, so a failure is recorded for that
					// message and the loop moves on.
					proMessageInTransaction(opEBondenMessage);
				} catch (Exception e) {
					e.printStackTrace();
					LOGGER.error("E码头消息处理异常：" + e.getMessage());
					OpEBondenMessage record = new OpEBondenMessage();
					record.setId(opEBondenMessage.getId());
					// The failure record is a selective update written after the rollback: unusual
					// 0, operatStatus 1 and a fixed system-error reason.
					record.setUnusual(0);
					record.setOperatStatus(1);
					record.setUnusualReason("系统异常");
					opEBondenMessageMapper.updateByPrimaryKeySelective(record);
				}
			}
		} else {
			LOGGER.info("同步e码头消息通知信息更新scm订单信息定时任务 暂无待处理的订单！");
		}
		LOGGER.info("同步e码头消息通知信息更新scm订单信息定时任务结束！");
	}

	/**
	 * 处理单条e码头消息
	 */
	@Override
	public void synNewEBondedUpdateScmSalesOrder(OpEBondenMessage opEBondenMessage) {
		// Handles one message. cusStatus 2 always goes to proMessage. Other statuses are applied
		// only when the package is not at the CUSTOMSCLEARANCE code and
		// findEBondedSalesOrderByPackageCode1 counts zero; otherwise the message is just marked
		// operatStatus 1.
		LOGGER.info("同步e码头消息通知信息更新scm订单信息定时任务开始！");
		// Looked up before the try, so an exception from this lookup is not turned into a failure
		// record.
		OpSoPackage oldPackage = opSalesOrderInnerService.findSoPackageByPackageCode(opEBondenMessage.getMerchOrderSn());
		try {
			// cusStatus is auto-unboxed here, so a null value throws inside the try and is
			// recorded as a system error.
			if (opEBondenMessage.getCusStatus() == 2) {
				proMessageInTransaction(opEBondenMessage);
			} else if(oldPackage.getGaojetOrderStatus() != HaiTaoPckageDeclarationStatusEnum.CUSTOMSCLEARANCE.getCode()){
				int sum = opEBondenMessageMapper.findEBondedSalesOrderByPackageCode1(opEBondenMessage.getMerchOrderSn());
				// A positive count closes the message without applying it.
				if (sum > 0) {
					OpEBondenMessage updateEBonded = new OpEBondenMessage();
					updateEBonded.setId(opEBondenMessage.getId());
					updateEBonded.setOperatStatus(1);
					opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBonded);
				} else {
					proMessageInTransaction(opEBondenMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same failure record as the batch sync: unusual 0, operatStatus 1, fixed reason.
			OpEBondenMessage record = new OpEBondenMessage();
			record.setId(opEBondenMessage.getId());
			record.setUnusual(0);
			record.setOperatStatus(1);
			record.setUnusualReason("系统异常");
			opEBondenMessageMapper.updateByPrimaryKeySelective(record);
		}
		LOGGER.info("同步e码头消息通知信息更新scm订单信息定时任务结束！");
	}


	/**
	 * e码头同步scm订单信息
	 */
	@Override
	public String eBondedUpdateScmSalesOrder(String packageCode) {
		// Returns the notiInfo of the last message applied, or an empty string when the code is
		// empty or nothing was applied.
		String notiInfo = "";
		if (EmptyUtil.isEmpty(packageCode)) {
			return notiInfo;
		}
		// Tiers are tried in the order 3, 2, 1, and only the first tier that returns messages is
		// handled. For example, if a status-3 message exists, this call leaves the code's status-2
		// and status-1 messages untouched.
		List<OpEBondenMessage> opEBondenMessageList = opEBondenMessageMapper.findEBondedSalesOrderByCode(packageCode,3);
		if (CollectionUtils.isNotEmpty(opEBondenMessageList)) {
			for (OpEBondenMessage opEBondenMessage : opEBondenMessageList) {
				try {
					// Status-3 messages are applied without any count check; notiInfo is taken
					// only after proMessageInTransaction returns normally.
					proMessageInTransaction(opEBondenMessage);
					notiInfo = opEBondenMessage.getNotiInfo();
				} catch (Exception e) {
					e.printStackTrace();
					OpEBondenMessage record = new OpEBondenMessage();
					record.setId(opEBondenMessage.getId());
					record.setUnusual(0);
					record.setOperatStatus(1);
					record.setUnusualReason("系统异常");
					opEBondenMessageMapper.updateByPrimaryKeySelective(record);
				}
			}
		} else {
			opEBondenMessageList = opEBondenMessageMapper.findEBondedSalesOrderByCode(packageCode,2);
			if (CollectionUtils.isNotEmpty(opEBondenMessageList)) {
				for (OpEBondenMessage opEBondenMessage : opEBondenMessageList) {
					try {
						// A status-2 message is closed unapplied when
						// findEBondedSalesOrderByPackageCode counts more than zero.
						int count = opEBondenMessageMapper.findEBondedSalesOrderByPackageCode(opEBondenMessage.getMerchOrderSn());
						if(count > 0){
							OpEBondenMessage updateEBonded = new OpEBondenMessage();
							updateEBonded.setId(opEBondenMessage.getId());
							updateEBonded.setOperatStatus(1);
							opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBonded);
						}else{
							proMessageInTransaction(opEBondenMessage);
							notiInfo = opEBondenMessage.getNotiInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
						OpEBondenMessage record = new OpEBondenMessage();
						record.setId(opEBondenMessage.getId());
						record.setUnusual(0);
						record.setOperatStatus(1);
						record.setUnusualReason("系统异常");
						opEBondenMessageMapper.updateByPrimaryKeySelective(record);
					}
				}
			} else {
				opEBondenMessageList = opEBondenMessageMapper.findEBondedSalesOrderByCode(packageCode,1);
				if (CollectionUtils.isNotEmpty(opEBondenMessageList)) {
					for (OpEBondenMessage opEBondenMessage : opEBondenMessageList) {
						try {
							int count = opEBondenMessageMapper.findEBondedSalesOrderByPackageCode(opEBondenMessage.getMerchOrderSn());
							int sum = opEBondenMessageMapper.findEBondedSalesOrderByPackageCode1(opEBondenMessage.getMerchOrderSn());
							// A status-1 message is closed unapplied when either count is
							// positive, and applied only when both are zero.
							if(count > 0 || sum > 0){
								OpEBondenMessage updateEBonded = new OpEBondenMessage();
								updateEBonded.setId(opEBondenMessage.getId());
								updateEBonded.setOperatStatus(1);
								opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBonded);
							}else {
								proMessageInTransaction(opEBondenMessage);
								notiInfo = opEBondenMessage.getNotiInfo();
							}
						} catch (Exception e) {
							e.printStackTrace();
							OpEBondenMessage record = new OpEBondenMessage();
							record.setId(opEBondenMessage.getId());
							record.setUnusual(0);
							record.setOperatStatus(1);
							record.setUnusualReason("系统异常");
							opEBondenMessageMapper.updateByPrimaryKeySelective(record);
						}
					}
				}
			}
		}
		return notiInfo;
	}

	@Override
	public List<OpEBondenMessage> findByExample(OpEBondenMessageExample example) {
		// Runs a caller-built example unchanged against the message table.
		return opEBondenMessageMapper.selectByExample(example);
	}

	@Override
	public List<OpEBondenPackage> listOpEBondenPackageByCond(OpEBondenPackageCond cond) {
		OpEBondenPackageExample example = buildOpEBondenPackageExampleByCond(cond);
		return opEBondenPackageMapper.selectByExample(example);
	}

	/**
	 * 功能描述: 通过包裹ID查询保税仓包裹信息 
	 */
	@Override
	public OpEBondenPackage findOpEBondenPackageByPackageId(Integer packageId) {
		// A null or empty id returns null without querying.
		if (EmptyUtil.isEmpty(packageId)) {
			return null;
		}
		List<OpEBondenPackage> eBondenPackages = listOpEBondenPackageByPackageIds(Collections.singletonList(packageId));
		if (CollectionUtils.isNotEmpty(eBondenPackages)) {
			// If several bonded rows share the package id, the first one returned is used.
			return eBondenPackages.get(0);
		}
		return null;
	}

	/**
	 * 功能描述: 通过包裹ID批量查询保税仓包裹信息
	 */
	@Override
	public List<OpEBondenPackage> listOpEBondenPackageByPackageIds(List<Integer> packageIds) {
		OpEBondenPackageCond cond = new OpEBondenPackageCond();
		cond.setPackageIds(packageIds);
		return listOpEBondenPackageByCond(cond);
	}

	/**
	 * Same precedence as the message builder: a single value overrides its list, and empty values
	 * add nothing.
	 */
	private OpEBondenPackageExample buildOpEBondenPackageExampleByCond(OpEBondenPackageCond cond) {
		OpEBondenPackageExample example = new OpEBondenPackageExample();
		OpEBondenPackageExample.Criteria criteria = example.createCriteria();

		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}

		if (EmptyUtil.isNotEmpty(cond.getPackageId())) {
			criteria.andPackageIdEqualTo(cond.getPackageId());
		} else if (CollectionUtils.isNotEmpty(cond.getPackageIds())) {
			criteria.andPackageIdIn(cond.getPackageIds());
		}

		if (EmptyUtil.isNotEmpty(cond.getCusStateus())) {
			criteria.andCusStateusEqualTo(cond.getCusStateus());
		} else if (CollectionUtils.isNotEmpty(cond.getCusStateusList())) {
			criteria.andCusStateusIn(cond.getCusStateusList());
		}

		if (EmptyUtil.isNotEmpty(cond.getRecStateus())) {
			criteria.andRecStateusEqualTo(cond.getRecStateus());
		} else if (CollectionUtils.isNotEmpty(cond.getRecStateusList())) {
			criteria.andRecStateusIn(cond.getRecStateusList());
		}

		if (EmptyUtil.isNotEmpty(cond.getBondedWarehouseStatus())) {
			criteria.andBondedWarehouseStatusEqualTo(cond.getBondedWarehouseStatus());
		} else if (CollectionUtils.isNotEmpty(cond.getBondedWarehouseStatusList())) {
			criteria.andBondedWarehouseStatusIn(cond.getBondedWarehouseStatusList());
		}

		if (EmptyUtil.isNotEmpty(cond.getDataCheckStatus())) {
			criteria.andDataCheckStatusEqualTo(cond.getDataCheckStatus());
		} else if (CollectionUtils.isNotEmpty(cond.getDataCheckStatusList())) {
			criteria.andDataCheckStatusIn(cond.getDataCheckStatusList());
		}

		if (EmptyUtil.isNotEmpty(cond.getReferenceCode())) {
			criteria.andReferenceCodeEqualTo(cond.getReferenceCode());
		} else if (CollectionUtils.isNotEmpty(cond.getReferenceCodes())) {
			criteria.andReferenceCodeIn(cond.getReferenceCodes());
		}

		return example;
	}

	/**
	 * Upsert keyed on package id. A null argument or missing package id returns false without
	 * touching the table. Otherwise the existing row's id is copied into the argument, changing
	 * the caller's object, and only non-null fields are written.
	 */
	@Override
	public boolean insertOrUpdateOpEBondenPackage(OpEBondenPackage eBondenPackage) {
		//校验保税仓包裹信息是否存在
		if (eBondenPackage == null || EmptyUtil.isEmpty(eBondenPackage.getPackageId())) {
			return false;
		}
		OpEBondenPackage ep = opEBondenPackageMapper.selectByPackageId(eBondenPackage.getPackageId());
		if (ep == null) {
			// True when a row was inserted or updated.
			return opEBondenPackageMapper.insertSelective(eBondenPackage) > 0;
		} else {
			eBondenPackage.setId(ep.getId());
			return opEBondenPackageMapper.updateByPrimaryKeySelective(eBondenPackage) > 0;
		}
	}

	/**
	 * Returns false only for a null or empty list. Individual upserts that return false are
	 * ignored, so any non-empty list yields true.
	 */
	@Override
	public boolean batchInsertOrUpdateOpEBondenPackage(List<OpEBondenPackage> eBondenPackages) {
		if (CollectionUtils.isEmpty(eBondenPackages)) {
			return false;
		}
		for (OpEBondenPackage eBondenPackage : eBondenPackages) {
			insertOrUpdateOpEBondenPackage(eBondenPackage);
		}
		return true;
	}

	/**
	 * Needs the primary key id set; returns true when a row changed.
	 */
	@Override
	public boolean updateOpEBondenPackage(OpEBondenPackage eBondenPackage) {
		return opEBondenPackageMapper.updateByPrimaryKeySelective(eBondenPackage) > 0;
	}

	/**
	 * e码头消息更新包裹状态
	 *
	 * @throws Exception
	 */
	@Transactional
	public void proMessage(OpEBondenMessage opEBondenMessage) throws Exception {
		// Branches on cusStatus 1, 2 and 3 with independent ifs, and at most one applies to a
		// message; a message without merchant order sn does nothing. It runs inside
		// proMessageInTransaction, so an OperationException thrown here rolls back everything
		// written by this message.
		if(EmptyUtil.isNotEmpty(opEBondenMessage.getMerchOrderSn())) {
			OpSoPackage oldPackage = opSalesOrderInnerService.findSoPackageByPackageCode(opEBondenMessage.getMerchOrderSn());
			LOGGER.info("proMessage opEBondenMessage[{}]", JSON.toJSONString(opEBondenMessage));
			// cusStatus is unboxed for the comparison. Status 1 sets the package's gaojet order
			// status to CUSTOMSREFUND.
			if (opEBondenMessage.getCusStatus() == 1) {
				OpSoPackage updateSoPackage = new OpSoPackage();
				updateSoPackage.setId(oldPackage.getId());
				updateSoPackage.setGaojetOrderStatus(HaiTaoPckageDeclarationStatusEnum.CUSTOMSREFUND.getCode());
				// Zero affected rows aborts the message with OP0004.
				boolean result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
				if (!result) {
					throw new OperationException("OP0004", "新增e码头包裹失败,packageId:" + oldPackage.getId());
				}
				//更新保税仓包裹信息(e码头新增)
				OpEBondenPackage opEBondenPackage = opEBondenPackageMapper.selectByPackageId(oldPackage.getId().intValue());
				// The bonded row gets cusStateus 1: updated in place when present, otherwise
				// inserted through the upsert.
				if (EmptyUtil.isNotEmpty(opEBondenPackage)) {
					opEBondenPackage.setCusStateus(1);
					opEBondenPackageMapper.updateByPrimaryKeySelective(opEBondenPackage);
				} else {
					OpEBondenPackage finalopEBondenPackage = new OpEBondenPackage();
					finalopEBondenPackage.setPackageId(oldPackage.getId().intValue());
					finalopEBondenPackage.setCusStateus(1);
					insertOrUpdateOpEBondenPackage(finalopEBondenPackage);
				}
				OpEBondenMessage updateEBonded = new OpEBondenMessage();
				updateEBonded.setId(opEBondenMessage.getId());
				updateEBonded.setOperatStatus(1);
				opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBonded);
				// For notiType "20" with notiStatus 3, a declaration trace of type 3 and status 5
				// is also written.
				if (opEBondenMessage.getNotiType().equals("20") && opEBondenMessage.getNotiStatus().intValue() == 3) {
					OpHaitaoDeclarationTrace opHaitaoDeclarationTrace = new OpHaitaoDeclarationTrace();
					opHaitaoDeclarationTrace.setPackageId(oldPackage.getId());
					opHaitaoDeclarationTrace.setType(3);
					opHaitaoDeclarationTrace.setResponseTime(opEBondenMessage.getNotiTime());
					opHaitaoDeclarationTrace.setCreateTime(new Date());
					opHaitaoDeclarationTrace.setResponseMessage(opEBondenMessage.getNotiInfo());
					opHaitaoDeclarationTrace.setStatus(5);
					opHaitaoDeclarationTraceService.insertOpHaitaoDeclarationTrace(opHaitaoDeclarationTrace);
				}
			}
			//海淘消息轨迹
			if (opEBondenMessage.getCusStatus() == 2) {
				// Every cusStatus 2 message that gets this far writes a type 3 declaration trace
				// and is closed. The trace status is 4 for notiType "20" with notiStatus 2, 5 for
				// notiStatus 3, and stays unset otherwise.
				OpHaitaoDeclarationTrace opHaitaoDeclarationTrace = new OpHaitaoDeclarationTrace();
				opHaitaoDeclarationTrace.setPackageId(oldPackage.getId());
				opHaitaoDeclarationTrace.setType(3);
				opHaitaoDeclarationTrace.setResponseTime(opEBondenMessage.getNotiTime());
				opHaitaoDeclarationTrace.setCreateTime(new Date());
				opHaitaoDeclarationTrace.setResponseMessage(opEBondenMessage.getNotiInfo());
				// A non-empty waybill is stored on the delivery info first, and the express
				// relation is then renewed with the express type read back afterwards.
				if (EmptyUtil.isNotEmpty(opEBondenMessage.getLogisticsNo())) {
					OpSoPackage updateSoPackage = new OpSoPackage();
					updateSoPackage.setId(oldPackage.getId());
					OpSoPackageDeliveryInfo soPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
					soPackageDeliveryInfo.setDeliveryCode(opEBondenMessage.getLogisticsNo());
					opSalesOrderInnerService.modifyDeliveryInfo(updateSoPackage, soPackageDeliveryInfo);
					OpPackageDeliveryInfoVO deliveryInfoVO = opSoPackageService.findPackageDeliveryInfoByPackageCode(oldPackage.getCode());
					OpExpressCommonVO expressCommonVO = new OpExpressCommonVO();
					expressCommonVO.setExpressCode(opEBondenMessage.getLogisticsNo());
					expressCommonVO.setExpressType(deliveryInfoVO.getExpressType());
					expressCommonVO.setRefCode(oldPackage.getCode());
					expressCommonVO.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
					// Renewal failures are printed and swallowed, so the trace and message update
					// still happen.
					try {
						if (oldPackage.getCrossBorderFlag() != null && oldPackage.getCrossBorderFlag() > 0) {
							expressCommonVO.setCrossBorder(true);
						}
						expressCommonVO.setOptOrigin(1);
						opExpressConfigService.renewExpressConfigAndBusinessRelation(expressCommonVO);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (opEBondenMessage.getNotiType().equals("20") && opEBondenMessage.getNotiStatus().intValue() == 2) {
					opHaitaoDeclarationTrace.setStatus(4);
					// crossBorderFlag 5 takes the stock-out path, and any other value records
					// clearance on the package and bonded row. The comparison unboxes the flag.
					if (oldPackage.getCrossBorderFlag() == 5) {
						// The whole flag-5 path is inside one catch that only logs. A failed
						// stock-out, SMS or status change therefore skips the later steps but does
						// not roll back the trace and message update written afterwards.
						try {
							LOGGER.info("E码头订单 准备出库扣减库存 MerchOrderSn[{}]", opEBondenMessage.getMerchOrderSn());
							// Points, pickup SMS, ALREADY_RECEIVE with sales order status 12, the
							// signed trace and the promotion run only when stock-out reports
							// success.
							if (haiTaoOutBound(opEBondenMessage.getMerchOrderSn())) {
								//加积分
								OpSoPackage opPackage = opSalesOrderInnerService.findSoPackageByPackageCode(opEBondenMessage.getMerchOrderSn());
								if (opPackage != null) {
									opSalesOrderInnerService.addPointBySO(opPackage);
								}
								//短信通知用户取货
								sendMessage(oldPackage);
								//修改包裹状态
								updateStatusByPckage(oldPackage);
								//插入物流轨迹
								insertExpressTrace(opEBondenMessage,null);
								opSendPromotionService.sendPromotionService(oldPackage.getSalesOrderId());
							}
						} catch (Exception e) {
							e.printStackTrace();
							LOGGER.error("E码头订单：{},店提订单出库失败:", opEBondenMessage.getMerchOrderSn(), e.getMessage());
						}
					} else {
						OpSoPackage updateSoPackage = new OpSoPackage();
						updateSoPackage.setId(oldPackage.getId());
						// For other flags the package gets the CUSTOMSCLEARANCE code; zero
						// affected rows aborts with OP0004.
						updateSoPackage.setGaojetOrderStatus(HaiTaoPckageDeclarationStatusEnum.CUSTOMSCLEARANCE.getCode());
						boolean result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
						if (!result) {
							throw new OperationException("OP0004", "更新包裹失败,code:" + updateSoPackage.getCode());
						}
						//更新保税仓包裹信息
						OpEBondenPackage opEBondenPackage = new OpEBondenPackage();
						opEBondenPackage.setPackageId(oldPackage.getId().intValue());
						opEBondenPackage.setCusStateus(OpHaiTaoPackageStatuseConstant.CusStateus.PASSED);
						// The bonded row is upserted as PASSED, and a false result aborts the
						// message.
						result = insertOrUpdateOpEBondenPackage(opEBondenPackage);
						if (!result) {
							throw new OperationException("OP0004", "新增海淘包裹清关状态失败, packageId:" + oldPackage.getId());
						}
						// After clearance, this package's messages whose status is neither 2 nor 3
						// are marked operatStatus 1.
						List<Integer> statusList = new ArrayList<Integer>();
						statusList.add(2);
						statusList.add(3);
						//将同一包裹其他状态的消息标记为已处理
						List<OpEBondenMessage> opEBondenMessageList = opEBondenMessageMapper.findEBondedSalesOrderByNotInStatus(statusList,opEBondenMessage.getMerchOrderSn());
						for(OpEBondenMessage entity : opEBondenMessageList){
							OpEBondenMessage updateEBondedMessage = new OpEBondenMessage();
							updateEBondedMessage.setId(entity.getId());
							updateEBondedMessage.setOperatStatus(1);
							opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBondedMessage);
						}
					}
				} else if (opEBondenMessage.getNotiType().equals("20") && opEBondenMessage.getNotiStatus().intValue() == 3) {
					opHaitaoDeclarationTrace.setStatus(5);
					// The refund SMS goes only to flag-5 packages, and its failure is logged and
					// ignored.
					if (oldPackage.getCrossBorderFlag() == 5) {
						try {
							sendFailMessage(oldPackage);
						} catch (Exception e) {
							e.printStackTrace();
							LOGGER.warn("e码头订单清关不通过发送短信失败" ,e.getMessage());
						}
					}
				}
				// Inserted after the status branches, so the stored trace carries the status they
				// decided.
				opHaitaoDeclarationTraceService.insertOpHaitaoDeclarationTrace(opHaitaoDeclarationTrace);
				//修改消息处理状态
				OpEBondenMessage updateEBonded = new OpEBondenMessage();
				updateEBonded.setId(opEBondenMessage.getId());
				updateEBonded.setOperatStatus(1);
				opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBonded);
			}
			//海淘第三方出库
			if (opEBondenMessage.getCusStatus() == 3 && opEBondenMessage.getNotiType().equals("40")) {
				// Only notiStatus 2 does anything for a cusStatus 3, notiType "40" message; other
				// notiStatus values leave the message unprocessed.
				if (opEBondenMessage.getNotiStatus().intValue() == 2) {
					String allotCode = "";
					// Flag 2 creates an allot record and its out command, and the returned code is
					// later stored as the bonded row's reference code; an exception here rolls
					// back the message. Flag 3 stocks out and adds points, with errors only
					// logged.
					if (oldPackage.getCrossBorderFlag() == 2) {
						allotCode = getAllotCode(oldPackage);
					} else if (oldPackage.getCrossBorderFlag() == 3) {
						try {
							//加积分
							if (haiTaoOutBound(opEBondenMessage.getMerchOrderSn())) {
								OpSoPackage opPackage = opSalesOrderInnerService.findSoPackageByPackageCode(opEBondenMessage.getMerchOrderSn());
								if (opPackage != null) {
									opSalesOrderInnerService.addPointBySO(opPackage);
								}
							}
						} catch (Exception e) {
							LOGGER.error("E码头订单：{},加积分失败:", opEBondenMessage.getMerchOrderSn(), e);
						}
					}
					OpSoPackage updateSoPackage = new OpSoPackage();
					updateSoPackage.setId(oldPackage.getId());
					// SZEMTDT and OTHER become ALREADY_RECEIVE, and SZEMTZY becomes
					// WAITING_RECEIVE. Any other type keeps its status because the update below is
					// skipped when no status was set.
					if (HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(oldPackage.getCrossBorderFlag()) || HaiTaoPackageTypeEnum.OTHER.getCode().equals(oldPackage.getCrossBorderFlag())) {
						//包裹状态改为已收货
						updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					} else if (HaiTaoPackageTypeEnum.SZEMTZY.getCode().equals(oldPackage.getCrossBorderFlag())) {
						//包裹状态改为待收货
						updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
					}
					LOGGER.info("e码头订单出货 waitUpdateSoPackage[{}]", updateSoPackage);
					if (EmptyUtil.isNotEmpty(updateSoPackage.getPackageStatus())) {
						boolean result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
						if (!result) {
							throw new OperationException("OP0004", "更新包裹失败,code:" + updateSoPackage.getCode());
						}
					}
					//更新或新增保税仓包裹信息
					OpEBondenPackage opEBondenPackage = opEBondenPackageMapper.selectByPackageId(oldPackage.getId().intValue());
					if (EmptyUtil.isNotEmpty(opEBondenPackage)) {
						opEBondenPackage.setCusStateus(3);
						opEBondenPackage.setRecStateus(1);
						if (oldPackage.getCrossBorderFlag() == 2) {
							opEBondenPackage.setReferenceCode(allotCode);
						}
						opEBondenPackageMapper.updateByPrimaryKeySelective(opEBondenPackage);
					} else {
						OpEBondenPackage finalopEBondenPackage = new OpEBondenPackage();
						finalopEBondenPackage.setPackageId(oldPackage.getId().intValue());
						finalopEBondenPackage.setCusStateus(3);
						finalopEBondenPackage.setRecStateus(1);
						if (oldPackage.getCrossBorderFlag() == 2) {
							finalopEBondenPackage.setReferenceCode(allotCode);
						}
						opEBondenPackageMapper.insert(finalopEBondenPackage);
					}
					OpEBondenMessage updateEBonded = new OpEBondenMessage();
					updateEBonded.setId(opEBondenMessage.getId());
					updateEBonded.setOperatStatus(1);
					// The other messages of the package with a status other than 3 are closed, and
					// the outbound log is written, only when this message's own update changed a
					// row.
					boolean result = opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBonded) != 0;
					if (result) {
						List<OpEBondenMessage> opEBondenMessageList = opEBondenMessageMapper.findEBondedSalesOrderByNotStatus(3,opEBondenMessage.getMerchOrderSn());
						if(CollectionUtils.isNotEmpty(opEBondenMessageList)){
							for(OpEBondenMessage entity : opEBondenMessageList){
								OpEBondenMessage updateEBondedMessage = new OpEBondenMessage();
								updateEBondedMessage.setId(entity.getId());
								updateEBondedMessage.setOperatStatus(1);
								opEBondenMessageMapper.updateByPrimaryKeySelective(updateEBondedMessage);
							}
						}
						// Logged under operator id 1 through logHaitaoMessageProcess, whose insert
						// failures are ignored.
						logHaitaoMessageProcess(oldPackage.getId(), "e码头系统消息通知出货成功", 1L);
					}
				}
			}
		}
	}

	/**
	 * 创建调拨单并完成出库指令
	 *
	 * @param opSoackage
	 * @return 调拨单号
	 * @throws Exception
	 */
	public String getAllotCode(OpSoPackage opSoackage) throws Exception {
		// Builds an allot-out record from the fixed source warehouse codes to the package's
		// physical and dispatch warehouses. It uses allot type 1, is dated now, and has one line
		// per entry in the sales order VO's SKU list with code and quantity.
		// createAllotRcdAndFinishCommand receives TYPE_ALLOT_OUT and false and returns the allot
		// code; exceptions propagate to proMessage.
		OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOById(opSoackage.getSalesOrderId(), true);
		//构造转仓出库单
		WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
		whAllotRcd.setSourceWarehouseCode("WH000323110323");
		whAllotRcd.setSourcePhysicalWarehouseCode("WH02840060");
		whAllotRcd.setTargetPhysicalWarehouseCode(opSoackage.getPhysicalWarehouseCode());
		whAllotRcd.setTargetWarehouseCode(opSoackage.getDispatchWarehouseCode());
		whAllotRcd.setAllotType(1);
		whAllotRcd.setEstimatedAllocationDate(new Date());
		List<WhAllotRcdSku> whAllotRcdSkuList = Lists.newArrayList();
		for (OpSoPackageSkuVO opSoPackageSkuVO : opSalesOrderVO.getSkuList()) {
			WhAllotRcdSku allotRcdSku = new WhAllotRcdSku();
			allotRcdSku.setSkuCode(opSoPackageSkuVO.getSkuCode());
			allotRcdSku.setQuantity(opSoPackageSkuVO.getQuantity());
			whAllotRcdSkuList.add(allotRcdSku);
		}
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		String allotCode = sWhAllotService.createAllotRcdAndFinishCommand(whAllotRcd, WhCommandVO.TYPE_ALLOT_OUT, false);
		return allotCode;
	}

	/**
	 * Resolves the packages for the code with getPackageCodeByOrderCodeNew and walks them in
	 * order. The first package whose dispatch bill has a warehouse command decides the result, and
	 * later packages are not visited. Returns false for a null list, when no package has a
	 * command, or when a command SKU lacks a planned quantity.
	 */
	private boolean haiTaoOutBound(String packCode) throws Exception {

		List<Map<String, Object>> packList = opHaiTaoOrderService.getPackageCodeByOrderCodeNew(packCode);

		if (packList != null) {
			for (Map<String, Object> pack : packList) {
				String packageCode = pack.get("packageCode").toString();
				//寻找调拨单对应的指令, 再进行出库
				OpDispatchBillVO opDispatchBill = opDispatchBillService.findOpDispatchBillVOByPackageCode(packageCode);
				WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(opDispatchBill.getCode());
				// A package with no command is skipped, and the loop tries the next package.
				if (whCommand == null) {
					continue;
				} else {
					//获取计划数
					OpCommandVO scmCommandVO = new OpCommandVO();
					BeanUtils.copyProperties(whCommand, scmCommandVO);
					List<OpCommandSkuVO> scmCommandSkuVOList = new ArrayList<>();
					for (WhCommandSkuVO whCommandSku : whCommand.getWhCommandSkuList()) {
						OpCommandSkuVO scmCommandSkuVO = new OpCommandSkuVO();
						BeanUtils.copyProperties(whCommandSku, scmCommandSkuVO);
						scmCommandSkuVOList.add(scmCommandSkuVO);
					}
					scmCommandVO.setOpCommandSkuVOList(scmCommandSkuVOList);

					//查询SKU信息
					List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes(scmCommandVO.getOpCommandSkuVOList().stream().map(OpCommandSkuVO::getSkuCode).collect(Collectors.toList()));
					Map<String, PcsSkuVO> skuMap = new HashMap<>();
					for (PcsSkuVO pcsSkuVO : pcsSkuVOList) {
						String _skuCode = pcsSkuVO.getCode();
						if (skuMap.get(_skuCode) == null) {
							skuMap.put(_skuCode, pcsSkuVO);
						}
					}
					for (OpCommandSkuVO scmCommandSkuVO : scmCommandVO.getOpCommandSkuVOList()) {
						PcsSkuVO _sku = skuMap.get(scmCommandSkuVO.getSkuCode());
						if (_sku != null) {
							scmCommandSkuVO.setSkuName(_sku.getNameCn());
						}
					}
					//对应包裹sku的数量
					Map<String, Integer> commandSkuMap = new HashMap<>();
					for (OpCommandSkuVO scmCommandSkuVO : scmCommandVO.getOpCommandSkuVOList()) {
						commandSkuMap.put(scmCommandSkuVO.getCode(), scmCommandSkuVO.getPlanedQuantity());
					}

					// Each command line takes its planned quantity with zero damage, and a missing
					// planned quantity aborts with false. For example, lines planned 3 and null
					// set the first to 3 and then return false before any stock-out.
					for (WhCommandSkuVO whCommandSku : whCommand.getWhCommandSkuList()) {
						String commandSkuCode = whCommandSku.getCode();
						Integer qtt = commandSkuMap.get(commandSkuCode);
						if (qtt == null) {
							LOGGER.info("【海淘单出口失败，计划数为零】");
							return false;
						}
						whCommandSku.setQuantity(qtt);
						whCommandSku.setDamagedQuantity(0);
					}

					// The stock-out result for this package is the method's result.
					return opSalesOrderInnerService.stockOutByPackageCode(packageCode);
				}
			}
		}
		return false;
	}

	/**
	 * 生成操作日志
	 *
	 * @param packageId
	 * @param optDesc
	 * @param operatorId
	 * @return
	 */
	private boolean logHaitaoMessageProcess(Long packageId, String optDesc, Long operatorId) {
		// Writes an OpSoPackage operation record of type 2 under the fixed system-administrator
		// name. Insert failures are swallowed and the method returns true regardless.
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName("系统管理员");
		commEntityOpRcd.setOperationType(2);
		commEntityOpRcd.setOperationDesc(optDesc);
		commEntityOpRcd.setEntityName("OpSoPackage");
		commEntityOpRcd.setEntityId(packageId.toString());
		try {
			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
		} catch (Exception e) {
		}
		return true;
	}
	/**
	 * 插入物流轨迹
	 *
	 * @param opEBondenMessage
	 */
	private void insertExpressTrace(OpEBondenMessage opEBondenMessage,OpSoPackageDeliveryInfo packageDeliveryInfo) {
		// Builds a trace with the message's waybill, the current time as both date text and submit
		// time, and fixed signed scan text. The express type is set only when delivery info is
		// passed.
		OpExpressTrace record = new OpExpressTrace();
		record.setExpressNo(opEBondenMessage.getLogisticsNo());
		record.setDateTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		record.setSubmitTime(new Date());
		record.setScan("已签收");
		if (packageDeliveryInfo != null){
			record.setExpressType(packageDeliveryInfo.getExpressType());
		}
		opExpressTraceService.insertIntoOpExpressTrace(record);
	}

	/**
	 * Variant in which the caller supplies the date text and scan text; the express type is set
	 * only when non-null.
	 */
	private void insertExpressTrace(OpEBondenMessage opEBondenMessage,Integer expressType,String dateTime,String scan) {
		OpExpressTrace record = new OpExpressTrace();
		record.setExpressNo(opEBondenMessage.getLogisticsNo());
		record.setDateTime(dateTime);
		record.setSubmitTime(Calendar.getInstance().getTime());
		record.setScan(scan);
		if (expressType != null){
			record.setExpressType(expressType);
		}
		opExpressTraceService.insertIntoOpExpressTrace(record);
	}
	/**
	 * 更新包裹为已收货, 并更新主单状态
	 * 
	 * @param oldPackage
	 */
	private void updateStatusByPckage(OpSoPackage oldPackage) {
		// 更新包裹状态
		OpSoPackage updateSoPackage = new OpSoPackage();
		// Sets the package to ALREADY_RECEIVE and its sales order to status 12 with selective
		// updates; affected-row counts are not checked.
		updateSoPackage.setId(oldPackage.getId());
		updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
		opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage);
		// 更新主单状态
		OpSalesOrder updateSo = new OpSalesOrder();
		updateSo.setId(oldPackage.getSalesOrderId());
		updateSo.setSalesOrderStatus(12);
		opSalesOrderMapper.updateByPrimaryKeySelective(updateSo);
	}
	/**
	 * 短信通知用户海关已放行, 到门店取货
	 *
	 * @param oldPackage
	 */
	private void sendMessage(OpSoPackage oldPackage) {
		// The SMS text is built from the channel name and the sales order code and sent as one
		// marketing SMS to the member's mobile. Lookup failures propagate to the caller.
		OpSalesOrder opSalesOrder = opSalesOrderInnerService.findSalesOrderById(oldPackage.getSalesOrderId());
		OpChannelVO opChannelVO = mcOpChannelService.findByCode(opSalesOrder.getChannelCode());
		MemberVO memberVO = memberQueryService.getByCode(opSalesOrder.getMemberCode());
		String mobile = memberVO.getMobile();
		StringBuffer content = new StringBuffer();
		content.append("您在");
		content.append(opChannelVO.getName());
		content.append("店的海淘订单");
		content.append(opSalesOrder.getCode());
		content.append(",海关已放行,请及时到门店取货.");
		MsgSingleVo msgSingleVo = new MsgSingleVo();
		msgSingleVo.setMsgTo(mobile);
		msgSingleVo.setContent(content.toString());
		msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
		msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
		msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
	}

	/**
	 * 短信通知用户海关退单
	 *
	 * @param oldPackage
	 */
	private void sendFailMessage(OpSoPackage oldPackage) {
		// Same lookups and send as sendMessage, with the customs-refund text. Each caller wraps
		// this call, so a failure is only logged.
		OpSalesOrder opSalesOrder = opSalesOrderInnerService.findSalesOrderById(oldPackage.getSalesOrderId());
		OpChannelVO opChannelVO = mcOpChannelService.findByCode(opSalesOrder.getChannelCode());
		MemberVO memberVO = memberQueryService.getByCode(opSalesOrder.getMemberCode());
		String mobile = memberVO.getMobile();
		StringBuffer content = new StringBuffer();
		content.append("您在");
		content.append(opChannelVO.getName());
		content.append("店的海淘订单");
		content.append(opSalesOrder.getCode());
		content.append(",被海关退单不能正常发货,如有疑问请至店铺联系店员.");
		MsgSingleVo msgSingleVo = new MsgSingleVo();
		msgSingleVo.setMsgTo(mobile);
		msgSingleVo.setContent(content.toString());
		msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
		msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
		msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
	}
}
