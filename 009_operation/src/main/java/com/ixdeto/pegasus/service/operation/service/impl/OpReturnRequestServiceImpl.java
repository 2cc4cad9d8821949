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

/**
 * Registered under the bean name "opReturnRequestService". Callers that look it up by name depend
 * on this string.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	public static final String WH_YDL_BEAST = "WH020600010102";
	public static final String WH_YDL_PRESALE = "WH020600010188";
	
	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	/**
	 * Holds the same code as WH_YDL_PRESALE. The two are separate constants, so changing one
	 * leaves the other as it is.
	 */
	private static final String _PRESALE_WH_CODE = "WH020600010188";
	
	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;

	@Autowired
	private OpReturnRefundService opReturnRefundService;

	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;

	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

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
	
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
	
	@Autowired
	private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;

	@Autowired
	private OpSoInvoiceInfoService opSoInvoiceInfoService;
	
	@Autowired
	private WhStockService whStockService;
	
	@Autowired 
	private SWhAllotService sWhAllotService;
	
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
	
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private GiftCardService giftCardService;
	
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	
	@Value("${tmall.jushita.url}")
	private String tmallJushitaUrl;
	
	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private PPaymentTradeService pPaymentTradeService;
	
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
	
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	
	@Autowired
	private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;
	
	@Autowired
	private KafkaProducerClient kafkaProducerClient;
	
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
		// Only lines with needToReturnQuantity above zero go into the command. Integer.compareTo
		// returns 1 only when greater. A null quantity or null list throws NullPointerException.
		// If no line qualifies, the command carries an empty SKU list.
		for (OpReturnRequestSku sku : returnRequestSkuList) {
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
	 * Returns the first package whose id equals packageId, or null when the list is null or empty
	 * or nothing matches. A null packageId never matches. A package with a null id throws
	 * NullPointerException.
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
	 * Returns null when no request matches the outer refund id and status. If the request has no
	 * SKU lines, the VO's SKU list is left unset rather than set to an empty list.
	 */
	@Override
	public OpReturnRequestVO findReturnRequestByOuterRefundId(String OuterRefundId, String refundStatus) {
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		OpReturnRequest opReturnRequest = opReturnRequestMapper.selectByOuterRefundId(OuterRefundId, refundStatus);
		if (NullUtil.isNull(opReturnRequest)) {
			return null;
		}
		// Copies the matching properties of the stored request onto the VO before the SKU lines
		// are attached.
		BeanUtils.copyProperties(opReturnRequest, opReturnRequestVO);

		List<OpReturnRequestSkuVO> skuVoList = findOpReturnRequestSkuVOByRequestId(opReturnRequest.getId());
		if (CollectionUtils.isNotEmpty(skuVoList)) {
			opReturnRequestVO.setOpReturnRequestSkuVOList(skuVoList);
		}
		return opReturnRequestVO;
	}

	/**
	 * Codes are looked up by equality only. If several rows share a code, the first row the mapper
	 * returns is used. Returns null when none match.
	 */
	@Override
	public OpReturnRequest findReturnRequestByCode(String returnRequestCode) {
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andCodeEqualTo(returnRequestCode);
		List<OpReturnRequest> result = opReturnRequestMapper.selectByExample(example);
		return EmptyUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	/**
	 * Never returns null. An empty or null mapper result becomes an immutable empty list, so
	 * callers must not add to it.
	 */
	@Override
	public List<OpReturnRequestVO> findReturnRequestVOByCond(OpReturnRequestCond cond) {
		List<OpReturnRequestVO> list = opReturnRequestMapper.findReturnRequestVOByCond(cond);
		if (CollectionUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		return list;
	}

	@Override
	public Pagination<OpReturnRequestVO> findReturnRequestVOByCondPage(OpReturnRequestNewCond cond) {
		Pagination<OpReturnRequestVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		int count = opReturnRequestMapper.findReturnRequestListCountByCond(cond);
		page.setRecord(count);

		// Returns null rather than an empty page when nothing matches, so callers must null-check.
		// The record count set above is lost in that case.
		if (NumberUtil.isNullOrZero(count)) {
			return null;
		}

		List<OpReturnRequestVO> list = opReturnRequestMapper.findReturnRequestList(cond);
		// Also returns null if the list query finds no rows even though the count was positive.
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
	 * Filters only on status, channel and aftersale type through the built example. Other fields
	 * of cond are ignored here, unlike countReturnRequestVOByCond.
	 */
	@Override
	public Integer countReturnRequestByCond(OpReturnRequestNewCond cond) {
		OpReturnRequestExample example = buildOpReturnRequestExampleByCond(cond);
		return opReturnRequestMapper.countByExample(example);
	}

	/**
	 * Within each group the single value wins over the lists. Status, for example, uses
	 * refundStatus first, then refundStatusList, then refundStatusNotInList, and only one is
	 * applied. Conditions from different groups are ANDed. If the cond sets none of them, the
	 * example matches every row.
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
	 * Writes into the caller's cond: each count overwrites refundStatus, so after the call cond is
	 * left with refundStatus 0. The five counts are taken in turn, and "all" must stay last so it
	 * alone uses status 0.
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

		// Map keys go with the status values set above: waitDeal 2, waitRefund 5, waitInwarehose
		// 4, refused 6, all 0.
		map.put("waitDeal", waitDeal);
		map.put("waitRefund", waitRefund);
		map.put("waitInwarehose", waitInwarehose);
		map.put("refused", refused);
		map.put("all", all);

		return map;
	}

	/**
	 * An empty or null mapper result becomes an immutable empty list.
	 */
	@Override
	public List<OpReturnRequest> findReturnRequestByExample(OpReturnRequestExample example) {
		List<OpReturnRequest> opReturnRequestList = opReturnRequestMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(opReturnRequestList)) {
			return Collections.emptyList();
		}
		return opReturnRequestList;
	}

	/**
	 * Each request found for the sales order is loaded again by id into a full VO, so the work
	 * grows with the number of requests. The VOs keep the mapper's row order.
	 */
	@Override
	public List<OpReturnRequestVO> findReturnRequestVOBySoId(long soId, Boolean cascade) {
		if (EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);

		List<OpReturnRequest> opReturnRequestList = opReturnRequestMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(opReturnRequestList)) {
			// Immutable empty list when the order has no return requests.
			return Collections.emptyList();
		} else {
			List<OpReturnRequestVO> opReturnRequestVOList = new ArrayList<OpReturnRequestVO>();

			for (OpReturnRequest opReturnRequest : opReturnRequestList) {
				OpReturnRequestVO returnRequestVO = this.findReturnRequestVOByRequestId(opReturnRequest.getId(),
						true);
				opReturnRequestVOList.add(returnRequestVO);
			}

			return opReturnRequestVOList;
		}
	}
}
