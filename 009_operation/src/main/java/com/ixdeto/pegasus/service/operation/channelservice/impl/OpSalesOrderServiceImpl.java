package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.cart.service.CartService;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.cooperation.service.deposit.DepositMapService;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpIdCardVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.IposPrintTaskMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderCombinationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderGiftCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoInvoiceInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderSkuInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageProssStatusMapper;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderWithBLOBs;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpCpsChannelService;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.service.InterestGoodsService;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.stock.service.SFlowerMonthlyService;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Read-side sales order service. Loads orders through the generated mappers and turns them into
 * OpSalesOrderVO objects for member and channel order lists and counts.
 */
@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

	public final static String CHANNEL_CODE_TMALL = "CHN2046";

	private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private MemberService memberService;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;

	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnerMapper;

	@Autowired
	private OpSoPayLogMapper opSoPayLogMapper;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpSoInvoiceInfoMapper opSoInvoiceInfoMapper;

	@Autowired
	private OpSalesOrderAllotMapper opSalesOrderAllotMapper;

	@Autowired
	private OpSendPromotionService opSendPromotionService;

	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;

	@Autowired
	private ChannelQueryService channelQueryService;


	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;

	@Autowired
	private OpCpsChannelService opCpsChannelService;

	@Autowired
	private OpCpsOrderService opCpsOrderService;

	@Autowired
	private OpWsPackageProssStatusMapper opWsPackageProssStatusMapper;

	@Autowired
	private InterestFreeService interestFreeService;

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;

	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

	@Autowired
	private IInterestGoodsService iInterestGoodsService;

	@Autowired
	private com.ixdeto.privilege.service.InterestGoodsService interestGoodsServiceNew;

	@Autowired
	private IposPrintTaskMapper iposPrintTaskMapper;

	@Autowired
	private OpSalesOrderCombinationMapper opSalesOrderCombinationMapper;

	@Autowired
	private MsgSendService msgSendService;
	@Autowired
	private EmailSendService emailSendService;

	@Autowired
	private OpSalesOrderIdMapper opSalesOrderIdMapper;

	@Autowired
	private SStockService sStockService;
	@Autowired
	private CampaignLimitService campaignLimitService;

	@Autowired
	private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;

	@Autowired
	private CommOrderAdapterService commOrderAdapterService;

	@Autowired
	private OpSalesOrderGiftCardMapper opSalesOrderGiftCardMapper;

	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;

	@Autowired
	private RedisClient redisClient;
	@Autowired
	private GiftCardService giftCardService;

	@Autowired
	private SFlowerMonthlyService sFlowerMonthlyService;
	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;

	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	@Autowired
	private OpMakeOrderService opMakeOrderService;

	@Autowired
	private SGroupbuyStockService sGroupbuyStockService;
	@Autowired
	private OpReturnRequestService opReturnRequestService;

	@Autowired
	private OpSoPackageService opSoPackageService;

	@Autowired
	private KafkaProducerClient kafkaProducerClient;

	@Autowired
	private CartService cartService;
	@Autowired
	private McPsProductService mcPsProductService;
	
	@Autowired
	private DepositService depositService;
	@Autowired
	private OpSoThirdpartyOrderSkuInfoMapper opSoThirdpartyOrderSkuInfoMapper;
	
	@Autowired
	private OpSoPackageReceiptMapper opSoPackageReceiptMapper;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;
	
	@Autowired
	private SWhInfoService sWhInfoService;
	
	@Autowired
	private WhStockService whStockService;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private WWhCommandService sWhCommandService;
	
	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	@Autowired
	private PPaymentService pPaymentService;
	
	@Autowired
	private TmallMemberService tmallMemberService;
	
	@Autowired
	private DepositMapService depositMapService;
	
	@Autowired
	private CommAddressService commAddressService;
	
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	@Value ("${env}")
	private String env;

	@Override
	public List<OpSalesOrderVO> list(Long id,String memberCode, String code,Integer currpage, int pagenum){
		if(org.apache.commons.lang.StringUtils.isEmpty(memberCode)){
			MemberVO opMember = memberQueryService.getById(id);
			memberCode = opMember.getCode();
		}
		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(currpage);
		cond.setPagenum(pagenum);
		List<OpSalesOrderVO> list = new ArrayList<>();
		OpSalesOrderExample example = new OpSalesOrderExample();
		// Orders whose hide flag is not 0 never appear here. getCount with the same arguments uses
		// the same filter, so change both together or totals stop matching the pages.
		example.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		// Whatever getCriteriaStr returns is pasted straight after "ORDER BY CREATE_TIME DESC", so
		// it must be text that is valid in that position. Currpage and pagenum are set on cond
		// before it is read.
		example.setOrderByClause(" CREATE_TIME DESC "+cond.getCriteriaStr());
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(example);
		if(opSalesOrders!=null && !opSalesOrders.isEmpty()){
			for(OpSalesOrder opSalesOrder :opSalesOrders){
				OpSalesOrderVO opSalesOrderVO = new OpSalesOrderVO();
				BeanUtils.copyProperties(opSalesOrder, opSalesOrderVO);
				// Identity data is attached only when the cross-border flag is exactly 1. A null
				// flag or any other value skips the lookup.
				if(opSalesOrder.getCrossBorderFlag()!=null && opSalesOrder.getCrossBorderFlag().intValue()==1){
					OpSalesOrderIdentityExample opSalesOrderIdentityExample = new OpSalesOrderIdentityExample();
					opSalesOrderIdentityExample.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
					List<OpSalesOrderIdentity> opSalesOrderIdentityExampleList = opSalesOrderIdentityMapper.selectByExample(opSalesOrderIdentityExample);
					if(CollectionUtils.isNotEmpty(opSalesOrderIdentityExampleList)){
						// If several identity rows exist for the order, only the first one
						// returned is used.
						OpSalesOrderIdentity opSalesOrderIdentity = opSalesOrderIdentityExampleList.get(0);
						OpIdCardVO opIdCardVO = new OpIdCardVO();
						opIdCardVO.setAuditStatus(opSalesOrderIdentity.getAuditStatus());
						opIdCardVO.setBackCardPhoto(opSalesOrderIdentity.getImgBack());
						opIdCardVO.setFrontCardPhoto(opSalesOrderIdentity.getImgFront());
						opIdCardVO.setId(opSalesOrderIdentity.getId());
						opIdCardVO.setIdNumber(opSalesOrderIdentity.getIdentityNo());
						opIdCardVO.setName(opSalesOrderIdentity.getName());
						opIdCardVO.setOrderId(opSalesOrder.getId());
						opSalesOrderVO.setOpIdCardVO(opIdCardVO);
					}
				}
				
				ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
				if(opChannel!=null){
					opSalesOrderVO.setShopId(Long.valueOf(opChannel.getId().intValue()));
					opSalesOrderVO.setShopName(opChannel.getName());
				}
				// Delivery fields come from the first package only, and from that package's first
				// delivery info only. An order with no package keeps these fields unset.
				OpSoPackageExample example2 = new OpSoPackageExample();
				example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
				List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example2);
				if(opSoPackages!=null && !opSoPackages.isEmpty()){
					OpSoPackage opSoPackage = opSoPackages.get(0);
					opSalesOrderVO.setLimitDeliveryTimeDesc(opSoPackage.getLimitDeliveryTimeDesc());
					opSalesOrderVO.setExpectReceiveDate(opSoPackage.getExpectReceiveDate());
					OpSoPackageDeliveryInfoExample example3 = new OpSoPackageDeliveryInfoExample();
					example3.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
					List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = opSoPackageDeliveryInfoMapper.selectByExample(example3);
					if(opSoPackageDeliveryInfos!=null && !opSoPackageDeliveryInfos.isEmpty()){
						OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = opSoPackageDeliveryInfos.get(0);
						opSalesOrderVO.setAddress(opSoPackageDeliveryInfo.getAddress());
						opSalesOrderVO.setAddressId(opSoPackageDeliveryInfo.getId());
						opSalesOrderVO.setCircuitDesc(opSoPackageDeliveryInfo.getCircuitDesc());
						opSalesOrderVO.setZipCode(opSoPackageDeliveryInfo.getZipCode());
						opSalesOrderVO.setReceiverPhone(opSoPackageDeliveryInfo.getReceiverPhone());
						opSalesOrderVO.setReceiver(opSoPackageDeliveryInfo.getReceiver());
						CommDistrictVO commonDistrict =commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue());
						if(commonDistrict!=null){
							String fullName=commonDistrict.getFullName();
							if(StringUtils.isNotBlank(fullName)){
								// Province, city and district are filled only when the full name
								// splits into exactly four dash-separated parts. Part 0 is
								// skipped: for "A-B-C-D" the province is B, the city C and the
								// district D. Any other count leaves all three unset.
								String[] names=fullName.split("-");
								if(names.length==4){
									opSalesOrderVO.setProvince(names[1]);
									opSalesOrderVO.setCity(names[2]);
									opSalesOrderVO.setDistrict(names[3]);
								}
							}
						}
					}
				}
				list.add(opSalesOrderVO);
			}
		}

		return list;
	}

	@Override
	public List<OpSalesOrderVO> list(OpSalesOrderCond cond,Integer currpage, int pagenum){
		cond.setCurrpage(currpage);
		cond.setPagenum(pagenum);
		List<OpSalesOrderVO> list = new ArrayList<>();
		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = orderExample.createCriteria();
		criteria.andHideFlagEqualTo(0);
		fillCriteria(criteria, cond);

		orderExample.setOrderByClause(" CREATE_TIME DESC "+cond.getCriteriaStr());
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
		if(CollectionUtils.isNotEmpty(opSalesOrders)){
			// A single map is passed to every build call in this result, so entries added for one
			// order are visible while the later orders are built.
			Map<String,OpChannelVO> channelMap = new HashMap<>();
			for(OpSalesOrder order : opSalesOrders){
				list.add(buildOpSalesOrderVO(order,channelMap));
			}
		}
		return list;
	}

	/**
	 * Adds the optional filters, which are ANDed together. With a blank member code, no status, an
	 * id of 0 or less and no id list, only the hide-flag filter applies, so every visible order
	 * matches.
	 */
	private void fillCriteria(OpSalesOrderExample.Criteria criteria, OpSalesOrderCond cond) {

		if (StringUtils.isNotBlank(cond.getMemberCode())) {
			criteria.andMemberCodeEqualTo(cond.getMemberCode());
		}
		if (cond.getSalesOrderStatus() != null) {
			criteria.andSalesOrderStatusEqualTo(cond.getSalesOrderStatus());
		}
		// If both a single status and a status list are given, both conditions apply together.
		if (CollectionUtils.isNotEmpty(cond.getSalesOrderStatusList())) {
			criteria.andSalesOrderStatusIn(cond.getSalesOrderStatusList());
		}
		// Only positive ids filter. An id of 0 or a negative id means "any order".
		if (cond.getId() > 0L) {
			criteria.andIdEqualTo(cond.getId());
		}
		if (CollectionUtils.isNotEmpty(cond.getIdList())) {
			criteria.andIdIn(cond.getIdList());
		}
	}

	@Override
	public List<OpSalesOrderVO> deliveringOrderList(String memberCode,
			Integer currpage, int pagenum) {
	    // Converts a 1-based page number to a row offset. currpage 3 with pagenum 10 gives offset
	    // 20. A currpage of 0 or below is treated as the first page.
	    int offset  = currpage.intValue() > 0 ? (currpage.intValue() - 1) * pagenum  : 0;
	    int limit = pagenum;
		List<OpSalesOrderVO> list = new ArrayList<>();
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.findDeliveringByMemberCode(memberCode, offset, limit);
		if(CollectionUtils.isNotEmpty(opSalesOrders)){
			Map<String,OpChannelVO> channelMap = new HashMap<>();
			for(OpSalesOrder order :opSalesOrders){
				list.add(buildOpSalesOrderVO(order,channelMap));
			}
		}
		return list;
	}

	@Override
	public Integer getCount(Long id,String memberCode, String code){
        if(org.apache.commons.lang.StringUtils.isEmpty(memberCode)){
			MemberVO opMember = memberQueryService.getById(id);
			memberCode = opMember.getCode();
		}
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	@Override
	public Integer getCount(OpSalesOrderCond cond) {

		OpSalesOrderExample example = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = example.createCriteria();
		criteria.andHideFlagEqualTo(0);

		fillCriteria(criteria, cond);

		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	@Override
	public List<OpSalesOrderVO> list(String memberCode, Integer offset, Integer pageSize) {

		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(offset);
		cond.setPagenum(pageSize);
		List<OpSalesOrderVO> list = new ArrayList<>();
		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		// If this member has been merged into another, orders are read under the merged-to code.
		// The orders stored under the given code are then not returned.
		MemberVO subMember = memberQueryService.getByCode(memberCode);
		if (StringUtils.isNotBlank(subMember.getMergeTo())) {
			memberCode = subMember.getMergeTo();
		}
		orderExample.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		orderExample.setOrderByClause(" CREATE_TIME DESC " + cond.getCriteriaStr());
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
		if (CollectionUtils.isNotEmpty(opSalesOrders)) {
			Map<String, OpChannelVO> channelMap = new HashMap<>();
			for (OpSalesOrder order : opSalesOrders) {
				list.add(buildOpSalesOrderVO(order, channelMap));
			}
		}
		return list;
	}

	/**
	 * Orders of one channel created between startDate and endDate, newest first. SQL BETWEEN
	 * includes both ends. No hide-flag filter is applied here, so hidden orders are included too.
	 */
	@Override
	public List<OpSalesOrderVO> ordersByCode(String code, Integer currpage, Integer pagenum, Date startDate, Date endDate) {

		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(currpage);
		cond.setPagenum(pagenum);
		List<OpSalesOrderVO> list = new ArrayList<>();

		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		orderExample.createCriteria().andChannelCodeEqualTo(code).andCreateTimeBetween(startDate, endDate);
		orderExample.setOrderByClause(" CREATE_TIME DESC " + cond.getCriteriaStr());
		// The query also loads the large columns. The rows are then built through the same
		// OpSalesOrder path as the other lists.
		List<OpSalesOrderWithBLOBs> opSalesOrders = opSalesOrderMapper.selectByExampleWithBLOBs(orderExample);
		if (CollectionUtils.isNotEmpty(opSalesOrders)) {
			Map<String, OpChannelVO> channelMap = new HashMap<>();
			for (OpSalesOrder order : opSalesOrders) {
				list.add(buildOpSalesOrderVO(order, channelMap));
			}
		}
		return list;
	}

	@Override
	public Integer getOrderCount(String memberCode) {
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andMemberCodeEqualTo(memberCode).andHideFlagEqualTo(0);
		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}
}
