package com.ixdeto.pegasus.service.operation;

import com.alibaba.fastjson.JSON;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.dto.MemberLevelRecordCondDTO;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.member.vo.MemberLevelRecordVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.cond.OpExpressConfigCond;
import com.ixdeto.pegasus.service.operation.cond.OpLabelApprovalParamsVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpLabel;
import com.ixdeto.pegasus.service.operation.model.OpLabelScope;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.ExpressTraceJob;
import com.ixdeto.pegasus.service.operation.service.OpCouponService;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleCronService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.SendMessageMemberLevelutil;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.CampaignVO;
import com.ixdeto.pegasus.service.operation.vo.CustomizeTypeVO;
import com.ixdeto.pegasus.service.operation.vo.MktGiftSamplePrintPdfVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelScopeVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpLableSocpeProdVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusOperationServiceFacade {

    private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpReturnRequestService opReturnRequestService;

    @Autowired
    private OpPresaleService opPresaleService;

    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;

    @Autowired
    private OpCronService opCronService;

    @Autowired
    private OpCouponService opCouponService;

    @Autowired
    private OpLabelService opLabelService;

    @Autowired
    private MemberQueryService memberQueryService;

    @Autowired
    private OpSalesOrderService opSalesOrderService;

    @Autowired
    private OpCpsOrderService opCpsOrderService;

    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    @Autowired
    private CommOrderAdapterService commOrderAdapterService;

    /**
     * Executors.newFixedThreadPool queues work without a bound. Submitting never blocks the
     * caller, at most 30 trace jobs run at once, and the rest wait in the queue.
     */
    private ExecutorService taskExecutor = Executors.newFixedThreadPool(30);

    @Autowired
    private MsgSendService msgSendService;

    @Autowired
    private OpPresaleCronService opPresaleCronService;

    public OpLabelVO findById(Integer labelId) {
        return opLabelService.findById(labelId);
    }

    public OpLabel findLabelOne(Long labelId) {
        return opLabelService.findLabelOne(labelId);
    }

    /**
     * 根据活动名称/活动ID,查询可以正在创建的创造
     */
    public List<CampaignVO> findCampaignByNameOrId(String nameOrId) {
        return opLabelService.selectCampaignByNameOrId(nameOrId);
    }

    /**
     * 批量审批标签
     *
     * @param opLabelApprovalParamsVO
     */
    public void batchApprovalLabel(OpLabelApprovalParamsVO opLabelApprovalParamsVO) throws Exception {
        opLabelService.batchApprovalLabel(opLabelApprovalParamsVO);
    }

    public List<OpLabelScopeVO> getApprovalScope(SearchLabelsDTO searchLabelsDTO) {
        return opLabelService.getApprovalScope(searchLabelsDTO);
    }

    public OpLabelScope getLabelScopeByScopeId(Integer scopeId) {
        return opLabelService.getLabelScopeByScopeId(scopeId);
    }

    /**
     * 根据主订单号查询该订单已退款金额
     *
     * @return
     */
    public OpSalesOrderVO findTotalReturnAmountBySoId(OpSalesOrderVO so) {
        return opReturnRequestService.findTotalReturnAmountBySoId(so);
    }

    /**
     * 重新上传商品图片
     *
     * @param packageSkuId
     * @param urlImgs 商品图url多个;分割
     * @return
     */
    public Boolean reUploadSkuImg(Integer packageSkuId, String urlImgs) {
        return opReturnRequestService.reUploadSkuImg(packageSkuId, urlImgs);
    }

    /**
     * 根据交易单明细ID,批量查询组合订单中交易单明细 OpSalesOrderCombination列表
     * @param spvIds
     * @return
     */
    public List<OpSalesOrderCombination> findOpSalesOrderCombinationBySpvIds(List<Long> spvIds) {
        // The service result is returned as is, with no null or empty check here.
        List<OpSalesOrderCombination> list = opSalesOrderService.findOpSalesOrderCombinationBySpvIds(spvIds);
        return list;
    }

    /**
     * This exposes the injected service itself, so callers reach it without going through a facade
     * method.
     */
    public OpCpsOrderService getOpCpsOrderService() {
        return opCpsOrderService;
    }
    /**
     * 转为预售订单 查询是否存在异常商品
     * @return
     */
    public List<AbnormalCommodityEmailVO> findAbnormalCommodity(String packageCode,Long poPlanLineId){
        return opPresaleService.findAbnormalCommodity(packageCode,poPlanLineId);
    }

    public List<AbnormalCommodityEmailVO> findInvExceptionSku(String packageCode) {
        return opPresaleService.findInvExceptionSku(packageCode);
    }
    public List<AbnormalCommodityEmailVO> findPjPreSaleEmail(String packageCode, String code) {
        return opPresaleService.findPjPreSaleEmail(packageCode,code);
    }

    public OpMemberVO findOpMemberVOByCode(String code) {
        MemberQueryCondDTO cond = new MemberQueryCondDTO();
        cond.setCode(code);
        // showAll is set so the member query is not narrowed by the default filtering the flag
        // switches off.
        cond.setShowAll(true);
        List<MemberVO> list = memberQueryService.getByCond(cond);
        // Returns null when no member matches the code. When several match, only the first in the
        // returned order is converted.
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        return this.toMemberVO(list.get(0));
    }

    public List<OpLableSocpeProdVO> findScopeProdByScopeId(Integer scopeId, RowBounds rowBounds) {
        return opLabelService.findScopeProdByScopeId(scopeId, rowBounds);
    }

    public List<OpLabelScopeDetail> findDetailsByScopeId(Integer scopeType,Integer scopeId){
        return opLabelService.findDetailsByScopeId(scopeType,scopeId);
    }


    //赠品订单随货单使用
    public List<MktGiftSamplePrintPdfVO> findGiftSampleOrderPdfPrint(OpSalesOrderCond cond){
        return opSalesOrderInnerService.findGiftSampleOrderPdfPrint(cond);
    }

    /**
     * @param opSalesOrderVO
     * @param skuVO
     * @return
     */
    public Date setRedisCustomizeTypeVO(com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO opSalesOrderVO,
            com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO skuVO){
        return commOrderAdapterService.setRedisCustomizeTypeVO(opSalesOrderVO,skuVO);
    }

    /**
     * @param planedDeliveryDate
     * @param customizeType
     * @return
     */
    public CustomizeTypeVO setRedisCustomizeTypeVO(Date planedDeliveryDate,int customizeType){
        return commOrderAdapterService.setRedisCustomizeTypeVO(planedDeliveryDate,customizeType);
    }

    //预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------开始
    /**
     * 关闭超过预售结束日期，所有未支付订单 增加缓存锁，防并发处理
     */
    public List<Long> closeOutDatePresale() {
        return opPresaleService.closeOutDatePresale();
    }

    /**
     * 转换预售sku为正常sku
     */
    public void convertPresaleSkus() {
        List<Long> presaleIds = opPresaleService.findWaitConvertPresaleId();
        // Each presale is converted on its own. A failure is printed and the loop goes on to the
        // next id.
        for (Long presaleId : presaleIds) {
            try {
                opPresaleCronService.convertPresaleSku(presaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分配商品库存
     */
    public void allotInv() {
        List<Long> presaleIds = opPresaleService.findWaitAllotPresaleId();
        LOGGER.info("allotInv-->presaleIds:{}", presaleIds);
        for (Long presaleId : presaleIds) {
            // One failing presale is logged and skipped, and stock allocation continues for the
            // rest.
            try {
                opPresaleService.allotInv(presaleId);
            } catch (Exception e) {
                LOGGER.error(e.toString());
            }
        }
    }

    /**
     * 收敛派单：将预售未支付的订单 派单方式变为 仓库派单（之前是即时派单）
     */
    public void automaticConvergence() {
        opPresaleService.automaticConvergence(null);
    }
    /**
     * 发送  发给买手的邮件
     */
    public void sendPreSaleEmailToBuyer() {
        try {
            // Both calls share one try block. If the "1" call throws, the "2" call is skipped and
            // nothing is logged.
            opPresaleCronService.sendPreSaleEmailToBuyer("1");
            opPresaleCronService.sendPreSaleEmailToBuyer("2");
        } catch (Exception e) {
        }
    }

    /**
     * 海淘订单-物流--异常发电子邮件给负责买手
     */
    public void sendHtOrderUnusualEmailToBuyer() {
        try {
            // Both calls share one try block. If the "1" call throws, the "2" call is skipped and
            // nothing is logged.
            opHaiTaoOrderService.sendHtOrderUnusualEmailToBuyer("1");
            opHaiTaoOrderService.sendHtOrderUnusualEmailToBuyer("2");
        } catch (Exception e) {
        }
    }
    //预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------结束

    public void autoGetExpressTrace() {
        // An empty condition applies no code filter, so every config passing the subscribe-type
        // and status filters is picked up.
        List<OpExpressConfig> opExpressConfigs = listNoKd100OpExpressConfigByCond(new OpExpressConfigCond());
        if (EmptyUtil.isEmpty(opExpressConfigs)) {
            LOGGER.info("自动拉取快递轨迹 autoGetExpressTrace.json 没有待处理的信息");
            return ;
        }

        LOGGER.info("自动拉取快递轨迹 autoGetExpressTrace.json size[{}]", opExpressConfigs.size());
        // 根据 快递单号 排重
        Map<String, OpExpressConfig> expressNoMap = opExpressConfigs.stream().collect(Collectors.toMap(OpExpressConfig::getCode, v->v, (k1, k2)->k1));
        // The job runs on the pool thread, so this catch only covers handing it to the executor.
        // An exception thrown inside ExpressTraceJob never reaches this handler.
        expressNoMap.forEach((k, v) -> {
            try {
                autoGetExpressTraceTask(v);
            } catch (Exception e) {
                LOGGER.error("自动拉取快递轨迹 autoGetExpressTrace.json 处理异常 expressConfig[{}], errMsg[{}]", JSON.toJSONString(v), e.getMessage());
            }
        });

    }

    public boolean openNewOpExpressConfigFlag(){
        CommGlobalConfigVO commGlobalConfigVO = commGlobalConfigService.findConfigByKey("openNewOpExpressConfigFlag");
        // The flag is on only when the config exists and its value is exactly "1". A missing
        // config, a null value or any other value means false.
        if(commGlobalConfigVO!=null&&commGlobalConfigVO.getConfigValue()!=null&&commGlobalConfigVO.getConfigValue().equals("1")){
            return true;
        }
        return false;
    }

    // 获取 快递100里面没有订阅的 或 配置里面不订阅的数据
    private List<OpExpressConfig> listNoKd100OpExpressConfigByCond(OpExpressConfigCond cond){
        // 快递100里面没有订阅的
        cond.setNotInSubscribeTypes(Arrays.asList(OpExpressConfigVO.SUBSCRIBE_TYPE_NO_SUBSCRIBE, OpExpressConfigVO.SUBSCRIBE_TYPE_KD100));
        // 非完结、非中止的
        cond.setNotInStatusList(Arrays.asList(OpExpressConfigVO.STATUS_FINISH, OpExpressConfigVO.STATUS_CANCEL));
        return this.findNeedSubscribeExpressCode(cond);
    }

    private  void autoGetExpressTraceTask(OpExpressConfig expressConfig) {
        // Only queues the job and returns right away. The trace is fetched later on a pool thread.
        taskExecutor.execute(new ExpressTraceJob(expressConfig));
    }

    /**
     * 处理 单据开单信息 开单成功后立即开始自动拉取物流消息
     * @param expressNo 单号
     */
    public void processDispatchBillExpressTrace(String expressNo){
        // An empty number returns early. Without this, cond would carry no code filter and the
        // query would select every pending config, just like the full scan in autoGetExpressTrace.
        if(EmptyUtil.isEmpty(expressNo)){
            return ;
        }
        OpExpressConfigCond cond = new OpExpressConfigCond();
        cond.setCode(expressNo);
        List<OpExpressConfig> opExpressConfigs = listNoKd100OpExpressConfigByCond(cond);
        // Only configs that pass the subscribe-type and status filters start a trace, so an
        // unknown or finished number does nothing.
        if(CollectionUtils.isNotEmpty(opExpressConfigs)){
            LOGGER.info("processDispatchBillExpressTrace expressNo={}, opExpressConfigs.size={}", expressNo, opExpressConfigs.size());
            // Unlike autoGetExpressTrace, matching configs are not deduplicated here. Each one
            // gets its own job.
            opExpressConfigs.forEach(this::autoGetExpressTraceTask);
        }
    }


    /**
     * @description: 消息推送 --- 优惠券到期前提醒
     *              优惠券到期前三日提醒
     * */

    public int remindCouponExpiration()  {
        // The same day count shifts the expiry date and is also passed to the coupon service. For
        // example, a run on the 1st targets coupons expiring on the 4th.
        int DELTA_DAYS = 3; //前3天
        // The target time keeps the current time of day, because only the day of year is advanced.
        Date expireTime = com.ixdeto.support.util.DateUtil.add(new Date(), Calendar.DAY_OF_YEAR, DELTA_DAYS);
        int successCount = opCouponService.remindCouponExpiration(expireTime, DELTA_DAYS);
        return successCount;
    }


    /**
     * @description: CRM会员中心 -- 发放优惠券 定时任务
     *
     * */

    public void cronSendMemberCoupon() {
        opCronService.cronSendMemberCoupon();
    }


    /**
     * @description: CRM会员中心 -- 发放优惠券----验证发放结果
     *
     * */
    public void cronSendMemberCouponCheck() {
        opCronService.cronCheckSendLog();
    }


    /**
     * CRM会员中心 -- 会员等级通知 定时任务-----会员升级发送消息
     * 获取八天前升级的会员等级记录，并分页发送消息
     * */
    public void cronSendMessageMemberLevelUpgrade() {
        //查询八天前当日的会员等级升级记录
        String eightDaysAgo = DateTool.date2String(DateTool.addDays(new Date(), -8), "yyyy-MM-dd");
        // The window covers one calendar day eight days back, from 00:00:00 to 23:59:59. For
        // example, a run on the 10th selects records from the 2nd.
        Date startAt = DateTool.string2Date(eightDaysAgo + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Date endAt = DateTool.string2Date(eightDaysAgo + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        //升级  type---》 0
        MemberLevelRecordCondDTO levelRecordCronCond = new MemberLevelRecordCondDTO();
        levelRecordCronCond.setLevelType(0);//设置级别为：升级
        levelRecordCronCond.setStartAt(startAt);
        levelRecordCronCond.setEndAt(endAt);
        int count = opCronService.findMemberLevelRecordCount(levelRecordCronCond);
        LOGGER.info("定时任务会员升级发送消息 count ={}", count);
        int pageSize = 20;
        levelRecordCronCond.setPageSize(pageSize);
        // Page count is count divided by pageSize, rounded up. For example, 45 records with 20 per
        // page gives 3 pages, and 40 records gives 2. A count of 0 gives 0 pages, so nothing is
        // queried or sent.
        int endOffer = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize) + 1;
        // Pages are numbered from 1. The condition object is reused, and only currentPage changes
        // between queries.
        for (int currentPage = 1; currentPage <= endOffer; currentPage++) {
            levelRecordCronCond.setCurrentPage(currentPage);
            List<MemberLevelRecordVO> memberLevelRecords = opCronService.findMemberLevelRecordList(levelRecordCronCond);
            if (CollectionUtils.isNotEmpty(memberLevelRecords)) {
                List<MsgSingleVo> msgSingleVos = SendMessageMemberLevelutil.coverInterfaceVO(memberLevelRecords, 4, 0);
                LOGGER.info("定时任务会员升级发送消息 push msgSingleVos ={}", msgSingleVos.size());
                if (CollectionUtils.isNotEmpty(msgSingleVos)) {
                    msgSendService.sendInterfaceVO(msgSingleVos);
                }
            }
        }
    }


    /**
     * CRM会员中心 -- 会员等级通知 定时任务-----会员降级发送消息
     * 获取当天降级的会员等级记录，并分页发送消息
     * */

    public void cronSendMessageMemberLevelDegrade() {
        LOGGER.info("定时任务会员降级发送消息 定时任务  == start");
        // Any failure while counting, paging or sending is logged here, and the end log line below
        // is still written.
        try {
            //查询当日的会员等级降级记录
            String currentDay = DateTool.getCurrentDateYY_MM_DD();
            Date startAt = DateTool.string2Date(currentDay + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Date endAt = DateTool.string2Date(currentDay + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            MemberLevelRecordCondDTO levelRecordCronCond = new MemberLevelRecordCondDTO();
            levelRecordCronCond.setLevelType(1);//设置级别为：降级
            levelRecordCronCond.setStartAt(startAt);
            levelRecordCronCond.setEndAt(endAt);
            int count = opCronService.findMemberLevelRecordCount(levelRecordCronCond);
            LOGGER.info("定时任务会员降级发送消息 count ={}", count);
            int pageSize = 20;
            levelRecordCronCond.setPageSize(pageSize);
            // Same rounding as the upgrade job. For example, 21 records with 20 per page gives 2
            // pages.
            int endOffer = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize) + 1;
            for (int currentPage = 1; currentPage <= endOffer; currentPage++) {
                levelRecordCronCond.setCurrentPage(currentPage);
                List<MemberLevelRecordVO> memberLevelRecords = opCronService.findMemberLevelRecordList(levelRecordCronCond);
                if (CollectionUtils.isNotEmpty(memberLevelRecords)) {
                    List<MsgSingleVo> msgSingleVosT = SendMessageMemberLevelutil.coverInterfaceVO(memberLevelRecords, 1, 1);
                    LOGGER.error(" == 定时任务会员降级发送消息 定时任务  == TIN msgSingleVosT={} ", msgSingleVosT.size());
                    if (CollectionUtils.isNotEmpty(msgSingleVosT)) {
                        msgSendService.sendInterfaceVO(msgSingleVosT);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("error == 定时任务会员降级发送消息 定时任务  == end e={} ", e);
        }
        LOGGER.info("定时任务会员降级发送消息 定时任务  == end");
    }

    /**
     * 到期前一个月发送消息
     * CRM会员中心 -- 会员等级通知 定时任务-----会员到期发送消息
     * 分页获取三十天内等级到期的会员，并发送消息
     * */
    public void cronSendMessageMemberLevelExpire() {
        LOGGER.info("定时任务会员等级到期发送消息 定时任务  == start");
        // Any failure stops the remaining pages, but it is logged and the end log line is still
        // written.
        try {
            int pageSize = 20;
            int currentPage = 1;
            List<MemberVO> opMembers = memberQueryService.getMemberExpireThirtyDayList(currentPage, pageSize);
            // Pages are fetched until the query returns an empty list. The loop ends only when the
            // service returns nothing for a page past the end.
            while (CollectionUtils.isNotEmpty(opMembers)) {
                //基于会员查询得到会长员等级到期模板
                List<MsgSingleVo> msgSingleVos = SendMessageMemberLevelutil.converSingleVOByOpMember(opMembers,  2);
                if (CollectionUtils.isNotEmpty(msgSingleVos)) {
                    msgSendService.sendInterfaceVO(msgSingleVos);
                }
                //得到模板 会员到期  1
                List<MsgSingleVo> msgSingleVosT = SendMessageMemberLevelutil.converSingleVOByOpMember(opMembers, 1);
                if (CollectionUtils.isNotEmpty(msgSingleVosT)) {
                    msgSendService.sendInterfaceVO(msgSingleVosT);
                }
                // The pre-increment moves to the next page before querying. Without it, the same
                // first page would be fetched forever.
                opMembers = memberQueryService.getMemberExpireThirtyDayList(++currentPage, pageSize);
            }
        } catch (Exception e) {
            LOGGER.error("error == 定时任务会员等级到期发送消息 定时任务  == end e={} ", e);
        }
        LOGGER.info("定时任务会员等级到期发送消息 定时任务  == end");
    }


    /**
     * 发送会员生日消息提醒
     *
     */
    public void cronSendBirthdayMessage() {
        try {
            LOGGER.info("发送会员生日消息提醒＝＝＝＝＝＝＝＝＝＝＝＝＝＝start");
            // Exceptions from the birthday job are logged here and not rethrown to the scheduler.
            opCronService.cronSendBirthdayMessage();
            LOGGER.info("发送会员生日消息提醒＝＝＝＝＝＝＝＝＝＝＝＝＝＝end");

        } catch (Exception ex) {
            LOGGER.error("发送会员生日消息提醒",ex);
        }
    }
}
