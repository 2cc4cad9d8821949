package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.jdwl.open.api.sdk.WaybillCrowdCancelApi.WaybillCancelDTO;
import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillQueryDTO;
import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.ProductDetailDTO;
import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.ResponseDTO;
import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.WaybillAddress;
import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.WaybillCrowdDTO;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdCancelResponse;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdGisQueryResponse;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdReceiveResponse;
import com.ixdeto.commdata.enums.FtsExpressStatusEnum;
import com.ixdeto.commdata.enums.FtsOrderingSourceTypeEnum;
import com.ixdeto.commdata.enums.FtsResponseCodeEnum;
import com.ixdeto.commdata.enums.JdExpressTypeEnum;
import com.ixdeto.commdata.enums.JdkdReceiveOrderResultCodeEnum;
import com.ixdeto.commdata.enums.JdwlGoodsTypeEnum;
import com.ixdeto.commdata.enums.JdwlResponseStatusEnum;
import com.ixdeto.commdata.service.CommFtsService;
import com.ixdeto.commdata.service.CommJdService;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.commdata.vo.fts.FtsCustomVO;
import com.ixdeto.commdata.vo.fts.FtsOrderCalculateReceiverVO;
import com.ixdeto.commdata.vo.fts.FtsOrderCalculateSenderVO;
import com.ixdeto.commdata.vo.fts.FtsOrderCalculateVO;
import com.ixdeto.commdata.vo.fts.response.FtsBaseResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateDataResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoResponseVO;
import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlCommResponseDTO;
import com.ixdeto.commdata.vo.jdwl.JdwlLdopCrowdCancelLopRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlLdopCrowdReceiveLopRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlQlO2oApiInboundOrderLopRequest;
import com.ixdeto.commdata.vo.jdwl.qlcrowd.InboundOrderDTO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.validation.Validation;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.cond.OpJDExpressMessageCond;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpStatementOfAccountCond;
import com.ixdeto.pegasus.service.operation.dao.OpExpressBusinessRelationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressConfigMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJDExpressMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJdExpressCityDeliveryMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpStatementOfAccountMapper;
import com.ixdeto.pegasus.service.operation.enums.AccountCheckStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.ExpressTraceStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.JdExpressPushTraceStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelationExample;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfigExample;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpJdExpressCityDelivery;
import com.ixdeto.pegasus.service.operation.model.OpJdExpressCityDeliveryExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpStatementOfAccount;
import com.ixdeto.pegasus.service.operation.model.OpStatementOfAccountExample;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpJdExpressService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.JdPackageRelationUpdateVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpJDExpressMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpStatementOfAccountVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsOrderInfoResponseVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsReceiveMessageVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdExpressTracePushResultBodyVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdExpressTracePushResultVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlInboundOrderVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCancelVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCrowdVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhAllotExpressVO;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opJdExpressService")
public class OpJdExpressServiceImpl implements OpJdExpressService{
	
	private static final Logger logger=LoggerFactory.getLogger(OpJdExpressServiceImpl.class);
	
	@Autowired
	private CommJdService commJdService;
	
	@Autowired
	private CommFtsService commFtsService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	
	@Autowired
	private OpExpressBusinessRelationMapper opExpressBusinessRelationMapper;
	
	@Autowired
	private OpExpressConfigMapper opExpressConfigMapper;
	
	@Autowired
	private OpJDExpressMessageMapper opJDExpressMessageMapper;
	
	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;
	
	@Autowired
	private SWhInfoService sWhInfoService;
	
	@Autowired
	private OpJdExpressCityDeliveryMapper opJdExpressCityDeliveryMapper;
	
    @Autowired
    private OpStatementOfAccountMapper opStatementOfAccountMapper;
    
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private OpExpressConfigService opExpressConfigService;
	
	@Autowired
	private WWhCommandService wWhCommandService;
	/**
	 * Used only in processJdExpressMessage. There each message id gets its own short lock, so only
	 * one caller at a time works on a given message.
	 */
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	/**
	 * 京东 - 创建极速达 (实时)配送信息
	 */
	@Override
	public Boolean createJdwlDeliveryOrder(JdwlWaybillCrowdVO vo) throws Exception {
		
		// The vendor order code on the incoming VO is used as the package code. Every later write
		// keys on the waybill that comes back for this package.
		String packageCode = vo.getVendorOrderCode();
		
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andCodeEqualTo(packageCode);
		List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example);
		// Zero matches and several matches are both rejected with OP0004. The delivery-info lookup
		// and the relation written later need exactly one package id and one package code.
		if( CollectionUtils.isEmpty(packageList) || packageList.size() != 1 ) {
			throw new OperationException("OP0004", String.format("包裹号：[%s],查询为空或多条", packageCode));
		}
		
		OpSoPackage soPackage = packageList.get(0);
		
		OpSoPackageDeliveryInfoExample delivery_example = new OpSoPackageDeliveryInfoExample();
		delivery_example.createCriteria().andPackageIdEqualTo(soPackage.getId());
		List<OpSoPackageDeliveryInfo> deliveryList = opSoPackageDeliveryInfoMapper.selectByExample(delivery_example);
		// The delivery info must also be unique per package, because that single row is updated
		// below with the new express type and waybill code.
		if( CollectionUtils.isEmpty(deliveryList) || deliveryList.size() != 1 ) {
			throw new OperationException("OP0004", String.format("包裹配送信息,查询为空或多条，包裹号[%s]", packageCode));
		}
		
		// Fills vo in place with the sender address, product lines, goods money, guarantee and
		// pick-up window. It must run before the copy into WaybillCrowdDTO, or the request would
		// go out without them.
		assemblingJdwlOrderReceiveVO( vo, soPackage );
		
		
		LdopCrowdReceiveResponse response = null;
		OpSoPackageDeliveryInfo deliveryInfo = deliveryList.get(0);
		
		
		try {
			JdwlLdopCrowdReceiveLopRequest requestParam = new JdwlLdopCrowdReceiveLopRequest();
			// The SDK DTO is built from vo after assembly, while operator id and name travel
			// beside it on the request wrapper.
			requestParam.setWaybillCrowdDTO(BeanUtil.buildFrom(vo, WaybillCrowdDTO.class));
			requestParam.setOperatorId(vo.getOperatorId());
			requestParam.setOperatorName(vo.getOperatorName());
			
			response = commJdService.syncCreateJdwlDeliveryOrder( requestParam );
			
			ResponseDTO responseDTO = response.getResult();
			
			// Success needs a non-null result, a status code equal to the SUCCEED code, and a data
			// payload. Otherwise OP0004 carries the carrier's status message, or fixed text saying
			// the response was empty.
			if( responseDTO==null || responseDTO.getStatusCode()==null 
					|| !responseDTO.getStatusCode().equals(JdwlResponseStatusEnum.SUCCEED.getCode())
					|| responseDTO.getData()==null ) {
				throw new OperationException("OP0004", String.format("呼叫京东配送信息失败，失败原因：%s",
						responseDTO==null?"响应信息为空":responseDTO.getStatusMessage()));
			}
			// A response that passed the success check is still rejected when its message says the
			// order is already bound to a waybill. In that case no local rows are written for a
			// second time.
			if(responseDTO.getStatusMessage().equals("该订单已绑定运单")){
				logger.info("呼叫京东配送信息失败，失败原因：{}", JSON.toJSONString(responseDTO));
				throw new OperationException("OP0004", "呼叫京东配送信息失败，失败原因：该订单已绑定运单");
			}
			
			// The waybill code returned by the carrier becomes the key for all five local writes
			// that follow.
			String deliveryCode = responseDTO.getData().getWaybillCode();
			
			// A selective update by primary key changes only the express type and delivery code of
			// the existing delivery-info row. Its other columns stay as they were.
			OpSoPackageDeliveryInfo update_deliveryInfo = new OpSoPackageDeliveryInfo();
			update_deliveryInfo.setId(deliveryInfo.getId());
			update_deliveryInfo.setExpressType( OpSoPackageDeliveryInfo.EXPRESS_TYPE_JDTIMELY );
			update_deliveryInfo.setDeliveryCode(deliveryCode);
			opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(update_deliveryInfo);
			
			// Links the waybill to the package code as a package-type relation in use.
			// updatePackageRelation later finds relations by express number, reference type and
			// status, and ends them or keeps them.
			OpExpressBusinessRelation relation = new OpExpressBusinessRelation();
			relation.setCreateTime(DateUtil.getNow());
			relation.setExpressNo(deliveryCode);
			relation.setReferenceCode(packageCode);
			relation.setReferenceType( OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK );
			relation.setStatus( OpExpressBusinessRelationVO.STATUS_USE );
			opExpressBusinessRelationMapper.insertSelective(relation);
			

			// The config row starts with the literal subscribe type, subscribe status and status
			// shown. updatePackageRelation later rewrites its status, its finish time and, unless
			// the type is no-subscribe, its subscribe status.
			OpExpressConfig config = new OpExpressConfig();
			config.setCode(deliveryCode);
			config.setExpressType( OpSoPackageDeliveryInfo.EXPRESS_TYPE_JDTIMELY );
			config.setSubscribeType( 6 );
			config.setSubscribeStatus( 1 );
			config.setStatus( 0 );
			config.setCreateTime(DateUtil.getNow());
			opExpressConfigMapper.insertSelective(config);
			
			// The first trace entry is stamped now with the wait-for-order status. Its scan text
			// says the delivery is waiting for a rider to accept it.
			OpExpressTrace trace = new OpExpressTrace();
			trace.setExpressNo(deliveryCode);
			trace.setDateTime( DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss") );
			trace.setScan("待骑手接单");
			trace.setAddress( vo.getToAddress().getAddress() );
			trace.setExpressType( OpSoPackageDeliveryInfo.EXPRESS_TYPE_JDTIMELY );
			trace.setSubmitTime( DateUtil.getNow() );
			trace.setExpressStatus(ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId());
			opExpressTraceMapper.insertSelective(trace);
			
			
			// The city-delivery row mirrors the request. Later message processing and
			// updatePackageRelation update its expressStatus and lastOperateTime.
			WaybillAddress toAddress = vo.getToAddress();
			
			OpJdExpressCityDelivery cityDelivery = new OpJdExpressCityDelivery(); 
			cityDelivery.setExpressNo(deliveryCode);
			cityDelivery.setPhysicalWarehouseCode(vo.getWarehouseCode());
			cityDelivery.setVendorOrderCode(vo.getVendorOrderCode());
			cityDelivery.setReceiveAddress(toAddress.getAddress());
			cityDelivery.setReceiver(toAddress.getContact());
			cityDelivery.setReceiveMobile(toAddress.getMobile());
			// needGuarantee is unboxed here, so it must be non-null. The assembly step always sets
			// it to true, so 1 is stored on this path.
			cityDelivery.setNeedGuarantee( vo.getNeedGuarantee().booleanValue()?1:0 );
			cityDelivery.setGuaranteeMoney(vo.getGuaranteeMoney());
			cityDelivery.setGuaranteeFee(vo.getGuaranteeFee());
			// The receiver's latitude and longitude are stored as strings. Both must be present on
			// toAddress, since toString is called on them.
			cityDelivery.setLatitude(toAddress.getLatitude().toString());
			cityDelivery.setLongitude(toAddress.getLongitude().toString());
			
			cityDelivery.setProductCount(vo.getWaybillCount());
			cityDelivery.setWeight(vo.getWeight());
			cityDelivery.setVolume(vo.getVolume());
			cityDelivery.setGoodsType(vo.getGoodsType());
			cityDelivery.setGoodsMoney(vo.getGoodsMoney());
			cityDelivery.setRemark(vo.getRemark());
			cityDelivery.setExpressStatus(ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId());
			cityDelivery.setLastOperateTime(new Date());
			
			opJdExpressCityDeliveryMapper.insertSelective(cityDelivery);
			
		}catch(Exception e ) {
			e.printStackTrace();
			throw e;
		}
		
		return true;
	}
	
	
	
	/**
	 * Builds the sender address from a physical warehouse. It throws OP0004 when the warehouse is
	 * unknown or lacks latitude or longitude, so no request leaves without sender coordinates.
	 */
	private WaybillAddress getFromAddress( String phyCode ) {
		WhPhysicalWarehouseVO phyVO = sWhInfoService.findPhysicalWarehouseByCode(phyCode);
		if( EmptyUtil.isEmpty(phyVO) ) {
			throw new OperationException("OP0004", String.format("发货仓不存在[%s]", phyCode));
		}
		if( EmptyUtil.isEmpty(phyVO.getLatitude()) || EmptyUtil.isEmpty(phyVO.getLongitude()) ) {
			throw new OperationException("OP0004", String.format("发货仓 经度或纬度不能为空[%s]", phyCode));
		}
		WaybillAddress fromAddress = new WaybillAddress();
		fromAddress.setAddress( sWhInfoService.fetchPhyDetailAddress(phyVO) );
		fromAddress.setContact( phyVO.getContacterName() );
		// Prefers the contact phone and falls back to the contact mobile only when the phone is
		// empty.
		fromAddress.setPhone( EmptyUtil.isNotEmpty(phyVO.getContacterPhone())?phyVO.getContacterPhone():phyVO.getContacterMobile() );
		fromAddress.setLongitude( phyVO.getLongitude() );
		fromAddress.setLatitude( phyVO.getLatitude() );
		return fromAddress;
	}
	

