package com.ixdeto.pegasus.service.operation;

import com.alibaba.fastjson.JSONObject;
import com.taobao.api.ApiException;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.support.util.DateUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberLevelVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.DeepLinkEnum;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.cond.TmallExceptionOrderQueryCond;
import com.ixdeto.pegasus.service.operation.cond.TmallStockMsgSynCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelation;
import com.ixdeto.pegasus.service.operation.model.OrderPriceEntity;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSyn;
import com.ixdeto.pegasus.service.operation.model.VvipBlankSku;
import com.ixdeto.pegasus.service.operation.service.MktVvipBlankSkuService;
import com.ixdeto.pegasus.service.operation.service.OpAutoMakeOrderConfigService;
import com.ixdeto.pegasus.service.operation.service.OpAutoTrialOrderService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.OpTaobaoBeastSkuRelationService;
import com.ixdeto.pegasus.service.operation.service.OrderPriceService;
import com.ixdeto.pegasus.service.operation.service.TaobaoMessageSaveService;
import com.ixdeto.pegasus.service.operation.service.TmallOrderService;
import com.ixdeto.pegasus.service.operation.service.TmallStockMsgSynService;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpAutoOrderConfigurationVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnUnusualVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallReturnSynchronizationVO;
import com.ixdeto.pegasus.service.operation.vo.TmallStockMsgSynVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.service.PrivilegeService;
import com.ixdeto.privilege.vo.InterestFreeVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Entry point that passes most calls straight to the operation, member, privilege and message
 * services. The two free-shipping reminder jobs are the only methods here with their own logic.
 */
public class PegasusOperationServiceFacade {

    private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

    /**
     * Static, so one lock is shared by every instance and by both reminder jobs. While either job
     * runs, any other call to either job is skipped rather than queued.
     */
    private final static Lock lock = new ReentrantLock();

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpReturnRequestService opReturnRequestService;
    @Autowired
    private TmallOrderService tmallOrderService;
    @Autowired
    private OpAutoTrialOrderService opAutoTrialOrderService;
    @Autowired
    private OpLabelService opLabelService;
    @Autowired
    private MemberQueryService memberQueryService;
    @Autowired
    private PrivilegeService privilegeService;
    @Autowired
    private MsgSendService msgSendService;
    @Autowired
    private InterestFreeService interestFreeService;
    @Autowired
    private MktVvipBlankSkuService mktVvipBlankSkuService;
    @Autowired
    private TaobaoMessageSaveService TaobaoMessageSaveService;
    @Autowired
    private OpReturnUnusualService opReturnUnusualService;
    @Autowired
    private OpTaobaoBeastSkuRelationService opTaobaoBeastSkuRelationService;
    @Autowired
    private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;
    @Autowired
    private OrderPriceService orderPriceService;
    @Autowired
    private TmallStockMsgSynService tmallStockMsgSynService;
    @Autowired
    private OpAutoMakeOrderConfigService opAutoMakeOrderConfigService;
    @Autowired
    private OpDispatchBillService opDispatchBillService;


