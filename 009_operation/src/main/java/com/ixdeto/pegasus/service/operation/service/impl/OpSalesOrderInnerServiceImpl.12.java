package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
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
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    private MemberLoginQueryService memberLoginQueryService;
    @Autowired
    private OpSoPackageService opSoPackageService;
    @Autowired
    private MsgSendService msgSendService;
    @Autowired
    private OpProduceTaskService opProduceTaskService;
    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    /**
     * Moves a package to waiting-receive or received, records the delivery time, updates the
     * produce task and member points, and optionally notifies the customer.
     */
    @Override
    @Transactional
    public Boolean packageStockOutForFlowerList(long packageId, Boolean needValid, Boolean isSendNote, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long operatorId) throws Exception{
        // 校验PackageId是否有效
        OpSoPackage old = this.findSoPackageById(packageId);
        if (NullUtil.isNull(old)) {
            throw new OperationException("OP0001", "无效的packageId:" + packageId);
        }

        //判断包裹状态是否可以出库
        if (EmptyUtil.isNotEmpty(old.getPackageStatus()) && (old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)
                || old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) || old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE))) {
            throw new OperationException("OP0002", "只有待发货的包裹可以出库");
        }

        //需要时保存物流信息
        if (!opSoPackageDeliveryInfoUpdate.isNoNeedUpdate()) {
            this.updateOpSoPackageDeliveryByKey(opSoPackageDeliveryInfoUpdate);
        }

        String deliveryName = "";
        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
        if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)) {
            deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
        }

        // With needValid false, a package without delivery info or tracking number can still be
        // stocked out.
        if (needValid) {
            if (NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
                throw new OperationException("OP0004", "该包裹没有配送信息无法出库,packageId:" + packageId);
            }
            if (EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO.getDeliveryCode())) {
                throw new OperationException("OP0004", "该包裹的配送信息没有关联快递单号无法出库,packageId:" + packageId);
            }
        }

        OpSoPackage update = new OpSoPackage();
        update.setId(old.getId());
        // Keeps an earlier delivery time and sets it only the first time.
        if(old.getDeliveryTime() == null){
            update.setDeliveryTime(DateUtil.getNow());
        }
        // The caller's flag decides whether the package skips waiting-receive and goes straight to
        // received.
        if (opSoPackageDeliveryInfoUpdate.isPackageReceived()) {
            update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
        } else {
            update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
        }
        boolean updateResult = this.updatePackageInfoOnPackageStockOut(update, old);
        // A failed update stops the method before the produce task, points and messages are
        // touched.
        if (!updateResult) {
            throw new OperationException("OP0004", "包裹状态更新失败");
        }

        /** 状态流转到已出库时需联动回写鲜花生产任务状态
         *
         */
        OpProduceTaskEntity entity = new OpProduceTaskEntity();

        // Produce tasks are matched by package code, not by package id.
        entity.setPackageCode(old.getCode());
        entity.setStatus(4);
        opProduceTaskService.updateByPackageCodeSelective(entity);

        /**
         * 根据包裹增加会员积分
         */
        addPointBySO(old);

        // Starts non-zero and only the WeChat send sets it, so any failure before that send also
        // logs the WeChat warning in the catch block.
        Integer sendWeiXinMessageStatus = 1;

        if (isSendNote) {
            // Every notification error is logged and swallowed here, so once the package update
            // has succeeded the method still returns TRUE and the status changes are kept.
            try {
                OpSalesOrderVO opSalesOrderVO = this.findSalesOrderVOById(old.getSalesOrderId(), false);

                if (opSalesOrderVO != null) {
                    String channelCode = opSalesOrderVO.getChannelCode();
                    String mobile = "";
                    OpSalesOrder so = null;
                    MemberVO opMember = null;
                    // For these channels the SMS goes to the receiver's phone and is sent right
                    // here; mobile is then reset so the shared send block below is skipped.
                    if (channelCode.equals("CHN1031") || channelCode.equals("CHN2046") || channelCode.equals("CHN2042")) {

                        /**只对月送情况发送短信*/
                        if(EmptyUtil.isNotEmpty(this.findMonthSendSkuByPId(packageId))){

                            mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();

                            if (EmptyUtil.isNotEmpty(mobile)) {
                                StringBuffer content = new StringBuffer();
                                content.append(" 亲爱的");
                                content.append(opSoPackageDeliveryInfoVO.getReceiver());
                                content.append("，您预定的鲜花 ");
                                content.append(opSalesOrderVO.getCode());
                                // For these two express types the text names no courier and no
                                // tracking number.
                                if (opSoPackageDeliveryInfoVO.getExpressType() == 8||opSoPackageDeliveryInfoVO.getExpressType() == 1) {
                                    content.append(" 已打包发出");
                                }else {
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
                                // This channel-specific SMS is published as MARKETING, while the
                                // shared block below uses IDENTIFYING_CODE.
                                msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                                msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                            }
                            // Without this reset the shared block would send a second SMS to the
                            // same receiver.
                            mobile = "";
                        }

                    } else {
                        //全局参数配置判断是否发送短信
                        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
                        // Other channels send an SMS only when the global config value is exactly
                        // "1"; a missing config or any other value means no SMS.
                        if (commGlobalConfig != null && commGlobalConfig.getConfigValue() != null && "1".equals(commGlobalConfig.getConfigValue())) {
                            //获取会员手机号

                            so = this.findSalesOrderById(old.getSalesOrderId());
                            String memberCode = so.getMemberCode();

                            if (EmptyUtil.isNotEmpty(memberCode)) {
                                opMember = memberQueryService.getByCode(memberCode);
                                List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
                                // Takes the first login entry that passes both checks; if none
                                // passes, mobile stays empty and no message is sent.
                                for (MemberLoginVO opMemberLogin : opMemberLogins) {
                                    if (opMemberLogin.getLoginType().equals(((Object) LoginTypeEnum.MOBILE).getClass()) && ValidationUtil.isMobile(opMemberLogin.getLoginId())) {
                                        mobile = opMemberLogin.getLoginId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    /*发送短信*/
                    if (EmptyUtil.isNotEmpty(mobile)) {

                        String content = "";
                        /**只对月送情况发送短信*/

                        if(EmptyUtil.isNotEmpty(this.findMonthSendSkuByPId(packageId))){

                            StringBuffer contentBuffer = new StringBuffer();
                            contentBuffer.append("亲爱的");
                            contentBuffer.append(opSoPackageDeliveryInfoVO.getReceiver());
                            contentBuffer.append("，您预定的鲜花 ");
                            contentBuffer.append(opSalesOrderVO.getCode());

                            if (opSoPackageDeliveryInfoVO.getExpressType() == 8||opSoPackageDeliveryInfoVO.getExpressType() == 1) {
                                contentBuffer.append(" 已打包发出");
                                contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");
                            }else {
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
                        }else {

                            // Packages without a monthly-send SKU use the DELIVERY_SEND template
                            // instead of literal text; deliveryName falls back to "快递" when empty.
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("soCode", so.getCode());
                            params.put("pkgCode", old.getCode());
                            params.put("nickName", opMember.getNickName());
                            params.put("deliveryName", EmptyUtil.isEmpty(deliveryName) ? "快递" : deliveryName);
                            SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
                            smsTemplateVO.setMsgTo(mobile);
                            smsTemplateVO.setTemplateName("DELIVERY_SEND");
                            smsTemplateVO.setParams(params);
                            smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
                            smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                            msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
                        }
                        // The WeChat template message is sent only for this order type, and only
                        // after an SMS has gone out.
                        if (so.getSalesOrderType() == 1) {
                            List<OpSoPackageSku> skuCodes = this.opSoPackageService.findPackageSkuCodes(packageId);
                            WeiXinUtilVO vo = sendWeiXinTemplateMessage(opMember, so, deliveryName, opSoPackageDeliveryInfoVO.getDeliveryCode(), skuCodes);
                            sendWeiXinMessageStatus = vo.getStatus();
                        }
                    }
                }
            } catch (Exception e) {
                log.warn("出库发送短信失败", e);
                if (sendWeiXinMessageStatus != 0) {
                    log.warn("出库发送微信模板消息失败");
                }
            }
        }
        return Boolean.TRUE;
    }

}
