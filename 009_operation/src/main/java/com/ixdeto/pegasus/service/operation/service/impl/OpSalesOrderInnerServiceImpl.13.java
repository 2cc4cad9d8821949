package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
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
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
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
    private CommGlobalConfigService commGlobalConfigService;

    /**
     * Validates the package status and delivery type, optionally requires delivery info with a
     * tracking code, and optionally notifies the customer. Any failure ends in OperationException;
     * otherwise the result is true.
     */
    @Override
    @Transactional
    public Boolean haiTaoPackageStockOut(long packageId, Boolean needValid, Boolean isSendNote) {
        log.info("haiTaoPackageStockOut 海淘包裹出库 packageId={}, needValid={}, isSendNote={}", packageId, needValid, isSendNote);
        OpSoPackage old = findSoPackageById(packageId);
        if (NullUtil.isNull(old)) {
            throw new OperationException("OP0001", "无效的packageId:" + packageId);
        }
        // An empty status passes this check. ALREADY_OUT is accepted alongside WAITING_SEND, so
        // repeating the stock-out on a package that is already out does not throw.
        if (EmptyUtil.isNotEmpty(old.getPackageStatus()) &&
                !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) &&
                !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)) {
            throw new OperationException("OP0002", "只有待发货的包裹可以出库");
        }
        // A missing delivery type, or type 0, is rejected. Any other value counts as express
        // delivery here.
        if (EmptyUtil.isEmpty(old.getDeliveryType()) || old.getDeliveryType().equals(0)) {
            throw new OperationException("OP0002", "只有配送类型是快递的包裹可以出库");
        }

        // Stays empty when the package has no delivery info.
        String deliveryName = "";                                        // 快递名称
        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
        if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)) {
            deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();                // 快递名称
        }

        // 判断该包裹是否已经配送了快递单
        if (needValid) {
            if (NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
                throw new OperationException("OP0004", "该包裹没有配送信息无法出库,packageId:" + packageId);
            }

            if (EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO.getDeliveryCode())) {
                throw new OperationException("OP0004", "该包裹的配送信息没有关联快递单号无法出库,packageId:" + packageId);
            }
        }

        // Starts at 1, and only the WeChat step overwrites it. The catch logs the extra WeChat
        // warning whenever this is not 0, even when the failure happened before the WeChat step
        // ran.
        Integer sendWeiXinMessageStatus = 1;
        //发送短信
        if (isSendNote) {
            // Any exception during notification is rethrown as OperationException, so a failed SMS
            // or WeChat send fails the whole stock-out call. It is not ignored.
            try {
                OpSalesOrderVO opSalesOrderVO = this.findSalesOrderVOById(old.getSalesOrderId(), false);
                String channelCode = opSalesOrderVO.getChannelCode();
                if (opSalesOrderVO != null) {
                    String mobile = "";         //收件人手机号
                    OpSalesOrder so = null;     //销售单
                    MemberVO opMember = null;   //会员
                    // For these three channels only a pre-order package is notified, by a
                    // free-text SMS to the receiver's phone. Because mobile is cleared afterwards,
                    // these channels never reach the shared template or WeChat block below.
                    if (channelCode.equals("CHN1031") || channelCode.equals("CHN2046") || channelCode.equals("CHN2042")) {
                        //判断是否为预购包裹
                        List<OpSoPackageSku> preOrderSkus = this.findMonthSendSkuByPId(packageId);
                        if (EmptyUtil.isNotEmpty(preOrderSkus)) {
                            mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();
                            if (EmptyUtil.isNotEmpty(mobile)) {
                                StringBuffer content = new StringBuffer();
                                content.append(" 亲爱的");
                                content.append(opSoPackageDeliveryInfoVO.getReceiver());
                                content.append("，您预定的鲜花 ");
                                content.append(opSalesOrderVO.getCode());
                                // For these two express types the text names no carrier and no
                                // tracking number.
                                if (opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8 || opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1) {
                                    content.append(" 已打包发出");
                                } else {
                                    content.append(" 已交由");
                                    content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
                                    content.append(" 打包发出，物流单号");
                                    content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
                                }
                                content.append(" ，请您保持电话畅通。下载示例花坊 APP 即送 50 元安家费，可抵现金！");

                                MsgSingleVo msgSingleVo = new MsgSingleVo();
                                msgSingleVo.setMsgTo(mobile);
                                msgSingleVo.setContent(content.toString());
                                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                                msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                                msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                            }
                            // Cleared so the shared block below does not send a second SMS for the
                            // same package.
                            mobile = "";
                        }
                    } else {
                        // For other channels the customer is notified only when this config value
                        // is exactly "1". Otherwise mobile stays empty and nothing is sent.
                        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
                        if (commGlobalConfig != null && commGlobalConfig.getConfigValue() != null && "1".equals(commGlobalConfig.getConfigValue())) {
                            so = this.findSalesOrderById(old.getSalesOrderId());
                            String memberCode = so.getMemberCode();

                            if (EmptyUtil.isNotEmpty(memberCode)) {
                                opMember = memberQueryService.getByCode(memberCode);
                                List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
                                // Takes the first mobile-type login whose id passes the mobile
                                // check. If no login qualifies, mobile stays empty and no message
                                // goes out.
                                for (MemberLoginVO opMemberLogin : opMemberLogins) {
                                    if (opMemberLogin.getLoginType().equals(LoginTypeEnum.MOBILE.getCode()) && ValidationUtil.isMobile(opMemberLogin.getLoginId())) {
                                        mobile = opMemberLogin.getLoginId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A non-empty mobile reaches this point only through the member path above, so
                    // so and opMember were loaded there.
                    if (EmptyUtil.isNotEmpty(mobile)) {
                        //判断是否为预购包裹
                        List<OpSoPackageSku> preOrderSkus = this.findMonthSendSkuByPId(packageId);
                        // Pre-order packages get a free-text message. All other packages go
                        // through the DELIVERY_SEND template instead.
                        if (EmptyUtil.isNotEmpty(preOrderSkus)) {
                            StringBuffer content = new StringBuffer();
                            content.append("亲爱的");
                            content.append(opSoPackageDeliveryInfoVO.getReceiver());
                            content.append("，您预定的鲜花 ");
                            content.append(opSalesOrderVO.getCode());
                            // For these two express types the text names no carrier and no
                            // tracking number, and it ends with the app promotion line instead of
                            // the tracking hint.
                            if (opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8 || opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1) {
                                content.append(" 已打包发出");
                                content.append(" ，请您保持电话畅通。下载示例花坊 APP 即送 50 元安家费，可抵现金！");
                            } else {
                                content.append(" 已交由");
                                content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
                                content.append(" 打包发出，物流单号");
                                content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
                                content.append(" ，请您保持电话畅通。下载示例花坊 APP, http://app.example/download#追踪最新物流状态！");
                            }

                            MsgSingleVo msgSingleVo = new MsgSingleVo();
                            msgSingleVo.setMsgTo(mobile);
                            msgSingleVo.setContent(content.toString());
                            msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                            msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                            msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                        } else {
                            //其他情形
                            Map<String, Object> params = new HashMap<>();
                            params.put("soCode", so.getCode());
                            params.put("pkgCode", old.getCode());
                            params.put("nickName", opMember.getNickName());
                            // deliveryName is empty when the package has no delivery info, so the
                            // template falls back to the generic "快递".
                            params.put("deliveryName", EmptyUtil.isEmpty(deliveryName) ? "快递" : deliveryName);

                            SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
                            smsTemplateVO.setMsgTo(mobile);
                            smsTemplateVO.setParams(params);
                            smsTemplateVO.setTemplateName("DELIVERY_SEND");
                            smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
                            smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                            msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
                        }

                        // WeChat template messages go only to sales order type 1. Their status is
                        // what the catch reports on failure.
                        if (so.getSalesOrderType().intValue() == 1) {
                            //发送微信模板消息
                            List<OpSoPackageSku> skuCodes = opSoPackageService.findPackageSkuCodes(packageId);
                            WeiXinUtilVO vo = this.sendWeiXinTemplateMessage(opMember, so, deliveryName, opSoPackageDeliveryInfoVO.getDeliveryCode(), skuCodes);
                            sendWeiXinMessageStatus = vo.getStatus();
                        }
                    }
                }
            } catch (Exception e) {
                log.warn("出库发送短信失败", e);
                if (sendWeiXinMessageStatus.intValue() != 0) {
                    log.warn("出库发送微信模板消息失败");
                }
                throw new OperationException("OP0004", "出库发送短信或微信模板消息失败,packageId:" + packageId + "," + e.getMessage());
            }
        }
        return true;
    }

}
