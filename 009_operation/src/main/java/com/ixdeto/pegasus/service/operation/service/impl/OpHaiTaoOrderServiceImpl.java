/*
 * Implements the cross-border (haitao) order service: it reads packages for declaration, builds
 * agency orders for two outside channels, posts them signed, and records the outcome.
 * buildWaitPushHaitaoAgencyOrders selects the packages. pushWsAgency (SHWS, BJWS) or
 * pushEWharfAgency (SZEMTZY, SZEMTDT) batch-load every lookup and build one payload per package.
 * doPushWsAgency or doPushEWharfAgency then sign and post it, and pass the package status, bonded
 * warehouse record and trace to haitaoPackageProcessAfterPush in one call. In fetch mode a single
 * package's payload is returned instead, and pushAgencyOrderForHaitao(messageVO) later posts that
 * text without recording anything. Inbound status messages are stored with key-based
 * deduplication, and stored ws result messages are later consumed by autoProcessViaOrderMessage.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.NameFilter;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.MD5Util;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCustomsRecordInfoService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuBarcodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsRecordInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageTrackInfoCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaitaoCustomsDeclarationTraceCond;
import com.ixdeto.pegasus.service.operation.cond.OpWsPackageResultMsgCond;
import com.ixdeto.pegasus.service.operation.constant.CommConstants;
import com.ixdeto.pegasus.service.operation.constant.OpCommConstants;
import com.ixdeto.pegasus.service.operation.constant.OpHaiTaoCommonConstant;
import com.ixdeto.pegasus.service.operation.constant.OpHaiTaoPackageStatuseConstant;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpHaitaoCustomsDeclarationTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpOrderSmsLogMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageResultMsgMapper;
import com.ixdeto.pegasus.service.operation.dao.TaxfreeSkuInventoryMapper;
import com.ixdeto.pegasus.service.operation.ebay.util.HttpUtilEbay;
import com.ixdeto.pegasus.service.operation.ebay.util.MD5Sign;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementOrderItemVO;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementOrderVO;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoBondedWarehouseStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoCustomsDeclarationTraceOptTypeDetailEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoCustomsDeclarationTraceOptTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoEWharfCusStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPackageTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPckageDeclarationStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoViaCusStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.PackagePushStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.ViaMessageRtnCodeEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrder;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrderGood;
import com.ixdeto.pegasus.service.operation.model.HaiTaoImage;
import com.ixdeto.pegasus.service.operation.model.HaiTaoOrderSortVO;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTraceExample;
import com.ixdeto.pegasus.service.operation.model.OpOrderSmsLog;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsg;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsgExample;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpExpressTraceService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageEportCustomsRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.util.XMLReader;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoDeclarationPrice;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoPackageTrackVO;
import com.ixdeto.pegasus.service.operation.vo.OpHtOrderUnusualEmailVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.ThirdPackageReceiptCondVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;
import com.ixdeto.pegasus.service.operation.vo.eBondedOrderCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.via.ViaMessageResponse;
import com.ixdeto.pegasus.service.operation.vo.via.ViaMessageResponseDetail;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Consignee;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Goods;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Order;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Orders;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Packages;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Shipper;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageDetailVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaTraceStatusMessageVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.WeiShengSupplementOrderVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opHaiTaoOrderService")
public class OpHaiTaoOrderServiceImpl implements OpHaiTaoOrderService {

	private static final Logger logger = LoggerFactory.getLogger(OpHaiTaoOrderServiceImpl.class);
	
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpSoPackageService opSoPackageService;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpOrderSmsLogMapper opOrderSmsLogMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	
	@Autowired
	private MsgSendService  msgSendService;

	@Autowired
	private OpSoPackageReceiptMapper opSoPackageReceiptMapper;
	
	@Autowired
	private OpHaitaoCustomsDeclarationTraceMapper opHaitaoCustomsDeclarationTraceMapper;
	
	@Autowired
	private OpEBondenMessageMapper opEBondenMessageMapper;
	
	@Autowired
	private OpEBondedOrderService eBondedOrderService;

	@Autowired
	private OpWsPackageResultMsgMapper opWsPackageResultMsgMapper;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private McPcsSkuService mcPcsSkuService;

	@Autowired
	private OpExpressTraceService opExpressTraceService;

	@Autowired
	private McPcsSkuCustomsRecordInfoService mcPcsSkuCustomsRecordInfoService;

	@Autowired
	private OpSoPackageEportCustomsRcdService opSoPackageEportCustomsRcdService;

	@Autowired
	private TaxfreeSkuInventoryMapper taxfreeSkuInventoryMapper;
	@Autowired
	private EmailSendService emailSendService;
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;

	@Autowired
	private OpExpressConfigService opExpressConfigService;

	@Autowired
	private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;

	/**
	 * Executor to which recordOpHaitaoCustomsDeclarationTrace hands the trace insert instead of
	 * running it inline in the caller.
	 */
	@Autowired
	private TaskExecutor taskScheduler;

	/**
	 * Base URL for the SZEMTZY and SZEMTDT agency push; the sub path "bds/order" or
	 * "shop/bdd/cb/order" is appended with no separator, so the value must already end where that
	 * path can follow.
	 */
	@Value("${ebay.reqUrl}")
	public String ebayRequestUrl;

	/**
	 * Copied into every e-wharf order VO as shopId.
	 */
	@Value("${ebay.shopCode}")
	public String ebayShopCode;

	/**
	 * Sent twice per e-wharf request: as merchId in the signed outer map and as merchId inside the
	 * order VO itself.
	 */
	@Value("${ebay.commercialTenantCode}")
	public String ebayCommercialTenantCode;

	@Value("${ebay.platFormCode}")
	public String ebayPlatFormCode;

	/**
	 * Key given to MD5Sign.sign over the outer request map; a different key changes every e-wharf
	 * signature.
	 */
	@Value("${ebay.secretKey}")
	public String ebaySecretKey;

	/**
	 * Base of the ws push URL; "r=order/generateorders" is appended directly, so the configured
	 * value must already carry whatever separator comes before that query part.
	 */
	@Value("${weiSheng.reqUrl}")
	public String wsRequestUrl;

	/**
	 * wsAppname and wsAppId are written into every ws request body as appname and appid, the two
	 * keys the NameFilter leaves in lower case.
	 */
	@Value("${weiSheng.appname}")
	public String wsAppname;

	@Value("${weiSheng.appId}")
	public String wsAppId;

	/**
	 * Set as platformCode on every ws order built by buildWsPushAgencyOrder.
	 */
	@Value("${weiSheng.platFormCode}")
	public String wsPlatFormCode;

	/**
	 * Key for MD5Util.sign over the renamed JSON, used the same way in pushAgencyOrderForWs and
	 * doPushWsAgency.
	 */
	@Value("${weiSheng.secretKey}")
	public String wsSecretKey;

	
	/**
	 * Selects orders in a window from 21:00:00 yesterday to 21:00:00 today. The date is moved back
	 * one day, formatted, reparsed with the date-only pattern, and then pinned to 21:00:00 with
	 * the Date setters, which use the default time zone. Called at 10:00 on the 5th, the window is
	 * the 4th 21:00 to the 5th 21:00. Called at 22:00, the end already lies one hour in the past.
	 */
	@Override
	public List<CrossBorderOrder> getHaiTaoOrder() {
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(date);
		Date startTime = DateUtil.parse(dateString, "yyyy-MM-dd");
		startTime.setHours(21);
		startTime.setMinutes(0);
		startTime.setSeconds(0);
		
		Date endTime = DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
		endTime.setHours(21);
		endTime.setMinutes(0);
		endTime.setSeconds(0);
		
		return opSalesOrderMapper.getHaiTaoOrder(startTime, endTime);
	}

	/**
	 * Forces three filters onto the caller's condition object before the query: cross border flag
	 * 1, sales order status not 0, and SKU not "311161631". The passed object is changed, so
	 * reusing it later keeps these values.
	 */
	@Override
	public List<CrossBorderOrder> getCrossBorderByCondition(OpCrossBorderCondVO queryCondtion) {
		queryCondtion.setCrossBorderFlag(1);
		queryCondtion.setNotEqualSalesOrderStatus(0);
		queryCondtion.setNotEqualSku("311161631");
		return opSalesOrderMapper.getNewCrossBorderByCondition(queryCondtion);
	}

	/**
	 * Applies the same three filters and the same mapper query as getCrossBorderByCondition, and
	 * overwrites those fields on the passed condition in the same way.
	 */
	@Override
	public List<CrossBorderOrder> getCrossBorderByConditionGj(OpCrossBorderCondVO queryCondtion) {
		queryCondtion.setCrossBorderFlag(1);
		queryCondtion.setNotEqualSalesOrderStatus(0);
		queryCondtion.setNotEqualSku("311161631");
		return opSalesOrderMapper.getNewCrossBorderByCondition(queryCondtion);
	}

	/**
	 * Counts first and returns null, not an empty page, when the count is null or zero, so callers
	 * must check for null. Otherwise the page carries the total and the rows from the list query,
	 * which receives the same condition object.
	 */
	@Override
	public Pagination<eBondedSalesOrderVO> queryBondedSalesOrderList(
			eBondedOrderCondVO condVO) {
		Pagination<eBondedSalesOrderVO> page = new Pagination<>(condVO.getCurrpage(), condVO.getPagenum());
		int count = opSalesOrderMapper.countBondedSalesOrderList(condVO);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count))
			return null;
		
		List<eBondedSalesOrderVO> list = opSalesOrderMapper.queryBondedSalesOrderList(condVO);
		page.setResultList(list);
		return page;
	}

	/**
	 * Follows the same count-then-list pattern as queryBondedSalesOrderList, including returning
	 * null when nothing matches.
	 */
	@Override
	public Pagination<CrossBorderOrder> getThirdPackageReceiptByCondVO(ThirdPackageReceiptCondVO condVO) {
		Pagination<CrossBorderOrder> page = new Pagination<>(condVO.getCurrpage(), condVO.getPagenum());
		int count = opSalesOrderMapper.countThirdPackageReceiptList(condVO);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count))
			return null;
		
		List<CrossBorderOrder> list = opSalesOrderMapper.getThirdPackageReceiptByCondVO(condVO);
		page.setResultList(list);
		return page;
	}

	@Override
	public List<CrossBorderOrder> getNewCrossBorderByCondition(OpCrossBorderCondVO queryCondtion) {
		return opSalesOrderMapper.getNewCrossBorderByCondition(queryCondtion);
	}

	@Override
	public List<CrossBorderOrder> getViaOrderByCondition(OpCrossBorderCondVO queryCondtiom) {
		return opSalesOrderMapper.getViaOrderByCondition(queryCondtiom);
	}

	/**
	 * Reads through the trace mapper rather than the order mapper; which packages count as waiting
	 * for a payment push is decided inside that query.
	 */
	@Override
	public List<CrossBorderOrder> listWaitPushPaymentOrders(OpCrossBorderCondVO borderCondVO) {
		return opHaitaoCustomsDeclarationTraceMapper.listWaitPushPaymentHaitaoOrders(borderCondVO);
	}

	@Override
	public List<String> listWaitPushEWharfCustomsPackageCode() {
		return opHaitaoCustomsDeclarationTraceMapper.listWaitPushEWharfCustomsPackageCode();
	}

	/**
	 * buildWaitPushHaitaoAgencyOrders is the caller shown here, and it fills the condition itself
	 * before delegating to the trace mapper.
	 */
	@Override
	public List<CrossBorderOrder> listWaitPushAgencyOrders(OpCrossBorderCondVO cond) {
		return opHaitaoCustomsDeclarationTraceMapper.listWaitPushAgencyOrders(cond);
	}

	/**
	 * Builds the agency push request of one package without sending it.
	 * @param messageVO package code, cross border flag and optional replacement values
	 * @return the request parameters, or an empty string
	 * @throws Exception
	 */
	@Override
	public String buildPushAgencyParamForHaitao(OpHaiTaoCreateMessageVO messageVO) throws Exception {
		// The channel is chosen from messageVO's cross border flag, not from the flag of the
		// loaded package, and only the first loaded row is passed with the fetch option, so the
		// builder returns the payload instead of posting it. A flag other than the four handled
		// ones, or no matching package, leaves the empty string.
		List<CrossBorderOrder> crossBorderOrders = buildWaitPushHaitaoAgencyOrders(messageVO.getPackageCode());
		String pushParam = "";
		if (CollectionUtils.isNotEmpty(crossBorderOrders)) {
			List<PostResultVO> postResultVOs = new ArrayList<>();
			if (HaiTaoPackageTypeEnum.SHWS.getCode().equals(messageVO.getCrossBorderFlag()) ||
				HaiTaoPackageTypeEnum.BJWS.getCode().equals(messageVO.getCrossBorderFlag())) {
				pushParam = this.pushWsAgency(messageVO.getOperatorId(), postResultVOs, Collections.singletonList(crossBorderOrders.get(0)), "fetch_wait_push_param", messageVO);
			} else if (HaiTaoPackageTypeEnum.SZEMTZY.getCode().equals(messageVO.getCrossBorderFlag()) ||
				HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(messageVO.getCrossBorderFlag())) {
				pushParam = this.pushEWharfAgency(messageVO.getOperatorId(), postResultVOs, Collections.singletonList(crossBorderOrders.get(0)), "fetch_wait_push_param",messageVO);
			}
			// When the e-wharf builder finds no district, pushParam stays empty and postResultVOs
			// holds the reason. Missing consignee fields throw instead and never reach this log
			// line.
			logger.info("buildPushAgencyParamForHaitao: pushParam[{}], postResultVOs[{}]", pushParam, JSON.toJSONString(postResultVOs));
		}
		return pushParam;
	}

	/**
	 * Consumes ws result messages stored by saveMessageByWsPushed that are normal and unprocessed,
	 * optionally for one express number, oldest first. All their packages are loaded in one call
	 * and keyed by code, keeping the first on duplicate codes. Every message ends up processed, so
	 * none is picked twice; a failure only adds the unusual flag and an error text. Messages with
	 * a non-normal code add nothing to the returned list.
	 */
	@Override
	public List<String> autoProcessViaOrderMessage(String expressNo){
		OpWsPackageResultMsgCond cond = new OpWsPackageResultMsgCond();
		cond.setUnusual(OpHaiTaoCommonConstant.Unusual.NORMAL);
		cond.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.UNPROCESSED);
		if (EmptyUtil.isNotEmpty(expressNo)) {
			cond.setExpressno(expressNo);
		}
		cond.setOrderBy("CREATETIME ASC");
		OpWsPackageResultMsg resultMsg;
		OpSoPackage opSoPackage;
		OpSoPackageDeliveryInfo soPackageDeliveryInfo;
		List<OpWsPackageResultMsg> resultMsgs = listOpWsPackageResultMsgByCond(cond);
		List<String> processResult = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(resultMsgs)) {
			List<OpSoPackage> soPackages = opSalesOrderInnerService.listOpSoPackageByCodes(resultMsgs.stream().map(OpWsPackageResultMsg::getOrderno).collect(Collectors.toList()));
			Map<String, OpSoPackage> soPackageMap = soPackages.stream().collect(Collectors.toMap(OpSoPackage::getCode, (v) -> v, (v1, v2) -> v1));
			for (OpWsPackageResultMsg msg : resultMsgs) {
				resultMsg = msg;
				OpWsPackageResultMsg waitUpdateMsg = new OpWsPackageResultMsg();
				waitUpdateMsg.setId(resultMsg.getId());
				try {
					opSoPackage = soPackageMap.get(resultMsg.getOrderno());
					// Only a normal result code rewrites delivery info and marks both push
					// statuses successful; any other code marks both failed when the package is
					// known, and does nothing else.
					if (ViaMessageRtnCodeEnum.NORMAL_RESULT.getCode().equals(resultMsg.getCode())) {
						soPackageDeliveryInfo = buildOpSoPackageDeliveryInfoByWsOrderMsg(resultMsg);
						// A missing package is raised as an exception so that the catch block
						// records it on the message instead of stopping the loop.
						if (EmptyUtil.isEmpty(opSoPackage)) {
							throw new OperationException("OP0004", String.format("包裹信息不存在 Orderno[%s]", resultMsg.getOrderno()));
						}
						opSalesOrderInnerService.modifyDeliveryInfo(opSoPackage, soPackageDeliveryInfo);
						// The express relation is renewed only when both carrier type and waybill
						// are known, so a message without assbillno skips it. Origin 3 and the
						// cross-border flag are passed on as they stand.
						if (EmptyUtil.isNotEmpty(soPackageDeliveryInfo.getExpressType()) && EmptyUtil.isNotEmpty(soPackageDeliveryInfo.getDeliveryCode())) {
							OpExpressCommonVO expressCommonVO = new OpExpressCommonVO();
							expressCommonVO.setExpressCode(soPackageDeliveryInfo.getDeliveryCode());
							expressCommonVO.setExpressType(soPackageDeliveryInfo.getExpressType());
							expressCommonVO.setRefCode(opSoPackage.getCode());
							expressCommonVO.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
							if (opSoPackage.getCrossBorderFlag()!=null && opSoPackage.getCrossBorderFlag() > 0) {
								expressCommonVO.setCrossBorder(true);
							}
							expressCommonVO.setOptOrigin(3);
							opExpressConfigService.renewExpressConfigAndBusinessRelation(expressCommonVO);
						}
						// Throws when no row changes. There is no transaction around the loop, so
						// delivery info written just before stays written while the message is
						// flagged unusual.
						this.updatePackagePushStatus(opSoPackage, PackagePushStatusEnum.PUSH_SUCCESS.getCode(), PackagePushStatusEnum.PUSH_SUCCESS.getCode());
						processResult.add(resultMsg.getOrderno() + "\u6b63\u5e38\u5904\u7406");
					} else {
						if (opSoPackage != null) {
							this.updatePackagePushStatus(opSoPackage, PackagePushStatusEnum.PUSH_FAILED.getCode(), PackagePushStatusEnum.PUSH_FAILED.getCode());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// An exception stops only the current message; the loop goes on with the next
					// one.
					waitUpdateMsg.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
					if (EmptyUtil.isNotEmpty(resultMsg.getMessage())) {
						// The provider's own message is kept and the system error text appended
						// after it, so both survive in one column.
						waitUpdateMsg.setMessage(resultMsg.getMessage() + ",\u7cfb\u7edf\u5904\u7406\u5f02\u5e38:" + e.getMessage());
					} else {
						waitUpdateMsg.setMessage("\u7cfb\u7edf\u5904\u7406\u5f02\u5e38:" + e.getMessage());
					}
					processResult.add(resultMsg.getOrderno() + "\u5f02\u5e38\u5904\u7406");
				}
				// Set outside the try so both outcomes mark the message processed; only the fields
				// set on waitUpdateMsg are written back by the selective update.
				waitUpdateMsg.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
				opWsPackageResultMsgMapper.updateByPrimaryKeySelective(waitUpdateMsg);
			}
		}
		return processResult;
	}

	/**
	 * Writes the same value pair into the agency and customs push status columns by package id and
	 * throws OperationException when zero rows change, which autoProcessViaOrderMessage catches
	 * per message.
	 */
	private void updatePackagePushStatus(OpSoPackage opSoPackage, Integer pushGaojetStatus, Integer pushCustomStatus){
		OpSoPackage updateSoPackage = new OpSoPackage();
		updateSoPackage.setId(opSoPackage.getId());
		updateSoPackage.setPushGaojetStatus(pushGaojetStatus);
		updateSoPackage.setPushCustomStateus(pushCustomStatus);
		boolean result = opSalesOrderInnerService.updateHtPackageStatus(updateSoPackage)!=0;
		if (!result) {
			throw new OperationException("OP0004", "\u66f4\u65b0\u5305\u88f9\u5931\u8d25,code:" + updateSoPackage.getCode());
		}
	}

	/**
	 * Maps the provider express code to a local express type: SF to SF_LAND, YTO and STO to their
	 * namesakes, ZTO and HY-ZT both to ZT, anything else to SELF. A null expresscode makes the
	 * String switch throw NullPointerException, which autoProcessViaOrderMessage catches. The
	 * waybill becomes the delivery code only when present.
	 */
	private OpSoPackageDeliveryInfo buildOpSoPackageDeliveryInfoByWsOrderMsg(OpWsPackageResultMsg resultMsg){
		OpSoPackageDeliveryInfo soPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
		switch (resultMsg.getExpresscode()){
			case "SF":
				soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.SF_LAND);
				break;
			case "YTO":
				soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.YTO);
				break;
			case "STO":
				soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.STO);
				break;
			case "ZTO":
				soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.ZT);
				break;
			case "HY-ZT":
				soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.ZT);
				break;
			default:
				soPackageDeliveryInfo.setExpressType(WMSConstants.ExpressType.SELF);
		}
		if (EmptyUtil.isNotEmpty(resultMsg.getAssbillno())) {
			soPackageDeliveryInfo.setDeliveryCode(resultMsg.getAssbillno());
		}
		return soPackageDeliveryInfo;
	}

	/**
	 * Second half of the fetch-then-push flow: posts requestParams, as produced by
	 * buildPushAgencyParamForHaitao and possibly edited, to the channel named by the cross-border
	 * flag. Neither branch writes a trace or changes package status, and other flags return the
	 * empty string.
	 */
	@Override
	public String pushAgencyOrderForHaitao(OpHaiTaoCreateMessageVO messageVO) throws Exception{
		if (HaiTaoPackageTypeEnum.SZEMTZY.getCode().equals(messageVO.getCrossBorderFlag()) ||
				HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(messageVO.getCrossBorderFlag())) {
			return this.pushAgencyOrderForEWharf(messageVO.getRequestParams());
		} else if (HaiTaoPackageTypeEnum.SHWS.getCode().equals(messageVO.getCrossBorderFlag()) ||
				HaiTaoPackageTypeEnum.BJWS.getCode().equals(messageVO.getCrossBorderFlag())) {
			return pushAgencyOrderForWs(messageVO.getRequestParams());
		}
		return "";
	}

	/**
	 * Posts to the endpoint of the package flag found in the data. It expects the signed JSON that
	 * pushEWharfAgency builds in fetch mode, and returns only the "msg" field, without any trace
	 * or status update.
	 */
	public String pushAgencyOrderForEWharf(String parms){
		logger.info("pushAgencyOrderForEWharf \u8bf7\u6c42\u53c2\u6570 parms[{}]", parms );
		// The flag is read from the JSON string stored under "data", which is why fetch mode
		// serialises the VO into a string before signing. Any flag other than SZEMTDT, including a
		// missing one, is sent to "bds/order".
		Integer crossBorderFlag = JSONObject.parseObject(JSONObject.parseObject(parms).getString("data")).getInteger("crossBorderFlag");
		String subUrl = HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(crossBorderFlag) ? "shop/bdd/cb/order" : "bds/order";
		String jsonResult = HttpUtilEbay.post(ebayRequestUrl + subUrl, parms);
		logger.info("pushAgencyOrderForEWharf \u8fd4\u56de\u7ed3\u679c jsonResult[{}]", jsonResult);
		JSONObject result = JSONObject.parseObject(jsonResult);
		// A response without a msg field returns null.
		return result.getString("msg");
	}

	/**
	 * Repeats the serialising and signing of doPushWsAgency on requestParams from fetch mode, so
	 * the text must parse into WeiShengSupplementOrderVO with the original lower-case field names.
	 * Returns the decoded raw response instead of a parsed result, and writes no trace or status.
	 */
	public String pushAgencyOrderForWs(String parms) throws Exception {
		WeiShengSupplementOrderVO vo = JSONObject.parseObject(parms, WeiShengSupplementOrderVO.class);
		// capitalize every field name except appname and appid
		String voJsonStr = JSON.toJSONString(vo, new NameFilter() {
			@Override
			public String process(Object object, String name, Object value) {
				if (name == null || name.length() == 0){
					return name;
				}
				if (name.equals("appname") || name.equals("appid")){
					return name;
				}
				char[] chars = name.toCharArray();
				chars[0] = Character.toUpperCase(chars[0]);
				return new String(chars);
			}
		});

		// The signature covers the renamed JSON before URL encoding. Only the JSON is URL-encoded,
		// and the signature is appended as produced.
		String sign = MD5Util.sign(voJsonStr, wsSecretKey, "UTF-8");
		String eDataUrl = URLEncoder.encode(voJsonStr, "UTF-8");
		String reqParam = "EData="+eDataUrl+"&SignMsg="+sign;
		logger.info("pushAgencyOrderForWs \u8bf7\u6c42\u53c2\u6570 reqParam[{}]", reqParam );
		String reqUrl = wsRequestUrl+"r=order/generateorders";
		String jsonResult = HttpUtilEbay.postForWeiSheng(reqUrl, reqParam);
		// Turns backslash-u escapes in the body back into characters before logging and returning;
		// a malformed escape leaves the body unchanged.
		jsonResult = ascii2native(jsonResult);
		logger.info("pushAgencyOrderForWs \u8fd4\u56de\u7ed3\u679c jsonResult[{}]", jsonResult);
		return jsonResult;
	}

	/**
	 * Pushes for real. It loads one package by code, or every waiting package when the code is
	 * empty, and splits them by cross-border flag into the e-wharf pair (SZEMTZY, SZEMTDT) and the
	 * ws pair (SHWS, BJWS). Each group has its own try, so a failure in one does not stop the
	 * other, and outcomes per package land in the returned list. The query already limits flags to
	 * these four.
	 */
	@Override
	public List<PostResultVO> pushAgencyOrderForHaitao(String packageCode, Long operatorId) throws Exception {
		List<CrossBorderOrder> crossBorderOrders = buildWaitPushHaitaoAgencyOrders(packageCode);
		List<PostResultVO> postResultVOs = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(crossBorderOrders)) {
			Map<Integer, List<CrossBorderOrder>> crossBorderOrdersMap =
					crossBorderOrders.stream().collect(Collectors.groupingBy(CrossBorderOrder::getCrossBorderFlag));
			List<CrossBorderOrder> eWharfCrossBorderOrders = new ArrayList<>();
			List<CrossBorderOrder> wsCrossBorderOrders = new ArrayList<>();
			crossBorderOrdersMap.forEach((k, v) -> {
				if (HaiTaoPackageTypeEnum.SZEMTZY.getCode().equals(k)
						|| HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(k)) {
					eWharfCrossBorderOrders.addAll(v);
				} else if (HaiTaoPackageTypeEnum.SHWS.getCode().equals(k)
						|| HaiTaoPackageTypeEnum.BJWS.getCode().equals(k)) {
					wsCrossBorderOrders.addAll(v);
				}
			});
			if (eWharfCrossBorderOrders.size() > 0) {
				try {
					this.pushEWharfAgency(operatorId, postResultVOs, eWharfCrossBorderOrders, "to_push",null);
				} catch (Exception e) {
					e.printStackTrace();
					logger.info("\u63a8E\u7801\u5934\u4ee3\u7406\u5f02\u5e38 eWharfCrossBorderOrders.size()[{}], e.getMessage()[{}]", eWharfCrossBorderOrders.size(), e.getMessage());
				}
			}

			if (wsCrossBorderOrders.size() > 0) {
				try {
					this.pushWsAgency(operatorId, postResultVOs, wsCrossBorderOrders, "to_push",null);
				} catch (Exception e) {
					e.printStackTrace();
					logger.info("\u63a8\u5a01\u76db\u4ee3\u7406\u5f02\u5e38 wsCrossBorderOrders.size()[{}], e.getMessage()[{}]", wsCrossBorderOrders.size(), e.getMessage());
				}
			}
		} else {
			// With nothing found, the result holds a single failure keyed by packageCode, which is
			// null or empty in the batch case.
			postResultVOs.add(new PostResultVO(packageCode, false, "\u6ca1\u6709\u67e5\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5305\u88f9, \u4e0d\u80fd\u63a8\u4ee3\u7406"));
		}
		return postResultVOs;
	}

	/**
	 * Loads everything the ws payload needs for all packages in batches before the loop:
	 * successful payment traces, delivery info and districts, SKUs with names and barcodes, and
	 * goods lines grouped by package id. Each package becomes one WeiShengSupplementOrderVO
	 * holding a single Orders entry. In "to_push" mode each one is posted through doPushWsAgency;
	 * the return value is the empty string except in single-package fetch mode.
	 */
	private String pushWsAgency(Long operatorId, List<PostResultVO> postResultVOs, List<CrossBorderOrder> wsCrossBorderOrders, String optType, OpHaiTaoCreateMessageVO messageVO) {
		List<String> packageCodes = wsCrossBorderOrders.stream().map(CrossBorderOrder::getPackageCode).distinct().collect(Collectors.toList());
		OpHaitaoCustomsDeclarationTraceCond declarationTraceCond = new OpHaitaoCustomsDeclarationTraceCond();
		declarationTraceCond.setPackageCodes(packageCodes);
		declarationTraceCond.setOptType(HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_PAYMENT.getCode());
		declarationTraceCond.setResponseStatus(CommConstants.SUCCEED);
		// Only successful payment pushes are read; buildWsPushAgencyOrder takes the newest one's
		// response to find the payment serial number.
		List<OpHaitaoCustomsDeclarationTrace> declarationTraceList = listOpHaitaoCustomsDeclarationTraceByCond(declarationTraceCond);
		Map<String, List<OpHaitaoCustomsDeclarationTrace>> declarationTraceMap =
				declarationTraceList.stream().collect(Collectors.groupingBy(OpHaitaoCustomsDeclarationTrace::getPackageCode));
		// Maps payment type codes to the text sent as payType; convertPaymentType supplies a fixed
		// fallback text for codes missing from the map.
		Map<Integer, String> paymentTypeMap = OpCommConstants.Payment.SALESORDER_PAYMENT_TYPE_MAP;
		List<Long> packageIds = wsCrossBorderOrders.stream().map(CrossBorderOrder::getPackageId).distinct().collect(Collectors.toList());
		Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoVOMap =
				opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageIds(packageIds);
		List<Long> districtIds = deliveryInfoVOMap.values().stream().map(OpSoPackageDeliveryInfoVO::getDistrictId).distinct().collect(Collectors.toList());
		Map<Long, CommQianHaiDistrictVO> commQianHaiDistrictMap = opSalesOrderInnerService.findQianHaiCommAreaCodeByPackageDistrictIds(districtIds);
		List<OpSoPackageSku> packageSkuList = opSoPackageService.listOpSoPackageSkuByPackageIds(packageIds);
		List<String> skuCodes = packageSkuList.stream().map(OpSoPackageSku::getSkuCode).distinct().collect(Collectors.toList());
		List<PcsSkuVO> pcsSkuVOs = mcPcsSkuService.findSkuByCodes(skuCodes);
		Map<String, PcsSkuVO> pcsSkuVOMap = pcsSkuVOs.stream().collect(Collectors.toMap(PcsSkuVO::getCode, (v) -> v, (v1, v2) -> v1));
		Map<String, PcsSkuBarcodeVO> barcodeMap = mcPcsSkuService.findBarcodeBySkuCodes(skuCodes);
		// Goods are fetched by package code but grouped by package id, which is the key
		// buildWsPushAgencyOrder reads them by.
		List<CrossBorderOrderGood> packageGoodList = getWsPackageGoodsByPackageCodes(packageCodes);
		Map<Long, List<CrossBorderOrderGood>> packageGoodsMap = packageGoodList.stream().collect(Collectors.groupingBy(CrossBorderOrderGood::getPackageId));
		for (CrossBorderOrder wsBo : wsCrossBorderOrders) {
			Order wsPushAgencyOrder = buildWsPushAgencyOrder(declarationTraceMap, paymentTypeMap, pcsSkuVOMap, barcodeMap, packageGoodsMap, wsBo);
			// The shipper is the same fixed sender for every package in the batch.
			Shipper shipper = buildWsPushAgencyShipper();
			Consignee consignee = buildWsPushAgencyConsignee(deliveryInfoVOMap, commQianHaiDistrictMap, wsBo);
			Orders orders = new Orders(wsPushAgencyOrder, shipper, consignee);
			WeiShengSupplementOrderVO supplementOrderVO = new WeiShengSupplementOrderVO();
			supplementOrderVO.setAppname(wsAppname);
			supplementOrderVO.setAppid(wsAppId);
			supplementOrderVO.setOrders(Collections.singletonList(orders));
			try {
				// a single package fetched for its parameters is returned instead of pushed
				if ("fetch_wait_push_param".equals(optType) && wsCrossBorderOrders.size() == 1) {
					// Overrides from messageVO change only the payload returned here: order
					// number, payment serial, consignee name and ID number. Nothing is stored.
					if (EmptyUtil.isNotEmpty(messageVO)) {
						if (EmptyUtil.isNotEmpty(messageVO.getReplacePackCode())) {
							wsPushAgencyOrder.setOrderNo(messageVO.getReplacePackCode());
						}
						if (EmptyUtil.isNotEmpty(messageVO.getPaySerialNumber())) {
							wsPushAgencyOrder.setPaySerialNo(messageVO.getPaySerialNumber());
						}
						if (EmptyUtil.isNotEmpty(messageVO.getBuyerName())) {
							consignee.setName(messageVO.getBuyerName());
						}
						if (EmptyUtil.isNotEmpty(messageVO.getBuyerIdCard())) {
							consignee.setCitizenID(messageVO.getBuyerIdCard());
						}
					}
					return JSON.toJSONString(supplementOrderVO);
				}
				// A result counts as successful only with code "000000", which doPushWsAgency sets
				// when rtnCode matches and rtnList is empty.
				EBondedRetult retult = this.doPushWsAgency(supplementOrderVO, wsBo, operatorId);
				postResultVOs.add(new PostResultVO(wsPushAgencyOrder.getOrderNo(), "000000".equals(retult.getCode()),retult.getMsg()));
			} catch (Exception e) {
				e.printStackTrace();
				// The exception text is cut to at most 500 characters; a null or empty message
				// gives an empty text.
				String errMsg = EmptyUtil.isNotEmpty(e.getMessage())?e.getMessage().substring(0, Math.min(500, e.getMessage().length())):"";
				postResultVOs.add(new PostResultVO(wsPushAgencyOrder.getOrderNo(),false, String.format("\u63a8\u5a01\u76db\u4ee3\u7406\u5f02\u5e38[%s]", errMsg)));
			}
		}
		return "";
	}

	/**
	 * Builds one ws order for a package. The payment serial comes from the newest successful
	 * payment trace: the XML sub_order_id for WX payment traces, otherwise the trade_no under the
	 * alipay response path. SHWS packages split each good's paid amount with
	 * getHaiTaoDeclarationPrice and total the parts by quantity; other flags send stored order
	 * prices and discounts.
	 */
	private Order buildWsPushAgencyOrder(Map<String, List<OpHaitaoCustomsDeclarationTrace>> declarationTraceMap,
										 Map<Integer, String> paymentTypeMap,
										 Map<String, PcsSkuVO> pcsSkuVOMap,
										 Map<String, PcsSkuBarcodeVO> barcodeMap,
										 Map<Long, List<CrossBorderOrderGood>> packageGoodsMap,
										 CrossBorderOrder wsBo) {
		Order wsPushAgencyOrder = new Order();
		wsPushAgencyOrder.setOrderNo(wsBo.getPackageCode());
		// Declaration status 1, price including tax "1", currency CNY and, further down, server
		// type S02 are fixed for every order.
		wsPushAgencyOrder.setPayDeclareStatus(1);
		// Set here from the package total, then overwritten further down in both the SHWS branch
		// and the other branch.
		wsPushAgencyOrder.setPayMoney(wsBo.getActuralPaid().toString());
		wsPushAgencyOrder.setPackageId(wsBo.getPackageId());
		wsPushAgencyOrder.setPayType(convertPaymentType(paymentTypeMap, wsBo.getPaymentType()));
		wsPushAgencyOrder.setPayTime(DateUtil.format(wsBo.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
		wsPushAgencyOrder.setGoodsPriceIncludeTax("1");
		wsPushAgencyOrder.setCurrency("CNY");
		wsPushAgencyOrder.setPortcode(convertPortCodeByCrossBroderFlag(wsBo.getCrossBorderFlag()));
		wsPushAgencyOrder.setPlatformCode(wsPlatFormCode);
		List<OpHaitaoCustomsDeclarationTrace> dts = declarationTraceMap.get(wsBo.getPackageCode());
		if (CollectionUtils.isNotEmpty(dts)) {
			// Sorting by createTime descending and taking the first element picks the newest
			// trace; a trace without createTime makes the comparator throw.
			OpHaitaoCustomsDeclarationTrace dt = dts.stream().sorted(Comparator.comparing(OpHaitaoCustomsDeclarationTrace::getCreateTime).reversed())
					.collect(Collectors.toList()).get(0);
			String tradeNo;
			if (HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.PUSH_TYPE_WX_PAYMENT.getCode().equals(dt.getOptTypeDetail())) {
				tradeNo = XMLReader.getTargetPropertityValue(dt.getResponseParam(), "/xml/sub_order_id");
			} else {
				tradeNo = XMLReader.getTargetPropertityValue(dt.getResponseParam(), "/alipay/response/alipay/trade_no");
			}
			logger.info("pushAgencyOrderForHaitao \u63a8\u5a01\u76db\u4ee3\u7406 \u89e3\u6790\u652f\u4ed8\u4ea4\u6613\u6d41\u6c34\u53f7 xml:{}, tradeNo:{}", JSON.toJSONString(dt), tradeNo);
			wsPushAgencyOrder.setPaySerialNo(tradeNo);
		}
		List<Goods> goodsList = Lists.newArrayList();
		// sheepFee, totalPrice and discountPrice are only used for non-SHWS flags; goodsValue,
		// freight, discount, taxTotal and acturalPaidFromDate only for SHWS.
		BigDecimal sheepFee = new BigDecimal("0");

		BigDecimal totalPrice = new BigDecimal("0");
		BigDecimal discountPrice = new BigDecimal("0");

		BigDecimal goodsValue = new BigDecimal(0);
		BigDecimal freight = new BigDecimal(0);
		BigDecimal discount = new BigDecimal(0);
		BigDecimal taxTotal = new BigDecimal(0);
		BigDecimal acturalPaidFromDate = new BigDecimal(0);

		List<CrossBorderOrderGood> goodList = packageGoodsMap.get(wsBo.getPackageId());
		if (CollectionUtils.isNotEmpty(goodList)) {
			for (CrossBorderOrderGood orderGood : goodList) {
				Goods goods = new Goods();
				// The quantity passes through double on its way to BigDecimal; whole quantities
				// stay exact.
				BigDecimal goodNum = new BigDecimal(orderGood.getGoodsNum().doubleValue());
				PcsSkuVO pcsSkuVO = pcsSkuVOMap.get(orderGood.getSkuCode());
				// Every SKU needs a barcode entry, because getBarcode is called on the map result
				// directly.
				goods.setCommodityLinkage(barcodeMap.get(orderGood.getSkuCode()).getBarcode());
				goods.setCommodityNum(goodNum.intValue());
				// Each part is the declaration value per unit times quantity, rounded to cents per
				// line. Example: 3 units paid 100.00 each at a composite rate of 0.09 give 91.74
				// goods value and 8.26 tax per unit. The line then adds 275.22 to goodsValue,
				// 24.78 to taxTotal and 300.00 to acturalPaidFromDate.
				if (HaiTaoPackageTypeEnum.SHWS.getCode().equals(wsBo.getCrossBorderFlag())) {
					OpHaiTaoDeclarationPrice haiTaoDeclarationPrice = getHaiTaoDeclarationPrice(orderGood);
					goodsValue = goodsValue.add(haiTaoDeclarationPrice.getGoodsValue().multiply(goodNum).setScale(2, BigDecimal.ROUND_HALF_UP));
					freight = freight.add(haiTaoDeclarationPrice.getFreight().multiply(goodNum).setScale(2, BigDecimal.ROUND_HALF_UP));
					discount = discount.add(haiTaoDeclarationPrice.getDiscount().multiply(goodNum).setScale(2, BigDecimal.ROUND_HALF_UP));
					taxTotal = taxTotal.add(haiTaoDeclarationPrice.getTax().multiply(goodNum).setScale(2, BigDecimal.ROUND_HALF_UP));
					acturalPaidFromDate = acturalPaidFromDate.add(orderGood.getActuralPaid().multiply(goodNum)).setScale(2, BigDecimal.ROUND_HALF_UP);
					goods.setCommodity(pcsSkuVO.getNameCn());
					goods.setCommodityUnitPrice(haiTaoDeclarationPrice.getGoodsValue().setScale(2, BigDecimal.ROUND_HALF_UP));
				} else {
					// Non-SHWS: totals are summed as stored, and discountPrice adds the line
					// discount, the head discount and the point deduction.
					totalPrice = totalPrice.add(orderGood.getTotalPrice());
					discountPrice = discountPrice.add(orderGood.getTotalDiscount())
							.add(orderGood.getAptDiscountOnHead()).add(orderGood.getTotalPointDeduction());

					// sheepFee adds, per line, totalPriceAfterApt minus totalPrice plus
					// totalDiscount plus the head discount. Example: 90 after apt, 100 total, 10
					// discount and 5 head discount give 5, which is later subtracted from the
					// package's paid amount.
					sheepFee = sheepFee.add(orderGood.getTotalPriceAfterApt()).subtract(orderGood.getTotalPrice())
							.add(orderGood.getTotalDiscount()).add(orderGood.getAptDiscountOnHead());
					// This lookup runs once per goods line, not in a batch. Only records of
					// customs type 4 supply the commodity name; without one the name stays unset.
					List<PcsSkuCustomsRecordInfoVO> pcsCustomsRecords = mcPcsSkuCustomsRecordInfoService.findCustomsRecordInfoByCode(orderGood.getSkuCode());
					if (CollectionUtils.isNotEmpty(pcsCustomsRecords)) {
						pcsCustomsRecords = pcsCustomsRecords.stream().filter((v) -> v.getCustomsType().intValue() == 4).collect(Collectors.toList());
						if(CollectionUtils.isNotEmpty(pcsCustomsRecords)){
							goods.setCommodity(pcsCustomsRecords.get(0).getRecordName());
						}
					}
					goods.setCommodityUnitPrice(orderGood.getUnitPrice());
				}
				goodsList.add(goods);
			}
		}

		Packages wsPackages = new Packages();

		// For SHWS the paid total is rebuilt from the goods lines, and differCost is what remains
		// after goods value plus freight plus tax minus discount. Example: 300.00 paid against
		// 275.22 goods, 0 freight, 24.78 tax and 0 discount leaves 0.00; a cent lost to rounding
		// per line would show as 0.01.
		if (HaiTaoPackageTypeEnum.SHWS.getCode().equals(wsBo.getCrossBorderFlag())) {
			wsPushAgencyOrder.setPayMoney(acturalPaidFromDate.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			BigDecimal differCost = acturalPaidFromDate.subtract(goodsValue.add(freight.add(taxTotal)).subtract(discount))
					.setScale(2, BigDecimal.ROUND_HALF_UP);
			logger.info("differCost[{}]", differCost);

			wsPushAgencyOrder.setTotalPrice(goodsValue.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			wsPushAgencyOrder.setShippingFee(freight.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			wsPushAgencyOrder.setOtherPayPrice(discount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			// rounding differences go into the postal tax
			wsPushAgencyOrder.setPostalTax(taxTotal.add(differCost).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

			// Local express code SF is set only for SHWS; other flags send the package without
			// one.
			wsPackages.setLocalExpressCode("SF");
		} else {
			// Shipping fee is fixed at 0.00, and payMoney is the package's paid amount minus the
			// summed sheepFee.
			wsPushAgencyOrder.setTotalPrice(totalPrice.toString());
			wsPushAgencyOrder.setShippingFee("0.00");
			wsPushAgencyOrder.setOtherPayPrice(discountPrice.toString());
			wsPushAgencyOrder.setPayMoney(wsBo.getActuralPaid().subtract(sheepFee).toString());
		}

		wsPackages.setGoods(goodsList);

		wsPushAgencyOrder.setServerType("S02");
		// All goods of the order travel in a single Packages entry.
		wsPushAgencyOrder.setPackages(Collections.singletonList(wsPackages));
		return wsPushAgencyOrder;
	}

	/**
	 * Receiver, phone, address and zip come from the package's delivery info, and province, city
	 * and district names from its district record. The customs name and ID number come from the
	 * order, with ID type "01". A missing delivery info or district entry throws
	 * NullPointerException here.
	 */
	private Consignee buildWsPushAgencyConsignee(Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoVOMap, Map<Long, CommQianHaiDistrictVO> commQianHaiDistrictMap, CrossBorderOrder wsBo) {
		OpSoPackageDeliveryInfoVO deliveryInfoVO = deliveryInfoVOMap.get(wsBo.getPackageId());
		CommQianHaiDistrictVO district = commQianHaiDistrictMap.get(deliveryInfoVO.getDistrictId());
		Consignee consignee = new Consignee();
		consignee.setRecPerson(deliveryInfoVO.getReceiver());
		consignee.setRecPhone(deliveryInfoVO.getReceiverPhone());
		consignee.setRecCountry("CN");
		consignee.setRecProvince(district.getProvinceName());
		consignee.setRecCity(district.getCityName());
		consignee.setRecDistrict(district.getDistrictName());
		consignee.setRecAddress(deliveryInfoVO.getAddress());
		consignee.setRecZip(deliveryInfoVO.getZipCode());
		consignee.setName(wsBo.getIdentityName());
		consignee.setCardIDType("01");
		consignee.setCitizenID(wsBo.getIdentityNo());
		return consignee;
	}

	/**
	 * Fixed sender details shared by every ws order; nothing in them depends on the package.
	 */
	private Shipper buildWsPushAgencyShipper() {
		Shipper shipper = new Shipper();
		shipper.setSenderName("Example Shop");
		shipper.setSenderCompanyName("Example Shop");
		shipper.setSenderCountry("CN");
		shipper.setSenderProvince("\u4e0a\u6d77\u5e02");
		shipper.setSenderCity("\u4e0a\u6d77\u5e02");
		shipper.setSenderAddr("\u9752\u6d66\u533a");
		shipper.setSenderZip("201799");
		shipper.setSenderTel("400-0000-000");
		return shipper;
	}

	/**
	 * Batch-loads delivery info, districts, package SKUs grouped by package id, customs info and a
	 * map from SKU to unit price, then builds one order VO per package. Packages without a
	 * district or with missing consignee fields get a failure entry and are skipped. In
	 * single-package fetch mode the signed request JSON is returned; otherwise doPushEWharfAgency
	 * posts each VO and exceptions become failure entries.
	 */
	private String pushEWharfAgency(Long operatorId, List<PostResultVO> postResultVOs, List<CrossBorderOrder> eWharfCrossBorderOrders, String optType, OpHaiTaoCreateMessageVO messageVO) {
		List<Long> packageIds = eWharfCrossBorderOrders.stream().map(CrossBorderOrder::getPackageId).distinct().collect(Collectors.toList());
		Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoVOMap =
				opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageIds(packageIds);
		List<Long> districtIds = deliveryInfoVOMap.values().stream().map(OpSoPackageDeliveryInfoVO::getDistrictId).distinct().collect(Collectors.toList());
		Map<Long, CommQianHaiDistrictVO> commQianHaiDistrictMap = opSalesOrderInnerService.findQianHaiCommAreaCodeByPackageDistrictIds(districtIds);
		List<OpSoPackageSku> packageSkuList = opSoPackageService.listOpSoPackageSkuByPackageIds(packageIds);
		Map<Long, List<OpSoPackageSku>> packageIdSkuMap = packageSkuList.stream().collect(Collectors.groupingBy(OpSoPackageSku::getPackageId));
		List<String> skuCodes = packageSkuList.stream().map(OpSoPackageSku::getSkuCode).distinct().collect(Collectors.toList());
		Map<String, PcsSkuCustomsInfoVO> skuCustomsInfoVOMap = mcPcsSkuService.findCustomsInfoBySkucodes(skuCodes);
		// Keyed by SKU code only: when the same SKU appears on several package lines, the unit
		// price of the line collected last is used for every package.
		Map<String, BigDecimal> skuUnitPriceMap = packageSkuList.stream().collect(HashMap::new,(k,v) -> {BigDecimal decimal = k.put(v.getSkuCode(),v.getUnitPrice());},HashMap::putAll);
		EbaySupplementOrderVO ebayOrderVO;
		for (CrossBorderOrder bo : eWharfCrossBorderOrders) {
			ebayOrderVO = buildWaitPushEbayOrderVO(postResultVOs, deliveryInfoVOMap, commQianHaiDistrictMap, packageIdSkuMap, skuUnitPriceMap, skuCustomsInfoVOMap, bo);
			// A null VO means buildWaitPushEbayOrderVO has already added the failure entry for
			// this package.
			if (ebayOrderVO == null) continue;
			// packages missing consignee data cannot be pushed
			if (StringUtils.isEmpty(ebayOrderVO.getConsigneeAddress())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeName())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeProvince())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeProvinceCode())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeCity())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeCityCode())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeDistrict())
					|| StringUtils.isEmpty(ebayOrderVO.getConsigneeDistrictCode())
					|| (StringUtils.isEmpty(ebayOrderVO.getConsigneeMob()) &&
							StringUtils.isEmpty(ebayOrderVO.getConsigneeTel()))) {
				// Mobile and telephone are alternatives, so one of the two is enough; every other
				// field in the check is required.
				String logMsg = String.format("e\u7801\u5934\u63a8\u5355 \u56e0\u5fc5\u8981\u53c2\u6570\u4e0d\u8db3 \u65e0\u6cd5\u63a8\u9001; \u5305\u88f9\u53f7[%s]", bo.getPackageCode());
				logger.info(logMsg);
				postResultVOs.add(new PostResultVO(bo.getPackageCode(), false, logMsg));
				// In single-package fetch mode the failure is thrown instead of skipped, so the
				// caller of buildPushAgencyParamForHaitao gets the reason as an exception.
				if ("fetch_wait_push_param".equals(optType) && eWharfCrossBorderOrders.size() == 1) {
					throw new OperationException(logMsg);
				}
				continue;
			}

			try {
				if ("fetch_wait_push_param".equals(optType) && eWharfCrossBorderOrders.size() == 1) {
					// The timestamp is in whole seconds. The sign is computed over merchId, data
					// and timestamp and then added to the same map, so the returned JSON carries
					// all four keys.
					Long timeStamp = (new Date().getTime()) / 1000L;
					Map<String, Object> reqVO = new HashMap<>();
					reqVO.put("merchId", this.ebayCommercialTenantCode);
					// Overrides go into the VO before it is serialised into data, so the signature
					// covers them. A buyer name also replaces the payer name, and a buyer ID card
					// replaces the buyer, payer and consignee ID codes.
					if (EmptyUtil.isNotEmpty(messageVO)) {
						if (EmptyUtil.isNotEmpty(messageVO.getReplacePackCode())) {
							ebayOrderVO.setMerchOrderId(messageVO.getReplacePackCode());
						}
						if (EmptyUtil.isNotEmpty(messageVO.getPaySerialNumber())) {
							ebayOrderVO.setPayNo(messageVO.getPaySerialNumber());
						}
						if (EmptyUtil.isNotEmpty(messageVO.getBuyerName())) {
							ebayOrderVO.setBuyerName(messageVO.getBuyerName());
							ebayOrderVO.setPayerName(messageVO.getBuyerName());
						}
						if (EmptyUtil.isNotEmpty(messageVO.getBuyerIdCard())) {
							ebayOrderVO.setBuyerIdCode(messageVO.getBuyerIdCard());
							ebayOrderVO.setPayerIdCode(messageVO.getBuyerIdCard());
							ebayOrderVO.setConsigneeIdCode(messageVO.getBuyerIdCard());
						}
					}
					reqVO.put("data", JSON.toJSONString(ebayOrderVO));
					reqVO.put("timestamp", timeStamp.toString());
					logger.info("\u6784\u5efaE\u7801\u5934 \u63a8\u4ee3\u7406\u8bf7\u6c42\u53c2\u6570 \u52a0\u7b7e\u524d:{}", JSON.toJSONString(reqVO));
					reqVO.put("sign", MD5Sign.sign(reqVO, this.ebaySecretKey));
					return JSON.toJSONString(reqVO);
				}

				// The returned result is not inspected here. doPushEWharfAgency stores success or
				// failure on the package and trace itself, and only exceptions add an entry to
				// postResultVOs.
				doPushEWharfAgency(ebayOrderVO, operatorId);
			} catch (Exception e) {
				postResultVOs.add(new PostResultVO(ebayOrderVO.getMerchOrderId(), false, String.format("\u5305\u88f9[%s], \u63a8E\u7801\u5934\u4ee3\u7406\u5f02\u5e38[%s][%s]", ebayOrderVO.getMerchOrderId(), e.getMessage(), e)));
			}
		}
		return "";
	}

	/**
	 * Fills one order VO from delivery info, district, order data and global config, and returns
	 * null after recording a failure when the district is not found. ID types are fixed to "1" for
	 * buyer, payer and consignee, and the consignee ID code copies the buyer's identity number.
	 */
	private EbaySupplementOrderVO buildWaitPushEbayOrderVO(List<PostResultVO> postResultVOs, Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoVOMap, Map<Long, CommQianHaiDistrictVO> commQianHaiDistrictMap, Map<Long, List<OpSoPackageSku>> packageIdSkuMap, Map<String, BigDecimal> skuUnitPriceMap, Map<String, PcsSkuCustomsInfoVO> skuCustomsInfoVOMap, CrossBorderOrder bo) {
		EbaySupplementOrderVO ebayOrderVO = new EbaySupplementOrderVO();
		ebayOrderVO.setMerchOrderId(bo.getPackageCode());
		ebayOrderVO.setMerchId(this.ebayCommercialTenantCode);
		ebayOrderVO.setBuyerIdType("1");
		ebayOrderVO.setPayerIdType("1");
		OpSoPackageDeliveryInfoVO deliveryInfoVO = deliveryInfoVOMap.get(bo.getPackageId());
		// The delivery info itself must exist for the package; only a missing district is reported
		// as a failure entry.
		CommQianHaiDistrictVO district = commQianHaiDistrictMap.get(deliveryInfoVO.getDistrictId());
		if (district == null) {
			String errMsg = String.format("E\u7801\u5934\u63a8\u4ee3\u7406\u5355 \u5305\u88f9\u53f7[%s] commQianHaiDistrict\u5730\u5740\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a", bo.getPackageCode());
			logger.info(errMsg);
			postResultVOs.add(new PostResultVO(bo.getPackageCode(), false, errMsg));
			return null;
		}
		ebayOrderVO.setConsigneeProvinceCode(district.getProvinceCode());
		ebayOrderVO.setConsigneeProvince(district.getProvinceName());
		ebayOrderVO.setConsigneeCityCode(district.getCityCode());
		ebayOrderVO.setConsigneeCity(district.getCityName());
		ebayOrderVO.setConsigneeDistrictCode(district.getDistrictCode());
		ebayOrderVO.setConsigneeDistrict(district.getDistrictName());
		if (HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(bo.getCrossBorderFlag())) {
			// For SZEMTDT the address gets the joined district names in front and the package id
			// at the end. Example: province P, city C, district D, address "Road 1" and id 42 give
			// "P-C-DRoad 142".
			String consigneeAddress = district.getProvinceName() + "-" + district.getCityName() + "-" + district.getDistrictName() + deliveryInfoVO.getAddress() + bo.getPackageId();
			ebayOrderVO.setConsigneeAddress(consigneeAddress);
		} else {
			ebayOrderVO.setConsigneeAddress(deliveryInfoVO.getAddress());
		}
		ebayOrderVO.setConsigneeZipCode(deliveryInfoVO.getZipCode());
		ebayOrderVO.setConsigneeName(deliveryInfoVO.getReceiver());
		// A phone of exactly 11 characters goes to mobile and any other length to telephone; the
		// consignee check in pushEWharfAgency accepts either one.
		if (deliveryInfoVO.getReceiverPhone().length()==11) {
			ebayOrderVO.setConsigneeMob(deliveryInfoVO.getReceiverPhone());
		} else {
			ebayOrderVO.setConsigneeTel(deliveryInfoVO.getReceiverPhone());
		}
		// Buyer and payer phones take the verified mobile and fall back to the registered mobile
		// when it is empty.
		if (StringUtils.isEmpty(bo.getVerifiedMobile())) {
			ebayOrderVO.setBuyerTel(bo.getRegistMobile());
			ebayOrderVO.setPayerMob(bo.getRegistMobile());
		} else {
			ebayOrderVO.setBuyerTel(bo.getVerifiedMobile());
			ebayOrderVO.setPayerMob(bo.getVerifiedMobile());
		}
		ebayOrderVO.setPackageId(bo.getPackageId());
		ebayOrderVO.setBuyerIdCode(bo.getIdentityNo());
		ebayOrderVO.setPayerIdCode(bo.getIdentityNo());
		ebayOrderVO.setPayerName(bo.getIdentityName());
		ebayOrderVO.setActuralPaid(bo.getActuralPaid());
		ebayOrderVO.setPayTime(DateUtil.format(bo.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
		ebayOrderVO.setBuyerBillTime(DateUtil.format(bo.getOrderCreatTime(), "yyyy-MM-dd HH:mm:ss"));
		ebayOrderVO.setRemark(bo.getSalesOrderRemark());
		ebayOrderVO.setPayNo(bo.getTradeNo());
		ebayOrderVO.setCrossBorderFlag(bo.getCrossBorderFlag());
		ebayOrderVO.setPayEntCusCode("7682254500");
		ebayOrderVO.setConsigneeIdType("1");
		ebayOrderVO.setConsigneeIdCode(ebayOrderVO.getBuyerIdCode());
		ebayOrderVO.setExprAgreementType("00");

		// Two config lookups per package choose the express company and the express type;
		// findConfigByKey must return a config for both keys.
		String exprId = commGlobalConfigService.findConfigByKey("ebay.push.express.type.code").getConfigValue();
		String pushExprType = commGlobalConfigService.findConfigByKey("ebay.push.express.type.num").getConfigValue();
		ebayOrderVO.setExprCompId(exprId);
		ebayOrderVO.setExprType(pushExprType);
		ebayOrderVO.setTransMode("20");
		// Post tax and express fee are declared as zero, and the three success flags start at "0"
		// while the buyer-payer check is "1".
		ebayOrderVO.setDeclPostTax(new BigDecimal(0));
		ebayOrderVO.setDeclExprFee(new BigDecimal(0));
		ebayOrderVO.setPaySucceeded("0");
		ebayOrderVO.setCusOrderSucceeded("0");
		ebayOrderVO.setCusPaymentSucceeded("0");
		ebayOrderVO.setBuyerPayerCheck("1");
		ebayOrderVO.setShopId(this.ebayShopCode);
		ebayOrderVO.setConsigneeZipCode("11");
		ebayOrderVO.setBuyerName(bo.getIdentityName());
		List<OpSoPackageSku> packageSkus = packageIdSkuMap.get(bo.getPackageId());
		List<EbaySupplementOrderItemVO> ebayOrderItems = Lists.newArrayList();
		// One item per package SKU line: the customs item number when known, the unit price from
		// skuUnitPriceMap and the line quantity.
		packageSkus.forEach((packageSku) -> ebayOrderItems.add(new EbaySupplementOrderItemVO(getEbayItemSku(skuCustomsInfoVOMap, packageSku), skuUnitPriceMap.get(packageSku.getSkuCode()), packageSku.getQuantity())));
		ebayOrderVO.setItem(ebayOrderItems);
		return ebayOrderVO;
	}

	/**
	 * Prefers the customs item number and falls back to the plain SKU code when there is no
	 * customs info or no item number.
	 */
	private String getEbayItemSku(Map<String, PcsSkuCustomsInfoVO> skuCustomsInfoVOMap, OpSoPackageSku packageSku) {
		PcsSkuCustomsInfoVO skuCustomsInfoVO = skuCustomsInfoVOMap.get(packageSku.getSkuCode());
		if (skuCustomsInfoVO == null || EmptyUtil.isEmpty(skuCustomsInfoVO.getItemNumber())) {
			return packageSku.getSkuCode();
		}
		return skuCustomsInfoVO.getItemNumber();
	}

	/**
	 * With a package code, selects that package whatever its push, package or payment status.
	 * Without one, selects packages not yet pushed to the agency, waiting to be sent, and with a
	 * successful payment push. Both cases require one of the four agency flags and a passed data
	 * check.
	 */
	private List<CrossBorderOrder> buildWaitPushHaitaoAgencyOrders(String packageCode) {
		OpCrossBorderCondVO cond = new OpCrossBorderCondVO();
		if (EmptyUtil.isNotEmpty(packageCode)) {
			cond.setPackageCode(packageCode);
		} else {
			cond.setPushGaojetStatus(PackagePushStatusEnum.NOT_PUSH.getCode());
			cond.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
			cond.setPushAliPayStatus(PackagePushStatusEnum.PUSH_SUCCESS.getCode());
		}
		cond.setCrossBorderFlags(Arrays.asList(HaiTaoPackageTypeEnum.SZEMTZY.getCode(),
				HaiTaoPackageTypeEnum.SZEMTDT.getCode(),
				HaiTaoPackageTypeEnum.SHWS.getCode(),
				HaiTaoPackageTypeEnum.BJWS.getCode()));
		cond.setDataCheckStatus(OpHaiTaoPackageStatuseConstant.DataCheckStatus.PASSED);
		return listWaitPushAgencyOrders(cond);
	}

	/**
	 * Signs and posts one ws order, then records the outcome in one call to
	 * haitaoPackageProcessAfterPush: the package's agency push status, the bonded warehouse record
	 * and an agent-type customs declaration trace. Success needs rtnCode "000000" and an empty
	 * rtnList. When rtnCode differs, the result keeps no code or message, so the trace text ends
	 * in "null" and callers see a failure.
	 */
	private EBondedRetult doPushWsAgency(WeiShengSupplementOrderVO vo, CrossBorderOrder wsBo, Long operatorId) throws UnsupportedEncodingException {
		EBondedRetult eBondenRetult = new EBondedRetult();
		// capitalize every field name except appname and appid
		String voJsonStr = JSON.toJSONString(vo, new NameFilter() {
			@Override
			public String process(Object object, String name, Object value) {
				if (StringUtils.isEmpty(name)) {
					return "";
				}
				if (name.equals("appname") || name.equals("appid")) {
					return name;
				}
				// Example of the renaming: payMoney is sent as PayMoney, while appname and appid
				// stay as they are.
				char[] chars = name.toCharArray();
				chars[0] = Character.toUpperCase(chars[0]);
				return new String(chars);
			}
		});

		String sign = MD5Util.sign(voJsonStr, wsSecretKey, "UTF-8");
		String EDataUrl = URLEncoder.encode(voJsonStr, "UTF-8");
		String requestParam = "EData=" + EDataUrl + "&SignMsg=" + sign;
		logger.info("pushWsAgency \u63a8\u5a01\u76db\u4ee3\u7406 \u8bf7\u6c42\u53c2\u6570[{}]", requestParam);
		String pushWsAgencyUrl = wsRequestUrl + "r=order/generateorders";
		String jsonResult = HttpUtilEbay.postForWeiSheng(pushWsAgencyUrl, requestParam);
		jsonResult = ascii2native(jsonResult);
		logger.info("pushWsAgency \u63a8\u5a01\u76db\u4ee3\u7406 \u54cd\u5e94\u7ed3\u679c[{}]", jsonResult);
		JSONObject result = JSONObject.parseObject(jsonResult);
		boolean success = "000000".equals(result.getString("rtnCode"));
		if (success) {
			// a non-empty rtnList means the orders were rejected
			JSONArray jsonArray = result.getJSONArray("rtnList");
			// rtnList must be present when rtnCode is successful. Its JSON text becomes the
			// message, and code 999999 marks the rejection.
			if (jsonArray.size() != 0) {
				success = false;
				eBondenRetult.setMsg(result.getString("rtnList"));
				eBondenRetult.setCode("999999");
			} else {
				eBondenRetult.setCode(result.getString("rtnCode"));
				eBondenRetult.setMsg(result.getString("rtnDesc"));
			}
		}

		OpSoPackage waitUpdatePackage = new OpSoPackage();
		waitUpdatePackage.setId(wsBo.getPackageId());
		OpEBondenPackage opEBondenPackage = new OpEBondenPackage();

		// The bonded warehouse record takes the int value of the package id.
		opEBondenPackage.setPackageId(waitUpdatePackage.getId().intValue());


		// SHWS is traced with the SHWS agent detail and any other flag with the BJWS agent detail.
		Integer optTypeDetail = HaiTaoPackageTypeEnum.SHWS.getCode().equals(wsBo.getCrossBorderFlag()) ?
				HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.PUSH_TYPE_SHWS_AGENT.getCode() :
				HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.PUSH_TYPE_BJWS_AGENT.getCode();
		OpHaitaoCustomsDeclarationTrace customsDeclarationTrace = buildOpHaitaoPushTrace(wsBo.getPackageCode(),
				HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_AGENT.getCode(),
				optTypeDetail,
				operatorId,
				pushWsAgencyUrl);
		// The full signed request and the decoded response are stored on the trace, so a failed
		// push can be inspected later.
		customsDeclarationTrace.setRequestParam(requestParam);
		customsDeclarationTrace.setResponseParam(jsonResult);
		if (success) {
			waitUpdatePackage.setPushGaojetStatus(PackagePushStatusEnum.PUSH_SUCCESS.getCode());
			customsDeclarationTrace.setResponseStatus(CommConstants.SUCCEED);
			customsDeclarationTrace.setResponseResult("\u6210\u529f\uff1a" + eBondenRetult.getMsg());
			opEBondenPackage.setBondedWarehouseStatus(HaiTaoBondedWarehouseStatusEnum.MAKING_CUSTOMS_DECLARATION.getCode());
		} else {
			waitUpdatePackage.setPushGaojetStatus(PackagePushStatusEnum.PUSH_FAILED.getCode());
			customsDeclarationTrace.setResponseStatus(CommConstants.FAILURE);
			customsDeclarationTrace.setResponseResult("\u5931\u8d25\uff1a" + eBondenRetult.getMsg());
			opEBondenPackage.setBondedWarehouseStatus(HaiTaoBondedWarehouseStatusEnum.ABNORMAL_CUSTOMS_DECLARATION.getCode());
			opEBondenPackage.setCusStateus(OpHaiTaoPackageStatuseConstant.CusStateus.ABNORMAL);
		}

		// All three records go through one service call, which receives them in this order.
		opSalesOrderInnerService.haitaoPackageProcessAfterPush(waitUpdatePackage, opEBondenPackage, customsDeclarationTrace);
		return eBondenRetult;
	}

	/**
	 * Turns backslash-u escapes back into characters. The text is split on the literal
	 * backslash-u, and each piece after the first starts with four hex digits that become one
	 * char, with the rest of the piece kept. Example: "x", backslash-u, "0041yz" gives "xAyz".
	 * Non-hex digits return the input unchanged; a piece shorter than four characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String ascii2native(String asciicode) {
		String[] asciis = asciicode.split("\\\\u");
		String nativeValue = asciis[0];
		try {
			for (int i = 1; i < asciis.length; i++) {
				String code = asciis[i];
				nativeValue += (char) Integer.parseInt(code.substring(0, 4), 16);
				if (code.length() > 4) {
					nativeValue += code.substring(4, code.length());
				}
			}
		} catch (NumberFormatException e) {
			return asciicode;
		}
		return nativeValue;
	}

	/**
	 * Splits the paid amount of a good into declared value, freight, discount and tax.
	 * The composite tax rate is (vat + sale tax) / (1 - sale tax) * 0.7.
	 */
	public OpHaiTaoDeclarationPrice getHaiTaoDeclarationPrice(CrossBorderOrderGood good) {
		// Null VAT or sale tax rates are set to zero on the passed good itself, so the caller's
		// object changes.
		if (EmptyUtil.isEmpty(good.getVatRate()))
			good.setVatRate(new BigDecimal(0));
		if (EmptyUtil.isEmpty(good.getSaleTax()))
			good.setSaleTax(new BigDecimal(0));
		// Rates are percentages. The ratio is rounded to two places before the 0.7 factor and
		// again after it. Example: VAT 13 and sale tax 0 give 0.13, then 0.091, kept as 0.09. VAT
		// 13 and sale tax 10 give 0.23 / 0.9, rounded to 0.26, then 0.18.
		BigDecimal compositeTaxRate = good.getVatRate().add(good.getSaleTax()).multiply
				(new BigDecimal(0.01)).
				divide((new BigDecimal(1).subtract(good.getSaleTax().multiply(new BigDecimal(0.01)))), 2, BigDecimal.ROUND_HALF_UP).
				multiply(new BigDecimal(0.7)).
				setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal actualPaid = good.getActuralPaid().setScale(2, BigDecimal.ROUND_HALF_UP);
		// giftCard is the customs discount: it is added back to the paid amount before the split
		// and returned as the discount part.
		BigDecimal giftCard = good.getCustomsDiscount().setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal freight = good.getFreight().setScale(2, BigDecimal.ROUND_HALF_UP);

		// Declared value is (paid + discount) / (1 + rate) minus freight, each step rounded to
		// cents, and tax is (value + freight) × rate. Example: paid 100.00, no discount or
		// freight, rate 0.09 give 91.74 and tax 8.26, which add back to 100.00. A leftover cent is
		// moved into the postal tax by buildWsPushAgencyOrder.
		BigDecimal pushPrice = actualPaid.add(giftCard).
				divide(compositeTaxRate.add(new BigDecimal(1)), 2, BigDecimal.ROUND_HALF_UP).
				subtract(freight).
				setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal taxation = pushPrice.add(freight).multiply(compositeTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);

		// Constructor order: goods value, freight, discount, tax, paid amount.
		return new OpHaiTaoDeclarationPrice(pushPrice, freight, giftCard, taxation, actualPaid);
	}

	/**
	 * SHWS and BJWS each get a fixed port code; any other flag gets an empty string.
	 */
	private String convertPortCodeByCrossBroderFlag(Integer crossBorderFlag) {
		if (HaiTaoPackageTypeEnum.SHWS.getCode().equals(crossBorderFlag)) {
			return "310000";
		} else if (HaiTaoPackageTypeEnum.BJWS.getCode().equals(crossBorderFlag)) {
			return "110000";
		} else {
			return "";
		}
	}

	/**
	 * Unknown or empty payment types fall back to a fixed text instead of null.
	 */
	private String convertPaymentType(Map<Integer, String> paymentTypeMap, Integer paymentType) {
		if (EmptyUtil.isEmpty(paymentTypeMap.get(paymentType))) {
			return "\u5176\u5b83";
		}
		return paymentTypeMap.get(paymentType);
	}

	/**
	 * Posts one order VO in a signed map (merchId, data as a JSON string, timestamp in seconds,
	 * sign) to the sub path of its flag, then records the outcome like doPushWsAgency. Success is
	 * response code "0". On success the package's delivery express type is also replaced by the
	 * config value ebay.express.type.num when it is set. A flag other than SZEMTDT or SZEMTZY
	 * posts to the base URL.
	 */
	private EBondedRetult doPushEWharfAgency(EbaySupplementOrderVO vo, Long operatorId) {
		logger.info("E\u7801\u5934\u63a8\u4ee3\u7406 \u5f00\u59cb \u5305\u88f9\u53f7[{}]", vo.getMerchOrderId());
		Map<String, Object> reqVO = new HashMap<>();
		reqVO.put("merchId", this.ebayCommercialTenantCode);

		reqVO.put("data", JSON.toJSONString(vo));
		// timestamp in seconds
		Long timeStamp = (new Date().getTime()) / 1000L;
		reqVO.put("timestamp", timeStamp.toString());
		// The map is signed before the sign key is put into it, so the signature covers only
		// merchId, data and timestamp.
		String sign = MD5Sign.sign(reqVO, this.ebaySecretKey);
		reqVO.put("sign", sign);
		logger.info("doPushEWharfAgency---ebayCommercialTenantCode[{}], ebayRequestUrl[{}]", ebayCommercialTenantCode, ebayRequestUrl);

		String reqParam = JSON.toJSONString(reqVO);
		logger.info("E\u7801\u5934\u63a8\u4ee3\u7406\u8bf7\u6c42\u53c2\u6570[{}]", reqParam);
		String subUrl = "";
		if (HaiTaoPackageTypeEnum.SZEMTDT.getCode().equals(vo.getCrossBorderFlag())) {
			subUrl = "shop/bdd/cb/order";
		} else if (HaiTaoPackageTypeEnum.SZEMTZY.getCode().equals(vo.getCrossBorderFlag())) {
			subUrl = "bds/order";
		}
		String pushEWharfurl = ebayRequestUrl + subUrl;
		String jsonResult = HttpUtilEbay.post(pushEWharfurl, reqParam);
		logger.info("E\u7801\u5934\u63a8\u4ee3\u7406\u8fd4\u56de\u7ed3\u679c[{}]", jsonResult);
		// If the response cannot be read as a JSON object, the method throws before any trace or
		// status is written; pushEWharfAgency turns that into a failure entry.
		JSONObject result = JSONObject.parseObject(jsonResult);
		EBondedRetult eBondenRetult = new EBondedRetult();
		eBondenRetult.setCode(result.getString("code"));
		eBondenRetult.setMsg(result.getString("msg"));

		OpSoPackage waitUpdatePackage = new OpSoPackage();
		waitUpdatePackage.setId(vo.getPackageId());
		OpEBondenPackage opEBondenPackage = new OpEBondenPackage();

		opEBondenPackage.setPackageId(waitUpdatePackage.getId().intValue());

		OpHaitaoCustomsDeclarationTrace customsDeclarationTrace = buildOpHaitaoPushTrace(vo.getMerchOrderId(),
				HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_AGENT.getCode(),
				HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.PUSH_TYPE_EWHARF_AGENT.getCode(),
				operatorId,
				pushEWharfurl);
		customsDeclarationTrace.setRequestParam(reqParam);
		customsDeclarationTrace.setResponseParam(jsonResult);
		if ("0".equals(eBondenRetult.getCode())) {
			waitUpdatePackage.setPushGaojetStatus(PackagePushStatusEnum.PUSH_SUCCESS.getCode());
			customsDeclarationTrace.setResponseStatus(CommConstants.SUCCEED);
			customsDeclarationTrace.setResponseResult("\u6210\u529f\uff1a" + eBondenRetult.getMsg());
			opEBondenPackage.setBondedWarehouseStatus(HaiTaoBondedWarehouseStatusEnum.MAKING_CUSTOMS_DECLARATION.getCode());
			// The express type config must exist; an empty value skips the delivery update but
			// still counts as success.
			String expressType = commGlobalConfigService.findConfigByKey("ebay.express.type.num").getConfigValue();
			if (EmptyUtil.isNotEmpty(expressType)) {
				this.updateOpSoPackageDeliveryInfoExpressType(vo.getPackageId(), expressType);
			logger.info("e\u7801\u5934\u63a8\u4ee3\u7406\u6210\u529f \u66f4\u65b0\u5305\u88f9\u5feb\u9012\u65b9\u5f0f\u4e3a[{}]\uff0c\u5305\u88f9\u53f7[{}]", expressType, vo.getMerchOrderId());
			}
		} else {
			waitUpdatePackage.setPushGaojetStatus(PackagePushStatusEnum.PUSH_FAILED.getCode());
			customsDeclarationTrace.setResponseStatus(CommConstants.FAILURE);
			customsDeclarationTrace.setResponseResult("\u5931\u8d25\uff1a" + eBondenRetult.getMsg());
			opEBondenPackage.setBondedWarehouseStatus(HaiTaoBondedWarehouseStatusEnum.ABNORMAL_CUSTOMS_DECLARATION.getCode());
			opEBondenPackage.setCusStateus(OpHaiTaoPackageStatuseConstant.CusStateus.ABNORMAL);
		}

		opSalesOrderInnerService.haitaoPackageProcessAfterPush(waitUpdatePackage, opEBondenPackage, customsDeclarationTrace);
		return eBondenRetult;
	}

	/**
	 * Updates only the express type of every delivery-info row of the package; the config value
	 * must be an integer string or parseInt throws.
	 */
	private void updateOpSoPackageDeliveryInfoExpressType(Long packageId, String expressType) {
		OpSoPackageDeliveryInfo updateDeliveryInfo = new OpSoPackageDeliveryInfo();
		OpSoPackageDeliveryInfoExample deliveryInfoExample = new OpSoPackageDeliveryInfoExample();
		updateDeliveryInfo.setExpressType(Integer.parseInt(expressType));
		deliveryInfoExample.createCriteria().andPackageIdEqualTo(packageId);
		opSoPackageDeliveryInfoMapper.updateByExampleSelective(updateDeliveryInfo, deliveryInfoExample);
	}

	/**
	 * Creates an unsaved trace with response time set to now; callers add request, response and
	 * status before handing it on.
	 */
	private OpHaitaoCustomsDeclarationTrace buildOpHaitaoPushTrace(String packageCode, Integer optType, Integer optTypeDetail,
																   Long operatorId, String requestUrl) {
		OpHaitaoCustomsDeclarationTrace declarationTrace = new OpHaitaoCustomsDeclarationTrace();
		declarationTrace.setPackageCode(packageCode);
		declarationTrace.setOperatorId(operatorId);
		declarationTrace.setResponseTime(Calendar.getInstance().getTime());
		declarationTrace.setOptType(optType);
		declarationTrace.setOptTypeDetail(optTypeDetail);
		declarationTrace.setRequestUrl(requestUrl);
		return declarationTrace;
	}

	@Override
	public List<CrossBorderOrder> getHaiTaoHasDateOrder() {
		return opSalesOrderMapper.getHaiTaoHasDateOrder();
	}

	/**
	 * Uses the same 21:00-to-21:00 window as getHaiTaoOrder, built with DateTool by appending "
	 * 21:00:00" to the formatted dates.
	 */
	@Override
	public List<HaiTaoOrderSortVO> findWaitPackage() {
		List<HaiTaoOrderSortVO> haiTaoOrderSortVOs = new ArrayList<>();
		
		Date startDate = DateTool.addDays(new Date(), -1);
		String startStr = DateTool.date2String(startDate, "yyyy-MM-dd");
		startStr = startStr+" 21:00:00";
		Date startAt = DateTool.string2Date(startStr, "yyyy-MM-dd HH:mm:ss");
		
		String endStr = DateTool.date2String(new Date(), "yyyy-MM-dd");
		endStr = endStr+" 21:00:00";
		Date endAt = DateTool.string2Date(endStr, "yyyy-MM-dd HH:mm:ss");
		
		haiTaoOrderSortVOs.addAll(opSalesOrderMapper.findWaitSortPackage(startAt, endAt));
		
		return haiTaoOrderSortVOs;
	}

	/**
	 * Without arguments the mapper selects the orders due for exception handling itself; the
	 * overload below looks up orders for a given list of third-party orders.
	 */
	@Override
	public List<CrossBorderOrder> getExceptionHaiTaoOrder() {
		return opSalesOrderMapper.getExceptionHandleHaiTaoOrder();
	}

	@Override
	public List<CrossBorderOrder> getExceptionHaiTaoOrder(List<OpSoThirdpartOrder> exceptionOrder) {
		return opSalesOrderMapper.getExceptionHaiTaoOrder(exceptionOrder);
	}

	@Override
	public List<CrossBorderOrderGood> getHaiTaoGoods(List<CrossBorderOrder> haiTaoOrder) {
		return opSalesOrderMapper.getHaiTaoGoods(haiTaoOrder);
	}

	/**
	 * Null or empty input returns an empty list without a query; otherwise the orders' express
	 * numbers are passed as the package codes.
	 */
	@Override
	public List<CrossBorderOrderGood> getWsGoods(List<CrossBorderOrder> haiTaoOrder) {
		if (CollectionUtils.isEmpty(haiTaoOrder)) {
			return Collections.emptyList();
		}
		return getWsPackageGoodsByPackageCodes(haiTaoOrder.stream().map(CrossBorderOrder::getExpressNum).collect(Collectors.toList()));
	}

	@Override
	public List<CrossBorderOrderGood> getWsPackageGoodsByPackageCodes(List<String> packageCodes) {
		return opSalesOrderMapper.getWsPackageGoodsByPackageCodes(packageCodes);
	}

	@Override
	public Integer getPackageCount(String expressNum) {
		return opSalesOrderMapper.getPackageCount(expressNum);
	}

	/**
	 * Maps a cross-border order to a Goldjet order with fixed sender, descriptions, currency 142
	 * and warehouse 2, and zero amounts, weights, tax and fees. The express number fills order_sn
	 * and the order sn fills express_num. The address drops the first dash-separated part of the
	 * district name and joins the rest with "^^^": "P-C-D" with "Road 1" gives "C^^^D^^^Road 1".
	 */
	@Override
	public GoldjetOrder newHaiTaoOrder(CrossBorderOrder order) {
		GoldjetOrder goldjetOrder = new GoldjetOrder();
		goldjetOrder.setOrder_sn(order.getExpressNum());
		goldjetOrder.setPfreight_no("");
		goldjetOrder.setExpress_num(order.getOrderSn());
		goldjetOrder.setSender_name("Example Shop");
		goldjetOrder.setSender_city("Hongkong\u9999\u6e2f");
		goldjetOrder.setSender_address("1 Example Road,Hong Kong");
		goldjetOrder.setSender_phone("13800000000");
		goldjetOrder.setSender_country_code("110");
		goldjetOrder.setBuyer_name(order.getBuyerName());
		goldjetOrder.setBuyer_idcard(order.getBuyerIdcard());
		goldjetOrder.setBuyer_phone(order.getRecipientPhoneNo());
		goldjetOrder.setProvince_code(order.getProvinceCode());
		String[] provinceAndCity = order.getDistrictName().split("-");
		String districtName = "";
		for (int i = 1; i < provinceAndCity.length; i++) {
			districtName += provinceAndCity[i] + "^^^";
		}
		goldjetOrder.setBuyer_address(districtName + order.getBuyerAddress());
		goldjetOrder.setMain_desc("Example Shop\u6d77\u6dd8");
		goldjetOrder.setCurr(142);
		goldjetOrder.setNum(order.getNum() + "");
		goldjetOrder.setOrder_amount(new BigDecimal(0));
		goldjetOrder.setPkg_gweight("0");
		goldjetOrder.setOrder_message("Example Shop\u6d77\u6dd8");
		// Pay time is sent as epoch milliseconds in a BigDecimal.
		goldjetOrder.setPay_time(new BigDecimal(order.getPayTime().getTime()));
		goldjetOrder.setPay_name("\u652f\u4ed8\u5b9d");
		goldjetOrder.setPay_no(order.getTradeNo() + "");
		goldjetOrder.setCustoms_tax(new BigDecimal(0));
		goldjetOrder.setShipping_fee(new BigDecimal(0));
		goldjetOrder.setWare(2);
		goldjetOrder.setGoods_nweight("0");
		// is_bc is "1" only for clearance way 1 and empty otherwise; a null clearance way throws
		// on unboxing.
		if (order.getClearanceWay() == 1) {
			goldjetOrder.setIs_bc(order.getClearanceWay() + "");
		} else {
			goldjetOrder.setIs_bc("");
		}
		goldjetOrder.setOrder_name(order.getBuyerName());
		goldjetOrder.setOrder_idcard(order.getBuyerIdcard());
		goldjetOrder.setOrder_phone(order.getRecipientPhoneNo());
		goldjetOrder.setCustoms_insured(new BigDecimal(0));
		goldjetOrder.setCustoms_discount(order.getCustomsDiscount());
		goldjetOrder.setOrder_uname(order.getBuyerName());
		goldjetOrder.setRecord_name_qg("Example E-Commerce Co., Ltd.");
		goldjetOrder.setRecord_no_qg("0000000000");
		return goldjetOrder;
	}

	/**
	 * Declares goods at 70% of their price and gross weight at 85%, computed in double and wrapped
	 * in BigDecimal, so values may carry a long binary fraction. Example: price 100 and 2 units
	 * give about 70 each and about 140 in total. The name gets "*quantity" appended, and the unit
	 * field repeats the size.
	 */
	@Override
	public GoldjetOrderGood newHaiTaoOrderGoods(CrossBorderOrderGood good) {
		GoldjetOrderGood goods = new GoldjetOrderGood();
		goods.setGoods_ptcode(good.getGoodsPtcode() + "");
		goods.setGoods_name(good.getGoodsName() + "*" + good.getGoodsNum().intValue());
		goods.setBrand(good.getBrand());
		goods.setGoods_spec(good.getGoodSpec() + "");
		goods.setGoods_num(good.getGoodsNum().toString());
		goods.setGoods_price(new BigDecimal(good.getGoodsPrice() * 0.7));
		goods.setYcg_code(good.getYcgCode());
		goods.setHs_code(good.getHsCode());
		goods.setGoods_barcode(good.getGoodsBarcode() + "");
		goods.setGoods_size(good.getGoodSize());
		goods.setGoods_seq(1);
		goods.setGoods_unit(good.getGoodSize());
		goods.setGoods_hg_num(good.getGoodsLegalUnitQuantity());
		goods.setGoods_hg_num2(good.getSecondLegalUnitQuantity());

		goods.setGoods_gweight(good.getGoodsGweight().multiply(new BigDecimal(0.85)).toString());
		goods.setGoods_total(new BigDecimal(good.getGoodsPrice() * 0.7).multiply(new BigDecimal(good.getGoodsNum().toString())));
		return goods;
	}

	/**
	 * Copies the personal-order fields with the same district trimming as newHaiTaoOrder, defaults
	 * quantity to 1 and gross weight to 1.0 when null, and fills fixed sender, message and
	 * currency values; ieDate is the current time.
	 */
	@Override
	public CrossBorderOrder newHaiTaoPersonOrder(CrossBorderOrder order) {
		CrossBorderOrder crossBorderOrder = new CrossBorderOrder();
		crossBorderOrder.setId(order.getId());
		crossBorderOrder.setOrderSn(order.getExpressNum());
		crossBorderOrder.setIeDate(new Timestamp(System.currentTimeMillis()));
		crossBorderOrder.setBuyerName(order.getBuyerName());
		crossBorderOrder.setProvinceCode(order.getProvinceCode());
		crossBorderOrder.setPostCode(order.getPostCode());
		String[] provinceAndCity = order.getDistrictName().split("-");
		String districtName = "";
		for (int i = 1; i < provinceAndCity.length; i++) {
			districtName += provinceAndCity[i] + "^^^";
		}
		crossBorderOrder.setBuyerAddress(districtName + order.getBuyerAddress());
		crossBorderOrder.setBuyerIdcard(order.getBuyerIdcard());
		crossBorderOrder.setNum(order.getNum() == null ? 1L : order.getNum().longValue());
		crossBorderOrder.setGoodsGweight(order.getGoodsGweight() == null ? 1.0 : order.getGoodsGweight().doubleValue());
		crossBorderOrder.setSenderCity("\u9999\u6e2f");
		crossBorderOrder.setSenderCountryCode("110");
		crossBorderOrder.setSenderAddress("\u9ad8\u6377\u9999\u6e2f\u4ed3\u5e93");
		crossBorderOrder.setSenderName("\u9ad8\u6377");
		crossBorderOrder.setRecipientPhoneNo(order.getRecipientPhoneNo());
		crossBorderOrder.setOrderMessage("\u6d4b\u8bd5");
		crossBorderOrder.setCurr("142");
		return crossBorderOrder;
	}

	/**
	 * Scales the price to 70% again, with total = quantity × scaled price. Empty spec and size are
	 * replaced by a fixed placeholder text, and a missing gross weight defaults to 10 for both
	 * gross and net weight.
	 */
	@Override
	public CrossBorderOrderGood newHaiTaoPersonOrderGoods(CrossBorderOrderGood good) {
		CrossBorderOrderGood crossBorderOrderGood = new CrossBorderOrderGood();
		crossBorderOrderGood.setGoodsPtcode(good.getGoodsPtcode());
		crossBorderOrderGood.setGoodsName(good.getGoodsName());
		crossBorderOrderGood.setBrand(good.getBrand());
		crossBorderOrderGood.setGoodSpec(StringUtils.isEmpty(good.getGoodSpec()) ? "\u4e3a\u7a7a" : good.getGoodSpec());
		crossBorderOrderGood.setGoodSize(StringUtils.isEmpty(good.getGoodSize()) ? "\u4e3a\u7a7a" : good.getGoodSize());
		crossBorderOrderGood.setGoodsNum(good.getGoodsNum());
		crossBorderOrderGood.setGoodsPrice(good.getGoodsPrice() * 0.7);
		crossBorderOrderGood.setGoodsTotal(good.getGoodsNum() * crossBorderOrderGood.getGoodsPrice());
		crossBorderOrderGood.setGoodsGweight(good.getGoodsGweight() == null ? new BigDecimal(10) : good.getGoodsGweight());
		crossBorderOrderGood.setSuttleWeight(good.getGoodsGweight() == null ? new BigDecimal(10) : good.getGoodsGweight());
		crossBorderOrderGood.setGoodsUrl("www.shop.example");
		crossBorderOrderGood.setNote("\u6d4b\u8bd5");
		crossBorderOrderGood.setCurr("142");
		return crossBorderOrderGood;
	}

	/**
	 * The image name is the ID card number plus ".jpg"; image number "1" and type "3" are fixed.
	 */
	@Override
	public HaiTaoImage newHaiTaoImage(String buyerIdCard) {
		HaiTaoImage haiTaoImage = new HaiTaoImage();
		haiTaoImage.setImageCode(buyerIdCard);
		haiTaoImage.setImageName(buyerIdCard + ".jpg");
		haiTaoImage.setImageNo("1");
		haiTaoImage.setImageType("3");
		return haiTaoImage;
	}

	/**
	 * Sends one SMS per order returned by findExpiredUploadID. It sends only when no SMS log row
	 * exists for the order, the order has a package with cross-border flag 1, and that package's
	 * status is not -1. The log insert after each SMS is what stops a second SMS on the next run.
	 */
	@Override
	@Transactional
	public void warnUploadIDCard() {
		List<OpSalesOrder> orderList = opSalesOrderMapper.findExpiredUploadID();
		if (EmptyUtil.isNotEmpty(orderList)) {
			for (OpSalesOrder opSalesOrder : orderList) {
				Long orderId = opSalesOrder.getId();
				
				// Loads the order VO with its packages to get the member's mobile and name and the
				// order code for the text.
				OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOById(orderId, true);
				
				List<OpSoPackageVO> opSoPackageList = opSalesOrderVO.getOpSoPackageVOList();
				OpSoPackageVO opSoPackageVO = getPackage(opSoPackageList);
				int aleadySend = opOrderSmsLogMapper.selectByOrderId(opSalesOrder.getId());
				// only send once, and not for removed packages
				if (aleadySend == 0 && opSoPackageVO != null && opSoPackageVO.getPackageStatus() != -1) {
					MsgSingleVo msgSingleVo = new MsgSingleVo();
					msgSingleVo.setMsgTo(opSalesOrderVO.getMemberMobile());
					String content = new StringBuilder().append("\u4eb2\u7231\u7684").append(opSalesOrderVO.getMemberName()).append("\uff0c\u60a8\u7684\u8ba2\u5355")
							.append(opSalesOrderVO.getCode()).append("\u5305\u542b\u8de8\u5883\u5546\u54c1\uff0c")
							.append("\u6839\u636e\u6d77\u5173\u7684\u76f8\u5173\u89c4\u5b9a\u9700\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\u3002\u8bf7\u5c3d\u5feb\u4e0a\u4f20\uff0c\u82e524\u5c0f\u65f6\u5185\u4ecd\u672a\u63d0\u4ea4\uff0c")
							.append("\u7cfb\u7edf\u5c06\u53d6\u6d88\u8ba2\u5355\u3002\u82e5\u6709\u7591\u95ee\u8bf7\u5782\u8be2\u5ba2\u670d4000000000.").toString();
					msgSingleVo.setContent(content);
					msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
					msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
					msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
					
					OpOrderSmsLog opOrderSmsLog = new OpOrderSmsLog();
					opOrderSmsLog.setSalesOrderId(orderId);
					opOrderSmsLog.setSendTime(new Date());
					opOrderSmsLogMapper.insert(opOrderSmsLog);
				}
			}
		}
	}
	
	/**
	 * Returns the first package whose cross-border flag equals 1, or null; a null flag throws on
	 * unboxing.
	 */
	private OpSoPackageVO getPackage(List<OpSoPackageVO> opSoPackageList) {
		if (EmptyUtil.isNotEmpty(opSoPackageList)) {
			for (OpSoPackageVO opSoPackageVO : opSoPackageList) {
				if (opSoPackageVO.getCrossBorderFlag() == 1) {
					return opSoPackageVO;
				}
			}
		}
		return null;
	}

	@Override
	public List<Map<String, Object>> getPackageCodeByOrderCode(String orderCode) {
		return opSalesOrderMapper.getPackageCodeByOrderCode(orderCode);
	}
	@Override
	public List<Map<String, Object>> getPackageCodeByOrderCodeNew(String orderCode) {
		return opSalesOrderMapper.getPackageCodeByOrderCodeNew(orderCode);
	}
	
	/**
	 * A blank ID number returns the empty string without a query; otherwise the date is formatted
	 * as yyyy-MM-dd, or stays empty when none is found.
	 */
	@Override
	public String findHaiTaoPackageSendDateByIdNumber(String idNumber) {
		logger.warn("==\u67e5\u8be2\u6d77\u6d9b\u5305\u88f9\u6700\u540e\u7684\u65f6\u95f4\uff0c\u8eab\u4efd\u8bc1 \u53c2\u6570 idNumber={}", idNumber);
		String str = "";
		if (StringUtils.isBlank(idNumber)) {
			return str;
		}
		Date d = opSalesOrderMapper.findHaiTaoPackageSendDateByIdNumber(idNumber);
		if (null != d) {
			str = DateTool.date2String(d, "yyyy-MM-dd");
		}
		logger.warn("\u6700\u540e\u8fd4\u56de\u7684\u65f6\u95f4\u662f  str={}", str);
		return str;
	}

	/**
	 * Returns true only when both arguments are given and at least one row is updated.
	 */
	@Override
	public Boolean updatePackageHaiTaoPlayDate(Long id, Date nowDate) {
		logger.info("\u4fee\u6539\u5305\u88f9\u65f6\u95f4 \u53c2\u6570 id={},nowDate={}", id, nowDate);
		Boolean resu = false;
		if (null != id && null != nowDate) {
			int c = opSalesOrderMapper.updatePackageHaiTaoPlayDate(id, nowDate);
			logger.warn("\u4fee\u6539\u5305\u88f9\u7684\u6761\u6570\u4e3a c={}", c);
			resu = c > 0;
			return resu;
		}
		return resu;
	}

	/**
	 * Returns null for zero matches, like the other paged queries in this class.
	 */
	@Override
	public Pagination<OpHaiTaoPackageTrackVO> findHaiTaoPackageTrackInfoByCond(OpHaiTaoPackageTrackInfoCond cond) {
		Pagination<OpHaiTaoPackageTrackVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		int count = opSalesOrderMapper.countHaiTaoPackageTrackInfoByCond(cond);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpHaiTaoPackageTrackVO> list = opSalesOrderMapper.findHaiTaoPackageTrackInfoByCond(cond);
		if (CollectionUtils.isNotEmpty(list)) {
			for (OpHaiTaoPackageTrackVO opHaiTaoPackageTrackVO : list) {
				opHaiTaoPackageTrackVO.setHaiTaoPackagePushDetailVO(opHaiTaoPackageTrackVO.getHaiTaoPackagePushDetailVO());
			}
		}
		page.setResultList(list);
		return page;
	}

	/**
	 * Runs the same count five times on the caller's condition, first with no status and then with
	 * statuses 1, 2, 3 and 5, and returns them under fixed keys. The condition is left holding
	 * status 5 afterwards.
	 */
	@Override
	public Map<String, Integer> countAllStatusByCond(OpHaiTaoPackageTrackInfoCond cond) {
		Map<String,Integer> map = new HashMap<>();
		cond.setGaojetOrderStatus(null);
		Integer all = opSalesOrderMapper.countHaiTaoPackageTrackInfoByCond(cond);
		cond.setGaojetOrderStatus(1);
		Integer waitDeclare = opSalesOrderMapper.countHaiTaoPackageTrackInfoByCond(cond);
		cond.setGaojetOrderStatus(2);
		Integer declaring = opSalesOrderMapper.countHaiTaoPackageTrackInfoByCond(cond);
		cond.setGaojetOrderStatus(3);
		Integer declareException = opSalesOrderMapper.countHaiTaoPackageTrackInfoByCond(cond);
		cond.setGaojetOrderStatus(5);
		Integer customReturn = opSalesOrderMapper.countHaiTaoPackageTrackInfoByCond(cond);
		
		map.put("all", all);
		map.put("waitDeclare", waitDeclare);
		map.put("declaring", declaring);
		map.put("declareException", declareException);
		map.put("customReturn", customReturn);
		return map;
	}

	@Override
	public List<OpHaiTaoPackageTrackVO> listHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return opSalesOrderMapper.listHaitaoOrderByCond(cond);
	}

	/**
	 * Orders the exception tab oldest first and other tabs newest first, and returns null for a
	 * zero count. Each row gets the response result of its package's newest trace, found by
	 * grouping the traces of the page's packages by code and keeping the latest createTime.
	 */
	@Override
	public Pagination<OpHaiTaoPackageTrackVO> queryHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		Pagination<OpHaiTaoPackageTrackVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		if (OpHaiTaoPackageCond.TAB_TYPE_EXCEPTION_ORDER.equals(cond.getTabType())) {
			cond.setOrderBy("so.CREATE_TIME ASC");
		} else {
			cond.setOrderBy("so.CREATE_TIME DESC");
		}
		int count = opSalesOrderMapper.countHaitaoOrderByCond(cond);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count))
			return null;

		List<OpHaiTaoPackageTrackVO> list = opSalesOrderMapper.listHaitaoOrderByCond(cond);
		if (CollectionUtils.isNotEmpty(list)) {
			OpHaitaoCustomsDeclarationTraceCond traceCond = new OpHaitaoCustomsDeclarationTraceCond();
			traceCond.setPackageCodes(list.stream().map(OpHaiTaoPackageTrackVO::getPackageCode).collect(Collectors.toList()));
			List<OpHaitaoCustomsDeclarationTrace> declarationTraces = this.listOpHaitaoCustomsDeclarationTraceByCond(traceCond);
			Map<String, Optional<OpHaitaoCustomsDeclarationTrace>> declarationTraceMap = null;
			if (CollectionUtils.isNotEmpty(declarationTraces)) {
				// maxBy yields an Optional per code; packages without traces have no key, so get
				// returns null and the row gets no latest trace.
				declarationTraceMap = declarationTraces.stream().collect(Collectors.groupingBy(OpHaitaoCustomsDeclarationTrace::getPackageCode,
						Collectors.maxBy(Comparator.comparing(OpHaitaoCustomsDeclarationTrace::getCreateTime))));
				if (declarationTraceMap != null) {
					for (OpHaiTaoPackageTrackVO trackVO : list) {
						Optional<OpHaitaoCustomsDeclarationTrace> traceOptional = declarationTraceMap.get(trackVO.getPackageCode());
						if (traceOptional !=null) {
							traceOptional.ifPresent((v) -> trackVO.setLatestTrace(v.getResponseResult()));
						}
					}
				}
			}
		}
		page.setResultList(list);
		return page;
	}

	/**
	 * Forces the exception tab onto the caller's condition and returns its count under
	 * exceptionOrderCount.
	 */
	@Override
	public Map<String, Integer> countHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		Map<String,Integer> map = new HashMap<>();
		cond.setTabType(OpHaiTaoPackageCond.TAB_TYPE_EXCEPTION_ORDER);
		Integer exceptionOrderCount = opSalesOrderMapper.countHaitaoOrderByCond(cond);
		map.put("exceptionOrderCount", exceptionOrderCount);
		return map;
	}

	/**
	 * Newest first through the mapper's own query, whose order clause uses the dt table alias.
	 */
	@Override
	public List<OpHaitaoCustomsDeclarationTrace> findOpHaitaoCustomsDeclarationTrace(String packageCode) {
		OpHaitaoCustomsDeclarationTraceCond cond = new OpHaitaoCustomsDeclarationTraceCond();
		cond.setPackageCode(packageCode);
		cond.setOrderBy("dt.CREATE_TIME DESC");
		return opHaitaoCustomsDeclarationTraceMapper.listOpHaitaoCustomsDeclarationTrace(cond);
	}

	/**
	 * Same package filter and order as findOpHaitaoCustomsDeclarationTrace, but through the
	 * generated example query, so the order clause has no alias.
	 */
	@Override
	public List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTrace(String packageCode) {
		OpHaitaoCustomsDeclarationTraceCond cond = new OpHaitaoCustomsDeclarationTraceCond();
		cond.setPackageCode(packageCode);
		cond.setOrderBy("CREATE_TIME DESC");
		return this.listOpHaitaoCustomsDeclarationTraceByCond(cond);

	}

	/**
	 * Always returns three rows: agent, payment and customs pushes, in that order. Each row takes
	 * its push status from the matching package column (pushGaojetStatus, pushAlipayStateus,
	 * pushCustomStateus). When traces of that type exist, it also takes the newest trace's result
	 * and its time formatted as yyyy-MM-dd HH:mm:ss.
	 */
	@Override
	public List<OpHaiTaoPackageTrackVO> findPush3OrderLatestTrace(Long packageId) {
		OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
		List<Integer> optTypts = Arrays.asList(HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_AGENT.getCode(),
				HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_PAYMENT.getCode(),
				HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_CUSTOMS.getCode());
		OpHaitaoCustomsDeclarationTraceCond traceCond = new OpHaitaoCustomsDeclarationTraceCond();
		traceCond.setPackageCode(opSoPackage.getCode());
		traceCond.setOptTypes(optTypts);
		List<OpHaitaoCustomsDeclarationTrace> declarationTraces = this.listOpHaitaoCustomsDeclarationTraceByCond(traceCond);
		Map<Integer, Optional<OpHaitaoCustomsDeclarationTrace>> declarationTraceMap = null;
		if (CollectionUtils.isNotEmpty(declarationTraces)) {
			declarationTraceMap = declarationTraces.stream().collect(Collectors.groupingBy(OpHaitaoCustomsDeclarationTrace::getOptType,
					Collectors.maxBy(Comparator.comparing(OpHaitaoCustomsDeclarationTrace::getCreateTime))));
		}
		List<OpHaiTaoPackageTrackVO> trackVOs = new LinkedList<>();
		for (Integer optType : optTypts) {
			OpHaiTaoPackageTrackVO trackVO = new OpHaiTaoPackageTrackVO();
			trackVO.setPackageId(opSoPackage.getId());
			trackVO.setPackageCode(opSoPackage.getCode());
			trackVO.setOptType(optType);
			trackVO.setPushOptType(HaiTaoCustomsDeclarationTraceOptTypeEnum.getNameByCode(optType));
			if (HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_AGENT.getCode().equals(optType)) {
				trackVO.setPushStatus(PackagePushStatusEnum.getNameByCode(opSoPackage.getPushGaojetStatus()));
			} else if (HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_PAYMENT.getCode().equals(optType)) {
				trackVO.setPushStatus(PackagePushStatusEnum.getNameByCode(opSoPackage.getPushAlipayStateus()));
			} else if (HaiTaoCustomsDeclarationTraceOptTypeEnum.PUSH_TYPE_CUSTOMS.getCode().equals(optType)) {
				trackVO.setPushStatus(PackagePushStatusEnum.getNameByCode(opSoPackage.getPushCustomStateus()));
			}
			if (declarationTraceMap != null && EmptyUtil.isNotEmpty(declarationTraceMap.get(optType))) {
				Optional<OpHaitaoCustomsDeclarationTrace> traceOptional = declarationTraceMap.get(optType);
				if (traceOptional !=null) {
					traceOptional.ifPresent((v) -> {
						trackVO.setLatestPushResult(v.getResponseResult());
						trackVO.setLatestPushTime(DateUtil.format(v.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
					});
				}
			}
			trackVOs.add(trackVO);
		}

		return trackVOs;
	}

	private void buildHaitaoExceptionOrderCond(OpHaiTaoPackageCond cond) {
		cond.setDataCheckStatus(OpHaiTaoPackageStatuseConstant.DataCheckStatus.NO_PASS);
		cond.setBondedWarehouseStatusList(Arrays.asList(
				HaiTaoBondedWarehouseStatusEnum.ABNORMAL_CUSTOMS_DECLARATION.getCode(),
				HaiTaoBondedWarehouseStatusEnum.CUSTOMS_RETURNED.getCode(),
				HaiTaoBondedWarehouseStatusEnum.CUSTOMS_MANUAL_AUDIT.getCode(),
				HaiTaoBondedWarehouseStatusEnum.CUSTOMS_INSPECTION.getCode(),
				HaiTaoBondedWarehouseStatusEnum.ABNORMAL_DELIVERY.getCode()
		));
	}

	/**
	 * Null input returns false. createTime is always overwritten with now, whatever the caller
	 * set, and true means a row was inserted.
	 */
	@Override
	@Transactional
	public boolean insertOpHaitaoCustomsDeclarationTrace(OpHaitaoCustomsDeclarationTrace trace) {
		if (trace == null) {
			return false;
		}
		trace.setCreateTime(Calendar.getInstance().getTime());
		// keep responseParam within 5000 characters
		if (EmptyUtil.isNotEmpty(trace.getResponseParam()) && trace.getResponseParam().length() > 5000) {
			trace.setResponseParam(trace.getResponseParam().substring(0,5000));
		}
		return opHaitaoCustomsDeclarationTraceMapper.insert(trace) > 0;
	}

	/**
	 * Returns false only for null or empty input; the result of each insert is ignored, so true
	 * does not mean every row was written.
	 */
	@Override
	public boolean batchInsertOpHaitaoCustomsDeclarationTrace(List<OpHaitaoCustomsDeclarationTrace> traces) {
		if (CollectionUtils.isEmpty(traces)) {
			return false;
		}
		for (OpHaitaoCustomsDeclarationTrace trace : traces) {
			this.insertOpHaitaoCustomsDeclarationTrace(trace);
		}
		return true;
	}
	
	/**
	 * Maps notification type and status pairs to a customs status: type 00 with ORDER_LACK gives
	 * ORDER_NOT_EXISTS; type 20 with manual audit, failed, succeed or inspection gives the
	 * matching status; type 40 with succeed gives ORDERS_FOR_SHIPMENT. Any other pair gives
	 * MESSAGE_UNKNOWN.
	 */
	private Integer convertEWharfCusStatus(EBondedMsg eBondedMsg){
		if ("00".equals(eBondedMsg.getNotiType()) && OpHaiTaoCommonConstant.NotiStatus.ORDER_LACK.equals(eBondedMsg.getNotiStatus())) {
			return HaiTaoEWharfCusStatusEnum.ORDER_NOT_EXISTS.getCode();
		} else if ("20".equals(eBondedMsg.getNotiType()) && OpHaiTaoCommonConstant.NotiStatus.CUSTOMS_MANUAL_AUDIT.equals(eBondedMsg.getNotiStatus())) {
			return HaiTaoEWharfCusStatusEnum.WAIT_CUSTOMS_MANUAL_AUDIT.getCode();
		} else if ("20".equals(eBondedMsg.getNotiType()) && OpHaiTaoCommonConstant.NotiStatus.FAILED.equals(eBondedMsg.getNotiStatus())) {
			return HaiTaoEWharfCusStatusEnum.CUSTOMS_DECLARATION_FAILED.getCode();
		} else if ("20".equals(eBondedMsg.getNotiType()) && OpHaiTaoCommonConstant.NotiStatus.SUCCEED.equals(eBondedMsg.getNotiStatus())) {
			return HaiTaoEWharfCusStatusEnum.CUSTOMS_CLEARANCE.getCode();
		}else if ("20".equals(eBondedMsg.getNotiType()) && OpHaiTaoCommonConstant.NotiStatus.ORDER_CUSTOMS_INSPECTION.equals(eBondedMsg.getNotiStatus())) {
			return HaiTaoEWharfCusStatusEnum.WAIT_CUSTOMS_INSPECTION.getCode();
		}else if ("40".equals(eBondedMsg.getNotiType()) && OpHaiTaoCommonConstant.NotiStatus.SUCCEED.equals(eBondedMsg.getNotiStatus())) {
			return HaiTaoEWharfCusStatusEnum.ORDERS_FOR_SHIPMENT.getCode();
		}
		return HaiTaoEWharfCusStatusEnum.MESSAGE_UNKNOWN.getCode();
	}
	
	/**
	 * Builds one message per returned trace detail, or one bare message when a trace has none,
	 * then inserts those whose key is not already stored for the same package codes. The key set
	 * is not extended during the loop, unlike in createViaMsgByOriginMessage, so two equal
	 * messages in one call are both inserted. Any exception is rethrown as BusinessException
	 * OP0004; empty input returns false.
	 */
	@Override
	public boolean createViaMsgByViaLogisticsTrace(List<ViaLogisticsTraceMessageVO> logisticsTraceMessageVOs) throws Exception{
		if (CollectionUtils.isEmpty(logisticsTraceMessageVOs)) {
			return false;
		}
		List<OpEBondenMessage> eBondenMessages = new ArrayList<>();
		try {
			for (ViaLogisticsTraceMessageVO via : logisticsTraceMessageVOs) {
				if (CollectionUtils.isNotEmpty(via.getRtnList())) {
					for (ViaLogisticsTraceMessageDetailVO order : via.getRtnList()) {
						buildViaOpEBondenMessage(eBondenMessages, via, order);
					}
				} else {
					buildViaOpEBondenMessage(eBondenMessages, via, null);
				}
			}
			// skip messages that were already stored
			Set<String> primaryKeySet = getHaitaoMessagePrimaryKeySet(eBondenMessages.stream().map(OpEBondenMessage::getMerchOrderSn).distinct().collect(Collectors.toList()), null);
			for (OpEBondenMessage v : eBondenMessages) {
				String primaryKey = getHaitaoMessagePrimaryKey(v);
				if (primaryKeySet != null && primaryKeySet.contains(primaryKey)) {
					continue;
				}
				opEBondenMessageMapper.insertSelective(v);
			}
		} catch (Exception e) {
			throw new BusinessException("OP0004",e.getMessage());
		}
		return true;
	}

	/**
	 * Null gives the empty string; otherwise the key comes from the message's
	 * toViaPrimaryKeyString.
	 */
	private String getHaitaoMessagePrimaryKey(OpEBondenMessage v) {
		if (v == null) {
			return "";
		}
		return v.toViaPrimaryKeyString();
	}

	/**
	 * Looks up stored messages by package codes when given, otherwise by logistics numbers, and
	 * returns their keys. It returns null rather than an empty set when nothing is found, so
	 * callers check for null.
	 */
	private Set<String> getHaitaoMessagePrimaryKeySet(List<String> packageCodes, List<String> logisticsNos) {
		List<OpEBondenMessage> existsEBondenMessages = null;
		if (packageCodes != null) {
			existsEBondenMessages = eBondedOrderService.listOpEBondenMessageByPackageCodes(packageCodes);
		} else if (logisticsNos != null) {
			existsEBondenMessages = eBondedOrderService.listOpEBondenMessageByLogisticsNos(logisticsNos);
		}
		if (CollectionUtils.isNotEmpty(existsEBondenMessages)) {
			return existsEBondenMessages.stream().map(this::getHaitaoMessagePrimaryKey).collect(Collectors.toSet());
		}
		return null;
	}

	/**
	 * The package code fills both notiId and merchOrderSn. A non-normal return code stores the
	 * message as unusual and already processed, with code and description in the reason, so it is
	 * never handled later; a normal code leaves it unprocessed.
	 */
	private void buildViaOpEBondenMessage(List<OpEBondenMessage> eBondenMessages, ViaLogisticsTraceMessageVO via, ViaLogisticsTraceMessageDetailVO order) {
		OpEBondenMessage eBondenMessage = new OpEBondenMessage();
		eBondenMessage.setNotiId(via.getPackageCode());
		eBondenMessage.setMerchOrderSn(via.getPackageCode());
		eBondenMessage.setOrderSn(via.getOrderCode());
		eBondenMessage.setLogisticsNo(via.getExpressNo());
		if (order != null) {
			eBondenMessage.setNotiType(order.getStatus());
			eBondenMessage.setNotiTime(order.getCreatetime());
			eBondenMessage.setNotiInfo(order.getRemark());
			eBondenMessage.setCusStatus(convertViaCusStatus(order.getStatus()));
		}
		if (ViaMessageRtnCodeEnum.NORMAL_RESULT.getCode().equals(via.getRtnCode())) {
			eBondenMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.NORMAL);
			eBondenMessage.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.UNPROCESSED);
		} else {
			eBondenMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
			eBondenMessage.setUnusualReason(String.format("\u5a01\u76db\u7269\u6d41\u8f68\u8ff9\u6d88\u606f\u5f02\u5e38 rtnCode[%s], rtnDesc[%s]", via.getRtnCode(), via.getRtnDesc()));
			eBondenMessage.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
		}

		eBondenMessage.setMessageType(OpHaiTaoCommonConstant.MessageType.VIA);
		eBondenMessage.setCerateTime(Calendar.getInstance().getTime());
		eBondenMessages.add(eBondenMessage);
	}

	/**
	 * Stores incoming status messages and answers with the normal code unless an insert changes
	 * zero rows; the answer then lists those messages' notiIds under DATA_SAVING_FAILURE. Keys
	 * already stored for the same logistics numbers, or seen earlier in this call, are skipped.
	 */
	@Override
	public ViaMessageResponse createViaMsgByOriginMessage(ViaTraceStatusMessageVO viaTraceMessageVO) throws Exception{
		ViaMessageResponse response = new ViaMessageResponse();
		response.setRtnCode(ViaMessageRtnCodeEnum.NORMAL_RESULT.getCode());
		response.setRtnDesc(ViaMessageRtnCodeEnum.NORMAL_RESULT.getName());

		List<OpEBondenMessage> eBondenMessages = buildViaTraceMessage(viaTraceMessageVO);
		List<ViaMessageResponseDetail> rtnList = new ArrayList<>();
		// skip messages that were already stored
		Set<String> primaryKeySet = getHaitaoMessagePrimaryKeySet(null,
				eBondenMessages.stream().map(OpEBondenMessage::getLogisticsNo).collect(Collectors.toList()));
		for (OpEBondenMessage message : eBondenMessages) {
			String primaryKey = getHaitaoMessagePrimaryKey(message);
			if (primaryKeySet != null && primaryKeySet.contains(primaryKey)) {
				continue;
			}
			boolean insertSuccess = opEBondenMessageMapper.insertSelective(message) > 0;
			if (!insertSuccess) {
				rtnList.add(new ViaMessageResponseDetail(message.getNotiId()));
			}
			// Keys are added after each attempt, even a failed insert, so later duplicates in the
			// same request are skipped.
			if (primaryKeySet == null) {
				primaryKeySet = new HashSet<>();
			}
			primaryKeySet.add(primaryKey);
		}

		if (rtnList.size() > 0) {
			response.setRtnCode(ViaMessageRtnCodeEnum.DATA_SAVING_FAILURE.getCode());
			response.setRtnDesc(ViaMessageRtnCodeEnum.DATA_SAVING_FAILURE.getName());
			response.setRtnList(rtnList);
		}
		return response;
	}

	/**
	 * Turns each order of the message into one record, mapping tracking ID to package id and
	 * package id to code with one batch lookup of delivery infos. A record is unusual and already
	 * processed when no delivery info was found at all, when its own tracking ID has none, or when
	 * the appid differs from the wsappid config. Such records use the tracking ID as order sn;
	 * normal records use the package code.
	 */
	private List<OpEBondenMessage> buildViaTraceMessage(ViaTraceStatusMessageVO messageVO) {
		List<OpEBondenMessage> eBondenMessages = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(messageVO.getOrders())) {
			// Read once per message; the wsappid config must exist.
			String VIA_MESSAGE_APP_ID = commGlobalConfigService.findConfigByKey("wsappid").getConfigValue();
			List<String> expressNos = messageVO.getOrders().stream().map(ViaTraceStatusMessageVO.ViaTraceOrder::getTrackingID).distinct().collect(Collectors.toList());
			List<OpSoPackageDeliveryInfo> deliveryInfos = opSoPackageDeliveryInfoService.listOpSoPackageDeliveryInfoByDeliveryCodes(expressNos);
			boolean noExistsDeliveryInfo = false;
			Map<String, Long> packDeliveryMap = null;
			Map<Long, String> soPackageMap = null;
			if (CollectionUtils.isEmpty(deliveryInfos)) {
				noExistsDeliveryInfo = true;
			} else {
				// If several delivery infos share a delivery code, the one collected last wins.
				packDeliveryMap = deliveryInfos.stream().collect(HashMap::new, (k, v)-> k.put(v.getDeliveryCode(), v.getPackageId()), HashMap::putAll);
				List<OpSoPackage> soPackages = opSoPackageService.listOpSoPackageByIds(packDeliveryMap.values().stream().collect(Collectors.toList()));
				soPackageMap = soPackages.stream()
						.collect(Collectors.toMap(OpSoPackage::getId, OpSoPackage::getCode, (v1, v2) -> v1));
			}
			for (ViaTraceStatusMessageVO.ViaTraceOrder order : messageVO.getOrders()) {
				String unusualReason = "";
				OpEBondenMessage eBondenMessage = new OpEBondenMessage();
				eBondenMessage.setMerchId(messageVO.getAppid());
				eBondenMessage.setNotiId(order.getLogID());
				eBondenMessage.setLogisticsNo(order.getTrackingID());
				eBondenMessage.setNotiType(order.getStatus());
				eBondenMessage.setNotiTime(order.getCreatetime());
				eBondenMessage.setNotiInfo(order.getRemark());
				eBondenMessage.setCusStatus(convertViaCusStatus(order.getStatus()));

				if (noExistsDeliveryInfo) {
					unusualReason = "\u6839\u636e\u7269\u6d41\u5355\u53f7\uff0c\u627e\u4e0d\u5230\u5305\u88f9\u914d\u9001\u4fe1\u606f";
				} else if (packDeliveryMap.get(order.getTrackingID()) == null) {
					unusualReason = String.format("\u6839\u636e\u7269\u6d41\u5355\u53f7\uff0c\u627e\u4e0d\u5230\u5305\u88f9\u914d\u9001\u4fe1\u606f TrackingID[%s]", order.getTrackingID());
				} else if (!VIA_MESSAGE_APP_ID.equals(messageVO.getAppid())) {
					unusualReason = String.format("\u5a01\u76db\u7269\u6d41\u72b6\u6001\u6d88\u606f AppId\u4e0d\u4e00\u81f4 VIA_MESSAGE_APP_ID[%s], appid[%s]", VIA_MESSAGE_APP_ID, messageVO.getAppid());
				}

				if (EmptyUtil.isNotEmpty(unusualReason)) {
					eBondenMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
					eBondenMessage.setUnusualReason(unusualReason);
					eBondenMessage.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
					eBondenMessage.setOrderSn(order.getTrackingID());
					eBondenMessage.setMerchOrderSn(order.getTrackingID());
				} else {
					eBondenMessage.setUnusual(OpHaiTaoCommonConstant.Unusual.NORMAL);
					eBondenMessage.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.UNPROCESSED);
					eBondenMessage.setOrderSn(soPackageMap.getOrDefault(packDeliveryMap.getOrDefault(order.getTrackingID(), 1L), order.getTrackingID()));
					eBondenMessage.setMerchOrderSn(eBondenMessage.getOrderSn());
				}

				eBondenMessage.setMessageType(OpHaiTaoCommonConstant.MessageType.VIA);
				eBondenMessage.setCerateTime(Calendar.getInstance().getTime());
				eBondenMessages.add(eBondenMessage);
			}
		}
		return eBondenMessages;
	}

	/**
	 * Parses the status as a number: 2.2 or 9 gives ORDER_CUSTOMS_CLEARANCE_FAILURE, 10
	 * CUSTOMS_CLEARANCE, 10.1 WAIT_CUSTOMS_INSPECTION, 11 OUTBOUND_ABNORMAL and 12 HAVE_OUTBOUND.
	 * Anything strictly between 12 and 13, such as 12.5, gives IN_THE_DISTRIBUTION, and 13
	 * HAVE_BEEN_SIGNED. Other numbers or an empty status give MESSAGE_UNKNOWN; a non-numeric
	 * status throws NumberFormatException.
	 */
	private Integer convertViaCusStatus(String status){
		if (EmptyUtil.isEmpty(status)) {
			return HaiTaoViaCusStatusEnum.MESSAGE_UNKNOWN.getCode();
		} else {
			Double doubleStatus = Double.parseDouble(status);
			if (doubleStatus == 2.2 || doubleStatus == 9) {
				return HaiTaoViaCusStatusEnum.ORDER_CUSTOMS_CLEARANCE_FAILURE.getCode();
			} else if (doubleStatus == 10) {
				return HaiTaoViaCusStatusEnum.CUSTOMS_CLEARANCE.getCode();
			} else if (doubleStatus == 10.1) {
				return HaiTaoViaCusStatusEnum.WAIT_CUSTOMS_INSPECTION.getCode();
			} else if (doubleStatus == 11) {
				return HaiTaoViaCusStatusEnum.OUTBOUND_ABNORMAL.getCode();
			} else if (doubleStatus == 12) {
				return HaiTaoViaCusStatusEnum.HAVE_OUTBOUND.getCode();
			} else if (doubleStatus > 12 && doubleStatus < 13) {
				return HaiTaoViaCusStatusEnum.IN_THE_DISTRIBUTION.getCode();
			} else if (doubleStatus == 13) {
				return HaiTaoViaCusStatusEnum.HAVE_BEEN_SIGNED.getCode();
			} else {
				return HaiTaoViaCusStatusEnum.MESSAGE_UNKNOWN.getCode();
			}
		}
	}

	/**
	 * Compares the strings as text, so "10" and "10.0" are not equal; a null first argument
	 * throws.
	 */
	private boolean strNumberEquals(String a, String b){
		if (a.compareTo(b) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Stores one e-wharf notification, with the package code cut to its first 20 characters before
	 * the lookup and in the stored copy. Unknown packages are stored unusual and already
	 * processed, known ones normal and unprocessed. Time strings are parsed as yyyy-MM-dd
	 * HH:mm:ss, the optional ones only when present. A key already stored for that package returns
	 * true without inserting, so a redelivered message adds nothing.
	 */
	@Override
	@Transactional
	public boolean createEBondedMsg(EBondedMsg eBondedMsg) throws Exception{
		if (eBondedMsg.getMerchOrderSn().length()>20) {
			eBondedMsg.setMerchOrderSn(eBondedMsg.getMerchOrderSn().substring(0,20));
		}
		OpSoPackage opSoPackage = opSalesOrderInnerService.findSoPackageByPackageCode(eBondedMsg.getMerchOrderSn());
		if (EmptyUtil.isEmpty(opSoPackage)) {
			eBondedMsg.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
			eBondedMsg.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
			eBondedMsg.setUnusualReason("\u5305\u88f9\u5728SCM\u4e2d\u4e0d\u5b58\u5728");
		} else {
			eBondedMsg.setUnusual(OpHaiTaoCommonConstant.Unusual.NORMAL);
			eBondedMsg.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.UNPROCESSED);
		}
		// Fields are copied with BeanUtil.buildFrom, and the status code, times and message type
		// are then set on the copy.
		OpEBondenMessage record = BeanUtil.buildFrom(eBondedMsg, OpEBondenMessage.class);
		record.setCusStatus(convertEWharfCusStatus(eBondedMsg));
		record.setCerateTime(new Date());
		record.setNotiTime(DateUtil.parse(eBondedMsg.getNotiTime(), "yyyy-MM-dd HH:mm:ss"));
		record.setMessageType(OpHaiTaoCommonConstant.MessageType.EWHARF);

		if (EmptyUtil.isNotEmpty(eBondedMsg.getWaybillStartTime())) {
			record.setWaybillStartTime(DateUtil.parse(eBondedMsg.getWaybillStartTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		if (EmptyUtil.isNotEmpty(eBondedMsg.getWaybillEndTime())) {
			record.setWaybillEndTime(DateUtil.parse(eBondedMsg.getWaybillEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		if (EmptyUtil.isNotEmpty(eBondedMsg.getClearStartTime())) {
			record.setClearStartTime(DateUtil.parse(eBondedMsg.getClearStartTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		if (EmptyUtil.isNotEmpty(eBondedMsg.getClearEndTime())) {
			record.setClearEndTime(DateUtil.parse(eBondedMsg.getClearEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		String primaryKey = getHaitaoMessagePrimaryKey(record);
		Set<String> primaryKeySet = getHaitaoMessagePrimaryKeySet(Collections.singletonList(record.getMerchOrderSn()), null);
		if (primaryKeySet != null && primaryKeySet.contains(primaryKey)) {
			return true;
		}
		return opEBondenMessageMapper.insertSelective(record) > 0;
	}

	/**
	 * Stores a ws result message for later handling by autoProcessViaOrderMessage. A known package
	 * is stored normal and unprocessed; an unknown one unusual and processed, so it is never
	 * picked up. ASSBILLNO fills both assbillno and lableno, and express number and message are
	 * set only when present.
	 */
	@Override
	public boolean saveMessageByWsPushed(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception {
		OpSoPackage opSoPackage = opSalesOrderInnerService.findSoPackageByPackageCode(bcSHWSPackageResultMsg.getORDERNO());
		OpWsPackageResultMsg opWsPackageResultMsg = new OpWsPackageResultMsg();
		if (EmptyUtil.isEmpty(opSoPackage)) {
			opWsPackageResultMsg.setUnusual(OpHaiTaoCommonConstant.Unusual.UNUSUAL);
			opWsPackageResultMsg.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.PROCESSED);
		} else {
			opWsPackageResultMsg.setUnusual(OpHaiTaoCommonConstant.Unusual.NORMAL);
			opWsPackageResultMsg.setOperatStatus(OpHaiTaoCommonConstant.OperatStatus.UNPROCESSED);
		}
		opWsPackageResultMsg.setOrderno(bcSHWSPackageResultMsg.getORDERNO());
		opWsPackageResultMsg.setAssbillno(bcSHWSPackageResultMsg.getASSBILLNO());
		opWsPackageResultMsg.setExpresscode(bcSHWSPackageResultMsg.getEXPRESSCODE());
		if (EmptyUtil.isNotEmpty(bcSHWSPackageResultMsg.getEXPRESSNO())) {
			opWsPackageResultMsg.setExpressno(bcSHWSPackageResultMsg.getEXPRESSNO());
		}
		opWsPackageResultMsg.setLableno(bcSHWSPackageResultMsg.getASSBILLNO());
		opWsPackageResultMsg.setCode(bcSHWSPackageResultMsg.getCODE());
		if (EmptyUtil.isNotEmpty(bcSHWSPackageResultMsg.getMESSAGE())) {
			opWsPackageResultMsg.setMessage(bcSHWSPackageResultMsg.getMESSAGE());
		}
		opWsPackageResultMsg.setCreatetime(Calendar.getInstance().getTime());
		return opWsPackageResultMsgMapper.insertSelective(opWsPackageResultMsg) > 0;
	}

	@Override
	public List<OpWsPackageResultMsg> listOpWsPackageResultMsgByCond(OpWsPackageResultMsgCond cond) {
		OpWsPackageResultMsgExample example = buildOpWsPackageResultMsgExampleByCond(cond);
		return opWsPackageResultMsgMapper.selectByExample(example);
	}

	/**
	 * Each field takes the single value when set and falls back to the list otherwise. Time bounds
	 * are strict (greater than, less than), and orderBy is passed through as a raw order clause.
	 */
	private OpWsPackageResultMsgExample buildOpWsPackageResultMsgExampleByCond(OpWsPackageResultMsgCond cond){
		OpWsPackageResultMsgExample example = new OpWsPackageResultMsgExample();
		OpWsPackageResultMsgExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getOrderno())) {
			criteria.andOrdernoEqualTo(cond.getOrderno());
		} else if (CollectionUtils.isNotEmpty(cond.getOrdernoList())) {
			criteria.andOrdernoIn(cond.getOrdernoList());
		}
		if (EmptyUtil.isNotEmpty(cond.getAssbillno())) {
			criteria.andAssbillnoEqualTo(cond.getAssbillno());
		} else if (CollectionUtils.isNotEmpty(cond.getAssbillnoList())) {
			criteria.andAssbillnoIn(cond.getAssbillnoList());
		}
		if (EmptyUtil.isNotEmpty(cond.getExpresscode())) {
			criteria.andExpresscodeEqualTo(cond.getExpresscode());
		} else if (CollectionUtils.isNotEmpty(cond.getExpresscodeList())) {
			criteria.andExpresscodeIn(cond.getExpresscodeList());
		}
		if (EmptyUtil.isNotEmpty(cond.getExpressno())) {
			criteria.andExpressnoEqualTo(cond.getExpressno());
		} else if (CollectionUtils.isNotEmpty(cond.getExpressnoList())) {
			criteria.andExpressnoIn(cond.getExpressnoList());
		}
		if (EmptyUtil.isNotEmpty(cond.getLableno())) {
			criteria.andLablenoEqualTo(cond.getLableno());
		} else if (CollectionUtils.isNotEmpty(cond.getLablenoList())) {
			criteria.andLablenoIn(cond.getLablenoList());
		}
		if (EmptyUtil.isNotEmpty(cond.getCode())) {
			criteria.andCodeEqualTo(cond.getCode());
		} else if (CollectionUtils.isNotEmpty(cond.getCodes())) {
			criteria.andCodeIn(cond.getCodes());
		}
		if (EmptyUtil.isNotEmpty(cond.getCreatetimeStart())) {
			criteria.andCreatetimeGreaterThan(cond.getCreatetimeStart());
		}
		if (EmptyUtil.isNotEmpty(cond.getCreatetimeEnd())) {
			criteria.andCreatetimeLessThan(cond.getCreatetimeEnd());
		}
		if (EmptyUtil.isNotEmpty(cond.getUnusual())) {
			criteria.andUnusualEqualTo(cond.getUnusual());
		}
		if (EmptyUtil.isNotEmpty(cond.getOperatStatus())) {
			criteria.andOperatStatusEqualTo(cond.getOperatStatus());
		}
		if (EmptyUtil.isNotEmpty(cond.getOrderBy())) {
			example.setOrderByClause(cond.getOrderBy());
		}
		return example;
	}

	/**
	 * Hands the insert to taskScheduler and returns at once; the catch only covers handing the
	 * task over, not the insert itself.
	 */
	@Override
	@Transactional
	public void recordOpHaitaoCustomsDeclarationTrace(OpHaitaoCustomsDeclarationTrace declarationTrace) {
		try {
			taskScheduler.execute(() -> insertOpHaitaoCustomsDeclarationTrace(declarationTrace));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTraceByCond(OpHaitaoCustomsDeclarationTraceCond cond) {
		OpHaitaoCustomsDeclarationTraceExample example = buildOpHaitaoCustomsDeclarationTraceExampleByCond(cond);
		return opHaitaoCustomsDeclarationTraceMapper.selectByExample(example);
	}

	/**
	 * Uses the same rules as the ws result example: a single value before its list, strict time
	 * bounds, and a raw order clause.
	 */
	private OpHaitaoCustomsDeclarationTraceExample buildOpHaitaoCustomsDeclarationTraceExampleByCond(OpHaitaoCustomsDeclarationTraceCond cond) {
		OpHaitaoCustomsDeclarationTraceExample example = new OpHaitaoCustomsDeclarationTraceExample();
		OpHaitaoCustomsDeclarationTraceExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getPackageCode())) {
			criteria.andPackageCodeEqualTo(cond.getPackageCode());
		} else if (CollectionUtils.isNotEmpty(cond.getPackageCodes())) {
			criteria.andPackageCodeIn(cond.getPackageCodes());
		}
		if (EmptyUtil.isNotEmpty(cond.getOptType())) {
			criteria.andOptTypeEqualTo(cond.getOptType());
		} else if (CollectionUtils.isNotEmpty(cond.getOptTypes())) {
			criteria.andOptTypeIn(cond.getOptTypes());
		}
		if (EmptyUtil.isNotEmpty(cond.getResponseTimeStart())) {
			criteria.andResponseTimeGreaterThan(cond.getResponseTimeStart());
		}
		if (EmptyUtil.isNotEmpty(cond.getResponseTimeEnd())) {
			criteria.andResponseTimeLessThan(cond.getResponseTimeEnd());
		}
		if (EmptyUtil.isNotEmpty(cond.getResponseStatus())) {
			criteria.andResponseStatusEqualTo(cond.getResponseStatus());
		} else if (CollectionUtils.isNotEmpty(cond.getResponseStatusList())) {
			criteria.andResponseStatusIn(cond.getResponseStatusList());
		}
		if (EmptyUtil.isNotEmpty(cond.getCreateTimeStart())) {
			criteria.andCreateTimeGreaterThan(cond.getCreateTimeStart());
		}
		if (EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())) {
			criteria.andCreateTimeLessThan(cond.getCreateTimeEnd());
		}
		if (EmptyUtil.isNotEmpty(cond.getOrderBy())) {
			example.setOrderByClause(cond.getOrderBy());
		}
		return example;
	}

	
	/**
	 * Builds an HTML table of flagged packages for channel "1" or "2" and mails it. The channel
	 * selects the rows and the config key holding the comma-separated To addresses; for channel 2
	 * the buyers' distinct emails also go to CC. The mail goes only when rows exist and the To
	 * list is not empty. Every call that does not throw returns true.
	 */
	@Override
	public Boolean sendHtOrderUnusualEmailToBuyer(String channel) {
		List<OpHtOrderUnusualEmailVO> list = new ArrayList<>();
		if ("1".equals(channel)) {
			list = opSoPackageReceiptMapper.findHtOrderUnusualEmail(1);
		} else if ("2".equals(channel)) {
			list = opSoPackageReceiptMapper.findHtOrderUnusualEmail(2);
		}
		
		StringBuffer content = new StringBuffer("");
		content.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		content.append("#table-5 td {color: #000;}");
		content.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		content.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		
		content.append("</br>---------\u4ee5\u4e0b\u8ba2\u5355\u8ddd\u79bb\u652f\u4ed8\u65e5\u671f\u5df2\u8d85\u8fc73\u5929\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u5f02\u5e38--------</br><table id='table-5'><thead><th>\u5305\u88f9\u53f7</th><th>\u6e20\u9053</th><th>\u5305\u88f9\u72b6\u6001</th><th>\u53d1\u8d27\u7269\u7406\u4ed3</th><th>\u8d2d\u4e70\u65f6\u95f4</th><th>\u63a8\u5355\u7ed3\u679c</th><th>\u7533\u62a5\u72b6\u6001</th><th>\u6700\u65b0\u56de\u6267</th></thead>");
		
		String tableBase = content.toString();
		List<String> recivePersonUnion = Lists.newArrayList();
		List<String> copyToUsers = Lists.newArrayList();
		CommGlobalConfigVO commGlobalConfig = new CommGlobalConfigVO();
		if ("1".equals(channel)) {
			commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.sendPreSaleEmailOnline.addresses");
		} else if ("2".equals(channel)) {
			commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.sendPreSaleEmailLine.addresses");
			for (OpHtOrderUnusualEmailVO vo : list) {
				String buyerEmail = vo.getBuyerEmail();
				// The empty-string check lets null through; the next step removes the nulls.
				if (!"".equals(buyerEmail) ) {
					recivePersonUnion.add(buyerEmail);
				}
			}
			recivePersonUnion.removeAll(Collections.singleton(null));
			// removeDuplicate goes through a HashSet, so the CC order is not kept.
			copyToUsers = removeDuplicate(recivePersonUnion);
		}
		// A value without a comma yields one address; the config must exist for the chosen
		// channel.
		String[] toAddressList = commGlobalConfig.getConfigValue().split(",");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		content.append("<tbody>");
		if (CollectionUtils.isNotEmpty(list)) {
			for (OpHtOrderUnusualEmailVO vo : list) {
				content.append("<tr>");
				content.append("<td>"+vo.getCode()+"</td>");
				content.append("<td>"+vo.getChannelName()+"</td>");
				// Status codes 1, 2, 10, 11 and 12 each get a fixed label; any other code leaves
				// the cell empty.
				int type = vo.getPackageStatus();
				String packageStatusName = "";
				if (type == 1) {
					packageStatusName = "\u521d\u59cb\u6302\u8d77";
				}
				if (type == 2) {
					packageStatusName = "\u5236\u5355\u6302\u8d77";
				}
				if (type == 10) {
					packageStatusName = "\u521d\u59cb\u6001";
				}
				if (type == 11) {
					packageStatusName = "\u5f85\u5236\u5355";
				}
				if (type == 12) {
					packageStatusName = "\u5f85\u53d1\u9001";
				}
				content.append("<td>"+packageStatusName+"</td>");
				if (EmptyUtil.isEmpty(vo.getPhyName())) {
					content.append("<td>''</td>");
				} else {
					content.append("<td>"+vo.getPhyName()+"</td>");
				}
				content.append("<td>"+sdf.format(vo.getPayTime())+"</td>");
				String pushOrderResult = "";
				String pushAlipay = "";
				String pushGaojie = "";
				String pushCustoms = "";
				// Each of the three push statuses maps 1, 2 or 3 to a label. A null or other value
				// leaves that part empty, and the three are joined into one cell.
				if (EmptyUtil.isNotEmpty(vo.getPushAlipayStatus())) {
					if (vo.getPushAlipayStatus() == 1) {
						pushAlipay = "\u672a\u63a8\u9001";
					} 
					if (vo.getPushAlipayStatus() == 2) {
						pushAlipay = "\u63a8\u9001\u5931\u8d25";
					}
					if (vo.getPushAlipayStatus() == 3) {
						pushAlipay = "\u5df2\u63a8\u9001";
					}
				} 
				
				if (EmptyUtil.isNotEmpty(vo.getPushGaojieStatus())) {
					if (vo.getPushGaojieStatus() == 1) {
						pushGaojie = "\u672a\u63a8\u9001";
					}
					if (vo.getPushGaojieStatus() == 2) {
						pushGaojie = "\u63a8\u9001\u5931\u8d25";
					}
					if (vo.getPushGaojieStatus() == 3) {
						pushGaojie = "\u5df2\u63a8\u9001";
					}
				} 
				
				if (EmptyUtil.isNotEmpty(vo.getPushCustomStatus())) {
					if (vo.getPushCustomStatus() == 1) {
						pushCustoms = "\u672a\u63a8\u9001";
					}
					if (vo.getPushCustomStatus() == 2) {
						pushCustoms = "\u63a8\u9001\u5931\u8d25";
					}
					if (vo.getPushCustomStatus() == 3) {
						pushCustoms = "\u5df2\u63a8\u9001";
					}
				}
				pushOrderResult = "[\u652f\u4ed8\u5355]\uff1a"+pushAlipay+",[\u8ba2\u5355-\u4ee3\u7406]\uff1a"+pushGaojie+",[\u8ba2\u5355-\u6d77\u5173]\uff1a"+pushCustoms;
				content.append("<td>"+pushOrderResult+"</td>");
				
				// getEnumByCode must find the declaration status, as its name is read directly.
				content.append("<td>"+HaiTaoPckageDeclarationStatusEnum.getEnumByCode(vo.getGaohjieOrderStatus()).getName()+"</td>");
				if (EmptyUtil.isEmpty(vo.getDeclarationReceipt())) {
					content.append("<td>''</td>");
				} else {
					content.append("<td>"+vo.getDeclarationReceipt()+"</td>");
				}
				content.append("</tr>");
			}
			content.append("</tbody>");
			EmailVO emailVO = new EmailVO();
			// The subject text depends on the channel and is chosen after the table is complete.
			if ("1".equals(channel)) {
				emailVO.setSubject("\u6d77\u6dd8\u5f02\u5e38\u8ba2\u5355\u901a\u77e5(\u7ebf\u4e0b)");
			} else if ("2".equals(channel)) {
				emailVO.setSubject("\u6d77\u6dd8\u5f02\u5e38\u8ba2\u5355\u901a\u77e5(\u7ebf\u4e0a)");
			}
			emailVO.setToCcList(copyToUsers);
			emailVO.setToAddressList(Arrays.asList(toAddressList));
			emailVO.setContent(content.toString());
			if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {
				emailSendService.send(emailVO);
			}
			content.delete(0, content.length());
			content.append(tableBase);
		}
		return true;
	}
	
	/**
	 * Deduplicates in place: the list is cleared and refilled from a HashSet, so order is lost and
	 * the same list object is returned.
	 */
	private List removeDuplicate(List list) {
		HashSet h = new HashSet(list);
		list.clear();
		list.addAll(h);
		return list;
	}

}