    /**
     * Sends an internal message to each TIGER or ELEPHANT member for whom queryCurMonthReceive
     * reports false. Messages go out in batches as they build up. If the lock is already held, it
     * logs and returns without sending anything.
     */
    public void remindFreeShippingAcquisition() {
        // tryLock does not wait. A second trigger during a run only writes the info log in the
        // else branch.
        if (lock.tryLock()) {
            try {
                String title = "快来领取你的免邮权益";

                List<MemberLevelVO> opMemberLevelVOs = memberQueryService.getMemberLevels();
                List<MsgSingleVo> msgSingleVoList = new ArrayList<MsgSingleVo>();
                for (MemberLevelVO opMemberLevelVO : opMemberLevelVOs) {
                    // The member id is narrowed to int before the privilege lookup.
                    ServiceResp<Boolean> serviceResp = privilegeService.queryCurMonthReceive(opMemberLevelVO.getMemberId().intValue());
                    // getBean() is unboxed here, so a null bean throws. The catch below then ends
                    // the whole run.
                    if (!serviceResp.getBean()) {
                        String levelString = "";
                        if (opMemberLevelVO.getMemberLevel() == MemberLevelEnum.TIGER.getIndex()) {
                            levelString = MemberLevelEnum.TIGER.getName();
                        } else if (opMemberLevelVO.getMemberLevel() == MemberLevelEnum.ELEPHANT.getIndex()) {
                            levelString = MemberLevelEnum.ELEPHANT.getName();
                        }

                        // Members at any other level get an empty level string and no message.
                        if (!StringUtils.isEmpty(levelString)) {
                            // the message expires at the end of the 7th day of the current month
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            // Calendar months are zero-based, so passing the current month back
                            // keeps the month unchanged. Milliseconds are not reset and keep the
                            // value from getInstance(). For example, a run on 3 May gives an
                            // expiry of 7 May 23:59:59.
                            calendar.set(year, month, 7, 23, 59, 59);

                            String content = "亲爱的" + levelString + "会员，快来领取你本月的免邮权益~";
                            msgSingleVoList.add(generateInternalMessage(title, content, opMemberLevelVO.getMemberCode(), calendar.getTime()));

                            // The check runs after the add, so each batch holds 31 messages, not
                            // 30. For example, 62 qualifying members give two full sends and an
                            // empty final send.
                            if (msgSingleVoList.size() > 30) {
                                msgSendService.sendInterfaceVO(msgSingleVoList);
                                msgSingleVoList = new ArrayList<MsgSingleVo>();
                            }
                        }
                    }
                }
                // Sends the remainder. This call is made even when the list is empty, either
                // because nobody qualified or because the last batch was just flushed.
                msgSendService.sendInterfaceVO(msgSingleVoList);
            } catch (Exception e) {
                // Any exception stops the loop. Batches already sent stay sent, and messages still
                // in the list are dropped. The exception is only logged, never rethrown.
                LOGGER.error(e.getMessage(), e);
            } finally {
                // Runs only on the branch that acquired the lock, so unlock is never called
                // without holding it.
                lock.unlock();
            }
        } else {
            LOGGER.info("FreeShippingCron -- remindFreeShippingAcquisition 有线程在跑，被互斥");
        }
    }

    /**
     * Builds one member-notify internal message with middle priority. The deep link is a JSON
     * object with a single "deepLink" key holding the privilege page code.
     */
    private MsgSingleVo generateInternalMessage(String title, String content, String memberCode, Date expireTime) {
        MsgSingleVo msgSingleVo = new MsgSingleVo();
        msgSingleVo.setMsgTo(memberCode);
        msgSingleVo.setTitle(title);
        msgSingleVo.setContent(content);
        msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
        msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
        msgSingleVo.setPriority(PriorityEnum.MIDDLE);
        msgSingleVo.setInvalidTime(expireTime);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deepLink", DeepLinkEnum.PRIVILEGE_PAGE_ENUM.getCode());
        msgSingleVo.setDeepLink(jsonObject.toString());
        return msgSingleVo;
    }

    public OpDispatchBillVO findOpDispatchBillVOByPackageCode(String packageCode) {
        return opDispatchBillService.findOpDispatchBillVOByPackageCode(packageCode);
    }

    public OpDispatchBillVO buildDispatchBillVOFromOpSoPackageVO(OpSoPackageVO opSoPackageVO) {
        return opDispatchBillService.buildDispatchBillVOFromOpSoPackageVO(opSoPackageVO);
    }


    public OpDispatchBill findOpDispatchBillByExpressNo(String expressNo) {
        return opDispatchBillService.findOpDispatchBillByExpressNo(expressNo);
    }

