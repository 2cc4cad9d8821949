/*
 * Handles after-sales work on sales orders: return and exchange requests (OpReturnRequest with
 * per-SKU lines), item or amount cuts on unshipped packages (OpCutRequest), and the refund records
 * (OpReturnRefund) tied to both. Creation flows first check the request against remaining
 * quantities and amounts, which are computed from package SKUs, earlier requests and fund-back
 * rows. They then insert the header, generate its code from the new id, insert lines and fund-back
 * rows, create refunds and issue or finish warehouse return-in commands. Later calls move a
 * request through the OpReturnRequest status constants, settle the matching warehouse command, try
 * automatic refund completion, deduct member points and return prepared stock. Most writes run
 * under Spring @Transactional; channel stock sync partly runs on new threads, and cuts and auto
 * refunds take Redis locks.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.service.CommJdService;
import com.ixdeto.commdata.service.CommTmallService;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.delivery.service.RuleLimitService;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.pack.split.service.CustomizeTypeInfoService;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPaymentTypeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnReasonMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import com.ixdeto.commdata.cond.CommDictionaryCond;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBackExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import java.math.BigDecimal;
import org.apache.commons.lang3.StringUtils;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.TmallStockSyncTypeEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import java.util.Arrays;
import org.springframework.transaction.annotation.Transactional;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.vo.SSkuStockVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import java.util.stream.Collectors;
import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import java.util.concurrent.TimeUnit;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSkuExample;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.model.OpReturnReason;
import com.ixdeto.pegasus.service.operation.model.OpReturnReasonExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExport;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestExportVO;
import com.ixdeto.support.enums.PaymentType;
import com.ixdeto.support.util.EnumUtil;
import com.ixdeto.pegasus.service.operation.model.OpPaymentType;
import com.ixdeto.pegasus.service.operation.model.OpPaymentTypeExample;
import com.ixdeto.pegasus.service.operation.vo.OpScmSoOrderPayVO;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import java.util.LinkedHashMap;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.vo.OpTmallReturnSynchronizationVO;
import com.taobao.api.ApiException;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;
import java.io.IOException;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.payment.dto.PRefundDTO;
import com.ixdeto.payment.enums.PPaymentChannelGroupEnum;
import com.ixdeto.payment.enums.PPaymentStatusEnum;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.payment.vo.PRefundStatVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.course.enums.CourseReserveReFundStatusEnum;
import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.stock.dto.SStockPrepareQuantityChangeDTO;
import com.ixdeto.stock.enums.SStockPreparedChangeTypeEnum;
import java.math.RoundingMode;
import com.ixdeto.achievement.client.event.order.OrderCancelData;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.salesorder.vo.OrderKafkaVO;
import com.ixdeto.salesorder.vo.OrderSkuKafkaVO;

/**
 * Spring bean registered as opReturnRequestService. All collaborators are field-injected, and the
 * class holds no mutable state of its own beyond the injected services and the constants below, so
 * every method works only from its arguments, the database and those services.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	/**
	 * Public warehouse code constants. WH_YDL_PRESALE holds the same literal as _PRESALE_WH_CODE
	 * and as the presale warehouse hardcoded in buildWhRelease; releaseOccupation transfers stock
	 * from a literal equal to WH_YDL_PRESALE to one equal to WH_YDL_BEAST.
	 */
	public static final String WH_YDL_BEAST = "WH020600010102";
	public static final String WH_YDL_PRESALE = "WH020600010188";
	
	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	private static final String _PRESALE_WH_CODE = "WH020600010188";
	
	/**
	 * Request header table. Besides plain CRUD it hosts the custom aggregate queries used across
	 * this class: status counts, per-package-SKU return totals, refund sums and export rows.
	 */
	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;

	@Autowired
	private OpReturnRefundService opReturnRefundService;

	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;

	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

	/**
	 * Order and package access. It also creates exchange orders (returning stock occupations),
	 * cancels and audits orders, and updates order and package statuses.
	 */
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpMemberManageService opMemberManageService;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnerMapper;
	
	@Autowired
	private CommJdService commJdService;
	
	@Autowired
	private CommTmallService commTmallService;
	
	@Autowired
	private OpCutRequestMapper opCutRequestMapper;
	
	@Autowired
	private OpCutRequestSkuMapper opCutRequestSkuMapper;
	
	@Autowired
	private OpReturnReasonMapper opReturnReasonMapper;
	
	/**
	 * Distributed lock. releaseOccupation locks per package and autoReturn locks per refund id,
	 * each waiting at most 3 seconds in tryLock.
	 */
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
	
	/**
	 * Wraps the external refund API calls: refusing refunds or goods, agreeing to refunds or
	 * goods, refilling logistics numbers, sending reviews and adding refund messages.
	 */
	@Autowired
	private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;

	@Autowired
	private OpSoInvoiceInfoService opSoInvoiceInfoService;
	
	/**
	 * Looks up existing warehouse occupations. JIT package SKUs without one are skipped when stock
	 * is released or re-occupied.
	 */
	@Autowired
	private WhStockService whStockService;
	
	@Autowired 
	private SWhAllotService sWhAllotService;
	
	/**
	 * Warehouse command service. It creates, finishes, cancels and updates return-in commands and
	 * their lines, and also relays the channel stock sync calls.
	 */
	@Autowired
	private WWhCommandService wWhCommandService;

	@Autowired
	private EmailSendService emailSendService;
	
	@Autowired
	private CommFileRefService commFileRefService;
	
	@Autowired
	private CommDictionaryService commDictionaryService;
	
	@Autowired
	private RuleLimitService ruleLimitService;
	
	@Autowired
	private MsgSendService msgSendService;
	
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	
	/**
	 * Stock service used to occupy and release stock, read occupation records, check usable stock
	 * and return prepared quantities.
	 */
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private GiftCardService giftCardService;
	
	/**
	 * Only consulted in substractPoint, to decide whether the double-point deduction also applies.
	 */
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	
	/**
	 * Base URL read from the property tmall.jushita.url. getTmallVersion posts to its
	 * /getRefundVersion path once per request.
	 */
	@Value("${tmall.jushita.url}")
	private String tmallJushitaUrl;
	
	/**
	 * Used only by getTmallVersion for the version lookup; the request body is the outer refund id
	 * converted to a Long.
	 */
	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private PPaymentTradeService pPaymentTradeService;
	
	/**
	 * Warehouse lookups. The physical warehouse type chooses the offline flows, and the default
	 * sample warehouse receives cross-border returns.
	 */
	@Autowired
	private SWhInfoService sWhInfoService;

	@Autowired
	private PPaymentService pPaymentService;
	
	@Autowired
	private TmallMemberService tmallMemberService;
	
	@Autowired
	private CustomizeTypeInfoService customizeTypeInfoService;

	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	@Autowired
	private OpPaymentTypeMapper opPaymentTypeMapper;
	
	@Autowired
	private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;
	
	@Autowired
	private IInterestGoodsService iInterestGoodsService;
	
	@Autowired
	private SPresaleService sPresaleService;
	
	/**
	 * Supplies the recipient list for failed stock sync mails from one configuration key.
	 */
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	
	/**
	 * Fund-back rows per request line. referenceType 2 marks return request lines and 1 marks cut
	 * request lines, as written by createReturnRequestSku and createCutRequestSku and read back by
	 * the matching SKU VO finders.
	 */
	@Autowired
	private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;
	
	/**
	 * Publishes the messages built in sendKafkaAchieve to the 'achievement' and
	 * 'order_revert_kafka' topics.
	 */
	@Autowired
	private KafkaProducerClient kafkaProducerClient;
	
	/**
	 * Builds a return-in command for the request's warehouse and physical warehouse, referenced by
	 * the request code. It holds one line per SKU with a positive needToReturnQuantity, taken as
	 * the planned quantity. Lines at zero are dropped, so callers check for an empty SKU list
	 * before creating the command.
	 */
	private static WhCommandVO bulidWhCommandForReturn(OpReturnRequest returnRequest,
			List<OpReturnRequestSku> returnRequestSkuList) {

		WhCommandVO whCommand = new WhCommandVO();

		whCommand.setWarehouseCode(returnRequest.getReturnWarehouseCode());
		whCommand.setPhysicalWarehouseCode(returnRequest.getReturnPhysicalWarehouseCode());
		whCommand.setReferenceCode(returnRequest.getCode());

		// 设置指令类型
		whCommand.setInOutType(WhCommandVO.TYPE_RETURN_IN);

		// 组织指令货品
		List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
		for (OpReturnRequestSku sku : returnRequestSkuList) {
			// Integer.compareTo returns 1 only when the value is greater, so this keeps quantities
			// above zero; a line with 0 is skipped, while a line with 2 becomes a planned quantity
			// of 2.
			if (sku.getNeedToReturnQuantity().compareTo(0) == 1) {
				WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
				whCommandSku.setSkuCode(sku.getSkuCode());
				whCommandSku.setPlanedQuantity(sku.getNeedToReturnQuantity());
				whCommandSkuList.add(whCommandSku);
			}

		}
		whCommand.setWhCommandSkuList(whCommandSkuList);
		return whCommand;
	}
	
	/**
	 * 创建退货入库指令（同时有良品和次品）
	 */
	private static WhCommandVO bulidWhCommandForReturnOffLine(OpReturnRequest returnRequest,
			List<OpReturnRequestSku> returnRequestSkuList) {

		// Same command as bulidWhCommandForReturn, but each line also carries receivedQuantity as
		// quantity and damagedQuantity, so the warehouse can record the goods as already counted.
		// The offline flows pass it to the create-then-finish calls.
		WhCommandVO whCommand = new WhCommandVO();

		whCommand.setWarehouseCode(returnRequest.getReturnWarehouseCode());
		whCommand.setPhysicalWarehouseCode(returnRequest.getReturnPhysicalWarehouseCode());
		whCommand.setReferenceCode(returnRequest.getCode());

		// 设置指令类型
		whCommand.setInOutType(WhCommandVO.TYPE_RETURN_IN);

		// 组织指令货品
		List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
		for (OpReturnRequestSku sku : returnRequestSkuList) {
			if (sku.getNeedToReturnQuantity().compareTo(0) == 1) {
				WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
				whCommandSku.setSkuCode(sku.getSkuCode());
				whCommandSku.setPlanedQuantity(sku.getNeedToReturnQuantity());
				whCommandSku.setQuantity(sku.getReceivedQuantity());
				whCommandSku.setDamagedQuantity(sku.getDamagedQuantity());
				whCommandSkuList.add(whCommandSku);
				
			}

		}
		whCommand.setWhCommandSkuList(whCommandSkuList);
		return whCommand;
	}
	
	/**
	 * Linear search of the package list by id. Returns null when the list is empty or nothing
	 * matches; cacelOverseaOrder is its caller in this class.
	 */
	private static OpSoPackageVO getSkuPackage(List<OpSoPackageVO> opSoPackageList, Long packageId){
		if(EmptyUtil.isNotEmpty(opSoPackageList)){
			for (OpSoPackageVO opSoPackageVO : opSoPackageList) {
				if(opSoPackageVO.getId().equals(packageId)){
					return opSoPackageVO;
				}
			}
		}
		return null;
	}

	/**
	 * Looks up a request through the mapper's query on external refund id and status. A match is
	 * copied into a VO with its SKU VOs attached; no match returns null. A request without lines
	 * keeps its SKU list unset.
	 */
	@Override
	public OpReturnRequestVO findReturnRequestByOuterRefundId(String OuterRefundId, String refundStatus) {
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		OpReturnRequest opReturnRequest = opReturnRequestMapper.selectByOuterRefundId(OuterRefundId, refundStatus);
		if (NullUtil.isNull(opReturnRequest)) {
			return null;
		}
		BeanUtils.copyProperties(opReturnRequest, opReturnRequestVO);

		List<OpReturnRequestSkuVO> skuVoList = findOpReturnRequestSkuVOByRequestId(opReturnRequest.getId());
		if (CollectionUtils.isNotEmpty(skuVoList)) {
			opReturnRequestVO.setOpReturnRequestSkuVOList(skuVoList);
		}
		return opReturnRequestVO;
	}

	/**
	 * Returns the first request whose code matches, or null when there is none.
	 */
	@Override
	public OpReturnRequest findReturnRequestByCode(String returnRequestCode) {
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andCodeEqualTo(returnRequestCode);
		List<OpReturnRequest> result = opReturnRequestMapper.selectByExample(example);
		return EmptyUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	/**
	 * Normalises a null or empty mapper result to an immutable empty list, so callers can iterate
	 * without a null check.
	 */
	@Override
	public List<OpReturnRequestVO> findReturnRequestVOByCond(OpReturnRequestCond cond) {
		List<OpReturnRequestVO> list = opReturnRequestMapper.findReturnRequestVOByCond(cond);
		if (CollectionUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		return list;
	}

	/**
	 * Counts first and records the total on the page. It returns null, not an empty page, both
	 * when the count is zero and when the list query finds nothing, so callers must handle null.
	 */
	@Override
	public Pagination<OpReturnRequestVO> findReturnRequestVOByCondPage(OpReturnRequestNewCond cond) {
		Pagination<OpReturnRequestVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		int count = opReturnRequestMapper.findReturnRequestListCountByCond(cond);
		page.setRecord(count);

		if (NumberUtil.isNullOrZero(count)) {
			return null;
		}

		List<OpReturnRequestVO> list = opReturnRequestMapper.findReturnRequestList(cond);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		} else {
			page.setResultList(list);
		}

		return page;
	}

	@Override
	public Integer countReturnRequestVOByCond(OpReturnRequestNewCond cond) {
		return opReturnRequestMapper.findReturnRequestListCountByCond(cond);
	}

	/**
	 * Counts through a generated example rather than the custom count query; only the status,
	 * channel and aftersale-type filters from buildOpReturnRequestExampleByCond apply.
	 */
	@Override
	public Integer countReturnRequestByCond(OpReturnRequestNewCond cond) {
		OpReturnRequestExample example = buildOpReturnRequestExampleByCond(cond);
		return opReturnRequestMapper.countByExample(example);
	}

	/**
	 * Each filter group uses the single value when present, otherwise the list; for status the
	 * exclusion list comes last. For example, refundStatus 5 together with a status list filters
	 * on 5 only.
	 */
	private OpReturnRequestExample buildOpReturnRequestExampleByCond(OpReturnRequestNewCond cond) {
		OpReturnRequestExample example = new OpReturnRequestExample();
		OpReturnRequestExample.Criteria criteria = example.createCriteria();

		if (EmptyUtil.isNotEmpty(cond.getRefundStatus())) {
			criteria.andReturnStatusEqualTo(cond.getRefundStatus());
		} else if(CollectionUtils.isNotEmpty(cond.getRefundStatusList())) {
			criteria.andReturnStatusIn(cond.getRefundStatusList());
		} else if(CollectionUtils.isNotEmpty(cond.getRefundStatusNotInList())) {
			criteria.andReturnStatusNotIn(cond.getRefundStatusNotInList());
		}

		if (EmptyUtil.isNotEmpty(cond.getChannelCode())) {
			criteria.andRequestChannelCodeEqualTo(cond.getChannelCode());
		} else if(CollectionUtils.isNotEmpty(cond.getChannelCodeList())) {
			criteria.andRequestChannelCodeIn(cond.getChannelCodeList());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getAftersaleType())) {
			criteria.andAftersaleTypeEqualTo(cond.getAftersaleType());
		} else if(CollectionUtils.isNotEmpty(cond.getAftersaleTypeList())) {
			criteria.andAftersaleTypeIn(cond.getAftersaleTypeList());
		}

		return example;
	}


	@Override
	public Map<String, Integer> countForList(OpReturnRequestNewCond cond) {
		return countRecordByStatus(cond);
	}

	/**
	 * Runs countWithStatus five times on the same cond with refundStatus 2, 5, 4, 6 and 0,
	 * mutating it. The caller's cond keeps refundStatus 0 afterwards. Each count is stored under
	 * the map key written next to it.
	 */
	private Map<String, Integer> countRecordByStatus(OpReturnRequestNewCond cond) {
		Map<String, Integer> map = new HashMap<String, Integer>();

		cond.setRefundStatus(2);
		Integer waitDeal = opReturnRequestMapper.countWithStatus(cond);

		cond.setRefundStatus(5);
		Integer waitRefund = opReturnRequestMapper.countWithStatus(cond);

		cond.setRefundStatus(4);
		Integer waitInwarehose = opReturnRequestMapper.countWithStatus(cond);

		cond.setRefundStatus(6);
		Integer refused = opReturnRequestMapper.countWithStatus(cond);

		cond.setRefundStatus( 0);
		Integer all = opReturnRequestMapper.countWithStatus(cond);

		map.put("waitDeal", waitDeal);
		map.put("waitRefund", waitRefund);
		map.put("waitInwarehose", waitInwarehose);
		map.put("refused", refused);
		map.put("all", all);

		return map;
	}

	@Override
	public List<OpReturnRequest> findReturnRequestByExample(OpReturnRequestExample example) {
		List<OpReturnRequest> opReturnRequestList = opReturnRequestMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(opReturnRequestList)) {
			return Collections.emptyList();
		}
		return opReturnRequestList;
	}

	@Override
	public List<OpReturnRequestVO> findReturnRequestVOBySoId(long soId, Boolean cascade) {
		// EmptyUtil decides which ids count as empty; those throw OP0004 before any query runs.
		if (EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);

		List<OpReturnRequest> opReturnRequestList = opReturnRequestMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(opReturnRequestList)) {
			return Collections.emptyList();
		} else {
			List<OpReturnRequestVO> opReturnRequestVOList = new ArrayList<OpReturnRequestVO>();

			// Every request of the order is loaded with cascade true, so each one adds several
			// queries for its lines, package SKUs, fund-backs and refunds.
			for (OpReturnRequest opReturnRequest : opReturnRequestList) {
				OpReturnRequestVO returnRequestVO = this.findReturnRequestVOByRequestId(opReturnRequest.getId(),
						true);
				opReturnRequestVOList.add(returnRequestVO);
			}

			return opReturnRequestVOList;
		}
	}

	/**
	 * Returns the request as a VO, or null when the id has no row. With cascade it attaches SKU
	 * VOs, the refund type name and the refund list. For source-type requests waiting check, or
	 * any seller-refused request, it also recomputes each line's returnable quantity and amounts
	 * against the order's other requests.
	 */
	@Override
	public OpReturnRequestVO findReturnRequestVOByRequestId(long requestId, Boolean cascade) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		OpReturnRequest opReturnRequest = findReturnRequestByRequestId(requestId);
		
		if(NullUtil.isNull(opReturnRequest)){
			return null;
		}
		
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		BeanUtils.copyProperties(opReturnRequest, opReturnRequestVO);
		
		// cascade is a Boolean, so a null argument throws on unboxing here.
		if (cascade) {
			List<OpReturnRequestSkuVO> skuVoList = this.findOpReturnRequestSkuVOByRequestId(requestId);
			Integer status = opReturnRequest.getReturnStatus();
			Integer sourceType=opReturnRequest.getSourceType();
			
			//待审核的天猫售后单或审核拒绝的售后单:重新计算可退数量和金额
			if ((OpReturnRequest.SOURCE_TYPE_TMALL.equals(sourceType) && status.equals(OpReturnRequest.STATUS_WAITING_CHECK))
					|| status.equals(OpReturnRequest.STATUS_SELLEL_REFUSE)
			) {

				//已完结
				Map<String,Object> params =  new HashMap<>();
				// First pass: per-package-SKU totals of requests in status 9 on this order, from
				// findSkuReturnOrExchangeCountBySoId, keyed by the packageSkuId string.
				params.put("soId", opReturnRequestVO.getSalesOrderId());
				params.put("status", 9);
				List<ReturnSkuVO> ReturnSkuVOList = opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
				
				Map<String, ReturnSkuVO> skuId_finish = new HashMap<>();
				if(CollectionUtils.isNotEmpty(ReturnSkuVOList)){
					for(ReturnSkuVO sku : ReturnSkuVOList){
						if(sku.getPackageSkuId()!=null){
							skuId_finish.put(sku.getPackageSkuId().toString(), sku);
						}
					}
				}
				
				//进行中
				params = new HashMap<>();
				// Second pass: totals of requests not in status 9 with cancelStatus 0. The current
				// request's own amount is subtracted from this group's total and its quantity
				// added back below, so the result treats the current request as not yet committed.
				params.put("soId", opReturnRequestVO.getSalesOrderId());
				params.put("statusNot", 9);
				params.put("cancelStatus", 0);
				ReturnSkuVOList = opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
				Map<String, ReturnSkuVO> skuId_progress = new HashMap<>();
				if(CollectionUtils.isNotEmpty(ReturnSkuVOList)){
					for(ReturnSkuVO sku : ReturnSkuVOList){
						if(sku.getPackageSkuId()!=null){
							skuId_progress.put(sku.getPackageSkuId().toString(), sku);
						}
					}
				}
				// Collects the package SKU ids of the current lines, then loads those package SKUs
				// in one query into pkgSkuMap, keyed by id string to match the two maps above.
				List<Long> skuIds=new ArrayList<>();
				for (OpReturnRequestSkuVO skuVO : skuVoList) {
				       if(skuVO.getPackageSkuId()!=null) {
				    	   skuIds.add(Long.parseLong(skuVO.getPackageSkuId().toString()));
				       }
				  }
				Map<String, OpSoPackageSku> pkgSkuMap = new HashMap<>();
				if(CollectionUtils.isNotEmpty(skuIds)) {
					OpSoPackageSkuExample example=new OpSoPackageSkuExample();
					example.createCriteria().andIdIn(skuIds);
					List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
					if(CollectionUtils.isNotEmpty(packageSkuList)){
						for(OpSoPackageSku sku : packageSkuList){
							pkgSkuMap.put(sku.getId().toString(), sku);
						}
					}
				}
				
				
				// Lines without a package SKU id, or whose package SKU was not found, keep the
				// values copied from the stored line.
				for (OpReturnRequestSkuVO skuVO : skuVoList) {
					if(skuVO.getPackageSkuId()!=null) {
						String key = skuVO.getPackageSkuId().toString();
						OpSoPackageSku packageSku = pkgSkuMap.get(key);
						if(packageSku!=null){
							BigDecimal progressReturnAmount = BigDecimal.ZERO;
							BigDecimal alreadyReturnAmount = BigDecimal.ZERO;
							BigDecimal remainAmount = BigDecimal.ZERO;
							// Per-unit refundable amount = adjusted unit price + unit gift card +
							// unit account pay. For example 80 + 10 + 5 = 95; a null gift card or
							// account value counts as 0.00 through getBigDecimal.
							BigDecimal unitRefundAmount = packageSku.getUnitPriceAfterApt().add(getBigDecimal(packageSku.getAptUGiftCardAmount())).add(getBigDecimal(packageSku.getAptUAccountPayAmount()));
							// Line ceiling = adjusted total price + account pay + gift card;
							// remainAmount is measured against it.
							BigDecimal allAmount = packageSku.getTotalPriceAfterApt().add(getBigDecimal(packageSku.getAptAccountPayAmount())).add(getBigDecimal(packageSku.getAptGiftCardAmount()));
							Integer canReturnQuantity = packageSku.getQuantity();
							
							// Amounts are only tracked when isChange is 0, because exchanges only
							// move quantities. When aftersaleType is null the totalRefundAmount
							// aggregate is read, otherwise allAmount.
							ReturnSkuVO finishSku = skuId_finish.get(key);
							if(finishSku!=null){
								if(opReturnRequestVO.getIsChange().equals(0)) {
									if(opReturnRequestVO.getAftersaleType() == null) {
										alreadyReturnAmount = getBigDecimal(finishSku.getTotalRefundAmount());
									} else {
										alreadyReturnAmount = getBigDecimal(finishSku.getAllAmount());
									}	
								}
								canReturnQuantity = canReturnQuantity - finishSku.getAlreadyReturnQuantity();
							}
							// In-progress counterpart of the finished adjustment above; its amount
							// becomes the starting in-progress total.
							ReturnSkuVO progressSku = skuId_progress.get(key);
							if(progressSku!=null){
								if(opReturnRequestVO.getIsChange().equals(0)) {
									if(opReturnRequestVO.getAftersaleType() == null) {
										progressReturnAmount = getBigDecimal(progressSku.getTotalRefundAmount());
									} else {
										progressReturnAmount = getBigDecimal(progressSku.getAllAmount());
									}
								}
								canReturnQuantity = canReturnQuantity - progressSku.getAlreadyReturnQuantity();
							}
							// Example: ceiling 300, finished 100, in progress 150 of which this
							// request's line holds 50. Progress becomes 100 and remain is 300 -
							// 100 - 100 = 100. With aftersaleType null, the own amount is
							// totalRefundAmount plus unit gift card times quantity.
							if (opReturnRequestVO.getIsChange().equals(0)) {
								BigDecimal oldRefundAmount = skuVO.getAllAmount();
								if(opReturnRequestVO.getAftersaleType() == null) {
									oldRefundAmount = skuVO.getTotalRefundAmount().add(skuVO.getAptUGiftCardAmount().multiply(new BigDecimal(skuVO.getQuantity())));
								}
								progressReturnAmount = progressReturnAmount.subtract(oldRefundAmount);
								remainAmount = allAmount.subtract(alreadyReturnAmount).subtract(progressReturnAmount);
							}
							
							// Adds this request's quantity back so it can be resubmitted in full.
							// For example, 5 shipped, 1 finished and 3 in progress including these
							// 2 gives 5 - 1 - 3 + 2 = 3.
							canReturnQuantity = canReturnQuantity + skuVO.getQuantity();
							
							if (opReturnRequestVO.getIsChange().equals(0)) {
								skuVO.setRemainAmount(remainAmount);
								skuVO.setProgressReturnAmount(progressReturnAmount);
								skuVO.setAlreadyReturnAmount(alreadyReturnAmount);
								skuVO.setUnitRefundAmount(unitRefundAmount);
								skuVO.setTotalRefundAmount(allAmount);
							}

							// These fields come from the package SKU for exchanges as well, so the
							// page can show shipped quantity and the JIT, gift and customization
							// flags.
							skuVO.setAlreadySendQuantity(packageSku.getQuantity());
							skuVO.setCanReturnQuantity(canReturnQuantity);
							skuVO.setIsGift(packageSku.getIsGift());
							skuVO.setIsJit(packageSku.getIsJit());
							skuVO.setCustomizeType(packageSku.getCustomizeType());
						}	
					}
				}
			}

			// Resolves the refund type name from the PAY_TYPE dictionary entry whose value is
			// refundType as a string; the first match wins.
			if(opReturnRequest.getRefundType()!=null) {
				CommDictionaryCond cond = new CommDictionaryCond();
				cond.setDictType("PAY_TYPE");
				cond.setDictValue(opReturnRequest.getRefundType().toString());

				List<CommDictionaryVO> list = commDictionaryService.findDictionaryByCond(cond);
				if(CollectionUtils.isNotEmpty(list)){
					opReturnRequestVO.setRefundTypeName(list.get(0).getDictName());
				}
			}

			// Refund records are attached on every cascade call, not only when the recomputation
			// above ran.
			opReturnRequestVO.setReturnRefundList(opReturnRefundService.findReturnRefundVOByRequestId(requestId));

			opReturnRequestVO.setOpReturnRequestSkuVOList(skuVoList);
		}
		
		return opReturnRequestVO;
	}

	/**
	 * Primary-key lookup. EmptyUtil rejects empty ids with OP0004, and a missing row yields null
	 * rather than an exception.
	 */
	@Override
	public OpReturnRequest findReturnRequestByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		OpReturnRequest opReturnRequest = opReturnRequestMapper.selectByPrimaryKey(requestId);
		
		if(NullUtil.isNull(opReturnRequest)){
			return null;
		}
		
		return opReturnRequest;
	}

	/**
	 * Builds SKU VOs in the order of findOpReturnRequestSkuByRequestId. Each is enriched with
	 * package SKU flags (JIT, gift, customization type, shipped quantity) and with the fund
	 * deducted for that line. Lines with a null or unmatched packageSkuId keep those fields unset.
	 */
	@Override
	public List<OpReturnRequestSkuVO> findOpReturnRequestSkuVOByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		List<OpReturnRequestSku> opReturnRequestSkuList = findOpReturnRequestSkuByRequestId(requestId);
		if (CollectionUtils.isEmpty(opReturnRequestSkuList)) {
			return Collections.emptyList();
		}

		List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = new ArrayList<>();
		
		// packageSkuId is converted to Long through its string form.
		List<Long> skuIds=new ArrayList<>(opReturnRequestSkuList.size());
		for(OpReturnRequestSku returnRequestSku:opReturnRequestSkuList) {
			if(returnRequestSku.getPackageSkuId()!=null) {
				skuIds.add(Long.parseLong(returnRequestSku.getPackageSkuId().toString()));
			}
		}
		
		Map<String, OpSoPackageSku> skuMap = new HashMap<>();
		if(CollectionUtils.isNotEmpty(skuIds)){
			OpSoPackageSkuExample example=new OpSoPackageSkuExample();
			example.createCriteria().andIdIn(skuIds);
			List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(packageSkuList)){
				for(OpSoPackageSku sku : packageSkuList){
					skuMap.put(sku.getId().toString(), sku);
				}
			}
		}

		// Only return-request fund-backs (referenceType 2) are read; cut requests use 1 in
		// findOpCutRequestSkuVOByRequestId. If one line had several rows, the last one put into
		// the map wins.
		OpReturnSkuFundBackExample example = new OpReturnSkuFundBackExample();
		example.createCriteria().andReturnRequestIdEqualTo(requestId).andReferenceTypeEqualTo(2);
		List<OpReturnSkuFundBack> skuFundBacks = opReturnSkuFundBackMapper.selectByExample(example);

		Map<Long,BigDecimal> skuFundBacks_map = new HashMap<>();
		if(CollectionUtils.isNotEmpty(skuFundBacks)){
			for(OpReturnSkuFundBack back : skuFundBacks){
				skuFundBacks_map.put(back.getReturnRequestSkuId(),back.getAmount());
			}
		}

		for (OpReturnRequestSku returnRequestSku : opReturnRequestSkuList) {
			OpReturnRequestSkuVO returnRequestSkuVO = new OpReturnRequestSkuVO();
			BeanUtils.copyProperties(returnRequestSku, returnRequestSkuVO);
			// Image references are fetched again for each line with file type 2, one service call
			// per line.
			returnRequestSkuVO.setUrlImgs(commFileRefService.find(String.valueOf(returnRequestSkuVO.getId()),
					2));
			
			// A null packageSkuId gives a null key. HashMap accepts it and finds nothing, so the
			// enrichment is skipped for that line.
			String skuMap_key = returnRequestSku.getPackageSkuId() != null ? returnRequestSku.getPackageSkuId().toString() : null;
			if(skuMap.get(skuMap_key) != null) {
				OpSoPackageSku pkgSku = skuMap.get(skuMap_key);
				returnRequestSkuVO.setIsJit(pkgSku.getIsJit());
				returnRequestSkuVO.setIsGift(pkgSku.getIsGift());
				returnRequestSkuVO.setCustomizeType(pkgSku.getCustomizeType());
				returnRequestSkuVO.setAlreadySendQuantity(pkgSku.getQuantity());
			}

			// Lines with no fund-back row report 0 deducted, so the VO never carries a null
			// totalDeductFund.
			BigDecimal totalDeductFund = BigDecimal.ZERO;
			if(skuFundBacks_map.get(returnRequestSku.getId()) != null){
				totalDeductFund = skuFundBacks_map.get(returnRequestSku.getId());
			}

			returnRequestSkuVO.setTotalDeductFund(totalDeductFund);

			opReturnRequestSkuVOList.add(returnRequestSkuVO);
		}
		
		return opReturnRequestSkuVOList;
	}
	
	/**
	 * Lines are ordered by request id, SKU code, then unit refund amount descending. Lines of one
	 * SKU therefore sit together with the higher-priced one first, which finishCommand relies on
	 * when it shares received goods between lines.
	 */
	@Override
	public List<OpReturnRequestSku> findOpReturnRequestSkuByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}

		OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(requestId);
		example.setOrderByClause(" RETURN_REQUEST_ID asc,SKU_CODE asc,UNIT_REFUND_AMOUNT desc");

		List<OpReturnRequestSku> opReturnRequestSkuList = opReturnRequestSkuMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(opReturnRequestSkuList)) {
			return Collections.emptyList();
		}
		
		for(OpReturnRequestSku sku : opReturnRequestSkuList){
			List<CommFileRefVO> commFileRef = commFileRefService.find(String.valueOf(sku.getId()), 2);
			if(CollectionUtils.isNotEmpty(commFileRef)){
				// Each path is prepended with a comma, so paths come out in reverse order with a
				// trailing comma, which substring then removes. For example, paths a and b give
				// 'b,a,' and then 'b,a'.
				String urlImgs = "";
				for(CommFileRefVO com : commFileRef){
					urlImgs = com.getFilePath()+","+urlImgs;
				}
				if(StringUtils.isNotBlank(urlImgs)){
					urlImgs = urlImgs.substring(0, urlImgs.length()-1);
					sku.setUrlImgs(urlImgs);
				}
			}
		}

		return opReturnRequestSkuList;
	}

    /**
     * Aggregates returnable SKUs of an order by SKU code plus spv id across shipped packages,
     * summing shipped quantity. It then adds the quantities of every non-cancelled request line
     * with the same code and product key into alreadyReturnQuantity.
     */
    @Override
    public List<ReturnSkuVO> findReturnOrExchangeSkuVOBySOId(long soId) {

        if(EmptyUtil.isEmpty(soId)){
            throw new OperationException("OP0004", "soId为空");
        }
        //根据销售订单id查询相关信息
        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(soId, true);
        // An unknown order id reaches this check as an empty VO and throws OP0004.
        if(EmptyUtil.isEmpty(soVO)){
            throw new OperationException("OP0004", "so为空");
        }
        //判断订单能否售后
        if(!soVO.getSalesOrderStatus().equals(11)&&!soVO.getSalesOrderStatus().equals(12)){
            throw new OperationException("OP0004", "必须是已审单或者已完成的订单才能退、换、补货");
        }
        //构造退换货商品列表
        Map<String,ReturnSkuVO> roeMap = new HashMap<>();
        // Only packages in the waiting-receive, already-received or already-out states count
        // toward shipped quantity.
        for(OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()){
            if(packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
                    ||packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)
                    ||packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)){
                for(OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()){
                    // comId is the spv id only when productId is set, so plain SKUs group under
                    // the key 'code_'. productId and spvId are separate fields.
                    String comId = skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "";
                    ReturnSkuVO roeVO = roeMap.get(skuVO.getSkuCode()+"_"+comId);
                    //构造实际退款金额，如果用了积分，则加上；如果用了礼品卡，则加上
                    if(NullUtil.isNull(roeVO)){
                        // Unit refund = adjusted unit price - (service fee + carriage + limit fee)
                        // + positive account pay, gift card and point deduction. For example 100 -
                        // (2 + 3 + 0) + 10 + 0 + 5 = 110. Only the first package line seen for a
                        // key sets the unit values.
                        BigDecimal serviceFee = skuVO.getAptUServiceFeeAmount()
                                .add(skuVO.getAptUCarriageAmount()==null?BigDecimal.ZERO:skuVO.getAptUCarriageAmount())
                                .add(skuVO.getAptULimitFeeAmount()==null?BigDecimal.ZERO:skuVO.getAptULimitFeeAmount());
                        BigDecimal unitRefundAmount = skuVO.getUnitPriceAfterApt().subtract(serviceFee);
                        if(skuVO.getAptUAccountPayAmount() != null&&skuVO.getAptUAccountPayAmount().compareTo(BigDecimal.ZERO) > 0){
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUAccountPayAmount());
                        }
                        if(skuVO.getAptUGiftCardAmount() != null&& skuVO.getAptUGiftCardAmount().compareTo(BigDecimal.ZERO) > 0){
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUGiftCardAmount());
                        }
                        if(skuVO.getUnitPointDeduction() != null && skuVO.getUnitPointDeduction().compareTo(BigDecimal.ZERO)>0){
                            unitRefundAmount = unitRefundAmount.add(skuVO.getUnitPointDeduction());
                        }
                        roeVO = new ReturnSkuVO();
                        roeVO.setSkuCode(skuVO.getSkuCode());
                        roeVO.setUnitPrice(skuVO.getUnitPrice());
                        roeVO.setUnitRefundAmount(unitRefundAmount);
                        roeVO.setSkuNameCn("");
                        roeVO.setSkuName("");
                        roeVO.setQuantity(0);
                        roeVO.setAlreadyReturnQuantity(0);
                        roeVO.setAlreadySendQuantity(0);
                        roeVO.setNeedToReturnQuantity(0);
                        roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
                        roeVO.setProductId(skuVO.getProductId());
                        roeVO.setCustomizationContent(skuVO.getCustomizationContent());
                        roeVO.setSpvId(skuVO.getSpvId());
                        roeVO.setComId(skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "");

                        // Only cross-border packages (flag 1) with a clearance id get one of three
                        // labels (1, 2 or other); every other package gets the non-cross-border
                        // label.
                        Short clearanWayId = packageVO.getClearanWayId();
                        if(null != clearanWayId && packageVO.getCrossBorderFlag().equals(1)){
                            Integer id = (int)clearanWayId;
                            if(id.equals(1)){
                                roeVO.setClearanWay("BC");
                            }else if(id.equals(2)){
                                roeVO.setClearanWay("个人");
                            }else{
                                roeVO.setClearanWay("未设置");
                            }
                        }else{
                            roeVO.setClearanWay("非海淘");
                        }

                        roeMap.put(roeVO.getSkuCode()+"_"+roeVO.getComId(),roeVO);
                    }
                    // Shipped quantity accumulates over every package line sharing the key,
                    // including the first one.
                    roeVO.setAlreadySendQuantity(roeVO.getAlreadySendQuantity()+skuVO.getQuantity());
                }
            }
        }
        List<ReturnSkuVO> roeList = new ArrayList<>();
        for(Map.Entry<String, ReturnSkuVO> entry : roeMap.entrySet()){
            ReturnSkuVO roeVO = entry.getValue();
            roeList.add(roeVO);
        }
        //累加未取消的售后单中已退换的数量
        List<OpReturnRequestVO> returnRequestVOList = this.findReturnRequestVOBySoId(soId, true);
        // Stored request lines hold the spv id in productId (see createReturnRequestSku).
        // Comparing that id's string with comId therefore matches the spv-based key built above.
        for(OpReturnRequestVO returnRequestVO : returnRequestVOList){
            // Only cancelled requests are excluded; every other status, refused included, counts
            // toward the quantity already returned.
            if(returnRequestVO.getReturnStatus().equals(OpReturnRequest.STATUS_CANCLE)){
                continue;
            }

            List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = returnRequestVO.getOpReturnRequestSkuVOList();
            for(OpReturnRequestSkuVO returnRequestSkuVO : opReturnRequestSkuVOList){
                String productId =  returnRequestSkuVO.getProductId()==null?"":returnRequestSkuVO.getProductId().toString();
                for(ReturnSkuVO roeVO : roeList){
                    if(roeVO.getSkuCode().equals(returnRequestSkuVO.getSkuCode()) && productId.equals(roeVO.getComId())){
                        roeVO.setAlreadyReturnQuantity(roeVO.getAlreadyReturnQuantity()+returnRequestSkuVO.getQuantity());
                    }
                }
            }
        }
        return roeList;
    }

    /**
     * Creates an after-sale request from roeParams. A return (aftersaleType 2) to a physical
     * warehouse of type 2 or 4 is handed entirely to newReturnSOByOffLine. Otherwise the method
     * sets the starting status, validates, inserts header and lines, creates refunds in progress
     * and writes the new id back. Returns also get a return-in command.
     */
    @Override
    @Transactional
    public Boolean newReturnSO(ReturnOrExchangeParamsVO roeParams) throws Exception{
        OpReturnRequest opReturnRequest = new OpReturnRequest();
        BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
        Integer aftersaleType = opReturnRequest.getAftersaleType();
        // aftersaleType must be set; a null value throws on intValue.
        if(aftersaleType.intValue() == 2) {//退货
            //退货仓库
            String warehouseCode = opReturnRequest.getReturnPhysicalWarehouseCode();
            if(StringUtils.isEmpty(warehouseCode)) {
                throw new OperationException("OP0004", "退货仓不能为空");
            }
            // A missing warehouse, or a type other than 2 or 4, continues with the online flow
            // below.
            WhPhysicalWarehouseVO warehouse = sWhInfoService.findPhysicalWarehouseByCode(warehouseCode);
            //特定类型的退货仓走线下退货流程
            if(warehouse != null && warehouse.getWarehouseType() != null && (warehouse.getWarehouseType().intValue() == 2
              || warehouse.getWarehouseType().intValue() == 4)) {
                return newReturnSOByOffLine(roeParams);
            }
        }
        Integer status = OpReturnRequest.STATUS_WAITING_CHECK;
        Integer sourceType = opReturnRequest.getSourceType();
        // Status is waiting check by default. It is buyer-deliver when sourceType is null, or when
        // the source is SCM and the request is a return; && binds tighter than ||, so the null
        // case applies to every aftersale type.
        if(sourceType == null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM) && aftersaleType.intValue() == 2) {
            status = OpReturnRequest.STATUS_BUYER_DELIVER;
        }
        // createReturnRequest may still override this: exchanges become buyer-deliver, and returns
        // carrying both express and delivery codes become seller-delivery.
        opReturnRequest.setReturnStatus(status);
        //参数校验
        validReturnRequest(roeParams,0);

        List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();

        //1.创建退换货单
        createReturnRequest(opReturnRequest);
        //2.创建退换货商品
        createReturnRequestSku(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);
        //3.创建待处理的退款单
        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(roeParams.getReturnRequest().getSalesOrderId(), false);
        // Refunds are created with isCut 2, so they link by returnRequestId, and with the
        // in-progress status, so createRefundList makes no completion attempt. An empty refund
        // list makes it throw, which surfaces as the batch refund creation error.
        try {
            OpReturnRequestVO reqVO = roeParams.getReturnRequest();
            // The generated id and code are written into the caller's VO because createRefundList
            // reads them to link each refund.
            reqVO.setId(opReturnRequest.getId());
            reqVO.setCode(opReturnRequest.getCode());

            createRefundList(soVO,reqVO,OpReturnRefund.REFUND_STATUS_PROGRESS, 2);
        } catch (Exception e) {
            throw new OperationException("批量生成待处理的退款单失败！");
        }
        //返回退换单id
        roeParams.getReturnRequest().setId(opReturnRequest.getId());
        //退货，创建仓储指令
        if(aftersaleType.intValue() == 2) {
            // The command is built from the stored lines re-read by id. It is only created when
            // some line has a positive need-to-return quantity.
            WhCommandVO whCommand = bulidWhCommandForReturn(opReturnRequest, findOpReturnRequestSkuByRequestId(opReturnRequest.getId()));
            if(CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
                wWhCommandService.createCommand(whCommand);
            }
        }

        return true;
    }

    @Override
    @Transactional
    public Boolean newExchangeSO(final ReturnOrExchangeParamsVO roeParams) throws Exception {
        //参数校验
        validReturnRequest(roeParams,1);

        // Validation with type 1 has already run, so only quantities were checked; exchanges are
        // never compared against refundable amounts.
        OpReturnRequest opReturnRequest = new OpReturnRequest();
        BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
        String warehouseCode = opReturnRequest.getReturnPhysicalWarehouseCode();
        if(StringUtils.isEmpty(warehouseCode)) {
            throw new OperationException("OP0004", "退货仓不能为空");
        }
        WhPhysicalWarehouseVO warehouse = sWhInfoService.findPhysicalWarehouseByCode(warehouseCode);
        // A physical warehouse of type 2 switches to the offline exchange, which ships the
        // replacement and books the return in one call.
        if(warehouse.getWarehouseType().intValue() == 2) {
            // 线下退换货相关操作
            return newExchangeSOByOffLine(roeParams, roeParams.getSoPkg(), roeParams.getDeliveryInfo());
        }

        List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();

        // The exchange order is created before the request row exists and returns the stock
        // occupations that are applied below, either directly or together with the command.
        List<SStockOccupyDTO> occupyList = opSalesOrderInnerService.createExchangeOrder(roeParams, opReturnRequest);
        //1.创建退换货单
        createReturnRequest(opReturnRequest);
        //2.创建退换货商品
        createReturnRequestSku(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

        //判断是否生成指令
        WhCommandVO whCommand = bulidWhCommandForReturn(opReturnRequest, opReturnRequestSkuList);
        // With no positive need-to-return line nothing will come back, so the request moves
        // straight to the received-awaiting-check status with a finish time, and stock is occupied
        // directly. A failed occupy response becomes an OperationException.
        if(CollectionUtils.isEmpty(whCommand.getWhCommandSkuList())) {
            //如果无需创建指令，则更新售后单状态为完成
            opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE);
            opReturnRequest.setFinishTime(DateUtil.getNow());
            // updateByPrimaryKey writes the whole object, including the code generated in
            // createReturnRequest.
            if(opReturnRequestMapper.updateByPrimaryKey(opReturnRequest)==0){
                throw new OperationException("OP0004", "换货更新失败");
            }
            if(CollectionUtils.isNotEmpty(occupyList)) {
                ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
                if(serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }
        } else {
            if(CollectionUtils.isNotEmpty(occupyList)) {
                // The occupations are converted to WhInvOccupyVO so the warehouse service creates
                // the command and the occupation in one call.
                wWhCommandService.createCommandAfterOccupy(whCommand, this.convertDTO2WhInvOccupy(occupyList));
            } else {
                wWhCommandService.createCommand(whCommand);
            }
        }
        //同步天猫库存
        if(Constants.warehouseMap.containsKey(roeParams.getExchange().getDispatchWarehouseCode())) {
            // Stock sync runs on a new thread, outside this transaction, and may start before the
            // commit. The dispatch warehouse is mapped to the channel code through
            // Constants.warehouseMap, and quantities are subtracted (addOrSubtract false).
            // Failures are mailed, not thrown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    syncTmallStock(roeParams.getRoeList(),opReturnRequest.getCode(),(String) Constants.warehouseMap.get(roeParams.getExchange().getDispatchWarehouseCode()),roeParams.getReturnRequest().getOperatorId(),false);
                }
            }).start();
        }

        // The second channel follows the same pattern through syncJdStockJob when commJdService
        // reports that the dispatch warehouse needs syncing.
        if(commJdService.needSyncStock(roeParams.getExchange().getDispatchWarehouseCode())) {
            syncJdStockJob(roeParams.getRoeList(), opReturnRequest.getCode(), roeParams.getExchange().getDispatchWarehouseCode(), roeParams.getReturnRequest().getOperatorId());
        }
        return true;
    }
    /**
     * Runs syncJdStock with subtraction on a new, unmanaged thread, so the caller does not wait
     * for the sync.
     */
    private void syncJdStockJob( List<ReturnSkuVO> opReturnRequestSkuList, String replacementCode,String warehouseCode,Long operatorId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncJdStock(opReturnRequestSkuList, replacementCode, warehouseCode, operatorId, false);
            }
        }).start();
    }
    /**
     * Sums quantities per SKU code, negated when addOrSubtract is false; lines A:2 and A:3 with
     * subtraction give A:-5. The map goes out in one call tagged as an exchange-order sync with
     * the replacement code. Lines whose SKU result is unsuccessful are collected and mailed.
     */
    private void syncJdStock( List<ReturnSkuVO> opReturnRequestSkuList, String replacementCode,String warehouseCode,Long operatorId,Boolean addOrSubtract){
        Map<String, Integer> skuQuantityMap=new HashMap<String, Integer>();
        if (EmptyUtil.isNotEmpty(opReturnRequestSkuList)) {
            for(ReturnSkuVO returnRequestSku:opReturnRequestSkuList){
                Integer total=skuQuantityMap.get(returnRequestSku.getSkuCode());
                if(NullUtil.isNull(total)){
                    total=0;
                }
                int qty = returnRequestSku.getQuantity();
                // Negation turns the subtraction into a negative delta; a line of 2 becomes -2.
                if(!addOrSubtract){
                    qty = -qty;
                }
                skuQuantityMap.put(returnRequestSku.getSkuCode(), total+qty);
            }
            //同步京东库存
            Map<String,JdStockSyncResult> syncResultMap = wWhCommandService.syncJdSkuStock(warehouseCode,skuQuantityMap,Constants.STOCK_SYNC_TYPE_EXCHANGE_ORDER,Collections.singletonList(replacementCode),operatorId);
            List<ReturnSkuVO> syncErrorSkuList = new ArrayList<ReturnSkuVO>();
            for(ReturnSkuVO returnRequestSku:opReturnRequestSkuList){
                JdStockSyncResult syncResult = syncResultMap.get(returnRequestSku.getSkuCode());
                if(!syncResult.isSuccess()){
                    syncErrorSkuList.add(returnRequestSku);
                }
            }
            // The mail is only sent when at least one SKU failed; sendSyncStockErrorMail returns
            // early on an empty list.
            sendSyncStockErrorMail(syncErrorSkuList, false);
        }
    }
    /**
     * Unlike syncJdStock, this sends one call per line without merging SKUs, using the item id
     * looked up per SKU and channel. An exception marks that line failed and the loop continues;
     * the error mail goes out after the loop.
     */
    private void syncTmallStock( List<ReturnSkuVO> opReturnRequestSkuList, String replacementCode,String channelCode,Long operatorId,Boolean addOrSubtract){
        List<ReturnSkuVO> syncErrorSkuList = new ArrayList<ReturnSkuVO>();
        if (EmptyUtil.isNotEmpty(opReturnRequestSkuList)) {
            for(ReturnSkuVO returnRequestSku:opReturnRequestSkuList){
                String skuCode = returnRequestSku.getSkuCode();
                Integer quality = returnRequestSku.getQuantity();
                if(!addOrSubtract){
                    quality = -quality;
                }
                try {
                    wWhCommandService.synCommodityStocks(commTmallService.getSkuNumIid(skuCode,  channelCode), skuCode, quality.longValue(),channelCode,
                            TmallStockSyncTypeEnum.CHANGE_ORDER.getVal(),replacementCode,operatorId);
                } catch (Exception e) {
                    syncErrorSkuList.add(returnRequestSku);
                    e.printStackTrace();
                }
            }
        }
        sendSyncStockErrorMail(syncErrorSkuList, true);
    }

    /**
     * Builds one text line per failed SKU with its nameCn from the SKU service. Recipients come
     * from the comma-separated config key changeOrder.syncTmallStock.fail.notifyEmail, used for
     * both channels; isSyncTmall only picks the subject.
     */
    private void sendSyncStockErrorMail(List<ReturnSkuVO> syncErrorSkuList, boolean isSyncTmall){
        if(EmptyUtil.isEmpty(syncErrorSkuList)){
            return;
        }
        Map<String,String> codeNameMap = new HashMap<String,String>();
        List<String> skuCodes = Lists.newArrayList();
        for (ReturnSkuVO returnSkuVO : syncErrorSkuList) {
            skuCodes.add(returnSkuVO.getSkuCode());
        }
        List<PcsSkuVO> pcsSkuVOS = mcPcsSkuService.findSkuByCodes(skuCodes,false);
        for (PcsSkuVO pcsSkuVO : pcsSkuVOS) {
            codeNameMap.put(pcsSkuVO.getCode(),pcsSkuVO.getNameCn());
        }
        StringBuilder content = new StringBuilder("");
        for (ReturnSkuVO returnSkuVO:syncErrorSkuList) {
            content.append(returnSkuVO.getSkuCode());
            content.append("[");
            content.append(codeNameMap.get(returnSkuVO.getSkuCode()));
            content.append("]");
            content.append("数量："+returnSkuVO.getQuantity());
            content.append("\r\n");
        }
        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("changeOrder.syncTmallStock.fail.notifyEmail");
        // A config value without commas gives a one-element array, so a single recipient needs no
        // separator.
        String[] toNotifyUsers = commGlobalConfig.getConfigValue().split(",");
        StringBuilder subject = new StringBuilder("");
        if(isSyncTmall) {
            subject.append("天猫后台扣减库存失败");
        } else {
            subject.append("京东后台扣减库存失败");
        }
        EmailVO emailVO = new EmailVO();
        emailVO.setToAddressList(Arrays.asList(toNotifyUsers));
        emailVO.setSubject(subject.toString());
        emailVO.setContent(content.toString());
        // Arrays.asList of a split always has at least one element, so the mail is sent whenever
        // the config value exists.
        if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
            emailSendService.send(emailVO);
        }
    }

    /**
     * Delegates whole-order cancellation with payment to the order service, passing operator id 0
     * when none is given. synchronized only serialises calls on this bean instance within one JVM.
     */
    @Override
    @Transactional
    public synchronized Boolean newCountermandSO(OpReturnRequestVO opReturnRequestVO) throws Exception {

        return opSalesOrderInnerService.cancelSalesOrderWithPay(opReturnRequestVO.getSalesOrderId(),
                opReturnRequestVO.getRefundReason(),
                opReturnRequestVO.getOperatorId() == null ? 0L : opReturnRequestVO.getOperatorId().longValue(),
                opReturnRequestVO.getOperatorName());
    }

	/**
	 * Validates the request fields. If the return-in command exists and is finished, each command
	 * line's received and damaged quantities are copied onto request lines with the same SKU code,
	 * and the request moves to received-awaiting-check. Unfinished or missing commands change
	 * nothing and still return true.
	 */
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
		// isChange must be exactly 0 or 1; null or any other value is rejected.
		if(NullUtil.isNull(returnRequest.getIsChange()) 
				|| !(returnRequest.getIsChange().equals(1) || returnRequest.getIsChange().equals(0))) {
			throw new OperationException("OP0004", "returnRequest ischange字段 不能为空或值不在可接受范围");
		}
		
		// The command is fetched with the flag set to true here, and the loop below reads its SKU
		// list.
		WhCommandVO whCommand = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode(), true);
		if(EmptyUtil.isNotEmpty(whCommand) && whCommand.getCommandStatus().equals(WhCommandVO.STATUS_FINISHED)) {
			List<OpReturnRequestSku> returnRequestSkuList = findOpReturnRequestSkuByRequestId(returnRequest.getId());
			for(OpReturnRequestSku returnRequestSku : returnRequestSkuList) {
				// Matching is by SKU code only. If the command has two lines for one SKU the later
				// one overwrites, and every matched update must change a row or the method throws.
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
			// Only the status column changes, through a selective update on a fresh object.
			OpReturnRequest updateRequest = new OpReturnRequest();
			updateRequest.setId(returnRequest.getId());
			updateRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE);
			
			if(opReturnRequestMapper.updateByPrimaryKeySelective(updateRequest)==0){
				throw new OperationException("OP0004", "returnRequest 更新失败");
			}
		}
		
		return true;
	}
	
	/**
	 * Inserts the request with a create time, an empty placeholder code and audit status 0, then
	 * generates the code from the new id and isChange and updates the row. Two writes are needed
	 * because the code depends on the database id.
	 */
	@Transactional
	public void createReturnRequest(OpReturnRequest opReturnRequest) {
		opReturnRequest.setCreateTime(DateUtil.getNow());
		opReturnRequest.setCode("");
		opReturnRequest.setTmallAuditStatus(0);		

		Integer returnStatus = opReturnRequest.getReturnStatus();
		// Exchanges are forced to buyer-deliver with refund 0. Returns with both express and
		// delivery codes become seller-delivery; otherwise they keep the given status or fall back
		// to waiting check.
		if(opReturnRequest.getIsChange().equals(1)) {
			returnStatus = OpReturnRequest.STATUS_BUYER_DELIVER;
			opReturnRequest.setRefundAmount(new BigDecimal(0));
		}else{
			if(StringUtils.isNotBlank(opReturnRequest.getExpressCode()) 
					&& StringUtils.isNotBlank(opReturnRequest.getDeliveryCode())){
				returnStatus = OpReturnRequest.STATUS_SELLEL_DELIVERY;
			}
			
			if (returnStatus == null) {
				returnStatus = OpReturnRequest.STATUS_WAITING_CHECK;
			}
		}
		opReturnRequest.setReturnStatus(returnStatus);
		// The insert fills in the generated id, which the code generator needs in the next step.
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
	/**
	 * Offline variant: returns start at waiting-refund, while exchanges are finished at once with
	 * refund and all amounts set to zero. Both set the finish time, then follow the same insert,
	 * code generation and update sequence.
	 */
	@Transactional
	public void createReturnRequestByOffLine(OpReturnRequest opReturnRequest) {
		opReturnRequest.setCreateTime(DateUtil.getNow());
		opReturnRequest.setCode("");
		opReturnRequest.setTmallAuditStatus(0);
		
		Integer status = OpReturnRequest.STATUS_WAITING_REFUND;
		
		if(opReturnRequest.getIsChange().equals(1)) {
			//线下换货
			opReturnRequest.setRefundAmount(new BigDecimal(0));
			opReturnRequest.setAllAmount(new BigDecimal(0));
			status = OpReturnRequest.STATUS_FINISHED;
		}
 
		opReturnRequest.setReturnStatus(status);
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

	/**
	 * Inserts one line per entry with a positive quantity or a non-zero allAmount, copying the VO.
	 * Received and damaged start at 0, needToReturn equals quantity and both totals equal
	 * allAmount; exchanges get zero refund amounts. Inserted lines are appended to the caller's
	 * list and their image URLs stored.
	 */
	@Transactional
	public void createReturnRequestSku(OpReturnRequest opReturnRequest,
			List<ReturnSkuVO> roeList,
			List<OpReturnRequestSku> opReturnRequestSkuList) {
		if(CollectionUtils.isNotEmpty(roeList)) {
			for(ReturnSkuVO roeVO : roeList) {
				// 去除数量为0且金额为0的记录
				if(roeVO.getQuantity() > 0 || BigDecimal.ZERO.compareTo(roeVO.getAllAmount()) != 0)  {
					// Example: quantity 0 with allAmount 20 is kept as an amount-only refund,
					// while quantity 0 with allAmount 0 is skipped. When quantity is not positive,
					// a null allAmount throws in compareTo.
					OpReturnRequestSku returnRequestSku = new OpReturnRequestSku();
					BeanUtils.copyProperties(roeVO, returnRequestSku);
					returnRequestSku.setReturnRequestId(opReturnRequest.getId());
					returnRequestSku.setReceivedQuantity(0);
					returnRequestSku.setDamagedQuantity(0);
					returnRequestSku.setUrlImgs(roeVO.getUrlImgs());

					returnRequestSku.setNeedToReturnQuantity(returnRequestSku.getQuantity());
					returnRequestSku.setTotalRefundAmount(returnRequestSku.getAllAmount());
					// preAllAmount keeps the amount first requested, while allAmount can later be
					// rewritten by updateReturnSOByTmall or tmallEditAllAmount.
					returnRequestSku.setPreAllAmount(returnRequestSku.getAllAmount());
					
					if(opReturnRequest.getIsChange().equals(1)) {
						returnRequestSku.setUnitRefundAmount(new BigDecimal(0));
						returnRequestSku.setTotalRefundAmount(new BigDecimal(0));
					}

					// When a product id is present it is replaced by the VO's spv id, so stored
					// lines hold spv ids in productId. findReturnOrExchangeSkuVOBySOId and
					// findCutSkuVOBySOId rely on this when matching.
					if(returnRequestSku.getProductId() != null) {
						returnRequestSku.setProductId(roeVO.getSpvId());
					}

					if(opReturnRequestSkuMapper.insert(returnRequestSku) == 0) {
						throw new OperationException("OP0004", "insert returnRequestSku失败");
					}
					opReturnRequestSkuList.add(returnRequestSku);
					// The fund-back row needs the generated line id, so it is written after the
					// line insert; its insert count is not checked.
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
			// addImgUrls runs once for all inserted lines and creates one file reference per
			// comma-separated URL.
			addImgUrls(opReturnRequestSkuList);
		}
	}
	@Transactional
	public void createReturnRequestSkuByOffLine(OpReturnRequest opReturnRequest,List<ReturnSkuVO> roeList,
			List<OpReturnRequestSku> opReturnRequestSkuList) {
		// Offline line insert: keeps only positive quantities, so amount-only lines are dropped.
		// Received and damaged come from the VO's accepted and damaged need-to-return quantities;
		// needToReturnQuantity, totalRefundAmount and productId come straight from the VO through
		// copyProperties. roeList must not be null.
		for(ReturnSkuVO roeVO : roeList) {
			// 去除数量为0的记录
			if(roeVO.getQuantity() > 0) {
				OpReturnRequestSku returnRequestSku = new OpReturnRequestSku();
				BeanUtils.copyProperties(roeVO, returnRequestSku);
				returnRequestSku.setReturnRequestId(opReturnRequest.getId());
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
	/**
	 * Creates one waiting-for-refund record for the whole request from its amounts, card,
	 * pre-deposit and point fields. The operator is recorded only when both id and name are
	 * non-empty, otherwise 0 and an empty name. With skip true the new refund is finished at once
	 * against the order's member code.
	 */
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

	/**
	 * Same as createReturnRefund but links by cutRequestId and also copies the remark; the request
	 * passed in must carry the cut's id.
	 */
	@Transactional
	public Boolean createCutRefund(OpReturnRequest returnRequest, Boolean skip, Long operId, String operName) {
		OpReturnRefund opReturnRefund = new OpReturnRefund();
		opReturnRefund.setSalesOrderId(returnRequest.getSalesOrderId());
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
	
	
	/**
	 * Creates one refund per entry of the request's refund list, linked by cutRequestId when isCut
	 * is 1 and by returnRequestId otherwise. Only when the status is WAIT_FOR_REFUND does it then
	 * try to finish each one automatically. Returns the accumulated failure text, and throws when
	 * the request, its id or the refund list is missing.
	 */
	private String createRefundList(OpSalesOrderVO soVO,OpReturnRequestVO returnRequest,Integer reufundStatus,Integer isCut) {
		String responseContent = "";
		if (returnRequest != null && returnRequest.getId() != null && !CollectionUtils.isEmpty(returnRequest.getReturnRefundList())) {
			
			Long operId = returnRequest.getOperatorId();
			String operName = returnRequest.getOperatorName();
			// Without an operator id the refunds are recorded as operator 1 named system, which
			// replaces any name given.
			if (EmptyUtil.isEmpty(operId)) {
				operId = 1L;
				operName = "system";
			}
			Boolean skip = false;// 是否跳过财务打款环节
			Boolean auto = false;//是否自动完成打款环节
			// skip comes from forPaymentType 2, and auto is true only when validateAutoReturn
			// returns the literal 'true'; any other text is a reason and leaves auto false. For
			// cuts, validateAutoReturn skips the SKU checks.
			if(reufundStatus == OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND){
				skip = returnRequest.getForPaymentType()!=null&&returnRequest.getForPaymentType()==2?true:false;
				String content = validateAutoReturn(isCut==1,returnRequest);
				if("true".equals(content)){
					auto = true;
					content="";
				}
			}
			List<Long> refIds = new ArrayList<Long>();
			for (OpReturnRefundVO vo : returnRequest.getReturnRefundList()) {
				
				// realRefundAmount defaults to refundAmount - refundDiscountAmount with nulls as
				// 0; for example 50 and 5 give 45.
				BigDecimal realRefundAmount = vo.getRealRefundAmount();
				if(realRefundAmount==null){
					realRefundAmount = getBigDecimal(vo.getRefundAmount()).subtract(getBigDecimal(vo.getRefundDiscountAmount()));
				}
				
				Integer payType = vo.getRefundType();
				OpReturnRefund opReturnRefund = new OpReturnRefund();
				opReturnRefund.setSalesOrderId(returnRequest.getSalesOrderId());
				opReturnRefund.setRefundAccount(returnRequest.getRefundAccount());
				opReturnRefund.setRefundAmount(vo.getRefundAmount());
				opReturnRefund.setPreRefundAmount(vo.getRefundAmount());// 预退款金额
				opReturnRefund.setRefundDiscountAmount(vo.getRefundDiscountAmount());// 折后金额
				opReturnRefund.setRealRefundAmount(realRefundAmount);
				opReturnRefund.setRefundAllamount(vo.getRefundAmount());// 退款总金额
				opReturnRefund.setRefundType(payType);
				opReturnRefund.setCreateTime(DateUtil.getNow());
				opReturnRefund.setRemark(returnRequest.getRemark());
				opReturnRefund.setRefundReason(returnRequest.getRefundReason());
				opReturnRefund.setRefundStatus(reufundStatus);
				opReturnRefund.setOperatorId(operId);
				opReturnRefund.setOperatorName(operName);
				// The point deduction is only stored for the TYPE_EXCHANGE payment type.
				if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
					opReturnRefund.setRefundPointDeduction(vo.getRefundPointDeduction());
				}
				if(isCut==1)opReturnRefund.setCutRequestId(returnRequest.getId());
				else opReturnRefund.setReturnRequestId(returnRequest.getId());
				
				Long refundId = opReturnRefundService.createReturnRefund(opReturnRefund);
				refIds.add(refundId);
			}
			// Refunds are re-read after insert so each decision works on the stored rows with
			// their generated ids.
			if (CollectionUtils.isNotEmpty(refIds)) {
				OpReturnRefundExample example = new OpReturnRefundExample();
				example.createCriteria().andIdIn(refIds);
				List<OpReturnRefund> refList = opReturnRefundMapper.selectByExample(example);
				if (CollectionUtils.isNotEmpty(refList)) {
					for (OpReturnRefund ref : refList) {
						//打款环节决断
						Boolean thisSkip = skip;
						// thisSkip starts from the request-level skip for each refund, so a
						// forPaymentType 2 request finishes every refund.
						String finishError = "";//自动完成打款环节的失败信息
						Integer payType = ref.getRefundType();
						String payName = "";
						if(payType!=null&&SoPaymentTypeEnum.getEnumById(payType)!=null){
							payName = SoPaymentTypeEnum.getEnumById(payType).getName();
						}
						if(reufundStatus == OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND){
							// Per refund, when not already skipped: types needing no external
							// payout (TYPE_EXCHANGE, TYPE_GIFT_CARD, PRE_DEPOSIT, TYPE_FUND) or a
							// zero amount finish directly. TYPE_ALIPAY, TYPE_WEIXIN and
							// TYPE_QUICK_PASS finish only when auto is true, and are then flagged
							// needAutoRefund.
							if(thisSkip){
								//do nothing
							}else{
								//无需线上打款：礼品卡、积分支付、金额为0 标记skip 无需财务操作直接完成退款
								if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId() ||
										 payType == SoPaymentTypeEnum.TYPE_GIFT_CARD.getId() ||
										 payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId() ||
										 getBigDecimal(ref.getRefundAmount()).compareTo(BigDecimal.ZERO) == 0 ||
										 payType == SoPaymentTypeEnum.TYPE_FUND.getId() ) {
									thisSkip = true;
								}
								
								//线上自动打款，标记skip，后续调用线上接口完成退款
								else if(auto
										&&(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId()
										|| payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId()
										|| payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId()
											)){
									thisSkip = true;
									ref.setNeedAutoRefund(true);//标记需要自动打款，用来处理提示
								}
							}
							if(thisSkip){//如判断完成标记了skip，则自动完成打款
								// A failure in finishReturnRefund does not stop the loop. Its text
								// is appended to the response and stored in the refund's
								// refundReason, worded for automatic payouts when needAutoRefund
								// is set.
								try {
									opReturnRefundService.finishReturnRefund(ref,soVO.getMemberCode());
								} catch (Exception e) {
	
									e.printStackTrace();
									responseContent += "["+payName+"]scm 系统自动完成退款失败;";
									if(ref.getNeedAutoRefund()){
										finishError = "自动退款失败，发起时间为："+DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在"+payName+"后台确认结果后继续操作");
									}else{
										finishError = "scm 系统自动完成退款失败，请联系财务完成退款";
									}
								}
							}
							//统一
							if(StringUtils.isNotBlank(finishError)){
								// A selective update writes only the reason, so the refund's other
								// columns stay as created.
								OpReturnRefund update = new OpReturnRefund();
								update.setId(ref.getId());update.setRefundReason(finishError);
								opReturnRefundService.update(update);
							}
						}
					}
				}
			}
			return responseContent;
		} else {
			throw new OperationException("OP0004", "构建退款单参数有误！");
		}
	
	}

	/**
	 * Approves or rejects a request in waiting-check status. Approval needs a non-negative refund
	 * amount, moves the request to waiting-receive with that amount and creates the return-in
	 * command from lines with a positive need-to-return quantity. Rejection cancels; a missing
	 * request or wrong status throws before any write.
	 */
	@Override
	@Transactional
	public Boolean auditReturnStatusCheck(long returnRequestId, BigDecimal refundAmount, Boolean agree) throws Exception {
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        if (NullUtil.isNull(returnRequest)) {
            throw new OperationException("OP0004", "匹配不到退换货单");
        }
        if (!returnRequest.getReturnStatus().equals(OpReturnRequest.STATUS_WAITING_CHECK)) {
            throw new OperationException("OP0004", "退货单必须是待审核状态");
        }
        if (agree) {
            // compareTo returning -1 means below zero, so a refund of 0 is accepted.
            if (refundAmount.compareTo(BigDecimal.ZERO) == -1) {
                throw new OperationException("OP0004", "退款金额不正确");
            }
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_RECEIVE);
            returnRequest.setRefundAmount(refundAmount);
        } else {
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_CANCLE);
        }
        // updateByPrimaryKey writes every column of the loaded row, not only the changed ones.
        if (opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0) {
            throw new OperationException("OP0004", "更新失败");
        }
        if(agree){
            WhCommandVO whCommand = bulidWhCommandForReturn(returnRequest, this.findOpReturnRequestSkuByRequestId(returnRequestId));
            if(CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())){
                wWhCommandService.createCommand(whCommand);
            }
        }
        return true;
    }

	/**
	 * Final review after goods arrive; the request must be in received-awaiting-check. Approval
	 * finishes it with the VO's refund, carriage, cross-border and limit fees, creates a single
	 * refund record (finished at once when skip), deducts member points for order types 1 and 2
	 * and returns prepared stock. Rejection cancels.
	 */
	@Override
	@Transactional
	public Boolean auditReturnStatusCheckAfterReceive(OpReturnRequestVO opReturnRequestVO, Boolean agree, Boolean skip,Long operatorId,String operatorName) {
	    
	    Long returnRequestId = opReturnRequestVO.getId();
		BigDecimal refundAmount = opReturnRequestVO.getRefundAmount();
	    
        if (NullUtil.isNull(returnRequestId)) {
            throw new OperationException("OP0004", "退货单id不能为空");
        }
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        if (NullUtil.isNull(returnRequest)) {
            throw new OperationException("OP0004", "匹配不到退货单");
        }
        if (!returnRequest.getReturnStatus().equals(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE)) {
            throw new OperationException("OP0004", "退货单必须是待审核入库情况状态");
        }
        if(agree){
            if (refundAmount.compareTo(BigDecimal.ZERO) == -1) {
                throw new OperationException("OP0004", "退款金额不正确");
            }
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_FINISHED);
            returnRequest.setFinishTime(DateUtil.getNow());
            returnRequest.setRefundAmount(refundAmount);
        	returnRequest.setRefundCarriageAmount(opReturnRequestVO.getRefundCarriageAmount());
        	returnRequest.setRefundCrossBorderFee(opReturnRequestVO.getRefundCrossBorderFee());
        	returnRequest.setRefundLimitFeeAmount(opReturnRequestVO.getRefundLimitFeeAmount());
        }else{
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_CANCLE);
        }
        if (opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0) {
            throw new OperationException("OP0004", "更新失败");
        }
        
        if(agree){
        	Boolean returnRefundResult = this.createReturnRefund(returnRequest, skip,operatorId,operatorName);
        	if(!returnRefundResult){
        		throw new OperationException("OP0004", "创建财务打款记录失败");
        	}
        	List<OpReturnRequestSku> opReturnRequestSkuList = this.findOpReturnRequestSkuByRequestId(returnRequestId);
        	OpSalesOrder so = opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId());
			if(EmptyUtil.isNotEmpty(so.getMemberCode()) && (so.getSalesOrderType().equals(1) || so.getSalesOrderType().equals(2))){
				// Points deducted equal the lines' allAmount plus refund carriage plus limit fee,
				// so both fee fields must be non-null here.
				substractPoint(so,opReturnRequestSkuList,returnRequest.getRefundCarriageAmount().add(returnRequest.getRefundLimitFeeAmount()));
			}
			// Prepared stock is only returned for benefit goods whose interest is still active;
			// see incrementPrepared.
			this.incrementPrepared(opReturnRequestSkuList);
        }
        
        return true;
    }

	/**
	 * Approval finishes the request, force-finishes its return-in command, sets the exchange order
	 * to status 10, sets every exchange package's planned delivery date and audits the exchange
	 * order. Rejection cancels the request and the exchange order found by changeOrderCode.
	 */
	@Override
	@Transactional
	public Boolean auditExchangeStatusCheckAfterReceive(long returnRequestId, List<ExchangeSkuVO> exchangeSkuVOList, Boolean agree)
            throws Exception {
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        if (NullUtil.isNull(returnRequest)) {
            throw new OperationException("OP0004", "匹配不到换货单");
        }
        if (agree) {
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_FINISHED);
            returnRequest.setFinishTime(DateUtil.getNow());
        } else {
            returnRequest.setReturnStatus(OpReturnRequest.STATUS_CANCLE);
        }
        if (opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0) {
            throw new OperationException("OP0004", "更新失败");
        }
        if (agree) {
        	// 1.完成退货入库单
            this.finishCommand(returnRequest.getCode(), returnRequest.getId());
            // 2.更新换货订单状态
            OpSalesOrderVO exchangeSo = opSalesOrderInnerService.findSalesOrderVOByCode(returnRequest.getChangeOrderCode(), true);
            OpSalesOrder updateSO = new OpSalesOrder();
            updateSO.setId(exchangeSo.getId());
            // Status 10 is written before auditSalesOrder runs on the exchange order.
            updateSO.setSalesOrderStatus(10);
            if (opSalesOrderInnerService.updateOpSalesOrder(updateSO) == 0) {
                throw new OperationException("OP0004", "换货订单更新状态失败");
            }
            // daysBetween is taken between two nearly identical instants, so the date moves one
            // day ahead whenever this runs between 16:00:01 and 23:59:59; an approval at 17:00
            // plans delivery for tomorrow.
            Date planedDeliveryDate = new Date();
            int day = 0;
            try {
                day = DateUtil.daysBetween(new Date(), planedDeliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (day == 0 && DateUtil.isInTime("16:00:01", "23:59:59")) {
                // 16点之后发起的换货，计划发货日期顺延一天
                Calendar cal = Calendar.getInstance();
                cal.setTime((Calendar.getInstance()).getTime());
                cal.add(Calendar.DAY_OF_YEAR, 1);
                planedDeliveryDate = cal.getTime();
            }

            List<OpSoPackageVO> packageVoList = exchangeSo.getOpSoPackageVOList();
            if (CollectionUtils.isNotEmpty(packageVoList)) {
                // Every package of the exchange order gets the same planned date through a
                // selective update.
                for (OpSoPackageVO vo : packageVoList) {
                    OpSoPackage pa = new OpSoPackage();
                    pa.setId(vo.getId());
                    pa.setPlanedDeliveryDate(planedDeliveryDate);
                    opSoPackageMapper.updateByPrimaryKeySelective(pa);
                }
            }
            
            // 3.换货单自动审核
            opSalesOrderInnerService.auditSalesOrder(exchangeSo.getId());
        } else {
            // 取消换货订单
            opSalesOrderInnerService.cancleSalesOrder(opSalesOrderInnerService.findSalesOrderByCode(returnRequest.getChangeOrderCode()).getId(), true, false);
        }
        return true;
    }

	/**
	 * Cancels the request through cancleReturnRequest, then settles its return-in command.
	 * Finished, quality-finished or cancelled commands are left alone; in-processing or shortage
	 * commands are cancelled; any other status is force-finished through finishCommand. All
	 * refunds of the request end cancelled.
	 */
	@Override
    @Transactional
    public Boolean cancleReturnSO(long returnRequestId) throws Exception {
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        Boolean result = this.cancleReturnRequest(returnRequest);
        OperationExceptionAssert.isTrue(result, "取消returnRequest失败");
        // The command is fetched with the flag set to false; only its status is read here.
        WhCommandVO whCommand = wWhCommandService.findCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode(), false);
        Integer commandStatus = whCommand.getCommandStatus();
        if (!(WhCommandVO.STATUS_FINISHED.equals(commandStatus) || WhCommandVO.STATUS_QUALITY_FINISHED.equals(commandStatus) || WhCommandVO.STATUS_CANCELED
                .equals(commandStatus))) {
            if (WhCommandVO.STATUS_IN_PROCESSING.equals(commandStatus) || WhCommandVO.STATUS_SHORTAGES.equals(commandStatus)) {
                wWhCommandService.cancelCommandByTypeAndReferenceCode(WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode());
            } else {
                this.finishCommand(returnRequest.getCode(), returnRequestId);
            }
        }
        opReturnRefundMapper.updateRefundStatusByReqId(returnRequestId, OpReturnRefund.REFUND_STATUS_CANCEL);
        return true;
    }
	@Override
	@Transactional
    public Boolean cancleExchangeSO(long returnRequestId,Long operatorId) throws Exception{
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);
        // cancleReturnSO also cancels the return-in command, so the exchange order is only
        // cancelled after the return side is settled.
        Boolean result = this.cancleReturnSO(returnRequestId);
        OperationExceptionAssert.isTrue(result, "取消returnRequest失败");
        // Stays empty when the exchange order has no packages, in which case no warehouse route
        // matches in syncTmallOrJdStock.
        String dispatchWarehouseCode = "";
        OpSalesOrderVO so = opSalesOrderInnerService.findSalesOrderVOByCode(returnRequest.getChangeOrderCode(),true);
        opSalesOrderInnerService.cancleSalesOrder(so.getId(), true, false);
        if(CollectionUtils.isNotEmpty(so.getOpSoPackageVOList())){
            dispatchWarehouseCode = so.getOpSoPackageVOList().get(0).getDispatchWarehouseCode();
        }
		// 退换货同步天猫/京东库存
		List<ReturnSkuVO> returnList = new ArrayList<ReturnSkuVO>();
		// Lines are read directly from the mapper without image lookups, since only SKU codes and
		// quantities are needed for the sync.
		OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(returnRequest.getId());
		List<OpReturnRequestSku> skuList = opReturnRequestSkuMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(skuList)){
			for (OpReturnRequestSku sku : skuList) {
				ReturnSkuVO skuVO = new ReturnSkuVO();
				BeanUtils.copyProperties(sku, skuVO);
				returnList.add(skuVO);
			}
			// addOrSubtract is true here, the reverse of newExchangeSO, so stock removed when the
			// exchange was created is restored. Unlike the creation path, this runs synchronously.
			this.syncTmallOrJdStock(dispatchWarehouseCode, so.getChannelCode(), returnRequest.getCode(), returnList, operatorId);
		}
        return true;
    }
	
	/**
	 * Routes by dispatch warehouse code: two codes sync through syncTmallStock with the order's
	 * channel code, and two others through syncJdStock with the warehouse code. Any other
	 * warehouse, including an empty code, is not synced.
	 */
	private void syncTmallOrJdStock(String dispatchWarehouseCode, String channelCode, String reqCode, List<ReturnSkuVO> returnList ,Long operatorId) {
		
		if(CollectionUtils.isNotEmpty(returnList)){
	
			if (dispatchWarehouseCode.equals("WH000275910275")|| dispatchWarehouseCode.equals("WH020600010121")) {
				this.syncTmallStock(returnList, reqCode, channelCode, operatorId, true);
			}else if(dispatchWarehouseCode.equals("WH020600010195")||dispatchWarehouseCode.equals("WH000332910332")) {
				this.syncJdStock(returnList, reqCode, dispatchWarehouseCode, operatorId, true);
			}
		}
	}


    /**
     * Offline return: blocks orders with an automatic refund still paying, validates, inserts a
     * waiting-refund request with counted lines, creates refunds awaiting payout (eligible ones
     * finish at once), deducts points and creates and finishes the return-in command. For
     * cross-border orders, received goods are also transferred to the default sample warehouse.
     * The new id and refund text go back into roeParams.
     */
    @Transactional
    @Override
    public Boolean newReturnSOByOffLine(ReturnOrExchangeParamsVO roeParams) throws Exception {

        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(roeParams.getReturnRequest().getSalesOrderId(), false);
        // Any automatic refund still in progress on the order, or on its source order for exchange
        // orders, makes the whole return throw.
        validateContainReturning(soVO);

        validReturnRequest(roeParams, 0);

        //1.1 生成退货申请
        OpReturnRequest opReturnRequest = new OpReturnRequest();
        List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();
        BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
        createReturnRequestByOffLine(opReturnRequest);

        //1.2生成退货申请商品列表
        createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

        //1.3 退货入仓
        WhCommandVO whCommand = bulidWhCommandForReturnOffLine(opReturnRequest, opReturnRequestSkuList);

        //1.4生成退款单
        String content = "";
        // The command was built above but is only sent after refunds and point deduction succeed.
        try{
            OpReturnRequestVO reqVO = roeParams.getReturnRequest();
            reqVO.setId(opReturnRequest.getId());
            reqVO.setCode(opReturnRequest.getCode());
            // WAIT_FOR_REFUND lets createRefundList finish eligible refunds right away and collect
            // failure text into content.
            content = createRefundList(soVO,reqVO,OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND,2);

        }catch(Exception e){
            e.printStackTrace();
            throw new OperationException("批量生成财务退款单失败！");
        }

        //1.5账户扣减积分
        OpSalesOrder so = opSalesOrderInnerService.findSalesOrderById(opReturnRequest.getSalesOrderId());

        if(EmptyUtil.isNotEmpty(so.getMemberCode()) &&
                (so.getSalesOrderType().equals(1) ||
                 so.getSalesOrderType().equals(2))){
            this.substractPoint(so,opReturnRequestSkuList,opReturnRequest.getRefundCarriageAmount().add(opReturnRequest.getRefundLimitFeeAmount()));
        }

        //1.6仓库退货入仓
        if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {

            whCommand.setOperatorId(opReturnRequest.getOperatorId());
            // createCommandThenFinish records the counted quantities in one step, since offline
            // goods are already in hand.
            wWhCommandService.createCommandThenFinish(whCommand);

            //是否为海淘订单，如果是，退回物理仓的入样品仓
            if (soVO.getCrossBorderFlag()!=null && soVO.getCrossBorderFlag() > 0 ) {
                String physicalWarehouseCode = opReturnRequest.getReturnPhysicalWarehouseCode();
                //找样品仓
                WhPhysicalWarehouseRelateWarehouseVO vo = sWhInfoService.findDefaultInSampleWarehouseByPyCode(physicalWarehouseCode);
                // Without a default sample warehouse for the physical warehouse, no transfer is
                // made.
                if (vo != null) {
                    WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
                    whAllotRcd.setSourceWarehouseCode(opReturnRequest.getReturnWarehouseCode());
                    whAllotRcd.setSourcePhysicalWarehouseCode(physicalWarehouseCode);
                    whAllotRcd.setTargetWarehouseCode(vo.getWarehouseCode());
                    whAllotRcd.setTargetPhysicalWarehouseCode(physicalWarehouseCode);
                    whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_SAMPLE);
                    whAllotRcd.setRemark("海淘订单退货自动调拨");
                    //调拨单商品
                    List<WhAllotRcdSku>  whAllotRcdSkuList = new ArrayList<WhAllotRcdSku>();
                    // Only units counted as received are moved, one allot line per return line
                    // with receivedQuantity above 0; damaged units stay.
                    for(OpReturnRequestSku sku : opReturnRequestSkuList) {
                        if (sku.getReceivedQuantity()!=null && sku.getReceivedQuantity()>0) {
                            WhAllotRcdSku rsku = new WhAllotRcdSku();
                            rsku.setSkuCode(sku.getSkuCode());
                            rsku.setQuantity(sku.getReceivedQuantity());
                            whAllotRcdSkuList.add(rsku);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(whAllotRcdSkuList)) {
                        whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);

                        //组装商品sku信息
                        List<String> skuCodes = new ArrayList<String>();
                        for(WhAllotRcdSku allotRcdSku: whAllotRcd.getWhAllotRcdSkuList()) {
                            skuCodes.add(allotRcdSku.getSkuCode());
                        }
                        // The allot record carries the full SKU data for its lines, fetched in one
                        // call by code.
                        whAllotRcd.setPcsSkus(mcPcsSkuService.findSkuByCodes(skuCodes, false));
                        //得到用户信息
                        whAllotRcd.setCreateUserId(opReturnRequest.getOperatorId().intValue());

                        try {
                            //保存新建调拨单
                            sWhAllotService.createAllotRcd(whAllotRcd);
                        } catch (Exception e) {
                            // A failed allot is only logged, so the return itself still completes.
                            log.error("海淘订单退货调入样品仓失败，失败原因："+e.getMessage());
                        }
                    }

                }
            }


        }


        //3. push商品的已购数量
        this.incrementPrepared(opReturnRequestSkuList);
        //4.data init
        roeParams.getReturnRequest().setId(opReturnRequest.getId());
        // responseContent lets the caller show any failure from the automatic refund completion.
        roeParams.getReturnRequest().setResponseContent(content);
        return Boolean.TRUE;
    }

    /**
     * Offline exchange: validates with type 1, requires usable stock for each SKU being exchanged,
     * then creates the exchange order in status 10 and a finished request. With deliveryType null
     * or 0 the return is booked, stock occupied and the exchange package shipped at once.
     * Otherwise the delivery info is attached and the return-in command is finished together with
     * the occupation.
     */
    @Transactional
    @Override
    public Boolean newExchangeSOByOffLine(ReturnOrExchangeParamsVO roeParams,OpSoPackageVO opSoPackageVO,OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) throws Exception {

        //1.0 参数校验
        validReturnRequest(roeParams, 1);

        //2.0 校验库存
        List<String> skuCodes = new ArrayList<>();
        // Only SKUs with a positive exchange quantity are checked against the dispatch warehouse.
        for (int i = 0 ; i < roeParams.getRoeList().size(); i++){
            ReturnSkuVO returnSkuVO = roeParams.getRoeList().get(i);
            Integer i_quantity = returnSkuVO.getQuantity();
            if (i_quantity > 0){
                skuCodes.add(returnSkuVO.getSkuCode());
            }
        }
        Map<String, SSkuStockVO> res = sStockService.getSkuStocks(skuCodes, roeParams.getExchange().getDispatchWarehouseCode());
        if (EmptyUtil.isNotEmpty(res)){
            for (Map.Entry<String, SSkuStockVO> entry : res.entrySet()) {
                SSkuStockVO vo = entry.getValue();
                // The test is only whether usable stock is above 0; the check covers the SKUs the
                // stock service returns, and an empty result passes.
                if (vo.getCanUseQuantity() <= 0) {
                    throw new OperationException("OP0004", vo.getSkuCode()+" 可用库存不足！");
                }
            }
        }

        //2.寄出仓生成订单
        if(NumberUtil.isNullOrZero(opSoPackageVO.getDeliveryType())){

            //2.1 生成新订单
            OpReturnRequest opReturnRequest = new OpReturnRequest();
            BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
            List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();

            // Creates the exchange order in status 10 without a package VO and returns the
            // occupations applied after the return is booked.
            List<SStockOccupyDTO> occupyList = opSalesOrderInnerService.createExchangeOrder(roeParams, opReturnRequest, 10, null);

            //2.3生成退货单
            createReturnRequestByOffLine(opReturnRequest);
            createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

            //2.4 构建退货单
            WhCommandVO cmdReturn = bulidWhCommandForReturnOffLine(opReturnRequest, opReturnRequestSkuList);

            List<WhCommandVO> cmds = new ArrayList<>();
            // A return with no positive need-to-return line sends no command.
            if (CollectionUtils.isNotEmpty(cmdReturn.getWhCommandSkuList())){
                cmds.add(cmdReturn);
            }

            //2.5 仓库入仓
            if(CollectionUtils.isNotEmpty(cmds)){
                //2.4 开始发送仓库指令
                wWhCommandService.createCommandsThenFinish(cmds);
            }

            try{

                // Any exception, including the one raised for a failure response, is rethrown with
                // the occupation failure prefix.
                ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);

                if(serviceResp.isFailure()){
                    throw new OperationException("换货单下单占用库存失败:", serviceResp.getRespMsg());
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new OperationException("换货单下单占用库存失败" + e.getMessage());
            }

            //2.6  发货仓出仓
            String pcode = roeParams.getSoPkg().getCode();

            // isNoneBlank on one string behaves like isNotBlank, so shipping is skipped when the
            // package code is blank.
            if(StringUtils.isNoneBlank(pcode)){
                try {

                    // Ships the package from roeParams.getSoPkg(); a false result or any exception
                    // aborts with an OperationException.
                    boolean success = opMakeOrderService.singleMakerOrder(pcode,StringUtils.EMPTY,true,null);

                    if(!success){
                        throw new OperationException("换货订单出库失败");
                    }

                } catch (Exception e){
                    e.printStackTrace();
                    throw new OperationException("换货订单出库失败" + e.getMessage());
                }
            }

            Long changeId = roeParams.getReturnRequest().getChangeOrderId();
            // When the exchange order id is known it moves to status 12 and its package to
            // already-received.
            if(changeId != null){
                opSalesOrderInnerService.updateOrderStatus(changeId, 12);
                //设置包裹状态为已收货
                List<String> packageCodes = new ArrayList<>(1);
                packageCodes.add(pcode);
                opSalesOrderInnerService.updatePackageStatusByCodes(packageCodes, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
            }

        } else {
            OpReturnRequest opReturnRequest = new OpReturnRequest();
            BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
            List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();

            // The delivery info must be attached before createExchangeOrder so the new order's
            // package carries it.
            opSoPackageVO.setOpSoPackageDeliveryInfo(opSoPackageDeliveryInfoVO);
            List<SStockOccupyDTO> occupyList = opSalesOrderInnerService.createExchangeOrder(roeParams, opReturnRequest, 10, opSoPackageVO);

            createReturnRequestByOffLine(opReturnRequest);
            createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

            WhCommandVO whCommand = bulidWhCommandForReturnOffLine(opReturnRequest, opReturnRequestSkuList);
            // No positive need-to-return line means only stock is occupied; otherwise the command
            // is created and finished, with the occupation when there is one.
            if (CollectionUtils.isEmpty(whCommand.getWhCommandSkuList())){
                if (CollectionUtils.isNotEmpty(occupyList)) {
                    ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
                    if(serviceResp.isFailure()){
                        throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                    }
                }
            } else {
                if (CollectionUtils.isNotEmpty(occupyList)) {
                    //MEMO: occupyList 锁单
                    wWhCommandService.createCommandAfterOccupyThenFinish(whCommand, convertDTO2WhInvOccupy(occupyList));
                } else {
                    wWhCommandService.createCommandThenFinish(whCommand);
                }
            }
        }
        return Boolean.TRUE;
    }


    @Transactional
    @Override
    public Boolean modifyReturnRequestDeliveryCode(Long returnRequestId,
        String deliveryCode) {
        // Only requests in waiting-receive may change their delivery code; the full row is then
        // rewritten.
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);

        OperationExceptionAssert.isNotEmpty(returnRequest, "根据ID找不到退换货信息");
        OperationExceptionAssert.equalsStatus(OpReturnRequest.STATUS_WAITING_RECEIVE, returnRequest.getReturnStatus());

        returnRequest.setDeliveryCode(deliveryCode);
        if(opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0)
            throw new OperationException("OP0004", "更新快递单号失败");

        return Boolean.TRUE;
    }

    /**
     * 构造release库存的入参LIST
     *
     * @param releaseList
     * @param opSoPackageSkuList
     */
    private void buildWhRelease(List<SStockReleaseDTO> releaseList, List<OpSoPackageSku> opSoPackageSkuList, Integer occupyType, String packageCode) {

        // Builds release DTOs for package SKUs; every SKU must have a positive quantity. Presale
        // SKUs in wait status get a presale release from the presale warehouse literal, and
        // presale SKUs with an occupation record also get a stock release. Other SKUs get a
        // default release flagged backToPrepared by the order service, and JIT SKUs without an
        // occupation are skipped.
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }

        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
                throw new OperationException("OP0004", "构造释放库存的LIST失败,数量必须大于0");
            }
            if(EmptyUtil.isNotEmpty(opSoPackageSku.getPresaleId())){//预售品

                Integer presaleStatus = opSoPackageSku.getPresaleStatus();
                log.info("---------presaleStatus[{}], presaleReleaseQuantity[{}]", presaleStatus, opSoPackageSku.getNeedCutQuantity());
                if( presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT) && opSoPackageSku.getQuantity() > 0){//未转化前

                    SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
                    presaleReleaseDTO.setPresaleReleaseQuantity(opSoPackageSku.getQuantity());
                    presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                    presaleReleaseDTO.setPresaleSkuCode(opSoPackageSku.getSkuCode());
                    presaleReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                    presaleReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
                    presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
                    presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                    presaleReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));

                    releaseList.add(presaleReleaseDTO);
                }
                // The occupation record is looked up by the package SKU code, so one record yields
                // exactly one stock release.
                SStockOccupyRecordVO occupyRecordVO = sStockService.getOccupyRecordsByReferenceCode(opSoPackageSku.getCode());
                if(EmptyUtil.isNotEmpty(occupyRecordVO)){
                    SStockReleaseDTO releaseDTO = new SStockReleaseDTO();
                    releaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                    releaseDTO.setReferenceCode(opSoPackageSku.getCode());
                    releaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                    releaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
                    releaseDTO.setPresaleId(opSoPackageSku.getPresaleId());

                    releaseList.add(releaseDTO);
                }
            }else{

                SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
                // The order service decides whether the released quantity goes back to prepared
                // stock instead of free stock.
                boolean backToPrepared = opSalesOrderInnerService.whetherBackToPrepared(opSoPackageSku);//拦截回退到已购数量
                stockReleaseDTO.setBackToPrepared(backToPrepared);

                // For JIT SKUs the package code is set only when an occupation exists; without one
                // the SKU is skipped altogether.
                if (opSoPackageSku.getIsJit().equals(1)) {
                    WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
                    if (occupy == null) {
                        continue;
                    }

                    stockReleaseDTO.setPackageCode(packageCode);
                }
                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                releaseList.add(stockReleaseDTO);
            }

        }
    }

    /**
     * For source type 1 only waiting-check or seller-refused requests may be cancelled; other
     * sources skip the status check. Sets the status to cancelled and cancels all refunds of the
     * request. getSourceType must be non-null.
     */
    @Transactional
    public Boolean cancleReturnRequest(OpReturnRequest returnRequest) {
        OperationExceptionAssert.isNotEmpty(returnRequest, "匹配不到returnRequest");
        if(returnRequest.getSourceType() == 1){
            Integer[] status = {
                OpReturnRequest.STATUS_WAITING_CHECK, OpReturnRequest.STATUS_SELLEL_REFUSE
            };
            OperationExceptionAssert.equalsStatus(returnRequest.getReturnStatus(), status);
        }



        OpReturnRequest update = new OpReturnRequest();
        update.setId(returnRequest.getId());
        update.setReturnStatus(OpReturnRequest.STATUS_CANCLE);

        OperationExceptionAssert.isTrue(opReturnRequestMapper.updateByPrimaryKeySelective(update), "更新returnRequest失败");

        // Refunds are cancelled by request id, whatever their current status.
        opReturnRefundMapper.updateRefundStatusByReqId(returnRequest.getId(),OpReturnRefund.REFUND_STATUS_CANCEL);

        return Boolean.TRUE;
    }

    @Override
    public boolean updateReturnRequest(OpReturnRequest rtn) {
        // Selective update reporting whether a row changed; it does not check the request's
        // status.
        return opReturnRequestMapper.updateByPrimaryKeySelective(rtn) == 0 ? false:true;
    }

    @Transactional
    @Override
    public boolean updateReturnRequestSku(OpReturnRequestSku rtnSku) {
        return opReturnRequestSkuMapper.updateByPrimaryKeySelective(rtnSku) == 0 ? false: true;
    }

    /**
     * Like findReturnOrExchangeSkuVOBySOId, but for unshipped packages (waiting-make, default and
     * the two hand states) of orders in status 10 or 11. It groups by SKU code plus spv id, sums
     * quantities into alreadySendQuantity and adds quantities of every cut line into
     * alreadyReturnQuantity.
     */
    @Override
    public List<ReturnSkuVO> findCutSkuVOBySOId(long soId){
        if (EmptyUtil.isEmpty(soId)) {
            throw new OperationException("OP0004","soId为空");
        }

        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(soId, true);
        if (EmptyUtil.isEmpty(soVO)) {
            throw new OperationException("OP0004","so为空");
        }
        if (!soVO.getSalesOrderStatus().equals(11) && !soVO.getSalesOrderStatus().equals(10)) {
            throw new OperationException("OP0004","必须是待审单或者已审单的订单才能取消商品");
        }
        Map<String, ReturnSkuVO> roeMap = new HashMap<String, ReturnSkuVO>();
        for (OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
            if (packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
                for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                    String comId = skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "";
                	ReturnSkuVO roeVO = roeMap.get(skuVO.getSkuCode() + "_" + comId);
                	if (NullUtil.isNull(roeVO)) {
                        // Same unit refund formula as the return listing: adjusted unit price
                        // minus service, carriage and limit fees, plus positive account, gift card
                        // and point deductions.
                        BigDecimal serviceFee = skuVO.getAptUServiceFeeAmount().add(skuVO.getAptUCarriageAmount() == null ? BigDecimal.ZERO : skuVO.getAptUCarriageAmount()).
                                add(skuVO.getAptULimitFeeAmount() == null ? BigDecimal.ZERO : skuVO.getAptULimitFeeAmount());

                        BigDecimal unitRefundAmount = skuVO.getUnitPriceAfterApt().subtract(serviceFee);

                        if (skuVO.getAptUAccountPayAmount() != null && skuVO.getAptUAccountPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUAccountPayAmount());
                        }
                        if (skuVO.getAptUGiftCardAmount() != null && skuVO.getAptUGiftCardAmount().compareTo(BigDecimal.ZERO) > 0) {
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUGiftCardAmount());
                        }
                        if (skuVO.getUnitPointDeduction() != null && skuVO.getUnitPointDeduction().compareTo(BigDecimal.ZERO) > 0) {
                            unitRefundAmount = unitRefundAmount.add(skuVO.getUnitPointDeduction());
                        }
		                roeVO = new ReturnSkuVO();
		                roeVO.setSkuCode(skuVO.getSkuCode());
		                roeVO.setUnitPrice(skuVO.getUnitPrice());
		                roeVO.setUnitRefundAmount(unitRefundAmount);
		                roeVO.setSkuNameCn("");
		                roeVO.setSkuName("");
		                roeVO.setQuantity(0);
		                roeVO.setAlreadyReturnQuantity(0);
		                roeVO.setAlreadySendQuantity(0);
		                roeVO.setNeedToReturnQuantity(0);
		                roeVO.setPresaleId(skuVO.getPresaleId());
		                roeVO.setIsGift(skuVO.getIsGift());
		                roeVO.setClearanWay(skuVO.getClearanWay());
		                roeVO.setCustomizationContent(skuVO.getCustomizationContent());
		                roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
		                roeVO.setProductId(skuVO.getProductId());
		                roeVO.setSpvId(skuVO.getSpvId());
		                roeVO.setComId(skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "");
		                roeMap.put(roeVO.getSkuCode() + "_" + roeVO.getComId(), roeVO);
                    }
	                // Null-safe accumulation, though a new entry always starts at 0.
	                int returnQuantity = roeVO.getAlreadySendQuantity() == null ? 0 : roeVO.getAlreadySendQuantity();
	                roeVO.setAlreadySendQuantity(returnQuantity + skuVO.getQuantity());
                }
            }
        }
        List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
        for (Map.Entry<String, ReturnSkuVO> entry : roeMap.entrySet()) {
            ReturnSkuVO roeVO = entry.getValue();
            roeList.add(roeVO);
        }
        
        List<OpCutRequest> cutRequestVOList = this.findCutRequestVOBySoId(soId, true);
        // All cut requests of the order count, whatever their status.
        for (OpCutRequest returnRequestVO : cutRequestVOList) {
        	List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = this.findOpCutRequestSkuVOByRequestId(returnRequestVO.getId());
			for (OpReturnRequestSkuVO returnRequestSkuVO : opReturnRequestSkuVOList) {
				// Stored cut lines hold the spv id in productId, so they are matched on SKU code and
				// the entry's spv id, with a null productId treated as 0.
				long reProductId = returnRequestSkuVO.getProductId() == null ? 0 : returnRequestSkuVO.getProductId();
				for (ReturnSkuVO roeVO : roeList) {
					// For example, a stored productId of 77 matches an entry whose spvId is 77;
					// lines without a product match entries without one, both as 0.
					long myReProductId = roeVO.getProductId() == null ? 0 : roeVO.getSpvId();
					if (roeVO.getSkuCode().equals(returnRequestSkuVO.getSkuCode()) && (reProductId == myReProductId)) {
						roeVO.setAlreadyReturnQuantity(roeVO.getAlreadyReturnQuantity() + returnRequestSkuVO.getQuantity());
					}
				}
			}
        }
        
        return roeList;
    }

    /**
     * Lists cancellable lines per package for type 1 (cancel items) or type 2 (cancel amount).
     * Type 1 requires order status 10 or 11, while type 2 also accepts 0. Each line gets unit and
     * total refundable amounts, names from the SKU service, remaining amounts and fund figures
     * from earlier cuts; packages with no listed lines are left out.
     */
    @Override
    public List<OpSoPackageVO> findCutPackageSkuVOBySOId(long soId, int type) {
        // 1:取消商品 ,2 :取消金额
        if (EmptyUtil.isEmpty(soId)) {
            throw new OperationException("OP0004","soId为空");
        }

        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(soId, true);
        if (EmptyUtil.isEmpty(soVO)) {
            throw new OperationException("OP0004","so为空");
        }
        // Other type values skip the status check entirely.
        if (!soVO.getSalesOrderStatus().equals(11) && !soVO.getSalesOrderStatus().equals(10)) {
            if (type == 1) {
                throw new OperationException("OP0004","必须是待审单或者已审单的订单才能取消商品");
            }
            if(type == 2 ){
                if(!soVO.getSalesOrderStatus().equals(0)) {
                    throw new OperationException("OP0004","必须是待审单或者已审单，已取消状态的订单才能取消金额");
                }
            }

        }
        Map<String, PcsSkuVO> skuCode_skuVO = new HashMap<String, PcsSkuVO>();
        List<OpSoPackageVO> packageVoList = new ArrayList<OpSoPackageVO>();
        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
            for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                skuCodes.add(skuVO.getSkuCode());
            }
        }
        List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes(skuCodes);
        for (PcsSkuVO skuVO : pcsSkuVOList) {
            skuCode_skuVO.put(skuVO.getCode(), skuVO);
        }
        Map<String, BigDecimal> skuId_returnFundAmount = new HashMap<>();

        //退款中的
        Map<String, BigDecimal> skuId_progressReturnAmount = new HashMap<String, BigDecimal>();
        //已完成的
        Map<String, BigDecimal> skuId_alreadyReturnAmount = new HashMap<String, BigDecimal>();

        // Cut refund amounts are only read for type 2: cuts in status 2 as in progress and cuts in
        // status 9 as done. Both passes add fund refunds into skuId_returnFundAmount under
        // 'id_fund' keys.
        if (type == 2){
            skuId_progressReturnAmount = getAlreadyReturnAmount(soId,skuId_returnFundAmount, 1,1);
            skuId_alreadyReturnAmount = getAlreadyReturnAmount(soId,skuId_returnFundAmount, 1,2);
        }
        // Fund deductions recorded for cut requests (refType 1) are read in both status groups
        // whatever the type.
        Map<String, BigDecimal> skuId_progressDeductFund = getAlreadyDeductFund(soId, 1,1);
        Map<String, BigDecimal> skuId_alreadyDeductFund = getAlreadyDeductFund(soId, 1,2);
        for (OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
            // The four unshipped states always qualify. For type 2 an unsent-cancelled package
            // also qualifies, and a type other than 1 or 2 admits every package.
            if (packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
                    || (type != 1 && (type != 2 || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)))) {
                List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
                for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                    //如果是取消金额并且是已经有了出货数量的sku直接跳过
                    if(type ==2 && skuVO.getQuantity() > 0){
                        // For amount cancellation only lines without a positive quantity are
                        // listed, i.e. lines whose items were already fully cancelled.
                        continue;
                    }
                    String key = skuVO.getId().toString();
                    BigDecimal alreadyDeductFund = skuId_alreadyDeductFund.get(key);
                    BigDecimal progressDeductFund = skuId_progressDeductFund.get(key);
                    BigDecimal alreadyReturnAmount = skuId_alreadyReturnAmount.get(key);;
                    BigDecimal progressReturnAmount = skuId_progressReturnAmount.get(key);
                    BigDecimal returnFundAmount = skuId_returnFundAmount.get(key+"_fund");
                    if(alreadyDeductFund == null)
                        alreadyDeductFund = BigDecimal.ZERO;
                    if(progressDeductFund == null)
                        progressDeductFund = BigDecimal.ZERO;
                    if(alreadyReturnAmount == null)
                        alreadyReturnAmount = BigDecimal.ZERO;
                    if(progressReturnAmount == null)
                        progressReturnAmount = BigDecimal.ZERO;
                    if(returnFundAmount == null)
                        returnFundAmount = BigDecimal.ZERO;
                    // Unit refundable = adjusted unit price + unit account pay + unit gift card +
                    // unit point deduction + unit fund pay, with nulls as 0, e.g. 90 + 5 + 0 + 3 +
                    // 2 = 100. The total sums the line totals of the same parts.
                    BigDecimal unitRefundAmount  = getBigDecimal(skuVO.getUnitPriceAfterApt())
                            .add(getBigDecimal(skuVO.getAptUAccountPayAmount()))
                            .add(getBigDecimal(skuVO.getAptUGiftCardAmount()))
                            .add(getBigDecimal(skuVO.getUnitPointDeduction()))
                            .add(getBigDecimal(skuVO.getAptUFundPayAmount()));
                    BigDecimal totalRefundAmount = getBigDecimal(skuVO.getTotalPriceAfterApt())
                            .add(getBigDecimal(skuVO.getAptAccountPayAmount()))
                            .add(getBigDecimal(skuVO.getAptGiftCardAmount()))
                            .add(getBigDecimal(skuVO.getTotalPointDeduction()).add(getBigDecimal(skuVO.getAptFundPayAmount())));
                    
                    ReturnSkuVO roeVO = new ReturnSkuVO();
                    roeVO = new ReturnSkuVO();
                    roeVO.setPackageSkuId(skuVO.getId());
                    roeVO.setSkuCode(skuVO.getSkuCode());
                    roeVO.setUnitPrice(skuVO.getUnitPrice());
                    roeVO.setUnitRefundAmount(unitRefundAmount);
                    roeVO.setTotalRefundAmount(totalRefundAmount);
                    roeVO.setSkuNameCn("");
                    roeVO.setSkuName("");
                    // alreadyReturnQuantity here is the package SKU's cancelled quantity, not a
                    // sum over requests.
                    roeVO.setAlreadyReturnQuantity(skuVO.getCancleQuantity());
                    roeVO.setIsGift(skuVO.getIsGift());
                    roeVO.setClearanWay(skuVO.getClearanWay());
                    roeVO.setCustomizationContent(skuVO.getCustomizationContent());
                    roeVO.setCustomizeType(skuVO.getCustomizeType());
                    roeVO.setIsJit(skuVO.getIsJit());
                    roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
                    roeVO.setProductId(skuVO.getProductId());
                    roeVO.setSpvId(skuVO.getSpvId());
                    roeVO.setComId(skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "");
                    roeVO.setAlreadySendQuantity(skuVO.getQuantity());
                    roeVO.setUnitRefundPoint(skuVO.getUnitPoint());
                    roeVO.setTotalRefundPoint(skuVO.getTotalPoint());
                    roeVO.setUnitRefundPointDeduction(skuVO.getUnitPointDeduction());
                    roeVO.setTotalRefundPointDeduction(skuVO.getTotalPointDeduction());

                    BigDecimal cancelQuantity = new BigDecimal(skuVO.getCancleQuantity() == null ? 0 :
                            skuVO.getCancleQuantity());
                    // Type 1 remaining = total - unit × cancelled quantity, e.g. 300 - 100 × 1 =
                    // 200. Type 2 replaces it with total minus done and in-progress cut refunds.
                    BigDecimal remainAmount = totalRefundAmount.subtract(unitRefundAmount.multiply(cancelQuantity));

                    if(type ==2){
                        remainAmount = totalRefundAmount.subtract(alreadyReturnAmount).subtract(progressReturnAmount);
                        roeVO.setAlreadyReturnAmount(alreadyReturnAmount);
                        roeVO.setProgressReturnAmount(progressReturnAmount);
                    }
                    roeVO.setRemainAmount(remainAmount);
                    roeVO.setAptFundPayAmount(getBigDecimal(skuVO.getAptFundPayAmount()));
                    roeVO.setAptUFundPayAmount(getBigDecimal(skuVO.getAptUFundPayAmount()));
                    roeVO.setAptFundReturnAmount(getBigDecimal(skuVO.getAptFundReturnAmount()));
                    roeVO.setAptUFundReturnAmount(getBigDecimal(skuVO.getAptUFundReturnAmount()));
                    roeVO.setAlreadyDeductFund(alreadyDeductFund);
                    roeVO.setProgressDeductFund(progressDeductFund);
                    // Remaining deductible fund = fund return amount - done - in-progress
                    // deductions. Remaining refundable fund = fund paid - fund already refunded.
                    roeVO.setRemainDeductFund(roeVO.getAptFundReturnAmount().subtract(alreadyDeductFund).subtract(progressDeductFund));
                    roeVO.setRemainRefundFund(roeVO.getAptFundPayAmount().subtract(returnFundAmount));
                    PcsSkuVO pcsSkuVO = skuCode_skuVO.get(roeVO.getSkuCode());
                    if(pcsSkuVO != null){
                        roeVO.setSkuName(pcsSkuVO.getName());
                        roeVO.setSkuNameCn(pcsSkuVO.getNameCn());
                    }
                    roeList.add(roeVO);
                }
                if (CollectionUtils.isNotEmpty(roeList)) {
                    packageVO.setReturnSkuVoList(roeList);
                    packageVoList.add(packageVO);
                }
            }
        }
        return packageVoList;
    }

    @Override
    public BigDecimal totalRefundByOrderId(Long orderId) {
        // A null sum from the mapper, as for an order without refunds, becomes 0.
        BigDecimal totalRefund = opReturnRequestMapper.totalRefundByOrderId(orderId);
        return totalRefund == null ? new BigDecimal(0) : totalRefund;
    }
    
	/**
	 * Releases sold-quantity counts in the rule limit service after a cut. It only runs with lines
	 * and a non-empty order codeSeed. Package SKUs whose limitType split on '_' contains '101' are
	 * grouped by district id plus expected receive time, each group mapping SKU code to cut
	 * quantity, and one delLimitOrderStream call is made per group.
	 */
	private void delLimitOrderAfterCancelOrder(List<ReturnSkuVO> roeList, OpSalesOrderVO soVO) {
		if (CollectionUtils.isNotEmpty(roeList) && EmptyUtil.isNotEmpty(soVO.getCodeSeed())) {
			try {
				// Any exception inside, including a non-numeric codeSeed in Long.valueOf, is only
				// logged, so the cut never fails here.
				List<Long> packageSkuIds = roeList.stream().map(r -> r.getPackageSkuId()).distinct()
						.collect(Collectors.toList());
				OpSoPackageSkuCond packageSkuCond = new OpSoPackageSkuCond();
				packageSkuCond.setIds(packageSkuIds);
				List<OpSoPackageSkuVO> packageSkus = opSoPackageSkuMapper.findSoPackageSkuVOByCond(packageSkuCond);
				Map<Long, String> packageIdSkuMap = roeList.stream().collect(Collectors.toMap(ReturnSkuVO::getPackageSkuId, ReturnSkuVO::getSkuCode, (v1, v2) -> v1));
				// Quantities per package SKU are summed, so two cut lines of 2 and 1 for one
				// package SKU release 3; the SKU code of the first line is kept.
				Map<Long, Integer> skuQuantityMap = roeList.stream().collect(Collectors.groupingBy(ReturnSkuVO::getPackageSkuId, Collectors.summingInt(ReturnSkuVO::getQuantity)));
				if (CollectionUtils.isNotEmpty(packageSkus)) {
					String key = "";
					Date expectReceiveDate = null;
					Map<String, RuleLimitDTO> ruleLimitDTOMap = new HashMap<>();
					for (OpSoPackageSkuVO skuVO : packageSkus) {
						if (StringUtils.isNotBlank(skuVO.getLimitType())) {
							String[] limits = skuVO.getLimitType().split("_");
							List<String> limitList = Arrays.asList(limits);
							if (limitList.contains("101")) {
								expectReceiveDate = skuVO.getExpectReceiveDate();
								if(expectReceiveDate==null) {
									key = skuVO.getDistrictId().toString();
								}else {
									// The key joins the district id and the date's millisecond
									// value, so district 12 with a date forms one group, and
									// district 12 without a date forms another under '12'.
									key = skuVO.getDistrictId().toString() + expectReceiveDate.getTime();
								}
								RuleLimitDTO ruleLimitDTO = ruleLimitDTOMap.get(key);
								if (EmptyUtil.isEmpty(ruleLimitDTO)) {
									ruleLimitDTO = new RuleLimitDTO();
									ruleLimitDTO.setDeliveryDate(expectReceiveDate);
									ruleLimitDTO.setDistrictId(skuVO.getDistrictId().intValue());
									ruleLimitDTO.setOrderId(Long.valueOf(soVO.getCodeSeed()));
									ruleLimitDTOMap.put(key, ruleLimitDTO);
								}
								Map<String, Integer> skuCountMap = ruleLimitDTO.getSkuCountMap();
								if (EmptyUtil.isEmpty(skuCountMap)) {
									skuCountMap = new HashMap<>();
									ruleLimitDTO.setSkuCountMap(skuCountMap);
								}
								Long packageSkuId = skuVO.getId();
								log.info("packageIdSkuMap.get(packageSkuId)={},packageSkuId={}",
										packageIdSkuMap.get(packageSkuId), packageSkuId);
								skuCountMap.put(packageIdSkuMap.get(packageSkuId), skuQuantityMap.get(packageSkuId));
							}
						}
					}
					if (EmptyUtil.isNotEmpty(ruleLimitDTOMap)) {
						ruleLimitDTOMap.values().forEach(r -> {
							log.info("部分商品取消=" + r);
							// A failure response is only logged as a warning, and the remaining
							// groups are still sent.
							ServiceResp<Boolean> resp = ruleLimitService.delLimitOrderStream(r);
							if (resp.isFailure()) {
								log.warn("[部分商品取消，释放已售数量失败！]" + resp.getRespMsg());
							}
						});
					}
				}
			} catch (Exception e) {
				log.error("[部分商品取消，释放已售数量异常！]" + e.getMessage(), e);
			}
		}
	}

	/**
	 * Cancels items or amounts on an order. It validates the selected lines, requires a source
	 * order for exchange orders (type 2), inserts the cut and its lines, lowers package SKU
	 * quantities and reworks stock, and creates refunds with automatic completion. It then
	 * rebuilds the invoice, restores channel stock for exchange orders, reduces customization
	 * capacity, releases limit counts and publishes the order messages. synchronized serialises
	 * cuts on this instance only.
	 */
	@Override
	@Transactional
	public synchronized Boolean newCutSku(ReturnOrExchangeParamsVO roeParams) throws Exception {
		
		OpCutRequest opReturnRequest = new OpCutRequest();
		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();
		
		OpReturnRequestVO opReturnRequestVO = roeParams.getReturnRequest();
		
		BeanUtils.copyProperties(opReturnRequestVO, opReturnRequest);
		
		Long orderId = opReturnRequest.getSalesOrderId();
		// The order is loaded with packages and SKUs, as they stand before the cut, for validation
		// and for the maps used after the cut.
		OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(orderId, true);
		
		//校验取消单生成时的一系列校验
		validCutRequest(roeParams, soVO);
		
		//如果是换货单，必须能找到原始订单
		if (soVO.getSalesOrderType().equals(2)) {
			OpSalesOrderVO sourceOrder = getSourceSalesOrder(soVO.getCode());
			if (sourceOrder == null) {
				throw new OperationException("\u6362\u8d27\u5355\u627e\u4e0d\u5230\u5bf9\u5e94\u7684\u539f\u59cb\u8ba2\u5355\uff0c\u65e0\u6cd5\u5f00\u5177\u53d1\u7968");
			}
		}
		
		// The cut row and its code exist before any line is inserted, because lines link to the
		// cut id.
		createCutRequest(opReturnRequest);
		// 创建取消单sku
		createCutRequestSku(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);
		
		String auto_content = "";
		// Must follow line insertion: it works from the inserted lines' quantities and may set the
		// order and packages to cancelled, which sendKafkaAchieve later reads.
		updateStatusAfterCut(opReturnRequest, opReturnRequestSkuList);
		
		//创建退款单
		List<OpReturnRefundVO> refundList = roeParams.getReturnRefundList();
		// Refunds come from roeParams first and fall back to the request VO's list; with neither,
		// no refund is created and the cut only changes quantities.
		if (CollectionUtils.isEmpty(refundList)) {
		    refundList = opReturnRequestVO.getReturnRefundList();
		}
		
		if (CollectionUtils.isNotEmpty(refundList)) {
			opReturnRequestVO.setId(opReturnRequest.getId());
			opReturnRequestVO.setCode(opReturnRequest.getCode());
			opReturnRequestVO.setReturnRefundList(refundList);
			try {
				// WAIT_FOR_REFUND with isCut 1 links refunds by cut id and lets eligible refunds
				// finish at once; the response text is handed back through the request VO.
				auto_content = createRefundList(soVO, opReturnRequestVO, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND, 1);
				roeParams.getReturnRequest().setResponseContent(auto_content);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("\u751f\u6210\u9000\u6b3e\u5355\u5931\u8d25\uff01");
			} 
		}
		// 取消后更新发票
		BigDecimal refundInvoiceAmount = sumCutReturnInvoiceAmountByReturnId(opReturnRequest.getId());
		// The invoice is rebuilt from this cut's refunds whose payment types allow invoicing,
		// summed by sumCutReturnInvoiceAmountByReturnId.
		opSoInvoiceInfoService.reBuildInvoiceAfterCancelOrderItems(orderId,refundInvoiceAmount);
		
		// For exchange orders the cut quantities are added back to channel stock for the first
		// package's dispatch warehouse, synchronously.
		if (2 == soVO.getSalesOrderType()) {
			String dispatchWarehouseCode = soVO.getOpSoPackageVOList().get(0).getDispatchWarehouseCode();
			syncTmallOrJdStock(dispatchWarehouseCode, soVO.getChannelCode(), opReturnRequestVO.getCode(),roeParams.getRoeList(), opReturnRequestVO.getOperatorId());
		}
		
		// Maps package SKU id to the package SKU as loaded before the cut, so customization types
		// are still available.
		Map<Long,OpSoPackageSkuVO> skuId_Map = new HashMap<>();
		for(OpSoPackageVO pvo : soVO.getOpSoPackageVOList()){
			for(OpSoPackageSkuVO sku : pvo.getOpSoPackageSkuVOList()){
				skuId_Map.put(sku.getId(), sku);
			}
		}
		
		//定制商品取消后，减少其已用的购买容量
		for(ReturnSkuVO sku:roeParams.getRoeList()){
			
			if(sku.getPackageSkuId() == null){
				continue;
			}
			
			OpSoPackageSkuVO skuVO = skuId_Map.get(sku.getPackageSkuId());
			if(skuVO == null || EmptyUtil.isEmpty(skuVO.getCustomizeType())){
				continue;
			}
			// A failure to reduce customization capacity is printed and ignored, so the cut still
			// completes.
			try {
				customizeTypeInfoService.reduceCustomizeTypeInfo(skuVO.getCustomizeType(), sku.getQuantity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//商品取消的限购
		delLimitOrderAfterCancelOrder(roeParams.getRoeList(),soVO);
		
		roeParams.getReturnRequest().setId(opReturnRequest.getId());
		
		// Published last, after updateStatusAfterCut may have set the order to status 0, so the
		// message reflects the final state.
		sendKafkaAchieve(orderId);
		return true;
	}
	/**
	 * Returns false when a cut line with positive quantity targets a presale package SKU, unless
	 * the cut quantity equals that SKU's quantity and it is the only SKU in its package. Returns
	 * true otherwise, including for a null or empty list.
	 */
	private boolean presaleCanCancel(OpCutRequest opCutRequest, List<OpReturnRequestSku> opCutRequestSkuList) {
	    //判断是不是预售单
	    
	    OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(opCutRequest.getSalesOrderId(), true);
	    //商品维度sku 一个包裹有多个商品时 取消其中一个
	    List<OpSoPackageVO> opSoPackageList = soVO.getOpSoPackageVOList();
	    boolean presale = true;
	    
	    if (opCutRequestSkuList != null) {
	        for(OpReturnRequestSku opCutRequestSku : opCutRequestSkuList){//取消的商品，多个
	            //取消商品的数量
	           int needCutQuantity = opCutRequestSku.getQuantity();
	           if (needCutQuantity > 0) {
	               
	               for (OpSoPackageVO opSoPackageVO : opSoPackageList) {//包裹  多个包裹
	                   List<OpSoPackageSkuVO> opSoPackageSkuList = opSoPackageVO.getOpSoPackageSkuVOList();
	                    for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuList) {//所有的商品  多个商品
	                       if (opSoPackageSkuVO.getId().toString().equals(opCutRequestSku.getPackageSkuId().toString()) && opSoPackageSkuVO.getPresaleId() != null) {
	                            //如果取消的是预售的商品  看该商品的购买数量和取消数量是不是一致  一致则可以取消
	                           if (opSoPackageSkuVO.getQuantity().equals(needCutQuantity) && opSoPackageSkuList.size() == 1) {
	                               presale = true;
	                               break;
	                           } else {
	                               presale = false;
	                           }
	                        }
	                    }
	               }
	           }
	           if (!presale)
	               break;
	       }
	    }
	    
        return presale;
	}
	/**
	 * Inserts one cut line per entry with a positive quantity or a positive totalRefundAmount. A
	 * copy is handed back as OpReturnRequestSku so cut and return lines share later handling. A
	 * positive applyDeductFund adds a fund-back row with referenceType 1.
	 */
	@Transactional
	public void createCutRequestSku(OpCutRequest opCutRequest, List<ReturnSkuVO> roeList, List<OpReturnRequestSku> opReturnRequestSkuList) {
		for (ReturnSkuVO roeVO : roeList) {
			// Both values must be non-positive to skip; when quantity is not positive, a null
			// totalRefundAmount throws in compareTo.
			if (roeVO.getQuantity().intValue() <= 0 && roeVO.getTotalRefundAmount().compareTo(BigDecimal.ZERO) <= 0) {
				continue;
			}
			OpCutRequestSku returnRequestSku = new OpCutRequestSku();
			// totalRefundAmount = unit refund × quantity, or the VO's total when quantity is 0.
			// For example 30 × 2 = 60, while an amount-only line of 15 keeps 15.
			BigDecimal totalRefundAmount = roeVO.getUnitRefundAmount().multiply(new BigDecimal(roeVO.getQuantity().intValue()));
			if (roeVO.getQuantity().intValue() == 0) {
				totalRefundAmount = roeVO.getTotalRefundAmount();
			}
			BeanUtils.copyProperties(roeVO, returnRequestSku);
			returnRequestSku.setReturnRequestId(opCutRequest.getId());
			returnRequestSku.setTotalRefundAmount(totalRefundAmount);
			returnRequestSku.setPreAllAmount(returnRequestSku.getTotalRefundAmount());
			// As for return lines, a present product id is replaced by the spv id, which
			// updateStatusAfterCut and findCutSkuVOBySOId match on.
			if(returnRequestSku.getProductId() != null){
				returnRequestSku.setProductId(roeVO.getSpvId());
			}
			if (opCutRequestSkuMapper.insert(returnRequestSku) == 0) {
				throw new OperationException("OP0004", "insert returnRequestSku\u5931\u8d25");
			}
			OpReturnRequestSku opReturnRequestSku = new OpReturnRequestSku();
			BeanUtils.copyProperties(returnRequestSku, opReturnRequestSku);
			opReturnRequestSkuList.add(opReturnRequestSku);
			
			//创建sku返现
            if (roeVO.getApplyDeductFund() != null
                    && roeVO.getApplyDeductFund().compareTo(BigDecimal.ZERO) > 0) {
                OpReturnSkuFundBack record = new OpReturnSkuFundBack();
                record.setReturnRequestId(returnRequestSku.getReturnRequestId());
                record.setReturnRequestSkuId(returnRequestSku.getId());
                record.setPreAmount(roeVO.getApplyDeductFund());
                record.setAmount(roeVO.getApplyDeductFund());
                record.setPackageSkuId(returnRequestSku.getPackageSkuId());
                record.setReferenceType(1);
                record.setBackStatus(0);
                opReturnSkuFundBackMapper.insert(record);
            }
		}
	}
	
	@Override
	public List<OpCutRequest> findCutRequestVOBySoId(long soId, Boolean cascade) {
		// Returns every cut of the order, in any status, or an immutable empty list.
		if (EmptyUtil.isEmpty(Long.valueOf(soId))) {
			throw new OperationException("OP0004", "\u53c2\u6570\u4e3a\u7a7a");
		}
		
		OpCutRequestExample example = new OpCutRequestExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpCutRequest> opReturnRequestList = opCutRequestMapper.selectByExample(example);
		
		if (CollectionUtils.isEmpty(opReturnRequestList)) {
			return Collections.emptyList();
		}
		return opReturnRequestList;
	}

	/**
	 * Records a full-order cut already closed (status 9) with forPaymentType 2, refunding
	 * needToPayAmount under operator 1 with a fixed reason. It then inserts one cut line per
	 * package SKU at its adjusted unit price with reason id 2 and publishes the order messages.
	 * Stock and refunds are not touched here.
	 */
	@Override
	public Long createTmallCutRequest(OpSalesOrder opSalesOrder) {
		List<OpSoPackage> soPackageList = opSalesOrderInnerService.findSoPackageBySoId(opSalesOrder.getId());
		List<OpSoPackageSku> soPackageSkuList = new ArrayList<OpSoPackageSku>();
		
		if (EmptyUtil.isNotEmpty(soPackageList)) {
			for (OpSoPackage soPackage : soPackageList) {
				soPackageSkuList.addAll(opSalesOrderInnerService.findSoPackageSkuByPackageId(soPackage.getId().longValue()));
			}
		}
		OpCutRequest opCutRequest = new OpCutRequest();
		opCutRequest.setAllAmount(opSalesOrder.getNeedToPayAmount());
		opCutRequest.setCutStatus(9);
		opCutRequest.setFinishTime(Calendar.getInstance().getTime());
		opCutRequest.setForPaymentType(2);
		opCutRequest.setOperatorId(1L);
		opCutRequest.setOperatorName("\u7cfb\u7edf\u7ba1\u7406\u5458");
		opCutRequest.setRefundAmount(opSalesOrder.getNeedToPayAmount());
		opCutRequest.setRefundReason("ECP\u53ec\u56de");
		opCutRequest.setRequestChannelCode(opSalesOrder.getChannelCode());
		opCutRequest.setSalesOrderId(opSalesOrder.getId());
		opCutRequest.setRefundType(opSalesOrder.getPaymentType());
		
		// 创建取消单
		createCutRequest(opCutRequest);
		
		List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();
		for (OpSoPackageSku opSoPackageSku : soPackageSkuList) {
			ReturnSkuVO returnSkuVO = new ReturnSkuVO();
			returnSkuVO.setPackageSkuId(opSoPackageSku.getId());
			returnSkuVO.setSkuCode(opSoPackageSku.getSkuCode());
			returnSkuVO.setQuantity(opSoPackageSku.getQuantity());
			returnSkuVO.setUnitRefundAmount(opSoPackageSku.getUnitPriceAfterApt());
			returnSkuVO.setRefundReasonId(2);
			returnSkuVO.setRefundReason("\u591a\u62cd/\u62cd\u9519/\u4e0d\u60f3\u8981");
			returnSkuVO.setProductId(opSoPackageSku.getProductId());
			roeList.add(returnSkuVO);
		}
		
		createCutRequestSku(opCutRequest, roeList, opReturnRequestSkuList);
		
		sendKafkaAchieve(opSalesOrder.getId());
		return opCutRequest.getId();
	}

	/**
	 * Inserts the cut with an empty code and status 2 when none is set, then generates a
	 * CUT_REQUEST_CODE from the new id with isChange 2 and rewrites the full row.
	 */
	@Transactional
	public void createCutRequest(OpCutRequest opReturnRequest) {
		opReturnRequest.setCreateTime(DateUtil.getNow());
		opReturnRequest.setCode("");
		if(opReturnRequest.getCutStatus() == null){
			opReturnRequest.setCutStatus(2);
		}
		if (opCutRequestMapper.insert(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "insert returnRequest\u5931\u8d25");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", opReturnRequest.getId());
		params.put("isChange", 2);
		String code = CodeGenerator.getInstance().generate("CUT_REQUEST_CODE", params);
		opReturnRequest.setCode(code);
		if (opCutRequestMapper.updateByPrimaryKey(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "update returnRequest\u5931\u8d25");
		}
	}
	
	/**
	 * 包裹状态恢复并释放商品
	 * @param opSoPackageSku
	 * @throws Exception 
	 */
	private void releaseOccupation(OpSoPackageSku opSoPackageSku) throws Exception {
		// Handles one cut package SKU under a per-package Redis lock. It decides whether the SKU
		// holds an occupation to release, saves the reduced package SKU, re-occupies the remaining
		// quantity in the dispatch warehouse and runs occupy-after-release as one call. For two
		// fixed channel codes, released presale SKUs in presale status 2 are also transferred
		// between two warehouses.
		OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(opSoPackageSku.getSalesOrderId(), true);
		OpSoPackageVO opSoPackageVO = opSalesOrderInnerService.findSoPackageVOByPackageId(opSoPackageSku.getPackageId(), false);
		List<SStockReleaseDTO> whReleaseOccupationVOList = new ArrayList<SStockReleaseDTO>();
		List<OpSoPackageSku> opSkuList =  opSalesOrderInnerService.findSoPackageSkuByPackageId(opSoPackageSku.getPackageId());
		List<OpSoPackageSku> releaseSkuList = new ArrayList<OpSoPackageSku>();
		List<String> occyList = new ArrayList<String>();
		// releaseSkuList is read before the package SKU is saved, so release works on the stored
		// pre-cut state, while the occupy list is read after the save and uses the reduced
		// quantity. For example, with 5 ordered and 2 cut, 5 are released and 3 re-occupied.
		for(OpSoPackageSku pSku :opSkuList){
			//单独释放每一个sku的数量(注意)
			if(pSku.getQuantity().intValue() > 0 && pSku.getId().equals(opSoPackageSku.getId())){
				pSku.setNeedCutQuantity(opSoPackageSku.getNeedCutQuantity());
				releaseSkuList.add(pSku);
				occyList.add(pSku.getCode());
			}
		}
		
        String lockKey = "lock:wmsOp:releaseOccupation:" + opSoPackageSku.getPackageId();
        boolean locked = false;
        try {
            // tryLock waits up to 3 seconds; failing to get the lock aborts the cut with a retry
            // message.
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.SECONDS);
            if (!getLock) {
                log.info("\u83b7\u53d6\u9501\u5931\u8d25   false");
                throw new OperationException("OP0004", "\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
            }
            // locked is set only after a successful tryLock, so finally never unlocks a lock this
            // call did not take.
            locked = true;
            List<WhAllotRcdVO> whAllotRcds = new ArrayList<>();
            if (EmptyUtil.isNotEmpty(releaseSkuList)) {
                //1.校验该商品是否需要释放
                Boolean needRelease = false;
                // occupyType stays 0 when no occupation exists, but then needRelease is false and
                // no release is built.
                Integer occupyType = 0;
                // Presale SKUs are checked through the presale occupation; all others through the
                // warehouse occupation of the package SKU code, taking the first record's type.
                if (opSoPackageSku.getPresaleId() != null) {
                    SStockOccupyRecordVO vo= sPresaleService.findPresaleOccupyByReferenceCode(opSoPackageSku.getCode());
                    if (vo != null) {
                        needRelease = true;
                        occupyType=vo.getOccupyType();
                        
                    }
                } else {
                    List<WhInvOccupyVO> list = whStockService.getWhInvOccupy(occyList);
                    if (list != null && list.size() > 0) {
                        needRelease = true;
                        occupyType=list.get(0).getOccupyType();
                    }
                    
                }
                if (needRelease) {
                    buildWhRelease(whReleaseOccupationVOList, releaseSkuList, occupyType, opSoPackageVO.getCode());
                }
                //第三方渠道的预售商品取消时库存调拨
                if("CHN2018".equals(soVO.getChannelCode()) || "CHN2049".equals(soVO.getChannelCode())){
                    // One allot per released SKU in presale status 2, for needCutQuantity units,
                    // is queued and created only after the stock call succeeds.
                    for(OpSoPackageSku presaleOpSoPackageSku : releaseSkuList){
                       if(presaleOpSoPackageSku.getPresaleStatus() !=null&&presaleOpSoPackageSku.getPresaleStatus() == 2){
                           WhAllotRcdVO whAllotRcd  = buildWhAllotRcd("WH020600010188", "WH020600010102", presaleOpSoPackageSku.getSkuCode(), presaleOpSoPackageSku.getNeedCutQuantity());
                           whAllotRcds.add(whAllotRcd);
                       }
                    }
                }
            }
            // 更新包裹商品
            opSoPackageSkuMapper.updateByPrimaryKeySelective(opSoPackageSku);
       
            //2.重新占用该商品
            List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
            // The package SKUs are re-read here so the reduced quantity just saved is used.
            List<OpSoPackageSku> opSoPackageSkuList =  opSalesOrderInnerService.findSoPackageSkuByPackageId(opSoPackageSku.getPackageId());
            List<OpSoPackageSku> occupySkuList = new ArrayList<OpSoPackageSku>();
            for(OpSoPackageSku pSku :opSoPackageSkuList){
                //单独占用每一个sku的数量(注意)
                if(pSku.getQuantity().intValue() > 0 && opSoPackageSku.getId().equals(pSku.getId())){
                    occupySkuList.add(pSku);
                }
            }
            if(CollectionUtils.isNotEmpty(occupySkuList)){
                // buildWhOccupy throws on an empty list, hence the guard; when the whole quantity
                // was cut nothing is re-occupied.
                buildWhOccupy(occupyList, occupySkuList, opSoPackageVO.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT);
            }
            log.info("\u90e8\u5206\u5546\u54c1\u53d6\u6d88 \u91cd\u65b0\u5360\u7528 \uff1aoccupyList\uff1a{}",JSON.toJSONString(occupyList));
            //3.重新释放该商品
            log.info("\u90e8\u5206\u5546\u54c1\u53d6\u6d88 \u91ca\u653e\u5360\u7528\uff1areleaseList\uff1a{}",JSON.toJSONString(whReleaseOccupationVOList));
            //4.执行占用和释放
            try{
                // Occupation and release go in one call. A failure is logged and aborts the cut,
                // so the surrounding transaction rolls back.
                sStockService.occupyAfterRelease(occupyList, whReleaseOccupationVOList);
            }catch(Exception e){
                e.printStackTrace();
                log.error("\u91ca\u653e\u5e93\u5b58\u5931\u8d25,\u5931\u8d25\u539f\u56e0:"+e.getMessage());
                throw new OperationException("OP0004", "\u91ca\u653e\u5e93\u5b58\u5931\u8d25,\u5931\u8d25\u539f\u56e0:"+e.getMessage());
            }
            // Allot records are created only after occupation and release went through.
            if (CollectionUtils.isNotEmpty(whAllotRcds)) {
                sWhAllotService.createAllotRcds(whAllotRcds);//创建调拨单
            }
        }catch(Exception e) {
            throw e;
        } finally {
            // Runs on every exit path so the package lock, once taken, is always released.
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }

		
	}
	
	/**
	 * One-line normal allot from source to target warehouse with create user 1 and a fixed remark.
	 */
	private WhAllotRcdVO buildWhAllotRcd(String sourceCode,String targetWhCode,String skuCode,Integer quantity){
	    WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
	    whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL);
        whAllotRcd.setSourceWarehouseCode(sourceCode);
        whAllotRcd.setTargetWarehouseCode(targetWhCode);
        whAllotRcd.setCreateUserId(1);
        whAllotRcd.setRemark("\u5546\u54c1\u53d6\u6d88\u9884\u552eSKU\u5e93\u95f4\u81ea\u52a8\u8c03\u62e8");
        List<WhAllotRcdSku> whAllotRcdSkus = new ArrayList<>();
        WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
        whAllotRcdSku.setSkuCode(skuCode);
        whAllotRcdSku.setQuantity(quantity);
        whAllotRcdSkus.add(whAllotRcdSku);
        whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkus);
	    return whAllotRcd;
	}
	
	/**
	 * Builds occupation DTOs for SKUs with positive quantity in the given warehouse; JIT SKUs
	 * without an existing occupation are skipped. Presale SKUs (non-null presaleStatus) use the
	 * PRESALE operation, and benefit-sourced SKUs with an interests id and a prepared occupation
	 * record use PREPARED with the record's business code.
	 */
	private void buildWhOccupy(List<SStockOccupyDTO> occupyList,
			List<OpSoPackageSku> opSoPackageSkuList, String warehouseCode,
			Integer occupyType) {
		// An empty input throws, so callers check first.
		if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
			throw new OperationException("OP0004", "构造占用库存的LIST失败,opSoPackageSkuList不能为空");
		}
		for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
			if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
				continue;				
			} else {
				if(opSoPackageSku.getIsJit().equals(1)) {
					//特供sku，没有占用记录时不返还库存
					WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
					if(occupy == null) {
						continue;
					}
				}
				SStockOccupyDTO whInvOccupy = new SStockOccupyDTO();
				whInvOccupy.setWarehouseCode(warehouseCode);
				whInvOccupy.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
				whInvOccupy.setReferenceCode(opSoPackageSku.getCode());
				whInvOccupy.setSkuCode(opSoPackageSku.getSkuCode());
				whInvOccupy.setQuantity(opSoPackageSku.getQuantity());
				whInvOccupy.setOperationType(SStockOperationTypeEnum.DEFAULT);
				if(NullUtil.isNotNull(opSoPackageSku.getPresaleStatus())){
					whInvOccupy.setOperationType(SStockOperationTypeEnum.PRESALE);
					whInvOccupy.setPresaleTransfered(opSoPackageSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
					whInvOccupy.setPresaleDispatchWarehouseCode(warehouseCode);
					whInvOccupy.setPresaleQuantityAfterTransfer(opSoPackageSku.getQuantity());
					whInvOccupy.setPresaleId(opSoPackageSku.getPresaleId());
				}
				//如果订单类型是活动礼品，则需要查询SStockOccupyRecord表数据，来获取占用记录上记录的组单编码，来作为WH占用单的组单编码。
				if(StringUtils.isNotBlank( opSoPackageSku.getInterestsId())){
					// For SKUs with an interests id, the prepared business code from the existing
					// record is reused so the new occupation joins the same group, with reference
					// 'businessCode_skuCode'.
					SStockOccupyRecordVO vo = sStockService.getOccupyRecordsByReferenceCode( opSoPackageSku.getCode() );
					if(vo != null ){
						if( vo.getPreparedId()!=null ){
							whInvOccupy.setBusinessCode( vo.getPreparedBusinessCode() );
							whInvOccupy.setPreparedReferenceCode(vo.getPreparedBusinessCode()+"_"+opSoPackageSku.getSkuCode());
							//活动赠品商品取消后，按预占方式记录占用
							if(StringUtils.isNotBlank(opSoPackageSku.getInterestsId())
									&& opSoPackageSku.getSourceId() == CartPackSource.BENEFIT.id.intValue()){
								whInvOccupy.setOperationType(SStockOperationTypeEnum.PREPARED);
								whInvOccupy.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
							}
						}	
						log.info("----------------------------商品取消 buildWhOccupy -- SStockOccupyRecordVO---------------------------------------------");
						log.info("vo.getPreparedId():"+vo.getPreparedId()+",vo.getPreparedBusinessCode():"+vo.getPreparedBusinessCode());
					}
				} 
				occupyList.add(whInvOccupy);
			}
		}
	}

	/**
	 * 取消成功后，更新相应流程
	 * @param opCutRequest
	 * @param opCutRequestSkuList
	 * @throws Exception
	 */
	private void updateStatusAfterCut(OpCutRequest opCutRequest,
			List<OpReturnRequestSku> opCutRequestSkuList) throws Exception {
		// For each cut line with positive quantity, finds the package SKU with the same id and
		// product key and lowers its quantity (not below 0). It adds to cancleQuantity, sets
		// cutStatus 0 at zero, resets the presale status when the whole presale quantity is cut,
		// and calls releaseOccupation. Then orders with no SKUs left get status 0 and a cancel
		// time, and empty packages get status -1.
		if(CollectionUtils.isNotEmpty(opCutRequestSkuList)){
			OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(
					opCutRequest.getSalesOrderId(), true);
			List<OpSoPackageVO> opSoPackageList = soVO.getOpSoPackageVOList();

			for (OpReturnRequestSku opCutRequestSku : opCutRequestSkuList) {
				// -1 stands for no product on both sides, so plain lines match plain package SKUs.
				// Package SKUs with a product compare by spv id, matching the spv id stored in cut
				// lines.
				long productId = opCutRequestSku.getProductId() == null ? -1
						: opCutRequestSku.getProductId().longValue();//如果id是null，-1为无效id
				int needCutQuantity = opCutRequestSku.getQuantity();
				if (needCutQuantity <= 0) {
					continue;
				}
				
				for (OpSoPackageVO opSoPackageVO : opSoPackageList) {
					List<OpSoPackageSkuVO> opSoPackageSkuList = opSoPackageVO
							.getOpSoPackageSkuVOList();
					for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuList) {
						int packageSkuQuantity = opSoPackageSkuVO.getQuantity();
						// Example: package quantity 5, cut 2 gives 3 with cancelled +2; a cut of 7
						// gives 0 and sets cutStatus 0.
						int cutAfterQuantity = packageSkuQuantity - needCutQuantity;
						
						if (opSoPackageSkuVO.getId().toString().equals(opCutRequestSku.getPackageSkuId().toString())) {							
							
							long myProductId = opSoPackageSkuVO.getProductId() == null ? -1
									: opSoPackageSkuVO.getSpvId().longValue();//如果id是null，-1为无效id
							if(myProductId != productId){
								//与需要取消的sku的productId不一致
								continue;
							}
							
							OpSoPackageSku opSoPackageSku = new OpSoPackageSku();
							BeanUtils.copyProperties(opSoPackageSkuVO,
									opSoPackageSku);
							if (opSoPackageSkuVO.getPresaleId() != null && opSoPackageSkuVO.getQuantity().equals(needCutQuantity)) {
								//预售数量全部被取消时，重置预售标识
								opSoPackageSku.setPresaleStatus(-1);
							}
							opSoPackageSku.setQuantity(
									cutAfterQuantity > 0 ? cutAfterQuantity
											: 0);
							int cancleQuantity = opSoPackageSku
									.getCancleQuantity() == null ? 0
									: opSoPackageSku.getCancleQuantity()
											.intValue();
							opSoPackageSku.setCancleQuantity(needCutQuantity
									+ cancleQuantity);
							if (opSoPackageSku.getQuantity().intValue() == 0) {
								opSoPackageSku
										.setCutStatus(0);
							}
							opSoPackageSku.setNeedCutQuantity(needCutQuantity);
							// Each matched package SKU is saved and its stock reworked
							// immediately, one lock and stock call per line.
							releaseOccupation(opSoPackageSku);
						}
					}
				}
			}
			
			//更新销售订单状态
			OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOById(opCutRequest.getSalesOrderId(), true);
			// The order is reloaded so its SKU counts reflect the updates made above.
			if(opSalesOrderVO.getSkuQuantity().intValue() == 0){
				OpSalesOrder opSalesOrder = new OpSalesOrder();
				BeanUtils.copyProperties(opSalesOrderVO, opSalesOrder);
				opSalesOrder.setSalesOrderStatus(0);
				opSalesOrder.setCancelTime(new Date());
				opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
			}
			
			//更新包裹状态
			for(OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()){
				if(opSoPackageVO.getSkuQuantity().intValue() == 0){
					OpSoPackage opSoPackage = new OpSoPackage();
					BeanUtils.copyProperties(opSoPackageVO, opSoPackage);
					opSoPackage.setPackageStatus(-1);
					opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
				}
			}
		}
	}
	
	/**
	 * Copies the cut into the return-request VO shape. With cascade it adds refunds linked by cut
	 * id and the cut lines with their referenceType 1 fund deductions. Returns null for an unknown
	 * id.
	 */
	@Override
	public OpReturnRequestVO findCutRequestVOByRequestId(long requestId,
			Boolean cascade) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		OpCutRequest opCutRequest = findCutRequestByRequestId(requestId);
		if(NullUtil.isNull(opCutRequest)){
			return null;
		}
		
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		BeanUtils.copyProperties(opCutRequest, opReturnRequestVO);
		if (cascade) {
			opReturnRequestVO.setReturnRefundList(opReturnRefundService.findReturnRefundVOByCutRequestId(requestId));
			opReturnRequestVO.setOpReturnRequestSkuVOList(findOpCutRequestSkuVOByRequestId(requestId));
		}
		return opReturnRequestVO;
	}

	@Override
	public OpCutRequest findCutRequestByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpCutRequest opCutRequest = opCutRequestMapper.selectByPrimaryKey(requestId);
		if(NullUtil.isNull(opCutRequest)){
			return null;
		}
		return opCutRequest;
	}

	/**
	 * Cut lines become return-line VOs, with totalDeductFund taken from referenceType 1 fund-back
	 * rows and 0 when none exists.
	 */
	@Override
	public List<OpReturnRequestSkuVO> findOpCutRequestSkuVOByRequestId(
			long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		List<OpReturnRequestSku> opReturnRequestSkuList = findOpCutRequestSkuByRequestId(requestId);
		if(CollectionUtils.isEmpty(opReturnRequestSkuList)){
			return Collections.emptyList();
		}
		
		List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = new ArrayList<>();

		OpReturnSkuFundBackExample example = new OpReturnSkuFundBackExample();
		example.createCriteria().andReturnRequestIdEqualTo(requestId).andReferenceTypeEqualTo(1);
		List<OpReturnSkuFundBack> skuFundBacks = opReturnSkuFundBackMapper.selectByExample(example);
		Map<Long,BigDecimal> skuFundBacks_map = new HashMap<>();
		if(CollectionUtils.isNotEmpty(skuFundBacks)) {
			for (OpReturnSkuFundBack back : skuFundBacks) {
				skuFundBacks_map.put(back.getReturnRequestSkuId(),back.getAmount());
			}
		}

		for(OpReturnRequestSku returnRequestSku : opReturnRequestSkuList){
			OpReturnRequestSkuVO returnRequestSkuVO = new OpReturnRequestSkuVO();
			BeanUtils.copyProperties(returnRequestSku, returnRequestSkuVO);
			BigDecimal totalDeductFund = BigDecimal.ZERO;
			if(skuFundBacks_map.get(returnRequestSku.getId()) != null) {
				totalDeductFund = skuFundBacks_map.get(returnRequestSku.getId());
			}
			returnRequestSkuVO.setTotalDeductFund(totalDeductFund);
			opReturnRequestSkuVOList.add(returnRequestSkuVO);
		}
		return opReturnRequestSkuVOList;
	}
	
	/**
	 * Scans the orders the mapper reports as expired cross-border orders and cuts their
	 * cross-border lines one order at a time; a failure on one order is logged and the scan
	 * continues. synchronized keeps two scans on this instance from overlapping.
	 */
	@Override
	public synchronized void cutExpiredCrossBorderOrder() throws Exception {
		/**
		 * 查找超24小时未提交身份证的跨境订单
		 */
		List<OpSalesOrder> orderList = opSalesOrderMapper.findExpiredCrossBorderOrder();
		if(EmptyUtil.isNotEmpty(orderList)){
			for(OpSalesOrder opSalesOrder : orderList){
				try{
				 cacelOverseaOrder(opSalesOrder);	
				}catch(Exception e){
					log.error("海淘身份审核失败超24小时订单：{}取消异常{}",opSalesOrder.getCode(),e);
					continue;
				}
			}
		}		
	}
	/**
	 * Collects every cross-border line whose package status is not -1, refunding its adjusted unit
	 * price and summing adjusted totals into the refund amount, and cuts them through newCutSku
	 * with operator 0. An SMS follows whose text depends on whether the order also has
	 * non-cross-border packages. Nothing happens when no such line exists.
	 */
	private void cacelOverseaOrder(OpSalesOrder opSalesOrder)throws Exception{
		log.info("海淘取消订单单号：{}",opSalesOrder==null?0:opSalesOrder.getCode());
		//通过订单id查询出订单信息
		OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOById(opSalesOrder.getId(),true);
		List<OpSoPackageSkuVO> skuList = opSalesOrderVO.getSkuList();
		List<OpSoPackageVO> opSoPackageList = opSalesOrderVO.getOpSoPackageVOList();
		//获取退款商品roeList
		List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
		BigDecimal refundAccount = BigDecimal.valueOf(0d);
		//收集未取消包裹中的海淘商品
		if (EmptyUtil.isNotEmpty(skuList)) {
			for (OpSoPackageSkuVO opSoPackageSkuVO : skuList) {
				OpSoPackageVO opSoPackageVO = getSkuPackage(opSoPackageList, opSoPackageSkuVO.getPackageId());
				if (opSoPackageSkuVO.getCrossBorderFlag() == 1 && opSoPackageVO.getPackageStatus() != -1) {
					ReturnSkuVO returnSkuVO = new ReturnSkuVO();
		            BeanUtils.copyProperties(opSoPackageSkuVO, returnSkuVO);
		            returnSkuVO.setPackageSkuId(opSoPackageSkuVO.getId());
		            returnSkuVO.setUnitRefundAmount(opSoPackageSkuVO.getUnitPriceAfterApt());
		            roeList.add(returnSkuVO);
		            refundAccount = refundAccount.add(opSoPackageSkuVO.getTotalPriceAfterApt());
		            
				}
			}
		}
		
		if (EmptyUtil.isNotEmpty(roeList)) {
			ReturnOrExchangeParamsVO returnOrExchangeParamsVO = new ReturnOrExchangeParamsVO();
			returnOrExchangeParamsVO.setWhetherPlayMoney(1);
			//设置参数
			returnOrExchangeParamsVO.setRoeList(roeList);
		    OpReturnRequestVO returnRequest = new OpReturnRequestVO();
		    returnRequest.setRequestChannelCode(opSalesOrder.getChannelCode());
		    returnRequest.setRefundType(opSalesOrder.getPaymentType());
		    returnRequest.setRefundAmount(refundAccount);
		    returnRequest.setSalesOrderId(opSalesOrder.getId());
		    returnRequest.setOperatorId(0l);
		    returnRequest.setOperatorName("Amdin");
		    returnRequest.setRemark("身份证审核失败自动取消!");
			returnOrExchangeParamsVO.setReturnRequest(returnRequest);
			String content="";
			//判断是否订单中包含非海淘商品
			if(containNonHTPackage(opSalesOrderVO.getOpSoPackageVOList())){
				content = "亲爱的"+opSalesOrderVO.getMemberName()+"，您的订单" + opSalesOrderVO.getCode()+"包含跨境商品，"
						+ "因超过24小时未提交身份证照片，将从订单中删除。其他非跨境商品将照常发货。若有疑问请垂询客服4000000000.";
			}else{
			    content = "亲爱的" + opSalesOrderVO.getMemberName() + "，您的订单" + opSalesOrderVO.getCode()
						          + "包含跨境商品，" + "因超过24小时未提交身份证照片，已被取消。" + "若有疑问请垂询客服4000000000.";
			}
		    // newCutSku runs before the SMS, so a failing cut throws and no message is sent.
		    newCutSku(returnOrExchangeParamsVO);
		    
		    MsgSingleVo msgSingleVo = new MsgSingleVo();
	        msgSingleVo.setMsgTo(opSalesOrderVO.getMemberMobile());
	        msgSingleVo.setContent(content);
	        msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
	        msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
	        msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
		}
	}
	//判断是否包含非海淘的包裹
	public boolean containNonHTPackage (List<OpSoPackageVO> opSoPackageList){
		// True when at least one package has crossBorderFlag 0; false for a null or empty list.
		boolean contain= false;
		if(EmptyUtil.isNotEmpty(opSoPackageList)){
			for(OpSoPackageVO opSoPackageVO : opSoPackageList){
				if(opSoPackageVO.getCrossBorderFlag() == 0){
					contain =  true;
				}
			}
		}
		return contain;
	}

	@Override
	public List<OpReturnRequestSku> findOpCutRequestSkuByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		// Cut lines are copied onto OpReturnRequestSku so cut and return lines share handling; no
		// ordering is applied, unlike return lines.
		OpCutRequestSkuExample example = new OpCutRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(requestId);
		List<OpCutRequestSku> opCutRequestSkuList = opCutRequestSkuMapper
				.selectByExample(example);
		if (CollectionUtils.isEmpty(opCutRequestSkuList)) {
			return Collections.emptyList();
		}
		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();
		for (OpCutRequestSku opCutRequestSku : opCutRequestSkuList) {
			OpReturnRequestSku opReturnRequestSku = new OpReturnRequestSku();
			BeanUtils.copyProperties(opCutRequestSku, opReturnRequestSku);
			opReturnRequestSkuList.add(opReturnRequestSku);
		}
		return opReturnRequestSkuList;
	}
	
	

	/**
	 * Marks the request with the given code received-awaiting-check, then sets each line's
	 * received and damaged quantities from the two maps keyed by SKU code, with a receipt time. An
	 * unknown code returns silently; a SKU missing from a map gets a null quantity.
	 */
	@Override
	@Transactional
	public void processReturnInStock(String returnCode, Map<String, Integer> liangpinMap, Map<String, Integer> canciMap) {
		
		OpReturnRequest opReturnRequest = findReturnRequestByCode(returnCode);
		if(opReturnRequest!=null){
			opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE);
			updateReturnRequest(opReturnRequest);
		}else{
			return;
		}
		
		List<OpReturnRequestSku> opReturnRequestSkuList = findOpReturnRequestSkuByRequestId(opReturnRequest.getId());
		
		for(OpReturnRequestSku opReturnRequestSku:opReturnRequestSkuList){
			opReturnRequestSku.setReceivedQuantity(liangpinMap.get(opReturnRequestSku.getSkuCode()));
			opReturnRequestSku.setDamagedQuantity(canciMap.get(opReturnRequestSku.getSkuCode()));
			opReturnRequestSku.setReceiptTime(Calendar.getInstance().getTime());
			updateReturnRequestSku(opReturnRequestSku);
		}
		
	}
	
	@Override
	public void returnGift(String soCode,Map<String, BigDecimal> cardNum_Amount,String memberCode) {		
		// Returns gift card balances: one consume entry per card number and amount, tagged with
		// the order code and with the member id when the member code resolves. Any error from the
		// card service becomes an OperationException; an empty or null map does nothing.
		if(EmptyUtil.isNotEmpty(cardNum_Amount)) {
			GiftCardConsumeDTO cardConsumeDTO = new GiftCardConsumeDTO();
			List<GiftCardConsumeInfoDTO> consumeInfoList = new ArrayList<GiftCardConsumeInfoDTO>();
			for (Map.Entry<String, BigDecimal> entry : cardNum_Amount.entrySet()) {
				GiftCardConsumeInfoDTO dto = new GiftCardConsumeInfoDTO();
				dto.setCardNo(entry.getKey());
				dto.setConsumeAmount(entry.getValue());
				consumeInfoList.add(dto);
			}
			//获取memberId
			MemberVO memberVO = memberQueryService.getByCode(memberCode);
			if(memberVO != null) {
				// The member id is narrowed to int through its string form.
				cardConsumeDTO.setMemberId(Integer.parseInt(memberVO.getId().toString()));
			}
			cardConsumeDTO.setBusinessNo(soCode);
			cardConsumeDTO.setConsumeInfoList(consumeInfoList);
			try {
				giftCardService.reBackCard(cardConsumeDTO);
			}catch (Exception e) {
				throw new OperationException("OP0004", e.getMessage());
			}
		}
	}

	@Override
	public List<OpReturnRequestExportVO> listByCondition(OpReturnRequestNewCond cond) {
		// Export rows are converted one by one; an empty result gives an empty, mutable list.
		List<OpReturnRequestExport> domains = opReturnRequestMapper.listByCondition(cond);
		List<OpReturnRequestExportVO> result = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(domains)) {
			for(OpReturnRequestExport domain : domains) {
				OpReturnRequestExportVO vo = convert2ExportVO(domain);
				result.add(vo);
			}
		}
		return result;
	}

	/**
	 * Maps export rows to display values: the payment type name through the PaymentType enum,
	 * yes/no labels for isChange and cross-border flags 1 and 0, the first two '/' segments of the
	 * category path, and labels for refund status 1 and 2. Other codes leave the field empty, and
	 * missing money fields become 0.
	 */
	private OpReturnRequestExportVO convert2ExportVO(OpReturnRequestExport domain) {
		OpReturnRequestExportVO vo = new OpReturnRequestExportVO();
		vo.setChannelName(domain.getChannelName());
		vo.setReturnRequestCode(domain.getReturnRequestCode());
		vo.setSalesOrderCode(domain.getSalesOrderCode());
		vo.setPayTime(domain.getPayTime());
		
		Integer payType = domain.getPayType();
		if(payType != null) {
			PaymentType paymentType = EnumUtil.valueOf(payType, PaymentType.class);
			if(paymentType != null) {
				vo.setPayWay(paymentType.getName());
			}
		}
		
		vo.setReturnTime(domain.getReturnTime());
		
		Integer isChange = domain.getIsChange();
		if(isChange != null) {
			if(isChange.equals(1)) {
				vo.setChange("是");
			} else if (isChange.equals(0)) {
				vo.setChange("否");	
			}
		}
		
		vo.setSkuCode(domain.getSkuCode());
		vo.setProductName(domain.getProductName());
		
		String categoryName = domain.getCategoryName();
		if(categoryName != null && categoryName.length() > 0) {
			// For example, a path 'Food/Snacks/Nuts' gives 'Food' as the first category and
			// 'Snacks' as the second.
			String[] categories = categoryName.split("/");
			if(categories.length > 0) {
				vo.setFirstCategory(categories[0]);
			}
			if(categories.length > 1) {
				vo.setSecondCategory(categories[1]);	
			}
		}
		
		vo.setSalePrice(domain.getSalePrice());
		vo.setAmount(domain.getAmount());
		vo.setReturnAmount(domain.getReturnAmount());
		vo.setTotalReturnAmount(domain.getTotalAmount());
		
		Integer isCrossBorder = domain.getIsCrossBorder();
		if(isCrossBorder != null) {
			if(isCrossBorder.equals(1)) {
				vo.setCrossBorder("是");
			} else if(isCrossBorder.equals(0)) {
				vo.setCrossBorder("否");	
			}
		}
		
		Integer refundStatus = domain.getRefundStatus();
		if(refundStatus != null) {
			if(refundStatus.equals(1)) {
				vo.setRefundStatus("待退款");
			} else if(refundStatus.equals(2)) {
				vo.setRefundStatus("已退款");
			}
		}
		
		vo.setRefundReason(domain.getRefundReason());
		vo.setRemark(domain.getRemark());
		vo.setReturnGiftCardAmount(domain.getReturnGiftCardAmount() == null ? BigDecimal.ZERO : domain.getReturnGiftCardAmount());
		vo.setReturnStatus(domain.getReturnStatusName());
		vo.setAftersaleType(domain.getAftersaleType());
		vo.setRefundCarriageAmount(this.getBigDecimal(domain.getRefundCarriageAmount()));
		vo.setRefundLimitFeeAmount(this.getBigDecimal(domain.getRefundLimitFeeAmount()));
		vo.setRefundPredeposit(this.getBigDecimal(domain.getRefundPredeposit()));
		vo.setAllAmount(this.getBigDecimal(domain.getAllAmount()));
		vo.setSkuName(domain.getSkuName());
		
		vo.setDeliveryCode(domain.getDeliveryCode());
		vo.setOuterRefundId(domain.getOuterRefundId());
		vo.setOuterRefundReason(domain.getOuterRefundReason());
		vo.setMemberCode(domain.getMemberCode());
		vo.setUnitPriceAfterApt(domain.getUnitPriceAfterApt());
		vo.setReceivedQuantity(domain.getReceivedQuantity());
		vo.setDamagedQuantity(domain.getDamagedQuantity());
		return vo;
	}

	@Override
	public Integer findSkuQuantityBySoId(Long soId, Integer isChange){
		// A null order id gives 0 without querying.
		if(soId == null){
			return 0;
		}
		Map<String,Object> params = new HashMap<>();
		params.put("soId", soId);
		params.put("isChange", isChange);
		return opReturnRequestMapper.sumSkuQuantityBySoId(params);
	}

	/**
	 * Builds a reason query from optional params: orderBy as the order clause, level 1 for pid 0
	 * and level 2 for pid above 0, with pid and pids added on top. All conditions are ANDed in one
	 * criteria.
	 */
	@Override
	public List<OpReturnReason> findOpReturnReason(Map<String, Object> params) {
		OpReturnReasonExample example =new OpReturnReasonExample();
		OpReturnReasonExample.Criteria criteria = example.createCriteria();
		
		if(params.get("orderBy")!=null){
			example.setOrderByClause(String.valueOf(params.get("orderBy")));
		}
		
		if(params.get("level")!=null){
			Integer level=Integer.parseInt(String.valueOf(params.get("level")));
			if(level==1){ 
				criteria.andPidEqualTo(0);
				
			}else if(level==2){
				criteria.andPidGreaterThan(0);
					
			}
		}
		
		if(params.get("pid")!=null){
			Integer pid=Integer.parseInt(String.valueOf(params.get("pid")));
				criteria.andPidEqualTo(pid);
		}
		if(params.get("pids")!=null){
			@SuppressWarnings("unchecked")
			List<Integer> pids=(List<Integer>)params.get("pids");
			criteria.andPidIn(pids);
		}
		
		return opReturnReasonMapper.selectByExample(example);
	}	

	/**
	 * Core listing used by validation. For orders in status 11 or 12, it builds for each shipped
	 * package line the returned quantity, returnable quantity, refundable amounts, remaining
	 * amount and fund figures from earlier requests and fund deductions, plus names and clearance
	 * labels. Packages without lines are omitted, and the time of each step is logged.
	 */
	@Override
	public List<OpSoPackageVO>findReturnOrExchangePackageSkuVOBySOId(long soId) {
		if(EmptyUtil.isEmpty(soId))
			throw new OperationException("OP0004", "soId为空");
		
		Long q1=System.currentTimeMillis();
		OpSalesOrderVO soVO= opSalesOrderInnerService.findSalesOrderVOById(soId,true);
		if(EmptyUtil.isEmpty(soVO))
			throw new OperationException("OP0004", "so为空");
		if(soVO.getSalesOrderStatus().equals(11) 
				|| soVO.getSalesOrderStatus().equals(12)){
			
		}else{
			throw new OperationException("OP0004", "必须是已审单或者已完成的订单才能退、换、补货");
		}
		
		Long q2=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+1+" ====="+(q2-q1));
		
		List<OpSoPackageVO> packageVoList =new ArrayList<OpSoPackageVO>();
		
		//所有退货、换货退sku数量
		Map<String, Object> params = new HashMap<>();
		params.put("soId", soId);
		// Quantities come from the return and exchange requests of the order with no status filter
		// in the params; whatever the mapper aggregates per package SKU counts as already
		// returned.
		List<ReturnSkuVO> ReturnSkuVOList=opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
		Map<String, Integer> skuId_quantity =new HashMap<String,Integer>();
		if(CollectionUtils.isNotEmpty(ReturnSkuVOList)){
			for(ReturnSkuVO sku:ReturnSkuVOList){
				if(sku.getPackageSkuId()!=null)
					skuId_quantity.put(sku.getPackageSkuId().toString(), sku.getAlreadyReturnQuantity());	
			}
		}
		
		log.info(JSON.toJSONString(params));
		Long q3=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+2+" ====="+(q3-q2));
		
		//所有退款环节退款金额、基金支付退款
		Map<String, BigDecimal> skuId_returnFundAmount =new HashMap<String,BigDecimal>();
		
		//流程中退款的
		Map<String, BigDecimal> skuId_progressReturnAmount =this.getAlreadyReturnAmount(soId,skuId_returnFundAmount,2,1);
		//完成退款
		Map<String, BigDecimal> skuId_alreadyReturnAmount =this.getAlreadyReturnAmount(soId,skuId_returnFundAmount,2,2);
		
		Long q4=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+3+" ====="+(q4-q3));
		
		//流程中基金扣回的
		Map<String, BigDecimal> skuId_progressDeductFund =this.getAlreadyDeductFund(soId,2,1);
		//完成基金扣回
		Map<String, BigDecimal> skuId_alreadyDeductFund =this.getAlreadyDeductFund(soId,2,2);
		
		Long q5=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+4+" ====="+(q5-q4));
		
		
		List<String> skuCodes = new ArrayList<String>();
		for(OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
			for(OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
				skuCodes.add(skuVO.getSkuCode());
			}
		}
		List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes(skuCodes);
		Map<String, PcsSkuVO> skuCode_skuVO = new HashMap<String, PcsSkuVO>();
		for(PcsSkuVO skuVO : pcsSkuVOList) {
			skuCode_skuVO.put(skuVO.getCode(), skuVO);
		}
		
		Long q6=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+5+" ====="+(q6-q5));
		
		//计算某包裹中每个sku可退货数量和要换货数量
		for(OpSoPackageVO packageVO :soVO.getOpSoPackageVOList()){
			if(packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
				|| packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)
				|| packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)){
				
				List<ReturnSkuVO> roeList=new ArrayList<ReturnSkuVO>();
				for(OpSoPackageSkuVO skuVO:packageVO.getOpSoPackageSkuVOList()){
					String key = skuVO.getId().toString();
					Integer alreadyReturnQuantity =skuId_quantity.get(key);
					BigDecimal alreadyReturnAmount=skuId_alreadyReturnAmount.get(key);
					BigDecimal progressReturnAmount=skuId_progressReturnAmount.get(key);
					BigDecimal alreadyDeductFund =skuId_alreadyDeductFund.get(key);
					BigDecimal progressDeductFund =skuId_progressDeductFund.get(key);
					BigDecimal returnFundAmount =skuId_returnFundAmount.get(key+"_fund");
					if(alreadyReturnQuantity==null)
						alreadyReturnQuantity=0;
					if(alreadyReturnAmount==null)
						alreadyReturnAmount=BigDecimal.ZERO;
					if(progressReturnAmount==null)
						progressReturnAmount=BigDecimal.ZERO;
					if(alreadyDeductFund==null)
						alreadyDeductFund=BigDecimal.ZERO;
					if(progressDeductFund==null)
						progressDeductFund=BigDecimal.ZERO;
					if(returnFundAmount==null)
						returnFundAmount=BigDecimal.ZERO;
					
		//计算金额时要加上以下5类金额
					BigDecimal unitRefundAmount=this.getBigDecimal(skuVO.getUnitPriceAfterApt())//调后单价
											.add(this.getBigDecimal(skuVO.getAptUAccountPayAmount()))//余额抵扣
											.add(this.getBigDecimal(skuVO.getAptUGiftCardAmount()))//礼品卡支付
											.add(this.getBigDecimal(skuVO.getUnitPointDeduction()))//积分抵扣
											.add(this.getBigDecimal(skuVO.getAptUFundPayAmount()));//调后基金抵扣
					
					BigDecimal cancelQuantity=new BigDecimal(skuVO.getCancleQuantity()==null?0:skuVO.getCancleQuantity());
					
					// Cancelled units reduce both quantity and amount. For example, 5 shipped, 1
					// returned and 1 cancelled leave 3 returnable; with a total of 500 at 100 per
					// unit, 50 already refunded and 100 in progress, remain = 500 - 50 - 100 - 100
					// = 250.
					BigDecimal cancelAmount=unitRefundAmount.multiply(cancelQuantity);
					
					BigDecimal allAmount=this.getBigDecimal(skuVO.getTotalPriceAfterApt())
							.add(this.getBigDecimal(skuVO.getAptAccountPayAmount()))
							.add(this.getBigDecimal(skuVO.getAptGiftCardAmount()))
							.add(this.getBigDecimal(skuVO.getTotalPointDeduction()).add(this.getBigDecimal(skuVO.getAptFundPayAmount())));
					
					
					ReturnSkuVO roeVO=new ReturnSkuVO();
					roeVO.setPackageSkuId(skuVO.getId());
					roeVO.setSkuCode(skuVO.getSkuCode());
					roeVO.setUnitPrice(skuVO.getUnitPrice());
					roeVO.setUnitRefundAmount(unitRefundAmount);
					roeVO.setSkuNameCn("");
					roeVO.setSkuName("");
					roeVO.setQuantity(0);
					roeVO.setIsGift(skuVO.getIsGift());
					roeVO.setIsJit(skuVO.getIsJit());
					roeVO.setAlreadyReturnQuantity(alreadyReturnQuantity);
					roeVO.setAlreadySendQuantity(skuVO.getQuantity());
					roeVO.setCanReturnQuantity(skuVO.getQuantity() - alreadyReturnQuantity - cancelQuantity.intValue());
					roeVO.setNeedToReturnQuantity(0);
					roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
					roeVO.setProductId(skuVO.getProductId());
					roeVO.setCustomizeType(skuVO.getCustomizeType());
					roeVO.setSpvId(skuVO.getSpvId());
					roeVO.setComId(skuVO.getProductId()!=null?skuVO.getSpvId().toString():"");
					roeVO.setSelExchangeSkuIsJit(skuVO.getIsJit());
					roeVO.setAlreadyReturnAmount(alreadyReturnAmount);
					roeVO.setProgressReturnAmount(progressReturnAmount);
					roeVO.setRemainAmount(allAmount.subtract(alreadyReturnAmount).subtract(progressReturnAmount).subtract(cancelAmount));
					roeVO.setAllAmount(allAmount);//商品应付总金额
					
					roeVO.setUnitRefundPoint(skuVO.getUnitPoint());
					roeVO.setTotalRefundPoint(skuVO.getTotalPoint());
					roeVO.setUnitRefundPointDeduction(skuVO.getUnitPointDeduction());
					roeVO.setTotalRefundPointDeduction(skuVO.getTotalPointDeduction());
					roeVO.setAptFundPayAmount(this.getBigDecimal(skuVO.getAptFundPayAmount()));//(总)基金支付
					roeVO.setAptUFundPayAmount(this.getBigDecimal(skuVO.getAptUFundPayAmount()));//(单)基金支付
					roeVO.setAptFundReturnAmount(this.getBigDecimal(skuVO.getAptFundReturnAmount()));//(总)基金退款
					roeVO.setAptUFundReturnAmount(this.getBigDecimal(skuVO.getAptUFundReturnAmount()));//(单)基金退款
					roeVO.setAlreadyDeductFund(alreadyDeductFund);
					roeVO.setProgressDeductFund(progressDeductFund);
					// Remaining deductible fund subtracts both done and in-progress deductions
					// from the fund return amount.
					roeVO.setRemainDeductFund(roeVO.getAptFundReturnAmount().subtract(alreadyDeductFund).subtract(progressDeductFund));//总基金退款-已扣回-处理中
					roeVO.setRemainRefundFund(roeVO.getAptFundPayAmount().subtract(returnFundAmount));//总基金支付-已退款
					
					//商品名字相关
					PcsSkuVO pcsSkuVO = skuCode_skuVO.get(roeVO.getSkuCode());
					if(pcsSkuVO!=null){
						roeVO.setSkuName(pcsSkuVO.getName());
						roeVO.setSkuNameCn(pcsSkuVO.getNameCn());
					}
					
					//报关方式  种类
					Short clearanWayId = packageVO.getClearanWayId();
					// Same clearance labels as findReturnOrExchangeSkuVOBySOId: only cross-border
					// packages with a clearance id get one of the three labels.
					if(null != clearanWayId &&  packageVO.getCrossBorderFlag().equals(1)){
						Integer id = (int) (clearanWayId.shortValue());
						if(id.equals(1)){
							roeVO.setClearanWay("BC");
						}else if(id.equals(2)){
							roeVO.setClearanWay("个人");
						}else{
							roeVO.setClearanWay("未设置");
						}
					}else{
						roeVO.setClearanWay("非海淘");
					}				
					
					
					roeList.add(roeVO);
				}
				if(CollectionUtils.isNotEmpty(roeList)){
					packageVO.setReturnSkuVoList(roeList);
					packageVoList.add(packageVO);
				}
			}
			
			
		}
		
		Long q7=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+6+" ====="+(q7-q6));
		
		return packageVoList;
		
	}

	/**
	 * Computes refund totals for an order family. An exchange order is first replaced by its
	 * source order, and every exchange order derived from it is included. Fees of non-cancelled,
	 * non-exchange requests are split into done and in progress, and paid items are grouped by
	 * type in refund order. Refunds are split likewise, and totals, remainders and per-type rows
	 * are written onto the returned VO, which is the source order for exchange orders.
	 */
	@Override
	public OpSalesOrderVO findTotalReturnAmountBySoId(OpSalesOrderVO so){
		Integer soType = so.getSalesOrderType();
		if(soType.equals(2)){//换货单
			so = this.getSourceSalesOrder(so.getSourceSoCode());
		}
		
		List<String> codes = new ArrayList<String>();
		codes.add(so.getCode());
		//原订单及其所有换货订单的ID集合
		List<Long> soIdList = this.getAllReturnSoIdList(codes,new ArrayList<Long>());
		// getAllReturnSoIdList clears and refills the codes list while recursing; the source
		// order's own id is appended afterwards.
		soIdList.add(so.getId());
		
		
		//可退金额
		BigDecimal carriageAmount = this.getBigDecimal(so.getCarriageAmount());
		BigDecimal limitFeeAmount = this.getBigDecimal(so.getLimitFeeAmount());

		BigDecimal allAmount = BigDecimal.ZERO ;
		BigDecimal alreadyReturnSum =  BigDecimal.ZERO ;
		BigDecimal alreadyReturnCarriageAmount = BigDecimal.ZERO;
		BigDecimal alreadyReturnLimitFeeAmount = BigDecimal.ZERO;

		BigDecimal progressSum =  BigDecimal.ZERO ;
		BigDecimal progressCarriageAmount = BigDecimal.ZERO ;
		BigDecimal progressLimitFeeAmount = BigDecimal.ZERO ;

		BigDecimal remainSum =  BigDecimal.ZERO ;
		BigDecimal remainCarriageAmount = carriageAmount ;
		BigDecimal remainLimitFeeAmount = limitFeeAmount ;

		//已退组合,在途组合，搜索所有未取消的非换货退货单
		Map<Long, OpReturnRequest> reqId_req = new HashMap<Long, OpReturnRequest>();
		OpReturnRequestExample req_example = new OpReturnRequestExample();
		req_example.createCriteria().andReturnStatusNotEqualTo(OpReturnRequest.STATUS_CANCLE).andIsChangeEqualTo(0).andSalesOrderIdIn(soIdList);
		List<OpReturnRequest> allReturn = opReturnRequestMapper.selectByExample(req_example);
		if(CollectionUtils.isNotEmpty(allReturn)) {
			for(OpReturnRequest req : allReturn) {
				// Finished requests add their fees to done and all others to in progress; null
				// fees count as 0.
				if(OpReturnRequest.STATUS_FINISHED == req.getReturnStatus()) { //是否完成，完成加到 已退，没完成加到 在途
					alreadyReturnCarriageAmount = alreadyReturnCarriageAmount.add(req.getRefundCarriageAmount() == null ? BigDecimal.ZERO : req.getRefundCarriageAmount());
					alreadyReturnLimitFeeAmount = alreadyReturnLimitFeeAmount.add(req.getRefundLimitFeeAmount() == null ? BigDecimal.ZERO :  req.getRefundLimitFeeAmount());
				}else {
					progressCarriageAmount = progressCarriageAmount.add(req.getRefundCarriageAmount() == null ? BigDecimal.ZERO : req.getRefundCarriageAmount());
					progressLimitFeeAmount = progressLimitFeeAmount.add(req.getRefundLimitFeeAmount() == null ? BigDecimal.ZERO : req.getRefundLimitFeeAmount());
				}
				reqId_req.put(req.getId(), req);
			}
			//计算剩余运费和剩余限额费
			remainCarriageAmount = carriageAmount.subtract(alreadyReturnCarriageAmount).subtract(progressCarriageAmount);
			// Remainders only change when some request exists; for example, carriage 10 with 4
			// done and 3 in progress leaves 3.
			remainLimitFeeAmount = limitFeeAmount.subtract(alreadyReturnLimitFeeAmount).subtract(progressLimitFeeAmount);
		}
		
		// 取消组合
		Map<Long, OpCutRequest> cutId_cut = new HashMap<Long, OpCutRequest>();
		OpCutRequestExample cut_example = new OpCutRequestExample();
		cut_example.createCriteria().andSalesOrderIdIn(soIdList);
		List<OpCutRequest> allCut = opCutRequestMapper.selectByExample(cut_example);
		if(CollectionUtils.isNotEmpty(allCut)) {//整理获取所有取消
			for(OpCutRequest cut : allCut) {
				cutId_cut.put(cut.getId(), cut);
			}
		}
		
		// 保存订单的支付方式及支付方式的所有退货金额
		Map<Integer, String> soPayTypeList   = new LinkedHashMap<Integer, String>(); // 订单的支付方式及支付方式的支付金额 1_0.00(支付金额_支付折扣)
		Map<Integer, String> alreadyReturnPayType = new HashMap<Integer, String>(); // 已退积分和所有付款方式的退货金额 (支付方式、退货金额)
		Map<Integer, String> progressReturnPayType = new HashMap<Integer, String>(); // 在途积分和所有付款方式的退货金额 (支付方式、退货金额)
		List<OpScmSoOrderPayVO>  soOrderPayVOList = new ArrayList<OpScmSoOrderPayVO>();		
		// soPayTypeList stores 'amount_discount' strings per payment type, parsed back with
		// split('_'), and key 999 accumulates point deductions in the same format. LinkedHashMap
		// keeps the RETURN_ORDER sort of the payment types.
		List<SoOrderPayItemVO> payItemlist = soPsOrderPayService.findByOrderId(so.getId().intValue(),1);
		if (CollectionUtils.isNotEmpty(payItemlist)) {
			// 查询支付方式
			List<Integer> orderPayTypeList = new ArrayList<Integer>(payItemlist.size());
			for(SoOrderPayItemVO item : payItemlist) {
				orderPayTypeList.add(item.getPayType());
			}
			OpPaymentTypeExample example_payType = new OpPaymentTypeExample();
			example_payType.createCriteria().andPayTypeIn(orderPayTypeList);
			example_payType.setOrderByClause("RETURN_ORDER"); // 按退款顺序排序
			List<OpPaymentType> payTypeList = opPaymentTypeMapper.selectByExample(example_payType);
			Map<Integer, String> paytype_map = new HashMap<Integer, String>();
			for(OpPaymentType payType : payTypeList) {
				paytype_map.put(payType.getPayType(), payType.getPayTypeName());
			}
			/** 订单的支付方式及支付方式的支付金额 **/
			Integer point_amount_type = 999;
			for(OpPaymentType payType : payTypeList) {
				for(SoOrderPayItemVO vo : payItemlist) {
					// Only items with payStatus 1 are counted, and several items of one type are
					// added; for example 30_0 and 20_2 give 50_2.
					if((vo.getPayStatus().intValue() == 1) && (vo.getPayType() == payType.getPayType())) {
						BigDecimal amount = getBigDecimal(vo.getPaymentAmount());
						BigDecimal discount_amount = getBigDecimal(vo.getPayDiscountAmount());
						BigDecimal point_amount = getBigDecimal(vo.getDeductionAmount());
						
						if(soPayTypeList.containsKey(vo.getPayType())) { // 支付方式相同，金额叠加
							String amount_discount = soPayTypeList.get(vo.getPayType());
							String[] arr = amount_discount.split("_");
							amount = amount.add(new BigDecimal(arr[0]));
							discount_amount = discount_amount.add(new BigDecimal(arr[1]));
							
							// 积分支付累计
							String point_amount_discount = soPayTypeList.get(point_amount_type);
							String[] arr_point = point_amount_discount.split("_");
							point_amount = point_amount.add(new BigDecimal(arr_point[0]));
						}
						soPayTypeList.put(vo.getPayType(), amount + "_" + discount_amount);
						soPayTypeList.put(point_amount_type, point_amount + "_" + "0.00");
					}
				}
			}
			// The point entry is kept only when the order was paid with TYPE_EXCHANGE.
			if(!soPayTypeList.containsKey(SoPaymentTypeEnum.TYPE_EXCHANGE.getId())) {
				soPayTypeList.remove(point_amount_type);
			}

			/** 查询所有退款单 **/
			OpReturnRefundExample refund_example = new OpReturnRefundExample();
			refund_example.createCriteria().andSalesOrderIdIn(soIdList).andRefundStatusNotEqualTo(OpReturnRefund.REFUND_STATUS_CANCEL);
			List<OpReturnRefund> refundList = opReturnRefundService.findReturnRefundByExample(refund_example);
			if(CollectionUtils.isNotEmpty(refundList)) {
				for(OpReturnRefund refund : refundList) {
					// Cut refunds count as done when their cut has status 9, and return refunds
					// when their request is finished. Refunds linked to neither are skipped;
					// everything else is in progress.
					Integer status = 1;// 1: 在途, 2: 已退
					if(refund.getCutRequestId() != null) {// 取消单 cutRequestId
						OpCutRequest cut = cutId_cut.get(refund.getCutRequestId());
						if(cut.getCutStatus().intValue() == 9) {// 订单取消单关闭 已退
							status = 2;
						}
					}else {// 退货的金额按照退货单的状态判断
						if(refund.getReturnRequestId() == null) {
							continue;
						}
						OpReturnRequest req = reqId_req.get(refund.getReturnRequestId());
						if(req != null && req.getReturnStatus() == OpReturnRequest.STATUS_FINISHED) { // 退货入库 已退 STATUS_FINISHED
							status = 2;
						}
					}
					BigDecimal amount = refund.getRefundAmount();
					BigDecimal discountAmount = getBigDecimal(refund.getRefundDiscountAmount());
					BigDecimal point_amount = refund.getRefundPointDeduction();
					if(status.intValue() == 2) {// 已退
						if(alreadyReturnPayType.get(refund.getRefundType()) != null) {
							String[] arr = alreadyReturnPayType.get(refund.getRefundType()).split("_");
							amount = amount.add(new BigDecimal(arr[0]));
							discountAmount = discountAmount.add(new BigDecimal(arr[1]));
						}
						// 积分
						if(point_amount != null && point_amount.compareTo(BigDecimal.ZERO) > 0) {
							if(alreadyReturnPayType.get(point_amount_type) != null) {
								point_amount = point_amount.add(new BigDecimal(alreadyReturnPayType.get(point_amount_type).split("_")[0]));
							}
							alreadyReturnPayType.put(point_amount_type, point_amount + "_0.00");
						}
						
						alreadyReturnPayType.put(refund.getRefundType(), amount + "_" + discountAmount);
					}else if(status.intValue() == 1) {// 在途
						if(progressReturnPayType.get(refund.getRefundType()) != null) {
							String[] arr = progressReturnPayType.get(refund.getRefundType()).split("_");
							amount = amount.add(new BigDecimal(arr[0]));
							discountAmount = discountAmount.add(new BigDecimal(arr[1]));
						}
						// 积分
						if(point_amount != null && point_amount.compareTo(BigDecimal.ZERO) > 0) {
							if(progressReturnPayType.get(point_amount_type) != null) {
								point_amount = point_amount.add(new BigDecimal(progressReturnPayType.get(point_amount_type).split("_")[0]));
							}
							progressReturnPayType.put(point_amount_type, point_amount + "_0.00");
						}
						progressReturnPayType.put(refund.getRefundType(), amount + "_" + discountAmount);
					}
				}
			}
			// Per type: remaining = paid - done - in progress, and actual figures subtract the
			// matching discounts. For example, paid 100 with discount 10, done 30 with 3 and in
			// progress 20 with 2 leave 50, and the actual remainder is 90 - 27 - 18 = 45.
			for(Integer key : soPayTypeList.keySet()) {
				OpScmSoOrderPayVO vo = new OpScmSoOrderPayVO();
				String amount_discount = soPayTypeList.get(key);
				String[] arr = amount_discount.split("_");
				BigDecimal payAmount = this.getBigDecimal(new BigDecimal(arr[0]));
				BigDecimal discount_amount = this.getBigDecimal(new BigDecimal(arr[1]));

				String already = alreadyReturnPayType.get(key);
				BigDecimal alreadyReturn = BigDecimal.ZERO;
				BigDecimal alreadyReturn_discount = BigDecimal.ZERO;
				if(StringUtils.isNotBlank(already)) {
					String[] already_arr = already.split("_");
					alreadyReturn = this.getBigDecimal(new BigDecimal(already_arr[0]));
					alreadyReturn_discount = this.getBigDecimal(new BigDecimal(already_arr[1]));
				}
				
				String progress = progressReturnPayType.get(key);
				BigDecimal progressReturn = BigDecimal.ZERO;
				BigDecimal progressReturn_discount = BigDecimal.ZERO;
				if(StringUtils.isNotBlank(progress)) {
					String[] progress_arr = progress.split("_");
					progressReturn = this.getBigDecimal(new BigDecimal(progress_arr[0]));
					progressReturn_discount = this.getBigDecimal(new BigDecimal(progress_arr[1]));
				}
				// Amounts under the TYPE_EXCHANGE key are kept out of the order totals, and the
				// 999 entry is not emitted as a row of its own.
				if(key != SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) { // 换货积分不计入合计
					allAmount = allAmount.add(payAmount);
					alreadyReturnSum = alreadyReturnSum.add(alreadyReturn);
					progressSum = progressSum.add(progressReturn);
				}
				// 积分独立出来
				if(key == point_amount_type) {
					continue;
				}
				
				vo.setPayType(key);
				vo.setPayName(paytype_map.get(key));
				
				vo.setPayAmount(payAmount);
				vo.setPayDiscountAmount(discount_amount);
				vo.setActualPayAmount(payAmount.subtract(discount_amount)); // 实付 = 支付金额 - 支付折扣
				
				vo.setAlreadyReturn(alreadyReturn);
				vo.setAlreadyReturnPayDiscount(alreadyReturn_discount);
				vo.setAlreadyReturnActualPayAmount(alreadyReturn.subtract(alreadyReturn_discount));
				
				vo.setProgressReturn(progressReturn);
				vo.setProgressReturnPayDiscount(progressReturn_discount);
				vo.setProgressReturnActualPayAmount(progressReturn.subtract(progressReturn_discount));
				
				vo.setRemainReturn(payAmount.subtract(alreadyReturn).subtract(progressReturn));
				vo.setRemainReturnPayDiscount(discount_amount.subtract(alreadyReturn_discount).subtract(progressReturn_discount));
				vo.setRemainReturnActualPayAmount(vo.getActualPayAmount().subtract(vo.getAlreadyReturnActualPayAmount()).subtract(vo.getProgressReturnActualPayAmount()));
				
				// 换货积分
				if(key == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
					// The TYPE_EXCHANGE row also carries the point deduction paid, refunded and in
					// progress, read from the 999 entries.
					BigDecimal deductionAmount = BigDecimal.ZERO;
					if(soPayTypeList.get(point_amount_type) != null) {
						arr = soPayTypeList.get(point_amount_type).split("_");
						deductionAmount = new BigDecimal(arr[0]);
					}
					BigDecimal alreadyReturnDeduction = BigDecimal.ZERO;
					if(alreadyReturnPayType.get(point_amount_type) != null) {
						arr = alreadyReturnPayType.get(point_amount_type).split("_");
						alreadyReturnDeduction =new BigDecimal(arr[0]);
					}
					BigDecimal progressReturnDeduction = BigDecimal.ZERO;
					if(progressReturnPayType.get(point_amount_type) != null) {
						arr = progressReturnPayType.get(point_amount_type).split("_");
						progressReturnDeduction =new BigDecimal(arr[0]);
					}
					
					vo.setDeductionAmount(deductionAmount);
					vo.setAlreadyReturnDeduction(alreadyReturnDeduction);
					vo.setProgressReturnDeduction(progressReturnDeduction);
					vo.setRemainReturnDeduction(deductionAmount.subtract(alreadyReturnDeduction).subtract(progressReturnDeduction));
				}
				soOrderPayVOList.add(vo);
			}
		}
		
		// remainSum = allAmount - alreadyReturnSum - progressSum over the counted payment types.
		remainSum = remainSum.add(allAmount.subtract(alreadyReturnSum).subtract(progressSum));
		
		so.setAllAmount(allAmount);
		so.setAlreadyReturnCarriageAmount(alreadyReturnCarriageAmount);
		so.setAlreadyReturnLimitFeeAmount(alreadyReturnLimitFeeAmount);
		so.setAlreadyReturnSum(alreadyReturnSum);

		so.setProgressCarriageAmount(progressCarriageAmount);
		so.setProgressLimitFeeAmount(progressLimitFeeAmount);
		so.setProgressSum(progressSum);

		so.setRemainCarriageAmount(remainCarriageAmount);
		so.setRemainLimitFeeAmount(remainLimitFeeAmount);
		so.setRemainSum(remainSum);
		
		so.setSoOrderPayVOList(soOrderPayVOList);
		
		return so;
	}

	@Override
	public Boolean reUploadSkuImg(Integer packageSkuId, String urlImgs) {
		// The given id is looked up as the primary key of a return request line. The URLs are
		// added as new file references without removing existing ones; false means a null or
		// unknown id.
		if(packageSkuId != null) {//退货SKU存在时,根据地址维护图片
			List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>(1);
			OpReturnRequestSku sku = opReturnRequestSkuMapper.selectByPrimaryKey(Long.parseLong(packageSkuId.toString()));
			if(sku != null) {
				sku.setUrlImgs(urlImgs);
				opReturnRequestSkuList.add(sku);
				this.addImgUrls(opReturnRequestSkuList);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public List<OpReturnRequest> findWaitInStockReturnRequest() {
		// Thin pass-through to the mapper's query for requests waiting on warehouse receipt.
		return opReturnRequestMapper.findWaitInStockReturnRequest();
	}
	//图片地址维护
	private void addImgUrls(List<OpReturnRequestSku> opReturnRequestSkuList){
		// Creates one file reference per comma-separated URL on each line, referenced by the line
		// id, named from the id and a 1-based index, with type REF_TYPE_RR and OSS storage.
		if(CollectionUtils.isNotEmpty(opReturnRequestSkuList)){
			for(OpReturnRequestSku sku : opReturnRequestSkuList){
				String url = sku.getUrlImgs();
				if(StringUtils.isNotBlank(url)){
					String[] arr = url.split(",");
					if(arr != null && arr.length > 0) {
						int i=0;
						for(String str : arr) {
							i++;
							CommFileRefVO commFileRef = new CommFileRefVO();
							commFileRef.setReferenceCode(sku.getId().toString());
							commFileRef.setFilePath(str);
							commFileRef.setFileName(sku.getId()+"_图片_"+i);
							commFileRef.setRefType(CommFileRefVO.REF_TYPE_RR);
							commFileRef.setStorageType(CommFileRefVO.STORAGE_OSS);
							commFileRefService.createFile(commFileRef);
						}
					}
				}
			}
		}
	}
	
	//更新退货SKU的退款金额
	@Transactional
	public Boolean updateRetunrAmount(OpReturnRequestVO opReturnRequestVO) {
		// Only totalRefundAmount of each listed line is updated; the request header is left as is
		// and the result is always true.
		List<OpReturnRequestSkuVO> skuList = opReturnRequestVO.getOpReturnRequestSkuVOList();
		if(CollectionUtils.isNotEmpty(skuList)){
			for(OpReturnRequestSkuVO vo : skuList){
				OpReturnRequestSku sku = new OpReturnRequestSku();
				sku.setId(vo.getId());
				sku.setTotalRefundAmount(vo.getTotalRefundAmount());
				opReturnRequestSkuMapper.updateByPrimaryKeySelective(sku);
			}
		}
		return true;
	}
	
	/**
	 * Null-safe BigDecimal: null becomes a new 0.00 with scale 2, and any other value is returned
	 * unchanged.
	 */
	private BigDecimal getBigDecimal(BigDecimal big) {
		if (big != null) {
			return big;
		}
		return new BigDecimal("0.00");
	}
	
	private void validReturnRequest(ReturnOrExchangeParamsVO roeParams,
			Integer type) {
		
		// Shared check for return (type 0) and exchange (type 1) creation. Type 0 checks each
		// refund entry against the remaining amount of its payment type and the requested carriage
		// and limit fees against what remains. Both types check submitted lines that map to a
		// listed package SKU for quantity, and type 0 also checks amount; unit price and unit
		// refund are overwritten from stored values.
		Long soId = roeParams.getReturnRequest().getSalesOrderId();//订单id
		OpReturnRequestVO opReturnRequestVO = roeParams.getReturnRequest();//获取退货单的信息

		// 0-申请  申请校验退款金额和运费
		if(type == 0) {
			OpSalesOrder so = opSalesOrderMapper.selectByPrimaryKey(soId);//通过订单id得到订单信息
			OpSalesOrderVO soVO = new OpSalesOrderVO();//实例化一个订单vo实体类
			BeanUtils.copyProperties(so, soVO);//将表结构的订单信息copy到soVO
			
			//通过so信息，退货金额支持信息。
			soVO = this.findTotalReturnAmountBySoId(soVO);//计算退款退运费金额，无则为空
			// findTotalReturnAmountBySoId supplies the per-type remainders and the remaining
			// carriage and limit fees used below.
			List<OpScmSoOrderPayVO> payList = soVO.getSoOrderPayVOList();//拿到订单支付vo列表
			/**
			 * 判断待退款列表是否为空——以某种支付类型的金额拆分成多份退款
			 */
			if(CollectionUtils.isNotEmpty(opReturnRequestVO.getReturnRefundList())) {
				//将剩余可退总额大于零的支付方式和剩余可退金额放入新map
				Map<Integer, BigDecimal> type_remain = new HashMap<Integer, BigDecimal>();
				// Only types with a positive remainder are kept, so a refund on an exhausted or
				// unpaid type sees a remainder of 0 and fails unless its amount is 0.
				if(CollectionUtils.isNotEmpty(payList)) {
					for(OpScmSoOrderPayVO vo:payList) {
						if(this.getBigDecimal(vo.getRemainReturn()).compareTo(BigDecimal.ZERO)>0) {//剩余可退总额大于零
							type_remain.put(vo.getPayType(), vo.getRemainReturn());
						}
					}
				}
				
				for(OpReturnRefundVO vo:opReturnRequestVO.getReturnRefundList()) {//循环退款信息列表
					Integer payType = vo.getRefundType();//退款方式
					BigDecimal remain = this.getBigDecimal(type_remain.get(payType));
					// For example, a remainder of 80 on a type rejects a refund of 100 and accepts
					// one of 80.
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
				allquantity = allquantity + roe.getQuantity();//汇总所有
				// Lines whose package SKU is not listed as returnable skip every check, but still
				// count toward allquantity.
				if(oldRoe == null) {//无原有退换信息时不去比较
					continue;
				}
				if(roe.getQuantity()<0) {
					throw new OperationException("OP0004", "sku["+roe.getSkuCode()+"]退货数量小于0");
				}
				//退货数量大于可退数量时抛出异常
				if(roe.getQuantity().compareTo(oldRoe.getCanReturnQuantity()) == 1) {
					// compareTo returning 1 means the quantity exceeds canReturnQuantity; an equal
					// quantity passes.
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
				// Client-supplied unit values are replaced so the created lines use stored
				// amounts.
				roe.setUnitRefundAmount(oldRoe.getUnitRefundAmount());
			}
			
			//申请时校验退货总数
			if(type == 0 && opReturnRequestVO.getAftersaleType() == 2) {
				// For type 0 returns (aftersaleType 2) the summed quantity must be at least 1.
				if(allquantity < 0) {
					throw new OperationException("OP0004", "sku退货总数小于0,不正确");
				}else if(allquantity.intValue() == 0){
					throw new OperationException("OP0004", "sku退货总数等于0,至少需要退1件");
				}
			}
		}
		
	}

	/**
	 * Resubmits a third-party-sourced request that is waiting check or seller-refused. It sets
	 * amounts and a status from delivery and receipt state and updates the first non-cancelled
	 * refund to the new amount. The return-in command is reopened when not all goods arrived. New
	 * lines (null id) are inserted, while existing ones get amount and reason updates.
	 */
	@Override
	@Transactional
	public Boolean updateReturnSOByTmall(OpReturnRequestVO opReturnRequestVO) throws Exception{
		Integer status = opReturnRequestVO.getReturnStatus();
		if(!(OpReturnRequest.STATUS_SELLEL_REFUSE.equals(status) || OpReturnRequest.STATUS_WAITING_CHECK.equals(status))) {//待处理、卖家拒绝时可重新提交
			throw new OperationException("OP0004", "不是卖家拒绝或待处理的状态！");
		}
		
		Boolean flag = true;
		List<OpReturnRequestSkuVO> requestSkuVOList = opReturnRequestVO.getOpReturnRequestSkuVOList();
		if(CollectionUtils.isNotEmpty(requestSkuVOList)) {
			for (OpReturnRequestSkuVO skuVo : requestSkuVOList) {
				Integer quantity = skuVo.getQuantity();
				// A line counts as fully received when received plus damaged equals quantity, e.g.
				// 2 + 1 for quantity 3.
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
		// Without a delivery code the status stays waiting check; with one, full receipt gives
		// received-awaiting-check and anything less gives seller-delivery.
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
		
		// At least one non-cancelled refund must exist, otherwise get(0) throws.
		OpReturnRefund ref = refList.get(0);
		OpReturnRefund refUpdate = new OpReturnRefund();
        refUpdate.setId(ref.getId());
        refUpdate.setRefundAmount(opReturnRequestVO.getRefundAmount());
        refUpdate.setRefundAllamount(opReturnRequestVO.getRefundAmount());
        opReturnRefundService.update(refUpdate);
        
        //未全部收到时,更新wms入库指令
        if(!flag) {
        	// Reopening the command lets the warehouse record the missing goods.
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
					BeanUtils.copyProperties(skuVo, insertSku);
					opReturnRequestSkuMapper.insertSelective(insertSku);
				}else {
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
		// All three parameters are required, and the update is selective so only these columns
		// change.
		if(reqId == null || StringUtils.isEmpty(expressCode) || StringUtils.isEmpty(deliveryCode))
			throw new OperationException ("OP0004","参数不能为空");
		
		OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
		if(NullUtil.isNull(returnRequest))
		{
			throw new OperationException("OP0004", "匹配不到退换货单");
		}
		
		OpReturnRequest update = new OpReturnRequest();
		// Only a buyer-deliver request advances to seller-delivery; other statuses keep theirs and
		// just store the codes.
		if(returnRequest.getReturnStatus().equals(OpReturnRequest.STATUS_BUYER_DELIVER))//买家发货，卖家填物流——待商家收货：买家发货
		{
			update.setReturnStatus(OpReturnRequest.STATUS_SELLEL_DELIVERY);
		}
		update.setId(reqId);
		update.setExpressCode(expressCode);
		update.setDeliveryCode(deliveryCode);
		int i = opReturnRequestMapper.updateByPrimaryKeySelective(update);
		if( i == 0 )
		{
			throw new OperationException("OP0004", "更新失败");
		}
		return true;
		
	}


	@Override
	@Transactional(rollbackFor = Throwable.class)
	public Boolean sellorRefuse(Long reqId, Integer type, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception {
		// Marks a request seller-refused after status checks that depend on the method's type and
		// the source. The return-in command is force-finished. For a non-exchange request with
		// operateSourceType 1 and sourceType 2 and no unusual record, the refusal is sent to the
		// external channel; a failed call throws, and rollbackFor Throwable makes Spring roll back
		// the transaction.
		OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
		if(NullUtil.isNull(returnRequest))
		{ 
			throw new OperationException("OP0004", "匹配不到退换货单");
		}
		//状态判断
		Integer status = returnRequest.getReturnStatus();
		Integer sourceType = returnRequest.getSourceType();
		Integer aftersaleType = returnRequest.getAftersaleType();
		// type 1 allows waiting check for aftersaleType 1, and seller-delivery or
		// received-awaiting-check for other types.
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
			// The unusual table is looked up by the external refund id; any record there keeps the
			// refusal local.
			OpReturnUnusualExample example = new OpReturnUnusualExample();
			example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
			List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
			//不是异常件时同步天猫拒绝
			if(CollectionUtils.isEmpty(unusual)) {
				Boolean success = false;
				// type 1 sends a refund refusal with message text, and other types send a
				// goods-return refusal.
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

	@Override
	@Transactional(rollbackFor=Throwable.class)
	public Boolean sellorAgreeGoods(Long reqId, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception{
		// Agrees to take goods back. SCM or null sources must be waiting check, while other
		// sources reopen a refused request's return-in command. The new status is buyer-deliver,
		// seller-delivery when a delivery code exists, or received-awaiting-check when every line
		// is fully received. Eligible third-party requests also send the agreement and return
		// address to the external channel.
		OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
		if(NullUtil.isNull(returnRequest)) throw new OperationException("OP0004", "匹配不到退换货单");
		Integer status = returnRequest.getReturnStatus();
		Integer sourceType = returnRequest.getSourceType();
		Integer updateStatus = OpReturnRequest.STATUS_BUYER_DELIVER;
		if(sourceType == null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
			if (!OpReturnRequest.STATUS_WAITING_CHECK.equals(status)) {
				throw new OperationException("OP0004", "必须为待处理的状态！");
			}
		}else{
            // With a delivery code present the status check for non-SCM sources is bypassed.
            if (!(OpReturnRequest.STATUS_WAITING_CHECK.equals(status) || OpReturnRequest.STATUS_SELLEL_REFUSE
					.equals(status)) && StringUtils.isBlank(returnRequest.getDeliveryCode())) {
				throw new OperationException("OP0004", "必须为待处理或者卖家拒绝的状态！");
            }
            WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(
					WhCommandVO.TYPE_RETURN_IN,
            		returnRequest.getCode(), true);
            
            if (OpReturnRequest.STATUS_SELLEL_REFUSE
					.equals(status) && command != null) {
				wWhCommandService.updateCommandStatusById(
						Integer.parseInt(command.getId().toString()),
						WhCommandVO.STATUS_IN_PROCESSING);
            }
		}

		if(StringUtils.isNotBlank(returnRequest.getDeliveryCode())){
			updateStatus = OpReturnRequest.STATUS_SELLEL_DELIVERY;
		}
		Boolean recieve = true;
		List<OpReturnRequestSkuVO> skuList = opReturnRequestSkuMapper.selectByReturnRequestId(reqId);
		if(CollectionUtils.isNotEmpty(skuList)){
			for(OpReturnRequestSkuVO sku : skuList){
				// Fully received means quantity equals received plus damaged on every line; one
				// short line keeps the earlier status.
				if(sku.getQuantity() != sku.getReceivedQuantity() + sku.getDamagedQuantity()){
					recieve = false;
				}
			}
			if(recieve){
				updateStatus = OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE;
			}
		}
		
		OpReturnRequest update = new OpReturnRequest();
		update.setId(reqId);
		update.setReturnStatus(updateStatus);
		opReturnRequestMapper.updateByPrimaryKeySelective(update);
		if((returnRequest.getIsChange() == 0) && (operateSourceType != null) && (operateSourceType == 1)
				&& (sourceType != null) && (sourceType == 2)){
			OpReturnUnusualExample example = new OpReturnUnusualExample();
			example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
			List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
			if(CollectionUtils.isEmpty(unusual)){
				String name = "Example Shop";// 退款发货快递收货人姓名
				String address = opTmallReturnSynchronizationVO.getAddress();// 退款发货快递地址
				String post = opTmallReturnSynchronizationVO.getPost();// 退款发货快递邮编
				String tel = opTmallReturnSynchronizationVO.getTel();// 退款发货快递联系电话
				String mobile = opTmallReturnSynchronizationVO.getTel();// 退款发货快递手机号码
				String remark = opTmallReturnSynchronizationVO.getRemark();// 退款发货快递备注信息
				Long sellerAddressId = opTmallReturnSynchronizationVO.getSellerAddressId();//退货地址id
				// The mobile argument reuses the tel value, and the sender address id comes from
				// the synchronization VO.
				Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundGoodsAgree(Long.parseLong(String.valueOf(returnRequest.getOuterRefundId())), 
						name, address, post, tel, mobile, remark, sellerAddressId, 0, returnRequest.getRequestChannelCode());
				if(!success){//同步天猫状态失败抛出异常
					throw new OperationException("OP0004", "同步天猫失败！");
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Finishes each request in ascending id order. Returns go to waiting-refund and exchanges to
	 * finished, both with a finish time, and the return-in command is force-finished. Returns
	 * alone then get refunds set to waiting-for-refund, automatic completion where allowed, point
	 * deduction and prepared stock; eligible third-party requests are agreed in one external call
	 * at the end. A request already finished aborts the whole batch.
	 */
	@Override
	@Transactional(rollbackFor=Throwable.class)
	public Boolean finishReturn(List<Long> reqIdList, Long operatorId, String operatorName, Integer operateSourceType,String messageCode) throws Exception{
		List<OpReturnRequest> sysTmall = new ArrayList<OpReturnRequest>();
		// Collections.sort mutates the caller's list; the order sets the sequence of the refund
		// infos sent at the end.
		Collections.sort(reqIdList);
		// channelCode keeps the last request's channel and is used for the single batch call.
		String channelCode = "";
		for(Long reqId : reqIdList){
			OpReturnRequest returnRequest = this.findReturnRequestByRequestId(reqId);
			if(NullUtil.isNull(returnRequest)) throw new OperationException("OP0004", "匹配不到退货单");
			channelCode = returnRequest.getRequestChannelCode();
			if (OpReturnRequest.STATUS_FINISHED.equals(returnRequest.getReturnStatus()))
				throw new OperationException("OP0004", "退货单已完成！");
			Integer sourceType = returnRequest.getSourceType();
			Integer forPaymentType = returnRequest.getForPaymentType();
			Integer status =  OpReturnRequest.STATUS_WAITING_REFUND;
			if(returnRequest.getIsChange() == 1){
				status =  OpReturnRequest.STATUS_FINISHED;
			}
			
			OpReturnRequest update = new OpReturnRequest();
			update.setId(reqId);
			update.setReturnStatus(status);
			update.setFinishTime(new Date());
			opReturnRequestMapper.updateByPrimaryKeySelective(update);
			this.finishCommand(returnRequest.getCode(), reqId);
			// Exchanges stop here through continue, skipping refunds, points, the external
			// agreement and prepared stock.
			if(returnRequest.getIsChange() == 0){
				opReturnRefundMapper.updateRefundStatusByReqId(reqId, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
			}else{
				continue;
			}

			Boolean auto = false;
			Boolean skip = false;
			OpReturnRequestVO reqVo = new OpReturnRequestVO();
			BeanUtils.copyProperties(returnRequest, reqVo);
			OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(returnRequest.getSalesOrderId(), false);

			// skip is true for forPaymentType 2 or third-party sources; otherwise auto comes from
			// validateAutoReturn.
			if(sourceType == null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)){
				if(forPaymentType != null && forPaymentType == 2){
					skip = true;
				}else{
					String content = validateAutoReturn(false,reqVo);
					if("true".equals(content)){
						auto = true;
						content = "";
					}
				}
			}else if(sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)){
				skip = true;
			}
			
			List<OpReturnRefund> refundList = opReturnRefundService.findReturnRefundByRequestId(reqId);
			if(CollectionUtils.isNotEmpty(refundList)){
				String memberCode = "";
				if(soVO != null){
					memberCode = soVO.getMemberCode();
				}
				for(OpReturnRefund ref : refundList){//退货单关联的退款记录
					Boolean completeRefund = skip;
					Integer payType = ref.getRefundType();
					if(!completeRefund){
						// Same completion rule as createRefundList: external payout types need
						// auto, while no-payout types and zero amounts always finish.
						if(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId() || payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId() || payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId()){
							if(auto){
								completeRefund = true;
								ref.setNeedAutoRefund(true);
							}
						}else if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId() || payType == SoPaymentTypeEnum.TYPE_GIFT_CARD.getId()
								|| payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId() || payType == SoPaymentTypeEnum.TYPE_FUND.getId() || getBigDecimal(ref.getRefundAmount()).compareTo(BigDecimal.ZERO) == 0) {
							completeRefund = true;
						}
					}
					if(completeRefund){
						String finishError = "";
						log.info("------------------------自动完成退款,退款单id："+ref.getId());
						try {
							opReturnRefundService.finishReturnRefund(ref,memberCode);
						} catch (Exception e) {
							e.printStackTrace();
							if(ref.getNeedAutoRefund()){
								String payName = "";
								if(payType != null && SoPaymentTypeEnum.getEnumById(payType) !=null){
									payName = SoPaymentTypeEnum.getEnumById(payType).getName();
								}
								finishError = "自动退款失败，发起时间为："+DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在"+payName+"后台确认结果后继续操作");
							}else{
								finishError = "scm 系统自动完成退款失败，请联系财务完成退款";
							}
						}
						
						if(StringUtils.isNotBlank(finishError)){
							OpReturnRefund updateRefund = new OpReturnRefund();
							updateRefund.setId(ref.getId());
							updateRefund.setRefundReason(finishError);
							opReturnRefundService.update(updateRefund);
						}
					}else{
						log.info("------------------------" + returnRequest.getCode() + "不符合自动完成退款,退款单id："+ref.getId() + ",skip:" + skip + ",completeRefund:" + completeRefund);
					}
				}
			}
						
			List<OpReturnRequestSku> opReturnRequestSkuList = this.findOpReturnRequestSkuByRequestId(reqId);
			
			OpSalesOrder soSys = opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId());
			// Points are deducted only for member orders of types 1 and 2, using the lines'
			// allAmount plus refunded fees.
			if(EmptyUtil.isNotEmpty(soSys.getMemberCode()) && (soSys.getSalesOrderType().equals(1) || soSys.getSalesOrderType().equals(2))){
				this.substractPoint(soSys, opReturnRequestSkuList,returnRequest.getRefundCarriageAmount().add(returnRequest.getRefundLimitFeeAmount()));// 扣除积分
			}
			//天猫来源且无异常记录的退货单待同步天猫
			if(operateSourceType != null && operateSourceType == 1){
				if(sourceType != null && sourceType == OpReturnRequest.SOURCE_TYPE_TMALL){
					OpReturnUnusualExample example = new OpReturnUnusualExample();
					example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
					List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
					if(CollectionUtils.isEmpty(unusual)){
						sysTmall.add(returnRequest);
					}
				}
			}
			this.incrementPrepared(opReturnRequestSkuList);
		}

		if(CollectionUtils.isNotEmpty(sysTmall)){
			// getTmallVersion calls the version endpoint once per collected request; any failure
			// or false result throws, so the whole batch rolls back.
			String refundInfos = this.getTmallVersion(sysTmall);
			try {
				Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree(messageCode, refundInfos, channelCode);
				if(!success){
					throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
				}
			} catch (Exception e) {
				throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
			}
		}
		return true;
	}

	@Override
	@Transactional(rollbackFor = Throwable.class)
	public Boolean finishReturn(OpReturnRequestVO vo, Integer operateSourceType, String messageCode) throws Exception {
		// VO-driven variant of the list version. For requests with tmallXiaoerSign 1 the refund
		// amount is first rewritten from vo.getRefundAmount through tmallEditAllAmount; exchanges
		// skip every refund and point step.
		List<Long> reqIdList = vo.getIdList();
		List<OpReturnRequest> sysTmall = new ArrayList<OpReturnRequest>();
		Collections.sort(reqIdList);
		String channelCode = "";
		for (Long reqId : reqIdList) {
			OpReturnRequest returnRequest = findReturnRequestByRequestId(reqId);
			if (NullUtil.isNull(returnRequest)) {
				throw new OperationException("OP0004", "匹配不到退货单");
			}
			channelCode = returnRequest.getRequestChannelCode();

			if (OpReturnRequest.STATUS_FINISHED.equals(returnRequest.getReturnStatus())) {
				throw new OperationException("OP0004", "退货单已完成！");
			}

			Integer sourceType = returnRequest.getSourceType();
			Integer forPaymentType = returnRequest.getForPaymentType();

			Integer status = OpReturnRequest.STATUS_WAITING_REFUND;
			if (returnRequest.getIsChange() == 1) {
				status = OpReturnRequest.STATUS_FINISHED;
			}

			// 更新退货单状态
			OpReturnRequest update = new OpReturnRequest();
			update.setId(reqId);
			update.setReturnStatus(status);
			update.setFinishTime(new Date());
			opReturnRequestMapper.updateByPrimaryKeySelective(update);


			// 发送结束请求给wms
			finishCommand(returnRequest.getCode(), reqId);

			// 退货退款：更新退款单状态为 等待财务退款
			if (returnRequest.getIsChange() == 0) {
				OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(returnRequest.getSalesOrderId(), false);
				// The same vo.getRefundAmount is applied to every flagged request in the batch.
				if (returnRequest.getTmallXiaoerSign() != null && returnRequest.getTmallXiaoerSign().intValue() == 1) {
					tmallEditAllAmount(vo.getRefundAmount(), soVO.getCarriageAmount(), returnRequest);
				}
				opReturnRefundMapper.updateRefundStatusByReqId(reqId, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
				Boolean auto = false;
				Boolean skip = false;

				OpReturnRequestVO reqVo = new OpReturnRequestVO();
				BeanUtils.copyProperties(returnRequest, reqVo);

				// Non-SCM sources only skip when third-party; any other non-SCM source neither
				// skips nor runs the automatic check.
				if (sourceType != null && !sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM)) {
					if (sourceType.equals(OpReturnRequest.SOURCE_TYPE_TMALL)) {
						skip = true;
					}
				} else if (forPaymentType != null && forPaymentType == 2) {
					skip = true;
				} else {
					//content为"true"表示需要自动退款
					String content = validateAutoReturn(false, reqVo);
					if ("true".equals(content)) {
						auto = true;
						content = "";
					}
				}

				// 自动尝试完成全部退货的退款单
				List<OpReturnRefund> refundList = opReturnRefundService.findReturnRefundByRequestId(reqId);
				if (CollectionUtils.isNotEmpty(refundList)) {
					String memberCode = "";
					if (soVO != null) {
						memberCode = soVO.getMemberCode();
					}
					// Same per-refund completion rule as the list version; failure text is stored
					// on the refund and does not stop the batch.
					for (OpReturnRefund ref : refundList) {

						//完成退款标识
						Boolean completeRefund = skip;
						Integer payType = ref.getRefundType();
						if (!completeRefund) {
							if (payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId() || payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId() || payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId()) {
								if (auto) {
									completeRefund = true;
									//退款单打上可以自动退款标识
									ref.setNeedAutoRefund(true);
								}
							} else if (payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()
									|| payType == SoPaymentTypeEnum.TYPE_GIFT_CARD.getId()
									|| payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId()
									|| payType==SoPaymentTypeEnum.TYPE_FUND.getId()
									|| getBigDecimal(ref.getRefundAmount()).compareTo(BigDecimal.ZERO) == 0) {
								completeRefund = true;
							}
						}

						if (completeRefund) {
							log.info("------------------------自动完成退款,退款单id：" + ref.getId());
							String finishError = "";
							try {
								opReturnRefundService.finishReturnRefund(ref, memberCode);
							} catch (Exception e) {
								e.printStackTrace();
								if (ref.getNeedAutoRefund()) {
									String payName = "";
									if (payType != null&&(SoPaymentTypeEnum.getEnumById(payType))!=null) {
										payName = SoPaymentTypeEnum.getEnumById(payType).getName();
									}
									finishError = "自动退款失败，发起时间为：" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在" + payName + "后台确认结果后继续操作");
								} else {
									finishError = "scm 系统自动完成退款失败，请联系财务完成退款";
								}

							}
							if (StringUtils.isNotBlank(finishError)) {
								OpReturnRefund updatRefund = new OpReturnRefund();
								updatRefund.setId(ref.getId());
								updatRefund.setRefundReason(finishError);
								opReturnRefundService.update(updatRefund);
							}
						} else {
							log.info("------------------------" + returnRequest.getCode() + "不符合自动完成退款,退款单id：" + ref.getId() + ",skip:" + skip + ",completeRefund:" + completeRefund);
						}
					}
				}

				// Lines are read after the command was force-finished, so their received and
				// damaged quantities reflect finishCommand's distribution.
				List<OpReturnRequestSku> opReturnRequestSkuList = findOpReturnRequestSkuByRequestId(reqId);

				// 积分处理
				OpSalesOrder so = opSalesOrderInnerService.findSalesOrderById(returnRequest.getSalesOrderId());
				if (EmptyUtil.isNotEmpty(so.getMemberCode())) {
					if (so.getSalesOrderType().equals(1) || so.getSalesOrderType().equals(2)) {
						substractPoint(so, opReturnRequestSkuList, returnRequest.getRefundCarriageAmount().add(returnRequest.getRefundLimitFeeAmount()));
					}
				}

				// 进入待处理异常

				if (operateSourceType != null && operateSourceType == 1) {
					if (sourceType != null && sourceType == OpReturnRequest.SOURCE_TYPE_TMALL) {
						//异常信息里面没有这个退货单，表示没有退货异常，只有没退货异常才会跳入待处理异常
						OpReturnUnusualExample example = new OpReturnUnusualExample();
						example.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
						List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
						if (CollectionUtils.isEmpty(unusual)) {
							sysTmall.add(returnRequest);
						}
					}
				}
				// 退货单完成后处理对应的预备货
				incrementPrepared(opReturnRequestSkuList);

			}
		}

		if (CollectionUtils.isNotEmpty(sysTmall)) {
			String refundInfos = getTmallVersion(sysTmall);
			try {
				Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree(messageCode, refundInfos, channelCode);
				if (!success) {
					throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
				}

			} catch (Exception e) {
				throw new OperationException("OP0004", "同步天猫失败！请检查审核状态是否正确");
			}
		}

		return true;
	}

	@Override
	@Transactional
	public Boolean closeReturn(Long reqId) throws Exception {
		OpReturnRequest returnRequest = findReturnRequestByRequestId(reqId);
		if (NullUtil.isNull(returnRequest)) {
			throw new OperationException("OP0004", "匹配不到退货单");
		}
		// Without a return-in command only the request and its refunds are cancelled; with one,
		// cancleReturnSO also settles the command.
		WhCommandVO command = wWhCommandService.findCommandByTypeAndReferenceCode(
				WhCommandVO.TYPE_RETURN_IN, returnRequest.getCode(), false);
		if(command==null){
			cancleReturnRequest(returnRequest);
		}else {
			cancleReturnSO(reqId);
		}

		return true;
	}

	@Override
	@Transactional
	public Boolean saveReturnRequest(OpReturnRequest opReturnRequest) throws Exception {
		Long oldId = opReturnRequest.getId();
		// Edits are saved unless the stored request is cancelled or finished.
		OpReturnRequest oldRequest = opReturnRequestMapper.selectByPrimaryKey(oldId);
		Integer status = oldRequest.getReturnStatus();
		// A first delivery code counts only when none was stored before and the stored status is
		// buyer-deliver; it then advances the request to seller-delivery.
		Boolean firstDeliveryCode = StringUtils.isBlank(oldRequest.getDeliveryCode()) && StringUtils.isNotBlank(opReturnRequest.getDeliveryCode()) && oldRequest.getReturnStatus().equals(OpReturnRequest.STATUS_BUYER_DELIVER);
		if (!status.equals(OpReturnRequest.STATUS_CANCLE) && !status.equals(OpReturnRequest.STATUS_FINISHED)) {

			if (firstDeliveryCode) {
				opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_SELLEL_DELIVERY);
			}
			opReturnRequestMapper.updateByPrimaryKeySelective(opReturnRequest);

			if (CollectionUtils.isNotEmpty(opReturnRequest.getOpReturnRequestSkuList())) {
				List<OpReturnRequestSku> skuList = opReturnRequest.getOpReturnRequestSkuList();
				// One record object is reused for every line, but each update sets id, reason id
				// and reason, so no value carries over between lines.
				OpReturnRequestSku record = new OpReturnRequestSku();
				for (OpReturnRequestSku model : skuList) {
					record.setId(model.getId());
					record.setRefundReasonId(model.getRefundReasonId());
					record.setRefundReason(model.getRefundReason());
					opReturnRequestSkuMapper.updateByPrimaryKeySelective(record);
				}
			}
			Integer sourceType = oldRequest.getSourceType();
			if (sourceType != null && sourceType == OpReturnRequest.SOURCE_TYPE_TMALL) {
				//异常信息里面没有这个退货单，表示没有退货异常，只有没退货异常才会跳入待处理异常
				OpReturnUnusualExample example = new OpReturnUnusualExample();
				example.createCriteria().andOuterOrderCodeEqualTo(oldRequest.getOuterRefundId());
				List<OpReturnUnusual> unusual = opReturnUnusualMapper.selectByExample(example);
				if (CollectionUtils.isEmpty(unusual)) {
					//已经回填物流单号的不再回填
					if (firstDeliveryCode) {
						// For third-party requests without an unusual record, only the first
						// delivery code is sent to the external channel.
						Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoReturnGoodsRefill(Long.parseLong(String.valueOf(oldRequest.getOuterRefundId())),
								opReturnRequest.getDeliveryCode(), opReturnRequest.getExpressCode(), oldRequest.getRequestChannelCode());
						if (!success) {
							throw new OperationException("OP0004", "回填天猫物流单号失败！");
						}
					}

					Integer auditStatus = oldRequest.getTmallAuditStatus();
					// The submitted tmallAuditStatus must be non-null; when it differs from the
					// stored one, 1 sends an approval and anything else a rejection.
					if (!opReturnRequest.getTmallAuditStatus().equals(auditStatus)) {
						Boolean result = false;
						if (opReturnRequest.getTmallAuditStatus() == 1) {
							result = true;
						}
						Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundReview(Long.parseLong(String.valueOf(oldRequest.getOuterRefundId())),
								"", result, "scm操作审核", oldRequest.getRequestChannelCode());
						if (!success) {
							throw new OperationException("OP0004", "同步天猫审核状态失败！");
						}
					}
				}
			}
			return true;
		}
		throw new OperationException("OP0004", "状态已变更，无法保存，请刷新页面！");
	}
	
	@Transactional
	@Override
	public Boolean submitReturnRequest(OpReturnRequestVO reqVO) throws Exception {
		Long id = reqVO.getId();
		// Reloaded with cascade, so lines carry canReturnQuantity and remainAmount recomputed for
		// refused or third-party waiting requests, the same statuses allowed below.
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
		// For SCM returns, carriage and limit fees are checked against what all non-cancelled
		// returns of this order already claim, with this request's old values added back.
		if(isChange==0&&(sourceType==null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM))){//不是换货
			//判断运费，限时费用
			OpSalesOrder so=opSalesOrderMapper.selectByPrimaryKey(oldRequest.getSalesOrderId());
			//退货单可退运费
			OpReturnRequestExample req_example=new OpReturnRequestExample();
			req_example.createCriteria()
						.andReturnStatusNotEqualTo(OpReturnRequest.STATUS_CANCLE)
						.andIsChangeEqualTo(0)
						.andSalesOrderIdEqualTo(oldRequest.getSalesOrderId());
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
					// For example, order carriage 10, returns claiming 6 including this one's 4:
					// remain = 10 - 6 + 4 = 8, so up to 8 may be requested.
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
				// Every submitted line must match a stored line id, and its quantity may not
				// exceed the recomputed returnable quantity.
				if(skuVO.getQuantity()>remainQuantity){
					throw new OperationException("OP0004", skuVO.getSkuCode()+"剩余可退超过剩余可退数量，剩余可退数量["+remainQuantity+"]");
				}
				if(isChange==0&&(sourceType==null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM))){
					BigDecimal remainAmount = oldSku.getRemainAmount();
					if(skuVO.getAllAmount().compareTo(remainAmount)>0){
						throw new OperationException("OP0004", skuVO.getSkuCode()+"剩余可退超过剩余可退金额，剩余可退金额["+remainAmount+"]");
					}
				}
			}
		}
		
		//仓库接口  wms
		Map<String,WhCommandSkuVO> sku_WhCommandSku =new HashMap<String,WhCommandSkuVO>();
		// The command is loaded with the flag set to true so its lines can be matched by SKU code
		// for planned-quantity changes.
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
		// SCM requests get amounts, codes and line data updated and return to waiting check, while
		// third-party requests only update remark, audit status and line quantities.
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
				// When oldQuantity != newQuantity, the command line's planned quantity follows,
				// and for exchanges the new quantity feeds
				// updateExchangeOrderToStatusWaitingReview.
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
			// The command is reopened when some line's new quantity differs from its stored
			// received plus damaged quantity.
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
			// Changed command lines are written one call per line after all request updates.
			for(WhCommandSkuVO commandSku:updateCommandSkuList){
				wWhCommandService.updateCommandSku(commandSku);
			}
		}
		
		//天猫退款单同步审核状态
		if(OpReturnRequest.SOURCE_TYPE_TMALL.equals(sourceType)){
			// Third-party requests without an unusual record sync their audit status to the
			// external channel.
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

	/**
	 * Force-finishes a return-in command not yet finished or quality-finished by setting
	 * quality-finished. It then spreads the command's counts over the request lines: counts are
	 * merged per SKU, and each line takes good units up to its need-to-return quantity, then
	 * damaged units for the rest. Lines whose SKU is absent from the command keep their stored
	 * values.
	 */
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
					// Null counts become 0 before merging, so two command lines for one SKU add up
					// safely.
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
				
				// Lines come ordered by SKU and descending unit refund, so when goods are short
				// the higher-priced line of a SKU is filled first.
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
									// Example: need 3, command good 2 and damaged 5. The line
									// receives 2 good and 1 damaged, and the command keeps good 0
									// and damaged 4 for later lines of the same SKU.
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
	
	/**
	 * Copies same-named properties and converts the occupy type enum to its code; a null occupy
	 * type throws.
	 */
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


	@Override
	@Transactional
	public Boolean batchFinishReturn (List<Long> reqIdList,Long operatorId, String operatorName, Integer type, Integer operateSourceType, String messageCode) throws Exception {
		// Checks every request first: type 1 requires received-awaiting-check, other types waiting
		// check or seller-refused. When any request has sourceType 2 a message code is required;
		// then the list-based finishReturn runs.
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> reqList = opReturnRequestMapper.selectByExample(example);
		Boolean tmall=false;
		if (CollectionUtils.isNotEmpty(reqList)) {
			for (OpReturnRequest req : reqList) {
				if(type==1) {//退换货审核入库
					if(!OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE.equals(req.getReturnStatus())){
						throw new OperationException("OP0004",req.getCode()+"不是待审核入库状态");
					}
				} else {
					if(!OpReturnRequest.STATUS_WAITING_CHECK.equals(req.getReturnStatus())&&!OpReturnRequest.STATUS_SELLEL_REFUSE.equals(req.getReturnStatus())) {
						throw  new OperationException("OP0004",req.getCode()+"不是待处理或卖家拒绝状态");
					}
				}
				if(req.getSourceType()==2){
					tmall=true;
				}
			}
			if(tmall&&StringUtils.isBlank(messageCode)){
				throw  new OperationException("OP0004","请填写短信验证码");
			}
		}
		return finishReturn(reqIdList,operatorId,operatorName,operateSourceType,messageCode);
	}

	@Override
	@Transactional
	public Boolean batchAuditExchangeStatusCheckAfterReceive (List<Long> reqIdList,Boolean agree) throws Exception {
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> reqList = opReturnRequestMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(reqList)) {
			for (OpReturnRequest req : reqList) {
				// All requests must be received-awaiting-check before any of them is approved or
				// rejected, so a failing check changes nothing.
				if(!OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE.equals(req.getReturnStatus())){
					throw new OperationException("OP0004",req.getCode()+"不是待审核入库状态");
				}
			}
			for (OpReturnRequest req : reqList) {
				auditExchangeStatusCheckAfterReceive(req.getId(),null,agree);
			}
		}
		return true;
	}


	@Override
	public Boolean uploadVoucher(Long reqId,String content,MultipartFile multipartRequest,String channelCode) throws IOException, ApiException {
		// The uploaded file name and bytes go straight to the external message API.
		return taobaoRefundInterfaceInvokeUtil.taoBaoRefundMessageAdd(reqId,content,multipartRequest.getOriginalFilename(),multipartRequest.getBytes(),channelCode);
	}



	@Override
	public Boolean taobaoRefundMessageGet(List<Long> reqIdList) throws Exception {
        //按退款申请id升序排列
        Collections.sort(reqIdList);
        // Sorts the ids, loads the requests and sends their refund infos in an agree call with an
        // empty message code on the first request's channel; false when none are found.
        OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> returnRequestList = opReturnRequestMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(returnRequestList)){
			String refundInfos = getTmallVersion(returnRequestList);
			return taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree("",refundInfos,returnRequestList.get(0).getRequestChannelCode());
		}
		return false;
	}

	@Override
	public OpReturnRequestVO findurlImgsListByRequestSkuId(
			long requestId, Integer type,String returnCode, String skuCode) throws Exception {
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		// Returns the file references for the id and type. imperfectionsDesc joins the reference
		// codes of references matching the return code and SKU with '<br/>' and drops the last
		// separator; for example, A and B give 'A<br/>B'.
		opReturnRequestVO.setUrlImgsList(commFileRefService.find(String.valueOf(requestId), type));
		List<CommFileRefVO> commFileRefList = commFileRefService.findByCommFileRef(returnCode,skuCode);
		StringBuilder imperfectionsDesc = new StringBuilder();
		String returnDesc = new String();
		if(EmptyUtil.isNotEmpty(commFileRefList)){
			for(CommFileRefVO commFileRef : commFileRefList){
				imperfectionsDesc.append(commFileRef.getReferenceCode()).append("<br/>");
			}
			returnDesc = imperfectionsDesc.toString().substring(0,imperfectionsDesc.length()-5);
		}
		opReturnRequestVO.setImperfectionsDesc(returnDesc);
		return opReturnRequestVO;
	}

	/**
	 * 获取退货单的天猫版本
	 * @param returnRequestList
	 * @return
	 */
	private String getTmallVersion(List<OpReturnRequest> returnRequestList) {
		// Builds 'outerRefundId|amountInCents|refundVersion|refundPhase' per request, joined by
		// commas, after posting each outer refund id to tmallJushitaUrl + '/getRefundVersion'.
		StringBuilder refundInfos = new StringBuilder("");
		for(int i = 0;i < returnRequestList.size();i++){
			OpReturnRequest returnRequest = returnRequestList.get(i);
			Map<String,Object> map = restTemplate.postForEntity(tmallJushitaUrl + "/getRefundVersion",Long.valueOf(returnRequest.getOuterRefundId()),Map.class).getBody();
			refundInfos.append(returnRequest.getOuterRefundId()).append("|");
			// allAmount × 100 is truncated to int, so 12.345 becomes 1234 and 12.50 becomes 1250.
			refundInfos.append(returnRequest.getAllAmount().multiply(new BigDecimal(100)).intValue()).append("|");
			refundInfos.append(map.get("refundVersion")).append("|");
			refundInfos.append(map.get("refundPhase"));
			if(returnRequestList.size() != 1){
				if(i != (returnRequestList.size() - 1)){
					refundInfos.append(",");
				}
			}
		}
		return refundInfos.toString();
	}

	@Override
	@Transactional
	public Boolean batchUpdateAudit(List<Long> reqIdList) throws Exception {
		// Sets tmallAuditStatus to 1 on each request that is not finished, waiting-refund or
		// cancelled and still has audit status 0. Third-party requests without an unusual record
		// also send an approving review; a failed review throws and stops the batch.
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> reqList = opReturnRequestMapper.selectByExample(example);

		if (CollectionUtils.isNotEmpty(reqList)) {
			List<String> outerOrderList = new ArrayList<>();
			Map<String,OpReturnUnusual> unusual_map = new HashMap<>();
			for (OpReturnRequest req : reqList) {
				outerOrderList.add(req.getOuterRefundId());
			}
			// Unusual records are fetched once for all outer refund ids, then looked up per
			// request from the map.
			if(CollectionUtils.isNotEmpty(outerOrderList)) {
				OpReturnUnusualExample unusualExample = new OpReturnUnusualExample();
				unusualExample.createCriteria().andOuterOrderCodeIn(outerOrderList);
				List<OpReturnUnusual> unusualList = opReturnUnusualMapper.selectByExample(unusualExample);
				if(CollectionUtils.isNotEmpty(unusualList)){
					for(OpReturnUnusual unusual:unusualList){
						unusual_map.put(unusual.getOuterOrderCode(),unusual);
					}
				}
			}

			for (OpReturnRequest req : reqList) {
				//只修改除已完成、待退款、已取消以外且天猫未审核的数据
				if(!OpReturnRequest.STATUS_FINISHED.equals(req.getReturnStatus())
						&&!OpReturnRequest.STATUS_WAITING_REFUND.equals(req.getReturnStatus())
						&&!OpReturnRequest.STATUS_CANCLE.equals(req.getReturnStatus())
						&&req.getTmallAuditStatus() == 0){
					OpReturnRequest record = new OpReturnRequest();
					record.setId(req.getId());
					record.setTmallAuditStatus(1);
					opReturnRequestMapper.updateByPrimaryKeySelective(record);
					//无异常记录的天猫退货单，同步天猫审核状态
					if(OpReturnRequest.SOURCE_TYPE_TMALL.equals(req.getSourceType())&&ObjectUtils.isEmpty(unusual_map.get(req.getOuterRefundId()))){//天猫订单才同步外部状态
						Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundReview(Long.parseLong(String.valueOf(req.getOuterRefundId())), "", true, "scm操作审核", req.getRequestChannelCode());
						if(!success){
							throw new OperationException("OP0004",req.getCode()+":同步天猫审核状态失败！");
						}
					}
				}
			}
		}
		return true;
	}
	
	private void validCutRequest(ReturnOrExchangeParamsVO roeParams, OpSalesOrderVO soVO) {
		// Each selected line, keyed by packageSkuId, must sit in an unshipped package, or in an
		// unsent-cancelled package when only money is cut. Its quantity may not exceed the package
		// SKU's current quantity; lines whose packageSkuId matches no package SKU pass unchecked.
		Map<String, ReturnSkuVO> cutSkuMap = new HashMap<String, ReturnSkuVO>();
		for (ReturnSkuVO vo : roeParams.getRoeList()) {
			cutSkuMap.put(vo.getPackageSkuId().toString(), vo);
		}
		ReturnSkuVO cutsku = null;
		for (OpSoPackageVO packageVo : soVO.getOpSoPackageVOList()) {
			for (OpSoPackageSkuVO skuVo : packageVo.getOpSoPackageSkuVOList()) {
				cutsku = cutSkuMap.get(skuVo.getId().toString());
				if (cutsku != null) {
					if (!packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
							&& !packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
							&& !packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
							&& !packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
							) {
						Boolean flag = false;
						// 仅取消金额时，未发货取消的包裹也可以
						if (roeParams.getOnlyCutMoney() && packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
 							// getOnlyCutMoney is unboxed here, so it must be set whenever a line
 							// sits in a package that is not unshipped.
 							flag = true;
						}
						if (!flag) {
							throw new OperationException("OP0004", packageVo.getCode() + ":包裹状态不正确！");
						}
					}
					if (cutsku.getQuantity().compareTo(skuVo.getQuantity()) > 0) {
						throw new OperationException("OP0004",
								"包裹：" + packageVo.getCode() + ",SKU:" + skuVo.getCode() + ":取消金额或数量改变，请重新申请！");
					}
				}
			}
		}

	}

	/**
	 * 扣减用户积分
	 * @param so
	 * @param skuList
	 */
	private void substractPoint(OpSalesOrder so,List<OpReturnRequestSku> skuList,BigDecimal carrigeAmount) {
		// Deducts member points for returned goods. Each line's allAmount is summed per original
		// package, through the inner mapping to source package SKUs for exchange orders. Carriage
		// and limit fees go to the first delivered package, and each package's deduction is capped
		// at the points still locked for it. Deductions go out as negative values, with a second
		// deduction during double-point periods.
		List<Long> skuIds = new ArrayList<>();

		//<出库单包裹id,积分>
		Map<Long, BigDecimal> packageId_point  = new HashMap<>();
		if (CollectionUtils.isNotEmpty(skuList)) {
			//sku包裹关系
			Map<Long, Long> skuId_packageId = new HashMap<Long, Long>();
			for (OpReturnRequestSku returnRequestSku : skuList) {
				if(returnRequestSku.getPackageSkuId() != null)
					skuIds.add(returnRequestSku.getPackageSkuId());
			}
			if (CollectionUtils.isNotEmpty(skuIds)) {
				// Exchange-order lines map through OpSoPackageSkuInner to source package SKUs,
				// whose packages hold the locked points.
				if (so.getSalesOrderType() == 2) {// 拆单后的so，通过源头so的sku查找包裹
					OpSoPackageSkuInnerExample e = new OpSoPackageSkuInnerExample();
					e.createCriteria().andPackageSkuIdIn(skuIds);
					List<OpSoPackageSkuInner> skuInnerList = opSoPackageSkuInnerMapper.selectByExample(e);
					if (CollectionUtils.isNotEmpty(skuInnerList)) {
						List<Long> sourceSkuIds = new ArrayList<Long>();
						for (OpSoPackageSkuInner inner : skuInnerList) {
							sourceSkuIds.add(inner.getSourcePackageSkuId());
						}
						if (CollectionUtils.isNotEmpty(sourceSkuIds)) {
							OpSoPackageSkuExample example = new OpSoPackageSkuExample();
							example.createCriteria().andIdIn(sourceSkuIds);
							List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
							Map<Long, Long> sourceSkuId_packageId = new HashMap<Long, Long>();
							if (CollectionUtils.isNotEmpty(packageSkuList)) {
								for (OpSoPackageSku sku : packageSkuList) {
									sourceSkuId_packageId.put(sku.getId(), sku.getPackageId());
								}
								for (OpSoPackageSkuInner inner : skuInnerList) {
									Long packageId = sourceSkuId_packageId.get(inner.getSourcePackageSkuId());
									skuId_packageId.put(inner.getPackageSkuId(), packageId);
								}
							}
						}
					}
				} else {
					OpSoPackageSkuExample example = new OpSoPackageSkuExample();
					example.createCriteria().andIdIn(skuIds);
					List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
					for (OpSoPackageSku sku : packageSkuList) {
						skuId_packageId.put(sku.getId(), sku.getPackageId());
					}
				}
			}
			//汇总包裹扣减的积分
			for (OpReturnRequestSku returnRequestSku : skuList) {
				if(returnRequestSku.getPackageSkuId() != null){
					Long packageId = skuId_packageId.get(returnRequestSku.getPackageSkuId());
					if(packageId != null){
						BigDecimal point = BigDecimal.ZERO;
						if(packageId_point.containsKey(packageId))
							point = packageId_point.get(packageId);
						// Points equal money amounts one to one here; lines of 30 and 20 in one
						// package deduct 50.
						point = point.add(returnRequestSku.getAllAmount()); //扣减积分
						packageId_point.put(packageId,point);
					}
				}
			}

		}

		/*扣减运费*/
		// 如果需要扣除运费，则计入第一个发货包裹
		if(carrigeAmount.compareTo(BigDecimal.ZERO) > 0){
			// The fees go to the first delivered package and are added to any line amount already
			// recorded for it.
			OpSoPackage soPackage = opSoPackageMapper.findFirstDeliveryPackage(so.getId());
			if(soPackage != null) {
				BigDecimal point = carrigeAmount;
				// 该包裹已有商品积分则累加
				if (packageId_point.containsKey(soPackage.getId())) {
					point = point.add(packageId_point.get(soPackage.getId()));
				}
				packageId_point.put(soPackage.getId(), point);
			}
		}

		String memberCode = so.getMemberCode();
		// When the order service reports the channel as that marketplace, the member is resolved
		// through the bound buyer nick, falling back to the member code as the nick.
		if (opSalesOrderInnerService.isTmallChannel(so.getChannelCode()) && StringUtils.isNotBlank(memberCode)) {//天猫订单需要查找绑定关系获取sco MemberCode退用户积分
			String buyerNick  = opSoThirdpartyOrderInfoService.getBuyerNick(so.getId());
			log.info("OpReturnRequestServiceImpl:substractPoint ,-------buyerNick:"+buyerNick+",---------memberCode:"+memberCode);
			TmallMemberVO tmallMember = tmallMemberService.queryBindByNick(so.getChannelCode(), StringUtils.isBlank(buyerNick)?memberCode:buyerNick);
			if (tmallMember != null) {
				memberCode = tmallMember.getMemberCode();
			}
		}
		List<Long> packageIds = new ArrayList<Long>();
		for (Map.Entry<Long, BigDecimal> entry : packageId_point.entrySet()) {
			packageIds.add(entry.getKey());
		}
		if (EmptyUtil.isNotEmpty(packageIds)) {
			OpSoPackageExample example2 = new OpSoPackageExample();
			example2.createCriteria().andIdIn(packageIds);
			List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example2);

			// 包装用户积分参数
			List<PackagesPoints> packagePoints = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(packageList)) {
				for (OpSoPackage soPackage : packageList) {
					// 获取此包裹 实际扣除锁定积分
					BigDecimal point = packageId_point.get(soPackage.getId());
					if (point != null  && point.compareTo(BigDecimal.ZERO) > 0) {
						//获取包裹对应锁定积分
						BigDecimal remianPoint = opMemberManageService.getPointsByPackageIds(memberCode, soPackage.getCode());
						// 如果锁定积分 小于本次应扣 则扣除当前剩余
						if(remianPoint.compareTo(point) < 0){
							// For example, 50 due with 40 locked deducts 40, and 0 locked deducts
							// nothing.
							point = remianPoint;
						}
						// 锁定积分大于0 执行扣减
						if(point.compareTo(BigDecimal.ZERO) > 0){
							PackagesPoints packagesPoint = new PackagesPoints();
							packagesPoint.setPackageCode(soPackage.getCode());
							// 扣减积分 传负数
							packagesPoint.setPoints(point.negate());
							packagePoints.add(packagesPoint);
						}
					}
				}
			}

			//若存在扣减 去扣减
			if(CollectionUtils.isNotEmpty(packagePoints)) {
				// A false result from the deduction throws, so the surrounding transaction's
				// caller sees the failure.
				if (!opMemberManageService.substractPoint(memberCode,
						packagePoints, MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN)) {
					throw new OperationException("OP0004", "扣除用户积分失败");
				}
				// 在活动期间，计算双倍扣除积分 防止漏加 双倍积分
				Date payTime = so.getPayTime();
				if (so.getSalesOrderType() == 2) {// 拆单从源头获取payTime
					// For exchange orders the source order's pay time decides the double-point
					// period.
					OpSalesOrderVO sourceSo = getSourceSalesOrder(so.getCode());
					payTime = sourceSo.getPayTime();
				}
				if(commOrderAdapterService.isDoublePointOrder(payTime) && !opMemberManageService.subtractionMemberCommonPoint(memberCode, packagePoints, MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_ACTIVITY)){
					throw new OperationException("OP0004", "扣除用户双倍活动积分失败");
				}
			}
		}
	}



	@Override
	public boolean updateRemarkBySoId(Long soId, String remark) {
		if (soId == null) {
			throw new OperationException("OP0004", "订单 id 不能为空！");
		}
		// Returns whether any row was updated; a null order id throws first.
		return opReturnRequestMapper.updateRemarkBySoId(soId, remark) != 0;
	}

	@Override
	public OpSalesOrderVO getSourceSalesOrder(String code) {
		// Follows sourceSoCode recursively until the order is not type 2, returning the first
		// non-exchange order in the chain.
		OpSalesOrderVO soVo = opSalesOrderInnerService.findSalesOrderVOByCode(code, false);
		if (soVo.getSalesOrderType().equals(2)) {
			return getSourceSalesOrder(soVo.getSourceSoCode());
		}
		return soVo;
	}
	
	//递归收集所有下级渠道售后单的ID
	private List<Long> getAllReturnSoIdList(List<String> codes, List<Long> soIds) {
		
		// Breadth-first walk: finds all type 2 orders whose source code is in codes, records their
		// ids, replaces codes with their codes and recurses until a level is empty. codes is
		// cleared and reused, so the caller's list ends empty. For A → B, C and B → D, the ids of
		// B and C come first, then D.
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andSourceSoCodeIn(codes).andSalesOrderTypeEqualTo(2);
		
		List<OpSalesOrder> soList = opSalesOrderMapper.selectByExample(example);
		
		codes.clear();
		if(CollectionUtils.isNotEmpty(soList)){
			for(OpSalesOrder so : soList){
				soIds.add(so.getId());
				codes.add(so.getCode());
			}
			return getAllReturnSoIdList(codes, soIds);
		}
		return soIds;
	}

	/**
	 * 判断订单是否包含"自动退款处理中"的任务
	 * 
	 * 包含时抛出异常，不包含时返回true
	 * 
	 * @param so
	 * @throws Exception 
	 */
	@Override
	public Boolean validateContainReturning(OpSalesOrderVO so) throws Exception {
		
		// Exchange orders are checked against their source order, and only type 1 orders are
		// inspected. Any ORDER_REFUND trade in PAY or PAYING status for the order code blocks the
		// operation with code 9999.
		if(so.getSalesOrderType().intValue() == 2 && StringUtils.isNotBlank(so.getSourceSoCode())){
			so = this.getSourceSalesOrder(so.getSourceSoCode());
		}
		
		if(so.getSalesOrderType().intValue() != 1){
			return true;
		}
		
		List<PPaymentTradeVO> voList = pPaymentTradeService.getTradeListByOutTradeCode(so.getCode());
		Boolean paying = false;
		if(CollectionUtils.isNotEmpty(voList)){
			for(PPaymentTradeVO vo:voList){
				if(PTransTypeEnum.ORDER_REFUND == vo.getTransType() && 
						(PPaymentStatusEnum.PAY == vo.getStatus() || PPaymentStatusEnum.PAYING == vo.getStatus() )){
					paying = true;
					break;
				}
			}
		}
		
		if(paying){
			throw new OperationException("9999", "订单包含自动退款处理中的任务，请稍后再次确认退款结果");
		}
		
		return true;
	}
	
	/**
	 * 判断订单是否走自动退款
	 * 
	 * 非渠道订单、未支付、售后金额大于阀值、仅退款类型、实收金额小于申请金额、有残次时均属于财务人工处理类型，不自动退款
	 * 
	 * @param isCancel
	 * @param reqVo
	 * @return 可自动退款时返回"true"，否则返回原因
	 */
	@Override
	public String validateAutoReturn(Boolean isCancel, OpReturnRequestVO reqVo) {
		
		// Returns 'true' when automatic refund may proceed, otherwise a reason text. Order types
		// other than 1 and 2, and orders without paid trades, are manual. The threshold is the
		// first FINANCE_REFUND_THRESHOLD dictionary name parsed as a number and compared with
		// allAmount. For non-cancel checks, aftersaleType 1, a line receiving less than its
		// amount, or any damaged unit makes it manual.
		OpSalesOrderVO so = opSalesOrderInnerService.findSalesOrderVOById(reqVo.getSalesOrderId(),false);

		String content = "";
		//非渠道销售单、渠道售后单不走自动退款接口
		if(so.getSalesOrderType().intValue() != 1 && so.getSalesOrderType().intValue() != 2){
			content = "非渠道销售单、渠道换货单、退款已进入财务人工处理";
			return content;
		}
		
		if(so.getSalesOrderType().intValue() == 2 && StringUtils.isNotBlank(so.getSourceSoCode())){
			so = this.getSourceSalesOrder(so.getSourceSoCode());
		}

		// 校验当前单是否已支付
		List<PPaymentTradeVO> paymentTradeVOList = pPaymentTradeService.getPaidByOutTradeCode(so.getCode());
		if(CollectionUtils.isEmpty(paymentTradeVOList)){
			content = "退款已进入财务人工处理";
			return content;
		}

		//校验是否超过了阀值
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("FINANCE_REFUND_THRESHOLD");
		if(CollectionUtils.isNotEmpty(commDictionaryList)){
			// The dictionary name must parse as a number, or this throws; an allAmount equal to
			// the threshold still passes.
			BigDecimal threshold = new BigDecimal(commDictionaryList.get(0).getDictName());
			if(this.getBigDecimal(reqVo.getAllAmount()).compareTo(threshold) > 0){
				content = "超过限额，退款已进入财务人工处理";
				return content;
			}
		}

		//取消时不需要校验sku
		if(!isCancel){
			
			//仅退款类型走财务人工处理
			if(reqVo.getAftersaleType().intValue() == 1){
				content = "【仅退款类型】，退款已进入财务人工处理";
				return content;
			}
			
			//获取申请sku明细
			OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
			// A request with no lines throws instead of returning a reason.
			example.createCriteria().andReturnRequestIdEqualTo(reqVo.getId());
			List<OpReturnRequestSku> skuList = opReturnRequestSkuMapper.selectByExample(example);
			
			if(CollectionUtils.isNotEmpty(skuList)){
				
				Integer totalDamge = 0;
				for(OpReturnRequestSku sku : skuList){
					//实收商品对应金额（单件退款金额*(实收数量+残次数量)）
					if(sku.getUnitRefundAmount().multiply(new BigDecimal(sku.getReceivedQuantity().intValue() + sku.getDamagedQuantity().intValue())).compareTo(sku.getAllAmount()) < 0){
						// Example: unit 50, received 1 and damaged 0 give 50, below an allAmount
						// of 100, so the refund goes to manual handling.
						content = "[" + sku.getSkuCode() + "] 实收商品对应金额小于申请金额,退款已进入财务人工处理";
						break;
					}
					
					//残次总数
					totalDamge = totalDamge + sku.getDamagedQuantity();
				}
				
				if(StringUtils.isNotBlank(content)){
					return content;
				}
				
				// 有残次时走人工处理
				if(totalDamge > 0){
					content = "实收残次数量>0,退款已进入财务人工处理";
					return content;
				}
				
				content = "true";
			}else{
				throw new OperationException("999999", "查询不到符合的退货sku信息");
			}
		}else{
			content = "true";
		}
		
		return content;
	}

	/**
	 * 售后退款单自动退款流程，支付宝/微信类型发起退款
	 * 
	 * @param so
	 * @param refundVO
	 * @return 失败时返回失败信息，否则返回空串
	 */
	@Override
	public String autoReturn(OpSalesOrderVO so, OpReturnRefundVO refundVO) {
		
		// Starts an automatic refund for refunds typed TYPE_ALIPAY or TYPE_WEIXIN under a Redis
		// lock per refund id; other types return an empty string. The business code is
		// 'requestCode_refundId', and a refund is only sent when getRefundStat records none for
		// it. Returns failure text, or an empty string on success or when the lock is busy.
		String responseContent = "";
		
		String lockKey = "lock:scm:autoRefund:" + refundVO.getId();
		boolean locked = false;
		
		try{
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.SECONDS);
			if(!getLock){
				log.info("autoRefund 获取锁失败   false");
				return "";
			}
			locked = true;
			
			Integer payType = refundVO.getRefundType();
			String payname = "";
			// 判断售后类型，支付宝/微信的走退款流程
			if(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId()
					|| payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId()
					){
				
				// Exchange orders refund against the source order's paid trades.
				if(so.getSalesOrderType().equals(2)){
					so=this.getSourceSalesOrder(so.getSourceSoCode());
				}
	    		
	        	List<PPaymentTradeVO> paymentTradeVOList = pPaymentTradeService.getPaidByOutTradeCode(so.getCode());
	        	
	        	if(CollectionUtils.isEmpty(paymentTradeVOList)){
	        		responseContent = "查询订单付款流水记录为空,自动退款失败";
	        		return responseContent;
	        	}
	        	
				String businessCode = refundVO.getReturnRequestCode()+"_"+refundVO.getId();
				
				PRefundStatVO vo = pPaymentTradeService.getRefundStat(so.getCode(), businessCode);
				
				// A missing stat or one reporting no refund yet sends the refund; an existing
				// refund under the business code sends nothing.
				if(vo == null || !vo.isRefund()){
					
					PRefundDTO dto = new PRefundDTO();
					
					MemberVO member = this.memberQueryService.getByCode(so.getMemberCode());
					dto.setMemberId(member.getId());
					dto.setAccessWay(AccessWayEnum.UNKNOWN);
					dto.setChannelCode(so.getChannelCode());
					dto.setOutTradeCode(so.getCode());
					dto.setPaymentBusinessCode(businessCode);
					dto.setPaymentAmount(refundVO.getRefundAmount());
					dto.setTransType(PTransTypeEnum.ORDER_REFUND);
					
					if(payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId()){
						dto.setRefundChannel(PPaymentChannelGroupEnum.ALIPAY);
						payname = "支付宝";
					}else {
						dto.setRefundChannel(PPaymentChannelGroupEnum.WXPAY);
						payname = "微信";
					}
					
					log.info("---businessCode："+businessCode+",自动退款开始--");
					ServiceResp<Boolean> resp = pPaymentService.refund(dto);
					
					boolean success = resp.isSuccess();
	        		if(!success){
	        			responseContent = "自动退款失败，发起时间为："+DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss请财务在"+ payname+ "后台确认结果后继续操作");
	        		}
					log.info("---businessCode："+businessCode+",自动退款结束，退款结果："+success);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			log.error("autoRefund 自动退款异常，退款单id：" + refundVO.getId(), e);
			responseContent = "自动退款异常，发起时间为：" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "，请财务确认结果后继续操作";
		}finally {
			if(locked) {
				redisDistributLock.unLock(lockKey);
			}
		}
		return responseContent;
	}

	@Override
	public List<OpReturnRequestSku> countSkuTotalByPkgSkuIdList(List<Long> pkgSkuIdList){
		return opReturnRequestMapper.countSkuTotalByPkgSkuIdList(pkgSkuIdList);
	}
	
	@Override
	public List<OpReturnRequest> countCutTotalBySoIdList(List<Long> soIdList){
		return opReturnRequestMapper.countCutTotalBySoIdList(soIdList);
	}

	//退款金额变化时，优先分给运费，其余分给申请单的sku
	private OpReturnRequest tmallEditAllAmount(BigDecimal refundMoney, BigDecimal soCarrigeAmount,
			OpReturnRequest returnRequest) throws Exception {
		soCarrigeAmount = this.getBigDecimal(soCarrigeAmount);
		if(!returnRequest.getRefundAmount().equals(refundMoney)){
			OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
			example.createCriteria().andReturnRequestIdEqualTo(returnRequest.getId());
			List<OpReturnRequestSku> skuList = opReturnRequestSkuMapper.selectByExample(example);
			OpReturnRequestSku reqSku = skuList.get(0);
			
			if(this.getBigDecimal(returnRequest.getRefundCarriageAmount()).compareTo(BigDecimal.ZERO) > 0){
				BigDecimal carrigeAmount = refundMoney;
				if(refundMoney.compareTo(soCarrigeAmount) > 0){
					carrigeAmount = soCarrigeAmount;
					reqSku.setAllAmount(refundMoney.subtract(carrigeAmount));
				}else{
					reqSku.setAllAmount(BigDecimal.ZERO);
				}
				returnRequest.setRefundCarriageAmount(carrigeAmount);
			}else{
				reqSku.setAllAmount(refundMoney);
			}
			
			returnRequest.setRefundAmount(refundMoney);
			returnRequest.setAllAmount(refundMoney);
			opReturnRequestMapper.updateByPrimaryKeySelective(returnRequest);
			opReturnRequestSkuMapper.updateByPrimaryKeySelective(reqSku);
		}
		return returnRequest;
	}

	/**
	 * 取消课程订单
	 * @param soCode
	 * @param operatorId
	 * @param operatorName
	 * @param allReturn
	 * @return
	 */
	@Override
	@Transactional
	public Boolean cancelCourse(String soCode, Long operatorId, String operatorName, Boolean allReturn) throws Exception {
		OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOByCode(soCode, false);
		List<OpSoPackageVO> packageVoList = findReturnOrExchangePackageSkuVOBySOId(soVO.getId());
		soVO = findTotalReturnAmountBySoId(soVO);
		validateContainReturning(soVO);
		if ( CollectionUtils.isEmpty(packageVoList)) {
			throw new OperationException("OP0004","订单包裹为空");
		}
		OpSoPackageVO packageVo = packageVoList.get(0);
		if ( CollectionUtils.isEmpty(packageVo.getReturnSkuVoList())) {
			throw new OperationException("OP0004","订单包裹SKU为空");
		}
		ReturnSkuVO roe = packageVo.getReturnSkuVoList().get(0);
		// 可退数量已经为0，直接退出，不再发起退货
		if ( roe.getCanReturnQuantity() == 0) {
			return true;
		}
		Integer quantity = 1;
		if ( allReturn) {
			quantity = roe.getCanReturnQuantity();
		}
		ReturnSkuVO skuVO = new ReturnSkuVO();

		// 退款总金额
		BigDecimal refundAllAmount = roe.getUnitRefundAmount().multiply(new BigDecimal(quantity));
		skuVO.setPackageSkuId(roe.getPackageSkuId());
		skuVO.setSkuCode(roe.getSkuCode());
		skuVO.setQuantity(quantity);
		skuVO.setNeedToReturnQuantity(quantity);
		skuVO.setNeedToReturnDamageQuantity(0);
		skuVO.setNeedToReturnAcceptedQuantity(quantity);
		skuVO.setUnitRefundAmount(roe.getUnitRefundAmount());
		skuVO.setTotalRefundAmount(refundAllAmount);
		skuVO.setAllAmount(refundAllAmount);
		skuVO.setProductId(roe.getProductId());
		skuVO.setRefundReason("多拍/拍错/不想要");
		skuVO.setRefundReasonId(2);


		OpReturnRequest opReturnRequest = new OpReturnRequest();
		opReturnRequest.setSalesOrderId(soVO.getId());
		opReturnRequest.setIsChange(0);//退货
		opReturnRequest.setRequestBy(1);//1 用户申请
		opReturnRequest.setRequestChannelCode(soVO.getChannelCode());
		opReturnRequest.setReturnWarehouseCode(packageVo.getDispatchWarehouseCode());
		opReturnRequest.setReturnPhysicalWarehouseCode(packageVo.getPhysicalWarehouseCode());
		opReturnRequest.setNeedReturnInvoice(0);
		opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_REFUND);
		opReturnRequest.setRefundType(soVO.getPaymentType());
		opReturnRequest.setCreateTime(new Date());
		opReturnRequest.setAftersaleType(2);
		opReturnRequest.setSourceType(1);
		opReturnRequest.setOperatorId(operatorId);
		opReturnRequest.setOperatorName(operatorName);
		opReturnRequest.setRefundLimitFeeAmount(BigDecimal.ZERO);
		opReturnRequest.setRefundCarriageAmount(BigDecimal.ZERO);

		// 剩余金额
		BigDecimal refundAmount = refundAllAmount;
		List<OpScmSoOrderPayVO> soOrderPayVOList = soVO.getSoOrderPayVOList();
		List<OpReturnRefundVO> returnRefundList = new ArrayList<>();
		if ( CollectionUtils.isNotEmpty(soOrderPayVOList)) {
			for (OpScmSoOrderPayVO vo : soOrderPayVOList) {
				BigDecimal thisAmount = vo.getRemainReturn();
				Integer payType = vo.getPayType();
				if ( payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
					thisAmount = vo.getRemainReturnDeduction();
				}
				if ( thisAmount.compareTo(BigDecimal.ZERO) > 0) {
					OpReturnRefundVO refVO = new OpReturnRefundVO();
					if ( refundAmount.compareTo(thisAmount) > 0) {
						refVO.setRefundAmount(thisAmount);
						refVO.setRefundType(payType);
						if ( payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
							BigDecimal refundPoint = soVO.getPointOnLine().multiply(thisAmount).divide(soVO.getPointOnLineDeduction(), 2, RoundingMode.HALF_UP);
							refVO.setRefundAmount(refundPoint);
							refVO.setRefundPointDeduction(thisAmount);
						}
						refundAmount = refundAmount.subtract(thisAmount);
						returnRefundList.add(refVO);
					} else {
						refVO.setRefundAmount(refundAmount);
						refVO.setRefundType(payType);
						if ( payType == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
							BigDecimal refundPoint = soVO.getPointOnLine().multiply(refundAmount).divide(soVO.getPointOnLineDeduction(), 2, RoundingMode.HALF_UP);
							refVO.setRefundAmount(refundPoint);
							refVO.setRefundPointDeduction(refundAmount);
						}
						returnRefundList.add(refVO);
						// 循环结束
						break;
					}
				}
			}
		} else {
			// 比如金额为0，但也有退货
			OpReturnRefundVO refVO = new OpReturnRefundVO();
			refVO.setRefundAmount(BigDecimal.ZERO);
			refVO.setRefundType(-1);
			returnRefundList.add(refVO);
		}

		// 支付方式
		Integer forPaymentType = 1;
		if (soVO.getNeedToPayAmount().compareTo(BigDecimal.ZERO) == 0){
			forPaymentType = 2;
		}  
		opReturnRequest.setForPaymentType(forPaymentType);

		ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		BeanUtils.copyProperties(opReturnRequest, opReturnRequestVO);
		roeParams.setReturnRequest(opReturnRequestVO);//设置退货请求数据
		List<ReturnSkuVO> roeList = new ArrayList<>();
		roeList.add(skuVO);
		roeParams.setRoeList(roeList);//退货关联sku数据

		// 校验
		validReturnRequest(roeParams, 0);

		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();
		//保存退货单
		this.createReturnRequestByOffLine(opReturnRequest);
		this.createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);
		//生成退款单
		try {
			opReturnRequestVO.setId(opReturnRequest.getId());
			opReturnRequestVO.setCode(opReturnRequest.getCode());
			opReturnRequestVO.setReturnRefundList(returnRefundList);

			createRefundList(soVO, opReturnRequestVO, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND, 2);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException("生成退款单失败！");
		}

		OpSalesOrder so =  opSalesOrderInnerService.findSalesOrderById(opReturnRequest.getSalesOrderId());

		if (EmptyUtil.isNotEmpty(so.getMemberCode())){
			if (so.getSalesOrderType().equals(1) || so.getSalesOrderType().equals(2) ) {
				// 退掉成长值
				substractPoint(so, opReturnRequestSkuList, opReturnRequest.getRefundCarriageAmount().add(opReturnRequest.getRefundLimitFeeAmount()));
			}
		}
		return true;
	}
	
	/**
	 * 批量退课程金额
	  */
	@Override
	@Transactional
	public void batchCancelCourse() throws Exception{
	        List<String> soCodeList = new ArrayList<String>();
			ServiceResp<List<String>> res = frontBeastCourseService.queryCourseCancelOrders();
			if( res.isSuccess()){
				soCodeList= res.getBean();
			}
			if(CollectionUtils.isNotEmpty(soCodeList)){
				for (String soCode : soCodeList){
					Integer status = CourseReserveReFundStatusEnum.SUCCESS.getStatus();
					try {
						Boolean success = cancelCourse(soCode,1L,"system",true);
						if (!success){
							status = CourseReserveReFundStatusEnum.PENDING.getStatus();
							log.info("订单[{}]待退款",soCode);
						}else{
							log.info("订单[{}]已退款",soCode);
						}
					}catch (Exception e){
						status = CourseReserveReFundStatusEnum.FAIL.getStatus();
						log.error("订单[{}]退款异常{}",soCode,e);
					}
					frontBeastCourseService.updateCourseRefundStatusByOrderCode(soCode,status);
				}
			}
	    
	}


	@Override
	public List<OpCutRequestSku> getOpCutDetailBySalesOrderId(Long orderId) {
		return opCutRequestSkuMapper.selectBySalesOrderId(orderId);
	}

	@Override
	public List<OpReturnRequestSku> getOpReturnDetailBySalesOrderId(Long orderId) {
		return opReturnRequestSkuMapper.selectBySalesOrderId(orderId);
	}

	@Override
	public BigDecimal sumCutReturnInvoiceAmountByReturnId(Long returnId) {
		List<OpReturnRefund> returnRefunds = opReturnRefundService.findCutRefundByRequestId(returnId);
		return sumReturnInvoiceAmount(returnRefunds);
	}

	@Override
	public BigDecimal sumReturnInvoiceAmountByReturnId(Long returnId) {
		List<OpReturnRefund> returnRefunds = opReturnRefundService.findReturnRefundByRequestId(returnId);
		return sumReturnInvoiceAmount(returnRefunds);
	}

	private BigDecimal sumReturnInvoiceAmount(List<OpReturnRefund> returnRefunds){
		BigDecimal sumAmount = BigDecimal.ZERO;
		if(returnRefunds == null || returnRefunds.size() == 0){
			return sumAmount;
		}
		List<Integer> paymentTypes = opPaymentTypeMapper.listCanOpenInvoicePaymentType();
		for(OpReturnRefund returnRefund : returnRefunds){
			if(paymentTypes.contains(returnRefund.getRefundType())){
				sumAmount = sumAmount.add(returnRefund.getRefundAmount());
			}
		}
		return sumAmount;
	}

	private void incrementPrepared(List<OpReturnRequestSku> returnSkuList) {
		if(CollectionUtils.isNotEmpty(returnSkuList)) {
			List<Long> skuIdList = new ArrayList<Long>();
			for(OpReturnRequestSku sku : returnSkuList) {
				if(sku.getPackageSkuId()!=null) {
					skuIdList.add(sku.getPackageSkuId());
				}
			}
			if(CollectionUtils.isNotEmpty(skuIdList)) {
				OpSoPackageSkuExample example =	new OpSoPackageSkuExample();
				example.createCriteria().andIdIn(skuIdList);
				List<OpSoPackageSku> pSkuList = opSoPackageSkuMapper.selectByExample(example);
				Map<String,OpSoPackageSku> psku_map = new HashMap<String,OpSoPackageSku>();
				if(CollectionUtils.isNotEmpty(pSkuList)) {
					for(OpSoPackageSku sku : pSkuList) {
						Integer sourceId = sku.getSourceId();
						String interestsId = sku.getInterestsId();
						if(sourceId != null && sourceId == CartPackSource.BENEFIT.id && StringUtils.isNotBlank(interestsId)){
							InterestGoods interestGoods = iInterestGoodsService.selectInterestById(Integer.valueOf(interestsId));
							if(interestGoods.getCashEndTime().after(new Date()) && interestGoods.getStatus()==0){
								psku_map.put(sku.getId().toString(), sku);
							}
						}
					}
					if(!psku_map.isEmpty()) {
						for(OpReturnRequestSku sku : returnSkuList) {
							OpSoPackageSku pSku = psku_map.get(String.valueOf(sku.getPackageSkuId()));
							if(pSku != null) {
								SStockOccupyRecordVO vo = sStockService.getOccupyRecordsByReferenceCode(pSku.getInterestsId()+"_"+pSku.getSkuCode());
								if(vo != null && StringUtils.isNotBlank(vo.getWarehouseCode())) {
									Integer quantity = (sku.getDamagedQuantity()==null ? 0 :sku.getDamagedQuantity())+
											(sku.getReceivedQuantity() == null ? 0 : sku.getReceivedQuantity());
									SStockPrepareQuantityChangeDTO quantityChangeDTO = new SStockPrepareQuantityChangeDTO();
									quantityChangeDTO.setBusinessCode(pSku.getInterestsId());
									quantityChangeDTO.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
									quantityChangeDTO.setChangeType(SStockPreparedChangeTypeEnum.RETURN);
									quantityChangeDTO.setQuantity(quantity);
									quantityChangeDTO.setReferenceCode(sku.getPackageSkuId().toString());
									quantityChangeDTO.setWarehouseCode(vo.getWarehouseCode());
									quantityChangeDTO.setSkuCode(sku.getSkuCode());
									try {
										ServiceResp<SStockPrepareQuantityChangeDTO> resp = sStockService.incrementPreparedQuantity(quantityChangeDTO);
										if (resp.isFailure()) {
											log.error("退货权益未过期返还预备库存占用失败：" + "退货单id:" + sku.getReturnRequestId() + "退货skuid:" + sku.getId());
										} else {
											log.error("退货权益未过期返还预备库存占用成功：" + "退货单id:" + sku.getReturnRequestId() + "退货skuid:" + sku.getId() + "sku数量" + quantity);
										}
									} catch (Exception e) {
										e.printStackTrace();
										log.error("退货权益未过期返还预备库存占用异常，异常原因" + e.getMessage() + ",退货单id:" + sku.getReturnRequestId() + "退货skuid:" + sku.getId());
									}
								}
							}
						}
					}
				}
				
			}
		}
	}
	/**
	 * 按包裹扣积分成长值
	 * @param memberCode
	 * @param packageCode
	 * @param point
	 */
	@Override
	public void substractPointByPackageCode(String memberCode, String packageCode, BigDecimal point) {
        if ( StringUtils.isNotBlank(memberCode) && StringUtils.isNotBlank(packageCode) && point != null && point.compareTo(BigDecimal.ZERO) > 0 ) {
        	List<PackagesPoints> packagePoints =new ArrayList<>();
        	PackagesPoints packagesPoint =new PackagesPoints();
			packagesPoint.setPackageCode(packageCode);
			packagesPoint.setPoints(point.negate());
			
			packagePoints.add(packagesPoint);
        	try {
				// 退掉成长值
	        	opMemberManageService.substractPoint(memberCode, packagePoints, MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN);

			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("扣积分成长值失败，失败原因："+e.getMessage());
			}
        } else {
        	throw new OperationException("请检查参数是否都正确！");
        }
		
	}
	
	/** 按照退货单类型，查询sku已经退货/拆单的金额，并累加sku退货商品现金额
	 * @param soId
	 * @param skuId_returnFundAmount 退货商品现金额 map, 键为 packageSkuId + "_fund"
	 * @param refType 1 拆单,2 退货
	 * @param returnStatus
	 * @return
	 */
	private Map<String, BigDecimal> getAlreadyReturnAmount(Long soId, Map<String, BigDecimal> skuId_returnFundAmount, int refType, Integer returnStatus) {
		Map<String, BigDecimal> returnMap = new HashMap<>();
		List<ReturnSkuVO> ReturnSkuVOList = new ArrayList<ReturnSkuVO>();
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("soId", soId);
		if (refType == 1) { // 拆单申请
			if (returnStatus.intValue() == 1) {
				params.put("status", 2);
			} else { // 9 驳回
				params.put("status", 9);
			}
			
			ReturnSkuVOList = opCutRequestMapper.findTotalCutAmountBySoId(params);
		} else if (refType == 2) { // 退货
			if (returnStatus.intValue() == 1) {
				params.put("statusNot", 9);
				params.put("cancelStatus", 0);
			} else { // 9 驳回
				params.put("status", 9);
			}
			ReturnSkuVOList = opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
		}
		log.info("======getAlreadyReturnAmount : " + JSON.toJSONString(params));
		if ( CollectionUtils.isNotEmpty(ReturnSkuVOList) ) {
			for (ReturnSkuVO sku : ReturnSkuVOList) {
				if (sku.getPackageSkuId() != null) {
					BigDecimal allAmount = BigDecimal.ZERO;
					if (sku.getAllAmount() != null && sku.getAllAmount().compareTo(BigDecimal.ZERO) > 0) {
						allAmount = sku.getAllAmount();
					}
					returnMap.put(sku.getPackageSkuId().toString(), allAmount);
					String fund_key = sku.getPackageSkuId().toString() + "_fund";
					BigDecimal returnFundAmount = getBigDecimal(sku.getTotalRefundFund());
					if (skuId_returnFundAmount.get(fund_key) != null) {
						returnFundAmount = skuId_returnFundAmount.get(fund_key).add(returnFundAmount);
					}
					skuId_returnFundAmount.put(fund_key, returnFundAmount);
				}
			}
		}
		return returnMap;
	}

    private Map<String,BigDecimal> getAlreadyDeductFund(Long soId, int refType, Integer returnStatus) {
        Map<String,BigDecimal> returnMap = new HashMap<String,BigDecimal>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("soId", soId);
        params.put("refType", refType);
        if (returnStatus == 1) {
            params.put("statusNot", 9);
            params.put("cancelStatus", 0);
        } else if (returnStatus == 2) {
            params.put("status", 9);
        }
        List<OpReturnSkuFundBack> backs = opReturnSkuFundBackMapper.totalSkuFundBackBySoId(params);
        if (CollectionUtils.isNotEmpty(backs)) {
            for (OpReturnSkuFundBack back : backs) {
                String key = back.getPackageSkuId().toString();
                BigDecimal amount = getBigDecimal(back.getAmount());
                if (returnMap.get(key) != null) {
                    amount = returnMap.get(key).add(amount);
                }
                returnMap.put(key, amount);
            }
        }
        return returnMap;
    }

    @Override
    public void sendKafkaAchieve(Long orderId) {
        OpSalesOrder salesOrder = opSalesOrderInnerService.findSalesOrderById(orderId);
        if (salesOrder.getSalesOrderType() == 1) {
            if (salesOrder.getSalesOrderStatus() == 0) {
                String topic = "achievement";
                log.info("订单取消，发kafka消息：" + salesOrder.getCode());
                OrderCancelData orderCancelData = new OrderCancelData();
                orderCancelData.setMemberCode(salesOrder.getMemberCode());
                orderCancelData.setCancelTime(salesOrder.getCancelTime());
                orderCancelData.setOrderCode(salesOrder.getCode());
                orderCancelData.setChannelCode(salesOrder.getChannelCode());
                kafkaProducerClient.send(topic, orderCancelData);
            }
        }
        String cancelTopic = "order_revert_kafka";
        kafkaProducerClient.send(cancelTopic, setKafkaForSalesOrder(orderId, false));
    }

    @Override
    public OrderKafkaVO setKafkaForSalesOrder(Long salesOrderId, boolean isReturn) {
        OpSalesOrder salesOrder = opSalesOrderInnerService.findSalesOrderById(salesOrderId);
        OrderKafkaVO orderKafkaVO = new OrderKafkaVO();
        orderKafkaVO = (OrderKafkaVO) BeanUtil.buildFrom(salesOrder, OrderKafkaVO.class);
        orderKafkaVO.setCrossBorderFlg(salesOrder.getCrossBorderFlag());
        orderKafkaVO.setSalesStatus(salesOrder.getSalesOrderStatus());
        MemberVO memberVO = memberQueryService.getByCode(salesOrder.getMemberCode());
        if (EmptyUtil.isNotEmpty(memberVO)) {
            orderKafkaVO.setMemberId(memberVO.getId());
        }
        orderKafkaVO.setActuallyAmount(salesOrder.getNeedToPayAmount());
        List<SoOrderPayItemVO> payItemlist = soPsOrderPayService.findByOrderId(salesOrder.getId().intValue(), 1);
        BigDecimal accountAmount = new BigDecimal(0);
        BigDecimal giftAmount = new BigDecimal(0);
        BigDecimal pointAmount = new BigDecimal(0);
        if (EmptyUtil.isNotEmpty(payItemlist)) {
            for (SoOrderPayItemVO soOrderPayItemVO : payItemlist) {
                // 账户余额
                if (soOrderPayItemVO.getPayType() == 8) {
                    accountAmount = accountAmount.add(soOrderPayItemVO.getActualPayAmount());
                }
                // 礼品卡
                if (soOrderPayItemVO.getPayType() == 10) {
                    giftAmount = giftAmount.add(soOrderPayItemVO.getActualPayAmount());
                }
                // 积分
                if (soOrderPayItemVO.getPayType() == 11) {
                    pointAmount = pointAmount.add(soOrderPayItemVO.getActualPayAmount());
                }
            }
        }
        orderKafkaVO.setAccountAmount(accountAmount);
        orderKafkaVO.setGiftAmount(giftAmount);
        orderKafkaVO.setPointAmount(pointAmount);
        List<OrderSkuKafkaVO> orderSkuKafkaVOList = new ArrayList<OrderSkuKafkaVO>();
        orderKafkaVO.setOrderSkuKafkaVOs(orderSkuKafkaVOList);
        if (salesOrder.getSalesOrderStatus() != 0) {
            List<OpSoPackage> soPackageList = opSalesOrderInnerService.findSoPackageBySoId(salesOrder.getId());
            for (OpSoPackage opSoPackage : soPackageList) {
                List<OpSoPackageSku> opSoPackageSkuList = opSalesOrderInnerService.findSoPackageSkuByPackageId(opSoPackage.getId());
                for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                    if (opSoPackageSku.getQuantity() > 0) {
                        OrderSkuKafkaVO orderSkuKafkaVO = new OrderSkuKafkaVO();
                        orderSkuKafkaVO.setIsGift(opSoPackageSku.getIsGift());
                        orderSkuKafkaVO.setId(opSoPackageSku.getId());
                        orderSkuKafkaVO.setCrossBorderFlg(opSoPackageSku.getCrossBorderFlag());
                        orderSkuKafkaVO.setProdCode(opSoPackageSku.getProdCode());
                        orderSkuKafkaVO.setSkuCode(opSoPackageSku.getSkuCode());
                        orderSkuKafkaVO.setSpvId(opSoPackageSku.getSpvId());
                        orderSkuKafkaVO.setQuantity(opSoPackageSku.getQuantity());
                        orderSkuKafkaVO.setSalesPrice(opSoPackageSku.getUnitPriceAfterApt());
                        orderSkuKafkaVO
                        		.setCategoryId(mcPcsSkuService.findByCode(opSoPackageSku.getSkuCode()).getCategoryId());
                        orderSkuKafkaVOList.add(orderSkuKafkaVO);
                    }
                }
            }
            // 退货
            OpReturnRefundExample example = new OpReturnRefundExample();
            OpReturnRefundExample.Criteria criteria = example.createCriteria();
            criteria.andSalesOrderIdEqualTo(salesOrder.getId());
            List<OpReturnRefund> opReturnRefundList = opReturnRefundService.findReturnRefundByExample(example);
            List<Integer> payType = new ArrayList<Integer>();
            payType.add(1);
            payType.add(2);
            payType.add(4);
            payType.add(5);
            payType.add(6);
            payType.add(7);
            payType.add(12);
            payType.add(14);
            for (OpReturnRefund opReturnRefund : opReturnRefundList) {
                if (opReturnRefund.getRefundStatus() != -1) {
                    if (isReturn) {
                        if (opReturnRefund.getRefundStatus() == 1 || opReturnRefund.getRefundStatus() == 2) {
                            if (opReturnRefund.getRefundType() == 8) {
                                orderKafkaVO.setAccountAmount(
                                        orderKafkaVO.getAccountAmount().subtract(opReturnRefund.getRefundAmount()));
                            } else if (opReturnRefund.getRefundType() == 10) {
                                orderKafkaVO.setGiftAmount(
                                        orderKafkaVO.getGiftAmount().subtract(opReturnRefund.getRefundAmount()));
                            } else if (opReturnRefund.getRefundType() == 11) {
                                orderKafkaVO.setPointAmount(
                                        orderKafkaVO.getPointAmount().subtract(opReturnRefund.getRefundAmount()));
                            } else if (payType.contains(opReturnRefund.getRefundType())) {
                                orderKafkaVO.setActuallyAmount(
                                        orderKafkaVO.getActuallyAmount().subtract(opReturnRefund.getRefundAmount()));
                            }
                        }
                    } else {
                        if (opReturnRefund.getRefundType() == 8) {
                            orderKafkaVO.setAccountAmount(
                                    orderKafkaVO.getAccountAmount().subtract(opReturnRefund.getRefundAmount()));
                        } else if (opReturnRefund.getRefundType() == 10) {
                            orderKafkaVO.setGiftAmount(
                                    orderKafkaVO.getGiftAmount().subtract(opReturnRefund.getRefundAmount()));
                        } else if (opReturnRefund.getRefundType() == 11) {
                            orderKafkaVO.setPointAmount(
                                    orderKafkaVO.getPointAmount().subtract(opReturnRefund.getRefundAmount()));
                        } else if (payType.contains(opReturnRefund.getRefundType())) {
                            orderKafkaVO.setActuallyAmount(
                                    orderKafkaVO.getActuallyAmount().subtract(opReturnRefund.getRefundAmount()));
                        }
                    }
                    if (isReturn && opReturnRefund.getRefundStatus() == 2) {
                        if (EmptyUtil.isNotEmpty(opReturnRefund.getReturnRequestId())) {
                            OpReturnRequestSkuExample example1 = new OpReturnRequestSkuExample();
                            OpReturnRequestSkuExample.Criteria criteria1 = example1.createCriteria();
                            criteria1.andReturnRequestIdEqualTo(opReturnRefund.getReturnRequestId());
                            List<OpReturnRequestSku> opReturnRequestSkuList = opReturnRequestSkuMapper.selectByExample(example1);
                            for (OpReturnRequestSku opReturnRequestSku : opReturnRequestSkuList) {
                                for (OrderSkuKafkaVO orderSkuKafkaVO : orderSkuKafkaVOList) {
                                    if (opReturnRequestSku.getPackageSkuId().equals(orderSkuKafkaVO.getId())) {
                                        int resultAmount = orderSkuKafkaVO.getQuantity() - (opReturnRequestSku.getReceivedQuantity() == null ? 0 : opReturnRequestSku.getReceivedQuantity()) - (opReturnRequestSku.getDamagedQuantity() == null ? 0 : opReturnRequestSku.getDamagedQuantity());
                                        if (resultAmount <= 0) {
                                            orderSkuKafkaVOList.remove(orderSkuKafkaVO);
                                            break;
                                        } else {
                                            orderSkuKafkaVO.setQuantity(resultAmount);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            orderKafkaVO.setAccountAmount(new BigDecimal(0));
            orderKafkaVO.setGiftAmount(new BigDecimal(0));
            orderKafkaVO.setPointAmount(new BigDecimal(0));
            orderKafkaVO.setActuallyAmount(new BigDecimal(0));
        }
        return orderKafkaVO;
    }
}
