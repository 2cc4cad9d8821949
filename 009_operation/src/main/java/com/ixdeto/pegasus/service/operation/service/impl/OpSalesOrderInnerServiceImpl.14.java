package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.ValidationUtil;
import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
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
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.WeiXinTemplateMessageService;
import com.ixdeto.pegasus.service.operation.util.ConstWeiXinParam;
import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.TemplateDataProperty;
import com.ixdeto.pegasus.service.operation.vo.TemplateDataVO;
import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{
    
    private static final Logger log=LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
    
    @Autowired
    PropertyConfigurer propertyConfigurer;
    
    @Autowired
    private MemberQueryService memberQueryService;
    
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    
    @Autowired
    private WeiXinTemplateMessageService weiXinTemplateMessageService;
    
    @Autowired
    private MemberLoginQueryService memberLoginQueryService;
    
    @Autowired
    private OpSoPackageService opSoPackageService;
    
    @Autowired
    private MsgSendService msgSendService;
    
    @Autowired
    private CommGlobalConfigService commGlobalConfigService;
    
    @Override
    @Transactional
    public Boolean packageStockOutForPickUpCron(long packageId, Boolean needValid,Boolean isSendNote) {		
    	
    	OpSoPackage old = this.findSoPackageById(packageId);
		if (NullUtil.isNull(old)) {
			throw new OperationException(
					"OP0001", "无效的packageId:"+packageId);
		}
		
		// Packages with an empty status pass this check, as do ALREADY_OUT ones, so running the
		// stock-out again on a shipped package sets the same status instead of failing. Any other
		// status is rejected.
		if(EmptyUtil.isNotEmpty(old.getPackageStatus()) && 
    			!old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) &&
    			!old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)){
    		throw new OperationException(
    				"OP0002", "只有待发货的包裹可以出库");
    	}
		
		OpSoPackage update = null;
		
		// Delivery info is looked up even when needValid is false. If there is none, deliveryName
		// stays empty and the template SMS below falls back to "快递".
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = findSoPackageDeliveryInfoVOByPackageId(packageId);
		
		String deliveryName = "";
        if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)){
        	deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
	    }
		
		// needValid must not be null, because unboxing null throws NullPointerException. Only a
		// true value makes missing delivery info an error.
		if (needValid) {
			if (NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
				throw new OperationException(
						"OP0004", "该包裹没有配送信息无法出库,packageId:"+packageId);
			}
		}
		

		// Only the id and the new status are set, so the selective update leaves every other
		// column as it is.
		update = new OpSoPackage();
		update.setId(old.getId());
		update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
		// Zero rows updated means the package row is gone, so the point step below never runs for
		// it.
		if (opSoPackageMapper.updateByPrimaryKeySelective(update) == 0) {
			throw new OperationException(
					"OP0004", "包裹状态更新失败");
		}
		// Points are added only after the status update has succeeded.
		this.addPointBySO(old);
		
        // This starts non-zero, so the catch block also logs a WeChat failure unless a WeChat send
        // has returned status 0.
        Integer sendWeiXinMessageStatus = 1;
        
        /****** 通知短信 **********/
        if(isSendNote){
	        // Any exception from here on is logged and swallowed. The status change and points
	        // stand, and the method still returns true.
	        try {
	        	
				OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(old.getSalesOrderId(), false);
				String channelCode = opSalesOrderVO.getChannelCode();
				if(opSalesOrderVO != null){
					OpSalesOrder so = null;
					MemberVO opMember = null;
					String mobile = "";
					// 这几个渠道只在包裹含月送商品时给收货人发短信
					if(channelCode.equals("CHN1031") || channelCode.equals("CHN2046") || channelCode.equals("CHN2042")){
						List<OpSoPackageSku> rechargeSkuCodes = findMonthSendSkuByPId(packageId);
						if(EmptyUtil.isNotEmpty(rechargeSkuCodes)){
							mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();
							if(EmptyUtil.isNotEmpty(mobile)){
								StringBuffer content = new StringBuffer();
								content.append(" 亲爱的");
								content.append(opSoPackageDeliveryInfoVO.getReceiver() );
								content.append("，您预定的鲜花 ");
								content.append(opSalesOrderVO.getCode());
								if(opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8
										|| opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1){
									content.append(" 已打包发出");
								} else{
									content.append(" 已交由");
									content.append(opSoPackageDeliveryInfoVO.getExpressTypeName() );
									content.append(" 打包发出，物流单号");
									content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
								}
								content.append(" ，请您保持电话畅通。下载野兽派 APP 即送 50 元安家费，可抵现金！");
								MsgSingleVo msgSingleVo = new MsgSingleVo();
								msgSingleVo.setMsgTo(mobile);
						        msgSingleVo.setContent(content.toString());
					 	        msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
					 	        msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
					 	        msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
							}
							// mobile is cleared so the block below does not send a second SMS for
							// these channels.
							mobile = "";
						} else{
							mobile = "";
						}
					} else{
						// Other channels get an SMS only when the global config value is exactly
						// "1". The number is the member's first mobile login that passes the
						// mobile check.
						CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
                        if(commGlobalConfig != null && commGlobalConfig.getConfigValue() != null && "1".equals(commGlobalConfig.getConfigValue())){
							so = this.findSalesOrderById(old.getSalesOrderId());
							String memberCode = so.getMemberCode();
							  if(EmptyUtil.isNotEmpty(memberCode)){
						        	opMember = memberQueryService.getByCode(memberCode);
						            List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
						            for(MemberLoginVO opMemberLogin : opMemberLogins){
						                if(opMemberLogin.getLoginType().equals(LoginTypeEnum.MOBILE.getCode()) && ValidationUtil.isMobile(opMemberLogin.getLoginId())){
						                   mobile = opMemberLogin.getLoginId();
						                   break; 
						                }
						            }
						    	}
						}
					}
					 // This is reached with a number only from the config branch, which is also
					 // the only branch that sets so and opMember.
					 if(EmptyUtil.isNotEmpty(mobile)){
						 List<String> mobileList = new ArrayList<String>();
					     mobileList.add(mobile);
					     // Month-send packages get a free-text message. All others use the
					     // DELIVERY_SEND template with named parameters.
					     List<OpSoPackageSku> rechargeSkuCodes = findMonthSendSkuByPId(packageId);
					     if(EmptyUtil.isNotEmpty(rechargeSkuCodes)){
					    	 StringBuffer content = new StringBuffer();
					    	 content.append("亲爱的");
					    	 content.append(opSoPackageDeliveryInfoVO.getReceiver() );
					    	 content.append("，您预定的鲜花 ");
					    	 content.append(opSalesOrderVO.getCode());
					    	 if(opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8
									|| opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1){
					    		content.append(" 已打包发出");
					    		content.append(" ，请您保持电话畅通。下载野兽派 APP 即送 50 元安家费，可抵现金！");
							} else{
								content.append(" 已交由");
								content.append(opSoPackageDeliveryInfoVO.getExpressTypeName() );
								content.append(" 打包发出，物流单号");
								content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
								content.append(" ，请您保持电话畅通。下载野兽派 APP, http://dwz.cn/4vWW6u#追踪最新物流状态！");
							}
					    	 MsgSingleVo msgSingleVo = new MsgSingleVo();
					    	 msgSingleVo.setMsgTo(mobile);
						     msgSingleVo.setContent(content.toString());
				 	         msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
				 	         msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
				 	         msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
						} else{
							Map<String,Object> params = new HashMap<String,Object>();
							params.put("soCode", so.getCode());
							params.put("pkgCode", old.getCode());
							params.put("nickName", opMember.getNickName());
							params.put("deliveryName", EmptyUtil.isEmpty(deliveryName)?"快递":deliveryName);
							SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
							smsTemplateVO.setMsgTo(mobile);
							smsTemplateVO.setTemplateName("DELIVERY_SEND");
							smsTemplateVO.setParams(params);
							smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
				 	        smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
				 	        msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
						}
						    
					    
						  // A WeChat template message is sent only for sales order type 1. Its
						  // status feeds the failure log in the catch block.
						  if(so.getSalesOrderType().intValue() == 1){
							  List<OpSoPackageSku> skuCodes = opSoPackageService.findPackageSkuCodes(packageId);  //根据包裹ID查询包裹是發送內容。
							  WeiXinUtilVO vo = sendWeiXinTemplateMessage(opMember,so,deliveryName,opSoPackageDeliveryInfoVO.getDeliveryCode(),skuCodes);
							  sendWeiXinMessageStatus = vo.getStatus();
						  }
					    }
				}
	        } catch (Exception e) {
	        	log.warn("出库发送短信失败", e);
	        	if(sendWeiXinMessageStatus != 0){
	        		log.warn("出库发送微信模板消息失败");
	        	}
			}
        }
		return true;
	}

    private boolean updatePackageInfoOnPackageStockOut(OpSoPackage update, OpSoPackage old) {
        // The update matches only while the row still has the status read earlier. The result is
        // true only when exactly one row changed.
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria()
                .andPackageStatusEqualTo(old.getPackageStatus())
                .andIdEqualTo(old.getId());
        return opSoPackageMapper.updateByExampleSelective(update, example) == 1;
    }

    /**
     * 包裹出库
     */
	@Override
	@Transactional
	public Boolean packageStockOut(long packageId, Boolean needValid) {
		// Both short overloads pass true as the third argument.
		return packageStockOut(packageId, needValid, true);
	}
	
	@Override
	@Transactional
	public Boolean packageStockOut(long packageId, Boolean needValid,Boolean bututuOrderFlag) {
		return packageStockOut(packageId, needValid, true, bututuOrderFlag);
	}
	
	@Override
	@Transactional
	public Boolean packageStockOutForFlowerList(long packageId, Boolean needValid,OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long operatorId)
            throws Exception {
        return packageStockOutForFlowerList(packageId, needValid, true, opSoPackageDeliveryInfoUpdate, operatorId);
	}
	
	@Override
	@Transactional
	public Boolean haiTaoPackageStockOut(long packageId, Boolean needValid){
		return haiTaoPackageStockOut(packageId, needValid, true);
	}
	
	/**
	 * The first WEIXIN login of the member is used as the recipient. With none, a new empty result
	 * is returned and nothing is sent.
	 */
	private WeiXinUtilVO sendWeiXinTemplateMessage(MemberVO opMember,OpSalesOrder so,String deliveryName,String pkgCode,List<OpSoPackageSku> skuCodes){
		WeiXinUtilVO vo = new WeiXinUtilVO();
    	  // 如果是微信渠道的微信订单，出库后发送微信模板消息
        MemberLoginQueryCondDTO cond = new MemberLoginQueryCondDTO();
        cond.setMemberId(opMember.getId());
        cond.setLoginType(LoginTypeEnum.WEIXIN.getCode());
        List<MemberLoginVO> list = memberLoginQueryService.getByCond(cond);
        if (CollectionUtils.isNotEmpty(list)) {
        	MemberLoginVO memberLogin = list.get(0);
        	String weixinTemplateId = propertyConfigurer.getProperty("weixin.template.messageId");//templateId
        	String templateRedirectUrl = propertyConfigurer.getProperty("weixin.template.redirectUrl");
        	// The link is the configured redirect prefix followed directly by the order code.
        	String url = templateRedirectUrl+so.getCode();
        	String data = initData(opMember,so,deliveryName,pkgCode,skuCodes);
			vo = weiXinTemplateMessageService.sendTemplateMessage(memberLogin.getLoginId(), weixinTemplateId, url, data,opMember.getCode());
			vo.setObj(memberLogin);
        }
        return vo;
	}
	
	private WeiXinUtilVO sendWeiXinTemplateMessageForGift(String openId,MemberVO opMember,OpSalesOrder so, String deliveryCode){
		WeiXinUtilVO vo = new WeiXinUtilVO();
		String url = ConstWeiXinParam.GIFT_REIRECT_URL+deliveryCode;
		String weixinTemplateId = ConstWeiXinParam.GIFT_TEMPLETE_ID;
		String data = initFanZengData(opMember,so,deliveryCode);
		vo = weiXinTemplateMessageService.sendTemplateMessage(openId, weixinTemplateId, url, data,opMember.getCode());
		return vo;
	}
	
	/**
	 * Builds the template payload. The item count is the sum of the package SKU quantities, so
	 * quantities 2 and 3 give "商品数量:5", and an empty or null list gives 0.
	 */
	private String initData(MemberVO opMember,OpSalesOrder so,String deliveryName,String pkgCode,List<OpSoPackageSku> skuCodes){
		TemplateDataVO vo = new TemplateDataVO();
		Integer sunCount = 0 ;
		StringBuffer sb = new StringBuffer("");
		// The doubled backslashes put a literal backslash-n into the text, not a newline
		// character.
		String content ="亲爱的"+opMember.getNickName()+",您的订单"+so.getCode()+"已交由快递打"+"包发出，请您保持电话畅通。 \\n";
		sb.append(content);
		vo.setDelivername(new TemplateDataProperty(deliveryName, "#666666"));
		vo.setOrdername(new TemplateDataProperty(pkgCode, "#666666"));
		if(null != skuCodes && skuCodes.size() > 0){
			Iterator  it = skuCodes.iterator();
			sb.append("商品信息:");
			while(it.hasNext()){
				OpSoPackageSku opSoPackageSku = (OpSoPackageSku) it.next();
				sunCount+=opSoPackageSku.getQuantity();
			}
		}
		sb.append("请点击查看\\\"详情\\\"");
		sb.append("\\n");
		sb.append("商品数量:");
		sb.append(sunCount);
		vo.setFirst(new TemplateDataProperty(sb.toString(), "#666666"));
		vo.setRemark(new TemplateDataProperty("点击查看详细物流信息","#173177"));
		return vo.toString();
	}

	// 反赠礼物的微信模板消息内容
	private String initFanZengData(MemberVO opMember,OpSalesOrder so, String deliveryCode){
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe and
		// must not be shared. hh gives the hour on a 12-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		TemplateDataVO vo = new TemplateDataVO();
		vo.setFirst(new TemplateDataProperty("您的好友"+opMember.getNickName()+"给您送的礼物已由顺丰发出\\n"+"物流单号:"+deliveryCode, "#000000"));
		List<String> keyWords = new ArrayList<String>();
		keyWords.add(opMember.getNickName());
		keyWords.add("反赠他人XXX");
		keyWords.add(sdf.format(new Date()));
		keyWords.add("野兽派");
		vo.setKeyWords(keyWords);
		vo.setRemark(new TemplateDataProperty("查看详情","#173177"));
		return vo.toString();
	}

	@Override
	@Deprecated
	@Transactional
	public Boolean packageStockOut(String deliveryCode) {
		
		// A null or empty delivery code is rejected before any lookup.
		if(EmptyUtil.isEmpty(deliveryCode)){
			throw new OperationException(
					"OP0001", "参数异常");
		}
		
		OpSoPackageVO soPackageVO = findSoPackageVOByDeliveryCode(deliveryCode);
		
		if(NullUtil.isNull(soPackageVO)){
			throw new OperationException(
					"OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}
		
		// Stock-out by delivery code always validates delivery info and sends the notifications.
		return this.packageStockOut(soPackageVO.getId(), true);
	}

	@Override
	public boolean packageStockOut(Long packageId) {
		// packageId must not be null, because it is unboxed to long for the overload.
		return this.packageStockOut(packageId, true);
	}
	
	
}