    /**
     * Reminds members whose free-shipping right is returned by getAllExpInterestFreeAfterDay(3).
     * It shares the lock, batching and error handling of remindFreeShippingAcquisition.
     */
    public void remindFreeShippingExpiration() {
        if (lock.tryLock()) {
            try {
                String title = "你的免邮权益即将到期";
                int deltaDays = 3;
                List<InterestFreeVO> interestFreeVOList = null;
                ServiceResp<List<InterestFreeVO>> freeResp = interestFreeService.getAllExpInterestFreeAfterDay(deltaDays);
                // A failed response is turned into an OperationException. The catch below logs it,
                // and no messages are sent for that run.
                if (freeResp.isFailure()) {
                    throw new OperationException(freeResp.getRespMsg());
                }
                interestFreeVOList = freeResp.getBean();
                List<MsgSingleVo> msgSingleVoList = new ArrayList<MsgSingleVo>();
                for (InterestFreeVO interestFreeVo : interestFreeVOList) {
                    // The member id is narrowed to int and then widened back to long for the
                    // lookup.
                    MemberVO opMember = memberQueryService.getById((long) interestFreeVo.getMemberId().intValue());
                    // Rights whose member cannot be found are skipped silently.
                    if (opMember == null) continue;
                    // Unlike the acquisition job, a member at any other level still gets a
                    // message. The level string stays empty, so the text reads with no level name.
                    String levelString = "";
                    if (opMember.getMemberLevel() == MemberLevelEnum.TIGER.getIndex()) {
                        levelString = MemberLevelEnum.TIGER.getName();
                    } else if (opMember.getMemberLevel() == MemberLevelEnum.ELEPHANT.getIndex()) {
                        levelString = MemberLevelEnum.ELEPHANT.getName();
                    }

                    String content = "亲爱的" + levelString + "会员，你的免邮权益将于"
                            + DateUtil.format(interestFreeVo.getUseEndDate(), "yyyy-MM-dd")
                            + "到期，抓紧时间下单使用哦。";

                    // The message becomes invalid at the right's own end date, so the reminder
                    // disappears when the right expires.
                    msgSingleVoList.add(generateInternalMessage(title, content, opMember.getCode(), interestFreeVo.getUseEndDate()));

                    int batchSize = 30;
                    // Same rule as the acquisition job: the flush happens once the list passes 30,
                    // so batches are 31 long.
                    if (msgSingleVoList.size() > batchSize) {
                        msgSendService.sendInterfaceVO(msgSingleVoList);
                        msgSingleVoList = new ArrayList<MsgSingleVo>();
                    }
                }
                // The final send happens even if the list is empty.
                msgSendService.sendInterfaceVO(msgSingleVoList);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            } finally {
                lock.unlock();
            }
        } else {
            LOGGER.info("FreeShippingCron -- remindFreeShippingExpiration 有线程在跑，被互斥");
        }
    }


    /**
     * Delegates to the VVIP blank SKU service. The result is that service's success flag.
     */
    public boolean createVvipBlankSku(List<VvipBlankSku> blankSkus) {
        return mktVvipBlankSkuService.createVvipBlankSku(blankSkus);
    }

    public List<VvipBlankSku> findVvipBlankSkuList(Map<String, Object> params) {
        return mktVvipBlankSkuService.findVvipBlankSkuList(params);
    }

    public boolean deleteVvipBlankSkuById(Integer id) {
        return mktVvipBlankSkuService.deleteVvipBlankSkuById(id);
    }

    public BigDecimal findDiscountRatioBySkuCode(String skuCode, int discountType) {
        return mktVvipBlankSkuService.findDiscountRatioBySkuCode(skuCode, discountType);
    }

    public void persistOpJitPackageSendMail(OpJitPackageSendMail sendMail) {
        opSalesOrderInnerService.persistOpJitPackageSendMail(sendMail);
    }

    /**
     * Goes through the field named TaobaoMessageSaveService, which has the same name as its type.
     */
    public Boolean taobaoRefundMessageSave(OpReturnSynchronization opReturnSynchronization, String refundId) {
        return TaobaoMessageSaveService.saveTaobaoMessage(opReturnSynchronization, refundId);
    }

    public Boolean saveTmallStockMsgSyn(TmallStockMsgSyn synchronization) {
        return tmallStockMsgSynService.saveTmallStockMsgSyn(synchronization);
    }

    public Pagination<TmallStockMsgSynVO> findTmallStockMsgSynByCond(TmallStockMsgSynCond cond) {
        return tmallStockMsgSynService.findTmallStockMsgSynByCond(cond);
    }