	/**
	 * 极速取消接口
	 */
	@Override
	@Transactional
	public Boolean cancelJdwlDeliveryOrder(JdwlWaybillCancelVO vo) throws Exception {

		// The waybill code is sent to the carrier and, after a successful cancel, also drives the
		// local clean-up.
		String deliveryCode = vo.getWaybillCode();
		vo.setOperatorTime(new Date());
		// The operator time is set to now. The operator name sent to the carrier is a fixed shop
		// label plus a colon and the caller's name.
		vo.setOperatorName("ExampleShop:"+vo.getBeastOperatorName());
		
		JdwlLdopCrowdCancelLopRequest requestParam = new JdwlLdopCrowdCancelLopRequest();
		requestParam.setCancelDTO( BeanUtil.buildFrom(vo, WaybillCancelDTO.class) );
		requestParam.setBeastOperatorId(vo.getBeastOperatorId());
		requestParam.setBeastOperatorName(vo.getBeastOperatorName());
		
		LdopCrowdCancelResponse cancelResponse = commJdService.cancelJdwlDeliveryOrder(requestParam);
		
		// A null response or null result raises OP0004 with a no-response text, and a non-success
		// status code raises OP0004 with the carrier's message. Local rows are touched only after
		// a success.
		if( cancelResponse!=null && cancelResponse.getResult()!=null ) {
			com.jdwl.open.api.sdk.WaybillCrowdCancelApi.ResponseDTO responseDTO = cancelResponse.getResult();
			if( !responseDTO.getStatusCode().equals(JdwlResponseStatusEnum.SUCCEED.getCode()) ) {
				throw new OperationException("OP0004", String.format("取消京东配送单失败，%s",
						responseDTO.getStatusMessage()));
			}
		}else {
			throw new OperationException("OP0004", "取消京东配送单失败，无响应信息");
		}

		// Relation status 2 ends the relation and subscription. The CANCLE trace status also makes
		// optAfterCanceledCityDelivery mark the waybill's queued messages as processed. These
		// writes share the method's transaction.
		optAfterCanceledCityDelivery( deliveryCode, WMSConstants.ExpressType.JD_JSD, 2, ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId(),"商家取消配送" );
		
		return true;
	}
	
	
	/**
	 * Forces the process status in the given condition to UNPROCESSED, lists matching messages,
	 * and flips their ids to PROCESSED in one batch. UNPROCESSED is passed as the expected old
	 * status. When nothing matches, no update is issued.
	 */
	private void updateExpressMessageProcessedStatus(OpJDExpressMessageCond messageCond) {
		messageCond.setProcessStatus( OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED );
		List<OpJDExpressMessage> expressMessages = listOpJDExpressMessageByCond(messageCond);
		
		if( CollectionUtils.isNotEmpty(expressMessages) ) {
			batchUpdateProcessStatus(expressMessages.stream().map(OpJDExpressMessage::getId).collect(Collectors.toList()), 
					OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED, OpJDExpressMessageVO.PROCESS_STATUS_PROCESSED);
		}
	}
	
	
	/**
	 * Builds a trace carrying the given scan and status, then hands it to updatePackageRelation.
	 * That method fills in number, time and type, changes the relation and config rows, and sets
	 * the city-delivery status from the trace.
	 */
	private void optAfterCanceledCityDelivery( String expressNo, Integer expressType, Integer relationStatus, Integer expressStatus, String scan ) {
		
		OpExpressTrace trace = new OpExpressTrace();
		trace.setScan(scan);
		trace.setExpressStatus(expressStatus);
		
		JdPackageRelationUpdateVO relationUpdateVO = new JdPackageRelationUpdateVO();
		relationUpdateVO.setDeliveryCode(expressNo);
		relationUpdateVO.setExpessType( expressType );
		relationUpdateVO.setStatus( relationStatus );
		relationUpdateVO.setTrace(trace);

		updatePackageRelation(relationUpdateVO);
		
		// 如果取消，则修改处理消息表中状态为已处理 避免重复处理
		if( ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId().equals(expressStatus)) {
			
			// Only messages for this waybill and express type are retired. Queued status pushes
			// that arrive before the cancel are then not replayed by the periodic job over the
			// cancelled record.
			OpJDExpressMessageCond messageCond = new OpJDExpressMessageCond();
			messageCond.setExpressNo(expressNo);
			messageCond.setExpressType(expressType);
			updateExpressMessageProcessedStatus(messageCond);
		}
	}
	
	
	/**
	 * Returns the physical warehouse code of the first matching city delivery, or an empty string
	 * when none exists. The Fts calls below receive it inside FtsCustomVO.
	 */
	private String findPhyCodeByCityDeliveryExpressNo( String expressNo, Integer expressType ) {
		
		OpJdExpressCityDeliveryVO cityDeliveryVO = findOpJdExpressCityDeliveryVOByExpressNo(expressNo, expressType);
		if( EmptyUtil.isNotEmpty(cityDeliveryVO) ) {
			return cityDeliveryVO.getPhysicalWarehouseCode();
		}
		return "";
	}
	
	
	/**
	 * Returns the first row the mapper yields for this number and type, or null when the list is
	 * empty.
	 */
	private OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryVOByExpressNo( String expressNo, Integer expressType ) {
		OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
		cond.setExpressNo(expressNo);
		cond.setExpressType(expressType);
		List<OpJdExpressCityDeliveryVO> cityDeliveryVOs = opJdExpressCityDeliveryMapper.findOpJdExpressCityDeliveryByCond(cond);
		if( CollectionUtils.isNotEmpty(cityDeliveryVOs)) {
			return cityDeliveryVOs.get(0);
		}
		return null;
	}
	
	
	/**
	 * Always looks the number up as a FLASH_TO_SEND delivery and sets only the warehouse code on
	 * the custom VO.
	 */
	private FtsCustomVO findFtsCustomVOByExpressNo( String expressNo ) {
		FtsCustomVO customVO = new FtsCustomVO();
		customVO.setPhyCode( findPhyCodeByCityDeliveryExpressNo( expressNo, WMSConstants.ExpressType.FLASH_TO_SEND ) );
		return customVO;
	}
	
	/**
	 * 取消闪送订单
	 */
	@Override
	public boolean cancelFtsDeliveryOrder(String expressNo) throws Exception {
		
		// A null express number is rejected before the warehouse lookup or any carrier call.
		Validation.paramNotNull(expressNo, "闪送单据号为空，不能调用取消接口");
		
		FtsCustomVO customVO = findFtsCustomVOByExpressNo(expressNo);
		
		FtsBaseResponseVO responseVO = commFtsService.abortOrder( expressNo, customVO);
		
		// Success needs a non-empty response with status RESPONSE_CODE_200. Local clean-up then
		// runs just as for the JD cancel, but under the FLASH_TO_SEND type.
		if( EmptyUtil.isNotEmpty(responseVO) && FtsResponseCodeEnum.RESPONSE_CODE_200.getCode().equals(responseVO.getStatus()) ) {
			
			optAfterCanceledCityDelivery( expressNo, WMSConstants.ExpressType.FLASH_TO_SEND, 2, ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId(),"商家取消配送" );
			
			return true;
		}
		
		// The failure text is either the serialized response or a fixed empty-response note. Both
		// are thrown as OP0004 together with the express number.
		String errMsg = EmptyUtil.isEmpty(responseVO)?"取消接口响应为空":JSON.toJSONString(responseVO);

		throw new OperationException("OP0004", String.format("取消闪送订单失败 expressNo[%s] errMsg[%s]", expressNo, errMsg));
	}

	
	/**
	 * 商家手动确认收货
	 */
	@Override
	public Boolean vendorConfirmReceipt(JdwlInboundOrderVO orderVO) throws Exception {
		
		JdwlQlO2oApiInboundOrderLopRequest request = new JdwlQlO2oApiInboundOrderLopRequest();
		
		InboundOrderDTO orderDTO = BeanUtil.buildFrom(orderVO, InboundOrderDTO.class);
		// The operator id is narrowed to int with intValue, so getBeastOperatorId must not be
		// null.
		orderDTO.setOperatorId( orderVO.getBeastOperatorId().intValue() );
		orderDTO.setOperatorName(orderVO.getBeastOperatorName());
		
		request.setOrderDTO( orderDTO );
		request.setBeastOperatorId(orderVO.getBeastOperatorId());
		request.setBeastOperatorName(orderVO.getBeastOperatorName());
		
		JdwlCommResponseDTO response = commJdService.syncJdwlVendorConfirmReceipt( request );
		
		// A result code of 0 counts as success. Local records are then closed like a cancel, with
		// relation status 2 and trace status CANCLE but a confirm-receipt scan text. This also
		// retires the waybill's queued messages.
		if( response!=null && response.getResultCode().intValue()==0 ) {
			optAfterCanceledCityDelivery( orderVO.getWaybillCode(), WMSConstants.ExpressType.JD_JSD, 2, ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId(),"商家确认收货" );
		}else {
			// A null response gives a fixed no-response text; otherwise the carrier's result
			// message is appended.
			throw new OperationException("OP0004", "确认收货调用京东接口失败，" + (response==null?"无响应信息":response.getResultMsg()));
		}
		
		return true;
	}

	/**
	 * 自动解析京东推送消息，并更新相关数据
	 */
	@Override
	@Transactional
	public String autoProcessJdwlPushTraceMessage() {
		
		OpJDExpressMessageCond cond = new OpJDExpressMessageCond();
		// The window reaches back one month from now. Unprocessed messages older than that are
		// never picked up by this job.
		Date createTimeBegin = DateUtil.add(Calendar.getInstance().getTime(), Calendar.MONTH, -1);
		cond.setCreateTimeBegin(createTimeBegin);
		cond.setProcessStatus( OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED );
		// Sorting by express number and then creation time makes each waybill's messages arrive
		// oldest first. The newest status then ends up as the last value stored per waybill during
		// processing.
		cond.setOrderByClause("EXPRESS_NO, CREATE_TIME");
		
		List<OpJDExpressMessage> expressMessages = listOpJDExpressMessageByCond(cond);
		
		// With nothing to do, the method returns a message string instead of throwing.
		if( CollectionUtils.isEmpty(expressMessages) ) {
			return "没有待处理信息";
		}
		
		// The whole batch is applied inside this method's transaction, including all trace
		// inserts, relation updates and the final status flip.
		return processJdExpressMessage(expressMessages);
	}

	@Override
	public List<OpStatementOfAccountVO> listOpStatementOfAccountVOByCond(OpStatementOfAccountCond cond) {
		// The condition is turned into criteria, and the matching rows are copied into VOs.
		OpStatementOfAccountExample example = buildOpStatementOfAccountExampleByCond(cond);
		return BeanUtil.buildListFrom(opStatementOfAccountMapper.selectByExample(example), OpStatementOfAccountVO.class);
	}
	
