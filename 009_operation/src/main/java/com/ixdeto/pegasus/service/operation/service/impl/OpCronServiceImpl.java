/*
 * Runs the scheduled jobs for sales operations. It cancels unpaid orders after a timeout, using a
 * fixed 5 minutes for group-buy orders and a configurable limit for the rest. It warns members by
 * in-app message and SMS before an order lapses and records each warning. It also processes
 * pending returns, emails a spreadsheet of undispatched packages, marks validated packages as
 * stocked out, sends birthday coupon and greeting messages page by page, and audits the last hour
 * of birthday SMS records for duplicate numbers. Timeouts are read from global config through
 * getTimeoutMinutes, and the order, return, package and coupon loops catch errors per item so one
 * failure does not end the batch.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.ExcelUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.dto.MemberLevelRecordCondDTO;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.service.MemberLevelRecordService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberLevelRecordVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.cond.MessageRecordCond;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.IMessageSendService;
import com.ixdeto.message.service.MessageRecordService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.EmailAttachmentVO;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.message.vo.MessageRecordVO;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.message.vo.Pagination;
import com.ixdeto.message.vo.SingleSmsTemplateVO;
import com.ixdeto.pegasus.service.operation.cond.DispatchedPackageCond;
import com.ixdeto.pegasus.service.operation.model.OpOrderSendMessage;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;
import com.ixdeto.pegasus.service.operation.util.SendMessageMemberLevelutil;
import com.ixdeto.pegasus.service.operation.vo.DispatchedPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SExpressInfoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jodd.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Cron Job 定时任务
 */