    public TmallStockMsgSynVO findDetailById(Long id) {
        return tmallStockMsgSynService.findDetailById(id);
    }

    /**
     * ApiException from the delegate is passed to the caller unchanged.
     */
    public Boolean reCompleteUnusualOrder(String outerRefundId, String channelCode) throws ApiException {
        return TaobaoMessageSaveService.reCompleteUnusualOrder(outerRefundId, channelCode);
    }

    public Boolean saveUnusualRefund(OpReturnUnusual opReturnUnusual) {
        return opReturnUnusualService.save(opReturnUnusual);

    }

    public Integer countByExample(OpReturnUnusualExample example) {
        return opReturnUnusualService.countByExample(example);
    }

    public Pagination<OpReturnUnusualVO> findUnusualRefundByCond(TmallExceptionOrderQueryCond cond) {
        return opReturnUnusualService.findUnusualRefundByCond(cond);
    }

    public List<OpReturnUnusualVO> findUnusualRefundByCondNoPage(TmallExceptionOrderQueryCond cond) {
        return opReturnUnusualService.findUnusualRefundByCondNoPage(cond);
    }

    public Integer batchSaveTaoBaoBeastSkuRelation(List<OpTaobaoBeastSkuRelation> opTaobaoBeastSkuRelationList) {
        return opTaobaoBeastSkuRelationService.batchSaveSkuRelation(opTaobaoBeastSkuRelationList);
    }

    public Boolean updateOpReturnUsualOrder(OpReturnUnusual exOrder) {
        return opReturnUnusualService.updateOpReturnUsualOrder(exOrder);
    }

    public Integer findNotDeliveryExceptionOrder(String tmallRefundId) {
        return opReturnUnusualService.findNotDeliveryExceptionOrder(tmallRefundId);

    }

    public Integer getRefundBillCreateCount(String refundId) {
        return opReturnUnusualService.getRefundBillCreateCount(refundId);

    }

    /**
     * The return-request methods below pass any exception from the service to the caller. Nothing
     * here catches, logs or retries.
     */
    public Boolean saveReturnRequest(OpReturnRequest opReturnRequest) throws Exception {
        return opReturnRequestService.saveReturnRequest(opReturnRequest);
    }

    public Boolean submitReturnRequest(OpReturnRequestVO opReturnRequestVO)
            throws Exception {
        return opReturnRequestService.submitReturnRequest(opReturnRequestVO);
    }