	@Override
	public void batchUpdateOpStatementOfAccount(List<OpStatementOfAccountVO> statementOfAccountVOs) {
		// A null or empty list returns without touching the database. Otherwise each VO is updated
		// on its own by primary key, so its null fields leave the stored columns unchanged.
		if( CollectionUtils.isEmpty(statementOfAccountVOs)) {
			return;
		}
		statementOfAccountVOs.forEach(v->{
			opStatementOfAccountMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(v, OpStatementOfAccount.class));
		});
	}

	/**
	 * Each non-empty field of the condition adds one AND criterion. An empty condition produces no
	 * criteria and so matches every row.
	 */
	public OpStatementOfAccountExample buildOpStatementOfAccountExampleByCond(OpStatementOfAccountCond cond) {
        OpStatementOfAccountExample example = new OpStatementOfAccountExample();
        OpStatementOfAccountExample.Criteria criteria = example.createCriteria();
        
        if( EmptyUtil.isNotEmpty(cond.getId())) {
        	criteria.andIdEqualTo(cond.getId());
        }
        // A single file name takes precedence, and the file-name list is used only when it is
        // empty.
        if( EmptyUtil.isNotEmpty(cond.getFileName())) {
        	criteria.andFileNameEqualTo(cond.getFileName());
        }else if(CollectionUtils.isNotEmpty(cond.getFileNames())) {
        	criteria.andFileNameIn(cond.getFileNames());
        }
        
        if( EmptyUtil.isNotEmpty(cond.getExpressType())) {
        	criteria.andExpressTypeEqualTo(cond.getExpressType());
        }
        
        if( EmptyUtil.isNotEmpty(cond.getMonth())) {
        	criteria.andMonthEqualTo(cond.getMonth());
        }
        
        if( EmptyUtil.isNotEmpty(cond.getAccountCheckStatus())) {
        	criteria.andAccountCheckStatusEqualTo(cond.getAccountCheckStatus());
        }
        
        // Both time bounds are strings in yyyy-MM-dd HH:mm:ss format and are inclusive, as are the
        // create-time bounds below.
        if( EmptyUtil.isNotEmpty(cond.getAccountCheckTimeStart())) {
        	criteria.andAccountCheckTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getAccountCheckTimeStart(), "yyyy-MM-dd HH:mm:ss"));
        }
        if( EmptyUtil.isNotEmpty(cond.getAccountCheckTimeEnd())) {
        	criteria.andAccountCheckTimeLessThanOrEqualTo(DateUtil.parse(cond.getAccountCheckTimeEnd(), "yyyy-MM-dd HH:mm:ss"));
        }
        
        if( EmptyUtil.isNotEmpty(cond.getAccountCheckUserId())) {
        	criteria.andAccountCheckUserIdEqualTo(cond.getAccountCheckUserId());
        }
        if( EmptyUtil.isNotEmpty(cond.getCreateUserId())) {
        	criteria.andCreateUserIdEqualTo(cond.getCreateUserId());
        }

        if( EmptyUtil.isNotEmpty(cond.getCreateTimeStart())) {
        	criteria.andCreateTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getCreateTimeStart(), "yyyy-MM-dd HH:mm:ss"));
        }
        if( EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())) {
        	criteria.andCreateTimeLessThanOrEqualTo(DateUtil.parse(cond.getCreateTimeEnd(), "yyyy-MM-dd HH:mm:ss"));
        }

        return example;
	}
	
	
	
	/**
	 * 预处理京东推送信息
	 * 
	 * @param expressMessages
	 * @return
	 */
	private String processJdExpressMessage( List<OpJDExpressMessage> expressMessages ) {
		
		// 待处理消息涉及的快递单号
		List<String> expressNos = expressMessages.stream().map(OpJDExpressMessage::getExpressNo).distinct().collect(Collectors.toList());
		
		// 查询当前待处理消息中已经处理过的信息 一个快递单 + 订单号 + 物流状态 为主键(唯一) 避免重复处理
		OpJDExpressMessageCond cond1 = new OpJDExpressMessageCond();
		// Gathers every already PROCESSED message for the waybills in this batch. Their keys seed
		// the set used to skip events that have already been applied.
		cond1.setExpressNos(expressNos);
		cond1.setProcessStatus( OpJDExpressMessageVO.PROCESS_STATUS_PROCESSED );
		
		List<OpJDExpressMessage> processedMessageList = listOpJDExpressMessageByCond(cond1);
		Set<String> primaryKeySet = new HashSet<>();
		if( CollectionUtils.isNotEmpty(processedMessageList)) {
			// The key is express number, reference code and trace status concatenated without a
			// separator. For example "A1", "P9" and 3 give "A1P93". Because concat is called on
			// them, express number and reference code must be non-null.
			primaryKeySet = processedMessageList.stream().map(v->{
				return v.getExpressNo().concat(v.getRefCode()).concat(String.valueOf(v.getTraceStatus()));
			}).collect(Collectors.toSet());
		}
		
		// Holds the keys accepted during this run, so two unprocessed copies of the same event
		// produce only one trace row and one status change.
		Set<String> currPrimaryKeySet = new HashSet<>();
		List<OpJDExpressMessage> waitProcessMessage = new ArrayList<>();
		// Keeps one status per waybill. Each accepted message overwrites the earlier one, so with
		// time-ordered input the newest accepted status wins.
		Map<String, Integer> expressNo_status = new HashMap<>();

		// Distinct waybill numbers in first-seen order; used at the end to load the city-delivery
		// rows.
		List<String> jdExpressNoList = new ArrayList<>();
		for(OpJDExpressMessage e : expressMessages) {

			// Each message id has its own lock key and waits at most 2 seconds. If the lock is not
			// obtained, the message is skipped in this loop.
			String lockKey = "lock:scmOp:jdExpressMessage:" + e.getId();
			boolean locked = false;
			// 检测共享锁
			try {
				Boolean getLock = redisDistributLock.tryLock(lockKey,2L, TimeUnit.SECONDS);
				if (!getLock) {
					logger.info("processJdExpressMessage 获取锁失败 lockKey={}", lockKey);
					continue;
				}
				// The flag ensures unLock runs only after tryLock succeeded, so a lock held by
				// another caller is never released here.
				locked = true;
				
				String currPrimaryKey = e.getExpressNo().concat(e.getRefCode()).concat(String.valueOf(e.getTraceStatus()));
				// A message is accepted only when its key is neither among the processed rows nor
				// already accepted in this run.
				if( !primaryKeySet.contains(currPrimaryKey) && !currPrimaryKeySet.contains(currPrimaryKey)) {
					currPrimaryKeySet.add(currPrimaryKey);
					
					// Each accepted message adds one trace row. It is dated with the message's
					// creation time, while submitTime records when it was applied.
					OpExpressTrace trace = new OpExpressTrace();
					trace.setExpressNo(e.getExpressNo());
					trace.setDateTime( DateUtil.format( e.getCreateTime(), "yyyy-MM-dd HH:mm:ss") );
					trace.setScan( e.getTraceDetail() );
					trace.setExpressType( e.getExpressType() );
					trace.setSubmitTime( DateUtil.getNow() );
					trace.setExpressStatus( e.getTraceStatus() );
					opExpressTraceMapper.insertSelective(trace);
					
					waitProcessMessage.add(e);
					if( !jdExpressNoList.contains(e.getExpressNo()) ) {
						jdExpressNoList.add(e.getExpressNo());
					}
					expressNo_status.put(e.getExpressNo(), e.getTraceStatus());
				}
			} finally {
				//释放锁
				if (locked) {
					redisDistributLock.unLock(lockKey);
				}
			}
		}

		if( waitProcessMessage.size()>0 ) {
			// Groups accepted messages by trace status. Each block below handles one group.
			// Statuses with no block still get their trace row and the city-delivery status update
			// at the end.
			Map<Integer, List<OpJDExpressMessage>> expressMessageMap = waitProcessMessage.stream().collect(Collectors.groupingBy(OpJDExpressMessage::getTraceStatus));
			
			// 单据过期
			List<OpJDExpressMessage> timeoutMessages = expressMessageMap.get(ExpressTraceStatusEnum.EXPRESS_STATUS_EXPIRED.getId());
			if( CollectionUtils.isNotEmpty(timeoutMessages)) {
				for(OpJDExpressMessage em : timeoutMessages ) {
					// An expiry ends the waybill's relation and config through
					// updatePackageRelation with status 2.
					updatePackageRelation( new JdPackageRelationUpdateVO(em.getRefCode(), em.getExpressNo(), 2, em.getExpressType()) );
				}
			}
			
			// 配送中- 正在配送(已取货)
			List<OpJDExpressMessage> waitForReceiving = expressMessageMap.get(ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_ING.getId());
			if( CollectionUtils.isNotEmpty(waitForReceiving)) {

				Set<String> waitUpdatePackCodes = waitForReceiving.stream().map(OpJDExpressMessage::getRefCode).collect(Collectors.toSet());
				if( waitUpdatePackCodes.size() > 0 ) {
					// The second argument is the new package status and the third the expected
					// current one, as the sign-off block's comment shows. Here packages move from
					// already-out to waiting-receive.
					opSoPackageMapper.updatePackageStatusByCode(waitUpdatePackCodes.stream().collect(Collectors.toList()), 
							OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE, OpSoPackage.PACKAGE_STATUS_ALREADY_OUT);
				}
			}
			
			// 已拒收
			List<OpJDExpressMessage> rejectionList = expressMessageMap.get(ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_FAILURE.getId());
			// A rejection is handled like an expiry, with status 2.
			if( CollectionUtils.isNotEmpty(rejectionList)) {
				for(OpJDExpressMessage em : rejectionList ) {
					updatePackageRelation( new JdPackageRelationUpdateVO(em.getRefCode(), em.getExpressNo(), 2, em.getExpressType()) );
				}
			}
			
			// 正常签收
			List<OpJDExpressMessage> okMessages = expressMessageMap.get(ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_SUCCESS.getId());
			if( CollectionUtils.isNotEmpty(okMessages)) {
				// 包裹状态由待签收修改为已签收
				Set<String> waitUpdatePackCodes = okMessages.stream().map(OpJDExpressMessage::getRefCode).collect(Collectors.toSet());
				if( waitUpdatePackCodes.size() > 0 ) {
					opSoPackageMapper.updatePackageStatusByCode(waitUpdatePackCodes.stream().collect(Collectors.toList()), 
							OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE, OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
				}

				// Status 1 keeps the relation and the subscription in use and sets the config
				// status to 2.
				for(OpJDExpressMessage em : okMessages ) {
					updatePackageRelation( new JdPackageRelationUpdateVO(em.getRefCode(), em.getExpressNo(), 1, em.getExpressType()) );
				}
			}
			
			// 取消
			List<OpJDExpressMessage> cancelMessages = expressMessageMap.get(ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId());
			if( CollectionUtils.isNotEmpty(cancelMessages)) {
				
				// Besides ending the relation, the waybill's final status is forced to CANCLE.
				// This holds even if a later message of another status in the same batch overwrote
				// it.
				for(OpJDExpressMessage em : cancelMessages ) {
					updatePackageRelation( new JdPackageRelationUpdateVO(em.getRefCode(), em.getExpressNo(), 2, em.getExpressType()) );
					expressNo_status.put(em.getExpressNo(), ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId());
				}
			}
			
			
			// 修改同城配送表中的数据
			if( CollectionUtils.isNotEmpty(jdExpressNoList) && expressNo_status.size()>0 ) {
				OpJdExpressCityDeliveryExample example = new OpJdExpressCityDeliveryExample();
				example.createCriteria().andExpressNoIn(jdExpressNoList);
				List<OpJdExpressCityDelivery> deliveries = opJdExpressCityDeliveryMapper.selectByExample(example);
				if( CollectionUtils.isNotEmpty(deliveries)) {
					for( OpJdExpressCityDelivery delivery : deliveries ) {
						
						Integer status = expressNo_status.get( delivery.getExpressNo() );
						if( status!=null ) {
							
							OpJdExpressCityDelivery update = new OpJdExpressCityDelivery();
							update.setId(delivery.getId());
							update.setExpressStatus(status);
							update.setLastOperateTime(new Date());;
							opJdExpressCityDeliveryMapper.updateByPrimaryKeySelective(update);
							
						}
					}
				}
			}
		}
		
		// Every message in the input list, whether accepted or found to be a duplicate, is flipped
		// from UNPROCESSED to PROCESSED.
		List<Long> ids = expressMessages.stream().map(OpJDExpressMessage::getId).collect(Collectors.toList());
		
		// 批量更新成已处理
		 Integer result = batchUpdateProcessStatus(ids, OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED, OpJDExpressMessageVO.PROCESS_STATUS_PROCESSED);
		 
		 // Returns a summary with the mapper's update count and the comma-joined ids.
		 return String.format("推送消息处理成功[%s], ids=[%s]", result, StringUtils.join(ids, ","));
	}
	
	
	/**
	 * 根据快递单号查询推送信息
	 *
	 */
	@Override
	public List<OpJDExpressMessage> listOpJDExpressMessageByExpressNos(List<String> expressNos ) {
		// No process-status or time filter is set, so every stored message for these numbers is
		// returned.
		OpJDExpressMessageCond cond = new OpJDExpressMessageCond();
		cond.setExpressNos(expressNos);
		return listOpJDExpressMessageByCond(cond);
	}
	
	
	/**
	 * Shared query path used by the listing, de-duplication and processing steps above.
	 */
	public List<OpJDExpressMessage> listOpJDExpressMessageByCond( OpJDExpressMessageCond cond ) {
		OpJDExpressMessageExample example = buildOpJDExpressMessageExampleByCond(cond);
		return opJDExpressMessageMapper.selectByExample(example);
	}
	
	
	/**
	 * Passes the expected old status with the new one, so the mapper can limit the change to rows
	 * still in the old state.
	 */
	public Integer batchUpdateProcessStatus(List<Long> ids, Integer oldStatus, Integer newStatus ) {
		return opJDExpressMessageMapper.batchUpdateProcessStatus(ids, oldStatus, newStatus);
	}
	
	
	/**
	 * Mirrors the statement-of-account builder: each non-empty field adds one AND criterion, and
	 * an empty condition matches every message.
	 */
	public OpJDExpressMessageExample buildOpJDExpressMessageExampleByCond( OpJDExpressMessageCond cond ) {
		OpJDExpressMessageExample example = new OpJDExpressMessageExample();
		
		OpJDExpressMessageExample.Criteria criteria = example.createCriteria();
		
		// A single express number takes precedence over the list.
		if( EmptyUtil.isNotEmpty(cond.getExpressNo()) ) {
			criteria.andExpressNoEqualTo(cond.getExpressNo());
		}else if( CollectionUtils.isNotEmpty(cond.getExpressNos())) {
			criteria.andExpressNoIn(cond.getExpressNos());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getExpressType()) ) {
			criteria.andExpressTypeEqualTo(cond.getExpressType());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getRefCode()) ) {
			criteria.andRefCodeEqualTo(cond.getRefCode());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getProcessStatus()) ) {
			criteria.andProcessStatusEqualTo(cond.getProcessStatus());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getTraceStatus()) ) {
			criteria.andTraceStatusEqualTo(cond.getTraceStatus());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getTraceDetail())) {
			criteria.andTraceDetailEqualTo(cond.getTraceDetail());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getCreateTimeBegin()) ) {
			criteria.andCreateTimeGreaterThanOrEqualTo(cond.getCreateTimeBegin());
		}
		
		if( EmptyUtil.isNotEmpty(cond.getCreateTimeEnd()) ) {
			criteria.andCreateTimeLessThanOrEqualTo(cond.getCreateTimeEnd());
		}
		
		// The ordering text is passed to the example exactly as given, for example "EXPRESS_NO,
		// CREATE_TIME" from the periodic job.
		if( EmptyUtil.isNotEmpty(cond.getOrderByClause())) {
			example.setOrderByClause( cond.getOrderByClause() );
		}
		
		return example;
	}
	

	/**
	 * 处理闪送推送事件
	 */
	@Override
	public boolean ftsExpressTraceSubscribeMessage(OpFtsReceiveMessageVO messageVO) throws Exception {

		// Maps an Fts push onto the shared message table. The Fts order number becomes the express
		// number, the merchant order number the reference code, and the Fts status is converted
		// into a trace status.
		OpJDExpressMessage expressMessage = new OpJDExpressMessage();
		expressMessage.setExpressNo( messageVO.getIssOrderNo() );
		expressMessage.setMessageContent(JSON.toJSONString(messageVO));
		expressMessage.setRefCode(messageVO.getOrderNo());
		expressMessage.setTraceDetail(messageVO.getStatusDesc());
		expressMessage.setProcessStatus(OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED);
		expressMessage.setTraceStatus( convertTraceStatusByFtsExpressStatus(messageVO.getStatus()) );
		expressMessage.setExpressType(WMSConstants.ExpressType.FLASH_TO_SEND);
		
		// Storing also triggers immediate processing unless the message is a duplicate. Since this
		// method always returns true, a duplicate push still reports success.
		addCityDeliveryExpressMessage(expressMessage);
		
		return true;
	}
	

	/**
	 * Maps five Fts statuses onto trace statuses. Any other code, including null, is returned
	 * unchanged and stored as the trace status as it is.
	 */
	@Override
	public Integer convertTraceStatusByFtsExpressStatus(Integer ftsExpressStatus) {
		//待指定
		if(FtsExpressStatusEnum.EXPRESS_STATUS_REQUEST_DESIGNATING.getCode().equals(ftsExpressStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId();
		}
		
		//待配送
		if(FtsExpressStatusEnum.EXPRESS_STATUS_PICKUP.getCode().equals(ftsExpressStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_PICKUP.getId();
		}
		//配送中
		if(FtsExpressStatusEnum.EXPRESS_STATUS_FLASH_TO_SEND.getCode().equals(ftsExpressStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_ING.getId();
		}
		//已完成
		if(FtsExpressStatusEnum.EXPRESS_STATUS_FINISHED.getCode().equals(ftsExpressStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_SUCCESS.getId();
		}
		//已取消
		if(FtsExpressStatusEnum.EXPRESS_STATUS_CANCELED.getCode().equals(ftsExpressStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId();
		}
		return ftsExpressStatus;
	}
	
	/**
	 * Maps five config statuses onto city-delivery trace statuses. A null or unknown status
	 * returns null.
	 */
	@Override
	public Integer convertCityDeliveryExpressStatusByExpressConfigStatus(Integer expressConfigStatus) {
		
		//初始化
		if( OpExpressConfigVO.STATUS_INIT.equals(expressConfigStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId();
		}
		//推送中
		if( OpExpressConfigVO.STATUS_IN_PROGRESS.equals(expressConfigStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_ING.getId();
		}
		//完成
		if( OpExpressConfigVO.STATUS_FINISH.equals(expressConfigStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_SUCCESS.getId();
		}
		//异常
		if( OpExpressConfigVO.STATUS_EXCEPTION.equals(expressConfigStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_DELIVERY_FAILURE.getId();
		}
		//取消
		if( OpExpressConfigVO.STATUS_CANCEL.equals(expressConfigStatus)) {
			return ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId();
		}
		return null;
	}
	

	/**
	 * 处理京东推送物流事件
	 */
	@Override
	public boolean jdExpressTraceSubscribeMessage(JdExpressTracePushResultVO tracePushResultVO) throws Exception {
		
		// A missing VO or an empty request body returns false and stores nothing.
		if( EmptyUtil.isNotEmpty(tracePushResultVO) && EmptyUtil.isNotEmpty(tracePushResultVO.getRequest_body())) {
			
			// The push carries its payload as a JSON string in request_body, which fastjson parses
			// into the body VO.
			JdExpressTracePushResultBodyVO resultBodyVO = JSONObject.parseObject( tracePushResultVO.getRequest_body(), JdExpressTracePushResultBodyVO.class );
			
			Integer processStatus = OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED;
			String traceDetail = resultBodyVO.getTraceMark();
			
			// 非公司编码的单号标记为异常，不进入处理
			 if( !"021K760126".equals(resultBodyVO.getVendorCode()) ){
				 processStatus = OpJDExpressMessageVO.PROCESS_STATUS_EXCEPTION;
				 traceDetail = "非公司编码:" + traceDetail;
			 }
			 
			 OpJDExpressMessage expressMessage = new OpJDExpressMessage();
			 expressMessage.setExpressNo( resultBodyVO.getWaybillCode() );
			 // The whole push wrapper is stored as content, not just the parsed body.
			 expressMessage.setMessageContent(JSON.toJSONString(tracePushResultVO));
			 expressMessage.setRefCode(resultBodyVO.getOrderId());
			 expressMessage.setTraceDetail(traceDetail);
			 expressMessage.setProcessStatus(processStatus);
			 // The trace node name is mapped to a status code through
			 // JdExpressPushTraceStatusEnum.
			 expressMessage.setTraceStatus( JdExpressPushTraceStatusEnum.getCodeByName(resultBodyVO.getTraceNode()) );
			 expressMessage.setExpressType(WMSConstants.ExpressType.JD_JSD);
			 addCityDeliveryExpressMessage(expressMessage);
	
	         return true;
		 }
	     return false;
	}
	

	@Override
	public boolean addCityDeliveryExpressMessage(OpJDExpressMessage message) throws Exception {

		// A message counts as a duplicate only when number, reference code, status, detail text
		// and express type all match, whatever its process status. The same status with different
		// detail text is stored again, and processing then skips it on the shorter key.
		OpJDExpressMessageCond cond = new OpJDExpressMessageCond();
		cond.setExpressNo( message.getExpressNo() );
		cond.setRefCode( message.getRefCode() );
		cond.setTraceStatus(message.getTraceStatus());
		cond.setTraceDetail(message.getTraceDetail());
		cond.setExpressType(message.getExpressType());
		List<OpJDExpressMessage> expressMessages = listOpJDExpressMessageByCond(cond);
		
		if( CollectionUtils.isNotEmpty(expressMessages)) {
			logger.warn("同城送消息重复， 不再保存 message[{}]", JSON.toJSONString(message));
			// A duplicate returns true, so callers treat it as a success and nothing is
			// reprocessed.
			return true; // 存在
		}
		// The creation time set here later becomes the trace date and decides whether the message
		// falls inside the periodic job's one-month window.
		message.setCreateTime(Calendar.getInstance().getTime());
		
		// The result is true when the insert reports at least one affected row.
		boolean result = opJDExpressMessageMapper.insertSelective(message)>0;
		
		// 保存一条新记录 立即进入处理流程
		if( result && !OpJDExpressMessageVO.PROCESS_STATUS_EXCEPTION.equals(message.getProcessStatus()) ) {
			// Each newly stored message, unless marked as an exception, is processed right away on
			// its own, so the periodic job only sees messages this step did not retire.
			processJdExpressMessage(Collections.singletonList(message));
		}
		
		return result;
	}

	
	@Override
	public LdopCrowdGisQueryResponse queryJdwlTrace(WaybillQueryDTO queryDTO) throws Exception {
		
		// The carrier response is returned to the caller whatever happens to the local message.
		LdopCrowdGisQueryResponse response = commJdService.getJdwlTrace(queryDTO);
		
		if( EmptyUtil.isNotEmpty(response) && EmptyUtil.isNotEmpty(response.getResult()) ) {
			
			com.jdwl.open.api.sdk.WaybillCrowdQueryApi.ResponseDTO responseDTO = response.getResult();
			
			// Only a SUCCEED status with a data payload leads to a stored message.
			if( responseDTO.getStatusCode().equals(JdwlResponseStatusEnum.SUCCEED.getCode()) && responseDTO.getData()!=null ){

				OpJDExpressMessage expressMessage = new OpJDExpressMessage();
				// Waybill code and vendor order code come from the query DTO, not from the
				// response, so they match what the caller asked for.
				expressMessage.setExpressNo( queryDTO.getWaybillCode() );
				expressMessage.setMessageContent(JSON.toJSONString(responseDTO));
				expressMessage.setRefCode(queryDTO.getVendorOrderCode());
				expressMessage.setTraceDetail(responseDTO.getData().getOrderStatusDesc());
				expressMessage.setProcessStatus(OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED);
				expressMessage.setTraceStatus( responseDTO.getData().getOrderStatus() );
				expressMessage.setExpressType(WMSConstants.ExpressType.JD_JSD);	
				
				// 状态为空或为0时不保存
				if( expressMessage.getTraceStatus() != null && expressMessage.getTraceStatus() !=0) {
					addCityDeliveryExpressMessage(expressMessage);
				}
			}
		}
		return response;
	}
	/**
	 * 查询订单实时配送状态 同时保存trace信息
	 */
	@Override
	public OpFtsOrderInfoResponseVO queryFtsTrace(String issOrderNo, String thirdOrderNo) throws Exception {
		
		// Both numbers are validated and the sending warehouse is resolved from the stored city
		// delivery before the Fts call.
		FtsOrderInfoResponseVO responseVO = queryFtsOrderInfo(issOrderNo, thirdOrderNo);
		
		if( EmptyUtil.isEmpty(responseVO)) {
			throw new OperationException("OP0004", 
					String.format("查询闪送订单状态异常，响应信息为空，issOrderNo[%s], thirdOrderNo[%s]", issOrderNo, thirdOrderNo));
		}
		
		logger.info("查询闪送订单状态—— issOrderNo[{}], thirdOrderNo[{}], responseVO[{}]", issOrderNo, thirdOrderNo, JSON.toJSONString(responseVO));
		
		// A response status other than RESPONSE_CODE_200 raises OP0004 with the response message.
		if( !FtsResponseCodeEnum.RESPONSE_CODE_200.getCode().equals(responseVO.getStatus())) {

			throw new OperationException("OP0004", 
					String.format("查询闪送订单状态异常，issOrderNo[%s], thirdOrderNo[%s], 响应信息:%s", issOrderNo, thirdOrderNo, responseVO.getMsg()));
		}
		
		// A cancelled order is reported as an exception, so polling stores no message for it.
		if( FtsExpressStatusEnum.EXPRESS_STATUS_CANCELED.getCode().equals(responseVO.getData().getOrderStatus())){
			throw new OperationException("OP0004", 
					String.format("查询闪送订单状态，issOrderNo[%s], thirdOrderNo[%s], 响应信息:%s", issOrderNo, thirdOrderNo, responseVO.getMsg()));
		}
		
		OpFtsOrderInfoResponseVO opResponseVO = new OpFtsOrderInfoResponseVO();

		// 待配送、已抢单时，获取配送员信息，否则，不需要
		if( FtsExpressStatusEnum.EXPRESS_STATUS_PICKUP.getCode().equals(responseVO.getData().getOrderStatus()) 
		  ||FtsExpressStatusEnum.EXPRESS_STATUS_FLASH_TO_SEND.getCode().equals(responseVO.getData().getOrderStatus()) ) {
			
			// Courier details are fetched only for the pickup and in-delivery statuses. A null
			// courier response leaves them unset.
			FtsCourierInfoResponseVO ciResponseVO = queryFtsCourierInfo( issOrderNo );
			if( EmptyUtil.isNotEmpty(ciResponseVO)) {
				opResponseVO.setCourierInfoVO( ciResponseVO.getData() );
			}
		}
		
		// The returned VO carries the Fts order number, status and description exactly as
		// received.
		opResponseVO.setOrderNo( responseVO.getData().getOrderNo() );
		opResponseVO.setOrderStatus( responseVO.getData().getOrderStatus() );
		opResponseVO.setOrderStatusDesc( responseVO.getData().getOrderStatusDesc() );
		
		// The polled status is stored as a message. Repeated polls that return the same status and
		// description are dropped as duplicates.
		OpJDExpressMessage expressMessage = new OpJDExpressMessage();
		expressMessage.setExpressNo( issOrderNo );
		expressMessage.setMessageContent(JSON.toJSONString(responseVO));
		expressMessage.setRefCode( thirdOrderNo );
		expressMessage.setTraceDetail( opResponseVO.getOrderStatusDesc() );
		expressMessage.setProcessStatus(OpJDExpressMessageVO.PROCESS_STATUS_UNPROCESSED);
		expressMessage.setTraceStatus(convertTraceStatusByFtsExpressStatus( opResponseVO.getOrderStatus()) );
		expressMessage.setExpressType(WMSConstants.ExpressType.FLASH_TO_SEND);
		addCityDeliveryExpressMessage(expressMessage);
		
		return opResponseVO;
	}

	
	/**
	 * 查询闪送订单详情
	 */
	@Override
	public FtsOrderInfoResponseVO queryFtsOrderInfo(String issOrderNo, String thirdOrderNo) throws Exception {
		
		// Both numbers are required. The warehouse code for the custom VO comes from the stored
		// city delivery.
		Validation.paramNotNull(issOrderNo, "闪送单号不能为空");
		Validation.paramNotNull(thirdOrderNo, "商家订单号不能为空");
		FtsCustomVO customVO = findFtsCustomVOByExpressNo(issOrderNo);
		return commFtsService.queryOrderInfo( issOrderNo, thirdOrderNo, customVO);
	}

	
	/**
	 * 查询闪送配送员信息
	 */
	@Override
	public FtsCourierInfoResponseVO queryFtsCourierInfo(String issOrderNo) throws Exception {
		
		// The warehouse code again comes from the stored FLASH_TO_SEND city delivery for this
		// number.
		Validation.paramNotNull(issOrderNo, "闪送单号不能为空");
		FtsCustomVO customVO = findFtsCustomVOByExpressNo(issOrderNo);
		return commFtsService.courierInfo( issOrderNo, customVO);
	}
	
	
	
	/**
	 * Fills the crowd-delivery VO from the package's sku rows and its sending warehouse. It throws
	 * OP0004 at the first missing sku, warehouse or catalogue entry, so no partial request is
	 * sent.
	 */
	private void assemblingJdwlOrderReceiveVO( JdwlWaybillCrowdVO dto, OpSoPackage opSoPackage ) throws Exception {
		
		String packageCode = opSoPackage.getCode();
		
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
		example.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
		List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);
		if( CollectionUtils.isEmpty(skuList) ) {
			throw new OperationException("OP0004", "包裹sku查询为空，包裹id：" + opSoPackage.getId());
		}
		
		// The physical warehouse code must already be on the VO; the package row itself is not
		// used to find it.
		String ph_warehouseCode = dto.getWarehouseCode();
		if( StringUtils.isBlank(ph_warehouseCode) ) {
			throw new OperationException("OP0004", "包裹发货物理仓传入为空，warehouseCode：" + ph_warehouseCode);
		}
		WhPhysicalWarehouseVO phyicalWarehouse = sWhInfoService.findPhysicalWarehouseByCode(ph_warehouseCode);
		if( phyicalWarehouse==null ) {
			throw new OperationException("OP0004", "包裹发货物理仓查询为空，包裹id：" + opSoPackage.getId());
		}
		
		WaybillAddress toAddress = dto.getToAddress();
		// getFromAddress loads the same warehouse again and additionally requires its coordinates.
		WaybillAddress fromAddress = getFromAddress( phyicalWarehouse.getCode() );
		
		BigDecimal goodsMoney = BigDecimal.ZERO;
		List<ProductDetailDTO> productDetailDTOList = new ArrayList<>();
		
		List<String> skuCodeList = new ArrayList<>();
		for( OpSoPackageSku sku : skuList ) {
			
			// Goods money is the sum of the line totals. For example lines of 120 and 80.50 give
			// 200.50.
			goodsMoney = goodsMoney.add(sku.getTotalPrice());
			skuCodeList.add( sku.getSkuCode() );
		}
		
		// A single catalogue lookup serves all sku codes. When the result lists a code twice, the
		// map keeps the last entry.
		List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes( skuCodeList );
		Map<String, PcsSkuVO> skucode_map = new HashMap<>();
		for( PcsSkuVO pcsSkuVO : pcsSkuVOList ) {
			skucode_map.put(pcsSkuVO.getCode(), pcsSkuVO);
		}
		
		for( OpSoPackageSku sku : skuList ) {

			ProductDetailDTO detail = new ProductDetailDTO();
			
			PcsSkuVO skuVO = skucode_map.get(sku.getSkuCode());
			// Every package sku must exist in the catalogue, or the whole assembly fails.
			if( skuVO==null ) {
				throw new OperationException("OP0004", "sku查询为空，skucode：" + sku.getSkuCode());
			}
			
			// Each product line uses the catalogue id as a string and the catalogue name, with
			// quantity and line total taken from the package row.
			detail.setProductId(skuVO.getId().toString());
			detail.setProductName(skuVO.getNameCn());
			detail.setProductCount(sku.getQuantity());
			detail.setProductMoney(sku.getTotalPrice());

			productDetailDTOList.add(detail);
		}

		Date pickUpStartTime = dto.getPickUpStartTime();
		Date now = DateUtil.getNow();
		// A missing pick-up start time defaults to now.
		if( pickUpStartTime==null ) {
			pickUpStartTime = now;
		}
		
		dto.setFromAddress(fromAddress);
		// toAddress is written back unchanged. Only the sender address is new here.
		dto.setToAddress(toAddress);
		dto.setWaybillCount(1);
		dto.setGoodsMoney(goodsMoney);
		dto.setNeedGuarantee(true);
		// The guarantee base sums only non-null line totals, and calculateJdGuaranteeMoney then
		// clamps it into its range.
		BigDecimal totalPrice = skuList.stream().map(OpSoPackageSku::getTotalPrice).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
		dto.setGuaranteeMoney(calculateJdGuaranteeMoney(totalPrice));
		dto.setProductDetailDTOList(productDetailDTOList);
		// The pick-up window runs from start plus 2 to start plus 5 minutes. A start of 10:00
		// gives 10:02 to 10:05.
		dto.setPickUpStartTime(DateUtil.addMin(pickUpStartTime, 2));
		dto.setPickUpEndTime(DateUtil.addMin(pickUpStartTime, 5));
		dto.setJobSerialNo(packageCode); // 三方作业号默认为包裹号
		dto.setOrderSubmitTime(now);
		// Expected finish time is set to the same instant as the submit time.
		dto.setExpectFinishTime(now);
		dto.setChannelShopCode(ph_warehouseCode); // 仓库的编码即物理仓编码
	}
	
	
	
	/**
	 * The result is 2000 for amounts up to 2000, 5000 for amounts above 5000, and the amount
	 * itself in between. The comparison uses intValue, which drops the fraction. For example 1500
	 * gives 2000, 3200.75 gives 3200.75 and 8000 gives 5000. The amount must be non-null.
	 */
	private BigDecimal calculateJdGuaranteeMoney( BigDecimal money ) {
		/*
		  	价格	低于2000=2000	2000~5000=金额	超过5000=5000
		 */
		BigDecimal jdGuaranteeMoney = new BigDecimal(2000);
		if( money.intValue() > 5000 ) {
			jdGuaranteeMoney = new BigDecimal(5000);
		}else if( money.intValue() > 2000 ) {
			jdGuaranteeMoney = money;
		}
		
		return jdGuaranteeMoney;
	}
	
	
	/**
	 * 同城配通用 更新记录
	 * 
	 * @param vo
	 * @return
	 */
	private Boolean updatePackageRelation( JdPackageRelationUpdateVO vo ) {
		
		// Status 1 keeps the relation and subscription and sets config status 2. Any other value
		// ends the relation, destroys the subscription and sets config status 4. Callers pass 2
		// for cancels, expiries and rejections. status must be non-null, because it is unboxed in
		// the comparison.
		String deliveryCode = vo.getDeliveryCode();
		Integer status = vo.getStatus();
		
		Integer businessRelationStatus = 2; // 关系失效
		Integer subscribeStatus = 2; // 销毁订阅
		Integer subscribeExpressStatus = 4;
		if( status == 1 ) {
			businessRelationStatus = 1;
			subscribeStatus = 1;// 保持订阅
			subscribeExpressStatus = 2;
		}

		OpExpressBusinessRelationExample relationExample = new OpExpressBusinessRelationExample();
		// Only relations with reference type 1 that are still at status 1 are changed. Relations
		// already ended are left alone.
		relationExample.createCriteria().andExpressNoEqualTo(deliveryCode).andReferenceTypeEqualTo(1).andStatusEqualTo(1);
		List<OpExpressBusinessRelation> relations = opExpressBusinessRelationMapper.selectByExample(relationExample);
		if( CollectionUtils.isNotEmpty(relations)) {
			for(OpExpressBusinessRelation relation : relations) {
				OpExpressBusinessRelation update = new OpExpressBusinessRelation();
				update.setId(relation.getId());
				update.setStatus(businessRelationStatus);
				opExpressBusinessRelationMapper.updateByPrimaryKeySelective(update);
			}
		}
		
		OpExpressConfigExample configExample = new OpExpressConfigExample();
		OpExpressConfigExample.Criteria criteria1 = configExample.createCriteria();
		criteria1.andCodeEqualTo(deliveryCode);
		// The express type filter is applied only when present. Without it, config rows with this
		// code under any express type are updated.
		if( EmptyUtil.isNotEmpty(vo.getExpessType())) {
			criteria1.andExpressTypeEqualTo(vo.getExpessType());
		}
		List<OpExpressConfig> configs = opExpressConfigMapper.selectByExample(configExample);
		if( CollectionUtils.isNotEmpty(configs)) {
			for(OpExpressConfig config : configs) {
				OpExpressConfig update = new OpExpressConfig();
				update.setId(config.getId());
				update.setFinishTime(DateUtil.getNow());
				// Rows whose subscribe type is no-subscribe keep their subscribe status. Finish
				// time and status are written for every matching row.
				if(!OpExpressConfigVO.SUBSCRIBE_TYPE_NO_SUBSCRIBE.equals(config.getSubscribeType())){ 
					update.setSubscribeStatus(subscribeStatus);
				}
				update.setStatus(subscribeExpressStatus);
				opExpressConfigMapper.updateByPrimaryKeySelective(update);
			}
		}
		
		// Only callers that supply a trace, such as optAfterCanceledCityDelivery, get a trace row
		// and a city-delivery status change. The number, time and type are filled in here before
		// the insert.
		OpExpressTrace trace = vo.getTrace();
		if( trace!=null ) {
			trace.setExpressNo(deliveryCode);
			trace.setDateTime( DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss") );
			trace.setExpressType(vo.getExpessType());
			trace.setSubmitTime(DateUtil.getNow());
			opExpressTraceMapper.insertSelective(trace);
			
			OpJdExpressCityDeliveryExample example = new OpJdExpressCityDeliveryExample();
			// Only the first city delivery matching number and type gets the trace's status.
			example.createCriteria().andExpressNoEqualTo(deliveryCode).andExpressTypeEqualTo( vo.getExpessType() );
			List<OpJdExpressCityDelivery> deliveries = opJdExpressCityDeliveryMapper.selectByExample(example);
			if( CollectionUtils.isNotEmpty(deliveries)) {
				OpJdExpressCityDelivery delivery = deliveries.get(0);
				updateCityDeliveryExpressStatus( delivery.getId(), trace.getExpressStatus() );
			}
		}
		
		return true;
	}
	
	
	@Override
	public void updateCityDeliveryExpressStatus( Long id, Integer newExpressStatus ) {
		
		// Selective update by id that sets only the status and last operation time.
		OpJdExpressCityDelivery update = new OpJdExpressCityDelivery();
		update.setId(id);
		update.setExpressStatus(newExpressStatus);
		update.setLastOperateTime(Calendar.getInstance().getTime());
		opJdExpressCityDeliveryMapper.updateByPrimaryKeySelective(update);
	}


	@Override
	public Pagination<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCondPage(OpJdExpressDeliveryCond cond) {
		
		Pagination<OpJdExpressCityDeliveryVO> page = new Pagination<OpJdExpressCityDeliveryVO>(cond.getCurrpage(), cond.getPagenum());
		
		// Counts first. A zero count returns null rather than an empty page, so callers must
		// handle null.
		int count = opJdExpressCityDeliveryMapper.countOpJdExpressCityDeliveryByCond( cond );
		if(NumberUtil.isNullOrZero(count)) {
			return null;
		}
		
		page.setRecord(count);
		// Rows come through findOpJdExpressCityDeliveryByCond, so the condition's flags also
		// control whether reference codes and latest track are added.
		page.setResultList( findOpJdExpressCityDeliveryByCond( cond ));
		return page;
	}

	
	@Override
	public Pagination<OpStatementOfAccountVO> findOpStatementOfAccountByCondPage(OpStatementOfAccountCond cond) {
		
		Pagination<OpStatementOfAccountVO> page = new Pagination<OpStatementOfAccountVO>(cond.getCurrpage(), cond.getPagenum());
		
		// Same count-then-list pattern as the city-delivery page. A zero count returns null, and
		// rows come straight from the mapper.
		int count = opStatementOfAccountMapper.countOpStatementOfAccountByCond( cond );
		if(NumberUtil.isNullOrZero(count)) {
			return null;
		}
		
		page.setRecord(count);
		page.setResultList( opStatementOfAccountMapper.findOpStatementOfAccountByCond(cond) );
		return page;
	}
	
	
	@Override
	public List<Map<String, Integer>> countExpressStatusByCond(OpJdExpressDeliveryCond cond) {
		// Passes the condition straight to the mapper's per-status count.
		return opJdExpressCityDeliveryMapper.countExpressStatusByCond(cond);
	}


	@Override
	public List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCond(OpJdExpressDeliveryCond cond) {
		
		// Loads matching rows, then adds reference codes and the latest track only when the
		// condition asks. An empty result is returned as it is.
		List<OpJdExpressCityDeliveryVO> deliveryVOList = opJdExpressCityDeliveryMapper.findOpJdExpressCityDeliveryByCond(cond);
		
		if( CollectionUtils.isNotEmpty(deliveryVOList) ) {
			
			// Distinct waybill numbers keep the two enrichment queries to one lookup each.
			List<String> expressNoList = deliveryVOList.stream().map(OpJdExpressCityDeliveryVO::getExpressNo).distinct().collect(Collectors.toList());
			
			if(CollectionUtils.isNotEmpty(expressNoList)) {
				
				if( cond.isFetchRefCodes() ) {
					buildCityDeliveryRefCodes( deliveryVOList, expressNoList );
				}
				
				if( cond.isFetchLatestTrack() ) {
					buildCityDeliveryLatestTrack( deliveryVOList, expressNoList );
				}
			}
		}
		
		return deliveryVOList;
	}


	@Override
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long id) {
		// Loads one row by primary key and converts it, without adding reference codes or the
		// latest track.
		return BeanUtil.buildFrom(opJdExpressCityDeliveryMapper.selectByPrimaryKey(id), OpJdExpressCityDeliveryVO.class);
	}
	
	
	@Override
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryByExpressInfo(String expressNo, Integer expressType) {
		
		// An empty express number returns null without querying.
		if( EmptyUtil.isEmpty(expressNo)) {
			return null;
		}
		
		OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
		cond.setExpressNo(expressNo);
		cond.setExpressType(expressType);
		List<OpJdExpressCityDeliveryVO> deliveryVOList = opJdExpressCityDeliveryMapper.findOpJdExpressCityDeliveryByCond(cond);
		if( CollectionUtils.isNotEmpty(deliveryVOList)) {
			return (OpJdExpressCityDeliveryVO)deliveryVOList.get(0);
		}
		return null;
	}
	

	@Override
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long id, boolean fetchRefCode,
			boolean fetchLatestTrack) {
		
		// Runs the same enriching query path as the list method, restricted to one id, and returns
		// the first row or null.
		OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
		cond.setId(id);
		cond.setFetchRefCodes(fetchRefCode);
		cond.setFetchLatestTrack(fetchLatestTrack);
		List<OpJdExpressCityDeliveryVO> cityDeliveryVOs = findOpJdExpressCityDeliveryByCond(cond);
		if( CollectionUtils.isNotEmpty(cityDeliveryVOs)) {
			return cityDeliveryVOs.get(0);
		}
		return null;
	}
	

	@Override
	public List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByRefCodes(List<String> refCodes) {
		
		// A null or empty list returns null, not an empty list.
		if( CollectionUtils.isEmpty(refCodes)) {
			return null;
		}
		
		OpExpressBusinessRelationCond relationCond = new OpExpressBusinessRelationCond();
		relationCond.setReferenceCodes(refCodes);
		// Only package-type and allot-type relations for the requested codes are looked up,
		// through opExpressConfigService.
		relationCond.setReferenceTypes( Arrays.asList(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK, OpExpressBusinessRelationVO.REFERENCE_TYPE_ALLOT) );
		List<OpExpressBusinessRelation> relations = opExpressConfigService.listOpExpressBusinessRelationByCond(relationCond);
		if( CollectionUtils.isNotEmpty(relations)) {
			
			OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
			cond.setExpressNos(relations.stream().map(OpExpressBusinessRelation::getExpressNo).distinct().collect(Collectors.toList()));
			List<OpJdExpressCityDeliveryVO> cityDeliveryVOs = opJdExpressCityDeliveryMapper.findOpJdExpressCityDeliveryByCond(cond);
			if( CollectionUtils.isNotEmpty(cityDeliveryVOs)) {
				// Relations are grouped by waybill, and each delivery gets the reference codes
				// from this request linked to its number. Other codes tied to the same waybill are
				// not added.
				Map<String, List<OpExpressBusinessRelation>> businessRelationMap = relations.stream().collect(Collectors.groupingBy(OpExpressBusinessRelation::getExpressNo));
				cityDeliveryVOs.forEach(v->{
					if( CollectionUtils.isNotEmpty(businessRelationMap.get(v.getExpressNo()))) {
						v.setRefCodes(businessRelationMap.get(v.getExpressNo()).stream().map(OpExpressBusinessRelation::getReferenceCode).collect(Collectors.toList()));
					}
				});
			}
			
			
			// Deliveries are returned whenever any relation was found, even if the city-delivery
			// query found nothing. null is returned only when no relation matched.
			return cityDeliveryVOs;
		}
		
		return null;
	}

	
	/**
	 * 构造同城送最新物流信息
	 * 
	 * @param deliveryVOList
	 * @param expressNoList
	 */
	private void buildCityDeliveryLatestTrack( List<OpJdExpressCityDeliveryVO> deliveryVOList, List<String> expressNoList ) {

		// 查询所有同城配送订单对应的状态及物流详情
		List<OpExpressTrace> opExpressTraceList = opExpressTraceMapper.findLastTraceByExpessNoList( expressNoList );
		// The key joins express number and trace status, so a delivery picks up the scan of a
		// trace whose status equals its own current status. For example "A1" with status 3 looks
		// up "A13". When keys collide, the first trace is kept.
		Map<String, OpExpressTrace> expressTraceMap = 
				opExpressTraceList.stream().collect(Collectors.toMap(v-> v.getExpressNo().concat(v.getExpressStatus()+""), v->v, (v1,v2)->v1));
		
		for( OpJdExpressCityDeliveryVO deliveryVO : deliveryVOList ) {
			
			OpExpressTrace expressTrace = expressTraceMap.get( deliveryVO.getExpressNo().concat(deliveryVO.getExpressStatus()+""));
			if( expressTrace!=null ) {
				deliveryVO.setLatestTrack( expressTrace.getScan() );
			}
		}
	}
	
	
	/**
	 * Attaches reference codes from relations in use or not in use, both as a list and as a
	 * comma-joined string. Deliveries without relations stay unchanged.
	 */
	private void buildCityDeliveryRefCodes( List<OpJdExpressCityDeliveryVO> deliveryVOList, List<String> expressNoList ) {
		
		OpExpressBusinessRelationCond relationCond = new OpExpressBusinessRelationCond();
		relationCond.setExpressNos(expressNoList);
		relationCond.setStatusList( Arrays.asList(new Integer[]{OpExpressBusinessRelationVO.STATUS_USE, OpExpressBusinessRelationVO.STATUS_NONUSE}));
		
		List<OpExpressBusinessRelation> relations = opExpressConfigService.listOpExpressBusinessRelationByCond(relationCond);
		if( CollectionUtils.isNotEmpty(relations)) {
			
			Map<String, List<OpExpressBusinessRelation>> businessRelationMap = relations.stream().collect(Collectors.groupingBy(OpExpressBusinessRelation::getExpressNo));
			
			for( OpJdExpressCityDeliveryVO deliveryVO : deliveryVOList ) {
				
				List<OpExpressBusinessRelation> businessRelations = businessRelationMap.get(deliveryVO.getExpressNo());
				if( CollectionUtils.isNotEmpty(businessRelations)) {
					
					List<String> refCodes = businessRelations.stream().map(OpExpressBusinessRelation::getReferenceCode).collect(Collectors.toList());
					deliveryVO.setRelationCode(StringUtils.join(refCodes, ","));
					deliveryVO.setRefCodes(refCodes);
				}
				
			}
		}
	}


	@Override
	public JdLdopWaybillReceiveRequest bulidJdkdRequestParamByPackage(OpSoPackageVO opSoPackageVO) {

		// Only packages in the five listed statuses produce a request. A null package or any other
		// status returns null.
		if(NullUtil.isNotNull(opSoPackageVO) && ( opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
				||opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)
				||opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
				||opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)
				||opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL))){

			JdLdopWaybillReceiveRequest receiveRequest = new JdLdopWaybillReceiveRequest();
			// The package code is sent as the order id. The third-party order code and channel
			// code are added only when a sales order is attached.
			receiveRequest.setOrderId(opSoPackageVO.getCode());
			receiveRequest.setPackageId(opSoPackageVO.getId());
			if(EmptyUtil.isNotEmpty(opSoPackageVO.getOpSalesOrderVO())){
				receiveRequest.setThrOrderId(opSoPackageVO.getOpSalesOrderVO().getThirdpartyOrderCode());
				receiveRequest.setChannelCode(opSoPackageVO.getOpSalesOrderVO().getChannelCode());
			}
			//发货仓地址
			WhPhysicalWarehouseVO phyicalWarehouse = sWhInfoService.findPhysicalWarehouseByCode(opSoPackageVO.getPhysicalWarehouseCode());
			receiveRequest.setSenderAddress( sWhInfoService.fetchPhyDetailAddress(phyicalWarehouse) );
			receiveRequest.setSenderName(phyicalWarehouse.getSenderName());
			receiveRequest.setSenderTel(phyicalWarehouse.getSenderPhone());
			String receiver = opSoPackageVO.getOpSoPackageDeliveryInfo().getReceiver();
			receiver = EmptyUtil.isEmpty(receiver)?"":receiver;
			String titleName = opSoPackageVO.getOpSoPackageDeliveryInfo().getTitleName();
			titleName = EmptyUtil.isEmpty(titleName)?"":titleName;
			// The receiver name gets a space and the title appended unless the title is the
			// literal meaning confidential. Receiver R with title T gives "R T". A missing
			// receiver or title counts as empty.
			receiveRequest.setReceiveName(receiver+(titleName.equals("保密")?"":" "+titleName));
			receiveRequest.setReceiveTel(opSoPackageVO.getOpSoPackageDeliveryInfo().getReceiverPhone());
			// A district name with exactly four parts separated by "-" supplies province, city and
			// county from parts 1 to 3 and prefixes the street address. For example "A-B-C-D" with
			// street S gives "BCDS". Any other shape uses the street address alone.
			String fullName = opSoPackageVO.getOpSoPackageDeliveryInfo().getDistrictName();
			if(StringUtils.isNotBlank(fullName)){
				String[] names = fullName.split("-");
				if(EmptyUtil.isNotEmpty(names)&&names.length==4){
					receiveRequest.setProvince(names[1]);
					receiveRequest.setCity(names[2]);
					receiveRequest.setCounty(names[3]);
					receiveRequest.setReceiveAddress(receiveRequest.getProvince().concat(receiveRequest.getCity()).concat(receiveRequest.getCounty()).concat(opSoPackageVO.getOpSoPackageDeliveryInfo().getAddress()));
				}else{
					receiveRequest.setReceiveAddress(opSoPackageVO.getOpSoPackageDeliveryInfo().getAddress());
				}
			}else{
				receiveRequest.setReceiveAddress(opSoPackageVO.getOpSoPackageDeliveryInfo().getAddress());
			}
			// Count, weight and volume default to 1 when empty, and the express type defaults to
			// 0.
			receiveRequest.setPackageCount(EmptyUtil.isNotEmpty(opSoPackageVO.getPackageCount())?opSoPackageVO.getPackageCount():1);
			receiveRequest.setWeight(EmptyUtil.isNotEmpty(opSoPackageVO.getWeight())?opSoPackageVO.getWeight().doubleValue():1d);
			receiveRequest.setVloumn(EmptyUtil.isNotEmpty(opSoPackageVO.getVolume())?opSoPackageVO.getVolume().doubleValue():1d);
			receiveRequest.setExpressType(EmptyUtil.isEmpty(opSoPackageVO.getOpSoPackageDeliveryInfo().getExpressType())?0:opSoPackageVO.getOpSoPackageDeliveryInfo().getExpressType());

			// JD_LAND maps to the preferential promise type and JD_AIR to the express one. Other
			// types leave the promise time type unset.
			if(WMSConstants.ExpressType.JD_LAND.equals(receiveRequest.getExpressType())){
				receiveRequest.setPromiseTimeType(JdExpressTypeEnum.PREFERENTIAL_TO_SEND.getCode());
			}else if(WMSConstants.ExpressType.JD_AIR.equals(receiveRequest.getExpressType())){
				receiveRequest.setPromiseTimeType(JdExpressTypeEnum.EXPRESS_TO_SEND.getCode());
			}
			return receiveRequest;
		}
		return null;
	}
    /**
     * 新增或修改交易记录
     */
	@Override
	public boolean addOrUpdateStatementOfAccount(OpStatementOfAccountVO vo) throws Exception {
		// Create time and check status are reset on every call, including updates, so an edited
		// record goes back to the checking state.
		vo.setCreateTime(Calendar.getInstance().getTime());
        vo.setAccountCheckStatus(AccountCheckStatusEnum.ACCOUNT_CHECKING.getCode());

		// An empty id inserts a full row. Otherwise a selective update changes only the VO's
		// non-null fields.
		if( EmptyUtil.isEmpty(vo.getId()) ) {
			return opStatementOfAccountMapper.insert( BeanUtil.buildFrom(vo, OpStatementOfAccount.class)  ) > 0;
		}
		
		return opStatementOfAccountMapper.updateByPrimaryKeySelective( BeanUtil.buildFrom(vo, OpStatementOfAccount.class) ) > 0;  
	}



	@Override
	@Transactional
	public String createCityDeliveryOrder(OpJdExpressCityDeliveryVO vo) throws Exception {
		
		// Validates every reference code and computes the shared result map. Any problem, such as
		// a code already bound to a live city delivery, throws before a carrier is called.
		Map<String, Object> resultMap = checkAndComputeByRefCodes( vo.getRefCodes(), true );
		
		String deliveryCode = "";
		WaybillResultInfoDTO jdResultDto = null;
		// The vendor order code is the warehouse code, an underscore and the current timestamp.
		// The JD_JSD request, the JD_LAND package code and the saved city-delivery row all reuse
		// it.
		vo.setVendorOrderCode( vo.getPhysicalWarehouseCode() + "_" + DateUtil.getCurrTime_YYYYMMDDHHMMSS());
		if( WMSConstants.ExpressType.JD_JSD.equals(vo.getExpressType()) ) {
			// The crowd-delivery VO is built from the city-delivery VO, with sku lines taken from
			// the result map.
			JdwlWaybillCrowdVO jdwlVO = buildJdwlWaybillCrowdVOByCityDelivery( vo, resultMap );
			
			JdwlLdopCrowdReceiveLopRequest requestParam = new JdwlLdopCrowdReceiveLopRequest();
			requestParam.setWaybillCrowdDTO( BeanUtil.buildFrom(jdwlVO, WaybillCrowdDTO.class) );
			requestParam.setOperatorId(jdwlVO.getOperatorId());
			requestParam.setOperatorName(jdwlVO.getOperatorName());
			LdopCrowdReceiveResponse response = commJdService.syncCreateJdwlDeliveryOrder( requestParam );
			
			ResponseDTO responseDTO = response.getResult();
			// Success needs a result with data and the SUCCEED status code; otherwise OP0004
			// carries the carrier message or an empty-response text.
			if( responseDTO==null || responseDTO.getData()==null 
					|| !JdwlResponseStatusEnum.SUCCEED.getCode().equals(responseDTO.getStatusCode())) {
				
				throw new OperationException("OP0004", String.format("呼叫京东配送信息失败，失败原因：%s",
						responseDTO==null?"响应信息为空":responseDTO.getStatusMessage()));
			}
			
			// 该订单已绑定运单号则视为错误信息
			if(responseDTO.getStatusMessage().equals("该订单已绑定运单")){
				throw new OperationException("OP0004", String.format("呼叫京东配送信息失败，失败原因：%s",
						JSON.toJSONString(responseDTO)));
			}
			
			// The carrier's waybill code becomes the delivery code for every local write below.
			deliveryCode = responseDTO.getData().getWaybillCode();
			
			// The computed guarantee money is kept only when the caller gave none, so it is saved
			// with the city delivery.
			if(EmptyUtil.isEmpty(vo.getGuaranteeMoney())){
				vo.setGuaranteeMoney(jdwlVO.getGuaranteeMoney());
			}
			
		} else if( WMSConstants.ExpressType.FLASH_TO_SEND.equals(vo.getExpressType()) ) {
			// Fts needs two calls: the fee calculation returns an order number, and placing that
			// order returns the final delivery code. A non-200 placement raises code 999999.
			FtsOrderCalculateResponseVO responseVO = callFtsOrderCalculate( vo );
			
			FtsCustomVO customVO = new FtsCustomVO();
			customVO.setPhyCode( vo.getPhysicalWarehouseCode() );
			FtsOrderCalculateResponseVO orderPlaceResponseVO = commFtsService.orderPlace( responseVO.getData().getOrderNumber(), customVO);
			if( !FtsResponseCodeEnum.RESPONSE_CODE_200.getCode().equals(orderPlaceResponseVO.getStatus())) {
				throw new OperationException("999999",  String.format("调用接口异常 errMsg[%s]", orderPlaceResponseVO.getMsg()));
			
			}
			// The placement's total fee is in fen and is converted by multiplying by 0.01, so 1250
			// becomes 12.50 yuan paid.
			deliveryCode = orderPlaceResponseVO.getData().getOrderNumber();
			
			// 保存实际支付金额
			vo.setActuallyPaidFee( convertFtsFeeToYuan(orderPlaceResponseVO.getData().getTotalFeeAfterSave()) );
		}else if(WMSConstants.ExpressType.JD_LAND.equals(vo.getExpressType())){
			// JD_LAND books an ordinary express waybill. A null result, a non-success result code
			// or a missing delivery id raises code 999999.
			jdResultDto = callJdkdOrdinaryReceiveOrder(vo);
			if( jdResultDto==null || !JdkdReceiveOrderResultCodeEnum.SUCCEED.getCode().equals(jdResultDto.getResultCode())
					|| jdResultDto.getDeliveryId()==null) {
				
				throw new OperationException("999999",  String.format("调用京东快递接口异常 errMsg[%s]", jdResultDto==null?"京东快递响应信息为空!":jdResultDto.getResultMessage()));
			}
			logger.info("createCityDeliveryOrder 呼叫京东快递 jdResultDto[{}]", JSON.toJSONString(jdResultDto));
			deliveryCode = jdResultDto.getDeliveryId();
		}else {
			// Any other express type is rejected before anything is written.
			throw new OperationException( String.format("呼叫配送类型有误，请核实[%s]，只能是京东同城送 或 闪送", vo.getExpressType()));
		}
		// Even after a successful call, an empty delivery code stops the booking.
		if( EmptyUtil.isEmpty(deliveryCode)) {
			throw new OperationException( "呼叫同城送，快递单号获取失败");
		}
		
		// The sku name is copied into goodsName before the city-delivery row is built from vo.
		vo.setGoodsName(vo.getSkuName());

		// Local writes run in a fixed order inside the transaction: allot-express rows first, then
		// the package link. JD_LAND packages are linked through the warehouse command service;
		// other types update the delivery-info rows.
		saveWhAllotExpressVO(vo, resultMap, deliveryCode);
		if (WMSConstants.ExpressType.JD_LAND.equals(vo.getExpressType())&&jdResultDto!=null){
			updateJdkdPackage(resultMap,jdResultDto);
		}else{
			updateOpSoPackageDeliveryInfoExpressInfo(vo, resultMap, deliveryCode);
		}
		
		// One relation row is written per reference code, typed by its prefix.
		saveOpExpressBusinessRelationByCityDelivery(vo, deliveryCode);
		
		saveOpExpressConfigByCityDelivery(vo, deliveryCode);
		
		// The scan text reads waiting for pickup for JD_LAND and waiting for a rider otherwise.
		// The status is wait-for-order in both cases.
		saveOpExpressTrace( vo.getExpressType(), deliveryCode, vo.getReceiveAddress(), WMSConstants.ExpressType.JD_LAND.equals(vo.getExpressType())?"待取货":"待骑手接单" );
		
		saveOpJdExpressCityDelivery( vo, deliveryCode );
		
		return deliveryCode;
	}

	/**
	 * Reads the package codes gathered during validation and loads those packages. Each gets a
	 * minimal request with its id and code, passed with the carrier result to the warehouse
	 * command service. An empty or missing set does nothing.
	 */
	private void updateJdkdPackage(Map<String, Object> resultMap, WaybillResultInfoDTO jdResultDto) {
		if(EmptyUtil.isEmpty(resultMap)){
			return;
		}
		Object result = resultMap.get("packageCodeList");

		if(EmptyUtil.isNotEmpty(result)&&result instanceof Set){
			Set<String> packageCodes = (Set<String>)result;
			if(CollectionUtils.isNotEmpty(packageCodes)){
				OpSoPackageExample example = new OpSoPackageExample();
				example.createCriteria().andCodeIn(packageCodes.stream().collect(Collectors.toList()));
				List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example);
				if(CollectionUtils.isNotEmpty(opSoPackages)){
					JdLdopWaybillReceiveRequest receiveRequest = null;
					for (OpSoPackage pack:opSoPackages){
						receiveRequest = new JdLdopWaybillReceiveRequest();
						receiveRequest.setPackageId(pack.getId());
						receiveRequest.setOrderId(pack.getCode());
						wWhCommandService.packageAssoExpressJDAndPackage(receiveRequest,jdResultDto);
					}
				}
			}
		}
	}

	private WaybillResultInfoDTO callJdkdOrdinaryReceiveOrder(OpJdExpressCityDeliveryVO vo) {
		OpSoPackageVO packageVO = new OpSoPackageVO();
		// A synthetic package in waiting-send status passes the status gate in
		// bulidJdkdRequestParamByPackage, so a request is always built on this path.
		packageVO.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
		packageVO.setCode(vo.getVendorOrderCode());
		packageVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
		OpSoPackageDeliveryInfoVO deliveryInfoVO = new OpSoPackageDeliveryInfoVO();
		deliveryInfoVO.setReceiver(vo.getReceiver());
		deliveryInfoVO.setReceiverPhone(vo.getReceiveMobile());
		//收货地址拼装省市区
		if(EmptyUtil.isNotEmpty(vo.getReceiveProvinces())){
			String[] provinces = vo.getReceiveProvinces().split("-");
			if(provinces.length!=3)
				throw new OperationException("999999",  "同城送京东陆运 省市区格式有误:"+vo.getReceiveProvinces());

			CommDistrict districtVO = opJdExpressCityDeliveryMapper.findProvincesById(Long.valueOf(provinces[2]));
			deliveryInfoVO.setAddress(districtVO.getFullName()+vo.getReceiveAddress());
		}else {
			deliveryInfoVO.setAddress(vo.getReceiveAddress());
		}
		deliveryInfoVO.setExpressType(vo.getExpressType());
		packageVO.setPackageCount(vo.getProductCount());
		packageVO.setWeight(vo.getWeight());
		packageVO.setVolume(vo.getVolume());
		// No district name or sales order is set, so the request builder uses the already prefixed
		// address as it is. The channel code is then set to a fixed value for this path.
		packageVO.setOpSoPackageDeliveryInfo(deliveryInfoVO);
		JdLdopWaybillReceiveRequest receiveRequest = bulidJdkdRequestParamByPackage(packageVO);
		receiveRequest.setChannelCode("CITY_DELIVERY_JDKD");
		return commJdService.syncJdkdOrdinaryReceiveOrder(receiveRequest);
	}

	
	private void updateOpSoPackageDeliveryInfoExpressInfo( OpJdExpressCityDeliveryVO vo, Map<String, Object> resultMap, String deliveryCode ) {
		
		// A null or empty map, or one without delivery-info ids, leaves every delivery-info row
		// untouched.
		if(EmptyUtil.isEmpty(resultMap)){
			return;
		}
		Object result = resultMap.get("opSoPackageDeliveryIds");

		if(EmptyUtil.isNotEmpty(result)&&result instanceof Set){
			Set<Long> opSoPackageDeliveryIds = (Set<Long>)result;
			
			// Each delivery-info id gathered during validation gets the express type and delivery
			// code, so packages bound to the booking point at the new waybill.
			for( Long deliveryId : opSoPackageDeliveryIds ) {
				
				OpSoPackageDeliveryInfo update_deliveryInfo = new OpSoPackageDeliveryInfo();
				update_deliveryInfo.setId(deliveryId);
				update_deliveryInfo.setExpressType(vo.getExpressType());
				update_deliveryInfo.setDeliveryCode(deliveryCode);
				opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(update_deliveryInfo);
			}
		}
	}


	/**
	 * Writes one allot-express record per allot code gathered during validation, stamped now with
	 * the operator. Package and other codes are skipped here.
	 */
	private void saveWhAllotExpressVO(OpJdExpressCityDeliveryVO vo, Map<String, Object> resultMap, String deliveryCode) {
		if(EmptyUtil.isEmpty(resultMap)){
			return;
		}
		Object result = resultMap.get("allotCodeList");

		if(EmptyUtil.isNotEmpty(result)&&result instanceof Set){
			Set<String> allotCodeList = (Set<String>)result;
			
			for( String allotCode : allotCodeList ) {
				WhAllotExpressVO expressVO = new WhAllotExpressVO();
				expressVO.setCreateTime(new Date());
				expressVO.setAllotCode(allotCode);
				expressVO.setCreateUserId(vo.getOperatorId());
				expressVO.setCreateUserName(vo.getOperatorName());
				
				expressVO.setExpressCode(deliveryCode);
				expressVO.setExpressType(vo.getExpressType());
				sWhAllotService.saveWhAllotExpress(expressVO);
			}
		}
	}
	

	private void saveOpExpressConfigByCityDelivery( OpJdExpressCityDeliveryVO vo, String deliveryCode ) {
		
		OpExpressConfig config = new OpExpressConfig();
		config.setCode(deliveryCode);
		config.setExpressType( vo.getExpressType() );
		// The subscribe type comes from the config service. JD_LAND rows start not subscribed and
		// all others subscribed, and every row starts at the init status.
		config.setSubscribeType( opExpressConfigService.getSubscribeType(false, vo.getExpressType()));
		if(WMSConstants.ExpressType.JD_LAND.equals(vo.getExpressType())){
			config.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_NOT_SUBSCRIBE);
		}else {
			config.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBED);
		}
		config.setStatus( OpExpressConfigVO.STATUS_INIT );
		config.setCreateTime(DateUtil.getNow());
		opExpressConfigMapper.insertSelective(config);
	}
	
	
	private void saveOpExpressBusinessRelationByCityDelivery( OpJdExpressCityDeliveryVO vo, String deliveryCode ) {
		
		// vo.getRefCodes() must be non-null here. Codes without the allot or package prefix get
		// the other reference type.
		for(String referenceCode : vo.getRefCodes()) {
			
			Integer referenceType = getReletionType( referenceCode );
			
			OpExpressBusinessRelation relation = new OpExpressBusinessRelation();
			relation.setCreateTime(DateUtil.getNow());
			relation.setExpressNo(deliveryCode);
			relation.setReferenceCode(referenceCode);
			relation.setReferenceType( referenceType );
			relation.setStatus( OpExpressBusinessRelationVO.STATUS_USE );
			opExpressBusinessRelationMapper.insertSelective(relation);
		}
	}
	
	
	/**
	 * The trace status is always wait-for-order, whatever the scan text. ftsAddition also uses
	 * this method to log an extra fee.
	 */
	private void saveOpExpressTrace( Integer expressType, String deliveryCode, String traceAddress, String scan ) {
		OpExpressTrace trace = new OpExpressTrace();
		trace.setExpressNo(deliveryCode);
		trace.setDateTime( DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss") );
		trace.setScan(scan);
		trace.setAddress( traceAddress );
		trace.setExpressType( expressType );
		trace.setSubmitTime( DateUtil.getNow() );
		trace.setExpressStatus(ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId());
		opExpressTraceMapper.insertSelective(trace);
	}
	
	
	private void saveOpJdExpressCityDelivery( OpJdExpressCityDeliveryVO vo, String deliveryCode ) {
		
		// The row is copied from vo. Id and last operation time are cleared so the insert creates
		// a new row and leaves those columns to the database.
		OpJdExpressCityDelivery cityDelivery = (OpJdExpressCityDelivery)BeanUtil.buildFrom(vo, OpJdExpressCityDelivery.class);
		// If the vendor order code is still empty, a new one is built as warehouse code,
		// underscore and timestamp.
		if( EmptyUtil.isEmpty(cityDelivery.getVendorOrderCode()) ) {
			cityDelivery.setVendorOrderCode(cityDelivery.getPhysicalWarehouseCode() + "_"  + DateUtil.getCurrTime_YYYYMMDDHHMMSS());
		}
		cityDelivery.setId(null);
		cityDelivery.setLastOperateTime(null);
		cityDelivery.setExpressNo(deliveryCode);
		cityDelivery.setExpressStatus(ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId());
		cityDelivery.setCreateUserId(vo.getOperatorId());
		cityDelivery.setCreateTime(Calendar.getInstance().getTime());
		opJdExpressCityDeliveryMapper.insertSelective(cityDelivery);
	}
	

	
	private FtsOrderCalculateVO buildFtsOrderCalculate( OpJdExpressCityDeliveryVO vo ) throws Exception {

		FtsOrderCalculateVO orderVO = new FtsOrderCalculateVO();
		
		// Both the warehouse code and the reference codes are required before the fee can be
		// calculated.
		Validation.paramNotNull( vo.getPhysicalWarehouseCode(), "发货仓为空，无法计算闪送预估费用") ;
		Validation.paramNotNull( vo.getRefCodes(), "关联单据号为空，无法计算闪送预估费用");

		WhPhysicalWarehouseVO phyVO = sWhInfoService.fetchPhyDetailAddressByPhyCode(vo.getPhysicalWarehouseCode());
		
		if( EmptyUtil.isNotEmpty(phyVO.getCommCityVO())) {
			orderVO.setCityName( phyVO.getCommCityVO().getName() );
		}
		
		// The Fts store id and the map coordinates of the warehouse are all required. Otherwise
		// OP0004 asks to check the store sync.
		if( EmptyUtil.isEmpty(phyVO.getFtsStoreId()) || EmptyUtil.isEmpty(phyVO.getBmapLongitude()) || EmptyUtil.isEmpty(phyVO.getBmapLatitude()) ) {
			throw new OperationException("OP0004", String.format("物理仓对应的闪送门店信息有空值，请确认是否同步过对应的闪送门店 phyCode[%s]", phyVO.getCode()));
		}
		
		// The sender uses the warehouse full address, a fixed shop label, the map coordinates as
		// strings, and the sender name and phone.
		FtsOrderCalculateSenderVO senderVO = new FtsOrderCalculateSenderVO(phyVO.getFullAddress(), 
				"ExampleShop", phyVO.getBmapLatitude().toString(), phyVO.getBmapLongitude().toString(), phyVO.getSenderName(), phyVO.getSenderPhone());
		orderVO.setSender(senderVO);
		
		FtsOrderCalculateReceiverVO receiverVO = new FtsOrderCalculateReceiverVO();
		
		// 商家订单号：物理仓编码 + "_" + 当前时间
		receiverVO.setOrderNo( vo.getPhysicalWarehouseCode() + "_" + DateUtil.getCurrTime_YYYYMMDDHHMMSS());
		
		// The receiver address fills both the address and the address-detail fields.
		receiverVO.setToAddress( vo.getReceiveAddress() );
		receiverVO.setToAddressDetail( vo.getReceiveAddress() );
		receiverVO.setToLatitude( vo.getLatitude() );
		receiverVO.setToLongitude( vo.getLongitude() );
		receiverVO.setToReceiverName(vo.getReceiver());
		receiverVO.setToMobile(vo.getReceiveMobile());
		receiverVO.setGoodType(vo.getGoodsType());
		// Weight must be non-null, because toString is called on it.
		receiverVO.setWeight( vo.getWeight().toString() );
		if( EmptyUtil.isNotEmpty(vo.getAdditionFee())) {
			// The extra fee is an integer string in yuan. "5" becomes 500 fen. A non-integer text
			// throws NumberFormatException, and overflow throws ArithmeticException.
			receiverVO.setAdditionFee( Math.multiplyExact(Integer.valueOf(vo.getAdditionFee()).intValue(), 100));// 加价金额(单位：分)
		}
		receiverVO.setOrderingSourceType( FtsOrderingSourceTypeEnum.FLASH_TO_SEND.getCode() );
		receiverVO.setOrderingSourceNo(vo.getRefCodes().get(0));// 多个单据时以第一个单号为准
		List<FtsOrderCalculateReceiverVO> receiverVOList = Collections.singletonList(receiverVO);
		orderVO.setReceiverList(receiverVOList);
		
		// 预约类型，非预约0，默认非预约 不传appointmentDate;
		// 预约时传入appointmentDate 预约时间
		if( EmptyUtil.isNotEmpty(vo.getAppointType()) ) {
			orderVO.setAppointType( vo.getAppointType() );
			orderVO.setAppointmentDate( vo.getAppointmentDate() );
		}else {
			orderVO.setAppointType( 0 );
		}
		orderVO.setStoreId( phyVO.getFtsStoreId() );
		// The remark becomes the caller's remark, a comma and the first reference code, or the
		// code alone. "fragile" and "ALT1" give "fragile,ALT1". Setting it after the list was
		// built still works, because the list holds this same object.
		receiverVO.setRemarks( EmptyUtil.isNotEmpty(vo.getRemark())?vo.getRemark()+","+receiverVO.getOrderingSourceNo() : receiverVO.getOrderingSourceNo());
		return orderVO;
	}
	
	@Override
	public FtsOrderCalculateResponseVO callFtsOrderCalculate( OpJdExpressCityDeliveryVO vo ) throws Exception {
		// The calculated total fee in the returned VO is already converted to yuan.
		FtsOrderCalculateVO orderVO = buildFtsOrderCalculate( vo );
		return doFtsOrderCalculate(orderVO, vo.getPhysicalWarehouseCode());
	}

	
	@Override
	public FtsBaseResponseVO ftsAddition(String expressNo, Integer additionAmount) throws Exception {
		// Only a FLASH_TO_SEND city delivery can receive an extra fee. A missing one raises
		// BusinessException 999999.
		OpJdExpressCityDeliveryVO cityDeliveryVO = findOpJdExpressCityDeliveryVOByExpressNo(expressNo, WMSConstants.ExpressType.FLASH_TO_SEND);
		if(cityDeliveryVO == null){
			throw new BusinessException("999999",  String.format("闪送单不存在 expressNo[%s]，无法再加价, 请刷新重试", expressNo));
		}
		
		// The fee can be raised only while the delivery waits for a rider to accept it. Any other
		// status is named in the error.
		if( !ExpressTraceStatusEnum.EXPRESS_STATUS_WAIT_ORDER.getId().equals(cityDeliveryVO.getExpressStatus()) ) {
			throw new BusinessException("999999",  String.format("闪送单 expressNo[%s], 状态为[%s], 无法再加价, 请刷新重试", expressNo, ExpressTraceStatusEnum.getNameById(cityDeliveryVO.getExpressStatus())) );
		}
		
		FtsCustomVO customVO = new FtsCustomVO();
		customVO.setPhyCode(cityDeliveryVO.getPhysicalWarehouseCode());
		
		// The amount in yuan is sent in fen, so 3 becomes 300. Overflow throws
		// ArithmeticException.
		FtsBaseResponseVO responseVO = commFtsService.addition(expressNo, Math.multiplyExact(additionAmount, 100),  customVO);
		if( !FtsResponseCodeEnum.RESPONSE_CODE_200.getCode().equals(responseVO.getStatus())) {
			throw new BusinessException("999999",  String.format("调用订单加价异常 errMsg[%s]", responseVO.getMsg()));
		}
		//存储追踪信息
		saveOpExpressTrace(cityDeliveryVO.getExpressType(), expressNo, cityDeliveryVO.getReceiveAddress(), "商家加价"+additionAmount+"元");
		//存储同城配送加价金额
		OpJdExpressCityDelivery update = new OpJdExpressCityDelivery();
		// The stored extra fee grows by the amount and so does the paid fee. Paid 12.50 plus 3
		// gives 15.50, so actuallyPaidFee must be non-null.
		update.setId(cityDeliveryVO.getId());
		update.setAdditionFee(accumulationFee(additionAmount, cityDeliveryVO));
		update.setLastOperateTime(new Date());
		update.setActuallyPaidFee(cityDeliveryVO.getActuallyPaidFee().add(new BigDecimal(additionAmount)));
		opJdExpressCityDeliveryMapper.updateByPrimaryKeySelective( update );
		
		return responseVO;
	}

	// 累加费用
	private String accumulationFee(Integer additionAmount,OpJdExpressCityDeliveryVO cityDeliveryVO ){
		
		// The stored extra fee is a numeric string in yuan. For example "3" plus 2 gives "5". An
		// overflow throws ArithmeticException. An empty stored fee counts as 0.
		int currentFee = EmptyUtil.isEmpty(cityDeliveryVO.getAdditionFee()) ? 0 : Integer.valueOf(cityDeliveryVO.getAdditionFee());
		return String.valueOf(Math.addExact(currentFee, additionAmount));
	}
	
	
	private FtsOrderCalculateResponseVO doFtsOrderCalculate( FtsOrderCalculateVO orderVO, String phyCode ) throws Exception {
		
		FtsCustomVO customVO = new FtsCustomVO();
		customVO.setPhyCode(phyCode);
		// Any non-200 status raises BusinessException with the response message.
		FtsOrderCalculateResponseVO responseVO = commFtsService.orderCalculate(orderVO, customVO);
		if( !FtsResponseCodeEnum.RESPONSE_CODE_200.getCode().equals(responseVO.getStatus())) {
			throw new BusinessException("999999",  String.format("调用接口异常 errMsg[%s]", responseVO.getMsg()));
		}
		FtsOrderCalculateDataResponseVO data = responseVO.getData();
		// The total fee is replaced in place by its yuan text. "1250" becomes "12.50". An empty
		// fee or missing data is left as returned.
		if( EmptyUtil.isNotEmpty(data) && EmptyUtil.isNotEmpty(data.getTotalFeeAfterSave()) ) {
			responseVO.getData().setTotalFeeAfterSave(convertFtsFeeToYuan(data.getTotalFeeAfterSave()).toString());
		}
		return responseVO;
	}
	
		
	private BigDecimal convertFtsFeeToYuan( String totalFeeAfterSave ) {
		
		// An empty fee counts as zero. Otherwise the fen text is multiplied by 0.01, so "1250"
		// gives 12.50 and "7" gives 0.07.
		if( EmptyUtil.isEmpty( totalFeeAfterSave )) {
			return BigDecimal.ZERO;
		}
		BigDecimal totalFee = new BigDecimal(totalFeeAfterSave);
		return totalFee.multiply(new BigDecimal("0.01"));
	}
	
	
	private JdwlWaybillCrowdVO buildJdwlWaybillCrowdVOByCityDelivery( OpJdExpressCityDeliveryVO vo, Map<String, Object> resultMap ) {
		
		JdwlWaybillCrowdVO jdwlVO = new JdwlWaybillCrowdVO();
		
		// Submit and expected finish time are both now. The pick-up window runs from now plus 3 to
		// now plus 6 minutes, so 10:00 gives 10:03 to 10:06.
		Date currDate = Calendar.getInstance().getTime();
		jdwlVO.setOrderSubmitTime(currDate);
		jdwlVO.setExpectFinishTime(currDate);
		jdwlVO.setPickUpStartTime( DateUtil.addMin(currDate, 3) );
		jdwlVO.setPickUpEndTime( DateUtil.addMin(currDate, 6) );
		jdwlVO.setWarehouseCode( vo.getPhysicalWarehouseCode() );
		jdwlVO.setWaybillCount(vo.getProductCount());
		// The guarantee is clamped from the caller's goods money, which must be non-null.
		jdwlVO.setGuaranteeMoney( calculateJdGuaranteeMoney(vo.getGoodsMoney()) );
		jdwlVO.setGuaranteeFee(vo.getGuaranteeFee());
		jdwlVO.setNeedGuarantee(true);
		jdwlVO.setChannelShopCode( vo.getPhysicalWarehouseCode() );
		jdwlVO.setOperatorId( vo.getOperatorId() );
		jdwlVO.setOperatorName( vo.getOperatorName() );
		jdwlVO.setRemark(vo.getRemark());
		jdwlVO.setRefCodes(vo.getRefCodes());
		jdwlVO.setGoodsType(vo.getGoodsType());
		jdwlVO.setGoodsName(JdwlGoodsTypeEnum.getNameByCode(vo.getGoodsType()));
		jdwlVO.setGoodsMoney( vo.getGoodsMoney() );
		// Weight defaults to 1 and volume to 20 when the caller gave none.
		jdwlVO.setWeight( EmptyUtil.isNotEmpty(vo.getWeight())?vo.getWeight():new BigDecimal(1) );
		
		jdwlVO.setVolume( EmptyUtil.isNotEmpty(vo.getVolume())?vo.getVolume():new BigDecimal(20) );
		jdwlVO.setJobSerialNo(vo.getRefCodes().get(0)); // 三方作业号默认为第一个关联单号
		jdwlVO.setSkuName(vo.getSkuName());
		
		WaybillAddress toAddress = new WaybillAddress();
		toAddress.setAddress( vo.getReceiveAddress() );
		toAddress.setContact( vo.getReceiver() );
		toAddress.setPhone( vo.getReceiveMobile() );
		toAddress.setMobile( vo.getReceiveMobile() );
		// Receiver longitude and latitude arrive as strings and must parse as numbers.
		toAddress.setLongitude( new BigDecimal(vo.getLongitude()) );
		toAddress.setLatitude( new BigDecimal(vo.getLatitude()) );
		jdwlVO.setToAddress(toAddress);
		
		// The sender address must resolve to a warehouse with coordinates, or OP0004 is thrown.
		jdwlVO.setFromAddress( getFromAddress( vo.getPhysicalWarehouseCode() ) );
		jdwlVO.setVendorOrderCode(vo.getVendorOrderCode());
		
		// Product lines come from the sku rows gathered during validation, not from the caller's
		// VO.
		jdwlVO.setProductDetailDTOList( buildJdwlProductDetailDTO( resultMap ) );
		return jdwlVO;
	}
	
	
	
	private List<ProductDetailDTO> buildJdwlProductDetailDTO( Map<String, Object> resultMap ) {
		
		List<ProductDetailDTO> productDetailDTOList = new ArrayList<>();
		
		// A null or empty map, or one without sku rows, yields an empty product list.
		if(EmptyUtil.isEmpty(resultMap)){
			return productDetailDTOList;
		}

		Object param = resultMap.get("opSoPackageSkus");

		if(EmptyUtil.isNotEmpty(param)&&param instanceof List){
			List<OpSoPackageSku> opSoPackageSkus = (List<OpSoPackageSku>)param;
			if( CollectionUtils.isNotEmpty(opSoPackageSkus) ) {
				// Quantities are summed per sku across all packages and allots. Rows of sku S with
				// 2 and 3 give one line of 5. The order of the resulting lines is not defined.
				Map<String, Integer> skuQuantityMap = 
						opSoPackageSkus.stream().collect(Collectors.groupingBy(OpSoPackageSku::getSkuCode, Collectors.summingInt(OpSoPackageSku::getQuantity)));
				
				List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes( opSoPackageSkus.stream().map(OpSoPackageSku::getSkuCode).collect(Collectors.toList()));
				// When the catalogue returns a code twice, the first entry is kept.
				Map<String, PcsSkuVO> skuMap = pcsSkuVOList.stream().collect(Collectors.toMap(PcsSkuVO::getCode, v->v, (v1,v2)->v1));
				
				skuQuantityMap.forEach((skuCode, quantity) ->{

					ProductDetailDTO detail = new ProductDetailDTO();
					PcsSkuVO skuVO = skuMap.get(skuCode);
					if( skuVO!=null ) {
						detail.setProductId(skuVO.getId().toString());
						detail.setProductName(skuVO.getNameCn());
						detail.setProductCount(quantity);
						// Line money is the sales price times the summed quantity, or zero when
						// there is no price. Skus missing from the catalogue are left out without
						// an error.
						detail.setProductMoney( skuVO.getSalesPrice()==null?BigDecimal.ZERO:skuVO.getSalesPrice().multiply(new BigDecimal(quantity)) );
						productDetailDTOList.add(detail);
					}
				});
			}
		}
		
		return productDetailDTOList;
	}
	
	
	
	/**
	 * Classifies a code by its prefix. "ALT" marks an allot. "SO" with more than 18 characters
	 * marks a package. Anything else, including an 18-character "SO" code, is other.
	 */
	private Integer getReletionType( String relationCode ) {
		
		Integer reletionType = OpExpressBusinessRelationVO.REFERENCE_TYPE_OTHER;
		
		if( StringUtils.startsWith(relationCode, "ALT")) {
			reletionType = OpExpressBusinessRelationVO.REFERENCE_TYPE_ALLOT;
		}else if( StringUtils.startsWith(relationCode, "SO") && relationCode.length() > 18 ) {
			reletionType = OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK;
		}
		
		return reletionType;
	}
	
	
	/**
	 * Multiplies price by quantity. The price must be non-null, because multiply is called on it.
	 */
	private BigDecimal computePrice( BigDecimal price, Integer quantity ) {
		return price.multiply(new BigDecimal(quantity)); 
	}
	

	@Override
	public Map<String, Object> checkAndComputeByRefCodes(List<String> refCodes, boolean compute) {
		
		// A null or empty list returns null. The later savers treat a null map as nothing to
		// write.
		if(CollectionUtils.isEmpty(refCodes)){
			return null;
		}
		
		// Codes already handled in this call. A repeated code is reported, but it is still checked
		// again.
		List<String> relationCodes = new ArrayList<>();
		
		BigDecimal goodsMoney = BigDecimal.ZERO;
		
		Set<String> allotCodeList = new HashSet<>();
		Set<String> packageCodeList = new HashSet<>();
		Set<Long> opSoPackageDeliveryIds = new HashSet<>();
		List<OpSoPackageSku> opSoPackageSkus = new ArrayList<>();
		
		// Problems are collected with "<br/>" separators, so a single exception after the loop
		// reports every bad code.
		StringBuilder errMsg = new StringBuilder();
		
		for( String relationCode : refCodes ) {
			
			if( relationCodes.contains(relationCode)) {
				errMsg.append(String.format("单据号重复传入：[%s]<br/>", relationCode));
			}
			
			Integer relationType = getReletionType(relationCode);
			
			if( OpExpressBusinessRelationVO.REFERENCE_TYPE_ALLOT.equals(relationType)) {
				
				// The allot lookup also loads its sku lines. A missing allot, a cancelled one or
				// one without lines is each reported.
				WhAllotRcdVO whAllotRcdVO = sWhAllotService.findAllotRcdByCode(relationCode, true);
				if( whAllotRcdVO==null ) {
					errMsg.append(String.format("调拨单[%s]，不存在<br/>", relationCode ));
				}else {
					
					if(WhAllotRcdVO.STATUS_CANCELED.equals(whAllotRcdVO.getAllotStatus())) {
						errMsg.append(String.format("调拨单[%s]，状态为取消<br/>", relationCode));
					}
					
					List<WhAllotRcdSku> allotRcdSkuList = whAllotRcdVO.getWhAllotRcdSkuList();
					if( CollectionUtils.isEmpty(allotRcdSkuList)) {
						errMsg.append(String.format("调拨单[%s]，sku行为空<br/>", relationCode));
					}else {
						
						List<String> allotSkuCodes = allotRcdSkuList.stream().map(WhAllotRcdSku::getSkuCode).collect(Collectors.toList());
						List<PcsSkuVO> pcsSkuVOs = mcPcsSkuService.findSkuByCodes(allotSkuCodes);
						if( CollectionUtils.isEmpty(pcsSkuVOs) ) {
							errMsg.append(String.format("调拨单[%s], 行sku都不存在[%s]<br/>", relationCode, StringUtils.join(allotSkuCodes, ",")));
						}else {
							
							Map<String, PcsSkuVO> pcsSkuVOMap = pcsSkuVOs.stream().collect(Collectors.toMap(PcsSkuVO::getCode, v->v, (v1,v2)->v1));
							// Every allot line is collected into the sku list, even when an error
							// was noted for it. Any error then stops the method before the map is
							// returned.
							for(WhAllotRcdSku allotRcdSkuVO : allotRcdSkuList ) {
								PcsSkuVO skuVO = pcsSkuVOMap.get(allotRcdSkuVO.getSkuCode());
								if( skuVO==null ) {
									errMsg.append(String.format("调拨单[%s]，行sku不存在[%s]<br/>", relationCode, allotRcdSkuVO.getSkuCode()));
								}else if( StringUtils.isBlank(allotRcdSkuVO.getSkuCode()) || allotRcdSkuVO.getQuantity()==null) {
									errMsg.append(String.format("调拨单[%s]，行[%s]，skuCode或数量不能为空<br/>", whAllotRcdVO.getCode(), JSON.toJSONString(allotRcdSkuVO)));
								}

								OpSoPackageSku opSoPackageSku = new OpSoPackageSku();
								opSoPackageSku.setSkuCode(allotRcdSkuVO.getSkuCode());
								opSoPackageSku.setQuantity(allotRcdSkuVO.getQuantity());
								opSoPackageSkus.add(opSoPackageSku);
							}
							// Money and the allot code are added only if no error has been
							// recorded so far in the call, including for earlier codes, and
							// compute is true. Lines of 10 times 3 and 5 times 2 add 40.
							if( errMsg.length()==0 && compute ) {
								goodsMoney = goodsMoney.add( allotRcdSkuList.stream().map(allotSku -> computePrice( 
										pcsSkuVOMap.get(allotSku.getSkuCode()).getSalesPrice(), allotSku.getQuantity())).reduce(BigDecimal.ZERO, BigDecimal::add)) ;
								allotCodeList.add(relationCode);
							}
						}
					}
				}
			}else{
				// For non-allot codes, any existing city delivery for the code that is not
				// cancelled, expired or returned throws at once, rather than being collected with
				// the other errors.
				List<Integer> expressStatusNotIn = new ArrayList<Integer>(){{
					add( ExpressTraceStatusEnum.EXPRESS_STATUS_CANCLE.getId() );
					add( ExpressTraceStatusEnum.EXPRESS_STATUS_EXPIRED.getId() );
					add( ExpressTraceStatusEnum.EXPRESS_STATUS_RETURN_SUCCESS.getId() );
				}};

				OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
				cond.setRelationCode(relationCode);
				cond.setExpressStatusNotIn( expressStatusNotIn );
				List<OpJdExpressCityDeliveryVO> relations = opJdExpressCityDeliveryMapper.findOpJdExpressCityDeliveryByCond(cond);
				if( CollectionUtils.isNotEmpty(relations) ) {
					throw new OperationException("OP0004", String.format("单据号:[%s]已经绑定过同城送运单号[%s]", relationCode, relations.get(0).getExpressNo()) );
				}
				
				// 是订单号
				if( OpExpressBusinessRelationVO.REFERENCE_TYPE_SO.equals(relationType)) {
					
					OpSalesOrderExample example = new OpSalesOrderExample();
					example.createCriteria().andCodeEqualTo(relationCode);
					List<OpSalesOrder> salesOrderList = opSalesOrderMapper.selectByExample(example);
					
					if( CollectionUtils.isEmpty(salesOrderList) || salesOrderList.size()!=1 ) {
						errMsg.append(String.format("订单[%s]查询为空或多条<br/>", relationCode));
						relationCodes.add(relationCode);
						continue;
					}
					
					Integer status = salesOrderList.get(0).getSalesOrderStatus();
					if( 0==status.intValue() || 1==status.intValue()) {
						errMsg.append(String.format("订单[%s]，不能是“取消”或“未付款”状态<br/>", relationCode));
					}
					
					Integer crossBorderFlag = salesOrderList.get(0).getCrossBorderFlag();
					if(crossBorderFlag != null && crossBorderFlag>0){
						errMsg.append(String.format("订单[%s]，为海淘订单，不允许使用<br/>", relationCode));
					}
					
					OpSoPackageSkuExample sku_example = new OpSoPackageSkuExample();
					sku_example.createCriteria().andSalesOrderIdEqualTo(salesOrderList.get(0).getId());
					List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(sku_example);
					if( CollectionUtils.isEmpty(packageSkuList))
						errMsg.append(String.format("订单[%s]，订单行不能为空<br/>", relationCode));
					if( errMsg.length()==0 && compute  ) {
						
						goodsMoney = goodsMoney.add( packageSkuList.stream().map(OpSoPackageSku::getTotalPrice).reduce(BigDecimal.ZERO, BigDecimal::add)) ;
						List<OpSoPackageDeliveryInfo> deliveryInfos = opSalesOrderInnerService.findSoPackageDeliveryInfoByPackageIds( packageSkuList.stream().map(OpSoPackageSku::getPackageId).collect(Collectors.toList()));
						if( CollectionUtils.isNotEmpty(deliveryInfos) ) {
							opSoPackageDeliveryIds.addAll( deliveryInfos.stream().map(OpSoPackageDeliveryInfo::getId).collect(Collectors.toList()));
						}
						
						opSoPackageSkus.addAll( packageSkuList );
					}
					
				}else if( OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK.equals(relationType)) {
					

					// The first 18 characters are taken as the owning order code. It is reported
					// if that code was already passed earlier in this call.
					String soCode = relationCode.substring(0, 18);
					if( relationCodes.contains(soCode)) { // 校验包裹对应单据号不能重复传入
						errMsg.append(String.format("包裹号对应订单[%s]号重复传入<br/>", soCode));
					}
					
					OpSoPackageExample example = new OpSoPackageExample();
					example.createCriteria().andCodeEqualTo(relationCode);
					List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example);
					
					// Exactly one package must match; none or several are reported.
					if( !CollectionUtils.isEmpty(packageList) && packageList.size()==1 ) {
					
						OpSoPackage opSoPackage = packageList.get(0);
						
						OpSalesOrder salesOrder = opSalesOrderMapper.selectByPrimaryKey(opSoPackage.getSalesOrderId());
						Integer salesOrderStatus = salesOrder.getSalesOrderStatus();
						// Order status 0 or 1 is rejected, the same values rejected for order
						// codes.
						if( 0==salesOrderStatus.intValue() || 1==salesOrderStatus.intValue()) {
							errMsg.append(String.format("包裹号：[%s]对应订单状态有误<br/>", relationCode));
						}

						String warehouseCode = opSoPackage.getDispatchWarehouseCode();
						if(StringUtils.isBlank(warehouseCode)){
							errMsg.append(String.format("包裹号：[%s]发货仓为空<br/>", relationCode));
						}else{
							WhWarehouseVO warehouseVO = sWhInfoService.findWarehouseAndGroupByWarehouseCode(warehouseCode);
							// A sending warehouse whose group type equals WAREHOUSE_YES is
							// rejected.
							if(warehouseVO.getWarehouseGroupType().equals( WhWarehouseGroupVO.WAREHOUSE_YES )){
								errMsg.append(String.format("包裹号：[%s]发货仓分组为仓库<br/>", relationCode));
							}
							
							Integer status = opSoPackage.getPackageStatus();
							// Packages in the unsent-cancel status are rejected, and so are
							// cross-border packages below.
							if( OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(status)) {
								errMsg.append(String.format("包裹号：[%s]状态有误<br/>", relationCode));
							}
							
							Integer crossBorderFlag = opSoPackage.getCrossBorderFlag();
							if(crossBorderFlag != null && crossBorderFlag>0){
								errMsg.append(String.format("包裹号：[%s]为海淘包裹<br/>", relationCode));
							}
							
							OpSoPackageSkuExample sku_example = new OpSoPackageSkuExample();
							sku_example.createCriteria().andPackageIdEqualTo( opSoPackage.getId() );
							List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(sku_example);
							if( CollectionUtils.isEmpty(packageSkuList))
								errMsg.append(String.format("包裹sku行查询为空，包裹号：[%s]<br/>", relationCode));
							else if(errMsg.length()==0 && compute) {

								// With no errors so far and compute on, this adds the package's
								// line totals to goods money. Its delivery-info ids, sku rows and
								// package code are collected for the later saves.
								goodsMoney = goodsMoney.add( packageSkuList.stream().map(OpSoPackageSku::getTotalPrice).reduce(BigDecimal.ZERO, BigDecimal::add)) ;
								
								List<OpSoPackageDeliveryInfo> deliveryInfos = opSalesOrderInnerService.findSoPackageDeliveryInfoByPackageIds(Collections.singletonList(opSoPackage.getId()));
								if( CollectionUtils.isNotEmpty(deliveryInfos) ) {
									opSoPackageDeliveryIds.addAll(deliveryInfos.stream().map(OpSoPackageDeliveryInfo::getId).collect(Collectors.toList()));
								}
								
								opSoPackageSkus.addAll(packageSkuList);
								
								packageCodeList.add(opSoPackage.getCode());
							}
						}
					}else {
						errMsg.append(String.format("包裹[%s]查询为空或多条", relationCode));
					}
				}
			}
			
			// The code is recorded only after its checks. A second copy is therefore flagged, and
			// a package whose order code came earlier is caught.
			relationCodes.add(relationCode);
		}
		
		// All collected problems go into one OP0004 exception, so the map is never returned partly
		// filled.
		if( errMsg.length()>0 ) {
			throw new OperationException("OP0004", errMsg.toString());
		}
		
		// The keys are read back by name. The allot-express save, the JD_LAND package link, the
		// delivery-info update and the product-line builder each cast their entry to the type
		// stored here.
		Map<String, Object> computeResultMap = new HashMap<>();
		computeResultMap.put("goodsMoney", goodsMoney);
		computeResultMap.put("opSoPackageDeliveryIds", opSoPackageDeliveryIds);
		computeResultMap.put("allotCodeList", allotCodeList);
		computeResultMap.put("packageCodeList", packageCodeList);
		computeResultMap.put("opSoPackageSkus", opSoPackageSkus);
		return computeResultMap;
	}

}