@Service("opCronService")
public class OpCronServiceImpl implements OpCronService {
    private final Logger log = LoggerFactory.getLogger(OpCronServiceImpl.class);

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpReturnRequestService opReturnRequestService;
    @Autowired
    private OpPresaleService opPresaleService;
    @Autowired
    private MemberQueryService memberQueryService;
    @Autowired
    private OpCouponCodeService opCouponCodeService;
    @Autowired
    private MemberLevelRecordService memberLevelRecordService;
    @Autowired
    private MsgSendService msgSendService;
    @Autowired
    private IMessageSendService messageSendService;
    @Autowired
    private MessageRecordService messageRecordService;
    @Autowired
    PropertyConfigurer propertyConfigurer;
    @Autowired
    private EmailSendService emailSendService;
    @Autowired
    private SExpressInfoService sExpressInfoService;
    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    /**
     * Fallback used by getTimeoutMinutes when a timeout key has no config row or its value is not
     * an integer.
     */
    private static final Integer DEFAULT_TIMEOUT_MINUTES=30;
    /**
     * 扫描取消超时的订单
     */
    @Override
    public void cronScanSalesOrderTimeOut() {
        //拼团订单超时取消
        try {  //拼团订单超时处理
            // Group-buy orders are cancelled first with their own fixed 5-minute limit. Any
            // exception from that pass is only logged, without its stack trace, and the
            // normal-order pass below still runs.
            cronScanGroupBuySalesOrderTimeOut();
        } catch (Exception e) {
            log.error("取消5分钟超时的参团订单失败");
        }
        /**取消正常的超时订单*/
        Integer timeoutMinute=this.getTimeoutMinutes("salesOrderTimeOut");
        // Selects orders created at or before now minus the configured minutes that still have no
        // pay time and have status 1. For example, a config value of 45 at 12:00 picks orders
        // created at 11:15 or earlier. A missing or non-numeric value falls back to 30 minutes.
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCreateTimeLessThanOrEqualTo(DateUtil.addMinutes(DateUtil.getNow(), -timeoutMinute)).andPayTimeIsNull().andSalesOrderStatusEqualTo(1);
        List<OpSalesOrder> opSalesOrderList = opSalesOrderInnerService.findOpSalesOrderByExample(example);
        if(CollectionUtils.isNotEmpty(opSalesOrderList)) {
            for (OpSalesOrder opSalesOrder : opSalesOrderList) {
                // Each cancellation has its own try, so one failing order does not stop the rest
                // of the list.
                try {
                    opSalesOrderInnerService.cancleSalesOrder(opSalesOrder.getId(), true,true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 扫描取消超时的参团订单
     */
    @Override
    public void cronScanGroupBuySalesOrderTimeOut() {
        Integer timeoutMinute = 5;
        // The cutoff passed in is now minus 5 minutes. Which group-buy orders count as timed out
        // against it is decided by findTimeOutGroupBuySalesOrder.
        List<OpSalesOrder> opSalesOrderList = opSalesOrderInnerService.findTimeOutGroupBuySalesOrder(DateUtil.addMinutes(DateUtil.getNow(), -timeoutMinute));
        if(CollectionUtils.isNotEmpty(opSalesOrderList)) {
            for (OpSalesOrder opSalesOrder : opSalesOrderList) {
                try {
                    // The start and end lines bracket each cancellation. A start line with no
                    // matching end line marks an order whose cancel threw.
                    log.info("开始取消参团订单：{}", opSalesOrder.getId());
                    opSalesOrderInnerService.cancleSalesOrder(opSalesOrder.getId(), true,true);
                    log.info("结束取消参团订单：{}", opSalesOrder.getId());
                } catch (Exception e) {
                    log.info("取消参团订单异常：{}", opSalesOrder.getId());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 推送消息
     *
     */
    @Override
    public void cronScanSalesOrderWaitTimeOut() {
        // The minute count comes from the salesOrderWaitTimeOut key, or 30 if it is absent or
        // unparsable. Only that number is handed to the query, which decides which orders it
        // matches.
        List<OpSalesOrder> opSalesOrderList = opSalesOrderInnerService.findWaitTimeOutOrder(this.getTimeoutMinutes("salesOrderWaitTimeOut"));
        if (CollectionUtils.isNotEmpty(opSalesOrderList)) {
            for (OpSalesOrder opSalesOrder : opSalesOrderList) {
                // The in-app message, the SMS and the send record share one try. If either send
                // throws, no record is inserted for that order and the loop moves on to the next
                // order.
                try {
                    //推送站内信
                    sendItnMsg(opSalesOrder);
                    //推送短信
                    sendSms(opSalesOrder);
                    //保存推送记录
                    OpOrderSendMessage opOrderSendMessage = new OpOrderSendMessage();
                    opOrderSendMessage.setCreateTime(Calendar.getInstance().getTime());
                    // The long order id is narrowed to int for the send record.
                    opOrderSendMessage.setSalesOrderId(opSalesOrder.getId().intValue());
                    opSalesOrderInnerService.insertOpOrderSendMessage(opOrderSendMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //站内信推送
    private void sendItnMsg(OpSalesOrder opSalesOrder){
        // Builds one in-app message addressed to the order's member code. The invalid time below
        // is set 10 minutes from now, the same span the message text names, so the message lapses
        // at the moment it announces.
        List<MsgSingleVo> msgSingleVoList = new ArrayList<>();
        MsgSingleVo msgSingleVo = new MsgSingleVo();
        msgSingleVo.setMsgTo(opSalesOrder.getMemberCode());
        msgSingleVo.setContent("你有一笔未支付订单10分钟后失效，请及时支付哦。");
        msgSingleVo.setTitle("你有一笔未支付订单");
        Date endDate = DateUtil.addMinutes(Calendar.getInstance().getTime(),10);
        msgSingleVo.setInvalidTime(endDate); //失效时间为当前时间10分钟后
        msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
        msgSingleVo.setPriority(PriorityEnum.MIDDLE);
        msgSingleVo.setPublishType(PublishTypeEnum.TRANS_NOTIFY);
        JSONObject jsonObject = new JSONObject();
        // The deep link is wrapped in a JSON object with a single deepLink key whose value ends in
        // the order code, and it is stored as that object's string form.
        jsonObject.put("deepLink", "beastapp://order/" + opSalesOrder.getCode());
        msgSingleVo.setDeepLink(jsonObject.toJSONString());
        msgSingleVoList.add(msgSingleVo);
        msgSendService.sendInterfaceVO(msgSingleVoList);
        log.info("订单" + opSalesOrder.getCode()+"发送站内信返回消息：");
    }

    private void sendSms(OpSalesOrder opSalesOrder){
        // No SMS goes out when the order has no member code, the member is not found, or the
        // member has no verified mobile. The unverified mobile is never used here.
        if (opSalesOrder.getMemberCode() != null) {
            MemberVO opMemberVO = memberQueryService.getByCode(opSalesOrder.getMemberCode());
            if (opMemberVO != null && opMemberVO.getVerifiedMobile() != null) {
                List<MsgSingleVo> msgSingleVoList = new ArrayList<>();
                MsgSingleVo msgSingleVo = new MsgSingleVo();
                msgSingleVo.setMsgTo(opMemberVO.getVerifiedMobile());
                msgSingleVo.setContent("你有一笔未支付订单10分钟后失效，请及时支付哦。登录野兽派APP“我的订单”完成支付。");
                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                String countryNumber = opMemberVO.getMobileCode(); //国际区号
                // A mobile code counts as international when it is non-empty and, after trimming,
                // differs from +86. For example, '+852' sends INTERNATIONAL with that country
                // number, while null, empty or ' +86 ' send IDENTIFYING_CODE.
                Boolean isIntern=!StringUtils.isEmpty(countryNumber) && !countryNumber.trim().equals("+86"); //是否国际订单
                if (isIntern) { //不是+86就是国际短信
                    msgSingleVo.setPublishType(PublishTypeEnum.INTERNATIONAL);
                    msgSingleVo.setCountryNumber(opMemberVO.getMobileCode());
                } else {
                    msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                }
                msgSingleVoList.add(msgSingleVo);
                msgSendService.sendInterfaceVO(msgSingleVoList);
            }
        }
    }

    /**
     * A missing config row keeps the 30-minute default. A value Integer.valueOf rejects, such as
     * 'abc' or null, is logged as a warning and also leaves 30, so callers always get a non-null
     * number; '15' yields 15.
     */
    private Integer getTimeoutMinutes(String key){
        CommGlobalConfigVO config=commGlobalConfigService.findConfigByKey(key);
        Integer timeoutMinute=DEFAULT_TIMEOUT_MINUTES;
        if(NullUtil.isNotNull(config)){
            try{
                timeoutMinute=Integer.valueOf(config.getConfigValue());
            }catch (Exception e){
                log.warn("",e);
            }
        }
        return timeoutMinute;
    }

    /**
     * 扫描待入库的退换货
     */
    @Override
    public void cronReturnOrExchange() {
        // Each pending request goes to cronScanReturnOrExchange on its own. A failure is logged as
        // a warning and the remaining requests are still processed.
        List<OpReturnRequest> returnRequestList = opReturnRequestService.findWaitInStockReturnRequest();
        if(CollectionUtils.isNotEmpty(returnRequestList)) {
            for (OpReturnRequest returnRequest : returnRequestList) {
                try {
                    opReturnRequestService.cronScanReturnOrExchange(returnRequest);
                } catch (Exception e) {
                    log.warn("", e);
                }
            }
        }
    }

    /**
     * 邮件发送已付款待配送包裹列表
     */
    @Override
    public void cronReportNotYetDispatchedPackageYesterDay() {
        DispatchedPackageCond cond = new DispatchedPackageCond();
        // Subtracting one DAY_OF_MONTH through Calendar rolls across month and year ends, so a run
        // on the 1st of a month uses the last day of the previous month as the cutoff.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getNow());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = calendar.getTime();
        //预计发货日期为昨天或更早的
        cond.setPlanedDeliveryDateEnd(DateUtil.format(yesterday, "yyyy-MM-dd"));
        List<DispatchedPackageVO> list = opSalesOrderInnerService.findNotYetDispathedPackageByCond(cond);
        // The sheet is a list of rows with the header first. The seven header labels must stay in
        // the same order as the seven values added for each package below.
        List<List<String>> allLines = new ArrayList<>();
        List<String> head = new ArrayList<>();
        head.add("来源渠道");
        head.add("包裹编号");
        head.add("包裹状态");
        head.add("配送仓库");
        head.add("期望送达日期");
        head.add("预计发货日期");
        head.add("快递单号");
        allLines.add(head);
        // With no packages the sheet still holds the header row, so an email is sent on every run
        // even when nothing is listed.
        if (CollectionUtils.isNotEmpty(list)) {
            for (DispatchedPackageVO dispatchedPackageVO : list) {
                List<String> line = new ArrayList<>();
                line.add(dispatchedPackageVO.getChannelName());
                line.add(dispatchedPackageVO.getPackageCode());
                line.add(dispatchedPackageVO.getPackageStatusName());
                line.add(dispatchedPackageVO.getDispatchWarehouseName());
                // Null dates become empty cells instead of reaching the format call.
                line.add(dispatchedPackageVO.getExpectReceiveDate() == null ? "" : DateUtil.format(dispatchedPackageVO.getExpectReceiveDate(), "yyyy-MM-dd"));
                line.add(dispatchedPackageVO.getPlanedDeliveryDate() == null ? "" : DateUtil.format(dispatchedPackageVO.getPlanedDeliveryDate(), "yyyy-MM-dd"));
                line.add(dispatchedPackageVO.getDeliveryCode());
                allLines.add(line);
            }
        }
        //excel文件名
        String todayStr = DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd");
        // The same text serves as subject, body, sheet title and attachment base name, so it
        // carries the run day in yyyy-MM-dd form.
        String subjectStr = "未发货的包裹 - " + todayStr;
        byte[] bytes = ExcelUtil.write(subjectStr, allLines, true);

        //发送邮件
        EmailVO emailVO = new EmailVO();
        //将逗号分割的收件人地址配置项拆分
        emailVO.setToAddressList(
                Arrays.asList(commGlobalConfigService.findConfigByKey("cron.reportNotSendPkgYesterday").getConfigValue().split(","))
        );
        emailVO.setSubject(subjectStr);
        emailVO.setContent(subjectStr);
        List<EmailAttachmentVO> attachmentList = new ArrayList<>();
        attachmentList.add(new EmailAttachmentVO(subjectStr + ".xls", bytes));
        emailVO.setAttachmentList(attachmentList);
        // Recipients came from the cron.reportNotSendPkgYesterday config value split on commas, so
        // 'a,b' gives two addresses and any spaces around commas are kept. The send result is only
        // logged.
        boolean tf = emailSendService.send(emailVO);
        log.info(subjectStr + "发送: " + tf);
    }

    @Override
    public void cronReportNotYetDispatchedPackageToday() {
    }

    /**
     * Marks packages as stocked out once the express info service validates their delivery code.
     * The whole scan runs inside synchronized(this), so overlapping calls on this bean instance
     * run one after another.
     */
    @Override
    public void cronPackageStockOut() {
        synchronized (this){
            List<OpSoPackageVO> processList = opSalesOrderInnerService.findEBillPkgAndNotYetOut();
            for(OpSoPackageVO soPackage : processList){
                try{
                    // Only the three express types compared here are validated, and packages of
                    // any other type are skipped. A null express type throws inside the try, is
                    // logged, and the loop continues.
                    if(soPackage.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_LAND) ||
                            soPackage.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_AIR) ||
                            soPackage.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_COLD_CHAIN)){
                        boolean result = sExpressInfoService.validateBySFDeliveryCode(soPackage.getDeliveryCode());
                        // The package is stocked out only when validation returns true; false
                        // leaves it unchanged on this run.
                        if(result){
                            opSalesOrderInnerService.packageStockOut(soPackage.getId());
                        }
                    }
                }catch (Exception e){
                    log.warn("",e);
                }
            }

        }
    }

    /**
     * 为明天过生日的会员发送生日优惠券短信
     */
    @Override
    public void cronSendMemberCoupon() {
        // Formatting now to seconds and parsing it back drops the milliseconds, then one day is
        // added to get tomorrow. sendMemberCouponByDate widens this date to the whole day.
        Date birthday = DateUtil.addDay(DateUtil.parse(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 1);
        sendMemberCouponByDate(birthday);
    }

    @Override
    public void sendMemberCouponByDate(Date birthday) {
        log.info("sendMemberCouponByDate:-----------start-------------");
        // The query range is bounded by DateUtil.dayStart and dayEnd of the given date. Only
        // birthdayStart is passed on to each send.
        Date birthdayStart = DateUtil.dayStart(birthday);
        Date birthdayEnd = DateUtil.dayEnd(birthday);

        int currpage = 1;
        MemberQueryCondDTO cond = new MemberQueryCondDTO();
        cond.setBirthday(birthdayStart);
        cond.setBirthdayEnd(birthdayEnd);
        // currpage++ gives page 1 to the first query and leaves the counter at 2. The loop then
        // asks for pages 2, 3 and so on, 50 members each, until an empty page ends it, sending to
        // members one at a time within each page.
        cond.setCurrpage(currpage++);
        cond.setPagenum(50);
        List<MemberVO> members = memberQueryService.getByBirthday(cond);
        //模板发送短信
        log.info("sendMemberCouponByDate:会员生日优惠券短信,查询出明天过生日的会员数量{}", CollectionUtils.isEmpty(members) ? 0 : members.size());
        while (CollectionUtils.isNotEmpty(members)) {
            for (MemberVO member : members) {
                doSendMemberCoupon(member, birthdayStart);
            }
            cond.setCurrpage(currpage++);
            members = memberQueryService.getByBirthday(cond);
            log.info("sendMemberCouponByDate:会员生日优惠券短信,查询出明天过生日的会员数量{}", CollectionUtils.isEmpty(members) ? 0 : members.size());
        }
        log.info("sendMemberCouponByDate:-----------end-------------");
    }

    @Override
    public String sendMemberCouponByMember(List<Long> idList) {
        List<MemberVO> listMember = new ArrayList<>();
        // Ids with no matching member are dropped silently. The error text is returned only when
        // none resolves; otherwise the empty string is returned after the sends are attempted.
        for (Long id : idList) {
            MemberVO opMember = memberQueryService.getById(id);
            if (opMember != null) {
                listMember.add(opMember);
            }
        }
        if (CollectionUtils.isEmpty(listMember)) {
            return "根据会员ID未查询到会员";
        }
        // This uses the same tomorrow as the cron, so the coupon period for every listed member is
        // computed from tomorrow, not from their stored birthday.
        Date birthday = DateUtil.addDay(DateUtil.parse(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 1);
        Date birthdayStart = DateUtil.dayStart(birthday);
        for (MemberVO member : listMember) {
            doSendMemberCoupon(member, birthdayStart);
        }
        return "";
    }

    private void doSendMemberCoupon(MemberVO member, Date birthdayStart) {
        // Picks an SMS template and its parameters from the member's level and level expiry, then
        // sends it through the template sender. Any exception is caught and logged with the member
        // code, so one bad member does not abort the page.
        log.info("doSendMemberCoupon:------------start--------------");
        try {
            // The verified mobile is preferred; the plain mobile is used when the verified one is
            // blank.
            String mobile = StringUtil.isBlank(member.getVerifiedMobile()) ? member.getMobile() : member.getVerifiedMobile();
            MemberLevelEnum memberLevelEnum = MemberLevelEnum.getEnumByCode(member.getMemberLevel());
            Map<String, Object> params = new HashMap<>();
            String templateName = null;
            // Calendar field 1 is YEAR, so this is exactly one year after the last level update.
            Date levelExpireTime = DateUtil.add(member.getLastLevelUpdateTime(), 1, 1);//会员等级一年后失效
            // The window runs from one day before birthdayStart to 14 days after it. For example,
            // a start of 03-10 00:00 gives 03-09 00:00 to 03-24 00:00.
            Date duringDateStart = DateUtil.add(birthdayStart, Calendar.DAY_OF_YEAR, -1);
            Date duringDateEnd = DateUtil.add(birthdayStart, Calendar.DAY_OF_YEAR, 14);

            // This check comes before the level branches, so a member whose level expires in the
            // window gets the special template with only couponDuringDate, whatever their level.
            if (DateUtil.isInTime(duringDateStart, duringDateEnd, levelExpireTime)) {//会员等级在生日前1天至生日后14天内到期
                params.put("couponDuringDate", getCouponDuringDate(memberLevelEnum, birthdayStart));
                templateName = "MEMBER_BIRTHDAY_COUPON_SPECIAL";
            } else if (member.getMemberLevel() > MemberLevelEnum.VIP.getCode()) {
                //最高会员等级
                params.put("memberLevelName", memberLevelEnum.getName());
                //优惠券期间
                params.put("couponDuringDate", getCouponDuringDate(memberLevelEnum, birthdayStart));
                //生日礼物
                params.put("giftInfo", getBirthdayGiftInfo(memberLevelEnum.getCode()));
                //折扣
                params.put("couponDiscount", getBirthDayDiscount(memberLevelEnum.getCode()));
                //猫熊会员
                if (member.getMemberLevel().equals(MemberLevelEnum.VIP2.getCode())) {
                    // For levels above VIP, the four parameters are filled before this point. The
                    // template itself is chosen by matching the exact code VIP2, VIP3 or VIP4.
                    templateName = "MEMBER_BIRTHDAY_COUPON_CAT";
                }
                //老虎会员
                if (member.getMemberLevel().equals(MemberLevelEnum.VIP3.getCode())) {
                    templateName = "MEMBER_BIRTHDAY_COUPON_TIGER";
                }
                //大象会员
                if (member.getMemberLevel().equals(MemberLevelEnum.VIP4.getCode())) {
                    templateName = "MEMBER_BIRTHDAY_COUPON_ELEPHANT";
                }
            } else {
                //普通尊享会员
                templateName = "MEMBER_BIRTHDAY_COUPON_SQUIRREL";
            }

            // The template name is used both as the app template id and as the template name.
            SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
            smsTemplateVO.setMsgTo(mobile);
            smsTemplateVO.setAppTemplateId(templateName);
            smsTemplateVO.setTemplateName(templateName);
            smsTemplateVO.setParams(params);
            smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);

            log.info("doSendMemberCoupon:send mobile={}", mobile);
            // A blank mobile code or exactly '+86' sends as IDENTIFYING_CODE. Any other code, such
            // as '+852', is sent as INTERNATIONAL with that country number.
            if (StringUtils.isBlank(member.getMobileCode()) || member.getMobileCode().equals("+86")) {
                smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
            } else {
                smsTemplateVO.setCountryNumber(member.getMobileCode());
                smsTemplateVO.setPublishType(PublishTypeEnum.INTERNATIONAL);
            }
            messageSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("doSendMemberCoupon:会员生日优惠券短信发送报错,会员CODE：" + member.getCode());
        }
        log.info("doSendMemberCoupon:------------end--------------");

    }

    /**
     * 生日短信校验：检查过去60分钟内的生日短信发送记录
     * 检查是否有重复发送的短信记录
     * 如果有重复就邮件发送开始时间以及重复的手机号
     */
    @Override
    public void cronCheckSendLog() {

        // Loads every matching SMS record in the window and finds numbers that appear more than
        // once. It drops numbers shared by several member accounts, then emails either a
        // no-records notice or the remaining duplicates.
        log.info("cronCheckSendLog:------------start--------------");

        Date endTime = DateUtil.getNow();
        // startTime is now, truncated to whole seconds, minus 60 minutes, while endTime keeps the
        // milliseconds. At 10:30:15 the window is 09:30:15 to 10:30:15.
        Date startTime = DateUtil.add(DateUtil.parse(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), Calendar.MINUTE, -60);
        //查询短信发送信息
        Integer currpage = 1;
        MessageRecordCond messageRecordCond = new MessageRecordCond();
        messageRecordCond.setMsgType(MsgTypeEnum.SmsMsg.getCode());
        messageRecordCond.setCreateTimeStart(startTime);
        messageRecordCond.setCreateTimeEnd(endTime);
        // Records are filtered by this content text; how it matches is decided by
        // findMessageRecordVOByCondPage.
        messageRecordCond.setMsgContent("生日快乐");
        messageRecordCond.setCurrpage(currpage);//当前页
        Pagination<MessageRecordVO> messageRecordVOPagination = messageRecordService.findMessageRecordVOByCondPage(messageRecordCond);
        List<MessageRecordVO> messageRecordVOList = new ArrayList<MessageRecordVO>();
        // Pages are read from 1 upward and appended until a null or empty page, so the full record
        // set is held in memory before the duplicate check.
        while (messageRecordVOPagination != null && CollectionUtils.isNotEmpty(messageRecordVOPagination.getResultList())) {
            messageRecordVOList.addAll(messageRecordVOPagination.getResultList());
            messageRecordCond.setCurrpage(++currpage);//当前页
            messageRecordVOPagination = messageRecordService.findMessageRecordVOByCondPage(messageRecordCond);
        }
        log.info("cronCheckSendLog:今天startTime：{}，endTime:{},发送生日短信的有messageRecordVOList：{}", startTime, endTime, messageRecordVOList);
        //判断是否有重复
        EmailVO emailVO = new EmailVO();
        // The recipient is one property value wrapped as a one-element list and is not split.
        emailVO.setToAddressList(Arrays.asList(propertyConfigurer.getProperty("birthday.sms.check")));
        Set<String> repeatPhone = new HashSet<>();
        // With no records, a notice email is prepared. With records, an email is prepared only
        // when duplicates survive the shared-phone filter; otherwise the content stays empty and
        // nothing is sent below.
        if(CollectionUtils.isEmpty(messageRecordVOList)){//没有短信发送记录
        	log.info("cronCheckSendLog:当天上午10点没有短信发送记录,发送邮件");
            emailVO.setSubject("生日短信校验");
            emailVO.setContent("当天上午10点没有短信发送记录" + DateUtil.format(startTime, "yyyy-MM-dd HH:mm:ss"));
        } else {//有短信发送记录
            StringBuffer sb = new StringBuffer();
            Set logSet = new HashSet<String>();
            for (MessageRecordVO messageRecordVO : messageRecordVOList) {
                // Empty targets and the literal '0' are skipped. For the rest, Set.add returning
                // false means the number was already seen, so records to A, B, A leave repeatPhone
                // as {A}.
                if (StringUtils.isEmpty(messageRecordVO.getMsgTo()) || "0".equals(messageRecordVO.getMsgTo())) {//跳过异常数据
                    continue;
                } else {
                    try {
                        if (logSet.add(messageRecordVO.getMsgTo()) == false) {
                            repeatPhone.add(messageRecordVO.getMsgTo());//存储重复发送短信的手机号
                        }
                    } catch (Exception e) {
                        log.error("cronCheckSendLog:判断生日短信是否重复报错:" + messageRecordVO.getMsgTo());
                    }
                }
            }
            List<String> repeatList = new ArrayList<>(repeatPhone);
            log.info("cronCheckSendLog:短信记录中的重复手机号:" + repeatList.toString());
            if (CollectionUtils.isNotEmpty(repeatList)) {//有重复的手机号
                // Each member found for a repeated number contributes one phone: the verified
                // mobile, else the mobile, else the phone field.
                List<MemberVO> opMemberList = memberQueryService.getByPhoneList(repeatList);
                Set memberPhone = new HashSet<String>();
                Set<String> memberRepeat = new HashSet<String>();
                if (CollectionUtils.isNotEmpty(opMemberList)) {//重复的手机号查询出的会员
                    for (MemberVO opMember : opMemberList) {
                        String phone = opMember.getVerifiedMobile() == null ? (opMember.getMobile() == null ? opMember.getPhone() : opMember.getMobile()) : opMember.getVerifiedMobile();
                        if (StringUtils.isEmpty(phone)) {
                            continue;//跳过异常数据
                        }
                        // A number held by two member records is treated as shared between
                        // accounts, so repeated sends to it are expected and it is removed from
                        // repeatPhone. Repeats {A, B} with two members on A leave {B}.
                        if (memberPhone.add(phone) == false) {//重复的手机号可能是多个账号共用同一个手机号
                            memberRepeat.add(phone);//重复的手机号进行过滤
                        }
                    }
                    for (String pho : memberRepeat) {
                        if (repeatPhone.contains(pho)) {
                            repeatPhone.remove(pho);
                        }
                    }
                }
                log.info("cronCheckSendLog:处理去除多账号后的重复手机号:" + repeatPhone.toString());
                if (repeatPhone != null && repeatPhone.size() > 0) {
                    emailVO.setSubject("生日短信校验");
                    emailVO.setContent("今天上午10点重复发送短信,时间:" + DateUtil.format(startTime, "yyyy-MM-dd HH:mm:ss") + "  重复的手机号为:" + repeatPhone.toString());
                }
            }
        }
        // An email is sent only when some branch set its content, and the outcome is written both
        // to the log and to standard output.
        if (emailVO != null&&StringUtils.isNotEmpty(emailVO.getContent())) {
            emailSendService.send(emailVO);
            log.info("cronCheckSendLog:今天上午10点重复发送生日短信,检查后发送邮件,收件人:{},内容:{}", emailVO.getToAddressList(), emailVO.getContent());
            System.out.println("今天上午10点重复发送生日短信,检查后发送邮件,收件人:"+emailVO.getToAddressList()+",内容:"+emailVO.getContent());
        }
        log.info("cronCheckSendLog:------------end--------------");

    }

    /**
     * Member levels are kept by the member system, which recomputes every member's level and
     * records the changes that the level-notice crons then read.
     */
    @Override
    public void cronCalMemberLevel() {
        memberLevelRecordService.calAllMemberLevel();
    }

    /**
     * This method and findMemberLevelRecordList pass the caller's condition unchanged to the
     * member level record service and return its result as is.
     */
    @Override
    public int findMemberLevelRecordCount(MemberLevelRecordCondDTO levelRecordCronCond) {
        return memberLevelRecordService.getCountByCond(levelRecordCronCond);
    }

    @Override
    public List<MemberLevelRecordVO> findMemberLevelRecordList(MemberLevelRecordCondDTO levelRecordCronCond) {
        return memberLevelRecordService.getByCond(levelRecordCronCond);
    }

    /**
     * Gift text by level code: VIP2, VIP3 and VIP4 each have one entry. Any other code, including
     * VIP, yields an empty string, and so does null, because equals is called on the enum's code.
     */
    private String getBirthdayGiftInfo(Integer memberLevel) {
        if (MemberLevelEnum.VIP2.getCode().equals(memberLevel)) {
            return "可领取惊喜好礼";
        }
        if (MemberLevelEnum.VIP3.getCode().equals(memberLevel)) {
            return "可分别领取800元花束、沐浴露300ml";
        }
        if (MemberLevelEnum.VIP4.getCode().equals(memberLevel)) {
            return "可分别领取1000元花束、正装洗护套装";
        }
        return "";
    }

    /**
     * Discount text for the couponDiscount parameter: '9', '8.5' and '8' for VIP2, VIP3 and VIP4,
     * and empty otherwise. Here equals is called on the argument, so it must not be null.
     */
    private String getBirthDayDiscount(Integer greatestLevel) {
        if (greatestLevel.equals(MemberLevelEnum.VIP2.getCode())) {
            return "9";
        }
        if (greatestLevel.equals(MemberLevelEnum.VIP3.getCode())) {
            return "8.5";
        }
        if (greatestLevel.equals(MemberLevelEnum.VIP4.getCode())) {
            return "8";
        }
        return "";
    }

    private String getCouponDuringDate(MemberLevelEnum memberLevelEnum, Date birthdayStart) {
        // VIP gets fixed text naming the birthday itself. Every other level, including a null
        // enum, gets a 14-day range from birthdayStart to 13 days later in MM月dd日 form; a start of
        // 03-10 renders 03月10日~03月23日.
        if (MemberLevelEnum.VIP.equals(memberLevelEnum)) {
            return "生日当天";
        }
        return DateUtil.format(birthdayStart, "MM") + "月" + DateUtil.format(birthdayStart, "dd日") + "~" + DateUtil.format(DateUtil.addDay(birthdayStart, 13), "MM") + "月" + DateUtil.format(DateUtil.addDay(birthdayStart, 13), "dd") + "日";
    }

    @Override
    public void cronSendBirthdayMessage() {
        // Today's birthday messages go out in pages of 5 members, using now truncated to whole
        // seconds. Each page is converted in one call and sent as one batch; an empty conversion
        // is skipped but paging continues.
        Integer currpage = 1;
        //获得当前时间
        Date birthday = DateUtil.parse(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");

        MemberQueryCondDTO cond = new MemberQueryCondDTO();
        cond.setBirthday(birthday);
        cond.setCurrpage(currpage);
        cond.setPagenum(5);
        List<MemberVO> members = memberQueryService.getByBirthday(cond);
        while (CollectionUtils.isNotEmpty(members) && members.size() > 0) {
            log.info("今天是birthday：{}，今天的生日会员有members：{}",birthday, members);
            List<MsgSingleVo> msgSingleVosP = SendMessageMemberLevelutil.converBirthdayMessageVOByOpMember(members,4,birthday);
            if (CollectionUtils.isNotEmpty(msgSingleVosP)) {
                msgSendService.sendInterfaceVO(msgSingleVosP);
                log.info("推送生日消息成功");
            }
            // Pre-increment requests page 2 next, and the loop stops at the first empty page.
            cond.setCurrpage(++currpage);
            members = memberQueryService.getByBirthday(cond);
        }
    }
}