    public Boolean sellorRefuse(Long requestId, Integer type, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception {
        return opReturnRequestService.sellorRefuse(requestId, type, operateSourceType, opTmallReturnSynchronizationVO);
    }

    /**
     * Overload that works on a list of request ids and takes the operator id and name. The other
     * overload takes a single request VO.
     */
    public Boolean finishReturn(List<Long> reqIdList, Long operatorId, String operatorName, Integer operateSourceType, String messageCode) throws Exception {
        return opReturnRequestService.finishReturn(reqIdList, operatorId, operatorName, operateSourceType, messageCode);
    }

    public Boolean finishReturn(OpReturnRequestVO op, Integer operateSourceType, String messageCode) throws Exception {
        return opReturnRequestService.finishReturn(op, operateSourceType, messageCode);
    }

    public Boolean sellorAgreeGoods(Long requestId, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception {
        return opReturnRequestService.sellorAgreeGoods(requestId, operateSourceType, opTmallReturnSynchronizationVO);
    }

    public List<OpSoThirdpartyOrderInfoVO> findOrderByOuterOrderCode(String outerOrderCode) {
        return opSoThirdpartyOrderInfoService.findOrderByOuterOrderCode(outerOrderCode);
    }

    /**
     * Unlike finishReturn, this one also takes a type argument and passes it through.
     */
    public Boolean batchFinishReturn(List<Long> reqIdList, Long operatorId, String operatorName, Integer type, Integer operateSourceType, String messageCode) throws Exception {
        return opReturnRequestService.batchFinishReturn(reqIdList, operatorId, operatorName, type, operateSourceType, messageCode);
    }

    public Boolean batchAuditExchangeStatusCheckAfterReceive(List<Long> reqIdList, Boolean agree) throws Exception {
        return opReturnRequestService.batchAuditExchangeStatusCheckAfterReceive(reqIdList, agree);
    }

    public Boolean uploadVoucher(Long reqId, String content, MultipartFile file, String channelCode) throws Exception {
        return opReturnRequestService.uploadVoucher(reqId, content, file, channelCode);
    }

    public Boolean taobaoRefundMessageGet(List<Long> reqIdList) throws Exception {
        return opReturnRequestService.taobaoRefundMessageGet(reqIdList);
    }

    public OpReturnRequestVO findurlImgsListByRequestSkuId(long requestSkuId, Integer type, String returnCode, String skuCode) throws Exception {
        return opReturnRequestService.findurlImgsListByRequestSkuId(requestSkuId, type, returnCode, skuCode);
    }

    public int updateSelectiveByOutOrderCode(OpReturnUnusual opReturnUnusual) {
        return opReturnUnusualService.updateSelectiveByOutOrderCode(opReturnUnusual);
    }

    public Boolean batchUpdateAudit(List<Long> reqIdList) throws Exception {
        return opReturnRequestService.batchUpdateAudit(reqIdList);
    }

    /**
     * Any exception from the label service reaches the caller.
     */
    public void loadRunLabelsToRedis() throws Exception {
        opLabelService.loadRunLabelsToRedis();
    }

    public List<OrderPriceEntity> findOrderPriceByOrderId(Long orderId) {
        return orderPriceService.findOrderPriceByOrderId(orderId);
    }


    public List<OpChannelSoVO> findOpChannelSoVOByOnLine(Integer type) {
        return tmallOrderService.findOpChannelSoVOByOnLine(type);

    }

    public List<OpForceOrderSku> findOpForceOrderSku(Long configId) {
        return opAutoTrialOrderService.findOpForceOrderSku(configId);
    }

    public boolean batchInsertOpForceOrderSku(List<OpForceOrderSku> opForceOrderSkuList) {
        return opAutoTrialOrderService.batchInsertOpForceOrderSku(opForceOrderSkuList);
    }

    /**
     * Takes no argument, so which rows it removes is decided entirely by the service.
     */
    public boolean deleteOpForceOrderSku() {
        return opAutoTrialOrderService.deleteOpForceOrderSku();
    }

    public boolean saveAutoOrderConfiguration(OpAutoOrderConfigurationVO vo) {
        return opAutoTrialOrderService.saveAutoOrderConfiguration(vo);
    }

    public OpAutoOrderConfiguration findOpAutoOrderConfiguration(Long id) {
        return opAutoTrialOrderService.findOpAutoOrderConfiguration(id);

    }

    public OpAutoMakeOrderConfigVO findOpAutoMakeOrderConfigVO() {
        return opAutoMakeOrderConfigService.findOpAutoMakeOrderConfigVO();
    }

    public boolean addOrEditOpAutoMakeOrderConfig(OpAutoMakeOrderConfigVO opAutoMakeOrderConfigVO) {
        return opAutoMakeOrderConfigService.addOrEdit(opAutoMakeOrderConfigVO);
    }


    public OpChannelSoVO findOpChannelSoVOByCode(String code) {
        return opAutoTrialOrderService.findOpChannelSoVOByCode(code);
    }

    public WhWmsExpressInfoVO findwhWmsExpressInfoById(String id) {
        return opAutoTrialOrderService.findwhWmsExpressInfoById(id);
    }

    public WhWmsExpressInfoVO findwhWmsExpressInfoByName(String name) {
        return opAutoTrialOrderService.findwhWmsExpressInfoByName(name);
    }

    public OpAutoOrderConfiguration selectAutoTrialOrder(Long configId) {
        return opAutoTrialOrderService.selectAutoTrialOrder(configId);
    }


    /**
     * The cascade flag is passed through unchanged to getOpAutoOrderConfigurationVOById.
     */
    public OpAutoOrderConfigurationVO getAutoTrialOrderVObyId(Long configId, Boolean cascade) {
        return opAutoTrialOrderService.getOpAutoOrderConfigurationVOById(configId, cascade);
    }
}
