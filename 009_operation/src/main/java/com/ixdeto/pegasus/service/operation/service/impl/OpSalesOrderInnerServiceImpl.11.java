package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.ValidationUtil;
import com.ixdeto.member.enums.LoginTypeEnum;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.message.vo.SingleSmsTemplateVO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderWithBLOBs;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private MemberQueryService memberQueryService; 
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private MemberLoginQueryService memberLoginQueryService;
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private MsgSendService msgSendService;	
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	
	@Override
	public Pagination<OpSoPackageVO> findSoPackageVOByCondFlower(OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(cond.getCurrpage(), cond.getPagenum());
		// The count must run before the list query, because the count call is what extends the end
		// date that the list query then reads from the same cond.
		Integer count = this.countSoPackageVOByCondFlower(cond);
		page.setRecord(count);
		// Returns null rather than an empty page when the count is null or zero, so callers must
		// check for null.
		if(NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCondFlower(cond);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		List<Long> idList = list.stream().map(OpSoPackageVO::getId).collect(Collectors.toList());
		//根据packageId查询卡片列表
		List<OpSoPackageCard> cardList = this.listSoPackageCardsByPackageIds(idList);
		// Packages without cards are not keys in this map, so they get null rather than an empty
		// list.
		Map<Long, List<OpSoPackageCard>> cardMap = cardList.stream().collect(Collectors.groupingBy(OpSoPackageCard::getPackageId));
		//根据packageId查询配送信息列表
		List<OpSoPackageDeliveryInfoVO> deliveryInfoList = this.findPackageDeliveryInfoByPackageId(idList);
		// When several delivery infos share a packageId, the first one is kept. Without the merge
		// function, toMap throws IllegalStateException on a duplicate key.
		Map<Long, OpSoPackageDeliveryInfoVO> deliveryMap = deliveryInfoList.stream().collect(Collectors.toMap(OpSoPackageDeliveryInfoVO::getPackageId, o -> o,(t1,t2)-> t1));
		
		list.forEach(item -> {
			List<OpSoPackageCard> packageCardList = cardMap.get(item.getId());
			item.setOpSoPackageCardList(packageCardList);
			
			OpSoPackageDeliveryInfoVO di = deliveryMap.get(item.getId());
			item.setOpSoPackageDeliveryInfo(di);
		});
		page.setResultList(list);
		
		return page;
	}
	
	@Override
	public Pagination<OpSoPackageVO> pageStoresDeiveryTimeoutByCond(OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		Integer count = this.countSoPackageVOByCondFlower(cond);
		page.setRecord(count);
		if(NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpSoPackageVO> list = opSoPackageMapper.listStoresDeiveryTimeoutByCond(cond);
		page.setResultList(list);
		return page;
	}
	
	@Override
	public Integer countSoPackageVOByCondFlower(OpSoPackageCond cond) {
		if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryTimeEnd())){
			// Appends " 23:59:59" to the end bound and writes it back into cond, so "yyyy-MM-dd"
			// becomes "yyyy-MM-dd 23:59:59" and the whole last day is included. Calling this twice
			// on the same cond appends the suffix twice.
			cond.setPlanedDeliveryTimeEnd(cond.getPlanedDeliveryTimeEnd().trim().concat(" 23:59:59"));
		}
		return opSoPackageMapper.countSoPackageVOByCondFlower(cond);
	}
	
	@Override
	public List<OpSoPackageVO> findSoPackageVOByCondFlowerForExport(OpSoPackageCond cond) {
		cond.setCurrpage(1);
		// Export always reads page 1 with 100 rows, whatever paging the caller set.
		cond.setPagenum(100);
		if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryTimeEnd())){
			cond.setPlanedDeliveryTimeEnd(cond.getPlanedDeliveryTimeEnd().trim().concat(" 23:59:59"));
		}
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCondFlower(cond);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list;
	}
	
	@Override
	public List<OpSoPackageVO> findSoPackageFlowerDetail(String code) {
		return opSoPackageMapper.findSoPackageFlowerDetail(code);
	}

	@Override
	public Pagination<OpSoPackageVO> findListJitPackage(OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(cond.getCurrpage(), cond.getPagenum());
		// Unlike the flower query, this returns a page even when the count is zero.
		int count = this.opSoPackageMapper.findListJitPackageCount(cond);
		page.setRecord(count);
		List<OpSoPackageVO> list = this.opSoPackageMapper.findListJitPackage(cond);
		page.setResultList(list);
		return page;
	}

	@Override
	@Transactional
	public Boolean packageAssociateExpress(long packageId, String deliveryCode) {
		OpSoPackage old = this.findSoPackageById(packageId);
		if(NullUtil.isNull(old)) {
			throw new OperationException("OP0001", "无效的packageId:"+packageId);
		}
		if(EmptyUtil.isEmpty(deliveryCode)) {
			throw new OperationException("OP0001", "无效的快递单号:"+deliveryCode);
		}
		// A null or empty status passes this check. Only a non-empty status other than
		// waiting-send is rejected.
		if(EmptyUtil.isNotEmpty(old.getPackageStatus()) && !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)) {
			throw new OperationException("OP0002", "只有待发货的包裹可以关联快递单");
		}
		// A null delivery type or type 0 is rejected, as the message says only express packages
		// qualify.
		if(EmptyUtil.isEmpty(old.getDeliveryType()) || old.getDeliveryType().equals(0)) {
			throw new OperationException("OP0002", "只有配送类型是快递的包裹可以关联快递单");
		}
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
		if(NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
			throw new OperationException("OP0004", "该包裹没有配送信息无法关联快递单,packageId:"+packageId);
		}
		// The duplicate check runs last, after every check on the package itself has passed.
		if(this.existsDeliveryCode(deliveryCode, packageId)) {
			throw new OperationException("OP0001", "快递单号重复:"+deliveryCode);
		}
		OpSoPackageDeliveryInfo update = new OpSoPackageDeliveryInfo();	
		update.setId(opSoPackageDeliveryInfoVO.getId());
		update.setDeliveryCode(deliveryCode);
		// Only the delivery code is set, and the selective update leaves the other columns as they
		// are. Returns false when no row matched.
		return opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(update) != 0;
	}

	@Override
	public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByExample(OpSoPackageDeliveryInfoExample example) {
		return opSoPackageDeliveryInfoMapper.selectByExample(example);
	}

	@Override
	@Transactional
	public void updateSoSaleInnerRemark(OpSalesOrderVO   vo) {
		OpSalesOrderWithBLOBs opSalesOrder = new OpSalesOrderWithBLOBs();
		opSalesOrder.setInnerRemark(vo.getInnerRemark());
		opSalesOrder.setId(vo.getId());		
		// The selective update skips null fields, so a null inner remark leaves the stored remark
		// unchanged instead of clearing it.
		this.opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
	}

	@Override
	@Transactional
	public Boolean packageStockOut(long packageId, Boolean needValid, Boolean isSendNote, Boolean bututOrderFlag) {
		OpSoPackage old = this.findSoPackageById(packageId);
		if(NullUtil.isNull(old)) {
			throw new OperationException("OP0001", "无效的packageId:" + packageId);
		}
		// An already-out package is accepted too, so a repeat stock-out runs the status update and
		// the later steps again.
		if(EmptyUtil.isNotEmpty(old.getPackageStatus()) 
				&& !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) 
				&& !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)
				) {//已出库状态或待发货都可以直接出库
			throw new OperationException("OP0002", "只有待发货的包裹可以出库");
		}
		// When bututOrderFlag is true, the express-only delivery type check is skipped.
		if(!bututOrderFlag &&(EmptyUtil.isEmpty(old.getDeliveryType()) || old.getDeliveryType().equals(0))) {
			throw new OperationException("OP0002", "只有配送类型是快递的包裹可以出库");
		}
		String  deliveryName = "";//由快递公司名称转化为对表前台可读的快递名称
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
		if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)){
			deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
		}
		
		// When needValid is false, a package without delivery info or a delivery code still goes
		// out.
		if(needValid) {
			if(NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
				throw new OperationException("OP0004", "该包裹没有配送信息无法出库,packageId:"+packageId);
			}
			if(EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO.getDeliveryCode())) {
				throw new OperationException("OP0004", "该包裹的配送信息没有关联快递单号无法出库,packageId:"+packageId);
			}
		}
		OpSoPackage update = new OpSoPackage();
		update.setId(old.getId());
		// A repeat stock-out keeps the original delivery time.
		if(old.getDeliveryTime() == null){
			update.setDeliveryTime(DateUtil.getNow());//只有第一次出库才会改发货时间
		}
		update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);	
		
		// A failed update throws, so the transaction rolls back.
		if(!this.updatePackageInfoOnPackageStockOut(update, old)){
			throw new OperationException("OP0004", "包裹状态更新失败");
		}
		// Points are added inside the same transaction, so an exception here also undoes the
		// status change.
		this.addPointBySO(old);
		//出库发送短信
		if(isSendNote){
			// The message step catches its own exceptions and returns false, and that result is
			// ignored here, so a failed message never undoes the stock-out.
			this.sendMessageOnPackageStockOut(old.getId());
		}
		return true;
	}

	@Override
	public boolean sendMessageOnPackageStockOut(Long packageId){
		OpSoPackage old = this.findSoPackageById(packageId);
		if(NullUtil.isNull(old)) {
			throw new OperationException("OP0001", "无效的packageId:" + packageId);
		}
		String  deliveryName = "";//由快递公司名称转化为对表前台可读的快递名称
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
		if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)){
			deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
		}
		// Starts at 1 so that a failure before the WeChat send logs both warnings. Only a status
		// of 0 from the WeChat call suppresses the second one.
		Integer sendWeiXinMessageStatus = 1;
		try{
			//发送短信
			OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(old.getSalesOrderId(), false);
			String channelCode = opSalesOrderVO.getChannelCode();
			if(opSalesOrderVO != null){
				String mobile = "";
				OpSalesOrder so = null;
				MemberVO opMember = null;
				// These three channel codes skip the member-mobile lookup.
				if(!channelCode.equals("CHN1031") 
						&& !channelCode.equals("CHN2046")
						&& !channelCode.equals("CHN2042")){
					CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
					if(commGlobalConfig != null
							&& commGlobalConfig.getConfigValue() != null 
							&& "1".equals(commGlobalConfig.getConfigValue())) {
						so = this.findSalesOrderById(old.getSalesOrderId());
						String memberCode = so.getMemberCode();
						if(EmptyUtil.isNotEmpty(memberCode)){
							opMember = memberQueryService.getByCode(memberCode);
							List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
							for(MemberLoginVO opMemberLogin : opMemberLogins) {
								// The first login of type code 2 whose id is a valid mobile number
								// is used, and the remaining logins are ignored.
								if(opMemberLogin.getLoginType().equals(LoginTypeEnum.getEnumByCode(2).getCode()) 
										&&  ValidationUtil.isMobile(opMemberLogin.getLoginId())){
									mobile = opMemberLogin.getLoginId(); 
									break;
								}						
							}
						}
					}
				}else if(EmptyUtil.isNotEmpty(findMonthSendSkuByPId(packageId))){
					//如果是月鲜购订单， 使用月鲜购需要的短信信息
					//使用收货人手机号
					mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();
					if(EmptyUtil.isNotEmpty(mobile)){
						StringBuffer content = new StringBuffer();							
						content.append(" 亲爱的");
						content.append(opSoPackageDeliveryInfoVO.getReceiver());
						content.append("，您预定的鲜花 ");
						content.append(opSalesOrderVO.getCode());
						// Express types 8 and 1 get text without the carrier name and tracking
						// number. Other types include both.
						if(opSoPackageDeliveryInfoVO.getExpressType() == 8 || opSoPackageDeliveryInfoVO.getExpressType() == 1){
							content.append(" 已打包发出");
						}else{
							content.append(" 已交由");
							content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
							content.append(" 打包发出，物流单号");
							content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
						}
						content.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");
						MsgSingleVo msgSingleVo = new MsgSingleVo();
						msgSingleVo.setMsgTo(mobile);
						msgSingleVo.setContent(content.toString());
						msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
						// This path publishes as MARKETING, while the paths below use
						// IDENTIFYING_CODE.
						msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
						msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
					}
					// 月鲜购已发送短信， 则将mobile置空，
					mobile = "";
				}
				// The monthly branch above clears mobile, so this block never sends a second
				// message for those channels.
				if(EmptyUtil.isNotEmpty(mobile)){

					String content = "";

					
					// Reached only for other channels, when the package also has monthly SKUs. It
					// combines the receiver name with the member's mobile.
					if(EmptyUtil.isNotEmpty(findMonthSendSkuByPId(packageId))){
						StringBuffer contentBuffer = new StringBuffer();							
						contentBuffer.append("亲爱的");
						contentBuffer.append(opSoPackageDeliveryInfoVO.getReceiver());
						contentBuffer.append("，您预定的鲜花 ");
						contentBuffer.append(opSalesOrderVO.getCode());
						if(opSoPackageDeliveryInfoVO.getExpressType() == 8 || opSoPackageDeliveryInfoVO.getExpressType() == 1){
							contentBuffer.append(" 已打包发出");
							contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");
						}else{
							contentBuffer.append(" 已交由");
							contentBuffer.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
							contentBuffer.append(" 打包发出，物流单号");
							contentBuffer.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
							contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP, http://dwz.cn/4vWW6u#追踪最新物流状态！");
						}
						
						content = contentBuffer.toString();

						MsgSingleVo msgSingleVo = new MsgSingleVo();
						msgSingleVo.setMsgTo(mobile);
						msgSingleVo.setContent(content);
						msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
						msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
						msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));

					} else {

						Map<String, Object> params = new HashMap<>();
						params.put("soCode", so.getCode());
						params.put("pkgCode", old.getCode());
						params.put("nickName", opMember.getNickName());
						// An empty carrier name falls back to "快递" in the template.
						params.put("deliveryName", EmptyUtil.isEmpty(deliveryName)? "快递" : deliveryName);
						SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
						smsTemplateVO.setMsgTo(mobile);
						smsTemplateVO.setTemplateName("DELIVERY_SEND");
						smsTemplateVO.setParams(params);
						smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
						smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
						msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
					}
					//发送微信消息模板，只对订单类型为1的订单
					if(so.getSalesOrderType().equals(1)){
						List<OpSoPackageSku> skuCodes = opSoPackageService.findPackageSkuCodes(packageId);
						WeiXinUtilVO vo = this.sendWeiXinTemplateMessage(opMember,so,deliveryName,opSoPackageDeliveryInfoVO.getDeliveryCode(),skuCodes);
						sendWeiXinMessageStatus = vo.getStatus();
					}					
				}
			}
		}catch(Exception e){
			log.warn("出库发送短信失败",e);
			if(sendWeiXinMessageStatus != 0){
				log.warn("出库发送微信模板消息失败");
			}
			return false;
		}
		return true;
	}

}
